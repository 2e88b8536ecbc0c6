/*
 * Binds the seven view fields of a VideoAdapter.ViewHolder to child views found by ID in an item
 * layout, and clears them again on unbind. The constructor does the lookups once per holder, and
 * unbind may run only once per binding.
 */
package com.valneto.lanbufflite.videocut.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.videocut.ui.RoundImageView;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.ViewHolder target;

  @UiThread
  public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is missing from source or the
    // view has another type, so a layout mismatch fails when the holder is created rather than
    // later as a null field.
    target.mIvMomentPic = Utils.findRequiredViewAsType(source, R.id.iv_moment_pic, "field 'mIvMomentPic'", RoundImageView.class);
    target.mTvMomentIndex = Utils.findRequiredViewAsType(source, R.id.tv_moment_index, "field 'mTvMomentIndex'", TextView.class);
    target.mCbItemCheck = Utils.findRequiredViewAsType(source, R.id.cb_item_check, "field 'mCbItemCheck'", CheckBox.class);
    target.mTvMomentLength = Utils.findRequiredViewAsType(source, R.id.tv_moment_length, "field 'mTvMomentLength'", TextView.class);
    target.mTvMomentShare = Utils.findRequiredViewAsType(source, R.id.tv_item_moment_share, "field 'mTvMomentShare'", TextView.class);
    target.mIvMomentShare = Utils.findRequiredViewAsType(source, R.id.iv_item_moment_share, "field 'mIvMomentShare'", ImageView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared means a second unbind hits the check above and
    // throws instead of silently doing nothing.
    this.target = null;

    target.mIvMomentPic = null;
    target.mTvMomentIndex = null;
    target.mCbItemCheck = null;
    target.mTvMomentLength = null;
    target.mTvMomentShare = null;
    target.mIvMomentShare = null;
    target.mIvPlay = null;
  }
}
