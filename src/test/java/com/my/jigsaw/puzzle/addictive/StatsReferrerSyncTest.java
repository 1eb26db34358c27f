/*
 * Exercises the install-referrer report, the periodic sync job and the analytics paths against
 * GameServer and the captured log lines. A referrer arrives either by the INSTALL_REFERRER
 * broadcast or by StatReporter.sendReferrer and is posted as a form to the REFER path. While
 * unsent it is kept in the INSTALL_REFERRER preference, and the sync job resends that kept value
 * along with the ACTIVE log. Analytics checks compare the exact ordered lines under the
 * SelfAnalytics, FirebaseAnalytics and AppEventsLogger tags. Tests that override Firebase Remote
 * Config defaults restore the resource defaults afterwards.
 */
package com.my.jigsaw.puzzle.addictive;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.my.jigsaw.puzzle.addictive.analytics.AnalyticsHelper;
import com.my.jigsaw.puzzle.addictive.analytics.FirebaseAnalyticsHelper;
import com.my.jigsaw.puzzle.addictive.analytics.StatReporter;
import com.my.jigsaw.puzzle.addictive.analytics.UserGroup;
import com.my.jigsaw.puzzle.addictive.receiver.RftReceiver;
import com.my.jigsaw.puzzle.addictive.service.SyncServiceJbS;
import com.my.jigsaw.puzzle.addictive.util.RemoteConfigManager;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;

import common.core.util.codec.TextCipher;
import okhttp3.HttpUrl;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static com.my.jigsaw.puzzle.addictive.GameServer.logLines;
import static com.my.jigsaw.puzzle.addictive.GameServer.received;
import static com.my.jigsaw.puzzle.addictive.GameServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StatsReferrerSyncTest extends AppTestBase {
    private static final String REFER = "c3RhdC9yZWZlcg==";
    private static final String ACTIVE = "c3RhdC9hY3RpdmU=";

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.instance);
    }

    /**
     * Reads form field name from the i-th request recorded for path, counting from 0. The body
     * buffer is cloned because readUtf8 consumes what it reads, which keeps the recorded body
     * readable for later calls. The form is parsed as the query of a throwaway URL so HttpUrl
     * decodes the percent escapes.
     */
    private static String field(String path, int i, String name) {
        String form = received(path).get(i).getBody().clone().readUtf8();
        return HttpUrl.get("http://x/?" + form).queryParameter(name);
    }

    /**
     * Sends the system install-referrer broadcast with the given referrer extra, reaching
     * whichever receiver the app registered for that action.
     */
    private static void broadcast(String referrer) {
        MyApplication.instance.sendBroadcast(
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
    }

    @Test
    public void installReferrerIsSentAndItsKeywordGoesToUnity() throws Exception {
        // handled is reset so the receiver processes this broadcast. sent is the request count
        // beforehand, so it is also the index of the new request.
        RftReceiver.handled = false;
        int sent = received(REFER).size();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();

        String ref = "utm_source=ads&keyword=cats";
        broadcast(ref);
        // The Unity keyword line and the new request are both awaited because they arrive
        // independently. Idling the main looper then runs pending tasks before prefs and logs are
        // read.
        waitFor(() -> GameServer.unityLines().contains("BridgeChecker.OnReferKeyword(cats)")
                && received(REFER).size() > sent);
        ShadowLooper.idleMainLooper();

        assertEquals(ref, field(REFER, sent, "refer"));
        // agf is Base64-decoded, shifted back by 7 with TextCipher and parsed as JSON. It must
        // carry v 1.0.4 and exactly four keys.
        JSONObject agf = new JSONObject(TextCipher.shift(new String(Base64.decode(field(REFER, sent, "agf"), 0)), -7));
        assertEquals("1.0.4", agf.getString("v"));
        assertEquals(4, agf.length());
        assertEquals(ref, prefs().getString("INSTALL_REFERRER_BACKUP", null));
        assertEquals("cats", UnityPlayerActivity.getUserKeyword());
        assertTrue(logLines("FirebaseAnalytics").containsAll(List.of(
                "user property keyword=cats", "UserKeyword Bundle[{keyword=cats}]")));
        assertTrue(logLines("SelfAnalytics").contains("UserKeyword/cats/"));
    }

    @Test
    public void referrerIsKeptOnFailureDroppedOnSuccessAndOnlyTheFirstBroadcastCounts() throws Exception {
        // With a 500 reply the referrer stays in INSTALL_REFERRER. A second send, answered with
        // {}, removes it.
        GameServer.replyStatus(REFER, 500);
        StatReporter.sendReferrer(MyApplication.instance, "r=1");
        waitFor(() -> prefs().contains("INSTALL_REFERRER"));
        GameServer.reply(REFER, "{}");
        StatReporter.sendReferrer(MyApplication.instance, "r=1");
        waitFor(() -> !prefs().contains("INSTALL_REFERRER"));

        int sent = received(REFER).size();
        // An empty referrer from sendReferrer, then an empty broadcast followed by keyword=late,
        // must send nothing and store no backup. The half-second sleep gives any late background
        // send time to show in the count.
        StatReporter.sendReferrer(MyApplication.instance, "");
        RftReceiver.handled = false;
        broadcast("");
        broadcast("keyword=late");
        ShadowLooper.idleMainLooper();
        Thread.sleep(500);
        assertEquals(sent, received(REFER).size());
        assertFalse(prefs().contains("INSTALL_REFERRER_BACKUP"));
    }

    @Test
    public void theSyncJobSendsTheOnlineLogOnceInTenMinutesTheKeptReferrerAndReach() throws Exception {
        JobScheduler jobs = MyApplication.instance.getSystemService(JobScheduler.class);
        // The sync job must already be scheduled under job id 8888 for SyncServiceJbS.
        assertEquals(SyncServiceJbS.class.getName(), jobs.getPendingJob(8888).getService().getClassName());
        GameServer.reply(REFER, "{}");
        int active = received(ACTIVE).size();
        int sent = received(REFER).size();

        // Each run must send the kept referrer and clear it, while ACTIVE rises only on the first
        // run, so in the second iteration the wait is only for the preference. sent++ reads index
        // sent, then sent+1.
        for (String kept : new String[] {"k=1", "k=2"}) {
            prefs().edit().putString("INSTALL_REFERRER", kept).commit();
            Robolectric.setupService(SyncServiceJbS.class).onStartJob(null);
            waitFor(() -> !prefs().contains("INSTALL_REFERRER") && received(ACTIVE).size() == active + 1);
            assertEquals(kept, field(REFER, sent++, "refer"));
        }
        // After the sleep, ACTIVE is still one above the start, and each run logged one
        // basic/reach.
        Thread.sleep(500);
        assertEquals(active + 1, received(ACTIVE).size());
        assertEquals(List.of("basic/reach", "basic/reach"), logLines("SelfAnalytics"));
    }

    @Test
    public void reachAtMostEveryTenMinutesOrOnANewDayAndGroupsAndRealTimeEvents() throws Exception {
        AnalyticsHelper helper = AnalyticsHelper.getInstance(MyApplication.instance);
        long now = System.currentTimeMillis();
        // next day (clock set back), 5 and 11 min ago
        for (long last : new long[] {now + 86400000, now - 300000, now - 660000}) {
            AnalyticsHelper.send_reach_analytics_lasttime = last;
            helper.sendLoginAnalytics();
        }
        UserGroup group = new UserGroup();
        group.group = "B";
        AnalyticsHelper.GROUP_MAP.put("t7", group);
        // updateUserGroup returns the group map as a JSON array, here one entry with realtime 0.
        // GROUP_MAP is static, so it is emptied again after the pack/open event.
        String groups = String.valueOf(AnalyticsHelper.updateUserGroup());
        AnalyticsHelper.sendEvents("pack", "open", "3");
        AnalyticsHelper.GROUP_MAP.clear();
        AnalyticsHelper.updateUserGroup();
        AnalyticsHelper.sendRealTimeEvents("ws", "a", "b");
        // Without an adw_check_log default the off request logs nothing; once the default is 1,
        // the on request is logged as real time. isUserBehaviorLogEnable reads false under that
        // one-key default set, and true after the resource defaults are restored.
        helper.sendAdwCheckRequestLog("off");
        RemoteConfigManager.getInstance();
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("adw_check_log", 1));
        helper.sendAdwCheckRequestLog("on");
        boolean behaviorLog = UnityPlayerActivity.isUserBehaviorLogEnable();
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults);

        assertEquals("[{\"testid\":\"t7\",\"group\":\"B\",\"realtime\":0}]", groups);
        assertFalse(behaviorLog);
        assertTrue(UnityPlayerActivity.isUserBehaviorLogEnable());
        assertEquals(List.of("basic/reach", "basic/login", "basic/login", "basic/reach", "basic/login",
                "pack/open/3", "ws/a/b (real time)", "adw_check/request/on (real time)"),
                logLines("SelfAnalytics"));
    }

    @Test
    public void unityAndFirebaseEventsAndTheOneTimePaymentEvent() throws Exception {
        SharedPrefs.putBoolean(MyApplication.instance, "prdwl_pay", false);
        RemoteConfigManager.getInstance();
        // The activity is created twice with prdwl_pay false and this remote key set to 1, and
        // FirebaseAnalytics must log the key exactly once.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("d2lsbF9wYXk=", 1));
        Robolectric.buildActivity(UnityPlayerActivity.class).create();
        Robolectric.buildActivity(UnityPlayerActivity.class).create();
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults);
        UnityPlayerActivity.logEvent("lvl_done");
        // JSON parameters become Bundle entries in the AppEventsLogger lines, and purchaseSuccess
        // adds USD as the currency.
        UnityPlayerActivity.logEvent("lvl", "2.5", "{\"pack\":3}");
        UnityPlayerActivity.purchaseSuccess("1.99", "{\"sku\":\"p1\"}");
        // Only top-level JSON keys are spread into the Bundle; the nested object o stays as its
        // JSON text. An event with an empty name adds no line, so the last two lines are grid and
        // purchase_verification.
        FirebaseAnalyticsHelper.sendEvent("grid", "{\"n\":3,\"o\":{\"a\":1}}");
        FirebaseAnalyticsHelper.sendEvent("", "{}");
        FirebaseAnalyticsHelper.sendPurchaseSuccessEvent("0.99");

        List<String> firebase = logLines("FirebaseAnalytics");
        assertEquals(1, Collections.frequency(firebase, "d2lsbF9wYXk= null"));
        assertEquals(List.of("grid Bundle[{n=3, o={\"a\":1}}]",
                "purchase_verification Bundle[{price=0.99, currency=USD}]"),
                firebase.subList(firebase.size() - 2, firebase.size()));
        assertEquals(List.of("lvl_done", "lvl 2.5 Bundle[{pack=3}]", "purchase 1.99 USD Bundle[{sku=p1}]"),
                logLines("AppEventsLogger"));
    }
}
