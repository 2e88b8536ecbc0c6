/*
 * Wires the six @BindView fields of LanBandSportResultReviewActivity to views found by id under a
 * given root view, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that root.
 */
package com.valneto.lanbufflite.lanband.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class LanBandSportResultReviewActivity_ViewBinding implements Unbinder {
  private LanBandSportResultReviewActivity target;

  @UiThread
  public LanBandSportResultReviewActivity_ViewBinding(LanBandSportResultReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanBandSportResultReviewActivity_ViewBinding(LanBandSportResultReviewActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or of another type.
    target.mTvSelectVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_select_video_count, "field 'mTvSelectVideoCount'", TextView.class);
    target.mCbAllCheck = Utils.findRequiredViewAsType(source, R.id.cb_all_check, "field 'mCbAllCheck'", CheckBox.class);
    target.mBtnSyncVideo = Utils.findRequiredViewAsType(source, R.id.btn_sync_video, "field 'mBtnSyncVideo'", Button.class);
    target.mClFunction = Utils.findRequiredViewAsType(source, R.id.cl_function, "field 'mClFunction'", ConstraintLayout.class);
    target.mTvSync = Utils.findRequiredViewAsType(source, R.id.btn_sync, "field 'mTvSync'", Button.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanBandSportResultReviewActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectVideoCount = null;
    target.mCbAllCheck = null;
    target.mBtnSyncVideo = null;
    target.mClFunction = null;
    target.mTvSync = null;
    target.mTvRank = null;
  }
}
