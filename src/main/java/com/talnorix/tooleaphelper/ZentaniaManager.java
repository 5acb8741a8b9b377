/*
 * Gives B4A code access to the Zentania singleton. Each method fetches the singleton with the
 * application context and forwards the call, unwrapping PopoutMiniAppWrapper2 arguments and
 * wrapping the mini app it returns. Mini apps are addressed by the long ID that addMiniApp
 * returns.
 */
package com.talnorix.tooleaphelper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.zentania.sdk.Zentania;
import com.zentania.sdk.ZentaniaMiniApp;

import java.util.ArrayList;

@BA.Author("SampleDev")
@BA.ShortName("MSZentaniaManager") // Name used in B4A code
@BA.Version(0.05f)
public class ZentaniaManager {

	public long addMiniApp(BA ba, PopoutMiniAppWrapper2 miniApp){
		return Zentania.getInstance(BA.applicationContext).addMiniApp(miniApp.getObject());
	}
	
	
	/**
	 * The returned list holds the raw ZentaniaMiniApp objects, not wrappers.
	 */
	public List getAllMiniApps(BA ba){
		// The SDK's list is copied entry by entry into a B4A List in the same order; an empty
		// result gives an initialized, empty List.
		ArrayList<ZentaniaMiniApp> miniApps = Zentania.getInstance(BA.applicationContext).getAllMiniApps();
		List retList = new List();
		retList.Initialize();
		for(int i = 0; i < miniApps.size(); i++){
			retList.Add(miniApps.get(i));
		}
		return retList;
	}
	
	public PopoutMiniAppWrapper2 getMiniApp(BA ba, long appID){
		PopoutMiniAppWrapper2 wrapper = new PopoutMiniAppWrapper2();
		// The SDK result is wrapped unchecked, and the new wrapper's mType keeps its default of 0
		// whatever kind of mini app it holds.
		wrapper.setObject(Zentania.getInstance(BA.applicationContext).getMiniApp(appID));
		return wrapper;
	}
	
	public int getMiniAppNotificationBadge(BA ba, long appId){
		return Zentania.getInstance(BA.applicationContext).getMiniAppNotificationBadge(appId);
	}
	
	public long getVisibleAppId(BA ba){
		return Zentania.getInstance(BA.applicationContext).getVisibleAppId();
	}
	
	public void removeAllMiniApps(BA ba){
		Zentania.getInstance(BA.applicationContext).removeAllMiniApps();
	}
	
	public void removeMiniApp(BA ba, long appId){
		Zentania.getInstance(BA.applicationContext).removeMiniApp(appId);
	}
	
	public boolean updateMiniApp(BA ba, long appId, PopoutMiniAppWrapper2 miniApp){
		return Zentania.getInstance(BA.applicationContext).updateMiniApp(appId,miniApp.getObject());
	}
	
	public boolean updateMiniAppAndNotify(BA ba, long appId, PopoutMiniAppWrapper2 miniApp){
		return Zentania.getInstance(BA.applicationContext).updateMiniAppAndNotify(appId,miniApp.getObject());
	}
	
}
