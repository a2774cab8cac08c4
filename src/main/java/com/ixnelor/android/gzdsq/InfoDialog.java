/*
 * Single-button message dialog. onConfirm is empty, so confirming adds no action of its own.
 */
package com.ixnelor.android.gzdsq;

import app.common.SingleButtonDialog;

public final class InfoDialog extends SingleButtonDialog {
    public InfoDialog(SetActivity activity, String message) {
        super(activity, message);
    }

    @Override
    public final void onConfirm() {

    }
}
