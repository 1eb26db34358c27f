/*
 * Posts the encoded client parameters to the cont/ulct endpoint on the environment's BASE_IF
 * server and returns the reply as JSON. No arguments from params are sent. The body is shifted
 * back by 15 before parsing.
 */
package com.my.jigsaw.puzzle.addictive.service;

import android.content.Context;
import android.text.TextUtils;

import common.core.util.codec.TextCipher;
import common.core.util.codec.StringCodec;
import base.sdk.request.BaseRequest;
import base.sdk.request.RequestFactory;
import base.sdk.request.ServerConfig;

import framework.lib.data.JsonData;
import framework.lib.http.client.HttpRequest;
import framework.lib.http.client.HttpResponse;
import framework.lib.http.client.StringParser;
import org.json.JSONObject;

public class ContentUnlockRequest extends BaseRequest<JSONObject> {


    public ContentUnlockRequest(Context context) {
        super(context, "cont/ulct");
    }


    @Override
    protected JSONObject parseData(JsonData jsonWrapper, String targetPath, String... params) {
        // Returns null; only parseResponse produces results.
        return null;
    }


    @Override
    protected HttpResponse createRequest(String serverName, String requestPath, String... params) {
        // The environment string decides which BASE_IF server variant receives the call.
        String sandBox = ServerConfig.getEnvironment();
        HttpRequest request = RequestFactory.createForServer(context, sandBox, ServerConfig.ServerType.BASE_IF);
        String postKey = StringCodec.decode("WC1Qb3dlci1CeQ==", "utf8");
        request.setParser(new StringParser());
        String gParams = RequestParams.buildEncodedParams(context);
        request.putField(postKey, gParams);
        request.setPath(requestPath);
        return request.execute();
    }

    @Override
    protected JSONObject parseResponse(HttpResponse response, String targetPath, String... params) {
        try {
            if (response != null && response.getBody() != null) {
                String encodedResult = (String) response.getBody();
                if (!TextUtils.isEmpty(encodedResult)) {
                    // Shift and parse happen in one step; a missing response, an empty body or
                    // malformed JSON all lead to null.
                    return new JSONObject(TextCipher.shift(encodedResult, -15));
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }
}
