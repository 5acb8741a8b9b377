/*
 * A reusable Runnable whose fields the caller fills in just before each run().
 */
package com.zentania.sdk;

import android.view.WindowManager;

/** A task that is handed its argument (an entry id) or a window manager before it runs. */
abstract class EntryCallback implements Runnable {
    Object argument;
    WindowManager window;
}
