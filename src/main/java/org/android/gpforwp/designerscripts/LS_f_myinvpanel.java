/*
 * Places seven named views horizontally as fractions of the given width, after setting a scale
 * rate and letting LayoutBuilder.scaleAll process the whole map; only left and width are written,
 * so vertical placement is not set in this method.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_myinvpanel {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// The width is the truncated difference of the unrounded edges, so at width 720 the left is
// (int)14.4 = 14 and the width is (int)(705.6 - 14.4) = 691.
views.get("panel1").vw.setLeft((int)((0.02*width)));views.get("panel1").vw.setWidth((int)((0.98*width)-((0.02*width))));
views.get("name").vw.setLeft((int)((0.02*width)));views.get("name").vw.setWidth((int)((0.91*width)-((0.02*width))));
views.get("age").vw.setLeft((int)((0.55*width)));views.get("age").vw.setWidth((int)((0.91*width)-((0.55*width))));
views.get("city").vw.setLeft((int)((0.02*width)));views.get("city").vw.setWidth((int)((0.54*width)-((0.02*width))));
views.get("tell").vw.setLeft((int)((0.32*width)));views.get("tell").vw.setWidth((int)((0.91*width)-((0.32*width))));
views.get("profile").vw.setLeft((int)((0.02*width)));views.get("profile").vw.setWidth((int)((0.48*width)-((0.02*width))));
views.get("join").vw.setLeft((int)((0.52*width)));views.get("join").vw.setWidth((int)((0.91*width)-((0.52*width))));
}
}
