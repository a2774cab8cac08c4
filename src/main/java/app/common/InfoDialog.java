/*
 * Passes the activity and message to SingleButtonDialog for display, with nothing run on confirm.
 */
package app.common;

import android.app.Activity;

public final class InfoDialog extends SingleButtonDialog {
    public InfoDialog(Activity activity, String message) {
        super(activity, message);
    }

    /**
     * Deliberately empty, so confirming starts no action of its own.
     */
    @Override
    public final void onConfirm() {
    }
}
