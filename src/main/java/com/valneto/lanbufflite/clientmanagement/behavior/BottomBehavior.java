package com.valneto.lanbufflite.clientmanagement.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Behavior for a button at the bottom of a CoordinatorLayout: it slides out while the list
 * scrolls down and comes back when the list scrolls up. Declared in the layout through
 * app:layout_behavior, hence the (Context, AttributeSet) constructor.
 */
public class BottomBehavior extends CoordinatorLayout.Behavior<View> {

    private static final int ANIMATION_DURATION = 200;

    private View mChild;
    private boolean mHidden;

    public BottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        mChild = child;
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy > 0) {
            hideBottom(child);
        } else if (dy < 0) {
            show(child);
        }
    }

    /**
     * Brings the button back into view, e.g. when the list reaches its end.
     */
    public void showBottom() {
        if (mChild != null) {
            show(mChild);
        }
    }

    private void show(View child) {
        if (!mHidden) {
            return;
        }
        mHidden = false;
        child.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
    }

    private void hideBottom(View child) {
        if (mHidden) {
            return;
        }
        mHidden = true;
        int offset = child.getHeight();
        if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            offset += ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin;
        }
        child.animate().translationY(offset).setDuration(ANIMATION_DURATION).start();
    }
}
