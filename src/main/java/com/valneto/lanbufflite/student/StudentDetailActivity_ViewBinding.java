/*
 * Connects the activity's ten @BindView fields to views in its layout and clears them on unbind.
 * The one-argument constructor searches the window's decor view. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong type. unbind
 * nulls every field and can run only once.
 */
package com.valneto.lanbufflite.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class StudentDetailActivity_ViewBinding implements Unbinder {
  private StudentDetailActivity target;

  @UiThread
  public StudentDetailActivity_ViewBinding(StudentDetailActivity target) {
    // Uses the decor view so lookups cover the whole window content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentDetailActivity_ViewBinding(StudentDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup fails fast with the quoted field name, so a layout that lacks an id or uses
    // another view type stops at binding.
    target.mIvStudentRc = Utils.findRequiredViewAsType(source,
        R.id.iv_student_rc, "field 'mIvStudentRc'", ImageView.class);
    target.mainPager = Utils.findRequiredViewAsType(source,
        R.id.vp_student_detail, "field 'mainPager'", ViewPager.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source,
        R.id.tv_student_detail_name, "field 'tvStudentName'", TextView.class);
    target.ivStudentAvatar = Utils.findRequiredViewAsType(source,
        R.id.iv_student_detail_avatar, "field 'ivStudentAvatar'",
        ImageView.class);
    target.ivHeadRight = Utils.findRequiredViewAsType(source,
        R.id.iv_student_head_right, "field 'ivHeadRight'", ImageView.class);
    target.tvLessonMoney = Utils.findRequiredViewAsType(source,
        R.id.tv_student_detail_remain_lesson_money, "field 'tvLessonMoney'",
        TextView.class);
    target.tvLessonTimes = Utils.findRequiredViewAsType(source,
        R.id.tv_student_detail_remain_lesson_times, "field 'tvLessonTimes'",
        TextView.class);
    target.tvLessonValid = Utils.findRequiredViewAsType(source,
        R.id.tv_student_info_remain_lesson_valid, "field 'tvLessonValid'",
        TextView.class);
    target.mIvStudentChange = Utils.findRequiredViewAsType(source,
        R.id.tv_student_detail_name_edit, "field 'mIvStudentChange'",
        ImageView.class);
    target.tvInvalidFlag = Utils.findRequiredViewAsType(source,
        R.id.tv_student_detail_invalid_flag, "field 'tvInvalidFlag'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentDetailActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding holds no reference to the activity after unbind.
    this.target = null;

    target.mIvStudentRc = null;
    target.mainPager = null;
    target.tvStudentName = null;
    target.ivStudentAvatar = null;
    target.ivHeadRight = null;
    target.tvLessonMoney = null;
    target.tvLessonTimes = null;
    target.tvLessonValid = null;
    target.mIvStudentChange = null;
    target.tvInvalidFlag = null;
  }
}
