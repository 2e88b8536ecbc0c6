/*
 * Standalone screen for the warning-student list. It places a new WarnIngStudentFragment into its
 * container and sets the header title. The header back icon finishes the activity.
 */
package com.valneto.lanbufflite.studentManager;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.studentManager.childFragment.WarnIngStudentFragment;

public class WarningStudentMainActivity extends BaseActivity {
    @BindView(R.id.tv_activity_warning_student_main_title)
    TextView tvActivitywarningStudentTitle;
    @BindView(R.id.constraint_activity_warning_student_main_fragment)
    ConstraintLayout constraintLayout;

    @OnClick(R.id.iv_activity_warning_student_main_head_left)
    void clickBack() {
        // Finishes directly and sets no result.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_student_main);
        ButterKnife.bind(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace removes whatever the container holds. Because this runs on every onCreate,
        // including after recreation, a new fragment instance takes the place of any restored one.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.constraint_activity_warning_student_main_fragment, WarnIngStudentFragment.newInstance());
        fragmentTransaction.commit();
        tvActivitywarningStudentTitle.setText("预警学员");
    }
}
