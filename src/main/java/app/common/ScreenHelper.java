/*
 * Stateless; only the given activity's window changes.
 */
package app.common;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen setup every page runs after setContentView: translucent status and navigation bars, so
 * the layout draws behind them.
 */
public final class ScreenHelper {
    public static void setup(Activity activity) {
        // addFlags ORs into the window's existing flags, so other flags stay set and calling setup
        // twice changes nothing.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
}
