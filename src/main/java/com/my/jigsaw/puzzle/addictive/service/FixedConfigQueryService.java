/*
 * Queries the fixed configuration endpoint and returns the reply as a JSONObject, using the same
 * BaseService flow as the general config query. createRequest sends the encoded device header,
 * appid 232 and three caller-supplied values named level, hint and error. Replies are decoded with
 * TextCipher.shift at -15 and parsed as JSON; a missing body or any exception yields null, and
 * parseCache always yields null.
 */
package com.my.jigsaw.puzzle.addictive.service;

import android.content.Context;
import android.text.TextUtils;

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

public class FixedConfigQueryService extends BaseService<JSONObject> {
    public FixedConfigQueryService(Context context) {
        super(context, "config/fixed/query");
    }

    @Override
    protected Response createRequest(String server, String path, String... args) {
        RequestBuilder builder = RequestFactory.createWithHost(context,"https://group.studio.example",  ServerConfig.HostType.BASE_IF);
        builder.setParser(new StringParser());
        builder.addHeader(StringCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), RequestParams.buildEncodedParams(context));
        builder.setPath(path);
        builder.addParam("appid", "232");
        // args must hold at least three entries in this order; with fewer, indexing throws
        // ArrayIndexOutOfBoundsException while the request is being built.
        builder.addParam("level", args[0]);
        builder.addParam("hint", args[1]);
        builder.addParam("error", args[2]);
        return builder.get();
    }

    @Override
    protected JSONObject parseResponse(Response response, String path, String... args) {
        String text = null;
        try {
            if (response != null && response.getBody() != null) {

            } else {
                return null;
            }

            text = (String) response.getBody();
            if (!TextUtils.isEmpty(text)) {
                // Reverses the +15 shift used on outgoing data; a reply that is not valid JSON
                // after this step is caught and returns null.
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
