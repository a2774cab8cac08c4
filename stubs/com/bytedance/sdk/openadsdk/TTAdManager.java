package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK's TTAdManager (vendor AAR). The ad loaders it makes serve no
 * ad: every request reports its listener's error callback.
 */
public final class TTAdManager {
    TTAdManager() {
    }

    /**
     * The context is ignored here, and each call makes a new loader.
     */
    public TTAdNative createAdNative(Context context) {
        return new NoAdNative();
    }
}
