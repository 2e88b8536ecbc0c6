/*
 * Hosts the prospective-student list by placing a new LatentStudentFragment into the screen's
 * container and setting the title. The back icon closes the screen through clickBack, which the
 * generated binding wires up.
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
import com.valneto.lanbufflite.studentManager.childFragment.LatentStudentFragment;

/**
 *      desc   : 潜在学员
 */
public class LatentStudentMainActivity extends BaseActivity {

    @BindView(R.id.constraint_activity_latent_student_main_fragment)
    ConstraintLayout constraintLayout;
    @BindView(R.id.tv_activity_latent_student_main_title)
    TextView tvActivityLatentStudentTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latent_student_main);
        ButterKnife.bind(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace runs on every onCreate, so after the activity is recreated a new fragment takes
        // the place of the one the fragment manager restored.
        transaction.replace(R.id.constraint_activity_latent_student_main_fragment,
                LatentStudentFragment.newInstance());
        transaction.commit();
        tvActivityLatentStudentTitle.setText("潜在学员");
    }

    /**
     * Package-private so the generated binding class in the same package can call it.
     */
    @OnClick(R.id.iv_activity_latent_student_main_head_left)
    void clickBack() {
        finish();
    }
}
