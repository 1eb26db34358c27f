/*
 * Passes the SKU details list to the activity's addSkuDetails when the response code is 0, and
 * ignores any other code.
 */
package com.my.jigsaw.puzzle.addictive;

import java.util.List;

class SkuDetailsListener implements com.android.billingclient.api.x {
    final UnityPlayerActivity activity;

    SkuDetailsListener(UnityPlayerActivity act) {
        activity = act;
    }

    @Override
    public void a(int responseCode, List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
        if (responseCode == 0) {
            activity.addSkuDetails(skuDetailsList);
        }
    }
}
