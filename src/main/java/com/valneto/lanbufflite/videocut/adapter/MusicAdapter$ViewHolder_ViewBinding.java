/*
 * Wires the three views of a music list row into MusicAdapter.ViewHolder and releases them again.
 * The constructor finds each view by id in the row layout and casts it to the field's type,
 * failing at once if an id is absent; unbind clears the fields and may run only once.
 */
package com.valneto.lanbufflite.videocut.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class MusicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicAdapter.ViewHolder target;

  @UiThread
  public MusicAdapter$ViewHolder_ViewBinding(MusicAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'mTvMusicName'", TextView.class);
    target.mTvDownStatus = Utils.findRequiredViewAsType(source, R.id.tv_down_status, "field 'mTvDownStatus'", TextView.class);
    target.mIvMusicMergeSuccessful = Utils.findRequiredViewAsType(source, R.id.iv_music_merge_successful, "field 'mIvMusicMergeSuccessful'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMusicName = null;
    target.mTvDownStatus = null;
    target.mIvMusicMergeSuccessful = null;
  }
}
