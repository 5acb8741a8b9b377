/*
 * Drives a two-step user sign-up screen on Android. The process-wide BA runtime is built once, the
 * activity waits for its root layout to be measured, and then it raises the globals,
 * activity_create and activity_resume events that the static underscore methods handle. The static
 * mostCurrent points at the live instance, and every event handler reaches views through it, so
 * handlers only work between layout completion and onPause. The first press of button1 swaps the
 * name, age and city fields for a panel. The second press checks phone and password, shows the
 * terms and SMS dialogs, and sends a random four-digit code by SMS, handing the same code to
 * getcode and sendcode. Once _okreg sets _reg, the fields are URL-encoded into _postcode and
 * POSTed through the httpjob _x, and _jobdone inspects the result for marker substrings.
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
import java.security.SecureRandom;

/**
 * Implements B4AActivity so the B4A runtime can add menu items and raise events. Lifecycle
 * callbacks forward to processBA hooks and to lowercase event names. processBA maps those names to
 * the static underscore methods it loaded with loadHtSubs, so activity_create reaches
 * _activity_create, and so on.
 */
public class register extends ActionBarActivity implements B4AActivity {
	/**
	 * Set in onCreate and onResume and cleared in onPause. Null means no instance is in the
	 * foreground. WaitForLayout, ResumeMessage and every static handler read views through it.
	 */
	public static register mostCurrent;
	/**
	 * True until the first activity_create has been raised in this process. onCreate uses it to
	 * build processBA only once, and it is passed to activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime shared by every instance of this activity. It is created only in the
	 * first onCreate, so all later instances reuse it and the subs it loaded.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime bound to the layout. It stays null until afterFirstLayout runs, and
	 * onResume uses that to tell whether creation is still pending.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to the instance that was paused without finishing. The next onCreate finishes it
     * so only one register screen stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
/**
 * Set by _okreg. While it is true, _activity_resume posts the registration form and then clears
 * it, so a later resume does not post again.
 */
public static boolean _reg = false;
/**
 * URL-encoded form body built in _activity_resume. It is kept static so _btncode_click and the
 * retry in _jobdone resend exactly the same body without rereading the fields.
 */
public static String _postcode = "";
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * HTTP job created in _globals and initialized in _activity_create. Every registration post goes
 * through this single instance.
 */
public anywheresoftware.b4a.samples.httputils2.httpjob _x = null;
/**
 * Nineteen maps built by _color, each keyed by the shade numbers 50 to 900, with a color made by
 * Colors.RGB as the value.
 */
public anywheresoftware.b4a.objects.collections.Map[] _materialcolors = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _name = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _city = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _age = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _password = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _mail = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _tell = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _back = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btncode = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar1 = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public main _main = null;
public starter _starter = null;
public report _report = null;
public room _room = null;
public addroom _addroom = null;
public about _about = null;
public reqtoinv _reqtoinv = null;
public myroom _myroom = null;
public adminpanel _adminpanel = null;
public inforoom _inforoom = null;
public category _category = null;
public us _us = null;
public editinfo _editinfo = null;
public savetell _savetell = null;
public pay _pay = null;
public sendcode _sendcode = null;
public roompanel _roompanel = null;
public listcat _listcat = null;
public changepw _changepw = null;
public start _start = null;
public getcode _getcode = null;
public forget _forget = null;

/**
 * Polls on the main handler until the root BALayout has a measured width, then runs
 * afterFirstLayout once for mostCurrent.
 */
static class WaitForLayout implements Runnable {
    @Override
	public void run() {
		// The static flag stops a second posted copy from repeating setup once one copy has
		// finished. onCreate resets it to false for each new instance.
		if (afterFirstLayout)
			return;
		// The activity may have been paused, which clears mostCurrent, before layout finished. In
		// that case setup is dropped.
		if (mostCurrent == null)
			return;
            
		// A width of 0 means the layout has not been measured yet, so the check is retried every 5
		// ms until it has.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Replaces the layout params, such as a match-parent value, with the measured pixel height
		// and width, so the layout keeps that fixed size from then on.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		// The flag is set before the call, so a copy of this runnable that fires during
		// afterFirstLayout returns at once.
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
/**
 * Shared by all instances. True once setup for the current layout has run.
 */
static boolean afterFirstLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first instance in the process builds processBA and sets the device scale. Later
		// instances instead finish any older instance left paused in the background.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "org.android.gpforwp", "org.android.gpforwp.register");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			// The previous != this check keeps onCreate from finishing the very instance being
			// created.
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (register).");
				previous.finish();
			}
		}
		processBA.runHook("oncreate", this, null);
		mostCurrent = this;
		// Clears the shared weak activityBA, so nothing uses the old instance's runtime until
		// afterFirstLayout sets a new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the new WaitForLayout does not return early just because an earlier instance
		// already finished its layout.
		afterFirstLayout = false;
		WaitForLayout waitForLayout = new WaitForLayout();
		// WaitForLayout is handed to startFromActivity, and it is also posted here only when that
		// call returns true. When it returns false, this method posts nothing.
		if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false))
			BA.handler.postDelayed(waitForLayout, 5);
	}
    
	/**
	 * Builds the per-instance runtime and raises, in order, globals, activity_create and
	 * activity_resume. The order matters because _globals creates the view wrappers that
	 * LoadLayout in _activity_create fills, and every later handler uses those wrappers.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while it waited for layout. The stale
        // instance then does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "org.android.gpforwp", "org.android.gpforwp.register");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this layout is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the create event is raised with the runtime objects, and the activity
        // wrapper is rebuilt for the shell. Normal runs skip this block.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "org.android.gpforwp.register", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run before activity globals, so the values set up by main's
        // initializeProcessGlobals exist before this activity's handlers run.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (register) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create, so that handler still receives true on the first
		// creation in the process.
		isFirst = false;
		// If mostCurrent no longer points here after activity_create, the resume event is skipped
		// for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (register) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection, and only on API 11 or later, so items
        // added during activity_create (such as the help item) are picked up when the menu is
        // rebuilt. Failures are only logged.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Collects the items added through AddMenuItem3. The list is created lazily and read in
	 * onCreateOptionsMenu, so items added after the menu is built appear only after it is rebuilt.
	 */
	@Override
 public void addMenuItem(B4AMenuItem item) {
	  if (menuItems == null)
		  menuItems = new java.util.ArrayList<B4AMenuItem>();
	  menuItems.add(item);
 }
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		 super.onCreateOptionsMenu(menu);
		 try {
             // The home button is enabled only when activity_actionbarhomeclick exists. Using
             // reflection means a missing getActionBar only logs a stack trace instead of stopping
             // menu creation.
             if (processBA.subExists("activity_actionbarhomeclick")) {
                 Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                     getClass().getMethod("getActionBar").invoke(this), true);
             }
         } catch (Exception e) {
            e.printStackTrace();
         }
		// A hook that returns true takes over menu creation entirely, and the item list is not
		// used.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// With no items there is no menu, and returning false keeps it hidden.
		if (menuItems == null)
			return false;
		 for (final B4AMenuItem mi : menuItems) {
			 android.view.MenuItem menuItem = menu.add(mi.title);
			 if (mi.drawable != null)
				 menuItem.setIcon(mi.drawable);
             if (android.os.Build.VERSION.SDK_INT >= 11) {
                 try {
                    if (mi.addToBar) {
				        // Value 1 is the show-if-room flag of setShowAsAction. It is applied only
				        // to items marked addToBar, and only on API 11 or later.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
             }
			 // Event names are lowercased with BA.cul, so the item added with event name help
			 // raises help_click, which _help_click handles.
			 menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		 }
         
		return true;
	 }	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The toolbar home button raises activity_actionbarhomeclick and consumes the selection. Other
    // items fall through to the default handling.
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
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises eventName followed by _click, with the item title as the sender, and always reports
	 * the click as consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Cached results of subExists. They are looked up on the first key event and reused
     * afterwards.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, the back key is handled on a later handler pass and reported as
			// consumed at once. Other keys run the event directly and fall back to the default
			// handling only when the handler declines.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result or true counts as consumed. If the handler returns false for the back
			// key, the activity finishes itself rather than using the default back handling. Other
			// keys return false, so onKeyDown falls through.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Uses the same caching as onKeyDown. A null or true result from activity_keyup consumes
        // the key.
        if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later getIntent calls see it rather than the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null if the pause comes before afterFirstLayout ran. No pause event is
        // raised then, just as no create event was.
        if (_activity == null)
            return;
		// Any open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (register) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here on, static handlers cannot reach views. WaitForLayout and ResumeMessage check
        // for this null.
        mostCurrent = null;
        // Only an instance going to the background is remembered. A finishing one is not, so
        // onCreate never finishes an instance that is already closing.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared on destroy, so onCreate never tries to finish a destroyed instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after the rest of
        	// onResume. ResumeMessage drops it if another instance has become current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a queued message does not keep a closed activity alive. It
     * raises activity_resume only if that exact activity is still mostCurrent.
     */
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
            BA.LogInfo("** Activity (register) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		// Results go to processBA first and then to the onactivityresult hook. The hook receives
		// only the two codes, not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which _globals handles by recreating the view wrappers and the
	 * job. It runs on every new layout, not once per process.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Looks up the class main in the application's package by name and calls its
	 * initializeProcessGlobals. Any failure, including a missing class or method, is rethrown
	 * unchecked and stops activity setup.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

/**
 * Used as the target class when starting or initializing objects that deliver events back here,
 * such as the httpjob in _activity_create.
 */
public static Class<?> getObject() {
		return register.class;
	}
/**
 * Builds a map from an array of alternating keys and values. For a 20-element array, limit is 19
 * and _i takes 0, 2, ..., 18, giving 10 entries such as key 50 with its color. An empty array
 * gives limit -1 and an empty map.
 */
public static anywheresoftware.b4a.objects.collections.Map  _a2m(Object[] _os) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
// the array holds key, value pairs one after another
final int limit = _os.length - 1;
for (int _i = 0;_i <= limit;_i = _i + 2) {
_map.Put(_os[_i], _os[_i + 1]);
}
return _map;
}
/**
 * Loads the f_register layout into the wrappers made by _globals, installs toolbar1 as the action
 * bar and fills the color table. It then prepares the first step of the form with back hidden, so
 * the first press of button1 moves to the second step.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("f_register",mostCurrent.activityBA);
AppCompatBase _appcompat = new AppCompatBase();
mostCurrent._toolbar1.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar1.setTitle("Register - Create a user");
mostCurrent._toolbar1.setSubTitle("ثبت نام - ساخت یک شناسه");
mostCurrent._toolbar1.InitMenuListener();
_appcompat.SetElevation(mostCurrent._toolbar1.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_color();
// Initializes the job with an empty name and register as the target. The results of posts made
// through it are handled in _jobdone.
mostCurrent._x._initialize(processBA,"",register.getObject());
mostCurrent._back.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._name.setHint("نام شما؟");
mostCurrent._age.setHint("سن شما؟");
// Age gets numeric input and tell gets phone input. The three-character limit on age is enforced
// separately in _age_textchanged.
mostCurrent._age.setInputType(mostCurrent._age.INPUT_TYPE_NUMBERS);
mostCurrent._city.setHint("عزیزم کجا زندگی می کنی؟");
mostCurrent._tell.setHint("شماره ی تلفن؟مثل:09000000000");
mostCurrent._tell.setInputType(mostCurrent._tell.INPUT_TYPE_PHONE);
mostCurrent._mail.setHint("ایمیل-اختیاری");
mostCurrent._password.setHint("یک پسورد برای ورود خود بنویسید");
mostCurrent._button1.setColor(-24576);
// Adds the help item with an icon loaded from assets, shown in the bar. Its event name is help, so
// choosing it runs _help_click.
mostCurrent._activity.AddMenuItem3("کمک رسانی "+BA.ObjectToString(mostCurrent._activity.getTitle()),"help",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"email.png").getObject(),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Raised on every resume, but it posts only after _okreg has set _reg. The flag is cleared after
 * the post, so coming back to the screen later does not register twice.
 */
public static String  _activity_resume() throws Exception{
if (_reg) { 
// Stops and cancels the getcode service that _button1_click started before the form is sent.
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(getcode.getObject()));
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,(Object)(getcode.getObject()));
// A non-empty mail is lowercased in the field itself, so the field shows exactly what is sent. An
// empty mail is left alone and sent as an empty value.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._mail.getText().equals(""))) { 
mostCurrent._mail.setText(mostCurrent._mail.getText().toLowerCase());};
// Each field is percent-encoded as UTF-8, so spaces, ampersands and Persian text cannot break the
// form. For name Ali Reza, age 25 and an empty mail, the body starts name=Ali+Reza&age=25 and ends
// with &mail=.
_postcode = "name="+URLEncoder.encode(mostCurrent._name.getText(),"UTF-8")+"&age="+URLEncoder.encode(mostCurrent._age.getText(),"UTF-8")+"&city="+URLEncoder.encode(mostCurrent._city.getText(),"UTF-8")+"&tell="+URLEncoder.encode(mostCurrent._tell.getText(),"UTF-8")+"&password="+URLEncoder.encode(mostCurrent._password.getText(),"UTF-8")+"&mail="+URLEncoder.encode(mostCurrent._mail.getText(),"UTF-8");
mostCurrent._x._poststring("http://app.example/wp/register.php",_postcode);
_reg = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Rejects any edit that makes the age longer than two characters. Typing a third digit after 42
 * gives new = 423 with length 3, so a toast is shown and the text goes back to 42.
 */
public static String  _age_textchanged(String _old,String _new) throws Exception{
if (_new.length()>2) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("عمو جون واقعا سنت ایقده؟؟؟؟",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._age.setText(_old);
 };
return "";
}
/**
 * Undoes the first step of _button1_click. It hides the panel, shows age, name and city again,
 * hides back, and restores button1's first-step color and text, so the next press takes the first
 * branch again.
 */
public static String  _back_click() throws Exception{
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._age.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._name.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._city.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._back.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button1.setColor(-24576);
mostCurrent._button1.setText("ادامه");
return "";
}
/**
 * Resends the stored _postcode unchanged. The btncode button is made visible by _jobdone after a
 * failed or rejected post.
 */
public static String  _btncode_click() throws Exception{
mostCurrent._x._poststring("http://app.example/wp/register.php",_postcode);
return "";
}
/**
 * A two-step button whose step depends on whether back is visible. With back hidden, it moves to
 * the panel step. With back visible, it runs verification, which needs a non-empty tell and
 * password, a tell starting with 09, and the positive answer in both the terms dialog and the SMS
 * dialog, each a blocking Msgbox2.
 */
public static String  _button1_click() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneSms _sendsms = null;
int _termsanswer = 0;
String _rndnum = "";
int _smsanswer = 0;
if (!mostCurrent._back.getVisible()) { 
mostCurrent._back.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button1.setColor(-16537100);
mostCurrent._button1.setText("شروع ثبت نام");
mostCurrent._back.setColor(-5317);
mostCurrent._age.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._name.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._city.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_sendsms = new anywheresoftware.b4a.phone.Phone.PhoneSms();
// Both fields must be non-empty, otherwise a toast asks for them. A tell that does not start with
// 09 passes this check but then stops at the next one without any message.
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._tell.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._password.getText()).equals(""))) { 
if (mostCurrent._tell.getText().startsWith("09")) { 
// The terms text is read from an assets file and shown in a modal dialog. Any answer other than
// the positive button ends the flow.
_termsanswer = anywheresoftware.b4a.keywords.Common.Msgbox2(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sfdafdmcjvijdfdkdfsndfsdfffg.vc"),"شرایط استفاده از برنامه","قبول","قبول نمی کنم","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_termsanswer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_smsanswer = anywheresoftware.b4a.keywords.Common.Msgbox2("برای تایید شماره ی شما نیازمند ارسال یک پیامک از گوشی شما به شماره که در آن مرحله قبل وارد کرده بودید ،نیازمندیم\n"+"این کار شارژ یک پیامک را از شما کم می کند","ارسال یک پیامک","شارژ دارم ،ارسال کن","نه شارژ ندارم","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_smsanswer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// getcode is started first, and its _code is assigned a few lines below in the same handler run.
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(getcode.getObject()));
// verification code in the range 1000..9998
_rndnum = BA.NumberToString(1000 + new SecureRandom().nextInt(9999 - 1000));
// getcode._code here and sendcode._code below get the same string. For a draw of 234, both hold
// 1234.
getcode._code = _rndnum;
// The SMS goes to the number typed in tell and carries the code after a Persian label.
_sendsms.Send(mostCurrent._tell.getText(),"کد تایید شما: "+_rndnum);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(sendcode.getObject()));
sendcode._code = _rndnum;
 };
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("لطفا شماره تلفن یا پسورد خود را وارد کنید",anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Enables button1 only when age, city and name are all non-empty. This check runs only when the
 * city text changes, so edits to age or name alone do not change the button state.
 */
public static String  _city_textchanged(String _old,String _new) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._age.getText().equals("")) && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._city.getText().equals("")) && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._name.getText().equals(""))) { 
mostCurrent._button1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._button1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Fills indices 0 to 18 of _materialcolors, which matches the 19 maps allocated in _globals, so
 * _globals must run first. Each slot is then replaced by a new ten-entry map from _a2m.
 */
public static String  _color() throws Exception{
int _i = 0;
{
final int step1 = 1;
final int limit1 = (int) (18);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
mostCurrent._materialcolors[_i].Initialize();
 }
};
// Each row maps the keys 50, 100 and 200 through 900 to a color built by Colors.RGB from the three
// channel values given with it.
mostCurrent._materialcolors[(int) (0)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (235),(int) (238))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (205),(int) (210))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (154),(int) (154))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (229),(int) (115),(int) (115))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (83),(int) (80))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (244),(int) (67),(int) (54))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (229),(int) (57),(int) (53))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (211),(int) (47),(int) (47))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (198),(int) (40),(int) (40))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (183),(int) (28),(int) (28)))});
mostCurrent._materialcolors[(int) (1)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (252),(int) (228),(int) (236))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (248),(int) (187),(int) (208))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (244),(int) (143),(int) (177))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (98),(int) (146))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (236),(int) (64),(int) (122))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (233),(int) (30),(int) (99))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (216),(int) (27),(int) (96))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (194),(int) (24),(int) (91))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (173),(int) (20),(int) (87))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (136),(int) (14),(int) (79)))});
mostCurrent._materialcolors[(int) (2)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (243),(int) (229),(int) (245))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (225),(int) (190),(int) (231))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (206),(int) (147),(int) (216))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (186),(int) (104),(int) (200))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (171),(int) (71),(int) (188))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (156),(int) (39),(int) (176))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (142),(int) (36),(int) (170))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (123),(int) (31),(int) (162))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (106),(int) (27),(int) (154))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (74),(int) (20),(int) (140)))});
mostCurrent._materialcolors[(int) (3)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (237),(int) (231),(int) (246))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (209),(int) (196),(int) (233))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (179),(int) (157),(int) (219))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (149),(int) (117),(int) (205))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (126),(int) (87),(int) (194))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (103),(int) (58),(int) (183))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (94),(int) (53),(int) (177))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (81),(int) (45),(int) (168))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (69),(int) (39),(int) (160))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (49),(int) (27),(int) (146)))});
mostCurrent._materialcolors[(int) (4)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (232),(int) (234),(int) (246))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (197),(int) (202),(int) (233))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (159),(int) (168),(int) (218))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (121),(int) (134),(int) (203))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (92),(int) (107),(int) (192))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (63),(int) (81),(int) (181))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (57),(int) (73),(int) (171))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (48),(int) (63),(int) (159))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (40),(int) (53),(int) (147))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (26),(int) (35),(int) (126)))});
mostCurrent._materialcolors[(int) (5)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (227),(int) (242),(int) (253))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (187),(int) (222),(int) (251))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (144),(int) (202),(int) (249))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (100),(int) (181),(int) (246))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (66),(int) (165),(int) (245))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (33),(int) (150),(int) (243))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (30),(int) (136),(int) (229))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (25),(int) (118),(int) (210))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (21),(int) (101),(int) (192))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (13),(int) (71),(int) (161)))});
mostCurrent._materialcolors[(int) (6)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (225),(int) (245),(int) (254))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (179),(int) (229),(int) (252))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (129),(int) (212),(int) (250))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (79),(int) (195),(int) (247))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (41),(int) (182),(int) (246))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (3),(int) (169),(int) (244))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (3),(int) (155),(int) (229))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (2),(int) (136),(int) (209))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (2),(int) (119),(int) (189))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (1),(int) (87),(int) (155)))});
mostCurrent._materialcolors[(int) (7)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (224),(int) (247),(int) (250))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (178),(int) (235),(int) (242))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (222),(int) (234))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (77),(int) (208),(int) (225))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (38),(int) (198),(int) (218))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (188),(int) (212))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (172),(int) (193))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (151),(int) (167))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (131),(int) (143))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (96),(int) (100)))});
mostCurrent._materialcolors[(int) (8)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (224),(int) (242),(int) (241))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (178),(int) (223),(int) (219))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (203),(int) (196))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (77),(int) (182),(int) (172))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (38),(int) (166),(int) (154))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (150),(int) (136))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (137),(int) (123))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (121),(int) (107))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (105),(int) (92))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (77),(int) (64)))});
mostCurrent._materialcolors[(int) (9)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (232),(int) (245),(int) (233))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (230),(int) (201))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (165),(int) (214),(int) (167))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (129),(int) (199),(int) (132))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (102),(int) (187),(int) (106))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (76),(int) (175),(int) (80))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (67),(int) (160),(int) (71))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (56),(int) (142),(int) (60))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (46),(int) (125),(int) (50))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (27),(int) (94),(int) (32)))});
mostCurrent._materialcolors[(int) (10)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (241),(int) (248),(int) (233))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (237),(int) (200))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (197),(int) (225),(int) (165))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (174),(int) (213),(int) (129))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (156),(int) (204),(int) (101))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (139),(int) (195),(int) (74))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (124),(int) (179),(int) (66))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (104),(int) (159),(int) (56))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (85),(int) (139),(int) (47))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (105),(int) (30)))});
mostCurrent._materialcolors[(int) (11)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (249),(int) (251),(int) (231))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (244),(int) (195))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (230),(int) (238),(int) (156))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (231),(int) (117))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (212),(int) (225),(int) (87))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (205),(int) (220),(int) (57))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (192),(int) (202),(int) (51))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (175),(int) (180),(int) (43))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (158),(int) (157),(int) (36))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (130),(int) (119),(int) (23)))});
mostCurrent._materialcolors[(int) (12)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (253),(int) (231))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (249),(int) (196))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (245),(int) (157))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (241),(int) (118))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (238),(int) (88))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (235),(int) (59))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (253),(int) (216),(int) (53))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (192),(int) (45))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (249),(int) (168),(int) (37))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (127),(int) (23)))});
mostCurrent._materialcolors[(int) (13)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (248),(int) (225))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (236),(int) (179))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (224),(int) (130))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (213),(int) (79))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (202),(int) (40))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (193),(int) (7))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (179),(int) (0))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (160),(int) (0))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (143),(int) (0))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (111),(int) (0)))});
mostCurrent._materialcolors[(int) (14)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (243),(int) (224))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (224),(int) (178))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (204),(int) (128))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (183),(int) (77))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (167),(int) (38))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (152),(int) (0))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (140),(int) (0))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (124),(int) (0))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (108),(int) (0))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (230),(int) (81),(int) (0)))});
mostCurrent._materialcolors[(int) (15)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (233),(int) (231))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (204),(int) (188))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (171),(int) (145))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (138),(int) (101))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (112),(int) (67))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (87),(int) (34))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (244),(int) (81),(int) (30))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (230),(int) (74),(int) (25))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (216),(int) (67),(int) (21))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (191),(int) (54),(int) (12)))});
mostCurrent._materialcolors[(int) (16)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (239),(int) (235),(int) (233))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (215),(int) (204),(int) (200))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (188),(int) (170),(int) (164))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (161),(int) (136),(int) (127))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (141),(int) (110),(int) (99))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (121),(int) (85),(int) (72))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (109),(int) (76),(int) (65))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (93),(int) (64),(int) (55))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (78),(int) (52),(int) (46))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (62),(int) (39),(int) (35)))});
mostCurrent._materialcolors[(int) (17)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (250),(int) (250),(int) (250))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (245),(int) (245))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (238),(int) (238),(int) (238))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (224),(int) (224),(int) (224))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (189),(int) (189),(int) (189))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (158),(int) (158),(int) (158))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (117),(int) (117),(int) (117))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (97),(int) (97),(int) (97))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (66),(int) (66),(int) (66))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (33),(int) (33),(int) (33)))});
mostCurrent._materialcolors[(int) (18)] = _a2m(new Object[] {(Object)(50),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (236),(int) (239),(int) (241))),(Object)(100),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (216),(int) (220))),(Object)(200),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (176),(int) (190),(int) (197))),(Object)(300),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (144),(int) (164),(int) (174))),(Object)(400),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (120),(int) (144),(int) (156))),(Object)(500),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (96),(int) (125),(int) (139))),(Object)(600),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (84),(int) (110),(int) (122))),(Object)(700),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (69),(int) (90),(int) (100))),(Object)(800),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (55),(int) (71),(int) (79))),(Object)(900),(Object)(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (38),(int) (50),(int) (56)))});
return "";
}
/**
 * Raised through initializeGlobals before activity_create on every new layout. It creates fresh
 * wrappers for LoadLayout to bind, a new httpjob and 19 empty maps.
 */
public static String  _globals() throws Exception{
mostCurrent._x = new anywheresoftware.b4a.samples.httputils2.httpjob();
mostCurrent._materialcolors = new anywheresoftware.b4a.objects.collections.Map[(int) (19)];
{
int length = mostCurrent._materialcolors.length;
for (int i = 0;i < length;i++) {
mostCurrent._materialcolors[i] = new anywheresoftware.b4a.objects.collections.Map();
}
}
;
mostCurrent._name = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._city = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._age = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._button1 = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._password = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._mail = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._tell = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._back = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
// Clearing _postcode here means a body built by an earlier instance is not resent by btncode on a
// new one.
_postcode = "";
mostCurrent._btncode = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._toolbar1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
return "";
}
/**
 * Runs when the help menu item is chosen and shows a modal message titled with the activity title.
 */
public static String  _help_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("شما می توانید در این قسمت با وارد کردن اطلاعات درخواستی به خوبی ثبت نام موفقی داشته باشید. توجه کنید "+
"که وارد کردن شماره تلفن صحیح برای برنامه الزامی است و حتما مقداری شارژ در گوشی خود باید داشته باشید",BA.ObjectToString(mostCurrent._activity.getTitle()),mostCurrent.activityBA);
return "";
}
/**
 * Handles the result of posts made through _x. On success it checks the response body for marker
 * substrings in a fixed order: 609, then 700, then 304. A body containing none of them changes
 * nothing, and one containing 609 takes the first branch even if it also contains another marker.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
int _answer = 0;
if (_job._success) { 
if (_job._getstring().contains("609")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("اطلاعات شما با موفقیت در پایگاه ما ذخیره شد",anywheresoftware.b4a.keywords.Common.True);
// The 609 branch calls report._regon and starts main. This screen is not finished here.
report._regon(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(main.getObject()));
 }else if (_job._getstring().contains("700")) { 
// The 700 branch reveals btncode, so the same _postcode can be resent by hand.
mostCurrent._btncode.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Msgbox("اطلاعات شما خطا دارد ، لطفا به برنامه نویس پشتیبانی بگیرید یا یک بار دیگر ثبت نام رو آغاز کنید","Error",mostCurrent.activityBA);
 }else if (_job._getstring().contains("304")) { 
anywheresoftware.b4a.keywords.Common.Msgbox("با این شماره یک بار دیگر ثبت نام شده ، در صورت مشکل با برنامه نویس تماس بگیرید","Existence Your Tell",mostCurrent.activityBA);
 };
 }else {
// A failed job reveals btncode and offers an immediate retry.
mostCurrent._btncode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2("برای تکمیل فرایند ثبت نام لطفا اینترنت خود رو بررسی کنید","Error","دوباره امتحان کن","exit","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// The positive button resends the same _postcode. The other button only closes the dialog and
// leaves btncode visible.
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._x._poststring("http://app.example/wp/register.php",_postcode);
 };
 };
return "";
}
/**
 * Follows the same steps as a successful registration, starting main and calling report._regon,
 * and also finishes this activity.
 */
public static String  _label2_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(main.getObject()));
report._regon(mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
/**
 * Stops the getcode service, sets _reg and calls _activity_resume directly. The form is therefore
 * posted at once rather than on the next resume, and _activity_resume clears _reg again.
 */
public static String  _okreg() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(getcode.getObject()));
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,(Object)(getcode.getObject()));
_reg = anywheresoftware.b4a.keywords.Common.True;
_activity_resume();
return "";
}
/**
 * Resets _reg when the process globals for this activity are initialized.
 */
public static String  _process_globals() throws Exception{
_reg = false;
return "";
}
public static String  _tell_textchanged(String _old,String _new) throws Exception{
return "";
}

}
