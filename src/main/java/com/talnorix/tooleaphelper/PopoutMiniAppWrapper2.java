/*
 * Wraps one Zentania mini app for B4A code. Initialize chooses the concrete mini app class from a
 * TYPE_ code, and Initialize2 always builds a pop-out mini app aimed at an activity named by the
 * caller. The setters then write fields on the wrapped object, and the persistent-only calls
 * (dismissal and filters) check its runtime class and only log when it is another kind. One of the
 * Initialize methods has to run first, since every other method works on the wrapped object.
 */
package com.talnorix.tooleaphelper;

import android.content.Intent;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;

import com.zentania.sdk.ZentaniaApplicationFilterList;
import com.zentania.sdk.ZentaniaHomeMiniApp;
import com.zentania.sdk.ZentaniaMiniApp;
import com.zentania.sdk.ZentaniaNotificationMiniApp;
import com.zentania.sdk.ZentaniaPersistentMiniApp;
import com.zentania.sdk.ZentaniaPopOutMiniApp;

import java.util.Date;

@BA.ShortName("MSZentaniaMiniApp")
public class PopoutMiniAppWrapper2 extends AbsObjectWrapper<ZentaniaMiniApp>{

	/**
	 * Records the type code passed to Initialize; Initialize2 and wrapping through setObject leave
	 * it unchanged.
	 */
	private int mType;
	public final int TYPE_HOME_MINIAPP = 0;
	public final int TYPE_NOTIFICATION_MINIAPP = 1;
	public final int TYPE_PERSISTENT_MINIAPP = 2;
	public final int TYPE_POPOUT_MINIAPP = 3;

	/**
	 * SetFilterList and SetContextualFilterList compare only against LISTTYPE_WHITELIST, so 0
	 * selects a whitelist and any other value, not just 1, selects a blacklist.
	 */
	public final int LISTTYPE_WHITELIST = 0;
	public final int LISTTYPE_BLACKLIST = 1;

	public final String CONTEXTUAL_BROWSER = "Browser Application";
	public final String CONTEXTUAL_HOME_SCREEN = "Home Activity";
	public final String CONTEXTUAL_MY_APPLICATION = "My Application";

	/* The type is one of the TYPE_ constants; any other value creates a pop-out mini app.
	 */
	public void Initialize(BA ba, IntentWrapper intent, int type){
		mType = type;
		ZentaniaMiniApp miniApp = null;
		// The pop-out branch builds with the application context, while the other three branches
		// and the fallback use the calling component's context.
		if (type == TYPE_POPOUT_MINIAPP){
			miniApp = new ZentaniaPopOutMiniApp(BA.applicationContext, intent.getObject()); 
		} else if (type == TYPE_NOTIFICATION_MINIAPP){
			miniApp = new ZentaniaNotificationMiniApp(ba.context, intent.getObject());
		} else if (type == TYPE_PERSISTENT_MINIAPP){
			miniApp = new ZentaniaPersistentMiniApp(ba.context, intent.getObject());
		} else if (type == TYPE_HOME_MINIAPP){
			miniApp = new ZentaniaHomeMiniApp(ba.context, intent.getObject());
		} else {
			miniApp = new ZentaniaPopOutMiniApp(ba.context, intent.getObject()); 
		}
		// Every mini app built here starts with this fixed title and notification text;
		// setContentTitle and setNotificationText overwrite them afterwards.
		miniApp.contentTitle = "My First Mini App";
		miniApp.notificationText = "Hello! I'm the Zentania bubble";
		setObject(miniApp);
	}
	
	public void Initialize2(BA ba, String ActivityName, String title, String notification){
		Intent intent = new Intent();
		try {
			// The activity class name is the package name plus the given name, e.g. package
			// com.example.app with ActivityName "Main" gives com.example.app.Main.
			BA.Log(BA.applicationContext.getPackageName()+"."+ActivityName);
			intent = new Intent(ba.context, Class.forName(BA.applicationContext.getPackageName()+"."+ActivityName));
		} catch (ClassNotFoundException e) {
			// When the class cannot be found, this message is the only trace, and the mini app is
			// still built with the empty Intent created above.
			BA.Log("Exception");
		}
		ZentaniaPopOutMiniApp miniApp = new ZentaniaPopOutMiniApp(ba.context, intent); 
		miniApp.contentTitle = title;
		miniApp.notificationText = notification;
		setObject(miniApp);
	}

	public void setContentTitle(CharSequence Title){
		getObject().contentTitle = Title;
	}

	public void setContentText(CharSequence Text){
		getObject().contentText = Text;
	}

	public void setbubbleBackgroundColor(int color){
		getObject().bubbleBackgroundColor = color;
	}

	public void setIcon(Bitmap icon){
		getObject().setIcon(icon);
	}

	public void setNotificationBadgeNumber(int Number){
		getObject().notificationBadgeNumber = Number;
	}

	public void setNotificationText(CharSequence Text){
		getObject().notificationText = Text;
	}
	public Date getWhen(){
		return getObject().when;
	}
	public long getAppID(){
		return getObject().getAppId();
	}
	/**
	 * Each call returns a new IntentWrapper around the mini app's current content intent rather
	 * than a cached one.
	 */
	public IntentWrapper getContentIntent(){
		IntentWrapper IW = new IntentWrapper();
		IW.setObject(getObject().getContentIntent());
		return IW;
	}

	public void allowUserToDismiss(boolean isDismissible){
		// Only persistent mini apps take this setting; for any other kind the call logs and
		// changes nothing.
		if (getObject() instanceof ZentaniaPersistentMiniApp){
			ZentaniaPersistentMiniApp miniApp = (ZentaniaPersistentMiniApp) getObject(); 
			miniApp.allowUserToDismiss(isDismissible);
		} else {
			BA.Log("Tried to set allowUserToDismiss on a non-persistent miniapp");
		}
	}

	public boolean hasFilter(){
		boolean hasFilter = false;
		if (getObject() instanceof ZentaniaPersistentMiniApp){
			ZentaniaPersistentMiniApp miniApp = (ZentaniaPersistentMiniApp) getObject(); 
			hasFilter = miniApp.hasFilter();
		} else {
			// For a non-persistent mini app the result stays false, which looks the same as a
			// persistent mini app that has no filter.
			BA.Log("Tried to read hasFilter on a non-persistent miniapp");
		}
		return hasFilter;
	}

	public void SetFilterList(List pList, int ListType){
		if (getObject() instanceof ZentaniaPersistentMiniApp){
			ZentaniaPersistentMiniApp miniApp = (ZentaniaPersistentMiniApp) getObject(); 
			// Every list element is cast to String, so a non-string entry throws
			// ClassCastException; an empty list still passes an empty filter list to
			// setFilterList.
			ZentaniaApplicationFilterList.WhiteList whiteList = new ZentaniaApplicationFilterList.WhiteList();
			ZentaniaApplicationFilterList.BlackList blackList = new ZentaniaApplicationFilterList.BlackList();
			if (ListType == LISTTYPE_WHITELIST){
				for (int i = 0 ; i < pList.getSize(); i++){
					whiteList.addFilter((String)pList.Get(i));
				}
				miniApp.setFilterList(whiteList);
			} else {
				for (int i = 0 ; i < pList.getSize(); i++){
					blackList.addFilter((String)pList.Get(i));
				}
				miniApp.setFilterList(blackList);
			}			
		} else {
			BA.Log("Tried to write FilterList on a non-persistent miniapp");
		}
	}

	/**
	 * Works like SetFilterList, but the filter list holds just the one given string, such as one
	 * of the CONTEXTUAL_ constants.
	 */
	public void SetContextualFilterList(String contextual, int ListType){
		if (getObject() instanceof ZentaniaPersistentMiniApp){
			ZentaniaPersistentMiniApp miniApp = (ZentaniaPersistentMiniApp) getObject(); 
			ZentaniaApplicationFilterList.WhiteList whiteList = new ZentaniaApplicationFilterList.WhiteList();
			ZentaniaApplicationFilterList.BlackList blackList = new ZentaniaApplicationFilterList.BlackList();
			if (ListType == LISTTYPE_WHITELIST){
				whiteList.addFilter(contextual);
				miniApp.setFilterList(whiteList);
			} else {
				blackList.addFilter(contextual);
				miniApp.setFilterList(blackList);
			}			
		} else {
			BA.Log("Tried to write FilterList on a non-persistent miniapp");

		}
	}

}
