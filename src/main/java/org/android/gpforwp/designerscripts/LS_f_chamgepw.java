/*
 * Lays out a toolbar, three input views, button1 and gift as fractions of the screen size, with
 * horizontal positions first and vertical ones after. password, pw and pw1 share the 20–80% column
 * and stack in bands a tenth of the height tall.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_chamgepw{
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
// Only the rate is set and nothing is scaled here, so any property not assigned below keeps the
// value it had when this method was called.
LayoutBuilder.setScaleRate(0.3);
views.get("toolbar1").vw.setLeft((int)(0d*width));
views.get("toolbar1").vw.setWidth((int)(1d*width - (0d * width)));
views.get("password").vw.setLeft((int)(0.2d*width));
views.get("password").vw.setWidth((int)((0.8d * width) - (0.2d * width)));
views.get("pw1").vw.setLeft((int)(0.2d*width));
views.get("pw1").vw.setWidth((int)((0.8d * width) - (0.2d * width)));
views.get("pw").vw.setLeft((int)(0.2d*width));
views.get("pw").vw.setWidth((int)((0.8d * width) - (0.2d * width)));
views.get("button1").vw.setLeft((int)(0.25d*width));
views.get("button1").vw.setWidth((int)((0.75d * width) - (0.25d * width)));
views.get("gift").vw.setLeft((int)(0.42d*width));
views.get("gift").vw.setWidth((int)((0.62d * width) - (0.42d * width)));
views.get("toolbar1").vw.setTop((int)(0d*height));
views.get("toolbar1").vw.setHeight((int)((0.12d * height) - (0d * height)));
views.get("password").vw.setTop((int)(0.14d*height));
views.get("password").vw.setHeight((int)((0.24d * height) - (0.14d * height)));
// pw1 is placed before pw horizontally, but vertically pw comes first, at 25–35%, with pw1 below
// it at 36–46%.
views.get("pw").vw.setTop((int)(0.25d*height));
views.get("pw").vw.setHeight((int)((0.35d * height) - (0.25d * height)));
views.get("pw1").vw.setTop((int)(0.36d*height));
views.get("pw1").vw.setHeight((int)((0.46d * height) - (0.36d * height)));
views.get("button1").vw.setTop((int)(0.48d*height));
views.get("button1").vw.setHeight((int)((0.6d * height) - (0.48d * height)));
// With height 1000, gift gets top 780 and height 140, which puts it below button1, which ends at
// 600.
views.get("gift").vw.setTop((int)(0.78d*height));
views.get("gift").vw.setHeight((int)((0.92d * height) - (0.78d * height)));
}}
