/*
 * Gives mini-app screens a base activity that reports its lifecycle to the shared manager, with
 * the app id and session read from extras in the intent that started it.
 */
package com.zentania.sdk;

import android.os.Bundle;

/** Holder of the base activity for mini-app screens. */
public class ZentaniaActivities {
    /** Base activity of a mini app: tells whether the sidebar started it, and for which app. */
    public static class Activity extends android.app.Activity {
        /**
         * The manager ignores resume and pause calls of other sessions than the one (p26) that the
         * sidebar started this activity for.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Zentania.getInstance(this).manager.setAppTimestamp(getZentaniaAppId(), getSession());
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Resume and pause pass the same id and session as onCreate; a screen started without
            // those extras reports 0 for both.
            Zentania.getInstance(this).manager.sendAppResume(getZentaniaAppId(), getSession());
        }

        @Override
        protected void onPause() {
            super.onPause();
            Zentania.getInstance(this).manager.sendAppPause(getZentaniaAppId(), getSession());
        }

        private long getSession() {
            // A missing intent or extra gives 0.
            return getIntent() == null ? 0L : getIntent().getLongExtra("com.zentania.sdk.p26", 0L);
        }

        public boolean isStartedByZentania() {
            return getIntent() != null && getIntent().getBooleanExtra("com.zentania.sdk.p36", false);
        }

        public long getZentaniaAppId() {
            return getIntent() == null ? 0L : getIntent().getLongExtra("com.zentania.sdk.p1", 0L);
        }
    }
}
