/*
 * Shows a scrolling list of group records fetched with an HTTP POST, with a toolbar menu, a side
 * drawer and a floating add button, all running on the BA event runtime. onCreate builds the
 * shared process BA once, then WaitForLayout polls until the root layout has a width and calls
 * afterFirstLayout, which raises the globals, activity_create and activity_resume events; these
 * reach the static underscore-prefixed subs below by name. Those subs reach views only through the
 * static mostCurrent, which is set between resume and pause, so they rely on an instance being
 * current. _globals must run before _activity_create, which loads the layout, fills the palettes,
 * builds the drawer and posts the request. _jobdone then turns the reply into row panels stacked
 * at the running offset _panelheight.
 */
package org.android.gpforwp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Only one instance is kept at a time, because each creation finishes the instance remembered in
 * previousOne. Every lifecycle callback forwards to BA events or hooks on the shared processBA.
 */
public class room extends ActionBarActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. WaitForLayout and ResumeMessage check
	 * it for null before use. The static subs read it without a check, so they rely on an instance
	 * being current when they run.
	 */
	public static room mostCurrent;
	/**
	 * Reset to false in every onCreate and set by WaitForLayout once the layout has been measured.
	 * A pending WaitForLayout that finds it true stops, so afterFirstLayout runs once per
	 * creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout in the process has raised activity_create. It decides
	 * whether onCreate builds a new processBA, is passed to activity_create as its first-time
	 * flag, and gates the SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created on the first onCreate from the application context and reused by every later
	 * instance, so its loaded subs and its paused flag outlive any single activity.
	 */
	public static BA processBA;
    /**
     * Built per instance in afterFirstLayout with the layout as parent. It is null until then,
     * which is how onResume tells the first resume from later ones.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled through addMenuItem while activity_create runs and read when the options menu is
     * built. Null means no items were added, and onCreateOptionsMenu then returns false.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Written in onPause only when the activity is not finishing, and cleared in onDestroy.
     * Because it is weak, it does not keep a paused instance alive, and onCreate finishes whatever
     * instance it still reaches.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null until the first key press, then caches whether an activity_keypress sub exists, so the
     * lookup runs once per instance. onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
	/**
	 * Setup is split in two: the layout is attached here, but events are raised only after the
	 * first measure, so the subs size views against the layout's real width and height.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Only the first creation in the process builds processBA and loads this class's subs. The
        // density is handed to BALayout here so dip conversions scale by it; for example,
        // DipToCurrent(80) gives 160 px at density 2.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "org.android.gpforwp", "org.android.gpforwp.room");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (room).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
        
		mostCurrent = this;
        // The shared activity reference is dropped until afterFirstLayout creates a new
        // activityBA, so nothing reaches the previous instance's BA through processBA in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		// The root BALayout gets no size until measured, which is what WaitForLayout polls for.
		setContentView(layout);
		// Cleared here so the poll started below works for this instance, even when a previous
		// instance already set it.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl goes to the starter helper. Only when that call returns true is it posted here, 5 ms
        // later; otherwise this method does not post it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Runs on BA.handler and reposts itself every 5 ms while the layout width is still 0. It stops
	 * without acting when the layout was already handled or no instance is current, for example
	 * after a pause before the first measure.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is written back into the layout params, so the root keeps these
			// exact pixel dimensions when activity_create loads its layout into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Returns at once for an instance that is no longer current. The steps run in a fixed order:
	 * activity BA and wrapper, process globals, this class's globals, activity_create, then the
	 * first resume. Each later event uses what the earlier step set up.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "org.android.gpforwp", "org.android.gpforwp.room");
       
        // Held weakly so processBA does not keep the activity alive after it is destroyed.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids start from zero again for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode only: the SHELL event is raised once per process, then a CREATE event
        // carrying the BA objects, after which the wrapper is reinitialized against activityBA.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "org.android.gpforwp.room", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from the main class through reflection. The globals event then runs
        // _globals, which allocates the wrappers and the 19-slot palette array and resets the
        // static paging values that activity_create reads.
        initializeProcessGlobals();		
        initializeGlobals();
        
        // The log line and the event both carry isFirst before it is cleared, so activity_create
        // sees true only on the first creation in the process.
        BA.LogInfo("** Activity (room) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent is checked again because onPause may have cleared it while activity_create
		// ran; in that case no resume is raised here.
		if (this != mostCurrent)
			return;
        // The paused flag is cleared before activity_resume is raised, matching the order
        // ResumeMessage uses on later resumes.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (room) Resume **");
        // The first resume of each creation is raised here, not through onResume, whose
        // ResumeMessage is only posted once activityBA exists.
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the menu is rebuilt through reflection so items added during
        // activity_create appear. Any exception is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items are appended in call order, duplicates included, and become real menu entries in
	 * onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * The home button is enabled only if an activity_actionbarhomeclick sub exists. Otherwise each
	 * stored item gets its title, optional icon and a click listener.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
		}
        // A hook that returns true takes over the whole menu, and the stored items are not added.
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
				        // 1 is the value of MenuItem.SHOW_AS_ACTION_IF_ROOM, requested only for
				        // items added with addToBar set.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased, so an item added with AddMenuItem3 under "help"
			// raises help_click, which runs _help_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 /**
  * Only the home/up button is turned into an event. Other items go to the framework, which calls
  * the listeners set in onCreateOptionsMenu.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * The hook may change the menu. The method always returns true, so the menu is always shown.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * Start and stop are forwarded only as hooks; no BA event is raised for them.
  */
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
       // The event is raised only when a matching sub exists, and it carries the new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises eventName + "_click" with the clicked item's title as the sender, and always reports
	 * the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Other modules pass this class to StartActivity. _activity_create also hands it to
     * _c._initialize, which is how the reply reaches _jobdone in this class.
     */
    public static Class<?> getObject() {
		return room.class;
	}
    /**
     * With an activity_keypress sub, the back key on API 18 and later is consumed at once and
     * handled later in a posted HandleKeyDelayed. Other keys are handled in place and fall through
     * to super only when runDirectly returns false.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Shared by the posted path and the direct path in onKeyDown; kc is used only when run from
	 * the handler.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A sub result of null or true consumes the key. False on the back key finishes the
		 * activity, which the posted path needs because the framework never saw that key. False on
		 * any other key returns false, so onKeyDown passes it to super.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Finishing here is the only way the back key closes the screen once an
				// activity_keypress sub exists.
				finish();
				return true;
			}
            return false;
		}
		
	}
    /**
     * Same pattern for key-up: the key is consumed when the activity_keyup sub returns null or
     * true, otherwise it goes to the framework. Without the sub, the framework always handles it.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
         if (onKeyUpSubExist == null)
             onKeyUpSubExist = processBA.subExists("activity_keyup");
         if (onKeyUpSubExist) {
             Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
             if (res == null || res == true)
                 return true;
          }
          return super.onKeyUp(keyCode, event);
	}
	/**
	 * setIntent makes later getIntent calls return this intent instead of the one that first
	 * started the activity.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * _activity is null while the first layout is still pending, and then no events are raised.
     * Otherwise activity_pause is raised with whether the activity is finishing, the process is
     * marked paused, and mostCurrent is cleared.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (room) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a non-finishing instance is remembered, so the next onCreate can finish it. An
        // instance that is finishing is not tracked.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears previousOne whenever any instance is destroyed, not only the one it points to.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * mostCurrent is set before the post so ResumeMessage finds this instance current when it
     * runs. On the first resume activityBA is still null, and afterFirstLayout raises
     * activity_resume instead.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly. When run, it raises activity_resume only if that activity is
     * still mostCurrent; a pause in between clears mostCurrent and the resume is skipped.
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
            BA.LogInfo("** Activity (room) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first. The hook then gets the request and result codes, but
		// not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals for this class.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Looks up initializeProcessGlobals on the class named package + ".main" through reflection.
     * Any failure, such as a missing class or method, is rethrown as a RuntimeException and stops
     * creation.
     */
    public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
    /**
     * vals alternates key and value. For {50, a, 100, b} the loop runs with i = 0 and i = 2,
     * putting 50→a and 100→b. An empty array gives an empty map, and a repeated key keeps the
     * later value. An odd length reads one index past the end and throws.
     */
    public static Map _a2m(Object[] vals) throws Exception{
		Map res = new Map();
		res.Initialize();
		for (int i = 0; i <= vals.length - 1; i += 2) {
			res.Put(vals[i], vals[i + 1]);
		}
		return res;
		
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btn = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _daste = null;
public de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper _fl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview12 = null;
public anywheresoftware.b4a.objects.PanelWrapper _jp = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _parentpanel = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv1 = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar1 = null;
public de.amberhome.objects.appcompat.AppCompatBase _ac = null;
public anywheresoftware.b4a.objects.LabelWrapper _active = null;
/**
 * Created in _globals; _activity_create sets it to tick every 100 ms into _t_tick, and drawer item
 * 15 enables it.
 */
public anywheresoftware.b4a.objects.Timer _tt = null;
/**
 * The loading gif shown while a request is pending. _jobdone hides it on success, and
 * _activity_resume tests its enabled state.
 */
public com.fenrorel.b4a.xtraviews.MovieViewControl _gift = null;
public com.talnorix.msmaterialdrawer.MSMaterialDrawerBuilder _mdb = null;
public com.talnorix.msmaterialdrawer.MSMaterialDrawer _md = null;
public anywheresoftware.b4a.objects.LabelWrapper _taidtxt = null;
public anywheresoftware.b4a.objects.LabelWrapper _name = null;
public de.amberhome.navdrawer.NavigationDrawer _nav = null;
public httputils2service _httputils2service = null;
public anywheresoftware.b4a.objects.LabelWrapper _textlbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _creator = null;
public anywheresoftware.b4a.objects.LabelWrapper _cat = null;
public anywheresoftware.b4a.objects.LabelWrapper _typegp = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _join = null;
public anywheresoftware.b4a.objects.LabelWrapper _nameads = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
/**
 * Allocated with 19 maps in _globals. _activity_create fills indices 0 to 14 with shade-to-color
 * maps. Lookups use Rnd with an exclusive upper bound, so _jobdone picks from 0 to 13 and _open
 * from 0 to 12.
 */
public anywheresoftware.b4a.objects.collections.Map[] _materialcolors = null;
/**
 * One drawable wrapper reloaded in turn: twitter.png for _btn, book.png for _daste, then book.png
 * again at the end of _activity_create. That last image is the one _jobdone binds to every join
 * button.
 */
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _cز = null;
public anywheresoftware.b4a.object.XmlLayoutBuilder _xx1 = null;
public anywheresoftware.b4a.samples.httputils2.httpjob _c = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _myfont = null;
/**
 * Set true in _globals and not cleared anywhere here, so each row panel in _jobdone is initialized
 * before its layout is loaded.
 */
public static boolean _fr = false;
/**
 * The color given to the previous join button. It is compared against the next random pick so
 * adjacent rows tend to differ.
 */
public static int _btncolor = 0;
public static String _text = "";
/**
 * Base row height of 120 dip. Each row and each ad adds 70 dip on top, for 190 dip per entry.
 */
public static float _ht = 0f;
/**
 * Top of the next entry inside the scroll panel, and also the panel's total height. It is set to 0
 * at the start of each successful _jobdone and grows with every row and ad.
 */
public static int _panelheight = 0;
/**
 * Scroll position seen on the previous scroll event; _sv1_scrollchanged compares against it.
 */
public static int _mlastscrolly = 0;
public static int _iadad = 0;
/**
 * Sent as the start and end form fields of every request. _globals sets them to 0 and 70, and
 * nothing here changes them.
 */
public static int _startt = 0;
public static int _ennd = 0;
public static boolean _bo = false;
public static boolean _foo = false;
public static boolean _boo = false;
public org.android.gpforwp.main _main = null;
public org.android.gpforwp.starter _starter = null;
public org.android.gpforwp.report _report = null;
public org.android.gpforwp.addroom _addroom = null;
public org.android.gpforwp.about _about = null;
public org.android.gpforwp.reqtoinv _reqtoinv = null;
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
/**
 * Loads the f_room layout, sets up the toolbar, buttons, floating button and palettes, builds the
 * drawer, then posts the first request. The reply arrives later in _jobdone, so nothing here waits
 * for rows.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _x = 0;
mostCurrent._activity.LoadLayout("f_room",mostCurrent.activityBA);
// The timer raises t_tick every 100 ms once enabled. It is created disabled here and switched on
// only by drawer item 15.
mostCurrent._tt.Initialize(processBA,"t",(long) (100));
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle("Gp Finder");
// The subtitle uses _report._name; _activity_resume sets it again, so a changed name shows after
// returning to this screen.
mostCurrent._toolbar1.setSubTitle(mostCurrent._report._name+" عزیز ! خوش آمدی");
mostCurrent._toolbar1.InitMenuListener();
// Gives the toolbar view an elevation of 4 dip, converted to pixels for this density.
mostCurrent._ac.SetElevation((android.view.View)(mostCurrent._toolbar1.getObject()),(float)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._daste.setColor((int) (0xffffa000));
mostCurrent._btn.setColor((int) (0xff03a9f4));
{
// Initializes maps 0 to 14. The calls below then assign these same 15 slots from _a2m, and slots
// 15 to 18 stay as _globals left them.
final int step150 = 1;
final int limit150 = (int) (14);
_x = (int) (0) ;
for (;_x <= limit150 ;_x = _x + step150 ) {
mostCurrent._materialcolors[_x].Initialize();
 }
};
mostCurrent._fl.setIcon(mostCurrent._xx1.GetDrawable("ic_add_white_24dp"));
mostCurrent._fl.setColor((int) (0xffffa000));
mostCurrent._fl.setType(0);
mostCurrent._fl.setShowShadow(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._fl.setColorPressed(anywheresoftware.b4a.keywords.Common.Colors.Red);
// The hide offset is the full activity height minus the button's top. For example, with a 1280 px
// tall activity and the button at top 1100, hiding moves it 180 px, just off the bottom.
mostCurrent._fl.setHideOffset(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._fl.getTop());
// The button starts hidden without animation, and _sv1_scrollchanged shows it again.
mostCurrent._fl.Hide(anywheresoftware.b4a.keywords.Common.False);
// each palette maps a material shade (50..900) to its color
mostCurrent._materialcolors[(int) (0)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (235),(int) (238)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (205),(int) (210)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (154),(int) (154)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (229),(int) (115),(int) (115)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (83),(int) (80)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (244),(int) (67),(int) (54)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (229),(int) (57),(int) (53)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (211),(int) (47),(int) (47)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (198),(int) (40),(int) (40)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (183),(int) (28),(int) (28))});
// Each palette is built from ten shade/color pairs, so _a2m receives 20 values and steps i = 0, 2,
// ... 18. Only shade 600 (join buttons) and shade 700 (ad panels) are read back.
mostCurrent._materialcolors[(int) (1)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (252),(int) (228),(int) (236)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (248),(int) (187),(int) (208)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (244),(int) (143),(int) (177)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (98),(int) (146)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (236),(int) (64),(int) (122)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (233),(int) (30),(int) (99)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (216),(int) (27),(int) (96)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (194),(int) (24),(int) (91)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (173),(int) (20),(int) (87)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (136),(int) (14),(int) (79))});
mostCurrent._materialcolors[(int) (2)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (227),(int) (242),(int) (253)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (187),(int) (222),(int) (251)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (144),(int) (202),(int) (249)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (100),(int) (181),(int) (246)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (66),(int) (165),(int) (245)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (33),(int) (150),(int) (243)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (30),(int) (136),(int) (229)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (25),(int) (118),(int) (210)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (21),(int) (101),(int) (192)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (13),(int) (71),(int) (161))});
mostCurrent._materialcolors[(int) (3)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (225),(int) (245),(int) (254)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (179),(int) (229),(int) (252)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (129),(int) (212),(int) (250)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (79),(int) (195),(int) (247)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (41),(int) (182),(int) (246)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (3),(int) (169),(int) (244)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (3),(int) (155),(int) (229)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (2),(int) (136),(int) (209)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (2),(int) (119),(int) (189)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (1),(int) (87),(int) (155))});
mostCurrent._materialcolors[(int) (4)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (224),(int) (247),(int) (250)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (178),(int) (235),(int) (242)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (222),(int) (234)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (77),(int) (208),(int) (225)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (38),(int) (198),(int) (218)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (188),(int) (212)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (172),(int) (193)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (151),(int) (167)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (131),(int) (143)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (96),(int) (100))});
mostCurrent._materialcolors[(int) (5)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (224),(int) (242),(int) (241)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (178),(int) (223),(int) (219)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (203),(int) (196)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (77),(int) (182),(int) (172)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (38),(int) (166),(int) (154)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (150),(int) (136)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (137),(int) (123)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (121),(int) (107)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (105),(int) (92)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (77),(int) (64))});
mostCurrent._materialcolors[(int) (6)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (232),(int) (245),(int) (233)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (230),(int) (201)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (165),(int) (214),(int) (167)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (129),(int) (199),(int) (132)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (102),(int) (187),(int) (106)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (76),(int) (175),(int) (80)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (67),(int) (160),(int) (71)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (56),(int) (142),(int) (60)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (46),(int) (125),(int) (50)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (27),(int) (94),(int) (32))});
mostCurrent._materialcolors[(int) (7)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (241),(int) (248),(int) (233)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (237),(int) (200)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (197),(int) (225),(int) (165)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (174),(int) (213),(int) (129)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (156),(int) (204),(int) (101)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (139),(int) (195),(int) (74)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (124),(int) (179),(int) (66)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (104),(int) (159),(int) (56)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (85),(int) (139),(int) (47)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (105),(int) (30))});
mostCurrent._materialcolors[(int) (8)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (249),(int) (251),(int) (231)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (244),(int) (195)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (230),(int) (238),(int) (156)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (231),(int) (117)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (212),(int) (225),(int) (87)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (205),(int) (220),(int) (57)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (192),(int) (202),(int) (51)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (175),(int) (180),(int) (43)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (158),(int) (157),(int) (36)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (130),(int) (119),(int) (23))});
mostCurrent._materialcolors[(int) (9)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (253),(int) (231)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (249),(int) (196)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (245),(int) (157)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (241),(int) (118)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (238),(int) (88)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (235),(int) (59)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (253),(int) (216),(int) (53)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (192),(int) (45)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (249),(int) (168),(int) (37)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (127),(int) (23))});
mostCurrent._materialcolors[(int) (10)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (248),(int) (225)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (236),(int) (179)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (224),(int) (130)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (213),(int) (79)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (202),(int) (40)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (193),(int) (7)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (179),(int) (0)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (160),(int) (0)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (143),(int) (0)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (111),(int) (0))});
mostCurrent._materialcolors[(int) (11)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (243),(int) (224)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (224),(int) (178)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (204),(int) (128)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (183),(int) (77)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (167),(int) (38)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (152),(int) (0)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (140),(int) (0)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (124),(int) (0)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (108),(int) (0)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (230),(int) (81),(int) (0))});
mostCurrent._materialcolors[(int) (12)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (233),(int) (231)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (204),(int) (188)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (171),(int) (145)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (138),(int) (101)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (112),(int) (67)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (87),(int) (34)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (244),(int) (81),(int) (30)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (230),(int) (74),(int) (25)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (216),(int) (67),(int) (21)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (191),(int) (54),(int) (12))});
mostCurrent._materialcolors[(int) (13)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (250),(int) (250),(int) (250)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (245),(int) (245)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (238),(int) (238),(int) (238)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (224),(int) (224),(int) (224)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (189),(int) (189),(int) (189)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (158),(int) (158),(int) (158)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (117),(int) (117),(int) (117)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (97),(int) (97),(int) (97)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (66),(int) (66),(int) (66)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (33),(int) (33),(int) (33))});
// Index 14 is the last palette filled; the Rnd bounds used later never select it.
mostCurrent._materialcolors[(int) (14)] = _a2m(new Object[]{(int) (50),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (236),(int) (239),(int) (241)),(int) (100),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (216),(int) (220)),(int) (200),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (176),(int) (190),(int) (197)),(int) (300),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (144),(int) (164),(int) (174)),(int) (400),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (120),(int) (144),(int) (156)),(int) (500),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (96),(int) (125),(int) (139)),(int) (600),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (84),(int) (110),(int) (122)),(int) (700),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (69),(int) (90),(int) (100)),(int) (800),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (55),(int) (71),(int) (79)),(int) (900),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (38),(int) (50),(int) (56))});
// _btn gets twitter.png and _daste gets book.png, each as a 40 dip icon on the left through
// _setbuttonimage.
mostCurrent._cز = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._cز.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"twitter.png").getObject()));
_setbuttonimage((anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(mostCurrent._btn.getObject()))),mostCurrent._cز);
mostCurrent._cز.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"book.png").getObject()));
_setbuttonimage((anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(mostCurrent._daste.getObject()))),mostCurrent._cز);
// The job is bound to this class with an empty name, so its result is delivered to _jobdone here.
mostCurrent._c._initialize(processBA,"",getObject());
// The event names "help" and "h" become help_click and h_click through the menu listener. The
// final True asks for both items to sit in the action bar when there is room.
mostCurrent._activity.AddMenuItem3("کمک رسانی "+BA.ObjectToString(mostCurrent._activity.getTitle()),"help",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"email.png").getObject()),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.AddMenuItem3("منوی برنامه","h",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ic_dehaze_black_48dp.png").getObject()),anywheresoftware.b4a.keywords.Common.True);
// Builds the drawer into _md; _h_click and _jobdone open and close it later.
_add();
// The gif is loaded before the request is posted so it shows while waiting; _jobdone hides it.
mostCurrent._gift.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NexusRotationCross.gif",anywheresoftware.b4a.keywords.Common.False);
// The first request carries only start and end. The resume and retry requests also send
// _report._tell.
mostCurrent._c._poststring("http://api.example/wp/roomp.php","start="+BA.NumberToString(_startt)+"&end="+BA.NumberToString(_ennd));
// Reloaded so the drawable _jobdone attaches to each join button is book.png.
mostCurrent._cز.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"book.png").getObject()));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Refreshes the subtitle on every resume. It refetches only when the gif view is not enabled and
 * the scroll view is shorter than 800 px; otherwise the rows shown are left as they are.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._toolbar1.setSubTitle(mostCurrent._report._name+" عزیز ! خوش آمدی");
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._gift.getEnabled()) && mostCurrent._sv1.getHeight()<800) { 
mostCurrent._gift.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NexusRotationCross.gif",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._gift.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._c._poststring("http://api.example/wp/roomp.php","start="+BA.NumberToString(_startt)+"&end="+BA.NumberToString(_ennd)+"&tell="+mostCurrent._report._tell);
 };
return "";
}
/**
 * Builds the side drawer: an account header with one profile made from _report's name and mail,
 * item icons loaded from assets, and items whose numeric ids _md_itemclick switches on. Items
 * appear in the order they are added.
 */
public static String  _add() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
com.talnorix.msmaterialdrawer.MSProfile _profile1 = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _mybitmap = null;
com.talnorix.msmaterialdrawer.MSProfile _profile = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _profilebitmap = null;
com.talnorix.msmaterialdrawer.MSProfile[] _profiles = null;
com.talnorix.msmaterialdrawer.MSAccountHeaderBuilder _head = null;
com.mikepenz.materialdrawer.accountswitcher.AccountHeader.Result _r = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _paperplane = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _diamond = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _twitter = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _wrench = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _pin = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _phone = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _brief = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _weel = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _ring = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _key = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _fb = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _ch = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _docum = null;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.Initialize(mostCurrent.activityBA,"");
_panel.setColor((int) (0xff444444));
_panel.setTag((Object)("Header"));
_profile1 = new com.talnorix.msmaterialdrawer.MSProfile();
_mybitmap = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_mybitmap.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"profile2.jpg").getObject()));
_profile1.withName(mostCurrent._report._name).withEmail(mostCurrent._report._mail).withIcon((android.graphics.drawable.Drawable)(_mybitmap.getObject()));
_profile = new com.talnorix.msmaterialdrawer.MSProfile();
_profilebitmap = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_profilebitmap.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"profile3.jpg").getObject()));
_profile.withName("Neo").withEmail("neo@example.com").withIcon((android.graphics.drawable.Drawable)(_profilebitmap.getObject()));
// The header takes an array of one profile. The loop fills it with fresh profiles first, then slot
// 0 is set to _profile1.
_profiles = new com.talnorix.msmaterialdrawer.MSProfile[((int) (1))];
{
int d0 = _profiles.length;
for (int i0 = 0;i0 < d0;i0++) {
_profiles[i0] = new com.talnorix.msmaterialdrawer.MSProfile();
}
}
;
_profiles[(int) (0)] = _profile1;
_head = new com.talnorix.msmaterialdrawer.MSAccountHeaderBuilder();
// _mybitmap is reused for the header background after serving as the profile icon.
_mybitmap = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_mybitmap.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"header.jpg").getObject()));
_head.Initialize(mostCurrent.activityBA,"MSA");
_head.addProfiles(_profiles);
_head.withHeaderBackground((android.graphics.drawable.Drawable)(_mybitmap.getObject()));
_r = _head.build();
_paperplane = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_diamond = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_fb = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_twitter = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_wrench = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_pin = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_brief = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_weel = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_key = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_docum = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_phone = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_ring = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_ch = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_paperplane.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"paper_plane.png").getObject()));
_fb.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"diamond (1).png").getObject()));
_diamond.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"money.png").getObject()));
_twitter.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"email.png").getObject()));
_wrench.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tools.png").getObject()));
_pin.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"pin.png").getObject()));
_phone.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mobile.png").getObject()));
_brief.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"briefcase.png").getObject()));
_weel.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"share.png").getObject()));
_ring.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"trumpet.png").getObject()));
_key.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"robot.png").getObject()));
_ch.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"coffee.png").getObject()));
_docum.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"folder.png").getObject()));
// The event prefix "MD" routes item clicks to _md_itemclick.
mostCurrent._mdb.Initialize(mostCurrent.activityBA,"MD");
mostCurrent._mdb.withAccountHeader(_r);
// The logged numbers mark how far the build progressed.
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(0));
mostCurrent._mdb.AddPrimaryDrawerItem("اضافه کردن گروه",(android.graphics.drawable.Drawable)(_paperplane.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"☄",anywheresoftware.b4a.keywords.Common.True,(int) (1),"Add Group");
mostCurrent._mdb.AddPrimaryDrawerItem("ارتباط با سازنده در واتس اپ ",(android.graphics.drawable.Drawable)(_twitter.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"☄",anywheresoftware.b4a.keywords.Common.True,(int) (15),"Chat With Admin");
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(2));
mostCurrent._mdb.AddSectionDrawerItem("پنل ادمین",anywheresoftware.b4a.keywords.Common.True);
// When _report._sell is "1", My Group and Request To Invite are added with the boolean flag True,
// plus a gold item without a badge. Otherwise the same two items get the flag False, and the gold
// item shows the badge 2500 T. Both gold items use id 2. equals is called on _sell, so it must not
// be null.
if ((mostCurrent._report._sell).equals("1")) { 
mostCurrent._mdb.AddPrimaryDrawerItem("گروه های من",(android.graphics.drawable.Drawable)(_docum.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"☄",anywheresoftware.b4a.keywords.Common.True,(int) (9),"My Group");
mostCurrent._mdb.AddPrimaryDrawerItem("در خواست دعوت",(android.graphics.drawable.Drawable)(_key.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"☄",anywheresoftware.b4a.keywords.Common.True,(int) (10),"Request To Invite");
mostCurrent._mdb.AddPrimaryDrawerItem("نسخه شما طلایی است",(android.graphics.drawable.Drawable)(_diamond.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"",anywheresoftware.b4a.keywords.Common.False,(int) (2),"Gold Version");
 }else {
mostCurrent._mdb.AddPrimaryDrawerItem("گروه های من",(android.graphics.drawable.Drawable)(_docum.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"☄",anywheresoftware.b4a.keywords.Common.False,(int) (9),"My Group");
mostCurrent._mdb.AddPrimaryDrawerItem("در خواست دعوت",(android.graphics.drawable.Drawable)(_key.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"☄",anywheresoftware.b4a.keywords.Common.False,(int) (10),"Request To Invite");
mostCurrent._mdb.AddPrimaryDrawerItem("ارتقاء به طلایی",(android.graphics.drawable.Drawable)(_diamond.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"2500 T",anywheresoftware.b4a.keywords.Common.True,(int) (2),"To Gold Version");
 };
// Items from here on are added for every user. An id does something only if it matches a case in
// _md_itemclick.
mostCurrent._mdb.AddPrimaryDrawerItem("تغییر مشخصات",(android.graphics.drawable.Drawable)(_ch.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"☄",anywheresoftware.b4a.keywords.Common.True,(int) (17),"Edit Info");
mostCurrent._mdb.AddPrimaryDrawerItem("تغییر رمز عبور",(android.graphics.drawable.Drawable)(_phone.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"☄",anywheresoftware.b4a.keywords.Common.True,(int) (12),"Change Password");
mostCurrent._mdb.AddSectionDrawerItem("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mdb.AddPrimaryDrawerItem("معرفی برنامه به دوستان",(android.graphics.drawable.Drawable)(_weel.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"☄",anywheresoftware.b4a.keywords.Common.True,(int) (0),"Share app");
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(2));
mostCurrent._mdb.AddPrimaryDrawerItem("امتیاز برنامه",(android.graphics.drawable.Drawable)(_fb.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"☆☆☆☆☆",anywheresoftware.b4a.keywords.Common.True,(int) (3),"Dont get 5 stars");
mostCurrent._mdb.AddPrimaryDrawerItem("ارتباط با ما",(android.graphics.drawable.Drawable)(_twitter.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"",anywheresoftware.b4a.keywords.Common.True,(int) (4),"Contact Us");
mostCurrent._mdb.AddPrimaryDrawerItem("ثبت نام",(android.graphics.drawable.Drawable)(_wrench.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),">",anywheresoftware.b4a.keywords.Common.True,(int) (5),"Register");
mostCurrent._mdb.AddPrimaryDrawerItem("درباره ما",(android.graphics.drawable.Drawable)(_brief.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"",anywheresoftware.b4a.keywords.Common.True,(int) (7),"About Us");
mostCurrent._mdb.AddPrimaryDrawerItem("خروج از حساب کاربری",(android.graphics.drawable.Drawable)(_ring.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"",anywheresoftware.b4a.keywords.Common.True,(int) (16),"LogOut");
mostCurrent._mdb.AddPrimaryDrawerItem("خروج",(android.graphics.drawable.Drawable)(_pin.getObject()),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"",anywheresoftware.b4a.keywords.Common.True,(int) (6),"Exit!");
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(4));
mostCurrent._mdb.AddSecondaryDrawerItem("Programmer:Sample Admin , @sampleadmin",(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null),"",anywheresoftware.b4a.keywords.Common.False,(int) (6));
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(5));
// The builder is asked for an animated action-bar toggle. Build returns the drawer that _h_click
// and _jobdone use.
mostCurrent._mdb.withActionbarToggle(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mdb.withActionbarToggleAnimated(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._md = mostCurrent._mdb.Build();
return "";
}
/**
 * The add button, the floating button and drawer item 1 all open addroom.
 */
public static String  _btn_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._addroom.getObject()));
return "";
}
/**
 * _daste opens the category activity.
 */
public static String  _daste_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._category.getObject()));
return "";
}
public static String  _fl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._addroom.getObject()));
return "";
}
/**
 * Runs on every creation through the globals event, so the per-instance wrappers are new each
 * time. Statics such as _panelheight, _mlastscrolly, _startt and _ennd are reset as well.
 */
public static String  _globals() throws Exception{
_fr = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._nav = new de.amberhome.navdrawer.NavigationDrawer();
mostCurrent._parentpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._sv1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._btn = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._md = new com.talnorix.msmaterialdrawer.MSMaterialDrawer();
mostCurrent._mdb = new com.talnorix.msmaterialdrawer.MSMaterialDrawerBuilder();
mostCurrent._c = new anywheresoftware.b4a.samples.httputils2.httpjob();
_btncolor = (int) (0);
mostCurrent._myfont = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_text = "";
_ht = 0f;
// 19 fresh maps, of which _activity_create fills the first 15.
mostCurrent._materialcolors = new anywheresoftware.b4a.objects.collections.Map[((int) (19))];
{
int d0 = mostCurrent._materialcolors.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._materialcolors[i0] = new anywheresoftware.b4a.objects.collections.Map();
}
}
;
_panelheight = 0;
mostCurrent._gift = new com.fenrorel.b4a.xtraviews.MovieViewControl();
mostCurrent._typegp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._join = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._active = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._creator = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cز = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._xx1 = new anywheresoftware.b4a.object.XmlLayoutBuilder();
_mlastscrolly = 0;
mostCurrent._fl = new de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper();
mostCurrent._name = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._textlbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._nameads = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._taidtxt = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tt = new anywheresoftware.b4a.objects.Timer();
_iadad = (int) (0);
_fr = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._ac = new de.amberhome.objects.appcompat.AppCompatBase();
mostCurrent._toolbar1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
_startt = (int) (0);
_ennd = (int) (70);
_bo = anywheresoftware.b4a.keywords.Common.False;
_foo = anywheresoftware.b4a.keywords.Common.False;
_boo = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._daste = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._cat = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._jp = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imageview12 = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
public static String  _h_click() throws Exception{
// One menu item toggles the drawer: it opens it when closed and closes it when open.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._md.IsDrawerOpen())) { 
mostCurrent._md.OpenDrawer();
 }else {
mostCurrent._md.CloseDrawer();
 };
return "";
}
public static String  _help_click() throws Exception{
// Shows fixed help text, titled with the activity's title.
anywheresoftware.b4a.keywords.Common.Msgbox("\u062f\u0631 \u0627\u06cc\u0646\u062c\u0627 \u0634\u0645\u0627 \u0644\u06cc\u0633\u062a\u06cc \u0627\u0632 \u0627\u062a\u0627\u0642 \u0647\u0627\u06cc \u0648\u0627\u062a\u0633 \u0627\u067e \u0631\u0648 \u0645\u06cc \u0628\u06cc\u0646\u06cc\u062f \u06a9\u0647 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0631\u0627\u06cc \u062e\u0648\u062f\u062a\u0627\u0646 \u06af\u0631\u0648\u0647 \u062b\u0628\u062a \u06a9\u0646\u06cc\u062f \u0648 \u06af\u0631\u0648\u0647 \u062a\u0648\u0646 \u067e\u0631 \u0627\u0632 \u0627\u062f\u0645 \u0641\u0639\u0627\u0644 \u0628\u0634\u0647",BA.ObjectToString(mostCurrent._activity.getTitle()),mostCurrent.activityBA);
return "";
}
/**
 * The clicked image's tag holds the raw record string set in _jobdone. Sender is the clicked view,
 * so each row's image supplies its own record.
 */
public static String  _imageview12_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.ImageViewWrapper();
_p.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// The record is handed over by writing it to the file qvzxzvvfbgjcbcbv under gpwpo on external
// storage just before inforoom starts.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/gpwpo","qvzxzvvfbgjcbcbv",BA.ObjectToString(_p.getTag()));
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._inforoom.getObject()));
return "";
}
/**
 * On success, parses the reply into row panels and then shows random prompts; on failure, offers a
 * retry. Field 1 of a record is the creator, 2 the name, 4 the topic, 5 the state and 7 the
 * category.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
String _js = "";
String[] _ss = null;
int _i = 0;
String[] _parts = null;
anywheresoftware.b4a.objects.PanelWrapper _myparent = null;
anywheresoftware.b4a.objects.PanelWrapper _parent2 = null;
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _rs = null;
int _color = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
anywheresoftware.b4j.object.JavaObject _drawableobject = null;
anywheresoftware.b4j.object.JavaObject _joinobject = null;
int _hd = 0;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
if (_job._success) { 
_js = _job._getstring();
mostCurrent._myfont.setObject(anywheresoftware.b4a.keywords.Common.Typeface.SERIF);
// Stacking restarts at the top. Rows already in the panel are not removed here; _ref_click does
// that.
_panelheight = (int) (0);
_ss = new String[0];
Arrays.fill(_ss, "");
// records are separated by "!!@!!", the fields of a record by "~!~"
_ss = anywheresoftware.b4a.keywords.Common.Regex.Split("!!@!!",_js);
{
final int step7 = 1;
final int limit7 = (int) (_ss.length-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
// Empty pieces, for example after a trailing separator, are skipped.
if (!(_ss[_i]).equals("")) { 
_parts = new String[0];
Arrays.fill(_parts, "");
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split("~!~",_ss[_i]);
// A record with fewer than 8 fields is skipped, because index 7 is read below.
if (_parts.length < 8) { 
continue;
 };
// Records containing deletegpefdcx take this branch. For other accounts they are skipped entirely
// and add no height.
if (_ss[_i].contains("deletegpefdcx")) { 
// removed groups are only listed for one fixed account
if ((mostCurrent._report._tell).equals("09000000000")) { 
_parent2 = new anywheresoftware.b4a.objects.PanelWrapper();
_myparent = mostCurrent._sv1.getPanel();
_myparent.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
if (_fr) { 
_parent2.Initialize(mostCurrent.activityBA,"");};
// Loading f_roompanel rebinds _creator, _name, _active, _cat, _typegp, _join, _jp and _imageview12
// to the new row's views, which is why the setters below touch only the current row.
_parent2.LoadLayout("f_roompanel",mostCurrent.activityBA);
_rs = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
_rs.Initialize("{c}سازنده: {c}"+_parts[(int) (1)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._creator.setText(_rs.getObject());
_rs.Initialize("{c}نام گروه: {c}"+_parts[(int) (2)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._name.setText(_rs.getObject());
// Only rows in this branch make _taidtxt visible.
mostCurrent._taidtxt.setVisible(anywheresoftware.b4a.keywords.Common.True);
// State "0" shows the first status text in green (0xff1e620e). Any other value shows the second
// text in red (0xffed2536).
if (_parts[(int) (5)].equals("0")) { 
mostCurrent._active.setTextColor((int) (0xff1e620e));
mostCurrent._active.setText("فعال");
 }else {
mostCurrent._active.setTextColor((int) (0xffed2536));
mostCurrent._active.setText("غیر فعال");
 };
_rs.Initialize("{c}دسته بندی: {c}"+_parts[(int) (7)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._cat.setText(_rs.getObject());
_rs.Initialize("{c}دسته بندی: {c}"+_parts[(int) (7)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._cat.setText(_rs.getObject());
_rs.Initialize("{c}بحث: {c}"+_parts[(int) (4)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._typegp.setText(_rs.getObject());
// The row is added at top _panelheight with full width and 80 dip height, then resized to 190 dip
// below.
mostCurrent._sv1.getPanel().AddView((android.view.View)(_parent2.getObject()),(int) (0),_panelheight,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
// Picks shade 600 of a random palette from 0 to 13. If it equals the previous button's color, one
// more pick is made, which can still match. _btncolor then keeps the chosen color.
_color = (int)(BA.ObjectToNumber(mostCurrent._materialcolors[anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (14))].Get((Object)(600))));
if (_color!=_btncolor) { 
mostCurrent._join.setColor(_color);}
else {
_color = (int)(BA.ObjectToNumber(mostCurrent._materialcolors[anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (14))].Get((Object)(600))));
mostCurrent._join.setColor(_color);
 };
_btncolor = _color;
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// The shared _cز drawable gets 40 by 40 dip bounds, which setCompoundDrawables needs, and is set
// as the join button's left icon.
_r.Initialize((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_drawableobject = new anywheresoftware.b4j.object.JavaObject();
_drawableobject.setObject(mostCurrent._cز.getObject());
_drawableobject.RunMethod("setBounds",new Object[]{_r.getObject()});
_joinobject = new anywheresoftware.b4j.object.JavaObject();
_joinobject.setObject(mostCurrent._join.getObject());
_joinobject.RunMethod("setCompoundDrawables",new Object[]{(Object)(mostCurrent._cز.getObject()),anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null});
// All three clickable views of the row carry the whole raw record, read back by _join_click,
// _jp_click and _imageview12_click.
mostCurrent._join.setTag((Object)(_ss[_i]));
mostCurrent._jp.setTag((Object)(_ss[_i]));
mostCurrent._imageview12.setTag((Object)(_ss[_i]));
_ht = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120));
// Example at density 2: _ht is 240 px and each row is 240 + 140 = 380 px, so rows sit at 0, 380
// and 760 px and the panel grows to 1140 px after three.
_parent2.setHeight((int) (_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70))));
_panelheight = (int) (_panelheight+_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._sv1.getPanel().setHeight(_panelheight);
// _iadad records the panel height after such a row.
_iadad = mostCurrent._sv1.getPanel().getHeight();
 };
 }else {
// Ordinary records follow the same steps without showing _taidtxt, and may be followed by an ad.
_parent2 = new anywheresoftware.b4a.objects.PanelWrapper();
_myparent = mostCurrent._sv1.getPanel();
_myparent.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
if (_fr) { 
_parent2.Initialize(mostCurrent.activityBA,"");};
_parent2.LoadLayout("f_roompanel",mostCurrent.activityBA);
_rs = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
_rs.Initialize("{c}سازنده: {c}"+_parts[(int) (1)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._creator.setText(_rs.getObject());
_rs.Initialize("{c}نام گروه: {c}"+_parts[(int) (2)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._name.setText(_rs.getObject());
if (_parts[(int) (5)].equals("0")) { 
mostCurrent._active.setTextColor((int) (0xff1e620e));
mostCurrent._active.setText("فعال");
 }else {
mostCurrent._active.setTextColor((int) (0xffed2536));
mostCurrent._active.setText("غیر فعال");
 };
_rs.Initialize("{c}دسته بندی: {c}"+_parts[(int) (7)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._cat.setText(_rs.getObject());
_rs.Initialize("{c}بحث: {c}"+_parts[(int) (4)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._typegp.setText(_rs.getObject());
mostCurrent._sv1.getPanel().AddView((android.view.View)(_parent2.getObject()),(int) (0),_panelheight,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
_color = (int)(BA.ObjectToNumber(mostCurrent._materialcolors[anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (14))].Get((Object)(600))));
if (_color!=_btncolor) { 
mostCurrent._join.setColor(_color);}
else {
_color = (int)(BA.ObjectToNumber(mostCurrent._materialcolors[anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (14))].Get((Object)(600))));
mostCurrent._join.setColor(_color);
 };
_btncolor = _color;
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_drawableobject = new anywheresoftware.b4j.object.JavaObject();
_drawableobject.setObject(mostCurrent._cز.getObject());
_drawableobject.RunMethod("setBounds",new Object[]{_r.getObject()});
_joinobject = new anywheresoftware.b4j.object.JavaObject();
_joinobject.setObject(mostCurrent._join.getObject());
_joinobject.RunMethod("setCompoundDrawables",new Object[]{(Object)(mostCurrent._cز.getObject()),anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null});
mostCurrent._join.setTag((Object)(_ss[_i]));
mostCurrent._jp.setTag((Object)(_ss[_i]));
mostCurrent._imageview12.setTag((Object)(_ss[_i]));
_ht = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120));
_parent2.setHeight((int) (_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70))));
_panelheight = (int) (_panelheight+_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._sv1.getPanel().setHeight(_panelheight);
// Rnd(1, 4) gives 1, 2 or 3, so about one row in three is followed by an ad panel from _open,
// placed at the updated _panelheight.
if (anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (4))==3) { 
_open();
 };
 };
 };
 }
};
// A non-empty _report._msg is shown in a message box once per successful reply.
if (!(mostCurrent._report._msg).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._report._msg,"پیغام ادمین",mostCurrent.activityBA);};
// _hd is 1 to 15. A value of 3 or 4 (2 chances in 15) shows a toast and opens this package's
// details URI; 2 opens the drawer; 5 or 6 shows a toast and asks about creating a group. Any other
// value does nothing.
_hd = anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (16));
if (_hd!=3 && _hd!=4) { 
if (_hd==2) { 
mostCurrent._md.OpenDrawer();
 }else if(_hd==5||_hd==6) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("شرایط را غنیمت بشمارید",anywheresoftware.b4a.keywords.Common.False);
// Only the positive answer opens addroom; the other answer just continues.
if (anywheresoftware.b4a.keywords.Common.Msgbox2("در این نسخه از برنامه ساخت گروه رایگان شده ! اگر دوست  دارید گروه فعال و پری داشته باشید یک گروه ثبت کنید","Add Room","بساز","نمی خوام","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._addroom.getObject()));
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("لطفا با پنج ستاره از ما حمایت کنید",anywheresoftware.b4a.keywords.Common.True);
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// The details URI for this package is opened through an EDIT intent, the same as drawer item 3.
_in.Initialize("android.intent.action.EDIT","bazaar://details?id=org.android.gpforwp");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_in.getObject()));
 };
// The gif is hidden only on the success path.
mostCurrent._gift.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
 };
// On failure the user can retry, which reposts with the tell field and shows the gif again. The
// other answer just returns and leaves the screen as it is.
if (anywheresoftware.b4a.keywords.Common.Msgbox2("Connection error, please check your internet","Error","دوباره امتحان کن","exit","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._c._poststring("http://api.example/wp/roomp.php","start="+BA.NumberToString(_startt)+"&end="+BA.NumberToString(_ennd)+"&tell="+mostCurrent._report._tell);
mostCurrent._gift.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * The same hand-over as _imageview12_click, for the join button of the clicked row.
 */
public static String  _join_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _jn = null;
_jn = new anywheresoftware.b4a.objects.ButtonWrapper();
_jn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/gpwpo","qvzxzvvfbgjcbcbv",BA.ObjectToString(_jn.getTag()));
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._inforoom.getObject()));
return "";
}
/**
 * The same hand-over for the row panel itself, whose sender is a ViewGroup.
 */
public static String  _jp_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _jnp = null;
_jnp = new anywheresoftware.b4a.objects.PanelWrapper();
_jnp.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/gpwpo","qvzxzvvfbgjcbcbv",BA.ObjectToString(_jnp.getTag()));
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._inforoom.getObject()));
return "";
}
/**
 * Dispatches on the drawer item id, not on the position. An id with no case does nothing.
 */
public static String  _md_itemclick(int _position,int _id) throws Exception{
lilivel.b4a.miscUtil.miscUtil _util = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
switch (_id) {
case 17: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._editinfo.getObject()));
 break; }
case 12: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._changepw.getObject()));
 break; }
case 15: {
_util = new lilivel.b4a.miscUtil.miscUtil();
_util.Initialize(mostCurrent.activityBA);
// Case 15 adds a contact entry whose number, if it starts with 09, is rewritten with
// String.replace to the +989 form.
_util.createContactEntry("Sample Admin",("09000000000".startsWith("09") ? "09000000000".replace("09","+989") : "09000000000"),(int) (0),"admin@example.com",(int) (0));
// Enables the timer so _t_tick keeps trying to open the chat until the number is found.
mostCurrent._tt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 1: {
_btn_click();
 break; }
case 7: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._about.getObject()));
 break; }
// Case 16 returns to main and finishes this screen; case 6 only finishes it.
case 16: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
 break; }
case 9: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._myroom.getObject()));
 break; }
case 5: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._register.getObject()));
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._us.getObject()));
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._pay.getObject()));
 break; }
case 3: {
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.EDIT","bazaar://details?id=org.android.gpforwp");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_in.getObject()));
 break; }
case 10: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._reqtoinv.getObject()));
 break; }
case 6: {
mostCurrent._activity.Finish();
 break; }
case 0: {
new anywheresoftware.b4a.phone.Phone.PhoneIntents();
// Cases 3 and 0 both open this package's details URI: case 3 through an EDIT intent, case 0
// through a browser intent.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser("bazaar://details?id=org.android.gpforwp")));
 break; }
}
;
return "";
}
/**
 * Adds one ad panel from the f_ads layout at _panelheight, filled from a random entry of the
 * sadmcmzxmc asset. It advances _panelheight by the same 190 dip as a row.
 */
public static String  _open() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _parent = null;
anywheresoftware.b4a.objects.PanelWrapper _myparent = null;
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _rs = null;
String[] _ss = null;
String[] _js = null;
String _js1 = "";
_myparent = new anywheresoftware.b4a.objects.PanelWrapper();
_parent = mostCurrent._sv1.getPanel();
_parent.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_myparent.Initialize(mostCurrent.activityBA,"");
_myparent.LoadLayout("f_ads",mostCurrent.activityBA);
_ss = new String[0];
Arrays.fill(_ss, "");
_js = new String[0];
Arrays.fill(_js, "");
// pick one random "title#text" entry from the asset
_js = anywheresoftware.b4a.keywords.Common.Regex.Split("@",anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sadmcmzxmc"));
// Rnd's upper bound is exclusive, so the index runs from 0 to length - 1. An entry with no "#"
// yields no index 1, and the read below throws.
_js1 = _js[anywheresoftware.b4a.keywords.Common.Rnd((int) (0),_js.length)];
_ss = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_js1);
// The background is shade 700 of a random palette from 0 to 12.
_myparent.setColor((int)(BA.ObjectToNumber(mostCurrent._materialcolors[anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (13))].Get((Object)(700)))));
_rs = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
_rs.Initialize("{c}عنوان طرح: {c}"+_ss[(int) (0)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._nameads.setText(_rs.getObject());
_rs.Initialize("{c}توضیحات: {c}"+_ss[(int) (1)]);
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.Red,"{c}");
mostCurrent._textlbl.setText(_rs.getObject());
// The tag keeps the bare text. _textlbl_click reads the label's text instead and strips the
// prefix.
mostCurrent._textlbl.setTag((Object)(_ss[(int) (1)]));
_ht = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120));
// Added at full width and 80 dip, then resized to 190 dip like a row.
mostCurrent._sv1.getPanel().AddView((android.view.View)(_myparent.getObject()),(int) (0),_panelheight,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
_myparent.setHeight((int) (_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70))));
_panelheight = (int) (_panelheight+_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._sv1.getPanel().setHeight(_panelheight);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _ref_click() throws Exception{
// Clears all rows and ads, shows the gif and reposts without the tell field; _jobdone restarts the
// offset at 0.
mostCurrent._sv1.getPanel().RemoveAllViews();
mostCurrent._gift.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._gift.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NexusRotationCross.gif",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._c._poststring("http://api.example/wp/roomp.php","start="+BA.NumberToString(_startt)+"&end="+BA.NumberToString(_ennd));
return "";
}
/**
 * Gives the button a 40 by 40 dip icon on its left. The bounds are set first because
 * setCompoundDrawables draws the drawable at its current bounds. Both calls go through JavaObject
 * reflection.
 */
public static String  _setbuttonimage(anywheresoftware.b4a.objects.ButtonWrapper _b,anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
anywheresoftware.b4j.object.JavaObject _drawableobject = null;
anywheresoftware.b4j.object.JavaObject _buttonobject = null;
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_drawableobject = new anywheresoftware.b4j.object.JavaObject();
_drawableobject.setObject(_bd.getObject());
_drawableobject.RunMethod("setBounds",new Object[]{_r.getObject()});
_buttonobject = new anywheresoftware.b4j.object.JavaObject();
_buttonobject.setObject(_b.getObject());
_buttonobject.RunMethod("setCompoundDrawables",new Object[]{(Object)(_bd.getObject()),anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null});
return "";
}
public static String  _sv1_scrollchanged(int _y) throws Exception{
// A change of more than 3 dip since the last event shows the button when y grows and hides it when
// y shrinks. _mlastscrolly is updated on every event, so at density 2 a move from 100 to 104 px (4
// px, within the 6 px threshold) changes nothing but becomes the new reference.
if (anywheresoftware.b4a.keywords.Common.Abs(_y-_mlastscrolly)>anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))) { 
if (_y>_mlastscrolly) { 
mostCurrent._fl.Show(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._fl.Hide(anywheresoftware.b4a.keywords.Common.True);
 };
 };
_mlastscrolly = _y;
return "";
}
public static String  _t_tick() throws Exception{
com.whatsapp.Whatssapp _w = null;
_w = new com.whatsapp.Whatssapp();
// Runs every 100 ms while the timer is enabled. The timer is switched off only once the number is
// found and the chat is opened, so until then it keeps polling.
if (_w.existPhoneNumber(processBA,"+989000000000")) { 
_w.OpenChatWithNumber(processBA,"+989000000000");
mostCurrent._tt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Copies the label's text without the prefix that _open puts before the ad text, then confirms
 * with a toast showing the same text.
 */
public static String  _textlbl_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _label = null;
_label = new anywheresoftware.b4a.objects.LabelWrapper();
_label.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
new b4a.util.BClipboard();
b4a.util.BClipboard.setText(mostCurrent.activityBA,_label.getText().replace("توضیحات: ",""));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("کپی شد: "+_label.getText().replace("توضیحات: ",""),anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
