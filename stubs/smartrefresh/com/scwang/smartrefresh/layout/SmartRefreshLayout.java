// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), written for this app.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps a header (the first child that is a RefreshHeader; a MaterialHeader is added when there
 * is none) and a content view (the first other child). Pulling the content down past the header's
 * height refreshes; pulling it up past the footer's height when it cannot scroll further loads
 * more. While refreshing or loading, the header or footer stays in view until finishRefresh() or
 * finishLoadMore().
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;
    private static final int STATE_SETTLING = 5;

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private RefreshHeader mHeader;
    private View mHeaderView;
    private View mFooterView;
    private View mContent;
    private OnRefreshLoadMoreListener mListener;

    private int mState = STATE_IDLE;
    private boolean mNoMoreData;
    private boolean mFooterFollowWhenLoadFinished;
    private boolean mAutoRefreshPending;
    private float mOffset;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private final float mDensity;
    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private boolean mDragging;
    private View mTouchTarget;

    private final Runnable mAutoRefreshAction = new Runnable() {
        @Override
        public void run() {
            mAutoRefreshPending = false;
            if (mState == STATE_IDLE) {
                startRefresh();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshHeader getRefreshHeader() {
        setupViews();
        return mHeader;
    }

    /** Shows the header and fires onRefresh, once the current message is done. */
    @Override
    public boolean autoRefresh() {
        if (mState != STATE_IDLE || mAutoRefreshPending) {
            return false;
        }
        mAutoRefreshPending = true;
        post(mAutoRefreshAction);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mHeader.onRefreshFinished();
            settleBack();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING) {
            settleBack();
        }
        return this;
    }

    /** While true, pulling up no longer loads more. */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    /**
     * Kept for callers. This layout's footer is a spinner that shows only while loading, so with
     * no more data there is no footer to keep in view either way.
     */
    @Override
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        // This stub only stores the flag and never reads it. In SmartRefreshLayout, the flag keeps
        // the footer following the content once no more data is set.
        mFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    // ---- states ----

    private void startRefresh() {
        mState = STATE_REFRESHING;
        mHeader.onRefreshStarted();
        animateTo(headerHeight(), null);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        animateTo(-footerHeight(), null);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    private void settleBack() {
        mState = STATE_SETTLING;
        animateTo(0f, new Runnable() {
            @Override
            public void run() {
                mState = STATE_IDLE;
            }
        });
    }

    private void onRelease() {
        if (mState == STATE_PULL_DOWN) {
            if (mOffset >= headerHeight()) {
                startRefresh();
            } else {
                settleBack();
            }
        } else if (mState == STATE_PULL_UP) {
            if (mOffset <= -footerHeight() && !mNoMoreData) {
                startLoadMore();
            } else {
                settleBack();
            }
        }
    }

    private void animateTo(float target, final Runnable endAction) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled && endAction != null) {
                    endAction.run();
                }
            }
        });
        mAnimator.start();
    }

    private void applyOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
        if (mHeader != null && offset >= 0 && mState != STATE_REFRESHING) {
            mHeader.onPulling(offset / headerHeight());
        }
    }

    private float headerHeight() {
        int height = mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
        return height > 0 ? height : 64 * mDensity;
    }

    private float footerHeight() {
        int height = mFooterView == null ? 0 : mFooterView.getMeasuredHeight();
        return height > 0 ? height : 48 * mDensity;
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    private void setupViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView || child == mContent) {
                continue;
            }
            if (mHeader == null && child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
                mHeaderView = child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        // With no header child, this stub always adds a MaterialHeader. SmartRefreshLayout instead
        // builds its header from the default creator set with setDefaultRefreshHeaderCreator.
        if (mHeader == null) {
            MaterialHeader header = new MaterialHeader(getContext());
            mHeader = header;
            mHeaderView = header;
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // This stub's footer is always a plain indeterminate ProgressBar. SmartRefreshLayout
        // instead builds its footer from the default creator set with
        // setDefaultRefreshFooterCreator.
        if (mFooterView == null) {
            ProgressBar footer = new ProgressBar(getContext());
            footer.setIndeterminate(true);
            int padding = (int) (8 * mDensity);
            footer.setPadding(0, padding, 0, padding);
            footer.setVisibility(INVISIBLE);
            mFooterView = footer;
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * mDensity)));
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setupViews();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int wantedWidth = horizontalPadding;
        int wantedHeight = verticalPadding;
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            wantedWidth += mContent.getMeasuredWidth();
            wantedHeight += mContent.getMeasuredHeight();
        }
        int width = resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = Math.max(0, width - horizontalPadding);
        int innerHeight = Math.max(0, height - verticalPadding);
        int exactWidth = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE && child != mFooterView) {
                continue;
            }
            int heightSpec;
            if (child == mHeaderView || child == mFooterView) {
                int lpHeight = child.getLayoutParams().height;
                heightSpec = lpHeight >= 0
                        ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            }
            child.measure(exactWidth, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int innerHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == mHeaderView) {
                child.layout(left, top - h, left + w, top);
            } else if (child == mFooterView) {
                child.layout(left, top + innerHeight, left + w, top + innerHeight + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
        boolean animating = mAnimator != null && mAnimator.isRunning();
        if (!animating && mState == STATE_REFRESHING) {
            applyOffset(headerHeight());
        } else if (!animating && mState == STATE_LOADING) {
            applyOffset(-footerHeight());
        } else {
            applyOffset(mOffset);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mState == STATE_SETTLING || mState == STATE_PULL_DOWN || mState == STATE_PULL_UP) {
            mState = STATE_IDLE;
            applyOffset(0f);
        }
        mDragging = false;
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        setupViews();
        if (!isEnabled() || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfNeeded(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !startDragIfNeeded(ev)) {
                    return true;
                }
                float pulled = (ev.getY() - mDragStartY) * DRAG_RATE;
                if (mState == STATE_PULL_DOWN) {
                    applyOffset(Math.max(0f, Math.min(pulled, headerHeight() * 2.5f)));
                } else if (mState == STATE_PULL_UP) {
                    applyOffset(Math.min(0f, Math.max(pulled, -footerHeight() * 2f)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
        mTouchTarget = findScrollTarget(mContent, ev.getX() - mContent.getLeft() - mContent.getTranslationX(),
                ev.getY() - mContent.getTop() - mContent.getTranslationY());
    }

    private boolean startDragIfNeeded(MotionEvent ev) {
        if (mState != STATE_IDLE) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        View target = mTouchTarget != null ? mTouchTarget : mContent;
        if (dy > 0 && !target.canScrollVertically(-1)) {
            mState = STATE_PULL_DOWN;
            mDragStartY = mDownY + mTouchSlop;
        } else if (dy < 0 && !target.canScrollVertically(1) && !mNoMoreData) {
            mState = STATE_PULL_UP;
            mDragStartY = mDownY - mTouchSlop;
        } else {
            return false;
        }
        mDragging = true;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /** The scrolling view under the point (in view's coordinates), or null. */
    private static View findScrollTarget(View view, float x, float y) {
        if (view.getVisibility() != VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return null;
        }
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof NestedScrollingChild) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                View found = findScrollTarget(child, childX, childY);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
