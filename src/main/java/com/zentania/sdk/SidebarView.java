/*
 * Builds one floating overlay window in the constructor and afterwards only shows, hides or
 * repaints its views. User gestures go out as requests to the action, selection and click
 * listeners, and the caller answers by calling open(), closeSidebarView(), openSearch() and the
 * like. Entries live in two maps keyed by entry id, the AppEntry objects and their row views.
 * bind() is the single place that creates a row, inserts it in order and paints its text, icon and
 * highlight. Window flags are changed in params and reach the window only through update(), which
 * does nothing while the window is detached.
 */
package com.zentania.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The floating sidebar, drawn in an overlay window: a bubble (the sidebar button, with the current
 * entry's icon, a badge and a notification text beside it) that opens a panel with a Back button,
 * the Search field, the Settings text and one row per entry. Without the draw-over-apps permission
 * the window cannot be added and the views stay detached.
 */
final class SidebarView {
    /**
     * Tells onCloseRequested whether the bubble was tapped while the panel was open or a touch
     * landed outside the window.
     */
    enum CloseReason { BUBBLE_TAP, OUTSIDE_TOUCH }

    /**
     * This view calls onViewCreated at the end of the constructor, onViewReady on a later
     * main-thread turn with whether the window was added, and onDismissed from closeSidebarView
     * with its animate flag.
     */
    interface StateListener {
        void onDockChanged(boolean docked);
        void onViewCreated();
        void onViewReady(boolean ready);
        void onDismissed(boolean dismissed);
    }

    /**
     * The click handlers only report gestures here and change no view themselves, so this listener
     * must be set before the user can tap and decides whether to call open(), closeSidebarView()
     * and so on.
     */
    interface SidebarActionListener {
        void onOpenRequested();
        void onCloseRequested(CloseReason reason);
        void onBackRequested();
        void onSessionStartRequested();
        void onSessionEndRequested();
    }

    interface EntrySelectionListener {
        void onEntrySelected(long entryId);
        void onEntryRemoved(long entryId);
    }

    interface EntryClickListener {
        void onEntryClicked(long entryId);
    }

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final StateListener stateListener;
    private EntrySelectionListener selectionListener;
    private SidebarActionListener actionListener;
    private UrlOpener.Callback urlOpener;
    private EntryClickListener clickListener;
    /**
     * Every entry the view knows, the built-in one included; rows holds the matching row views,
     * and bind(), closeEntryView() and release() keep the two maps in step.
     */
    private final HashMap<Long, ZentaniaUIService.AppEntry> entries = new HashMap<>();
    private final HashMap<Long, TextView> rows = new HashMap<>();
    private final LinearLayout root, panel, list;
    private final TextView bubble, note, back, settings;
    private final EditText search;
    /**
     * active is the entry shown on the bubble; builtIn is the Settings entry that bind() keeps as
     * the last row.
     */
    private ZentaniaUIService.AppEntry active, builtIn;
    /**
     * highlight decides whether active's row is painted selected; iconsDropped records that
     * onMemoryLow cleared the row icons, so open() must rebind them.
     */
    private boolean attached, open, highlight, searchOpen, settingsOpen, iconsDropped;

    SidebarView(Context context, StateListener listener) {
        this.context = context;
        stateListener = listener;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // root: [bubble, note] above the panel: [back, search, settings, list of rows]
        bubble = text("");
        bubble.setBackgroundColor(0xCC333333);
        note = text("");
        note.setBackgroundColor(0xCC333333);
        note.setVisibility(View.GONE);
        LinearLayout top = new LinearLayout(context);
        top.addView(bubble);
        top.addView(note);
        back = text("\u2039");
        search = new EditText(context);
        search.setSingleLine();
        search.setVisibility(View.GONE);
        settings = text("");
        settings.setVisibility(View.GONE);
        list = column();
        panel = column(back, search, settings, list);
        panel.setBackgroundColor(0xEE202020);
        panel.setVisibility(View.GONE);
        root = column(top, panel);

        // The same bubble toggles: the open flag picks between a close request and an open
        // request.
        bubble.setOnClickListener(v -> {
            if (open) {
                actionListener.onCloseRequested(CloseReason.BUBBLE_TAP);
            } else {
                actionListener.onOpenRequested();
            }
        });
        // Tapping the notification text reports the active entry, if any, before asking for the
        // panel to open.
        note.setOnClickListener(v -> {
            if (active != null) {
                clickListener.onEntryClicked(active.entryId);
            }
            actionListener.onOpenRequested();
        });
        back.setOnClickListener(v -> actionListener.onBackRequested());
        // ACTION_OUTSIDE reaches this listener only because params sets FLAG_WATCH_OUTSIDE_TOUCH;
        // returning false leaves the event to the views.
        root.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE && open) {
                actionListener.onCloseRequested(CloseReason.OUTSIDE_TOUCH);
            }
            return false;
        });
        // Touching the search field starts a typing session (the window takes focus); Enter opens a
        // web address or ends the session. The text filters the rows.
        search.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                actionListener.onSessionStartRequested();
            }
            return false;
        });
        // Any editor action lands here, Enter included: text that UrlOpener accepts goes to
        // urlOpener and the session stays, otherwise the session end is requested; returning true
        // consumes the action.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (!UrlOpener.open(urlOpener, v.getText().toString())) {
                actionListener.onSessionEndRequested();
            }
            return true;
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-insensitive substring match on each row's shown text, so a badge suffix
                // such as "  (3)" matches "3" too, and an empty query shows every row.
                String query = s.toString().toLowerCase();
                for (TextView row : rows.values()) {
                    row.setVisibility(row.getText().toString().toLowerCase().contains(query) ? View.VISIBLE : View.GONE);
                }
            }
        });

        // The window starts with FLAG_NOT_FOCUSABLE, so keys and the keyboard stay with the app
        // below until prepareSession() clears it; TYPE_PHONE is the overlay type before Android 8.
        params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        // addView throws when overlay windows are not allowed; the view then stays detached,
        // update() and release() skip the window, and onViewReady reports false.
        try {
            windowManager.addView(root, params);
            attached = true;
        } catch (RuntimeException e) {
            SdkUtils.logError("Zentania", "No overlay window", e);
        }
        stateListener.onViewCreated();
        // Posted to the main looper, so onViewReady runs on a later turn of the main thread and
        // never inside the constructor.
        new Handler(Looper.getMainLooper()).post(() -> stateListener.onViewReady(attached));
    }

    void setEntrySelectionListener(EntrySelectionListener listener) {
        selectionListener = listener;
    }

    void setSidebarActionListener(SidebarActionListener listener) {
        actionListener = listener;
    }

    void setUrlOpener(UrlOpener.Callback callback) {
        urlOpener = callback;
    }

    void setEntryClickListener(EntryClickListener listener) {
        clickListener = listener;
    }

    /**
     * Removes the window once, then forgets all entries and rows; the listeners and the active and
     * built-in entries stay set.
     */
    void release() {
        if (attached) {
            try {
                windowManager.removeView(root);
            } catch (RuntimeException e) {
                SdkUtils.logError("Zentania", e);
            }
            attached = false;
        }
        entries.clear();
        rows.clear();
        list.removeAllViews();
    }

    /** Drops the row icons while the panel is closed; open() draws them again. */
    void onMemoryLow() {
        // Icons are dropped only while the panel is hidden; an open panel keeps its icons.
        if (!open) {
            for (TextView row : rows.values()) {
                row.setCompoundDrawables(null, null, null, null);
            }
            iconsDropped = true;
        }
    }

    /**
     * Reapplies the current params to the window, as with the other changes.
     */
    void onConfigChanged() {
        update();
    }

    void onScreenOff() {
        root.setVisibility(View.GONE);
    }

    void onScreenOn() {
        root.setVisibility(View.VISIBLE);
    }

    // Entries.

    /** Built-in entries (Search) go on top, mini apps below in the order added. */
    void addEntry(ZentaniaUIService.AppEntry entry) {
        // Adding an id twice replaces the map value, but bind() reuses the existing row, so it
        // keeps its place in the list.
        entries.put(entry.entryId, entry);
        bind(entry, false);
    }

    /** The fixed entry (Settings) at the bottom; not among getEntries(). */
    void addBuiltInEntry(ZentaniaUIService.AppEntry entry) {
        // builtIn must be set before bind() runs so that the positioning in bind() treats this row
        // as the fixed last one.
        builtIn = entry;
        entries.put(entry.entryId, entry);
        bind(entry, false);
    }

    /**
     * bind() redraws text, icon and highlight every time, so the three refresh methods end in the
     * same repaint; showBadge adds the count even when entry.badgeVisible is false.
     */
    void refreshEntry(ZentaniaUIService.AppEntry entry, boolean showBadge, boolean iconChanged) {
        bind(entry, showBadge);
    }

    void refreshEntryIcon(ZentaniaUIService.AppEntry entry) {
        bind(entry, false);
    }

    void refreshEntryTitle(ZentaniaUIService.AppEntry entry) {
        bind(entry, false);
    }

    /** Marks the entry current: highlighted row, its icon and colour on the bubble. */
    void showActiveEntry(ZentaniaUIService.AppEntry entry) {
        // The previous entry is rebound first to clear its highlight; it is skipped once it has
        // been closed, since bind() would otherwise create a fresh row for it.
        ZentaniaUIService.AppEntry old = active;
        active = entry;
        highlight = true;
        if (old != null && entries.containsKey(old.entryId)) {
            bind(old, false);
        }
        if (entry != null) {
            bind(entry, false);
            // A colour of 0 means unset and falls back to the bubble's default colour.
            bubble.setBackgroundColor(entry.info.bubbleBackgroundColor != 0 ? entry.info.bubbleBackgroundColor : 0xCC333333);
        }
        // A null entry clears the bubble's icon but leaves its colour as it was.
        bubble.setCompoundDrawables(entry == null ? null : icon(entry.info.icon), null, null, null);
    }

    /** The entries in the sidebar's order, without the fixed Settings entry. */
    Iterable<ZentaniaUIService.AppEntry> getEntries() {
        // The children of list give the order, which the HashMap lacks; each row's tag is the
        // entry id that bind() set.
        ArrayList<ZentaniaUIService.AppEntry> ordered = new ArrayList<ZentaniaUIService.AppEntry>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ZentaniaUIService.AppEntry entry = entries.get((Long) list.getChildAt(i).getTag());
            if (entry != null && entry != builtIn) {
                ordered.add(entry);
            }
        }
        return ordered;
    }

    boolean hasEntryView(long id) {
        return rows.containsKey(id);
    }

    void closeEntryView(long id, boolean othersClosed) {
        // Dropping the row and entry here, and clearing active below, keeps showActiveEntry and
        // clearSelection from rebinding a removed entry.
        TextView row = rows.remove(id);
        if (row != null) {
            list.removeView(row);
        }
        entries.remove(id);
        if (active != null && active.entryId == id) {
            active = null;
        }
    }

    /**
     * Rebinding with highlight false paints the active row unselected with its normal icon.
     */
    void clearSelection() {
        highlight = false;
        if (active != null) {
            bind(active, false);
        }
    }

    // The built-in screens.

    void openSearch() {
        // Search and Settings are exclusive screens inside the panel; these flags are what
        // isSearchReady and isSettingsReady report.
        searchOpen = true;
        settingsOpen = false;
        search.setVisibility(View.VISIBLE);
        settings.setVisibility(View.GONE);
    }

    void openSettings() {
        settingsOpen = true;
        searchOpen = false;
        StringBuilder text = new StringBuilder();
        // One line per ordered entry, built-in excluded and closed ones skipped, as its title and
        // package name; trim drops the final newline.
        for (ZentaniaUIService.AppEntry entry : getEntries()) {
            if (!SdkUtils.isEntryClosed(entry.entryId)) {
                text.append(title(entry)).append("  ").append(entry.info.packageName).append('\n');
            }
        }
        settings.setText(text.toString().trim());
        settings.setVisibility(View.VISIBLE);
        search.setVisibility(View.GONE);
    }

    boolean isSearchReady() {
        return searchOpen;
    }

    /** Leaves the Search screen. */
    void activateSearch() {
        // Clearing the text also runs the filter with an empty query, so every row is visible
        // again.
        searchOpen = false;
        search.setText("");
        search.setVisibility(View.GONE);
    }

    boolean isSettingsReady() {
        return settingsOpen;
    }

    /** Leaves the Settings screen. */
    void activateSettings() {
        settingsOpen = false;
        settings.setVisibility(View.GONE);
    }

    void resetToBuiltIn() {
        activateSearch();
        activateSettings();
    }

    int getIconSize() {
        return (int) SdkUtils.dp(48, context);
    }

    int getTopPadding() {
        // The window's y offset plus the bubble's measured height; the height is 0 before the
        // first layout pass.
        return params.y + bubble.getHeight();
    }

    void setBackEnabled(boolean enabled) {
        back.setEnabled(enabled);
        back.setAlpha(enabled ? 1f : 0.4f);
    }

    void setIconClosed() {
        bubble.setActivated(false);
        bubble.setAlpha(1f);
    }

    void setIconOpen() {
        bubble.setActivated(true);
        bubble.setAlpha(0.7f);
    }

    // The panel and the typing session.

    void open() {
        // When onMemoryLow dropped the icons, every entry is rebound so its row has an icon again;
        // the notification text is hidden while the panel shows.
        open = true;
        panel.setVisibility(View.VISIBLE);
        note.setVisibility(View.GONE);
        if (iconsDropped) {
            iconsDropped = false;
            for (ZentaniaUIService.AppEntry entry : entries.values()) {
                bind(entry, false);
            }
        }
    }

    void closeSidebarView(boolean animate) {
        // Also leaves Search and Settings, so the next opening starts on neither screen.
        open = false;
        panel.setVisibility(View.GONE);
        resetToBuiltIn();
        stateListener.onDismissed(animate);
    }

    void showSidebarView() {
        // The search field gets focus only when Search is the current screen, and it takes typing
        // once prepareSession() has made the window focusable.
        panel.setVisibility(View.VISIBLE);
        if (searchOpen) {
            search.requestFocus();
        }
    }

    void prepareSession() {
        // Clearing FLAG_NOT_FOCUSABLE lets the overlay take focus and the keyboard.
        setFocusable(true);
    }

    void endSession(boolean animate) {
        // Focus is dropped before the window turns non-focusable again, so the search field does
        // not keep it.
        search.clearFocus();
        setFocusable(false);
    }

    // The bubble: its visibility, badge and notification text.

    void setBadgeVisible(boolean animate) {
        // Only the bubble is shown; a hidden notification text stays hidden.
        bubble.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the notification text with the bubble so it never floats alone.
     */
    void setBadgeHidden(boolean animate) {
        bubble.setVisibility(View.GONE);
        note.setVisibility(View.GONE);
    }

    void showNotificationBadge() {
        bubble.setVisibility(View.VISIBLE);
        // Puts a mark only on an empty bubble, so a count set by setBadgeCount stays.
        if (bubble.getText().length() == 0) {
            bubble.setText("!");
        }
    }

    void showNotification(String text) {
        note.setText(text);
        note.setVisibility(View.VISIBLE);
        bubble.setVisibility(View.VISIBLE);
    }

    void setBadgeCount(int count, boolean othersHaveBadges) {
        // For example, a count of 3 with othersHaveBadges reads "3+", without it "3".
        bubble.setText(count + (othersHaveBadges ? "+" : ""));
    }

    void clearBadgeCount() {
        bubble.setText("");
    }

    // Helpers.

    /** Creates or refreshes the entry's row: icon, title and (when shown) its badge. */
    private void bind(ZentaniaUIService.AppEntry entry, boolean showBadge) {
        // The handlers capture the id, not the entry, so a long press looks up the entry as it is
        // at that moment.
        final long id = entry.entryId;
        TextView row = rows.get(id);
        if (row == null) {
            row = text("");
            row.setTag(id);
            row.setOnClickListener(v -> selectionListener.onEntrySelected(id));
            row.setOnLongClickListener(v -> {
                ZentaniaUIService.AppEntry e = entries.get(id);
                if (e == null || SdkUtils.isEntryClosed(id) || !e.info.dismissible) {
                    return false;
                }
                selectionListener.onEntryRemoved(id);
                return true;
            });
            rows.put(id, row);
            // A new row goes first when its entry is not the built-in one and
            // SdkUtils.isEntryClosed is true for it, before the built-in row when that exists,
            // else at the end; with rows [A, B, Settings], a new C goes to index 2, giving [A, B,
            // C, Settings].
            boolean fixedLast = builtIn != null && builtIn != entry && rows.containsKey(builtIn.entryId);
            list.addView(row, entry != builtIn && SdkUtils.isEntryClosed(id) ? 0
                    : fixedLast ? list.getChildCount() - 1 : list.getChildCount());
        }
        int badge = entry.info.notificationBadgeNumber;
        // With badge 5 and showBadge or badgeVisible set the row reads "Title  (5)"; a badge of 0
        // or below shows the title alone.
        row.setText(badge > 0 && (showBadge || entry.badgeVisible) ? title(entry) + "  (" + badge + ")" : title(entry));
        // The row is selected only while highlight is on, so clearSelection() unpaints it without
        // forgetting active.
        boolean selected = highlight && entry == active;
        row.setCompoundDrawables(icon(selected && entry.info.selectedIcon != null ? entry.info.selectedIcon : entry.info.icon),
                null, null, null);
        row.setBackgroundColor(selected ? 0x44FFFFFF : 0);
    }

    private static CharSequence title(ZentaniaUIService.AppEntry entry) {
        // Falls back to idString when the entry has no contentTitle.
        return entry.info.contentTitle != null ? entry.info.contentTitle : entry.info.idString;
    }

    private LinearLayout column(View... children) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        for (View child : children) {
            column.addView(child);
        }
        return column;
    }

    private TextView text(String s) {
        TextView view = new TextView(context);
        int pad = (int) SdkUtils.dp(8, context);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablePadding(pad);
        view.setTextColor(0xFFFFFFFF);
        view.setText(s);
        return view;
    }

    /**
     * Returns null when decoding fails, leaving the view without an icon; bounds are needed
     * because setCompoundDrawables draws a drawable at its bounds, and they are set to
     * getIconSize().
     */
    private Drawable icon(byte[] bytes) {
        Bitmap bitmap = SdkUtils.decode(bytes);
        if (bitmap == null) {
            return null;
        }
        Drawable d = new BitmapDrawable(context.getResources(), bitmap);
        d.setBounds(0, 0, getIconSize(), getIconSize());
        return d;
    }

    /**
     * params changes nothing on screen until update() passes it to updateViewLayout.
     */
    private void setFocusable(boolean focusable) {
        if (focusable) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        update();
    }

    private void update() {
        // updateViewLayout throws IllegalArgumentException for a view that is not in the window
        // manager; that is logged and ignored.
        if (attached) {
            try {
                windowManager.updateViewLayout(root, params);
            } catch (IllegalArgumentException e) {
                SdkUtils.logError("Zentania", e);
            }
        }
    }
}
