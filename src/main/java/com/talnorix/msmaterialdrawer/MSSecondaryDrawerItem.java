/*
 * Exposes a material drawer secondary item to B4A by wrapping a single SecondaryDrawerItem.
 * Initialize creates the item, and every accessor then reads from or writes to that item directly,
 * so Initialize must run before any getter or setter is used.
 */
package com.talnorix.msmaterialdrawer;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@BA.ShortName("MSSecondaryDrawerItem")
public class MSSecondaryDrawerItem extends
		AbsObjectWrapper<com.mikepenz.materialdrawer.model.SecondaryDrawerItem> {

	public void Initialize(BA ba){
		// Each call wraps a brand-new item, so any name, icon, badge or identifier set earlier is
		// not carried over.
		setObject(new com.mikepenz.materialdrawer.model.SecondaryDrawerItem());
	}
	
	public String getType(){
		return getObject().getType();
	}
	
	public String getName(){
		return getObject().getName();
	}
	
	public void setName(String name){
		getObject().setName(name);
	}
	
	
	public Object getTag(){
		return getObject().getTag();
	}
	
	public void setTag(Object tag){
		getObject().setTag(tag);
	}
	
	public Drawable getIcon(){
		return getObject().getIcon();
	}
	
	 public void setIcon(Drawable icon){
		 getObject().setIcon(icon);		
	 }
	 
	 public boolean isEnabled(){
		 return getObject().isEnabled();
	 }
	 
	 public void setEnabled(boolean enabled){
		 getObject().setEnabled(enabled);
	 }
	 
	 public void setBadge(String Badge){
		 getObject().setBadge(Badge);
	 }
	 
	 public String getBadge(){
		return getObject().getBadge(); 
	 }
	 
	 public void setIdentifier(int identifier){
		 getObject().setIdentifier(identifier);
	 }
	 
	 public int getIdentifier(){
		return getObject().getIdentifier(); 
	 }
	 
}
