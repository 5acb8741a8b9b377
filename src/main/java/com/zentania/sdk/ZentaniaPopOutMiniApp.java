/*
 * Creates pop-out mini apps with type code 1; the copy constructor keeps the source's type code
 * instead.
 */
package com.zentania.sdk;

import android.content.Context;
import android.content.Intent;

/** A mini app that pops out of the bubble (type 1). */
public class ZentaniaPopOutMiniApp extends ZentaniaMiniApp {
    public ZentaniaPopOutMiniApp(Context context, Intent intent) {
        super(context, intent, 1);
    }

    ZentaniaPopOutMiniApp(ZentaniaMiniApp other) {
        super(other);
    }
}
