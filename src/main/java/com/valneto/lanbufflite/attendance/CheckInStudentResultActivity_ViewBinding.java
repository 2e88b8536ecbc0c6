/*
 * Connects CheckInStudentResultActivity to its layout: the constructor looks up the five views by
 * id, stores them in the activity's fields, and makes the back icon call clickBack through a
 * debouncing click listener. unbind clears those fields and detaches the click listener, and a
 * second unbind call fails.
 */
package com.valneto.lanbufflite.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class CheckInStudentResultActivity_ViewBinding implements Unbinder {
  private CheckInStudentResultActivity target;

  /**
   * Holds the back-icon view so unbind can remove its click listener later.
   */
  private View view7f090194;

  @UiThread
  public CheckInStudentResultActivity_ViewBinding(CheckInStudentResultActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInStudentResultActivity_ViewBinding(final CheckInStudentResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so
    // layout changes surface when the activity binds.
    target.recyclerCheckInStudent = Utils.findRequiredViewAsType(source, R.id.recycler_check_in_student_result_detail, "field 'recyclerCheckInStudent'", RecyclerView.class);
    target.tvCheckInStudentLocation = Utils.findRequiredViewAsType(source, R.id.tv_check_in_student_result_location_address, "field 'tvCheckInStudentLocation'", TextView.class);
    target.tvShouldNumOfPeople = Utils.findRequiredViewAsType(source, R.id.tv_check_in_student_result_should_num_of_people, "field 'tvShouldNumOfPeople'", TextView.class);
    target.tvAbsentNumOfPeople = Utils.findRequiredViewAsType(source, R.id.tv_check_in_student_result_absent_num_of_people, "field 'tvAbsentNumOfPeople'", TextView.class);
    target.tvCheckMark = Utils.findRequiredViewAsType(source, R.id.tv_check_in_student_result_remark, "field 'tvCheckMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_check_in_student_result_head_left, "method 'clickBack'");
    view7f090194 = view;
    // The debouncing listener drops a click that comes right after another, so a double tap on
    // back runs clickBack once.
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
    CheckInStudentResultActivity target = this.target;
    // A null target means unbind already ran; throwing stops the views from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCheckInStudent = null;
    target.tvCheckInStudentLocation = null;
    target.tvShouldNumOfPeople = null;
    target.tvAbsentNumOfPeople = null;
    target.tvCheckMark = null;

    view7f090194.setOnClickListener(null);
    view7f090194 = null;
  }
}
