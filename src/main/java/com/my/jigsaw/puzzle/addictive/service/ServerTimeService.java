/*
 * Fetches the server's current time as a Long. createRequest sends a plain GET, with no device
 * header or parameters, to the time path on the base URL from ServerConfig. parseResponse decodes
 * the body with TextCipher.shift at -15 and reads its ts field.
 */
package com.my.jigsaw.puzzle.addictive.service;

import android.content.Context;

import common.core.net.BaseService;
import common.core.net.RequestFactory;
import common.core.net.ServerConfig;
import common.core.util.codec.TextCipher;
import lite.kit.cache.CacheEntry;
import lite.kit.http.request.RequestBuilder;
import lite.kit.http.request.Response;
import lite.kit.http.request.StringParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeService extends BaseService<Long> {
    public ServerTimeService(Context context) {
        super(context, ServerConfig.getTimePath());
    }

    @Override
    protected Response createRequest(String server, String path, String... args) {
        RequestBuilder builder = RequestFactory.createWithHost(context,ServerConfig.getBaseUrl(),   ServerConfig.HostType.BASE_IF);
        builder.setParser(new StringParser());
        builder.setPath(path);
        return builder.get();
    }

    @Override
    protected Long parseResponse(Response response, String path, String... args) {
        // -1 is returned for a null response, a null body, a JSON error or a missing ts, so these
        // cases cannot be told apart by the value alone.
        long timeSrv = -1L;
        if (response != null) {
            Object obj = response.getBody();
            if (obj != null) {
                // toString is used instead of a cast, so a body that is not a String does not
                // throw here.
                String content = obj.toString();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(TextCipher.shift(content, -15));
                    timeSrv = jsonObject.optLong("ts", -1L);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return timeSrv;
    }

    @Override
    protected Long parseCache(CacheEntry entry, String path, String... args) {
        return null;
    }
}
