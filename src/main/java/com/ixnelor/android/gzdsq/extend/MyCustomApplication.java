/*
 * Connects an ad SDK and an Alipay auth call to the app's hooks. onStartup initializes and starts
 * the SDK. bindItemView throttles banner loads and fills layouts; NativeAdLoadListener stores each
 * loaded banner in bannerAds, and AdDestroyListener removes it when the activity is destroyed.
 * bindSettings either offers a reward dialog before running an action or, on the user's own
 * request, a watch-video dialog. loadRewardVideoAd loads through one TTAdNative per activity,
 * cached in adNativeByActivity. The id getters choose between two string sets by isYybsPackage,
 * and bindMainActivity opens a store page chosen from the manifest's channel meta-data.
 */
package com.ixnelor.android.gzdsq.extend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alipay.sdk.app.AuthTask;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import ads.ActivityDestroyHook;
import ads.AfterAdAction;
import ads.RewardCallbackWrapper;
import ads.RewardDialog;
import ads.RewardVideoCallback;
import ads.WatchVideoDialog;

import app.common.FileUtils;

import base.ActivityHost;

import java.util.HashMap;
import java.util.Map;

import util.RewardDialogHelper;

public class MyCustomApplication extends CustomApplication {

    /**
     * Filled lazily by loadRewardVideoAd; each new entry also registers one ActivityDestroyHook on
     * that activity, so repeated loads reuse the loader without adding hooks.
     */
    public HashMap<Context, TTAdNative> adNativeByActivity = new HashMap<>();

    /**
     * Every id getter below branches on this, so the same build yields the other id set when
     * installed under that package name.
     */
    public static boolean isYybsPackage() {
        return CustomApplication.instance.getPackageName()
                .equals("com.hima.yybs");

    }

    @Override
    public final void onStartup() {
        // Initialization with this config must come before start below; the app name comes from
        // the same resource that getTitle returns.
        TTAdSdk.init(MyCustomApplication.this, new TTAdConfig.Builder()
                .appId(getAppId())
                .titleBarTheme(1)
                .useMediation(false)
                .supportMultiProcess(true)
                .allowShowNotify(true)
                .appName(getResources().getString(R.string.my_app_name))
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build());

        // The callback only logs; canShowRewardAd checks TTAdSdk.isInitSuccess itself, so no
        // reward dialog is offered until start has succeeded.
        TTAdSdk.start(new SdkInitCallback());

    }

    /**
     * With dashang the user asked to watch a reward video (the main screen's button). Otherwise a
     * reward video is offered before the action; when none can be offered the action runs at once.
     */
    @Override
    public final void bindSettings(ActivityHost activity, AfterAdAction action, boolean dashang) {
        // The dashang branch casts the host to MainActivityShow and the other branch casts it to
        // Activity, so callers must pass a host of the matching type.
        if (dashang) {
            showWatchVideoDialog((MainActivityShow) activity);
        } else if (!showRewardDialog((Activity) activity, action)) {
            // This runs only when no dialog was shown; otherwise the action has been handed to
            // RewardDialog.
            action.onAfterAd();
        }
    }

    /**
     * Reward videos need a started ad SDK. Except for the user's own dashang request, they are
     * also offered only while ads are shown (not to VIP users).
     */
    public final boolean canShowRewardAd(Activity activity, boolean dashang) {
        return TTAdSdk.isInitSuccess() && (dashang || shouldShowBanner(activity));
    }

    public final void showWatchVideoDialog(MainActivityShow activityShow) {
        // Passing true means only a started SDK is required, and shouldShowBanner is not
        // consulted.
        if (!canShowRewardAd(activityShow, true)) {
            return;
        }

        String extra = activityShow.getResources().getString(R.string.guankanjilishipin);
        new WatchVideoDialog(this, activityShow, extra, activityShow).show();
    }

    public final void showRewardVideo(ActivityHost activity, AfterAdAction rewardCallback) {
        // Unlike showRewardDialog, this does not check canShowRewardAd first.
        loadRewardVideoAd(activity, rewardCallback);
    }

    @Override
    public final void bindMainActivity(MainActivityShow activityShow) {
        try {
            // GET_META_DATA is needed for metaData to contain the manifest's channel entry.
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            String channelName = appInfo.metaData.getString("UMENG_CHANNEL");
            // This default page is kept when the channel entry is absent.
            String uriString = "http://app.mi.com/details?id=com.hima.android.nftq";
            if (channelName != null) {
                // Each check lowercases the channel name, and the first matching substring in this
                // order wins, so a channel that matches two checks takes the earlier branch.
                if (channelName.toLowerCase().contains("xiaomi")) {
                    uriString = "http://app.mi.com/details?id=com.hima.android.nftq";
                } else if (!channelName.toLowerCase().contains("sanxing")) {
                    if (channelName.toLowerCase().contains("meizu")) {
                        uriString = "http://app.flyme.cn/apps/public/detail?package_name=com.hima.android.nftq";
                    } else if (!channelName.toLowerCase().contains("qq")) {
                        if (channelName.toLowerCase().contains("qihu")) {
                            uriString = "http://app.mi.com/details?id=com.hima.android.nftq";
                        } else if (!channelName.toLowerCase().contains("baidu")) {
                            if (channelName.toLowerCase().contains("pp")) {
                                uriString = "https://www.25pp.com/android/detail_7458837/";
                            } else {
                                uriString = "http://app.mi.com/details?id=com.hima.android.nftq";
                            }
                        } else {
                            uriString = "http://a.app.qq.com/o/simple.jsp?pkgname=com.hima.android.nftq";
                        }
                    } else {
                        uriString = "http://a.app.qq.com/o/simple.jsp?pkgname=com.hima.android.nftq";
                    }
                } else {
                    uriString = "http://a.app.qq.com/o/simple.jsp?pkgname=com.hima.android.nftq";
                }

            }
            Uri uri = Uri.parse(uriString);
            // A NameNotFoundException for the app's own package skips the launch without any
            // message.
            activityShow.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    /**
     * A false result tells bindSettings to run the action itself.
     */
    public final boolean showRewardDialog(Activity activity, AfterAdAction listener) {
        if (canShowRewardAd(activity, false)) {
            String extra = activity.getResources().getString(R.string.guankanjilishipin);
            new RewardDialog(activity, extra, listener).show();
            return true;
        }
        return false;
    }

    public TTRewardVideoAd rewardVideoAd;
    public TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * The field is cleared only when the ad has a mediation manager; an ad without one keeps its
     * reference.
     */
    public final void destroyRewardAd() {
        if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
            //销毁广告加载类
            rewardVideoAd.getMediationManager().destroy();
            rewardVideoAd = null;
        }
    }

    public final void loadRewardVideoAd(ActivityHost activity, AfterAdAction rewardCallback) {
        // The previous reward ad is destroyed first, so repeated requests do not pile up reward
        // ads in this field.
        destroyRewardAd();

        Activity activity1 = (Activity) activity;
        String extra = activity1.getResources().getString(R.string.ganxiedashang);
        // The caller's callback is passed both through this wrapper to the helper and directly to
        // RewardVideoCallback.
        RewardCallbackWrapper rewardCallbackWrapper = new RewardCallbackWrapper(rewardCallback);
        RewardDialogHelper rewardDialogHelper = new RewardDialogHelper(activity1);
        rewardDialogHelper.setRewardCallback(rewardCallbackWrapper);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getRewardVideoSlotId())
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920) // 期望视频的播放宽高
                .setUserID("") // 用户id,required
                .setOrientation(1) // 期望视频的播放方向
                .setMediaExtra("") // 用户透传的信息
                .build();

        // The lookup uses the host and the store uses the same object cast to Activity, so later
        // loads from that activity hit the cache.
        TTAdNative ttAdNative = adNativeByActivity.get(activity);
        if (ttAdNative == null) {
            ttAdNative = TTAdSdk.getAdManager().createAdNative(activity1);
            adNativeByActivity.put(activity1, ttAdNative);

            // The host must be a MyAdActivity; this hook is added only when a loader is created.
            ActivityDestroyHook destroyListener = new ActivityDestroyHook(
                    MyCustomApplication.this
                    , activity);
            ((MyAdActivity) activity).destroyListeners.add(destroyListener);
        }

        //load广告
        RewardVideoCallback callback =
                new RewardVideoCallback(this, rewardDialogHelper, activity, rewardCallback, extra);
        ttAdNative.loadRewardVideoAd(adSlot, callback);
        // The helper is shown right after the load request is issued; RewardVideoCallback was
        // given this same helper.
        rewardDialogHelper.show();
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.my_app_name);
    }

    public final String getAppId() {
        return isYybsPackage() ? "YOUR_YYBS_APP_ID" : "YOUR_APP_ID";
    }

    @Override
    public final String getAlarmName() {
        return isYybsPackage() ? "YOUR_YYBS_NATIVE_SLOT_ID" : "YOUR_NATIVE_SLOT_ID";
    }

    @Override
    public final String getChannelName() {
        return isYybsPackage() ? "YOUR_YYBS_SPLASH_SLOT_ID" : "YOUR_SPLASH_SLOT_ID";
    }

    @Override
    public final String getAlarmType() {
        return isYybsPackage() ? "YOUR_YYBS_FULL_SCREEN_SLOT_ID" : "YOUR_FULL_SCREEN_SLOT_ID";
    }

    @Override
    public final String getAlarmKey() {
        return isYybsPackage() ? "YOUR_YYBS_DRAW_SLOT_ID" : "YOUR_DRAW_SLOT_ID";
    }

    @Override
    public final String getAlarmTag() {
        return isYybsPackage() ? "YOUR_YYBS_INSERT_SLOT_ID" :
                "YOUR_INSERT_SLOT_ID"
                ;
    }

    /**
     * Used as the code id of the reward-video AdSlot in loadRewardVideoAd.
     */
    public final String getRewardVideoSlotId() {
        return isYybsPackage() ? "YOUR_YYBS_REWARD_VIDEO_SLOT_ID" :
                "YOUR_REWARD_VIDEO_SLOT_ID"
                ;
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Maps adKey to the loaded TTNativeExpressAd. While an entry exists, bindItemView skips
     * loading that key.
     */
    public HashMap bannerAds = new HashMap<>();

    @Override
    public final void bindItemView(ActivityHost activity, String adId, LinearLayout layout) {
        // An empty ad id leaves the layout's height and views untouched.
        if (adId.isEmpty()) return;
        // Banners are only loaded once more than a minute has passed since the stored timestamp
        boolean flag = false;
        try {
            // If the time file is missing, empty or not a number, the catch sets flag and the
            // banner loads.
            long time = Long.valueOf(FileUtils.readFirstLine(getBannerTimeFile()));
            // abs treats a stored time in the future like one in the past. For example, a stored
            // 1,000,000 and a current 1,030,000 give 30,000 ms, which is not over 60,000, so the
            // method returns.
            long duration = Math.abs(System.currentTimeMillis() - time);
            onUserAgreed();
            flag = duration > 60 * 1000;
        } catch (Exception e) {
            flag = true;
        }

        if (!flag) {
            return;
        }


        // When banners are not shown, the else branch sets the height to 0 so the layout takes no
        // space.
        boolean b = shouldShowBanner((Activity) activity);
        if (b) {
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout.setLayoutParams(layoutParams);
            if (b) {
                final Activity actuallyActivity = (Activity) activity;
                // Class name, ad id and layout id together mean the same ad id in two layouts gets
                // separate entries, while two instances of one activity class share an entry.
                String adKey = activity.getClass().getName() + "_" + adId + "_" + layout.getId();

                if (bannerAds.get(adKey) == null) {

                    // Old views are cleared only when a new load starts; an existing entry leaves
                    // the layout unchanged.
                    layout.removeAllViews();
                    layout.setGravity(Gravity.RIGHT);
                    layout.setBackgroundColor(Color.WHITE);
                    // Each banner request creates a fresh TTAdNative, unlike the per-activity
                    // cache used for reward videos.
                    TTAdSdk.getAdManager()
                            .createAdNative(actuallyActivity)
                            .loadBannerExpressAd(
                                    new AdSlot.Builder()
                                            .setCodeId(adId)
                                            .setSupportDeepLink(true)
                                            .setAdCount(1)
                                            .setExpressViewAcceptedSize(300, 75)
                                            .setAdLoadType(TTAdLoadType.LOAD)

                                            .build(),
                                    new NativeAdLoadListener(MyCustomApplication.this, activity, layout, adKey));
                }
            }
        } else {
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = 0;
            layout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final Map<String, String> buildStatistics(Activity activity, String str) {

        // Returns the map produced by AuthTask.authV2 for the given string, with the
        // loading-indicator flag set to true.
        AuthTask authTask = new AuthTask(activity);
        Map<String, String> authResultMap = authTask.authV2(str, true);
        return authResultMap;
    }

    /**
     * This method and the hooks below have empty bodies, so calling them has no effect.
     */
    public final void onSplashDismissed() {
    }

    @Override
    public final void onRelease() {

    }

    public final void onRewardClosed() {

    }

    public final void onAdLoadFailed() {

    }

    @Override
    public final void refreshUi() {

    }

    public final void onAdClosed() {

    }

    @Override
    public final void onAlarmPause() {

    }

    @Override
    public final void onAlarmStart() {

    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onReset() {

    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onPrepare() {

    }

    @Override
    public final void onSetup() {

    }

    @Override
    public final void onHook() {

    }

    @Override
    public final void onAlarmStop() {

    }

    public final void onLogout() {

    }

    public final void onPrivacyAgreed() {

    }

    public final void onUserAgreed() {

    }

}
