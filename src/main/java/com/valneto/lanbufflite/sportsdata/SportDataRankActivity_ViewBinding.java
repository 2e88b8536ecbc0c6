/*
 * Binds the views of SportDataRankActivity by id into its fields and clears them again later. The
 * constructors look up each required view under the given root and assign it, and unbind nulls
 * every field along with the stored target so that the views are no longer held.
 */
package com.valneto.lanbufflite.sportsdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class SportDataRankActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as cleared.
   */
  private SportDataRankActivity target;

  @UiThread
  public SportDataRankActivity_ViewBinding(SportDataRankActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportDataRankActivity_ViewBinding(SportDataRankActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view is of
    // another type.
    target.mIvStudentManagementHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_student_management_head_left, "field 'mIvStudentManagementHeadLeft'", ImageView.class);
    target.mTvDribble = Utils.findRequiredViewAsType(source, R.id.tv_dribble, "field 'mTvDribble'", TextView.class);
    target.mTvShoot = Utils.findRequiredViewAsType(source, R.id.tv_shoot, "field 'mTvShoot'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvCril = Utils.findRequiredViewAsType(source, R.id.tv_cril, "field 'mTvCril'", TextView.class);
    target.mTvRankType = Utils.findRequiredViewAsType(source, R.id.tv_rank_type, "field 'mTvRankType'", TextView.class);
    target.mRvStudents = Utils.findRequiredViewAsType(source, R.id.rv_students, "field 'mRvStudents'", RecyclerView.class);
    target.mTvSync = Utils.findRequiredViewAsType(source, R.id.tv_sync, "field 'mTvSync'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'rootView'", ConstraintLayout.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDataRankActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor, ten in all, is reset here.
    target.mIvStudentManagementHeadLeft = null;
    target.mTvDribble = null;
    target.mTvShoot = null;
    target.mTvDistance = null;
    target.mTvCril = null;
    target.mTvRankType = null;
    target.mRvStudents = null;
    target.mTvSync = null;
    target.rootView = null;
    target.mTvRank = null;
  }
}
