package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's ISplashClickEyeListener (vendor AAR): callbacks of a splash
 * ad's shrink-to-corner ("click eye") animation. No splash ad is ever shown in this build.
 */
public interface ISplashClickEyeListener {
    boolean isSupportSplashClickEye(boolean isSupport);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
