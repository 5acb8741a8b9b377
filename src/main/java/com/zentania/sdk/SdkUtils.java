/*
 * Static helpers shared by the SDK. The logging methods forward to android.util.Log, and the icon
 * helpers turn bitmaps and Base64 images into PNG bytes. The entry-id checks encode the negative
 * ids of the built-in screens. A private preference file holds a package registry: "pkg:" keys
 * count bind failures, "flag:" keys mark packages hosting the UI service, and "config" holds one
 * flag. The retry, ranking and UI-host decisions read that registry.
 */
package com.zentania.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Helpers: logging, icons and sizes, the foreground notification, the UI component's state, and a
 * registry of the packages whose mini apps the UI service shows (stored, failed binds, flags).
 */
final class SdkUtils {
    static final String VERSION = "0.9.4.155";
    private static final String BIND_ACTION = "com.zentania.sdk.BIND_UI_SERVICE";
    /**
     * A package with this many recorded failures is no longer retried; after a third failure
     * canRetryPackage returns false.
     */
    private static final int MAX_FAILURES = 3;

    private SdkUtils() {
    }

    // Logging.

    static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void logError(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    static void logError(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    static void report(String msg, Throwable e) {
        Log.w("Zentania", msg, e);
    }

    /** Logs only in debuggable builds. */
    static void trace(Context context, String msg) {
        // FLAG_DEBUGGABLE is the host app's debuggable manifest setting.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Log.v("Zentania", msg);
        }
    }

    // Icons and sizes.

    static byte[] toIconBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Decodes a base64 image, scales it to width x height and returns it as PNG bytes (null if unreadable). */
    static byte[] decodeIcon(String base64, int width, int height) {
        // Base64.decode throws IllegalArgumentException on bad text, which is not caught here;
        // only bytes that do not form an image give null.
        Bitmap bitmap = decode(Base64.decode(base64, Base64.DEFAULT));
        // Scaled with filtering to exactly width x height, without keeping the aspect ratio.
        return bitmap == null ? null : toIconBytes(Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    /** The image in bytes, or null when there is none or it cannot be read. */
    static Bitmap decode(byte[] bytes) {
        try {
            // decodeByteArray itself returns null for bytes it cannot decode; the catch covers
            // runtime failures.
            return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (RuntimeException e) {
            Log.w("Zentania", "Unreadable image: " + e);
            return null;
        }
    }

    static float dp(float value, Context context) {
        // At a density of 2.0, 16 dp gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    // Entries: real mini-app ids are never negative; the built-in screens are -1 (Search) and -1001 (Settings).

    /** A built-in entry, not a mini app. */
    static boolean isEntryClosed(long id) {
        // Every negative id counts, -1 as well as -1001.
        return id < 0;
    }

    /** A built-in screen opened over the current entry (Settings), which Back leaves. */
    static boolean isEntryOpen(long id) {
        // -1001 matches and -1 does not.
        return id <= -1000;
    }

    // The UI service.

    static void startForeground(Service service, int id) {
        Notification.Builder builder;
        // From Android 8.0 a notification needs a channel; creating the same channel on later
        // calls does not fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("zentania", "Mini apps", NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(service, "zentania");
        } else {
            builder = new Notification.Builder(service);
        }
        ApplicationInfo app = service.getApplicationInfo();
        // Falls back to a system icon when the app has none, because a notification needs a small
        // icon.
        builder.setSmallIcon(app.icon != 0 ? app.icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(app.loadLabel(service.getPackageManager())).setContentText("Mini apps").setOngoing(true);
        try {
            // A refused foreground start is logged rather than passed on to the caller.
            service.startForeground(id, builder.build());
        } catch (RuntimeException e) {
            logError("Zentania", "Cannot run in the foreground", e);
        }
    }

    static void setEnabled(Context context, boolean enabled) {
        // DEFAULT returns to the manifest's enabled state, and DONT_KILL_APP keeps the process
        // running when the setting changes.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, ZentaniaUIService.class),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_DEFAULT : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /** Disables launcher entries of the SDK's own classes in this package; the host app's activities stay. */
    static void hideLauncherIcon(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo r : pm.queryIntentActivities(launcher, 0)) {
            // Only activities whose class names start with the SDK package are disabled.
            if (r.activityInfo.name.startsWith("com.zentania.sdk.")) {
                pm.setComponentEnabledSetting(new ComponentName(context, r.activityInfo.name),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        }
    }

    /** Forgets the package registry. */
    static void uninstallCleanup(Context context) {
        // Clears every key: failure counts, host flags and the config flag.
        prefs(context).edit().clear().apply();
    }

    /** Set when this package asked another UI host to reload; read back by getConfigState. */
    static void setFlag(Context context, boolean on) {
        prefs(context).edit().putBoolean("config", on).apply();
    }

    static boolean getConfigState(Context context) {
        return prefs(context).getBoolean("config", false);
    }

    // Packages.

    /** The package hosting the UI service: one flagged as having taken over, else this one. */
    static String getUiPackage(Context context) {
        // Starts with this package, and each flagged package found overrides it, so with several
        // flagged packages the last one listed wins.
        String ui = context.getPackageName();
        for (ResolveInfo r : context.getPackageManager().queryIntentServices(new Intent(BIND_ACTION), 0)) {
            if (prefs(context).getBoolean("flag:" + r.serviceInfo.packageName, false)) {
                ui = r.serviceInfo.packageName;
            }
        }
        return ui;
    }

    /** Records a package, counting a failure when failed is true. */
    static void storePackage(Context context, String pkg, boolean failed) {
        // Adds to the current count, so a package at 2 with failed true goes to 3; with failed
        // false the key is still created, so isPackageStored turns true.
        prefs(context).edit().putInt("pkg:" + pkg, failures(context, pkg) + (failed ? 1 : 0)).apply();
    }

    static void markPackageFailed(Context context, String pkg) {
        storePackage(context, pkg, true);
    }

    static boolean isPackageStored(Context context, String pkg) {
        return prefs(context).contains("pkg:" + pkg);
    }

    static void setPackageFlag(Context context, String pkg, boolean on) {
        prefs(context).edit().putBoolean("flag:" + pkg, on).apply();
    }

    static boolean canRetryPackage(Context context, String pkg) {
        // A package that is not installed (update time -1) is never retried; an installed one is
        // retried while it has fewer than MAX_FAILURES failures.
        return updateTime(context, pkg) >= 0 && failures(context, pkg) < MAX_FAILURES;
    }

    /** Starts the package's ZentaniaAppService, which registers its saved mini apps again. */
    static void restorePackage(Context context, String pkg) {
        try {
            // startService returns null when no such service is found, which counts as a failure,
            // and so does a thrown RuntimeException such as a refused background start.
            if (context.startService(new Intent().setClassName(pkg, ZentaniaAppService.class.getName())) == null) {
                markPackageFailed(context, pkg);
            }
        } catch (RuntimeException e) {
            markPackageFailed(context, pkg);
            logError("Zentania", e);
        }
    }

    /** > 0 if this package was installed or updated after pkg, < 0 if before. */
    static int getVersionDiff(Context context, String pkg) {
        // An uninstalled package reads -1, so against an installed package this gives +1.
        return Long.signum(updateTime(context, context.getPackageName()) - updateTime(context, pkg));
    }

    /** getVersionDiff for a stored package, 0 otherwise. */
    static int storedRank(Context context, String pkg) {
        return isPackageStored(context, pkg) ? getVersionDiff(context, pkg) : 0;
    }

    /** Compares a client's SDK version with this one: < 0 older (or missing), 0 same, > 0 newer. */
    static int packageRank(String sdkVersion) {
        if (sdkVersion == null) {
            // A missing version ranks below every version.
            return -1;
        }
        String[] a = sdkVersion.split("\\."), b = VERSION.split("\\.");
        // Parts compare as numbers and missing parts count as 0, so "1.2" equals "1.2.0" and
        // "0.10" ranks above "0.9".
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = Integer.compare(part(a, i), part(b, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            // A part that is not a number counts as -1, below any number and below a missing part.
            return -1;
        }
    }

    /**
     * Whether the package that a client's message names (p4) is one of the sending uid's packages. Android
     * records that uid from 5.1 (API 22) on; before, the name is taken as given.
     */
    static boolean isSentBy(Context context, Message msg) {
        // Before 5.1, sendingUid is not filled in, so the named package is accepted without a
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        String[] packages = context.getPackageManager().getPackagesForUid(msg.sendingUid);
        // A uid can own several packages, and any of them matches; a missing name never matches.
        return packages != null && Arrays.asList(packages).contains(msg.getData().getString("com.zentania.sdk.p4"));
    }

    private static long updateTime(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // -1 marks an uninstalled package for canRetryPackage and getVersionDiff.
            return -1;
        }
    }

    private static int failures(Context context, String pkg) {
        // 0 for a package with no record.
        return prefs(context).getInt("pkg:" + pkg, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("zentania_sdk", Context.MODE_PRIVATE);
    }
}
