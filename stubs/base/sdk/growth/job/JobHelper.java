// Replaces the maker's SDK job throttle: a job runs when forced or when it has not run for a
// day; the last run time per job id is kept in the SDK's prefs ("sdk_base").
package base.sdk.growth.job;

import android.content.Context;
import android.content.SharedPreferences;

import common.core.util.device.DeviceUtil;

public class JobHelper {
    private static final long DAY = 24L * 60 * 60 * 1000;

    public static boolean shouldRun(Context ctx, int jobId, boolean force) {
        SharedPreferences prefs = ctx.getSharedPreferences(DeviceUtil.PREFS, Context.MODE_PRIVATE);
        String key = "job_last_run_" + jobId;
        long now = System.currentTimeMillis();
        if (!force && now - prefs.getLong(key, 0L) < DAY) {
            return false;
        }
        prefs.edit().putLong(key, now).apply();
        return true;
    }
}
