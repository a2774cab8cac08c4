/*
 * A single-button message dialog whose button finishes the given activity. The context only builds
 * the dialog; the activity is the one that gets closed.
 */
package app.common;

import android.app.Activity;
import android.content.Context;

public final class ExitDialog extends SingleButtonDialog {
    public final Activity activity;

    public ExitDialog(Context context, String message, Activity activity) {
        super(context, message);
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        this.activity.finish();
    }
}
