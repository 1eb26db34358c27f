package com.my.jigsaw.puzzle.addictive.api.interceptor;

import e.E;
import e.L;
import e.P;

import java.io.IOException;

/**
 * Runs a request hook before the call proceeds and a response hook on the result, so one
 * interceptor covers both directions.
 */
final class ChainedInterceptor implements E {
    final CacheControlBuilder.IdentityRequestTransform requestHook;
    final CacheControlBuilder.IdentityResponseTransform responseHook;

    ChainedInterceptor(CacheControlBuilder.IdentityRequestTransform requestHook, CacheControlBuilder.IdentityResponseTransform responseHook) {
        this.requestHook = requestHook;
        this.responseHook = responseHook;
    }

    @Override
    public P a(E.a_2 chain) throws IOException {
        L request = chain.b();
        // The transformed request, not the original, is the one sent down the chain.
        request = this.requestHook.transformRequest(request);
        P response = chain.a(request);
        return this.responseHook.transformResponse(response);
    }
}
