/*
 * Connects LoginTryActivity's annotated view fields to the views of its layout and can clear them
 * again. The one-argument constructor searches the activity window's decor view. The two-argument
 * one looks up each id in the given root, casts the view to the declared type and assigns it
 * straight into the activity's package-visible fields. unbind nulls every field and may run only
 * once.
 */
package com.valneto.lanbufflite.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class LoginTryActivity_ViewBinding implements Unbinder {
  private LoginTryActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set with
   * setContentView.
   */
  @UiThread
  public LoginTryActivity_ViewBinding(LoginTryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginTryActivity_ViewBinding(LoginTryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type. A layout change that drops one of these ids therefore breaks binding at once.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_login_try_phone, "field 'mEtPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_login_try_code, "field 'etCode'", EditText.class);
    target.mBtnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_login_try_get_code, "field 'mBtnGetCode'", Button.class);
    target.tvCodeError = Utils.findRequiredViewAsType(source, R.id.tv_code_error, "field 'tvCodeError'", TextView.class);
    target.etOrganizationCharger = Utils.findRequiredViewAsType(source, R.id.et_login_try_organization_charger, "field 'etOrganizationCharger'", EditText.class);
    target.etOrganizationName = Utils.findRequiredViewAsType(source, R.id.et_login_try_organization_name, "field 'etOrganizationName'", EditText.class);
    target.tvOrganizationScale = Utils.findRequiredViewAsType(source, R.id.tv_login_try_organization_scale, "field 'tvOrganizationScale'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_login_try_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_login_try_cancel, "field 'tvCancel'", TextView.class);
    target.tvLoginTryProtocol = Utils.findRequiredViewAsType(source, R.id.tv_login_try_protocol, "field 'tvLoginTryProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginTryActivity target = this.target;
    // A second unbind throws, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.etCode = null;
    target.mBtnGetCode = null;
    target.tvCodeError = null;
    target.etOrganizationCharger = null;
    target.etOrganizationName = null;
    target.tvOrganizationScale = null;
    target.tvConfirm = null;
    target.tvCancel = null;
    target.tvLoginTryProtocol = null;
  }
}
