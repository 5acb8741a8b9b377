/*
 * Keeps a static crash log. init stores the file and the logcat choice and installs a default
 * uncaught-exception handler once per process. That handler writes the exception, runs the latest
 * crash action and then passes the exception to the handler that was set before. report writes a
 * caught exception and sets the file from the context if init has not run. All writing goes
 * through the synchronized write.
 */
package com.zentania.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Crash records, kept on the device: caught exceptions and uncaught ones are appended to
 * files/zentania-crashes.log (and to logcat when asked). An uncaught exception also runs the crash
 * action given to init, then the previous default handler.
 */
final class CrashReporter {
    private static File file;
    private static boolean logcat;
    /**
     * Stops repeated init calls from chaining the handler to itself.
     */
    private static boolean installed;
    /**
     * volatile so the crashing thread reads the action most recently set by init without taking
     * the lock.
     */
    private static volatile Runnable crashAction;

    private CrashReporter() {
    }

    static void setup(Context context, boolean toLogcat) {
        init(context, toLogcat, null);
    }

    static synchronized void init(Context context, boolean toLogcat, Runnable onCrash) {
        file = new File(context.getFilesDir(), "zentania-crashes.log");
        logcat = toLogcat;
        // A null onCrash keeps the earlier action, so setup never clears an action set by a
        // previous init.
        if (onCrash != null) {
            crashAction = onCrash;
        }
        if (!installed) {
            installed = true;
            // Captured before the replacement, so the handler that was there before still runs
            // last.
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                write(e);
                Runnable action = crashAction;
                if (action != null) {
                    // RuntimeExceptions from the action are swallowed so the original crash still
                    // reaches the previous handler; Errors are not caught.
                    try {
                        action.run();
                    } catch (RuntimeException ignored) {
                        // the crash itself is what gets reported
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            });
        }
    }

    static void report(Context context, Throwable e) {
        // Locks the class, the same monitor the static synchronized methods use.
        synchronized (CrashReporter.class) {
            if (file == null) {
                file = new File(context.getFilesDir(), "zentania-crashes.log");
            }
        }
        write(e);
    }

    private static synchronized void write(Throwable e) {
        if (logcat) {
            Log.w("Zentania", e);
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(new Date());
            e.printStackTrace(out);
        } catch (IOException | RuntimeException x) {
            // When the file cannot be written, the exception goes to logcat whatever the logcat
            // flag says.
            Log.w("Zentania", e);
        }
    }
}
