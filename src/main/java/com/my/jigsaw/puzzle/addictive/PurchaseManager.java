/*
 * Receives billing updates and routes each purchase by SKU: subscription SKUs go to server
 * verification of type 2 and others to type 1, with each token sent only once. A verified purchase
 * ends in PaymentSuccess to the Unity object PaymentController and in the billing host's
 * onPurchaseSuccess. When sVerifyEnabled is false, subscriptions are delivered at once and other
 * purchases are consumed. The billingReady flag decides whether failures and subscription
 * successes reach Unity. A failure report or any subscription success clears it.
 */
package com.my.jigsaw.puzzle.addictive;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.analytics.AnalyticsHelper;
import com.my.jigsaw.puzzle.addictive.billing.SkuConfig;
import com.my.jigsaw.puzzle.addictive.billing.manager.BillingHost;
import com.my.jigsaw.puzzle.addictive.billing.manager.BillingManager;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PurchaseManager implements BillingManager.Listener {
    /**
     * Tokens sent for type 1 verification, held only in memory for this process.
     */
    private ArrayList<String> verifiedTokens;
    /**
     * Lazily loaded copy of the persisted iap_consumed_tokens set, so type 2 tokens stay
     * de-duplicated across restarts.
     */
    private Set<String> consumedTokens;
    private boolean billingReady;
    /**
     * Maps token to SKU for purchases consumed without verification; onPurchaseFailed reads it.
     */
    HashMap<String, String> pendingPurchases;
    BillingHost billingHost;
    boolean pendingFlag;

    public interface PurchaseListener {
        void onPurchaseVerified(String token, int responseCode);
        void onPurchaseConsumed(String token);
        void onPurchaseVerifyFailed(String token, int responseCode);
    }

    public PurchaseManager(BillingHost billingHost) {
        this.billingHost = billingHost;
    }

    public void resetBillingReady() {
        billingReady = false;
    }

    /**
     * Unity and analytics are told first, through notifySuccess, and then the billing host.
     */
    final void deliverPurchase(String sku) {
        notifySuccess(sku);
        this.billingHost.onPurchaseSuccess(sku);
    }

    public void markBillingReady() {
        billingReady = true;
    }

    @Override
    public void onBillingManagerReady() {
        this.billingHost.notifyBillingManagerReady();
    }

    public void reportPaymentFailure() {
        UnityPlayer.UnitySendMessage("PaymentController", "PaymentFailure", "");
        resetBillingReady();
    }

    @Override
    public void onPurchaseFailed(String token, int responseCode) {
        // Code 0 for a token recorded by verifyPurchase delivers its SKU. Any other code, or an
        // unknown token, is reported as a payment failure.
        if (responseCode == 0 && this.pendingPurchases != null) {
            String sku = this.pendingPurchases.get(token);
            if (sku != null) {
                deliverPurchase(sku);
                return;
            }
        }
        reportPaymentFailure();
    }

    private void verifyConsumedPurchase(String productId, String purchaseToken, String orderId) {
        if (!UnityPlayerActivity.sVerifyEnabled) {
            deliverPurchase(productId);
            return;
        }
        MyApplication app = MyApplication.instance;
        SharedPreferences sp = app.getPlayerPrefs();
        // tokens already sent for verification are skipped
        if (this.consumedTokens == null) {
            // A new HashSet is built because the set returned by getStringSet must not be
            // modified. Once loaded, later calls return early for a token already in it.
            this.consumedTokens = new HashSet<>(sp.getStringSet("iap_consumed_tokens", new HashSet<>()));
        } else if (this.consumedTokens.contains(purchaseToken)) {
            return;
        }

        this.consumedTokens.add(purchaseToken);
        // Persisted before verification starts, so the token is not sent again after a restart.
        sp.edit().putStringSet("iap_consumed_tokens", this.consumedTokens).apply();

        AnalyticsHelper.sendRealTimeEvents(
                "verification", "check", productId + "@" + purchaseToken + "@" + orderId);

        UnityPlayerActivity.sPlayerActivity.verifyIap(2, productId, purchaseToken,
                new VerifyCallback(this, productId, orderId));
    }

    @Override
    public void onPurchasesUpdated(List<com.android.billingclient.api.s> purchases) {
        // A null or empty update reports a failure only while billingReady is set.
        if (purchases == null || purchases.size() == 0) {
            if (billingReady) {
                reportPaymentFailure();
            }
            return;
        }
        String products = "";
        for (com.android.billingclient.api.s p : purchases) {
            String pid = p.e();
            String token = p.c();
            // Example: SKUs a and b give products "a,b,", sent as one analytics event.
            products += pid + ",";
            if (SkuConfig.getSubscriptionSkus().contains(pid)) {
                verifyConsumedPurchase(pid, token, p.a());
            } else {
                verifyPurchase(pid, token, p.a());
            }
        }
        if (!TextUtils.isEmpty(products)) {
            AnalyticsHelper.sendRealTimeEvents("pay", "onPurchasesUpdated", products);
        }
    }

    private void notifySuccess(String sku) {
        boolean managed = SkuConfig.getSubscriptionSkus().contains(sku);
        // Example: a subscription SKU with billingReady false sends nothing to Unity yet still
        // clears the flag. A non-subscription SKU always sends PaymentSuccess and leaves the flag
        // as it is.
        if (billingReady || !managed) {
            AnalyticsHelper.sendRealTimeEvents("pay", sku, "consume");
            UnityPlayer.UnitySendMessage("PaymentController", "PaymentSuccess", sku);
        }
        if (managed) {
            resetBillingReady();
        }
    }

    public void verifyPurchase(String productId, String purchaseToken, String orderId) {
        if (pendingPurchases == null) {
            pendingPurchases = new HashMap<>();
        }
        if (!UnityPlayerActivity.sVerifyEnabled) {
            // With verification off, the token is remembered and consumed, and delivery waits for
            // onPurchaseFailed with code 0.
            pendingPurchases.put(purchaseToken, productId);
            this.billingHost.getBillingManager().consume(purchaseToken);
            return;
        }

        // A duplicate token stops here, so a purchase repeated across several updates is verified
        // once.
        if (verifiedTokens == null) {
            verifiedTokens = new ArrayList<>();
        } else if (verifiedTokens.contains(purchaseToken)) {
            return;
        }

        verifiedTokens.add(purchaseToken);

        AnalyticsHelper.sendRealTimeEvents(
                "verification", "check", productId + "@" + purchaseToken + "@" + orderId);

        UnityPlayerActivity.sPlayerActivity.verifyIap(1, productId, purchaseToken,
                new BillingVerifyCallback(this, productId, orderId));
    }
}
