// Stand-in for the AppCompat library's ACToolbarLight wrapper: the real v7 Toolbar used as the action bar.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    @Override
    protected Toolbar createView(Context context) { return new Toolbar(context); }

    /** Makes this toolbar the activity's action bar (the theme must have no window action bar). */
    public void SetAsActionBar(BA ba) {
        ((AppCompatActivity) ba.activity).setSupportActionBar(getObject());
    }

    /**
     * As the action bar, the toolbar already shows the activity's options menu and sends item clicks to
     * onOptionsItemSelected, where the activities raise the menu item events; nothing more to route.
     */
    public void InitMenuListener() { }

    public void setTitle(String title) { getObject().setTitle(title); }
    public void setSubTitle(String subTitle) { getObject().setSubtitle(subTitle); }
}
