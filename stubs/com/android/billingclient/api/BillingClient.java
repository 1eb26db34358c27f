// Stand-in for Google Play Billing's client. It answers unpaid: no products, prices or purchases,
// and a purchase flow ends cancelled (1), unless a test has set them with setSkuDetails/setPurchase.
// Connecting succeeds (0). Bought items stay owned until consumed. Asynchronous answers are posted
// to the main looper, as Play does; queryPurchases answers at once, as Play's does.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static List<SkuDetails> sSkuDetails = new ArrayList<>();
    private static s sNextPurchase;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<s> purchases);
    }

    public interface StateListener {
        void onBillingSetupFinished(int responseCode);
    }

    public interface ConsumeListener {
        void onConsumeResponse(int responseCode, String purchaseToken);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    // owned purchase -> its type ("inapp" or "subs")
    private final Map<s, String> owned = new LinkedHashMap<>();

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the products and prices that SKU queries answer. */
    public static void setSkuDetails(List<SkuDetails> list) {
        sSkuDetails = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Test hook: the purchase that the next purchase flow ends with (null: cancelled). */
    public static void setPurchase(s purchase) {
        sNextPurchase = purchase;
    }

    public void startConnection(StateListener stateListener) {
        handler.post(() -> stateListener.onBillingSetupFinished(0));
    }

    public void endConnection() {
        handler.removeCallbacksAndMessages(null);
    }

    public List<s> queryPurchases(String type) {
        List<s> result = new ArrayList<>();
        for (Map.Entry<s, String> e : owned.entrySet()) {
            if (e.getValue().equals(type)) {
                result.add(e.getKey());
            }
        }
        return result;
    }

    public void querySkuDetailsAsync(String type, List<String> skus, x detailsListener) {
        List<SkuDetails> result = new ArrayList<>();
        for (SkuDetails d : sSkuDetails) {
            if (skus.contains(d.b())) {
                result.add(d);
            }
        }
        handler.post(() -> detailsListener.a(0, result));
    }

    public void launchBillingFlow(String sku, String type) {
        s purchase = sNextPurchase;
        sNextPurchase = null;
        handler.post(() -> {
            if (purchase == null) {
                listener.onPurchasesUpdated(1, null);
            } else {
                owned.put(purchase, type);
                listener.onPurchasesUpdated(0, Collections.singletonList(purchase));
            }
        });
    }

    public void consumeAsync(String purchaseToken, ConsumeListener consumeListener) {
        handler.post(() -> {
            for (s p : owned.keySet()) {
                if (p.c().equals(purchaseToken)) {
                    owned.remove(p);
                    consumeListener.onConsumeResponse(0, purchaseToken);
                    return;
                }
            }
            // 8: item not owned
            consumeListener.onConsumeResponse(8, purchaseToken);
        });
    }
}
