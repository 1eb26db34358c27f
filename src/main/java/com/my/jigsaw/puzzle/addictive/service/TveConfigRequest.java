/*
 * Fetches the cfg/tve config on every call and stores its config object, fetch time and expiry in
 * shared preferences. The body is shifted back by 15 and parsed, and must contain expired and
 * config. Any failure returns null before anything is written.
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

public class TveConfigRequest extends BaseRequest<JSONObject> {

    public TveConfigRequest(Context context) {
        super(context, "cfg/tve");
    }


    @Override
    protected JSONObject parseData(JsonData jsonWrapper, String targetPath, String... params) {
        return null;
    }


    @Override
    protected HttpResponse createRequest(String serverName, String requestPath, String... params) {
        // No fields or params are added; only the string parser and path are set.
        HttpRequest request = RequestFactory.create(this.context, true, "");
        request.setParser(new StringParser());
        request.setPath(requestPath);
        return request.execute();
    }

    @Override
    protected JSONObject parseResponse(HttpResponse response, String targetPath, String... params) {
        try {
            if (response != null && response.getBody() != null) {
                String encodedResult = (String) response.getBody();
                if (!TextUtils.isEmpty(encodedResult)) {
                    String decodedString = TextCipher.shift(encodedResult, -15);
                    JSONObject cfgObj = new JSONObject(decodedString);
                    // getLong and getJSONObject throw on a missing key, so the writes below happen
                    // only for a complete reply.
                    long expired = cfgObj.getLong("expired");
                    JSONObject configObj = cfgObj.getJSONObject("config");
                    // The config object is saved as its JSON text under key_rv_cfg.
                    SharedPrefs.putString(MyApplication.instance, "key_rv_cfg", configObj.toString());
                    SharedPrefs.putLong(MyApplication.instance, "rv_last_time", System.currentTimeMillis());
                    // expired is stored as received, with no scaling.
                    SharedPrefs.putLong(MyApplication.instance, "rv_expire_time", expired);
                    return new JSONObject(decodedString);
                }
            }
        } catch (Exception ex) {

        }
        return null;
    }
}
