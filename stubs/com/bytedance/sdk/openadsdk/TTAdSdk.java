package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle ad SDK entry point (com.bytedance.sdk.openadsdk.TTAdSdk), which ships
 * only as a vendor AAR. This build has no ad service: init keeps the config, start reports
 * fail (on the main thread, as the SDK does), and every ad request reports its error callback.
 */
public final class TTAdSdk {
    /** Error code start() reports: the SDK was never initialised. */
    public static final int ERROR_NOT_INIT = 4000;
    /** Error code start() reports: no ad service is available in this build. */
    public static final int ERROR_NO_SERVICE = 4001;

    private static TTAdConfig config;
    private static final TTAdManager adManager = new TTAdManager();

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * The context is ignored and the config is not checked. It is kept only so that start() can
     * tell whether init ran.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(final Callback callback) {
        final boolean initCalled = config != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (!initCalled) {
                    callback.fail(ERROR_NOT_INIT, "init not called");
                } else {
                    callback.fail(ERROR_NO_SERVICE, "ad service not available");
                }
            }
        });
    }

    /** Never true: start() always fails in this build. */
    public static boolean isInitSuccess() {
        return false;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
