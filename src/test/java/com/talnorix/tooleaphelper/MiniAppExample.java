/*
 * Runs the mini-app wrappers through one full life cycle under Robolectric and prints each result.
 * start resets the SDK's static state and marks the device low-RAM. It then has the real UI
 * service bound, whose sidebar window appears in the shadow window manager. sidebar and bubble
 * read that window. idle drains the main looper, which must run after each call so the service has
 * handled its messages before the window is read. MiniAppTest reuses start, idle, sidebar and
 * bubble.
 */
package com.talnorix.tooleaphelper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import com.zentania.sdk.ZentaniaActivities;
import com.zentania.sdk.ZentaniaMiniApp;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.robolectric.Shadows.shadowOf;

/** The example (README): the mini-app wrappers used as a B4A app would, under Robolectric; prints what each call
 * returns, the rows of the UI service's sidebar window and the activity that a tap on its bubble starts. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppExample {
    /**
     * Simple names of the classes under com.zentania.sdk whose static state start clears.
     */
    static final String[] SINGLETONS = {"Zentania", "MiniAppManager", "Analytics", "NetworkState", "ZentaniaUIService"};

    /** A new process: the SDK's singletons unset, a low-RAM device (where MiniAppManager sends to the UI service),
     * Robolectric binding the real service from the manifest; returns the process BA the wrappers take. */
    static BA start() throws ReflectiveOperationException {
        // Every static non-final field is set to false if it is boolean and to null otherwise.
        // These classes must therefore hold no other primitive static fields, since a primitive
        // field cannot take null.
        for (String c : SINGLETONS)
            for (Field f : Class.forName("com.zentania.sdk." + c).getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == boolean.class ? false : null);
                }
        // Set before any bind, so Robolectric starts the manifest's service. The @After methods
        // clear it again.
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = RuntimeEnvironment.getApplication();
        // A low-RAM device is the case in which MiniAppManager sends to the UI service.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(true);
        return new BA(app, null, null, "org.android.gpforwp", "org.android.gpforwp.main");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sidebar window's rows: entry id (the row's tag) → shown text. */
    static Map<Long, String> sidebar() {
        Map<Long, String> rows = new LinkedHashMap<>();
        Object wm = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Walks every root view the shadow window manager holds, in the order they were added.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
            rows(v, rows);
        return rows;
    }

    /** The sidebar window's bubble: the first view of its top row. */
    static View bubble() {
        Object wm = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The first window's first child, then that child's first child. With no window it throws,
        // so the caller must idle after adding a mini app.
        return ((ViewGroup) ((ViewGroup) ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().get(0)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Depth-first. Any view tagged with a Long is a row and must be a TextView, and a repeated tag
     * overwrites the earlier text. The LinkedHashMap keeps the order of the walk.
     */
    static void rows(View v, Map<Long, String> rows) {
        if (v.getTag() instanceof Long)
            rows.put((Long) v.getTag(), ((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                rows(((ViewGroup) v).getChildAt(i), rows);
    }

    static String show(ZentaniaMiniApp a) {
        // A mini app whose content intent has no component makes this throw.
        return a == null ? "null" : "{id " + a.getAppId() + ", \"" + a.contentTitle + "\", \"" + a.notificationText
            + "\", opens " + a.getContentIntent().getComponent().getClassName() + "}";
    }

    @After
    public void unbindReal() {
        // Clears the property so it does not carry over to other tests in the same JVM.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void run() throws ReflectiveOperationException {
        BA ba = start();
        ZentaniaManager zm = new ZentaniaManager();
        PopoutMiniAppWrapper2 app = new PopoutMiniAppWrapper2();
        app.Initialize2(ba, "main", "Group chat", "3 new messages");
        // The returned id is both the key of the sidebar row and the argument of the later calls.
        long id = zm.addMiniApp(ba, app);
        idle();
        System.out.println("addMiniApp -> " + id + "\n  sidebar: " + sidebar());
        System.out.println("getMiniApp(" + id + ") -> " + show(zm.getMiniApp(ba, id).getObject()));
        bubble().performClick();
        // Moves the main looper clock one second ahead, so tasks delayed up to then also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("bubble tap -> starts " + opened.getComponent().getClassName() + " for app "
            + opened.getLongExtra("com.zentania.sdk.p1", 0));
        // A mini app's screen is a ZentaniaActivities.Activity: here the base class, on the started intent.
        ActivityController<ZentaniaActivities.Activity> screen =
            Robolectric.buildActivity(ZentaniaActivities.Activity.class, opened).setup();
        System.out.println("  while it is resumed, getVisibleAppId -> " + zm.getVisibleAppId(ba));
        screen.pause();
        // Once the screen is paused, 0 is returned, meaning no mini app is visible.
        System.out.println("  paused, getVisibleAppId -> " + zm.getVisibleAppId(ba));
        app.setContentTitle("Group chat (2)");
        // True for an id that is still added, false after removal.
        boolean updated = zm.updateMiniApp(ba, id, app);
        idle();
        System.out.println("updateMiniApp -> " + updated + "\n  sidebar: " + sidebar());
        List all = zm.getAllMiniApps(ba);
        System.out.print("getAllMiniApps -> " + all.getSize() + " mini app(s)");
        for (int i = 0; i < all.getSize(); i++)
            System.out.print("\n  " + show((ZentaniaMiniApp) all.Get(i)));
        // Afterwards getMiniApp wraps null and the list is empty.
        zm.removeMiniApp(ba, id);
        idle();
        System.out.println("\nremoveMiniApp(" + id + ") -> (no value)\n  sidebar: " + sidebar()
            + "\n  getMiniApp: " + show(zm.getMiniApp(ba, id).getObject()) + ", getAllMiniApps: "
            + zm.getAllMiniApps(ba).getSize());
    }
}
