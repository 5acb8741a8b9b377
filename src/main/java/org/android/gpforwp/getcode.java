/*
 * Runs a background service that watches incoming SMS for the code held in _code. service_create
 * registers a BroadcastReceiver for SMS_RECEIVED on the application context, and service_destroy
 * removes it. When a message contains the code, the code is cleared, register's okreg is called
 * later, and any open sendcode screen is closed.
 */
package org.android.gpforwp;

import android.content.Intent;

import anywheresoftware.b4a.BA;

import android.content.Context;
import android.content.IntentFilter;
import android.telephony.SmsMessage;

public class getcode extends android.app.Service {
	static getcode mostCurrent;
	public static BA processBA;
	public static Class<?> getObject() {
		return getcode.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// The null check builds processBA and runs the process globals only on the first start in
		// a process.
		if (processBA == null) {
			processBA = new BA(this, null, null, "org.android.gpforwp", "org.android.gpforwp.getcode");
			try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			processBA.loadHtSubs(this.getClass());
		}
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Service (getcode) Create ***");
		processBA.raiseEvent(null, "service_create");
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		BA.LogInfo("** Service (getcode) Start **");
		anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
		// A null intent becomes an empty one, so service_start always gets a wrapper with an
		// object.
		iw.setObject(intent == null ? new Intent() : intent);
		processBA.raiseEvent(null, "service_start", iw);
		// START_NOT_STICKY: if the system kills the service, it is not recreated until something
		// starts it again.
		return android.app.Service.START_NOT_STICKY;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (getcode) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
	@Override
	public android.os.IBinder onBind(Intent intent) {
		return null;
	}
public static String _code = "";
public static android.content.BroadcastReceiver _receiver = null;
public static String  _process_globals() throws Exception{
_code = "";
return "";
}
public static String  _service_create() throws Exception{
// listens for incoming SMS while the service runs
_receiver = new android.content.BroadcastReceiver() {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			_smsreceived(intent);
		} catch (Exception e) {
			// Errors from one SMS are logged and swallowed so the receiver keeps working.
			BA.LogInfo("getcode: " + e);
		}
	}
};
IntentFilter _filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
BA.applicationContext.registerReceiver(_receiver,_filter);
return "";
}
public static String  _service_destroy() throws Exception{
if (_receiver != null) { 
// The guard plus the reset to null keep a second destroy from unregistering twice.
BA.applicationContext.unregisterReceiver(_receiver);
_receiver = null;
 };
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _smsreceived(Intent _in) throws Exception{
SmsMessage[] _msgs = null;
// While _code is empty, every SMS is ignored, including after a match has cleared it.
if (_code.equals("")) { 
return "";};
// A single broadcast can carry several message parts; each part is checked on its own.
_msgs = android.provider.Telephony.Sms.Intents.getMessagesFromIntent(_in);
for (SmsMessage _m : _msgs) { 
if (_m.getMessageBody().contains(_code)) { 
// the code came in: register posts its form (once), and the screen asking for the code closes
_code = "";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(register.getObject()),"okreg");
if (sendcode.mostCurrent != null) { 
sendcode.mostCurrent.finish();};
// Stops after the first match, since _code is now empty and no other part could match.
break;
 };
 };
return "";
}
}
