/*
 * Logs a one-time payment event to Firebase when a remote config value equals 1, and records in
 * SharedPrefs that it was sent so later calls return early.
 */
package com.my.jigsaw.puzzle.addictive.analytics;

import android.content.Context;

import com.my.jigsaw.puzzle.addictive.util.RemoteConfigManager;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;
import com.my.jigsaw.puzzle.addictive.util.UrlConstants;

public class PaymentEventTracker {
    public static void trackPayment(Context context) {
        if (isFlagSet(context, "prdwl_pay")) {
            return;
        }
        // The config key and the event name are decoded from the same encoded text.
        String configKey = UrlConstants.decode("d2lsbF9wYXk=");
        int enableCode = RemoteConfigManager.getValueByKey(configKey, 0);
        if (enableCode == 1) {
            FirebaseAnalyticsHelper fireInst = FirebaseAnalyticsHelper.getInstance(context);
            String eventName = UrlConstants.decode("d2lsbF9wYXk=");
            fireInst.sendEvent(eventName, "");
            // The flag is set only after sending, so while the config value is not 1 each call
            // checks again.
            setFlag(context, "prdwl_pay");
        }
    }

    private static void setFlag(Context context, String action) {
        SharedPrefs.putBoolean(context, action, true);
    }

    private static boolean isFlagSet(Context context, String action) {
        return SharedPrefs.getBoolean(context, action, false);
    }

}
