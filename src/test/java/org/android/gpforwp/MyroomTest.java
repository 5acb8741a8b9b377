/*
 * Checks myroom's group list against the test server. The helpers act as the user's login would:
 * open sets the logged-in tell, waits for the activity, and reads the card texts in order. One
 * case lists a user's groups and follows a card's join button. One shows the toast for a user with
 * no groups. One sends the request again after it first fails offline.
 */
package org.android.gpforwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My groups: myroom lists the logged-in user's groups from myroom.php as f_roompanel cards. */
@RunWith(RobolectricTestRunner.class)
public class MyroomTest {
    /** Logged in as tell (report filled as main's login fills it), then the activity opened as room's drawer does. */
    static <T extends Activity> T open(Host h, String tell, Class<T> c) {
        // These static report fields are what the opened activity reads as the logged-in user;
        // _sell is set to "0" here.
        report._tell = tell;
        report._sell = "0";
        h.open(new Intent(Host.app(), c));
        return h.await(c);
    }

    static List<String> texts(Activity a, String name) {
        // Collects, in view order under the scroll view sv1, the text of every view with the given
        // name, one entry per card.
        return Host.all(Host.view(a, "sv1"), name).stream().map(v -> ((TextView) v).getText().toString()).toList();
    }

    static void awaitReply(Host h, Activity a) {
        // gift stays visible while the request runs; settle then runs the tasks posted by the
        // reply, so that the cards exist before they are read.
        h.until(() -> Host.view(a, "gift").getVisibility() != View.VISIBLE);
        h.settle();
    }

    @Test
    public void listsAllTenMinusTheDeletedGroupAndJoinOpensInforoom() {
        Host h = Host.start();
        myroom m = open(h, "09120000001", myroom.class);
        awaitReply(h, m);
        // nine cards: past the eighth record too, and without the deleted "Old Quiz Night"
        assertEquals(List.of("Math Club", "English Practice", "Chess Friends", "Football Fans", "Daily Headlines",
                "Running Team", "Physics Help", "Tech News", "Puzzle Room").stream().map(n -> "نام گروه: " + n).toList(),
                texts(m, "name"));
        // Index 8 is the ninth card, which shows that the list goes on past the eighth record.
        assertEquals("سازنده: Sara Ahmadi", texts(m, "creator").get(8));
        assertEquals("بحث: Logic puzzles", texts(m, "typegp").get(8));
        assertEquals("دسته بندی: Games", texts(m, "cat").get(8));
        assertEquals(List.of("فعال", "غیر فعال"), List.of(texts(m, "active").get(4), texts(m, "active").get(5)));

        // The join button of the ninth card must open inforoom for that same group, whose name
        // shows without the label prefix.
        Host.all(Host.view(m, "sv1"), "join").get(8).performClick();
        inforoom info = h.await(inforoom.class);
        assertEquals("Puzzle Room", ((TextView) Host.view(info, "name")).getText().toString());
    }

    @Test
    public void noGroupsGives212Toast() {
        Host h = Host.start();
        myroom m = open(h, "09120000003", myroom.class);
        awaitReply(h, m);
        assertEquals("شما تا الا گروهی ثبت نکردید", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(m, "name").isEmpty());
    }

    @Test
    public void failedRequestAsksAndIsPostedAgainOnTryAgain() throws Exception {
        Host h = Host.start();
        Host.offline(true);
        try {
            // The host goes offline, so the first request fails; the test ends only when the
            // request is sent again and brings the two groups of this tell.
            Host.retryOnline(() -> {});
            open(h, "09120000002", myroom.class);
            h.until(() -> texts(h.top(), "name").size() == 2);
        } finally {
            // The offline state is static in Host, so it is reset here even on failure, or the
            // next test in the JVM would run offline.
            Host.offline(false);
        }
    }
}
