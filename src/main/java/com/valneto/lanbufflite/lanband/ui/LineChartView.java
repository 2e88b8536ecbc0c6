/*
 * Draws a calorie-over-time line chart on a Canvas. init stores the points and works out the x
 * range. onDraw draws both axes with their end labels, then a path from the origin through each
 * point. startAnim moves mProgress from 0 to 1 so the path is revealed from left to right.
 */
package com.valneto.lanbufflite.lanband.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

/**
 * Calorie line chart: x from 0 to the last point's time mark (at least totalTime * 5), y from 0
 * to maxKcal. startAnim draws the line from left to right.
 */
public class LineChartView extends View {
    private static final long ANIM_DURATION = 1500;
    private static final int X_STEP = 5;

    private ArrayList<KcalData> mData = new ArrayList<>();
    private int mMaxX;
    private int mMaxKcal;
    /**
     * Starts at 1 so the whole line shows when startAnim is never called.
     */
    private float mProgress = 1f;
    private Paint mAxisPaint;
    private Paint mLinePaint;
    private Paint mTextPaint;
    private Path mPath = new Path();

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisPaint.setColor(Color.parseColor("#D8D8D8"));
        mAxisPaint.setStrokeWidth(2);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.rgb(255, 141, 0));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(4);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#9B9B9B"));
        mTextPaint.setTextSize(24);
    }

    /**
     * totalTime: number of samples; maxKcal: top of the y axis; data: the points in time order.
     */
    public void init(int totalTime, int maxKcal, ArrayList<KcalData> data) {
        mData = data == null ? new ArrayList<KcalData>() : data;
        mMaxKcal = maxKcal;
        // The x range is the larger of the expected length and the largest mark in the data:
        // totalTime 6 gives 30, and a point at 35 raises it to 35.
        mMaxX = totalTime * X_STEP;
        for (KcalData kcalData : mData) {
            mMaxX = Math.max(mMaxX, kcalData.getX());
        }
        invalidate();
    }

    public void startAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new LinearInterpolator());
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
        // Margins of two text sizes on the left and one and a half below leave room for the axis
        // labels; with the 24-pixel text that is 48 and 36 pixels.
        float left = getPaddingLeft() + mTextPaint.getTextSize() * 2;
        float bottom = getHeight() - getPaddingBottom() - mTextPaint.getTextSize() * 1.5f;
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + mTextPaint.getTextSize();
        if (right <= left || bottom <= top) {
            return;
        }
        canvas.drawLine(left, bottom, right, bottom, mAxisPaint);
        canvas.drawLine(left, top, left, bottom, mAxisPaint);
        canvas.drawText(String.valueOf(mMaxKcal), getPaddingLeft(), top, mTextPaint);
        canvas.drawText("0", getPaddingLeft(), bottom, mTextPaint);
        canvas.drawText(String.valueOf(mMaxX), right - mTextPaint.measureText(String.valueOf(mMaxX)),
                bottom + mTextPaint.getTextSize() * 1.2f, mTextPaint);
        // The axes and labels are drawn even without data; only the line needs points and a
        // positive range.
        if (mData.isEmpty() || mMaxX <= 0) {
            return;
        }
        float limitX = left + (right - left) * mProgress;
        mPath.reset();
        mPath.moveTo(left, bottom);
        for (KcalData kcalData : mData) {
            // The float span is multiplied before dividing, so the division is done in floating
            // point: between 48 and 648, a mark of 15 out of 30 lands at 348.
            float x = left + (right - left) * kcalData.getX() / mMaxX;
            // Values above maxKcal are drawn at the top; with no positive maxKcal the line lies on
            // the x axis.
            float y = mMaxKcal <= 0 ? bottom : bottom - (bottom - top) * Math.min(kcalData.getKcal(), mMaxKcal) / mMaxKcal;
            // Points are taken in list order, so the data must be in time order; the path ends at
            // the last point left of the reveal edge and is not cut at the edge.
            if (x > limitX) {
                break;
            }
            mPath.lineTo(x, y);
        }
        canvas.drawPath(mPath, mLinePaint);
    }
}
