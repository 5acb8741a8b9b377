/*
 * Lays out a toolbar band, a "pay" view and a button as fractions of width and height, after
 * setting a scale rate and calling LayoutBuilder.scaleAll on the map, so the setters below replace
 * its values on each axis they touch.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_pay {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar1").vw.setTop((int)((0.0*height)));views.get("toolbar1").vw.setHeight((int)((0.12*height)-((0.0*height))));
views.get("toolbar1").vw.setLeft((int)((0.0*width)));views.get("toolbar1").vw.setWidth((int)((1.0*width)-((0.0*width))));
views.get("pay").vw.setTop((int)((0.13*height)));views.get("pay").vw.setHeight((int)((0.68*height)-((0.13*height))));
// The button band starts at 0.7 of height, just below pay's bottom at 0.68; at height 1280, pay
// ends at pixel 870 and button1 starts at 896.
views.get("button1").vw.setTop((int)((0.7*height)));views.get("button1").vw.setHeight((int)((0.81*height)-((0.7*height))));
views.get("button1").vw.setLeft((int)((0.25*width)));views.get("button1").vw.setWidth((int)((0.75*width)-((0.25*width))));
views.get("pay").vw.setLeft((int)((0.02*width)));views.get("pay").vw.setWidth((int)((0.98*width)-((0.02*width))));
}
}
