/*
 * Handles the outcome of the splash ad request for one SplashActivity. Every failure calls
 * finishSplash: an SDK error, a timeout, a null ad, an ad without a view, or an activity already
 * finishing. A usable ad is stored on the activity and its view replaces the container's contents.
 * The activity's interaction handler and a click-eye listener are then attached to the ad.
 */
package adload;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixnelor.android.gzdsq.extend.SplashActivity;

/**
 * Result of the splash ad request. A loaded ad goes into the splash container; an error or a
 * timeout ends the splash at once so the app goes on.
 */
public final class SplashLoadCallback implements TTAdNative.SplashAdListener {
    public final SplashActivity activity;
    public final SplashActivity.AdInteractionHandler interactionHandler;

    public SplashLoadCallback(SplashActivity activity, SplashActivity.AdInteractionHandler interactionHandler) {
        this.activity = activity;
        this.interactionHandler = interactionHandler;
    }

    @Override
    public final void onError(int code, String message) {
        activity.finishSplash();
    }

    @Override
    public final void onTimeout() {
        activity.finishSplash();
    }

    @Override
    public final void onSplashAdLoad(TTSplashAd ad) {
        View splashView = ad == null ? null : ad.getSplashView();
        // Checking isFinishing keeps a view from being attached to an activity that is already
        // closing.
        if (splashView == null || activity.isFinishing()) {
            activity.finishSplash();
            return;
        }
        activity.splashAd = ad;
        // Clearing the container first means the ad view replaces earlier content instead of
        // stacking on it.
        activity.splashContainer.removeAllViews();
        activity.splashContainer.addView(splashView);
        ad.setSplashInteractionListener(interactionHandler);
        ad.setSplashClickEyeListener(new SplashActivity.ClickEyeListener(activity, ad, activity.splashContainer));
    }
}
