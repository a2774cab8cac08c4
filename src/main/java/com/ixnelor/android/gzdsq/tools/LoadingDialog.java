/*
 * A progress dialog tied to a SendFilesActivity; its back-key handling only defers to the parent
 * dialog.
 */
package com.ixnelor.android.gzdsq.tools;

import app.common.ProgressDialog;

public final class LoadingDialog extends ProgressDialog {
    public LoadingDialog(SendFilesActivity activity) {
        super(activity);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
