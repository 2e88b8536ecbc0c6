/*
 * Binds the fragment container and title of SportsDataMainActivity, and wires the back icon to
 * clickBack through a DebouncingOnClickListener. unbind reverses all of this, and headLeftView is
 * kept so the click listener can be removed.
 */
package com.valneto.lanbufflite.sportsdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class SportsDataMainActivity_ViewBinding implements Unbinder {
  private SportsDataMainActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back icon.
   */
  private View headLeftView;

  @UiThread
  public SportsDataMainActivity_ViewBinding(SportsDataMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportsDataMainActivity_ViewBinding(final SportsDataMainActivity target, View source) {
    this.target = target;

    View view;
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_activity_sports_data_main_fragment, "field 'constraintLayout'", ConstraintLayout.class);
    target.tvActivitySportDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_sports_data_main_title, "field 'tvActivitySportDataTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_sports_data_main_head_left, "method 'clickBack'");
    headLeftView = view;
    // Clicks are forwarded to target.clickBack, which finishes the Activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportsDataMainActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.tvActivitySportDataTitle = null;

    // Removing the listener drops the anonymous listener's reference to the Activity.
    headLeftView.setOnClickListener(null);
    headLeftView = null;
  }
}
