// Stand-in for the B4A runtime's ListViewWrapper: a ListView of single text lines; raises
// "<eventName>_itemclick"(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
    @Override
    protected ListView createView(Context context) { return new ListView(context); }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (!eventName.isEmpty() && ba.subExists(eventName + "_itemclick"))
            getObject().setOnItemClickListener((parent, view, position, id) ->
                    ba.raiseEvent(parent, eventName + "_itemclick", position, parent.getItemAtPosition(position)));
    }

    /** The list's adapter, created on first use. */
    @SuppressWarnings("unchecked")
    private ArrayAdapter<Object> adapter() {
        ListView lv = getObject();
        if (!(lv.getAdapter() instanceof ArrayAdapter))
            lv.setAdapter(new ArrayAdapter<Object>(lv.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>()));
        return (ArrayAdapter<Object>) lv.getAdapter();
    }

    /** Adds a line; its value (for itemclick) is the text itself. */
    public void AddSingleLine(CharSequence text) { adapter().add(text); }
}
