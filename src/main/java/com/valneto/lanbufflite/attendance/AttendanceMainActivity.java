/*
 * Timetable screen: it sets its layout, binds its views, places a new AttendanceMainFragment in
 * the container and sets the title. When the screen pauses it tells that fragment to close its
 * tutorial video before calling up the chain, and the back icon finishes the activity.
 */
package com.valneto.lanbufflite.attendance;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;

/**
 *      desc   : 课程表
 */
public class AttendanceMainActivity extends BaseActivity {

    @BindView(R.id.constraint_activity_attendance_main_fragment)
    ConstraintLayout constraintLayout;
    @BindView(R.id.tv_activity_attendance_main_title)
    TextView tvActivityAttendanceTitle;

    private AttendanceMainFragment attendanceMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_main);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        // replace swaps out whatever fragment the container already holds, so each onCreate
        // installs a fresh fragment in the container.
        attendanceMainFragment = AttendanceMainFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.constraint_activity_attendance_main_fragment, attendanceMainFragment);
        transaction.commit();
        tvActivityAttendanceTitle.setText("课程表");
    }

    /**
     * Leaving the screen stops the tutorial video, as the legacy home does when its tab changes.
     */
    @Override
    protected void onPause() {
        // The fragment is created in onCreate, so it is non-null by the time onPause runs.
        attendanceMainFragment.closeTutorialVideo();
        super.onPause();
    }

    @OnClick(R.id.iv_activity_attendance_main_head_left)
    void clickBack(){
        this.finish();
    }

}
