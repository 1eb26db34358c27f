/*
 * Gives the game level content and level rules. getLevelData reads stored level data
 * synchronously, while requestLevelData and reqLevelCf start background tasks that fetch through
 * LevelVersionService. isTestLevel and isReplaceLevel answer from a stored version id and from the
 * JSON config held by the player activity.
 */
package com.my.jigsaw.puzzle.addictive.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.MyApplication;
import com.my.jigsaw.puzzle.addictive.UnityPlayerActivity;
import com.my.jigsaw.puzzle.addictive.data.LevelData;
import com.my.jigsaw.puzzle.addictive.service.LevelVersionService;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;

import org.json.JSONObject;

public class LevelBridge {
    public static String getLevelData(int maxLevel) {
        String level = String.valueOf(maxLevel);
        LevelData levelData = new LevelVersionService(getContext()).load(level);
        // Returns an empty string rather than null when no data is stored for that level.
        if (levelData != null) {
            return levelData.getData();
        }
        return "";
    }


    public static String getLevelInfo(int versionId, int level, int startLevel) {
        return "";
    }

    public static void requestLevelData(int versionId, int startLevel) {
        new LevelDataTask(versionId, startLevel).start();
    }

    public static void reqLevelCf() {
        MyApplication instance = MyApplication.instance;
        int level = instance.getPlayerPrefs().getInt("notif_cur_level", 0);
        // Rounds down to the start of a 200-level block: 0 gives 1, 199 gives 1, 200 gives 201,
        // 450 gives 401.
        level = (level / 200) * 200 + 1;
        new LevelConfigTask(level).start();
    }

    static Context getContext() {
        return MyApplication.instance.getApplicationContext();
    }

    public static boolean isTestLevel() {
        String id = SharedPrefs.getString(getContext(), "lvl_version_id");
        // Any 't' or 'T' in the stored version id marks a test level; an empty or missing id gives
        // false.
        if (!TextUtils.isEmpty(id) && id.toLowerCase().contains("t")) {
            return true;
        }
        return false;
    }

    /**
     * 是否替换关卡
     *
     * @return true：替换
     */
    public static boolean isReplaceLevel(int level) {
        try {
            JSONObject config = new JSONObject(UnityPlayerActivity.sPlayerActivity.mConfigString);
            JSONObject levelReplace = config.optJSONObject("level_replace");
            if (levelReplace == null) {
                return false;
            }
            int enable = levelReplace.optInt("enable");
            int startLevel = levelReplace.optInt("start_level", 0);
            int interval = levelReplace.optInt("interval", 0);
            int remainder = levelReplace.optInt("remainder", 0);
            // Example with start_level 10, interval 5 and remainder 0: level 15 is replaced, but
            // 12 and 5 are not. A missing block, an enable of 0 or an interval of 0 gives false,
            // and the interval check comes before the modulo. Parse errors or a null activity are
            // caught and also give false.
            if (enable > 0 && interval > 0 && level >= startLevel && (level % interval == remainder)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
