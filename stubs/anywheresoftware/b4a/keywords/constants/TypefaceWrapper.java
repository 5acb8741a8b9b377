// Stand-in for the B4A runtime's TypefaceWrapper: a Typeface with the built-in serif face.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface SERIF = Typeface.SERIF;
}
