/*
 * Binds each view field of a DoingStudentAdapter.StudentViewHolder to its child of the item view
 * by resource id, and later clears them. The constructor does every lookup at once, casting each
 * view to its field's type. unbind nulls the same seven fields and the held target, so it must
 * follow construction and runs only once.
 */
package com.valneto.lanbufflite.studentManager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoingStudentAdapter$StudentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private DoingStudentAdapter.StudentViewHolder target;

  @UiThread
  public DoingStudentAdapter$StudentViewHolder_ViewBinding(
          DoingStudentAdapter.StudentViewHolder target, View source) {
    this.target = target;

    // Each lookup is a required one, so an item layout that lacks one of these ids, or has a
    // different view type under it, fails here instead of leaving the field null.
    target.mCivStudentIcon = Utils.findRequiredViewAsType(source, R.id.civ_student_icon, "field 'mCivStudentIcon'", CircleImageView.class);
    target.mTvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mTvStudentName'", TextView.class);
    target.mTvStudentLeftClass = Utils.findRequiredViewAsType(source, R.id.tv_student_left_class, "field 'mTvStudentLeftClass'", TextView.class);
    target.mGpContent = Utils.findRequiredViewAsType(source, R.id.gp_content, "field 'mGpContent'", Group.class);
    target.mTvStudentLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_student_limit_time, "field 'mTvStudentLimitTime'", TextView.class);
    target.mTvStudentSchool = Utils.findRequiredViewAsType(source, R.id.tv_student_school, "field 'mTvStudentSchool'", TextView.class);
    target.mTvStudentAbsenceCount = Utils.findRequiredViewAsType(source, R.id.tv_student_absence_count, "field 'mTvStudentAbsenceCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoingStudentAdapter.StudentViewHolder target = this.target;
    // A second call finds the target already cleared and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivStudentIcon = null;
    target.mTvStudentName = null;
    target.mTvStudentLeftClass = null;
    target.mGpContent = null;
    target.mTvStudentLimitTime = null;
    target.mTvStudentSchool = null;
    target.mTvStudentAbsenceCount = null;
  }
}
