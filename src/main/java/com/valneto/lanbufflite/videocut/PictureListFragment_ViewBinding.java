/*
 * Binds seven views of a PictureListFragment to its fields by looking up each id under the given
 * root view, and clears them again in unbind. Utils.findRequiredView and findRequiredViewAsType
 * throw an exception naming the quoted field when an id is missing or has the wrong type, so a
 * layout mismatch shows up at bind time rather than later.
 */
package com.valneto.lanbufflite.videocut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class PictureListFragment_ViewBinding implements Unbinder {
  private PictureListFragment target;

  @UiThread
  public PictureListFragment_ViewBinding(PictureListFragment target, View source) {
    this.target = target;

    target.mRvSportPictures = Utils.findRequiredViewAsType(source, R.id.rv_sport_pictures, "field 'mRvSportPictures'", RecyclerView.class);
    target.mTvSelectVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_select_video_count, "field 'mTvSelectVideoCount'", TextView.class);
    // Bound as a plain View, so no type cast is checked for this id.
    target.mVSelectLine = Utils.findRequiredView(source, R.id.v_select_line, "field 'mVSelectLine'");
    target.mCbAllCheck = Utils.findRequiredViewAsType(source, R.id.cb_all_check, "field 'mCbAllCheck'", CheckBox.class);
    target.mBtnSyncVideo = Utils.findRequiredViewAsType(source, R.id.btn_sync_video, "field 'mBtnSyncVideo'", Button.class);
    target.mBtnDeleteVideo = Utils.findRequiredViewAsType(source, R.id.btn_delete_video, "field 'mBtnDeleteVideo'", Button.class);
    target.mClFunction = Utils.findRequiredViewAsType(source, R.id.cl_function, "field 'mClFunction'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is read and nulled before the fields are cleared, so a second unbind
    // finds null and throws instead of clearing twice.
    PictureListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSportPictures = null;
    target.mTvSelectVideoCount = null;
    target.mVSelectLine = null;
    target.mCbAllCheck = null;
    target.mBtnSyncVideo = null;
    target.mBtnDeleteVideo = null;
    target.mClFunction = null;
  }
}
