/*
 * Holds one registered mini app: the id copied at construction, the app data, timing fields, state
 * flags and a table of handlers keyed by integer.
 */
package com.zentania.sdk;

import android.content.Context;
import android.os.Handler;

import java.util.Date;
import java.util.Hashtable;

/** MiniAppManager's registry record of one mini app (the UI service has its own AppEntry). */
class AppEntry {
    final long id;
    ZentaniaMiniApp info;
    long timestamp;
    Date startTime;
    /**
     * Defaults to the construction time.
     */
    Date lastTime = new Date();
    boolean starting;
    boolean updating;
    boolean pending;
    boolean focused;
    Hashtable<Integer, Handler> handlers;

    AppEntry(Context context, ZentaniaMiniApp app) {
        // id is final, so it stays fixed even if info is replaced later.
        id = app.id;
        info = app;
    }
}
