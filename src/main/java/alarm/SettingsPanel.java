/*
 * Each panel inflates item_alarm, wires its switch and add button, and adds itself to the
 * adapter's panels list. refresh then binds one alarm and, for an expanded group, builds inner
 * panels into childLayout, recursing for nested groups. Toggling the switch persists the alarm and
 * reschedules through CustomApplication. The alarm field must be set before refresh, updateTime or
 * any tap handler runs, because all of them read it.
 */
package alarm;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.tools.MyCheckBox;

import app.common.AlphaTouchListener;

import countdown.CountdownModel;

import group.AlarmGroup;

import java.util.ArrayList;

/**
 * One row of an alarm list: the alarm shown and the views bound to it. It is the row view's tag, so
 * the click handlers find the alarm from the row.
 */
public final class SettingsPanel {
    public Alarm alarm;
    public View view; // 行的根视图
    public AlarmListAdapter adapter;
    public ImageView iconView;
    public TextView nameView;
    public TextView titleView; // 剩余时间
    public TextView desView;
    public TextView summaryView;
    public MyCheckBox switchView;
    public TextView expandView;
    public View addView;
    public LinearLayout childLayout; // 展开的分组中的闹钟
    /**
     * Inner panels from the last refresh, kept so the next refresh can drop them from
     * adapter.panels before building new ones.
     */
    public ArrayList<SettingsPanel> children = new ArrayList<SettingsPanel>();

    /**
     * inner is true for a row inside an expanded group: the list view does not see such rows, so
     * their taps are passed to the adapter's hooks here.
     */
    public SettingsPanel(final AlarmListAdapter adapter, ViewGroup parent, boolean inner) {
        this.adapter = adapter;
        // Inflated without attaching, so the list or the group's childLayout adds the view itself.
        view = LayoutInflater.from(adapter.activity).inflate(R.layout.item_alarm, parent, false);
        // getView and the inner-row hooks read the panel back from this tag.
        view.setTag(this);
        iconView = (ImageView) view.findViewById(R.id.rowicon);
        nameView = (TextView) view.findViewById(R.id.rowname);
        titleView = (TextView) view.findViewById(R.id.rowtitle);
        desView = (TextView) view.findViewById(R.id.rowdes);
        summaryView = (TextView) view.findViewById(R.id.rowsummary);
        switchView = (MyCheckBox) view.findViewById(R.id.rowswitch);
        expandView = (TextView) view.findViewById(R.id.rowexpand);
        addView = view.findViewById(R.id.rowadd);
        childLayout = (LinearLayout) view.findViewById(R.id.rowchildren);

        switchView.setup(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 打开或关闭闹钟
                alarm.setOpened(isChecked);
                try {
                    // A failed save is only logged; the in-memory state and the schedule still
                    // change.
                    alarm.save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CustomApplication.instance.scheduleNextAlarm(0L);
                // For a countdown the service is started whether the switch was turned on or off.
                if (alarm instanceof CountdownModel) {
                    CustomApplication.instance.toggleService(true);
                }
                updateTime(adapter.activity);
            }
        }, R.drawable.toggle_btn_checked, R.drawable.toggle_btn_unchecked);

        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because refresh shows this button only for groups.
                adapter.onAddInGroup((AlarmGroup) alarm);
            }
        });
        addView.setOnTouchListener(new AlphaTouchListener(addView));

        if (inner) {
            // Inner rows are indented by tripling the left padding, so 10 px becomes 30 px.
            view.setPadding(view.getPaddingLeft() * 3, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemClicked(view, adapter);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    adapter.onItemLongClicked(view, adapter);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
        // Registered whether top-level or inner, so updateTimes reaches this panel.
        adapter.panels.add(this);
    }

    /**
     * Binds every view to the alarm; an expanded group gets its alarms as inner rows.
     */
    public void refresh(Activity activity) {
        boolean isGroup = alarm instanceof AlarmGroup;
        // The value from getType is used as a drawable resource id for the icon background.
        iconView.setBackgroundResource(alarm.getType());
        nameView.setText(alarm.getName2());
        desView.setText(alarm.getDescription(activity));
        summaryView.setText(alarm.getSummary(activity));
        // 分组没有开关
        switchView.setVisibility(isGroup || alarm.hideSwitch ? View.GONE : View.VISIBLE);
        expandView.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        addView.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        updateTime(activity);

        // Old inner panels leave adapter.panels before new ones are made; otherwise every refresh
        // of an expanded group would leave stale panels updating detached views.
        adapter.panels.removeAll(children);
        children.clear();
        childLayout.removeAllViews();
        if (isGroup) {
            AlarmGroup group = (AlarmGroup) alarm;
            expandView.setText(activity.getString(group.expanded ? R.string.shouqi : R.string.zhankai));
            if (group.expanded) {
                // Sorted first, so the inner rows follow the group's order.
                group.sort();
                for (Object child : group.alarmList) {
                    // Each child registers itself in its constructor and refreshes recursively, so
                    // an expanded nested group builds its own inner rows.
                    SettingsPanel panel = new SettingsPanel(adapter, childLayout, true);
                    panel.alarm = (Alarm) child;
                    panel.refresh(activity);
                    childLayout.addView(panel.view);
                    children.add(panel);
                }
            }
        }
        // Hidden when empty, which covers plain alarms and collapsed or empty groups.
        childLayout.setVisibility(children.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The remaining time changes every second, and a countdown that ran out closes itself.
     */
    public void updateTime(Activity activity) {
        titleView.setText(alarm.getTitle(activity));
        // The switch follows isOpened, so an alarm whose opened state changed elsewhere shows the
        // new state on the next tick.
        switchView.setChecked(alarm.isOpened());
    }
}
