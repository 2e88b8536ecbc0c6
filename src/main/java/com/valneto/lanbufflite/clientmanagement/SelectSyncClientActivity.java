/*
 * Lets a coach choose students of one class to receive the selected video or image moments, then
 * hands the job to UploadMissionService. onCreate reads the class id and moment lists from the
 * intent, sets up a five-column grid and requests the class's students. When only one moment is
 * selected, the response marks the students who already received it. Adapter callbacks and the
 * select-all header keep selectStudentsId and the button's count in step. The sync button sends
 * the moments and the comma-joined student ids to the service and closes the screen.
 */
package com.valneto.lanbufflite.clientmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.clientmanagement.adapter.SelectSyncClientAdapter;
import com.valneto.lanbufflite.clientmanagement.behavior.BottomBehavior;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsApi;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.clientmanagement.listener.SelectSyncStudentActionListener;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.upload.UploadMissionBean;
import com.valneto.lanbufflite.upload.UploadMissionDao;
import com.valneto.lanbufflite.upload.UploadMissionService;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.videoRecord.db.Moment;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectSyncClientActivity extends BaseActivity {

    @BindView(R.id.recycler_select_sync_client_detail)
    RecyclerView recyclerView;
    private SelectSyncClientAdapter selectSyncClientAdapter;

    @BindView(R.id.tv_select_sync_client_head_right)
    TextView tvHeadRight;

    @BindView(R.id.constraint_select_sync_client)
    ConstraintLayout constraintLayout;

    @BindView(R.id.btn_select_sync_client)
    Button btnSync;

    private String classId;


    /**
     * Holds the selected student objects in selection order. The button shows its size, and the id
     * string for the upload is built from it.
     */
    List<GetStudentsResponse.StudentsBean> selectStudentsId = new ArrayList<>();
    private BottomBehavior bottomBehavior;
    private ArrayList<Moment> selectedVideoMoments;
    private ArrayList<Moment> selectedImgMoments;
    /**
     * The moments whose sync state is checked: the video list if one was passed, otherwise the
     * image list.
     */
    private ArrayList<Moment> selectSyncMoments;
    private UploadMissionDao uploadMissionDao;
    private List<GetStudentsResponse.StudentsBean> studentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sync_client);
        ButterKnife.bind(this);

        // The class id under "extra_key_class_id" is passed unchanged as the students request
        // parameter.
        classId = getIntent().getExtras().getString("extra_key_class_id");

        selectedVideoMoments = getIntent().getParcelableArrayListExtra("VIDEO");
        selectedImgMoments = getIntent().getParcelableArrayListExtra("IMAGE");
        // Videos take precedence. When both lists arrive, only the video list is used for the
        // status check, but both are still sent to the service.
        if (selectedVideoMoments == null) {
            if (selectedImgMoments == null) {
                Logger.e("selectNoMoment");
            } else {
                selectSyncMoments = selectedImgMoments;
            }
        } else {
            selectSyncMoments = selectedVideoMoments;
        }


        selectedVideoMoments = getIntent().getParcelableArrayListExtra("VIDEO");
        selectedImgMoments = getIntent().getParcelableArrayListExtra("IMAGE");

        // The adapter reports each tap as a select or an unselect. An unselect removes the first
        // equal entry from the selection.
        selectSyncClientAdapter = new SelectSyncClientAdapter(new SelectSyncStudentActionListener() {

            @Override
            public void onItemSelect(GetStudentsResponse.StudentsBean studentsBean) {
                selectStudentsId.add(studentsBean);
                btnSync.setText(getResources().getString(R.string.sync_s_person, selectStudentsId.size() + ""));
            }

            @Override
            public void onItemUnSelect(GetStudentsResponse.StudentsBean studentsBean) {
                selectStudentsId.remove(studentsBean);
                btnSync.setText(getResources().getString(R.string.sync_s_person, selectStudentsId.size() + ""));

            }
        });
        recyclerView.setAdapter(selectSyncClientAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setHasFixedSize(true);

        // btnSync must be a child of a CoordinatorLayout whose behavior is a BottomBehavior, or
        // this cast fails.
        bottomBehavior = (BottomBehavior) ((CoordinatorLayout.LayoutParams) btnSync.getLayoutParams()).getBehavior();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) returns false once the list cannot move further down, so
                // the button is shown whenever the user reaches the end.
                if (!recyclerView.canScrollVertically(1)) {
                    //滑动到底部
                    bottomBehavior.showBottom();
                }

            }
        });


        btnSync.setText(getResources().getString(R.string.sync_s_person, "" + "0"));

        uploadMissionDao = new UploadMissionDao(this);

//        获取某班中的学生的信息
        getStudents();

    }

    private void getStudents() {
        GetStudentsApi api = new GetStudentsApi(mGetClassesListener, mContext);
        api.setClassId(classId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Receives the students response. What it does next depends on how many moments were selected.
     */
    HttpOnNextListener mGetClassesListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            GetStudentsResponse getStudentsResponse = GsonUtil.GsonToBean(s, GetStudentsResponse.class);

            studentData = getStudentsResponse.getStudents();

//            首先判断选择的多还是单,假如多的话不显示上传状态
            if (selectSyncMoments.size() > 1) {
                ToastUtils.makeText(SelectSyncClientActivity.this, "多选时不展示单个Moment的同步状态", Toast.LENGTH_SHORT).show();
                selectSyncClientAdapter.refreshData(studentData);


            } else {
                // Looks up the upload missions recorded locally for this moment's file path.
                List<UploadMissionBean> uploadedResult = uploadMissionDao.getThisVideoUploadedMission(selectSyncMoments.get(0).getPath());
//                    遍历studentDataId中是否存在同步过学生的id

//                把所有上传过的id划分出来
                Set<String> uploadedStudentIds = new HashSet<>();

                // Each mission stores its student ids as one comma-separated string, and the set
                // drops repeats. For example, "3,5," and "5,8" give {3, 5, 8}, because Java's
                // split drops the trailing empty piece.
                for (UploadMissionBean uploadMissionBean : uploadedResult) {
                    String[] uploadStudentIds = uploadMissionBean.getStudentIds().split(",");
                    for (String uploadStudentId : uploadStudentIds) {
                        uploadedStudentIds.add(uploadStudentId);
                    }
                }

                // Each student whose id is in the set is flagged as synced before the data reaches
                // the adapter.
                for (GetStudentsResponse.StudentsBean studentBean : studentData) {
//                    学生ID
                    for (String uploadId : uploadedStudentIds) {
                        if (studentBean.getStudentId().equals(uploadId)) {
                            studentBean.setSynced(true);
                        }
                    }
                }
                selectSyncClientAdapter.refreshData(studentData);
            }
        }
    };

    @OnClick(R.id.btn_select_sync_client)
    void clickButtonSyncStudent() {
//        开始点传，进行偷跑的排队或者Intent Service 的运行
        ToastUtils.makeText(this, getResources().getString(R.string.background_start_sync), Toast.LENGTH_SHORT).show();

        ArrayList<String> pathListStr = new ArrayList<>();
        ArrayList<String> idsList = new ArrayList<>();
        ArrayList<String> studentNames = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // An empty selection stops here with a prompt, after the start toast has already been
        // shown.
        if (selectStudentsId.size() == 0) {
            ToastUtils.makeText(SelectSyncClientActivity.this, getResources().getString(R.string.please_choose_student), Toast.LENGTH_SHORT).show();
            return;
        }

        List<String> studentHeadUrls = new ArrayList<>();
        // Ids are joined with a trailing comma, so students 3 and 5 give "3,5,". This is the same
        // format the missions above are split from.
        for (GetStudentsResponse.StudentsBean studentBean : selectStudentsId) {
            sb.append(studentBean.getStudentId() + ",");
        }
        // The service is started by action string with both moment lists, the id string and a
        // fixed mission name. The activity finishes right away, so progress is not followed here.
        Intent intent = new Intent(SelectSyncClientActivity.this, UploadMissionService.class);
        intent.setAction("com.valneto.lanbuff.uploadmission.add");
        intent.putStringArrayListExtra("PATH", pathListStr);
        intent.putParcelableArrayListExtra("VIDEO", selectedVideoMoments);
        intent.putParcelableArrayListExtra("IMAGE", selectedImgMoments);
        intent.putExtra("IDS", sb.toString());
        intent.putExtra("STUDENT", studentNames);
        intent.putExtra("SYNC_MISSION_NAME", "testMission");
        startService(intent);

        finish();

    }

    @OnClick(R.id.iv_select_sync_client_head_left)
    void clickFinish() {
        finish();
    }

    @OnClick(R.id.tv_select_sync_client_head_right)
    void clickSelectAll() {
//        把所有的人选中
        if (selectSyncClientAdapter.selectAllOrNot()) {
            tvHeadRight.setText(getResources().getString(R.string.cancel_select_all));

            selectStudentsId.clear();
            selectStudentsId.addAll(studentData);
            btnSync.setText(getResources().getString(R.string.sync_s_person, selectStudentsId.size() + ""));
        } else {
            tvHeadRight.setText(getResources().getString(R.string.select_all));
            selectStudentsId.clear();
            btnSync.setText(getResources().getString(R.string.sync_s_person, selectStudentsId.size() + ""));
        }
    }

}
