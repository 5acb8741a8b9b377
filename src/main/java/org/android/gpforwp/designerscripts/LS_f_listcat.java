/*
 * Scales all views at 0.3, then gives toolbar1 the top 12% of the screen at full width and sv1 the
 * rest from 13% down, also at full width.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_listcat{
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar1").vw.setTop((int)(0d*height));
views.get("toolbar1").vw.setHeight((int)((0.12d * height) - (0d * height)));
views.get("toolbar1").vw.setLeft((int)(0d*width));
views.get("toolbar1").vw.setWidth((int)(1d*width - (0d * width)));
views.get("sv1").vw.setLeft((int)(0d*width));
views.get("sv1").vw.setWidth((int)(1d*width - (0d * width)));
views.get("sv1").vw.setTop((int)(0.13d*height));
views.get("sv1").vw.setHeight((int)((1d * height) - (0.13d * height)));
// gift gets only a 40–60% horizontal span: with width 720 that is left 288 and width 144, and its
// vertical place comes from scaleAll.
views.get("gift").vw.setLeft((int)(0.4d*width));
views.get("gift").vw.setWidth((int)((0.6d * width) - (0.4d * width)));
}}
