/*
 * Checks reqtoinv's list of join requests. The list is built from getinv.php's reply and then from
 * the cache file in internal storage. Records in that file are split by "~!!@!!~" and their fields
 * by "~!~". The first test seeds the cache, adds a request as a contact through a fake contacts
 * provider, and opens a WhatsApp link. It then checks that a second visit still shows every
 * request. The other two cover a user with no groups and a request that fails and is retried.
 */
package org.android.gpforwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.widget.EditText;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Invite requests: reqtoinv lists the requests to join the user's groups (getinv.php plus its cache file). */
@RunWith(RobolectricTestRunner.class)
public class ReqtoinvTest {
    @Test
    public void requestsAreCardsJoinAddsTheContactProfileOpensWhatsApp() throws Exception {
        Host h = Host.start();
        // the cache is the app's own file, out of other apps' reach on shared storage
        File cache = new File(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), "xcvcxzxzcsdd");
        // One cached record with name, age, city and tell, ending in the record separator.
        String cached = "Laleh Nouri~!~25~!~Rasht~!~09130000099~!!@!!~";
        Files.writeString(cache.toPath(), cached);
        reqtoinv r = MyroomTest.open(h, "09120000001", reqtoinv.class);
        MyroomTest.awaitReply(h, r);
        // the server's three requests (its deleted one hidden), then the cached one
        assertEquals(List.of("نام: Ali Moradi", "نام: Neda Soltani", "نام: Hamid Safavi", "نام: Laleh Nouri"),
                MyroomTest.texts(r, "name"));
        assertEquals(List.of("سن: 22", "محل زندگی: تهران", "شماره تلفن: 09130000011"), List.of(MyroomTest.texts(r, "age").get(0),
                MyroomTest.texts(r, "city").get(0), MyroomTest.texts(r, "tell").get(0)));
        // The cache is rewritten with the server's new records first and the old cached text kept
        // whole at the end.
        assertTrue(Files.readString(cache.toPath()).startsWith("Ali Moradi~!~22~!~تهران~!~09130000011~!!@!!~"));
        assertTrue(Files.readString(cache.toPath()).endsWith("~!!@!!~" + cached));
        // The cache must not also be written to the gpwpo folder at the external storage root.
        assertFalse(new File(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal() + "/gpwpo", "xcvcxzxzcsdd").exists());

        // This registers a content provider for the contacts authority, so the inserts land in
        // rows that the test can read.
        DrawerTest.Contacts contacts = Robolectric.setupContentProvider(DrawerTest.Contacts.class, ContactsContract.AUTHORITY);
        String[] offered = new String[1];
        // Posted before the click, this runs inside the modal loop of the name dialog. It reads
        // the offered name, replaces it, and presses OK.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            EditText input = (EditText) shadowOf(d).getView();
            offered[0] = input.getText().toString();
            input.setText("Ali from my group");
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        Host.all(Host.view(r, "sv1"), "join").get(0).performClick();
        assertEquals("Ali Moradi گروه یاب", offered[0]);
        assertTrue(contacts.rows.stream().anyMatch(v -> "Ali from my group".equals(v.getAsString(StructuredName.DISPLAY_NAME))));
        assertTrue(contacts.rows.stream().anyMatch(v -> Phone.CONTENT_ITEM_TYPE.equals(v.getAsString("mimetype"))
                && "09130000011".equals(v.getAsString(Phone.NUMBER))));
        assertEquals("با موفقیت به مخاطبین اضافه شد", ShadowToast.getTextOfLatestToast());

        Host.all(Host.view(r, "sv1"), "profile").get(0).performClick();
        // The tell loses its leading 0 and gains the prefix 98, so 09130000011 becomes
        // 989130000011.
        assertEquals("https://api.whatsapp.com/send?phone=989130000011",
                shadowOf(Host.app()).getNextStartedActivity().getDataString());

        // a second visit: the server hands each request over once, the cache keeps them
        r.finish();
        reqtoinv again = MyroomTest.open(h, "09120000001", reqtoinv.class);
        MyroomTest.awaitReply(h, again);
        assertEquals(List.of("نام: Ali Moradi", "نام: Neda Soltani", "نام: Hamid Safavi", "نام: Laleh Nouri"),
                MyroomTest.texts(again, "name"));
    }

    @Test
    public void noGroupsGives212Toast() {
        Host h = Host.start();
        reqtoinv r = MyroomTest.open(h, "09120000003", reqtoinv.class);
        MyroomTest.awaitReply(h, r);
        assertEquals("شما تا الا گروهی ثبت نکردید", ShadowToast.getTextOfLatestToast());
        assertTrue(MyroomTest.texts(r, "name").isEmpty());
    }

    @Test
    public void failedRequestAsksAndIsPostedAgainOnTryAgain() throws Exception {
        Host h = Host.start();
        Host.offline(true);
        try {
            Host.retryOnline(() -> {});
            MyroomTest.open(h, "09120000003", reqtoinv.class);
            // Only the toast shows that the retried request got its reply, because this user has
            // no groups.
            h.until(() -> "شما تا الا گروهی ثبت نکردید".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Host.offline(false);
        }
    }
}
