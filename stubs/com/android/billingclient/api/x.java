// Stand-in for Google Play Billing's SKU details listener (obfuscated name kept).
package com.android.billingclient.api;

import java.util.List;

public interface x {
    void a(int responseCode, List<SkuDetails> skuDetailsList);
}
