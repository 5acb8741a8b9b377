// Stand-in for the B4A runtime's ImageViewWrapper (an ImageView).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    protected ImageView createView(Context context) { return new ImageView(context); }
}
