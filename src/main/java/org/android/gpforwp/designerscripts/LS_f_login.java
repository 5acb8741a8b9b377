/*
 * Positions the views of a form screen as fractions of the screen size, setting each view's left
 * and width first and then its top and height. tell and password share the 20–80% column,
 * checksave is wider at 10–90%, and the bands run down the screen from the toolbar to gift at
 * 78–92% of the height. A missing key makes get return null, and the .vw access then throws.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_login{
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
// Only the rate is set and nothing is scaled here, so any property not assigned below keeps the
// value it had when this method was called.
LayoutBuilder.setScaleRate(0.3);
views.get("toolbar1").vw.setLeft((int)(0d*width));
views.get("toolbar1").vw.setWidth((int)(1d*width - (0d * width)));
views.get("tell").vw.setLeft((int)(0.2d*width));
views.get("tell").vw.setWidth((int)((0.8d * width) - (0.2d * width)));
views.get("password").vw.setLeft((int)(0.2d*width));
views.get("password").vw.setWidth((int)((0.8d * width) - (0.2d * width)));
views.get("checksave").vw.setLeft((int)(0.1d*width));
views.get("checksave").vw.setWidth((int)((0.9d * width) - (0.1d * width)));
views.get("button1").vw.setLeft((int)(0.25d*width));
views.get("button1").vw.setWidth((int)((0.75d * width) - (0.25d * width)));
views.get("label2").vw.setLeft((int)(0.05d*width));
views.get("label2").vw.setWidth((int)((0.95d * width) - (0.05d * width)));
views.get("label1").vw.setLeft((int)(0.05d*width));
views.get("label1").vw.setWidth((int)((0.95d * width) - (0.05d * width)));
views.get("gift").vw.setLeft((int)(0.42d*width));
views.get("gift").vw.setWidth((int)((0.62d * width) - (0.42d * width)));
views.get("toolbar1").vw.setTop((int)(0d*height));
views.get("toolbar1").vw.setHeight((int)((0.12d * height) - (0d * height)));
// With height 800, tell gets top 120 and height (int)(192-120) = 72, and password starts at 200.
views.get("tell").vw.setTop((int)(0.15d*height));
views.get("tell").vw.setHeight((int)((0.24d * height) - (0.15d * height)));
views.get("password").vw.setTop((int)(0.25d*height));
views.get("password").vw.setHeight((int)((0.34d * height) - (0.25d * height)));
views.get("checksave").vw.setTop((int)(0.35d*height));
views.get("checksave").vw.setHeight((int)((0.44d * height) - (0.35d * height)));
views.get("button1").vw.setTop((int)(0.45d*height));
views.get("button1").vw.setHeight((int)((0.57d * height) - (0.45d * height)));
// label2 and label1 both span 5–95% of the width, each in a band 9% of the height tall, with
// label1 directly below label2.
views.get("label2").vw.setTop((int)(0.58d*height));
views.get("label2").vw.setHeight((int)((0.67d * height) - (0.58d * height)));
views.get("label1").vw.setTop((int)(0.68d*height));
views.get("label1").vw.setHeight((int)((0.77d * height) - (0.68d * height)));
views.get("gift").vw.setTop((int)(0.78d*height));
views.get("gift").vw.setHeight((int)((0.92d * height) - (0.78d * height)));
}}
