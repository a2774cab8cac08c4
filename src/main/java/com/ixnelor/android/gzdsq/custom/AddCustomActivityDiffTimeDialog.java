package com.ixnelor.android.gzdsq.custom;

import timepicker.DiffTimeDialog;

/**
 * The repeat-gap dialog of AddCustomActivity.
 */
public final class AddCustomActivityDiffTimeDialog extends DiffTimeDialog {
    public AddCustomActivityDiffTimeDialog(AddCustomActivity activity, long[] values) {
        super(activity, values);
    }
}
