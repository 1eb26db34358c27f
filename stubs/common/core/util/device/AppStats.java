// Replaces the maker's SDK install facts: times from PackageInfo, the first version seen
// (kept in the SDK's prefs, "sdk_base"), and the channel as the session source.
package common.core.util.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import common.core.util.channel.ChannelUtil;

public class AppStats {
    private final Context context;

    private AppStats(Context context) {
        this.context = context;
    }

    public static AppStats get(Context ctx) {
        return new AppStats(ctx.getApplicationContext());
    }

    private PackageInfo info() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public long getInstallTime() {
        return info().firstInstallTime;
    }

    public long getLaunchTime() {
        return info().lastUpdateTime;
    }

    // The version name seen on the first call, stored then and given back from then on.
    public String getInstallVersion() {
        SharedPreferences prefs = DeviceUtil.prefs(context);
        String version = prefs.getString("install_version", null);
        if (version == null) {
            version = DeviceUtil.getVersionName(context);
            prefs.edit().putString("install_version", version).apply();
        }
        return version;
    }

    public String getSessionSource() {
        return ChannelUtil.getChannel(context);
    }
}
