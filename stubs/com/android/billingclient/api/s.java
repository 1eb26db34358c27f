// Stand-in for Google Play Billing's purchase (obfuscated name kept): SKU, purchase token, order id.
package com.android.billingclient.api;

public class s {
    private final String sku;
    private final String token;
    private final String orderId;

    public s(String sku, String token, String orderId) {
        this.sku = sku;
        this.token = token;
        this.orderId = orderId;
    }

    /** The order id. */
    public String a() {
        return orderId;
    }

    /** The purchase token. */
    public String c() {
        return token;
    }

    /** The SKU. */
    public String e() {
        return sku;
    }
}
