/*
 * Connects MultiMainMeFragment to its inflated layout: it looks up each bound view by id, writes
 * it into the fragment's fields, and routes logoff clicks to clickLogOff. findRequiredView throws
 * when an id is absent, so the layout must contain every id listed. unbind reverses all of this
 * once.
 */
package com.valneto.lanbufflite.multimain.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class MultiMainMeFragment_ViewBinding implements Unbinder {
  private MultiMainMeFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewLogOff;

  @UiThread
  public MultiMainMeFragment_ViewBinding(final MultiMainMeFragment target, View source) {
    this.target = target;

    View view;
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.recycleMultiMainMeFeature = Utils.findRequiredViewAsType(source, R.id.recycle_multi_main_me, "field 'recycleMultiMainMeFeature'", RecyclerView.class);
    target.ivMultiMainMeAvatar = Utils.findRequiredViewAsType(source, R.id.iv_multi_main_me_user_avatar, "field 'ivMultiMainMeAvatar'", ImageView.class);
    target.tvMultiMainMeUserName = Utils.findRequiredViewAsType(source, R.id.tv_multi_main_me_user_name, "field 'tvMultiMainMeUserName'", TextView.class);
    target.tvMultiMainMeUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_multi_main_me_user_phone, "field 'tvMultiMainMeUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_multi_main_me_log_off, "method 'clickLogOff'");
    viewLogOff = view;
    // Debouncing drops clicks that follow each other too quickly, so a double tap opens one logoff
    // dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogOff();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiMainMeFragment target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind fails here instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStatusBar = null;
    target.recycleMultiMainMeFeature = null;
    target.ivMultiMainMeAvatar = null;
    target.tvMultiMainMeUserName = null;
    target.tvMultiMainMeUserPhone = null;

    // Removing the listener stops the view from keeping a reference to the fragment.
    viewLogOff.setOnClickListener(null);
    viewLogOff = null;
  }
}
