/*
 * Draws a bitmap over a blurred disc in the primary color, so the disc shows as a soft shadow
 * behind the image. setResources supplies the bitmap and creates both paints. It must run before
 * the view is first sized or drawn, because onSizeChanged and onDraw use what it sets.
 * onSizeChanged sets the blur radius from the width, and onDraw places both shapes from the stored
 * width and height.
 */
package com.valneto.lanbufflite.main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.valneto.lanbufflite.R;

public class ShadowShootView extends View {
    private Bitmap bitmapResource;
    /**
     * Fraction of each dimension left empty on every side of the bitmap.
     */
    private float bitmapMargin = 0.15f;
    private Paint paintBitmap;
    private Paint paintShadow;
    private int mWidth;
    private int mHeight;

    public ShadowShootView(Context context) {
        this(context, null);
    }

    public ShadowShootView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowShootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ShadowShootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setResources(Bitmap resources){
        this.bitmapResource = resources;
        paintBitmap = new Paint();
        paintShadow = new Paint();
        paintShadow.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        invalidate();
        // BlurMaskFilter renders only in a software layer, so hardware acceleration is turned off
        // for this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The blur radius is 15% of the width, for example 30 px for a 200 px wide view.
        paintShadow.setMaskFilter(new BlurMaskFilter(0.15f * mWidth, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect srcRect = new Rect(0, 0, bitmapResource.getWidth(), bitmapResource.getHeight());
        // For a 200×200 view this gives left 30, top 30−10=20, right 170 and bottom 170−10=160.
        // The bitmap's center therefore sits 10 px above the disc's center at (100,100), where the
        // disc has radius 60, so more of the blur shows below the image.
        RectF rectF = new RectF(mWidth * bitmapMargin,
                mHeight * bitmapMargin - mHeight * 0.05f,
                mWidth * (1 - bitmapMargin),
                mHeight * (1 - bitmapMargin) - mHeight * 0.05f);
        canvas.drawCircle(mWidth/2, mHeight/2, mHeight*0.3f, paintShadow);
        canvas.drawBitmap(bitmapResource, srcRect, rectF, paintBitmap);
    }
}
