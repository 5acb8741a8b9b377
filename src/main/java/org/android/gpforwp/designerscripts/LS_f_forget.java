/*
 * Scales all views at 0.3, then places toolbar1 across the top 12% of the screen, stacks tell and
 * mail in the 20–80% column and puts button1 below them.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_forget{
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar1").vw.setLeft((int)(0d*width));
views.get("toolbar1").vw.setWidth((int)(1d*width - (0d * width)));
views.get("toolbar1").vw.setTop((int)(0d*height));
views.get("toolbar1").vw.setHeight((int)((0.12d * height) - (0d * height)));
// tell starts at 16% of the height, which leaves a 4% gap under the toolbar, since the toolbar
// ends at 12%.
views.get("tell").vw.setTop((int)(0.16d*height));
views.get("tell").vw.setHeight((int)((0.25d * height) - (0.16d * height)));
views.get("mail").vw.setTop((int)(0.26d*height));
views.get("mail").vw.setHeight((int)((0.35d * height) - (0.26d * height)));
views.get("button1").vw.setTop((int)(0.4d*height));
views.get("button1").vw.setHeight((int)((0.53d * height) - (0.4d * height)));
views.get("tell").vw.setLeft((int)(0.2d*width));
views.get("tell").vw.setWidth((int)((0.8d * width) - (0.2d * width)));
views.get("mail").vw.setLeft((int)(0.2d*width));
views.get("mail").vw.setWidth((int)((0.8d * width) - (0.2d * width)));
// button1 spans 27–72% of the width, so with width 1000 it gets left 270 and width 450, leaving
// 280 pixels on the right against 270 on the left.
views.get("button1").vw.setLeft((int)(0.27d*width));
views.get("button1").vw.setWidth((int)((0.72d * width) - (0.27d * width)));
}}
