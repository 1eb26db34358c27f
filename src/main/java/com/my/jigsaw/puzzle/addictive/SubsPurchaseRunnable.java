/*
 * Starts a purchase of the given product as a "subs" item through the shared activity.
 */
package com.my.jigsaw.puzzle.addictive;

final class SubsPurchaseRunnable implements Runnable {
  final String productId;

  SubsPurchaseRunnable(String productId) {
    this.productId = productId;
  }

  @Override public void run() {
    UnityPlayerActivity.sPlayerActivity.purchase(productId, "subs");
  }
}
