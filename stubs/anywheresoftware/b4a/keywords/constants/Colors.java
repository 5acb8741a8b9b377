// Stand-in for the B4A runtime's Colors keyword: color constants and RGB.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Red = Color.RED, Transparent = Color.TRANSPARENT;

    public static int RGB(int r, int g, int b) { return Color.rgb(r, g, b); }
}
