// Stand-in for Facebook Audience Network's start-up: initialize() marks it started and tells the
// listener at once.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean sInitialized;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final String message;

        InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Marks the network started and calls the listener at once, on the calling thread, unlike
         * Audience Network, which initializes in the background and answers later.
         */
        public void initialize() {
            sInitialized = true;
            listener.onInitialized(new InitResult("Audience Network stand-in initialized"));
        }
    }

    public static boolean isInitialized(Context context) {
        return sInitialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }
}
