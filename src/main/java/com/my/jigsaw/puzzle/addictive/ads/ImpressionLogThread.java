/*
 * Builds one ad-impression log record on a background thread and sends it through AdsLogRequest.
 * The record combines the AdEvent fields with the session source read from AppStats, and the
 * request is executed from this thread once the array is built.
 */
package com.my.jigsaw.puzzle.addictive.ads;

import android.content.Context;
import android.text.TextUtils;

import common.sdk.model.ads.AdEvent;
import common.core.util.device.AppStats;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ImpressionLogThread extends Thread {

    final AdEvent event;
    final Context context;

    ImpressionLogThread(Context context, AdEvent event) {
        this.context = context;
        this.event = event;
    }

    @Override
    public void run() {
        String source = AppStats.get(context).getSessionSource();
        JSONArray log = new JSONArray();
        try {
            JSONObject params = new JSONObject();
            params.put("logType", 1);
            params.put("placement", event.placement);
            params.put("source", source);
            params.put("adType", event.adType);
            // Each record stands for a single impression, so count is fixed at 1.
            params.put("count", 1);
            params.put("callToAction", event.callToAction);
            if (!TextUtils.isEmpty(event.cacheUsage)) {
                params.put("cache_usage", event.cacheUsage);
            }
            // Example: slot type 2, index 5 and sub index 1 give "2-5-1", while a negative sub
            // index leaves "2-5".
            String slotId = event.slotType + "-" + event.slotIndex;
            if (event.slotSubIndex >= 0) {
                slotId += "-" + event.slotSubIndex;
            }
            params.put("slotId", slotId);
            log.put(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AdsLogRequest(context, log).execute();
    }
}
