/*
 * Tests the mini-app wrappers against the SDK and its real UI service, using MiniAppExample's
 * helpers. Each test begins from a fresh SDK state through MiniAppExample.start and idles the main
 * looper after every change before reading the sidebar window. The tests cover a pop-out app's
 * add, update, list and remove cycle, the activity a bubble tap starts, persistent apps shown or
 * hidden by filter lists as the foreground app changes, and a raw Messenger client of the service.
 */
package com.talnorix.tooleaphelper;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import com.zentania.sdk.Zentania;
import com.zentania.sdk.ZentaniaActivities;
import com.zentania.sdk.ZentaniaMiniApp;
import com.zentania.sdk.ZentaniaPersistentMiniApp;
import com.zentania.sdk.ZentaniaPopOutMiniApp;
import com.zentania.sdk.ZentaniaUIService;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import org.android.gpforwp.main;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.talnorix.tooleaphelper.MiniAppExample.bubble;
import static com.talnorix.tooleaphelper.MiniAppExample.idle;
import static com.talnorix.tooleaphelper.MiniAppExample.sidebar;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The mini-app wrappers over com.zentania.sdk, with the real UI service bound from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppTest {
    /**
     * One manager per test instance, while ba comes from a new start before each test.
     */
    final ZentaniaManager zm = new ZentaniaManager();
    BA ba;

    @Before
    public void start() throws ReflectiveOperationException {
        ba = MiniAppExample.start();
    }

    @After
    public void unbindReal() {
        System.clearProperty("robolectric.bindRealServices");
    }

    /** A pop-out mini app: shown in the service's sidebar, read back by its id, updated, listed and removed; its
     * handlers registered in turn for two message ids both stay, so the removal's finish (4) reaches its own. */
    @Test
    public void popOutRoundTrip() throws ReflectiveOperationException {
        PopoutMiniAppWrapper2 app = new PopoutMiniAppWrapper2();
        app.Initialize2(ba, "main", "Group chat", "3 new messages");
        long id = zm.addMiniApp(ba, app);
        idle();
        assertEquals("Group chat", sidebar().get(id));
        ZentaniaMiniApp got = zm.getMiniApp(ba, id).getObject();
        assertTrue(got instanceof ZentaniaPopOutMiniApp);
        assertEquals(id, got.getAppId());
        assertEquals("Group chat|3 new messages", got.contentTitle + "|" + got.notificationText);
        // Initialize2 was given "main", so the content intent targets the main activity.
        assertEquals(main.class.getName(), got.getContentIntent().getComponent().getClassName());

        app.setContentTitle("Group chat (2)");
        assertTrue(zm.updateMiniApp(ba, id, app));
        idle();
        assertEquals("Group chat (2)", sidebar().get(id));
        List all = zm.getAllMiniApps(ba);
        assertEquals(1, all.getSize());
        assertEquals(id, ((ZentaniaMiniApp) all.Get(0)).getAppId());
        // contentTitle is converted to a string before it is compared with a String.
        assertEquals("Group chat (2)", ((ZentaniaMiniApp) all.Get(0)).contentTitle.toString());

        java.util.List<Integer> whats = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message m) { whats.add(m.what); }
        };
        Object mam = manager();
        // registerHandler is private on the SDK manager, so it is reached by reflection with the
        // argument types given.
        Method register = mam.getClass().getDeclaredMethod("registerHandler", long.class, int.class, Handler.class);
        register.setAccessible(true);
        register.invoke(mam, id, 4, h);
        // If this second registration had replaced the one for 4, the list would stay empty and
        // the assertion below would fail.
        register.invoke(mam, id, 2, h);
        zm.removeMiniApp(ba, id);
        idle();
        assertEquals(Arrays.asList(4), whats);
        assertNull(zm.getMiniApp(ba, id).getObject());
        assertEquals(0, zm.getAllMiniApps(ba).getSize());
        assertFalse(sidebar().containsKey(id));
        // Updating an id that has been removed reports false.
        assertFalse(zm.updateMiniApp(ba, id, app));
    }

    /** A tap on the bubble opens the sidebar on the pop-out mini app: its activity starts with the app's id, and is
     * the visible app while it is resumed. */
    @Test
    public void bubbleTapOpensActivity() {
        PopoutMiniAppWrapper2 app = new PopoutMiniAppWrapper2();
        app.Initialize2(ba, "main", "Group chat", "3 new messages");
        long id = zm.addMiniApp(ba, app);
        idle();
        bubble().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(main.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail this check.
        assertEquals(id, started.getLongExtra("com.zentania.sdk.p1", 0));
        ActivityController<ZentaniaActivities.Activity> screen =
            Robolectric.buildActivity(ZentaniaActivities.Activity.class, started).setup();
        assertEquals(id, zm.getVisibleAppId(ba));
        screen.pause();
        // 0 means no mini app is visible.
        assertEquals(0, zm.getVisibleAppId(ba));
    }

    /** Persistent mini apps with filter lists: a white list of "My Application" shows only while this app is in
     * front, a black list of it only while another app is. */
    @Test
    public void persistentFilterList() {
        PopoutMiniAppWrapper2 white = persistent("Only here");
        List mine = new List();
        mine.Initialize();
        // The white list is given as a List, while the black list below is given as a single
        // contextual value. Both paths end in a filter, as hasFilter shows.
        mine.Add(white.CONTEXTUAL_MY_APPLICATION);
        white.SetFilterList(mine, white.LISTTYPE_WHITELIST);
        PopoutMiniAppWrapper2 black = persistent("Not here");
        black.SetContextualFilterList(black.CONTEXTUAL_MY_APPLICATION, black.LISTTYPE_BLACKLIST);
        long w = zm.addMiniApp(ba, white), b = zm.addMiniApp(ba, black);
        idle();
        assertTrue(zm.getMiniApp(ba, w).getObject() instanceof ZentaniaPersistentMiniApp);
        assertTrue(zm.getMiniApp(ba, w).hasFilter() && zm.getMiniApp(ba, b).hasFilter());
        // This process counts as in front at first, so only the white-listed app has a row.
        Map<Long, String> rows = sidebar();
        assertEquals("Only here", rows.get(w));
        assertFalse(rows.containsKey(b));

        // Another app comes to the front (this process goes to the background).
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo();
        self.pid = android.os.Process.myPid();
        // A cached importance for this process's pid, together with another package's resume event
        // below, makes another app the foreground one.
        self.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) ba.context.getSystemService(Context.ACTIVITY_SERVICE))
            .setProcesses(Collections.singletonList(self));
        shadowOf((UsageStatsManager) ba.context.getSystemService(Context.USAGE_STATS_SERVICE))
            .addEvent("com.example.browser", System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED);
        // Two seconds of looper time let delayed tasks run before the rows are read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        rows = sidebar();
        assertEquals("Not here", rows.get(b));
        assertFalse(rows.containsKey(w));
    }

    /** A client of the UI service, bound as the SDK binds (p27 SDK version, p4 package). A bind naming another package
     * and no version is refused, and the service stays enabled. A client that registers (402) before its first mini
     * app (1) gets the launch details (2) of a bubble tap. Its 501 (its package is no newer) leaves the service on. */
    @Test
    public void uiServiceClient() throws RemoteException {
        // A one-element array, so the connection callback can hand out the messenger.
        Messenger[] ui = new Messenger[1];
        ServiceConnection conn = new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName n, IBinder b) { ui[0] = new Messenger(b); }
            @Override public void onServiceDisconnected(ComponentName n) { ui[0] = null; }
        };
        Intent bind = new Intent("com.zentania.sdk.BIND_UI_SERVICE").setPackage(ba.context.getPackageName());
        // A bind naming another package and carrying no version is refused, so ui[0] stays null.
        ba.context.bindService(new Intent(bind).putExtra("com.zentania.sdk.p4", "com.example.other"), conn, Context.BIND_AUTO_CREATE);
        idle();
        assertNull(ui[0]);
        ComponentName service = new ComponentName(ba.context, ZentaniaUIService.class);
        PackageManager pm = ba.context.getPackageManager();
        assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(service));
        // Unbound before the second bind, so the same connection object can be reused.
        ba.context.unbindService(conn);
        idle();

        ba.context.bindService(new Intent(bind).putExtra("com.zentania.sdk.p27", "0.9.4.155")
            .putExtra("com.zentania.sdk.p4", ba.context.getPackageName()), conn, Context.BIND_AUTO_CREATE);
        idle();
        java.util.List<Integer> whats = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message m) { whats.add(m.what); }
        });
        // Registers the client before it adds an app, which is the order the test's doc comment
        // requires for launch details to reach the client.
        send(ui[0], client, 402, new Bundle());
        Bundle app = new Bundle();
        // The app's id is 5, which is also the key its row gets in the sidebar, as the last
        // assertion checks.
        app.putLong("com.zentania.sdk.p1", 5L);
        app.putString("com.zentania.sdk.p13", "Group chat");
        app.putSerializable("com.zentania.sdk.p8", new Date());
        send(ui[0], client, 1, app);
        idle();
        bubble().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bubble tap sends the client exactly one message, with what 2.
        assertEquals(Arrays.asList(2), whats);

        send(ui[0], client, 501, new Bundle());
        idle();
        assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(service));
        assertEquals("Group chat", sidebar().get(5L));
    }

    /**
     * Sets replyTo so the service can answer the client. Every message carries this app's package
     * under p4, overwriting any value already in data.
     */
    static void send(Messenger to, Messenger from, int what, Bundle data) throws RemoteException {
        Message m = Message.obtain(null, what);
        m.replyTo = from;
        data.putString("com.zentania.sdk.p4", RuntimeEnvironment.getApplication().getPackageName());
        m.setData(data);
        to.send(m);
    }

    /** The SDK's MiniAppManager behind the wrappers. */
    Object manager() throws ReflectiveOperationException {
        // Reads the private "manager" field of the SDK singleton for this context.
        Field f = Zentania.class.getDeclaredField("manager");
        f.setAccessible(true);
        return f.get(Zentania.getInstance(ba.context));
    }

    PopoutMiniAppWrapper2 persistent(String title) {
        IntentWrapper intent = new IntentWrapper();
        intent.setObject(new Intent(ba.context, main.class));
        PopoutMiniAppWrapper2 app = new PopoutMiniAppWrapper2();
        // Built with an explicit intent to main and the persistent type, rather than through
        // Initialize2.
        app.Initialize(ba, intent, app.TYPE_PERSISTENT_MINIAPP);
        app.setContentTitle(title);
        return app;
    }
}
