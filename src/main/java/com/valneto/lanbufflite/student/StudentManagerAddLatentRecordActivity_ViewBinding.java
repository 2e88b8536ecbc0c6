/*
 * Binds the add-record screen's header back and commit views, record text box, and next-date and
 * state pickers to fields on the activity, and clears them again on unbind. The one-argument
 * constructor looks the views up in the activity's window decor view; the two-argument one
 * searches any given root view. Once unbind has run, a second call throws.
 */
package com.valneto.lanbufflite.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class StudentManagerAddLatentRecordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; null marks the bindings as already
   * cleared.
   */
  private StudentManagerAddLatentRecordActivity target;

  @UiThread
  public StudentManagerAddLatentRecordActivity_ViewBinding(StudentManagerAddLatentRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentManagerAddLatentRecordActivity_ViewBinding(StudentManagerAddLatentRecordActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view has a different
    // type, so layout ids and field types must stay in step.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_student_manager_add_record_head_left, "field 'ivBack'", ImageView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_student_manager_add_record_head_right, "field 'tvCommit'", TextView.class);
    target.etRecord = Utils.findRequiredViewAsType(source, R.id.et_student_manager_add_record, "field 'etRecord'", EditText.class);
    target.layoutNextDate = Utils.findRequiredViewAsType(source, R.id.bg_student_manager_add_record_select_next_date, "field 'layoutNextDate'", LinearLayout.class);
    target.tvNextDate = Utils.findRequiredViewAsType(source, R.id.tv_student_manager_add_record_select_next_date, "field 'tvNextDate'", TextView.class);
    target.layoutState = Utils.findRequiredViewAsType(source, R.id.bg_student_manager_add_record_select_state, "field 'layoutState'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_student_manager_add_record_select_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentManagerAddLatentRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the null check above rather than
    // running twice.
    this.target = null;

    target.ivBack = null;
    target.tvCommit = null;
    target.etRecord = null;
    target.layoutNextDate = null;
    target.tvNextDate = null;
    target.layoutState = null;
    target.tvState = null;
  }
}
