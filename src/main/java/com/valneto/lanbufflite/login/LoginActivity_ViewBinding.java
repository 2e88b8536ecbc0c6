/*
 * Connects LoginActivity's annotated fields to the views in its layout. The constructor finds each
 * view by id and assigns it to the matching field, and unbind later clears every field so the
 * activity no longer holds the views.
 */
package com.valneto.lanbufflite.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valneto.lanbufflite.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no view given, the window's decor view is used as the root, so the whole activity
        // layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent, and the typed lookups also throw if the
        // view is not of the given class; the message names the field.
        target.mIvLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'mIvLoginLogo'", ImageView.class);
        target.mVLinePhone = Utils.findRequiredView(source, R.id.v_line_phone, "field 'mVLinePhone'");
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mTvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'mTvPhoneError'", TextView.class);
        target.mVLineCode = Utils.findRequiredView(source, R.id.v_line_code, "field 'mVLineCode'");
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        target.mTvCodeError = Utils.findRequiredViewAsType(source, R.id.tv_code_error, "field 'mTvCodeError'", TextView.class);
        target.mBtnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        target.tvTry = Utils.findRequiredViewAsType(source, R.id.tv_login_try, "field 'tvTry'", TextView.class);
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_login_to_buy, "field 'tvBuy'", TextView.class);
        target.tvLoginProtocol = Utils.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'tvLoginProtocol'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // unbind works only once; a second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null stops the activity from holding its views after unbinding.
        target.mIvLoginLogo = null;
        target.mVLinePhone = null;
        target.mEtPhone = null;
        target.mTvPhoneError = null;
        target.mVLineCode = null;
        target.mEtCode = null;
        target.mTvCodeError = null;
        target.mBtnGetCode = null;
        target.mBtnLogin = null;
        target.tvTry = null;
        target.tvBuy = null;
        target.tvLoginProtocol = null;
    }
}
