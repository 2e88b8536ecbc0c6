/*
 * Wires the five views of a picture row (thumbnail, index label, share text and icon, selection
 * checkbox) into PictureAdapter.ViewHolder and releases them. Each lookup finds the view by id in
 * the row layout and casts it to the field type, failing immediately if an id is missing. unbind
 * nulls every field and throws if called twice.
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

public class PictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PictureAdapter.ViewHolder target;

  @UiThread
  public PictureAdapter$ViewHolder_ViewBinding(PictureAdapter.ViewHolder target, View source) {
    this.target = target;

    // The thumbnail must be a RoundImageView in the layout, since the lookup casts to that class
    // rather than to a plain ImageView.
    target.mIvMomentPic = Utils.findRequiredViewAsType(source, R.id.iv_moment_pic, "field 'mIvMomentPic'", RoundImageView.class);
    target.mTvMomentIndex = Utils.findRequiredViewAsType(source, R.id.tv_moment_index, "field 'mTvMomentIndex'", TextView.class);
    target.mTvMomentShare = Utils.findRequiredViewAsType(source, R.id.tv_item_moment_share, "field 'mTvMomentShare'", TextView.class);
    target.mIvMomentShare = Utils.findRequiredViewAsType(source, R.id.iv_item_moment_share, "field 'mIvMomentShare'", ImageView.class);
    target.mCbItemCheck = Utils.findRequiredViewAsType(source, R.id.cb_item_check, "field 'mCbItemCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMomentPic = null;
    target.mTvMomentIndex = null;
    target.mTvMomentShare = null;
    target.mIvMomentShare = null;
    target.mCbItemCheck = null;
  }
}
