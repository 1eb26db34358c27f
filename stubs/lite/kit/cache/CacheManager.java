// Replaces the maker's SDK cache: keeps objects as JSON (Gson) in files under the app's cache folder.
package lite.kit.cache;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class CacheManager {
    private static final Gson GSON = new Gson();
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Stores the object until ttlMillis from now. */
    public static void put(String bucket, long ttlMillis, Object object, String key, String sub) {
        File file = file(bucket, key, sub);
        file.getParentFile().mkdirs();
        CacheEntry entry = new CacheEntry(GSON.toJson(object), System.currentTimeMillis() + ttlMillis);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            GSON.toJson(entry, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored entry, or null when there is none or it has expired. */
    public static CacheEntry get(String bucket, String key, String sub) {
        File file = file(bucket, key, sub);
        if (!file.exists()) {
            return null;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            CacheEntry entry = GSON.fromJson(in, CacheEntry.class);
            return entry != null && entry.expiresAt > System.currentTimeMillis() ? entry : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static File file(String bucket, String key, String sub) {
        String name = (key + "_" + sub).replaceAll("[^A-Za-z0-9._-]", "_");
        return new File(new File(appContext.getCacheDir(), bucket), name);
    }
}
