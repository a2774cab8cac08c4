package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Stand-in for the Pangle ad SDK's TTFullScreenVideoAd (vendor AAR): a loaded full-screen video.
 * This build serves no ads, so no instance is ever made; only the type exists for the callers.
 */
public interface TTFullScreenVideoAd {
    MediationBaseManager getMediationManager();
}
