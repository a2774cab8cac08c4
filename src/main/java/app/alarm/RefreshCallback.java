/*
 * A confirm dialog that deletes the panel's alarm, reloads the visible list, reschedules alarms,
 * and restarts the service when needed. Cancelling does nothing.
 */
package app.alarm;

import android.view.View;

import alarm.AlarmRegistry;
import app.common.TwoButtonDialog;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import countdown.CountdownModel;

public final class RefreshCallback extends TwoButtonDialog {
    public final PanelHolder owner;

    public RefreshCallback(PanelHolder popup, MainActivityShow activity, String title) {
        super(activity, title);
        this.owner = popup;
    }

    @Override
    public final void onConfirm() {
        this.owner.holder.alarm.delete2();
        // Only the first visible list is reloaded, checked in the order countdown, interval,
        // custom. If none is visible, no adapter is refreshed.
        if (this.owner.activity.daojiList.getVisibility() == View.VISIBLE) {
            this.owner.activity.daojiAdapter.setData(AlarmRegistry.loadCountdownAlarms());
            this.owner.activity.daojiAdapter.notifyDataSetChanged();
        } else if (this.owner.activity.jiangeList.getVisibility() == View.VISIBLE) {
            this.owner.activity.jiangeAdapter.setData(AlarmRegistry.loadIntervalAlarms());
            this.owner.activity.jiangeAdapter.notifyDataSetChanged();
        } else if (this.owner.activity.customList.getVisibility() == View.VISIBLE) {
            this.owner.activity.customAdapter.setData(AlarmRegistry.loadCustomAlarms());
            this.owner.activity.customAdapter.notifyDataSetChanged();
        }
        // Scheduling runs after the delete, so the next alarm is picked from what remains.
        CustomApplication.instance.scheduleNextAlarm(0L);
        // This reads the type and opened state of the object still held by the panel after delete2
        // ran.
        if (this.owner.holder.alarm instanceof CountdownModel && this.owner.holder.alarm.isOpened()) {
            CustomApplication.instance.toggleService(true);
        }
    }

    @Override
    public final void onCancel() {
    }
}
