/*
 * Sets only the left and the width of seven views as fractions of width, after scaleAll has
 * processed the map; tops and heights are not written here.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_roompanel {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("jp").vw.setLeft((int)((0.04*width)));views.get("jp").vw.setWidth((int)((0.96*width)-((0.04*width))));
views.get("name").vw.setLeft((int)((0.02*width)));views.get("name").vw.setWidth((int)((0.9*width)-((0.02*width))));
// creator and typegp get the same span from 0.4 to 0.9, and cat ends at 0.39 just before it, so at
// width 600 cat covers 12 to 234 and the other two cover 240 to 540.
views.get("creator").vw.setLeft((int)((0.4*width)));views.get("creator").vw.setWidth((int)((0.9*width)-((0.4*width))));
views.get("typegp").vw.setLeft((int)((0.4*width)));views.get("typegp").vw.setWidth((int)((0.9*width)-((0.4*width))));
views.get("cat").vw.setLeft((int)((0.02*width)));views.get("cat").vw.setWidth((int)((0.39*width)-((0.02*width))));
views.get("active").vw.setLeft((int)((0.03*width)));views.get("active").vw.setWidth((int)((0.28*width)-((0.03*width))));
views.get("join").vw.setLeft((int)((0.28*width)));views.get("join").vw.setWidth((int)((0.72*width)-((0.28*width))));
}
}
