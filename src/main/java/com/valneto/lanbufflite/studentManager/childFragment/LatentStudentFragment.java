/*
 * Shows a paged, searchable list of latent students for the coach whose id is saved in shared
 * preferences, with pull-to-refresh and load-more. Refresh, resume, search text changes and
 * onSearch all reset mCurrentPage to 1 and call getLatentStudents, while load-more increments it.
 * The page number and mSerchContent are shared state, read when each request is built.
 * mLatentListener parses the JSON reply and either replaces the adapter's data for page 1 or
 * appends it for later pages, then settles the refresh layout. Tapping a student opens its detail
 * screen marked as latent, and the add label opens the add screen.
 */
package com.valneto.lanbufflite.studentManager.childFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.net.listener.NewestRequestFilter;
import com.valneto.lanbufflite.student.StudentDetailActivity;
import com.valneto.lanbufflite.studentManager.StudentManagerAddLatentActivity;
import com.valneto.lanbufflite.studentManager.adapter.LatentStudentAdapter;
import com.valneto.lanbufflite.studentManager.http.GetLatentStudentApi;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LatentStudentFragment extends Fragment implements View.OnClickListener, LatentStudentAdapter.OnItemClickListener, OnSerachListener {

    /**
     * Request code passed when the detail screen is opened from onItemClick.
     */
    private static final int REQUEST_ADD_LATENT_STUDENT=1;
    Unbinder unbinder;
    @BindView(R.id.tl_latent_students)
    RecyclerView mTlLatentStudents;
    @BindView(R.id.tv_add_latent_student)
    TextView mTvAddLatentStudent;
    private LatentStudentAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private final NewestRequestFilter mNewestRequest = new NewestRequestFilter();
    private MaterialHeader mMaterialHeader;
    /**
     * Page number sent with the next request; 1 is the first page and makes mLatentListener
     * replace the list instead of appending to it.
     */
    private int mCurrentPage = 1;
    @BindView(R.id.et_header_search)
    EditText etHeaderSearch;
    @BindView(R.id.latent_student_head_include)
    View includeView;
    /**
     * Name filter sent with every request; it stays empty until the user types or onSearch
     * supplies text.
     */
    private String mSerchContent = "";

    public LatentStudentFragment() {

    }


    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static LatentStudentFragment newInstance() {

        Bundle args = new Bundle();

        LatentStudentFragment fragment = new LatentStudentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latent_student, container, false);
        // Binding must happen before initView, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches page 1 on every resume, using whatever search text is current at that moment.
        mCurrentPage = 1;
        getLatentStudents();
    }

    private void initView() {
        //刷新的Header
        mMaterialHeader = (MaterialHeader) mRefreshLayout.getRefreshHeader();
        mMaterialHeader.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        mRefreshLayout.autoRefresh();//自动刷新
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage =1;
                //网络请求
                getLatentStudents();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page. For example, after pages 1 and 2 are shown
                // this sends page 3, and onError steps back to 2 if that request fails.
                mCurrentPage+=1;
                getLatentStudents();
            }
        });

        mTlLatentStudents.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LatentStudentAdapter(getActivity());
        mAdapter.setListener(this);
        mTlLatentStudents.setAdapter(mAdapter);
        mTvAddLatentStudent.setOnClickListener(this);



        etHeaderSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, so each keystroke empties the shown list and requests page 1
            // filtered by the whole current text.
            @Override
            public void afterTextChanged(Editable s) {
                mSerchContent = etHeaderSearch.getText().toString();
                mAdapter.getDatas().clear();
                mAdapter.notifyDataSetChanged();
                mCurrentPage=1;
                getLatentStudents();

            }
        });




    }


    /**
     * Builds one request from the current state: the coach id from shared preferences (empty
     * string if none is saved), mCurrentPage and mSerchContent. The listener is wrapped by
     * mNewestRequest together with the refresh layout before it is handed to the API object.
     */
    private void getLatentStudents() {

        GetLatentStudentApi api = new GetLatentStudentApi(mNewestRequest.wrap(mLatentListener, mRefreshLayout), (RxAppCompatActivity) getActivity());
        api.setCoachId(SharedPreferencesUtils.getStringData(LanbuffApp.getInstance(), "sp_coach_id", ""));
        api.setCurrentPage(mCurrentPage);
        api.setName(mSerchContent);

        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Parses the reply's students field into StudentsBean items. The branch taken depends on
     * mCurrentPage when the reply arrives, not on its value when the request was sent.
     */
    HttpOnNextListener mLatentListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            try {

                JSONObject json = new JSONObject(s);
                String Students = json.getString("students");
                List<GetStudentsResponse.StudentsBean> data = (List<GetStudentsResponse.StudentsBean>) GsonUtil.GsonToList(Students, GetStudentsResponse.StudentsBean.class);
                // Page 1 replaces the whole list and re-enables load-more; later pages are
                // appended only when they are non-empty.
                if (1==mCurrentPage) {

                    mAdapter.setDatas((ArrayList<GetStudentsResponse.StudentsBean>) data);
                    if (mRefreshLayout!=null) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.setNoMoreData(false);
                    }
                } else {
                    if (data != null&&data.size()!=0) {

                        // mRefreshLayout is null once the view has been unbound, so a reply that
                        // arrives after onDestroyView skips both the append and the indicator
                        // update.
                        if (mRefreshLayout!=null){
                            mAdapter.addData(data);
                            mRefreshLayout.finishLoadMore();

                        }
                    } else {
                        // An empty later page only stops the load-more indicator. mCurrentPage
                        // keeps its value, so the next load-more asks for the page after it.
                        if (mRefreshLayout!=null){
                            mRefreshLayout.finishLoadMore();
                        }

                    }
                }

            } catch (JSONException e) {
                // A reply with malformed JSON or without a students field lands here; both
                // indicators are stopped and the list stays as it was.
                e.printStackTrace();
                if (mRefreshLayout!=null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
            // Runs after either branch, so load-more is re-enabled even when a page came back
            // empty.
            if (mRefreshLayout!=null) {
                mRefreshLayout.setNoMoreData(false);
            }

            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
            // Stops the refresh and load-more indicators, steps a failed load-more page back and
            // re-enables loading more. The list is left as it was.
            super.onError(e);
            if (mRefreshLayout!=null){
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            }
            // For example, a failed request for page 3 leaves mCurrentPage at 2, so the next
            // load-more asks for page 3 again; page 1 is never decremented.
            if (mCurrentPage>1) {
                mCurrentPage-=1;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so callbacks that run after this see null views.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Only the add label is registered with this listener.
        switch (v.getId()) {
            case R.id.tv_add_latent_student:
                startActivity(new Intent(getActivity(), StudentManagerAddLatentActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(int position, GetStudentsResponse.StudentsBean bean) {
        Intent intent = new Intent(getContext(), StudentDetailActivity.class);
        // The detail screen receives the whole bean, its class id and the LATENT type marker under
        // these keys.
        intent.putExtra("extra_key_student", bean);
        intent.putExtra("extra_key_class_id", bean.getClassId());
        //传入潜在学员标记
        intent.putExtra("extra_key_type", "LATENT");
        startActivityForResult(intent, REQUEST_ADD_LATENT_STUDENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Performs the same reset as the text watcher, but with text supplied by the caller instead of
     * read from the search box; it does not write that text into the box.
     */
    @Override
    public void onSearch(String text) {
        mSerchContent = text;
        mAdapter.getDatas().clear();
        mAdapter.notifyDataSetChanged();
        mCurrentPage=1;
        getLatentStudents();
    }
}
