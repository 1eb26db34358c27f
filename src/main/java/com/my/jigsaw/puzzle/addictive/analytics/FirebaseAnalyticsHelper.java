/*
 * Forwards app events to Firebase Analytics through static helpers. The Firebase instance sits in
 * a static field that only the constructor sets, so each static send call does nothing until
 * getInstance has been called once. String payloads are converted from a JSON object into a Bundle
 * before logging.
 */
package com.my.jigsaw.puzzle.addictive.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class FirebaseAnalyticsHelper {
    private static FirebaseAnalyticsHelper sInstance;
    private Context mContext;
    private static FirebaseAnalytics mFirebaseAnalytics;

    private FirebaseAnalyticsHelper(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The first call fixes the instance, and later contexts are ignored.
     */
    public static FirebaseAnalyticsHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsHelper(context);
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    public static void sendPurchaseSuccessEvent(String price) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // The price is passed as a string, with the currency fixed to USD.
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            bundle.putString(FirebaseAnalytics.Param.PRICE, price);
            mFirebaseAnalytics.logEvent("purchase_verification", bundle);
        }
    }

    public static void sendPurchaseFailureEvent() {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("purchase_cancel", null);
        }
    }

    public static void sendEvent(String event, Bundle bundle) {

        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(event, bundle);
        }
    }

    public static void sendEvent(String event, String data) {
        if (mFirebaseAnalytics != null) {
            // An empty event name is dropped, and an empty or unparsable data string logs the
            // event with a null bundle.
            if (!TextUtils.isEmpty(event)) {
                mFirebaseAnalytics.logEvent(event, formatBunble(data));
            }
        }
    }


    /**
     * Each value is stored as its string form, so {"level":3,"won":true} gives "level"="3" and
     * "won"="true"; any parse error returns null rather than a partial bundle.
     */
    private static Bundle formatBunble(String data) {
        if (TextUtils.isEmpty(data)) return null;
        Bundle result = null;
        try {
            JSONObject args = new JSONObject(data);
            Iterator<String> itor = args.keys();
            result = new Bundle();
            while (itor.hasNext()) {
                String key = itor.next();
                Object value = args.get(key);
                result.putString(key, value.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    public static void sendAdClickEvent(int adType) {
        if (mFirebaseAnalytics != null) {
            String eventStr = "";
            // Only ad type 3 maps to an event name; other types log nothing.
            if (adType == 3) {
                eventStr = "shop_ad_click";
            }
            if (!TextUtils.isEmpty(eventStr)) {
                mFirebaseAnalytics.logEvent(eventStr, null);
            }
        }
    }


    public static void sendEvent(String event, Bundle bundle,String key,String value) {

        if (mFirebaseAnalytics != null) {
            // The user property is set first so that the event logged next carries it.
            mFirebaseAnalytics.setUserProperty(key,value);
            mFirebaseAnalytics.logEvent(event, bundle);
        }
    }


}
