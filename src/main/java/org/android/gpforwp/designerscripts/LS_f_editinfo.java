/*
 * Scales all views at 0.3, then fixes toolbar1 to the top 12% at full width and stacks name, age
 * and city in bands 9% of the height tall with 1% gaps, followed by button1 from 52% to 65%.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_editinfo{
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar1").vw.setLeft((int)(0d*width));
views.get("toolbar1").vw.setWidth((int)(1d*width - (0d * width)));
views.get("toolbar1").vw.setTop((int)(0d*height));
views.get("toolbar1").vw.setHeight((int)((0.12d * height) - (0d * height)));
// Only tops and heights are set for name, age, city and button1, so their left and width stay as
// scaleAll produced them.
views.get("name").vw.setTop((int)(0.13d*height));
views.get("name").vw.setHeight((int)((0.22d * height) - (0.13d * height)));
views.get("age").vw.setTop((int)(0.23d*height));
views.get("age").vw.setHeight((int)((0.32d * height) - (0.23d * height)));
views.get("city").vw.setTop((int)(0.33d*height));
views.get("city").vw.setHeight((int)((0.42d * height) - (0.33d * height)));
views.get("button1").vw.setTop((int)(0.52d*height));
views.get("button1").vw.setHeight((int)((0.65d * height) - (0.52d * height)));
}}
