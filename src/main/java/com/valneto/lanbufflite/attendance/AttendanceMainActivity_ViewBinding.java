/*
 * Connects AttendanceMainActivity to its layout: the constructor stores the fragment container and
 * the title view in the activity's fields and wires the back icon to clickBack. unbind clears both
 * fields, removes the listener and drops the activity; a second call throws.
 */
package com.valneto.lanbufflite.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class AttendanceMainActivity_ViewBinding implements Unbinder {
  private AttendanceMainActivity target;

  /**
   * Kept only so unbind can remove the back listener from the view it was set on.
   */
  private View headLeftView;

  @UiThread
  public AttendanceMainActivity_ViewBinding(AttendanceMainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceMainActivity_ViewBinding(final AttendanceMainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, naming the field.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_activity_attendance_main_fragment, "field 'constraintLayout'", ConstraintLayout.class);
    target.tvActivityAttendanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_attendance_main_title, "field 'tvActivityAttendanceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_attendance_main_head_left, "method 'clickBack'");
    headLeftView = view;
    // The debouncing listener drops repeat taps that arrive before the first is handled, so the
    // activity is not finished twice by a double tap.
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
    AttendanceMainActivity target = this.target;
    // Detects a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.tvActivityAttendanceTitle = null;

    // Removing the listener drops its reference to the captured activity.
    headLeftView.setOnClickListener(null);
    headLeftView = null;
  }
}
