/*
 * Keeps the activity's static mLoadingTestConfig flag true from the task's start until its
 * completion.
 */
package com.my.jigsaw.puzzle.addictive;

import com.my.jigsaw.puzzle.addictive.task.CallbackServiceTask;

final class TestConfigLoadingListener implements CallbackServiceTask.TaskListener {
  @Override public void onStart() {
    UnityPlayerActivity.mLoadingTestConfig = true;
  }

  @Override public void onComplete() {
    UnityPlayerActivity.mLoadingTestConfig = false;
  }
}
