/*
 * Downloads the content for one level and keeps it cached, using a per-level version id.
 * createRequest parses args[0] as the level, logs an analytics event and sends the stored version
 * id for that level, replaced by "0" once it is more than a year old. parseResponse decodes the
 * reply and, when a non-empty vid arrives, saves the new id and time in SharedPrefs, caches the
 * LevelData for a year and can notify Unity. The level field carries the value from createRequest
 * into parseResponse, so both must run in that order on the same instance.
 */
package com.my.jigsaw.puzzle.addictive.service;

import android.content.Context;
import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.analytics.AnalyticsHelper;
import com.my.jigsaw.puzzle.addictive.data.LevelData;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import common.core.net.BaseService;
import common.core.net.RequestFactory;
import common.core.net.ServerConfig;
import common.core.util.codec.StringCodec;
import common.core.util.codec.TextCipher;
import lite.kit.cache.CacheEntry;
import lite.kit.cache.CacheManager;
import lite.kit.http.request.RequestBuilder;
import lite.kit.http.request.Response;
import lite.kit.http.request.StringParser;
import org.json.JSONObject;

public class LevelVersionService extends BaseService<LevelData> {
    public static final String servicePath = StringCodec.decode("Y29udC9sZXZjb250", "utf8");
    /**
     * Stays 1 until a request is built, and falls back to 1 when args[0] cannot be parsed.
     */
    private int level = 1;

    public LevelVersionService(Context context) {
        super(context, servicePath);
    }

    @Override
    protected LevelData parseCache(CacheEntry entry, String path, String... args) {
        return entry.toObject(LevelData.class);
    }

    @Override
    protected Response createRequest(String server, String path, String... args) {
        try {
            // Any failure, such as "abc" or a missing args[0], is caught and sets level 1; "12"
            // gives 12.
            level = Integer.parseInt(args[0]);
        } catch (Exception e) {
            level = 1;
        }
        AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level), "android_query_data");
        RequestBuilder builder = RequestFactory.create(context, ServerConfig.getBaseUrl());
        builder.setParser(new StringParser());
        builder.addHeader(StringCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), RequestParams.buildEncodedParams(context));
        // The version id and its save time are kept per level by appending the level to the key,
        // e.g. lvl_version_id12 and lvl_version_time12.
        String cacheVid = SharedPrefs.getString(context, "lvl_version_id" + level);
        // 365 * 24 * 3600 stays within int as 31,536,000, and multiplying by 1000L makes the
        // result the long 31,536,000,000 ms. A stored time older than that resets the version id
        // to "0".
        if ((System.currentTimeMillis() - SharedPrefs.getLong(context, "lvl_version_time" + level)) > 365 * 24 * 3600 * 1000L) {
            cacheVid = "0";
        }

        builder.setPath(path);
        builder.addParam("vid", cacheVid);
        builder.addParam("lev", level);
        return builder.get();
    }

    @Override
    protected LevelData parseResponse(Response response, String path, String... args) {
        String text = null;
        try {
            if (response != null && response.getBody() != null) {

            } else {
                return null;
            }

            text = (String) response.getBody();
            if (!TextUtils.isEmpty(text)) {
                String decodedString = TextCipher.shift(text, -15);
                // Only the data object of the decoded reply is used; when it is absent, the branch
                // returns null below.
                JSONObject jsonObject = new JSONObject(decodedString).optJSONObject("data");

                if (jsonObject != null) {
                    // getString throws when vid is missing, and the empty catch below turns that
                    // into null.
                    String vid = jsonObject.getString("vid");

                    if (!TextUtils.isEmpty(vid)) {
                        AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level), "android_received_data");
                        //写入
                        SharedPrefs.putString(context, "lvl_version_id" + level, vid);
                        SharedPrefs.putLong(context, "lvl_version_time" + level, System.currentTimeMillis());
                        LevelData result = new LevelData();
                        // LevelData keeps the whole data object serialised back to a string.
                        result.setData(jsonObject.toString());
                        // Cached for one year under the path and the raw level argument, matching
                        // the key parseCache reads back.
                        CacheManager.put("temp", 365 * 24 * 3600 * 1000L, result, path, args[0]);
                        // args[1] equal to "1" in any case makes Unity's GameMaster(Clone) run
                        // OnLevelInfoUpdate with the level number. If args[1] is missing, the
                        // exception comes after the prefs and cache are already written, so null
                        // is returned even though the update was stored.
                        if (args[1].equalsIgnoreCase("1")) {
                            UnityPlayer.UnitySendMessage("GameMaster(Clone)", "OnLevelInfoUpdate", String.valueOf(level));
                        }
                        return result;
                    }
                }

                return null;
            }
        } catch (Exception e) {
        }

        return null;
    }
}
