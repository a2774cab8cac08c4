/*
 * Pairs a click listener with the dialog it opens. Owner keeps the editor, and each click builds a
 * new dialog on the editor's current alarm and hands it the Owner, so the dialog can reach back.
 */
package com.ixnelor.android.gzdsq.custom;

import android.view.View;

/**
 * The repeat-mode dialog of AddCustomActivity; its listeners reach the editor through the
 * listener that opened it (owner.activity).
 */
public final class AddCustomActivityDialogHost extends CustomTimeDialog {
    public final Owner owner;

    public AddCustomActivityDialogHost(Owner owner, CustomAlarmModel data) {
        super(owner.activity, data);
        this.owner = owner;
    }

    /** The repeat-mode field's click listener: opens the dialog on the alarm being edited. */
    public static final class Owner implements View.OnClickListener {
        public final AddCustomActivity activity;

        public Owner(AddCustomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // editingAlarm must be a CustomAlarmModel at click time, or the cast throws
            // ClassCastException.
            new AddCustomActivityDialogHost(this, (CustomAlarmModel) activity.editingAlarm).show();
        }
    }
}
