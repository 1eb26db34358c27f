package com.my.jigsaw.puzzle.addictive.api.interceptor;

import e.E;
import e.I;
import e.L;
import e.P;
import e.h_2;

import java.util.concurrent.TimeUnit;

/**
 * Adds a caching interceptor to an HTTP client builder. When neither a condition nor a max age is
 * set, build() returns the builder unchanged.
 */
public class CacheControlBuilder {
    private I.a_2 clientBuilder;
    private CacheControlBuilder.CacheCondition condition;
    private CacheControlBuilder.AgeProvider ageProvider;
    private long maxAgeAmount;
    private TimeUnit maxAgeUnit;

    private CacheControlBuilder(I.a_2 clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    public static CacheControlBuilder create(I.a_2 clientBuilder) {
        return new CacheControlBuilder(clientBuilder);
    }

    /**
     * Clears any custom age provider, so the fixed duration set here wins at build time.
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

    public I.a_2 build() {
        // With nothing configured, no interceptor is added.
        if (this.condition == null && this.maxAgeUnit == null && this.ageProvider == null) {
            return this.clientBuilder;
        } else {
            // A unit set by maxAge() always replaces ageProvider.
            if (this.maxAgeUnit != null) {
                this.ageProvider = new CacheControlBuilder.TimeUnitAgeProvider(this.maxAgeAmount, this.maxAgeUnit);
            }

            Object responseTransform;
            if (this.ageProvider != null) {
                responseTransform = new CacheControlBuilder.MaxAgeResponseTransform(this.ageProvider);
            } else {
                responseTransform = new CacheControlBuilder.IdentityResponseTransform();
            }

            Object requestTransform;
            if (this.condition != null) {
                requestTransform = new CacheControlBuilder.NoCacheRequestTransform(this.condition);
            } else {
                requestTransform = new CacheControlBuilder.IdentityRequestTransform();
            }

            // The casts hold because each transform class extends its matching Identity base.
            E dispatcher = chain((CacheControlBuilder.IdentityRequestTransform)requestTransform, (CacheControlBuilder.IdentityResponseTransform)responseTransform);
            // Registered through b() in every configured case, so it rewrites responses as they
            // come back.
            this.clientBuilder.b(dispatcher);
            // Also registered through a() only when a condition exists, so the offline request
            // rewrite runs on the request path too.
            if (this.condition != null) {
                this.clientBuilder.a(dispatcher);
            }

            return this.clientBuilder;
        }
    }

    private static E chain(CacheControlBuilder.IdentityRequestTransform requestTransform, CacheControlBuilder.IdentityResponseTransform responseTransform) {
        return new ChainedInterceptor(requestTransform, responseTransform);
    }

    /**
     * Replaces any server cache headers with a fixed max-age. For example, 10 minutes becomes
     * "max-age=600".
     */
    private static class MaxAgeResponseTransform extends CacheControlBuilder.IdentityResponseTransform {
        private CacheControlBuilder.AgeProvider ageProvider;

        private MaxAgeResponseTransform(CacheControlBuilder.AgeProvider ageProvider) {
            super();
            this.ageProvider = ageProvider;
        }

        @Override
        public P transformResponse(P response) {
            P.a_2 builder = response.s();
            builder.b("Pragma");
            builder.b("Cache-Control");
            builder.b("Cache-Control", "max-age=" + this.ageProvider.getMaxAgeSeconds());
            return builder.a();
        }
    }

    static class IdentityResponseTransform {
        private IdentityResponseTransform() {
        }

        public P transformResponse(P response) {
            return response;
        }
    }

    /**
     * When the condition reports offline, forces the request to use the cache-control constant
     * h_2.b.
     */
    private static class NoCacheRequestTransform extends CacheControlBuilder.IdentityRequestTransform {
        private CacheControlBuilder.CacheCondition condition;

        private NoCacheRequestTransform(CacheControlBuilder.CacheCondition condition) {
            super();
            this.condition = condition;
        }

        @Override
        public L transformRequest(L request) {
            L.a_2 builder = request.f();
            // When online, the request is rebuilt without changes.
            if(!this.condition.isOnline()){
                builder.a(h_2.b);
            }
            return builder.a();
        }
    }

    static class IdentityRequestTransform {
        private IdentityRequestTransform() {
        }

        public L transformRequest(L request) {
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
            // Values below one second truncate to 0. For example, 500 ms gives "max-age=0".
            return this.unit.toSeconds(this.duration);
        }
    }

    public interface AgeProvider {
        long getMaxAgeSeconds();
    }

    /**
     * Checked on every request, so it should be cheap to call.
     */
    public interface CacheCondition {
        boolean isOnline();
    }
}
