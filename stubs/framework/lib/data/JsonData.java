// Replaces the maker's SDK cached data under its old name: a cache entry handed to parseData.
package framework.lib.data;

import lite.kit.cache.CacheEntry;

public class JsonData extends CacheEntry {
    public JsonData(CacheEntry entry) {
        super(entry);
    }
}
