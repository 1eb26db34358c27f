/*
 * Verifies a purchase token with the server through PaymentVerifyService, then maps the answer to
 * one PurchaseListener callback. For queryType 1 it reads consumptionState from the response's
 * data object; for queryType 2 it reads paymentState.
 */
package com.my.jigsaw.puzzle.addictive;

import com.my.jigsaw.puzzle.addictive.service.PaymentVerifyService;

import sdk.base.util.task.BackgroundTask;

class InAppVerifyTask extends BackgroundTask<Void, Void, org.json.JSONObject> {
    final UnityPlayerActivity activity;
    final int queryType;
    final String productId;
    final String purchaseToken;
    final PurchaseManager.PurchaseListener listener;

    InAppVerifyTask(UnityPlayerActivity act, int type, String pid, String token,
                    PurchaseManager.PurchaseListener l) {
        activity = act;
        queryType = type;
        productId = pid;
        purchaseToken = token;
        listener = l;
    }

    @Override
    protected org.json.JSONObject runInBackground(Void... voids) {
        return new PaymentVerifyService(activity).execute(String.valueOf(queryType), productId, purchaseToken);
    }

    @Override
    protected void onComplete(org.json.JSONObject jsonObject) {
        super.onComplete(jsonObject);
        // -1 marks a value that was not read: the response was null, the field was missing, or
        // this type does not ask for it.
        int consumed = -1;
        int payState = -1;
        if (jsonObject != null) {
            try {
                org.json.JSONObject serverData = jsonObject.getJSONObject("data");
                if (serverData != null) {
                    if (queryType == 1) {
                        consumed = serverData.getInt("consumptionState");
                    } else if (queryType == 2) {
                        payState = serverData.getInt("paymentState");
                    }
                }
            } catch (org.json.JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

        // Cancels any queued message with what 1 on mVerifyHandler before the listener hears the
        // result.
        activity.mVerifyHandler.removeMessages(1);

        if (listener != null) {
            if (queryType == 1) {
                // Type 1 example: consumptionState 0 calls onPurchaseVerified(token, 0). A value
                // never read stays -1 and calls onPurchaseConsumed. A value of 1 calls
                // onPurchaseVerifyFailed(token, 1).
                if (consumed == 0) {
                    listener.onPurchaseVerified(purchaseToken, consumed);
                } else if (consumed == -1) {
                    listener.onPurchaseConsumed(purchaseToken);
                } else {
                    listener.onPurchaseVerifyFailed(purchaseToken, consumed);
                }
            } else if (queryType == 2) {
                // Type 2: paymentState 1 or 2 counts as verified and 0 as consumed. The code
                // passed on is consumed, which stays -1 for this type.
                if (payState == 2 || payState == 1) {
                    listener.onPurchaseVerified(purchaseToken, consumed);
                } else if (payState == 0) {
                    listener.onPurchaseConsumed(purchaseToken);
                } else {
                    listener.onPurchaseVerifyFailed(purchaseToken, consumed);
                }
            }
            // Cleared only when a listener was given. A queryType other than 1 or 2 calls no
            // method but still clears it.
            activity.mVerifyListener = null;
        }
    }
}
