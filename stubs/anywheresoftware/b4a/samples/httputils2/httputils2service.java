// Stand-in for B4A's HttpUtils2 service module. The app only declares fields of this type; the jobs run
// themselves (see httpjob), so the service does nothing and is not registered.
package anywheresoftware.b4a.samples.httputils2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class httputils2service extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
