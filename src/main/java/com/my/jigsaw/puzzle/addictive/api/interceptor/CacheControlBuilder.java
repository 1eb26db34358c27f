package com.my.jigsaw.puzzle.addictive.api.interceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.CacheControl;

import java.util.concurrent.TimeUnit;

public class CacheControlBuilder {
    private OkHttpClient.Builder clientBuilder;
    private CacheControlBuilder.CacheCondition condition;
    private CacheControlBuilder.AgeProvider ageProvider;
    private long maxAgeAmount;
    private TimeUnit maxAgeUnit;

    private CacheControlBuilder(OkHttpClient.Builder clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    public static CacheControlBuilder create(OkHttpClient.Builder clientBuilder) {
        return new CacheControlBuilder(clientBuilder);
    }

    /**
     * Clears any earlier ageProvider; build creates a TimeUnitAgeProvider from these two values,
     * so a later maxAge call replaces an earlier one.
     */
    public CacheControlBuilder maxAge(long maxAge, TimeUnit unit) {
        this.ageProvider = null;
        this.maxAgeAmount = maxAge;
        this.maxAgeUnit = unit;
        return this;
    }

    public CacheControlBuilder withCondition(CacheControlBuilder.CacheCondition condition) {
        this.condition = condition;
        return this;
    }

    public OkHttpClient.Builder build() {
        // With nothing configured no interceptor is added, so calling build on a fresh instance
        // changes nothing.
        if (this.condition == null && this.maxAgeUnit == null && this.ageProvider == null) {
            return this.clientBuilder;
        } else {
            // A non-null maxAgeUnit is what marks maxAge as set; maxAge(0, unit) still yields
            // max-age=0.
            if (this.maxAgeUnit != null) {
                this.ageProvider = new CacheControlBuilder.TimeUnitAgeProvider(this.maxAgeAmount, this.maxAgeUnit);
            }

            CacheControlBuilder.IdentityResponseTransform responseTransform;
            if (this.ageProvider != null) {
                responseTransform = new CacheControlBuilder.MaxAgeResponseTransform(this.ageProvider);
            } else {
                responseTransform = new CacheControlBuilder.IdentityResponseTransform();
            }

            CacheControlBuilder.IdentityRequestTransform requestTransform;
            if (this.condition != null) {
                requestTransform = new CacheControlBuilder.NoCacheRequestTransform(this.condition);
            } else {
                requestTransform = new CacheControlBuilder.IdentityRequestTransform();
            }

            // The same instance is registered at both layers below, so with a condition set both
            // transforms run once at each layer the call passes through.
            Interceptor dispatcher = chain(requestTransform, responseTransform);
            // Registered through addNetworkInterceptor() in every configured case, so it rewrites responses as they
            // come back.
            this.clientBuilder.addNetworkInterceptor(dispatcher);
            // Also registered through addInterceptor() only when a condition exists, so the offline request
            // rewrite runs on the request path too.
            if (this.condition != null) {
                this.clientBuilder.addInterceptor(dispatcher);
            }

            return this.clientBuilder;
        }
    }

    private static Interceptor chain(CacheControlBuilder.IdentityRequestTransform requestTransform, CacheControlBuilder.IdentityResponseTransform responseTransform) {
        return new ChainedInterceptor(requestTransform, responseTransform);
    }

    private static class MaxAgeResponseTransform extends CacheControlBuilder.IdentityResponseTransform {
        private CacheControlBuilder.AgeProvider ageProvider;

        private MaxAgeResponseTransform(CacheControlBuilder.AgeProvider ageProvider) {
            super();
            this.ageProvider = ageProvider;
        }

        @Override
        public Response transformResponse(Response response) {
            Response.Builder builder = response.newBuilder();
            builder.removeHeader("Pragma");
            builder.removeHeader("Cache-Control");
            // Example: maxAge(2, TimeUnit.MINUTES) gives the header max-age=120.
            builder.header("Cache-Control", "max-age=" + this.ageProvider.getMaxAgeSeconds());
            return builder.build();
        }
    }

    /**
     * Base response transform that returns the response unchanged; it is used when no max age is
     * set, and its private constructor limits creation and subclassing to this file's nested
     * classes.
     */
    static class IdentityResponseTransform {
        private IdentityResponseTransform() {
        }

        public Response transformResponse(Response response) {
            return response;
        }
    }

    /**
     * When the condition reports offline, forces the request to use the cache-control constant
     * CacheControl.FORCE_CACHE.
     */
    private static class NoCacheRequestTransform extends CacheControlBuilder.IdentityRequestTransform {
        private CacheControlBuilder.CacheCondition condition;

        private NoCacheRequestTransform(CacheControlBuilder.CacheCondition condition) {
            super();
            this.condition = condition;
        }

        @Override
        public Request transformRequest(Request request) {
            // Online requests are rebuilt unchanged; offline ones get FORCE_CACHE, with which
            // OkHttp returns a 504 response instead of using the network when the cache has no
            // entry.
            Request.Builder builder = request.newBuilder();
            if(!this.condition.isOnline()){
                builder.cacheControl(CacheControl.FORCE_CACHE);
            }
            return builder.build();
        }
    }

    static class IdentityRequestTransform {
        private IdentityRequestTransform() {
        }

        public Request transformRequest(Request request) {
            return request;
        }
    }

    private static class TimeUnitAgeProvider implements CacheControlBuilder.AgeProvider {
        private TimeUnit unit;
        private long duration;

        private TimeUnitAgeProvider(long duration, TimeUnit unit) {
            this.unit = unit;
            this.duration = duration;
        }

        @Override
        public long getMaxAgeSeconds() {
            // TimeUnit.toSeconds truncates: 90 SECONDS stays 90, but 1500 MILLISECONDS becomes 1.
            return this.unit.toSeconds(this.duration);
        }
    }

    public interface AgeProvider {
        long getMaxAgeSeconds();
    }

    /**
     * Polled on each request by NoCacheRequestTransform; false means offline.
     */
    public interface CacheCondition {
        boolean isOnline();
    }
}
