/*
 * Lists students for one selected area in a paged, pull-to-refresh list, filtered by a name
 * search. initSchools builds the area list from stored preferences, selects the first area and
 * fetches page 1. Changing the area or the search text, refreshing, loading more and returning
 * from the add screen all set mCurrentPage and call getDoingStudent, whose reply reaches
 * mLatentListener. A page-1 reply replaces the adapter data and later pages are appended, while an
 * error rolls the page counter back. Tapping a row opens the student detail screen, and an edited
 * student sent back from it replaces the old row in place.
 */
package com.valneto.lanbufflite.studentManager.childFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.login.bean.UserInfo;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.net.listener.NewestRequestFilter;
import com.valneto.lanbufflite.student.StudentDetailActivity;
import com.valneto.lanbufflite.studentManager.AddDoingActivity;
import com.valneto.lanbufflite.studentManager.adapter.DoingStudentAdapter;
import com.valneto.lanbufflite.studentManager.bean.School;
import com.valneto.lanbufflite.studentManager.http.GetDoingStudentApi;
import com.valneto.lanbufflite.studentManager.inter.OnSerachListener;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.SpinnerTextFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public class DoingStudentFragment extends Fragment implements DoingStudentAdapter.OnItemClickListener, OnSerachListener, View.OnClickListener {
    private static final int REQUEST_ADD_LATENT_STUDENT = 1;
    @BindView(R.id.et_header_search)
    EditText etHeaderSearch;
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_search_school)
    TextView mTvSearchSchool;
    @BindView(R.id.tl_doing_students)
    RecyclerView mTlDoingStudents;
    @BindView(R.id.sp_search_school)
    NiceSpinner mSpSearchSchool;
    @BindView(R.id.tv_add_doing_student)
    TextView mTvAddDoingStudent;
    @BindView(R.id.doing_student_head_include)
    View includeView;

    private List<School> mSchools;
    /**
     * Area id sent with every request. It is set from the first stored area at start and from the
     * spinner on each selection.
     */
    private long mSchoolId;
    private List<UserInfo.AreasBean> mAreasBeanList;
    private DoingStudentAdapter mAdapter;
    private MaterialHeader mMaterialHeader;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * One filter instance is shared by every request this fragment sends, and each request's
     * listener is wrapped through it together with the refresh layout.
     */
    private final NewestRequestFilter mNewestRequest = new NewestRequestFilter();
    /**
     * Page numbers start at 1. Load more raises the counter, refresh, search and area changes
     * reset it to 1, and errors lower it again.
     */
    private int mCurrentPage = 1;
    private int REQUEST_EDIT_STUDENT = 2;
    /**
     * Name filter sent with each request. It starts empty and follows the search box text.
     */
    private String mSerchContent = "";
    /**
     * Kept distinct from REQUEST_EDIT_STUDENT so onActivityResult can tell the two results apart.
     */
    private static final int REQUEST_CODE_ADD_STUDENT = 17;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_doing_student, container, false);
        // Binding must happen first, since initView and initSpinner use the bound views.
        unbinder = ButterKnife.bind(this, contentView);
        // initView must run before initSpinner, because initSpinner reaches initSchools and a
        // request whose reply uses mAdapter, which initView creates.
        initView();
        initSpinner();
        return contentView;
    }

    private void initSpinner() {
        // Shows each spinner entry by its area name.
        SpinnerTextFormatter staffTextFormatter = new SpinnerTextFormatter<School>() {
            @Override
            public Spannable format(School school) {
                return new SpannableString(school.getAreaName());
            }
        };
        mSpSearchSchool.setSpinnerTextFormatter(staffTextFormatter);
        mSpSearchSchool.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The area id is a numeric string. Picking an area reloads from page 1 with the
                // search text.
                mSchoolId = Long.parseLong(mSchools.get(position).getAreaId());
                mTvSearchSchool.setText(mSchools.get(position).getAreaName());
                mCurrentPage = 1;
                getDoingStudent();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        initSchools();
    }

    HttpOnNextListener<String> mSchoolsListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String response) {
            mSchools = GsonUtil.GsonToList(response, School.class);
            mSpSearchSchool.attachDataSource(mSchools);
            mSchoolId = Integer.parseInt(mSchools.get(0).getAreaId());
            getDoingStudent();
        }
    };
    HttpOnNextListener<String> mLatentListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            try {
                // The reply is a JSON object whose students field holds the list. A missing field
                // throws JSONException, which only stops the refresh and load-more spinners.
                JSONObject jsonObject = new JSONObject(s);
                String students = jsonObject.getString("students");
                List<GetStudentsResponse.StudentsBean> studentsBeans = GsonUtil.GsonToList(students, GetStudentsResponse.StudentsBean.class);
                // Page 1 replaces the list, and setNoMoreData(false) lets loading more start again
                // after a fresh first page. The ArrayList casts need GsonToList to return an
                // ArrayList.
                if (1 == mCurrentPage) {
                    mAdapter.setDatas((ArrayList<GetStudentsResponse.StudentsBean>) studentsBeans);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.setNoMoreData(false);
                    }
                } else {
                    // An empty later page only stops the load-more spinner, and mCurrentPage keeps
                    // its raised value; at page 3 the next load more asks for page 4.
                    if (studentsBeans == null || studentsBeans.size() == 0) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadMore();
                        }
                    } else {
                        mAdapter.addData((ArrayList<GetStudentsResponse.StudentsBean>) studentsBeans);
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
            // Runs after every reply, including one that failed to parse.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Undoes the load-more increment so the same page is requested again next time, and
            // page 1 never drops below 1.
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }
    };

    private void initSchools() {
        // Stored areas are converted into School entries, with the numeric area id turned into a
        // string. At least one area must be stored, because the first entry is selected right
        // away.
        mAreasBeanList = (List<UserInfo.AreasBean>) SharedPreferencesUtils.getListStringData(LanbuffApp.getInstance(), "sp_areas", UserInfo.AreasBean[].class, "");
        mSchools = new ArrayList<>();
        for (UserInfo.AreasBean areasBean : mAreasBeanList) {
            School school = new School();
            school.setAreaId("" + areasBean.getAreaId());
            school.setAreaName(areasBean.getAreaName());
            mSchools.add(school);
        }
        mSpSearchSchool.attachDataSource(mSchools);
        // The first area's id must fit in an int here before it is widened to the long field.
        mSchoolId = Integer.parseInt(mSchools.get(0).getAreaId());
        mTvSearchSchool.setText(mSchools.get(0).getAreaName());
        getDoingStudent();
    }

    private void initView() {
        mMaterialHeader = (MaterialHeader) mRefreshLayout.getRefreshHeader();
        mMaterialHeader.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        mRefreshLayout.autoRefresh();

        mTlDoingStudents.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                getDoingStudent();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request is sent, and onError lowers it if the
                // request fails.
                mCurrentPage++;
                getDoingStudent();
            }
        });
        mAdapter = new DoingStudentAdapter(getContext());
        mAdapter.setListener(this);
        mTlDoingStudents.setAdapter(mAdapter);
        mTvAddDoingStudent.setOnClickListener(this);
        etHeaderSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change, one per keystroke, empties the list the adapter returns and
                // requests page 1 with the whole current text.
                mSerchContent = etHeaderSearch.getText().toString();
                mAdapter.getDatas().clear();
                mAdapter.notifyDataSetChanged();
                mCurrentPage = 1;
                getDoingStudent();
            }
        });
    }

    /**
     * Builds the fragment with an empty arguments bundle, so no arguments are needed.
     */
    public static DoingStudentFragment newInstance() {
        Bundle args = new Bundle();
        DoingStudentFragment fragment = new DoingStudentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. This is why the reply callbacks check mRefreshLayout
        // for null when a reply arrives after the view is gone.
        unbinder.unbind();
    }

    private void getDoingStudent() {
        // The host activity must be an RxAppCompatActivity or this cast throws. The tenant id
        // comes from preferences and is empty when none is stored.
        GetDoingStudentApi api = new GetDoingStudentApi(mNewestRequest.wrap(mLatentListener, mRefreshLayout), (RxAppCompatActivity) getActivity());
        api.setTenantId(SharedPreferencesUtils.getStringData(LanbuffApp.getInstance(), "sp_coach_tenant_id", ""));
        api.setPage(mCurrentPage);
        api.setName(mSerchContent);
        api.setAreaId(mSchoolId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void onItemClick(int position, GetStudentsResponse.StudentsBean bean) {
        Intent intent = new Intent(getActivity(), StudentDetailActivity.class);
        // The bean and the class id are each stored under both a string-resource key and a literal
        // key, so a reader using either key finds them.
        intent.putExtra(getString(R.string.extra_key_student_bean), bean);
        intent.putExtra("extra_key_student", bean);
        intent.putExtra(getString(R.string.extra_key_class_id), bean.getClassId());
        intent.putExtra("extra_key_class_id", bean.getClassId());
        startActivityForResult(intent, REQUEST_EDIT_STUDENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for this code is expected to carry data. The original bean identifies the row,
        // and the edited bean replaces it in the adapter without a reload.
        if (requestCode == REQUEST_EDIT_STUDENT && resultCode == Activity.RESULT_OK) {
            if (data.getSerializableExtra("extra_key_edit_student_bean") != null) {
                GetStudentsResponse.StudentsBean oldStudent = (GetStudentsResponse.StudentsBean) data.getSerializableExtra("extra_key_edit_origin_student_bean");
                GetStudentsResponse.StudentsBean editStudent = (GetStudentsResponse.StudentsBean) data.getSerializableExtra("extra_key_edit_student_bean");
                mAdapter.editOne(oldStudent, editStudent);
            }
        }
        // After an add, page 1 is requested again with the current area and search text.
        if (requestCode == REQUEST_CODE_ADD_STUDENT && resultCode == Activity.RESULT_OK) {
            mCurrentPage = 1;
            getDoingStudent();
        }
    }

    @Override
    public void onSearch(String serchContent) {
        // Called through OnSerachListener and does the same reset as typing in the search box,
        // then reloads page 1.
        mSerchContent = serchContent;
        mAdapter.getDatas().clear();
        mAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
        getDoingStudent();
    }

    @Override
    public void onClick(View v) {
        // Only the add button is routed to this listener. It opens the add screen with the code
        // that triggers a reload when the result is OK.
        switch (v.getId()) {
            case R.id.tv_add_doing_student:
                Intent intent = new Intent(getActivity(), AddDoingActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADD_STUDENT);
                break;
        }
    }
}
