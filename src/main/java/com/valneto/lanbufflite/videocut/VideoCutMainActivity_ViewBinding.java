/*
 * Connects VideoCutMainActivity to its layout: the constructor fills two view fields and puts a
 * debounced click listener on the back icon that calls clickBack, and unbind clears those fields
 * and removes the listener. The one-argument constructor searches the window's decor view, so it
 * must run after setContentView or the required lookups throw.
 */
package com.valneto.lanbufflite.videocut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class VideoCutMainActivity_ViewBinding implements Unbinder {
  private VideoCutMainActivity target;

  private View headLeftView;

  @UiThread
  public VideoCutMainActivity_ViewBinding(VideoCutMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCutMainActivity_ViewBinding(final VideoCutMainActivity target, View source) {
    this.target = target;

    View view;
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_activity_video_cut_main_fragment, "field 'constraintLayout'", ConstraintLayout.class);
    target.tvActivityVideoCutTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_video_cut_main_title, "field 'tvActivityVideoCutTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_video_cut_main_head_left, "method 'clickBack'");
    // Kept so that unbind can detach the listener, because the click method has no view field of
    // its own on the target.
    headLeftView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap does not reach clickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCutMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.tvActivityVideoCutTitle = null;

    headLeftView.setOnClickListener(null);
    headLeftView = null;
  }
}
