package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's TTAdLoadType (vendor AAR): how a request is meant to be used.
 */
public enum TTAdLoadType {
    UNKNOWN,
    PRELOAD,
    LOAD
}
