/*
 * Forwards the system screen-on, screen-off and user-present broadcasts to one
 * ScreenStateListener. register creates a fresh ScreenReceiver and stores the listener before
 * registering with the held Context, and unregister later removes that receiver. The receiver
 * reads the shared listener field at delivery time, so a later register replaces both the receiver
 * and the listener that callbacks reach.
 */
package com.ixnelor.android.gzdsq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class ScreenStateMonitor {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    /**
     * 屏幕状态的接收者
     */
    public final class ScreenReceiver extends BroadcastReceiver {

        /**
         * Holds the action of the most recent delivery and stays set after it.
         */
        public String action = null;

        @Override
        public final void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                listener.onScreenOn();

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                listener.onScreenOff();

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                listener.onUserPresent();

            }

        }
    }

    public ScreenStateMonitor(Context c) {
        this.context = c;
    }

    /**
     * 取消注册
     */
    public final void unregister() {
        // Any failure, such as unregistering a receiver that was never registered, is swallowed.
        try {
            if (context != null && receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * 注册监听
     */
    public final void register(ScreenStateListener l) {
        // The receiver and listener are stored even with a null context, but then nothing is
        // registered and no callbacks arrive.
        receiver = new ScreenReceiver();
        listener = l;
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            // 开屏
            filter.addAction(Intent.ACTION_SCREEN_ON);
            // 锁屏
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // 解锁
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Set once by the constructor; register and unregister both skip their work when it is null.
     */
    public Context context = null;
    public ScreenReceiver receiver = null;
    public ScreenStateListener listener = null;

}
