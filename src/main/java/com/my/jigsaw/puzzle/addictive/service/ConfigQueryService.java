/*
 * Fetches the app's remote configuration as a JSONObject through the BaseService flow, where
 * createRequest builds a GET to the config/query path and parseResponse turns the reply into JSON.
 * The request carries the encoded device descriptor from RequestParams as a header, the fixed
 * appid 232 and the install time in seconds. Any failure while reading or parsing the reply yields
 * null, and parseCache always yields null.
 */
package com.my.jigsaw.puzzle.addictive.service;

import android.content.Context;
import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.util.Utility;

import common.core.net.BaseService;
import common.core.net.RequestFactory;
import common.core.net.ServerConfig;
import common.core.util.codec.StringCodec;
import common.core.util.codec.TextCipher;
import lite.kit.cache.CacheEntry;
import lite.kit.http.request.RequestBuilder;
import lite.kit.http.request.Response;
import lite.kit.http.request.StringParser;
import org.json.JSONObject;

public class ConfigQueryService extends BaseService<JSONObject> {
    public ConfigQueryService(Context context) {
        super(context, "config/query");
    }

    @Override
    protected Response createRequest(String server, String path, String... args) {
        RequestBuilder builder = RequestFactory.createWithHost(context,"https://group.studio.example",  ServerConfig.HostType.BASE_IF);
        builder.setParser(new StringParser());
        builder.addHeader(StringCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), RequestParams.buildEncodedParams(context));
        builder.setPath(path);
        builder.addParam("appid", "232");
        // Sent as a whole number of seconds, produced by installTimeSeconds below.
        builder.addParam("inst", installTimeSeconds());
        return builder.get();
    }

    private long installTimeSeconds() {
        // Integer division by 1000 drops the sub-second remainder, e.g. 5999 becomes 5.
        return Utility.getInstallTime() / 1000;
    }

    @Override
    protected JSONObject parseResponse(Response response, String path, String... args) {
        String text = null;
        try {
            // A null response or a null body returns null at once, before the cast to String.
            if (response != null && response.getBody() != null) {

            } else {
                return null;
            }

            text = (String) response.getBody();
            if (!TextUtils.isEmpty(text)) {
                // The body goes through TextCipher.shift at offset -15, the opposite of the +15
                // RequestParams applies when it encodes the header. Non-JSON text, or a body that
                // is not a String and fails the cast, throws and is caught below as null.
                String decodedString = TextCipher.shift(text, -15);
                return new JSONObject(decodedString);
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    @Override
    protected JSONObject parseCache(CacheEntry entry, String path, String... args) {
        return null;
    }
}
