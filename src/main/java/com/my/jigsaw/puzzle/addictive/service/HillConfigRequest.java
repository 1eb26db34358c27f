/*
 * Fetches the cfg/foo config at most once per server-given expiry unless forced. createRequest
 * compares the time since last_time with expire_time and returns null without a network call while
 * still fresh. parseResponse decodes the body, reads expired in seconds and config.hill, then
 * writes key_hill, last_time and expire_time in milliseconds. The next createRequest reads those
 * values back.
 */
package com.my.jigsaw.puzzle.addictive.service;

import android.content.Context;
import android.text.TextUtils;

import common.core.util.codec.TextCipher;
import base.sdk.request.BaseRequest;
import base.sdk.request.RequestFactory;

import com.my.jigsaw.puzzle.addictive.MyApplication;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;

import framework.lib.data.JsonData;
import framework.lib.http.client.HttpRequest;
import framework.lib.http.client.HttpResponse;
import framework.lib.http.client.StringParser;
import org.json.JSONObject;

public class HillConfigRequest extends BaseRequest<JSONObject> {

    private boolean forceRefresh;

    /**
     * Passing true for forceRefesh skips the expiry check.
     */
    public HillConfigRequest(Context context, boolean forceRefesh) {
        super(context, "cfg/foo");
        this.forceRefresh = forceRefesh;
    }

    @Override
    protected JSONObject parseData(JsonData jsonWrapper, String targetPath, String... params) {
        return null;
    }

    @Override
    protected HttpResponse createRequest(String serverName, String requestPath, String... params) {
        long expireTime = SharedPrefs.getLong(MyApplication.instance, "expire_time");
        long lastTime = SharedPrefs.getLong(MyApplication.instance, "last_time");
        // Example: last fetch 3000000 ms ago with expire_time 3600000 skips the request; at
        // 3600000 ms or more it refetches.
        boolean needRequest = System.currentTimeMillis() - lastTime >= expireTime;
        if (forceRefresh || needRequest) {
            HttpRequest request = RequestFactory.create(context, true, "");
            request.setParser(new StringParser());
            request.setPath(requestPath);
            return request.execute();
        } else {
            // A null response makes parseResponse return null, so a skipped fetch reports no data.
            return null;
        }
    }

    @Override
    protected JSONObject parseResponse(HttpResponse response, String targetPath, String... params) {
        try {
            if (response != null && response.getBody() != null) {
                String encodedResult = (String) response.getBody();
                if (!TextUtils.isEmpty(encodedResult)) {
                    String decodedString = TextCipher.shift(encodedResult, -15);
                    JSONObject cfgObj = new JSONObject(decodedString);
                    // getLong, getJSONObject and getInt throw on a missing key, and the catch
                    // returns null before any pref is written, so a partial reply leaves stored
                    // values unchanged.
                    long expired = cfgObj.getLong("expired");
                    // Seconds to milliseconds: expired 3600 gives 3600000.
                    long expireTime = expired * 1000;
                    JSONObject configObj = cfgObj.getJSONObject("config");
                    int hill = configObj.getInt("hill");
                    SharedPrefs.putInt(MyApplication.instance, "key_hill", hill);
                    SharedPrefs.putLong(MyApplication.instance, "last_time", System.currentTimeMillis());
                    SharedPrefs.putLong(MyApplication.instance, "expire_time", expireTime);
                    // Reparsed from the decoded text, so the caller gets its own object.
                    return new JSONObject(decodedString);
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }
}
