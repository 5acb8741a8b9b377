package com.zentania.sdk;

/** Holder of the base activity for mini-app screens. */
public class ZentaniaActivities {
    /** Base activity of a mini app: tells whether the sidebar started it, and for which app. */
    public static class Activity extends android.app.Activity {
        public boolean isStartedByZentania() {
            return getIntent() != null && getIntent().getBooleanExtra("com.zentania.sdk.p36", false);
        }

        public long getZentaniaAppId() {
            return getIntent() == null ? 0L : getIntent().getLongExtra("com.zentania.sdk.p1", 0L);
        }
    }
}
