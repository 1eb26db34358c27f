// Replaces the maker's SDK channel helper: the install channel is the installer package
// that PackageManager names, or "google_play" when none is recorded.
package common.core.util.channel;

import android.content.Context;
import android.text.TextUtils;

public class ChannelUtil {
    public static String getChannel(Context ctx) {
        String installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
        return TextUtils.isEmpty(installer) ? "google_play" : installer;
    }
}
