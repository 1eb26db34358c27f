/*
 * Drives the wakeup notification flow from pausing UnityPlayerActivity through its alarm,
 * AlarmReceiver and notification 211. Tapping or dismissing the notification feeds back into the
 * game and the stored chance. pausedGame seeds player preferences and sets sNextNotificationChance
 * to 1; the tests then fire or send the alarm and read the posted notification from Robolectric's
 * shadows. Channel 10 carries the instant wakeup notice and channel 11 the daily challenge notice,
 * depending on the stored challenge win time in seconds. Results are checked through the alarm
 * queue, preferences, Unity lines and analytics log lines.
 */
package com.my.jigsaw.puzzle.addictive;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.my.jigsaw.puzzle.addictive.notification.AlarmReceiver;
import com.my.jigsaw.puzzle.addictive.notification.NotificationBroadcastReceiver;
import com.my.jigsaw.puzzle.addictive.notification.NotificationUtil;
import com.my.jigsaw.puzzle.addictive.notification.UserNotificationManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WakeupNotificationTest extends AppTestBase {
    static final String WAKE = "AdBridge.OnInstantWakeInvoke()";
    static final String WIN = "notif_challenge_win_time";

    private static SharedPreferences prefs() {
        return MyApplication.instance.getPlayerPrefs();
    }

    /**
     * Stores the max passed level and coins, plus notif_cur_level 7, which is the level the
     * analytics bundles report. The activity is fully set up and then paused, and the chance is
     * set to 1 last.
     */
    private static ActivityController<UnityPlayerActivity> pausedGame(int level, int coins) {
        UnityPlayerActivity.mWakeUpBackground = false;
        prefs().edit().putInt(NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, level).putInt(NotificationUtil.PREF_KEY_COINS, coins)
                .putInt("notif_cur_level", 7).apply();
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        game.pause();
        UserNotificationManager.sNextNotificationChance = 1f;
        return game;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) MyApplication.instance.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Idles the main looper first so work posted by the receiver runs. Returns the notification
     * posted under id 211, or null when none was shown.
     */
    private static Notification shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(211);
    }

    /** The alarm's broadcast, as Android sends it. */
    private static Notification alarmRings() {
        // An explicit broadcast to AlarmReceiver, so a test can ring it without a scheduled alarm.
        MyApplication.instance.sendBroadcast(new Intent(MyApplication.instance, AlarmReceiver.class));
        return shown();
    }

    private static boolean logged(String tag, String line) {
        return GameServer.logLines(tag).contains(line);
    }

    /**
     * Counts repeats rather than presence, so a second delivery of the same wake line is caught.
     */
    private static int count(String line) {
        return Collections.frequency(GameServer.unityLines(), line);
    }

    @Test
    public void theAlarmShowsTheWakeupNotificationAndItsTapWakesTheGame() {
        ActivityController<UnityPlayerActivity> game = pausedGame(5, 0);
        // Coins are raised to 3 after the pause and the bundles report coin=3, so the value is
        // read when the notification is shown. With today's win time, in seconds, the notification
        // comes on channel 10.
        prefs().edit().putInt(NotificationUtil.PREF_KEY_COINS, 3).putLong(WIN, System.currentTimeMillis() / 1000).apply();
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        Notification shown = shown();
        assertEquals("10", shown.getChannelId());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(NotificationBroadcastReceiver.class.getName(), shadowOf(shown.deleteIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(prefs().getLong(NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, 0) > 0);
        // The analytics label carries the EXTRA_FROM_CUSTOM_BG value from the tap intent, which is
        // 0 when the extra is absent.
        String label = "ws_ntf/10_custom_inst_" + tap.getIntExtra(UnityPlayerActivity.EXTRA_FROM_CUSTOM_BG, 0);
        assertTrue(logged("SelfAnalytics", label + "/show (real time)"));
        assertTrue(logged("FirebaseAnalytics", "Instant_wakeup_notify_show Bundle[{coin=3, level=7}]"));
        // Showing the notification schedules the next alarm.
        assertNotNull(alarms().peekNextScheduledAlarm());

        int wakes = count(WAKE);
        // Delivering the tap and resuming sends one wake line, stores chance 1 and cancels the
        // pending alarm. The same intent delivered again without a resume adds no wake line.
        game.newIntent(tap).resume();
        assertEquals(wakes + 1, count(WAKE));
        assertTrue(UnityPlayerActivity.isFromInstantWakeNotify());
        assertFalse(UnityPlayerActivity.isFromDailyChallengeNotify());
        assertTrue(logged("FirebaseAnalytics", "Instant_wakeup_notify_click Bundle[{coin=3, level=7}]"));
        assertTrue(logged("SelfAnalytics", label + "/click (real time)"));
        assertEquals(1f, prefs().getFloat("notif_chance", 0), 0);
        assertNull(alarms().peekNextScheduledAlarm());
        game.newIntent(tap);
        assertEquals(wakes + 1, count(WAKE));
    }

    @Test
    public void anUnwonDailyChallengeArmsTheAlarmAtPauseAndItsTapStartsTheGame() {
        // Win time is stored in seconds. Today's value before the pause means no alarm is armed;
        // one day back (86400 s) with the challenge enable level at 5 arms it on the next pause.
        prefs().edit().putLong(WIN, System.currentTimeMillis() / 1000).apply();
        ActivityController<UnityPlayerActivity> game = pausedGame(5, 3);
        assertNull(alarms().peekNextScheduledAlarm());
        prefs().edit().putLong(WIN, System.currentTimeMillis() / 1000 - 24 * 3600)
                .putInt(NotificationUtil.KEY_NOTIF_CHALLENGE_ENABLE_LEVEL, 5).apply();
        game.resume().pause();

        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        Notification shown = shown();
        assertEquals("11", shown.getChannelId());
        Context c = game.get();
        // The custom view is inflated from its RemoteViews to read the title, which must be one of
        // the three daily challenge titles.
        String title = ((TextView) shown.contentView.apply(c, new FrameLayout(c)).findViewById(R.id.title)).getText().toString();
        assertTrue(title, Arrays.asList(c.getString(R.string.nt_dc_title1), c.getString(R.string.nt_dc_title2),
                c.getString(R.string.nt_dc_title3)).contains(title));
        assertTrue(logged("FirebaseAnalytics", "Instant_daily_challange_notify_show Bundle[{coin=3, level=7}]"));
        assertNotNull(alarms().peekNextScheduledAlarm());

        // The old activity is destroyed and a new one is launched from the tap intent, covering a
        // cold start that also sends one wake line.
        game.pause().stop().destroy();
        int wakes = count(WAKE);
        Robolectric.buildActivity(UnityPlayerActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
        assertEquals(wakes + 1, count(WAKE));
        assertTrue(UnityPlayerActivity.isFromDailyChallengeNotify());
        assertTrue(logged("FirebaseAnalytics", "Instant_daily_challange_notify_click Bundle[{coin=3, level=7}]"));
    }

    @Test
    public void theAlarmStaysQuietWhileTheGameRunsWithinSixHoursAndAfterTheDaysRoll() throws Exception {
        ActivityController<UnityPlayerActivity> game = pausedGame(4, 0);
        game.resume();
        // While the game is resumed, ringing shows nothing.
        assertNull(alarmRings());
        game.pause();
        long now = System.currentTimeMillis();
        // A last show five hours ago keeps the alarm quiet. At seven hours it stays quiet while
        // sCalculatedProbility is true and last_calc_probability is now.
        prefs().edit().putLong(NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, now - 5 * 3600 * 1000L).apply();
        assertNull(alarmRings());
        prefs().edit().putLong(NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, now - 7 * 3600 * 1000L)
                .putLong("last_calc_probability", now).apply();
        UserNotificationManager.sCalculatedProbility = true;
        assertNull(alarmRings());
        UserNotificationManager.sCalculatedProbility = false;
        // With the flag cleared and chance 0, the ring shows nothing, sets sCalculatedProbility
        // and leaves no alarm scheduled.
        UserNotificationManager.sNextNotificationChance = 0f;
        assertNull(alarmRings());
        assertTrue(UserNotificationManager.sCalculatedProbility);
        assertNull(alarms().peekNextScheduledAlarm());

        UserNotificationManager.sCalculatedProbility = false;
        UserNotificationManager.sNextNotificationChance = 1f;
        Notification shown = alarmRings();
        assertNotNull(alarms().peekNextScheduledAlarm());
        // Dismissing through the delete intent leaves notif_chance at 0.5 and logs dismiss; the
        // looper is idled first so the receiver has run.
        shown.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.5f, prefs().getFloat("notif_chance", 0), 0);
        assertTrue(logged("SelfAnalytics", "ws_ntf/10_custom/dismiss (real time)"));
    }
}
