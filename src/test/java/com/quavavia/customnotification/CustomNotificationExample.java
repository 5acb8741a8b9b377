/*
 * Posts a notification whose custom content view "cm" is set up by CustomNotification, then reads
 * back what it shows. post builds it with a process BA, posts it under ID and fetches the copy
 * held by Robolectric's shadow NotificationManager. applied inflates that copy's content view, and
 * find looks views up by resource name. CustomNotificationTest reuses all three helpers.
 * setCustomView comes before the setters, which name views of that layout.
 */
package com.quavavia.customnotification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The example (README): a notification with the "cm" custom view set by CustomNotification, posted; prints what
 * the posted notification's content view shows when applied. */
@RunWith(RobolectricTestRunner.class)
public class CustomNotificationExample {
    /**
     * Used both to post and to fetch from the shadow manager. Posting again replaces the
     * notification held under this id.
     */
    static final int ID = 7;

    /** Builds the notification as an app would, posts it and returns the one the NotificationManager holds. */
    static Notification post(Intent action) {
        Application app = RuntimeEnvironment.getApplication();
        // Null layout and parent give a BA with no activity, as a process BA.
        BA ba = new BA(app, null, null, "org.android.gpforwp", "org.android.gpforwp.main"); // a process BA
        NotificationWrapper n = new NotificationWrapper();
        n.Initialize();
        n.SetInfo("Upload", "photo.jpg", "");
        CustomNotification cn = new CustomNotification();
        // Attaches the "cm" layout to n. The calls that follow address views of it by id name.
        cn.setCustomView(ba, n);
        cn.setText(ba, n, "cm_title", "Uploading photo.jpg");
        cn.setTextColor(ba, n, "cm_title", Color.BLUE);
        cn.setTextSize(ba, n, "cm_title", 18);
        Bitmap bmp = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        cn.setImage(ba, n, "cm_image", bmp);
        // 40 with false gives a determinate bar at 40, which the test asserts.
        cn.setProgress(ba, n, "cm_progress", 40, false);
        // Runs after setImage, so the bitmap is set but the view is hidden. The printout then says
        // "invisible".
        cn.setVisible(ba, n, "cm_image", false);
        IntentWrapper iw = new IntentWrapper();
        iw.setObject(action);
        cn.setAction(ba, n, "cm_button", iw);
        n.Notify(ID);
        // Returns the notification as the manager stored it, so the checks see what was posted
        // rather than the local wrapper.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(ID);
    }

    /** The posted content view inflated into a parent, as the status bar would show it. */
    static View applied(Notification posted) {
        Application app = RuntimeEnvironment.getApplication();
        // Inflates the RemoteViews and replays the recorded actions. The FrameLayout only supplies
        // the parent for layout params.
        return posted.contentView.apply(app, new FrameLayout(app));
    }

    static <T extends View> T find(View root, String name) {
        // The caller's variable type chooses T unchecked. A view of another type fails with
        // ClassCastException at the assignment.
        return root.findViewById(CustomNotification.getResourceId("id", name));
    }

    @Test
    public void run() {
        View v = applied(post(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://app.example/wp/"))));
        TextView t = find(v, "cm_title");
        ImageView img = find(v, "cm_image");
        ProgressBar p = find(v, "cm_progress");
        View b = find(v, "cm_button");
        // The colour is printed as eight hex digits, so Color.BLUE shows as FF0000FF. The text
        // size is in pixels. cm_button is cast to TextView, so it must be one.
        System.out.printf("Notification %d, content view \"cm\":%n  cm_title: \"%s\" colour #%08X size %.0fpx%n"
                + "  cm_image: %dx%d bitmap, %s%n  cm_progress: %d/%d%s%n  cm_button: \"%s\", click -> %s%n",
                ID, t.getText(), t.getCurrentTextColor(), t.getTextSize(),
                img.getDrawable().getIntrinsicWidth(), img.getDrawable().getIntrinsicHeight(),
                img.getVisibility() == View.VISIBLE ? "visible" : "invisible", p.getProgress(), p.getMax(),
                p.isIndeterminate() ? " indeterminate" : "", ((TextView) b).getText(),
                b.hasOnClickListeners() ? "PendingIntent" : "nothing");
    }
}
