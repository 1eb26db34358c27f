/*
 * Sends a purchase to the server and returns the decoded reply as a JSONObject. createRequest
 * posts to the UrlConstants app host with appId 232 and a data JSON built from args as product
 * type, id and token. Unlike the other services here, it adds no encoded device header. Replies
 * are decoded with TextCipher.shift at -15; a missing body or any exception yields null, and
 * parseCache always yields null.
 */
package com.my.jigsaw.puzzle.addictive.service;

import android.content.Context;
import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.util.UrlConstants;

import common.core.net.BaseService;
import common.core.net.RequestFactory;
import common.core.net.ServerConfig;
import common.core.util.codec.TextCipher;
import lite.kit.cache.CacheEntry;
import lite.kit.http.request.RequestBuilder;
import lite.kit.http.request.Response;
import lite.kit.http.request.StringParser;
import org.json.JSONObject;
import org.json.JSONException;

public class PaymentVerifyService extends BaseService<JSONObject> {
    public static final String servicePath = UrlConstants.logDataPath;

    public PaymentVerifyService(Context context) {
        super(context, servicePath);
    }

    @Override
    protected Response createRequest(String key1, String key2, String... args) {
        String url = UrlConstants.appUrl;
        RequestBuilder builder = RequestFactory.createWithHost(context, url, ServerConfig.HostType.BASE_IF);
        builder.setParser(new StringParser());
        // The second parameter of createRequest is used as the request path.
        builder.setPath(key2);
        builder.addParam("appId", "232");
        builder.addJsonParam("data", buildPurchaseParams(args));
        return builder.post();
    }

    /**
     * Expects args[0] to args[2]; fewer throws ArrayIndexOutOfBoundsException, which the
     * JSONException catch does not cover, so createRequest fails. The (Object) casts pick the
     * put(String, Object) overload.
     */
    private JSONObject buildPurchaseParams(String... args) {
        JSONObject datas = new JSONObject();
        try {
            datas.put("productType", (Object) args[0]);
            datas.put("productId", (Object) args[1]);
            datas.put("productToken", (Object) args[2]);
        } catch (JSONException e) {
            // After a JSONException, the object holds only the fields added so far and is still
            // sent.
            e.printStackTrace();
        }
        return datas;
    }

    @Override
    protected JSONObject parseResponse(Response response, String key1, String... args) {
        String text = null;
        try {
            if (response != null && response.getBody() != null) {

            } else {
                return null;
            }
            text = (String) response.getBody();
            if (!TextUtils.isEmpty(text)) {
                // Reverses the +15 shift used for outgoing data before parsing; invalid JSON is
                // caught and returns null.
                String e = TextCipher.shift(text, -15);
                return new JSONObject(e);
            }
        } catch (Exception e1) {
            return null;
        }
        return null;
    }

    @Override
    protected JSONObject parseCache(CacheEntry parser, String key1, String... args) {
        return null;
    }
}
