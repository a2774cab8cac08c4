/*
 * A RelativeLayout that sends all of its touch events to a ScaleGestureDetector wired to
 * SuofangScaleListener, so pinches on it rescale the clock text. Every constructor creates the
 * detector, and setOnSuofangListener must supply the screen's listener before any pinch.
 */
package com.ixnelor.android.gzdsq.kuai;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

public class SuofangTimeView extends RelativeLayout {
	public ScaleGestureDetector scaleDetector;
	public OnSuofangListener listener;
	public SuofangTimeView(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, new SuofangScaleListener(this));
	}
	public SuofangTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new SuofangScaleListener(this));
	}

	public SuofangTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		scaleDetector = new ScaleGestureDetector(context, new SuofangScaleListener(this));
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Returns the detector's result instead of calling super, so the layout's own touch
		// handling is bypassed.
		return scaleDetector.onTouchEvent(event);
	}

	// 缩放事件回调接口 
	public interface OnSuofangListener {
		
	}

	public void setOnSuofangListener(OnSuofangListener listener) {
		this.listener = listener;
	}

}
