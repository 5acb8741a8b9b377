/*
 * Loads every designer layout into a panel inside main's activity layout and checks computed
 * bounds of selected views. load gives the panel the parent size before LoadLayout, so the
 * designer scripts compute against that size. bounds reads BALayout.LayoutParams, where the
 * margins hold left and top.
 */
package org.android.gpforwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every layout loads with each view its designer script looks up, placed for the parent's size as the scripts'
 * comments work it out. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    static final String[] LAYOUTS = {"f_about", "f_ads", "f_addroom", "f_adminpanel", "f_category", "f_chamgepw",
        "f_editinfo", "f_forget", "f_inforoom", "f_listcat", "f_login", "f_mygroup", "f_myinvpanel", "f_pay",
        "f_register", "f_reqtoinv", "f_room", "f_roompanel", "f_sendcode", "f_start", "f_us"};

    main m;

    /**
     * Each call adds a new panel to main's layout, and panels from earlier calls stay in it.
     */
    BALayout load(String layout, int width, int height) {
        PanelWrapper p = new PanelWrapper();
        p.Initialize(m.activityBA, "");
        // The panel is placed at 0,0 with the given size before loading, because the scripts read
        // the parent's size while they run.
        m.layout.addView((View) p.getObject(), new BALayout.LayoutParams(0, 0, width, height));
        p.LoadLayout(layout, m.activityBA);
        return (BALayout) p.getObject();
    }

    static View view(BALayout parent, String name) {
        View v = parent.findViewById(parent.getResources().getIdentifier(name, "id", parent.getContext().getPackageName()));
        assertNotNull(name, v);
        return v;
    }

    static int[] bounds(View v) {
        BALayout.LayoutParams lp = (BALayout.LayoutParams) v.getLayoutParams();
        // The order left, top, width, height matches the indices L, T, W and H in the test.
        return new int[] {lp.leftMargin, lp.topMargin, lp.width, lp.height};
    }

    static void check(BALayout parent, String name, int index, int expected) {
        assertEquals(name + "[" + index + "]", expected, bounds(view(parent, name))[index]);
    }

    @Test
    public void everyLayoutPlacesItsViews() throws Exception {
        // Written before the start so main runs as on a registered device, as LoginRoomTest's
        // setup also arranges.
        Files.writeString(new File(Host.app().getFilesDir(), "reg").toPath(), "1");
        m = Host.start().await(main.class);
        // The first pass only requires every layout to load without throwing at the 720x1920 size.
        for (String l : LAYOUTS)
            load(l, 720, 1920);
        final int L = 0, T = 1, W = 2, H = 3;
        check(load("f_about", 720, 1920), "mtn", H, 1670);
        check(load("f_addroom", 720, 1920), "name", H, 172);
        check(load("f_adminpanel", 720, 1920), "toolbar1", H, 230);
        check(load("f_chamgepw", 720, 1920), "button1", H, 230);
        // gift's 64 scaled once by 1 + 0.3 * ((720 + 1920) / 800 - 1)
        check(load("f_category", 720, 1920), "gift", H, 108);
        check(load("f_listcat", 720, 1920), "gift", H, 108);
        BALayout room = load("f_room", 720, 1920);
        check(room, "btn", W, 360);
        check(room, "daste", W, 360);
        BALayout sendcode = load("f_sendcode", 720, 1920);
        check(sendcode, "codetext", L, 251);
        check(sendcode, "codetext", W, 216);
        BALayout inv = load("f_myinvpanel", 720, 1920);
        check(inv, "panel1", L, 14);
        check(inv, "panel1", W, 691);
        // register and start are loaded into a 720x1280 parent, so their expected numbers come
        // from the shorter height.
        BALayout register = load("f_register", 720, 1280);
        check(register, "name", T, 166);
        check(register, "name", H, 115);
        BALayout start = load("f_start", 720, 1280);
        check(start, "gift", T, 614);
        check(start, "gift", H, 153);
    }
}
