/*
 * No-op follow-up action that the main screen's button passes to bindSettings.
 */
package com.ixnelor.android.gzdsq;

import ads.AfterAdAction;

public final class DashangCallback implements AfterAdAction {
    @Override
    public final void onAfterAd() {
        // 无需后续操作
    }
}
