// Stand-in for agraham's RichString library (RichStringBuilder.RichString: Initialize, Color2, getObject).
package anywheresoftware.b4a.agraham.richstring;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class RichStringBuilder {
    public static class RichString {
        private SpannableStringBuilder text = new SpannableStringBuilder();

        public void Initialize(String s) {
            text = new SpannableStringBuilder(s);
        }

        /** Colours the text between each pair of markers and removes the markers. */
        public void Color2(int color, String marker) {
            int from = 0;
            while (true) {
                int start = text.toString().indexOf(marker, from);
                if (start < 0)
                    return;
                int end = text.toString().indexOf(marker, start + marker.length());
                if (end < 0)
                    return;
                text.delete(end, end + marker.length());
                text.delete(start, start + marker.length());
                end -= marker.length();
                if (end > start)
                    text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = end;
            }
        }

        public CharSequence getObject() {
            return text;
        }
    }
}
