/*
 * Stands in for the system under Robolectric. Host.start resets the app modules' static state,
 * launches main and settles. After that, each step idles the main looper for 16 ms, then drains
 * the queues of started services, stopped services and started activities, building controllers
 * for them. It also tears down finishing activities and restarts the activity that becomes top.
 * until, settle and await are built on step, and tests find views by their id entry names through
 * view, all and dump. offline and retryOnline change the JVM's proxy port to make requests fail
 * and succeed again.
 */
package org.android.gpforwp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import wp.server.WpServer;

import static org.robolectric.Shadows.shadowOf;

/** Plays Android's part under Robolectric: starts the activities and services that the app asks for, keeps the
 * activity stack, runs the main looper and reaches the server stand-in through the JVM's proxy setting. */
public class Host {
    /**
     * Created once per JVM and never stopped here, so changes made through it, such as setSell,
     * outlive a test unless the test restores them.
     */
    static WpServer server;
    /**
     * Back stack of activity controllers; the last element is the top, the only one left resumed.
     */
    final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * At most one controller per service class, looked up by class name in find.
     */
    final ArrayList<ServiceController<? extends Service>> services = new ArrayList<>();

    public static WpServer server() {
        // Started on first use; later calls return the same instance.
        if (server == null)
            server = WpServer.startAsProxy();
        return server;
    }

    /**
     * Classes under org.android.gpforwp whose statics newProcess resets; a class missing from this
     * list keeps its statics from the previous start.
     */
    static final String[] MODULES = {"main", "starter", "report", "room", "addroom", "about", "reqtoinv", "myroom",
        "adminpanel", "inforoom", "category", "us", "editinfo", "register", "savetell", "pay", "sendcode", "roompanel",
        "listcat", "changepw", "start", "getcode", "forget"};

    /** A new process for each start: the modules' statics as the class loader first set them. */
    static void newProcess() throws ReflectiveOperationException {
        // Only non-final statics with these names are reset: isFirst to true, boolean
        // afterFirstLayout and processGlobalsRun to false, and processBA, mostCurrent and
        // previousOne to null. All other statics, such as report's user fields, keep their values.
        for (String m : MODULES)
            for (java.lang.reflect.Field f : Class.forName("org.android.gpforwp." + m).getDeclaredFields())
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    String n = f.getName();
                    if (n.equals("isFirst"))
                        f.setBoolean(null, true);
                    else if (f.getType() == boolean.class && (n.equals("afterFirstLayout") || n.equals("processGlobalsRun")))
                        f.setBoolean(null, false);
                    else if (n.equals("processBA") || n.equals("mostCurrent") || n.equals("previousOne"))
                        f.set(null, null);
                }
        // The created flag of StarterHelper is cleared as well, together with the modules'
        // statics.
        java.lang.reflect.Field f = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class.getDeclaredField("created");
        f.setAccessible(true);
        f.setBoolean(null, false);
    }

    /** Starts the app at its launcher activity, main. */
    public static Host start() {
        // The server must be running before main sends its first request.
        server();
        try {
            newProcess();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        Host h = new Host();
        h.open(new Intent(RuntimeEnvironment.getApplication(), main.class));
        // Settling right after the launch lets main's first 20 rounds run, so services and
        // activities it starts at once are already built when the test continues.
        h.settle();
        return h;
    }

    @SuppressWarnings("unchecked")
    void open(Intent i) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            // The old top is paused and stopped before the new activity's setup runs it through
            // create, start and resume, so only one activity is resumed at a time.
            if (!stack.isEmpty())
                top(stack).pause().stop();
            stack.add(Robolectric.buildActivity(c, i).setup());
        } catch (ClassNotFoundException e) {
            // An intent whose class cannot be loaded is only logged, and the stack is left as it
            // was.
            System.out.println("(host) no activity for " + i);
        }
    }

    static <T> T top(ArrayList<T> l) {
        return l.get(l.size() - 1);
    }

    public Activity top() {
        // null when the stack is empty.
        return stack.isEmpty() ? null : top(stack).get();
    }

    /** One round: 16 ms of the main looper, then the services and activities that the app started or finished. */
    public void step() {
        // Messages that fall due within these 16 ms of looper time run first, so this round's
        // startService and startActivity calls are queued before the drains below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent i;
        while ((i = app.getNextStartedService()) != null) {
            String name = i.getComponent().getClassName();
            // An existing controller is reused, so a second start of a running service delivers
            // another onStartCommand to the same instance instead of creating a new one.
            ServiceController<? extends Service> sc = find(name);
            if (sc == null) {
                try {
                    sc = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create();
                    services.add(sc);
                } catch (ClassNotFoundException e) {
                    // A service class that cannot be loaded is skipped, and the remaining queued
                    // intents are still handled.
                    continue;
                }
            }
            // The start id passed is the current number of running services, not a per-service
            // counter.
            sc.withIntent(i).startCommand(0, services.size());
        }
        // Stops are drained after starts, so a service started and stopped in the same round ends
        // up destroyed.
        while ((i = app.getNextStoppedService()) != null) {
            ServiceController<? extends Service> sc = find(i.getComponent().getClassName());
            if (sc != null) {
                sc.destroy();
                services.remove(sc);
            }
        }
        while ((i = app.getNextStartedActivity()) != null) {
            // Intents without a component or for another package are consumed and only logged,
            // which is why a test that needs to read such an intent advances the looper without
            // calling step.
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))
                open(i);
            else
                System.out.println("(host) outside intent " + i);
        }
        // The walk goes from the top down, so removing an entry never shifts one that is still to
        // be visited. A finishing top is paused, stopped and destroyed, and the new top is
        // restarted and resumed. A finishing activity below the top was already stopped by open
        // and is only destroyed.
        for (int k = stack.size() - 1; k >= 0; k--) {
            if (stack.get(k).get().isFinishing()) {
                boolean wasTop = k == stack.size() - 1;
                ActivityController<? extends Activity> ac = stack.remove(k);
                if (wasTop) {
                    ac.pause().stop().destroy();
                    if (!stack.isEmpty())
                        top(stack).restart().resume();
                } else
                    ac.destroy();
            }
        }
    }

    ServiceController<? extends Service> find(String name) {
        // Returns the first controller whose service class has exactly this name, or null.
        for (ServiceController<? extends Service> sc : services)
            if (sc.get().getClass().getName().equals(name))
                return sc;
        return null;
    }

    public boolean running(Class<? extends Service> c) {
        return find(c.getName()) != null;
    }

    /** Runs rounds until the condition holds (replies come from other threads, so real time passes too). */
    public void until(BooleanSupplier c) {
        // The deadline is 15 seconds of wall-clock time. The condition is checked before each
        // round, so a condition that already holds returns without any step.
        long end = System.currentTimeMillis() + 15000;
        while (!c.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; top activity " + top());
            step();
            try {
                // The short sleep gives threads handling network replies time to post results
                // between rounds.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void settle() {
        // A fixed 20 rounds, 320 ms of looper time, with no condition to wait for.
        for (int k = 0; k < 20; k++)
            step();
    }

    /** Waits until an activity of class c is on top and has run its activity_create. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T await(Class<T> c) {
        // Waits for both an instance of c on top and c's afterFirstLayout set, then settles so the
        // work that follows its creation runs before the test reads the top.
        until(() -> c.isInstance(top()) && created(c));
        settle();
        return (T) top();
    }

    static boolean created(Class<?> c) {
        try {
            // A class without an afterFirstLayout field counts as already created.
            java.lang.reflect.Field f = c.getDeclaredField("afterFirstLayout");
            f.setAccessible(true);
            return f.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    /** The view named name (its id's entry name) in the activity's window. */
    public static <V extends View> V view(Activity a, String name) {
        // The name is resolved against the app's id resources, and the search covers the whole
        // window, so views outside the content area, such as the drawer header, are found as well.
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        return a.getWindow().getDecorView().findViewById(id);
    }

    /** Prints the views of a tree with their names, bounds and texts. */
    public static void dump(View v, String indent, StringBuilder out) {
        // Invisible and gone views are skipped together with their whole subtrees.
        if (v.getVisibility() != View.VISIBLE)
            return;
        // Views without an id print no name; a line looks like: TextView name [10,20 300x40]
        // "text", indented two spaces per level.
        String name = v.getId() > 0 ? nameOf(v) : "";
        out.append(indent).append(v.getClass().getSimpleName()).append(name.isEmpty() ? "" : " " + name)
            .append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ').append(v.getWidth())
            .append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.append(" \"").append(((TextView) v).getText()).append('"');
        out.append('\n');
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++)
                dump(((ViewGroup) v).getChildAt(k), indent + "  ", out);
    }

    static String nameOf(View v) {
        try {
            // Ids that have no resource entry throw here and map to an empty name, so all never
            // matches them.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** All views named name (id entry name) under root, in layout order, e.g. one per list card. */
    public static java.util.List<View> all(View root, String name) {
        java.util.List<View> out = new ArrayList<>();
        // Pre-order traversal: a parent comes before its children, and siblings keep their child
        // order.
        if (root.getId() > 0 && name.equals(nameOf(root)))
            out.add(root);
        if (root instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++)
                out.addAll(all(((ViewGroup) root).getChildAt(k), name));
        return out;
    }

    /** Points the JVM's http proxy at a closed port (every request fails) or back at the server stand-in. */
    public static void offline(boolean off) throws java.io.IOException {
        int port = server().port();
        // The ephemeral port is bound and closed again when the try block ends, so the proxy
        // points at a port with nothing listening and connections are refused; off set to false
        // goes back to the server's port.
        if (off)
            try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
                port = s.getLocalPort();
            }
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** When the connection error dialog shows: back online, "try again" pressed, then next run. An idle handler, so
     * that it reaches the dialog's modal loop. */
    public static void retryOnline(Runnable next) {
        Looper.getMainLooper().getQueue().addIdleHandler(() -> {
            // Returning true keeps the handler installed while no showing dialog titled "Error"
            // exists; after one retry it returns false, and the looper removes it.
            if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog d && d.isShowing() && "Error".contentEquals(shadowOf(d).getTitle())))
                return true;
            try {
                // The proxy is restored before the button is pressed, so the request that the
                // press sends again reaches the server.
                offline(false);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // next runs after the press, for example to install a handler that the retry needed
            // absent.
            next.run();
            return false;
        });
    }
}
