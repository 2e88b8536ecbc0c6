/*
 * Connects CheckInCoachActivity's annotated fields to views in its layout and routes the back
 * arrow's click to clickBack. unbind reverses both steps and may run only once.
 */
package com.valneto.lanbufflite.attendance;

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

public class CheckInCoachActivity_ViewBinding implements Unbinder {
  private CheckInCoachActivity target;

  /**
   * Kept so unbind can detach the click listener it attached.
   */
  private View view2131296672;

  @UiThread
  public CheckInCoachActivity_ViewBinding(CheckInCoachActivity target) {
    // The single-argument form searches the window's decor view, so it only finds views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInCoachActivity_ViewBinding(final CheckInCoachActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is of another type; the quoted text names
    // the field in that error.
    target.recyclerCheckInCoach = Utils.findRequiredViewAsType(source, R.id.recycler_check_in_coach, "field 'recyclerCheckInCoach'", RecyclerView.class);
    target.ivCoachAvatar = Utils.findRequiredViewAsType(source, R.id.iv_check_in_coach_avatar, "field 'ivCoachAvatar'", ImageView.class);
    target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_check_in_coach_name, "field 'tvCoachName'", TextView.class);
    target.tvCoachClassName = Utils.findRequiredViewAsType(source, R.id.tv_check_in_coach_class_name, "field 'tvCoachClassName'", TextView.class);
    target.tvLessonDate = Utils.findRequiredViewAsType(source, R.id.tv_check_in_coach_lesson_date, "field 'tvLessonDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_client_management_head_left, "method 'clickBack'");
    view2131296672 = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap calls clickBack once.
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
    CheckInCoachActivity target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.recyclerCheckInCoach = null;
    target.ivCoachAvatar = null;
    target.tvCoachName = null;
    target.tvCoachClassName = null;
    target.tvLessonDate = null;

    view2131296672.setOnClickListener(null);
    view2131296672 = null;
  }
}
