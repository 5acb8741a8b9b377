/*
 * Sets only horizontal positions after a 0.3 scale pass: panel2 spans 4–96% of the screen width,
 * and textlbl and nameads span 2–90%. The top and height of these three views stay as scaleAll
 * left them.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_ads{
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("panel2").vw.setLeft((int)(0.04d*width));
views.get("panel2").vw.setWidth((int)((0.96d * width) - (0.04d * width)));
views.get("textlbl").vw.setLeft((int)(0.02d*width));
views.get("textlbl").vw.setWidth((int)((0.9d * width) - (0.02d * width)));
views.get("nameads").vw.setLeft((int)(0.02d*width));
views.get("nameads").vw.setWidth((int)((0.9d * width) - (0.02d * width)));
}}
