package com.my.jigsaw.puzzle.addictive.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook统计方法
 */
public class FacebookEventHelper {

    /**
     * Facebook事件发送
     */
    public static void logEvent(AppEventsLogger m_appEventsLogger,
                                String event) {
        if (m_appEventsLogger == null || event == null) {
            return;
        }
        m_appEventsLogger.logEvent(event);
    }

    private static double parseAmount(String value){
        double valueToSum = 0.0;
        try {
            valueToSum = Double.valueOf(value);
        } catch (Exception e) {

        }
        return valueToSum;
    }

    /**
     * Facebook带金额的事件发送
     */
    public static void logValueEvent(AppEventsLogger m_appEventsLogger,
                                     String event, String value, String paramString) {
        if (m_appEventsLogger == null || event == null) {
            return;
        }
        Bundle bundle = jsonToBundle(paramString);
        m_appEventsLogger.logEvent(event, parseAmount(value),
                bundle);
    }

    /**
     * Facebook支付统计方法
     */
    public static void logPurchase(AppEventsLogger m_appEventsLogger,
                                   String amount, String paramString) {
        if (m_appEventsLogger == null) {
            return;
        }
        Bundle bundle = jsonToBundle(paramString);
        m_appEventsLogger.logPurchase(BigDecimal.valueOf(parseAmount(amount)),
                        Currency.getInstance("USD"), bundle);
    }

    private static Bundle jsonToBundle(final String jsonStr) {

        Bundle bundle = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                final Iterator<?> iter = json.keys();
                bundle = new Bundle();
                while (iter.hasNext()) {
                    final String key = (String) iter.next();
                    final String value = json.get(key).toString();
                    bundle.putString(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                bundle = null;
            } catch (Exception e) {
                bundle = null;
            }
        }
        return bundle;
    }

}
