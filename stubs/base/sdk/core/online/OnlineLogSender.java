// Replaces the maker's SDK online log: records the time the app was last online in the SDK's
// prefs ("sdk_base") on a background thread, then tells the listener.
package base.sdk.core.online;

import android.content.Context;

import common.core.util.device.DeviceUtil;

public class OnlineLogSender {
    public static void send(Context ctx, DeviceUtil.OnCompleteListener listener) {
        final Context app = ctx.getApplicationContext();
        new Thread(() -> {
            app.getSharedPreferences(DeviceUtil.PREFS, Context.MODE_PRIVATE).edit()
                    .putLong("online_time", System.currentTimeMillis()).commit();
            listener.onComplete();
        }).start();
    }
}
