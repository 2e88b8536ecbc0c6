/*
 * Shows one class's students and keeps that list in step with the server and with the screens
 * opened from here. onCreate reads the ClassBean from the launching intent, binds the views,
 * builds the adapter with an item listener, and then calls getStudents, whose JSON reply is parsed
 * and appended to the adapter. Row taps open StudentDetailActivity, and the header add button or
 * the add item opens ClientManagementClientAddActivity, both for a result. onActivityResult then
 * adds or edits single rows in the adapter. A long press asks for confirmation and posts a delete,
 * and the row is removed only once the server answers.
 */
package com.valneto.lanbufflite.clientmanagement;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.clientmanagement.adapter.ClientManagementClientDetailAdapter;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsApi;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.clientmanagement.http.PostDeleteStudentApi;
import com.valneto.lanbufflite.clientmanagement.listener.ClientManagementClientDetailItemActionListener;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.student.StudentDetailActivity;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.videocut.bean.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class ClientManagementClientDetailActivity extends BaseActivity {

    private static final String TAG = "ClientDetail";
    @BindView(R.id.recycler_client_management_detail)
    RecyclerView recyclerView;
    @BindView(R.id.tv_client_management_title)
    TextView tvClassName;

    private List<ClassBean> mClassBeans = new ArrayList<>();
    private ClientManagementClientDetailAdapter mClientManagementClientDetailAdapter;

    /**
     * Class whose students are shown. It is set in onCreate and read by both network requests and
     * by every screen started from here, so none of them may run before onCreate.
     */
    private ClassBean mClassBean;

    @OnClick(R.id.iv_client_management_head_left)
    void clickBack() {
        // Finishes after any shared element return transition has played, so the avatar moved in
        // by the add item can animate back.
        supportFinishAfterTransition();
    }

    @OnClick(R.id.tv_client_management_head_right)
    void clickAdd() {

        Intent intent = new Intent(mContext, ClientManagementClientAddActivity.class);

        // The add screen gets the whole class so it knows where to add the student, and its answer
        // comes back to onActivityResult under REQUEST_ADD_STUDENT.
        intent.putExtra(getString(R.string.extra_key_class_bean), mClassBean);
        startActivityForResult(intent, REQUEST_ADD_STUDENT);
    }

    /**
     * Request codes 1 (add) and 2 (edit, below) tell onActivityResult which screen answered, so
     * they must stay distinct.
     */
    private int REQUEST_ADD_STUDENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_management_client_detail);

        ButterKnife.bind(this);

        // Precondition: the launching intent carries a ClassBean under this key. The title and
        // both requests depend on it.
        mClassBean = (ClassBean) getIntent().getExtras()
                .getSerializable("extra_key_class_bean");

        tvClassName.setText(mClassBean.getClassName());

        // The adapter receives the class and routes row taps, add taps and long presses back to
        // the callbacks below.
        mClientManagementClientDetailAdapter = new ClientManagementClientDetailAdapter(mClassBean,
                new ClientManagementClientDetailItemActionListener() {

                    @Override
                    public void onClientManagementClientDetailItemClickHead(Bitmap bitmap) {
                        Log.i(TAG, "clickShare");
                    }

                    @Override
                    public void onClientManagementClientDetailItemClick(GetStudentsResponse.StudentsBean studentsBean
                            , TextView textView, ImageView imageView) {

                        // The detail screen gets the student and the class id and answers under
                        // REQUEST_EDIT_STUDENT with edited data or a new avatar path.
                        Intent intent = new Intent(mContext, StudentDetailActivity.class);
                        intent.putExtra(getString(R.string.extra_key_student_bean), studentsBean);
                        intent.putExtra(getString(R.string.extra_key_class_id), mClassBean.getClassId());
                        startActivityForResult(intent, REQUEST_EDIT_STUDENT);
                    }

                    @Override
                    public void onClientManagementClientDetailItemClickDelete() {
                    }

                    @Override
                    public void onClientManagementClientDetailItemClickAdd(ImageView imageView) {

                        Intent intent = new Intent(mContext, ClientManagementClientAddActivity
                                .class);
                        intent.putExtra(getString(R.string.extra_key_class_bean),
                                mClassBean);
                        // Pairs the tapped image with the transition name from resources, so the
                        // add screen's avatar view must carry the same name for the shared element
                        // animation to match.
                        startActivityForResult(intent, REQUEST_ADD_STUDENT, ActivityOptions
                                .makeSceneTransitionAnimation
                                        (mContext,
                                                Pair.create(imageView, getResources().getString
                                                        (R.string.share_elements_client_detail_avatar)))
                                .toBundle());
                    }

                    @Override
                    public void onClientManagementClientDetailItemLongClick(final GetStudentsResponse.StudentsBean studentBean, TextView textView, ImageView imageView) {
                        // The title is the confirm_delete string formatted with the student's
                        // name.
                        new AlertDialog.Builder(mContext)
                                .setTitle(getString(R.string.confirm_delete, studentBean.getStudentName()))
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The row is removed only in onNext, so the local list
                                        // changes only after the server reports success.
                                        PostDeleteStudentApi postDeleteStudentApi = new PostDeleteStudentApi(new HttpOnNextListener<String>() {
                                            @Override
                                            public void onNext(String o) {
                                                mClientManagementClientDetailAdapter.deleteOne(studentBean);
                                            }
                                        }, ClientManagementClientDetailActivity.this);
                                        postDeleteStudentApi.setClassId(mClassBean.getClassId());
                                        // The coach id comes from shared preferences and falls
                                        // back to an empty string if none was stored.
                                        postDeleteStudentApi.setCoachId(SharedPreferencesUtils.getStringData(mContext, "sp_coach_id", ""));
                                        postDeleteStudentApi.setStudentId(studentBean.getStudentId());
                                        HttpManager.getInstance().doHttpDeal(postDeleteStudentApi);
                                    }
                                })

                                .create()
                                .show();
                    }
                });

        // Tells RecyclerView that adapter changes do not resize the view itself, so it can skip a
        // full layout on each insert or removal.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ClientManagementClientDetailActivity.this));
        // 设置适配器
        recyclerView.setAdapter(mClientManagementClientDetailAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                    state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets 20dp above it and every row gets 10dp below. For example,
                // rows 0 and 1 are 10 + 10 = 20dp apart, matching the 20dp gap from the top. Every
                // row has 15dp on each side.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = ConvertUtils.dp2px(20);
                    outRect.bottom = ConvertUtils.dp2px(10);
                    outRect.left = ConvertUtils.dp2px(15);
                    outRect.right = ConvertUtils.dp2px(15);
                } else {
                    outRect.top = ConvertUtils.dp2px(10);
                    outRect.bottom = ConvertUtils.dp2px(10);
                    outRect.left = ConvertUtils.dp2px(15);
                    outRect.right = ConvertUtils.dp2px(15);
                }
            }
        });

        getStudents();//从服务器获取本班学员列表
    }

    /**
     * Reply handler for getStudents. It parses the JSON into GetStudentsResponse and appends its
     * students to whatever the adapter already holds.
     */
    HttpOnNextListener mGetClassesListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String result) {
            GetStudentsResponse getStudentsResponse = GsonUtil.GsonToBean(result, GetStudentsResponse.class);
            List<GetStudentsResponse.StudentsBean> students = getStudentsResponse.getStudents();
            mClientManagementClientDetailAdapter.addData(students);
        }
    };

    private void getStudents() {
        // Sends only the class id. The result arrives asynchronously in mGetClassesListener.
        GetStudentsApi getStudentsApi = new GetStudentsApi(mGetClassesListener, mContext);
        getStudentsApi.setClassId(mClassBean.getClassId());
        HttpManager.getInstance().doHttpDeal(getStudentsApi);
    }

    private int REQUEST_EDIT_STUDENT = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add screen returns the created student under this key, and it is appended as one row
        // instead of reloading the list.
        if (requestCode == REQUEST_ADD_STUDENT && resultCode == Activity.RESULT_OK) {

            GetStudentsResponse.StudentsBean studentBean = (GetStudentsResponse.StudentsBean) data.getSerializableExtra("extra_key_add_student_bean");

            mClientManagementClientDetailAdapter.addOne(studentBean);
        }
        // An edit result can carry an edited student, an avatar path, or both. Each is checked on
        // its own and applied through the editOne overload, with the original student locating the
        // row.
        if (requestCode == REQUEST_EDIT_STUDENT && resultCode == Activity.RESULT_OK) {

            if (data.getSerializableExtra("extra_key_edit_student_bean") != null) {
                GetStudentsResponse.StudentsBean originStudentBean = (GetStudentsResponse.StudentsBean) data.getSerializableExtra("extra_key_edit_origin_student_bean");
                GetStudentsResponse.StudentsBean editedStudentBean = (GetStudentsResponse.StudentsBean) data.getSerializableExtra("extra_key_edit_student_bean");

                mClientManagementClientDetailAdapter.editOne(originStudentBean, editedStudentBean);
            }

            // Runs even if the bean edit above was applied, so a single return can update both the
            // fields and the avatar.
            if (data.getStringExtra("extra_key_edit_avatar_student_bean") != null) {
                GetStudentsResponse.StudentsBean originStudentBean = (GetStudentsResponse.StudentsBean) data.getSerializableExtra("extra_key_edit_origin_student_bean");
                String localAvatarPath = data.getStringExtra("extra_key_edit_avatar_student_bean");

                mClientManagementClientDetailAdapter.editOne(originStudentBean, localAvatarPath);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
