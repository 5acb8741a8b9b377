// Stand-in for the B4A runtime's Msgbox: modal waiting for dialogs by pumping the main message
// queue until the dialog is dismissed.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> showing = new ArrayList<>();

    /** Dismisses the modal dialogs shown. */
    public static void dismiss(boolean all) {
        if (showing.isEmpty()) return;
        isDismissing = true;
        for (Dialog d : new ArrayList<>(showing))
            d.dismiss();
    }

    /** Runs the main queue's messages here until the (shown) dialog is dismissed. */
    public static void waitFor(Dialog d) {
        showing.add(d);
        try {
            MessageQueue q = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            Method recycle = null;
            try {
                recycle = Message.class.getDeclaredMethod("recycleUnchecked");
                recycle.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // not recycling is harmless
            }
            while (d.isShowing()) {
                Message m = (Message) next.invoke(q);
                if (m == null) break; // the looper is quitting
                m.getTarget().dispatchMessage(m);
                if (recycle != null) recycle.invoke(m);
            }
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            if (c instanceof Error) throw (Error) c;
            throw new RuntimeException(c);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            showing.remove(d);
        }
    }
}
