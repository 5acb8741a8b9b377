// Stand-in for the B4A runtime's CompoundButtonWrapper: CheckBoxWrapper, a CheckBox and its Checked state.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;

public class CompoundButtonWrapper {
    public static class CheckBoxWrapper extends ViewWrapper<CheckBox> {
        public boolean getChecked() { return getObject().isChecked(); }
        public void setChecked(boolean checked) { getObject().setChecked(checked); }
    }
}
