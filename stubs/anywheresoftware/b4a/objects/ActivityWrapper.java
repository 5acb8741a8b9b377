// Stand-in for the B4A runtime's ActivityWrapper: the activity's root BALayout plus
// activity-level calls (layouts, menu items, title, finish).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        setObject(ba.vg);
    }
    public void reinitializeForShell(BA ba, String eventName) { }

    public void LoadLayout(String layoutFile, BA ba) { LayoutBuilder.loadLayout(layoutFile, ba, getObject()); }

    /** Adds an options-menu item raising "<eventName>_click"; the bitmap may be null. */
    public void AddMenuItem3(CharSequence title, String eventName, Bitmap bitmap, boolean addToActionBar) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title,
                bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(ba.activity.getResources(), bitmap),
                addToActionBar, eventName));
    }

    public CharSequence getTitle() { return ba.activity.getTitle(); }
    public void Finish() { ba.activity.finish(); }
}
