package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Fabric SDK, which can't be had here: it only logs the kits it is given.
 */
public class Fabric {

    /**
     * Only logs; Fabric initializes kits.
     */
    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "with " + kits.length + " kit(s)");
    }
}
