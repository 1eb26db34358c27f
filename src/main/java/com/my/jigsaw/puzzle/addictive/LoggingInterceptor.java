/*
 * OkHttp interceptor that passes each request on unchanged and returns the response as it is. The
 * two System.nanoTime readings are not kept.
 */
package com.my.jigsaw.puzzle.addictive;

import okhttp3.Response;

import java.io.IOException;

final class LoggingInterceptor implements okhttp3.Interceptor {
    @Override
    public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        okhttp3.Request request = chain.request();

        System.nanoTime();

        Response response = chain.proceed(request);

        System.nanoTime();

        return response;
    }
}
