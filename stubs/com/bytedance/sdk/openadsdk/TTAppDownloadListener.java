package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's TTAppDownloadListener (vendor AAR): progress of an app
 * download started from an ad. No ad (and so no download) ever happens in this build.
 */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
