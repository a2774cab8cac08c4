/*
 * Draws a round countdown badge: a filled disc, a thin ring, a coloured arc whose sweep follows
 * arcProgress, and a centred label. The constructor converts the dp and sp defaults to pixels and
 * builds one Paint per layer. onMeasure sizes the view to fit the circle, and onDraw paints every
 * layer around the view centre. The two animator builders drive arcProgress or numProgress
 * linearly from their current value down to 0, requesting a redraw on each frame. Detaching
 * cancels both animators and resets progress to full, while the window focus state decides whether
 * setCountdownListener reports a pause.
 */
package com.ixnelor.android.gzdsq.extend.csjutils.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import jieri.JieriAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public class CountdownView extends View {
    /**
     * These hold dp/sp numbers at declaration, but the constructor overwrites strokeWidth, radius
     * and textSize with pixel values, so any later change must be given in pixels.
     */
    public float strokeWidth = 2;
    public float radius = 18;
    public float textSize = 12;
    /**
     * Degrees in Canvas convention, where 0 points to three o'clock and angles grow clockwise, so
     * 270 starts the arc at the top.
     */
    public int startAngle = 270;
    /**
     * Seconds for a full run; the animator builders multiply by 1000 to get milliseconds.
     */
    public float arcDuration = 5;
    public float numDuration = 5;
    public String skipText = "跳过";

    public int arcColor = Color.parseColor("#fce8b6");
    public int ringColor = Color.parseColor("#f0f0f0");
    public int fillColor = Color.parseColor("#ffffff");
    public int textColor = Color.parseColor("#7c7c7c");

    public RectF arcBounds;
    public Paint arcPaint;
    public Paint ringPaint;
    public Paint fillPaint;
    public Paint textPaint;

    /**
     * 1.0 means full and 0 means empty; onDraw turns arcProgress into a sweep of 360 * arcProgress
     * degrees.
     */
    public float arcProgress = 1.0f;
    public float numProgress = 1.0f;

    public ValueAnimator arcAnim;
    public ValueAnimator numAnim;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Scales by screen density, so at density 3 the 2 dp stroke becomes 6 px.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        // Keeps the angle inside one turn: 270 stays 270, while 450 would become 90.
        startAngle %= 360;

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        // Half the arc's width, so the ring sits as a thin track under the thicker arc drawn on
        // top of it.
        ringPaint.setStrokeWidth(strokeWidth / 2);
        ringPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        ringPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Centred on the origin because onDraw first moves the origin to the view centre, which
        // makes the arc follow the circle of the same radius.
        arcBounds = new RectF(-radius, -radius, radius, radius);
        addOnAttachStateChangeListener(new JieriAdapter(context));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int wm = MeasureSpec.getMode(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int hm = MeasureSpec.getMode(heightMeasureSpec);
        if (wm != MeasureSpec.EXACTLY) {
            // Without an exact size, the width is the circle's diameter plus stroke plus 4 dp;
            // with the defaults that is (18 + 1) * 2 + 4 = 42 dp, or 84 px at density 2 after
            // truncation to int.
            w = (int) ((radius + strokeWidth / 2)*2 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        }
        if (hm != MeasureSpec.EXACTLY) {
            h = (int) ((radius + strokeWidth / 2)*2 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The translation is applied before save, so it stays in force for both save/restore
        // blocks and all drawing uses the centre as (0, 0).
        canvas.translate(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        canvas.save();
        float startAngle = this.startAngle;
        // For example, arcProgress 0.5 gives 180 degrees, which is half the ring running clockwise
        // from the start angle.
        float sweepAngle = 360 * arcProgress;
        canvas.drawCircle(0, 0, radius, fillPaint);
        canvas.drawCircle(0, 0, radius, ringPaint);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
        canvas.restore();
        canvas.save();//text
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so shifting the baseline by -(ascent + descent)
        // / 2 centres the glyphs vertically; ascent -11 and descent 3 give a baseline of 4.
        float baseline = 0 - (fontMetrics.ascent + fontMetrics.descent) / 2;
        // A null or empty label falls back to the built-in default text.
        String skipText = TextUtils.isEmpty(this.skipText) ? "跳过" : this.skipText;
        canvas.drawText(skipText, 0, baseline, textPaint);
        canvas.restore();
    }

    @Override
    public final void onDetachedFromWindow() {
        try {
            // Cancelling and dropping both animators stops further progress updates after the view
            // leaves the window; progress then returns to full for the next attach.
            if (numAnim != null) {
                numAnim.cancel();
                numAnim = null;
            }
            if (arcAnim != null) {
                arcAnim.cancel();
                arcAnim = null;
            }
            arcProgress = 1.0f;
            numProgress = 1.0f;
            invalidate();
        } catch (Exception ignored) {
        }
        super.onDetachedFromWindow();
    }

    private ValueAnimator getArcAnim() {
        if (arcAnim != null) {
            arcAnim.cancel();
            arcAnim = null;
        }
        // Starting from the current progress lets a restart continue where the previous run
        // stopped. Scaling the duration by that progress keeps the speed constant: progress 0.4
        // with arcDuration 5 gives 2000 ms.
        arcAnim = ValueAnimator.ofFloat(arcProgress, 0);
        arcAnim.setInterpolator(new LinearInterpolator());
        arcAnim.setDuration((long) (arcProgress * arcDuration * 1000));
        arcAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                arcProgress = (float) animation.getAnimatedValue();
                // postInvalidate may be called off the UI thread and queues a redraw that picks up
                // the new progress.
                postInvalidate();
            }
        });
        return arcAnim;
    }

    private ValueAnimator getNumAnim() {
        if (numAnim != null) {
            numAnim.cancel();
            numAnim = null;
        }
        // Builds the same kind of animator as getArcAnim, using numProgress and numDuration
        // instead.
        numAnim = ValueAnimator.ofFloat(numProgress, 0);
        numAnim.setInterpolator(new LinearInterpolator());
        numAnim.setDuration((long) (numProgress * numDuration * 1000));
        numAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                numProgress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        return numAnim;
    }

    /**
     * Starts as true, so the view counts as focused until the first focus callback arrives.
     */
    public AtomicBoolean windowFocused = new AtomicBoolean(true);

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.windowFocused.set(hasWindowFocus);
        windowFocused.get();
    }

    public void setCountdownListener(CountdownListener mCountdownListener) {
        // The listener hears onPause only while the window lacks focus; otherwise it is not
        // called.
        if (!windowFocused.get()) {
            if (mCountdownListener != null) mCountdownListener.onPause();
        }
    }

    public interface CountdownListener {
        void onStart();

        void onPause();
    }
}
