// Replaces the maker's SDK request layer: makes the request builders.
package common.core.net;

import android.content.Context;

import lite.kit.http.request.RequestBuilder;

public class RequestFactory {
    public static RequestBuilder createWithHost(Context context, String host, ServerConfig.HostType type) {
        return new RequestBuilder(context, host);
    }

    public static RequestBuilder create(Context context, String baseUrl) {
        return new RequestBuilder(context, baseUrl);
    }
}
