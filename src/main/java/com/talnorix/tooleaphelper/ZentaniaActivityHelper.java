package com.talnorix.tooleaphelper;

import anywheresoftware.b4a.BA;

import com.zentania.sdk.ZentaniaActivities;

@BA.ShortName("MSZentaniaActivityHelper") // Name used in B4A code
@BA.ActivityObject

public class ZentaniaActivityHelper {

	/**
	 * The calling activity must be a ZentaniaActivities.Activity, or the cast throws
	 * ClassCastException.
	 */
	public boolean isStartedByZentania(BA ba){
		return ((ZentaniaActivities.Activity) ba.activity).isStartedByZentania();	
	}

	/**
	 * Same cast rule as isStartedByZentania.
	 */
	public long getCurrentActivityZentaniaAppId(BA ba){
		return ((ZentaniaActivities.Activity) ba.activity).getZentaniaAppId();
	}
	
}
