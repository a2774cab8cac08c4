/*
 * Runs once, when the shrink animation of the splash ad ends. It replaces the animated transforms
 * with real layout: the view is moved into clickEyeContainer, and the container is sized and
 * placed from JieriAdmin. The holder is then stored in the shared JieriAdmin, where it can be
 * found later through pendingHolder.
 */
package clickeye;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnelor.android.gzdsq.extend.ClickEyeHolder;

/**
 * Ends the click-eye shrink: the ad view moves, at its small size, into its own container placed
 * at the target corner, and the holder stays pending until the click-eye closes.
 */
public final class ClickEyeAnimatorListener extends AnimatorListenerAdapter {
    public final JieriAdmin admin;
    public final ClickEyeHolder holder;
    public final View splashView;
    public final ViewGroup content;
    public final float targetX;
    public final int[] startLocation;
    public final float targetY;
    public final FrameLayout clickEyeContainer;

    public ClickEyeAnimatorListener(JieriAdmin admin, ClickEyeHolder holder, View splashView, ViewGroup content,
                                    float targetX, int[] startLocation, float targetY, FrameLayout clickEyeContainer) {
        this.admin = admin;
        this.holder = holder;
        this.splashView = splashView;
        this.content = content;
        this.targetX = targetX;
        this.startLocation = startLocation;
        this.targetY = targetY;
        this.clickEyeContainer = clickEyeContainer;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A view can have only one parent, so it is removed from content before it is added to the
        // container.
        content.removeView(splashView);
        // The animation shrank and moved the view through scale and X/Y. These are reset so the
        // view fills the container at its laid-out size instead of being drawn scaled a second
        // time.
        splashView.setScaleX(1.0F);
        splashView.setScaleY(1.0F);
        splashView.setX(0.0F);
        splashView.setY(0.0F);
        // The view and its container both take the click-eye size, so the ad is laid out at
        // exactly that size.
        clickEyeContainer.addView(splashView, new FrameLayout.LayoutParams(admin.clickEyeWidth, admin.clickEyeHeight));
        content.addView(clickEyeContainer, new FrameLayout.LayoutParams(admin.clickEyeWidth, admin.clickEyeHeight));
        // The container, not the view, is moved to the target corner.
        clickEyeContainer.setX(targetX);
        clickEyeContainer.setY(targetY);
        admin.pendingHolder = holder;
    }
}
