/*
 * Creates one shared instance whose sizes are worked out once, from the system display metrics, in
 * the constructor; this code never recomputes them afterwards.
 */
package clickeye;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Shared state of the splash ad's click-eye (the ad shrinking into a small window in a corner
 * of the main screen): whether it is shown, the pending holder, and the window's size and place.
 */
public final class JieriAdmin {
    public static JieriAdmin instance;

    public boolean clickEyeShown = false;
    public JieriAdapter pendingHolder;
    public int screenWidth;
    public int screenHeight;
    public int clickEyeWidth;
    public int clickEyeHeight;
    /**
     * 0 puts the window on the left, anything else on the right.
     */
    public int side = 1;
    public int marginSide;
    public int marginBottom;
    public int animationDuration = 300;

    public JieriAdmin() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // A portrait window about a third of the short side wide.
        clickEyeWidth = Math.round(Math.min(screenWidth, screenHeight) * 0.3f);
        // The height keeps a 9:16 ratio. Example: on a 1080 x 2340 display the width is 324 and
        // the height is round(5184 / 9.0) = 576.
        clickEyeHeight = Math.round(clickEyeWidth * 16 / 9f);
        // The margins are 16 dp and 100 dp in pixels: at density 3 that is 48 and 300.
        marginSide = Math.round(16 * dm.density);
        marginBottom = Math.round(100 * dm.density);
    }

    /**
     * synchronized, so two threads calling at the same moment cannot create two instances.
     */
    public static synchronized JieriAdmin getInstance() {
        if (instance == null) {
            instance = new JieriAdmin();
        }
        return instance;
    }

    /**
     * What stays behind while the click-eye window is up (the splash's ClickEyeHolder).
     */
    public interface JieriAdapter {
    }
}
