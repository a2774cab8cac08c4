/*
 * Dims a view to half opacity while a finger is down on it, then restores its earlier opacity on
 * release or cancel.
 */
package app.common;

import android.view.MotionEvent;
import android.view.View;

public final class AlphaTouchListener implements View.OnTouchListener {
    public float originalAlpha = 1.0f;
    public View view;

    public AlphaTouchListener(View view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View touchedView, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Moves leave the alpha
        // alone.
        if (action != 0) {
            if (action == 1 || action == 3) {
                this.view.setAlpha(this.originalAlpha);
            }
        } else {
            this.originalAlpha = this.view.getAlpha();
            this.view.setAlpha(0.5f);
        }
        // Returning false leaves the event unconsumed, so the view's click listener still fires.
        return false;
    }
}
