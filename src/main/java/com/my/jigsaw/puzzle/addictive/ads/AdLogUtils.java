/*
 * Turns ad impression details into report calls: onImpression packs an AdEvent and hands it to
 * sendLog, which posts it from a new background thread, while sendImpressionLog writes a debug
 * line and passes the values straight to ImpressionReporter.
 */
package com.my.jigsaw.puzzle.addictive.ads;

import android.content.Context;
import android.util.Log;

import com.my.jigsaw.puzzle.addictive.MyApplication;

import common.sdk.ads.report.ImpressionReporter;
import common.sdk.model.ads.AdEvent;

public class AdLogUtils {


    /**
     * The ad type becomes the event's slot type and the show count its slot index, and the
     * application-wide context is used.
     */
    public static void onImpression(String placement, int adType, int showCount) {
        AdEvent event = new AdEvent();
        event.placement = placement;
        event.slotType = adType;
        event.slotIndex = showCount;
        AdLogUtils.sendLog(MyApplication.instance, event);
    }



    public static void sendImpressionLog(String adId, String ecpm, int adPlacement) {

        // Example: adId "a1", ecpm "0.5" and placement 3 give the debug line "a1,0.5,3".
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(adId).append(",");
        logBuilder.append(ecpm).append(",");
        logBuilder.append(adPlacement);

        Log.d("imp", logBuilder.toString());
        ImpressionReporter.report(MyApplication.instance, adId, "imp", ecpm, adPlacement, "");
    }


    public static void sendLog(Context context, AdEvent event) {
        new ImpressionLogThread(context, event).start();
    }

}
