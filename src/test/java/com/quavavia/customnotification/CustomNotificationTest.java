/*
 * Checks the notification built by CustomNotificationExample.post: the text, colour, progress and
 * visibility of its applied content view, and that the button's action starts the given Intent
 * once. It also checks that a second setAction on the same view replaces the extras, and that
 * GetStaticField finds a field declared on a superclass.
 */
package com.quavavia.customnotification;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static com.quavavia.customnotification.CustomNotificationExample.find;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomNotificationTest {
    @Test
    public void postedContentViewShowsWhatTheCallsSet() {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/wp/"));
        // Posted under CustomNotificationExample.ID.
        Notification posted = CustomNotificationExample.post(open);
        View v = CustomNotificationExample.applied(posted);
        TextView t = find(v, "cm_title");
        assertEquals("Uploading photo.jpg", t.getText().toString());
        assertEquals(Color.BLUE, t.getCurrentTextColor());
        ProgressBar p = find(v, "cm_progress");
        assertEquals(40, p.getProgress());
        assertFalse(p.isIndeterminate());
        assertEquals(View.INVISIBLE, find(v, "cm_image").getVisibility()); // hidden but keeps its space
        // the button's PendingIntent opens the given Intent, once (FLAG_ONE_SHOT)
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        find(v, "cm_button").performClick();
        Intent started = app.getNextStartedActivity();
        // filterEquals compares action, data, type, class and categories but not extras. The
        // started intent is the failure message.
        assertTrue(started + "", started != null && started.filterEquals(open));
        find(v, "cm_button").performClick();
        // A second click on the same view starts nothing.
        assertNull(app.getNextStartedActivity());
    }

    /** setAction again on the same view, with other extras, before any click: the click opens the new extras. */
    @Test
    public void setActionAgainTakesTheNewExtras() {
        Uri wp = Uri.parse("http://app.example/wp/");
        // Both posts use the same id, so the second notification replaces the first before any
        // click.
        CustomNotificationExample.post(new Intent(Intent.ACTION_VIEW, wp).putExtra("room", 1));
        Notification posted = CustomNotificationExample.post(new Intent(Intent.ACTION_VIEW, wp).putExtra("room", 2));
        find(CustomNotificationExample.applied(posted), "cm_button").performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Extras of 1 would mean the first PendingIntent was still in use.
        assertEquals(2, started.getIntExtra("room", 0));
    }

    /** A static field declared only on a superclass (View, above TextView, above Button) is read from there. */
    @Test
    public void staticFieldOfASuperclass() throws Exception {
        // Button declares no VISIBLE, so the lookup has to walk up through TextView to View.
        assertEquals(View.VISIBLE, CustomNotification.GetStaticField("android.widget.Button", "VISIBLE"));
    }
}
