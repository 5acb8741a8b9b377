// Stand-in for the B4A runtime's BALayout: a ViewGroup that places each child at an absolute
// position (leftMargin, topMargin) with the size from its layout params.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class BALayout extends ViewGroup {
    public BALayout(Context context) { super(context); }
    public BALayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public static void setDeviceScale(float scale) {
        anywheresoftware.b4a.keywords.Common.Density = scale;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) { super(c, attrs); }
        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            leftMargin = left;
            topMargin = top;
        }
        public LayoutParams(ViewGroup.LayoutParams p) { super(p); }
        public LayoutParams(ViewGroup.MarginLayoutParams p) { super(p); }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /** Child spec: a fixed size is exact, MATCH_PARENT fills the rest of the parent, WRAP_CONTENT is bounded by it. */
    private static int childSpec(int lpSize, int offset, int parentSize, boolean parentKnown) {
        if (lpSize >= 0) return MeasureSpec.makeMeasureSpec(lpSize, MeasureSpec.EXACTLY);
        if (!parentKnown) return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int rest = Math.max(0, parentSize - offset);
        return MeasureSpec.makeMeasureSpec(rest, lpSize == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ViewGroup.LayoutParams own = getLayoutParams();
        int wMode = MeasureSpec.getMode(widthSpec), hMode = MeasureSpec.getMode(heightSpec);
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
        // Outside EXACTLY, an explicit size of our own wins (e.g. the inner panel of a ScrollView).
        if (wMode != MeasureSpec.EXACTLY && own != null && own.width >= 0) { w = wMode == MeasureSpec.AT_MOST ? Math.min(w, own.width) : own.width; wMode = MeasureSpec.EXACTLY; }
        if (hMode != MeasureSpec.EXACTLY && own != null && own.height >= 0) { h = hMode == MeasureSpec.AT_MOST ? Math.min(h, own.height) : own.height; hMode = MeasureSpec.EXACTLY; }
        int maxR = 0, maxB = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.measure(childSpec(lp.width, lp.leftMargin, w, wMode != MeasureSpec.UNSPECIFIED),
                    childSpec(lp.height, lp.topMargin, h, hMode != MeasureSpec.UNSPECIFIED));
            maxR = Math.max(maxR, lp.leftMargin + c.getMeasuredWidth());
            maxB = Math.max(maxB, lp.topMargin + c.getMeasuredHeight());
        }
        setMeasuredDimension(wMode == MeasureSpec.EXACTLY ? w : wMode == MeasureSpec.AT_MOST ? Math.min(w, maxR) : maxR,
                hMode == MeasureSpec.EXACTLY ? h : hMode == MeasureSpec.AT_MOST ? Math.min(h, maxB) : maxB);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + c.getMeasuredWidth(), lp.topMargin + c.getMeasuredHeight());
        }
    }
}
