/*
 * Only render success acts. Clicks, shows and render failures are ignored, so a failed render
 * leaves the container as it was.
 */
package ads;

import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Puts a banner into its container once the SDK has rendered it.
 */
public final class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final LinearLayout layout;

    public BannerInteractionListener(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAdClicked(View view, int type) {
    }

    @Override
    public final void onAdShow(View view, int type) {
    }

    @Override
    public final void onRenderFail(View view, String msg, int code) {
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height) {
        // Clearing first keeps the container to a single banner when a later render succeeds.
        layout.removeAllViews();
        layout.addView(view);
    }
}
