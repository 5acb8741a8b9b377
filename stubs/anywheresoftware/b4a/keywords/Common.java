// Stand-in for the B4A runtime's Common: the core keywords (constants, dialogs, toasts, starting
// activities and services, calling subs later).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Random;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Unlike B4A, whose CallSubDelayed starts the target activity or service when it is not running,
 * this stub never starts anything. It either polls an activity until it appears or calls the sub
 * at once.
 */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = systemDensity();
    public static final Colors Colors = new Colors();
    public static final File File = new File();
    public static final Regex Regex = new Regex();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    private static final Random random = new Random();

    private static float systemDensity() {
        try { return Resources.getSystem().getDisplayMetrics().density; } catch (RuntimeException e) { return 1; }
    }

    /** Button results of Msgbox2, the same numbers as DialogInterface's buttons. */
    public static class DialogResponse {
        /**
         * Only POSITIVE and CANCEL are defined here, while B4A's DialogResponse also has NEGATIVE
         * (DialogInterface.BUTTON_NEGATIVE). Msgbox2 can still return that value as a plain number
         * when a negative button is pressed.
         */
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
        public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
    }

    /** A view class the designer can place: LoadLayout creates it on a base panel. */
    public interface DesignerCustomView {
        void _initialize(BA ba, Object activityClass, String eventName);
        void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props);
    }

    public static int DipToCurrent(int length) { return (int) (Density * length); }

    /** Width and height of the current activity's layout (its layout params once laid out). */
    static int[] activitySize(BA ba) {
        BA a = ba == null ? null : ba.activityBA();
        if (a != null && a.vg != null) {
            android.view.ViewGroup.LayoutParams lp = a.vg.getLayoutParams();
            int w = lp != null && lp.width >= 0 ? lp.width : a.vg.getWidth();
            int h = lp != null && lp.height >= 0 ? lp.height : a.vg.getHeight();
            if (w > 0 && h > 0) return new int[] {w, h};
        }
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }
    public static int PerXToCurrent(float percentage, BA ba) { return (int) (activitySize(ba)[0] * percentage / 100); }
    public static int PerYToCurrent(float percentage, BA ba) { return (int) (activitySize(ba)[1] * percentage / 100); }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static void Log(String message) { BA.Log(message); }
    public static boolean Not(boolean value) { return !value; }
    /** A random integer from min (inclusive) to max (exclusive). */
    public static int Rnd(int min, int max) { return min + random.nextInt(max - min); }
    public static double Abs(double number) { return Math.abs(number); }
    public static Object Sender(BA ba) { return ba.getSender(); }

    /** Shows a modal message box and waits until it is closed. */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** Shows a modal dialog and returns the DialogResponse of the button pressed (CANCEL if dismissed). */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
        final int[] result = {DialogResponse.CANCEL};
        DialogInterface.OnClickListener l = (d, which) -> result[0] = which;
        AlertDialog.Builder b = new AlertDialog.Builder(dialogContext(ba)).setTitle(title).setMessage(message);
        if (positive != null && !positive.isEmpty()) b.setPositiveButton(positive, l);
        if (cancel != null && !cancel.isEmpty()) b.setNeutralButton(cancel, l);
        if (negative != null && !negative.isEmpty()) b.setNegativeButton(negative, l);
        if (icon != null) b.setIcon(new android.graphics.drawable.BitmapDrawable(BA.applicationContext.getResources(), icon));
        AlertDialog d = b.create();
        d.show();
        Msgbox.waitFor(d);
        return result[0];
    }

    /** An Activity context for dialogs: the BA's own activity, or the process's current one. */
    public static Context dialogContext(BA ba) {
        BA a = ba.activityBA();
        if (a != null && a.activity != null) return a.activity;
        return ba.context;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** target: a module class, a module name or an Intent. */
    private static Intent intentFor(Context c, Object target) {
        if (target instanceof Intent) return (Intent) target;
        if (target instanceof Class) return new Intent(c, (Class<?>) target);
        return new Intent(c, moduleClass(target));
    }
    private static Class<?> moduleClass(Object module) {
        if (module instanceof Class) return (Class<?>) module;
        try {
            return Class.forName(BA.packageName + "." + String.valueOf(module).toLowerCase(BA.cul));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static void StartActivity(BA ba, Object activity) {
        Context c = ba.context;
        Intent i = intentFor(c, activity);
        if (!(c instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }
    public static void StartService(BA ba, Object service) { ba.context.startService(intentFor(ba.context, service)); }
    public static void StopService(BA ba, Object service) { ba.context.stopService(intentFor(ba.context, service)); }

    /** Cancels a scheduled start of the service (an AlarmManager PendingIntent), if any. */
    public static void CancelScheduledService(BA ba, Object service) {
        PendingIntent pi = PendingIntent.getService(ba.context, 1, intentFor(ba.context, service),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pi == null) return;
        ((AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
        pi.cancel();
    }

    /** Calls the module's static sub "_<sub>" now; null if there is none. */
    private static Object callSub(Object module, String sub) {
        for (Method m : moduleClass(module).getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getName().equalsIgnoreCase("_" + sub) && m.getParameterCount() == 0) {
                try {
                    return m.invoke(null);
                } catch (InvocationTargetException e) {
                    Throwable t = e.getCause();
                    throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return null;
    }
    /** Calls the module's sub later, from the main message queue; an activity's sub waits until it is resumed. */
    public static void CallSubDelayed(final BA ba, final Object module, final String sub) {
        // For an activity module, the runnable re-posts itself every 5 ms until the class's static
        // mostCurrent is set. If that activity is never shown, the polling goes on indefinitely
        // and the sub is never called. B4A would start the activity itself instead. A module
        // without a mostCurrent field gets its sub called on the first run.
        BA.handler.post(new Runnable() {
            public void run() {
                try {
                    if (moduleClass(module).getField("mostCurrent").get(null) == null) {
                        BA.handler.postDelayed(this, 5);
                        return;
                    }
                } catch (ReflectiveOperationException e) {
                    // not an activity: nothing to wait for
                }
                callSub(module, sub);
            }
        });
    }
}
