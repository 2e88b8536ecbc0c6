// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), written for this app.
package com.scwang.smartrefresh.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * A round spinner: while pulled, an arc grows with the pull; while refreshing, it turns, taking
 * the next colour of the scheme on each turn.
 */
public class MaterialHeader extends View implements RefreshHeader {

    private static final float MAX_SWEEP = 270f;

    private int[] mColors = {Color.parseColor("#2196F3")};
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final float mDensity;

    private float mPercent;
    private float mRotation;
    private int mColorIndex;
    private boolean mRefreshing;
    private ValueAnimator mSpin;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mCirclePaint.setColor(Color.WHITE);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mDensity);
        mRingPaint.setColor(0x22000000);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(3 * mDensity);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            mColors = colors.clone();
            mColorIndex = 0;
            invalidate();
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(float percent) {
        if (mRefreshing) {
            return;
        }
        mPercent = Math.max(0f, percent);
        mRotation = mPercent * 180f;
        invalidate();
    }

    @Override
    public void onRefreshStarted() {
        mRefreshing = true;
        mPercent = 1f;
        if (mSpin == null) {
            mSpin = ValueAnimator.ofFloat(0f, 360f);
            mSpin.setDuration(1000);
            mSpin.setRepeatCount(ValueAnimator.INFINITE);
            mSpin.setInterpolator(new LinearInterpolator());
            mSpin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mRotation = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mSpin.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(android.animation.Animator animation) {
                    mColorIndex = (mColorIndex + 1) % mColors.length;
                }
            });
        }
        if (!mSpin.isStarted()) {
            mSpin.start();
        }
    }

    @Override
    public void onRefreshFinished() {
        mRefreshing = false;
        if (mSpin != null) {
            mSpin.cancel();
        }
        mPercent = 0f;
        mRotation = 0f;
        mColorIndex = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSpin != null) {
            mSpin.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshing && mSpin != null && !mSpin.isStarted()) {
            mSpin.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (64 * mDensity), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPercent <= 0f && !mRefreshing) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(20 * mDensity, Math.min(cx, cy) - 2 * mDensity);
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        // The library's spinner circle casts a shadow; this stub draws only a faint
        // one-pixel-density ring around the white disc instead.
        canvas.drawCircle(cx, cy, radius, mRingPaint);
        float arcRadius = radius * 0.55f;
        mArcRect.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        mArcPaint.setColor(mColors[mColorIndex % mColors.length]);
        float sweep = MAX_SWEEP * Math.min(1f, mPercent);
        canvas.drawArc(mArcRect, mRotation - 90f, sweep, false, mArcPaint);
    }
}
