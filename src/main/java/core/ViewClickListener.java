/*
 * Opens a MusicMenuPopup just below the anchor view on each click. When the menu reports a choice,
 * it launches MyActivitySelectMusic for a result and passes whether several sounds may be picked.
 * The activity tells the two cases apart only by the request code.
 */
package core;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import alarm.MusicMenuPopup;

import app.common.ActivityLauncher;

import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.tools.music.MyActivitySelectMusic;

/**
 * The add-music button (code 0): a menu below it picks one sound (request 10002) or several
 * (request 10003, extra "mult") in the sound picker.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final ActivitySetMusic activity;
    public final View anchor;
    public final int code;

    public ViewClickListener(ActivitySetMusic activity, View anchor, int code) {
        this.activity = activity;
        this.anchor = anchor;
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        MusicMenuPopup menu = new MusicMenuPopup(activity) {
            @Override
            public void onModeChanged(boolean multiple) {
                Intent intent = new Intent(activity, MyActivitySelectMusic.class);
                intent.putExtra("mult", multiple);
                // The result handler sees 10003 when several sounds may be picked and 10002 for a
                // single one, matching the boolean put in "mult".
                ActivityLauncher.startActivityDebounced(activity, intent, multiple ? 10003 : 10002);
            }
        };
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // getLocationOnScreen gives the anchor's top-left corner in screen pixels. Adding its
        // height puts the menu's top edge at the anchor's bottom, left-aligned with it.
        menu.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0], location[1] + anchor.getHeight());
    }
}
