/*
 * Binds VideoListFragment's annotated fields to views in the inflated layout and wires the sync
 * button to clickSync through a debouncing listener. The constructor looks up each required view
 * and fails with the quoted field name if a view is missing or has the wrong type. unbind nulls
 * those fields and detaches the click listener, and it can succeed only once per binding.
 */
package com.valneto.lanbufflite.videocut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  /**
   * Kept so unbind can detach the sync button's listener.
   */
  private View view7f090099;

  @UiThread
  public VideoListFragment_ViewBinding(final VideoListFragment target, View source) {
    this.target = target;

    View view;
    target.mRvSportVideos = Utils.findRequiredViewAsType(source, R.id.rv_sport_videos, "field 'mRvSportVideos'", RecyclerView.class);
    target.mTvSelectVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_select_video_count, "field 'mTvSelectVideoCount'", TextView.class);
    target.mTvSelectVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_select_video_duration, "field 'mTvSelectVideoDuration'", TextView.class);
    target.mCbAllCheck = Utils.findRequiredViewAsType(source, R.id.cb_all_check, "field 'mCbAllCheck'", CheckBox.class);
    // The sync button is looked up once as a plain View so the same instance serves as the field,
    // the click target and the kept reference.
    view = Utils.findRequiredView(source, R.id.btn_sync_video, "field 'mBtnSyncVideo' and method 'clickSync'");
    target.mBtnSyncVideo = Utils.castView(view, R.id.btn_sync_video, "field 'mBtnSyncVideo'", Button.class);
    view7f090099 = view;
    // Repeated clicks are debounced before they reach clickSync.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSync();
      }
    });
    target.mBtnMergeVideo = Utils.findRequiredViewAsType(source, R.id.btn_merge_video, "field 'mBtnMergeVideo'", Button.class);
    target.mVSelectLine = Utils.findRequiredView(source, R.id.v_select_line, "field 'mVSelectLine'");
    target.mBtnDeleteVideo = Utils.findRequiredViewAsType(source, R.id.btn_delete_video, "field 'mBtnDeleteVideo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSportVideos = null;
    target.mTvSelectVideoCount = null;
    target.mTvSelectVideoDuration = null;
    target.mCbAllCheck = null;
    target.mBtnSyncVideo = null;
    target.mBtnMergeVideo = null;
    target.mVSelectLine = null;
    target.mBtnDeleteVideo = null;

    view7f090099.setOnClickListener(null);
    view7f090099 = null;
  }
}
