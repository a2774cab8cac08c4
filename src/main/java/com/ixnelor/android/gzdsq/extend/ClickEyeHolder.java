/*
 * Wraps a SplashActivity.ClickEyeListener in the adapter type that JieriAdmin works with.
 */
package com.ixnelor.android.gzdsq.extend;

import clickeye.JieriAdmin;

public final class ClickEyeHolder implements JieriAdmin.JieriAdapter {
    public final SplashActivity.ClickEyeListener clickEyeListener;

    public ClickEyeHolder(SplashActivity.ClickEyeListener l) {
        clickEyeListener = l;
    }
}
