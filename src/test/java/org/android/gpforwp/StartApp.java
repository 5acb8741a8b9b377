/*
 * Starts the launcher activity, runs the pending work, and prints the top activity's class name
 * followed by a dump of its content view.
 */
package org.android.gpforwp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command (README): runs the app's launcher activity under Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() {
        Host h = Host.start();
        h.settle();
        StringBuilder out = new StringBuilder("Screen of " + h.top().getClass().getSimpleName() + ":\n");
        Host.dump(h.top().getWindow().getDecorView().findViewById(android.R.id.content), "", out);
        System.out.println(out);
    }
}
