/*
 * Shows the Categories screen: a toolbar set as the action bar, a hidden _gift view and a list
 * filled from the categories string array. Tapping an entry hands its text to listcat and starts
 * that activity. Lifecycle works in two steps. onCreate waits for the root layout to get a size,
 * and then afterFirstLayout builds the BA and raises globals, activity_create and activity_resume.
 * The static mostCurrent decides which instance may act.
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

public class category extends ActionBarActivity implements B4AActivity {
	/**
	 * Shared by all instances: set in onCreate and onResume, nulled in onPause, and checked by the
	 * posted runnables.
	 */
	public static category mostCurrent;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
	/**
	 * An instance paused without finishing; the next onCreate finishes it so only one remains.
	 */
	public static WeakReference<Activity> previousOne;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar1 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _l = null;
public com.fenrorel.b4a.xtraviews.MovieViewControl _gift = null;

static class WaitForLayout implements Runnable {
	@Override
	public void run() {
		if (afterFirstLayout || mostCurrent == null)
			return;
		if (mostCurrent.layout.getWidth() == 0) {
			// Width 0 means the root has had no layout pass yet, so the check repeats after 5 ms.
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Pins the root's params to its measured size so it keeps that size afterwards.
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
			processBA = new BA(this.getApplicationContext(), null, null, "org.android.gpforwp", "org.android.gpforwp.category");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (category).");
				previous.finish();
			}
		}
		mostCurrent = this;
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset per instance, so this instance's poll isn't stopped by a flag left true by an
		// earlier one.
		afterFirstLayout = false;
		WaitForLayout waitForLayout = new WaitForLayout();
		// The poll is posted here only when this call returns true; the runnable is handed to it
		// either way.
		if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false))
			BA.handler.postDelayed(waitForLayout, 5);
	}

	private void afterFirstLayout() {
		// Does nothing if a newer instance replaced this one while it was polling.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "org.android.gpforwp", "org.android.gpforwp.category");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		initializeProcessGlobals();
		// globals first: _activity_create uses _toolbar1, _l and _gift, all of which are null
		// until _globals creates them.
		initializeGlobals();
		BA.LogInfo("** Activity (category) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the create event, which therefore gets true only on the first create in
		// the process.
		isFirst = false;
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (category) Resume **");
		processBA.raiseEvent(null, "activity_resume");
	}
	// no menu items in this module
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
	@Override
	public void onPause() {
		super.onPause();
		// No event is raised for a pause that comes before the first layout, since _activity is
		// still null then.
		if (_activity == null)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
		BA.LogInfo("** Activity (category) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		mostCurrent = null;
		// Only an instance that is not finishing is kept for a later onCreate to finish.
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
			// Deferred so that it runs after the current callbacks; ResumeMessage skips it if
			// another instance is current by then.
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
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (category) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// Calls main's static initializeProcessGlobals by reflection; a missing class or
			// method ends in a RuntimeException.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
public static Class<?> getObject() {
		return category.class;
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
String[] _cats = null;
int _i = 0;
mostCurrent._activity.LoadLayout("f_category",mostCurrent.activityBA);
AppCompatBase _appcompat = new AppCompatBase();
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle("Categories");
// 4 dip in pixels, for example 8 at a density of 2.
_appcompat.SetElevation((android.view.View)(mostCurrent._toolbar1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
// _gift starts hidden; nothing in this class makes it visible again.
mostCurrent._gift.setVisible(anywheresoftware.b4a.keywords.Common.False);
// the categories that the server's groups use (res/values/arrays.xml)
_cats = BA.applicationContext.getResources().getStringArray(R.array.categories);
{
final int step9 = 1;
// The loop runs from 0 to length-1 inclusive: 5 categories give a limit of 4 and rows 0 to 4,
// while an empty array gives -1 and adds no rows.
final int limit9 = (int) (_cats.length-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
// Rows are added in array order, one line each, so a row's value is the category text itself.
mostCurrent._l.AddSingleLine(_cats[_i]);
 }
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
mostCurrent._l = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._gift = new com.fenrorel.b4a.xtraviews.MovieViewControl();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _l_itemclick(int _position,Object _value) throws Exception{
// The clicked row's text is stored in listcat._post before StartActivity, so it is already in
// place when listcat starts.
listcat._post = BA.ObjectToString(_value);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(listcat.getObject()));
return "";
}
}
