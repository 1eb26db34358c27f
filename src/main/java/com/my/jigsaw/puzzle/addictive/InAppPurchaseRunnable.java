/*
 * Starts a purchase of the given product as an "inapp" item through the shared activity.
 */
package com.my.jigsaw.puzzle.addictive;

final class InAppPurchaseRunnable implements Runnable {
  final String productId;

  InAppPurchaseRunnable(String productId) {
    this.productId = productId;
  }

  @Override public void run() {
    UnityPlayerActivity.sPlayerActivity.purchase(productId, "inapp");
  }
}
