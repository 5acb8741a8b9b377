/*
 * Drives room's navigation drawer under Robolectric, using LoginRoomTest's per-test setup. Each
 * test logs in through Host and waits out the list's random extras. It then opens the drawer from
 * the action-bar item titled H, finds drawer rows by identifier in the drawer ListView's adapter,
 * and taps them with touch events. The helpers have to run in the order position, frames, tap. A
 * row exists as a child view only after it is in the visible range and a frame has been drawn.
 */
package org.android.gpforwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** room's navigation drawer (MS* wrappers over materialdrawer), its menu items and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    final LoginRoomTest device = new LoginRoomTest();

    @Before
    public void setUp() throws Exception {
        // The seeded random generator, the reg file and the dialog-answering idle handler must all
        // exist before any Host.start in the test body.
        device.setUp();
    }

    @After
    public void tearDown() {
        // Removes the dialog-answering idle handler that setUp added to the main queue.
        device.tearDown();
    }

    /** Runs rounds, drawing the window each time (the drawer moves only while drawn), until cond holds. */
    static void frames(Host h, Activity a, java.util.function.BooleanSupplier cond) {
        // One bitmap serves as the draw target for every round; the views keep the sizes their own
        // layout gave them.
        Bitmap b = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        h.until(() -> {
            // The draw happens before the condition is checked, so the condition sees the state
            // after this frame; h.until runs a step between checks and fails after its 15-second
            // limit.
            a.getWindow().getDecorView().draw(new Canvas(b));
            return cond.getAsBoolean();
        });
    }

    /** A tap on the room's action-bar menu item whose title starts with this. */
    static void menu(room r, String title) {
        // Fails the test when no ActionMenuItemView with that title prefix is found, or when its
        // click is not handled.
        assertTrue(click(r.getWindow().getDecorView(), title));
    }

    /**
     * Depth-first search in child order that stops at the first match, so with two items sharing a
     * prefix the earlier one is clicked; items moved into the overflow menu are not
     * ActionMenuItemViews and are never found.
     */
    static boolean click(View v, String title) {
        if (v instanceof ActionMenuItemView m && m.getItemData().getTitle().toString().startsWith(title))
            return m.performClick();
        if (v instanceof ViewGroup g)
            for (int k = 0; k < g.getChildCount(); k++)
                if (click(g.getChildAt(k), title))
                    return true;
        return false;
    }

    /**
     * Title prefix of the action-bar item that toggles the drawer; the tests use it both to open
     * and to close.
     */
    static final String H = "منوی برنامه";

    /** Logs in, lets the list's random extras (the drawer may open by itself) end, then opens the drawer from "h". */
    static room openDrawer(Host h, String tell, String password) {
        room r = LoginRoomTest.login(h, tell, password);
        // A one-element array because the lambda may only capture effectively final locals; the
        // condition first holds on its 41st check, so 41 frames are drawn with 40 rounds between
        // them, whatever the drawer is doing.
        int[] n = {0};
        frames(h, r, () -> ++n[0] > 40);
        // H toggles the drawer, so if the extras opened it, it is shut first; otherwise the tap
        // below would close it instead of opening it.
        if (r._md.IsDrawerOpen()) {
            menu(r, H);
            frames(h, r, () -> !r._md.IsDrawerOpen());
        }
        menu(r, H);
        frames(h, r, () -> r._md.IsDrawerOpen());
        return r;
    }

    static ListView list(room r) {
        // _md's object exposes the drawer's ListView; its adapter counts the header views before
        // the items.
        return r._md.getObject().getListView();
    }

    /** The drawer item with this identifier and its list position (its position plus the header count). */
    static int position(room r, int id) {
        // Header rows are included in the scan, so the result is a ListView position. The first
        // item with that identifier wins, which matters for the duplicated 6. An absent identifier
        // fails the test.
        ListAdapter a = list(r).getAdapter();
        for (int p = 0; p < a.getCount(); p++)
            if (a.getItem(p) instanceof IDrawerItem i && i.getIdentifier() == id)
                return p;
        throw new AssertionError("no item " + id);
    }

    static IDrawerItem item(room r, int id) {
        return (IDrawerItem) list(r).getAdapter().getItem(position(r, id));
    }

    /** A finger's tap (down, up) on the item's row. */
    static void tap(Host h, room r, int id) {
        ListView l = list(r);
        int p = position(r, id);
        // The list is scrolled only when the row is outside the visible range; the wait then draws
        // frames until layout has put it in range.
        if (p < l.getFirstVisiblePosition() || p > l.getLastVisiblePosition())
            l.setSelection(p);
        frames(h, r, () -> p >= l.getFirstVisiblePosition() && p <= l.getLastVisiblePosition());
        // ListView children are indexed from the first visible position, so the adapter position
        // is shifted by it to reach the row's view.
        View row = l.getChildAt(p - l.getFirstVisiblePosition());
        // Centre of the row in the list's coordinates: for a row with top 120 and height 96, y =
        // 120 + 48 = 168.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the up's event time is 40 ms later, so the list
        // receives a short press and release on the same point and reads it as a tap on that row.
        l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void unpaidUserOpensTheDrawerFromHAndItsGatedItems() {
        Host h = Host.start();
        room r = openDrawer(h, "09120000001", "sara1234");
        // The account header shows the logged-in user's name and email as the server's record
        // gives them.
        assertEquals(List.of("Sara Ahmadi", "sara@mail.example"),
                List.of(LoginRoomTest.text(Host.view(r, "account_header_drawer_name")), LoginRoomTest.text(Host.view(r, "account_header_drawer_email"))));
        // two sections (-1); the secondary item reuses Exit's 6
        List<Integer> ids = new ArrayList<>();
        // Counting starts after the header views, so ids holds only drawer items in adapter order.
        for (int p = list(r).getHeaderViewsCount(); p < list(r).getAdapter().getCount(); p++)
            ids.add(((IDrawerItem) list(r).getAdapter().getItem(p)).getIdentifier());
        assertEquals(List.of(1, 15, -1, 9, 10, 2, 17, 12, -1, 0, 3, 4, 5, 7, 16, 6, 6), ids);
        // For an unpaid user the items 9 and 10 are disabled, while 2 is enabled and carries a
        // price badge.
        assertFalse(item(r, 9).isEnabled() || item(r, 10).isEnabled());
        assertTrue(item(r, 2).isEnabled());
        assertEquals("2500 T", ((com.mikepenz.materialdrawer.model.PrimaryDrawerItem) item(r, 2)).getBadge());

        // A tap on a disabled item must neither start an activity nor close the drawer.
        tap(h, r, 9);
        h.settle();
        assertTrue(h.top() == r && r._md.IsDrawerOpen());
        tap(h, r, 2);
        // Item 2 opens pay, and the user is still unpaid afterwards.
        assertNotNull(Host.view(h.await(pay.class), "pay"));
        assertEquals("0", report._sell);
    }

    @Test
    public void paidUserOpensMyGroup() {
        // The static server keeps this change for the rest of the JVM, so finally sets it back to
        // "0" and other tests start with an unpaid account.
        Host.server().setSell("09120000002", "1");
        try {
            Host h = Host.start();
            room r = openDrawer(h, "09120000002", "reza1234");
            // With sell "1" the gating flips: 9 and 10 are enabled and 2 is disabled.
            assertTrue(item(r, 9).isEnabled() && item(r, 10).isEnabled());
            assertFalse(item(r, 2).isEnabled());
            tap(h, r, 9);
            h.await(myroom.class);
        } finally {
            Host.server().setSell("09120000002", "0");
        }
    }

    @Test
    public void hClosesAnOpenDrawerAndHelpShowsTheHelpBox() {
        Host h = Host.start();
        room r = openDrawer(h, "09120000002", "reza1234");
        // The drawer is open here, so this tap on H closes it, and the help item is then reached
        // from the action bar.
        menu(r, H);
        frames(h, r, () -> !r._md.IsDrawerOpen());
        menu(r, "کمک رسانی");
        h.settle();
        // The help dialog's title must equal the activity's title; its message is checked only by
        // its opening characters.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(r.getTitle(), shadowOf(d).getTitle());
        assertTrue(shadowOf(d).getMessage().toString().startsWith("\u062f\u0631 \u0627\u06cc\u0646\u062c\u0627"));
    }

    @Test
    public void itemsOpenTheirScreensAndLogOutReturnsToMain() {
        Host h = Host.start();
        room r = openDrawer(h, "09120000002", "reza1234");
        // ids and screens are parallel: tapping ids[k] must open screens.get(k), and every screen
        // must have a toolbar1.
        int[] ids = {17, 12, 1, 7, 4, 5};
        List<Class<? extends Activity>> screens = List.of(editinfo.class, changepw.class, addroom.class, about.class, us.class, register.class);
        for (int k = 0; k < ids.length; k++) {
            tap(h, r, ids[k]);
            Activity s = h.await(screens.get(k));
            assertNotNull(Host.view(s, "toolbar1"));
            // Finishing the screen lets Host.step pop it and restart room. The loop relies on the
            // drawer being closed on return, because H toggles it and the wait below needs it
            // open.
            s.finish();
            h.await(room.class);
            menu(r, H);
            frames(h, r, () -> r._md.IsDrawerOpen());
        }
        // Item 16 logs out: main comes to the top, room is destroyed, and a new login still lists
        // the 12 groups.
        tap(h, r, 16);
        h.await(main.class);
        assertTrue(r.isDestroyed());
        assertEquals(12, LoginRoomTest.all(LoginRoomTest.login(h, "09120000002", "reza1234"), "jp").size());
    }

    /** The phone's contacts: inserted rows, and the phone lookup by number. */
    public static class Contacts extends ContentProvider {
        /**
         * Every inserted ContentValues, in insertion order; query reads them back.
         */
        final List<ContentValues> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Returned ids are 1-based counts of stored rows, so the first insert gets id 1 appended
         * to the uri.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { rows.add(v); return ContentUris.withAppendedId(uri, rows.size()); }
        /**
         * The looked-up number is the uri's last path segment. One "_id" row is returned per
         * stored row with an equal Phone.NUMBER, so an empty cursor means the number was not
         * saved. Projection, selection and sort order are ignored.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id"});
            for (ContentValues v : rows)
                if (u.getLastPathSegment().equals(v.getAsString(Phone.NUMBER)))
                    c.addRow(new Object[] {1});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void chatWithAdminSavesTheContactThenOpensWhatsAppOnce() {
        // Registered under ContactsContract.AUTHORITY, so the app's contact inserts and phone
        // lookups reach this provider.
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Host h = Host.start();
        room r = openDrawer(h, "09120000002", "reza1234");
        tap(h, r, 15);
        // The looper is advanced directly instead of through Host.step, because step would consume
        // the chat intent, which is not for the app's package; it stays queued for the check
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(contacts.rows.stream().anyMatch(v -> "+989000000000".equals(v.getAsString(Phone.NUMBER))));
        Intent chat = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("https://api.whatsapp.com/send?phone=989000000000", chat.getDataString());
        // A further second with no new started activity shows the chat was opened once only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }
}
