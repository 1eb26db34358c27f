/*
 * Drives the Facebook sign-in from the Unity entry point UnityPlayerActivity.loginFacebook and
 * checks what reaches the mock server and SharedPrefs. The AccessToken set as current before the
 * call decides the outcome. A missing token ends in a cancel toast, and a profile without a usable
 * id ends in a failure toast. GameServer records requests for the whole run, so tests read a
 * baseline count before acting. Toasts and the main looper are shadowed, so failures are read as
 * the latest toast text after the looper runs.
 */
package com.my.jigsaw.puzzle.addictive;

import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.my.jigsaw.puzzle.addictive.util.LoginHelper;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;

import common.core.util.codec.TextCipher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.my.jigsaw.puzzle.addictive.GameServer.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FacebookLoginTest extends AppTestBase {

    /**
     * The id "42" here matches the token's own id in token(), so uniqId and the stored fb_user_id
     * both read "42".
     */
    private static final String ANN = "{\"id\":\"42\",\"name\":\"Ann Lee\",\"first_name\":\"Ann\",\"last_name\":\"Lee\"}";

    /**
     * Every token carries id "42"; the tests vary only the profile JSON passed as the second
     * argument.
     */
    private static AccessToken token(String profile) throws Exception {
        return new AccessToken("42", new JSONObject(profile));
    }

    @Test
    public void unitySignsInWithFacebookAndTheAppLogsInToTheServer() throws Exception {
        // Recorded requests accumulate across tests, so the count before acting is the index of
        // this test's login request.
        int before = received("user/login").size();
        AccessToken.setCurrentAccessToken(token(ANN));
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        UnityPlayerActivity.loginFacebook();
        // The login request leaves on a background thread; waitFor polls and idles the main looper
        // until one more arrives, and fails after 10 s.
        GameServer.waitFor(() -> received("user/login").size() > before);

        String pic = "https://graph.facebook.com/42/picture?width=100&height=100";
        RecordedRequest login = received("user/login").get(before);
        JSONObject body = new JSONObject(login.getBody().readUtf8());
        assertEquals("42", body.getString("uniqId"));
        assertEquals(1, body.getInt("authType"));
        assertEquals("Ann", body.getString("firstName"));
        assertEquals("Lee", body.getString("lastName"));
        assertEquals(pic, body.getString("profileUrl"));
        // The header value is Base64 text whose chars were shifted +15; decoding and shifting by
        // -15 gives JSON whose "de" field must equal the device model.
        JSONObject device = new JSONObject(TextCipher.shift(
                new String(Base64.decode(login.getHeader("WC1Qb3dlci1CeQ=="), 0)), -15));
        assertEquals(Build.MODEL, device.getString("de"));
        // The Facebook id and the got_fb_info flag are stored only after the login round-trip,
        // which the wait above ensured.
        assertEquals("42", SharedPrefs.getString(activity, "fb_user_id"));
        assertTrue(SharedPrefs.getBoolean(activity, "got_fb_info", false));
    }

    @Test
    public void cancelErrorAndProfileWithoutIdEndTheSignIn() throws Exception {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // With no current token, loginFacebook counts as a cancel; the toast appears only once the
        // main looper runs.
        AccessToken.setCurrentAccessToken(null);
        UnityPlayerActivity.loginFacebook();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.sign_in_cancel), ShadowToast.getTextOfLatestToast());

        // One profile lacks an id and the other has an empty id, and both must fail and clear the
        // token; resetting the toast each round keeps an earlier round's message from passing.
        for (String profile : new String[] {"{\"name\":\"No Id\"}", "{\"id\":\"\"}"}) {
            ShadowToast.reset();
            AccessToken.setCurrentAccessToken(token(profile));
            UnityPlayerActivity.loginFacebook();
            ShadowLooper.idleMainLooper();
            assertEquals(activity.getString(R.string.sign_in_failure), ShadowToast.getTextOfLatestToast());
            assertNull(AccessToken.getCurrentAccessToken());
        }

        ShadowToast.reset();
        AccessToken.setCurrentAccessToken(token("{}"));
        // onError is called directly and toasts synchronously, so no looper idle is needed; it
        // must also clear the token that token("{}") set.
        new FacebookLoginCallback(activity).onError(new FacebookException("no network"));
        assertEquals(activity.getString(R.string.sign_in_failure), ShadowToast.getTextOfLatestToast());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void aLoginCallThatFailsTellsTheListener() throws Exception {
        GameServer.reply("user/login", "{\"data\":{\"code\":1}}");
        // Slot 0 counts onSuccess and slot 1 counts onFailure; an array lets the anonymous class
        // change the counts.
        int[] calls = new int[2];
        UnityPlayerActivity.FbInfoCallback listener = new UnityPlayerActivity.FbInfoCallback() {
            @Override public void onSuccess() { calls[0]++; }
            @Override public void onFailure() { calls[1]++; }
        };
        LoginHelper.loginWithToken(MyApplication.instance, token(ANN), null, listener);
        // The wait is on the failure count, and then onSuccess must also have run exactly once.
        GameServer.waitFor(() -> calls[1] == 1);
        assertEquals(1, calls[0]);
    }

    @Test
    public void clientCachesHalfAnHourAndUsesOnlyTheCacheOffline() throws Exception {
        // Built the same way the app builds its client, so its cache rules meet the mock server.
        OkHttpClient client = MyApplication.buildHttpClient();
        GameServer.reply("cache/probe", "{}");
        String url = System.getProperty("server.url");
        try (Response online = client.newCall(new Request.Builder().url(url + "cache/probe").build()).execute()) {
            // GameServer's replies set no headers, so this 30-minute max-age comes from the
            // client's own handling.
            assertEquals("max-age=1800", online.header("Cache-Control"));
        }
        // With no active network the client is offline.
        shadowOf(MyApplication.instance.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Offline, the client must not reach the server at all, so the total request count must
        // not change.
        int asked = GameServer.requests.size();
        try (Response offline = client.newCall(new Request.Builder().url(url + "cache/other").build()).execute()) {
            // cache/other was never cached, and OkHttp answers a cache-only miss with 504.
            assertEquals(504, offline.code());
        }
        assertEquals(asked, GameServer.requests.size());
    }
}
