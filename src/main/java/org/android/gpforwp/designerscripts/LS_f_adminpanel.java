/*
 * Positions a toolbar, the fields name, typetext and comment, checksave, delete, a daste/label1
 * pair and the bottom views button1, gift and btn, all as fractions of the screen size after a 0.3
 * scale pass. All horizontal settings come first, then the vertical ones. A view keeps whatever
 * scaleAll gave it for any dimension not set here, so delete and btn keep their scaled left and
 * width.
 */
package org.android.gpforwp.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_f_adminpanel{
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,float scale){
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("toolbar1").vw.setTop((int)(0d*height));
views.get("toolbar1").vw.setHeight((int)((0.12d * height) - (0d * height)));
views.get("toolbar1").vw.setLeft((int)(0d*width));
views.get("toolbar1").vw.setWidth((int)(1d*width - (0d * width)));
views.get("name").vw.setLeft((int)(0.2d*width));
views.get("name").vw.setWidth((int)((0.8d * width) - (0.2d * width)));
views.get("typetext").vw.setLeft((int)(0.2d*width));
views.get("typetext").vw.setWidth((int)((0.8d * width) - (0.2d * width)));
views.get("comment").vw.setLeft((int)(0.2d*width));
views.get("comment").vw.setWidth((int)((0.8d * width) - (0.2d * width)));
views.get("checksave").vw.setLeft((int)(0.05d*width));
views.get("checksave").vw.setWidth((int)((0.95d * width) - (0.05d * width)));
views.get("button1").vw.setLeft((int)(0.27d*width));
views.get("button1").vw.setWidth((int)((0.73d * width) - (0.27d * width)));
views.get("gift").vw.setLeft((int)(0.42d*width));
views.get("gift").vw.setWidth((int)((0.62d * width) - (0.42d * width)));
views.get("daste").vw.setLeft((int)(0.2d*width));
views.get("daste").vw.setWidth((int)((0.7d * width) - (0.2d * width)));
views.get("label1").vw.setLeft((int)(0.71d*width));
views.get("label1").vw.setWidth((int)((0.98d * width) - (0.71d * width)));
views.get("name").vw.setTop((int)(0.13d*height));
views.get("name").vw.setHeight((int)((0.21d * height) - (0.13d * height)));
views.get("typetext").vw.setTop((int)(0.22d*height));
views.get("typetext").vw.setHeight((int)((0.31d * height) - (0.22d * height)));
views.get("comment").vw.setTop((int)(0.32d*height));
views.get("comment").vw.setHeight((int)((0.5d * height) - (0.32d * height)));
views.get("checksave").vw.setTop((int)(0.51d*height));
views.get("checksave").vw.setHeight((int)((0.6d * height) - (0.51d * height)));
// delete gets only a vertical band here; its left and width stay as scaleAll left them.
views.get("delete").vw.setTop((int)(0.61d*height));
views.get("delete").vw.setHeight((int)((0.7d * height) - (0.61d * height)));
views.get("button1").vw.setTop((int)(0.83d*height));
views.get("button1").vw.setHeight((int)((0.93d * height) - (0.83d * height)));
// daste and label1 share the band from 71% to 83% of the height, which ends where button1's band
// begins.
views.get("daste").vw.setTop((int)(0.71d*height));
views.get("daste").vw.setHeight((int)((0.83d * height) - (0.71d * height)));
views.get("label1").vw.setTop((int)(0.71d*height));
views.get("label1").vw.setHeight((int)((0.83d * height) - (0.71d * height)));
views.get("gift").vw.setTop((int)(0.84d*height));
views.get("gift").vw.setHeight((int)((0.97d * height) - (0.84d * height)));
views.get("btn").vw.setTop((int)(0.88d*height));
views.get("btn").vw.setHeight((int)((0.98d * height) - (0.88d * height)));
}}
