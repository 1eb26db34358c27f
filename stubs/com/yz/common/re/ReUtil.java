// Replaces the maker's SDK referrer store: the install referrer that RftReceiver keeps in the
// default SharedPreferences under INSTALL_REFERRER_BACKUP.
package com.yz.common.re;

import android.content.Context;
import android.preference.PreferenceManager;

public class ReUtil {
    public static String getInfo(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString("INSTALL_REFERRER_BACKUP", "");
    }
}
