/*
 * The destroyed activity object itself is the key removed from the application's
 * adNativeByActivity map, so the map keeps no reference to it.
 */
package ads;

import base.ActivityHost;
import host.DestroyListener;

import com.ixnelor.android.gzdsq.extend.MyCustomApplication;

/**
 * Drops the ad loader cached for an activity once that activity is destroyed.
 */
public final class ActivityDestroyHook implements DestroyListener {
    public final MyCustomApplication application;
    public final ActivityHost activity;

    public ActivityDestroyHook(MyCustomApplication application, ActivityHost activity) {
        this.application = application;
        this.activity = activity;
    }

    @Override
    public final void onDestroy() {
        application.adNativeByActivity.remove(activity);
    }
}
