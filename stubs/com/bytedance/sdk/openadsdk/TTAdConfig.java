package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's TTAdConfig (vendor AAR): the SDK settings, made with
 * TTAdConfig.Builder.
 */
public final class TTAdConfig {
    private String appId;
    private String appName;
    private int titleBarTheme;
    private boolean useMediation;
    private boolean supportMultiProcess;
    private boolean allowShowNotify = true;
    private boolean debug;
    /**
     * Nothing in this stub reads the built settings, whereas the SDK uses them, the app id for
     * one, when it starts.
     */
    private int[] directDownloadNetworkType;

    private TTAdConfig() {
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            config.titleBarTheme = theme;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            config.useMediation = useMediation;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            config.allowShowNotify = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
