// Stand-in for agraham's Dialogs library InputDialog: a modal AlertDialog with one text field.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private String hint = "";
    private String input = "";

    public void setHint(String h) { hint = h; }
    public void setInput(String s) { input = s; }
    /** The text of the field when the dialog closed (or the text set before Show). */
    public String getInput() { return input; }

    /**
     * Shows the dialog and waits until it closes. Returns the button pressed, as B4A's DialogResponse
     * (DialogInterface.BUTTON_POSITIVE, BUTTON_NEUTRAL for "cancel", BUTTON_NEGATIVE); BUTTON_NEUTRAL when
     * dismissed otherwise. Empty button texts leave that button out.
     */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        final EditText edit = new EditText(ba.context);
        edit.setHint(hint);
        edit.setText(input);
        final int[] result = {DialogInterface.BUTTON_NEUTRAL};
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) { result[0] = which; }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(edit);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        if (positive.length() > 0) b.setPositiveButton(positive, click);
        if (cancel.length() > 0) b.setNeutralButton(cancel, click);
        if (negative.length() > 0) b.setNegativeButton(negative, click);
        AlertDialog dialog = b.create();
        dialog.show();
        Msgbox.waitFor(dialog);
        input = edit.getText().toString();
        return result[0];
    }
}
