/*
 * Sends a stat report and a login analytics event once per process, when the first activity that
 * is the root of its task is created.
 */
package com.my.jigsaw.puzzle.addictive;

import android.app.Activity;
import android.os.Bundle;

import com.my.jigsaw.puzzle.addictive.analytics.AnalyticsHelper;
import com.my.jigsaw.puzzle.addictive.analytics.StatReporter;

public abstract class BaseActivity extends Activity {

  /**
   * Static, so it counts once per process rather than once per activity; a non-root activity never
   * sets it.
   */
  private static boolean isSentLogin = false;

  private void sendLoginLog() {
    final boolean isTaskRoot = isTaskRoot();
    if (isTaskRoot && !isSentLogin) {
      isSentLogin = true;
      StatReporter.sendSecondaryStat(this);
      AnalyticsHelper.getInstance(this).sendLoginAnalytics();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    sendLoginLog();
  }
}
