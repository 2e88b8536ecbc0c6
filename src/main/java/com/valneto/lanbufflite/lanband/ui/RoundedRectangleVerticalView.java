package com.valneto.lanbufflite.lanband.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * A vertical bar with rounded ends: the track in one colour, filled from the bottom in another
 * to value / max. startAnimate grows the fill from empty.
 */
public class RoundedRectangleVerticalView extends RoundedRectangleHorizontalView {

    public RoundedRectangleVerticalView(Context context) {
        this(context, null);
    }

    public RoundedRectangleVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRectangleVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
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
