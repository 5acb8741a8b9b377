/*
 * Stacks a toolbar, a wide label, a gift view and a button down the screen, each given a vertical
 * band as a fraction of height and a horizontal span as a fraction of width, after scaleAll has
 * processed the map.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_start {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar1").vw.setLeft((int)((0.0*width)));views.get("toolbar1").vw.setWidth((int)((1.0*width)-((0.0*width))));
views.get("toolbar1").vw.setTop((int)((0.0*height)));views.get("toolbar1").vw.setHeight((int)((0.12*height)-((0.0*height))));
views.get("label2").vw.setTop((int)((0.17*height)));views.get("label2").vw.setHeight((int)((0.47*height)-((0.17*height))));
views.get("gift").vw.setTop((int)((0.48*height)));views.get("gift").vw.setHeight((int)((0.6*height)-((0.48*height))));
views.get("button1").vw.setTop((int)((0.62*height)));views.get("button1").vw.setHeight((int)((0.75*height)-((0.62*height))));
views.get("label2").vw.setLeft((int)((0.02*width)));views.get("label2").vw.setWidth((int)((0.98*width)-((0.02*width))));
// gift spans 0.42 to 0.62, so it sits slightly right of center; at width 1000 that is 420 to 620,
// while button1 below is centered at 250 to 750.
views.get("gift").vw.setLeft((int)((0.42*width)));views.get("gift").vw.setWidth((int)((0.62*width)-((0.42*width))));
views.get("button1").vw.setLeft((int)((0.25*width)));views.get("button1").vw.setWidth((int)((0.75*width)-((0.25*width))));
}
}
