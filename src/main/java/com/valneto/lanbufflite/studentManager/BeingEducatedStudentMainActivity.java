/*
 * Hosts the list of students being taught. After binding its views, it fills the fragment
 * container with a new DoingStudentFragment, sets the title text to "在读学员", and closes when the
 * back icon is tapped.
 */
package com.valneto.lanbufflite.studentManager;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.studentManager.childFragment.DoingStudentFragment;

/**
 *      desc   : 在读学员
 */
public class BeingEducatedStudentMainActivity extends BaseActivity {

    @BindView(R.id.constraint_activity_being_educated_student_main_fragment)
    ConstraintLayout constraintLayout;
    @BindView(R.id.tv_activity_being_educated_student_main_title)
    TextView tvActivitybeing_educatedStudentTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_being_educated_student_main);
        ButterKnife.bind(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace first removes any fragment already in the container, then adds the new one. The
        // commit is applied asynchronously by the fragment manager.
        transaction.replace(R.id.constraint_activity_being_educated_student_main_fragment,
                DoingStudentFragment.newInstance());
        transaction.commit();
        tvActivitybeing_educatedStudentTitle.setText("在读学员");

    }

    /**
     * Package-private so that the binding class, which is in the same package, can call it from
     * the back icon's click listener.
     */
    @OnClick(R.id.iv_activity_being_educated_student_main_head_left)
    void clickBack(){
        this.finish();
    }

}
