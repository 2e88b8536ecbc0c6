// Stand-in for the Skeleton library (com.ethanhua.skeleton), written for this app.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Draws a light band, tilted by angle degrees, that sweeps across its child once per duration.
 */
class ShimmerLayout extends FrameLayout {

    private static final int HIGHLIGHT = 0x80FFFFFF;

    private final ValueAnimator mAnimator;
    private final int mAngle;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;
    private int mBandWidth;

    ShimmerLayout(Context context, int duration, int angle) {
        super(context);
        mAngle = angle;
        setWillNotDraw(false);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration > 0 ? duration : 1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int bandWidth = Math.max(1, width / 2);
        if (bandWidth != mBandWidth) {
            mBandWidth = bandWidth;
            mPaint.setShader(new LinearGradient(0, 0, bandWidth, 0,
                    new int[]{Color.TRANSPARENT, HIGHLIGHT, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
        }
        canvas.save();
        canvas.clipRect(0, 0, width, height);
        canvas.rotate(mAngle, width / 2f, height / 2f);
        canvas.translate(-bandWidth + (width + 2f * bandWidth) * mProgress, 0);
        canvas.drawRect(0, -height, bandWidth, 2f * height, mPaint);
        canvas.restore();
    }
}
