package com.my.jigsaw.puzzle.addictive.api;

import com.my.jigsaw.puzzle.addictive.MyApplication;
import com.my.jigsaw.puzzle.addictive.util.UrlConstants;

import g.w;

/**
 * Holds one lazily built client that every caller shares.
 */
public class ApiClient {
    private static w retrofit;

    /**
     * The first call builds the client, and later calls reuse it. The null check is
     * unsynchronized, so two early callers on different threads could each build one.
     */
    public static UserService getService(){
        if (retrofit == null)
        {
            w.a_2 builder = new w.a_2();
            // Base URL comes from UrlConstants, so service paths such as "user/login" are relative
            // to it.
            builder.a(UrlConstants.apiUrl);
            builder.a(g.a.a.a_2.a());
            // Uses the application's shared HTTP client, so its interceptors apply to every call
            // made through this service.
            builder.a(MyApplication.buildHttpClient());
            retrofit = builder.a();
        }
        // A new service proxy is returned on each call; only the underlying client is cached.
        return retrofit.a(UserService.class);
    }

}
