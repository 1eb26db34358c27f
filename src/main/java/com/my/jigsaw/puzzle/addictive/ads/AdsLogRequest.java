/*
 * Sends a batch of ad log entries to the stats host as a POST whose "data" field carries the JSON
 * array given to the constructor. The base service calls createRequest to build the call and then
 * parseResponse, parseCache or onFailure; each of these returns null, so callers get no result
 * value.
 */
package com.my.jigsaw.puzzle.addictive.ads;

import android.content.Context;

import com.my.jigsaw.puzzle.addictive.service.RequestParams;
import com.my.jigsaw.puzzle.addictive.util.UrlConstants;

import common.core.net.BaseService;
import common.core.net.RequestFactory;
import common.core.net.ServerConfig;
import common.core.util.codec.StringCodec;

import lite.kit.cache.CacheEntry;
import lite.kit.http.request.RequestBuilder;
import lite.kit.http.request.Response;
import lite.kit.http.request.StringParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsLogRequest extends BaseService<Void> {

    public static final String baseUrl = UrlConstants.unionStatsUrl;

    private JSONObject payload;

    public AdsLogRequest(Context context, JSONArray log) {
        // If adding the array fails, the error is only printed and payload stays an empty object,
        // so the request still goes out.
        super(context, "log/foobar");
        try {
            payload = new JSONObject();
            payload.put("data", log);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Response createRequest(String url, String version, String... args) {

        // The header name is decoded from a fixed encoded string on every request, and its value
        // comes from RequestParams.
        String headerName = StringCodec.decode("WC1Qb3dlci1CeQ==", "utf8");

        RequestBuilder builder = RequestFactory.createWithHost(context, baseUrl, ServerConfig.HostType.BASE_IF);
        builder.setParser(new StringParser());
        builder.addHeader(headerName, RequestParams.buildEncodedParams(context));
        // The version argument is appended as a path segment after baseUrl.
        builder.setPath(version);
        builder.addQueryParam("appid", "YOUR_APP_ID");
        builder.addParam("data", payload);
        return builder.post();
    }

    @Override
    protected Void parseResponse(Response response, String url, String... args) {
        try {
            if (null == response || null == response.getBody()) {
                return null;
            }
            // Any failure here, including a body that is not a JSONObject, is caught below and
            // ends in a null result.
            JSONObject baseResp = (JSONObject) response.getBody();
            if (null == baseResp) {
                return null;
            }
            baseResp.opt("data");
        } catch (Exception e) {
        }
        return null;

    }

    @Override
    protected Void parseCache(CacheEntry entry, String url, String... args) {
        return null;
    }

    protected Void onFailure(Exception error, String url, String... args) {
        return null;
    }
}
