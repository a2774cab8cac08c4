/*
 * A group popup that carries the activity and a SettingsPanel. ColorNameCallback and
 * RefreshCallback reach the panel's alarm and the activity's lists through these two fields.
 */
package app.alarm;

import android.content.Context;

import alarm.AlarmGroupPopup;
import alarm.SettingsPanel;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class PanelHolder extends AlarmGroupPopup {
    public final MainActivityShow activity;
    public final SettingsPanel holder;

    public PanelHolder(MainActivityShow activity, Context context, boolean allowCustom, boolean hideTaskList, boolean dismissOnSelect,
            SettingsPanel sourceView) {
        super(context, allowCustom, hideTaskList, dismissOnSelect);
        this.activity = activity;
        this.holder = sourceView;
    }
}
