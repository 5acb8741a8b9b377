/*
 * Creates type-3 mini apps that start ongoing and not dismissible. The caller can relax dismissal
 * and attach a filter list, which is stored as an Extras snapshot.
 */
package com.zentania.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * A mini app that stays in the sidebar (type 3): not dismissible unless allowed, and optionally
 * shown only over the apps its filter list lets through.
 */
public class ZentaniaPersistentMiniApp extends ZentaniaMiniApp {
    public ZentaniaPersistentMiniApp(Context context, Intent intent) {
        super(context, intent, 3);
        // Both flags override the base defaults of not ongoing and dismissible.
        ongoing = true;
        dismissible = false;
    }

    ZentaniaPersistentMiniApp(ZentaniaMiniApp other) {
        super(other);
    }

    public void allowUserToDismiss(boolean dismissible) {
        this.dismissible = dismissible;
    }

    /** True once a filter list has been set (an empty one counts). */
    public boolean hasFilter() {
        return extras != null;
    }

    /** Replaces any earlier list; null removes the filter. */
    public void setFilterList(ZentaniaApplicationFilterList list) {
        // The entries are copied, so adding to the list afterwards has no effect here.
        extras = list == null ? null
                : new Extras(list.filterType, new ArrayList<String>(list.filterTags));
    }
}
