package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's TTAdDislike (vendor AAR): the "not interested" dialog of an ad
 * and its callback. No ad is ever shown in this build.
 */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
