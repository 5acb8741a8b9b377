/*
 * Replaces a notification's content view with a RemoteViews built from the app's "cm" layout, then
 * sets text, color, size, image, progress, visibility and click intents on its child views by
 * name. Each name becomes a resource id by reading the app's generated R classes through
 * reflection. setCustomView must therefore run before the other setters, because they all write
 * into contentView. Names that can't be resolved give id 0.
 */
package com.quavavia.customnotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;

import java.lang.reflect.Field;

@BA.ActivityObject
@BA.Version(1)
@BA.Author("sample_dev")
@BA.ShortName("CustomNotification")
public class CustomNotification {

    @BA.ShortName("setCustomView")
    public void setCustomView (final BA ba, NotificationWrapper notification){
        // The layout id is looked up by the name "cm" in the app's R$layout class, so the app must
        // ship a layout with that name.
        RemoteViews rv = new RemoteViews(BA.packageName,getResourceId("layout","cm"));
        ((Notification)notification.getObject()).contentView=rv;
    }
    public void setText(final BA ba, NotificationWrapper notification, String id, String text) {
        ((Notification)notification.getObject()).contentView.setTextViewText(getResourceId("id", id), text);
    }
    public void setTextColor(final BA ba, NotificationWrapper notification, String id, int color){
        ((Notification)notification.getObject()).contentView.setTextColor(getResourceId("id", id), color);
    }
    /**
     * The value reaches the TextView's setTextSize(float) through RemoteViews reflection, so the
     * int is widened to a float first.
     */
    public void setTextSize(final BA ba, NotificationWrapper notification, String id, int value){
        ((Notification)notification.getObject()).contentView.setFloat(getResourceId("id", id), "setTextSize", value);
    }
    public void setImage(final BA ba, NotificationWrapper notification, String id, Bitmap bmp){
        ((Notification)notification.getObject()).contentView.setImageViewBitmap(getResourceId("id", id), bmp);
    }
    /**
     * The maximum is fixed at 100, so progress reads as a percentage; for example, 40 fills two
     * fifths of the bar.
     */
    public void setProgress(final BA ba, NotificationWrapper notification, String id,int progress, boolean indeterminate ){
        ((Notification)notification.getObject()).contentView.setProgressBar(getResourceId("id", id),100, progress, indeterminate);
    }
    public void setVisible(final BA ba, NotificationWrapper notification, String id,boolean visible){
        // Hidden views become INVISIBLE rather than GONE, so they keep their place in the layout.
        if(visible){
            ((Notification)notification.getObject()).contentView.setViewVisibility(getResourceId("id", id), View.VISIBLE);
        }else{
            ((Notification)notification.getObject()).contentView.setViewVisibility(getResourceId("id", id), View.INVISIBLE);
        }
    }
    public void setAction(final BA ba,NotificationWrapper notification, String id, IntentWrapper action){
        PendingIntent appIntent = null;
        // The view's resource id also serves as the request code, so each clickable view gets its
        // own PendingIntent. FLAG_ONE_SHOT lets that intent fire only once, FLAG_UPDATE_CURRENT gives it the
        // extras of the latest call, and FLAG_IMMUTABLE (required from Android 12) keeps its intent as given.
        appIntent=PendingIntent.getActivity(ba.context, getResourceId("id", id), action.getObject(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((Notification)notification.getObject()).contentView.setOnClickPendingIntent(getResourceId("id", id),appIntent);
    }

    @BA.Hide
    public static int getResourceId(String type, String resourceName)  {
        try {
            // The class name is built from the package, for example type "id" gives
            // "<package>.R$id", and the static int field named resourceName is read from it.
            return ((Integer)CustomNotification.GetStaticField(BA.packageName + ".R$" + type, resourceName)).intValue();
        } catch (Exception e){
            e.printStackTrace();
            // Any failure prints the stack trace and yields 0, and callers pass that 0 on to
            // RemoteViews unchanged.
            return 0;
        }
    }
    @BA.Hide
    public static Object GetStaticField(String classname, String fieldName) throws Exception {
        // A missing class makes Class.forName throw here, outside the try, so the exception goes
        // straight to the caller.
        Class<?> myClass = Class.forName(classname);
        try {
            Field field = myClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            // When the field isn't declared on this class, the lookup recurses into each
            // superclass in turn. It rethrows once the chain ends, past Object.
            Class<?> superClass = myClass.getSuperclass();
            if (superClass == null)
                throw e;
            else {
                return GetStaticField(superClass.getName(), fieldName);
            }
        }
    }


}
