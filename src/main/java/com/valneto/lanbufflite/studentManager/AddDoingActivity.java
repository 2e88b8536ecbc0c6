/*
 * Collects a new student's name, phone, card type, class count, validity dates and price, checks
 * them, then registers the student and a card through two chained HTTP requests. Taps on the
 * header, the card-type row and the date rows all go through onClick. The card type comes back
 * from a separate selection screen in onActivityResult, which also shows or hides the class-count
 * group and pre-fills the dates for year and month cards. addStudent sends the student request
 * first. Its listener reads "studentId" and only then calls addStudentCard, whose listener reports
 * success and closes the screen.
 */
package com.valneto.lanbufflite.studentManager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.studentManager.bean.StudentManagerAddLatentStudentSelectBean;
import com.valneto.lanbufflite.studentManager.http.AddDoingStudentApi;
import com.valneto.lanbufflite.studentManager.http.AddDoingStudentCardApi;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick can dispatch every registered view by its
 * id.
 */
public class AddDoingActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_student_add_doing_head_left)
    ImageView mIvBack;
    @BindView(R.id.tv_student_add_doing_head_right)
    TextView mTvAddStudent; // 添加学员
    // 学员姓名
    @BindView(R.id.et_student_management_add_latent_client_name)
    EditText mStudentName;
    // 学员手机号
    @BindView(R.id.et_student_management_add_latent_client_phone)
    EditText mStudentPhone;
    // 点击容器选择卡类型
    @BindView(R.id.bg_student_card_type)
    LinearLayout mBgStudentCardType;
    // 卡类型
    @BindView(R.id.et_card_type)
    EditText mEtCardType;
    // 学员总课次
    @BindView(R.id.et_student_class_count)
    EditText mEtStudentClassCount;
    // 开始使用日期
    @BindView(R.id.bg_student_useful_begin)
    LinearLayout mBgStudentUsefulBegin;
    @BindView(R.id.et_student_useful_begin)
    EditText mEtStudentUsefulBegin;
    @BindView(R.id.bg_student_useful_end)
    LinearLayout mBgStudentUsefulEnd;
    @BindView(R.id.et_student_useful_end)
    EditText mEtStudentUsefulEnd;
    // 第一次购卡价格
    @BindView(R.id.et_student_price)
    EditText mEtStudentPrice;

    @BindView(R.id.gp_class_count)
    Group mClassCountGroup;

    /**
     * Request code passed to startActivityForResult in setCardType and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_INTENTION_CARD_TYPE = 0X11; // 卡类型
    /**
     * The options handed to the selection screen. The chosen name is copied into mEtCardType and
     * later compared by exact string in addStudentCard, verifyClassCount and onActivityResult, so
     * these names must stay identical to those comparisons.
     */
    private ArrayList<StudentManagerAddLatentStudentSelectBean> cardTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_doing);
        // Binding must come after setContentView, which inflates the views, and before initEvent,
        // which dereferences the bound fields.
        ButterKnife.bind(this);
        initAttributes();
        initEvent();
    }

    /**
     * 初始化一些属性
     */
    private void initAttributes() {
        // Rebuilt on every onCreate; each option is created with 0 as its second constructor
        // argument.
        cardTypes = new ArrayList<>();
        cardTypes.add(new StudentManagerAddLatentStudentSelectBean("次卡", 0));
        cardTypes.add(new StudentManagerAddLatentStudentSelectBean("年卡", 0));
        cardTypes.add(new StudentManagerAddLatentStudentSelectBean("月卡", 0));
    }

    /**
     * 初始化事件监听
     */
    private void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvAddStudent.setOnClickListener(this);
        // Each row registers both its container and its EditText, so tapping either one triggers
        // the same action; onClick groups the id pairs for this reason.
        mBgStudentCardType.setOnClickListener(this);
        mEtCardType.setOnClickListener(this);
        mBgStudentUsefulBegin.setOnClickListener(this);
        mEtStudentUsefulBegin.setOnClickListener(this);
        mBgStudentUsefulEnd.setOnClickListener(this);
        mEtStudentUsefulEnd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // There is no default case, so a click from any other id does nothing.
        switch (view.getId()){
            case R.id.iv_student_add_doing_head_left:
                this.finish();
                break;
            case R.id.tv_student_add_doing_head_right:
                // 添加学员
                addStudent();
                break;
            case R.id.bg_student_card_type:
            case R.id.et_card_type:
                // 选择卡类型
                setCardType();
                break;
            case R.id.bg_student_useful_begin:
            case R.id.et_student_useful_begin:
                // 设置开始时间
                setTime(mEtStudentUsefulBegin);
                break;
            case R.id.bg_student_useful_end:
            case R.id.et_student_useful_end:
                // 设置结束时间
                setTime(mEtStudentUsefulEnd);
                break;
        }
    }

    /**
     * 设置时间
     * @param tempEditText
     */
    private void setTime(final EditText tempEditText){
        // The picker is created on each call and opens on the current date. The callback writes
        // only to the field passed in, which lets the begin and end rows share this method. The
        // date is written in "yyyy-MM-dd" form.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tempEditText.setText(DateStrUtil.dateToStr(date, "yyyy-MM-dd"));
            }

        }).build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * 设置卡类型
     */
    private void setCardType(){
        Intent intent = new Intent(this, StudentManagerAddLatentStudentSelectActivity.class);
        // The selection screen reads the category number and the option list from these keys. It
        // returns the chosen bean under "extra_key_add_latent_selected", which onActivityResult
        // reads.
        intent.putExtra("extra_key_add_latent_select_category", 0x9);
        intent.putParcelableArrayListExtra("extra_key_add_latent_select_list", cardTypes);
        startActivityForResult(intent, REQUEST_INTENTION_CARD_TYPE);
    }

    /**
     * 添加学员
     */
    private void addStudent(){
        // vertify stops at the first failed check, so each attempt shows at most one error toast.
        if (!vertify()) return;
        // This request only creates the student. The card is sent later, from mAddStudentListener,
        // once the server has returned the new student's id.
        AddDoingStudentApi api = new AddDoingStudentApi(mAddStudentListener, this);
        api.setChannel("1");
        // The coach id is read from shared preferences and defaults to "" if nothing was stored
        // under "sp_coach_id".
        api.setCoachId(SharedPreferencesUtils.getStringData(this, "sp_coach_id", ""));
        api.setName(mStudentName.getText().toString());
        api.setInData(DateStrUtil.getCurrentTime());
        api.setPhone(mStudentPhone.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Called only from mAddStudentListener, with the id that the student request returned. All
     * card details are read from the form fields at that moment.
     */
    private void addStudentCard(String tempStudentId){
        AddDoingStudentCardApi api = new AddDoingStudentCardApi(mAddCardListener, this);
        api.setBeginTime(mEtStudentUsefulBegin.getText().toString());
        api.setEndTime(mEtStudentUsefulEnd.getText().toString());
        api.setBuyDate(DateStrUtil.getCurrentTime());
        // Maps the displayed name to the API card type. "次卡" becomes "lesson" and sends the
        // entered class count. "年卡" becomes "year" and "月卡" becomes "month", and both send a count
        // of "0".
        String cardType = mEtCardType.getText().toString();
        if (cardType.equals("次卡")){
            api.setCardType("lesson");
            api.setLenssonCount(mEtStudentClassCount.getText().toString());
        } else if (cardType.equals("年卡")){
            api.setCardType("year");
            api.setLenssonCount("0");
        } else if (cardType.equals("月卡")){
            api.setCardType("month");
            api.setLenssonCount("0");
        }
        // The id from the first request ties this card to the student who was just created.
        api.setStudentId(tempStudentId);
        api.setLargess("0");
        api.setPayFeeStr(mEtStudentPrice.getText().toString());
        api.setCoachId(SharedPreferencesUtils.getStringData(this, "sp_coach_id", ""));
        HttpManager.getInstance().doHttpDeal(api);
    }
    /**
     * 添加学员
     */
    HttpOnNextListener mAddStudentListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String data) {
            try {
                JSONObject json = new JSONObject(data);
                String tempStudentId = json.getString("studentId");
                addStudentCard(tempStudentId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 添加学员卡
     */
    HttpOnNextListener mAddCardListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String data) {
            ToastUtils.shortToast("添加学员成功").show();
            setResult(RESULT_OK);
            AddDoingActivity.this.finish();
        }
    };

    private boolean vertify(){
        // The checks run in form order, and && skips every later check once one fails.
        // verifyClassCount must come after verifyCardType because it reads the card type that
        // verifyCardType has already confirmed is not empty.
        return verifyName() && verifyPhone() && verifyCardType() && verifyClassCount() && verifyBeginTime() && verifyEndTime() && verifyPrice();
    }
    /**
     * 验证电话
     */
    private boolean verifyPhone() {
        // A trimmed empty value gets the "phone null" message. Any other value is passed to
        // Utility.verifyPhone, which decides whether the format is valid.
        String tempPhone = mStudentPhone.getText().toString().trim();
        boolean pass = false;
        String errorMsg = null;
        if (TextUtils.isEmpty(tempPhone)){
            errorMsg = getString(R.string.login_input_phone_null_error);
        } else if (!Utility.verifyPhone(tempPhone)){
            errorMsg = getString(R.string.login_input_phone_error);
        } else {
            pass = true;
        }
        if (!pass){
            ToastUtils.shortToast(errorMsg).show();
        }
        return pass;
    }

    /**
     * 验证姓名
     */
    private boolean verifyName() {
        String tempName = mStudentName.getText().toString().trim();
        boolean pass = false;
        String errorMsg = null;
        // After trimming, a name made only of spaces also counts as empty and fails.
        if (TextUtils.isEmpty(tempName)){
            errorMsg = "名称不能为空";
        }else {
            pass = true;
        }
        if (!pass){
            ToastUtils.shortToast(errorMsg).show();
        }
        return pass;
    }

    /**
     * 验证开始时间
     * @return
     */
    private boolean verifyBeginTime(){
        String tempName = mEtStudentUsefulBegin.getText().toString().trim();
        boolean pass = false;
        String errorMsg = null;
        // Only checks that the field is not empty. Any text accepted here is later compared
        // against the end date in verifyEndTime.
        if (TextUtils.isEmpty(tempName)){
            errorMsg = "起始时间不能为空";
        }else {
            pass = true;
        }
        if (!pass){
            ToastUtils.shortToast(errorMsg).show();
        }
        return pass;
    }

    /**
     * 验证结束时间
     * @return
     */
    private boolean verifyEndTime(){
        String tempName = mEtStudentUsefulEnd.getText().toString().trim();
        boolean pass = false;
        String errorMsg = null;
        if (TextUtils.isEmpty(tempName)){
            errorMsg = "结束时间不能为空";
        }else {
            pass = true;
        }
        // The order check runs only when the end field is not empty. Because vertify calls
        // verifyBeginTime first, the begin field is also known to be non-empty here. If
        // DateStrUtil.isDateOneBigger returns true for (begin, end), the check fails with the "end
        // earlier than start" message.
        if (pass){
            if(DateStrUtil.isDateOneBigger(mEtStudentUsefulBegin.getText().toString().trim(), mEtStudentUsefulEnd.getText().toString().trim())){
                pass = false;
                errorMsg = "结束时间不能早于起始时间！";
            }
        }

        if (!pass){
            ToastUtils.shortToast(errorMsg).show();
        }
        return pass;
    }

    /**
     * 验证卡类型
     * @return
     */
    private boolean verifyCardType(){
        String tempName = mEtCardType.getText().toString().trim();
        boolean pass = false;
        String errorMsg = null;
        if (TextUtils.isEmpty(tempName)){
            errorMsg = "卡类型不能为空";
        }else {
            pass = true;
        }
        if (!pass){
            ToastUtils.shortToast(errorMsg).show();
        }
        return pass;
    }

    /**
     * 验证价格
     * @return
     */
    private boolean verifyPrice(){
        String price = mEtStudentPrice.getText().toString().trim();
        boolean pass = false;
        String errorMsg = null;
        if (TextUtils.isEmpty(price)){
            errorMsg = "价格不能为空";
        }else {
            pass = true;
        }
        if (pass){
            // Any text that Double.parseDouble cannot read fails with the "enter a correct price"
            // message. For example, "abc" fails that way, "-1" fails as negative, and "0" passes.
            try
            {
                if(Double.parseDouble(price)<0){
                    pass = false;
                    errorMsg = "价格不能小于0";
                }
            }catch(Exception e){
                e.printStackTrace();
                pass = false;
                errorMsg = "请输入正确的价格";
            }
        }
        if (!pass){
            ToastUtils.shortToast(errorMsg).show();
        }
        return pass;
    }
    /**
     * 验证课次
     * @return
     */
    private boolean verifyClassCount(){
        String cardType = mEtCardType.getText().toString();
        // Cards other than "次卡" need no class count, because the field is hidden for them and
        // addStudentCard sends "0" instead.
        if (!cardType.equals("次卡")){
            return true;
        }
        String classCount = mEtStudentClassCount.getText().toString().trim();
        boolean pass = false;
        String errorMsg = null;
        if (TextUtils.isEmpty(classCount)){
            errorMsg = "课次不能为空";
        }else {
            pass = true;
        }
        if (pass){
            try
            {
                if(Integer.parseInt(classCount)<0){
                    pass = false;
                    errorMsg = "总课次不能小于0";
                }
            }catch(Exception e){
                e.printStackTrace();
                pass = false;
                errorMsg = "请输入正确的课次";
            }
        }
        if (!pass){
            ToastUtils.shortToast(errorMsg).show();
        }
        return pass;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_INTENTION_CARD_TYPE:
                // When the user returns without choosing (resultCode is not RESULT_OK), all fields
                // are left as they were.
                if (resultCode == RESULT_OK) {
                   StudentManagerAddLatentStudentSelectBean itemBean = data.getParcelableExtra("extra_key_add_latent_selected");
                    mEtCardType.setText(itemBean.getItemName());
                    // A "次卡" card shows the class-count group and clears both dates, so the user
                    // must pick them.
                    if (itemBean.getItemName().equals("次卡")){
                        mClassCountGroup.setVisibility(View.VISIBLE);
                        mEtStudentUsefulBegin.setText("");
                        mEtStudentUsefulEnd.setText("");
                    } else if(itemBean.getItemName().equals("年卡")) {
                        mClassCountGroup.setVisibility(View.GONE);
                        // For a year or month card, the begin date is pre-filled with the current
                        // time. The end date is that same time moved forward by
                        // DateStrUtil.getNextYear or getNextMonth.
                        mEtStudentUsefulBegin.setText(DateStrUtil.getCurrentTime());
                        mEtStudentUsefulEnd.setText(DateStrUtil.getNextYear(DateStrUtil.getCurrentTime()));
                    } else if (itemBean.getItemName().equals("月卡")) {
                        mClassCountGroup.setVisibility(View.GONE);
                        mEtStudentUsefulBegin.setText(DateStrUtil.getCurrentTime());
                        mEtStudentUsefulEnd.setText(DateStrUtil.getNextMonth(DateStrUtil.getCurrentTime()));
                    }
                }
                break;

            default:
                break;
        }
    }
}
