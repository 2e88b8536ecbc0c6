/*
 * Drives the phone-and-SMS-code sign-in screen. onCreate binds the views, wires the listeners,
 * asks the server for the sales phone and sample video URLs, and requests runtime permissions
 * through EasyPermissions. The get-code button checks the phone and sends an SMS request; when
 * that succeeds, the button is locked for 60 seconds. The login button checks both fields and
 * sends a login request; a successful reply is parsed, saved to shared preferences and replaced by
 * the main screen. The verify methods refresh mPhone and mCode, the request builders read them,
 * and mTimer lives until onDestroy cancels it.
 */
package com.valneto.lanbufflite.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.global.Constant;
import com.valneto.lanbufflite.login.bean.UserInfo;
import com.valneto.lanbufflite.login.http.FetchDemoAndPhoneApi;
import com.valneto.lanbufflite.login.http.FetchDemoAndPhoneResponse;
import com.valneto.lanbufflite.login.http.LoginApi;
import com.valneto.lanbufflite.multimain.MultiMainActivity;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.StartActivityUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.utils.Utility;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Request code for the try screen; onActivityResult finishes this screen when that screen
     * returns RESULT_OK.
     */
    public static final int REQUEST_TRY_LOGIN = 1;

    @BindView(R.id.iv_login_logo)
    ImageView mIvLoginLogo;
    @BindView(R.id.v_line_phone)
    View mVLinePhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_phone_error)
    TextView mTvPhoneError;
    @BindView(R.id.v_line_code)
    View mVLineCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code_error)
    TextView mTvCodeError;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_login_try)
    TextView tvTry;
    @BindView(R.id.tv_login_to_buy)
    TextView tvBuy;
    @BindView(R.id.tv_login_protocol)
    TextView tvLoginProtocol;

    /**
     * Rewritten from the text fields by verifyPhone and verifyCode, so they hold the trimmed input
     * of the last check.
     */
    private String mPhone;
    private String mCode;
    /**
     * Kept so onDestroy can cancel a running countdown; replaced each time a code request
     * succeeds.
     */
    private CountDownTimer mTimer;

    //权限相关常量
    private static final int RC_MULTI_PERM = 124;
    private static final int PERMISON_REQUEST_CODE = 314;


    private static final String TAG = "LoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it, and initEvent uses the bound fields.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initEvent();
        fetchDemoAndPhone();
        checkPermission();
    }


    /**
     * Requests the required permissions if they are not all granted yet.
     */
    @AfterPermissionGranted(RC_MULTI_PERM)
    private void checkPermission() {
        // The library calls this method again once all permissions are granted; by then the check
        // passes and nothing is requested.
        if (!hasMultiPermissions()) {
            EasyPermissions.requestPermissions(this, getString(R.string.multi_permissions_hint),
                    RC_MULTI_PERM, MULTI_PERMISSIONS);
        }
    }

    /**
     * Checks if the required permissions are already granted or not
     */
    private boolean hasMultiPermissions() {
        return EasyPermissions.hasPermissions(this, MULTI_PERMISSIONS);
    }

    /**
     * 请求商务电话和样例视频地址
     */
    private void fetchDemoAndPhone() {
        // The reply goes to mFetchPhoneListener, which stores the sales phone that the buy link
        // reads later.
        FetchDemoAndPhoneApi demoAndPhoneApi = new FetchDemoAndPhoneApi(mFetchPhoneListener, LoginActivity.this);
        demoAndPhoneApi.setMethod("REQUEST_KEY_LOGIN");
        HttpManager.getInstance().doHttpDeal(demoAndPhoneApi);
    }

    private void initEvent() {
        mBtnLogin.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
        mEtPhone.addTextChangedListener(this);
        mEtCode.addTextChangedListener(this);
        tvTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, LoginTryActivity.class);
                startActivityForResult(intent,REQUEST_TRY_LOGIN);
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is only present after mFetchPhoneListener has saved it; until then
                // the empty default leads to the toast and no dial.
                String salePhoneStr = SharedPreferencesUtils.getStringData(LoginActivity.this,"sp_sale_phone", "");
                if (TextUtils.isEmpty(salePhoneStr)){
                    ToastUtils.makeText(LoginActivity.this,"无电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + salePhoneStr);
                intent.setData(data);
                startActivity(intent);
            }
        });

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String protocolStr = getResources().getString(R.string.protocol_confirm);
        builder.append(protocolStr);
        // The clickable range covers characters 14 to 20 of protocol_confirm (the end index 21 is
        // exclusive), so the string must be at least 21 characters long or setSpan throws.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ProtocolActivity.class);
                startActivity(intent);
            }
        }, 14, 21,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginProtocol.setText(builder);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 14, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tvLoginProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvLoginProtocol.setText(builder);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_login:
                //尝试进行登录操作
                doLogin();
                break;
            case R.id.btn_get_code:
                //发送验证码到手机部分
                doGetCode();
                break;
        }
    }

    /**
     * 进入登录流程
     */
    private void doLogin() {
        //登录流程
        mPhone = mEtPhone.getText().toString().trim();
        mCode = mEtCode.getText().toString().trim();
        // A single | makes both checks run, so the phone and code error labels can both show from
        // one tap.
        if (!verifyPhone() | !verifyCode()) {
            return;
        }
        LoginApi loginApi = new LoginApi(mLoginListener, this);
        loginApi.setPhone(mPhone);
        loginApi.setCode(mCode);
        loginApi.setMethod("REQUEST_KEY_LOGIN");
        HttpManager.getInstance().doHttpDeal(loginApi);
    }

    /**
     * 进入获取验证码流程
     */
    private void doGetCode() {
        //获取验证码流程，首先验证手机号
        if (!verifyPhone()){
            return;
        }
        //验证通过向服务器请求验证码
        LoginApi loginApi = new LoginApi(mCodeListener, this);
        loginApi.setPhone(mPhone);
        loginApi.setMethod("REQUEST_KEY_SMS");
        HttpManager.getInstance().doHttpDeal(loginApi);
    }

    /**
     * 开始倒计时
     */
    private void timeCountDown() {
        //开始倒计时,60秒
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnGetCode.setTextColor(getResources().getColor(R.color.white));
                mBtnGetCode.setBackgroundResource(R.drawable.btn_background_unclickable);
                // Disabling the button for the whole countdown blocks a second SMS request until
                // onFinish enables it again.
                mBtnGetCode.setEnabled(false);
                mBtnGetCode.setText(String.format(getResources().getString(R.string.login_get_code_again), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mBtnGetCode.setTextColor(getResources().getColor(R.color.login_text_color));
                mBtnGetCode.setBackgroundResource(R.drawable.btn_background_red);
                mBtnGetCode.setEnabled(true);
                mBtnGetCode.setText("获取验证码");
            }
        }.start();
    }

    private boolean verifyPhone() {
        boolean isVerifyPhoneSuccess = true;
        String phoneError = null;
        // Empty input gets the null-input message; non-empty input that fails Utility.verifyPhone
        // gets the format message.
        mPhone = mEtPhone.getText().toString().trim();
        // The label is only shown here; beforeTextChanged hides it again when either field is
        // edited.
        if (TextUtils.isEmpty(mPhone)) {
            phoneError = getString(R.string.login_input_phone_null_error);
            isVerifyPhoneSuccess = false;
        } else if (!Utility.verifyPhone(mPhone)) {
            phoneError = getString(R.string.login_input_phone_error);
            isVerifyPhoneSuccess = false;
        }
        if (!isVerifyPhoneSuccess){
            mTvPhoneError.setVisibility(View.VISIBLE);
            mTvPhoneError.setText(phoneError);
        }
        return isVerifyPhoneSuccess;
    }

    private boolean verifyCode() {
        boolean isVerifyCodeSuccess = true;
        String codeError = null;
        mCode = mEtCode.getText().toString().trim();
        // Only an empty code is rejected here; any non-empty value is left for the server to
        // judge.
        if (TextUtils.isEmpty(mCode)) {
            codeError = getString(R.string.login_input_code_null_error);
            isVerifyCodeSuccess = false;
        }
        if (!isVerifyCodeSuccess){
            mTvCodeError.setVisibility(View.VISIBLE);
            mTvCodeError.setText(codeError);
        }
        return isVerifyCodeSuccess;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Both labels are hidden whichever field is edited, because both fields share this
        // watcher.
        mTvCodeError.setVisibility(View.GONE);
        mTvPhoneError.setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 登录页面退出时，停止倒计时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching the button after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    //获取手机号和样例视频地址信息回调
    HttpOnNextListener mFetchPhoneListener = new HttpOnNextListener<String>(){

        @Override
        public void onNext(String s) {
            // The three values are stored under fixed keys for other screens to read; the sales
            // phone is used by the buy link above.
            FetchDemoAndPhoneResponse response = GsonUtil.GsonToBean(s, FetchDemoAndPhoneResponse.class);
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_sale_phone",response.getSalePhone());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_sample_video_url_sport_data",response.getXiaoLanMoSampleVideo());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_sample_video_url_check_in",response.getDaKaSampleVideo());
        }
    };

    //登录回调
    HttpOnNextListener mLoginListener = new HttpOnNextListener<String>(){

        @Override
        public void onNext(String s) {
            // The user, coach and tenant fields are each saved under their own key before the main
            // screen starts.
            UserInfo userInfo = GsonUtil.GsonToBean(s, UserInfo.class);
            // 保存用户信息
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_user_id","0");
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_user_phone", userInfo.getPhone());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_user_nick", userInfo.getCoachName());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_user_avatar", userInfo.getCoachPic());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_coach_name", userInfo.getCoachName());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_coach_id", userInfo.getCoachId());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_coach_tenant_id", userInfo.getTenantId());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_coach_tenant_pic", userInfo.getTenantPic());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_coach_tenant_name", userInfo.getTenantName());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),"sp_coach_tenant_water_print", userInfo.getTenantWaterPrint());
            // The lanpingtai user id is written only when the reply contains that object, so an
            // earlier value stays in place otherwise.
            if (userInfo.getLanpingtaiUser()!=null){
                SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(),Constant.sp_lanpingtai_user_id,userInfo.getLanpingtaiUser().getId());
            }
            Set<String> areas = new HashSet<>();
            areas.addAll(userInfo.getAreas());
            SharedPreferencesUtils.saveListStringData(LanbuffApp.getInstance(),"sp_areas", userInfo.getAreas());
            // finish() removes the login screen, so going back from the main screen does not
            // return here.
            StartActivityUtils.startActivity(LoginActivity.this, MultiMainActivity.class);
            finish();
        }
    };

    //获取验证码回调
    HttpOnNextListener mCodeListener = new HttpOnNextListener<String>(){

        @Override
        public void onNext(String s) {
            // The countdown starts only after the server accepts the SMS request, so a failed
            // request leaves the button usable.
            timeCountDown();
            ToastUtils.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.login_get_code_ing), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_TRY_LOGIN:
                if (resultCode == Activity.RESULT_OK){
                    finish();
                }
                break;
            // Reached when the user returns from the settings screen opened by the dialog in
            // onPermissionsDenied; a toast is shown if permissions are still missing.
            case AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE:
                // Returned from the app settings screen
                String yes = getString(R.string.to_grant);
                String no = getString(R.string.cancel);
                if (!hasMultiPermissions()) {
                    Toast.makeText(this, R.string.refuse_permissions_after_setting, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d(TAG,"onPermissionsDenied:" + requestCode + ":" + perms.size());
        for (String permission:perms){
            Log.d(TAG,"onPermissionsDenied:" + requestCode + ":" + permission);
        }
        // A permission denied with "don't ask again" can no longer be requested by the app, so the
        // user is sent to the system settings instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("缺少权限")
                    .setRationale(R.string.refuse_permissions_first_time)
                    .build()
                    .show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Log.d(TAG,"onRationaleAccepted:" + requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Log.d(TAG,"onRationaleDenied:" + requestCode);
    }
}
