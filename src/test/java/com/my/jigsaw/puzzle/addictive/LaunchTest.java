/*
 * Launches UnityPlayerActivity under Robolectric and checks what start-up leaves behind: the Unity
 * view, a scheduled job, the install time, analytics log lines and a login stat request. The login
 * stat goes at most once per process, guarded by the static BaseActivity.isSentLogin, so the first
 * test clears it by reflection. The splash is hidden either when Unity calls hideAndroidSplash or
 * by a timeout that lands between 19 and 21 seconds of main-looper time. Pause and resume toggle
 * the static mIsRunning flag and arm or cancel an alarm.
 */
package com.my.jigsaw.puzzle.addictive;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.my.jigsaw.puzzle.addictive.notification.NotificationUtil;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    @Test
    public void launchStartsTheAppAndUnityHidesTheSplash() throws Exception {
        // The static flag survives earlier tests in the same JVM; clearing it makes this launch
        // send the stat.
        Field sent = BaseActivity.class.getDeclaredField("isSentLogin");
        sent.setAccessible(true);
        sent.set(null, false);
        // Baseline for the stat path, so the wait below looks for exactly one new request.
        int stats = GameServer.received("c3RhdC9sb2dpbg==").size();
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        FrameLayout unityFrame = activity.findViewById(R.id.unity_player_layout);
        assertTrue(unityFrame.getChildAt(0) instanceof UnityPlayer);
        JobScheduler jobs = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job with id 8888 must be pending right after setup.
        assertNotNull(jobs.getPendingJob(8888));
        assertTrue(MyApplication.instance.getPlayerPrefs().getLong("SP_INSTALL_TIME", 0) > 0);
        assertTrue(GameServer.logLines("FirebaseAnalytics").contains("login Bundle[{totalCount=0}]"));
        assertTrue(GameServer.logLines("SelfAnalytics").toString().contains("basic/login"));
        GameServer.waitFor(() -> GameServer.received("c3RhdC9sb2dpbg==").size() == stats + 1);
        // A browsable VIEW intent on the fastone scheme must resolve to this activity, which
        // checks the manifest's deep-link filter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fastone://level/3")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(UnityPlayerActivity.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        UnityPlayerActivity.hideAndroidSplash();
        // The hide is posted; a second of looper time lets it finish, after which progress reads
        // 100 and the splash is GONE.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ProgressBar bar = activity.findViewById(R.id.progress_loading);
        assertEquals(100, bar.getProgress());
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
        // A repeated call must leave the splash hidden.
        UnityPlayerActivity.hideAndroidSplash();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
    }

    @Test
    public void withoutUnityTheSplashGoesAfterTwentySeconds() {
        // Setup itself advances the clock, so the time left before 19 s is measured from the
        // uptime at start.
        long start = SystemClock.uptimeMillis();
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // For example, if setup took 300 ms, the looper idles 18 700 ms more and stops at 19 s,
        // where the splash is still visible.
        ShadowLooper.idleMainLooper(19000 - (SystemClock.uptimeMillis() - start), TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
        // Two more seconds reach 21 s, past the timeout: the splash is gone and progress is 100.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progress_loading)).getProgress());
    }

    @Test
    public void theLoginStatGoesOncePerProcess() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The baseline is taken after the first launch, whether or not it sent the stat, so only
        // the second launch is measured.
        int stats = GameServer.received("c3RhdC9sb2dpbg==").size();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Gives a background send time to show up if the second launch made one.
        Thread.sleep(500);
        assertEquals(stats, GameServer.received("c3RhdC9sb2dpbg==").size());
    }

    @Test
    public void pauseStoresThePlayTimeAndArmsTheAlarmResumeCancelsIt() {
        MyApplication.instance.getPlayerPrefs().edit().putInt(NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 5).apply();
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        AlarmManager alarms = (AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE);

        // Pausing stores last_play_time, clears mIsRunning and schedules an alarm.
        controller.pause();
        assertTrue(MyApplication.instance.getPlayerPrefs().getLong("last_play_time", 0) > 0);
        assertFalse(UnityPlayerActivity.mIsRunning);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // Resuming sets the flag again and cancels the alarm, so none is left scheduled.
        controller.resume();
        assertTrue(UnityPlayerActivity.mIsRunning);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
