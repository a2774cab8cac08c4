/*
 * Watches activity lifecycle callbacks to tell when the app as a whole enters or leaves the
 * foreground. On the first start it reschedules a due alarm and refreshes the notification. It
 * also clears the application's adShown flag, which is set when the last activity stops, and sets
 * active when isTimeoutElapsed allows it. Nothing happens unless the callbacks object is
 * registered with the Application and listener is set.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixnelor.android.gzdsq.CustomApplication;

import alarm.Alarm;
import app.alarm.ApplicationHolderListener;

public final class LifecycleTracker {
    /**
     * When set, this must be an ApplicationHolderListener, because the callbacks cast it and a
     * ClassCastException follows otherwise. While it is null, counting continues but nothing else
     * happens.
     */
    public LifecycleListener listener;
    // Counts started activities to notice when the app comes to the foreground or goes to the background.
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Holds started minus stopped activities. Moving between activities keeps it above zero,
        // because the next activity starts before the previous one stops.
        public int startedCount = 0;

        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityPaused(Activity activity) {
        }

        @Override
        public final void onActivityResumed(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            this.startedCount++;
            // A change from 0 to 1 means the app has just come to the foreground.
            if (this.startedCount == 1) {
                LifecycleListener lifecycleListener = LifecycleTracker.this.listener;
                if (lifecycleListener != null) {
                    ApplicationHolderListener applicationHolderListener = (ApplicationHolderListener) lifecycleListener;
                    CustomApplication application = CustomApplication.instance;
                    Alarm alarm = application.nextAlarm;
                    // A negative difference means createdTime is already past: createdTime 1000 at
                    // now 1500 gives -500, so the alarm is rescheduled from that time.
                    if (alarm != null && alarm.createdTime - System.currentTimeMillis() < 0) {
                        CustomApplication application2 = CustomApplication.instance;
                        application2.scheduleNextAlarm(application2.nextAlarm.createdTime);
                        applicationHolderListener.application.refreshNotification();
                    }
                    CustomApplication customApplication = applicationHolderListener.application;
                    // adShown is set only by the stop handler below. This block therefore runs
                    // once per return from the background and clears the flag before checking the
                    // timeout.
                    if (customApplication.adShown) {
                        customApplication.adShown = false;
                        if (customApplication.isTimeoutElapsed()) {
                            applicationHolderListener.application.active = true;
                        }
                    }
                }
            }
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            this.startedCount--;
            // A change from 1 to 0 means no activity of the app is started any more.
            if (this.startedCount == 0) {
                LifecycleListener lifecycleListener = LifecycleTracker.this.listener;
                if (lifecycleListener != null) {
                    ((ApplicationHolderListener) lifecycleListener).application.adShown = true;
                }
            }
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
        }
    };

    public interface LifecycleListener {
    }
}
