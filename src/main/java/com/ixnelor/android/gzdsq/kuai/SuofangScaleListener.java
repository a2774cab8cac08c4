/*
 * Turns pinch gestures on the time view into a text scale that is kept. onScale multiplies the
 * scale stored on AlarmRegistry.volumeListener by each step's factor and asks the screen activity
 * to resize its text. onScaleEnd may recentre the clock and then saves the item. Both callbacks
 * cast the view's listener to ActivityScreenTime.ScaleListener, so that listener must be set
 * before a pinch.
 */
package com.ixnelor.android.gzdsq.kuai;

import android.view.ScaleGestureDetector;

import alarm.AlarmRegistry;

import app.quickaction.ScreenTextItem;

import java.util.Random;

public final class SuofangScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	public final SuofangTimeView view;

	public SuofangScaleListener(SuofangTimeView view) {
		this.view = view;
	}
	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		// 缩放回调
		SuofangTimeView.OnSuofangListener listener = view.listener;
		float scale = detector.getScaleFactor();
		ActivityScreenTime.ScaleListener screenListener = (ActivityScreenTime.ScaleListener) listener;
		ScreenTextItem item = AlarmRegistry.volumeListener;
		// The factor is per step, so scales compound: 1.2 × 1.1 gives 1.32. A step that would
		// leave the open range is dropped rather than clamped, so 4.8 × 1.1 = 5.28 leaves the
		// scale at 4.8.
		float newScale = item.scale * scale;
		// 缩放比例限制在0.5到5之间
		if (newScale < 5.0F && newScale > 0.5) {
			item.scale = newScale;
			screenListener.activity.applyTextSizes();
		}
		// Returning true marks the step as handled, so the detector measures the next factor from
		// this point instead of accumulating.
		return true;
	}
	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		// 缩放开始回调
		return true;
	}
	@Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
		//缩放结束回调
		SuofangTimeView.OnSuofangListener listener = view.listener;
		detector.getScaleFactor();
		// After a pinch in art mode (no layout centring), the clock is moved back to the middle,
		// since its old offset may no longer fit the new size; then the item is saved.
		ActivityScreenTime.ScaleListener screenListener = (ActivityScreenTime.ScaleListener) listener;
		if (AlarmRegistry.volumeListener.autoPlay) {
			new Random().setSeed(System.currentTimeMillis());
			// 居中显示
			ActivityScreenTime activity = screenListener.activity;
			// Centres on each axis using half the free space, clamped at 0 when the clock is
			// larger than the root. For example, a root 1080 wide and a clock 600 wide give an
			// offset of 240.
			int x = (activity.rootView.getWidth() - activity.timeRootView.getWidth()) / 2;
			int translationX = x <= 0 ? 0 : x;
			activity.timeRootView.setTranslationX(translationX);
			int y = (activity.rootView.getHeight() - activity.timeRootView.getHeight()) / 2;
			int translationY = y > 0 ? y : 0;
			activity.timeRootView.setTranslationY(translationY);
		}
		try {
			// A failed save is only logged, and the new scale stays in memory.
			AlarmRegistry.volumeListener.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
