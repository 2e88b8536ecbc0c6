// Stand-in for the BooheeRuler library (yanzhikai.ruler), written for this app.
package yanzhikai.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.OverScroller;

import yanzhikai.ruler.Utils.RulerStringUtil;

/**
 * A horizontal ruler with a fixed cursor in the middle. One tick is one scale unit and every
 * tenth tick is long and labelled (scale times factor). Dragging or flinging moves the ruler
 * under the cursor, between the min and max scale; on release it settles on a whole scale.
 */
public class BooheeRuler extends View {

    private float mCurrentScale;
    private int mMinScale = 0;
    private int mMaxScale = 1000;
    private float mFactor = 1f;
    private RulerCallback mCallback;

    private final float mInterval;
    private final float mShortTick;
    private final float mLongTick;
    private final float mCursorLength;
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private float mLastX;
    private boolean mSettling;

    public BooheeRuler(Context context) {
        this(context, null);
    }

    public BooheeRuler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are only passed on to View in this stub, so sizes and colours stay fixed and
     * the range and start come only from the setters, whereas the BooheeRuler library reads its
     * own XML attributes, such as the min, max and current scale.
     */
    public BooheeRuler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        mInterval = 10 * density;
        mShortTick = 15 * density;
        mLongTick = 28 * density;
        mCursorLength = 38 * density;

        mTickPaint.setColor(Color.parseColor("#BDBDBD"));
        mTickPaint.setStrokeWidth(1.5f * density);
        mTextPaint.setColor(Color.parseColor("#424242"));
        mTextPaint.setTextSize(14 * scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCursorPaint.setColor(Color.parseColor("#4CAF50"));
        mCursorPaint.setStrokeWidth(3 * density);
        mCursorPaint.setStrokeCap(Paint.Cap.ROUND);

        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setCurrentScale(float currentScale) {
        mCurrentScale = currentScale;
        invalidate();
    }

    public float getCurrentScale() {
        return mCurrentScale;
    }

    public void setMinScale(int minScale) {
        mMinScale = minScale;
    }

    public void setMaxScale(int maxScale) {
        mMaxScale = maxScale;
    }

    /** Applies the min and max scale: the current scale is brought into range and redrawn. */
    public void refreshRuler() {
        mScroller.forceFinished(true);
        mSettling = false;
        mCurrentScale = clamp(mCurrentScale);
        invalidate();
    }

    public void setFactor(float factor) {
        mFactor = factor;
        invalidate();
    }

    public float getFactor() {
        return mFactor;
    }

    public void setCallback(RulerCallback callback) {
        mCallback = callback;
    }

    private float clamp(float scale) {
        return Math.max(mMinScale, Math.min(mMaxScale, scale));
    }

    private void moveTo(float scale) {
        float clamped = clamp(scale);
        if (clamped == mCurrentScale) {
            return;
        }
        mCurrentScale = clamped;
        invalidate();
        if (mCallback != null) {
            mCallback.onScaleChanging(mCurrentScale);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        float density = getResources().getDisplayMetrics().density;
        int height = resolveSize((int) (80 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        int first = (int) Math.max(mMinScale, Math.floor(mCurrentScale - centerX / mInterval));
        int last = (int) Math.min(mMaxScale, Math.ceil(mCurrentScale + centerX / mInterval));
        float top = getPaddingTop();
        canvas.drawLine(0, top, getWidth(), top, mTickPaint);
        for (int scale = first; scale <= last; scale++) {
            float x = centerX + (scale - mCurrentScale) * mInterval;
            if (scale % 10 == 0) {
                canvas.drawLine(x, top, x, top + mLongTick, mTickPaint);
                String label = RulerStringUtil.resultValueOf(scale, mFactor);
                canvas.drawText(label, x, top + mLongTick + mTextPaint.getTextSize() * 1.2f, mTextPaint);
            } else {
                canvas.drawLine(x, top, x, top + mShortTick, mTickPaint);
            }
        }
        canvas.drawLine(centerX, top, centerX, top + mCursorLength, mCursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mSettling = false;
                mLastX = event.getX();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX;
                mLastX = event.getX();
                moveTo(mCurrentScale - dx / mInterval);
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getXVelocity();
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mScroller.fling((int) (mCurrentScale * mInterval), 0, (int) -velocity, 0,
                            (int) (mMinScale * mInterval), (int) (mMaxScale * mInterval), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves smoothly to the nearest whole scale. */
    private void settle() {
        float target = Math.round(mCurrentScale);
        int startX = Math.round(mCurrentScale * mInterval);
        int endX = Math.round(target * mInterval);
        mSettling = true;
        if (startX == endX) {
            mSettling = false;
            moveTo(target);
            return;
        }
        mScroller.startScroll(startX, 0, endX - startX, 0, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            moveTo(mScroller.getCurrX() / mInterval);
            if (mScroller.isFinished()) {
                onScrollFinished();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void onScrollFinished() {
        if (mSettling) {
            mSettling = false;
            moveTo(Math.round(mCurrentScale));
        } else {
            settle();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mScroller.forceFinished(true);
        recycleVelocityTracker();
    }
}
