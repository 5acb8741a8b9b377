/*
 * Records usage events in one process-wide instance. Every public logging method goes through
 * record, which stamps the current time and a session number and queues a tab-separated line.
 * flush appends the queued lines to a private file. record, flush and setSessionTimeout share the
 * instance lock.
 */
package com.zentania.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Usage events, kept on the device: queued in memory with a session number (a new session starts
 * after the session timeout) and appended to files/zentania-events.log on flush. Nothing is sent.
 */
final class Analytics {
    private static Analytics instance;
    private final File file;
    private final ArrayList<String> queue = new ArrayList<String>();
    /**
     * 30 minutes in milliseconds; a longer gap between two events starts a new session.
     */
    private long sessionTimeout = 30 * 60 * 1000L;
    private long lastEventAt;
    /**
     * The first event always makes this 1, because lastEventAt starts at 0 and the gap is then far
     * past the timeout.
     */
    private int session;

    private Analytics(Context context) {
        file = new File(context.getFilesDir(), "zentania-events.log");
    }

    static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds an activity.
            instance = new Analytics(context.getApplicationContext());
        }
        return instance;
    }

    void logEvent(String category, String action) {
        record(category, action, null);
    }

    void logEvent(String category, String action, String label) {
        record(category, action, label);
    }

    void log(String message) {
        record("Log", message, null);
    }

    void event(String category, String action) {
        record(category, action, null);
    }

    void eventWithDetail(String category, String action, String detail) {
        record(category, action, detail);
    }

    void eventWithFlag(String category, String action, boolean flag) {
        record(category, action, String.valueOf(flag));
    }

    void logDismiss(boolean dismissed) {
        record("User", "Sidebar Dismiss", String.valueOf(dismissed));
    }

    synchronized void setSessionTimeout(long ms) {
        sessionTimeout = ms;
    }

    synchronized void flush() {
        if (queue.isEmpty()) {
            return;
        }
        try (FileWriter out = new FileWriter(file, true)) {
            for (String line : queue) {
                out.write(line + "\n");
            }
            // Reached only after every line is written; after an IOException the queue is kept for
            // the next flush.
            queue.clear();
        } catch (IOException e) {
            SdkUtils.logError("Zentania", e);
        }
    }

    private synchronized void record(String category, String action, String label) {
        long now = System.currentTimeMillis();
        if (now - lastEventAt > sessionTimeout) {
            session++;
        }
        lastEventAt = now;
        // Fields are time, session, category, action and an optional label; for example
        // "<time>\t1\tUser\tSidebar Dismiss\ttrue".
        queue.add(now + "\t" + session + "\t" + category + "\t" + action + (label == null ? "" : "\t" + label));
    }
}
