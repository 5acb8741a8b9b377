// Stand-in for the AppCompat library's ACFlatButton wrapper (a Button; text, colour and the common view
// properties come from the runtime's wrappers).
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.widget.Button;

import anywheresoftware.b4a.objects.TextViewWrapper;

public class ACFlatButtonWrapper extends TextViewWrapper<Button> {
    @Override
    protected Button createView(Context context) { return new Button(context); }
}
