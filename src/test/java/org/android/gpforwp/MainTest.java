/*
 * Starts the app with the registration marker already written and checks main's login screen under
 * Robolectric. Each view's bounds must match a fraction of the root layout's size. Pressing login
 * must show the gift view with its animation while the request runs.
 */
package org.android.gpforwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.fenrorel.b4a.xtraviews.MovieView;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: main shows f_login where LS_f_login places it, and its gift plays the GIF. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Compares the bounds from the last layout pass, so the view must already be laid out when
     * this is called.
     */
    static void bounds(View v, int left, int top, int width, int height) {
        assertEquals(left, v.getLeft());
        assertEquals(top, v.getTop());
        assertEquals(width, v.getWidth());
        assertEquals(height, v.getHeight());
    }

    @Test
    public void startsOnTheLoginScreen() throws Exception {
        // Writing "1" to the reg file before start makes main open its login form; RegisterTest
        // starts without this file and lands on register instead.
        Files.writeString(new File(Host.app().getFilesDir(), "reg").toPath(), "1");
        Host h = Host.start();
        main m = h.await(main.class);
        int w = m.layout.getWidth(), ht = m.layout.getHeight();
        assertTrue(w > 0 && ht > 0);
        bounds(Host.view(m, "toolbar1"), 0, 0, w, (int) (0.12d * ht));
        // The width is the right edge minus the left edge, taken before the cast; with w = 480
        // that is (int) (384.0 - 96.0) = 288, a form that can differ by one pixel from (int) (0.6
        // * w).
        bounds(Host.view(m, "tell"), (int) (0.2d * w), (int) (0.15d * ht), (int) (0.8d * w - 0.2d * w), (int) (0.24d * ht - 0.15d * ht));
        bounds(Host.view(m, "button1"), (int) (0.25d * w), (int) (0.45d * ht), (int) (0.75d * w - 0.25d * w), (int) (0.57d * ht - 0.45d * ht));
        View gift = Host.view(m, "gift");
        // gift is GONE, and GONE children are skipped in layout, so its place is checked through
        // its top margin and not its bounds.
        assertEquals((int) (0.78d * ht), ((ViewGroup.MarginLayoutParams) gift.getLayoutParams()).topMargin);
        assertEquals(View.GONE, gift.getVisibility());

        ((EditText) Host.view(m, "tell")).setText("09120000001");
        ((EditText) Host.view(m, "password")).setText("sara1234");
        Host.view(m, "button1").performClick();
        MovieView movie = (MovieView) ((ViewGroup) gift).getChildAt(0);
        assertEquals(View.VISIBLE, gift.getVisibility());
        assertEquals(4, movie.getFrames());
        h.until(() -> gift.getVisibility() != View.VISIBLE); // the login's reply lands in this test, not the next
    }
}
