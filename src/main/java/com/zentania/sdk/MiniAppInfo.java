/*
 * Extends the mini app record with what the UI service uses for one entry: a string id, package,
 * flags, group, filter, navigation order and an icon for the selected state. The three-argument
 * constructor uses the name as the content title too.
 */
package com.zentania.sdk;

import android.content.Context;

/** The UI service's record of one sidebar entry: a mini app from a message, or a built-in screen. */
class MiniAppInfo extends ZentaniaMiniApp {
    String idString;
    String packageName;
    boolean silent;
    int group;
    ZentaniaApplicationFilterList filter;
    long navOrder;
    byte[] selectedIcon;

    MiniAppInfo() {
    }

    MiniAppInfo(Context context, long id, String name) {
        this.id = id;
        this.name = name;
        contentTitle = name;
    }

    void setIcon(byte[] bytes) {
        icon = bytes;
    }

    void setSelectedIcon(byte[] bytes) {
        selectedIcon = bytes;
    }
}
