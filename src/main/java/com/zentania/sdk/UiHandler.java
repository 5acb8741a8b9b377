/*
 * Wraps a Handler so that after quit() nothing more is queued, and so that every timer posted with
 * a token can be cancelled at once. postDelayedWithToken records the token on this handler and the
 * handler in the static TIMED set before posting; shutdown() walks that set under the same lock.
 */
package com.zentania.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.Set;

/**
 * A Handler with token-keyed timers. quit() stops this handler (the looper is the shared main
 * looper and is left running); shutdown() cancels every timer started through the token methods.
 */
class UiHandler extends Handler {
    /**
     * Shared by all instances and guarded by locking on itself, as are the per-handler token sets.
     */
    private static final Set<UiHandler> TIMED = new HashSet<UiHandler>();
    private final Set<Object> tokens = new HashSet<Object>();
    private volatile boolean quit;

    UiHandler(Looper looper) {
        super(looper);
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        // post, postDelayed, postAtTime and sendMessage all route through sendMessageAtTime, so
        // after quit() they return false and queue nothing.
        return !quit && super.sendMessageAtTime(msg, uptimeMillis);
    }

    void quit() {
        quit = true;
        // A null token removes every pending callback and message of this handler.
        removeCallbacksAndMessages(null);
    }

    static void shutdown() {
        synchronized (TIMED) {
            for (UiHandler handler : TIMED) {
                for (Object token : handler.tokens) {
                    handler.removeCallbacksAndMessages(token);
                }
                handler.tokens.clear();
            }
            TIMED.clear();
        }
    }

    void cancel(Object token) {
        removeCallbacksAndMessages(token);
    }

    /** Runs r after delayMs, replacing what is pending under the token. */
    void scheduleWithToken(Runnable r, long delayMs, Object token) {
        // Cancelling first keeps one pending runnable per token: scheduling twice under token T
        // within the delay runs only the second.
        cancel(token);
        postDelayedWithToken(r, delayMs, token);
    }

    void postDelayedWithToken(Runnable r, long delayMs, Object token) {
        synchronized (TIMED) {
            tokens.add(token);
            TIMED.add(this);
        }
        postAtTime(r, token, SystemClock.uptimeMillis() + delayMs);
    }
}
