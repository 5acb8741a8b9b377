// Stand-in for the B4A runtime's ServiceHelper: only the Starter-service hand-shake.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        private static boolean created;
        private static final ArrayList<Runnable> waiting = new ArrayList<>();

        /**
         * True if the starter service already runs (the caller then runs r itself). Otherwise starts
         * <package>.starter, keeps r to be posted once the service calls starterCreated(), and
         * returns false; with no starter service r is posted at once.
         */
        public static boolean startFromActivity(BA processBA, Runnable r, boolean b) {
            if (created) return true;
            waiting.add(r);
            Class<?> starter = null;
            try {
                starter = Class.forName(BA.packageName + ".starter");
            } catch (ClassNotFoundException e) {
                // no starter module
            }
            if (starter != null && Service.class.isAssignableFrom(starter))
                processBA.context.startService(new Intent(processBA.context, starter));
            else
                runWaiting();
            return false;
        }

        /** Called by the starter service once it is created. */
        public static void starterCreated() {
            created = true;
            runWaiting();
        }

        private static void runWaiting() {
            for (Runnable r : waiting) BA.handler.post(r);
            waiting.clear();
        }
    }
}
