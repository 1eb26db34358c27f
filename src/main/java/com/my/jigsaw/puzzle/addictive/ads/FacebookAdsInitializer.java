/*
 * Starts the Audience Network SDK once per process and logs the message it reports when
 * initialization finishes.
 */
package com.my.jigsaw.puzzle.addictive.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class FacebookAdsInitializer implements AudienceNetworkAds.InitListener {

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d("FBAudienceNetwork", initResult.getMessage());
    }

    public static void initialize(Context context) {
        // Returning early when the SDK is already initialized makes repeated calls do nothing.
        if (AudienceNetworkAds.isInitialized(context)) {
            return;
        }
        AudienceNetworkAds.buildInitSettings(context).withInitListener(new FacebookAdsInitializer()).initialize();
    }
}
