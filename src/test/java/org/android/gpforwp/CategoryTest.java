/*
 * Exercises the category screen. pick opens it through MyroomTest.open, checks its four categories
 * in order, clicks one position and waits for listcat. The tests then read the group names, the
 * category labels and the join buttons through Host and MyroomTest. They also cover an admin
 * seeing a deleted group and a request that fails offline and is posted again.
 */
package org.android.gpforwp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Groups by category: category lists the categories, a click opens listcat with that category's groups. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * The position picks the category: 1 is Sport and 3 is News.
     */
    static listcat pick(Host h, String tell, int position) {
        category c = MyroomTest.open(h, tell, category.class);
        ListView l = Host.view(c, "l");
        // The items are compared as strings whatever their type.
        assertEquals(List.of("Education", "Sport", "Games", "News"),
                List.of(l.getItemAtPosition(0), l.getItemAtPosition(1), l.getItemAtPosition(2), l.getItemAtPosition(3)).stream().map(String::valueOf).toList());
        shadowOf(l).performItemClick(position);
        return h.await(listcat.class);
    }

    @Test
    public void pickedCategoryListsItsGroupsAndJoinOpensInforoom() {
        Host h = Host.start();
        listcat lc = pick(h, "09120000001", 1);
        // The lists are read only after awaitReply returns for lc.
        MyroomTest.awaitReply(h, lc);
        assertEquals("دسته بندی: Sport", ((Toolbar) Host.view(lc, "toolbar1")).getSubtitle().toString());
        assertEquals(List.of("نام گروه: Football Fans", "نام گروه: Running Team", "نام گروه: Volleyball"), MyroomTest.texts(lc, "name"));
        assertEquals(List.of("دسته بندی: Sport", "دسته بندی: Sport", "دسته بندی: Sport"), MyroomTest.texts(lc, "cat"));

        // The third join button belongs to Volleyball, and inforoom must show that group's name.
        Host.all(Host.view(lc, "sv1"), "join").get(2).performClick();
        inforoom info = h.await(inforoom.class);
        assertEquals("Volleyball", ((TextView) Host.view(info, "name")).getText().toString());
    }

    @Test
    public void adminSeesEveryGroupOfACategoryWhoseFirstGroupIsDeleted() {
        Host h = Host.start();
        // For this caller, News lists all three groups, including World News. A non-admin sees two
        // groups, as the offline test below shows.
        listcat lc = pick(h, "09000000000", 3);
        MyroomTest.awaitReply(h, lc);
        assertEquals(List.of("نام گروه: World News", "نام گروه: Daily Headlines", "نام گروه: Tech News"), MyroomTest.texts(lc, "name"));
    }

    @Test
    public void failedRequestAsksAndIsPostedAgainOnTryAgain() throws Exception {
        Host h = Host.start();
        Host.offline(true);
        // The finally block puts Host back online, so a failure here does not leave later tests
        // offline.
        try {
            Host.retryOnline(() -> {});
            pick(h, "09120000001", 3);
            // News: its two groups (the deleted "World News" is not shown)
            h.until(() -> MyroomTest.texts(h.top(), "name").size() == 2);
        } finally {
            Host.offline(false);
        }
    }
}
