/*
 * Fluent wrapper around the drawer library's AccountHeader builder. Initialize creates the builder
 * for the current activity and installs listeners that raise the framework events
 * eventname_profilechanged and eventname_profileclicked. Every other method uses getObject(), so
 * Initialize must come first. Each with or add method forwards one setting and returns this so
 * calls can be chained. build then produces the AccountHeader.Result that is handed to the drawer
 * builder.
 */
package com.talnorix.msmaterialdrawer;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import java.util.ArrayList;

@BA.ActivityObject
@BA.ShortName("MSAccountHeaderBuilder")
public class MSAccountHeaderBuilder extends AbsObjectWrapper<AccountHeader> {

    /**
     * These hold the BA and event name captured by Initialize, which the listeners use when they
     * raise events.
     */
    private BA mBA;
    private String mEventName;
    private AccountHeader.Result result = null;

    public MSAccountHeaderBuilder(){}

    public void Initialize(final BA ba, String EventName){

        mBA = ba;
        mEventName = EventName;
        // The builder is tied to the activity held by this BA, so Initialize needs to run from an
        // activity context.
        setObject(new AccountHeader().withActivity(ba.activity));

        getObject().withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
            @Override
            public boolean onProfileChanged(View view, com.mikepenz.materialdrawer.model.interfaces.IProfile profile, boolean current) {
                // Profiles reaching this listener are cast to MSProfile, so a profile of any other
                // IProfile type makes the cast throw.
                MSProfile msProfile = (MSProfile)profile;
                // The event name is lowercased with the framework culture to match how event subs
                // are looked up. The sender is this listener, and the profile is the single
                // argument.
                mBA.raiseEvent2(this, false, (mEventName + "_ProfileChanged").toLowerCase(BA.cul), false, profile);
                // false is what this listener hands back to the library for a profile change.
                return false;
            }
        });

        getObject().withOnAccountHeaderSelectionViewClickListener(new AccountHeader.OnAccountHeaderSelectionViewClickListener() {
            @Override
            public boolean onClick(View view, com.mikepenz.materialdrawer.model.interfaces.IProfile profile) {
                MSProfile msProfile = (MSProfile)profile;
                // A click on the selection view raises eventname_profileclicked with the clicked
                // profile as its only argument.
                mBA.raiseEvent2(this, false, (mEventName + "_ProfileClicked").toLowerCase(BA.cul), false, profile);
                // The click listener hands true back to the library, unlike the profile change
                // listener, which returns false.
                return true;
            }
        });

    }

    public MSAccountHeaderBuilder withCompactStyle(boolean withCompactStyle){
        getObject().withCompactStyle(withCompactStyle);
        return this;
    }

    public MSAccountHeaderBuilder withHeightDp(int heightDp){
        getObject().withHeightDp(heightDp);
        return this;
    }

    public MSAccountHeaderBuilder withTextColor(int textColor){
        getObject().withTextColor(textColor);
        return this;
    }

    public MSAccountHeaderBuilder withSelectionFistLineShown(boolean withSelectionFistLineShown){
        getObject().withSelectionFistLineShown(withSelectionFistLineShown);
        return this;
    }

    public MSAccountHeaderBuilder withSelectionSecondLineShown(boolean withSelectionSecondLineShown){
        getObject().withSelectionSecondLineShown(withSelectionSecondLineShown);
        return this;
    }

    public MSAccountHeaderBuilder withSelectionFirstLine(String withSelectionFirstLine){
        getObject().withSelectionFirstLine(withSelectionFirstLine);
        return this;
    }

    public MSAccountHeaderBuilder withSelectionSecondLine(String withSelectionSecondLine){
        getObject().withSelectionSecondLine(withSelectionSecondLine);
        return this;
    }

    public MSAccountHeaderBuilder withTranslucentStatusBar(boolean withTranslucentStatusBar){
        getObject().withTranslucentStatusBar(withTranslucentStatusBar);
        return this;
    }

    /**
     * The drawable is forwarded as given, and withHeaderBackgroundScaleType controls how the
     * library fits it into the header.
     */
    public MSAccountHeaderBuilder withHeaderBackground(Drawable headerBg){
        getObject().withHeaderBackground(headerBg);
        return this;
    }

    public MSAccountHeaderBuilder withHeaderBackgroundScaleType(ImageView.ScaleType scaleType){
        getObject().withHeaderBackgroundScaleType(scaleType);
        return this;
    }

    public MSAccountHeaderBuilder withProfileImagesVisible(boolean profileImagesVisible){
        getObject().withProfileImagesVisible(profileImagesVisible);
        return this;
    }

    public MSAccountHeaderBuilder withProfileImagesClickable(boolean profileImagesClickable){
        getObject().withProfileImagesClickable(profileImagesClickable);
        return this;
    }

    public MSAccountHeaderBuilder withAlternativeProfileHeaderSwitching(boolean alternativeProfileHeaderSwitching){
        getObject().withAlternativeProfileHeaderSwitching(alternativeProfileHeaderSwitching);
        return this;
    }

    public MSAccountHeaderBuilder withThreeSmallProfileImages(boolean threeSmallProfileImages) {
        getObject().withThreeSmallProfileImages(threeSmallProfileImages);
        return this;
    }


    /**
     * Passes a caller's listener to the builder after the one installed by Initialize.
     */
    public MSAccountHeaderBuilder withOnAccountHeaderSelectionViewClickListener(AccountHeader.OnAccountHeaderSelectionViewClickListener onAccountHeaderSelectionViewClickListener){
        getObject().withOnAccountHeaderSelectionViewClickListener(onAccountHeaderSelectionViewClickListener);
        return this;
    }

    public MSAccountHeaderBuilder withSelectionListEnabledForSingleProfile(boolean selectionListEnabledForSingleProfile){
        getObject().withSelectionListEnabledForSingleProfile(selectionListEnabledForSingleProfile);
        return this;
    }

    public MSAccountHeaderBuilder withSelectionListEnabled(boolean selectionListEnabled){
        getObject().withSelectionListEnabled(selectionListEnabled);
        return this;
    }




    /**
     * A custom view handed to the builder to serve as the header.
     */
    public MSAccountHeaderBuilder withAccountHeader(View customView) {
        getObject().withAccountHeader(customView);
        return this;
    }

    /**
     * The caller's list goes straight to the builder.
     */
    public MSAccountHeaderBuilder withProfiles(ArrayList<IProfile> profiles) {
        getObject().withProfiles(profiles);
        return this;
    }

    /**
     * The one profile is wrapped in a new one-element list and passed to withProfiles, the same
     * call used for a full list.
     */
    public MSAccountHeaderBuilder withProfile(IProfile profile) {
        ArrayList<IProfile> profiles = new ArrayList<IProfile>();
        profiles.add(profile);
        getObject().withProfiles(profiles);
        return this;
    }

    /**
     * The varargs arrive as an array and are forwarded as they are, so passing nothing forwards an
     * empty array.
     */
    public MSAccountHeaderBuilder addProfiles(IProfile... profile) {
        getObject().addProfiles(profile);
        return this;
    }

    /**
     * Passes a caller's listener to the builder after the event-raising one set in Initialize.
     */
    public MSAccountHeaderBuilder withOnAccountHeaderListener(AccountHeader.OnAccountHeaderListener onAccountHeaderListener) {
        getObject().withOnAccountHeaderListener(onAccountHeaderListener);
        return this;
    }

    /**
     * Links this header to an already built drawer result.
     */
    public MSAccountHeaderBuilder withDrawer(Drawer.Result drawer) {
        getObject().withDrawer(drawer);
        return this;
    }

    /**
     * The result is returned to the caller and not kept in this wrapper's result field.
     */
    public AccountHeader.Result build() {
        return getObject().build();
    }

}
