// Stand-in for the Skeleton library (com.ethanhua.skeleton), written for this app.
package com.ethanhua.skeleton;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

/**
 * Placeholder rows for a list that is loading: show() puts count rows of the placeholder layout
 * in place of the list's adapter, hide() puts the real adapter back.
 */
public class RecyclerViewSkeletonScreen {

    private final RecyclerView mRecyclerView;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mActualAdapter;
    private final SkeletonAdapter mSkeletonAdapter;
    private final boolean mFrozen;
    private boolean mShowing;

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        mFrozen = builder.mFrozen;
        mSkeletonAdapter = new SkeletonAdapter(builder.mItemCount, builder.mItemResId,
                builder.mShimmer, builder.mShimmerDuration, builder.mShimmerAngle);
    }

    public void show() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        mRecyclerView.setAdapter(mSkeletonAdapter);
        if (mFrozen && !mRecyclerView.isComputingLayout()) {
            mRecyclerView.setLayoutFrozen(true);
        }
    }

    public void hide() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        mRecyclerView.setLayoutFrozen(false);
        mRecyclerView.setAdapter(mActualAdapter);
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        @SuppressWarnings("rawtypes")
        private RecyclerView.Adapter mActualAdapter;
        /**
         * Unlike the library's builder, which has color(...) for the shimmer, this one takes no
         * colour; the sweeping band is always the one fixed highlight colour.
         */
        private boolean mShimmer = true;
        private int mShimmerAngle = 20;
        private boolean mFrozen = true;
        private int mShimmerDuration = 1000;
        private int mItemCount = 10;
        private int mItemResId;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            mActualAdapter = recyclerView.getAdapter();
        }

        @SuppressWarnings("rawtypes")
        public Builder adapter(RecyclerView.Adapter adapter) {
            mActualAdapter = adapter;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        public Builder angle(int shimmerAngle) {
            mShimmerAngle = shimmerAngle;
            return this;
        }

        public Builder frozen(boolean frozen) {
            mFrozen = frozen;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            mShimmerDuration = shimmerDuration;
            return this;
        }

        public Builder count(int itemCount) {
            mItemCount = itemCount;
            return this;
        }

        public Builder load(@LayoutRes int skeletonLayoutResID) {
            mItemResId = skeletonLayoutResID;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
