// Stand-in for Google Play Billing's purchase: SKU, purchase token, order id.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;
    private final String token;
    private final String orderId;

    public Purchase(String sku, String token, String orderId) {
        this.sku = sku;
        this.token = token;
        this.orderId = orderId;
    }

    /** The order id. */
    public String getOrderId() {
        return orderId;
    }

    /** The purchase token. */
    public String getPurchaseToken() {
        return token;
    }

    /** The SKU. */
    public String getSku() {
        return sku;
    }
}
