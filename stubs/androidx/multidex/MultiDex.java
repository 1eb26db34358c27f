// Stand-in for androidx MultiDex: this host's VM loads every dex itself; nothing to do.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    /**
     * Unlike androidx, which installs secondary dex files before Android 5.0, this never does.
     */
    public static void install(Context context) {
    }
}
