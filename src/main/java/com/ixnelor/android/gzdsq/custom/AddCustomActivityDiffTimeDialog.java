/*
 * HostListener holds the editor and builds a fresh dialog on each click; the dialog keeps that
 * listener in hostListener.
 */
package com.ixnelor.android.gzdsq.custom;

import android.view.View;

import alarm.Alarm;

import timepicker.DiffTimeDialog;

/**
 * The repeat-gap dialog of AddCustomActivity. Its OK handler reaches the activity through the
 * listener that opened it.
 */
public final class AddCustomActivityDiffTimeDialog extends DiffTimeDialog {
    public final HostListener hostListener;

    public AddCustomActivityDiffTimeDialog(HostListener hostListener, long[] values) {
        super(hostListener.activity, values);
        this.hostListener = hostListener;
    }

    /** The repeat-gap field's click listener: opens the dialog on the alarm's current gap. */
    public static final class HostListener implements View.OnClickListener {
        public final AddCustomActivity activity;

        public HostListener(AddCustomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The dialog starts from the long[] that Alarm.toHms derives from repeatTime. It is
            // read again on every click, so a gap changed earlier is shown. editingAlarm must be a
            // CustomAlarmModel, or the cast throws.
            new AddCustomActivityDiffTimeDialog(this,
                    Alarm.toHms(((CustomAlarmModel) activity.editingAlarm).repeatTime)).show();
        }
    }
}
