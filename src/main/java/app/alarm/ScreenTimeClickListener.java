/*
 * A tap opens the screen-time activity through the ad-aware launcher. Unlike the color and volume
 * launches, no request code is passed.
 */
package app.alarm;

import android.content.Intent;
import android.view.View;

import app.common.ActivityLauncher;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.kuai.ActivityScreenTime;

public final class ScreenTimeClickListener implements View.OnClickListener {
    public final MainActivityShow activity;

    public ScreenTimeClickListener(MainActivityShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        ActivityLauncher.startAdActivityDebounced(this.activity, new Intent(this.activity, ActivityScreenTime.class));
    }
}
