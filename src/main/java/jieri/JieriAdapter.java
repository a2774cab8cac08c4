/*
 * An attach-state listener whose only action is to invalidate a view when it is attached to a
 * window. Detaching does nothing.
 */
package jieri;

import android.content.Context;
import android.view.View;

/**
 * Redraws a countdown view when it is attached again, so it shows its reset progress.
 */
public final class JieriAdapter implements View.OnAttachStateChangeListener {
    public final Context context;

    public JieriAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // invalidate only schedules a redraw for the next frame.
        view.invalidate();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
