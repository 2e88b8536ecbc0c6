/*
 * Fills each view field of a warning-student row holder from the row's view tree, and clears those
 * fields again on unbind. The constructor looks up all six views by id, and a missing or wrongly
 * typed view makes the lookup throw with the quoted field name in the message. Unbind may run only
 * once per binding, since it nulls the target and a second call then throws.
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

public class WarningStudentAdapter$WarningStudentViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. It is set to null in unbind, which is how a later
   * unbind detects that the bindings are already cleared.
   */
  private WarningStudentAdapter.WarningStudentViewHolder target;

  @UiThread
  public WarningStudentAdapter$WarningStudentViewHolder_ViewBinding(
      WarningStudentAdapter.WarningStudentViewHolder target, View source) {
    this.target = target;

    target.mCivStudentIcon = Utils.findRequiredViewAsType(source, R.id.civ_student_icon, "field 'mCivStudentIcon'", CircleImageView.class);
    target.mTvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mTvStudentName'", TextView.class);
    target.mTvStudentLeftClass = Utils.findRequiredViewAsType(source, R.id.tv_student_left_class, "field 'mTvStudentLeftClass'", TextView.class);
    target.mGpContent = Utils.findRequiredViewAsType(source, R.id.gp_content, "field 'mGpContent'", Group.class);
    target.mTvStudentLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_student_limit_time, "field 'mTvStudentLimitTime'", TextView.class);
    target.mTvStudentSchool = Utils.findRequiredViewAsType(source, R.id.tv_student_school, "field 'mTvStudentSchool'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningStudentAdapter.WarningStudentViewHolder target = this.target;
    // A second unbind on the same binding fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivStudentIcon = null;
    target.mTvStudentName = null;
    target.mTvStudentLeftClass = null;
    target.mGpContent = null;
    target.mTvStudentLimitTime = null;
    target.mTvStudentSchool = null;
  }
}
