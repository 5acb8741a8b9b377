/*
 * Lets the movie view be placed from the visual designer. The designer's initializer forwards a
 * lowercased event name, DesignerCreateView fills the base panel with the movie view, and
 * visibility is applied to both the movie view and the base panel. The base panel's state is what
 * gets reported back.
 */
package com.fenrorel.b4a.xtraviews;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

@BA.ShortName("MovieViewControl")
public class MovieViewControl extends MovieViewWrapper implements Common.DesignerCustomView
{
    // Data
    private PanelWrapper mBase;

    @Override
    @BA.Hide
    public void _initialize(BA ba, Object activityClass, String EventName)
    {
        // The event name is lowercased with the framework culture so that event sub names match
        // regardless of the case typed in the designer.
        Initialize(ba, EventName.toLowerCase(BA.cul));
    }
    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props)
    {
        mBase = base;

        // The movie view starts at the panel's origin with the panel's current size, so it covers
        // the panel exactly.
        base.AddView(getObject(), 0, 0, base.getWidth(), base.getHeight());
        // Color 0 is fully transparent, so only the movie view shows, not the base panel's
        // background.
        base.setColor(0);
    }
    @Override
    public void setVisible(boolean value)
    {
        super.setVisible(value);
        mBase.setVisible(value);
    }
    @Override
    public boolean getVisible()
    {
        // Visibility is read from the base panel, which setVisible keeps in step with the movie
        // view.
        return mBase.getVisible();
    }
}
