package com.my.jigsaw.puzzle.addictive.billing.manager;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.s;
import com.android.billingclient.api.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the Play billing client for the game: connects on creation, queries owned purchases and
 * product details, runs purchase flows and consumes, and passes each answer to its Listener.
 */
public class BillingManager implements BillingClient.PurchasesUpdatedListener,
        BillingClient.StateListener, BillingClient.ConsumeListener {
    public static final int NOT_CONNECTED = -1;

    public interface Listener {
        void onBillingManagerReady();

        /** A consume finished; responseCode 0 means the purchase was consumed. */
        void onPurchaseFailed(String token, int responseCode);

        /** The purchases bought or owned; null or empty when a flow ended without one. */
        void onPurchasesUpdated(List<s> purchases);
    }

    private final Listener listener;
    private final BillingClient client;
    private int connectionState = NOT_CONNECTED;

    /**
     * The connection starts at once; the listener hears readiness only when setup answers 0.
     */
    public BillingManager(Activity activity, Listener listener) {
        this.listener = listener;
        client = new BillingClient(activity, this);
        client.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        // Failure codes are stored too, so getConnectionState reports them.
        connectionState = responseCode;
        if (responseCode == 0) {
            listener.onBillingManagerReady();
        }
    }

    /** The last connection answer: 0 when connected, NOT_CONNECTED before any answer. */
    public int getConnectionState() {
        return connectionState;
    }

    public void queryPurchases() {
        // Owned in-app products first, then subscriptions, handed to the listener as one list.
        List<s> purchases = new ArrayList<>(client.queryPurchases("inapp"));
        purchases.addAll(client.queryPurchases("subs"));
        listener.onPurchasesUpdated(purchases);
    }

    public void initiatePurchaseFlow(String sku, String type) {
        client.launchBillingFlow(sku, type);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<s> purchases) {
        // Any nonzero answer, cancel or error, reaches the listener as null.
        listener.onPurchasesUpdated(responseCode == 0 ? purchases : null);
    }

    public void querySkuDetailsAsync(String type, List<String> skus, x detailsListener) {
        client.querySkuDetailsAsync(type, skus, detailsListener);
    }

    public void consume(String token) {
        client.consumeAsync(token, this);
    }

    @Override
    public void onConsumeResponse(int responseCode, String token) {
        // Every consume answer comes through here, success (0) included, so the listener must
        // check the code.
        listener.onPurchaseFailed(token, responseCode);
    }

    public void destroy() {
        client.endConnection();
        // Reset so getConnectionState no longer reports a connection.
        connectionState = NOT_CONNECTED;
    }
}
