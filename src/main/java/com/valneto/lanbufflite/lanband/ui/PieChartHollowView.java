/*
 * Draws a donut chart in the largest square that fits the padded area. setData stores the slices,
 * the total they are measured against and an angle offset. onDraw sizes the ring from that square,
 * draws one arc per slice in list order and writes the total in the centre.
 */
package com.valneto.lanbufflite.lanband.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring (hollow pie) chart: one arc per PieData, its sweep the share of the value in total,
 * drawn clockwise from the start angle (-90 is 12 o'clock). The total is written in the hole.
 */
public class PieChartHollowView extends View {
    private static final float RING_RATIO = 0.28f;

    private List<PieData> mData = new ArrayList<>();
    private int mTotal;
    /**
     * Canvas angles: 0 is 3 o'clock, and angles grow clockwise.
     */
    private int mStartAngle = 0;
    private int mOffset;
    private Paint mArcPaint;
    private Paint mTextPaint;
    private RectF mRect = new RectF();

    public PieChartHollowView(Context context) {
        this(context, null);
    }

    public PieChartHollowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartHollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmStartAngle(int startAngle) {
        this.mStartAngle = startAngle;
        invalidate();
    }

    /**
     * offset: the slices start that many degrees after the start angle (0 = at it).
     */
    public void setData(List<PieData> data, int total, int offset) {
        mData = data == null ? new ArrayList<PieData>() : data;
        mTotal = total;
        mOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float ring = size * RING_RATIO / 2;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the path, so taking off half the ring puts its outer edge on
        // the square. For a size of 400 the ring is 56 wide and the radius 172, so the ring spans
        // 144 to 200 from the centre.
        float radius = size / 2 - ring / 2;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mArcPaint.setStrokeWidth(ring);
        // With no positive total the sweeps cannot be computed, so a full light-grey ring is drawn
        // instead.
        if (mTotal <= 0) {
            mArcPaint.setColor(Color.parseColor("#F7F7F7"));
            canvas.drawArc(mRect, 0, 360, false, mArcPaint);
        } else {
            float angle = mStartAngle + mOffset;
            for (PieData pieData : mData) {
                // Each sweep is its value's share of 360 degrees: values 30 and 10 with total 40
                // sweep 270 and 90. The ring closes only when the values add up to the total.
                float sweep = 360f * pieData.getValue() / mTotal;
                mArcPaint.setColor(pieData.getColor());
                canvas.drawArc(mRect, angle, sweep, false, mArcPaint);
                angle += sweep;
            }
        }
        mTextPaint.setTextSize(radius / 2.5f);
        // Ascent is negative, so this places the text's vertical middle on the centre; a negative
        // total prints as 0.
        float textY = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(Math.max(mTotal, 0)), cx, textY, mTextPaint);
    }
}
