/*
 * Sends a cd-key to the cdkey/verify endpoint on the server picked by the current environment and
 * returns the decoded JSON reply. The key goes as request param cdkey next to the encoded client
 * parameters. The reply body is shifted back by 15 and parsed. A missing response, an empty body
 * or any parse error gives null.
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

public class CdKeyVerifyRequest extends BaseRequest<JSONObject> {
    public CdKeyVerifyRequest(Context context) {
        super(context, "cdkey/verify");
    }

    @Override
    protected JSONObject parseData(JsonData jsonWrapper, String targetPath, String... params) {
        // Returns null; results come only from parseResponse.
        return null;
    }

    @Override
    protected HttpResponse createRequest(String serverName, String requestPath, String... params) {
        // The environment string picks the server variant for the BASE_IF server type.
        String useSandbox = ServerConfig.getEnvironment();
        HttpRequest request = RequestFactory.createForServer(context, useSandbox, ServerConfig.ServerType.BASE_IF);
        String key = StringCodec.decode("WC1Qb3dlci1CeQ==", "utf8");
        request.setParser(new StringParser());
        String gParams = RequestParams.buildEncodedParams(context);
        request.putField(key, gParams);
        request.setPath(requestPath);

        // params[0] must be the cd-key; calling with no params throws
        // ArrayIndexOutOfBoundsException before the request runs.
        request.addParam("cdkey", params[0]);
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
                    return cfgObj;
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }
}
