/*
 * Applies one purchase's verification result without consuming the token. Success delivers the sku
 * and clears the verifier's shared pendingFlag, and failure reports a payment failure and sets the
 * flag. On a timeout, reported through onPurchaseConsumed, the flag and the order id decide
 * whether to deliver. Every outcome sends a "verification" analytics event with its fields joined
 * by "@".
 */
package com.my.jigsaw.puzzle.addictive;

import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.analytics.AnalyticsHelper;

class VerifyCallback implements PurchaseManager.PurchaseListener {
  final PurchaseManager verifier;
  final String sku;
  final String orderId;

  VerifyCallback(PurchaseManager verifier, String sku, String orderId) {
    this.verifier = verifier;
    this.sku = sku;
    this.orderId = orderId;
  }

  @Override
  public void onPurchaseVerified(String purchaseToken, int responseCode) {
    verifier.deliverPurchase(sku);
    AnalyticsHelper.sendRealTimeEvents("verification", "valid", sku + "@" + purchaseToken + "@" + orderId+ "@" + responseCode);
    verifier.pendingFlag = false;
  }

  @Override
  public void onPurchaseVerifyFailed(String purchaseToken, int responseCode) {
    verifier.reportPaymentFailure();
    // Set so that a following timeout through the same manager takes the failure branch.
    verifier.pendingFlag = true;
    AnalyticsHelper.sendRealTimeEvents("verification", "cheating", sku + "@" + purchaseToken + "@" + orderId+ "@" + responseCode);
  }

  @Override
  public void onPurchaseConsumed(String purchaseToken) {
    // On timeout the purchase is accepted only if no cheating was flagged and the order id is empty or starts with "GPA"
    if (verifier.pendingFlag || (orderId != null && !TextUtils.isEmpty(orderId)
        && !orderId.startsWith("GPA"))) {
      // Example: with the flag clear, orderId "X9" fails here because it is non-empty and lacks
      // the prefix, while an empty order id is delivered.
      verifier.reportPaymentFailure();
      AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", sku + "@" + purchaseToken + "@" + orderId);
    } else {
      verifier.deliverPurchase(sku);
      AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", sku + "@" + purchaseToken + "@" + orderId);
    }
  }
}
