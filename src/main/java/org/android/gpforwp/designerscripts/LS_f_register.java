/*
 * Builds a form screen: a full-width toolbar, a panel with three stacked fields, two side-by-side
 * buttons and a label, placed as fractions of width and height after scaleAll has processed the
 * map. Each setter touches one axis, so writing the vertical bands before the horizontal ones does
 * not change the result. Every key must be in the map, since views.get returns null for an absent
 * name and the .vw access then throws NullPointerException.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_register {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar1").vw.setLeft((int)((0.0*width)));views.get("toolbar1").vw.setWidth((int)((1.0*width)-((0.0*width))));
views.get("toolbar1").vw.setTop((int)((0.0*height)));views.get("toolbar1").vw.setHeight((int)((0.12*height)-((0.0*height))));
views.get("panel1").vw.setTop((int)((0.13*height)));views.get("panel1").vw.setHeight((int)((0.5*height)-((0.13*height))));
// name starts on the same 0.13 line as panel1, and name, age and city each take a 0.09 band with a
// 0.01 gap, so at height 1000 they sit at 130, 230 and 330, each 90 tall.
views.get("name").vw.setTop((int)((0.13*height)));views.get("name").vw.setHeight((int)((0.22*height)-((0.13*height))));
views.get("age").vw.setTop((int)((0.23*height)));views.get("age").vw.setHeight((int)((0.32*height)-((0.23*height))));
views.get("city").vw.setTop((int)((0.33*height)));views.get("city").vw.setHeight((int)((0.42*height)-((0.33*height))));
views.get("button1").vw.setTop((int)((0.52*height)));views.get("button1").vw.setHeight((int)((0.65*height)-((0.52*height))));
// back shares button1's band from 0.52 to 0.65 and is kept apart horizontally, spanning 0.02 to
// 0.25 against button1's 0.28 to 0.72.
views.get("back").vw.setTop((int)((0.52*height)));views.get("back").vw.setHeight((int)((0.65*height)-((0.52*height))));
views.get("label2").vw.setTop((int)((0.68*height)));views.get("label2").vw.setHeight((int)((0.79*height)-((0.68*height))));
views.get("panel1").vw.setLeft((int)((0.0*width)));views.get("panel1").vw.setWidth((int)((1.0*width)-((0.0*width))));
views.get("name").vw.setLeft((int)((0.15*width)));views.get("name").vw.setWidth((int)((0.85*width)-((0.15*width))));
views.get("age").vw.setLeft((int)((0.15*width)));views.get("age").vw.setWidth((int)((0.85*width)-((0.15*width))));
views.get("city").vw.setLeft((int)((0.15*width)));views.get("city").vw.setWidth((int)((0.85*width)-((0.15*width))));
// tell, mail and password get only a left and a width here, and their vertical placement is not
// set in this method.
views.get("tell").vw.setLeft((int)((0.15*width)));views.get("tell").vw.setWidth((int)((0.85*width)-((0.15*width))));
views.get("mail").vw.setLeft((int)((0.15*width)));views.get("mail").vw.setWidth((int)((0.85*width)-((0.15*width))));
views.get("password").vw.setLeft((int)((0.15*width)));views.get("password").vw.setWidth((int)((0.85*width)-((0.15*width))));
views.get("label2").vw.setLeft((int)((0.05*width)));views.get("label2").vw.setWidth((int)((0.95*width)-((0.05*width))));
views.get("button1").vw.setLeft((int)((0.28*width)));views.get("button1").vw.setWidth((int)((0.72*width)-((0.28*width))));
views.get("back").vw.setLeft((int)((0.02*width)));views.get("back").vw.setWidth((int)((0.25*width)-((0.02*width))));
}
}
