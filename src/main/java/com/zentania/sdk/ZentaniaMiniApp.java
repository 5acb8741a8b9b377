/*
 * Carries one mini app's settings. Subclasses pass a type code to the main constructor, which
 * copies the launch intent and derives the name. A copy constructor lets one kind be rebuilt as
 * another. Callers can set the public fields directly; the package-private ones are set by the
 * subclasses.
 */
package com.zentania.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Date;

/**
 * One mini app as the host app describes it: the activity it opens, its texts, icon, colour and
 * badge. The kind (type code) is fixed by the subclass that creates it.
 */
public class ZentaniaMiniApp {
    /**
     * Zero unless package code assigns it; getAppId reports it as is.
     */
    long id;
    String name = "";
    byte[] icon;
    /** 1 pop-out, 2 notification, 3 persistent, 4 internal, 6 home. */
    int type;
    boolean ongoing;
    boolean dismissible = true;
    Extras extras;
    Intent launchAction;

    public int bubbleBackgroundColor;
    public int notificationBadgeNumber;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence notificationText;
    public Date when = new Date();

    /** The filter list as it travels to the UI service: p16 carries its kind, p17 its entries. */
    static final class Extras {
        final int filterType;
        final ArrayList<String> filterTags;

        Extras(int kind, ArrayList<String> keys) {
            filterType = kind;
            filterTags = keys;
        }
    }

    ZentaniaMiniApp() {
    }

    ZentaniaMiniApp(Context context, Intent intent, int type) {
        this.type = type;
        // A null intent becomes an empty one, and a given intent is copied, so the caller's later
        // changes don't reach the stored one. The name is the component's class name when there is
        // one, e.g. com.example.MainActivity; otherwise the context's package name is used, so the
        // context is read only in that case.
        launchAction = intent == null ? new Intent() : new Intent(intent);
        // Apps that open the same activity share a name (MiniAppManager compares names).
        name = launchAction.getComponent() != null
                ? launchAction.getComponent().getClassName() : context.getPackageName();
    }

    ZentaniaMiniApp(ZentaniaMiniApp other) {
        id = other.id;
        name = other.name;
        icon = other.icon;
        type = other.type;
        ongoing = other.ongoing;
        dismissible = other.dismissible;
        extras = other.extras;
        // Only the intent gets a new object; the icon bytes, the extras and the mutable Date are
        // shared with the source.
        launchAction = other.launchAction == null ? null : new Intent(other.launchAction);
        bubbleBackgroundColor = other.bubbleBackgroundColor;
        notificationBadgeNumber = other.notificationBadgeNumber;
        contentTitle = other.contentTitle;
        contentText = other.contentText;
        notificationText = other.notificationText;
        when = other.when;
    }

    public void setIcon(Bitmap bitmap) {
        // Null clears the icon; otherwise only the converted bytes are kept, not the bitmap.
        icon = bitmap == null ? null : SdkUtils.toIconBytes(bitmap);
    }

    public long getAppId() {
        return id;
    }

    /** A copy of the intent that opens the mini app's activity. */
    public Intent getContentIntent() {
        // Callers can't alter the stored intent through the copy; the result is null only when
        // launchAction was never set, as after the no-argument constructor.
        return launchAction == null ? null : new Intent(launchAction);
    }
}
