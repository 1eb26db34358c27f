// Replaces the maker's SDK cache: one stored entry, the object's JSON text and its expiry time.
package lite.kit.cache;

import com.google.gson.Gson;

public class CacheEntry {
    final String json;
    final long expiresAt;

    public CacheEntry(String json, long expiresAt) {
        this.json = json;
        this.expiresAt = expiresAt;
    }

    protected CacheEntry(CacheEntry entry) {
        this(entry.json, entry.expiresAt);
    }

    public <T> T toObject(Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
