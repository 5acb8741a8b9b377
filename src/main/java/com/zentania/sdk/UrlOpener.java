/*
 * Decides with Android's Patterns.WEB_URL whether typed text is a web address and, if so, passes
 * it to a callback; the result tells SidebarView whether to keep the typing session.
 */
package com.zentania.sdk;

import android.util.Patterns;

/** Hands web addresses typed in the sidebar to whoever opens them. */
final class UrlOpener {
    interface Callback {
        void open(String url);
    }

    private UrlOpener() {
    }

    /** Opens the text if it is a web address (adding http:// when it has no scheme). */
    static boolean open(Callback callback, String text) {
        String address = text.trim();
        if (callback == null || !Patterns.WEB_URL.matcher(address).matches()) {
            return false;
        }
        callback.open(address.contains("://") ? address : "http://" + address);
        return true;
    }
}
