package com.ixnelor.android.gzdsq.custom;

/**
 * The repeat-mode dialog of AddCustomActivity; its listeners reach the editor through activity.
 */
public final class AddCustomActivityDialogHost extends CustomTimeDialog {
    public final AddCustomActivity activity;

    public AddCustomActivityDialogHost(AddCustomActivity activity, CustomAlarmModel data) {
        super(activity, data);
        this.activity = activity;
    }
}
