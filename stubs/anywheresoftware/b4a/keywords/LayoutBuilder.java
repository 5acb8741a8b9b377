// Stand-in for the B4A runtime's LayoutBuilder: loads a designer layout (inflated from
// res/layout/<name>.xml), binds the module's view fields, then runs the designer script
// <package>.designerscripts.LS_<name>.LS_general, which may autoscale views with scaleAll.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Unlike B4A, which reads the designer's .bal layout files from the assets, this stub inflates an
 * Android layout resource (res/layout) with the lowercased layout name. It binds each view through
 * its resource id's entry name. A name with no such resource throws a RuntimeException.
 */
public class LayoutBuilder {
    private static double scaleRate;
    // The size and density the running designer script lays out for.
    private static int width, height;
    private static float density = 1;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;
        public ViewWrapperAndAnchor(ViewWrapper<?> vw) { this.vw = vw; }
    }

    public static void setScaleRate(double rate) { scaleRate = rate; }

    /** 1 + rate * ((width + height) / density / (320 + 480) - 1). */
    public static double getAutoScale() {
        return 1 + scaleRate * ((width + height) / (double) density / (320 + 480) - 1);
    }

    /** Multiplies every view's left, top, width and height by the autoscale factor (again on each call). */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        // B4A's AutoScale also changes the text size of views that show text. This stub only
        // multiplies the margins and the non-negative width and height by the factor. A second
        // call scales the already scaled values again.
        double f = getAutoScale();
        for (ViewWrapperAndAnchor a : views.values()) {
            View v = a.vw.getObject();
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                m.leftMargin = (int) (m.leftMargin * f);
                m.topMargin = (int) (m.topMargin * f);
            }
            if (lp.width >= 0) lp.width = (int) (lp.width * f);
            if (lp.height >= 0) lp.height = (int) (lp.height * f);
            v.requestLayout();
        }
    }

    /** LoadLayout of ActivityWrapper and PanelWrapper: inflate into parent, bind, run the script. */
    public static void loadLayout(String name, BA ba, ViewGroup parent) {
        Context ctx = ba.context;
        String pkg = BA.packageName != null ? BA.packageName : ctx.getPackageName();
        name = name.toLowerCase(BA.cul);
        int id = ctx.getResources().getIdentifier(name, "layout", pkg);
        if (id == 0) throw new RuntimeException("Layout not found: " + name);
        int before = parent.getChildCount();
        LayoutInflater.from(ctx).inflate(id, parent, true);
        ArrayList<View> found = new ArrayList<>();
        for (int i = before; i < parent.getChildCount(); i++)
            collect(parent.getChildAt(i), found);
        Class<?> module = moduleClass(ba);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        try {
            for (View v : found) {
                String vn;
                try {
                    vn = ctx.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
                } catch (Resources.NotFoundException e) {
                    continue;
                }
                Field f = null;
                try {
                    f = module == null ? null : module.getField("_" + vn);
                } catch (NoSuchFieldException e) {
                    // a view without a field still gets a wrapper for its events
                }
                ViewWrapper<?> vw;
                Object value;
                if (f != null && Common.DesignerCustomView.class.isAssignableFrom(f.getType())) {
                    Common.DesignerCustomView cv = (Common.DesignerCustomView) f.getType().getDeclaredConstructor().newInstance();
                    cv._initialize(ba, module, vn);
                    PanelWrapper base = new PanelWrapper();
                    base.setObject((ViewGroup) v);
                    LabelWrapper lw = new LabelWrapper();
                    lw.setObject(new TextView(ctx));
                    Map props = new Map();
                    props.Initialize();
                    cv.DesignerCreateView(base, lw, props);
                    vw = base;
                    value = cv;
                } else {
                    vw = f != null && ViewWrapper.class.isAssignableFrom(f.getType())
                            ? (ViewWrapper<?>) f.getType().getDeclaredConstructor().newInstance() : defaultWrapper(v);
                    AbsObjectWrapper.ConvertToWrapper(vw, v);
                    vw.innerInitialize(ba, vn, true);
                    value = vw;
                }
                if (f != null && f.getType().isInstance(value)) {
                    boolean isStatic = Modifier.isStatic(f.getModifiers());
                    if (isStatic || ba.activity != null)
                        f.set(isStatic ? null : ba.activity, value);
                }
                views.put(vn, new ViewWrapperAndAnchor(vw));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        runScript(pkg, name, views, ba, parent);
    }

    private static Class<?> moduleClass(BA ba) {
        if (ba.activity != null) return ba.activity.getClass();
        try {
            return ba.className == null ? null : Class.forName(ba.className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Views with an id, in layout order; descends into panels (BALayout) only. */
    private static void collect(View v, ArrayList<View> out) {
        if (v.getId() != View.NO_ID) out.add(v);
        if (v instanceof BALayout)
            for (int i = 0; i < ((BALayout) v).getChildCount(); i++)
                collect(((BALayout) v).getChildAt(i), out);
    }

    private static ViewWrapper<?> defaultWrapper(View v) {
        if (v instanceof Button) return new ButtonWrapper();
        if (v instanceof TextView) return new LabelWrapper();
        if (v instanceof ImageView) return new ImageViewWrapper();
        if (v instanceof ScrollView) return new ScrollViewWrapper();
        if (v instanceof ListView) return new ListViewWrapper();
        if (v instanceof ViewGroup) return new PanelWrapper();
        return new ViewWrapper<View>();
    }

    /** Parent size: its layout params, else its laid-out size, else the activity's layout size. */
    private static void runScript(String pkg, String name, LinkedHashMap<String, ViewWrapperAndAnchor> views, BA ba, ViewGroup parent) {
        Class<?> script;
        try {
            script = Class.forName(pkg + ".designerscripts.LS_" + name);
        } catch (ClassNotFoundException e) {
            return;
        }
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        int w = lp != null && lp.width >= 0 ? lp.width : parent.getWidth();
        int h = lp != null && lp.height >= 0 ? lp.height : parent.getHeight();
        if (w <= 0 || h <= 0) {
            int[] a = Common.activitySize(ba);
            if (w <= 0) w = a[0];
            if (h <= 0) h = a[1];
        }
        width = w;
        height = h;
        density = Common.Density;
        try {
            script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views, w, h, density);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
