/*
 * Tests logging in through main, the groups list room builds from the server's reply, and the
 * inforoom screen a card opens. setUp prepares every test the same way, and DrawerTest reuses it:
 * a reg file, a seeded random generator so room's random extras repeat, and an idle handler that
 * answers dialogs. login types the form, waits for room and then for its gift view to stop being
 * visible, which the tests take as the list being loaded. Card views are then collected by id
 * entry name under sv1.
 */
package org.android.gpforwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in (main), the groups list (room's cards and ads card) and a card's group in inforoom. */
@RunWith(RobolectricTestRunner.class)
public class LoginRoomTest {
    /** Answers every modal dialog shown (its first shown button of neutral, negative, positive). */
    static final MessageQueue.IdleHandler ANSWER = () -> {
        // Runs every time the main queue goes idle. Only the first visible button in the order
        // neutral, negative, positive is clicked. Returning true keeps the handler installed until
        // tearDown removes it.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog d && d.isShowing())
            for (int w : new int[] {AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE})
                if (d.getButton(w).getVisibility() == View.VISIBLE) {
                    d.getButton(w).performClick();
                    break;
                }
        return true;
    };

    /** A registered device, a fixed Rnd sequence (room's random extras) and dialogs answered. */
    @Before
    public void setUp() throws Exception {
        Files.writeString(new File(Host.app().getFilesDir(), "reg").toPath(), "1");
        // Common's static Random is reached by reflection and seeded with 5, so each test sees the
        // same sequence of random values from the app, including whatever decides whether room
        // opens its drawer by itself.
        java.lang.reflect.Field f = anywheresoftware.b4a.keywords.Common.class.getDeclaredField("random");
        f.setAccessible(true);
        ((java.util.Random) f.get(null)).setSeed(5);
        Looper.getMainLooper().getQueue().addIdleHandler(ANSWER);
    }

    @After
    public void tearDown() {
        Looper.getMainLooper().getQueue().removeIdleHandler(ANSWER);
    }

    /** Types tell and password into main's form and presses button1. */
    static void typeLogin(main m, String tell, String password) {
        ((TextView) Host.view(m, "tell")).setText(tell);
        ((TextView) Host.view(m, "password")).setText(password);
        // The click handler runs at once, but the server's reply arrives only in later Host
        // rounds.
        Host.view(m, "button1").performClick();
    }

    /** Logs in from a new start and waits until room shows the groups list. */
    static room login(Host h, String tell, String password) {
        // Awaiting main first makes sure its form exists before the fields are typed into.
        typeLogin(h.await(main.class), tell, password);
        room r = h.await(room.class);
        // The settle after the wait lets the cards finish appearing before the test reads them.
        h.until(() -> Host.view(r, "gift").getVisibility() != View.VISIBLE);
        h.settle();
        return r;
    }

    static List<View> all(Activity a, String name) {
        // Rooted at sv1, so only views inside the scrolling list are counted.
        return Host.all(Host.view(a, "sv1"), name);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The texts of the first views with these names under root. */
    static List<String> texts(View root, String... names) {
        List<String> t = new ArrayList<>();
        for (String n : names)
            t.add(text(Host.all(root, n).get(0)));
        return t;
    }

    static int color(View root) {
        // Text color of the first "active" status label under root.
        return ((TextView) Host.all(root, "active").get(0)).getCurrentTextColor();
    }

    static int card(room r, String group) {
        // Index of the card whose name label reads the prefix plus the group name; -1 when no card
        // has it.
        return all(r, "name").stream().map(LoginRoomTest::text).toList().indexOf("نام گروه: " + group);
    }

    static String register(String form) throws Exception {
        // The server must be running before the request goes out through the JVM's proxy.
        Host.server();
        HttpURLConnection c = (HttpURLConnection) new URL("http://app.example/wp/register.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes());
        // Returns the raw reply body, for example "609".
        return new String(c.getInputStream().readAllBytes());
    }

    @Test
    public void registeredUserLogsInSeesTheGroupsAndOpensOneInInforoom() throws Exception {
        assertEquals("609", register("name=Leila&age=30&city=Yazd&tell=09125550000&password=leila99&mail=leila@mail.example"));
        Host h = Host.start();
        room r = login(h, "09125550000", "leila99");
        // After login, report's statics hold the user's fields as the server sent them.
        assertEquals(List.of("Leila", "09125550000", "leila@mail.example", "0", ""),
                List.of(report._name, report._tell, report._mail, report._sell, report._msg));
        // 14 groups less the 2 deleted ones, in the server's order
        assertEquals(12, all(r, "jp").size());
        // Index 5 is the sixth card in the server's order.
        View card = all(r, "jp").get(5);
        assertEquals(List.of("نام گروه: Running Team", "سازنده: Sara Ahmadi", "دسته بندی: Sport", "بحث: Weekend runs", "غیر فعال"),
                texts(card, "name", "creator", "cat", "typegp", "active"));
        // Card 5's status color differs from card 0's.
        assertEquals(0xffed2536, color(card));
        assertEquals(0xff1e620e, color(all(r, "jp").get(0)));

        Host.all(card, "join").get(0).performClick();
        View info = h.await(inforoom.class).getWindow().getDecorView();
        // The card's record, its fields joined by ~!~, is written to a file in gpwpo under the
        // external root when the card opens inforoom.
        assertEquals("7~!~Sara Ahmadi~!~Running Team~!~https://chat.example/join/running~!~Weekend runs~!~1~!~Paused for winter~!~Sport",
                Files.readString(new File(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal() + "/gpwpo", "qvzxzvvfbgjcbcbv").toPath()));
        assertEquals(List.of("Running Team", "سازنده: Sara Ahmadi", "بحث: Weekend runs", "غیر فعال"), texts(info, "name", "creator", "typegp", "active"));
        assertEquals(0xffed2536, color(info));
        Host.all(info, "admin").get(0).performClick();
        h.await(adminpanel.class);

        // a name that holds the reply's separator does not make its user paid
        assertEquals("609", register("name=x%7E%21%7Ey%7E%21%7Ez%7E%21%7E1&age=1&city=c&tell=09125550001&password=pw12&mail=m"));
        // A login from a new start with the name whose fields contain ~!~ followed by 1 still
        // leaves report._sell at "0".
        login(Host.start(), "09125550001", "pw12");
        assertEquals("0", report._sell);
    }

    @Test
    public void rememberMeFillsTheFormAtTheNextStartUntilALoginWithoutIt() {
        Host h = Host.start();
        // checksave is toggled before logging in. Host.start runs newProcess, so the filled form
        // at the next start has to come from saved data, not from statics.
        Host.view(h.await(main.class), "checksave").performClick();
        login(h, "09120000002", "reza1234");
        h = Host.start();
        main m = h.await(main.class);
        assertEquals(List.of("09120000002", "reza1234"), texts(m.getWindow().getDecorView(), "tell", "password"));
        Host.view(m, "checksave").performClick();
        login(h, "09120000002", "reza1234");
        // After a login with checksave toggled off again, a new start shows an empty tell field.
        assertEquals("", text(Host.view(Host.start().await(main.class), "tell")));
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsToldAndNobodyLogsIn() {
        Host h = Host.start();
        main m = h.await(main.class);
        // An empty password is rejected with a toast before any request, so the check needs no
        // waiting.
        typeLogin(m, "09120000001", "");
        assertEquals("لطفا شماره تلفن یا پسورد خود را وارد کنید", ShadowToast.getTextOfLatestToast());
        typeLogin(m, "09120000001", "sara12345");
        // The wrong-password toast comes from the server's reply, so the test waits for it in Host
        // rounds.
        h.until(() -> "wrong tell or password".equals(ShadowToast.getTextOfLatestToast()));
        h.settle();
        assertTrue(h.top() instanceof main);
        assertEquals("", report._tell);
    }

    @Test
    public void onlyTheAdminSeesDeletedGroupsMarkedAndTheirCardsOpen() {
        Host h = Host.start();
        room r = login(h, "09000000000", "admin1234");
        // The admin's list holds all 14 groups, deleted ones included.
        assertEquals(14, all(r, "jp").size());
        List<View> marks = all(r, "taidtxt");
        for (int k = 0; k < marks.size(); k++)
            assertEquals(k == card(r, "Old Quiz Night") || k == card(r, "World News"), marks.get(k).getVisibility() == View.VISIBLE);
        // a deleted card's panel carries its record too
        all(r, "jp").get(card(r, "World News")).performClick();
        assertEquals("World News", text(Host.view(h.await(inforoom.class), "name")));
    }

    @Test
    public void adsCardCopiesScrollingMovesFlAndButtonsOpenTheirScreens() {
        Host h = Host.start();
        room r = login(h, "09120000002", "reza1234");
        // The ads card's label is tapped; its tag holds the text that must reach the clipboard.
        View ad = all(r, "textlbl").get(0);
        ad.performClick();
        String copied = ((ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(ad.getTag(), copied);
        assertEquals("کپی شد: " + copied, ShadowToast.getTextOfLatestToast());

        View fl = Host.view(r, "fl"), sv1 = Host.view(r, "sv1");
        // fl starts moved down by a positive translation; scrolling sv1 to 400 brings it to 0, and
        // scrolling back to 100 moves it down again by the same amount.
        float hidden = fl.getTranslationY();
        assertTrue(hidden > 0);
        sv1.scrollTo(0, 400);
        h.settle();
        assertEquals(0f, fl.getTranslationY(), 0);
        sv1.scrollTo(0, 100);
        h.settle();
        assertEquals(hidden, fl.getTranslationY(), 0);

        // btn opens addroom and daste opens category; each screen is finished and room awaited
        // before the next button, and fl opens addroom as well.
        Host.view(r, "btn").performClick();
        h.await(addroom.class).finish();
        Host.view(h.await(room.class), "daste").performClick();
        h.await(category.class).finish();
        Host.view(h.await(room.class), "fl").performClick();
        h.await(addroom.class);
    }

    @Test
    public void refreshShowsTheListAgainWithEachGroupOnce() {
        Host h = Host.start();
        room r = login(h, "09120000002", "reza1234");
        // ref reloads the list; the set having the same size as the list shows the reload leaves
        // no card twice.
        Host.view(r, "ref").performClick();
        h.until(() -> Host.view(r, "gift").getVisibility() != View.VISIBLE);
        List<String> names = all(r, "name").stream().map(LoginRoomTest::text).toList();
        assertEquals(12, names.size());
        assertEquals(12, new java.util.HashSet<>(names).size());
    }

    @Test
    public void aFailedListRequestAsksAndIsPostedAgainOnTryAgain() throws Exception {
        Host h = Host.start();
        // Set directly because room is opened here without going through login.
        report._tell = "09120000002";
        MessageQueue q = Looper.getMainLooper().getQueue();
        // ANSWER is removed so it cannot press the error dialog's button while the proxy still
        // fails; retryOnline presses it once the proxy is back and then reinstalls ANSWER.
        q.removeIdleHandler(ANSWER);
        Host.offline(true);
        try {
            Host.retryOnline(() -> q.addIdleHandler(ANSWER));
            // room is pushed straight onto the stack instead of being reached from main's login.
            h.open(new Intent(Host.app(), room.class));
            h.until(() -> all(h.top(), "jp").size() == 12);
        } finally {
            // The proxy is restored even if the wait times out, so later tests reach the server.
            Host.offline(false);
        }
    }
}
