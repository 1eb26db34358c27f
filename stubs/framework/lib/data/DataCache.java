// Replaces the maker's SDK data cache under its old name: the same store as CacheManager.
package framework.lib.data;

import lite.kit.cache.CacheManager;

public class DataCache {
    public static void put(String bucket, long ttlMillis, Object object, String key, String sub) {
        CacheManager.put(bucket, ttlMillis, object, key, sub);
    }
}
