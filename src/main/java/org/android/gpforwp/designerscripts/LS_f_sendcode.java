/*
 * Places a toolbar, a centered input view codetext, a button below it and a tall label near the
 * bottom as fractions of width and height, after setScaleRate and scaleAll.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_sendcode {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar1").vw.setLeft((int)((0.0*width)));views.get("toolbar1").vw.setWidth((int)((1.0*width)-((0.0*width))));
views.get("toolbar1").vw.setTop((int)((0.0*height)));views.get("toolbar1").vw.setHeight((int)((0.12*height)-((0.0*height))));
views.get("codetext").vw.setTop((int)((0.13*height)));views.get("codetext").vw.setHeight((int)((0.22*height)-((0.13*height))));
views.get("button1").vw.setLeft((int)((0.3*width)));views.get("button1").vw.setWidth((int)((0.7*width)-((0.3*width))));
views.get("button1").vw.setTop((int)((0.32*height)));views.get("button1").vw.setHeight((int)((0.45*height)-((0.32*height))));
// codetext is centered with a 0.35 margin on each side; at width 720 its left is 252 and its width
// is (int)(468.0 - 252.0) = 216.
views.get("codetext").vw.setLeft((int)((0.35*width)));views.get("codetext").vw.setWidth((int)((0.65*width)-((0.35*width))));
views.get("label1").vw.setLeft((int)((0.05*width)));views.get("label1").vw.setWidth((int)((0.95*width)-((0.05*width))));
// label1 covers 0.5 to 0.95 of height, below button1's bottom edge at 0.45.
views.get("label1").vw.setTop((int)((0.5*height)));views.get("label1").vw.setHeight((int)((0.95*height)-((0.5*height))));
}
}
