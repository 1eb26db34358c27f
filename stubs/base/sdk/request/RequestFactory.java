// Replaces the maker's SDK request factory under its old name: every request goes to the base URL.
package base.sdk.request;

import android.content.Context;

import framework.lib.http.client.HttpRequest;

public class RequestFactory {
    public static HttpRequest createDefault(Context context) {
        return new HttpRequest(context, common.core.net.ServerConfig.getBaseUrl());
    }

    public static HttpRequest createForServer(Context context, String environment, ServerConfig.ServerType type) {
        return createDefault(context);
    }

    /** The callers pass (true, ""); neither changes the server. */
    public static HttpRequest create(Context context, boolean flag, String extra) {
        return createDefault(context);
    }
}
