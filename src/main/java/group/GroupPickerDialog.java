/*
 * Builds a single-choice list of names: the root entry at position 0, one row per group, and a
 * create-new row at position dirs.length + 1. A tapped position is mapped back to a group.
 * Subclasses supply onGroupChosen. The dialog is sized to a fraction of the screen width taken
 * from ScreenUtils, and its height wraps the content.
 */
package group;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.common.AlphaTouchListener;
import app.util.ScreenUtils;

import com.ixnelor.android.gzdsq.R;

import java.util.ArrayList;

/**
 * Lists the root list, the given groups and "new group", with the current choice checked. A tap
 * closes it and reports onGroupChosen(group, false) (null for the root list) or
 * onGroupChosen(null, true) for a new group.
 */
public abstract class GroupPickerDialog extends Dialog implements AdapterView.OnItemClickListener {
    public final AlarmGroup[] dirs;
    public final ListView listView;

    public GroupPickerDialog(Activity activity, AlarmGroup current, AlarmGroup[] dirs) {
        super(activity, R.style.dialog_style);
        this.dirs = dirs;
        setContentView(R.layout.dialog_select_group);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is the screen width in pixels times the ratio, truncated to an int. For
        // example, a ratio of 0.8 on a 1080-pixel screen gives 864.
        attributes.width = (int) (ScreenUtils.getWidthRatio(activity) * activity.getResources().getDisplayMetrics().widthPixels);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        ArrayList<String> names = new ArrayList<String>();
        names.add(activity.getString(R.string.genliebiao));
        // Position 0 stays checked when current is null or not among dirs. Matching is by
        // reference, so an equal but different object is not found.
        int checked = 0;
        for (int i = 0; i < dirs.length; i++) {
            names.add(dirs[i].name);
            if (dirs[i] == current) {
                // The index is offset by one because the root entry holds position 0. With two
                // dirs and current == dirs[1], position 2 is checked.
                checked = i + 1;
            }
        }
        names.add(activity.getString(R.string.xinjianzu));
        listView = (ListView) findViewById(R.id.grouplistview);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, names));
        listView.setItemChecked(checked, true);
        listView.setOnItemClickListener(this);
        View cancelButton = findViewById(R.id.cancelbutton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelButton.setOnTouchListener(new AlphaTouchListener(cancelButton));
    }

    public abstract void onGroupChosen(AlarmGroup group, boolean createNew);

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (position == 0) {
            onGroupChosen(null, false);
        } else if (position <= dirs.length) {
            onGroupChosen(dirs[position - 1], false);
        } else {
            onGroupChosen(null, true);
        }
    }
}
