/*
 * Wires the four views of a sport session row (rounded cover, class name, time, delete icon) into
 * SportMomentAdapter.ViewHolder and releases them. Each view is found by id in the row layout and
 * cast to the field type, failing at once if one is missing.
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
import com.valneto.lanbufflite.videocut.ui.RoundImageView;

public class SportMomentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SportMomentAdapter.ViewHolder target;

  @UiThread
  public SportMomentAdapter$ViewHolder_ViewBinding(SportMomentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivSportIcon = Utils.findRequiredViewAsType(source, R.id.iv_sport_icon, "field 'ivSportIcon'", RoundImageView.class);
    target.tvSportClassName = Utils.findRequiredViewAsType(source, R.id.tv_sport_class_name, "field 'tvSportClassName'", TextView.class);
    target.tvSportClassTime = Utils.findRequiredViewAsType(source, R.id.tv_sport_class_time, "field 'tvSportClassTime'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportMomentAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, since the first one already cleared target. The fields are nulled
    // so the holder stops referencing the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSportIcon = null;
    target.tvSportClassName = null;
    target.tvSportClassTime = null;
    target.ivDelete = null;
  }
}
