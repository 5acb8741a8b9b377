// Stand-in for the FloatingActionButton library's wrapper: a round ImageButton with a pressed colour, a
// shadow and a hide/show slide by a set offset.
package de.amberhome.objects.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;
import android.widget.ImageView;

import anywheresoftware.b4a.objects.ViewWrapper;

public class FloatingActionButtonWrapper extends ViewWrapper<ImageButton> {
    public static final int TYPE_NORMAL = 0, TYPE_MINI = 1;
    private int color = 0xff2196f3, colorPressed = 0xff1976d2, type = TYPE_NORMAL, hideOffset;
    private boolean shadow = true, hidden;

    @Override
    protected ImageButton createView(Context context) { return new ImageButton(context); }

    public void setIcon(Drawable icon) {
        getObject().setImageDrawable(icon);
        getObject().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
    @Override
    public void setColor(int color) { this.color = color; background(); }
    public void setColorPressed(int color) { colorPressed = color; background(); }
    /** TYPE_NORMAL (0) or TYPE_MINI (1): the mini button keeps less padding around its icon. */
    public void setType(int type) { this.type = type; background(); }
    public void setShowShadow(boolean show) { shadow = show; background(); }
    /** How far (pixels, downwards) Hide moves the button. */
    public void setHideOffset(int offset) { hideOffset = offset; }

    public void Hide(boolean animate) { slide(true, animate); }
    public void Show(boolean animate) { slide(false, animate); }

    private void slide(boolean hide, boolean animate) {
        ImageButton b = getObject();
        if (hide == hidden)
            return;
        hidden = hide;
        b.animate().cancel();
        if (animate)
            b.animate().translationY(hide ? hideOffset : 0).setDuration(200).start();
        else
            b.setTranslationY(hide ? hideOffset : 0);
    }

    // An oval of the colour, the pressed colour while pressed; elevation gives the shadow.
    private void background() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, oval(colorPressed));
        states.addState(new int[0], oval(color));
        ImageButton b = getObject();
        b.setBackground(states);
        float dp = b.getResources().getDisplayMetrics().density;
        int pad = (int) ((type == TYPE_MINI ? 8 : 16) * dp);
        b.setPadding(pad, pad, pad, pad);
        b.setElevation(shadow ? 6 * dp : 0);
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }
}
