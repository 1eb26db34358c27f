// Stand-in for Google Play Billing's product details: a SKU and its price text.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    /** The price text, e.g. "$0.99". */
    public String a() {
        return price;
    }

    /** The SKU. */
    public String b() {
        return sku;
    }
}
