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
 * A vertical bar with rounded ends: the track in one colour, filled from the bottom in another
 * to value / max. startAnimate grows the fill from empty.
 */
public class RoundedRectangleVerticalView extends View {
    private static final long ANIM_DURATION = 1000;

    private Paint mTrackPaint;
    private Paint mFillPaint;
    private RectF mRect = new RectF();
    private float mRatio;
    private float mProgress = 1f;

    public RoundedRectangleVerticalView(Context context) {
        this(context, null);
    }

    public RoundedRectangleVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRectangleVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * Both are numbers as text. A max of 0 or text that is no number leaves the bar empty.
     */
    public void setValue(String value, String max) {
        mRatio = RoundedRectangleHorizontalView.ratio(value, max);
        invalidate();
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
        float radius = w / 2;
        float bottom = getPaddingTop() + h;
        mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        float fill = h * mRatio * mProgress;
        if (fill > 0) {
            mRect.set(getPaddingLeft(), bottom - Math.max(fill, w), getPaddingLeft() + w, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
        }
    }
}
