/*
 * Holds the banner's container and the key it was stored under in the application's bannerAds map.
 * Only a selected dislike reason acts; showing or cancelling the dislike menu does nothing.
 */
package ads;

import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.ixnelor.android.gzdsq.extend.MyCustomApplication;

/**
 * When the user dismisses a banner, empties its container and forgets the stored ad under key.
 */
public final class BannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final MyCustomApplication application;
    public final LinearLayout layout;
    public final String adKey;

    public BannerDislikeListener(MyCustomApplication application, LinearLayout layout, String adKey) {
        this.application = application;
        this.layout = layout;
        this.adKey = adKey;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onSelected(int position, String value, boolean enforce) {
        // Both the view and the map entry are cleared, so the dismissed ad is neither shown nor
        // kept by the application.
        layout.removeAllViews();
        application.bannerAds.remove(adKey);
    }

    @Override
    public final void onCancel() {
    }
}
