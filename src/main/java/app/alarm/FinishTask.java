/*
 * A single-button dialog whose confirm closes the given activity; the context the dialog is built
 * on is passed separately from the activity that gets finished.
 */
package app.alarm;

import android.content.Context;

import app.common.SingleButtonDialog;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class FinishTask extends SingleButtonDialog {
    public final MainActivityShow activity;

    public FinishTask(MainActivityShow activity, Context context, String title) {
        super(context, title);
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        this.activity.finish();
    }
}
