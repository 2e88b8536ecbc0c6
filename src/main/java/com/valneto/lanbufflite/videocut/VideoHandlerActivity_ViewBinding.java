/*
 * Fills the nine view fields of VideoHandlerActivity from the layout by id and clears them again.
 * The one-argument constructor uses the window's decor view as the root and hands over to the
 * two-argument one, which looks up each view with Butter Knife's findRequiredViewAsType. A view
 * that is missing or of the wrong type makes that lookup fail, and the message names the field.
 * unbind sets every field back to null and can run only once per binding.
 */
package com.valneto.lanbufflite.videocut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.videocut.ui.MyJZVideoStandard;

public class VideoHandlerActivity_ViewBinding implements Unbinder {
  private VideoHandlerActivity target;

  @UiThread
  public VideoHandlerActivity_ViewBinding(VideoHandlerActivity target) {
    // Uses the activity's whole window as the search root, so any view in the content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoHandlerActivity_ViewBinding(VideoHandlerActivity target, View source) {
    this.target = target;

    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tv_video_handle_complete, "field 'mTvComplete'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvOriginVoicePresent = Utils.findRequiredViewAsType(source, R.id.tv_origin_voice_present, "field 'mTvOriginVoicePresent'", TextView.class);
    target.mSbOriginVoice = Utils.findRequiredViewAsType(source, R.id.sb_origin_voice, "field 'mSbOriginVoice'", SeekBar.class);
    target.mTvInsertVoicePresent = Utils.findRequiredViewAsType(source, R.id.tv_insert_voice_present, "field 'mTvInsertVoicePresent'", TextView.class);
    target.mSbInsertVoice = Utils.findRequiredViewAsType(source, R.id.sb_insert_voice, "field 'mSbInsertVoice'", SeekBar.class);
    target.mTvInsertMusicName = Utils.findRequiredViewAsType(source, R.id.tv_insert_music_name, "field 'mTvInsertMusicName'", TextView.class);
    target.mRvMusics = Utils.findRequiredViewAsType(source, R.id.rv_musics, "field 'mRvMusics'", RecyclerView.class);
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.video_add_music_player, "field 'mPlayer'", MyJZVideoStandard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoHandlerActivity target = this.target;
    // A second unbind finds target already null and throws, which keeps the fields from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvComplete = null;
    target.mIvBack = null;
    target.mTvOriginVoicePresent = null;
    target.mSbOriginVoice = null;
    target.mTvInsertVoicePresent = null;
    target.mSbInsertVoice = null;
    target.mTvInsertMusicName = null;
    target.mRvMusics = null;
    target.mPlayer = null;
  }
}
