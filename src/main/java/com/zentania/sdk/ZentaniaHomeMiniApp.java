/*
 * Creates home-screen mini apps with type code 6; the copy constructor keeps the source's type
 * instead.
 */
package com.zentania.sdk;

import android.content.Context;
import android.content.Intent;

/** A mini app for the home screen (type 6). */
public class ZentaniaHomeMiniApp extends ZentaniaMiniApp {
    public ZentaniaHomeMiniApp(Context context, Intent intent) {
        super(context, intent, 6);
    }

    ZentaniaHomeMiniApp(ZentaniaMiniApp other) {
        super(other);
    }
}
