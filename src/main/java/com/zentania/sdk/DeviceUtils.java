/*
 * Static device queries: whether the system reports low RAM, and whether the API level is below
 * Lollipop.
 */
package com.zentania.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/** Device checks. */
final class DeviceUtils {
    private DeviceUtils() {
    }

    static boolean isLowRam(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager counts as not low-RAM.
        return am != null && am.isLowRamDevice();
    }

    /** Before Android 5.0. */
    static boolean isLegacyDevice(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
