/*
 * Binds views for the activity and releases them again. The constructor looks up each annotated
 * view by id under a root view, casts it and assigns it to the matching activity field; unbind
 * clears those fields and can run only once. ButterKnife.bind(activity) reaches the one-argument
 * constructor, which uses the window's decor view as the root.
 */
package com.valneto.lanbufflite.studentManager;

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

public class StudentManagerAddLatentActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as already cleared.
   */
  private StudentManagerAddLatentActivity target;

  @UiThread
  public StudentManagerAddLatentActivity_ViewBinding(StudentManagerAddLatentActivity target) {
    // The decor view is the window's root, so every view inflated by setContentView can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentManagerAddLatentActivity_ViewBinding(StudentManagerAddLatentActivity target,
      View source) {
    this.target = target;

    // Each lookup is required and typed: an id missing from the layout, or a view of another
    // class, fails here, and the quoted text names the field in that error.
    target.layoutAvatar = Utils.findRequiredViewAsType(source, R.id.bg_student_management_add_latent_avatar, "field 'layoutAvatar'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_student_management_add_latent_client_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_student_management_add_latent_client_phone, "field 'etPhone'", EditText.class);
    target.layoutIntentionLevel = Utils.findRequiredViewAsType(source, R.id.bg_student_management_add_latent_intention_level, "field 'layoutIntentionLevel'", LinearLayout.class);
    target.layoutSourceChannel = Utils.findRequiredViewAsType(source, R.id.bg_student_management_add_latent_client_source_channel, "field 'layoutSourceChannel'", LinearLayout.class);
    target.layoutGender = Utils.findRequiredViewAsType(source, R.id.bg_student_management_add_latent_gender, "field 'layoutGender'", LinearLayout.class);
    target.layoutBirthday = Utils.findRequiredViewAsType(source, R.id.bg_student_management_add_latent_birthday, "field 'layoutBirthday'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_student_management_add_latent_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvIntentionLevel = Utils.findRequiredViewAsType(source, R.id.tv_student_management_add_latent_intention_level, "field 'tvIntentionLevel'", TextView.class);
    target.tvSourceChannel = Utils.findRequiredViewAsType(source, R.id.tv_student_management_add_latent_client_source_channel, "field 'tvSourceChannel'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_student_management_add_latent_gender, "field 'tvGender'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_student_management_add_latent_birthday, "field 'tvBirthday'", TextView.class);
    target.tvHeadRight = Utils.findRequiredViewAsType(source, R.id.tv_student_management_add_latent_head_right, "field 'tvHeadRight'", TextView.class);
    target.mIvStudentManagementAddLatentHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_student_management_add_latent_head_left, "field 'mIvStudentManagementAddLatentHeadLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentManagerAddLatentActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so nothing may touch them
    // after unbind.
    target.layoutAvatar = null;
    target.etName = null;
    target.etPhone = null;
    target.layoutIntentionLevel = null;
    target.layoutSourceChannel = null;
    target.layoutGender = null;
    target.layoutBirthday = null;
    target.ivAvatar = null;
    target.tvIntentionLevel = null;
    target.tvSourceChannel = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvHeadRight = null;
    target.mIvStudentManagementAddLatentHeadLeft = null;
  }
}
