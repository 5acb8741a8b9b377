package com.zentania.sdk;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.UUID;

class MiniAppManager {

    /**
     * The raw debug logging flag.
     */
    static final boolean DEBUG_ENABLED = false;

    private static MiniAppManager instance = null;
    private static final Object INSTANCE_LOCK = new Object();

    private Context context;
    private static final int MAX_BIND_RETRIES = 2;
    private static final int BIND_RETRY_DELAY_MS = 2000;

    private static final int MAX_RESTARTS_IN_WINDOW = 20;
    private static final int MAX_CRASH_RESTARTS = 3;

    private static final long RESTART_WINDOW_MS = 15000L;

    private Messenger serviceMessenger = null;
    private boolean bindPending = false;
    private final Messenger replyMessenger;
    private final Object messengerLock = new Object();

    private final Object handlersLock = new Object();
    private boolean isBound = false;
    int bindAttempts = 0;

    private final Hashtable<Long, AppEntry> miniApps = new Hashtable<Long, AppEntry>();
    private final ArrayList<PendingAction> pendingActions = new ArrayList<PendingAction>();
    private final PendingActionComparator actionOrder = new PendingActionComparator();
    private Intent serviceIntent;
    private Intent pendingLaunchIntent;

    private boolean lastConfigState = false;
    /**
     * 0 means no active app. Real ids are never 0.
     */
    private long activeAppId = 0;
    private long pendingAppId = 0;
    private long sessionId;
    /**
     * 0 means no deferral is in effect. Otherwise this is an uptime deadline in milliseconds.
     */
    private long deferredFocusUntil;
    private AppEntry lastRemovedApp;
    /**
     * Token used to post and cancel only the deferred pause runnables.
     */
    private Object focusToken = new Object();

    private Analytics analytics;
    private BroadcastReceiver actionReceiver;
    private UiHandler mainHandler;
    private WindowManager windowManager;
    private MiniAppStore store;
    private int restartCount = 0;
    private int crashCount = 0;
    private long lastRestartTime = 0;
    private boolean lowMemory = false;
    private boolean messagingEnabled = false;

    /**
     * Private singleton constructor.
     *
     * @param context      the Android context.
     * @param restoreScene true to restore the last scene at start time.
     * @param restartLoop  True to indicate if the loop in checking argument is a restart loop.
     */
    private MiniAppManager(Context context, boolean restoreScene, boolean restartLoop) {
        // Grab the application context for the context argument.
        this.context = context.getApplicationContext();

        log("<82>");

        // Setup message handling with main thread.
        replyMessenger = new Messenger(new MessageHandler(Looper.getMainLooper()));

        // Initialize the manager.
        initialize(restoreScene, restartLoop);
    }

    /**
     * Shared method for initializing the manager after the context/ reply messenger is ready.
     *
     * @param restoreScene True to restore the scene when possible.
     * @param restartLoop  True to indicate if the loop in checking argument is a restart loop.
     */
    private void initialize(boolean restoreScene, boolean restartLoop) {
        // Crash reporting is set up first so failures in the rest of start-up are reported.
        CrashReporter.setup(this.context, true);

        // Start analytics.
        this.analytics = Analytics.getInstance(this.context);

        // Initialise service intent and handler.
        serviceIntent = new Intent(context, ZentaniaAppService.class);
        mainHandler = new UiHandler(Looper.getMainLooper());

        if (DeviceUtils.isLowRam(context) || DeviceUtils.isLegacyDevice(context)) {
            messagingEnabled = true;
        }

        // Register listener for bind, unbind and crash broadcasts.
        registerActionReceiver();

        // Make sure service is not running by default.
        context.stopService(serviceIntent);

        // Initialize storage mechanism.
        store = new MiniAppStore(context);

        // Check for any saved mini apps.
        loadSavedApps(restoreScene);

        if (restartLoop && !miniApps.isEmpty()) {
            analytics.logEvent("Fail", "User Restarted App Agent With Mini Apps");

            log("<83>" + miniApps.size() + "<84>");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Unbind UI service if not already unbound.
        unbindUiService();

        try {
            // Unregister the broadcast receiver.
            if (actionReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException if the receiver is not
                // registered. That exception also skips the stopService call below.
                context.unregisterReceiver(actionReceiver);
            }

            // Stop the service by default.
            if (serviceIntent != null) {
                context.stopService(serviceIntent);
            }
        }

        // Catch exception if receiver isn't actually registered.
        catch (IllegalArgumentException e) {
            // Do nothing.
        }

        log("<85>");

        super.finalize();
    }


    /**
     * Returns the singleton instance.
     *
     * @param context    the Android context to use.
     * @param restore    true to restore the scene for scene apps when available.
     * @param restartApp true if the app agent was restarted.
     */
    static MiniAppManager getInstance(Context context, boolean restore, boolean restartApp) {
        // Only the first call's context and flags take effect. Later calls return the existing
        // instance unchanged.
        synchronized (INSTANCE_LOCK) {
            // Create the instance on first use.
            if (instance == null) {
                instance = new MiniAppManager(context, restore, restartApp);
            }
        }

        // Return existing instance.
        return instance;
    }

    /**
     * Returns the singleton instance.
     *
     * @param restoreScene true to restore the scene for mini apps when available.
     * @param context      the Android context to use.
     */
    static MiniAppManager getInstance(Context context, boolean restoreScene) {
        return getInstance(context, restoreScene, false);
    }

    /**
     * Returns the singleton instance.
     *
     * @param context the Android context to use.
     */
    static MiniAppManager getInstance(Context context) {
        return getInstance(context, false);
    }

    /**
     * Returns the singleton instance.
     *
     * @param restoreScene ignored.
     * @param context the Android context to use.
     */
    static MiniAppManager getInstance(boolean restoreScene, Context context) {
        // This overload always passes false, whatever restoreScene is.
        return getInstance(context, false);
    }

    /**
     * Checks if we are in a restart loop.
     * @return true to indicate that a loop has been detected.
     */
    private boolean checkRestartLoop() {
        // Counter the number of times UI Service restarts in the RESTART_WINDOW_MS.
        long time = System.currentTimeMillis();
        // The window is measured from the previous restart, not from the first one, because
        // lastRestartTime is updated on every call. Restarts spaced 14 seconds apart keep counting
        // forever. A single gap of 15000 ms or more resets the restart count, the crash count and
        // the low-memory flag.
        if(time - lastRestartTime < RESTART_WINDOW_MS) {
            restartCount++;
        } else {
            restartCount = 1;
            crashCount = 0;
            lowMemory = false;
        }

        // Report when the restart limit is reached.
        boolean inRestartLoop = false;
        // This only logs. The count is compared with ==, so it fires once on the 20th quick
        // restart and then starts again from 0. It never changes the return value.
        if(restartCount == MAX_RESTARTS_IN_WINDOW) {
            log("<90>");

            // Log the crash.
            analytics.logEvent("Fail", "UI Agent Keeps Restarting",
                    "Is low on memory = " + lowMemory);

            restartCount = 0;
        }

        // Check for crash limit.
        if(crashCount == MAX_CRASH_RESTARTS) {
            analytics.logEvent("Fail", "UI Agent Crash Restart Failsafe",
                    "Is low on memory = " + lowMemory);
            crashCount = 0;
            inRestartLoop = true;
        }

        // Update the restart time.
        lastRestartTime = time;

        return inRestartLoop;
    }

    void markLowMemory() {
        log("<91>");
        lowMemory = true;
    }

    /**
     * Bind to the UI process via a service connection.
     */
    private void bindUiService() {
        // Set intent accordingly.
        Intent intent = new Intent("com.zentania.sdk.BIND_UI_SERVICE");

        // Set SDK version in intent.
        intent.putExtra("com.zentania.sdk.p27", "0.9.4.155");

        // Set package.
        intent.putExtra("com.zentania.sdk.p4", context.getPackageName());

        isBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Schedule a retry in case the connection does not arrive.
        if(isBound) {
            scheduleBindRetry();
            if(serviceMessenger == null) {
                // bindPending stops removeMiniApp, removeAllMiniApps and stopIfUnused from
                // stopping the service while a connection is still expected. onServiceConnected
                // and unbindUiService clear it.
                bindPending = true;
            }
            log("<92>");
        } else {
            log("<93>");

            // When the bind call fails outright, no retry is scheduled. The package is only
            // recorded.
            final String uiPackage = SdkUtils.getUiPackage(context);
            SdkUtils.storePackage(context, uiPackage, true);
        }
    }

    /**
     * Unbind the UI process.
     */
    private void unbindUiService() {
        // Unbind if bound.
        if(isBound) {
            // unbindService is called only while bound, because unbinding a connection that is not
            // bound throws IllegalArgumentException.
            context.unbindService(serviceConnection);
        }

        // Set state.
        synchronized (messengerLock) {
            serviceMessenger = null;
        }
        isBound = false;
        bindPending = false;

        log("<94>");
    }

    /**
     * Checks for a delayed retry of service binding
     */
    private void scheduleBindRetry() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (messengerLock) {
                    // Only retry if not already connected.
                    if(isBound && serviceMessenger == null && bindAttempts < MAX_BIND_RETRIES) {
                        bindAttempts++;
                        log("<95>" + bindAttempts + "<96>");
                        bindUiService();
                    }

                    // Give up once all retries are used.
                    else if(bindAttempts == MAX_BIND_RETRIES &&
                            isBound && serviceMessenger == null) {

                        log("<97>"+MAX_BIND_RETRIES+"<98>");

                        // Unbind the service.
                        unbindUiService();
                    }
                }
            }
        }, BIND_RETRY_DELAY_MS);
    }

    void setAppTimestamp(long appId, long timestamp) {
        AppEntry entry = miniApps.get(appId);
        // Ignored for ids that are not registered.
        if (entry != null) { entry.timestamp = timestamp; }
    }

    /**
     * Add a new mini app and register it by id.
     *
     * @param app new mini app.
     */
    long addMiniApp(ZentaniaMiniApp app) {
        // Generate app id and insert it.
        app.id = generateAppId();

        log("<99>"+app.id);

        // Start service and add mini app.
        context.startService(serviceIntent);

        AppEntry entry = new AppEntry(context, app);
        entry.startTime = new Date();
        entry.lastTime = new Date();

        synchronized (miniApps) {
            miniApps.put(entry.id, entry);
        }

        checkConfigChange();

        // Launch the app if the UI service is running.
        entry.starting = true;
        entry.updating = true;
        sendAppLaunch(entry.info.id);

        // Save the app
        store.save(entry);

        return app.id;
    }


    // App Initialization Methods.

    /**
     * Generate a new random, non-zero app id.
     *
     * @return the app id as a non-negative long.
     */
    private long generateAppId() {
        // Make sure value is valid.
        int id = 0;
        // Zero is rejected because 0 means "no app" for activeAppId and pendingAppId. A bundle
        // without an id also reads back as 0 in sendMessage.
        while(id == 0) {
            id = UUID.randomUUID().hashCode();
        }

        // Read the hash as an unsigned 32-bit value so the id is never negative.
        return Long.parseLong(Integer.toBinaryString(id), 2);
    }

    /**
     * Retrieve any previously saved mini apps and start them.
     *
     * @param restoreScene true to take the saved apps and clear the storage, false to only load
     *                     them.
     */
    private void loadSavedApps(boolean restoreScene) {
        // Get the list of saved apps.
        ArrayList<AppEntry> foundApps;
        if (restoreScene) {
            // A restore takes the saved apps and empties storage. A plain load leaves storage as
            // it is.
            foundApps = store.takeAll();
            store.clear();
        } else {
            foundApps = store.loadAll();
        }

        // Save state and, if UI service is available, launch apps.
        if (foundApps != null) {
            for (AppEntry entry : foundApps) {
                synchronized (miniApps) {
                    miniApps.put(entry.id, entry);
                }
                // Without a connection these launches are not queued. They are sent again from
                // queuePendingRestores on connect.
                sendAppLaunch(entry.id);
            }

            // Start service and add mini apps if needed.
            if (!foundApps.isEmpty()) {
                context.startService(serviceIntent);
            }
        }
    }

    /**
     * Sends a launch app message for the given app id.
     *
     * @param appId the app id.
     */
    private void sendAppLaunch(long appId) {
        if (miniApps.containsKey(appId)) {
            AppEntry entry = miniApps.get(appId);
            entry.pending = true;
            sendMessage(1, buildAppBundle(appId), entry.lastTime);
        }
    }

    /**
     * Builds a mini app data bundle for processing.
     *
     * @param appId the mini app id.
     *
     * @return a bundle for the given app id.
     */
    private Bundle buildAppBundle(long appId) {
        // The app id must be registered, or this throws NullPointerException.
        ZentaniaMiniApp info = miniApps.get(appId).info;
        Bundle bundle = new Bundle();
        bundle.putLong("com.zentania.sdk.p1", info.id);
        bundle.putString("com.zentania.sdk.p5", info.name);
        bundle.putByteArray("com.zentania.sdk.p6", info.icon);
        bundle.putInt("com.zentania.sdk.p7", info.bubbleBackgroundColor);
        bundle.putSerializable("com.zentania.sdk.p8", miniApps.get(appId).lastTime);
        bundle.putInt("com.zentania.sdk.p9", info.type);
        bundle.putInt("com.zentania.sdk.p10", info.notificationBadgeNumber);
        bundle.putBoolean("com.zentania.sdk.p11", info.ongoing);
        bundle.putBoolean("com.zentania.sdk.p12", info.dismissible);
        bundle.putBoolean("com.zentania.sdk.p32", miniApps.get(appId).starting);
        bundle.putBoolean("com.zentania.sdk.p34", miniApps.get(appId).updating);

        // Optional fields are only added when set.
        if (info.contentTitle != null)
            bundle.putString("com.zentania.sdk.p13", info.contentTitle.toString());
        if (info.contentText != null)
            bundle.putString("com.zentania.sdk.p14", info.contentText.toString());
        if (info.notificationText != null)
            bundle.putString("com.zentania.sdk.p35", info.notificationText.toString());

        if (info.when != null) bundle.putSerializable("com.zentania.sdk.p15", info.when);
        if (info.extras != null) {
            bundle.putInt("com.zentania.sdk.p16", info.extras.filterType);
            bundle.putStringArrayList("com.zentania.sdk.p17", info.extras.filterTags);
        }
        return bundle;
    }

    /**
     * Queues a launch of every registered mini app for the UI service.
     */
    private void queuePendingRestores() {
        synchronized (miniApps) {
            if (miniApps.size() > 0) {
                // Queue a launch action for each app.
                for (long appId : miniApps.keySet()) {
                    final long id = appId;
                    // The id is copied into a final local so the runnable can capture it. The
                    // lookup in sendAppLaunch happens when the action runs, so an app removed
                    // before the flush is skipped.
                    PendingAction action = new PendingAction(new Runnable() {
                        public void run() {
                            sendAppLaunch(id);
                        }
                    }, miniApps.get(appId).lastTime);

                    // The lock order here is miniApps, then pendingActions.
                    synchronized (pendingActions) {
                        pendingActions.add(action);
                    }
                }
            }
        }
    }

    /**
     * Flushes prequeued actions.
     */
    private void flushPendingActions() {
        synchronized (pendingActions) {
            // Execute stored actions in correct order.
            Collections.sort(pendingActions, actionOrder);
            for (PendingAction action : pendingActions) { action.action.run(); }
            pendingActions.clear();
        }
        // The full id list goes out after the replay, so the service learns the current set even
        // when nothing was queued.
        sendActiveAppIds();
    }

    /**
     * Sends the current set of active app ids to the ui service.
     */
    private void sendActiveAppIds() {
        Bundle bundle = new Bundle();

        // Collect the registered app ids.
        long[] appIds = new long[miniApps.keySet().size()];
        int counter = 0;
        for (long appId : miniApps.keySet()) {
            appIds[counter++] = appId;
        }

        // Send message.
        bundle.putLongArray("com.zentania.sdk.p33", appIds);
        sendMessage(402, bundle, new Date());
        log("<100>");
    }

    /**
     * Opens a mini app with the given app id.
     *
     * @param bundle the bundle belonging to the app to open.
     */
    private void handleLaunchReply(Bundle bundle) {
        long appId = bundle.getLong("com.zentania.sdk.p1");

        // Make sure id is still registered.
        if (miniApps.containsKey(appId)) {
            // Set active app, clear the pending app and store the session id.
            activeAppId = appId;
            // The launch reply clears pendingAppId, so focus and pause calls for this app are
            // ignored until sendAppResume sets it again.
            pendingAppId = 0;
            sessionId = bundle.getLong("com.zentania.sdk.p26");

            // Open the new activity if the WindowManager exists.
            AppEntry entry = miniApps.get(appId);
            final Intent intent = new Intent(entry.info.launchAction);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The activity receives every extra from the service reply, plus the app id and the
            // p36 flag.
            intent.putExtras(bundle);
            intent.putExtra("com.zentania.sdk.p1", appId);
            intent.putExtra("com.zentania.sdk.p36", true);

            log("<101>" + appId);

            // Without a window manager, the intent is held until attachWindowManager. Only one is
            // held, so a later launch reply replaces an earlier one.
            if (windowManager != null) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    CrashReporter.report(context, anfe);
                    sendAppPause(appId, sessionId);
                }
            } else {
                pendingLaunchIntent = intent;
            }
        }
    }

    // Stores the window manager and starts any pending activity.
    synchronized void attachWindowManager(WindowManager windowManager) {
        log("<102>" + windowManager + "<23>");

        // Set new window manager.
        if (this.windowManager == null) {
            this.windowManager = windowManager;
        }

        // Start any pending activity.
        if (pendingLaunchIntent != null) {
            log("<103>" + pendingLaunchIntent.getLongExtra("com.zentania.sdk.p1", -1));

            context.startActivity(pendingLaunchIntent);
            pendingLaunchIntent = null;
        }
    }


    // ---------------------------------- WINDOW REQUIRING METHODS ----------------------------------

    synchronized WindowManager getWindowManager() {
        return windowManager;
    }

    // Run the callback with the given WindowManager if it is not null.
    void runWithWindow(WindowManager callingWm, EntryCallback runnable) {
        // With a null window manager the callback is not run.
        if (callingWm != null) {
            runnable.window = callingWm;
            runnable.run();
        }
    }

    // ----------------------------------------------------------------------------------------------

    /**
     * Remove a mini app by id.
     *
     * @param appId          - A registered app id to remove.
     * @param sendToDelegate - True to log the removal and suspend the app first.
     */
    void removeMiniApp(long appId, boolean sendToDelegate) {
        log("<104>" + appId);
        if (miniApps.containsKey(appId)) {
            // Log a developer event if applicable.
            if (sendToDelegate) {
                analytics.logEvent("Developer", "Remove MiniApp",
                        String.valueOf(miniApps.get(appId).info.type));
                // Suspension must happen before detaching, because suspendApp does nothing once
                // the id is unregistered.
                suspendApp(appId);
            }

            // Remove the app.
            detachMiniApp(appId);

            // Stop service if no apps are left and no bind is pending.
            if (miniApps.isEmpty() && !bindPending) {
                stopIfUnused();
            }
        }
    }

    /**
     * Sends a finish message to the mini app if needed, then removes it from the registered apps
     * and from storage.
     *
     * @param appId A registered app id to remove.
     */
    private void detachMiniApp(long appId) {
        log("<105>" + appId);

        // Send finish message unless another active app has the same name.
        if (!miniApps.containsKey(activeAppId) ||
                (activeAppId == appId || !miniApps.get(activeAppId).info.name.equals(
                        miniApps.get(appId).info.name))) {
            sendFinishApp(appId);
        }
        // lastRemovedApp must be captured before the remove below, or matchesAppTimestamp loses
        // it.
        lastRemovedApp = miniApps.get(appId);


        synchronized (miniApps) {
            miniApps.remove(appId);
        }
        store.remove(appId);
    }

    /**
     * Mark an existing app as suspended.
     */
    void suspendApp(long appId) {
        log("<106>" + appId);
        // Only an app marked pending is suspended. Clearing the flag makes a second suspend a
        // no-op and lets hasPendingApp skip this app.
        if (miniApps.containsKey(appId) && miniApps.get(appId).pending) {
            synchronized (miniApps) {
                miniApps.get(appId).pending = false;
            }

            // Send suspend message to service.
            Bundle bundle = new Bundle();
            bundle.putLong("com.zentania.sdk.p1", appId);
            sendMessage(3, bundle, new Date());
        }
    }

    /**
     * Checks if all mini apps are currently suspended.
     *
     * @return true if all mini apps are suspended.
     */
    private boolean areAllAppsIdle() {
        boolean allIdle = true;
        for (Enumeration<Long> appIds = miniApps.keys(); appIds.hasMoreElements(); ) {
            long key = appIds.nextElement();
            if (miniApps.get(key).pending) {
                allIdle = false;
                break;
            }
        }
        return allIdle;
    }

    /**
     * Helper method to disconnect from the service if possible.
     */
    private void stopIfUnused() {
        log("<107>");
        if (!bindPending) {
            context.stopService(serviceIntent);
            unbindUiService();
        }
    }

    /**
     * Mark a mini app as finished.
     *
     * @param appId the app's id.
     */
    private void sendFinishApp(long appId) {
        if (miniApps.containsKey(appId)) {
            log("<108>" + appId);
            // Finishing the active app also clears activeAppId, so later resume and pause calls
            // for it are ignored.
            if (activeAppId == appId) activeAppId = 0;
            sendAppMessage(appId, 4, null);
        }
    }

    /**
     * Sends finish message to all registered apps.
     */
    private void finishAllApps() {
        for (Enumeration<Long> appIds = miniApps.keys(); appIds.hasMoreElements(); ) {
            sendFinishApp(appIds.nextElement());
        }
    }

    /**
     * Checks if the given app id is the current active app.
     *
     * @param appId the app's id.
     * @return true if the app is active.
     */
    boolean isActiveApp(long appId) {
        return activeAppId == appId;
    }

    /**
     * Checks if the given id matches the current session id.
     *
     * @param session the session id to check.
     * @return true if it matches the current session id.
     */
    boolean isCurrentApp(long session) {
        return sessionId == session;
    }

    /**
     * Sends a message with optional bundle data to a registered app.
     *
     * @param appId     the app's id.
     * @param messageId the message id.
     * @param bundle    the message data.
     */
    private void sendAppMessage(long appId, int messageId, Bundle bundle) {
        if (miniApps.containsKey(appId)) {
            AppEntry entry = miniApps.get(appId);
            // The message is delivered only through the handler the app registered for this
            // message id. Otherwise it is only logged.
            if (entry.handlers != null && entry.handlers.containsKey(messageId)) {
                Message message = entry.handlers.get(messageId).obtainMessage(messageId);
                message.setData(bundle);
                message.sendToTarget();
            } else {
                log("<109>" + messageId + "<110>" + appId);
            }
        }
    }

    /**
     * Get the notification badge number set for an app.
     *
     * @param appId the app to check.
     * @return the app's notification badge count.
     */
    int getNotificationBadgeNumber(long appId) {
        // The app id must be registered, or this throws NullPointerException.
        return miniApps.get(appId).info.notificationBadgeNumber;
    }

    /**
     * Update the values in an existing app from a new instance.
     *
     * @param appId   the existing app to update.
     * @param newApp  the app with new values
     * @param started true to mark the app as updated and refresh its time.
     * @return true if successful.
     */
    boolean updateMiniApp(long appId, ZentaniaMiniApp newApp, boolean started) {
        boolean success = false;

        // If the mini app exists, emit the update event to the UI service.
        if (miniApps.containsKey(appId)) {
            AppEntry entry = miniApps.get(appId);

            // Set the mini app's data from the new mini app and start and send update requests.
            newApp.id = appId;
            entry.updating = started;
            // With started false, lastTime is kept, so the app keeps its place in the restore
            // order.
            if (started) {
                entry.lastTime = new Date();
            }
            entry.info = newApp;

            // Persists the latest mini app data.
            store.update(entry);

            // Send update if applicable and set return value to true.
            sendAppUpdate(appId);
            success = true;
        }

        return success;
    }

    /**
     * Sends an update message to a registered app - must already exist.
     *
     * @param appId the app's id.
     */
    private void sendAppUpdate(long appId) {
        if (miniApps.containsKey(appId)) {
            AppEntry entry = miniApps.get(appId);
            // Marking the app pending makes an aab1 broadcast rebind the service for it and allows
            // a later suspend.
            entry.pending = true;
            sendMessage(5, buildAppBundle(appId), entry.lastTime);
        }
    }

    /**
     * Sends a message to the UI service, queueing it while the service is not connected.
     *
     * @param what the message id.
     * @param data the message data.
     * @param time the time used to order queued messages.
     */
    private void sendMessage(final int what, final Bundle data, final Date time) {
        log("<111>" + what + "<112>" + data.getLong("com.zentania.sdk.p1"));
        // Messages are sent only when messagingEnabled is set, which happens in initialize for
        // low-RAM or legacy devices. Otherwise every message is only logged.
        if (!messagingEnabled) {
            log("<113>");
        } else {
            Message message = Message.obtain();
            message.what = what;
            message.replyTo = replyMessenger;
            String packageName = context.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                data.putString("com.zentania.sdk.p4", packageName);
                message.setData(data);

                // Bind if not already bound.
                if (!isBound) {
                    log("<114>");
                    bindUiService();
                }
                try {
                    if (serviceMessenger != null) {
                        serviceMessenger.send(message);
                        long appId = data.getLong("com.zentania.sdk.p1");
                        log("<115>" + what + "<112>" + appId);
                        // The starting and updating flags are cleared only after a real send. A
                        // queued message keeps them set, so the replayed bundle still carries
                        // them.
                        if (miniApps.get(appId) != null) {
                            miniApps.get(appId).starting = false;
                            miniApps.get(appId).updating = false;
                        }
                        if (what == 1 && appId == 0L) {
                            log("<116>" + appId);
                            CrashReporter.report(context, new RuntimeException("aim"));
                        }
                    } else if (what != 1) {
                        // Queue the message until the service is connected.
                        log("<117>");
                        // Every message except the launch message is queued until a service
                        // messenger exists. Launch messages are dropped here because
                        // onServiceConnected re-queues a launch for every registered app through
                        // queuePendingRestores.
                        Runnable resend = new Runnable() {
                            @Override
                            public void run() {
                                sendMessage(what, data, time);
                            }
                        };
                        synchronized (pendingActions) {
                            // The queued time decides replay order in flushPendingActions, so time
                            // must not be null or the sort fails.
                            pendingActions.add(new PendingAction(resend, time));
                        }
                    }
                } catch (RemoteException e) {
                    logException(e);
                }
            } else {
                CrashReporter.report(context, new RuntimeException("epn"));
            }
        }
    }

    private boolean hasConfigChanged() {
        return lastConfigState != SdkUtils.getConfigState(context);
    }

    void checkConfigChange() {
        if (hasConfigChanged()) {
            onConfigStateChanged(!lastConfigState);
        }
    }

    private void onConfigStateChanged(boolean state) {
        logStatic("<118>");
    }

    /**
     * Requests the UI service to open a registered app.
     *
     * @param appId the app's id.
     */
    void requestOpenApp(long appId) {
        if (miniApps.containsKey(appId)) {
            log("<119>" + appId);
            Bundle bundle = new Bundle();
            bundle.putLong("com.zentania.sdk.p1", appId);
            sendMessage(101, bundle, new Date());
        }
    }

    /**
     * Handles focusing of the active app.
     *
     * @param appId   the mini app's id.
     * @param session the mini app's session (used to filter out stale calls).
     */
    void sendAppResume(long appId, long session) {
        // Resume is accepted only for the active app, and only with a session that matches its
        // entry or the last removed app. Stale calls are logged and ignored.
        if (matchesAppTimestamp(appId, session) && activeAppId == appId) {
            log("<120>" + appId);
            // pendingAppId is what sendAppFocusChange and sendAppPause check. It is set only here
            // and cleared by a launch reply or a pause.
            pendingAppId = appId;
            Bundle bundle = new Bundle();
            bundle.putLong("com.zentania.sdk.p1", appId);
            bundle.putLong("com.zentania.sdk.p26", sessionId);
            synchronized (miniApps) {
                if (miniApps.containsKey(appId)) {
                    miniApps.get(appId).focused = true;

                    // Reset the badge once the app is focused.
                    if (miniApps.get(appId).info.notificationBadgeNumber != 0) {
                        // The badge is reset in memory and in storage together, so a reload does
                        // not bring the old count back.
                        miniApps.get(appId).info.notificationBadgeNumber = 0;
                        store.updateBadge(appId, 0);
                    }
                }
            }
            sendMessage(102, bundle, new Date());

            // Cancel a deferred focus change.
            if (deferredFocusUntil != 0) {
                log("<121>");
                mainHandler.removeCallbacksAndMessages(focusToken);
                deferredFocusUntil = 0;
            }
        } else {
            log("<122>" + appId + "<123>");
        }
    }

    /**
     * Sends a window focus change of the pending app.
     *
     * @param appId    the mini app's id.
     * @param session  the mini app's session (used to filter out stale calls).
     * @param hasFocus the new focus state.
     */
    void sendAppFocusChange(long appId, long session, boolean hasFocus) {
        if (matchesAppTimestamp(appId, session) && pendingAppId == appId) {
            log("<124>" + hasFocus + "<125>" + sessionId + "<126>" + appId + "<127>");
            Bundle bundle = new Bundle();
            bundle.putLong("com.zentania.sdk.p1", appId);
            bundle.putBoolean("com.zentania.sdk.p25", hasFocus);
            bundle.putLong("com.zentania.sdk.p26", sessionId);
            sendMessage(104, bundle, new Date());
        } else {
            log("<128>" + appId + "<129>" + hasFocus + "<123>");
        }
    }

    /**
     * Handles unfocusing of a registered app.
     *
     * @param appId   the mini app's id.
     * @param session the mini app's session (used to filter out stale calls).
     */
    void sendAppPause(final long appId, final long session) {
        log("<130>" + appId + "<131>" + pendingAppId + "<132>" + activeAppId);
        if (matchesAppTimestamp(appId, session) && pendingAppId == appId &&
                (activeAppId == appId || activeAppId == 0)) {
            // Check if the focus has been deferred.
            if (deferredFocusUntil != 0 && SystemClock.uptimeMillis() < deferredFocusUntil) {
                // Clean any existing triggers in the queue.
                mainHandler.removeCallbacksAndMessages(focusToken);

                // Cancel any existing calls in the queue and add a new delayed action.
                log("<133>");
                // The pause reposts itself at the deadline on the uptime clock, the same clock
                // deferFocusChange uses. Removing by focusToken first keeps at most one deferred
                // pause queued. The runnable clears deferredFocusUntil before calling back in, so
                // the second call takes the immediate path.
                mainHandler.postAtTime(new Runnable() {
                    public void run() {
                        log("<134>");
                        deferredFocusUntil = 0;
                        sendAppPause(appId, session);
                    }
                }, focusToken, deferredFocusUntil);
            }

            // Handle immediate focus change.
            else {
                log("<135>" + appId + "<127>");
                Bundle bundle = new Bundle();
                bundle.putLong("com.zentania.sdk.p1", appId);
                bundle.putLong("com.zentania.sdk.p26", sessionId);
                synchronized (miniApps) {
                    if (miniApps.containsKey(appId)) miniApps.get(appId).focused = false;
                }
                sendMessage(103, bundle, new Date());
                activeAppId = 0;
                pendingAppId = 0;
            }
        } else {
            log("<135>" + appId + "<123>");
        }
    }

    // --------------------------------- MISC/ GENERAL METHODS --------------------------------------

    /**
     * Frees all registered mini apps - this includes mini apps in the state of being started.
     */
    void removeAllMiniApps() {
        log("<136>");
        analytics.logEvent("Developer", "Remove All MiniApps");

        if (miniApps.size() > 0) {
            // Send finished message to all apps.
            for (Enumeration<Long> appIds = miniApps.keys(); appIds.hasMoreElements(); ) {
                sendFinishApp(appIds.nextElement());
            }

            // Clear hashtable objects.
            synchronized (miniApps) {
                miniApps.clear();
            }

            // Tell the UI service to clear all mini apps.
            sendClearAllApps();

            // Delete all saved data.
            store.clearAll();

            // Stop service if no bind is pending.
            if (!bindPending) {
                stopIfUnused();
            }
        }
    }

    /**
     * Sends a request to the ui service to clear all mini apps.
     */
    private void sendClearAllApps() {
        Bundle bundle = new Bundle();
        bundle.putString("com.zentania.sdk.p4", context.getPackageName());
        sendMessage(302, bundle, new Date());
    }

    /**
     * Get an array of the current mini app instances.
     *
     * @return array of current mini apps.
     */
    ArrayList<ZentaniaMiniApp> getMiniApps() {
        ArrayList<ZentaniaMiniApp> values = new ArrayList<ZentaniaMiniApp>();

        // Transfer the application data to the mini app instances.
        synchronized (miniApps) {
            for (Enumeration<Long> appIds = miniApps.keys(); appIds.hasMoreElements(); ) {
                long appId = appIds.nextElement();
                values.add(createMiniAppInstance(appId));
            }

            return values;
        }
    }

    /**
     * Create a mini app instance from the generic mini app object and return it.
     *
     * @param appId the app id for the instance.
     * @return the created mini app instance or null if the app id was invalid.
     */
    ZentaniaMiniApp createMiniAppInstance(long appId) {
        // Returns null for an unregistered id. Unknown types fall back to a plain ZentaniaMiniApp.
        ZentaniaMiniApp instance = null;
        if (miniApps.containsKey(appId)) {
            synchronized (miniApps) {
                switch (miniApps.get(appId).info.type) {
                    case 1:
                        instance = new ZentaniaPopOutMiniApp(miniApps.get(appId).info);
                        break;
                    case 2:
                        instance = new ZentaniaNotificationMiniApp(miniApps.get(appId).info);
                        break;
                    case 3:
                        instance = new ZentaniaPersistentMiniApp(miniApps.get(appId).info);
                        break;
                    case 4:
                        instance = new InternalMiniApp(miniApps.get(appId).info);
                        break;
                    case 6:
                        instance = new ZentaniaHomeMiniApp(miniApps.get(appId).info);
                        break;
                    default:
                        instance = new ZentaniaMiniApp(miniApps.get(appId).info);
                }
            }
        }
        return instance;
    }

    /**
     * Requests the ui service to reload all mini apps.
     */
    void requestRefresh() {
        sendMessage(501, new Bundle(), new Date());
    }

    /**
     * Register a new handler for the given app id with the specified message id.
     *
     * @param appId     the app id.
     * @param messageId the message id.
     * @param handler   the handler.
     */
    void registerHandler(long appId, int messageId, Handler handler) {
        if (miniApps.containsKey(appId)) {
            AppEntry entry = miniApps.get(appId);
            synchronized (handlersLock) {
                if (entry.handlers == null) entry.handlers = new Hashtable<Integer, Handler>();
                entry.handlers.remove(messageId);
                entry.handlers.put(messageId, handler);
            }
        }
    }

    /**
     * Unregister all existing handlers for the given app id.
     *
     * @param appId the app id.
     */
    void unregisterHandlers(long appId) {
        if (miniApps.containsKey(appId) && miniApps.get(appId).handlers != null) {
            AppEntry entry = miniApps.get(appId);
            synchronized (handlersLock) {
                entry.handlers.clear();
            }
        }
    }

    /**
     * Check if the handler array has all non-null fields.
     *
     * @param appId the app id.
     * @return true if all handlers are non-null.
     */
    boolean hasAllHandlers(long appId) {
        boolean allPresent = false;

        if (miniApps.containsKey(appId)) {
            AppEntry entry = miniApps.get(appId);
            // With no handler table this returns false. An empty table returns true.
            if (entry.handlers != null) {
                allPresent = true;
                for (Enumeration<Handler> enumeration = entry.handlers.elements();
                     enumeration.hasMoreElements(); ) {
                    if (enumeration.nextElement() == null) {
                        allPresent = false;
                    }
                }
            }
        }
        return allPresent;
    }

    /**
     * Sets up the broadcast receiver that handles bind, unbind and crash broadcasts.
     */
    private void registerActionReceiver() {
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Rebind the service if there is at least one pending mini app.
                if (intent.getAction().equals("com.zentania.sdk.aab1")) {
                    log("<137>");
                    // A rebind is requested only when some app is still waiting for the service.
                    if (hasPendingApp()) {
                        bindUiService();
                    }
                }

                // Unbind the ui app.
                else if (intent.getAction().equals("com.zentania.sdk.aab2")) {
                    log("<138>");
                    unbindUiService();
                }

                // UI service crash reported.
                else if (intent.getAction().equals("com.zentania.sdk.aab3")) {
                    log("<139>");
                    crashCount++;
                }
            }
        };

        // Add action receivers for all intents.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zentania.sdk.aab1");
        filter.addAction("com.zentania.sdk.aab2");
        filter.addAction("com.zentania.sdk.aab3");
        context.registerReceiver(actionReceiver, filter);
    }

    /**
     * Utility method to determine if there are any pending mini apps.
     *
     * @return true if there are any pending mini apps.
     */
    private boolean hasPendingApp() {
        synchronized (miniApps) {
            // Look to see if any mini app is pending.
            for(AppEntry entry : miniApps.values()) {
                if(entry.pending) {
                    return true;
                }
            }

            // A mini app has not been found.
            return false;
        }
    }

    /**
     * Defers any focus change until 1000ms has passed.
     */
    void deferFocusChange() {
        // Uptime is used because the deadline is passed to Handler.postAtTime. For example, an
        // uptime of 50000 ms defers pauses until 51000 ms.
        deferredFocusUntil = SystemClock.uptimeMillis() + 1000;
    }

    /**
     * Returns the last set pending id.
     *
     * @return the last set pending id.
     */
    long getPendingAppId() {
        return pendingAppId;
    }

    // ---------------------------------------------------------------------------------------------
    // All mini app inner classes go below this line.

    /**
     * Private class that receives messages from the UI service and runs them on the main thread.
     */
    private class MessageHandler extends Handler {
        MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Reply from UI process to launch a new app.
                case 2:
                    handleLaunchReply(message.getData());
                    break;

                // Finish message received for the mini app.
                case 4:
                    sendFinishApp(message.getData().getLong("com.zentania.sdk.p1"));
                    break;

                // Remove message received for the mini app.
                case 3:
                    removeMiniApp(message.getData().getLong("com.zentania.sdk.p1"), false);
                    break;
            }
        }
    }

    /**
     * Inner class that represents an action that is pending until the service is connected.
     */
    private class PendingAction {
        Runnable action;
        Date time;

        PendingAction(Runnable action, Date time) {
            this.action = action;
            this.time = time;
        }
    }

    /**
     * Inner class for sorting pending actions in correct time order.
     */
    private class PendingActionComparator implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            return compareByTime((PendingAction) first, (PendingAction) second);
        }

        public int compareByTime(PendingAction first, PendingAction second) {
            // Sorts oldest first. A null time throws NullPointerException.
            return first.time.compareTo(second.time);
        }
    }

    // Handles the connection to the UI service.
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // Attach the service that has connected.
            synchronized (messengerLock) {
                serviceMessenger = new Messenger(binder);
                bindAttempts = 0;
            }

            // Service bind request has completed.
            bindPending = false;

            log("<86>" + className);

            // Check if connected to a different ui package.
            if (!className.getPackageName().equals(context.getPackageName())) {
                int versionDiff = SdkUtils.getVersionDiff(context, className.getPackageName());
                if (versionDiff > 0) {
                    log("<87>" + className.getPackageName());

                    SdkUtils.setFlag(context, true);

                    // Ask the UI service to reload all mini apps.
                    requestRefresh();
                } else {
                    // Queue apps for restoration.
                    queuePendingRestores();
                    flushPendingActions();

                    // Unset flag.
                    SdkUtils.setFlag(context, false);
                }
            } else {
                // Queue apps for restoration.
                queuePendingRestores();
                flushPendingActions();
            }

            // Stop the service if there are no mini apps.
            if (miniApps.isEmpty()) {
                stopIfUnused();
            }

            // Trace call if applicable.
            SdkUtils.trace(context, "UI Service Connected");
        }

        public void onServiceDisconnected(ComponentName className) {
            log("<88>");

            synchronized(messengerLock) {
                // De-reference any existing service messenger.
                serviceMessenger = null;
            }

            // Rebind unless a restart loop was detected.
            if(isBound && !checkRestartLoop()) {
                bindUiService();
            } else {
                log("<89>");
                unbindUiService();
            }

            // Send finish messages to all apps.
            finishAllApps();

            // Trace call if applicable.
            SdkUtils.trace(context, "UI Service Disconnected");
        }
    };

    boolean matchesAppTimestamp(long id, long timestamp) {
        AppEntry entry = miniApps.get(id);
        // The timestamp of the last removed app is accepted for any id. This lets calls from an
        // app's window still get through right after detachMiniApp drops the entry.
        return (entry != null && entry.timestamp == timestamp) ||
                (lastRemovedApp != null && lastRemovedApp.timestamp == timestamp);
    }

    void log(String message) {
        SdkUtils.log("<140>", message);
    }

    static void logStatic(String message) {
        SdkUtils.logDebug("<140>", message);
    }

    static void logException(Exception e) {
        SdkUtils.logError("<140>", e);
    }

}
