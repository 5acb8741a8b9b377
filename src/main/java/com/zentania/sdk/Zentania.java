/*
 * A process-wide singleton that forwards every public call to one MiniAppManager. getInstance
 * builds the manager once on an application-context wrapper that fills in the package of implicit
 * service binds, and hands it the window manager. Later calls reuse that instance whatever context
 * they pass.
 */
package com.zentania.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.WindowManager;

import java.util.ArrayList;

/** The public entry point for host apps: registers, reads, updates and removes mini apps. */
public final class Zentania {
    private static Zentania instance;
    final MiniAppManager manager;

    private Zentania(MiniAppManager manager) {
        this.manager = manager;
    }

    /**
     * synchronized so concurrent first calls build only one manager.
     */
    public static synchronized Zentania getInstance(Context context) {
        if (instance == null) {
            // Wrapping the application context keeps the manager from holding an activity passed
            // in by the caller.
            instance = new Zentania(MiniAppManager.getInstance(new SdkContext(context.getApplicationContext())));
            instance.manager.attachWindowManager((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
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

    /** The badge number. */
    public int getMiniAppNotificationBadge(long appId) {
        return manager.getNotificationBadgeNumber(appId);
    }

    /** The app whose activity is showing (resumed from the sidebar), 0 if none. */
    public long getVisibleAppId() {
        return manager.getPendingAppId();
    }

    public void removeAllMiniApps() {
        manager.removeAllMiniApps();
    }

    public void removeMiniApp(long appId) {
        // Unlike the manager's other callers shown here, this passes true as the second argument.
        manager.removeMiniApp(appId, true);
    }

    /** Updates the app's data in place; false for an unknown id. */
    public boolean updateMiniApp(long appId, ZentaniaMiniApp app) {
        // The false flag is what separates this from updateMiniAppAndNotify.
        return manager.updateMiniApp(appId, app, false);
    }

    /** As updateMiniApp, and the sidebar shows the app's notification again. */
    public boolean updateMiniAppAndNotify(long appId, ZentaniaMiniApp app) {
        return manager.updateMiniApp(appId, app, true);
    }

    /**
     * The application context the manager runs on. Since Android 5.0 a service intent must name its
     * package, so the manager's implicit bind goes to the UI host package.
     */
    private static final class SdkContext extends ContextWrapper {
        SdkContext(Context base) {
            super(base);
        }

        @Override
        public Context getApplicationContext() {
            // Returning the wrapper itself keeps code that asks for the application context inside
            // SdkContext, so its binds still go through the override below.
            return this;
        }

        @Override
        public boolean bindService(Intent service, ServiceConnection conn, int flags) {
            // Only intents with neither component nor package are changed, on a copy, so the
            // caller's intent is left as it was.
            if (service.getComponent() == null && service.getPackage() == null) {
                service = new Intent(service).setPackage(SdkUtils.getUiPackage(this));
            }
            return super.bindService(service, conn, flags);
        }
    }
}
