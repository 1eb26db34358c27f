/*
 * OkHttp interceptor that runs a request transform, passes the result down the chain, and applies
 * a response transform to what comes back. CacheControlBuilder creates one per build call and may
 * register that single instance as both an application interceptor and a network interceptor.
 */
package com.my.jigsaw.puzzle.addictive.api.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class ChainedInterceptor implements Interceptor {
    final CacheControlBuilder.IdentityRequestTransform requestHook;
    final CacheControlBuilder.IdentityResponseTransform responseHook;

    ChainedInterceptor(CacheControlBuilder.IdentityRequestTransform requestHook, CacheControlBuilder.IdentityResponseTransform responseHook) {
        this.requestHook = requestHook;
        this.responseHook = responseHook;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        request = this.requestHook.transformRequest(request);
        Response response = chain.proceed(request);
        return this.responseHook.transformResponse(response);
    }
}
