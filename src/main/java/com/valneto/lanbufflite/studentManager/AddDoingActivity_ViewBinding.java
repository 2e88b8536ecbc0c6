/*
 * Looks up each view field of AddDoingActivity by its id under a root view, assigns it to the
 * activity, and sets the fields back to null in unbind. The one-argument constructor uses the
 * window's decor view as the root, so the activity's layout must already be set.
 * findRequiredViewAsType fails if an id is not found or the view is not of the stated class, and
 * the quoted field name appears in its error message.
 */
package com.valneto.lanbufflite.studentManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class AddDoingActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null only until unbind runs; that method uses it to detect a second call.
   */
  private AddDoingActivity target;

  @UiThread
  public AddDoingActivity_ViewBinding(AddDoingActivity target) {
    // Delegates to the two-argument constructor, using the whole window's view tree as the search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDoingActivity_ViewBinding(AddDoingActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_student_add_doing_head_left, "field 'mIvBack'", ImageView.class);
    target.mTvAddStudent = Utils.findRequiredViewAsType(source, R.id.tv_student_add_doing_head_right, "field 'mTvAddStudent'", TextView.class);
    target.mStudentName = Utils.findRequiredViewAsType(source, R.id.et_student_management_add_latent_client_name, "field 'mStudentName'", EditText.class);
    target.mStudentPhone = Utils.findRequiredViewAsType(source, R.id.et_student_management_add_latent_client_phone, "field 'mStudentPhone'", EditText.class);
    target.mBgStudentCardType = Utils.findRequiredViewAsType(source, R.id.bg_student_card_type, "field 'mBgStudentCardType'", LinearLayout.class);
    target.mEtCardType = Utils.findRequiredViewAsType(source, R.id.et_card_type, "field 'mEtCardType'", EditText.class);
    target.mEtStudentClassCount = Utils.findRequiredViewAsType(source, R.id.et_student_class_count, "field 'mEtStudentClassCount'", EditText.class);
    target.mBgStudentUsefulBegin = Utils.findRequiredViewAsType(source, R.id.bg_student_useful_begin, "field 'mBgStudentUsefulBegin'", LinearLayout.class);
    target.mEtStudentUsefulBegin = Utils.findRequiredViewAsType(source, R.id.et_student_useful_begin, "field 'mEtStudentUsefulBegin'", EditText.class);
    target.mBgStudentUsefulEnd = Utils.findRequiredViewAsType(source, R.id.bg_student_useful_end, "field 'mBgStudentUsefulEnd'", LinearLayout.class);
    target.mEtStudentUsefulEnd = Utils.findRequiredViewAsType(source, R.id.et_student_useful_end, "field 'mEtStudentUsefulEnd'", EditText.class);
    target.mEtStudentPrice = Utils.findRequiredViewAsType(source, R.id.et_student_price, "field 'mEtStudentPrice'", EditText.class);
    target.mClassCountGroup = Utils.findRequiredViewAsType(source, R.id.gp_class_count, "field 'mClassCountGroup'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDoingActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the bindings are
    // released.
    target.mIvBack = null;
    target.mTvAddStudent = null;
    target.mStudentName = null;
    target.mStudentPhone = null;
    target.mBgStudentCardType = null;
    target.mEtCardType = null;
    target.mEtStudentClassCount = null;
    target.mBgStudentUsefulBegin = null;
    target.mEtStudentUsefulBegin = null;
    target.mBgStudentUsefulEnd = null;
    target.mEtStudentUsefulEnd = null;
    target.mEtStudentPrice = null;
    target.mClassCountGroup = null;
  }
}
