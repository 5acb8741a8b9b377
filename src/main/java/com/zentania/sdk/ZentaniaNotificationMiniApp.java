/*
 * Creates notification mini apps with type code 2, while the copy constructor rebuilds any mini
 * app as this class and keeps its type.
 */
package com.zentania.sdk;

import android.content.Context;
import android.content.Intent;

/** A mini app that announces itself with a notification text (type 2). */
public class ZentaniaNotificationMiniApp extends ZentaniaMiniApp {
    public ZentaniaNotificationMiniApp(Context context, Intent intent) {
        super(context, intent, 2);
    }

    ZentaniaNotificationMiniApp(ZentaniaMiniApp other) {
        super(other);
    }
}
