// Stand-in for the Skeleton library (com.ethanhua.skeleton), written for this app.
package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * count rows, each inflated from the placeholder layout, wrapped in a ShimmerLayout when shimmer
 * is on.
 */
class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int mItemCount;
    private final int mLayoutRes;
    private final boolean mShimmer;
    private final int mShimmerDuration;
    private final int mShimmerAngle;

    SkeletonAdapter(int itemCount, int layoutRes, boolean shimmer, int shimmerDuration, int shimmerAngle) {
        mItemCount = itemCount;
        mLayoutRes = layoutRes;
        mShimmer = shimmer;
        mShimmerDuration = shimmerDuration;
        mShimmerAngle = shimmerAngle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
        if (mShimmer) {
            ViewGroup.LayoutParams itemParams = item.getLayoutParams();
            ShimmerLayout shimmer = new ShimmerLayout(parent.getContext(), mShimmerDuration, mShimmerAngle);
            RecyclerView.LayoutParams shimmerParams;
            if (itemParams instanceof ViewGroup.MarginLayoutParams) {
                shimmerParams = new RecyclerView.LayoutParams((ViewGroup.MarginLayoutParams) itemParams);
            } else {
                shimmerParams = new RecyclerView.LayoutParams(itemParams);
            }
            shimmer.setLayoutParams(shimmerParams);
            shimmer.addView(item, new FrameLayout.LayoutParams(itemParams.width, itemParams.height));
            item = shimmer;
        }
        return new RecyclerView.ViewHolder(item) {
        };
    }

    /**
     * The library starts the shimmer in onBindViewHolder, after setting its duration, angle and
     * colour. In this stub the method is empty, and each ShimmerLayout starts its own animation
     * when it is attached to a window.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }
}
