// Stand-in for the B4A runtime's BA: one per module (process) or activity instance; raises the
// module's subs (public static methods named "_<sub>") by event name.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static Context applicationContext;
    public static String packageName;

    public final Context context;
    /** The Activity for an activity BA, null for a process BA. */
    public final Activity activity;
    public final BALayout vg;
    /** The process BA this activity BA belongs to (itself for a process BA). */
    public final BA processBA;
    public final String className;
    public final SharedProcessBA sharedProcessBA;
    private final HashMap<String, Method> htSubs;
    private Exception lastException;

    /** State shared by a process BA and its activity BAs. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        Object sender;
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        this.className = className;
        if (packageName != null)
            BA.packageName = packageName;
        if (context != null && (applicationContext == null || processBA == null))
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (processBA == null) {
            this.processBA = this;
            this.activity = null;
            this.sharedProcessBA = new SharedProcessBA();
            this.htSubs = new HashMap<>();
        } else {
            this.processBA = processBA;
            this.activity = context instanceof Activity ? (Activity) context : null;
            this.sharedProcessBA = processBA.sharedProcessBA;
            this.htSubs = processBA.htSubs;
        }
    }

    /** Collects the public static "_name" methods of the module class, keyed by lowercase name. */
    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getMethods()) {
            String n = m.getName();
            if (n.startsWith("_") && Modifier.isStatic(m.getModifiers()))
                htSubs.put(n.substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * allowDuringPause is ignored, and setActivityPaused does nothing, so this stub raises events
     * even while an activity is paused; the B4A runtime does not raise them then.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        if ("SHELL".equals(event) || "CREATE".equals(event))
            return null;
        Method m = htSubs.get(event.toLowerCase(cul));
        if (m == null) {
            if (throwErrorIfMissing)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        Object old = sharedProcessBA.sender;
        sharedProcessBA.sender = sender;
        try {
            return m.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            if (c instanceof Error) throw (Error) c;
            throw new RuntimeException(c);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            sharedProcessBA.sender = old;
        }
    }

    /** Raises the event later, from the main message queue. */
    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    /** The sender of the event being raised (used by Common.Sender). */
    public Object getSender() {
        return sharedProcessBA.sender;
    }

    /** The current activity BA of this process, or this BA if it is an activity BA. */
    public BA activityBA() {
        if (activity != null) return this;
        WeakReference<BA> w = sharedProcessBA.activityBA;
        return w == null ? null : w.get();
    }

    public boolean runHook(String hookName, Object target, Object[] args) { return false; }
    public void setActivityPaused(boolean value) { }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public void setLastException(Exception e) { lastException = e; }

    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }
    /**
     * Both log methods print to standard output, whereas the B4A runtime writes to the Android
     * log.
     */
    public static void LogInfo(String s) { System.out.println(s); }
    public static void Log(String s) { System.out.println(s); }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }
    public static String ObjectToString(Object o) { return String.valueOf(o); }
    public static String NumberToString(int n) { return Integer.toString(n); }

    // B4A library annotations (metadata only)
    @Retention(RetentionPolicy.RUNTIME) @Target({ElementType.TYPE, ElementType.METHOD})
    public @interface ShortName { String value(); }
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface ActivityObject { }
    @Retention(RetentionPolicy.RUNTIME) @Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
    public @interface Hide { }
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
    public @interface RaisesSynchronousEvents { }
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface Author { String value(); }
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface Version { float value(); }
}
