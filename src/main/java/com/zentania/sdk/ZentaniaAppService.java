/*
 * A started, never-bound service whose only work is obtaining the Zentania instance, with itself
 * as context, each time the system creates it.
 */
package com.zentania.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The host app's background service, running while mini apps are registered: it keeps the process
 * alive and, when started on its own (a restore), brings back the manager and its saved apps.
 */
public class ZentaniaAppService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        Zentania.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has Android recreate the service after its process is killed, which runs
        // onCreate again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
