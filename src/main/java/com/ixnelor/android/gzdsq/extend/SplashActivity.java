/*
 * Launch screen that asks for privacy consent when needed, may show a splash ad, and then opens
 * the main screen and closes itself. onCreate loads the ad either at once or after the privacy
 * dialog is accepted. When no ad is requested, openMainAfterDelay waits out a short minimum time.
 * Ad events come back through AdInteractionHandler, while ClickEyeListener shrinks the ad view
 * into a small corner view and records in the shared JieriAdmin instance whether that is in use.
 * Every exit path picks MainActivityClose or MainActivityShow from AlarmRegistry.isMigrating, and
 * starts nothing when the openmain extra is false.
 */
package com.ixnelor.android.gzdsq.extend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityClose;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;

import alarm.AlarmRegistry;

import clickeye.ClickEyeAnimatorListener;
import clickeye.JieriAdmin;

import adload.SplashLoadCallback;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import app.common.PrivacyDialog;

public class SplashActivity extends Activity {
    public static final int DEFAULT_ZERO = 0;
    public FrameLayout splashContainer;
    public LinearLayout halfSizeLayout;

    /**
     * Set in onStop; onResume uses it to finish at once after the activity has been stopped.
     */
    public boolean stopped;
    public TTAdNative adNative;
    public TTSplashAd splashAd;
    /**
     * Taken from the openmain extra; when it is false, every exit path only finishes, without
     * starting a main screen.
     */
    public boolean openMainActivity = true;

    /**
     * Minimum time in ms the splash stays before openMainAfterDelay leaves; both paths that skip
     * the ad lower it to 100.
     */
    public int minDisplayMillis = 200;
    public long startTime = 0L;
    /**
     * Main-looper handler, so the delayed exit runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public final void loadSplashAd() {
        // The ad is only requested when both checks pass; the two else branches do the same thing,
        // restarting the clock and leaving after the minimum time.
        if (CustomApplication.instance.shouldShowBanner(this)) {
            if (CustomApplication.instance.isTimeoutElapsed()) {
                CustomApplication.instance.lastTime = System.currentTimeMillis();

                adNative = TTAdSdk.getAdManager().createAdNative(this);
                // The click-eye flag is reset before each load so that a value from an earlier ad
                // can't block finishWithAd; isSupportSplashClickEye sets it again.
                JieriAdmin.getInstance().clickEyeShown = false;
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(CustomApplication.instance.getChannelName())
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
                // The handler keeps the activity weakly and holds the container, and it is passed
                // to the load callback together with this activity.
                AdInteractionHandler adInteractionHandler = new AdInteractionHandler(this, splashContainer);
                adNative.loadSplashAd(adSlot, new SplashLoadCallback(this, adInteractionHandler), 5000);
            } else {
                minDisplayMillis = 100;
                startTime = System.currentTimeMillis();
                openMainAfterDelay();
            }
        } else {
            minDisplayMillis = 100;
            startTime = System.currentTimeMillis();
            openMainAfterDelay();
        }
    }

    /** 延迟打开主页面 */
    public final void openMainAfterDelay() {
        // 计算已经过去的时间
        long elapsedTime = System.currentTimeMillis() - startTime;

        // 最小显示时间内不跳走
        long delay = elapsedTime > minDisplayMillis ? 0 : minDisplayMillis - elapsedTime;

        // 设置延迟任务，在延迟后跳转或关闭页面
        handler.postDelayed(new Runnable() {
            // The delay is whatever is left of minDisplayMillis: with a 100 ms minimum and 30 ms
            // already elapsed it waits 70 ms, and once more than 100 ms have passed it runs at
            // once.
            @Override
            public final void run() {
                // 跳转到主页面
                if (openMainActivity) {
                    // The main class is chosen from isMigrating when the task runs, not when it was
                    // posted.
                    Class<?> mainClass = AlarmRegistry.isMigrating ? MainActivityClose.class : MainActivityShow.class;
                    Intent intent = new Intent(SplashActivity.this, mainClass);
                    startActivity(intent);
                }
                // 关闭当前页面
                finish();
            }
        }, delay);
    }

    /**
     * Immediate exit used by onResume, with the same choice of target as the delayed path but no
     * waiting.
     */
    public final void finishSplash() {
        boolean clickEyeShown = JieriAdmin.getInstance().clickEyeShown;
        if (openMainActivity) {
            Class<?> mainClass = AlarmRegistry.isMigrating ? MainActivityClose.class : MainActivityShow.class;
            Intent intent = new Intent(SplashActivity.this, mainClass);
            startActivity(intent);
        }
        // The container is emptied before finishing so the ad views are detached.
        if (null != splashContainer) {
            splashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // 初始化容器
        splashContainer = (FrameLayout) findViewById(R.id.splash_container);
        halfSizeLayout = (LinearLayout) findViewById(R.id.splash_half_size_layout);
        FrameLayout halfSizeContainer = (FrameLayout) findViewById(R.id.splash_container_half_size);

        // 是否打开主页
        openMainActivity = getIntent().getBooleanExtra("openmain", true);
        // If checkAgreement(false) returns true, the ad flow starts at once; otherwise the privacy
        // dialog decides, and both accepting paths call checkAgreement(true) before loadSplashAd.
        if (CustomApplication.instance.checkAgreement(false)) loadSplashAd();
        else {
            PrivacyDialog dialog = new PrivacyDialog(SplashActivity.this) {
                @Override
                public final void onDecline() {
                    String channelVl = null;
                    try {
                        // The channel is read from the app's meta-data; any failure during the
                        // lookup leaves it null.
                        ApplicationInfo info = SplashActivity.this.getPackageManager().getApplicationInfo(SplashActivity.this.getPackageName(), PackageManager.GET_META_DATA);
                        channelVl = info.metaData.getString("UMENG_CHANNEL");
                    } catch (Exception ignored) {
                    }
                    // Declining ends the app (finish, stop AtTimePlayService, exit the process)
                    // unless the channel value contains the given marker; in that case consent is
                    // recorded and the ad flow goes on as if the user had accepted.
                    if (channelVl == null || !channelVl.contains("sanxing")) {
                        SplashActivity.this.finish();
                        SplashActivity.this.stopService(new Intent(SplashActivity.this, AtTimePlayService.class));
                        System.exit(0);
                    } else {
                        CustomApplication.instance.checkAgreement(true);
                        SplashActivity.this.loadSplashAd();
                    }
                }

                @Override
                public final void onAgree() {
                    CustomApplication.instance.checkAgreement(true);
                    SplashActivity.this.loadSplashAd();
                }

                @Override
                public final void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                }
            };
            dialog.show();
        }
    }

    // 阻止退回，home
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back can't close the splash before one of the exit
        // paths runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        // After a stop, coming back finishes at once if the application reports it is initialized,
        // instead of waiting for ad callbacks.
        if (stopped && CustomApplication.instance.initialized) {
            finishSplash();
        }
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * Receives the ad's interaction events; the activity is held through a WeakReference so a
     * pending ad does not keep a finished activity alive.
     */
    public static final class AdInteractionHandler implements TTSplashAd.AdInteractionListener {
        public WeakReference<SplashActivity> activityRef;
        public boolean skipFlag;
        public ViewGroup container;

        public AdInteractionHandler(SplashActivity activity, FrameLayout container) {
            this.activityRef = new WeakReference<>(activity);
            this.skipFlag = false;
            this.container = container;
        }

        /**
         * Returns if the activity is gone, and also returns when skipFlag and the click-eye flag
         * are both set, so the click-eye path handles the exit; with skipFlag alone it first
         * clears the pending holder.
         */
        public final void finishWithAd(ViewGroup container, boolean skipFlag) {
            if (activityRef.get() == null) return;
            boolean clickEyeShown = JieriAdmin.getInstance().clickEyeShown;
            if (skipFlag && clickEyeShown) return;
            if (skipFlag) {
                JieriAdmin.getInstance().pendingHolder = null;
            }

            if (activityRef.get().openMainActivity) {
                Class<?> mainClass = AlarmRegistry.isMigrating ? MainActivityClose.class : MainActivityShow.class;
                Intent intent = new Intent(activityRef.get(), mainClass);
                activityRef.get().startActivity(intent);
            }

            if (container != null) {
                container.removeAllViews();
            }

            activityRef.get().finish();
        }

        @Override
        public final void onAdShow(View view, int type) {
        }

        @Override
        public final void onAdSkip() {
            // Skip and time-over take the same exit and pass the current skipFlag, which the
            // constructor sets to false.
            boolean mIsExpress = skipFlag;
            finishWithAd(container, mIsExpress);
        }

        @Override
        public final void onAdTimeOver() {
            boolean mIsExpress = skipFlag;
            finishWithAd(container, mIsExpress);
        }

        @Override
        public final void onAdClicked(View view, int type) {
        }
    }

    /**
     * Click-eye callbacks of the splash ad; the activity is held through a SoftReference and is
     * checked for presence before use.
     */
    public static final class ClickEyeListener implements ISplashClickEyeListener {
        public SoftReference<SplashActivity> activityRef;
        public TTSplashAd splashAd;
        public View adView;
        /**
         * Starts false; the animation start and finish steps do nothing while it stays false.
         */
        public boolean animationEnabled = false;

        public ClickEyeListener(SplashActivity activity, TTSplashAd splashAd, FrameLayout container) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.adView = container;
            animationEnabled = false;
        }

        @Override
        public final boolean isSupportSplashClickEye(boolean isSupport) {
            // 记录广告是否支持点睛
            JieriAdmin.getInstance().clickEyeShown = isSupport;
            // Support is only recorded in the shared flag, and the method itself reports false.
            return false;
        }

        @Override
        public final void onSplashClickEyeAnimationStart() {
            // Runs only when animation is enabled and the activity, ad and view all exist; the
            // holder wraps this listener for the animator listener.
            if (animationEnabled && null != activityRef.get() && null != splashAd && null != adView) {
                JieriAdmin admin = JieriAdmin.getInstance();
                ViewGroup content = (ViewGroup) activityRef.get().findViewById(android.R.id.content);
                View splashView = adView;
                ClickEyeHolder holder = new ClickEyeHolder(this);
                if (splashView != null && content != null) {
                    int[] location = new int[2];
                    splashView.getLocationOnScreen(location);
                    Context context = content.getContext();
                    int fromWidth = splashView.getWidth();
                    int fromHeight = splashView.getHeight();
                    int contentWidth = content.getWidth();
                    int contentHeight = content.getHeight();
                    // 容器尚未测量时使用屏幕尺寸
                    int parentWidth = contentWidth == 0 ? admin.screenWidth : contentWidth;
                    int parentHeight = contentHeight == 0 ? admin.screenHeight : contentHeight;
                    // Example: a 1080 x 1920 ad view shrinking to a 270 x 480 target gives a scale
                    // of 0.25 both ways. With side 0 the x target is marginSide; otherwise it is
                    // parentWidth minus marginSide minus 270, e.g. 1080 - 20 - 270 = 790. y places
                    // the view's bottom marginBottom above the parent's bottom.
                    int targetWidth = admin.clickEyeWidth;
                    float scaleX = (float) targetWidth / fromWidth;
                    int targetHeight = admin.clickEyeHeight;
                    float scaleY = (float) targetHeight / fromHeight;
                    float targetX = admin.side == 0 ? admin.marginSide : parentWidth - admin.marginSide - targetWidth;
                    float targetY = parentHeight - admin.marginBottom - targetHeight;
                    ViewParent parent = splashView.getParent();
                    // The view must be detached first, because addView throws if the view still
                    // has a parent; it is then re-added to the content root at its current size.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(splashView);
                    }
                    content.addView(splashView, new FrameLayout.LayoutParams(fromWidth, fromHeight));
                    FrameLayout clickEyeContainer = new FrameLayout(context);
                    // The pivot sits at the top-left, so scaling shrinks toward that corner and
                    // x/y move that corner to the target.
                    splashView.setPivotX(0.0F);
                    splashView.setPivotY(0.0F);
                    // With tension 0 the overshoot interpolator slows into the target without
                    // passing it; the animator listener gets the start location and the target for
                    // the end step.
                    splashView.animate().scaleX(scaleX).scaleY(scaleY).x(targetX).y(targetY)
                            .setInterpolator(new OvershootInterpolator(0.0F))
                            .setDuration(admin.animationDuration)
                            .setListener(new ClickEyeAnimatorListener(admin, holder, splashView, content, targetX, location, targetY, clickEyeContainer));
                }
            }
        }

        @Override
        public final void onSplashClickEyeAnimationFinish() {
            JieriAdmin admin = JieriAdmin.getInstance();
            boolean clickEyeShown = admin.clickEyeShown;
            // Opens the main screen and finishes only when animation was enabled, click-eye is in
            // use and the activity still exists; the pending holder is cleared in every case.
            if (animationEnabled && clickEyeShown && null != activityRef.get()) {
                if (activityRef.get().openMainActivity) {
                    Class<?> mainClass = AlarmRegistry.isMigrating ? MainActivityClose.class : MainActivityShow.class;
                    Intent intent = new Intent(activityRef.get(), mainClass);
                    activityRef.get().startActivity(intent);
                }
                activityRef.get().finish();
            }
            admin.pendingHolder = null;
        }
    }
}
