/*
 * Adapts an AfterAdAction to a dialog click listener; the button id is ignored, and a null action
 * makes the click do nothing.
 */
package ads;

import android.content.DialogInterface;

/**
 * Lets the loading dialog run the after-ad action when it closes on its own because no video
 * arrived in time.
 */
public final class RewardCallbackWrapper implements DialogInterface.OnClickListener {
    public final AfterAdAction action;

    public RewardCallbackWrapper(AfterAdAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (action != null) {
            action.onAfterAd();
        }
    }
}
