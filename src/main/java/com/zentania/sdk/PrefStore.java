/*
 * Wraps one named private SharedPreferences file. Reads go straight to the file, while puts,
 * removes and clear collect in one lazily created editor that commit applies and then drops.
 * Nothing written shows up in later reads until commit is called.
 */
package com.zentania.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** A named private preference file; writes collect in one editor until commit(). */
final class PrefStore {
    private final String name;
    private final SharedPreferences prefs;
    /**
     * Null while nothing is pending; edit() creates it, and commit resets it so the next write
     * starts a fresh editor.
     */
    private SharedPreferences.Editor editor;

    PrefStore(String name, Context context) {
        this.name = name;
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    long getLong(String key, long fallback) {
        return prefs.getLong(key, fallback);
    }

    boolean getBoolean(String key, boolean fallback) {
        return prefs.getBoolean(key, fallback);
    }

    Map<String, ?> getAll() {
        return prefs.getAll();
    }

    void putLong(String key, long value) {
        edit().putLong(key, value);
    }

    void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    void putString(String key, String value) {
        edit().putString(key, value);
    }

    void remove(String key) {
        edit().remove(key);
    }

    void clear() {
        // SharedPreferences applies a clear before the puts of the same editor, so a clear
        // followed by puts keeps the new values after commit.
        edit().clear();
    }

    synchronized void commit() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    /** Keeps a copy of a flag in a file of its own, so clear() does not drop it. */
    void mirror(Context context, String key, boolean value) {
        // Applied at once rather than batched with commit, in a file named after this one plus
        // ".mirror".
        context.getSharedPreferences(name + ".mirror", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }
}
