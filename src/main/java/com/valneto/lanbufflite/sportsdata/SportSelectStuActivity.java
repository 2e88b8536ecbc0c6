/*
 * Lets the user pick students for one class from a five-column grid and passes the picks on to
 * SportDataWatcherActivity. onCreate reads the class and any already-enrolled students from the
 * Intent, then builds the grid and wires the buttons before it requests the class's students. When
 * the student list arrives, enrolled students are merged in and ticked; clicks on them are refused
 * and select-all or clear-all leaves them alone. Next sends only the newly ticked students, either
 * as the Activity result or by starting the watcher screen. When no ClassBean was passed in, it is
 * looked up from the coach's class list.
 */
package com.valneto.lanbufflite.sportsdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.CheckInStudentSearchActivity;
import com.valneto.lanbufflite.attendance.http.PostStudentCheckInSearchResponse;
import com.valneto.lanbufflite.attendance.http.PostStudentQueryCheckInResponse;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.sportsdata.adapter.StudentSelectAdapter;
import com.valneto.lanbufflite.sportsdata.bean.StudentBean;
import com.valneto.lanbufflite.sportsdata.http.GetStudentsApi;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.videocut.bean.ClassBean;
import com.valneto.lanbufflite.videocut.http.GetClassesApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择学员
 */

public class SportSelectStuActivity extends BaseActivity implements StudentSelectAdapter.OnItemClickListenner{

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_select_student)
    TextView mTvSelectStudent;
    @BindView(R.id.gridView)
    RecyclerView mGridView;
    @BindView(R.id.ok)
    TextView mOk;

    /**
     * Created once in initView; the network callbacks and the click handlers both assume it
     * already exists.
     */
    private StudentSelectAdapter mStudentAdapter;
    /**
     * The list behind the grid. The students response replaces it with a new list, so the adapter
     * must be handed the new list again each time that happens.
     */
    private ArrayList<StudentBean> mStudents = new ArrayList<>();
    private String mClassId;
    private String mClassTime;
    private String mClassName;
    /**
     * Chooses how Next hands over the selection: setResult to the caller when true, or
     * startActivity for the watcher screen when false.
     */
    private boolean isNeedResult = false;
    public final static String SPORT_DATA_CLASS_ID = "SPORT_DATA_CLASS_ID";
    public static final String SPORT_DATA_SELETED_STUDENTS = "SPORT_DATA_SELETED_STUDENTS";
    public static final String SPORT_DATA_CLASS_NAME = "SPORT_DATA_CLASS_NAME";
    public static final String SPORT_DATA_CLASS_TIME = "SPORT_DATA_CLASS_TIME";
    /**
     * Students who are already in the course. This may be null. Matching uses List.contains, so it
     * relies on StudentBean equality rather than on the objects being the same.
     */
    private ArrayList<StudentBean> mExistedStudent;
    /**
     * Request code for the student-search screen; onActivityResult only acts on this code.
     */
    private int REQUEST_ADD_STUDENT  = 1;
    public static final String SPORT_DATA_CLASS_BEAN = "SPORT_DATA_CLASS_BEAN";
    public static final String SPORT_DATA_CLASS_ING = "SPORT_DATA_CLASS_ING";
    private ClassBean mClassBean;
    /**
     * Read from SPORT_DATA_CLASS_ING. Only the setResult path of Next sends it back, under the key
     * INTENT_KEY_CLASS_TING.
     */
    private boolean mClassing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_select_stu);
        ButterKnife.bind(this);
        // Intent data must be read before the request below, because doGetStudents needs mClassId.
        // initView must run before it too, because the response listener uses mStudentAdapter.
        initIntentData();
        initView();
        initEvent();
        doGetStudents();
    }

    private void doGetStudents() {
        GetStudentsApi getStudentsApi = new GetStudentsApi(mGetStudentListener,this);
        getStudentsApi.setClassId(mClassId);
        HttpManager.getInstance().doHttpDeal(getStudentsApi);
    }

    private void initEvent() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStudents == null || mStudents.isEmpty()) {
                    Toast.makeText(SportSelectStuActivity.this,"请选择学员",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Keeps the ticked students that are not already enrolled. For example, with A
                // enrolled and A and B ticked among A, B and C, the result is [B].
                ArrayList<StudentBean> selectedStudent = filter(mStudents, new Lambda<StudentBean>() {
                    @Override
                    public boolean condition(StudentBean studentBean) {
                        if (null != mExistedStudent && mExistedStudent.size() > 0) {
                            return (!mExistedStudent.contains(studentBean)) && studentBean.isSelect();
                        }else {
                            return studentBean.isSelect();
                        }
                    }
                });
                // This is reached when the only ticked students are ones already enrolled.
                if (selectedStudent.isEmpty()) {
                    Toast.makeText(SportSelectStuActivity.this, "请选择学员",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both branches send the same extras, except that only the result path adds the
                // classing flag.
                if(isNeedResult){
                    setResult(RESULT_OK,new Intent(SportSelectStuActivity.this,SportDataWatcherActivity.class).putExtra("data",selectedStudent).putExtra("INTENT_KEY_CLASS_ID",mClassId).putExtra("INTENT_KEY_CLASS_NAME",mClassName).putExtra("INTENT_KEY_CLASS_TIME",mClassTime).putExtra(SportDataWatcherActivity.INTENT_KEY_CLASS_BEAN,mClassBean).putExtra("INTENT_KEY_CLASS_TING",mClassing));
                }else {
                    startActivity(new Intent(SportSelectStuActivity.this,SportDataWatcherActivity.class).putExtra("data",selectedStudent).putExtra("INTENT_KEY_CLASS_ID",mClassId).putExtra("INTENT_KEY_CLASS_NAME",mClassName).putExtra("INTENT_KEY_CLASS_TIME",mClassTime).putExtra(SportDataWatcherActivity.INTENT_KEY_CLASS_BEAN,mClassBean));
                }
                finish();
            }
        });

        mTvSelectStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label's text holds the toggle state: if it reads select-all, this click
                // selects everyone and the label flips to cancel.
                if (mTvSelectStudent.getText().toString().equals(SportSelectStuActivity.this.getResources().getString(R.string.select_all_student_content))) {
                    mTvSelectStudent.setText(R.string.cancel_select_all_student_content);
                    for (int i = 0; i < mStudents.size(); i++) {
                        // Existing students are skipped because they are already ticked and
                        // locked. Clear-all below skips them too, so they stay ticked.
                        if (null!=mExistedStudent &&mExistedStudent.size()>0 && mExistedStudent.contains(mStudents.get(i))){
                        }else{
                            mStudents.get(i).setSelect(true);
                        }
                    }
                    mStudentAdapter.setStudents(mStudents);
                    mStudentAdapter.notifyDataSetChanged();
                } else {
                    mTvSelectStudent.setText(R.string.select_all_student_content);
                    for (int i = 0; i < mStudents.size(); i++) {
                        // Clear-all keeps enrolled students ticked. A null mExistedStudent means
                        // every student is cleared.
                        if (null == mExistedStudent || !mExistedStudent.contains(mStudents.get(i))) {
                            mStudents.get(i).setSelect(false);
                        }
                    }
                    mStudentAdapter.setStudents(mStudents);
                    mStudentAdapter.notifyDataSetChanged();
                }
                // Same button update as in onItemClick. Zero ticks gives a gray "下一步". Otherwise
                // the count is shown, for example "下一步（3人）". The count includes the enrolled
                // students, who stay ticked.
                if (getSelectStudentCount() == 0) {
                    mOk.setBackgroundResource(R.drawable.btn_background_gray);
                    mOk.setText("下一步");
                }else{
                    mOk.setText(String.format("下一步（%d人）",getSelectStudentCount()));
                    mOk.setBackgroundResource(R.drawable.btn_background_login);
                }
            }
        });
    }

    private void initView() {
        mTitle.setText("选择学员");

        mStudentAdapter = new StudentSelectAdapter(this);
        mStudentAdapter.setListenner(this);
        // Five students per row.
        mGridView.setLayoutManager(new GridLayoutManager(SportSelectStuActivity.this, 5));
        mStudentAdapter.setStudents(mStudents);
        mGridView.setAdapter(mStudentAdapter);
    }

    private void initIntentData(){
        mClassId = getIntent().getStringExtra(SPORT_DATA_CLASS_ID);
        mClassName = getIntent().getStringExtra(SPORT_DATA_CLASS_NAME);
        mClassTime = getIntent().getStringExtra(SPORT_DATA_CLASS_TIME);
        isNeedResult = getIntent().getBooleanExtra("INTENT_KEY_NEED_RESULT",false);
        // Unchecked cast; this is null when the extra is absent.
        mExistedStudent = (ArrayList<StudentBean>) getIntent().getSerializableExtra(SPORT_DATA_SELETED_STUDENTS);
        mClassBean = (ClassBean) getIntent().getSerializableExtra(SPORT_DATA_CLASS_BEAN);
        mClassing = getIntent().getBooleanExtra(SPORT_DATA_CLASS_ING,false);
        // The class list is only fetched when no ClassBean came with the Intent. mClassBean is
        // then filled in later, asynchronously, by mGetClassesListener.
        if(mClassBean == null){
            getClasses();
        }
    }


    private void getClasses() {
        GetClassesApi getClassesApi = new GetClassesApi(mGetClassesListener,this);
        getClassesApi.setCoachId(SharedPreferencesUtils.getStringData(this,"sp_coach_id",""));
        HttpManager.getInstance().doHttpDeal(getClassesApi);
    }


    /**
     * Parses the coach's classes and keeps the one whose id equals mClassId. If several match, the
     * last one wins; if none match, mClassBean stays null.
     */
    HttpOnNextListener mGetClassesListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            ArrayList<ClassBean> classBeans  = (ArrayList<ClassBean>) GsonUtil.GsonToList(s,ClassBean.class);

            for (int i = 0; i < classBeans.size(); i++) {
                if(classBeans.get(i).getClassId().equals(mClassId)){
                    mClassBean = classBeans.get(i);
                }
            }

        }
    };

    HttpOnNextListener mGetStudentListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            try {
                JSONObject object = new JSONObject(s);
                // The response is a JSON object, and its "students" field holds the array that
                // Gson maps to StudentBean.
                String studentStr = object.getString("students");
                mStudents = (ArrayList<StudentBean>) GsonUtil.GsonToList(studentStr,StudentBean.class);

                // Enrolled students missing from the server list are appended, and then every
                // enrolled student in the list is ticked. For example, server [A,B] with enrolled
                // [B,C] becomes [A,B,C], with B and C ticked.
                if (mExistedStudent!=null && mExistedStudent.size()>0) {
                    for (int i = 0; i < mExistedStudent.size(); i++) {
                        if(!mStudents.contains(mExistedStudent.get(i))){
                            mStudents.add(mExistedStudent.get(i));
                        }
                    }
                    for (int i = 0;i<mStudents.size();i++) {
                        if (mExistedStudent.contains(mStudents.get(i))) {
                            mStudents.get(i).setSelect(true);
                        }
                    }
                }

                mStudentAdapter.setStudents(mStudents);
                mStudentAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed body goes to the listener's error path instead of updating the grid.
                onError(e);
            }
        }
    };

    /**
     * Counts ticked entries across the whole list by linear scan, so each call costs O(n).
     */
    private int getSelectStudentCount(){
        int count = 0;
        for (int i = 0; i < mStudents.size(); i++) {
            if(mStudents.get(i).isSelect()){
                count++;
            }
        }
        return count;
    }
    /**
     * Returns a new list in the original order; the input list is not changed.
     */
    public static<T> ArrayList<T> filter(List<T> list,Lambda<T> lambda){
        ArrayList<T> newList = new ArrayList<>();
        for(T t : list){
            if(lambda.condition(t)) {
                newList.add(t);
            }
        }
        return newList;
    }
    /**
     * Single-method predicate used by filter.
     */
    public interface Lambda<T> {
        boolean condition(T t);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search screen, under REQUEST_ADD_STUDENT, is handled.
        if(requestCode == REQUEST_ADD_STUDENT && resultCode == RESULT_OK){
            ArrayList<PostStudentCheckInSearchResponse> students = (ArrayList<PostStudentCheckInSearchResponse>) data.getSerializableExtra("extra_key_search_student");
            // Only the first student in the returned list is converted and appended to the grid.
            mStudents.addAll(toSportDomain(students.get(0)));
            mStudentAdapter.notifyDataSetChanged();
        }
    }


    // 转为学员查询实体
    private ArrayList<PostStudentQueryCheckInResponse.StudentsBean> toSearchDomain(ArrayList<StudentBean> data) {
        // Maps grid students to the search screen's bean type. A null input gives an empty list.
        ArrayList<PostStudentQueryCheckInResponse.StudentsBean> students = new ArrayList<>();
        if (data == null) {
            return students;
        }
        for (int i = 0; i < data.size(); i++) {
            PostStudentQueryCheckInResponse.StudentsBean studentBean = new PostStudentQueryCheckInResponse.StudentsBean();
            // Integer.parseInt throws NumberFormatException if a studentId is not a plain integer
            // string.
            studentBean.setStudentId(Integer.parseInt(data.get(i).getStudentId()));
            studentBean.setWeight(data.get(i).getWeight());
            studentBean.setHeight(data.get(i).getHeight());
            studentBean.setUserId(data.get(i).getUserId());
            students.add(studentBean);
        }
        return students;
    }

    //    转为体测实体
    public ArrayList<StudentBean> toSportDomain(PostStudentCheckInSearchResponse data){
        // Wraps a single search result as a one-element list of StudentBean. A null input gives an
        // empty list.
        ArrayList<StudentBean> students = new ArrayList<>();
        if(data == null){
            return students;
        }
        StudentBean studentBean= new StudentBean();
        studentBean.setStudentId(data.getStudentId());
        studentBean.setStudentName(data.getStudentName());
        // Weight, height and userId are turned into strings by concatenation with "".
        studentBean.setWeight(data.getWeight()+"");
        studentBean.setHeight(data.getHeight()+"");
        studentBean.setUserId(data.getUserId()+"");
        studentBean.setBirthday(data.getBirthday());
        studentBean.setHeadPicUrl(data.getHeadPicUrl());

        students.add(studentBean);
        return students;
    }

    /**
     * Enrolled students cannot be toggled; clicking one shows a toast and nothing changes.
     * Otherwise the tick flips, the Next button is updated and only that grid cell is redrawn.
     */
    @Override
    public void onItemClick(int postion ,StudentBean studentBean) {
        if (null != mExistedStudent && mExistedStudent.size() > 0 && mExistedStudent.contains(studentBean)) {
            ToastUtils.shortToast("该学生已在课程内，无法重复选择！").show();
            return;
        }
        studentBean.setSelect(!studentBean.isSelect());
        if (getSelectStudentCount() == 0) {
            mOk.setBackgroundResource(R.drawable.btn_background_gray);
            mOk.setText("下一步");
        }else{
            mOk.setText(String.format("下一步（%d人）",getSelectStudentCount()));
            mOk.setBackgroundResource(R.drawable.btn_background_login);
        }
        mStudentAdapter.notifyItemChanged(postion);
    }
    /**
     * Sends the current grid students to the search screen as "students", and expects the result
     * under REQUEST_ADD_STUDENT.
     */
    @Override
    public void onAddStudentClick() {
        Intent intent  = new Intent(mContext,CheckInStudentSearchActivity.class);
        intent.putExtra("FLAG_FROM","SportData");
        intent.putExtra("students", toSearchDomain(mStudents));
        startActivityForResult(intent,REQUEST_ADD_STUDENT);
    }
}
