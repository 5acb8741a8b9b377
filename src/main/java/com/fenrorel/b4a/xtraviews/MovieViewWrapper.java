/*
 * Wraps a MovieView so the framework can drive it and receive its events. innerInitialize stores
 * the BA and event name used by every later event and creates the view unless an existing one is
 * kept. It then hooks the frame listener. Loading hands a stream to the view, then reports the
 * frame count and the resulting play or pause state; the pause and stop setters report their
 * transitions the same way. No event is raised when the event name is empty.
 */
package com.fenrorel.b4a.xtraviews;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;

@BA.ShortName("MovieView")
@BA.ActivityObject
public class MovieViewWrapper extends ViewWrapper<MovieView>
{
    // Data
    private BA mBa;
    private String mEventName;

    @Override
    public void Initialize(final BA ba, String EventName)
    {
        super.Initialize(ba, EventName);
    }
    @Override
    public void innerInitialize(final BA ba, String EventName, boolean keepOldObject)
    {
        mBa = ba;
        mEventName = EventName;

        // With keepOldObject true, the view already held by this wrapper is reused and only the
        // listener and fields are refreshed.
        if (!keepOldObject)
                setObject(new MovieView(ba.context));

        // Each frame callback raises eventname_frame with the current frame index and the total
        // frame count.
        getObject().setOnFrameListener(new MovieView.OnFrameListener() {
           @Override
           public void OnFrame(int frame, int total) {
               if (!mEventName.isEmpty())
                       mBa.raiseEvent(this, mEventName + "_frame" , frame , total);
           }
        });

        // Passing true keeps the view created above instead of letting the base class replace it.
        super.innerInitialize(ba, EventName, true);
    }
    //======= Methods =======
    @BA.RaisesSynchronousEvents
    public void Load(String PathName, String FileName, boolean Paused) throws IOException
    {
        // The framework File helper opens the file, and the stream it returns goes to
        // LoadFromInput.
        LoadFromInput(File.OpenInput(PathName, FileName).getObject(), Paused);
    }
    @BA.RaisesSynchronousEvents
    public void LoadFromInput(InputStream Stream, boolean Paused) throws IOException
    {
        getObject().setPaused(Paused);
        getObject().setStream(Stream);
        // With a name set, a load raises two events in order: eventname_load with the frame count,
        // then eventname_pause if Paused is true, or eventname_play if it is false.
        if (!mEventName.isEmpty())
        {
                mBa.raiseEventFromUI(this, mEventName + "_load", getObject().getFrames());
                mBa.raiseEventFromUI(this, mEventName + (Paused ? "_pause" : "_play"));
        }
    }
    public void Unload() throws IOException
    {
        // A null stream detaches the current movie from the view.
        getObject().setStream(null);
    }
    @BA.RaisesSynchronousEvents
    public void setPaused(boolean value)
    {
        getObject().setPaused(value);
        if (!mEventName.isEmpty())
                mBa.raiseEventFromUI(this, mEventName + (value ? "_pause" : "_play"));
    }
    @BA.RaisesSynchronousEvents
    public void setStopped(boolean value)
    {
        getObject().setStopped(value);
        if (!mEventName.isEmpty())
                mBa.raiseEventFromUI(this, mEventName + (value ? "_stop" : "_play"));
    }
    //======= Getters/Setters =======
    public boolean getPaused() { return getObject().getPaused(); }
    public boolean getStopped() { return getObject().getStopped(); }
    public int getFrame() { return getObject().getFrame(); }
    public void setFrame(int frame) { getObject().setFrame(frame); }
    public int getFrames() { return getObject().getFrames(); }
    @Override
    public void setVisible(boolean value) { getObject().setStopped(!value); super.setVisible(value); }
    @Override
    public boolean getVisible() { return super.getVisible(); }
}
