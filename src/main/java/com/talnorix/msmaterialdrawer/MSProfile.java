/*
 * Subclasses ProfileDrawerItem only to narrow the return type of withName, withEmail and withIcon
 * to MSProfile, so chained calls keep this type. Each override stores its value through the
 * superclass and returns this.
 */
package com.talnorix.msmaterialdrawer;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

import com.mikepenz.materialdrawer.model.ProfileDrawerItem;

/**
 * A profile for MSAccountHeaderBuilder. It is a real ProfileDrawerItem (and so an IProfile); the
 * with* calls return the MSProfile itself so they can be chained.
 */
@BA.ShortName("MSProfile")
public class MSProfile extends ProfileDrawerItem {

    @Override
    public MSProfile withName(String name){
        super.withName(name);
        return this;
    }

    @Override
    public MSProfile withEmail(String email){
        super.withEmail(email);
        return this;
    }

    @Override
    public MSProfile withIcon(Drawable icon){
        super.withIcon(icon);
        return this;
    }

}
