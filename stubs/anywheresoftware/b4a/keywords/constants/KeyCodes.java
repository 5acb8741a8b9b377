// Stand-in for the B4A runtime's KeyCodes: the back key code (Android's KeyEvent values).
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

public class KeyCodes {
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
}
