package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for the Pangle ad SDK's mediation manager of a loaded ad (vendor AAR); destroy()
 * releases the ad. No ad is ever loaded in this build.
 */
public interface MediationBaseManager {
    void destroy();
}
