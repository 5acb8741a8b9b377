/*
 * Persists registered mini apps in a private preference file, one JSON string per app keyed by the
 * decimal app id. save and update rewrite a whole record from an AppEntry, and updateBadge edits
 * one field of an existing record. takeAll reads every record back into new AppEntry objects and
 * then clears the file. Writes use apply, which writes to disk asynchronously while later reads in
 * the same process already see the change.
 */
package com.zentania.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/** Keeps the registered mini apps across restarts: one JSON record per app id in private preferences. */
class MiniAppStore {
    private final Context context;
    private final SharedPreferences prefs;

    MiniAppStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("zentania_apps", Context.MODE_PRIVATE);
    }

    void save(AppEntry entry) {
        try {
            // Keying by id means saving the same app again replaces its record rather than adding
            // a second one.
            prefs.edit().putString(String.valueOf(entry.id), toJson(entry).toString()).apply();
        } catch (JSONException e) {
            SdkUtils.logError("Zentania", e);
        }
    }

    void update(AppEntry entry) {
        save(entry);
    }

    void updateBadge(long appId, int badge) {
        String record = prefs.getString(String.valueOf(appId), null);
        try {
            // An app with no record is left alone; a badge never creates a record by itself.
            if (record != null) {
                prefs.edit().putString(String.valueOf(appId),
                        new JSONObject(record).put("badge", badge).toString()).apply();
            }
        } catch (JSONException e) {
            SdkUtils.logError("Zentania", e);
        }
    }

    void remove(long appId) {
        prefs.edit().remove(String.valueOf(appId)).apply();
    }

    /** Loads the saved apps and empties the store. */
    ArrayList<AppEntry> takeAll() {
        // Loads before clearing, so if loading throws, the store is kept.
        ArrayList<AppEntry> all = loadAll();
        clear();
        return all;
    }

    /** Loads the saved apps. */
    ArrayList<AppEntry> loadAll() {
        ArrayList<AppEntry> all = new ArrayList<AppEntry>();
        try {
            // Every value is read as a record; a single unreadable one makes the whole load throw
            // a RuntimeException, and no entries are returned.
            for (Object record : prefs.getAll().values()) {
                all.add(fromJson(new JSONObject(String.valueOf(record))));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return all;
    }

    void clear() {
        prefs.edit().clear().apply();
    }

    void clearAll() {
        clear();
    }

    private static JSONObject toJson(AppEntry entry) throws JSONException {
        ZentaniaMiniApp app = entry.info;
        // JSONObject.put with a null value leaves the key out, and isNull in fromJson treats a
        // missing key as null, so null fields round-trip.
        JSONObject o = new JSONObject().put("id", entry.id).put("type", app.type).put("name", app.name)
                .put("color", app.bubbleBackgroundColor).put("badge", app.notificationBadgeNumber)
                .put("ongoing", app.ongoing).put("dismissible", app.dismissible)
                .put("title", text(app.contentTitle)).put("text", text(app.contentText))
                .put("note", text(app.notificationText)).put("when", time(app.when))
                .put("start", time(entry.startTime)).put("last", time(entry.lastTime))
                .put("icon", app.icon == null ? null : Base64.encodeToString(app.icon, Base64.NO_WRAP))
                .put("launch", app.launchAction == null ? null
                        : app.launchAction.toUri(Intent.URI_INTENT_SCHEME));
        // The filter keys are written only when extras exist, and fromJson rebuilds extras only
        // when "filter" is present.
        if (app.extras != null) {
            o.put("filter", app.extras.filterType).put("filters", new JSONArray(app.extras.filterTags));
        }
        return o;
    }

    private AppEntry fromJson(JSONObject o) throws Exception {
        ZentaniaMiniApp app = new ZentaniaMiniApp();
        app.id = o.getLong("id");
        app.type = o.getInt("type");
        app.name = string(o, "name");
        // optInt and optBoolean give 0 or false when the key is absent.
        app.bubbleBackgroundColor = o.optInt("color");
        app.notificationBadgeNumber = o.optInt("badge");
        app.ongoing = o.optBoolean("ongoing");
        app.dismissible = o.optBoolean("dismissible");
        app.contentTitle = string(o, "title");
        app.contentText = string(o, "text");
        app.notificationText = string(o, "note");
        app.when = date(o, "when");
        // Decoded with the same NO_WRAP flag used to encode.
        app.icon = o.isNull("icon") ? null : Base64.decode(o.getString("icon"), Base64.NO_WRAP);
        // A record without a launch action gets an empty Intent, never null.
        app.launchAction = o.isNull("launch") ? new Intent()
                : Intent.parseUri(o.getString("launch"), Intent.URI_INTENT_SCHEME);
        if (!o.isNull("filter")) {
            JSONArray keys = o.getJSONArray("filters");
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < keys.length(); i++) {
                list.add(keys.getString(i));
            }
            app.extras = new ZentaniaMiniApp.Extras(o.getInt("filter"), list);
        }
        AppEntry entry = new AppEntry(context, app);
        entry.startTime = date(o, "start");
        // A record without "last" gets the load time, the same as the AppEntry default.
        entry.lastTime = o.isNull("last") ? new Date() : date(o, "last");
        return entry;
    }

    private static String text(CharSequence s) {
        return s == null ? null : s.toString();
    }

    private static Long time(Date d) {
        return d == null ? null : d.getTime();
    }

    private static String string(JSONObject o, String key) {
        // The isNull check keeps absent and null keys as Java null instead of the optString
        // default.
        return o.isNull(key) ? null : o.optString(key);
    }

    private static Date date(JSONObject o, String key) {
        // Dates are stored as epoch milliseconds.
        return o.isNull(key) ? null : new Date(o.optLong(key));
    }
}
