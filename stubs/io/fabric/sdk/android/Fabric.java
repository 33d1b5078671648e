package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the Fabric SDK (crash reporting host, not served by any registry): starting it
 * does nothing, so no crash report leaves the device.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
