/*
 * Keeps one Android service alive that shows a sidebar of mini-app entries and exchanges Messenger
 * messages with client apps that bind to it. A client registers with message 402, then pushes
 * entries (1), updates them (5), removes them (3 or 302) and acknowledges opens and closes (101 to
 * 104); dispatchMessage sends each to a helper and calls initServices on the first accepted
 * message. Entries live in two tables: allEntries holds every known entry, including ones the
 * scheduler has not activated, and visibleEntries holds the active ones shown in the sidebar, with
 * currentId naming the selected one. Opening or closing a client's view is a round trip: the
 * service sends message 2 or 4 stamped with navCounter and acts only on an ack carrying a matching
 * counter. shutdown tears everything down, and it also runs once every entry reports closed.
 */
package com.zentania.sdk;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Service that hosts the sidebar UI and relays messages between the mini apps
 * and the sidebar.
 */
public final class ZentaniaUIService extends Service {

  static final boolean DEBUG = false;
  /**
   * How long closeSidebarInternal waits for a client's close ack before it closes the sidebar view
   * itself; onCloseAck cancels that wait through closeFailsafeToken.
   */
  private static final int FAILSAFE_DELAY_MS = 5000;
  /**
   * Identifier passed to SdkUtils.startForeground in initServices.
   */
  private static final int FOREGROUND_ID = 7546613;
  /**
   * Used twice: as the age after which refreshState drops a current entry's pendingNotify, and as
   * the debounce delay of sendOpenBroadcast.
   */
  private static final int AUTO_HIDE_DELAY_MS = 10000;
  /**
   * Boolean extra set only on the restart alarm's intent; onStartCommand treats a start carrying
   * it like a null-intent restart.
   */
  private static final String IAP_EXTRA = "iap";

  /**
   * Static, so it outlives a single instance: the first onCreate sets it and onDestroy clears it,
   * which lets the next instance initialize fully.
   */
  private static boolean created = false;
  /**
   * True only from the end of initServices until shutdown; dispatchMessage, onStartCommand and
   * handleBindIntent read it to decide whether to initialize or to restore stored packages.
   */
  private static boolean running = false;
  /**
   * Serializes onCreate and handleBindIntent across instances, since both read or write the static
   * flags.
   */
  private static final Object STATIC_LOCK = new Object();

  /**
   * Null until initSidebar runs and set back to null by shutdown, which is why callbacks check it
   * before use.
   */
  private SidebarView sidebar;
  /**
   * Token for the failsafe close posted by closeSidebarInternal, so onCloseAck can cancel that
   * exact runnable.
   */
  private final Object closeFailsafeToken = new Object();
  private Context appContext;
  /**
   * Main-looper handler that carries most deferred work; shutdown quits it and nulls it, and
   * initServices recreates it when null.
   */
  private UiHandler uiHandler;
  /**
   * Binder handed to clients in onBind; its Handler is built during construction with no looper
   * argument, so it uses the constructing thread's looper.
   */
  Messenger serviceMessenger = new Messenger(new MessageHandler());
  /**
   * Token that lets sendOpenBroadcast cancel an earlier delayed broadcast, so only the latest
   * selection is announced.
   */
  private final Object openBroadcastToken = new Object();
  /**
   * Selected entry id; 0 means none, and the built-ins use -1 (Search) and -1001 (Settings).
   */
  private long currentId = 0L;
  /**
   * Selection saved under "uiprf1", read once in initServices; addItem and shouldShowEntry compare
   * incoming ids with it.
   */
  private long savedId = 0L;
  /**
   * Selection to return to from a non-navigable entry, used by onBackPressed and
   * closeSidebarInternal.
   */
  private long previousId = 0L;
  /**
   * Incremented for every open request; acks carry it back and are ignored unless they match the
   * latest value.
   */
  private long navCounter = 0L;
  /**
   * Counter of the last accepted open ack; 0 means no view is acknowledged open, which decides how
   * closeSidebarInternal proceeds.
   */
  private long openNavCounter = 0L;
  /**
   * Together with promptShown, limits which older entries shouldShowEntry lets take the selection
   * before the sidebar is first opened.
   */
  private boolean firstRun = true;
  private boolean promptShown = false;
  /**
   * Newest entry timestamp stored under "uiprf2" at init time (epoch 0 when absent);
   * shouldShowEntry compares entry timestamps with it.
   */
  private Date lastSeen = null;
  /**
   * Active entries only. Its monitor also guards the paired writes to both tables in addItem,
   * addBuiltInItem, activateEntry and hideEntry.
   */
  private final Hashtable<Long, AppEntry> visibleEntries = new Hashtable<Long, AppEntry>();
  /**
   * Every known entry, active or not; the same table is handed to EntryScheduler, so the scheduler
   * and the service share it.
   */
  private final Hashtable<Long, AppEntry> allEntries = new Hashtable<Long, AppEntry>();
  /**
   * Reply messenger per package name; registerClient replaces it each time a client registers.
   */
  private final Hashtable<String, Messenger> clientMessengers = new Hashtable<String, Messenger>();
  /**
   * Set when onCreate sees an earlier instance still created; onBind then returns null.
   */
  private boolean notBindable = false;
  private AlarmManager alarmManager;
  private PendingIntent alarmIntent;
  /**
   * Set by disableAndStop; afterwards dispatchMessage drops every message and onDestroy runs
   * SdkUtils.uninstallCleanup.
   */
  private boolean uninstalling = false;
  /**
   * Holds one key per package that pushed an entry, with the package name as both key and value,
   * so getAll().keySet() lists packages to restore.
   */
  private PrefStore lcaPrefs;
  /**
   * Holds the saved selection ("uiprf1"), the newest timestamp ("uiprf2") and the prompt flag
   * ("uiprf5").
   */
  private PrefStore uiPrefs;
  private NetworkState networkState;
  private BroadcastReceiver screenReceiver;
  private BroadcastReceiver packageReceiver;
  /**
   * Last dock state from SidebarStateHandler; canShowSidebarButton hides the button while docked
   * unless the network is offline.
   */
  private boolean panelDocked;
  private EntryScheduler scheduler;
  Analytics tracker;
  /**
   * Set when the user first asks to open the sidebar; while null, shouldShowEntry may still hold
   * back older entries.
   */
  private Date sidebarOpenedAt = null;
  /**
   * Messages that failed on a dead client and may be retried; registerClient delivers and removes
   * them when that package registers again.
   */
  private final ArrayList<Message> pendingMessages = new ArrayList<Message>();
  /**
   * Whether the Search built-in is in the bar; dismissAll clears it so the next activation adds
   * Search again.
   */
  private boolean searchAdded = false;
  /**
   * refreshState does nothing until onViewReady sets this.
   */
  private boolean sidebarReady = false;
  /**
   * Tracks whether the badge is shown so showBadge and hideBadge call the sidebar only on a real
   * change.
   */
  private boolean badgeOn = false;
  /**
   * sidebarOpen tracks whether the sidebar is open; sidebarShown tracks whether a session view
   * started by startSidebarSession is up, and that view only exists while open.
   */
  private boolean sidebarOpen = false;
  private boolean sidebarShown = false;
  /**
   * Updated by ScreenReceiver after checking PowerManager; refreshState shows notifications and
   * animates only while it is true.
   */
  private boolean screenOn = true;
  /**
   * Token for the self-renewing scheduleAlarm runnable, so cancelAlarm can stop the loop.
   */
  private final Object alarmToken = new Object();
  /**
   * Static; set by shutdown and cleared by initServices. Sidebar listeners ignore input while it
   * is true, and onDestroy skips a second shutdown.
   */
  private static boolean destroyed = false;

  /**
   * Only the first instance is initialized; later instances refuse to bind.
   *
   * @see android.app.Service#onCreate()
   */
  @Override
  public void onCreate() {
    synchronized (STATIC_LOCK) {
      // A second instance created while the flag is still set only marks itself unbindable; it
      // skips super.onCreate and never sets appContext or uiHandler.
      if (created) {
        logInfo("<233>");
        notBindable = true;

      } else {
        super.onCreate();
        logInfo("<232>");
        created = true;
        appContext = getApplicationContext();
        uiHandler = new UiHandler(Looper.getMainLooper());
        // Hands CrashReporter a runnable that broadcasts action "com.zentania.sdk.aab3" and
        // cancels the restart alarm.
        CrashReporter.init(appContext, false, new Runnable() {
          @Override
          public void run() {
            Intent intent = new Intent("com.zentania.sdk.aab3");
            appContext.sendBroadcast(intent);
            cancelAlarm();
          }
        });
        notBindable = false;
      }
    }
  }

  /**
   * Initialize the panel's services.
   */
  private void initServices() {
    logInfo("<234>");
    // Reassigned because dispatchMessage can reach here on an instance whose onCreate took the
    // unbindable path.
    appContext = getApplicationContext();
    // shutdown nulls the handler, so a restart after shutdown needs a new one.
    if (uiHandler == null) {
      uiHandler = new UiHandler(Looper.getMainLooper());
    }
    tracker = Analytics.getInstance(appContext);
    networkState = NetworkState.getInstance(appContext);
    // One receiver handles screen on, screen off and close-system-dialogs; ScreenReceiver branches
    // on the action.
    IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    screenReceiver = new ScreenReceiver();
    appContext.registerReceiver(screenReceiver, filter);
    lcaPrefs = new PrefStore("lcaprf", appContext);
    uiPrefs = new PrefStore("uprf", appContext);
    // Both keys fall back to 0, so with no stored state savedId matches no real entry and lastSeen
    // is the epoch.
    savedId = uiPrefs.getLong("uiprf1", 0L);
    lastSeen = new Date(uiPrefs.getLong("uiprf2",
        0L));
    registerPackageReceiver();
    // The scheduler receives allEntries itself, so entries put there by pushEntry are the ones it
    // activates and deactivates.
    initScheduler(appContext, uiHandler, allEntries);
    // Starting itself makes the service a started service as well as a bound one, so it keeps
    // running after clients unbind.
    Intent service = new Intent(this, ZentaniaUIService.class);
    service.setPackage(appContext.getPackageName());
    startService(service);
    SdkUtils.startForeground(this, FOREGROUND_ID);
    // alarm that restarts this service
    Intent iapIntent = new Intent(this, ZentaniaUIService.class);
    iapIntent.setPackage(appContext.getPackageName());
    iapIntent.putExtra(IAP_EXTRA, true);
    alarmManager = (AlarmManager) appContext
        .getSystemService(Context.ALARM_SERVICE);
    // FLAG_UPDATE_CURRENT lets each init reuse the same PendingIntent with current extras; the
    // alarm's intent must exist before rescheduleAlarm uses it.
    alarmIntent = PendingIntent.getService(appContext, 0, iapIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    // Starts the loop in scheduleAlarm that keeps the alarm about ten seconds ahead for as long as
    // the main looper runs.
    rescheduleAlarm();
    initSidebar();
    // Must follow initSidebar, because adding the Settings item calls into the sidebar.
    addSettingsItem();
    // The flags flip only after every step above has finished, so listeners and dispatchMessage
    // see a fully built service.
    destroyed = false;
    running = true;
  }

  /**
   * Initialize the sidebar view.
   */
  private void initSidebar() {
    // Each listener is an inner class that calls back into this service; they are the only path
    // from user input on the sidebar to the entry logic.
    sidebar = new SidebarView(appContext, new SidebarStateHandler());
    sidebar.setEntrySelectionListener(new EntrySelectionHandler());
    sidebar.setSidebarActionListener(new SidebarActionHandler());
    sidebar.setUrlOpener(new UrlOpenHandler());
    sidebar.setEntryClickListener(new EntryClickHandler());
    uiPrefs.commit();
  }

  /**
   * Initialize the PackageReceiver
   */
  private void registerPackageReceiver() {
    // Anonymous receiver so it can read packageReceiver itself and ignore broadcasts that arrive
    // after shutdown nulled that field.
    packageReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (packageReceiver == null) {
          logInfo("<235>");
        } else if (intent.getAction() != null && intent.getData() != null) {
          // A replaced package that is stored and whose stored rank is negative is flagged, and
          // the whole service is disabled and stopped.
          if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            String updatedPackage = intent.getData()
                .getSchemeSpecificPart();
            if (SdkUtils.isPackageStored(appContext, updatedPackage)
                && SdkUtils.storedRank(appContext, updatedPackage) < 0) {
              SdkUtils.setPackageFlag(appContext,
                  updatedPackage, true);
              logInfo("<236>" + updatedPackage);
              disableAndStop();
            }
          } else if (intent.getAction().equals(
              Intent.ACTION_PACKAGE_REMOVED)) {
            String removedPackage = intent.getData()
                .getSchemeSpecificPart();
            // A removed package matters only if it registered a messenger; all of its entries are
            // then removed, with fromService false.
            if (clientMessengers.containsKey(removedPackage)) {
              logInfo("<237>" + removedPackage + "<238>");
              removeByPackage(removedPackage, false);
            }
          }
        }
      }
    };
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    // Package broadcasts carry a package: URI, so the filter matches only with this data scheme.
    filter.addDataScheme("package");
    appContext.registerReceiver(packageReceiver, filter);
  }

  /**
   * Wires the scheduler's two callbacks; each receives an entry id through the callback's argument
   * field and is skipped when the id is unknown or already in the target state, so repeated calls
   * have no effect.
   */
  private void initScheduler(final Context context, final UiHandler handler,
      final Hashtable<Long, AppEntry> allEntries) {
    scheduler = new EntryScheduler(context, handler, allEntries);
    scheduler.setActivateCallback(new EntryCallback() {
      @Override
      public void run() {
        long entryId = (Long) argument;
        if (allEntries.containsKey(entryId)
            && !allEntries.get(entryId).active) {
          logInfo("<239>" + entryId);
          activateEntry(entryId);
        }
      }
    });
    scheduler.setDeactivateCallback(new EntryCallback() {
      @Override
      public void run() {
        long entryId = (Long) argument;
        if (allEntries.containsKey(entryId)
            && allEntries.get(entryId).active) {
          logInfo("<240>" + entryId);
          boolean found = visibleEntries.containsKey(currentId);
          long newEntryId = 0;
          // The replacement is chosen before the entry is hidden so the selection never rests on a
          // hidden entry; with no current entry, null makes pickNextEntry fall back to the last id
          // in the sidebar.
          if (found) {
            AppEntry current = visibleEntries.get(currentId);
            newEntryId = pickNextEntryExcluding(current.timestamp,
                entryId);
          } else {
            newEntryId = pickNextEntryExcluding(null, entryId);
          }
          // A result of 0 means nothing else is open, and setCurrentEntry then closes the sidebar
          // and clears the selection.
          selectEntry(newEntryId);
          hideEntry(entryId);
        }
      }
    });
  }

  /**
   * Called when the service is stopped by the OS.
   *
   * @see android.app.Service#onDestroy()
   */
  @Override
  public void onDestroy() {
    logInfo("<144>");
    super.onDestroy();
    // Cleared before cleanup so a later instance's onCreate takes the full initialization path.
    created = false;
    if (uninstalling) {
      SdkUtils.uninstallCleanup(appContext);
    }
    // shutdown sets destroyed, so a stop that it already triggered does not run it again.
    if (!destroyed) {
      shutdown();
    }
  }

  private void shutdown() {
    logInfo("<241>");
    // The alarm is cancelled first so it cannot start the service again while teardown runs.
    cancelAlarm();
    stopForeground(true);
    stopSelf();
    if (sidebar != null) {
      // Entry views are closed before the sidebar is released, since dismissAll works through the
      // sidebar.
      dismissAll();
      sidebar.release();
      sidebar = null;
      sidebarReady = false;
    }
    if (scheduler != null) {
      scheduler.stop();
    }
    // The receivers check these fields, so nulling them also makes any late broadcast a no-op.
    if (screenReceiver != null) {
      appContext.unregisterReceiver(screenReceiver);
      screenReceiver = null;
    }
    if (packageReceiver != null) {
      appContext.unregisterReceiver(packageReceiver);
      packageReceiver = null;
    }
    if (uiHandler != null) {
      uiHandler.quit();
      uiHandler = null;
    }
    // Quits the instance handler and then calls the static UiHandler.shutdown.
    UiHandler.shutdown();
    running = false;
    destroyed = true;
    logInfo("<242>");
  }

  /**
   * Started either by the restart alarm or as a regular start. If the panel
   * isn't running the stored packages are restored.
   *
   * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
   */
  @Override
  public int onStartCommand(final Intent intent, int flags, int startId) {
    logInfo("<243>");
    // A null intent comes from a sticky restart and the extra from the alarm; when not running,
    // stored packages are restored and the start is not sticky. When running, it falls through to
    // START_STICKY.
    if (intent == null || intent.getBooleanExtra(IAP_EXTRA, false)) {
      logInfo("<244>");
      if (!running) {
        restoreStoredPackages();
        return Service.START_NOT_STICKY;
      }
    } else {
      // An ordinary start that arrives after shutdown stops the service again at once.
      if (destroyed) {
        stopSelf();
      }
    }
    return Service.START_STICKY;
  }

  /**
   * Called by the OS when it's running low on memory.
   *
   * @see android.app.Service#onLowMemory()
   */
  @Override
  public void onLowMemory() {
    super.onLowMemory();
    logInfo("<91>");
    if (sidebar != null) {
      sidebar.onMemoryLow();
    }
  }

  /**
   * Only supported from ICS and later.
   *
   * @see android.app.Service#onTrimMemory(int)
   */
  @Override
  @TargetApi(14)
  public void onTrimMemory(int trimLevel) {
    super.onTrimMemory(trimLevel);
    // Acts only on running-app trim levels from RUNNING_LOW through RUNNING_CRITICAL;
    // RUNNING_MODERATE and the background or UI-hidden levels are ignored.
    if (trimLevel >= TRIM_MEMORY_RUNNING_LOW && trimLevel <= TRIM_MEMORY_RUNNING_CRITICAL) {
      logInfo("<245>" + trimLevel);
      if (sidebar != null) {
        sidebar.onMemoryLow();
      }
    }
  }

  /**
   * Add the Search item to the bar.
   */
  private void addSearchItem() {
    logInfo("<246>");
    // Id -1 is Search; navigateToEntry and finishNavigation branch on it.
    MiniAppInfo info = new MiniAppInfo(appContext, -1L, "Search");
    // The icon is drawn by IconFactory at 60dp square and turned into bytes, the same form a
    // client sends in its icon field.
    info.setIcon(SdkUtils.toIconBytes(IconFactory.createIcon((int) SdkUtils
        .dp(60.0F, appContext), (int) SdkUtils.dp(
        60.0F, appContext), -10066330,
        SdkUtils.dp(5.0F, appContext), SdkUtils.dp(
            25.0F, appContext))));
    info.bubbleBackgroundColor = -855638017;
    addItem(info);
  }

  /**
   * Add the Settings item to the bar.
   */
  private void addSettingsItem() {
    // Id -1001 is Settings; addBuiltInItem gives it to addBuiltInEntry rather than addEntry.
    final MiniAppInfo info = new MiniAppInfo(appContext,
        -1001L, "Settings");
    int w = (int) SdkUtils.dp(30.0F,
        appContext);
    int h = (int) SdkUtils.dp(30.0F,
        appContext);
    String data = "iVBORw0KGgoAAAANSUhEUgAAADoAAAA6CAYAAADhu0ooAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2ZpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDo4MkZFRDc1QUVCM0ZFMzExOEU4RjkwNUVEQ0Q1RTM5NyIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo2QjMxNjZCNDNGRUIxMUUzQTEyN0EzOThFODUzMjMzQyIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo2QjMxNjZCMzNGRUIxMUUzQTEyN0EzOThFODUzMjMzQyIgeG1wOkNyZWF0b3JUb29sPSJBZG9iZSBQaG90b3Nob3AgQ1M2IChXaW5kb3dzKSI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjgyRkVENzVBRUIzRkUzMTE4RThGOTA1RURDRDVFMzk3IiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjgyRkVENzVBRUIzRkUzMTE4RThGOTA1RURDRDVFMzk3Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+I04qpAAABV1JREFUeNrUW21oXEUUnd0mlWqkKugPqR+xJQZEsH5HLSnR0P6RYmjRgpLoDwUxpihWWKk/hNZoEVrFQv1A0UaQRiulBEVrbRuh1a1YpeBGQ9RWi4kQgqVtUtJ4LnsWHmHfvDvvzVvyLhzI7rtz556382bumXnJlUolUwN7EOgBbgIW8LszwI/AVuDjuIGbmppUfnU1IPkKsL7K90K4hbgZeD7NJPIpk2wLITnb1tM3s0QfS8l3zhG9PiXf1InWA/Mc/C9IyXcec/FOdDVQBCaBKeAgcJ+pvUmfB5iD5FIcGhpa7YvoRmAncAuQY5t7gC+Abku7BYGlRGNR/t3scxlzyDGnnSC7MSnRXqBgabuV62PFpPOVwA5gFFjiQFR8/2HbFYxVsR72FZZvAWR7bcFzloLhSeBNRYIzwDPACPAi10Qf9gPwEnAd8Nos4mH2NAqIN1yIXgT8BSw02bIJYBHIntIO3TszSNIw5ztcntFLTHZtoQvRYxkmesyF6C/AVxkkuRfPZ8l1eXkU+DNDJCXXrjgy7QSwHPgGuDphEmPAIEfKOL+7FGhm8XG5B5LL8WueiKtHRxKQPQ/sBl4H9vNz2KhqZeWzKkb9XSE5krQElACbY0wIdwMPAPssJCs3RHw62MZ1Inw1iqSWqPg85dBxP3A7cCjGEDzEtv0ObbpR/uV9EO1w0Ip9wEPA6QTP22nG6LHQsfkkiLYpO/yBuwTjCcyg44x1WOnf5kpUKqQWRUej7GwsweVijMvFqMK3BcPXWM1Vzrp3Ak8Dd1Wo9xuVyv8jLh0mm8v49/Dzr5RkpnZybYuoEsXuxFcge5qfLwF/AJ9hoipVqpfnuQzMjHHnJyil/jJse2wAXq6yDTNOCVYwDPnbgVLM/a0xSrctQlTWyW+Ueq+afc9FP8w2TRHn1UxE9RrD9QEuPV7MH2Kx3KXXHEh6vElhNl8x7Dz6zI/ZR5QJt0KO2jNxtUBrV95E31SnJqCmFgjROscg/xiuNVrEMfmecsyxLokN7AnlrB5lNRFlopPlElj7TCNi0CLOLzH7UM2+OcX6F2WmLc3PLeL0xOxDY0NC9GPHIAsN1/YrC/Re+oZOJo45bhWim4FdDkGWRlRPbRHxd0XUqhJ7mUN+En9zDSuSFcBznOLnVCwJtYrn43q232FQI6IuHgdWAfMqloztwJ6I+CvYR5SdZekXTJB/AtukPEVlNO5HHO3fAvytWAuHWMNeSngfqJY1cZRMFGK3gdDxuOrlOOWXRhMWUtjwKii18GETSa0e1U5W6xyfpWrP/jql7ydJCG+Z9ssKP1EmXwKPJUBSYvR5ukPn/zS7ERqi8ppMlzLBq4F+FulxhIJPpdPPWBp7G8P2QhJEpfMGi2RnUnaJtGqyaNfENpssdXEDBLfvStRn0qtj/DpSSBxg5SUjQnTvTewzx7+bee03+i6M0Y/k1h1F1rS8BCQ7vGyYHAB3YhhP2P6iazJE0mOur9gOXamG3vSyZ69jCNfZEJUiuj6DROvDBEDO0CCrVm9DdDDDRAdtiJa4aGvtiDe5m1hOMOEyYx6xaNMfbFjbzLrtJKwhKccWG1hYSGVTdCBYZIwGxmxRki1RaloXDGUu6CUFyeAU+5w3uePfSF1r82rAMbZpZIxz/P6MgqzkKIfBJ+NWRnJULu/eHaxybc8UktU6H7EgOmK4qQHZ3VWuSW6LTMf6YprtyFOsQ+VIQA5pL7MmLU7zJCNk5ej/AW/yCER+pB8ll7BqyJZooOAHCBsbTcG3WHmTtf88kPYb2EMp+Vpb2kQ/Tcn3iiO6z9O90bKRvpklKib/6rHSm3wf4WLF9xf53UpP9y8jTva/AAMAqZxHLmd9tPAAAAAASUVORK5CYII=";
    // Normal and selected icons are decoded from embedded strings by SdkUtils.decodeIcon at the
    // 30dp size computed above.
    info.setIcon(SdkUtils.decodeIcon(data, w, h));
    data = "iVBORw0KGgoAAAANSUhEUgAAADoAAAA6CAYAAADhu0ooAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2ZpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDo4MkZFRDc1QUVCM0ZFMzExOEU4RjkwNUVEQ0Q1RTM5NyIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo0OUY3RDJGQjNGRUUxMUUzOUI0M0NCQUE1ODNDRUVGQSIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo0OUY3RDJGQTNGRUUxMUUzOUI0M0NCQUE1ODNDRUVGQSIgeG1wOkNyZWF0b3JUb29sPSJBZG9iZSBQaG90b3Nob3AgQ1M2IChXaW5kb3dzKSI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjg0RkVENzVBRUIzRkUzMTE4RThGOTA1RURDRDVFMzk3IiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjgyRkVENzVBRUIzRkUzMTE4RThGOTA1RURDRDVFMzk3Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+AvEaXAAABWhJREFUeNrUW39oVWUYPue6GdaGFRT90a+VlCBBVqu0ZMMc+k/ELkoJyVZ/FIRrUmRwy6BAW0ngigSzSMwF4ZohMhAyLRdoXaMVUqMuK38keQMZ+GuTuZ6XPQcu457vvN/5zhmeFx7Yvef93u99zv3O973P9535ra2t3jTYk0AncC8wi99dAH4GuoEv4gbu6+tT+dVMA8l3gLVVvhfCC4j7gFfTTCKXMsnFISSn2lr6Zpbosyn5XnFE707JN3WitcAMC/+rUvKdwVwSJ7ocKAKjwBhwEFjiTb9Jn98xB8mlmM/nlydFdD2wE7gf8NnmUWAv0GFoN6tiKdFYlH8H+1zEHHzmtBNk17sS7QIKhrbdXB8Dk86XATuA08AcC6Li+y/bLmWswDrZV1i+BZDtMgX3DQXDC8CHigQngJeAYeANrolJ2E/AW8AdwHtTiIfZiyggPrAheg1wEpjtZctGgJtB9qx26D6cQZIec37I5hm91suuzbYhejTDRI/aEP0d+DqDJPfh+RyyXV6eAY5liKTk2h5Hpp0AmoEDwK2OSZSBAY6UM/zuOmAui48bEiDZjF/zRFw9OuxA9jKwG3gf+Jafw0ZVEyufJ2LU3wHJYdcSUAJsjDEhPALIIr3fQDK4IeKTZxvbifDdKJJaouKz2qLjXuBB4FCMIXiIbXst2nSg/MslQTRvoRV7gKeA8w7P23nG6LHQsfkkiLYpO/yBuwTjCcyg44x1WOnf5kpUKqQWRUej7GwsweVijMvFqMK3BcPXWM1Vzrp3Ak8Dd1Wo9xuVyv8jLh0mm8v49/Dzr5RkpnZybYuoEsXuxFcge5qfLwF/AJ9hoipVqpfnuQzMjHHnJyil/jJse2wAXq6yDTNOCVYwDPnbgVLM/a0xSrctQlTWyW+Ueq+afc9FP8w2TRHn1UxE9RrD9QEuPV7MH2Kx3KXXHEh6vElhNl8x7Dz6zI/ZR5QJt0KO2jNxtUBrV95E31SnJqCmFgjROscg/xiuNVrEMfmecsyxLokN7AnlrB5lNRFlopPlElj7TCNi0CLOLzH7UM2+OcX6F2WmLc3PLeL0xOxDY0NC9GPHIAsN1/YrC/Re+oZOJo45bhWim4FdDkGWRlRPbRHxd0XUqhJ7mUN+En9zDSuSFcBznOLnVCwJtYrn43q232FQI6IuHgdWAfMqloztwJ6I+CvYR5SdZekXTJB/AtukPEVlNO5HHO3fAvytWAuHWMNeSngfqJY1cZRMFGK3gdDxuOrlOOWXRhMWUtjwKii18GETSa0e1U5W6xyfpWrP/jql7ydJCG+Z9ssKP1EmXwKPJUBSYvR5ukPn/zS7ERqi8ppMlzLBq4F+FulxhIJPpdPPWBp7G8P2QhJEpfMGi2RnUnaJtGqyaNfENpssdXEDBLfvStRn0qtj/DpSSBxg5SUjQnTvTewzx7+bee03+i6M0Y/k1h1F1rS8BCQ7vGyYHAB3YhhP2P6iazJE0mOur9gOXamG3vSyZ69jCNfZEJUiuj6DROvDBEDO0CCrVm9DdDDDRAdtiJa4aGvtiDe5m1hOMOEyYx6xaNMfbFjbzLrtJKwhKccWG1hYSGVTdCBYZIwGxmxRki1RaloXDGUu6CUFyeAU+5w3uePfSF1r82rAMbZpZIxz/P6MgqzkKIfBJ+NWRnJULu/eHaxybc8UktU6H7EgOmK4qQHZ3VWuSW6LTMf6YprtyFOsQ+VIQA5pL7MmLU7zJCNk5ej/AW/yCER+pB8ll7BqyJZooOAHCBsbTcG3WHmTtf88kPYb2EMp+Vpb2kQ/Tcn3iiO6z9O90bKRvpklKib/6rHSm3wf4WLF9xf53UpP9y8jTva/AAMAqZxHLmd9tPAAAAAASUVORK5CYII=";
    info.setSelectedIcon(SdkUtils.decodeIcon(data, w, h));
    addBuiltInItem(info);
  }

  /**
   * Adds an internal entry with epoch timestamps, so any client entry counts as newer in
   * pickNextEntry and shouldShowEntry.
   */
  private void addItem(final MiniAppInfo info) {
    AppEntry entry = newEntry(info);
    entry.openedAt = new Date(0L);
    entry.timestamp = new Date(0L);
    // Both tables keep an existing entry with the same id rather than replacing it.
    synchronized (visibleEntries) {
      if (!visibleEntries.containsKey(info.id)) {
        visibleEntries.put(info.id, entry);
      }
      if (!allEntries.containsKey(info.id)) {
        allEntries.put(info.id, entry);
      }
    }
    sidebar.addEntry(entry);
    // Reselects the item only when it was the saved selection and the sidebar is closed.
    if (!sidebarOpen && savedId == info.id) {
      setCurrentEntry(info.id, false);
    }
  }

  /**
   * Adds an internal entry that is non-navigable, so selecting it never overwrites the saved
   * selection and closing returns to previousId.
   */
  private void addBuiltInItem(final MiniAppInfo info) {
    AppEntry entry = newEntry(info);
    entry.navigable = false;
    synchronized (visibleEntries) {
      if (!visibleEntries.containsKey(info.id)) {
        visibleEntries.put(info.id, entry);
      }
      if (!allEntries.containsKey(info.id)) {
        allEntries.put(info.id, entry);
      }
    }
    if (info.id != -1001L) {
      sidebar.addEntry(entry);
    } else {
      sidebar.addBuiltInEntry(entry);
    }
  }

  /**
   * Every internal entry is marked builtIn and owned by the SDK's own package, so
   * openEntryIfActive navigates locally instead of messaging a client.
   */
  private AppEntry newEntry(final MiniAppInfo info) {
    AppEntry entry = new AppEntry();
    entry.info = info;
    entry.entryId = info.id;
    info.idString = String.valueOf(info.id);
    info.packageName = "com.zentania.sdk";
    entry.builtIn = true;
    return entry;
  }

  /**
   * Adds a client entry from message 1 to allEntries and lets the scheduler decide when it becomes
   * visible.
   */
  private void pushEntry(final AppEntry entry) {
    long id = entry.info.id;
    // Refuses the entry while a removal message (what 3) for the same id is still waiting for
    // redelivery.
    if (!hasPendingMessage(id)) {
      // The package is stored before the duplicate check, so a duplicate push still records it.
      saveStoredPackage(entry.info.packageName);
      logInfo("<99>" + id + "<247>" + entry.info.packageName
          + "<23>");
      synchronized (allEntries) {
        if (allEntries.containsKey(id)) {
          logInfo("<248>" + id);
          return;
        }
        // Id 0 means "no entry" for currentId, so it is rejected and reported.
        if (id == 0L) {
          logInfo("<116>" + id);
          CrashReporter.report(appContext, new RuntimeException("aim"));
          return;
        } else {
          allEntries.put(id, entry);
        }
      }
      scheduler.schedule(entry);
      // Entries the scheduler does not activate now stay only in allEntries until its activate
      // callback fires.
      if (scheduler.shouldActivate(id)) {
        activateEntry(id);
      }
    } else {
      logInfo("<249>" + entry.info.id + "<250>");
    }
  }

  private void activateEntry(final long entryId) {
    if (allEntries.containsKey(entryId)) {
      AppEntry entry = allEntries.get(entryId);
      synchronized (visibleEntries) {
        // The flag and the table entry change together under the lock that hideEntry also takes.
        entry.active = true;
        visibleEntries.put(entry.info.id, entry);
      }
      sidebar.addEntry(entry);
      // Keeps "uiprf2" at the newest timestamp of any activated entry; sendOpenBroadcast sends
      // that value.
      if (entry.timestamp.getTime() > uiPrefs.getLong(
          "uiprf2", 0L)) {
        uiPrefs.putLong("uiprf2",
            entry.timestamp.getTime());
        uiPrefs.commit();
      }
      // Takes the selection only while the sidebar is closed and shouldShowEntry allows it.
      if (!sidebarOpen && shouldShowEntry(entry)) {
        setCurrentEntry(entry.info.id, false);
      }
      // The Search item is added with the first activation after start or after dismissAll.
      if (!searchAdded) {
        addSearchIfNeeded();
      }
      if (entry.info.notificationBadgeNumber > 0) {
        sidebar.refreshEntry(entry, true, false);
      }
      refreshState();
    } else {
      logInfo("<251>" + entryId);
    }
  }

  private void addSearchIfNeeded() {
    addSearchItem();
    searchAdded = true;
  }

  /**
   * Before the sidebar is ever opened, an older entry (timestamp not after lastSeen) may take the
   * selection until the saved entry has done so, after which older entries are refused; a newer
   * entry or an opened sidebar ends this phase for good. Example with lastSeen 1000 and savedId 7:
   * id 5 at 900 is shown, id 7 at 950 is shown and sets promptShown, id 9 at 980 returns false,
   * and id 11 at 2000 clears firstRun and is shown.
   */
  private boolean shouldShowEntry(final AppEntry entry) {
    if (firstRun) {
      if (sidebarOpenedAt == null
          && entry.timestamp.getTime() <= lastSeen.getTime()) {
        if (entry.info.id == savedId) {
          promptShown = true;
        } else if (promptShown) {
          return false;
        }
      } else {
        firstRun = false;
      }
    }
    return true;
  }

  /**
   * Merges an update from message 5 into the existing entry; unknown ids are only logged.
   */
  private void updateEntry(final AppEntry entry) {
    long id = entry.info.id;
    logInfo("<252>" + id + "<247>" + entry.info.packageName
        + "<253>");
    if (allEntries.containsKey(id)) {
      AppEntry existing = allEntries.get(id);
      if (visibleEntries.containsKey(id)) {
        boolean iconChanged = false;
        // Icons are byte arrays, so they are compared by content.
        if (!Arrays.equals(existing.info.icon, entry.info.icon)) {
          existing.info.icon = entry.info.icon;
          iconChanged = true;
        }
        // A color change alone refreshes the icon but does not count as iconChanged.
        if (iconChanged
            || entry.info.bubbleBackgroundColor != existing.info.bubbleBackgroundColor) {
          existing.info.bubbleBackgroundColor = entry.info.bubbleBackgroundColor;
          sidebar.refreshEntryIcon(existing);
        }
        // The title is refreshed for the current entry when its silent flag or title changed, and
        // for any entry whose icon changed.
        if ((currentId == id && (entry.info.silent != existing.info.silent || !TextUtils
            .equals(entry.info.contentTitle,
                existing.info.contentTitle)))
            || iconChanged) {
          existing.info.contentTitle = entry.info.contentTitle;
          existing.info.silent = entry.info.silent;
          sidebar.refreshEntryTitle(existing);
        }
        // The whole info object is replaced after the diff, so the field copies above matter only
        // for the refresh calls made before this line.
        existing.info = entry.info;
        // With the sidebar closed, the updated entry always becomes the selection.
        if (!sidebarOpen) {
          setCurrentEntry(id, false);
        }
        boolean showBadge = false;
        // An update flagged pendingNotify re-arms the badge and moves the entry's timestamp
        // forward.
        if (entry.pendingNotify) {
          existing.pendingNotify = true;
          existing.badgeVisible = true;
          existing.timestamp = entry.timestamp;
          showBadge = true;
        }
        sidebar.refreshEntry(existing, showBadge, iconChanged);
        refreshState();
      } else {
        // Entries that are not active just take the new data, so they show it once activated.
        existing.info = entry.info;
        if (entry.pendingNotify) {
          existing.pendingNotify = true;
          existing.badgeVisible = true;
          existing.timestamp = entry.timestamp;
        }
      }
    } else {
      logInfo("<254>" + id + "<247>" + entry.info.packageName
          + "<253>");
    }
  }

  /**
   * When the current entry is removed, the first entry newer than it (or the last one) takes over;
   * if none is open the sidebar closes while currentId keeps the old id.
   */
  private void deselectEntry(final long entryId, boolean notify) {
    logInfo("<255>" + entryId);
    if (entryId == currentId) {
      AppEntry current = null;
      if (visibleEntries.get(currentId) != null) {
        current = visibleEntries.get(currentId);
      }
      Date ts = current != null ? current.timestamp : null;
      long newEntryId = pickNextEntryExcluding(ts, entryId);
      if (newEntryId != 0L) {
        selectEntry(newEntryId);
      } else if (sidebarOpen) {
        closeSidebar();
      }
    }
    if (allEntries.containsKey(entryId)) {
      // Both the notice and the removal are posted to uiHandler in this order, so the message is
      // sent while sendMessage can still find the entry in allEntries.
      if (notify) {
        notifyEntryRemoved(entryId);
      }
      removeEntryAsync(entryId);
    }
  }

  private void removeEntry(final long entryId) {
    if (allEntries.containsKey(entryId)) {
      logInfo("<256>" + entryId);
      String packageName = allEntries.get(entryId).info.packageName;
      // The messenger is dropped only when hasPackageEntry finds no entry for the package.
      synchronized (clientMessengers) {
        if (!hasPackageEntry(packageName)) {
          clientMessengers.remove(packageName);
        }
      }
      // Hiding must come before removal from allEntries, because hideEntry writes the active flag
      // through allEntries.
      if (allEntries.get(entryId).active) {
        hideEntry(entryId);
      }
      scheduler.cancel(entryId);
      synchronized (allEntries) {
        allEntries.remove(entryId);
      }
      // Runs after the removal so hasPackageEntry sees only the entries that remain.
      removeStoredPackage(packageName);
    } else {
      logInfo("<257>" + entryId);
    }
    // Checked even for an unknown id; if every entry left reports closed, the service stops.
    if (allEntriesClosed()) {
      stopWhenEmpty();
    }
  }

  private void hideEntry(long entryId) {
    if (visibleEntries.containsKey(entryId)) {
      logInfo("<258>" + entryId);
      // Computed before this entry leaves visibleEntries, and passed to the sidebar so it knows
      // whether this was the last open view.
      boolean othersClosed = otherEntriesClosed(entryId);
      if (sidebar.hasEntryView(entryId)) {
        sidebar.closeEntryView(entryId, othersClosed);
      }
      synchronized (visibleEntries) {
        allEntries.get(entryId).active = false;
        visibleEntries.remove(entryId);
      }
      if (othersClosed && !sidebarOpen) {
        refreshState();
      }
    } else {
      logInfo("<259>" + entryId);
    }
  }

  private void notifyEntryRemoved(long entryId) {
    Bundle extras = new Bundle();
    extras.putLong("com.zentania.sdk.p1", entryId);
    sendMessageAsync(entryId, 3, extras);
  }

  /**
   * Posting defers removal until the tasks already queued on uiHandler, such as a pending send,
   * have run.
   */
  private void removeEntryAsync(final long entryId) {
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        removeEntry(entryId);
      }
    });
  }

  private void stopWhenEmpty() {
    logInfo("<107>");
    // Clears the saved selection so a later start does not try to restore an entry that no longer
    // exists.
    uiPrefs.remove("uiprf1");
    uiPrefs.commit();
    tracker.log("Exit - All Mini apps removed from UI");
    shutdown();
  }

  /**
   * Returns true for an empty table, so removing the last entry stops the service.
   */
  private boolean allEntriesClosed() {
    for (long id : allEntries.keySet()) {
      if (!SdkUtils.isEntryClosed(id)) {
        return false;
      }
    }
    return true;
  }

  private boolean otherEntriesClosed(long exceptId) {
    for (long id : visibleEntries.keySet()) {
      if (id != exceptId) {
        if (!SdkUtils.isEntryClosed(id)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Candidates are the sidebar's entries in sidebar order minus the excluded ids; if all are
   * closed (or none remain) the result is 0, otherwise the last candidate, unless since is given
   * and an earlier visible candidate is newer than it. Example: sidebar [3, 4, 8], excluded [4],
   * timestamps 3 at 50 and 8 at 150, since 100: 3 fails, 8 is newer, result 8; without since the
   * result is also 8 as the last id.
   */
  private long pickNextEntry(Date since, final ArrayList<Long> removing) {
    long entryId = 0;
    ArrayList<Long> ids = new ArrayList<Long>();
    ArrayList<Long> excluded = removing != null ? removing
        : new ArrayList<Long>();
    for (AppEntry entry : sidebar.getEntries()) {
      long id = entry.entryId;
      boolean accept = true;
      for (long removedId : excluded) {
        if (id == removedId) {
          accept = false;
        }
      }
      if (accept) {
        ids.add(id);
      }
    }
    boolean allClosed = true;
    for (long id : ids) {
      if (!SdkUtils.isEntryClosed(id)) {
        allClosed = false;
      }
    }
    if (allClosed) {
      return 0L;
    }
    entryId = ids.isEmpty() ? 0L : ids.get(ids.size() - 1);
    if (since != null) {
      for (long id : ids) {
        if (visibleEntries.containsKey(id)) {
          AppEntry next = visibleEntries.get(id);
          if (since.before(next.timestamp)) {
            entryId = id;
            break;
          }
        }
      }
    }
    return entryId;
  }

  private long pickNextEntryExcluding(Date since, long exceptId) {
    ArrayList<Long> exceptIds = new ArrayList<Long>();
    exceptIds.add(exceptId);
    return pickNextEntry(since, exceptIds);
  }

  private void saveStoredPackage(String packageName) {
    // Null before initServices; restoreStoredPackages creates the store in that case.
    if (lcaPrefs != null) {
      lcaPrefs.putString(packageName, packageName);
      lcaPrefs.commit();
    }
  }

  private void removeStoredPackage(String packageName) {
    if (!hasPackageEntry(packageName)) {
      if (lcaPrefs != null) {
        lcaPrefs.remove(packageName);
        lcaPrefs.commit();
      }
    }
  }

  /**
   * Runs before initServices when started by the alarm or bound while not running, so the store is
   * created here if needed; each stored package is handed to SdkUtils.restorePackage.
   */
  private void restoreStoredPackages() {
    if (lcaPrefs == null) {
      lcaPrefs = new PrefStore("lcaprf", appContext);
    }
    for (String packageName : lcaPrefs.getAll().keySet()) {
      SdkUtils.restorePackage(appContext, packageName);
    }
  }

  private void clearStoredPackages() {
    if (lcaPrefs != null) {
      lcaPrefs.clear();
      lcaPrefs.commit();
    }
  }

  /**
   * Opens the entry's view only while the sidebar is open: built-ins navigate locally and client
   * entries get message 2.
   */
  private void openEntryIfActive(long entryId) {
    if (sidebar != null && sidebarOpen && visibleEntries.containsKey(entryId)) {
      if (visibleEntries.get(entryId).builtIn) {
        navigateToEntry(entryId);
      } else {
        sendEntryDetails(entryId);
      }
    }
  }

  private void navigateToEntry(final long entryId) {
    logInfo("<260>" + entryId);
    // Each navigation takes a new counter and stores it on the entry, where finishNavigation reads
    // it back for the close ack.
    this.navCounter++;
    visibleEntries.get(entryId).info.navOrder = navCounter;
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        resetSidebar();
        if (entryId == -1L) {
          tracker.eventWithFlag("User", "Navigate To Search Screen",
              true);
          sidebar.openSearch();
        } else if (entryId == -1001L) {
          tracker.eventWithFlag("User", "Navigate To Settings Screen",
              true);
          sidebar.openSettings();
        } else {
          return;
        }
        // Passes the field's value at run time, so the counter check in onOpenAck holds for this
        // self-ack; any other id returns before acking.
        onOpenAck(entryId, navCounter);
      }
    });
  }

  private void sendEntryDetails(final long entryId) {
    if (visibleEntries.containsKey(entryId)) {
      // The two bounds bundles share keys and differ only in p22, the sidebar's top padding at the
      // start and 0 at the end.
      Bundle initialBounds = new Bundle();
      initialBounds.putInt("com.zentania.sdk.p19", 0);
      initialBounds.putInt("com.zentania.sdk.p20", sidebar.getIconSize());
      initialBounds.putInt("com.zentania.sdk.p22", sidebar.getTopPadding());
      initialBounds.putInt("com.zentania.sdk.p24", 51);
      initialBounds.putFloat("com.zentania.sdk.p23", 0.8F);
      Bundle finalBounds = new Bundle();
      finalBounds.putInt("com.zentania.sdk.p19", 0);
      finalBounds.putInt("com.zentania.sdk.p20", sidebar.getIconSize());
      finalBounds.putInt("com.zentania.sdk.p22", 0);
      finalBounds.putInt("com.zentania.sdk.p24", 51);
      finalBounds.putFloat("com.zentania.sdk.p23", 0.8F);
      Bundle bundle = new Bundle();
      bundle.putLong("com.zentania.sdk.p1", entryId);
      bundle.putBundle("com.zentania.sdk.p2", initialBounds);
      bundle.putBundle("com.zentania.sdk.p3", finalBounds);
      // The client echoes p26 in its ack (102 or 103), which onOpenAck and onCloseAck compare with
      // navCounter.
      navCounter++;
      logInfo("<261>" + entryId + "<125>" + navCounter);
      bundle.putLong("com.zentania.sdk.p26", navCounter);
      sendMessageAsync(entryId, 2, bundle);
    }
  }

  private void closeEntry(long entryId) {
    logInfo("<262>" + entryId + "<23>");
    // Id 0 or an entry that is not visible is ignored; built-ins close locally and clients get
    // message 4.
    boolean closing = entryId != 0L && visibleEntries.containsKey(entryId);
    if (closing) {
      if (visibleEntries.get(entryId).builtIn) {
        finishNavigation(entryId);
      } else {
        Bundle extras = new Bundle();
        extras.putLong("com.zentania.sdk.p1", entryId);
        sendMessageAsync(entryId, 4, extras);
      }
    }
  }

  /**
   * Closes the Search or Settings screen only when the sidebar reports it ready; otherwise no
   * close ack is posted.
   */
  private void finishNavigation(final long entryId) {
    boolean done = false;
    if (entryId == -1L) {
      if (sidebar.isSearchReady()) {
        sidebar.activateSearch();
        done = true;
      }
    } else if (entryId == -1001L) {
      if (sidebar.isSettingsReady()) {
        sidebar.activateSettings();
        done = true;
      }
    } else {
      return;
    }
    if (done) {
      uiHandler.post(new Runnable() {
        @Override
        public void run() {
          // Uses the counter stored by navigateToEntry, so the ack matches the open that showed
          // this screen.
          long navOrder = visibleEntries.get(entryId).info.navOrder;
          onCloseAck(entryId, navOrder);
        }
      });
    }
  }

  private void logIdle() {
    logInfo("<263>");
  }

  /**
   * Collects the package's ids under the table lock, moves the selection off them if needed, then
   * removes each.
   */
  private void removeByPackage(String packageName, boolean fromService) {
    logInfo("<264>" + packageName);
    boolean wasSelected = false;
    ArrayList<Long> removed = new ArrayList<Long>();
    synchronized (allEntries) {
      for (long curId : allEntries.keySet()) {
        if (allEntries.get(curId).info.packageName != null
            && allEntries.get(curId).info.packageName
            .equals(packageName)) {
          removed.add(curId);
          if (curId == currentId) {
            wasSelected = true;
          }
        }
      }
    }
    if (wasSelected) {
      // The replacement excludes every id being removed, not only the current one.
      long newId = pickNextEntry(visibleEntries.get(currentId).timestamp,
          removed);
      // fromService decides whether setCurrentEntry also closes the previous entry's view.
      setCurrentEntry(newId, fromService);
    }
    for (long removeId : removed) {
      removeEntry(removeId);
    }
    // An unknown package can still stop the service if every remaining entry is closed.
    if (removed.isEmpty() && allEntriesClosed()) {
      stopWhenEmpty();
    }
  }

  /**
   * Close the views of the built-in entries except Settings.
   */
  private void dismissAll() {
    for (long entryId : visibleEntries.keySet()) {
      if (SdkUtils.isEntryClosed(entryId)) {
        if (entryId != -1001L) {
          sidebar.closeEntryView(entryId, true);
        }
      }
    }
    // Cleared so the next activation adds Search again.
    searchAdded = false;
  }

  private void disableAndStop() {
    SdkUtils.setEnabled(appContext, false);
    // Set before shutdown so messages arriving meanwhile are dropped and onDestroy runs
    // uninstallCleanup.
    uninstalling = true;
    SdkUtils.hideLauncherIcon(appContext);
    shutdown();
  }

  /**
   * Selection by the service itself, so setCurrentEntry may also close the previous entry's view.
   */
  private void selectEntry(final long entryId) {
    setCurrentEntry(entryId, true);
  }

  /**
   * The id is only logged: an active session view is ended first, then an open current entry goes
   * back to previousId, and otherwise the sidebar closes.
   */
  private void onBackPressed(final long entryId) {
    logInfo("<274>" + entryId);
    if (sidebarShown) {
      resetSidebar();
    } else if (SdkUtils.isEntryOpen(currentId)) {
      selectEntry(previousId);
    } else {
      closeSidebar();
      tracker.eventWithDetail("User", "Sidebar Close", "User Pressed Back");
    }
  }

  private void onOpenAck(final long entryId, long counter) {
    logInfo("<275>" + entryId + "<276>" + currentId + "<277>"
        + sidebarOpen + "<278>" + counter + "<279>" + navCounter);
    // An ack for a superseded open has an older counter and is dropped.
    if (counter == navCounter && allEntries.containsKey(entryId)) {
      if (!sidebarOpen) {
        // The sidebar closed before the ack arrived, so the just-opened entry is closed right
        // away.
        closeEntry(entryId);
      } else {
        // Recording the counter marks a view as acknowledged open, which closeSidebarInternal
        // relies on.
        openNavCounter = counter;
        refreshSidebarIcon(entryId);
        AppEntry entry = allEntries.get(entryId);
        // Opening an entry clears its badge number.
        if (entry.info.notificationBadgeNumber > 0) {
          entry.info.notificationBadgeNumber = 0;
          sidebar.refreshEntry(entry, true, false);
        }
        sidebar.setBackEnabled(!SdkUtils.isEntryClosed(entryId));
      }
    }
  }

  private void refreshSidebarIcon(final long entryId) {
    if (SdkUtils.isEntryClosed(entryId)) {
      sidebar.setIconClosed();
    } else {
      sidebar.setIconOpen();
    }
  }

  /**
   * Clears the selection when the ack matches the recorded open, and closes the sidebar only when
   * it also matches the newest counter. Example: open 5 acked, then close ack 5 clears
   * openNavCounter and closes; if open 6 was sent first, ack 5 clears the selection but the
   * sidebar stays open.
   */
  private void onCloseAck(long entryId, long counter) {
    logInfo("<280>" + entryId + "<276>" + currentId + "<277>"
        + sidebarOpen + "<281>" + openNavCounter + "<278>" + counter
        + "<279>" + navCounter);
    if (openNavCounter == counter) {
      openNavCounter = 0L;
      sidebar.clearSelection();
    }
    if (navCounter == counter && sidebarOpen) {
      sidebar.setIconClosed();
      // The failsafe close is no longer needed once the client has acknowledged.
      uiHandler.cancel(closeFailsafeToken);
      closeSidebar();
    }
  }

  private void closeSidebar() {
    // Ends any session view without animation, then closes the sidebar with animation.
    endSidebarSession(false);
    closeSidebarInternal(true);
  }

  private void openSidebar() {
    if (!sidebarOpen) {
      logInfo("<178>");
      tracker.eventWithFlag("User", "Sidebar Open", true);
      sidebar.open();
      sidebarOpen = true;
      // Opening the sidebar hides every entry's badge.
      for (AppEntry entry : visibleEntries.values()) {
        entry.badgeVisible = false;
      }
      refreshState();
      // The current entry opens 200 ms later, using whatever currentId is at that moment.
      uiHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          openEntryIfActive(currentId);
        }
      }, 200L);
    }
  }

  /**
   * With nothing acknowledged open the sidebar closes at once; with a non-navigable current entry
   * it returns to previousId and stays open; with a built-in it resets to built-in and waits for
   * finishNavigation's ack; with a client entry it sends a close and waits for the client's ack.
   */
  private void closeSidebarInternal(final boolean animate) {
    if (sidebarOpen) {
      tracker.flush();
      logInfo("<284>" + animate);
      for (AppEntry entry : visibleEntries.values()) {
        // Pending notifications are dropped so closing does not immediately show a notification.
        entry.pendingNotify = false;
      }
      if (openNavCounter == 0L) {
        logInfo("<285>");
        closeEntry(currentId);
        sidebar.closeSidebarView(animate);
        sidebarOpen = false;
        refreshState();
      } else if (visibleEntries.containsKey(currentId)
          && !visibleEntries.get(currentId).navigable) {
        sidebar.showActiveEntry(visibleEntries.get(previousId));
        closeEntry(currentId);
        currentId = previousId;
      } else if (visibleEntries.containsKey(currentId)
          && visibleEntries.get(currentId).builtIn) {
        sidebar.resetToBuiltIn();
        closeEntry(currentId);
      } else {
        closeEntry(currentId);
        // closes the sidebar anyway if the mini app never acknowledges
        uiHandler.scheduleWithToken(new Runnable() {
          @Override
          public void run() {
            closeEntry(currentId);
            sidebar.closeSidebarView(animate);
            sidebarOpen = false;
            refreshState();
            tracker.event("Fail", "Close Sidebar Failsafe");
            logInfo("<286>");
          }
        }, FAILSAFE_DELAY_MS, closeFailsafeToken);
      }
    } else {
      logInfo("<287>");
    }
  }

  private void hideBadge(boolean animate) {
    if (badgeOn) {
      logInfo("<288>" + animate);
      sidebar.setBadgeHidden(animate);
      badgeOn = false;
    }
  }

  private void showBadge(boolean animate) {
    if (!badgeOn) {
      logInfo("<289>" + animate);
      sidebar.setBadgeVisible(animate);
      badgeOn = true;
    }
  }

  /**
   * Drawing is posted to uiHandler, but badgeOn is set at once so later refreshes see the badge as
   * shown.
   */
  private void showPendingBadge() {
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        sidebar.showNotificationBadge();
      }
    });
    badgeOn = true;
  }

  private void showNotificationText(final String text) {
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        sidebar.showNotification(text);
      }
    });
    badgeOn = true;
  }

  /**
   * Does nothing until the sidebar view is ready; first updates the badge count, then shows a
   * notification, shows the button or hides it.
   */
  private void refreshState() {
    if (sidebar != null && sidebarReady) {
      if (visibleEntries.get(currentId) != null) {
        updateCurrentBadge();
        if (visibleEntries.get(currentId).pendingNotify
            && visibleEntries.get(currentId).timestamp != null) {
          // A pending notification older than AUTO_HIDE_DELAY_MS expires: a timestamp 12000 ms old
          // is past the 10000 ms limit, so nothing is shown for it.
          if (System.currentTimeMillis()
              - visibleEntries.get(currentId).timestamp.getTime() > AUTO_HIDE_DELAY_MS) {
            visibleEntries.get(currentId).pendingNotify = false;
          }
        }
      }
      if (!sidebarOpen && screenOn && visibleEntries.get(currentId) != null
          && visibleEntries.get(currentId).pendingNotify) {
        // Text is shown only when non-empty and the network reports connected; otherwise only the
        // badge appears.
        boolean canTakeText = !TextUtils
            .isEmpty(visibleEntries.get(currentId).info.notificationText);
        if (canTakeText && isNotificationEnabled()) {
          showNotificationText(
              visibleEntries.get(currentId).info.notificationText.toString());
          markPromptShown();
        } else {
          showPendingBadge();
        }
        // Cleared so each notification is shown once.
        visibleEntries.get(currentId).pendingNotify = false;
      } else if (canShowSidebarButton()) {
        if (visibleEntries.get(currentId) != null) {
          // Animation runs only when the screen is on.
          showBadge(screenOn);
        }
      } else {
        hideBadge(screenOn);
      }
    }
  }

  /**
   * Written once: after "uiprf5" is true later calls do nothing; the value is also passed to
   * PrefStore.mirror.
   */
  private void markPromptShown() {
    if (!uiPrefs.getBoolean("uiprf5", false)) {
      uiPrefs.putBoolean("uiprf5", true);
      uiPrefs.commit();
      uiPrefs.mirror(appContext, "uiprf5", true);
    }
  }

  /**
   * Tells the sidebar whether any other visible entry still has a visible non-zero badge, besides
   * the current count.
   */
  private void updateBadgeCount(int count) {
    boolean othersHaveBadges = false;
    for (AppEntry entry : visibleEntries.values()) {
      if (entry.info.id != currentId
          && entry.info.notificationBadgeNumber > 0 && entry.badgeVisible) {
        othersHaveBadges = true;
        break;
      }
    }
    sidebar.setBadgeCount(count, othersHaveBadges);
  }

  private void clearBadge() {
    sidebar.clearBadgeCount();
  }

  /**
   * Shows the count only when the current entry has a positive number and its badge is visible.
   */
  private void updateCurrentBadge() {
    AppEntry current = visibleEntries.get(currentId);
    if (current != null && current.info.notificationBadgeNumber > 0
        && current.badgeVisible) {
      updateBadgeCount(current.info.notificationBadgeNumber);
    } else {
      clearBadge();
    }
  }

  private void resetSidebar() {
    endSidebarSession(true);
  }

  private void endSidebarSession(boolean animate) {
    if (sidebarShown) {
      sidebar.endSession(animate);
      sidebarShown = false;
    }
  }

  /**
   * A session view is started only while the sidebar is open and none is up already.
   */
  private void startSidebarSession() {
    if (!sidebarShown && sidebarOpen) {
      logInfo("<290>");
      sidebar.prepareSession();
      sidebar.showSidebarView();
      sidebarShown = true;
    }
  }

  /**
   * Builds an entry from a client message's data bundle; callers in dispatchMessage check the
   * bundle for null first. Missing keys yield Bundle defaults (0, false or null), and a wrong type
   * in a cast throws to the caller's catch.
   */
  private AppEntry buildEntry(long entryId, final Message message) {
    Bundle data = message.getData();
    assert data != null;
    AppEntry entry = new AppEntry();
    entry.info.id = entryId;
    entry.entryId = entryId;
    entry.info.packageName = data.getString("com.zentania.sdk.p4");
    entry.info.idString = data.getString("com.zentania.sdk.p5");
    entry.info.icon = data.getByteArray("com.zentania.sdk.p6");
    entry.info.bubbleBackgroundColor = data
        .getInt("com.zentania.sdk.p7");
    // Both Date fields arrive as Serializable values and are cast back.
    entry.timestamp = (Date) data.getSerializable("com.zentania.sdk.p8");
    entry.info.group = data.getInt("com.zentania.sdk.p9");
    entry.info.notificationBadgeNumber = data
        .getInt("com.zentania.sdk.p10");
    entry.info.dismissible = data.getBoolean("com.zentania.sdk.p11");
    entry.info.silent = data.getBoolean("com.zentania.sdk.p12");
    entry.info.contentTitle = data
        .getString("com.zentania.sdk.p13");
    entry.info.contentText = data.getString("com.zentania.sdk.p14");
    entry.info.notificationText = data
        .getString("com.zentania.sdk.p35");
    entry.info.when = (Date) data.getSerializable("com.zentania.sdk.p15");
    // Unknown or missing types fall back to NoneFilter, but the raw number is still stored, so
    // type 7 gives a NoneFilter whose filterType is 7.
    int type = data.getInt("com.zentania.sdk.p16",
        0);
    switch (type) {
      case 1:
        entry.info.filter = new ZentaniaApplicationFilterList.WhiteList();
        break;
      case 2:
        entry.info.filter = new ZentaniaApplicationFilterList.BlackList();
        break;
      case 3:
        entry.info.filter = new PackageFilter();
        break;
      case 4:
        entry.info.filter = new TagFilter();
        break;
      default:
        entry.info.filter = new NoneFilter();
        break;
    }
    entry.info.filter.filterType = type;
    entry.info.filter.filterTags = data
        .getStringArrayList("com.zentania.sdk.p17");
    entry.hidden = data.getBoolean("com.zentania.sdk.p32", false);
    entry.pendingNotify = data
        .getBoolean("com.zentania.sdk.p34", false);
    return entry;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    logInfo("<143>");
    super.onConfigurationChanged(newConfig);
    if (sidebar != null) {
      sidebar.onConfigChanged();
    }
  }

  private void dispatchMessage(final Message msg) {
    // Drops messages after uninstalling, null messages and those rejected by SdkUtils.isSentBy.
    if (uninstalling || msg == null || !SdkUtils.isSentBy(this, msg)) {
      logInfo("<291>");
    } else if (!created) {
      logInfo("<292>");
    } else {
      // The first accepted message initializes the service, so a bound service does nothing until
      // a client speaks.
      if (!running) {
        initServices();
      }
      Bundle data = msg.getData();
      long entryId;
      // A bundle without p1 also yields 0, and the id-based cases skip id 0.
      if (data != null) {
        entryId = data.getLong("com.zentania.sdk.p1");
      } else {
        entryId = 0L;
      }
      switch (msg.what) {
        case 1:
          if (data != null) {
            String packageName = data
                .getString("com.zentania.sdk.p4");
            try {
              AppEntry appEntry = buildEntry(entryId, msg);
              pushEntry(appEntry);
            } catch (Exception e) {
              logInfo("<293>" + packageName + "<294>");
              CrashReporter.report(appContext, e);
              SdkUtils.report(
                  "Error adding mini app from app " + packageName,
                  e);
              SdkUtils.markPackageFailed(getApplicationContext(),
                  packageName);
            }
          }
          break;
        case 3:
          if (entryId != 0L) {
            logInfo("<296>" + entryId);
            deselectEntry(entryId, false);
          }
          break;
        case 5:
          if (data != null) {
            String packageName = data
                .getString("com.zentania.sdk.p4");
            try {
              AppEntry entry = buildEntry(entryId, msg);
              updateEntry(entry);
            } catch (Exception e) {
              logDebug("<295>" + packageName + "<294>");
              CrashReporter.report(appContext, e);
              SdkUtils.report(
                  "Error updating mini app from app " + packageName,
                  e);
            }
          }
          break;
        case 101:
          if (entryId != 0L) {
            onBackPressed(entryId);
          }
          break;
        // A non-zero id means the bundle was present, so reading the counter from data is reached
        // only with data.
        case 102:
          if (entryId != 0L) {
            long navOrder = data.getLong("com.zentania.sdk.p26");
            onOpenAck(entryId, navOrder);
          }
          break;
        case 103:
          if (entryId != 0L) {
            long navOrder = data.getLong("com.zentania.sdk.p26");
            onCloseAck(entryId, navOrder);
          }
          break;
        case 104:
          if (entryId != 0L) {
            boolean result = data
                .getBoolean("com.zentania.sdk.p25");
            long navOrder = data.getLong("com.zentania.sdk.p26");
            logInfo("<282>" + result + "<125>" + navOrder + "<126>"
                + entryId);
          }
          break;
        // Removal requested by the client itself, so the replacement selection runs with
        // fromService true.
        case 302:
          if (data != null) {
            String packageName = data
                .getString("com.zentania.sdk.p4");
            removeByPackage(packageName, true);
          }
          break;
        // The client's replyTo becomes its messenger; p33 lists the ids it still has, and others
        // are removed.
        case 402:
          if (data != null) {
            registerClient(data.getString("com.zentania.sdk.p4"),
                msg.replyTo,
                data.getLongArray("com.zentania.sdk.p33"));
          }
          break;
        case 501:
          // A negative version difference for the sending package disables and stops the service.
          if (SdkUtils.getVersionDiff(appContext, data.getString("com.zentania.sdk.p4")) < 0) {
            disableAndStop();
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Shown only while the sidebar is closed and something is selected, and either offline or not
   * docked. Example: docked and online gives false; docked and offline gives true.
   */
  private boolean canShowSidebarButton() {
    return (networkState.isOffline() || !panelDocked)
        && !sidebarOpen && currentId != 0L;
  }

  private boolean isNotificationEnabled() {
    return networkState.isConnected();
  }

  private void rescheduleAlarm() {
    cancelAlarm();
    scheduleAlarm();
  }

  /**
   * Stops the renewing loop first, then cancels the system alarm on a separate thread.
   */
  private void cancelAlarm() {
    if (uiHandler != null) {
      uiHandler.cancel(alarmToken);
    }
    new Thread(new Runnable() {
      @Override
      public void run() {
        if (alarmManager != null && alarmIntent != null) {
          alarmManager.cancel(alarmIntent);
        }
      }
    }).start();
  }

  /**
   * Sets the alarm ten seconds ahead and repeats every four seconds, so while the main looper runs
   * the alarm is always pushed back; once the loop stops, the alarm fires and restarts the service
   * with the iap extra.
   */
  private void scheduleAlarm() {
    setAlarm();
    if (uiHandler != null) {
      // keeps pushing the alarm forward while the service is alive
      uiHandler.postDelayedWithToken(new Runnable() {
        @Override
        public void run() {
          scheduleAlarm();
        }
      }, 4000, alarmToken);
    }
  }

  private void setAlarm() {
    AlarmManager alarmManager = (AlarmManager) appContext
        .getSystemService(Context.ALARM_SERVICE);
    // RTC alarms do not wake the device; a local AlarmManager shadows the field here.
    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis()
        + 10000L, alarmIntent);
  }

  @Override
  public IBinder onBind(Intent intent) {
    logInfo("<226>");
    // Runs the bind checks even for an unbindable instance, but such an instance always returns
    // null.
    IBinder ret = handleBindIntent(intent);
    return notBindable ? null : ret;
  }

  @Override
  public void onRebind(Intent intent) {
    logInfo("<227>");
    handleBindIntent(intent);
  }

  @Override
  public boolean onUnbind(Intent intent) {
    logInfo("<228>");
    // Returning true makes the system call onRebind for later binds.
    return true;
  }

  private IBinder handleBindIntent(Intent intent) {
    synchronized (STATIC_LOCK) {
      try {
        String sdkVersion = intent.getStringExtra("com.zentania.sdk.p27");
        String packageName = intent.getStringExtra("com.zentania.sdk.p4");
        logInfo("<229>" + packageName);
        // A foreign package whose SDK version ranks negative gets no binder; the host's own
        // package is always accepted.
        if (!TextUtils.equals(packageName, appContext.getPackageName())
            && SdkUtils.packageRank(sdkVersion) < 0) {
          logInfo("<230>" + intent.getStringExtra("com.zentania.sdk.p4"));
          return null;
        } else {
          // When not running, stored packages are restored and the store is cleared; pushed
          // entries record their packages again.
          if (!running) {
            restoreStoredPackages();
            clearStoredPackages();
          }
        }
        return serviceMessenger.getBinder();
      } catch (Exception e) {
        logError("<231>", e);
        // Any failure is logged and rethrown, so the bind fails rather than returning a half-set
        // binder.
        throw new RuntimeException("Error initializing UI Service", e);
      }
    }
  }

  static void logDebug(String msg) {
    SdkUtils.debug("<307>", msg);
  }

  void logInfo(String msg) {
    SdkUtils.log("<307>", msg);
  }

  static void logError(String msg, Throwable t) {
    SdkUtils.logError("<307>", msg, t);
  }

  /**
   * Handler that handles messages from connected mini apps.
   */
  class MessageHandler extends Handler {
    /**
     * Handle messages from clients and delegate them to the service.
     */
    @Override
    public void handleMessage(final Message msg) {
      logInfo("<297>" + msg.what);
      ZentaniaUIService.this.dispatchMessage(msg);
    }
  }

  /**
   * Register a new client and send any pending messages for it
   *
   * @param packageName
   * @param client
   * @param activeAppIds
   */
  private void registerClient(String packageName, Messenger client, long[] activeAppIds) {
    if (packageName != null) {
      logInfo("<272>" + packageName);
      // A later registration replaces the earlier messenger for the same package.
      clientMessengers.put(packageName, client);
      ArrayList<Message> outgoing = new ArrayList<Message>();
      // iterate the pending messages for this package
      synchronized (pendingMessages) {
        Iterator<Message> iterator = pendingMessages.iterator();
        while (iterator.hasNext()) {
          Message msg = iterator.next();
          String pendingPackage = msg.getData().getString(
              "com.zentania.sdk.p4");
          if (packageName.equals(pendingPackage)) {
            outgoing.add(msg);
            iterator.remove();
          }
        }
      }
      for (Message msg : outgoing) {
        deliverMessage(client, msg);
      }
      if (activeAppIds != null) {
        // Entries the client no longer lists are deselected and removed.
        closeMissingEntries(activeAppIds, packageName);
      }
    }
  }

  /**
   * Looks only for a queued removal (what 3) of the id; pushEntry uses it to refuse an entry that
   * is about to be removed.
   */
  private boolean hasPendingMessage(long entryId) {
    synchronized (pendingMessages) {
      for (Message msg : pendingMessages) {
        Bundle extras = msg.getData();
        if (extras.getLong("com.zentania.sdk.p1") == entryId
            && msg.what == 3) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Posted so it runs in order with other uiHandler work, such as the posted removal in
   * deselectEntry.
   */
  private void sendMessageAsync(final long entryId, final int what, final Bundle extras) {
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        sendMessage(entryId, what, extras);
      }
    });
  }

  /**
   * Send an outgoing message to the mini app owning the entry.
   *
   * @param entryId
   * @param msgId
   * @param extras
   */
  private void sendMessage(long entryId, int msgId, Bundle extras) {
    // Entries no longer in allEntries cannot be addressed, since the package comes from them.
    if (!allEntries.containsKey(entryId)) {
      logInfo("<267>" + entryId);
    } else {
      Message msg = Message.obtain(null, msgId, 0, 0);
      if (msg != null) {
        String packageName = allEntries.get(entryId).info.packageName;
        // Writes the id and package into the caller's bundle, which deliverMessage reads back for
        // requeueing.
        extras.putLong("com.zentania.sdk.p1", entryId);
        extras.putString("com.zentania.sdk.p4", packageName);
        msg.setData(extras);
        Messenger client = clientMessengers.get(packageName);
        deliverMessage(client, msg);
      }
    }
  }

  private void deliverMessage(Messenger client, Message msg) {
    String packageName = msg.getData().getString("com.zentania.sdk.p4");
    try {
      client.send(msg);
    } catch (DeadObjectException e) {
      boolean canRetry = SdkUtils.canRetryPackage(appContext, packageName);
      // A retryable package keeps the message for its next registration and is restored; otherwise
      // all its entries are removed.
      if (canRetry) {
        // hold the message until the client registers again
        synchronized (pendingMessages) {
          pendingMessages.add(msg);
        }
        logInfo("<268>" + packageName);
        SdkUtils.restorePackage(appContext, packageName);
      } else {
        logInfo("<269>" + msg.what + "<270>" + packageName);
        removeByPackage(packageName, false);
        e.printStackTrace();
      }
    } catch (RemoteException e) {
      logInfo("<271>" + msg.getData().size());
      CrashReporter.report(appContext, e);
      e.printStackTrace();
    }
  }

  private boolean hasPackageEntry(String packageName) {
    synchronized (allEntries) {
      for (long curId : allEntries.keySet()) {
        if (allEntries.get(curId).info.packageName != null
            && allEntries.get(curId).info.packageName
            .equals(packageName)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Deselection only posts the removal, so allEntries is not changed while this loop iterates it.
   */
  private void closeMissingEntries(long[] activeAppIds, String packageName) {
    for (long curId : allEntries.keySet()) {
      if (packageName.equals(allEntries.get(curId).info.packageName)) {
        boolean exists = false;
        for (long entryId : activeAppIds) {
          if (curId == entryId) {
            exists = true;
          }
        }
        if (!exists) {
          logInfo("<273>");
          deselectEntry(curId, false);
        }
      }
    }
  }

  // entries
  private void setCurrentEntry(final long entryId, boolean fromService) {
    // Selects the entry when visible, clears the selection when the id is 0, and otherwise picks a
    // replacement and reports the unknown id.
    logInfo("<265>" + entryId + "<266>" + fromService);
    if (visibleEntries.containsKey(entryId)) {
      long prevId = currentId;
      if (sidebarOpen) {
        openEntryIfActive(entryId);
        // Only service-driven changes close the previous view, and only when the two entries'
        // idString differ.
        if (fromService) {
          if (visibleEntries.containsKey(prevId)
              && !visibleEntries.get(prevId).info.idString
              .equals(visibleEntries
                  .get(entryId).info.idString)) {
            closeEntry(prevId);
          }
        }
      }
      currentId = entryId;
      if (prevId != currentId) {
        sidebar.showActiveEntry(visibleEntries.get(currentId));
        // Navigable entries are saved as the selection and announced; selecting Settings instead
        // remembers the previous entry if its view is not open.
        if (visibleEntries.get(entryId).navigable) {
          uiPrefs.putLong("uiprf1", currentId);
          uiPrefs.commit();
          sendOpenBroadcast();
        } else if (visibleEntries.containsKey(prevId)
            && !SdkUtils.isEntryOpen(prevId)) {
          previousId = prevId;
        }
      }
    } else if (entryId == 0L) {
      if (sidebarOpen) {
        closeSidebar();
      }
      currentId = entryId;
    } else {
      // With the current time as since, no entry is usually newer, so the last entry in the
      // sidebar is chosen.
      selectEntry(pickNextEntry(new Date(), null));
      CrashReporter.report(appContext, new RuntimeException("nema"));
    }
  }

  private void sendOpenBroadcast() {
    // Debounced: each call cancels the pending broadcast, and values are read when it fires.
    // Selections at 0 s and 3 s send one broadcast at 13 s with the second id.
    uiHandler.cancel(openBroadcastToken);
    uiHandler.postDelayedWithToken(new Runnable() {
      @Override
      public void run() {
        long lastSeen = uiPrefs.getLong(
            "uiprf2", 0L);
        Intent response = new Intent("com.zentania.sdk.ZENTANIA_ACTION");
        response.putExtra("com.zentania.sdk.p28",
            "com.zentania.sdk.trb3");
        response.putExtra("com.zentania.sdk.p31", lastSeen);
        response.putExtra("com.zentania.sdk.p30",
            currentId);
        response.putExtra("com.zentania.sdk.p4", getPackageName());
        sendBroadcast(response);
      }
    }, AUTO_HIDE_DELAY_MS, openBroadcastToken);
  }

  class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (screenReceiver == null) {
        logInfo("<301>");
      } else {
        String action = null;
        if (intent != null && intent.getAction() != null) {
          action = intent.getAction();
        }
        if (action != null) {
          logInfo("<302>" + action);
          if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            logInfo("<303>");
            // Confirms the state with PowerManager before acting, so a stale broadcast does not
            // flip screenOn.
            if (!((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
              screenOn = false;
              if (sidebar != null) {
                sidebar.onScreenOff();
                if (sidebarOpen) {
                  // Closes without animation, then pauses the scheduler and the restart alarm
                  // while the screen is off.
                  closeSidebarInternal(false);
                  tracker.eventWithDetail("Zentania", "System Sidebar Close", "Screen Off");
                }
                scheduler.pause();
                cancelAlarm();
              }
            } else {
              logInfo("<304>");
            }
          } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            logInfo("<305>");
            if (((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
              screenOn = true;
              if (sidebar != null) {
                sidebar.onScreenOn();
              }
              // Resumes the scheduler, restarts the alarm loop and redraws the badge state.
              scheduler.resume();
              rescheduleAlarm();
              refreshState();
            } else {
              logInfo("<306>");
            }
          } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS) && sidebarOpen) {
            // A system dialog closing closes the sidebar and logs the broadcast's reason extra.
            closeSidebar();
            tracker.eventWithDetail("User", "Sidebar Close", intent.getStringExtra("reason"));
          }
        }
      }
    }
  }

  class UrlOpenHandler implements UrlOpener.Callback {
    @Override
    public void open(String url) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.putExtra("com.android.browser.application_id", appContext.getPackageName());
      // Required when starting an activity from a non-activity context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
        getApplication().startActivity(intent);
        // The sidebar closes only when an activity was found; otherwise it stays open.
        closeSidebar();
      } catch (ActivityNotFoundException e) {
        // no activity can open the URL
      }
    }
  }

  class SidebarStateHandler implements SidebarView.StateListener {
    @Override
    public void onDockChanged(boolean docked) {
      panelDocked = docked;
      refreshState();
    }

    @Override
    public void onViewCreated() {
      logInfo("<299>");
    }

    @Override
    public void onViewReady(boolean ready) {
      logInfo("<300>");
      // Readiness enables refreshState, which runs at once to draw the current badge state.
      if (sidebar != null) {
        sidebarReady = true;
        refreshState();
      }
    }

    @Override
    public void onDismissed(boolean dismissed) {
      // Ends the session view with animation and logs whether it was dismissed.
      resetSidebar();
      tracker.logDismiss(dismissed);
    }
  }

  class SidebarActionHandler implements SidebarView.SidebarActionListener {
    @Override
    public void onOpenRequested() {
      if (!destroyed) {
        openSidebar();
        // Setting this ends the first-run phase in shouldShowEntry.
        sidebarOpenedAt = new Date();
        // The tracker's session timeout is 240000 ms, four minutes.
        tracker.setSessionTimeout(240000);
      }
    }

    @Override
    public void onCloseRequested(SidebarView.CloseReason reason) {
      if (!destroyed) {
        closeSidebar();
        tracker.eventWithDetail("User", "Sidebar Close", reason.name());
      }
    }

    @Override
    public void onBackRequested() {
      if (!destroyed) {
        onBackPressed(currentId);
      }
    }

    @Override
    public void onSessionStartRequested() {
      if (!destroyed) {
        startSidebarSession();
      }
    }

    @Override
    public void onSessionEndRequested() {
      if (!destroyed) {
        resetSidebar();
      }
    }
  }

  class EntrySelectionHandler implements SidebarView.EntrySelectionListener {
    @Override
    public void onEntrySelected(long entryId) {
      if (!destroyed) {
        // Choosing an entry from the session view first ends that view.
        resetSidebar();
        if (currentId != entryId) {
          selectEntry(entryId);
        }
      }
    }

    @Override
    public void onEntryRemoved(long entryId) {
      if (!destroyed) {
        logInfo("<298>");
        // A user removal notifies the owning client with message 3 before the removal runs.
        deselectEntry(entryId, true);
      }
    }
  }

  class EntryClickHandler implements SidebarView.EntryClickListener {
    @Override
    public void onEntryClicked(long entryId) {
      // Unlike onEntrySelected, a click does not end the session view.
      if (!destroyed && currentId != entryId) {
        selectEntry(entryId);
      }
    }
  }

  /**
   * The sidebar's record of one entry. MiniAppManager's registry record is the package's
   * AppEntry; this one shadows it inside the service.
   */
  static class AppEntry {
    /**
     * Starts with a blank info object so buildEntry can fill its fields.
     */
    MiniAppInfo info = new MiniAppInfo();
    long entryId;
    /**
     * Only addItem sets it, to the epoch.
     */
    Date openedAt;
    /**
     * Activity time compared by pickNextEntry, shouldShowEntry and refreshState; built-ins start
     * at the epoch and Settings has none.
     */
    Date timestamp;
    /**
     * False only for Settings; such entries are never saved as the selection.
     */
    boolean navigable = true;
    boolean builtIn;
    /**
     * Set by activateEntry and cleared by hideEntry, always together with visibleEntries.
     */
    boolean active;
    /**
     * Cleared once shown, when the sidebar closes, or after AUTO_HIDE_DELAY_MS.
     */
    boolean pendingNotify;
    /**
     * Set by updates that notify and cleared when the sidebar opens.
     */
    boolean badgeVisible;
    boolean hidden;
  }
}
