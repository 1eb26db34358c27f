// Replaces the maker's SDK request layer: the base of every service (build, send, parse; cache read).
package common.core.net;

import android.content.Context;

import lite.kit.cache.CacheEntry;
import lite.kit.cache.CacheManager;
import lite.kit.http.request.Response;

public abstract class BaseService<T> {
    protected Context context;
    private final String path;

    public BaseService(Context context, String path) {
        this.context = context;
        this.path = path;
        CacheManager.init(context);
    }

    protected abstract Response createRequest(String server, String path, String... args);

    protected abstract T parseResponse(Response response, String path, String... args);

    protected abstract T parseCache(CacheEntry entry, String path, String... args);

    /** Builds and sends the request, then parses the reply (null when the server was not reached). */
    public T execute(String... args) {
        Response response = createRequest(ServerConfig.getBaseUrl(), path, args);
        return parseResponse(response, path, args);
    }

    /** The cache read: what parseResponse stored under this path and the first argument, until it expires. */
    public T load(String... args) {
        CacheEntry entry = CacheManager.get("temp", path, args.length > 0 ? args[0] : "");
        return entry == null ? null : parseCache(entry, path, args);
    }
}
