/*
 * Covers the server-driven configs: the test config and user group from config/query and
 * config/fixed/query, the config string at GIPS, the home config from cont/ulct, and the hill and
 * river configs from cfg/foo and cfg/tve. Fetches run as AsyncTasks and reach Unity as
 * BridgeChecker lines once the main looper runs, so tests call settle() or waitFor before reading.
 * The test config, hill and river are cached in player prefs with a last-fetch time and an expiry.
 * Tests seed those keys to make a cache fresh or stale, and count requests per path to see whether
 * a fetch went out. Bad replies leave the stored values in place.
 */
package com.my.jigsaw.puzzle.addictive;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import com.my.jigsaw.puzzle.addictive.adbridge.LevelBridge;
import com.my.jigsaw.puzzle.addictive.task.QueryConfigTask;

import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import b.b.d.c.ConfigChangedEvent;
import b.b.g.b.HillRiverEvent;
import b.b.g.b.ReUpdateEvent;
import de.greenrobot.event.EventBus;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServerConfigTest extends AppTestBase {
    /**
     * Request path of the config string, used with GameServer.reply and received.
     */
    static final String GIPS = "Y29uZmlnL2dpcHM=";

    /** Lets every task started so far finish (they run one after another) and their results land. */
    static void settle() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // A marker queued last on the serial executor runs only after every earlier task there;
        // the final idle delivers their main-thread results.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        GameServer.waitFor(done::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return MyApplication.instance.getPlayerPrefs();
    }

    static int sent(String path) {
        return GameServer.received(path).size();
    }

    static String reply(String group, String config) {
        // A good reply: result 1, expiry 3600, and the given group and config object.
        return "{\"result\":1,\"expired\":3600,\"group\":\"" + group + "\",\"config\":" + config + "}";
    }

    @Test
    public void unityGetsTheConfigAndTheUserGroup() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Setup starts its own fetches; settling first keeps them from overwriting the prefs
        // seeded next.
        settle();
        // Clearing removes any cached config so getConfig must fetch; the old group "A" gives the
        // group change something to compare against.
        prefs().edit().clear().putString("tst_cfg_grp", "A").commit();
        GameServer.reply("config/query", reply("B", "{\"x\":1}"));
        int sent = sent("config/query");

        // With nothing cached, getConfig returns null at once and the fetch runs in the
        // background.
        assertNull(UnityPlayerActivity.getConfig());
        GameServer.waitFor(() -> GameServer.unityLines().contains("BridgeChecker.OnUserGroupUpdate({\"x\":1})"));
        assertEquals("{\"x\":1}", UnityPlayerActivity.getConfig());
        assertEquals("B", UnityPlayerActivity.getTestGroup());
        // A change from A to B is logged as grp_update with both the old and the new group.
        assertTrue(GameServer.logLines("FirebaseAnalytics").stream()
                .anyMatch(l -> l.startsWith("grp_update") && l.contains("old_gp=A") && l.contains("new_gp=B")));
        settle();
        // Once the config is stored, nothing else fetches it again: one request in total.
        assertEquals(sent + 1, sent("config/query"));
        // A reply with no group still replaces the config when the query is forced.
        GameServer.reply("config/query", "{\"result\":1,\"expired\":3600,\"config\":{\"y\":2}}");
        UnityPlayerActivity.queryConfig(true);
        settle();
        assertEquals("{\"y\":2}", UnityPlayerActivity.getConfig());
    }

    @Test
    public void theConfigIsAskedWhenStaleOrForcedAndBadRepliesKeepIt() throws Exception {
        settle();
        // The last fetch two hours ago is past the stored expiry of 3600, so the cache counts as
        // stale.
        prefs().edit().putString("tst_cfg", "{\"x\":1}").putString("tst_cfg_grp", "A")
                .putLong("lst_tst_cfg_tim", System.currentTimeMillis() - 7200_000).putLong("tst_cfg_exp_tim", 3600).commit();
        int sent = sent("config/query");
        // While mLoadingTestConfig is set, getConfig sends nothing even though the cache is stale.
        UnityPlayerActivity.mLoadingTestConfig = true;
        UnityPlayerActivity.getConfig();
        settle();
        assertEquals(sent, sent("config/query"));

        UnityPlayerActivity.mLoadingTestConfig = false;
        // result 0 marks the reply as bad: it is fetched, but group C and x=3 are not stored.
        GameServer.reply("config/query", "{\"result\":0,\"expired\":3600,\"group\":\"C\",\"config\":{\"x\":3}}");
        UnityPlayerActivity.getConfig();
        settle();
        // The forced query is sent, but text that is not JSON leaves the stored values alone.
        GameServer.reply("config/query", "not json");
        UnityPlayerActivity.queryConfig(true);
        settle();
        // Two requests went out, the stale getConfig and the forced query, and the values from
        // before remain.
        assertEquals(sent + 2, sent("config/query"));
        assertEquals("{\"x\":1}", UnityPlayerActivity.getConfig());
        assertEquals("A", UnityPlayerActivity.getTestGroup());
    }

    @Test
    public void theUserGroupQueryAndTheQueryTaskStoreTheConfigToo() throws Exception {
        settle();
        prefs().edit().clear().commit();
        GameServer.reply("config/fixed/query", reply("G", "{\"f\":1}"));
        UnityPlayerActivity.qureyUserGroup(3, 42, 9);
        GameServer.waitFor(() -> GameServer.unityLines().contains("BridgeChecker.OnUserGroupUpdate({\"f\":1})"));
        HttpUrl url = GameServer.received("config/fixed/query").get(0).getRequestUrl();
        // The three numbers travel as level, hint and error; comparing a sorted set leaves open
        // which number goes where.
        assertEquals("[3, 42, 9]", new TreeSet<>(Arrays.asList(url.queryParameter("level"),
                url.queryParameter("hint"), url.queryParameter("error"))).toString());
        assertEquals("G", UnityPlayerActivity.getTestGroup());
        assertEquals("{\"f\":1}", UnityPlayerActivity.getConfig());

        // A fetch one minute ago is inside the 3600 expiry, so QueryConfigTask.queryConfig(true)
        // sends nothing, unlike the activity's forced query in the first test.
        prefs().edit().putLong("lst_tst_cfg_tim", System.currentTimeMillis() - 60_000).commit();
        GameServer.reply("config/query", reply("G", "{\"q\":1}"));
        int sent = sent("config/query");
        QueryConfigTask.queryConfig(true);
        settle();
        assertEquals("fresh for an hour", sent, sent("config/query"));
        prefs().edit().putLong("lst_tst_cfg_tim", System.currentTimeMillis() - 7200_000).commit();
        QueryConfigTask.queryConfig(true);
        // Delivery from QueryConfigTask names the GameMaster(Clone) object in the Unity line.
        GameServer.waitFor(() -> GameServer.unityLines().contains("GameMaster(Clone)/BridgeChecker.OnUserGroupUpdate({\"q\":1})"));
        assertEquals("{\"q\":1}", QueryConfigTask.getConfig());
    }

    @Test
    public void theConfigStringAndTheHomeConfigComeOnceAndStay() throws Exception {
        // With start_level 10, interval 5 and remainder 0, level 15 is replaced; 12 leaves
        // remainder 2 and 5 is below the start.
        GameServer.reply(GIPS, "{\"result\":1,\"expired\":9,\"config\":{\"level_replace\":"
                + "{\"enable\":1,\"start_level\":10,\"interval\":5,\"remainder\":0}}}");
        GameServer.reply("cont/ulct", "{\"data\":{\"h\":1}}");
        UnityPlayerActivity first = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The first call returns null and starts the fetch; the result lands in the activity's
        // mConfigString.
        assertNull(UnityPlayerActivity.getConfigString("false"));
        GameServer.waitFor(() -> first.mConfigString != null);
        assertTrue(LevelBridge.isReplaceLevel(15));
        assertFalse(LevelBridge.isReplaceLevel(12));
        assertFalse(LevelBridge.isReplaceLevel(5));

        // With the server now failing, a second activity still gets the first one's string, so the
        // value outlives the instance.
        GameServer.replyStatus(GIPS, 404);
        UnityPlayerActivity second = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertEquals(first.mConfigString, UnityPlayerActivity.getConfigString("false"));
        settle();
        assertEquals(first.mConfigString, second.mConfigString);
        int strings = sent(GIPS);
        // "true" forces a fetch even though a string is held.
        UnityPlayerActivity.getConfigString("true");
        settle();
        assertEquals("a failed fetch lets the next one go", strings + 1, sent(GIPS));

        // The home config also returns null first, reaches Unity once, and is not fetched again.
        assertNull(UnityPlayerActivity.getHomeConfig());
        GameServer.waitFor(() -> GameServer.unityLines().contains("BridgeChecker.OnHomeConfigRefresh({\"h\":1})"));
        int sent = sent("cont/ulct");
        assertEquals("{\"h\":1}", UnityPlayerActivity.getHomeConfig());
        settle();
        assertEquals(sent, sent("cont/ulct"));
    }

    @Test
    public void hillAndRiverAreAskedWhenStaleOrForcedAndBadRepliesKeepThem() throws Exception {
        settle();
        GameServer.reply("cfg/foo", "{\"expired\":3600,\"config\":{\"hill\":1}}");
        GameServer.reply("cfg/tve", "{\"expired\":3600,\"config\":{\"rv\":2}}");
        int hills = sent("cfg/foo"), rivers = sent("cfg/tve");
        // With nothing cached, one unforced call fetches both hill and river; getActCfg stays null
        // until the river reply is stored.
        UnityPlayerActivity.CheckHillTask(false);
        assertNull(UnityPlayerActivity.getActCfg());
        settle();
        assertTrue(UnityPlayerActivity.isHill());
        assertEquals("{\"rv\":2}", UnityPlayerActivity.getActCfg());
        // An unforced call with fresh caches adds no requests: one each in total.
        UnityPlayerActivity.CheckHillTask(false);
        settle();
        assertEquals(hills + 1, sent("cfg/foo"));
        assertEquals(rivers + 1, sent("cfg/tve"));

        // A non-numeric hill and a river reply without expired are both fetched when forced, but
        // neither replaces the stored value.
        GameServer.reply("cfg/foo", "{\"expired\":3600,\"config\":{\"hill\":\"x\"}}");
        GameServer.reply("cfg/tve", "{\"config\":{\"rv\":4}}");
        UnityPlayerActivity.CheckHillTask(true);
        UnityPlayerActivity.CheckRiverTask(true);
        settle();
        assertEquals(hills + 2, sent("cfg/foo"));
        assertEquals(rivers + 2, sent("cfg/tve"));
        assertTrue(UnityPlayerActivity.isHill());
        assertEquals("{\"rv\":2}", UnityPlayerActivity.getActCfg());
    }

    @Test
    public void sdkEventsRefreshTheConfigs() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        settle();
        long now = System.currentTimeMillis();
        // Every cache is marked as fetched just now, so only the events below can cause fetches;
        // expire_time is given as 3600_000 while the other expiries are 3600.
        prefs().edit().putString("tst_cfg", "{}").putLong("lst_tst_cfg_tim", now).putLong("tst_cfg_exp_tim", 3600)
                .putInt("key_hill", 0).putLong("last_time", now).putLong("expire_time", 3600_000)
                .putString("key_rv_cfg", "{}").putLong("rv_last_time", now).putLong("rv_expire_time", 3600).commit();
        GameServer.reply("config/query", reply("E", "{\"e\":1}"));
        GameServer.reply("cfg/foo", "{\"expired\":3600,\"config\":{\"hill\":1}}");
        GameServer.reply("cfg/tve", "{\"expired\":3600,\"config\":{\"rv\":5}}");

        // ConfigChangedEvent refetches the test config despite the fresh cache.
        EventBus.getDefault().post(new ConfigChangedEvent());
        GameServer.waitFor(() -> GameServer.unityLines().contains("BridgeChecker.OnUserGroupUpdate({\"e\":1})"));
        settle();
        EventBus.getDefault().post(new ReUpdateEvent());
        // ReUpdateEvent reaches Unity synchronously, with no settle in between.
        assertTrue(GameServer.unityLines().contains("GameMaster(Clone)/BridgeChecker.OnReUpdate()"));

        int configs = sent("config/query"), strings = sent(GIPS);
        // HillRiverEvent refreshes hill and river at once. The config string follows between 400
        // and 4900 ms, and the test config between 4900 and 5100 ms.
        EventBus.getDefault().post(new HillRiverEvent());
        settle();
        assertTrue(UnityPlayerActivity.isHill());
        assertEquals("{\"rv\":5}", prefs().getString("key_rv_cfg", null));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        settle();
        assertEquals(strings, sent(GIPS));
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        settle();
        assertTrue(sent(GIPS) > strings);
        assertEquals(configs, sent("config/query"));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        settle();
        assertTrue(sent("config/query") > configs);
    }
}
