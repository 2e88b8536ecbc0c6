/*
 * Draws a pulsing set of filled circles around the view's centre. startRippleAnimation runs an
 * endless linear 0-to-1 animator, and its value, kept in mProgress, drives onDraw.
 * stopRippleAnimation cancels it, resets the progress and clears the drawing, and detaching from
 * the window stops it too.
 */
package com.valneto.lanbufflite.bluetooth.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Radar-like ripples: a few rings grow from the centre and fade out while the scan runs.
 */
public class RippleAnimationView extends View {
    private static final int RIPPLE_COUNT = 3;
    private static final long RIPPLE_DURATION = 3000;

    private Paint mPaint;
    private ValueAnimator mAnimator;
    private float mProgress;
    private boolean mRippleRunning;

    public RippleAnimationView(Context context) {
        this(context, null);
    }

    public RippleAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF8D00"));
    }

    public void startRippleAnimation() {
        // Keeps a second animator from being started on top of the running one.
        if (mRippleRunning) {
            return;
        }
        mRippleRunning = true;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(RIPPLE_DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopRippleAnimation() {
        mRippleRunning = false;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Resetting before invalidate makes the next draw empty, since onDraw draws nothing once
        // mRippleRunning is false.
        mProgress = 0;
        invalidate();
    }

    public boolean isRippleRunning() {
        return mRippleRunning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRippleRunning) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Each ring is offset by a third of the cycle and wraps at 1, so the rings stay evenly
            // spaced. At mProgress 0.5 the fractions are 0.5, 0.83 and 0.17, giving radii of that
            // share of maxRadius and alphas of 60, 20 and 100. A ring fades out as it reaches the
            // edge.
            float fraction = (mProgress + (float) i / RIPPLE_COUNT) % 1f;
            mPaint.setAlpha((int) (120 * (1 - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animator so it stops invalidating a view that is no longer shown.
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }
}
