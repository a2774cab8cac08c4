/*
 * Routes a click to the activity it was built with, by the code fixed at construction.
 */
package common;

import android.app.Activity;
import android.view.View;

/**
 * A screen button by code: 1 closes the screen.
 */
public final class DialogClickAction implements View.OnClickListener {
    public final Activity activity;
    public final int code;

    public DialogClickAction(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        // Any code other than 1 leaves the click without effect.
        if (code == 1) {
            activity.finish();
        }
    }
}
