/*
 * Decides which sidebar entries are visible, based on the app in the foreground. schedule adds
 * entry ids, and cancel or stop remove them. run takes a snapshot of the ids under the lock, finds
 * the foreground package once, and calls the activate or deactivate callback for each entry whose
 * visibility differs from entry.active. The scheduler posts itself through UiHandler and posts
 * again every CHECK_MS only while some scheduled entry has a real filter.
 */
package com.zentania.sdk;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashSet;

/**
 * Decides when sidebar entries show: an entry without a filter list always shows; one with a list
 * shows while the foreground app passes it. Filtered entries are checked every second (not while
 * paused, i.e. screen off) and the activate / deactivate callbacks run with the entry id as argument.
 */
final class EntryScheduler implements Runnable {
    private static final long CHECK_MS = 1000;
    private final Context context;
    private final UiHandler handler;
    /**
     * Shared with the UI service and looked up by id on every check, so an id whose entry has gone
     * is skipped.
     */
    private final Hashtable<Long, ZentaniaUIService.AppEntry> entries;
    /**
     * Insertion-ordered and free of duplicates, so callbacks run in the order ids were first
     * scheduled; guarded by this.
     */
    private final LinkedHashSet<Long> scheduled = new LinkedHashSet<Long>();
    private EntryCallback activate;
    private EntryCallback deactivate;
    private boolean paused;
    /**
     * Only stop() sets this, and nothing resets it, so a stopped scheduler stays stopped.
     */
    private boolean stopped;

    EntryScheduler(Context context, UiHandler handler, Hashtable<Long, ZentaniaUIService.AppEntry> entries) {
        this.context = context;
        this.handler = handler;
        this.entries = entries;
    }

    void setActivateCallback(EntryCallback callback) {
        activate = callback;
    }

    void setDeactivateCallback(EntryCallback callback) {
        deactivate = callback;
    }

    synchronized void schedule(ZentaniaUIService.AppEntry entry) {
        scheduled.add(entry.info.id);
        // The first check runs one second after scheduling, not at once.
        check(CHECK_MS);
    }

    boolean shouldActivate(long id) {
        ZentaniaUIService.AppEntry entry = entries.get(id);
        // Uses the same rule as run for an immediate answer; while paused it always returns false.
        return entry != null && !paused && shows(entry, foreground());
    }

    synchronized void cancel(long id) {
        scheduled.remove(id);
    }

    void pause() {
        paused = true;
        handler.cancel(this);
    }

    void resume() {
        paused = false;
        // Checks at once on resume, since the foreground app may have changed while paused.
        check(0);
    }

    synchronized void stop() {
        stopped = true;
        scheduled.clear();
        handler.cancel(this);
    }

    @Override
    public void run() {
        if (paused || stopped) {
            return;
        }
        String foreground = foreground();
        boolean filtered = false;
        ArrayList<Long> ids;
        synchronized (this) {
            // Copied under the lock so callbacks may schedule or cancel entries without changing
            // the list being walked.
            ids = new ArrayList<Long>(scheduled);
        }
        for (long id : ids) {
            ZentaniaUIService.AppEntry entry = entries.get(id);
            if (entry != null) {
                // Entries with a null filter or a NoneFilter always show, so they alone do not
                // keep the polling going.
                filtered |= entry.info.filter != null && !(entry.info.filter instanceof NoneFilter);
                boolean show = shows(entry, foreground);
                // Callbacks fire only on a change, and entry.active is not changed here; if a
                // callback leaves it as it was, the same call repeats on the next check.
                if (show != entry.active) {
                    EntryCallback callback = show ? activate : deactivate;
                    if (callback != null) {
                        // The one callback object is shared, so argument is overwritten before
                        // every run.
                        callback.argument = id;
                        callback.run();
                    }
                }
            }
        }
        if (filtered) {
            // Polling continues only while a filtered entry remains; unfiltered entries settle in
            // one pass.
            check(CHECK_MS);
        }
    }

    private void check(long delayMs) {
        if (!stopped && !paused) {
            handler.scheduleWithToken(this, delayMs, this);
        }
    }

    private boolean shows(ZentaniaUIService.AppEntry entry, String foreground) {
        ZentaniaApplicationFilterList filter = entry.info.filter;
        if (filter == null) {
            return true;
        }
        boolean matched = false;
        // An unknown foreground (null) or a filter without tags counts as no match, and
        // filter.shows decides the result from that.
        if (filter.filterTags != null && foreground != null) {
            for (String tag : filter.filterTags) {
                // All tags are checked and any single match sets matched; with the tags ["My
                // Application"] and this app in front, matched is true.
                matched |= foreground.equals(packageFor(tag));
            }
        }
        return filter.shows(matched);
    }

    /** The package a filter entry stands for: a contextual tag, or the entry itself. */
    private String packageFor(String tag) {
        // Three fixed tag names are turned into packages at check time; any other tag is taken as
        // a package name.
        switch (tag) {
            case "My Application":
                return context.getPackageName();
            case "Home Activity":
                // Uses the package of whatever activity the system resolves for the home intent,
                // or null when none resolves.
                return resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
            case "Browser Application":
                return resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")));
            default:
                return tag;
        }
    }

    private String resolve(Intent intent) {
        ResolveInfo r = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return r == null || r.activityInfo == null ? null : r.activityInfo.packageName;
    }

    /** This app when it is in front; else the last app usage access reports resumed; else unknown (null). */
    private String foreground() {
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(self);
        // This process in the foreground is answered without usage data.
        if (self.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return context.getPackageName();
        }
        String last = null;
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usage != null) {
            long now = System.currentTimeMillis();
            // Only the last 60 seconds are scanned and the last ACTIVITY_RESUMED wins, so an app
            // resumed earlier than that gives null even if it is still in front.
            UsageEvents events = usage.queryEvents(now - 60000, now);
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                    last = event.getPackageName();
                }
            }
        }
        return last;
    }
}
