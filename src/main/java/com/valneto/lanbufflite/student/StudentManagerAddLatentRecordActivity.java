/*
 * Collects one follow-up record for a prospective student and posts it to the server. onCreate
 * reads the student from the intent and builds the five follow states in code order. The date row
 * opens a picker that writes the chosen date into tvNextDate. The state row opens the select
 * screen and learns the choice from onActivityResult. Commit sends the request only when both the
 * text and a state are present. When the answer arrives it is parsed and handed back to the caller
 * with RESULT_OK, and the screen closes.
 */
package com.valneto.lanbufflite.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.studentManager.StudentManagerAddLatentStudentSelectActivity;
import com.valneto.lanbufflite.studentManager.bean.StudentManagerAddLatentStudentSelectBean;
import com.valneto.lanbufflite.studentManager.http.AddLatentRecordApi;
import com.valneto.lanbufflite.studentManager.http.AddLatentRecordResponse;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Adds a follow-up record for a prospective student: what was said, the next follow-up date and
 * the follow state. The saved record goes back to the caller under "newLatentRecord".
 */
public class StudentManagerAddLatentRecordActivity extends BaseActivity {

    @BindView(R.id.iv_student_manager_add_record_head_left)
    ImageView ivBack;
    @BindView(R.id.tv_student_manager_add_record_head_right)
    TextView tvCommit;
    @BindView(R.id.et_student_manager_add_record)
    EditText etRecord;
    @BindView(R.id.bg_student_manager_add_record_select_next_date)
    LinearLayout layoutNextDate;
    @BindView(R.id.tv_student_manager_add_record_select_next_date)
    TextView tvNextDate;
    @BindView(R.id.bg_student_manager_add_record_select_state)
    LinearLayout layoutState;
    @BindView(R.id.tv_student_manager_add_record_select_state)
    TextView tvState;

    /**
     * Category code of the follow-state list in StudentManagerAddLatentStudentSelectActivity, also
     * used as the request code.
     */
    private static final int REQUEST_FOLLOW_STATE = 7;

    private GetStudentsResponse.StudentsBean studentBean;
    /**
     * Follow states in code order: the position is the code sent ("0" 待跟进 … "4" 已失效).
     */
    private ArrayList<StudentManagerAddLatentStudentSelectBean> followStateList;
    /**
     * Null until a state is chosen.
     */
    private String mSelectedFollowState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_manager_add_latent_record);
        ButterKnife.bind(this);

        // The caller must put the student under this key; addRecord reads its id.
        studentBean = (GetStudentsResponse.StudentsBean) getIntent().getSerializableExtra("extra_key_student");

        // Insertion order fixes the code sent: onActivityResult turns the chosen row's position
        // into the follow state, so reordering these lines changes what the server receives.
        followStateList = new ArrayList<>();
        followStateList.add(new StudentManagerAddLatentStudentSelectBean(getString(R.string.follow_status_need_follow), 0));
        followStateList.add(new StudentManagerAddLatentStudentSelectBean(getString(R.string.follow_status_follow_ing), 0));
        followStateList.add(new StudentManagerAddLatentStudentSelectBean(getString(R.string.follow_status_need_class), 0));
        followStateList.add(new StudentManagerAddLatentStudentSelectBean(getString(R.string.follow_status_always_test), 0));
        followStateList.add(new StudentManagerAddLatentStudentSelectBean(getString(R.string.follow_status_always_failed), 0));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutNextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked date is written as yyyy-MM-dd straight into tvNextDate, which
                // addRecord later reads as the next follow-up date.
                TimePickerView timePickerView = new TimePickerBuilder(StudentManagerAddLatentRecordActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvNextDate.setText(DateStrUtil.dateToStr(date, "yyyy-MM-dd"));
                    }
                }).build();
                // The picker opens at the current day and time.
                timePickerView.setDate(Calendar.getInstance());
                timePickerView.show();
            }
        });

        layoutState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudentManagerAddLatentRecordActivity.this, StudentManagerAddLatentStudentSelectActivity.class);
                // The same number serves as both the list category and the request code that
                // onActivityResult checks.
                intent.putExtra("extra_key_add_latent_select_category", REQUEST_FOLLOW_STATE);
                intent.putParcelableArrayListExtra("extra_key_add_latent_select_list", followStateList);
                // The whole state list goes to the select screen as a parcelable list; the choice
                // comes back as a row and its position.
                startActivityForResult(intent, REQUEST_FOLLOW_STATE);
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = etRecord.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(info)) {
                    ToastUtils.makeText(StudentManagerAddLatentRecordActivity.this, "请输入跟进内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // mSelectedFollowState stays null until a state comes back from the select screen,
                // so this blocks a commit made before a choice.
                if (TextUtils.isEmpty(mSelectedFollowState)) {
                    ToastUtils.makeText(StudentManagerAddLatentRecordActivity.this, "请选择跟进状态", Toast.LENGTH_SHORT).show();
                    return;
                }
                addRecord(info);
            }
        });
    }

    private void addRecord(String info) {
        AddLatentRecordApi api = new AddLatentRecordApi(mAddRecordListener, this);
        // The coach id comes from shared preferences and is sent as an empty string when none is
        // stored.
        api.setCoachId(SharedPreferencesUtils.getStringData(this, "sp_coach_id", ""));
        api.setStudentId(studentBean.getStudentId());
        api.setInfo(info);
        api.setFollowState(mSelectedFollowState);
        // No check is made on the date; whatever tvNextDate shows at commit time is sent, trimmed.
        api.setNextDate(tvNextDate.getText().toString().trim());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * The field is built when the activity is constructed, so it exists before addRecord passes it
     * to the request.
     */
    HttpOnNextListener mAddRecordListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String result) {
            AddLatentRecordResponse record = GsonUtil.GsonToBean(result, AddLatentRecordResponse.class);
            ToastUtils.makeText(StudentManagerAddLatentRecordActivity.this, "添加跟进记录成功", Toast.LENGTH_SHORT).show();
            Intent data = new Intent();
            // The caller gets the parsed record under "newLatentRecord" and can add it to its list
            // without asking the server again.
            data.putExtra("newLatentRecord", record);
            setResult(RESULT_OK, data);
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection or another request code leaves the earlier state and label
        // unchanged.
        if (requestCode == REQUEST_FOLLOW_STATE && resultCode == RESULT_OK) {
            StudentManagerAddLatentStudentSelectBean selected = data.getParcelableExtra("extra_key_add_latent_selected");
            // The chosen position becomes the code as text, for example position 2 becomes "2". A
            // missing extra gives "0".
            mSelectedFollowState = "" + data.getIntExtra("extra_key_add_latent_selected_position", 0);
            tvState.setText(selected.getItemName());
        }
    }
}
