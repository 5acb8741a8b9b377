/*
 * One process-wide instance wrapping ConnectivityManager from the application context. The device
 * counts as connected only when an active network exists and reports itself connected, so a
 * missing manager reads as offline.
 */
package com.zentania.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Connectivity of the device. */
final class NetworkState {
    private static NetworkState instance;
    private final ConnectivityManager connectivity;

    private NetworkState(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static synchronized NetworkState getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkState(context.getApplicationContext());
        }
        return instance;
    }

    boolean isConnected() {
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // disconnected.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    boolean isOffline() {
        return !isConnected();
    }
}
