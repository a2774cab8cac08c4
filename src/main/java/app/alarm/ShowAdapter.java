/*
 * A time menu popup that keeps a reference to the activity; its code overrides nothing from
 * TimeMenuPopup.
 */
package app.alarm;

import android.content.Context;

import app.quickaction.TimeMenuPopup;
import com.ixnelor.android.gzdsq.MainActivityShow;

public final class ShowAdapter extends TimeMenuPopup {
    public final MainActivityShow activity;

    public ShowAdapter(MainActivityShow mainActivityShow, Context context) {
        super(context);
        this.activity = mainActivityShow;
    }
}
