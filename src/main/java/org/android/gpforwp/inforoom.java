/*
 * Shows the details of one group. activity_create reads a record that the previous screen wrote to
 * a file in external storage and splits it on "~!~". It then fills labels with the name, creator,
 * topic, active state, comment and category, and keeps the link for the join button. The lifecycle
 * plumbing is the same two-step pattern as the other screens: onCreate, a WaitForLayout poll, then
 * afterFirstLayout raising globals, activity_create and activity_resume. _admin_click and
 * _join_click are the two actions the screen offers.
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

public class inforoom extends ActionBarActivity implements B4AActivity {
	/**
	 * The shown instance; the static handlers below reach the labels only through it, so they run
	 * only while it is set.
	 */
	public static inforoom mostCurrent;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
	public static WeakReference<Activity> previousOne;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _name = null;
public anywheresoftware.b4a.objects.LabelWrapper _creator = null;
public anywheresoftware.b4a.objects.LabelWrapper _typegp = null;
public anywheresoftware.b4a.objects.LabelWrapper _active = null;
public anywheresoftware.b4a.objects.LabelWrapper _comment = null;
public anywheresoftware.b4a.objects.LabelWrapper _info = null;
/**
 * An animated view loaded by the layout, which activity_create keeps hidden.
 */
public com.fenrorel.b4a.xtraviews.MovieViewControl _gift = null;

static class WaitForLayout implements Runnable {
	@Override
	public void run() {
		if (afterFirstLayout || mostCurrent == null)
			return;
		// The poll repeats every 5 ms until the root layout has been measured.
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
			// Created only for the first inforoom instance in the process and shared by later
			// ones.
			processBA = new BA(this.getApplicationContext(), null, null, "org.android.gpforwp", "org.android.gpforwp.inforoom");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			// Finishes the earlier paused instance so the stack holds a single group-info screen.
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (inforoom).");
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
		// Created only after layout, so views loaded by activity_create get the measured size of
		// the screen.
		activityBA = new BA(this, layout, processBA, "org.android.gpforwp", "org.android.gpforwp.inforoom");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (inforoom) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Skips the resume event if the create handler left a different instance current.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (inforoom) Resume **");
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
		BA.LogInfo("** Activity (inforoom) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		mostCurrent = null;
		// Only a screen kept in the back stack is remembered for the next onCreate to finish.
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
			// Runs the resume event only if the same instance is still current when the message is
			// handled.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (inforoom) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// Routes to main.initializeProcessGlobals, which runs every module's process globals
			// once; failures become RuntimeExceptions.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
public static Class<?> getObject() {
		return inforoom.class;
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
// LoadLayout binds the label and toolbar wrappers that _globals created, so it comes first.
mostCurrent._activity.LoadLayout("f_inforoom",mostCurrent.activityBA);
AppCompatBase _appcompat = new AppCompatBase();
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle("Group Info");
_appcompat.SetElevation((android.view.View)(mostCurrent._toolbar1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
String _rec = "";
String[] _parts = null;
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _rs = null;
mostCurrent._gift.setVisible(anywheresoftware.b4a.keywords.Common.False);
// the card that was clicked saved its whole record here: id~!~creator~!~name~!~link~!~topic~!~active~!~comment~!~category
_rec = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/gpwpo","qvzxzvvfbgjcbcbv");
// A limit of -1 keeps trailing empty fields; for example "1~!~a~!~b~!~" gives 4 parts, the last
// one "", instead of 3.
_parts = _rec.split("~!~",-1);
// Field 3 is kept in _link for _join_click; a short record leaves it "", which disables the join
// action.
_link = _field(_parts,3);
mostCurrent._name.setText(_field(_parts,2));
_rs = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
// Prefixes the value with "Creator: " between two {c} markers, and Color2 then colors that marked
// span red.
_rs.Initialize("{c}سازنده: {c}"+_field(_parts,1));
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._creator.setText(_rs.getObject());
// Same pattern with the label "Topic: " and field 4.
_rs.Initialize("{c}بحث: {c}"+_field(_parts,4));
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._typegp.setText(_rs.getObject());
// Field 5 equal to "0" shows active in green (0xff1e620e). Any other value, including "" from a
// short record, shows inactive in red.
if (_field(_parts,5).equals("0")) { 
mostCurrent._active.setTextColor((int) (0xff1e620e));
mostCurrent._active.setText("فعال");
 }else {
mostCurrent._active.setTextColor((int) (0xffed2536));
mostCurrent._active.setText("غیر فعال");
 };
mostCurrent._comment.setText(_field(_parts,6));
// Same pattern with the label "Category: " and field 7, the last field of the record.
_rs.Initialize("{c}دسته بندی: {c}"+_field(_parts,7));
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._info.setText(_rs.getObject());
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// New wrappers for each instance; LoadLayout then ties each one to its view by name.
mostCurrent._toolbar1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._name = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._creator = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._typegp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._active = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._comment = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._info = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._gift = new com.fenrorel.b4a.xtraviews.MovieViewControl();
return "";
}
public static String  _process_globals() throws Exception{
// Reset once per process from main.initializeProcessGlobals; each activity_create overwrites it.
_link = "";
return "";
}
public static String _link = "";
public static String  _field(String[] _p,int _i) throws Exception{
// Returns "" for an index past the end; for example, a record with 5 parts read at index 7 gives
// "" instead of throwing.
if (_i < _p.length) { 
return _p[_i];};
return "";
}
public static String  _admin_click() throws Exception{
// Opens the admin panel; the handler is reached by the click event of the view named admin.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(adminpanel.getObject()));
return "";
}
public static String  _join_click() throws Exception{
// Opens the link in a browser only when one was read; with "" nothing happens.
if (anywheresoftware.b4a.keywords.Common.Not(_link.equals(""))) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser(_link)));};
return "";
}
}
