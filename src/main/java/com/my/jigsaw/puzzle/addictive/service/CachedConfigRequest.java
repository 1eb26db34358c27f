/*
 * Fetches a remote config through the BaseRequest framework and caches the result. The request
 * path and the field name come from fixed encoded literals decoded at load time, and the field
 * carries the encoded client parameters. parseResponse shifts the body back by 15, checks that it
 * is valid JSON, loads it into a CachedConfig and caches that for a year under targetPath. Any
 * failure yields null.
 */
package com.my.jigsaw.puzzle.addictive.service;

import android.content.Context;
import android.text.TextUtils;

import common.core.util.codec.TextCipher;
import common.core.util.codec.StringCodec;
import base.sdk.request.BaseRequest;
import base.sdk.request.RequestFactory;

import com.my.jigsaw.puzzle.addictive.model.CachedConfig;

import framework.lib.data.DataCache;
import framework.lib.data.JsonData;
import framework.lib.http.client.HttpRequest;
import framework.lib.http.client.HttpResponse;
import framework.lib.http.client.StringParser;
import org.json.JSONObject;

public class CachedConfigRequest extends BaseRequest<CachedConfig> {
    public static final String configPath = StringCodec.decode("Y29uZmlnL2dpcHM=", "utf8");

    public CachedConfigRequest(Context context) {
        super(context, configPath);
    }

    @Override
    protected CachedConfig parseData(JsonData jsonWrapper, String targetPath, String... params) {
        // This JsonData route maps straight to CachedConfig; the response route below builds its
        // object from the decoded text instead.
        CachedConfig config = jsonWrapper.toObject(CachedConfig.class);
        return config;
    }

    @Override
    protected HttpResponse createRequest(String serverName, String requestPath, String... params) {
        HttpRequest request = RequestFactory.createDefault(context);
        request.setParser(new StringParser());
        String key = StringCodec.decode("WC1Qb3dlci1CeQ==", "utf8");

        // Carries the client parameters from RequestParams.buildEncodedParams under the decoded
        // field name.
        request.putField(key, RequestParams.buildEncodedParams(context));
        request.setPath(requestPath);
        return request.execute();
    }

    @Override
    protected CachedConfig parseResponse(HttpResponse response, String targetPath, String... params) {
        try {
            if (response != null && response.getBody() != null) {
                String encodedResult = (String) response.getBody();
                if (!TextUtils.isEmpty(encodedResult)) {
                    String decodedString = TextCipher.shift(encodedResult, -15);
                    // Parsed only to throw on malformed JSON; the catch then returns null before
                    // anything is cached.
                    new JSONObject(decodedString);
                    CachedConfig config = new CachedConfig();
                    config.load(decodedString);
                    // 365*24*60*60 = 31536000 as int, then *1000L promotes to long, giving
                    // 31536000000 ms without int overflow.
                    long expireTime = 365 * 24 * 60 * 60 * 1000L;
                    DataCache.put("temp", expireTime, config, targetPath, "");
                    return config;
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }
}
