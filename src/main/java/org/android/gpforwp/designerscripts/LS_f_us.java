/*
 * Arranges a toolbar, a title, a large view mtn and a button in four vertical bands, each centered
 * horizontally by equal margins, after setting a scale rate and calling scaleAll.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_us {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar1").vw.setLeft((int)((0.0*width)));views.get("toolbar1").vw.setWidth((int)((1.0*width)-((0.0*width))));
views.get("toolbar1").vw.setTop((int)((0.0*height)));views.get("toolbar1").vw.setHeight((int)((0.12*height)-((0.0*height))));
views.get("title").vw.setTop((int)((0.13*height)));views.get("title").vw.setHeight((int)((0.23*height)-((0.13*height))));
// mtn takes the largest band, 0.24 to 0.72 of height; at height 1000 that gives a top of 240 and a
// height of 480, ending above button1's top at 740.
views.get("mtn").vw.setTop((int)((0.24*height)));views.get("mtn").vw.setHeight((int)((0.72*height)-((0.24*height))));
views.get("mtn").vw.setLeft((int)((0.1*width)));views.get("mtn").vw.setWidth((int)((0.9*width)-((0.1*width))));
views.get("button1").vw.setTop((int)((0.74*height)));views.get("button1").vw.setHeight((int)((0.86*height)-((0.74*height))));
views.get("title").vw.setLeft((int)((0.2*width)));views.get("title").vw.setWidth((int)((0.8*width)-((0.2*width))));
views.get("button1").vw.setLeft((int)((0.35*width)));views.get("button1").vw.setWidth((int)((0.65*width)-((0.35*width))));
}
}
