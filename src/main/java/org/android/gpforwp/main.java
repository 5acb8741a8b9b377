/*
 * Runs the login screen and owns the process-wide start-up. Its initializeProcessGlobals runs
 * every module's _process_globals once, and the other modules call it by reflection. On create, it
 * restores saved credentials and opens register on a first start. A button press posts the tell
 * and password through an httpjob whose reply arrives in _jobdone. On a "200" reply, _jobdone
 * copies the user fields into report, saves or deletes the stored login and switches to room. The
 * lifecycle plumbing follows the same WaitForLayout and afterFirstLayout pattern as the other
 * screens.
 */
package org.android.gpforwp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import de.amberhome.objects.appcompat.AppCompatBase;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class main extends ActionBarActivity implements B4AActivity {
	public static main mostCurrent;
	static boolean isFirst = true;
	/**
	 * Guards initializeProcessGlobals so that the module list runs once per process, whichever
	 * module starts first.
	 */
	private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
	public static WeakReference<Activity> previousOne;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar1 = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _tell = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _password = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checksave = null;
public com.fenrorel.b4a.xtraviews.MovieViewControl _gift = null;
/**
 * The HTTP job used for login; it is created in _globals and initialized in activity_create with
 * main as its target.
 */
public anywheresoftware.b4a.samples.httputils2.httpjob _x = null;

static class WaitForLayout implements Runnable {
	@Override
	public void run() {
		if (afterFirstLayout || mostCurrent == null)
			return;
		// The root layout has no width until measured, so the poll reposts itself every 5 ms.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
static boolean afterFirstLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			// The first main instance in the process builds processBA; later ones reuse it.
			processBA = new BA(this.getApplicationContext(), null, null, "org.android.gpforwp", "org.android.gpforwp.main");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			// Closes an older paused login screen so only one stays alive.
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (main).");
				previous.finish();
			}
		}
		mostCurrent = this;
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout waitForLayout = new WaitForLayout();
		if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false))
			BA.handler.postDelayed(waitForLayout, 5);
	}

	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "org.android.gpforwp", "org.android.gpforwp.main");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		// Runs before _globals and activity_create, so report's values and other process globals
		// already exist when the login form uses them.
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler can start register; if a different instance is current afterwards,
		// this one raises no resume event.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main) Resume **");
		processBA.raiseEvent(null, "activity_resume");
	}
	// no menu items in this module
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
	@Override
	public void onPause() {
		super.onPause();
		if (_activity == null)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
		BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		mostCurrent = null;
		// Remembered only when not finishing, so a login screen that is closing after success is
		// not finished twice.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		previousOne = null;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
			BA.handler.post(new ResumeMessage(mostCurrent));
		}
	}
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		@Override
		public void run() {
			// Ignored when the screen paused again or was replaced before the posted message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (main) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	// runs every module's Process_Globals once per process
	public static void initializeProcessGlobals() {
		if (main.processGlobalsRun == false) {
			// Set before the calls, so if one throws, later calls still skip the whole list
			// instead of retrying it.
			main.processGlobalsRun = true;
			try {
				// Modules run in this order; a module whose process globals read another's must
				// come after it.
				main._process_globals();
				starter._process_globals();
				report._process_globals();
				room._process_globals();
				addroom._process_globals();
				about._process_globals();
				reqtoinv._process_globals();
				myroom._process_globals();
				adminpanel._process_globals();
				inforoom._process_globals();
				category._process_globals();
				us._process_globals();
				editinfo._process_globals();
				register._process_globals();
				savetell._process_globals();
				pay._process_globals();
				sendcode._process_globals();
				roompanel._process_globals();
				listcat._process_globals();
				changepw._process_globals();
				start._process_globals();
				getcode._process_globals();
				forget._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
public static Class<?> getObject() {
		return main.class;
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
String[] _saved = null;
mostCurrent._activity.LoadLayout("f_login",mostCurrent.activityBA);
AppCompatBase _appcompat = new AppCompatBase();
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle("Login");
_appcompat.SetElevation((android.view.View)(mostCurrent._toolbar1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
// Initializing with main as target makes the job's completion come back to _jobdone in this
// module.
mostCurrent._x._initialize(processBA,"",main.getObject());
// A phone keyboard for the tell field.
mostCurrent._tell.setInputType(mostCurrent._tell.INPUT_TYPE_PHONE);
mostCurrent._gift.setVisible(anywheresoftware.b4a.keywords.Common.False);
// "Remember me": the tell and password of the last login made with the box ticked
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"login")) { 
// The file holds the tell and the password separated by CRLF, as written by _jobdone; index 0 is
// the tell and index 1 the password.
_saved = anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"login"));
mostCurrent._tell.setText(_saved[(int) (0)]);
mostCurrent._password.setText(_saved[(int) (1)]);
mostCurrent._checksave.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
// first start on this device: the sign-up form opens above the login screen, which stays below it
if (anywheresoftware.b4a.keywords.Common.Not(report._isreg(mostCurrent.activityBA))) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(register.getObject()));
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _globals() throws Exception{
mostCurrent._toolbar1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._tell = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._password = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._button1 = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._checksave = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._gift = new com.fenrorel.b4a.xtraviews.MovieViewControl();
mostCurrent._x = new anywheresoftware.b4a.samples.httputils2.httpjob();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _button1_click() throws Exception{
// Both fields are required; an empty one shows the toast "please enter your phone number or
// password" and sends nothing.
if ((mostCurrent._tell.getText()).equals("") || (mostCurrent._password.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("لطفا شماره تلفن یا پسورد خود را وارد کنید",anywheresoftware.b4a.keywords.Common.True);
return "";
 };
// Disabled until _jobdone, so repeated taps cannot send several logins at once.
mostCurrent._button1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Loads and shows the spinner GIF from the assets while the request runs.
mostCurrent._gift.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NexusRotationCross.gif",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._gift.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Both values are URL-encoded as UTF-8, so a tell of "0912 345" is sent as "0912+345".
mostCurrent._x._poststring("http://app.example/wp/login.php","tell="+URLEncoder.encode(mostCurrent._tell.getText(),"UTF-8")+"&password="+URLEncoder.encode(mostCurrent._password.getText(),"UTF-8"));
return "";
}
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
String _r = "";
String[] _p = null;
mostCurrent._gift.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The button and spinner are reset whatever the outcome, so the form is usable again after a
// failure.
mostCurrent._button1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (_job._success) { 
// Trimmed so that a trailing newline in the reply does not end up in the last field.
_r = _job._getstring().trim();
if (_r.startsWith("200")) { 
// "200~!~sell~!~name~!~tell~!~mail~!~msg": sell before the fields that a user types
_p = _r.split("~!~",-1);
// A short reply leaves the missing fields "": "200~!~1~!~N" gives sell "1", name "N", and "" for
// tell, mail and msg.
report._sell = _field(_p,1);
report._name = _field(_p,2);
report._tell = _field(_p,3);
report._mail = _field(_p,4);
report._msg = _field(_p,5);
// The login file is rewritten on every successful login with the box ticked, and deleted when it
// is not ticked.
if (mostCurrent._checksave.getChecked()) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"login",mostCurrent._tell.getText()+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._password.getText());
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"login");
 };
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(room.getObject()));
// Finished after room starts, so going back from room does not return to the login form.
mostCurrent._activity.Finish();
 }else if (_r.contains("404")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("wrong tell or password",anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Connection error, please check your internet",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _field(String[] _p,int _i) throws Exception{
// Returns "" for an index past the end of the parts instead of throwing.
if (_i < _p.length) { 
return _p[_i];};
return "";
}
public static String  _label1_click() throws Exception{
// Opens the forgot-password screen.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(forget.getObject()));
return "";
}
public static String  _label2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(register.getObject()));
return "";
}
}
