package com.ixnelor.android.gzdsq;

import adcallback.AfterAdAction;

/**
 * Callback for the reward button; nothing has to happen after the ad closes.
 */
public final class DashangCallback implements AfterAdAction {
    @Override
    public final void onAdFinished() {
        // 无需后续操作
    }
}
