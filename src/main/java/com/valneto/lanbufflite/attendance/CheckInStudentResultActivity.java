/*
 * Shows the check-in result for one lesson: the lesson arrives as an Intent extra, and getStudents
 * posts the coach id and lesson id to the server. mPostStudentListener parses the reply, fills the
 * expected-count, absent-count, address and remark labels, and hands the student list to the
 * adapter of a five-column grid. Tapping students adds them to or removes them from
 * mSelectedStudentData, and the absent label then shows that list's size instead of the server's
 * lack count. Students whose card state is "0" cannot be selected and only produce an "invalid
 * card" toast.
 */
package com.valneto.lanbufflite.attendance;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.adapter.CheckInStudentResultAdapter;
import com.valneto.lanbufflite.attendance.holder.OnCheckInStudentItemActionListener;
import com.valneto.lanbufflite.attendance.http.PostLessonInDateResponse;
import com.valneto.lanbufflite.attendance.http.PostStudentQueryCheckInApi;
import com.valneto.lanbufflite.attendance.http.PostStudentQueryCheckInResponse;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the individual check-in dialog listener, but all three callbacks below are empty, so
 * dialog events have no effect here.
 */
public class CheckInStudentResultActivity extends BaseActivity
        implements ConfirmStudentIndividualDialogFragment.OnConfirmStudentIndividualCheckInDialogFragmentActionListener{

    @BindView(R.id.recycler_check_in_student_result_detail)
    RecyclerView recyclerCheckInStudent;
    @BindView(R.id.tv_check_in_student_result_location_address)
    TextView tvCheckInStudentLocation;
    @BindView(R.id.tv_check_in_student_result_should_num_of_people)
    TextView tvShouldNumOfPeople;
    @BindView(R.id.tv_check_in_student_result_absent_num_of_people)
    TextView tvAbsentNumOfPeople;
    @BindView(R.id.tv_check_in_student_result_remark)
    TextView tvCheckMark;

    @OnClick(R.id.iv_check_in_student_result_head_left)
    void clickBack(){
        finish();
    }

    private CheckInStudentResultAdapter checkInStudentAdapter;
    /**
     * Set once in onCreate from the Intent; getStudents dereferences it, so the starting Intent
     * must carry the lesson extra.
     */
    private PostLessonInDateResponse lesson;

    /**
     * Starts empty so the grid can be bound before the reply arrives; onNext replaces it with the
     * server's list.
     */
    public List<PostStudentQueryCheckInResponse.StudentsBean> mStudentData = new ArrayList<>();
    /**
     * Students tapped as selected; its size is what the absent label shows after any tap.
     */
    public List<PostStudentQueryCheckInResponse.StudentsBean> mSelectedStudentData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_student_result);
        ButterKnife.bind(this);

        // The key must match the one the starting screen uses, or lesson is null and getStudents
        // fails.
        lesson = (PostLessonInDateResponse) getIntent().getSerializableExtra("extra_key_check_in_lesson_in_date");
        checkInStudentAdapter = new CheckInStudentResultAdapter(new OnCheckInStudentItemActionListener() {
            @Override
            public void onCheckInStudentItemSelectStudent(PostStudentQueryCheckInResponse.StudentsBean studentsBean) {
                // Card state "0" is rejected in both select and unselect, so such a student never
                // enters or leaves the selected list.
                if(studentsBean.getCardState().equals("0")){
                    ToastUtils.makeText(CheckInStudentResultActivity.this,studentsBean.getStudentName()+"为无效卡",Toast.LENGTH_SHORT).show();
                }else {
                    // List.add accepts duplicates, so the count is simply the number of select
                    // events not yet undone.
                    mSelectedStudentData.add(studentsBean);
                    // This overwrites the lack count set from the server reply; for example, a
                    // reply lack count of 3 becomes 1 after the first selection.
                    tvAbsentNumOfPeople.setText(""+mSelectedStudentData.size());
                    Log.i("mSelectedStudentData",""+mSelectedStudentData.size());
                }

            }

            @Override
            public void onCheckInStudentItemUnSelectStudent(PostStudentQueryCheckInResponse.StudentsBean studentsBean) {
                if(studentsBean.getCardState().equals("0")){
                    ToastUtils.makeText(CheckInStudentResultActivity.this,studentsBean.getStudentName()+"为无效卡",Toast.LENGTH_SHORT).show();
                }else {
                    // List.remove(Object) drops only the first equal element and leaves the list
                    // unchanged if the bean is absent.
                    mSelectedStudentData.remove(studentsBean);
                    tvAbsentNumOfPeople.setText(""+mSelectedStudentData.size());
                    Log.i("mSelectedStudentData",""+mSelectedStudentData.size());
                }
            }

            // These item actions are left empty, so picture, camera, long-press and leave/reach
            // taps do nothing on this screen.
            @Override
            public void onPicClick(String iconUrl) {

            }

            @Override
            public void onCheckInCameraClick() {

            }

            @Override
            public void onCheckInStudentItemLongClickAvatar(PostStudentQueryCheckInResponse.StudentsBean studentData) {

            }

            @Override
            public void onCheckInStudentLeave(PostStudentQueryCheckInResponse.StudentsBean studentData) {

            }

            @Override
            public void onCheckInStudentReach(PostStudentQueryCheckInResponse.StudentsBean studentData) {

            }

            @Override
            public void onCheckInStudentUnReach(PostStudentQueryCheckInResponse.StudentsBean studentData) {

            }
        });
        // Five students per row, with vertical scrolling disabled in the layout manager so the
        // RecyclerView does not scroll its own items.
        recyclerCheckInStudent.setLayoutManager(new GridLayoutManager(this,5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerCheckInStudent.setHasFixedSize(true);
        recyclerCheckInStudent.setAdapter(checkInStudentAdapter);
        // The cast assumes the default item animator; turning off change animations stops changed
        // items from cross-fading when they are redrawn.
        SimpleItemAnimator animator= (SimpleItemAnimator) recyclerCheckInStudent.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        checkInStudentAdapter.setData(mStudentData);
        getStudents();
    }
    HttpOnNextListener mPostStudentListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            PostStudentQueryCheckInResponse postStudentQueryCheckInResponse = GsonUtil.GsonToBean(s,PostStudentQueryCheckInResponse.class);
            // The list reference is replaced, while mSelectedStudentData is kept, so earlier
            // selections survive a reload.
            mStudentData = postStudentQueryCheckInResponse.getStudents();
            tvShouldNumOfPeople.setText(postStudentQueryCheckInResponse.getStudentCount()+"");
            tvAbsentNumOfPeople.setText(postStudentQueryCheckInResponse.getLackCount()+"");
            checkInStudentAdapter.setData(mStudentData);
            tvCheckInStudentLocation.setText(postStudentQueryCheckInResponse.getAddress());
            tvCheckMark.setText(postStudentQueryCheckInResponse.getRemark());
        }
    };

    @Override
    public void onIndividualCheckInStudentClickPositive(PostStudentQueryCheckInResponse.StudentsBean studentsBean) {

    }

    @Override
    public void onIndividualCheckInStudentClickNegative(PostStudentQueryCheckInResponse.StudentsBean studentsBean) {

    }

    @Override
    public void onIndividualCheckInStudentDialogDismiss() {

    }


    /**
     * The coach id comes from shared preferences and falls back to "" if it was never saved; the
     * lesson id is sent as a string.
     */
    private void getStudents(){
        PostStudentQueryCheckInApi postStudentQueryCheckInApi = new PostStudentQueryCheckInApi(mPostStudentListener,mContext);
        postStudentQueryCheckInApi.setCoachId(SharedPreferencesUtils.getStringData(this, "sp_coach_id",""));
        postStudentQueryCheckInApi.setLessonId(lesson.getLessonId()+"");
        HttpManager.getInstance().doHttpDeal(postStudentQueryCheckInApi);
    }
}
