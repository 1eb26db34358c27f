// Stand-in for Fabric: starting kits does nothing on this host.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    /**
     * The kits are ignored, unlike Fabric, which starts each one it is given.
     */
    public static Fabric with(Context context, Object... kits) {
        return INSTANCE;
    }
}
