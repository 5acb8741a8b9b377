/*
 * Acts as an unbound Android service whose onCreate prepares shared process state before the
 * activities continue. It builds processBA once, runs main's process globals, and raises
 * service_create, whose handler creates the gpwpo folder. Then it signals the starter helper.
 * Start and destroy calls are passed on as service_start and service_destroy events.
 */
package org.android.gpforwp;

import android.content.Intent;

import anywheresoftware.b4a.BA;

public class starter extends android.app.Service {
	static starter mostCurrent;
	public static BA processBA;
	public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// processBA is built once per process; main's globals run by reflection before the subs
		// load, and any failure is rethrown as a RuntimeException.
		if (processBA == null) {
			processBA = new BA(this, null, null, "org.android.gpforwp", "org.android.gpforwp.starter");
			try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			processBA.loadHtSubs(this.getClass());
		}
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Service (starter) Create ***");
		processBA.raiseEvent(null, "service_create");
		// activities that waited for the starter go on now
		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.starterCreated();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		BA.LogInfo("** Service (starter) Start **");
		anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
		// A null intent becomes an empty Intent, so handlers always receive a wrapper holding an
		// object.
		iw.setObject(intent == null ? new Intent() : intent);
		processBA.raiseEvent(null, "service_start", iw);
		// START_NOT_STICKY: Android does not recreate the service after killing it.
		return android.app.Service.START_NOT_STICKY;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (starter) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
	@Override
	public android.os.IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound.
		return null;
	}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
// the folder where the lists hand a group record to inforoom
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"gpwpo");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
