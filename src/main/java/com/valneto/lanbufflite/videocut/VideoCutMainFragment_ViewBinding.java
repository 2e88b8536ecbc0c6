/*
 * Binds the list and the empty-state image of VideoCutMainFragment from the fragment's inflated
 * view, and throws an exception naming the field if either id is missing or has the wrong type.
 * unbind nulls both fields and throws if it is called a second time, because by then target has
 * been cleared.
 */
package com.valneto.lanbufflite.videocut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class VideoCutMainFragment_ViewBinding implements Unbinder {
  private VideoCutMainFragment target;

  @UiThread
  public VideoCutMainFragment_ViewBinding(VideoCutMainFragment target, View source) {
    this.target = target;

    target.mRvSportMoments = Utils.findRequiredViewAsType(source, R.id.rv_sport_moments, "field 'mRvSportMoments'", RecyclerView.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'mIvNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCutMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSportMoments = null;
    target.mIvNoData = null;
  }
}
