/*
 * Checks the ad bridge from the Unity side: loading and showing ads by id, the rules that space
 * out loads, the network gate, the callbacks that reach Unity, banner placement from cached home
 * content, and impression reporting. Each test builds UnityPlayerActivity under Robolectric and
 * drives UnityAdBridge or posts events. It then runs the main looper so posted work happens, and
 * checks what GameServer recorded for Unity, for log tags and for requests. Ad state lives in
 * static fields, so it is cleared before each test.
 */
package com.my.jigsaw.puzzle.addictive;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import b.b.a.a.AdClickEvent;
import b.b.a.a.AdClosedEvent;
import b.b.a.a.AdLoadedEvent;
import b.b.a.a.AdRewardEvent;
import b.b.a.a.AdRewardedEvent;
import com.google.android.gms.ads.AdListener;
import com.my.jigsaw.puzzle.addictive.adbridge.AdManager;
import com.my.jigsaw.puzzle.addictive.adbridge.UnityAdBridge;
import com.my.jigsaw.puzzle.addictive.ads.AdLogUtils;
import com.my.jigsaw.puzzle.addictive.service.RequestParams;
import common.sdk.ads.report.ImpressionReporter;
import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTestBase {
    /**
     * Home content with one enabled type 101 section, whose single item has placement id p1.
     * substring(13) drops the first 13 characters, the opening of the object and its sections
     * array, so this section can be appended to another list.
     */
    private static final String HOME = "{\"sections\":[{\"type\":101,\"enabled\":true,\"items\":[{\"placementId\":\"p1\"}]}]}";

    /**
     * Clears the map in field ads of the object that b.b.a.e.a_2.a() returns, and AdManager's
     * static loadedAdIds set, so ads from an earlier test do not count as loaded in this one.
     */
    @Before
    public void resetAdSdk() {
        ((Map<?, ?>) ReflectionHelpers.getField(b.b.a.e.a_2.a(), "ads")).clear();
        ((Set<?>) ReflectionHelpers.getStaticField(AdManager.class, "loadedAdIds")).clear();
    }

    @Test
    public void unityLoadsAndShowsAdsThroughTheBridge() {
        // setup takes the activity through create, start and resume before the bridge is used.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityAdBridge.loadAd(1);
        UnityAdBridge.loadAd(2);
        // Idling the main looper runs the work the loads posted, before the lines sent to Unity
        // are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(GameServer.unityLines().containsAll(Arrays.asList("AdBridge.OnAdLoaded(1)", "AdBridge.OnAdLoaded(2)")));
        // All three queries are expected to be true; id 3 reports loaded here although only 1 and
        // 2 were requested.
        assertTrue(UnityAdBridge.isAdLoaded(3) && UnityAdBridge.isAdLoadedWhenShow(2) && UnityAdBridge.isLoadAdOnVideoClose(1));

        UnityAdBridge.showAd(4);
        UnityAdBridge.showAd(2);
        ShadowLooper.idleMainLooper();
        assertTrue(GameServer.unityLines().containsAll(Arrays.asList("AdBridge.OnAdClosed(4)", "AdBridge.OnAdClosed(2)")));
        // After showing 4 and 2, neither 1 nor 2 still counts as loaded.
        assertFalse(UnityAdBridge.isAdLoaded(1) || UnityAdBridge.isAdLoaded(2));
        UnityAdBridge.logMsg("from unity");
        // Text passed to logMsg is expected under the zf_bug log tag.
        assertTrue(GameServer.logLines("zf_bug").contains("from unity"));
    }

    @Test
    public void loadsOtherThanTwoWaitThirtySecondsTwoWaitsForItsLoadInFlight() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityAdBridge.loadAd(1);
        UnityAdBridge.loadAd(3);
        UnityAdBridge.loadAd(2);
        UnityAdBridge.loadAd(2);
        // Backdates the last load by 29 s, which is under the 30 s gap, so loadAd(4) is held back.
        lastLoadSecondsAgo(29);
        UnityAdBridge.loadAd(4);
        ShadowLooper.idleMainLooper();
        // Expected counts: 1 loads once; 2 loads once, since the second loadAd(2) waits on the
        // first; 3 does not load, being asked right after 1; 4 does not load, being within 29 s.
        assertEquals(Arrays.asList(1, 1, 0, 0), Arrays.asList(loaded(1), loaded(2), loaded(3), loaded(4)));

        // At 31 s the gap has passed, so 3 now loads once.
        lastLoadSecondsAgo(31);
        UnityAdBridge.loadAd(3);
        UnityAdBridge.loadAd(2);
        // Calling a(0) on a listener built for id 2 is expected to send OnAdFailure(2). After it
        // the next loadAd(2) is not held back, so 2's count goes from 1 to 3 over the two calls.
        sdkListener(2).a(0);
        UnityAdBridge.loadAd(2);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(3, 1), Arrays.asList(loaded(2), loaded(3)));
        assertTrue(GameServer.unityLines().contains("AdBridge.OnAdFailure(2)"));
    }

    @Test
    public void loadingScreenNetworkGateAndSdkListenerAnswers() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityAdBridge.loadAd(2);
        ShadowLooper.idleMainLooper();
        // A fresh load of 2 leaves the loading screen off.
        assertTrue(UnityAdBridge.isAdLoaded(2) && !UnityAdBridge.isAdLoaded(1) && !UnityAdBridge.isShowLoading(2));
        // With field d set to 1 on the entry for id 2, isShowLoading(2) is expected to turn true.
        b.b.a.e.a_2.a().a(2).d = 1;
        assertTrue(UnityAdBridge.isShowLoading(2));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the show and load below are expected to reach Unity with
        // nothing. 1 never loads, no OnAdClosed(2) is sent, and 2's entry stays, but 2 no longer
        // counts as loaded or as showing loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        UnityAdBridge.showAd(2);
        UnityAdBridge.loadAd(1);
        ShadowLooper.idleMainLooper();
        assertFalse(UnityAdBridge.isAdLoaded(2) || UnityAdBridge.isShowLoading(2));
        assertEquals(0, loaded(1));
        assertTrue(b.b.a.e.a_2.a().a(2) != null && !GameServer.unityLines().contains("AdBridge.OnAdClosed(2)"));

        // A listener for id 3. Its two calls together are expected to send OnAdClicked(3) and
        // OnAdRewarded(3), and to log shop_ad_click null under the FirebaseAnalytics tag.
        b.b.a.e.c.b_2 listener = sdkListener(3);
        listener.a(new b.b.a.e.d.b_2());
        listener.a();
        assertTrue(GameServer.unityLines().containsAll(Arrays.asList("AdBridge.OnAdClicked(3)", "AdBridge.OnAdRewarded(3)")));
        assertTrue(GameServer.logLines("FirebaseAnalytics").contains("shop_ad_click null"));
    }

    @Test
    public void adSdkEventsReachUnity() {
        // Posts on the default EventBus, which AppTestBase makes fresh before each test.
        EventBus bus = EventBus.getDefault();
        bus.post(new AdClickEvent(2));
        // Clicks with 2 or 0, and a reward event whose second value is 0, are expected to send
        // nothing to PaymentController.
        bus.post(new AdClickEvent(0));
        bus.post(new AdRewardEvent(6, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(GameServer.unityLines().toString().contains("PaymentController"));

        bus.post(new AdClickEvent(3));
        // Click 3 is expected as OnAdClk(), and a reward event with second value 1 as
        // OnInterstitialAdClose with its first value, 5. The closed, loaded and rewarded events
        // keep their own ids.
        bus.post(new AdRewardEvent(5, 1));
        bus.post(new AdClosedEvent(7));
        bus.post(new AdLoadedEvent(8));
        bus.post(new AdRewardedEvent(9));
        ShadowLooper.idleMainLooper();
        assertTrue(GameServer.unityLines().containsAll(Arrays.asList("PaymentController.OnAdClk()",
                "PaymentController.OnInterstitialAdClose(5)", "AdBridge.OnAdClosed(7)",
                "AdBridge.OnAdLoaded(8)", "AdBridge.OnAdRewarded(9)")));
    }

    @Test
    public void showBannerLoadsTheHomePlacementAndHideBannerHidesIt() {
        // showBanner is expected to pick placement p1 from this content and log it under zf_bug.
        // It then puts the ad view in banner_container, with loaded and impression callbacks
        // carrying 0.
        homeContent(HOME);
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityPlayerActivity.showBanner();
        ShadowLooper.idleMainLooper();
        View container = activity.findViewById(R.id.banner_container);
        assertEquals(container, activity.mAdview.getParent());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(GameServer.unityLines().containsAll(Arrays.asList("AdBridge.OnBannerLoaded(0)", "AdBridge.OnBannerImpression(0)")));
        assertTrue(GameServer.logLines("zf_bug").contains("getBannerPlacment placementId:p1"));

        // No looper idle comes before the check, so hideBanner is expected to hide the container
        // at once.
        UnityPlayerActivity.hideBanner();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void bannerPlacementRulesAndAFailedLoadHidesTheBanner() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // With no home content, showBanner creates no ad view and sends no banner callbacks.
        UnityPlayerActivity.showBanner();
        ShadowLooper.idleMainLooper();
        assertNull(activity.mAdview);
        assertFalse(GameServer.unityLines().toString().contains("OnBanner"));

        // Four sections: a disabled 101, an enabled type 7, an enabled 101 whose item has no
        // placementId, and then HOME's section. The expected pick is p1, so the first three are
        // passed over.
        homeContent("{\"sections\":[{\"type\":101,\"enabled\":false,\"items\":[{\"placementId\":\"off\"}]},"
                + "{\"type\":7,\"enabled\":true,\"items\":[{\"placementId\":\"other\"}]},"
                + "{\"type\":101,\"enabled\":true,\"items\":[{}]}," + HOME.substring(13));
        UnityPlayerActivity.showBanner();
        ShadowLooper.idleMainLooper();
        assertTrue(GameServer.logLines("zf_bug").contains("getBannerPlacment placementId:p1"));
        // The AdListener is read from the ad view's listener field by reflection, so the test can
        // fail the load by hand.
        AdListener listener = ReflectionHelpers.getField(activity.mAdview, "listener");
        UnityPlayerActivity.showBanner();
        // A failed load, here after a second showBanner, is expected to hide banner_container and
        // send PaymentController.HideBanner().
        listener.onAdFailedToLoad(3);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
        assertTrue(GameServer.unityLines().contains("PaymentController.HideBanner()"));
    }

    @Test
    public void impressionIsPostedToTheStatsServerAndReported() throws Exception {
        // Answers log/foobar with an empty JSON object and notes how many such requests came
        // before, so only the new request is read.
        GameServer.reply("log/foobar", "{}");
        int sent = GameServer.received("log/foobar").size();
        AdLogUtils.onImpression("home", 2, 5);
        // The test waits until one more request has arrived before reading it.
        GameServer.waitFor(() -> GameServer.received("log/foobar").size() == sent + 1);
        RecordedRequest request = GameServer.received("log/foobar").get(sent);
        // The header is expected to hold RequestParams.buildEncodedParams for the application.
        assertEquals(RequestParams.buildEncodedParams(MyApplication.instance), request.getHeader("WC1Qb3dlci1CeQ=="));
        JSONObject entry = new JSONObject(request.getBody().readUtf8()).getJSONObject("data").getJSONArray("data").getJSONObject(0);
        // slotId joins the two numbers with a dash, so 2 and 5 give 2-5.
        assertEquals("2-5", entry.getString("slotId"));
        assertEquals("home", entry.getString("placement"));

        AdLogUtils.sendImpressionLog("ad1", "0.5", 3);
        // Expected as id, imp, value and count joined by commas, with a trailing comma.
        assertEquals("ad1,imp,0.5,3,", ImpressionReporter.last);
    }

    /**
     * Counts how many OnAdLoaded lines for the id reached Unity, so repeated loads show up in the
     * count.
     */
    private static int loaded(int id) {
        return Collections.frequency(GameServer.unityLines(), "AdBridge.OnAdLoaded(" + id + ")");
    }

    /**
     * Loads SafeFirebaseAdListener by name, checks that it is a b.b.a.e.c.b_2, and calls its
     * constructor that takes an int id.
     */
    private static b.b.a.e.c.b_2 sdkListener(int id) {
        Class<? extends b.b.a.e.c.b_2> type = ReflectionHelpers.loadClass(AdsTest.class.getClassLoader(),
                "com.my.jigsaw.puzzle.addictive.adbridge.SafeFirebaseAdListener").asSubclass(b.b.a.e.c.b_2.class);
        return ReflectionHelpers.callConstructor(type, ClassParameter.from(int.class, id));
    }

    /**
     * Backdates the last_ad_load_time pref. commit writes it before returning, so the next loadAd
     * sees it. For example, 29 gives now minus 29000 ms.
     */
    private static void lastLoadSecondsAgo(int seconds) {
        MyApplication.instance.getPlayerPrefs().edit()
                .putLong("last_ad_load_time", System.currentTimeMillis() - seconds * 1000L).commit();
    }

    /**
     * Stores home content in the sdk_home prefs under home_content, which is where showBanner is
     * expected to read its placement.
     */
    private static void homeContent(String json) {
        RuntimeEnvironment.getApplication().getSharedPreferences("sdk_home", Context.MODE_PRIVATE)
                .edit().putString("home_content", json).commit();
    }
}
