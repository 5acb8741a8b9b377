/*
 * Fetches a list of invite requests from a server and shows each one as a panel in a scroll view,
 * with a button to save the requester as a phone contact and another to open a chat with their
 * number. Android lifecycle callbacks are passed into the B4A runtime. onCreate builds the
 * process-wide BA, then WaitForLayout waits until the root layout has a size. afterFirstLayout
 * then builds the activity BA, runs _globals and raises activity_create, which loads the layout
 * and posts the HTTP request. The reply arrives in _jobdone, which merges it with text cached in
 * internal storage and adds one panel per record. Statics such as mostCurrent, processBA, isFirst
 * and _panelheight are shared by all instances, so the order of lifecycle calls matters.
 */
package org.android.gpforwp;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class reqtoinv extends android.support.v7.app.ActionBarActivity implements B4AActivity{
	/**
	 * The instance that is current between resume and pause. It is set in onCreate and onResume
	 * and cleared in onPause. Static subs such as _activity_create and _jobdone reach every view
	 * through it, so it must be non-null when they run.
	 */
	public static reqtoinv mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a nonzero width. It is reset to false in every
	 * onCreate so that each new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised. onCreate uses it to build processBA
	 * only once per process, and afterFirstLayout passes it on as the firstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime shared by all instances. It is created on the first onCreate and reused
	 * afterwards, so it outlives any single activity.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime bound to layout. It stays null until afterFirstLayout, which is why
     * onResume checks it before posting a resume message.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into real menu entries in onCreateOptionsMenu. Null means
     * no items were added, and in that case no menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak handle to an instance that was paused without finishing. The next onCreate can finish
     * it without keeping it alive in the meantime.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached answers to whether activity_keypress and activity_keyup subs exist. Null means the
     * question has not been asked yet, so each lookup happens once per instance.
     */
    private Boolean onKeySubExist = null, onKeyUpSubExist = null;
    
/**
 * Returns the class object. _activity_create passes it as the target of the HTTP job, so finished
 * requests are dispatched back to this class.
 */
public static Class<?> getObject() {
		return reqtoinv.class;
	}
@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        // On the first creation the process runtime is built and the screen density is recorded
        // for scaling. Later creations reuse processBA and instead finish a leftover paused
        // instance, as long as it is still alive and is not this one.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "org.android.gpforwp", "org.android.gpforwp.reqtoinv");
			processBA.loadHtSubs(this.getClass());  
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (reqtoinv).");
				p.finish();
			}
		}
        // The oncreate hook runs after processBA is known to exist, since only the first creation
        // builds it.
        processBA.runHook("oncreate", this, null);
        mostCurrent = this; 
        // Clears the shared weak activity reference so nothing uses the old activity runtime until
        // afterFirstLayout publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout does not return early for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper. Only when the helper returns true is the first
        // layout check posted here, after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the root layout has been measured. For example,
	 * if a check sees width 0 it re-posts itself and checks again 5 ms later. Once the width is
	 * nonzero, say 1080, the layout params take the measured width and height, and
	 * afterFirstLayout runs exactly once, guarded by the static flag.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// If the activity is paused before layout completes, mostCurrent is null and polling
			// stops.
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel size into the layout params, so later layout passes keep
			// these fixed dimensions for the root layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Skips a stale instance: if another instance became current while this one waited for
        // layout, nothing is created for it.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "org.android.gpforwp", "org.android.gpforwp.reqtoinv");
        
        // Publishes the new activity runtime to the shared process runtime as a weak reference, so
        // other modules can reach the visible activity without keeping it alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts id numbering for the views that this activity's layout creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode: SHELL is raised once per process, and CREATE hands the runtime
        // objects over before the activity wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "org.android.gpforwp.reqtoinv", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);			
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before activity globals. _globals creates the view wrappers that
        // LoadLayout in activity_create fills, so both must finish before activity_create is
        // raised.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (reqtoinv) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create so that the event still sees true on its first run.
		isFirst = false;
		// activity_create may have led to this instance no longer being current. In that case the
		// resume step below is skipped.
		if (this != mostCurrent)
			return;
        // The first resume is raised here rather than from onResume, because onResume ran before
        // activityBA existed and posted nothing.
        processBA.setActivityPaused(false);        
        BA.LogInfo("** Activity (reqtoinv) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above invalidateOptionsMenu is called through reflection, so menu items
        // added during activity_create are shown. Failures are only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
        
        
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first add, and items keep their insertion order, which is the
		// order they appear in the menu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only when an activity_actionbarhomeclick sub
            // exists. The call goes through reflection, and any exception is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }   
        // A hook that returns true takes over menu creation entirely, and the menuItems list is
        // then not used.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM. It is applied only to
				        // items flagged addToBar, and only on API 11 and above.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul, so the click raises "<name>_click" in
			// lower case. For example, an item whose eventName is "Refresh" raises
			// "refresh_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection. Other items
    // go to the superclass, because regular items already carry their own click listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook runs on every menu preparation, and the method always returns true, so the menu is
    // always displayed.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists, and it is passed the new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
/**
 * Raises "<eventName>_click" with the item's title as sender, and always consumes the click.
 */
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(android.view.MenuItem item) {
		processBA.raiseEvent(item.getTitle(), eventName + "_click");
		return true;
	}
}
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        // When a keypress sub exists on API 18 and above, the back key is answered true at once
        // and the event is raised later from the handler. The sub's result then decides whether
        // the activity finishes.
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys, and the back key on older APIs, are handled synchronously. When the
                // handler returns false, the key goes on to the superclass.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
 	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
        public boolean runDirectly(int keyCode) {
            // A null or true result from activity_keypress consumes the key. A false result for
            // the back key finishes this activity. A false result for any other key returns false,
            // so the caller passes the key on.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;    
        }
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Same rule as the keypress handler: a null or true result consumes the key-up, while
            // false lets the superclass handle it.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it rather than the intent that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the activity is paused before afterFirstLayout ran. In that case
        // no pause event is raised and no state changes.
        if (_activity == null)
            return;
        // Any open message box is dismissed before activity_pause is raised.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (reqtoinv) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing is passed as UserClosed: true when the activity is being finished, false
        // when it is only going to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so that static subs, WaitForLayout and queued ResumeMessages stop acting on this
        // instance while it is paused.
        mostCurrent = null;
        // Only a backgrounded instance is remembered. The next onCreate finishes it if it is still
        // alive.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropping the reference means a later onCreate has no previous instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns and only if this instance is still current at that moment.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so that a queued message does not keep a destroyed instance alive.
     * run does nothing unless that same activity is still mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (reqtoinv) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results go to processBA first, which dispatches them. The hook then receives only the
		// request and result codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals sub, which is _globals here. It recreates this instance's view
		// wrappers and resets the static values.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static void initializeProcessGlobals() {
        try {
            // Looks up the class "<package>.main" by reflection and runs its
            // initializeProcessGlobals. Any failure, such as a missing class or method, is
            // rethrown unchecked out of afterFirstLayout.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * HTTP job created in _globals and initialized in _activity_create. Its completion is handled by
 * _jobdone.
 */
public anywheresoftware.b4a.samples.httputils2.httpjob _c = null;
/**
 * Animated loading indicator. It is shown while a request is in flight and hidden as soon as
 * _jobdone runs.
 */
public com.fenrorel.b4a.xtraviews.MovieViewControl _gift = null;
/**
 * Scroll view whose inner panel receives one panel per shown record. The inner panel's height
 * follows _panelheight.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv1 = null;
public static String _text = "";
/**
 * Height in pixels of a record panel before the 70 dip extra. _jobdone sets it to 120 dip for
 * every record.
 */
public static float _ht = 0f;
/**
 * 19 slots. _activity_create fills slots 0 to 14 with palettes keyed by shade (50, 100, up to
 * 900), and _jobdone reads shade 600.
 */
public anywheresoftware.b4a.objects.collections.Map[] _materialcolors = null;
/**
 * Colour most recently given to a join button. Consecutive panels use it to avoid repeating the
 * same colour.
 */
public static int _btncolor = 0;
/**
 * Bitmap drawable loaded from book.png and set as the left compound drawable of each join button.
 */
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _cز = null;
/**
 * Running vertical offset in pixels inside the scroll panel. Each shown record is placed at the
 * current value and then advances it. It is static and is reset only by _globals.
 */
public static int _panelheight = 0;
/**
 * _join, _city, _age, _name, _tell and _profile refer to the views of the most recently loaded
 * record panel. Each LoadLayout of f_myinvpanel points them at the new panel, so earlier panels
 * keep whatever was set on them.
 */
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _join = null;
public anywheresoftware.b4a.objects.LabelWrapper _city = null;
public anywheresoftware.b4a.objects.LabelWrapper _age = null;
public anywheresoftware.b4a.objects.LabelWrapper _name = null;
public anywheresoftware.b4a.objects.LabelWrapper _tell = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _profile = null;
/**
 * Wrapper that _profile_click uses to open a chat with a phone number.
 */
public com.whatsapp.Whatssapp _wp = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar1 = null;
/**
 * References to the app's other modules. Only _report is read here, for its _tell value.
 */
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public org.android.gpforwp.main _main = null;
public org.android.gpforwp.starter _starter = null;
public org.android.gpforwp.report _report = null;
public org.android.gpforwp.room _room = null;
public org.android.gpforwp.addroom _addroom = null;
public org.android.gpforwp.about _about = null;
public org.android.gpforwp.myroom _myroom = null;
public org.android.gpforwp.adminpanel _adminpanel = null;
public org.android.gpforwp.inforoom _inforoom = null;
public org.android.gpforwp.category _category = null;
public org.android.gpforwp.us _us = null;
public org.android.gpforwp.editinfo _editinfo = null;
public org.android.gpforwp.register _register = null;
public org.android.gpforwp.savetell _savetell = null;
public org.android.gpforwp.pay _pay = null;
public org.android.gpforwp.sendcode _sendcode = null;
public org.android.gpforwp.roompanel _roompanel = null;
public org.android.gpforwp.listcat _listcat = null;
public org.android.gpforwp.changepw _changepw = null;
public org.android.gpforwp.start _start = null;
public org.android.gpforwp.getcode _getcode = null;
public org.android.gpforwp.forget _forget = null;
// Builds a Map from an array of alternating keys and values.
public static anywheresoftware.b4a.objects.collections.Map  _a2m(Object[] _keysandvalues) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
// The loop steps two at a time, pairing each key with the next element. For {50, c1, 100, c2} it
// runs with i = 0 and i = 2 and puts 50→c1 and 100→c2. An odd-length array makes the last i + 1
// fall out of range and throws.
for (int i = 0; i <= _keysandvalues.length - 1; i += 2) {
_map.Put(_keysandvalues[i], _keysandvalues[i + 1]);
}
return _map;
}
/**
 * Builds the screen once activityBA exists. It loads the layout, sets up the toolbar, starts the
 * spinner, builds the colour palettes and the join icon, and finally posts the request whose reply
 * goes to _jobdone. Every step reaches views through mostCurrent, so an instance must be current
 * when it runs.
 */
public static String  _activity_create(boolean _firstTime) throws Exception{
de.amberhome.objects.appcompat.AppCompatBase _appcompat = null;
int _k1 = 0;
// LoadLayout must come first, because it binds the designer views used below, including _toolbar1,
// _gift and _sv1.
mostCurrent._activity.LoadLayout("f_reqtoinv",mostCurrent.activityBA);
_appcompat = new de.amberhome.objects.appcompat.AppCompatBase();
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle("Request Invite");
mostCurrent._toolbar1.setSubTitle("\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0647\u0627\u06cc \u062f\u0639\u0648\u062a");
mostCurrent._toolbar1.InitMenuListener();
// The elevation is given in dip and converted to pixels with DipToCurrent.
_appcompat.SetElevation((android.view.View)(mostCurrent._toolbar1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// The job is given an empty name and this class as its target, so the completed request is
// dispatched to _jobdone here.
mostCurrent._c._initialize(processBA,"",getObject());
mostCurrent._gift.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._gift.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NexusRotationCross.gif",anywheresoftware.b4a.keywords.Common.False);
{
final int step = 1;
final int limit = (int) (14);
// The loop initializes the maps in slots 0 to 14, which is 15 entries. Slots 15 to 18 are never
// filled in this method.
for (_k1 = (int) (0) ; (step > 0 && _k1 <= limit) || (step < 0 && _k1 >= limit); _k1 = ((int)(0 + _k1 + step)) ) {
mostCurrent._materialcolors[_k1].Initialize();
 }
};
// Each palette maps the integer shades 50 to 900 to an RGB colour. Keys are boxed Integers, and
// the lookups in _jobdone use boxed Integers too, so Get(600) finds the 600 entry.
mostCurrent._materialcolors[0] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (235),(int) (238))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (205),(int) (210))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (154),(int) (154))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (229),(int) (115),(int) (115))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (83),(int) (80))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (244),(int) (67),(int) (54))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (229),(int) (57),(int) (53))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (211),(int) (47),(int) (47))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (198),(int) (40),(int) (40))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (183),(int) (28),(int) (28)))});
mostCurrent._materialcolors[1] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (252),(int) (228),(int) (236))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (248),(int) (187),(int) (208))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (244),(int) (143),(int) (177))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (98),(int) (146))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (236),(int) (64),(int) (122))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (233),(int) (30),(int) (99))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (216),(int) (27),(int) (96))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (194),(int) (24),(int) (91))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (173),(int) (20),(int) (87))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (136),(int) (14),(int) (79)))});
mostCurrent._materialcolors[2] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (227),(int) (242),(int) (253))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (187),(int) (222),(int) (251))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (144),(int) (202),(int) (249))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (100),(int) (181),(int) (246))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (66),(int) (165),(int) (245))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (33),(int) (150),(int) (243))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (30),(int) (136),(int) (229))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (25),(int) (118),(int) (210))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (21),(int) (101),(int) (192))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (13),(int) (71),(int) (161)))});
mostCurrent._materialcolors[3] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (225),(int) (245),(int) (254))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (179),(int) (229),(int) (252))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (129),(int) (212),(int) (250))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (79),(int) (195),(int) (247))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (41),(int) (182),(int) (246))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (3),(int) (169),(int) (244))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (3),(int) (155),(int) (229))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (2),(int) (136),(int) (209))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (2),(int) (119),(int) (189))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (1),(int) (87),(int) (155)))});
mostCurrent._materialcolors[4] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (224),(int) (247),(int) (250))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (178),(int) (235),(int) (242))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (222),(int) (234))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (77),(int) (208),(int) (225))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (38),(int) (198),(int) (218))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (188),(int) (212))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (172),(int) (193))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (151),(int) (167))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (131),(int) (143))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (96),(int) (100)))});
mostCurrent._materialcolors[5] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (224),(int) (242),(int) (241))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (178),(int) (223),(int) (219))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (203),(int) (196))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (77),(int) (182),(int) (172))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (38),(int) (166),(int) (154))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (150),(int) (136))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (137),(int) (123))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (121),(int) (107))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (105),(int) (92))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (77),(int) (64)))});
mostCurrent._materialcolors[6] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (232),(int) (245),(int) (233))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (230),(int) (201))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (165),(int) (214),(int) (167))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (129),(int) (199),(int) (132))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (102),(int) (187),(int) (106))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (76),(int) (175),(int) (80))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (67),(int) (160),(int) (71))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (56),(int) (142),(int) (60))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (46),(int) (125),(int) (50))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (27),(int) (94),(int) (32)))});
mostCurrent._materialcolors[7] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (241),(int) (248),(int) (233))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (237),(int) (200))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (197),(int) (225),(int) (165))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (174),(int) (213),(int) (129))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (156),(int) (204),(int) (101))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (139),(int) (195),(int) (74))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (124),(int) (179),(int) (66))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (104),(int) (159),(int) (56))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (85),(int) (139),(int) (47))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (105),(int) (30)))});
mostCurrent._materialcolors[8] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (249),(int) (251),(int) (231))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (244),(int) (195))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (230),(int) (238),(int) (156))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (231),(int) (117))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (212),(int) (225),(int) (87))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (205),(int) (220),(int) (57))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (192),(int) (202),(int) (51))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (175),(int) (180),(int) (43))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (158),(int) (157),(int) (36))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (130),(int) (119),(int) (23)))});
mostCurrent._materialcolors[9] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (253),(int) (231))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (249),(int) (196))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (245),(int) (157))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (241),(int) (118))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (238),(int) (88))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (235),(int) (59))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (253),(int) (216),(int) (53))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (192),(int) (45))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (249),(int) (168),(int) (37))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (127),(int) (23)))});
mostCurrent._materialcolors[10] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (248),(int) (225))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (236),(int) (179))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (224),(int) (130))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (213),(int) (79))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (202),(int) (40))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (193),(int) (7))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (179),(int) (0))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (160),(int) (0))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (143),(int) (0))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (111),(int) (0)))});
mostCurrent._materialcolors[11] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (243),(int) (224))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (224),(int) (178))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (204),(int) (128))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (183),(int) (77))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (167),(int) (38))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (152),(int) (0))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (140),(int) (0))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (124),(int) (0))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (108),(int) (0))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (230),(int) (81),(int) (0)))});
mostCurrent._materialcolors[12] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (233),(int) (231))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (204),(int) (188))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (171),(int) (145))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (138),(int) (101))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (112),(int) (67))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (87),(int) (34))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (244),(int) (81),(int) (30))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (230),(int) (74),(int) (25))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (216),(int) (67),(int) (21))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (191),(int) (54),(int) (12)))});
mostCurrent._materialcolors[13] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (250),(int) (250),(int) (250))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (245),(int) (245))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (238),(int) (238),(int) (238))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (224),(int) (224),(int) (224))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (189),(int) (189),(int) (189))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (158),(int) (158),(int) (158))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (117),(int) (117),(int) (117))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (97),(int) (97),(int) (97))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (66),(int) (66),(int) (66))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (33),(int) (33),(int) (33)))});
mostCurrent._materialcolors[14] = _a2m(new Object[]{(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (236),(int) (239),(int) (241))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (216),(int) (220))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (176),(int) (190),(int) (197))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (144),(int) (164),(int) (174))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (120),(int) (144),(int) (156))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (96),(int) (125),(int) (139))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (84),(int) (110),(int) (122))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (69),(int) (90),(int) (100))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (55),(int) (71),(int) (79))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (38),(int) (50),(int) (56)))});
// The drawable is loaded from the assets folder. It is shared by every join button that _jobdone
// creates.
mostCurrent._cز.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"book.png").getObject()));
// Posts "tell=" followed by report._tell. The request runs asynchronously, and its completion
// arrives in _jobdone.
mostCurrent._c._poststring("http://app-server.example/wp/getinv.php","tell="+mostCurrent._report._tell /*String*/ );
return "";
}
/**
 * Nothing happens on pause or resume. The list is built only from activity_create and from the
 * retry in _jobdone.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Runs in every afterFirstLayout before activity_create. It gives each instance fresh wrappers and
 * resets statics such as _panelheight to 0, so a new instance starts its list at the top.
 */
public static String  _globals() throws Exception{
mostCurrent._c = new anywheresoftware.b4a.samples.httputils2.httpjob();
mostCurrent._gift = new com.fenrorel.b4a.xtraviews.MovieViewControl();
mostCurrent._sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_text = "";
_ht = 0f;
// 19 maps are created here but not initialized. Only the first 15 get content, in
// _activity_create.
mostCurrent._materialcolors = new anywheresoftware.b4a.objects.collections.Map[(int) (19)];
{
int length = mostCurrent._materialcolors.length;
for (int i = 0;i < length;i++) {
mostCurrent._materialcolors[i] = new anywheresoftware.b4a.objects.collections.Map();
}
}
;
_btncolor = 0;
mostCurrent._cز = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_panelheight = 0;
mostCurrent._join = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._city = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._age = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._name = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tell = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._profile = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._wp = new com.whatsapp.Whatssapp();
mostCurrent._toolbar1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
return "";
}
/**
 * Handles the reply to the getinv request. It hides the spinner, then either shows a toast, or
 * parses records and adds one panel per record, or asks whether to retry on failure. Records come
 * from the fresh reply followed by the cached text, and each one is split into at least four "~!~"
 * fields.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
anywheresoftware.b4j.object.JavaObject _drawableobject = null;
anywheresoftware.b4j.object.JavaObject _joinobject = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _bnds = null;
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _rs = null;
String[] _spl = null;
String[] _records = null;
String[] _smalspl = null;
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
String _tyedaashhat = "";
int _index = 0;
int _color = 0;
mostCurrent._gift.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_job._success /*boolean*/ ) { 
// A reply body of exactly "212" only shows a toast and adds no panels.
if ((_job._getstring /*String*/ ()).equals("212")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u0634\u0645\u0627 \u062a\u0627 \u0627\u0644\u0627 \u06af\u0631\u0648\u0647\u06cc \u062b\u0628\u062a \u0646\u06a9\u0631\u062f\u06cc\u062f",anywheresoftware.b4a.keywords.Common.True);
 }else {
_spl = new String[(int) (0)];
java.util.Arrays.fill(_spl,"");
try {
// A reply without the record separator still shows a toast and then goes on to be merged with the
// cache.
if (!_job._getstring /*String*/ ().contains("~!!@!!~")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u062f\u0631 \u062e\u0648\u0627\u0633\u062a \u062c\u062f\u06cc\u062f\u06cc \u0645\u0628\u0646\u06cc \u0628\u0631 \u062f\u0639\u0648\u062a \u0646\u062f\u0627\u0634\u062a\u0647 \u0627\u06cc\u062f",anywheresoftware.b4a.keywords.Common.True);
 };
// Reads cached text from earlier successful replies out of an internal file. A missing file leaves
// the cached text empty.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"xcvcxzxzcsdd")) {
_tyedaashhat = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"xcvcxzxzcsdd");
 };
// "NULL" is removed before splitting, and the fresh reply comes before the cache. For example, the
// reply "A~!~30~!~X~!~0911~!!@!!~" with the cache "B~!~25~!~Y~!~0912~!!@!!~" gives records
// "A~!~30~!~X~!~0911" and "B~!~25~!~Y~!~0912". Any empty piece is skipped below.
_records = anywheresoftware.b4a.keywords.Regex.Split("~!!@!!~",_job._getstring /*String*/ ().replace("NULL","")+_tyedaashhat.replace("NULL",""));
// The file is rewritten as the raw reply followed by the old cache, with "NULL" kept. It therefore
// grows by one reply for each successful request.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"xcvcxzxzcsdd",_job._getstring /*String*/ ()+_tyedaashhat);
{
final int step = 1;
final int limit = (int) (_records.length-1);
for (int _k = (int) (0) ; (step > 0 && _k <= limit) || (step < 0 && _k >= limit); _k = ((int)(0 + _k + step)) ) {
_smalspl = new String[(int) (0)];
java.util.Arrays.fill(_smalspl,"");
// Empty records are skipped. Records with fewer than four "~!~" fields are skipped too, because
// fields 0 to 3 are read below.
if (!(_records[_k]).equals("")) { 
_smalspl = anywheresoftware.b4a.keywords.Regex.Split("~!~",_records[_k]);
if (_smalspl.length < 4) { 
continue;
 };
// Records ending in "deletegp45efdcx" are shown only when report._tell equals "09000000000".
// Otherwise they are skipped without a panel.
if ((_records[_k]).endsWith("deletegp45efdcx")) { 
if ((mostCurrent._report._tell /*String*/ ).equals("09000000000")) { 
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._sv1.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_panel.Initialize(mostCurrent.activityBA,"");
// Each record gets its own panel. Loading f_myinvpanel into it points _name, _age, _tell, _city,
// _join and _profile at that panel's views, which are then filled.
_panel.LoadLayout("f_myinvpanel",mostCurrent.activityBA);
_rs = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
// Field 0 has its double spaces removed before it is shown. Color2 colours red the text marked by
// the "{c}" tokens.
_rs.Initialize("{c}\u0646\u0627\u0645: {c}"+_smalspl[(int) (0)].replace("  ",""));
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._name.setText(_rs.getObject());
_rs.Initialize("{c}\u0633\u0646: {c}"+_smalspl[(int) (1)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._age.setText(_rs.getObject());
// Fields are assigned to views as follows: 0 to _name, 1 to _age, 3 to _tell and 2 to _city.
_rs.Initialize("{c}\u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646: {c}"+_smalspl[(int) (3)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._tell.setText(_rs.getObject());
_rs.Initialize("{c}\u0645\u062d\u0644 \u0632\u0646\u062f\u06af\u06cc: {c}"+_smalspl[(int) (2)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._city.setText(_rs.getObject());
// The panel is added at top = _panelheight, at full width and 80 dip tall, and is resized further
// down.
mostCurrent._sv1.getPanel().AddView((android.view.View)(_panel.getObject()),(int) (0),_panelheight,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
// Picks a palette index with Rnd(0, 14) and reads that palette's shade 600.
_index = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (14));
_color = (int)(BA.ObjectToNumber(mostCurrent._materialcolors[_index].Get((Object)(600))));
// The profile button's tag holds field 3, the number that _profile_click opens.
mostCurrent._profile.setTag((Object)(_smalspl[(int) (3)]));
// If the random colour equals the previous join colour, one more random pick is made. That second
// pick is not compared again.
if (_color != _btncolor) { 
mostCurrent._join.setColor(_color);
 }else {
_color = (int)(BA.ObjectToNumber(mostCurrent._materialcolors[anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (14))].Get((Object)(600))));
mostCurrent._join.setColor(_color);
 };
_btncolor = _color;
_bnds = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// Bounds of 40 by 40 dip are set before setCompoundDrawables, because that Android method draws
// with the drawable's existing bounds.
_bnds.Initialize((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_drawableobject = new anywheresoftware.b4j.object.JavaObject();
_drawableobject.setObject(mostCurrent._cز.getObject());
_drawableobject.RunMethod("setBounds",new Object[]{(Object)(_bnds.getObject())});
_joinobject = new anywheresoftware.b4j.object.JavaObject();
_joinobject.setObject(mostCurrent._join.getObject());
_joinobject.RunMethod("setCompoundDrawables",new Object[]{(Object)(mostCurrent._cز.getObject()),anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null});
// The join button's tag carries the whole record, which _join_click splits.
mostCurrent._join.setTag((Object)(_records[_k]));
_ht = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
// Each panel is made 120 + 70 = 190 dip tall, and _panelheight advances by the same amount. For
// example, at density 2 the panels start at 0, 380 and 760 pixels, and after three records the
// scroll panel is 1140 pixels tall.
_panel.setHeight((int) (_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70))));
_panelheight = (int) (_panelheight+_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
// Growing the inner panel's height lets the scroll view reach the last panel.
mostCurrent._sv1.getPanel().setHeight(_panelheight);
 };
 }else {
// Every ordinary record, one that does not end with the marker, gets a panel built the same way.
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._sv1.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_panel.Initialize(mostCurrent.activityBA,"");
_panel.LoadLayout("f_myinvpanel",mostCurrent.activityBA);
mostCurrent._join.setTag((Object)(_records[_k]));
_rs = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
_rs.Initialize("{c}\u0646\u0627\u0645: {c}"+_smalspl[(int) (0)].replace("  ",""));
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._name.setText(_rs.getObject());
_rs.Initialize("{c}\u0633\u0646: {c}"+_smalspl[(int) (1)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._age.setText(_rs.getObject());
_rs.Initialize("{c}\u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646: {c}"+_smalspl[(int) (3)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._tell.setText(_rs.getObject());
_rs.Initialize("{c}\u0645\u062d\u0644 \u0632\u0646\u062f\u06af\u06cc: {c}"+_smalspl[(int) (2)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._city.setText(_rs.getObject());
mostCurrent._sv1.getPanel().AddView((android.view.View)(_panel.getObject()),(int) (0),_panelheight,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
_index = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (14));
_color = (int)(BA.ObjectToNumber(mostCurrent._materialcolors[_index].Get((Object)(600))));
mostCurrent._profile.setTag((Object)(_smalspl[(int) (3)]));
// In this branch the profile button is coloured with the same shade as the first random pick, even
// if the join colour is then picked again.
mostCurrent._profile.setColor((int)(BA.ObjectToNumber(mostCurrent._materialcolors[_index].Get((Object)(600)))));
if (_color != _btncolor) { 
mostCurrent._join.setColor(_color);
 }else {
_color = (int)(BA.ObjectToNumber(mostCurrent._materialcolors[anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (14))].Get((Object)(600))));
mostCurrent._join.setColor(_color);
 };
_btncolor = _color;
_bnds = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_bnds.Initialize((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_drawableobject = new anywheresoftware.b4j.object.JavaObject();
_drawableobject.setObject(mostCurrent._cز.getObject());
_drawableobject.RunMethod("setBounds",new Object[]{(Object)(_bnds.getObject())});
_joinobject = new anywheresoftware.b4j.object.JavaObject();
_joinobject.setObject(mostCurrent._join.getObject());
_joinobject.RunMethod("setCompoundDrawables",new Object[]{(Object)(mostCurrent._cز.getObject()),anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null});
mostCurrent._join.setTag((Object)(_records[_k]));
_ht = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_panel.setHeight((int) (_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70))));
// _panelheight advances by 190 dip per record, so the next panel starts directly below this one.
_panelheight = (int) (_panelheight+_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._sv1.getPanel().setHeight(_panelheight);
 };
 };
 }
};
 } 
       catch (Exception e) {
			// Any exception during parsing or layout is stored on processBA and stops the
			// remaining records. Panels already added stay in place.
			processBA.setLastException(e);
 };
 };
 }else {
// Msgbox2 waits for the user's answer. The positive button shows the spinner again and reposts the
// same request, whose reply comes back to _jobdone. _panelheight is not reset, so new panels go
// below those already added.
if (anywheresoftware.b4a.keywords.Common.Msgbox2("Connection error, please check your internet","Error","دوباره امتحان کن","exit","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._gift.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._gift.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NexusRotationCross.gif",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._c._poststring("http://app-server.example/wp/getinv.php","tell="+mostCurrent._report._tell /*String*/ );
 };
 };
return "";
}
/**
 * Saves the record behind the clicked join button as a phone contact. It splits the button's tag
 * on "~!~", lets the user edit a suggested name, and on confirmation stores that name with field 3
 * as the number.
 */
public static String  _join_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _join1 = null;
String _record = "";
String[] _spl = null;
lilivel.b4a.miscUtil.miscUtil _mu = null;
int _result = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog _inputd = null;
_join1 = new anywheresoftware.b4a.objects.ButtonWrapper();
// Sender is the join button that was clicked. Its tag is the full record set in _jobdone.
_join1.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_record = BA.ObjectToString(_join1.getTag());
_spl = new String[(int) (0)];
java.util.Arrays.fill(_spl,"");
_mu = new lilivel.b4a.miscUtil.miscUtil();
_mu.Initialize(mostCurrent.activityBA);
_inputd = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_inputd.setHint("\u0646\u0627\u0645 \u0645\u062e\u0627\u0637\u0628 \u0631\u0627  \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f");
// Only fields 0 and 3 are used: field 0 prefills the name, and field 3 is the number saved.
_spl = anywheresoftware.b4a.keywords.Regex.Split("~!~",_record);
_inputd.setInput(_spl[(int) (0)]+" \u06af\u0631\u0648\u0647 \u06cc\u0627\u0628");
// Show waits for the user's answer and returns which button was pressed.
_result = _inputd.Show("\u0628\u0639\u062f \u0627\u0632 \u0627\u0636\u0627\u0641\u0647 \u06a9\u0631\u062f\u0646 \u0645\u062e\u0627\u0637\u0628 \u060c \u0628\u0647 \u0642\u0633\u0645\u062a \u0645\u062e\u0627\u0637\u0628\u06cc\u0646 \u0648\u0627\u062a\u0633 \u0628\u0631\u0648\u06cc\u062f \u0648 \u0634\u0645\u0627\u0631\u0647 \u0647\u0627 \u0631\u0648 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f \u062a\u0627 \u0627\u06cc\u0646 \u0645\u062e\u0627\u0637\u0628 \u0627\u0636\u0627\u0641\u0647 \u0634\u0648\u062f \u060c \u0648 \u0633\u067e\u0633 \u0627\u06cc\u0646 \u0645\u062e\u0627\u0637\u0628 \u0631\u0648 \u0628\u0647 \u06af\u0631\u0648\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0628\u0631\u06cc\u062f","Add Contact","\u0627\u0636\u0627\u0641\u0647 \u06a9\u0646","\u0628\u06cc\u0631\u0648\u0646","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Runs only on the positive button. It creates a contact with the possibly edited name and field 3
// as the phone number, with the other arguments passed as fixed values.
_mu.createContactEntry(_inputd.getInput(),_spl[(int) (3)],(int) (0),"contact@mail.example",(int) (0));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0628\u0647 \u0645\u062e\u0627\u0637\u0628\u06cc\u0646 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Opens a chat with the number stored on the clicked profile button, after turning a leading "09"
 * into an international prefix.
 */
public static String  _profile_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _bn = null;
String _tell = "";
_bn = new anywheresoftware.b4a.objects.ButtonWrapper();
_bn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// Reads the number that _jobdone stored in the button's tag, which is field 3 of the record.
_tell = BA.ObjectToString(_bn.getTag());
// For example, "0912345" becomes "+98912345". A number that does not start with "09" is passed on
// unchanged.
if (_tell.startsWith("09")) { 
// Only the leading "09" becomes the international prefix.
_tell = "+989" + _tell.substring(2);
 };
// The chat is opened through the process runtime, so it does not depend on activityBA.
mostCurrent._wp.OpenChatWithNumber(processBA,_tell);
return "";
}
/**
 * Sets draw as the left compound drawable of btn at 40 by 40 dip, with the other three sides
 * empty. The bounds are set first because setCompoundDrawables uses them.
 */
public static String  _setbuttonimage(anywheresoftware.b4a.objects.ButtonWrapper _btn,anywheresoftware.b4a.objects.drawable.BitmapDrawable _draw) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _bnds = null;
anywheresoftware.b4j.object.JavaObject _drawableobject = null;
anywheresoftware.b4j.object.JavaObject _buttonobject = null;
_bnds = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_bnds.Initialize((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_drawableobject = new anywheresoftware.b4j.object.JavaObject();
_buttonobject = new anywheresoftware.b4j.object.JavaObject();
_drawableobject.setObject(_draw.getObject());
_drawableobject.RunMethod("setBounds",new Object[]{(Object)(_bnds.getObject())});
_buttonobject.setObject(_btn.getObject());
_buttonobject.RunMethod("setCompoundDrawables",new Object[]{(Object)(_draw.getObject()),anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null});
return "";
}
}
