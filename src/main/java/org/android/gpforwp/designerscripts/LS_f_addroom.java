/*
 * Lays out a form screen as fractions of the screen size after scaling all views at a rate of 0.3.
 * Each left and top is truncated from one fraction, and each width and height from the difference
 * of two, so the views stack in bands down from the toolbar. Every key read must be in the map, or
 * get returns null and the .vw access throws.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_addroom{
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
// The rate is set before scaleAll so that the scaling pass uses 0.3.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar1").vw.setLeft((int)(0d*width));
views.get("toolbar1").vw.setWidth((int)(1d*width - (0d * width)));
views.get("toolbar1").vw.setTop((int)(0d*height));
views.get("toolbar1").vw.setHeight((int)((0.12d * height) - (0d * height)));
// With height 1000, name gets top 130 and height (int)(220-130) = 90, which leaves a 10-pixel gap
// before typetext starts at 230.
views.get("name").vw.setTop((int)(0.13d*height));
views.get("name").vw.setHeight((int)((0.22d * height) - (0.13d * height)));
views.get("typetext").vw.setTop((int)(0.23d*height));
views.get("typetext").vw.setHeight((int)((0.32d * height) - (0.23d * height)));
views.get("comment").vw.setTop((int)(0.33d*height));
views.get("comment").vw.setHeight((int)((0.55d * height) - (0.33d * height)));
views.get("button1").vw.setTop((int)(0.7d*height));
views.get("button1").vw.setHeight((int)((0.83d * height) - (0.7d * height)));
views.get("gift").vw.setTop((int)(0.84d*height));
views.get("gift").vw.setHeight((int)((0.97d * height) - (0.84d * height)));
views.get("name").vw.setLeft((int)(0.2d*width));
views.get("name").vw.setWidth((int)((0.8d * width) - (0.2d * width)));
views.get("daste").vw.setLeft((int)(0.2d*width));
views.get("daste").vw.setWidth((int)((0.7d * width) - (0.2d * width)));
views.get("daste").vw.setTop((int)(0.56d*height));
views.get("daste").vw.setHeight((int)((0.69d * height) - (0.56d * height)));
// label1 shares daste's vertical band of 56–69% and sits to its right, from 71% to 98% of the
// width, while daste ends at 70%.
views.get("label1").vw.setTop((int)(0.56d*height));
views.get("label1").vw.setHeight((int)((0.69d * height) - (0.56d * height)));
views.get("label1").vw.setLeft((int)(0.71d*width));
views.get("label1").vw.setWidth((int)((0.98d * width) - (0.71d * width)));
views.get("typetext").vw.setLeft((int)(0.2d*width));
views.get("typetext").vw.setWidth((int)((0.8d * width) - (0.2d * width)));
views.get("comment").vw.setLeft((int)(0.2d*width));
views.get("comment").vw.setWidth((int)((0.8d * width) - (0.2d * width)));
views.get("button1").vw.setLeft((int)(0.27d*width));
views.get("button1").vw.setWidth((int)((0.73d * width) - (0.27d * width)));
views.get("gift").vw.setLeft((int)(0.42d*width));
views.get("gift").vw.setWidth((int)((0.62d * width) - (0.42d * width)));
}}
