package com.my.jigsaw.puzzle.addictive.ads;

import android.content.Context;

import com.my.jigsaw.puzzle.addictive.service.RequestParams;
import com.my.jigsaw.puzzle.addictive.util.UrlConstants;

import common.sdk.http.ApiConfig;
import common.sdk.http.BaseRequest;
import common.sdk.http.BaseRequestProcessor;
import common.sdk.http.RequestBuilder;
import common.sdk.util.codec.Base64Utils;

import platform.kit.error.RequestError;
import platform.kit.json.JsonArray;
import platform.kit.json.JsonException;
import platform.kit.json.JsonObject;
import platform.kit.net.http.HttpRequest;
import platform.kit.net.http.HttpResponse;

/**
 * Sends a JSON array of ad log entries; the response body is read but never returned, so callers
 * get no result.
 */
public class AdsLogRequest extends BaseRequest<Void> {

    public static final String baseUrl = UrlConstants.unionStatsUrl;

    private JsonObject payload;

    /**
     * If building the payload throws, payload may stay null or lack "data", and the request is
     * still sent with whatever was built.
     */
    public AdsLogRequest(Context context, JsonArray log) {
        super(context, "log/foobar");
        try {
            payload = new JsonObject();
            payload.put("data", log);
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpResponse buildRequest(String url, String version, String... args) {

        // The header name is kept encoded and decoded at request time; its value is the encoded
        // common parameters.
        String headerName = Base64Utils.decode("WC1Qb3dlci1CeQ==", "utf8");

        HttpRequest builder = RequestBuilder.create(context, baseUrl, ApiConfig.ApiType.BASE_IF);
        builder.addProcessor(new BaseRequestProcessor());
        builder.addHeader(headerName, RequestParams.buildEncodedParams(context));
        // The version argument comes from BaseRequest and is appended as a path segment after
        // baseUrl.
        builder.appendPath(version);
        builder.addQueryParam("appid", "YOUR_APP_ID");
        builder.addParam("data", payload);
        return builder.execute();
    }

    @Override
    protected Void parseResponse(HttpResponse response, String url, String... args) {
        try {
            // A missing response or body ends parsing quietly; every path returns null because the
            // result type is Void.
            if (null == response || null == response.getBody()) {
                return null;
            }
            // The cast can throw if the body is not a JsonObject; the catch below swallows that.
            JsonObject baseResp = (JsonObject) response.getBody();
            if (null == baseResp) {
                return null;
            }
            baseResp.optValue("data");
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * Failures are ignored; nothing retries or persists the log.
     */
    @Override
    protected Void onFailure(RequestError error, String url, String... args) {
        return null;
    }
}
