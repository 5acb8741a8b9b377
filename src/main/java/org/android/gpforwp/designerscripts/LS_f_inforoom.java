/*
 * Scales all views at 0.3, then lays out a toolbar, panel1 filling 13–84% of the height inside a
 * 4% side margin, and a bottom row of admin, gozbtn and gift. Many views get only one axis here;
 * on the other axis they keep the size and place that scaleAll gave them.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_inforoom{
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar1").vw.setLeft((int)(0d*width));
views.get("toolbar1").vw.setWidth((int)(1d*width - (0d * width)));
views.get("toolbar1").vw.setTop((int)(0d*height));
views.get("toolbar1").vw.setHeight((int)((0.12d * height) - (0d * height)));
views.get("panel1").vw.setTop((int)(0.13d*height));
views.get("panel1").vw.setHeight((int)((0.84d * height) - (0.13d * height)));
// admin, gozbtn and gift all start at 86% of the height; admin and gozbtn end at 96% and gift at
// 98%, and none of the three has its left or width set.
views.get("admin").vw.setTop((int)(0.86d*height));
views.get("admin").vw.setHeight((int)((0.96d * height) - (0.86d * height)));
views.get("gozbtn").vw.setTop((int)(0.86d*height));
views.get("gozbtn").vw.setHeight((int)((0.96d * height) - (0.86d * height)));
views.get("gift").vw.setTop((int)(0.86d*height));
views.get("gift").vw.setHeight((int)((0.98d * height) - (0.86d * height)));
views.get("panel1").vw.setLeft((int)(0.04d*width));
views.get("panel1").vw.setWidth((int)((0.96d * width) - (0.04d * width)));
// comment, name, info, creator, typegp, active and join get only horizontal positions; comment,
// name and info start at 3%, and creator and typegp at 30%, all ending at 88%.
views.get("comment").vw.setLeft((int)(0.03d*width));
views.get("comment").vw.setWidth((int)((0.88d * width) - (0.03d * width)));
views.get("name").vw.setLeft((int)(0.03d*width));
views.get("name").vw.setWidth((int)((0.88d * width) - (0.03d * width)));
views.get("info").vw.setLeft((int)(0.03d*width));
views.get("info").vw.setWidth((int)((0.88d * width) - (0.03d * width)));
views.get("creator").vw.setLeft((int)(0.3d*width));
views.get("creator").vw.setWidth((int)((0.88d * width) - (0.3d * width)));
views.get("typegp").vw.setLeft((int)(0.3d*width));
views.get("typegp").vw.setWidth((int)((0.88d * width) - (0.3d * width)));
// active spans 3–28% of the width and join 25–69%, so their ranges share the strip from 25% to
// 28%.
views.get("active").vw.setLeft((int)(0.03d*width));
views.get("active").vw.setWidth((int)((0.28d * width) - (0.03d * width)));
views.get("join").vw.setLeft((int)(0.25d*width));
views.get("join").vw.setWidth((int)((0.69d * width) - (0.25d * width)));
}}
