/*
 * Handles the vibrate choice in the mode popup. It closes the popup, sets the application's mode
 * to VIBRATE, has the popup's owner redraw its mode icon, then vibrates for 100 ms as feedback.
 */
package com.ixnelor.android.gzdsq;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;

public final class VibrateModeClickListener implements View.OnClickListener{
    public final JingyinMenuPopup menuPopup;
    public final Activity activity;

    public VibrateModeClickListener(JingyinMenuPopup menuPopup, MainActivityShow activity) {
        this.menuPopup = menuPopup;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        menuPopup.dismiss();

        // The cast requires the popup to be a JingyinTypePopup, the subclass that carries the
        // owner.
        JingyinTypePopup jingyinTypePopup = (JingyinTypePopup) menuPopup;
        CustomApplication.instance.setJingyinType(CustomApplication.JingyinType.VIBRATE);
        jingyinTypePopup.owner.updateJingyinIcon();

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }
}
