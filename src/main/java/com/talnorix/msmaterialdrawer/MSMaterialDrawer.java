/*
 * Wraps a built MaterialDrawer Drawer.Result for scripts; each method forwards straight to the
 * object returned by getObject().
 */
package com.talnorix.msmaterialdrawer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.mikepenz.materialdrawer.Drawer;

/**
 * The built drawer, as returned by MSMaterialDrawerBuilder.Build. Its events are raised by the
 * builder.
 */
@BA.ShortName("MSMaterialDrawer")
public class MSMaterialDrawer extends AbsObjectWrapper<Drawer.Result> {

    public void OpenDrawer(){
        getObject().openDrawer();
    }

    public void CloseDrawer(){
        getObject().closeDrawer();
    }

    public boolean IsDrawerOpen(){
        // Reports the wrapped drawer's own open state.
        return getObject().isDrawerOpen();
    }

}
