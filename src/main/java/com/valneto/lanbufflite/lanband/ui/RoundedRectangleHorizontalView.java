/*
 * Draws a pill-shaped progress bar. setValue turns two numeric strings into a fill ratio between 0
 * and 1. startAnimate grows mProgress from 0 to 1 on a decelerating curve. onDraw draws the full
 * track, then a fill over it as wide as track width times ratio times progress.
 */
package com.valneto.lanbufflite.lanband.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A horizontal bar with rounded ends: the track in one colour, filled from the left in another
 * to value / max. startAnimate grows the fill from empty.
 */
public class RoundedRectangleHorizontalView extends View {
    private static final long ANIM_DURATION = 1000;

    protected Paint mTrackPaint;
    protected Paint mFillPaint;
    protected RectF mRect = new RectF();
    protected float mRatio;
    /**
     * Starts at 1 so a value set without startAnimate shows its full fill at once.
     */
    protected float mProgress = 1f;

    public RoundedRectangleHorizontalView(Context context) {
        this(context, null);
    }

    public RoundedRectangleHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRectangleHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setColor(Color.rgb(247, 247, 247));
        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setColor(Color.rgb(255, 141, 0));
    }

    public void setColor(int trackColor, int fillColor) {
        mTrackPaint.setColor(trackColor);
        mFillPaint.setColor(fillColor);
        invalidate();
    }

    /**
     * Both are numbers as text. A max of 0 or text that is no number leaves the bar empty; the
     * fill never passes the end of the track.
     */
    public void setValue(String value, String max) {
        mRatio = ratio(value, max);
        invalidate();
    }

    private static float ratio(String value, String max) {
        try {
            float v = Float.parseFloat(value);
            float m = Float.parseFloat(max);
            // A zero or negative max or value gives an empty bar: "30" of "120" gives 0.25, while
            // "150" of "120" is capped at 1.
            if (m <= 0 || v <= 0) {
                return 0;
            }
            return Math.min(1f, v / m);
        } catch (Exception e) {
            return 0;
        }
    }

    public void startAnimate() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height as the corner radius makes both ends full semicircles.
        float radius = h / 2;
        mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        float fill = w * mRatio * mProgress;
        if (fill > 0) {
            // The fill is never drawn narrower than its height, so a small fill still shows as a
            // full circle: with a track 300 wide and 20 high, a ratio of 0.02 gives 6 pixels but
            // is drawn as a 20-pixel dot.
            mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + Math.max(fill, h), getPaddingTop() + h);
            canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
        }
    }
}
