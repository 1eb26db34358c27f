/*
 * Handles the result of verifying one purchase, identified by its sku and order id, and asks for
 * the purchase token to be consumed in every case. A verified purchase is recorded in the
 * verifier's pending purchases and clears the shared pendingFlag. A failed one reports a payment
 * failure and sets the flag. When onPurchaseConsumed is reached without a verdict, the flag and
 * the order id choose between those two outcomes. Every outcome sends a "verification" analytics
 * event with the sku, token and order id joined by "@".
 */
package com.my.jigsaw.puzzle.addictive;

import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.analytics.AnalyticsHelper;

class BillingVerifyCallback implements PurchaseManager.PurchaseListener {
  /**
   * The shared PurchaseManager; its pendingFlag carries the last verdict, so one failed
   * verification also affects later timeouts handled through the same manager.
   */
  final PurchaseManager verifier;
  final String sku;
  final String orderId;

  BillingVerifyCallback(PurchaseManager verifier, String sku, String orderId) {
    this.verifier = verifier;
    this.sku = sku;
    this.orderId = orderId;
  }

  @Override
  public void onPurchaseVerified(String purchaseToken, int responseCode) {
    // Only the success paths record the token-to-sku entry; the failure paths consume without
    // recording it.
    verifier.pendingPurchases.put(purchaseToken, sku);
    verifier.billingHost.getBillingManager().consume(purchaseToken);
    AnalyticsHelper.sendRealTimeEvents("verification", "valid", sku + "@" + purchaseToken + "@" + orderId+ "@" + responseCode);
    verifier.pendingFlag = false;
  }

  @Override
  public void onPurchaseVerifyFailed(String purchaseToken, int responseCode) {
    verifier.billingHost.getBillingManager().consume(purchaseToken);
    verifier.reportPaymentFailure();
    AnalyticsHelper.sendRealTimeEvents("verification", "cheating", sku + "@" + purchaseToken + "@" + orderId+ "@" + responseCode);
    // Set after a failure, so a following timeout through this manager ends in the failure branch.
    verifier.pendingFlag = true;
  }

  @Override
  public void onPurchaseConsumed(String purchaseToken) {
    // On timeout the purchase is accepted only if no cheating was flagged and the order id is empty or starts with "GPA"
    if (verifier.pendingFlag || (orderId != null && !TextUtils.isEmpty(orderId)
        && !orderId.startsWith("GPA"))) {
      // Example: with the flag clear, orderId "AB12" lands here because it is non-empty and lacks
      // the prefix, while null, "" or "GPA.1" go to the else branch.
      verifier.billingHost.getBillingManager().consume(purchaseToken);
      verifier.reportPaymentFailure();
      AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", sku + "@" + purchaseToken + "@" + orderId);
    } else {
      verifier.pendingPurchases.put(purchaseToken, sku);
      verifier.billingHost.getBillingManager().consume(purchaseToken);
      AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", sku + "@" + purchaseToken + "@" + orderId);
    }
  }
}
