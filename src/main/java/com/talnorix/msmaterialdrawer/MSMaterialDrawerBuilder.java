/*
 * Fluent wrapper around the drawer library's Drawer builder. Initialize creates the builder for
 * the current activity and installs listeners that turn item clicks, long clicks, opening and
 * closing into lowercased framework events. The with and Add methods each configure the builder or
 * append one item and return this, so items are added in call order. Build calls the library's
 * build, stores the Drawer.Result and returns it wrapped in an MSMaterialDrawer. Initialize must
 * come before every other call.
 */
package com.talnorix.msmaterialdrawer;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

@BA.Author("sample_dev")
@BA.ShortName("MSMaterialDrawerBuilder")
@BA.Version(0.92f)
@BA.ActivityObject
public class MSMaterialDrawerBuilder extends AbsObjectWrapper<Drawer> {

    /**
     * Holds the Drawer.Result from the most recent Build call.
     */
    private Drawer.Result result = null;

    private BA mBA;
    private String mEventName;

    public void Initialize(final BA ba, String EventName){

        mBA = ba;
        mEventName = EventName;
        // The builder is tied to the activity held by this BA, so Initialize needs an activity
        // context.
        setObject(new Drawer().withActivity(ba.activity));

        getObject().withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem) {

                if(drawerItem != null){
                    // A click on a real item raises eventname_itemclick with the list position and
                    // the item's identifier, and the sender is this listener.
                    mBA.raiseEvent2(this, false, (mEventName + "_ItemClick").toLowerCase(BA.cul), false, position, drawerItem.getIdentifier());
                }else{
                    // With no drawer item, for example a click on a header or footer row, the
                    // sender becomes the row's first child and the identifier is -1. The sender is
                    // null if the row isn't a ViewGroup, since the cast failure is swallowed, or
                    // if the row has no children.
                    View innerView = null;
                    try{
                        innerView = ((ViewGroup)view).getChildAt(0);
                    }catch (Exception e){}
                    mBA.raiseEvent2(innerView, false, (mEventName + "_ItemClick").toLowerCase(BA.cul), false, position, -1);
                }
            }
        });

        getObject().withOnDrawerItemLongClickListener(new Drawer.OnDrawerItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id, IDrawerItem drawerItem) {
                if(drawerItem != null){
                    // Long clicks mirror the click listener, raising eventname_itemlongclick with
                    // the same position and identifier arguments.
                    mBA.raiseEvent2(this, false, (mEventName + "_ItemLongClick").toLowerCase(BA.cul), false, position, drawerItem.getIdentifier());
                }else{
                    View innerView = null;
                    try{
                        innerView = ((ViewGroup)view).getChildAt(0);
                    }catch (Exception e){}
                    mBA.raiseEvent2(innerView, false, (mEventName + "_ItemLongClick").toLowerCase(BA.cul), false, position, -1);
                }

                // Returning false tells the list the long click wasn't consumed, so normal click
                // handling can still follow.
                return false;
            }
        });

        getObject().withOnDrawerListener(new Drawer.OnDrawerListener() {
            @Override
            public void onDrawerOpened(View view) {
                // Object[]{null} is the varargs array itself, so the event gets exactly one null
                // argument.
                mBA.raiseEvent2(this, false, (mEventName + "_Opened").toLowerCase(BA.cul), false, new Object[]{null});
            }

            @Override
            public void onDrawerClosed(View view) {
                mBA.raiseEvent2(this, false, (mEventName + "_Closed").toLowerCase(BA.cul), false, new Object[]{null});
            }

            @Override
            public void onDrawerSlide(View view, float slideOffset) {
            }
        });

    }

    public MSMaterialDrawer Build()
    {
        // Each Build call builds again and overwrites the stored result, and the returned wrapper
        // shares that same result object.
        result = getObject().build();
        MSMaterialDrawer msmaterialdrawer = new MSMaterialDrawer();
        msmaterialdrawer.setObject(result);
        return msmaterialdrawer;
    }

    public MSMaterialDrawerBuilder withToolbar(Toolbar toolbar){
        getObject().withToolbar(toolbar);
        return this;
    }

    public MSMaterialDrawerBuilder withActionbarToggle(boolean withActionbarToggle){

        // The framework-facing name withActionbarToggle maps onto the library's
        // withActionBarDrawerToggle.
        getObject().withActionBarDrawerToggle(withActionbarToggle);
        return this;
    }

    public MSMaterialDrawerBuilder withActionbarToggleAnimated(boolean withActionbarToggleAnimated){
        getObject().withActionBarDrawerToggleAnimated(withActionbarToggleAnimated);
        return this;
    }

    public MSMaterialDrawerBuilder withTransluscentStatusbar(boolean withTransluscentStatusbar){
        getObject().withTranslucentStatusBar(withTransluscentStatusbar);
        return this;
    }

    public MSMaterialDrawerBuilder AddPrimaryDrawerItem(String name
            , Drawable icon
            , Drawable selectedIcon
            , String badge
            , boolean enabled
            , int identifier
            , String description
    ){
        // A new item is created on every call and appended after any items already added.
        PrimaryDrawerItem primaryDrawerItem = new PrimaryDrawerItem();
        primaryDrawerItem.setName(name);
        // The description is set only when it is not empty.
        if(!"".equals(description)) {
            primaryDrawerItem.setDescription(description);
        }
        // A null icon or selected icon is left unset rather than passed to the item.
        if(icon != null) {
            primaryDrawerItem.setIcon(icon);
        }
        if(selectedIcon != null) {
            primaryDrawerItem.withSelectedIcon(selectedIcon);
        }
        // The badge and enabled flag are applied as given, with no empty check like the one made
        // for description.
        primaryDrawerItem.withBadge(badge);
        primaryDrawerItem.setEnabled(enabled);
        // This identifier is what the item click events report as their second argument.
        primaryDrawerItem.withIdentifier(identifier);
        getObject().addDrawerItems(primaryDrawerItem);
        return this;
    }

    public MSMaterialDrawerBuilder AddSectionDrawerItem(String name, boolean divider){
        SectionDrawerItem sectionDrawerItem = new SectionDrawerItem();
        sectionDrawerItem.setName(name);
        sectionDrawerItem.setDivider(divider);
        getObject().addDrawerItems(sectionDrawerItem);
        return this;
    }

    public MSMaterialDrawerBuilder AddDividerItem(){
        DividerDrawerItem dividerDrawerItem = new DividerDrawerItem();
        getObject().addDrawerItems(dividerDrawerItem);
        return this;
    }

    public MSMaterialDrawerBuilder AddSecondaryDrawerItem(String name
            , Drawable icon
            , Drawable selectedIcon
            , String badge
            , boolean enabled
            , int identifier){

        SecondaryDrawerItem secondaryDrawerItem = new SecondaryDrawerItem();
        secondaryDrawerItem.setName(name);
        if(icon != null) {
            secondaryDrawerItem.setIcon(icon);
        }
        if(selectedIcon != null) {
            secondaryDrawerItem.withSelectedIcon(selectedIcon);
        }
        // The secondary item takes the same name, icon, badge and enabled handling as the primary
        // one, but has no description.
        secondaryDrawerItem.withBadge(badge);
        secondaryDrawerItem.setEnabled(enabled);
        getObject().addDrawerItems(secondaryDrawerItem);
        secondaryDrawerItem.withIdentifier(identifier);
        return this;
    }

    public MSMaterialDrawerBuilder withSelectedItem(int selectedItem){
        getObject().withSelectedItem(selectedItem);
        return this;
    }


    public MSMaterialDrawerBuilder withHeader(View customHeaderView, int width, int height){
        // Width and height become the view's LayoutParams, so they take pixel sizes or the
        // standard MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants.
        customHeaderView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        getObject().withHeader(customHeaderView);
        return this;
    }

    public MSMaterialDrawerBuilder withHeaderDivider(boolean withHeaderDivider){
        getObject().withHeaderDivider(withHeaderDivider);
        return this;
    }

    public MSMaterialDrawerBuilder withHeaderClickable(boolean headerClickable){
        getObject().withHeaderClickable(headerClickable);
        return this;
    }

    public MSMaterialDrawerBuilder withFooter(View footerView, int width, int height){
        // The footer gets the same LayoutParams sizing as the header before it is handed to the
        // builder.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(width,height));
        getObject().withFooter(footerView);
        return this;
    }

    public MSMaterialDrawerBuilder withCloseOnClick(boolean closeOnClick){
        getObject().withCloseOnClick(closeOnClick);
        return this;
    }

    public MSMaterialDrawerBuilder withDrawerWidthDp(int drawerWidthDp){
        getObject().withDrawerWidthDp(drawerWidthDp);
        return this;
    }

    public MSMaterialDrawerBuilder withDrawerGravity(int gravity){
        getObject().withDrawerGravity(gravity);
        return this;
    }

    /**
     * This overload adds a prebuilt item from an MSPrimaryDrawerItem wrapper, so its settings come
     * from that wrapper's setters.
     */
    public MSMaterialDrawerBuilder AddPrimaryDrawerItem(MSPrimaryDrawerItem primaryDrawerItem){
        getObject().addDrawerItems(primaryDrawerItem.getObject());
        return this;
    }

    /**
     * This overload adds the wrapped object from an MSSecondaryDrawerItem.
     */
    public MSMaterialDrawerBuilder AddSecondaryDrawerItem(MSSecondaryDrawerItem secondaryDrawerItem){
        getObject().addDrawerItems(secondaryDrawerItem.getObject());
        return this;
    }

    /**
     * Attaches a header result, such as the one from MSAccountHeaderBuilder.build, to this drawer.
     */
    public MSMaterialDrawerBuilder withAccountHeader(AccountHeader.Result result){
        getObject().withAccountHeader(result);
        return this;
    }

}
