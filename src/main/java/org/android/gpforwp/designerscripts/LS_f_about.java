/*
 * Scales every view in the map at a rate of 0.3, then gives toolbar1 the top 12% of the screen at
 * full width and mtn the rest below it, inset 2% on each side.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_about{
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar1").vw.setLeft((int)(0d*width));
views.get("toolbar1").vw.setWidth((int)(1d*width - (0d * width)));
views.get("toolbar1").vw.setTop((int)(0d*height));
views.get("toolbar1").vw.setHeight((int)((0.12d * height) - (0d * height)));
views.get("mtn").vw.setTop((int)(0.13d*height));
// With height 1000, mtn starts at 130 and is 870 tall, so it reaches the bottom edge.
views.get("mtn").vw.setHeight((int)((1d * height) - (0.13d * height)));
views.get("mtn").vw.setLeft((int)(0.02d*width));
views.get("mtn").vw.setWidth((int)((0.98d * width) - (0.02d * width)));
}}
