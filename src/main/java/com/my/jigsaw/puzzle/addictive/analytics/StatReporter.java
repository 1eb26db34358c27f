/*
 * Sends login, activation and install-referrer stats to the stats server, each as a POST on a new
 * PostStatThread. Each request carries an extra encoded "agf" field built by attachDeviceInfo.
 * Referrer sends pass a ReferrerSaveListener so that a failed send keeps the referrer for a later
 * retry.
 */
package com.my.jigsaw.puzzle.addictive.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import android.util.Pair;

import com.my.jigsaw.puzzle.addictive.util.Utility;

import common.core.util.codec.StringCodec;
import common.core.util.codec.TextCipher;
import lite.kit.http.request.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatReporter {

    /**
     * The three paths are decoded from fixed encoded strings when the class loads.
     */
    public static final String SECONDARY_STAT_PATH = StringCodec.decode("c3RhdC9sb2dpbg==", "utf8");
    public static final String PRIMARY_STAT_PATH = StringCodec.decode("c3RhdC9hY3RpdmU=", "utf8");
    public static final String REFERRER_PATH = StringCodec.decode("c3RhdC9yZWZlcg==", "utf8");

    public static void sendSecondaryStat(Context context) {
        StatReporter.postStat(context, SECONDARY_STAT_PATH, null, null);
    }

    public static void sendPrimaryStat(Context context) {
        StatReporter.postStat(context, PRIMARY_STAT_PATH, null, null);
    }

    /**
     * Collects four values: whether Google Play and Facebook are present, as 1 or 0, a fixed
     * version string, and the current time in whole seconds.
     */
    static void attachDeviceInfo(Context context, RequestBuilder builder) {
        List<Pair<String, Object>> params = new ArrayList<>();
        Pair<String, Object> gp = new Pair<>("gp", Utility.isGooglePlayExist(context) ? 1 : 0);
        Pair<String, Object> fb = new Pair<>("fb", Utility.isFacebookExist(context) ? 1 : 0);
        Pair<String, Object> version = new Pair<>("v", "1.0.4");
        Pair<String, Object> timestamp = new Pair<>("t", System.currentTimeMillis() / 1000);
        params.add(gp);
        params.add(fb);
        params.add(version);
        params.add(timestamp);

        // Shuffling changes the order in which the keys are added to the JSON object on each call.
        Collections.shuffle(params);

        JSONObject paramObj = new JSONObject();
        for (Pair<String, Object> param : params) {
            try {
                paramObj.put(param.first, param.second);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The JSON text is shifted by 7 with TextCipher, then its bytes are encoded with
        // StringCodec into the "agf" form field.
        String encoded = StringCodec.encode(TextCipher.shift(paramObj.toString(), 7).getBytes());
        builder.addParam("agf", encoded);
    }

    public static void sendReferrer(Context context, String referrer) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An empty argument falls back to the referrer saved by an earlier failed send; if both
        // are empty, nothing is sent.
        String newRef = TextUtils.isEmpty(referrer) ? preferences.getString("INSTALL_REFERRER", null) : referrer;
        boolean hasReferrer = !TextUtils.isEmpty(newRef);

        if (hasReferrer) {
            Map<String, String> params = new HashMap<>();
            params.put("refer", newRef);
            ReferrerCallback callback = new ReferrerSaveListener(preferences, newRef);

            postStat(context, REFERRER_PATH, params, callback);
        }
    }

    private static void postStat(Context context, String path, Map<String, String> params, ReferrerCallback callback) {
        PostStatThread thread = new PostStatThread(context, path, params, callback);
        thread.start();
    }

    /**
     * Called once from the posting thread, not the caller's thread: onSuccess for a 2xx response,
     * otherwise onFailure.
     */
    public interface ReferrerCallback {
        void onSuccess();

        void onFailure();
    }
}
