/*
 * For a message with what 1, hands the token in message.obj to the activity's current
 * mVerifyListener as consumed; other messages are ignored. It returns false, so the handler's own
 * handleMessage still runs.
 */
package com.my.jigsaw.puzzle.addictive;

import android.os.Handler;
import android.os.Message;

class VerifyMessageHandler implements Handler.Callback {
    final UnityPlayerActivity activity;
    VerifyMessageHandler(UnityPlayerActivity act) {
        activity = act;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1
                && activity.mVerifyListener != null) {
            activity.mVerifyListener.onPurchaseConsumed((String) message.obj);
        }
        return false;
    }
}
