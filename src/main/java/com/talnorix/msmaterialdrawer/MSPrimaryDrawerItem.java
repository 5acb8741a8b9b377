/*
 * Exposes a primary drawer item to the framework as an object with properties. Initialize creates
 * an empty PrimaryDrawerItem, and each getter and setter reads or writes the matching field on it,
 * so Initialize must run first. The finished item is added to a drawer by passing it to
 * MSMaterialDrawerBuilder.AddPrimaryDrawerItem, which appends the wrapped object.
 */
package com.talnorix.msmaterialdrawer;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

@BA.ShortName("MSPrimaryDrawerItem")
public class MSPrimaryDrawerItem extends AbsObjectWrapper<PrimaryDrawerItem> {

    public void Initialize(BA ba){
        // Each call replaces the wrapped item with a fresh, empty one, so any earlier settings are
        // dropped.
        setObject(new PrimaryDrawerItem());
    }

    public String getType(){
        return getObject().getType();
    }

    public String getName() {
        return getObject().getName();
    }

    public void setName(String name) {
        getObject().setName(name);
    }

    public String getDescription() {
        return getObject().getDescription();
    }

    public void setDescription(String description){
        getObject().setDescription(description);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    /**
     * The tag can hold any object with the item, and getTag hands it back unchanged.
     */
    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Drawable getIcon() {
        return getObject().getIcon();
    }

    public void setIcon(Drawable icon){
        getObject().setIcon(icon);
    }

    public boolean isEnabled(){
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled){
        getObject().setEnabled(enabled);
    }

    public void setBadge(String badge){
        getObject().setBadge(badge);
    }

    public String getBadge(){
        return getObject().getBadge();
    }

    /**
     * Once the item is in a drawer, this identifier is what eventname_itemclick and
     * eventname_itemlongclick report for it.
     */
    public void setIdentifier(int identifier){
        getObject().setIdentifier(identifier);
    }

    public int getIdentifier(){
        return getObject().getIdentifier();
    }
}
