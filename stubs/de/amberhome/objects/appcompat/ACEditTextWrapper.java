// Stand-in for the AppCompat library's ACEditText wrapper (an EditText). The runtime's ViewWrapper wires
// the <name>_textchanged(old, new) event.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.objects.TextViewWrapper;

public class ACEditTextWrapper extends TextViewWrapper<EditText> {
    public static final int INPUT_TYPE_NUMBERS = InputType.TYPE_CLASS_NUMBER;
    public static final int INPUT_TYPE_PHONE = InputType.TYPE_CLASS_PHONE;

    @Override
    protected EditText createView(Context context) { return new EditText(context); }

    public void setHint(String hint) { getObject().setHint(hint); }
    public void setInputType(int type) { getObject().setInputType(type); }
}
