// Replaces the maker's SDK request base under its old name: a thin subtype of common.core.net.BaseService.
package base.sdk.request;

import android.content.Context;

import common.core.net.BaseService;

import framework.lib.data.JsonData;
import framework.lib.http.client.HttpResponse;

import lite.kit.cache.CacheEntry;
import lite.kit.http.request.Response;

public abstract class BaseRequest<T> extends BaseService<T> {
    public BaseRequest(Context context, String path) {
        super(context, path);
    }

    protected abstract T parseData(JsonData data, String path, String... args);

    protected abstract T parseResponse(HttpResponse response, String path, String... args);

    @Override
    protected T parseResponse(Response response, String path, String... args) {
        return parseResponse((HttpResponse) response, path, args);
    }

    @Override
    protected T parseCache(CacheEntry entry, String path, String... args) {
        return parseData(new JsonData(entry), path, args);
    }
}
