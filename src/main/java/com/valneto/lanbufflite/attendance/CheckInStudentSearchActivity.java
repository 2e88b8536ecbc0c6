/*
 * Searches students by name and returns one chosen student to the calling screen. Each text edit
 * or a tap on the search icon calls searchStudent, and only the reply for the text still in the
 * field reaches mPostSearchStudentListener. That listener drops results whose id matches a student
 * in the "students" extra, then shows the rest. Taps on result items keep at most one student in
 * selectedStudent, and the commit button returns it with RESULT_OK under
 * "extra_key_search_student".
 */
package com.valneto.lanbufflite.attendance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.adapter.CheckInStudentSearchAdapter;
import com.valneto.lanbufflite.attendance.holder.OnCheckInStudentSearchItemActionListener;
import com.valneto.lanbufflite.attendance.http.PostStudentCheckInSearchApi;
import com.valneto.lanbufflite.attendance.http.PostStudentCheckInSearchResponse;
import com.valneto.lanbufflite.attendance.http.PostStudentQueryCheckInResponse;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.utils.Utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements TextWatcher so afterTextChanged can start a search on every edit.
 */
public class CheckInStudentSearchActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.recycler_check_in_student_search)
    RecyclerView recyclerSearchResult;
    @BindView(R.id.et_check_in_student_search)
    EditText etCheckStudent;
    @OnClick({R.id.tv_check_in_student_search_commit})
    void clickSearchBack(){
        // Committing without a chosen student shows a "please select a student" toast and keeps
        // the screen open.
        if (selectedStudent.size()==0){
            ToastUtils.makeText(this,"请选择学生",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent=new Intent();
        // selectedStudent is an ArrayList of Serializable-bound results; the caller reads it under
        // this key.
        intent.putExtra("extra_key_search_student",selectedStudent);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
    /**
     * Hides the soft keyboard, then searches the current text; unlike afterTextChanged this also
     * runs when the field is empty.
     */
    @OnClick({R.id.iv_check_in_student_search_head})
    void clickSearch(){
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (imm.isActive()) {
            // 如果开启
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        searchStudent(etCheckStudent.getText().toString());
    }
    @OnClick({R.id.iv_check_in_student_search_head_left})
    void clickFinish(){
        finish();
    }



    private CheckInStudentSearchAdapter checkInStudentSearchAdapter;
    /**
     * Latest non-empty, filtered search results; an empty reply leaves it and the list unchanged.
     */
    List<PostStudentCheckInSearchResponse> mStudentData = new ArrayList<>();
    /**
     * Holds zero or one student, because a check clears the list before adding.
     */
    private ArrayList<PostStudentCheckInSearchResponse> selectedStudent = new ArrayList<>();

    /**
     * Read from the Intent and passed to the adapter; this screen does not use it otherwise.
     */
    private String mFlagFrom;
    /**
     * Students already on the caller's list; matching ids are filtered out of every search result.
     */
    ArrayList<PostStudentQueryCheckInResponse.StudentsBean> originStudents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_student_search);
        ButterKnife.bind(this);

        mFlagFrom = getIntent().getStringExtra("FLAG_FROM");
        originStudents = (ArrayList<PostStudentQueryCheckInResponse.StudentsBean>) getIntent().getSerializableExtra("students");
        // A missing extra becomes an empty list, so the filter can call size() without a null
        // check.
        if (null == originStudents) {
            originStudents = new ArrayList<>();
        }
        checkInStudentSearchAdapter = new CheckInStudentSearchAdapter(mFlagFrom, new OnCheckInStudentSearchItemActionListener() {
            @Override

            public void onCheckInStudentSearchItemClick(PostStudentCheckInSearchResponse studentsBean, boolean check) {

                // Checking an item replaces any earlier choice, giving single selection.
                if (check) {
                    selectedStudent.clear();
                    selectedStudent.add(studentsBean);
                } else {
                    selectedStudent.remove(studentsBean);
                }

            }

            @Override
            public void onCheckInStudentSearchItemClickError(PostStudentCheckInSearchResponse studentsBean, boolean check) {
                // The adapter reports items that cannot be chosen here, and only an "invalid card"
                // toast is shown.
                ToastUtils.makeText(CheckInStudentSearchActivity.this,"无效卡",Toast.LENGTH_SHORT).show();
            }
        });
        recyclerSearchResult.setLayoutManager(new LinearLayoutManager(this));
        recyclerSearchResult.setHasFixedSize(true);
        recyclerSearchResult.setAdapter(checkInStudentSearchAdapter);
        // The first item gets 2dp above and all later items 7dp, with 7dp below and 15dp at each
        // side; two neighbours are therefore 14dp apart.
        recyclerSearchResult.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
                if (position == 0) {
                    outRect.top = Utility.dp2px(CheckInStudentSearchActivity.this, 2);
                    outRect.bottom = Utility.dp2px(CheckInStudentSearchActivity.this, 7);
                    outRect.left = Utility.dp2px(CheckInStudentSearchActivity.this, 15);
                    outRect.right = Utility.dp2px(CheckInStudentSearchActivity.this, 15);
                } else {
                    outRect.top = Utility.dp2px(CheckInStudentSearchActivity.this, 7);
                    outRect.bottom = Utility.dp2px(CheckInStudentSearchActivity.this, 7);
                    outRect.left = Utility.dp2px(CheckInStudentSearchActivity.this, 15);
                    outRect.right = Utility.dp2px(CheckInStudentSearchActivity.this, 15);
                }
            }
        });
        etCheckStudent.addTextChangedListener(this);
    }


    HttpOnNextListener mPostSearchStudentListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            List<PostStudentCheckInSearchResponse> list = GsonUtil.GsonToList(s, PostStudentCheckInSearchResponse.class);
            // No results only shows a "no students" toast; the previous results stay on screen.
            if (list.size() == 0){
                ToastUtils.makeText(CheckInStudentSearchActivity.this,"暂无学生",Toast.LENGTH_SHORT).show();
            }else{
                mStudentData=list;
                // The caller's list is checked against every result with nested iterators, and
                // matches are removed through the outer iterator.
                if (originStudents.size()!=0){
                    Iterator<PostStudentCheckInSearchResponse> iteratorResponse = mStudentData.iterator();
                    while (iteratorResponse.hasNext()){
                        PostStudentCheckInSearchResponse postStudentCheckInSearchResponse = iteratorResponse.next();
                        Iterator<PostStudentQueryCheckInResponse.StudentsBean> iteratorOriginStu = originStudents.iterator();

                        while (iteratorOriginStu.hasNext()){
                            PostStudentQueryCheckInResponse.StudentsBean originStudent = iteratorOriginStu.next();
                            // The caller's id is turned into a string first; for example, a
                            // numeric id 42 becomes "42" and matches a result whose id is "42".
                            if (postStudentCheckInSearchResponse.getStudentId().equals(originStudent.getStudentId()+"")){
                                iteratorResponse.remove();
                            }
                        }

                    }
                }
                // The adapter gets the filtered list, which is also kept in mStudentData.
                checkInStudentSearchAdapter.setData(mStudentData);
            }

        }
    };

    /**
     * Sends the search request; only the reply for the text currently in the field is shown.
     */
    private void searchStudent(final String studentName) {
        //请求搜索学生
        PostStudentCheckInSearchApi postStudentCheckInSearchApi = new PostStudentCheckInSearchApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                // For example, if "Li" is sent and the field reads "Lin" when its reply arrives,
                // the reply is dropped and only the "Lin" reply is shown.
                if (studentName.equals(etCheckStudent.getText().toString())) {
                    mPostSearchStudentListener.onNext(s);
                }
            }
        }, mContext);
        postStudentCheckInSearchApi.setStudentName(studentName);
        // The tenant id from shared preferences scopes the search and falls back to "" when it is
        // unset.
        postStudentCheckInSearchApi.setTenantId(SharedPreferencesUtils.getStringData(this, "sp_coach_tenant_id", ""));
        HttpManager.getInstance().doHttpDeal(postStudentCheckInSearchApi);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field starts no search, so clearing the text leaves the last results visible.
        if (s != null && s.length() != 0){
            searchStudent(etCheckStudent.getText().toString());
        }

    }


}
