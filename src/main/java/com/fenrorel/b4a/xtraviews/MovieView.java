/*
 * Plays an animated GIF inside a View. setStream reads all the bytes, parseGif walks the GIF
 * blocks to collect one delay per image and the logical screen size, and Movie.decodeByteArray is
 * tried for drawing. Playback is one Runnable posted on a main-looper Handler, and schedule()
 * removes any pending tick before posting, so at most one tick is ever queued. Each tick advances
 * mFrame modulo the frame count and reschedules with that frame's delay, and onDraw turns mFrame
 * into a Movie time by summing the delays before it. Pause, stop, setFrame, attach and detach all
 * go back through schedule().
 */
package com.fenrorel.b4a.xtraviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A view that plays an animated GIF. The GIF's own block structure gives the frame count and each
 * frame's delay; frames advance on the main thread by those delays while the view is neither paused
 * nor stopped, and the listener hears every new frame. Drawing goes through android.graphics.Movie
 * when the platform can decode the GIF.
 */
public class MovieView extends View
{
    /**
     * Called on the main thread after each automatic frame advance; setFrame and setStream do not
     * call it.
     */
    public interface OnFrameListener
    {
        /**
         * frame is the new zero-based index and total the frame count, so frame is always below
         * total.
         */
        void OnFrame(int frame, int total);
    }

    // GIF frames shorter than this play at this delay, as browsers do.
    private static final int MIN_DELAY_MS = 20, DEFAULT_DELAY_MS = 100;

    // Data
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One entry per image block, in milliseconds; its size is the frame count, and playing() needs
     * at least two entries.
     */
    private final ArrayList<Integer> mDelays = new ArrayList<Integer>();
    /**
     * Null when no stream is loaded or the decoder failed or returned nothing; onDraw then draws
     * nothing while the frames still advance.
     */
    private Movie mMovie;
    /**
     * Logical screen size from the GIF header, used only by onMeasure; 0 when nothing is loaded.
     */
    private int mGifWidth, mGifHeight;
    /**
     * Index into mDelays, kept in 0..size-1 by the modulo in mTick and the clamp in setFrame, and
     * reset to 0 on load and on stop.
     */
    private int mFrame;
    private boolean mPaused, mStopped;
    private OnFrameListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Checked again because the state can change between posting and running.
            if (!playing())
                    return;
            // With delays [100, 50, 100], frame 2 wraps to (2 + 1) % 3 = 0.
            mFrame = (mFrame + 1) % mDelays.size();
            invalidate();
            if (mListener != null)
                    mListener.OnFrame(mFrame, mDelays.size());
            // The next tick waits for the delay of the frame just reached, so each frame stays up
            // for its own delay.
            schedule();
        }
    };

    public MovieView(Context context)
    {
        super(context);
        // Movie drawing needs a software layer on hardware-accelerated windows.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    //======= Loading =======
    /** Reads the whole GIF from the stream; a null stream unloads the current one. */
    public void setStream(InputStream stream) throws IOException
    {
        // Everything is reset first, so a failed read or a non-GIF stream leaves the view empty
        // with no tick queued, because the exception escapes before schedule().
        mHandler.removeCallbacks(mTick);
        mDelays.clear();
        mMovie = null;
        mFrame = 0;
        mGifWidth = mGifHeight = 0;
        if (stream != null)
        {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // The loop ends at the first read that returns 0 or less.
                for (int n; (n = stream.read(buf)) > 0; )
                        out.write(buf, 0, n);
                byte[] gif = out.toByteArray();
                // Parsing comes before decoding, so a bad header throws IOException and no Movie
                // is attempted.
                parseGif(gif);
                try {
                    mMovie = Movie.decodeByteArray(gif, 0, gif.length);
                } catch (Throwable e) {
                    // No platform decoder (e.g. a host without native graphics): frames still run.
                    mMovie = null;
                }
        }
        // requestLayout because the measured size comes from the new header; schedule starts
        // playback only with at least two frames and the view neither paused nor stopped.
        requestLayout();
        invalidate();
        schedule();
    }

    /** Collects the delay of every image in the GIF (header, color tables and blocks as in GIF89a). */
    private void parseGif(byte[] b) throws IOException
    {
        // The first 13 bytes hold the signature, the version, the screen width and height
        // (little-endian at 6 and 8), the packed flags at 10, and two more bytes.
        if (b.length < 13 || b[0] != 'G' || b[1] != 'I' || b[2] != 'F')
                throw new IOException("Not a GIF stream");
        mGifWidth = u16(b, 6);
        mGifHeight = u16(b, 8);
        // The packed field at byte 10 says whether a global colour table follows and how large it
        // is; skipping it puts p on the first block.
        int p = 13 + colorTable(b[10]);
        int delay = 0;
        while (p < b.length)
        {
                int block = b[p++] & 0xff;
                if (block == 0x3B)                     // trailer
                        break;
                if (block == 0x21 && p < b.length)     // extension: label, then sub-blocks
                {
                        int label = b[p++] & 0xff;
                        // p is at the control block's size byte, then come the flags and the delay
                        // in hundredths at p+2; bytes 0x0A 0x00 there give 10 * 10 = 100 ms. The
                        // p+3 check keeps both delay bytes inside the array.
                        if (label == 0xF9 && p + 3 < b.length)
                                delay = u16(b, p + 2) * 10;   // graphic control: 1/100 s
                        // Skipping from the size byte treats the 4-byte control block as an
                        // ordinary sub-block, followed by its terminator.
                        p = skipSubBlocks(b, p);
                }
                else if (block == 0x2C)                // image: descriptor, color table, LZW data
                {
                        // The descriptor is 9 bytes after the separator, so b[p - 1] is its packed
                        // field with the local colour table flag.
                        p += 9;
                        if (p > b.length)
                                break;
                        // The extra 1 skips the LZW minimum code size byte before the image data
                        // sub-blocks.
                        p += colorTable(b[p - 1]) + 1;
                        p = skipSubBlocks(b, p);
                        // A delay applies only to the next image; under 20 ms, including 0 when no
                        // control block came, it becomes 100 ms, so 10 becomes 100 while 20 stays
                        // 20.
                        mDelays.add(delay < MIN_DELAY_MS ? DEFAULT_DELAY_MS : delay);
                        delay = 0;
                }
                else
                        break;                         // damaged: keep the frames found so far
        }
    }
    /**
     * Little-endian unsigned 16-bit value; bytes 0x40 0x01 give 0x140 = 320.
     */
    private static int u16(byte[] b, int p) { return (b[p] & 0xff) | (b[p + 1] & 0xff) << 8; }
    /**
     * With bit 7 set the table holds 2^(N+1) entries of 3 bytes, N being the low three bits; N = 7
     * gives 3 << 8 = 768 bytes.
     */
    private static int colorTable(byte packed) { return (packed & 0x80) != 0 ? 3 << ((packed & 7) + 1) : 0; }
    /**
     * Each sub-block is a length byte followed by that many bytes, and a zero length ends the
     * chain; the result points just past the terminator, and on truncated data it can exceed
     * b.length, which ends the caller's loop.
     */
    private static int skipSubBlocks(byte[] b, int p)
    {
        while (p < b.length && b[p] != 0)
                p += (b[p] & 0xff) + 1;
        return p + 1;
    }

    //======= Playback =======
    private boolean playing() { return !mPaused && !mStopped && mDelays.size() > 1; }
    private void schedule()
    {
        // Removing first keeps a single pending tick, so repeated calls from the setters never
        // speed playback up.
        mHandler.removeCallbacks(mTick);
        if (playing())
                mHandler.postDelayed(mTick, mDelays.get(mFrame));
    }
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Restarts the ticks that detaching removed, from the current frame.
        schedule();
    }
    @Override
    protected void onDetachedFromWindow()
    {
        // Keeps the main looper from holding a pending tick for a detached view.
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    //======= Drawing =======
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // resolveSize uses the GIF size under an unspecified spec, caps it under AT_MOST, and
        // takes the spec size under EXACTLY.
        setMeasuredDimension(resolveSize(mGifWidth, widthMeasureSpec), resolveSize(mGifHeight, heightMeasureSpec));
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        // A stopped view shows nothing; otherwise the current frame is drawn scaled to fit, centred.
        if (mMovie == null || mStopped || mMovie.width() <= 0 || mMovie.height() <= 0)
                return;
        // Movie is positioned by time, so the index becomes the sum of the earlier delays; delays
        // [100, 50, 100] at frame 2 give setTime(150).
        int time = 0;
        for (int i = 0; i < mFrame; i++)
                time += mDelays.get(i);
        mMovie.setTime(time);
        // One scale that fits both axes; a 100x50 movie in a 300x300 view scales by 3, is drawn
        // 300x150 and is shifted (300 - 150) / 2 = 75 down.
        float scale = Math.min(getWidth() / (float) mMovie.width(), getHeight() / (float) mMovie.height());
        canvas.save();
        canvas.translate((getWidth() - mMovie.width() * scale) / 2, (getHeight() - mMovie.height() * scale) / 2);
        canvas.scale(scale, scale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
    }

    //======= Getters/Setters =======
    public void setOnFrameListener(OnFrameListener listener) { mListener = listener; }
    public int getFrames() { return mDelays.size(); }
    public int getFrame() { return mFrame; }
    public void setFrame(int frame)
    {
        if (mDelays.isEmpty())
                return;
        // Out-of-range values pick the first or last frame; 9 with 3 frames gives 2.
        mFrame = Math.max(0, Math.min(frame, mDelays.size() - 1));
        invalidate();
        // The wait restarts with the new frame's full delay.
        schedule();
    }
    public boolean getPaused() { return mPaused; }
    public void setPaused(boolean value)
    {
        mPaused = value;
        // Unpausing resumes from the current frame with its full delay.
        schedule();
    }
    public boolean getStopped() { return mStopped; }
    /** Stopping rewinds to the first frame and hides the movie until it is started again. */
    public void setStopped(boolean value)
    {
        mStopped = value;
        if (value)
                mFrame = 0;
        invalidate();
        schedule();
    }
}
