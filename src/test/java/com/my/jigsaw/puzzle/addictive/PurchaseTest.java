/*
 * Checks in-app purchases from the Unity calls, through the billing client and the server's
 * pay/verify check, to the result lines the app sends to Unity. The static
 * BillingClient.setPurchase and setSkuDetails decide what Play returns, and clearBilling resets
 * both around each test. buy() sets the purchase, runs the Unity call and waits for a new
 * PaymentController.Payment line. Verify replies are set per test with GameServer.reply or
 * replyStatus, and a path without a reply gets 404. Results are read from the Unity lines, the
 * verify request bodies and iap_pack_count in player prefs.
 */
package com.my.jigsaw.puzzle.addictive;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.s;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PurchaseTest extends AppTestBase {
    private static final String VERIFY = "pay/verify";
    private static final String SMALL = "jigsaw.coins.small";
    private static final String NO_ADS = "jigsaw.noads";
    /**
     * The subscription product is bought through startSubscription rather than buyCredits.
     */
    private static final String VIP = "jigsaw.vip.weekly";

    @Before
    @After
    public void clearBilling() {
        BillingClient.setPurchase(null);
        BillingClient.setSkuDetails(null);
    }

    /**
     * Full setup, unlike the create-only build in the second test.
     */
    private static UnityPlayerActivity launch() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /**
     * Keeps only payment results, in the order they were sent to Unity.
     */
    private static List<String> payments() {
        List<String> lines = new ArrayList<>();
        for (String line : GameServer.unityLines()) {
            if (line.startsWith("PaymentController.Payment")) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Unity starts a purchase that Play ends with this one; the answers Unity got. */
    private static String buy(s purchase, Runnable unity) throws Exception {
        // Payment lines pile up over the run, so this call's answers are the ones past this
        // baseline.
        int before = payments().size();
        BillingClient.setPurchase(purchase);
        unity.run();
        GameServer.waitFor(() -> payments().size() > before);
        // For example, one success gives "[PaymentController.PaymentSuccess(jigsaw.noads)]".
        return payments().subList(before, payments().size()).toString();
    }

    private static void assertFailed(String answers) {
        // A failure must report PaymentFailure and no success line; the answers double as the
        // assertion message.
        assertTrue(answers, answers.contains("PaymentFailure") && !answers.contains("Success"));
    }

    private static int packs() {
        return MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0);
    }

    @Test
    public void unityBuysNoAdsVerifiedByTheServerAndReadsItsPrice() throws Exception {
        // The price is offered before launch, so start-up can load it and getSkuPrice finds
        // "$2.99".
        BillingClient.setSkuDetails(Collections.singletonList(new SkuDetails(NO_ADS, "$2.99")));
        launch();
        assertEquals("$2.99", UnityPlayerActivity.getSkuPrice(NO_ADS));
        assertFalse(UnityPlayerActivity.getRemoveAdsUnlocked());
        // A consumptionState of 0 passes verification; the third test shows that 1 fails.
        GameServer.reply(VERIFY, "{\"data\":{\"consumptionState\":0}}");
        int requests = GameServer.received(VERIFY).size();

        String answers = buy(new s(NO_ADS, "tok-noads", "GPA.1"), () -> UnityPlayerActivity.buyCredits(NO_ADS));

        assertEquals("[PaymentController.PaymentSuccess(jigsaw.noads)]", answers);
        assertEquals(requests + 1, GameServer.received(VERIFY).size());
        String body = GameServer.received(VERIFY).get(requests).getBody().readUtf8();
        // A one-time product sends productType "1" with its id and token; subscriptions send "2".
        assertTrue(body, body.contains(
                "{\"productType\":\"1\",\"productId\":\"jigsaw.noads\",\"productToken\":\"tok-noads\"}"));
        assertEquals(1, packs());
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
        // A new launch still reports ads removed, so the unlock outlives the activity instance.
        launch();
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
    }

    @Test
    public void unverifiedPurchasesAreConsumedWithoutTheServerEarlyAndCancelledOnesFail() throws Exception {
        // Only create() runs here, and a purchase that Play returns still ends in failure.
        Robolectric.buildActivity(UnityPlayerActivity.class).create();
        assertFailed(buy(new s(SMALL, "tok-e", "GPA.0"), () -> UnityPlayerActivity.buyCredits(SMALL, "0")));

        launch();
        // Play returning no purchase, as on a cancel, fails.
        assertFailed(buy(null, () -> UnityPlayerActivity.buyCredits(SMALL, "0")));
        int requests = GameServer.received(VERIFY).size();
        // With "0" as the second argument, the purchase succeeds with no pay/verify request, even
        // for an order id without the GPA. prefix.
        String answers = buy(new s("jigsaw.coins.large", "tok-u", "X.1"),
                () -> UnityPlayerActivity.buyCredits("jigsaw.coins.large", "0"));
        assertEquals("[PaymentController.PaymentSuccess(jigsaw.coins.large)]", answers);
        assertEquals(requests, GameServer.received(VERIFY).size());
        assertEquals(5, packs());
    }

    @Test
    public void withoutAnAnswerTheOrderIdDecidesAndCheatingFails() throws Exception {
        launch();
        // Dropping every AsyncTask keeps the verify request from running, so no server answer ever
        // arrives.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        int before = payments().size();
        BillingClient.setPurchase(new s(SMALL, "tok-1", "GPA.1"));
        UnityPlayerActivity.buyCredits(SMALL, "1");
        // Nothing is answered at 4999 ms; the next millisecond triggers the fallback, which
        // succeeds here with the GPA. order id.
        ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS);
        assertEquals(before, payments().size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("[PaymentController.PaymentSuccess(" + SMALL + ")]", payments().subList(before, payments().size()).toString());
        // Restores normal AsyncTask execution for the cases below.
        ShadowPausedAsyncTask.overrideExecutor(null);

        // A 404 from verify fails for order id X.2, while an empty order id still succeeds.
        GameServer.replyStatus(VERIFY, 404);
        assertFailed(buy(new s(SMALL, "tok-2", "X.2"), () -> UnityPlayerActivity.buyCredits(SMALL, "1")));
        assertEquals("[PaymentController.PaymentSuccess(" + SMALL + ")]",
                buy(new s(SMALL, "tok-3", ""), () -> UnityPlayerActivity.buyCredits(SMALL, "1")));

        // consumptionState 1 fails even with a GPA. order id, and so does a 404 for GPA.5.
        GameServer.reply(VERIFY, "{\"data\":{\"consumptionState\":1}}");
        assertFailed(buy(new s(SMALL, "tok-4", "GPA.4"), () -> UnityPlayerActivity.buyCredits(SMALL, "1")));
        GameServer.replyStatus(VERIFY, 404);
        assertFailed(buy(new s(SMALL, "tok-5", "GPA.5"), () -> UnityPlayerActivity.buyCredits(SMALL, "1")));
        // Two purchases in this test succeeded, the timed-out GPA.1 and the empty order id, and
        // the count reads 2.
        assertEquals(2, packs());
    }

    @Test
    public void subscriptionsVerifyOnThePaymentState() throws Exception {
        launch();
        // paymentState 3 fails and leaves no subscription; the second round shows that 1 succeeds.
        GameServer.reply(VERIFY, "{\"data\":{\"paymentState\":3}}");
        assertFailed(buy(new s(VIP, "tok-s1", "GPA.1"), () -> UnityPlayerActivity.startSubscription(VIP, "1")));
        assertFalse(UnityPlayerActivity.isSubscriptionAvailable());

        GameServer.reply(VERIFY, "{\"data\":{\"paymentState\":1}}");
        int requests = GameServer.received(VERIFY).size();
        assertEquals("[PaymentController.PaymentSuccess(" + VIP + ")]",
                buy(new s(VIP, "tok-s2", "GPA.2"), () -> UnityPlayerActivity.startSubscription(VIP, "1")));
        // Subscription verification sends productType "2".
        assertTrue(GameServer.received(VERIFY).get(requests).getBody().readUtf8().contains("\"productType\":\"2\""));
        assertTrue(UnityPlayerActivity.isSubscriptionAvailable());
    }
}
