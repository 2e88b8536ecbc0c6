/*
 * Fills the four view fields of a LatentStudentAdapter.LatentHolder from the item view by id, and
 * later clears them. The constructor looks up every view and casts it to its field type. unbind
 * nulls those fields and the held target.
 */
package com.valneto.lanbufflite.studentManager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LatentStudentAdapter$LatentHolder_ViewBinding implements Unbinder {
  private LatentStudentAdapter.LatentHolder target;

  @UiThread
  public LatentStudentAdapter$LatentHolder_ViewBinding(
          LatentStudentAdapter.LatentHolder target, View source) {
    this.target = target;

    // Required lookup: a missing id, or a view of another type under it, fails here rather than
    // leaving the field null.
    target.mCivStudentIcon = Utils.findRequiredViewAsType(source, R.id.civ_student_icon, "field 'mCivStudentIcon'", CircleImageView.class);
    target.mTvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mTvStudentName'", TextView.class);
    target.mTvStudentStatus = Utils.findRequiredViewAsType(source, R.id.tv_student_status, "field 'mTvStudentStatus'", TextView.class);
    target.mTvPreFollowTime = Utils.findRequiredViewAsType(source, R.id.tv_pre_follow_time, "field 'mTvPreFollowTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatentStudentAdapter.LatentHolder target = this.target;
    // The first unbind nulls the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivStudentIcon = null;
    target.mTvStudentName = null;
    target.mTvStudentStatus = null;
    target.mTvPreFollowTime = null;
  }
}
