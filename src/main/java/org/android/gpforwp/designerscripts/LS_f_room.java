/*
 * Splits the screen into a top toolbar, a row with btn on the left half and daste on the right
 * half, sv1 filling everything below 0.24 of height, and fl near the lower left. setScaleRate is
 * called but scaleAll is not, so the setters act on each view's geometry as it stands.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_room {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("toolbar1").vw.setLeft((int)((0.0*width)));views.get("toolbar1").vw.setWidth((int)((1.0*width)-((0.0*width))));
views.get("toolbar1").vw.setTop((int)((0.0*height)));views.get("toolbar1").vw.setHeight((int)((0.12*height)-((0.0*height))));
views.get("daste").vw.setTop((int)((0.12*height)));views.get("daste").vw.setHeight((int)((0.24*height)-((0.12*height))));
// btn and daste share the band from 0.12 to 0.24, which starts right at the toolbar's bottom edge
// with no gap.
views.get("btn").vw.setTop((int)((0.12*height)));views.get("btn").vw.setHeight((int)((0.24*height)-((0.12*height))));
views.get("sv1").vw.setTop((int)((0.24*height)));views.get("sv1").vw.setHeight((int)((1.0*height)-((0.24*height))));
views.get("sv1").vw.setLeft(0);views.get("sv1").vw.setWidth((int)((1.0*width)-(0.0)));
views.get("btn").vw.setLeft(0);views.get("btn").vw.setWidth((int)((0.5*width)-(0.0)));
views.get("daste").vw.setLeft((int)((0.5*width)));views.get("daste").vw.setWidth((int)((1.0*width)-((0.5*width))));
views.get("gift").vw.setLeft((int)((0.4*width)));views.get("gift").vw.setWidth((int)((0.6*width)-((0.4*width))));
views.get("fl").vw.setLeft((int)((0.03*width)));views.get("fl").vw.setWidth((int)((0.25*width)-((0.03*width))));
// The band for fl, 0.8 to 0.95 of height, lies inside sv1's vertical range.
views.get("fl").vw.setTop((int)((0.8*height)));views.get("fl").vw.setHeight((int)((0.95*height)-((0.8*height))));
}
}
