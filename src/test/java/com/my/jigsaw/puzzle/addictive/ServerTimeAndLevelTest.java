/*
 * Checks the server calls made for the Unity side: the time sync and gift-code check from
 * UnityPlayerActivity, and the per-level data requests of LevelBridge. Each test queues replies on
 * GameServer and makes the call. It then waits for the callback line the game sends to Unity and
 * inspects the recorded request and the stored result. Level replies are cached per level, and a
 * reply's version is sent back as vid on later requests, so requests and reads within one test
 * depend on one another.
 */
package com.my.jigsaw.puzzle.addictive;

import com.my.jigsaw.puzzle.addictive.adbridge.LevelBridge;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.my.jigsaw.puzzle.addictive.ServerConfigTest.prefs;
import static com.my.jigsaw.puzzle.addictive.ServerConfigTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ServerTimeAndLevelTest extends AppTestBase {
    static final String LEVELS = "Y29udC9sZXZjb250";

    /**
     * Returns the query of the newest request to the level path. It throws
     * IndexOutOfBoundsException when none was recorded, so call it only after a level request has
     * reached the server.
     */
    static HttpUrl lastLevelRequest() {
        List<RecordedRequest> sent = GameServer.received(LEVELS);
        return sent.get(sent.size() - 1).getRequestUrl();
    }

    @Test
    public void unitySyncsTheServerTime() throws Exception {
        GameServer.reply("time/now", "{\"ts\":1700000000}");
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity.syncTimestamp();
        // The test waits for the callback line rather than the request, so serverTimestampInSec is
        // checked only after the reply has been handled.
        GameServer.waitFor(() -> GameServer.unityLines().contains("SyncData.OnTimestampSynced(1700000000)"));
        assertEquals(1700000000L, UnityPlayerActivity.serverTimestampInSec);
    }

    @Test
    public void unityVerifiesAGiftCode() throws Exception {
        GameServer.reply("cdkey/verify", "{\"ok\":1}");
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity.verifyGiftCode("AB12");
        GameServer.waitFor(() -> GameServer.unityLines().contains("ApplicationStart.OnGiftCodeVerificationCallback({\"ok\":1})"));
        List<RecordedRequest> sent = GameServer.received("cdkey/verify");
        assertEquals("AB12", sent.get(sent.size() - 1).getRequestUrl().queryParameter("cdkey"));
    }

    @Test
    public void withoutAUsableReplyTheTimeIsMinusOneAndTheCodeAnError() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The activity is set up before the 404 is queued, and both failures run in one activity.
        // The time falls back to -1, and the gift code gets the no-argument error callback instead
        // of the reply body.
        GameServer.replyStatus("time/now", 404);
        UnityPlayerActivity.syncTimestamp();
        GameServer.waitFor(() -> GameServer.unityLines().contains("SyncData.OnTimestampSynced(-1)"));
        assertEquals(-1, UnityPlayerActivity.serverTimestampInSec);

        GameServer.replyStatus("cdkey/verify", 404);
        UnityPlayerActivity.verifyGiftCode("AB12");
        GameServer.waitFor(() -> GameServer.unityLines().contains("ApplicationStart.OnGiftCodeVerificationError()"));
    }

    @Test
    public void unityRequestsLevelDataAndReadsItFromTheCache() throws Exception {
        GameServer.reply(LEVELS, "{\"data\":{\"vid\":\"v3\",\"map\":[1]}}");
        LevelBridge.requestLevelData(7, 1);
        GameServer.waitFor(() -> GameServer.unityLines().contains("GameMaster(Clone).OnLevelInfoUpdate(7)"));
        // No version is stored for level 7 yet, so vid goes out as 0. Only the inner data object
        // is cached, and a level never fetched reads as an empty string.
        assertEquals("0", lastLevelRequest().queryParameter("vid"));
        assertEquals("7", lastLevelRequest().queryParameter("lev"));
        assertEquals("{\"vid\":\"v3\",\"map\":[1]}", LevelBridge.getLevelData(7));
        assertEquals("", LevelBridge.getLevelData(8));
    }

    @Test
    public void levelRequestsSendTheStoredVersionAndKeepTheDataOnBadReplies() throws Exception {
        GameServer.reply(LEVELS, "{\"data\":{\"vid\":\"v3\"}}");
        LevelBridge.requestLevelData(7, 0);
        settle();
        // This reply has no vid. The request still sends v3 from the first reply, the cache keeps
        // the first data, and no OnLevelInfoUpdate line appears for either request.
        GameServer.reply(LEVELS, "{\"data\":{\"map\":[2]}}");
        LevelBridge.requestLevelData(7, 1);
        settle();
        assertEquals("v3", lastLevelRequest().queryParameter("vid"));
        assertEquals("{\"vid\":\"v3\"}", LevelBridge.getLevelData(7));
        assertFalse(GameServer.unityLines().toString().contains("OnLevelInfoUpdate"));

        // The version time is pushed back 366 days: 366L*24*3600*1000 = 31,622,400,000 ms, which
        // needs long arithmetic because it exceeds the int range. At that age the next request
        // sends vid 0 again. With notif_cur_level at 450, reqLevelCf asks for level 401.
        prefs().edit().putLong("lvl_version_time7", System.currentTimeMillis() - 366L * 24 * 3600 * 1000)
                .putInt("notif_cur_level", 450).commit();
        LevelBridge.requestLevelData(7, 0);
        settle();
        assertEquals("0", lastLevelRequest().queryParameter("vid"));
        LevelBridge.reqLevelCf();
        settle();
        assertEquals("401", lastLevelRequest().queryParameter("lev"));

        // isTestLevel is decided from the stored lvl_version_id: T9 counts as a test level, 19
        // does not.
        prefs().edit().putString("lvl_version_id", "T9").commit();
        assertTrue(LevelBridge.isTestLevel());
        prefs().edit().putString("lvl_version_id", "19").commit();
        assertFalse(LevelBridge.isTestLevel());
    }
}
