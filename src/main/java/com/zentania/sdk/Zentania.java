package com.zentania.sdk;

import android.content.Context;

import java.util.ArrayList;

/** The public entry point for host apps: registers, reads, updates and removes mini apps. */
public final class Zentania {
    private static Zentania instance;
    private final MiniAppManager manager;

    private Zentania(MiniAppManager manager) {
        this.manager = manager;
    }

    public static synchronized Zentania getInstance(Context context) {
        if (instance == null) {
            instance = new Zentania(MiniAppManager.getInstance(context));
        }
        return instance;
    }

    /** Returns the new app id, the key for the other calls. */
    public long addMiniApp(ZentaniaMiniApp app) {
        return manager.addMiniApp(app);
    }

    public ArrayList<ZentaniaMiniApp> getAllMiniApps() {
        return manager.getMiniApps();
    }

    /** A copy of the registered app of its own kind, or null for an unknown id. */
    public ZentaniaMiniApp getMiniApp(long appId) {
        return manager.createMiniAppInstance(appId);
    }

    /** The badge number, 0 for an unknown id. */
    public int getMiniAppNotificationBadge(long appId) {
        return getMiniApp(appId) == null ? 0 : manager.getNotificationBadgeNumber(appId);
    }

    /** The app whose activity is showing (resumed from the sidebar), 0 if none. */
    public long getVisibleAppId() {
        return manager.getPendingAppId();
    }

    public void removeAllMiniApps() {
        manager.removeAllMiniApps();
    }

    public void removeMiniApp(long appId) {
        manager.removeMiniApp(appId, true);
    }

    /** Updates the app's data in place; false for an unknown id. */
    public boolean updateMiniApp(long appId, ZentaniaMiniApp app) {
        return manager.updateMiniApp(appId, app, false);
    }

    /** As updateMiniApp, and the sidebar shows the app's notification again. */
    public boolean updateMiniAppAndNotify(long appId, ZentaniaMiniApp app) {
        return manager.updateMiniApp(appId, app, true);
    }
}
