// Stand-in for the B4A runtime's Regex keyword.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    /** Splits text around the matches of pattern (java.util.regex.Pattern.split semantics). */
    public static String[] Split(String pattern, String text) { return Pattern.compile(pattern).split(text); }
}
