/*
 * Connects thirteen CheckInStudentActivity fields to views in its layout and sends two header
 * clicks to activity methods. The back view calls clickBack and the right header view calls
 * clickSearch. unbind clears every field and detaches both listeners, and may run only once.
 */
package com.valneto.lanbufflite.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class CheckInStudentActivity_ViewBinding implements Unbinder {
  private CheckInStudentActivity target;

  /**
   * Both views are kept so unbind can remove the listeners attached to them.
   */
  private View view2131296658;

  private View view2131297159;

  @UiThread
  public CheckInStudentActivity_ViewBinding(CheckInStudentActivity target) {
    // Searches from the window's decor view, so it only works after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInStudentActivity_ViewBinding(final CheckInStudentActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws when its id is missing or the view cannot be cast, naming the field in
    // the message.
    target.recyclerCheckInStudent = Utils.findRequiredViewAsType(source, R.id.recycler_check_in_student_detail, "field 'recyclerCheckInStudent'", RecyclerView.class);
    target.tvCheckInStudentLocation = Utils.findRequiredViewAsType(source, R.id.tv_check_in_student_location_address, "field 'tvCheckInStudentLocation'", TextView.class);
    target.tvShouldNumOfPeople = Utils.findRequiredViewAsType(source, R.id.tv_check_in_student_should_num_of_people, "field 'tvShouldNumOfPeople'", TextView.class);
    target.tvAbsentNumOfPeople = Utils.findRequiredViewAsType(source, R.id.tv_check_in_student_absent_num_of_people, "field 'tvAbsentNumOfPeople'", TextView.class);
    target.tvSelectAllStudent = Utils.findRequiredViewAsType(source, R.id.tv_check_in_student_select_all, "field 'tvSelectAllStudent'", TextView.class);
    target.ivSelectAllStudent = Utils.findRequiredViewAsType(source, R.id.iv_check_in_student_select_all, "field 'ivSelectAllStudent'", ImageView.class);
    target.etCheckMark = Utils.findRequiredViewAsType(source, R.id.et_check_in_student_remark, "field 'etCheckMark'", EditText.class);
    target.ivCheckInStudentImg = Utils.findRequiredViewAsType(source, R.id.iv_check_in_student_img, "field 'ivCheckInStudentImg'", ImageView.class);
    target.tvCheckInDate = Utils.findRequiredViewAsType(source, R.id.tv_check_in_date, "field 'tvCheckInDate'", TextView.class);
    target.tvNeedCome = Utils.findRequiredViewAsType(source, R.id.tv_check_in_need_come, "field 'tvNeedCome'", TextView.class);
    target.tvCome = Utils.findRequiredViewAsType(source, R.id.tv_check_in_come, "field 'tvCome'", TextView.class);
    target.tvNoCome = Utils.findRequiredViewAsType(source, R.id.tv_check_in_no_come, "field 'tvNoCome'", TextView.class);
    // The btn_ id is typed as TextView; the cast succeeds for a Button too, because Button extends
    // TextView.
    target.tvGoSport = Utils.findRequiredViewAsType(source, R.id.btn_go_sport, "field 'tvGoSport'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_check_in_student_head_left, "method 'clickBack'");
    view2131296658 = view;
    // Debouncing collapses rapid repeated taps, so clickBack runs once for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // The same local variable is reused for the second view; its own field keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_check_in_student_head_right, "method 'clickSearch'");
    view2131297159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInStudentActivity target = this.target;
    // Throws on a second call, since the first clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is reset to null so the activity no longer refers to its views.
    target.recyclerCheckInStudent = null;
    target.tvCheckInStudentLocation = null;
    target.tvShouldNumOfPeople = null;
    target.tvAbsentNumOfPeople = null;
    target.tvSelectAllStudent = null;
    target.ivSelectAllStudent = null;
    target.etCheckMark = null;
    target.ivCheckInStudentImg = null;
    target.tvCheckInDate = null;
    target.tvNeedCome = null;
    target.tvCome = null;
    target.tvNoCome = null;
    target.tvGoSport = null;

    // Listeners are removed before the stored views are dropped.
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131297159.setOnClickListener(null);
    view2131297159 = null;
  }
}
