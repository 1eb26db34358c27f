package com.my.jigsaw.puzzle.addictive.billing.manager;

/**
 * The screen that owns the billing manager: hands it out, hears when it is ready and when a
 * purchase has been delivered.
 */
public interface BillingHost {
    /**
     * Each method is a call from billing into the owning screen.
     */
    BillingManager getBillingManager();

    void notifyBillingManagerReady();

    void onPurchaseSuccess(String sku);
}
