/*
 * Runs the trial sign-up screen. The user requests an SMS code for a phone number, fills in
 * contact, organization name and size, and confirms. Requesting a code validates the phone, stores
 * it in mPhone and sends the request; on success the button locks for 60 seconds. Confirming
 * checks every field and posts the sign-up with the 1-based size index. It then saves the returned
 * user and coach details to shared preferences, opens the main screen and finishes with RESULT_OK.
 * The size picker reports its choice back through onBottomInDialogFragmentDismiss.
 */
package com.valneto.lanbufflite.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.dialog.BottomInDialogFragment;
import com.valneto.lanbufflite.dialog.bean.BottomInDialogFragmentBean;
import com.valneto.lanbufflite.global.Constant;
import com.valneto.lanbufflite.login.http.LoginTryApi;
import com.valneto.lanbufflite.login.http.LoginTryResponse;
import com.valneto.lanbufflite.login.http.LoginTrySendMsgApi;
import com.valneto.lanbufflite.multimain.MultiMainActivity;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.StartActivityUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.utils.Utility;

import java.util.ArrayList;

import okhttp3.Dispatcher;

/**
 * Implements the picker's listener so the size dialog can hand its choice back to this activity.
 */
public class LoginTryActivity extends BaseActivity implements BottomInDialogFragment.OnBottomInDialogFragmentActionListener {

    public static final int REQUEST_ORGANIZATION_SCALE = 8;
    @BindView(R.id.et_login_try_phone)
    EditText mEtPhone;
    @BindView(R.id.et_login_try_code)
    EditText etCode;
    @BindView(R.id.btn_login_try_get_code)
    Button mBtnGetCode;
    @BindView(R.id.tv_code_error)
    TextView tvCodeError;
    @BindView(R.id.et_login_try_organization_charger)
    EditText etOrganizationCharger;
    @BindView(R.id.et_login_try_organization_name)
    EditText etOrganizationName;
    @BindView(R.id.tv_login_try_organization_scale)
    TextView tvOrganizationScale;
    @BindView(R.id.tv_login_try_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_login_try_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_login_try_protocol)
    TextView tvLoginTryProtocol;
    /**
     * Phone number last read from the input. verifyPhone writes it when a code is requested,
     * doLogin writes it on confirm, and the login callback saves it.
     */
    private String mPhone;
    private String mCode;
    /**
     * Countdown for the code button; created on each successful code request and cancelled in
     * onDestroy.
     */
    private CountDownTimer mTimer;
    private Dispatcher dispatcher;
    /**
     * Choices offered by the size picker; their order defines mSelectScaleId.
     */
    private ArrayList<BottomInDialogFragmentBean> intentionLevelList;
    /**
     * 1-based position of the chosen size in intentionLevelList; it starts at 1, the first entry,
     * until the picker reports a choice.
     */
    private int mSelectScaleId = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_try);
        // Binding must come before the listeners below, since they are set on the bound view
        // fields.
        ButterKnife.bind(this);
        mBtnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGetCode();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strPhone = mEtPhone.getText().toString().trim();
                String strCode = etCode.getText().toString().trim();
                String strCharger = etOrganizationCharger.getText().toString().trim();
                String strOrganizationName = etOrganizationName.getText().toString().trim();
                String strScale = tvOrganizationScale.getText().toString().trim();

                // Checks run in field order and stop at the first empty field, so one tap shows at
                // most one toast.
                if (TextUtils.isEmpty(strPhone)) {
                    ToastUtils.makeText(LoginTryActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(strCode)) {
                    ToastUtils.makeText(LoginTryActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(strCharger)) {
                    ToastUtils.makeText(LoginTryActivity.this,"请输入机构联系人",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(strOrganizationName)) {
                    ToastUtils.makeText(LoginTryActivity.this,"请输入机构名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(strScale)) {
                    ToastUtils.makeText(LoginTryActivity.this,"请输入机构规模",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The size label is only checked for emptiness here; the request itself carries
                // mSelectScaleId.
                doLogin(strPhone,strCode,strCharger,strOrganizationName,strScale);

            }
        });

        // List order matters: picking the third entry, "500-1000", makes mSelectScaleId 3.
        intentionLevelList = new ArrayList<>();
        intentionLevelList.add(new BottomInDialogFragmentBean("0-100"));
        intentionLevelList.add(new BottomInDialogFragmentBean("100-500"));
        intentionLevelList.add(new BottomInDialogFragmentBean("500-1000"));
        intentionLevelList.add(new BottomInDialogFragmentBean("1000-1500"));
        intentionLevelList.add(new BottomInDialogFragmentBean("1500-2000"));
        intentionLevelList.add(new BottomInDialogFragmentBean("2000以上"));

        // Opens the picker listing intentionLevelList; the choice comes back through
        // onBottomInDialogFragmentDismiss because this activity implements its listener.
        tvOrganizationScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomInDialogFragment.newInstance("机构规模",intentionLevelList).show(LoginTryActivity.this.getSupportFragmentManager(), "BottomInDialogFragment");
            }
        });

        // Characters 14 up to, but not including, 21 of the protocol_confirm string become a link
        // that opens ProtocolActivity. The string must be at least 21 characters long or setSpan
        // throws.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getResources().getString(R.string.protocol_confirm));
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginTryActivity.this, ProtocolActivity.class);
                startActivity(intent);
            }
        }, 14, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginTryProtocol.setText(ssb);
        // The color span is added after the first setText, so the text is set again below to show
        // it.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),14,21,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvLoginTryProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvLoginTryProtocol.setText(ssb);

    }

    /**
     * strScale is not sent; the size goes as the decimal string of mSelectScaleId, e.g. "3". The
     * reply arrives in mLoginTryListener.
     */
    private void doLogin(String strPhone, String strCode, String strCharger, String strOrganizationName, String strScale) {
        mPhone = strPhone;
        LoginTryApi api = new LoginTryApi(mLoginTryListener, this);
        api.setPhone(strPhone);
        api.setmName(strOrganizationName);
        api.setmCharger(strCharger);
        api.setmVerifyCode(strCode);
        api.setmStudents(""+mSelectScaleId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Stops before any request when verifyPhone fails; verifyPhone has already filled mPhone,
     * which the request then uses.
     */
    private void doGetCode() {
        if (!verifyPhone()) {
            return;
        }
        LoginTrySendMsgApi api = new LoginTrySendMsgApi(mCodeListener, this);
        api.setPhone(mPhone);
        api.setMethod("REQUEST_KEY_SMS");
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Called only when the SMS request succeeds, so the countdown starts only after a code has
     * been sent.
     */
    HttpOnNextListener mCodeListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            timeCountDown();
            ToastUtils.makeText(LoginTryActivity.this, getString(R.string.login_get_code_ing), Toast.LENGTH_SHORT).show();
        }
    };
    HttpOnNextListener mLoginTryListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            Log.i("logintryResult", s);
            // The reply's top-level name becomes the user nickname, and its coach record supplies
            // the coach and tenant fields below.
            LoginTryResponse loginTryResponse = GsonUtil.GsonToBean(s, LoginTryResponse.class);
            LoginTryResponse.CoachBean coach = loginTryResponse.getCoach();

            // The user id is stored as the fixed string "0"; avatar, tenant picture and watermark
            // are stored as empty strings.
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), "sp_user_id", "0");
            // mPhone holds the phone field as it read on confirm, the one used to log in.
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), "sp_user_phone", mPhone);
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), "sp_user_nick", loginTryResponse.getName());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), "sp_user_avatar", "");

            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), "sp_coach_name", coach.getName());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), "sp_coach_id", coach.getId() + "");
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), "sp_coach_tenant_id", coach.getTenantId() + "");
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), "sp_coach_tenant_pic", "");
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), "sp_coach_tenant_name", coach.getTenantName());
            SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), "sp_coach_tenant_water_print", "");

            // The platform user id is written only when the reply contains that user; otherwise
            // any earlier stored value stays as it was.
            if (loginTryResponse.getLanpingtaiUser() != null) {
                SharedPreferencesUtils.saveStringData(LanbuffApp.getInstance(), Constant.sp_lanpingtai_user_id, loginTryResponse.getLanpingtaiUser().getId() + "");
            }

            StartActivityUtils.startActivity(LoginTryActivity.this, MultiMainActivity.class);

            // Setting RESULT_OK before finish lets the activity that started this screen tell a
            // completed sign-up from a back press.
            LoginTryActivity.this.setResult(RESULT_OK);
            LoginTryActivity.this.finish();
        }
    };

    /**
     * Counts down 60 000 ms in 1 000 ms steps. Each tick greys out and disables the button and
     * shows the seconds left; for example, 42 500 ms remaining shows 42, since integer division
     * truncates. onFinish restores the colors, enables the button and resets its text.
     */
    private void timeCountDown() {
        mTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnGetCode.setTextColor(getResources().getColor(R.color.white));
                mBtnGetCode.setBackgroundResource(R.drawable.btn_background_unclickable);
                mBtnGetCode.setEnabled(false);
                String str = String.format(getResources().getString(R.string.login_get_code_again), millisUntilFinished / 1000);
                mBtnGetCode.setText(str);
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

    /**
     * Reads and trims the phone field into mPhone, then rejects it when it is empty or when
     * Utility.verifyPhone fails, showing the matching message in tvCodeError. Returns true only
     * when both checks pass.
     */
    private boolean verifyPhone() {
        boolean info = true;
        String note = null;
        mPhone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            note = getString(R.string.login_input_phone_null_error);
            info = false;
        } else {
            boolean verifyPhone = Utility.verifyPhone(mPhone);
            if (!verifyPhone) {
                note = getString(R.string.login_input_phone_error);
                info = false;
            }
        }
        if (!info) {
            tvCodeError.setVisibility(View.VISIBLE);
            tvCodeError.setText(note);
            return info;
        } else {
            return info;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks and onFinish from touching the button after the activity is
        // destroyed; mTimer stays null if no code was ever sent.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBottomInDialogFragmentDismiss(BottomInDialogFragmentBean data) {
        if (data != null) {
            tvOrganizationScale.setText(data.getName());
            for (int i = 0; i < intentionLevelList.size(); i++) {
                if (intentionLevelList.get(i).getName().equals(data.getName())) {
                    mSelectScaleId = i+1;
                }
            }
            tvOrganizationScale.setText(data.getName());
        }
    }
}
