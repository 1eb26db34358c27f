// Replaces the maker's SDK device facts: ids from Settings.Secure, the version from
// PackageManager, the network from ConnectivityManager. The SDK's own values are kept in the
// SharedPreferences file "sdk_base".
package common.core.util.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

public class DeviceUtil {
    public static final String PREFS = "sdk_base";

    public interface OnCompleteListener {
        void onComplete();
    }

    static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ANDROID_ID, or when there is none a random UUID made once and kept in the prefs.
    public static synchronized String getDeviceId(Context ctx) {
        String id = getAndroidId(ctx);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = prefs(ctx).getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs(ctx).edit().putString("device_id", id).apply();
        }
        return id;
    }

    // No telephony id on this host: the device id stands in.
    public static String getImei(Context ctx) {
        return getDeviceId(ctx);
    }

    public static String getAndroidId(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    static NetworkInfo activeNetwork(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    // "wifi", "mobile", another type's name in lower case, or "none" when not connected.
    public static String getNetworkType(Context ctx) {
        NetworkInfo info = activeNetwork(ctx);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return info.getTypeName().toLowerCase(Locale.US);
    }

    public static boolean isNetworkAvailable(Context ctx) {
        NetworkInfo info = activeNetwork(ctx);
        return info != null && info.isConnected();
    }

    // A stable UUID made from the device id (name-based), given to Unity as the player's id.
    public static String getUuid(Context ctx) {
        return UUID.nameUUIDFromBytes(getDeviceId(ctx).getBytes()).toString();
    }

    // The short code the player quotes to support: the first 8 chars of getUuid, upper case.
    public static String getUserCode(Context ctx) {
        return getUuid(ctx).substring(0, 8).toUpperCase(Locale.US);
    }

    // The tag in the feedback mail's subject naming this install: the device id's last 6 chars.
    public static String getClientTag(Context ctx) {
        String id = getDeviceId(ctx);
        return id.substring(Math.max(0, id.length() - 6));
    }

    // The SDK's user id is the device id.
    public static String getUserId(Context ctx) {
        return getDeviceId(ctx);
    }
}
