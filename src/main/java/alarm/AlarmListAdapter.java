/*
 * Subclasses supply the list-specific reactions (createType, adding to a group, taps on inner
 * rows), while this base keeps the item array and binds rows through SettingsPanel. Rows are
 * recycled through the view tag: a reused row keeps its panel, receives the new alarm and is
 * refreshed. updateTimes walks every panel registered so far to re-bind the remaining-time text.
 */
package alarm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import group.AlarmGroup;

import java.util.ArrayList;

/**
 * Base of the three alarm lists on the main screen. One row per top-level item (groups and alarms
 * without a group, in AlarmRegistry order); an expanded group shows its alarms inside its own row.
 * Every row view carries its SettingsPanel as tag. Taps on a group's inner rows go to the hooks.
 */
public abstract class AlarmListAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * Starts empty, so getCount is 0 before setData is called.
     */
    public Alarm[] items = new Alarm[0];
    // Every panel made so far, inner rows included, so updateTimes reaches all shown rows.
    public ArrayList<SettingsPanel> panels = new ArrayList<SettingsPanel>();

    public AlarmListAdapter(Activity activity) {
        this.activity = activity;
    }

    public abstract AlarmListAdapter createType();

    /**
     * The add button of a group row was tapped.
     */
    public abstract void onAddInGroup(AlarmGroup group);

    /**
     * A row inside an expanded group was tapped; its tag is its SettingsPanel.
     */
    public abstract void onItemClicked(View row, AlarmListAdapter adapter);

    public abstract void onItemLongClicked(View row, AlarmListAdapter adapter);

    /**
     * Takes the top-level items; the caller then calls notifyDataSetChanged.
     */
    public void setData(Alarm[] alarms) {
        // Only the reference is kept, so later edits to the passed array show up on the next bind.
        this.items = alarms;
    }

    /**
     * Re-binds the remaining-time text of the shown rows.
     */
    public void updateTimes() {
        for (SettingsPanel panel : panels) {
            panel.updateTime(activity);
        }
    }

    /**
     * The group of this row was expanded or collapsed: its inner rows are rebuilt.
     */
    public void onGroupToggled(SettingsPanel panel) {
        // The panel rebuilds its inner rows before the list lays out again, so the row height
        // matches its new content.
        panel.refresh(activity);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever setData reorders items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsPanel panel;
        if (convertView == null) {
            panel = new SettingsPanel(this, parent, false);
        } else {
            // A recycled view always carries its panel, because the SettingsPanel constructor sets
            // the tag.
            panel = (SettingsPanel) convertView.getTag();
        }
        panel.alarm = items[position];
        panel.refresh(activity);
        return panel.view;
    }
}
