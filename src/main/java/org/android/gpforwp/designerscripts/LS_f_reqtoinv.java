/*
 * Places a full-width toolbar on the top 0.12 of height, sv1 filling the width from 0.13 of height
 * to the bottom, and gift across the middle fifth of the width, after scaleAll has processed the
 * map.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_reqtoinv {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar1").vw.setTop((int)((0.0*height)));views.get("toolbar1").vw.setHeight((int)((0.12*height)-((0.0*height))));
views.get("toolbar1").vw.setLeft((int)((0.0*width)));views.get("toolbar1").vw.setWidth((int)((1.0*width)-((0.0*width))));
views.get("sv1").vw.setLeft(0);views.get("sv1").vw.setWidth((int)((1.0*width)-(0.0)));
views.get("sv1").vw.setTop((int)((0.13*height)));views.get("sv1").vw.setHeight((int)((1.0*height)-((0.13*height))));
// gift gets only horizontal values, so at width 1080 it spans 432 to 648.
views.get("gift").vw.setLeft((int)((0.4*width)));views.get("gift").vw.setWidth((int)((0.6*width)-((0.4*width))));
}
}
