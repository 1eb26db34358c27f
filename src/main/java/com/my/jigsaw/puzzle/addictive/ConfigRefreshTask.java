/*
 * Runnable that calls UnityPlayerActivity.queryConfig(true) when run; run does not read the stored
 * application.
 */
package com.my.jigsaw.puzzle.addictive;

class ConfigRefreshTask implements Runnable {
    final MyApplication application;
    ConfigRefreshTask(MyApplication app) {
        application = app;
    }

    @Override
    public void run() {
        UnityPlayerActivity.queryConfig(true);
    }
}
