/*
 * Shows one student's footprints as a paged thumbnail list with pull-to-refresh and load-more. It
 * opens a detail screen for a tapped thumbnail and applies the deletions that screen reports back.
 * The student comes from the arguments that newInstance writes. onActivityCreated builds the
 * adapter and refresh listeners and starts the first refresh. Every fetch goes through
 * fetchFootPrints, and the shared mGetFootPrintsListener reads mCurrentPage to decide whether to
 * replace or append the adapter's data, rolling the page back on error.
 */
package com.valneto.lanbufflite.student;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseFragment;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.global.Constant;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.student.adapter.StudentDetailFootPrintsThumbAdapter;
import com.valneto.lanbufflite.student.holder.OnFootPrintsThumbActionListener;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageApi;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudentDetailFootPrintsFragment extends BaseFragment {

    private RecyclerView recyclerFootprintsThumb;
    private StudentDetailFootPrintsThumbAdapter mAdapter;
    private GetStudentsResponse.StudentsBean studentBean;
    private SmartRefreshLayout mRefreshLayout;
    private MaterialHeader mMaterialHeader;
    /**
     * Pages start at 1; page 1 means a refresh that replaces the list, and higher pages append to
     * it.
     */
    private int mCurrentPage = 1;
    /**
     * Used to recognise results from the footprint detail activity in onActivityResult.
     */
    private static final int REQUEST_FOOTPRINT_DETAIL = 0X01;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_detail_foot_prints,container,false);
        recyclerFootprintsThumb = view.findViewById(R.id.recycler_student_detail_foot_prints);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the student stored by newInstance under the same key, so the fragment must be
        // created through newInstance.
        studentBean = (GetStudentsResponse.StudentsBean) getArguments().getSerializable("extra_key_student");
        mAdapter = new StudentDetailFootPrintsThumbAdapter(studentBean, new OnFootPrintsThumbActionListener() {
            @Override
            public void onFootPrintsThumbClick(String key, List<GetFootPrintsByPageResponse.FootPrintsBean> thumbDetails) {
                Bundle bundle = new Bundle();
                // The cast succeeds only when the adapter passes an ArrayList, and its
                // FootPrintsBean elements travel as Parcelables.
                bundle.putParcelableArrayList("thumbDetails",
                        (ArrayList<? extends Parcelable>) thumbDetails);
                Intent i = new Intent(mActivity, StudentDetailFootPrintsDetailActivity.class);
                i.putExtra("thumbKey",key);
                i.putExtra("extra_key_student",studentBean);
                i.putExtras(bundle);
                // Started for a result so that onActivityResult can learn which footprints were
                // deleted on the detail screen.
                startActivityForResult(i,REQUEST_FOOTPRINT_DETAIL);
            }
        });
        recyclerFootprintsThumb.setAdapter(mAdapter);
        recyclerFootprintsThumb.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerFootprintsThumb.setHasFixedSize(true);
        mMaterialHeader = (MaterialHeader) mRefreshLayout.getRefreshHeader();
        mRefreshLayout.setEnableFooterFollowWhenLoadFinished(false);

        mMaterialHeader.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Starts the initial refresh, which reaches onRefresh below and loads page 1.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the listener replace the list rather than append to it.
                mCurrentPage = 1;
                fetchFootPrints(mCurrentPage, Constant.PAGE_SIZE);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pre-increments so the request asks for the next page, and onError undoes the
                // step. Example: with page 2 shown, load-more requests page 3, and if that fails
                // mCurrentPage falls back to 2.
                fetchFootPrints(++mCurrentPage,Constant.PAGE_SIZE);
            }
        });
    }

    /**
     * Builds the paged request for the current student with its numbers sent as strings. The
     * response is not returned here; it arrives in mGetFootPrintsListener.
     */
    private void fetchFootPrints(int currentPage,int pageSize){
        GetFootPrintsByPageApi getFootPrintsApi = new GetFootPrintsByPageApi(mGetFootPrintsListener,mActivity);
        getFootPrintsApi.setStudentId(studentBean.getStudentId()+"");
        getFootPrintsApi.setCurrentPage(currentPage+"");
        getFootPrintsApi.setPageSize(pageSize+"");
        HttpManager.getInstance().doHttpDeal(getFootPrintsApi);
    }

    /**
     * One listener serves every fetch, and it reads mCurrentPage when the response arrives to tell
     * a refresh from a load-more.
     */
    HttpOnNextListener mGetFootPrintsListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String body) {
            GetFootPrintsByPageResponse footPrintsByPageResponse = GsonUtil.GsonToBean(body,GetFootPrintsByPageResponse.class);
            List<GetFootPrintsByPageResponse.FootPrintsBean> footprints = footPrintsByPageResponse.getFootPrints();
            // Each page is reversed on its own, so items within a page show in the opposite order
            // to the server's, while pages still append in request order.
            if (footprints != null && footprints.size() > 0){
                Collections.reverse(footprints);
            }
            // A refresh replaces the data and clears the no-more-data flag so load-more works
            // again.
            if (1 == mCurrentPage) {
                mAdapter.setData(footprints);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setNoMoreData(false);
            } else {
                // An empty later page leaves the list unchanged and only ends the load-more
                // animation.
                if (footprints != null && footprints.size() != 0){
                    mAdapter.addData(footprints);
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Only load-more pages are rolled back, so the page never drops below 1. Both finish
            // calls run because the failed request may have been either kind.
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    };

    /**
     * Stores the student under the key that onActivityCreated reads back.
     */
    public static StudentDetailFootPrintsFragment newInstance(GetStudentsResponse.StudentsBean student) {

        Bundle args = new Bundle();
        args.putSerializable("extra_key_student",student);
        StudentDetailFootPrintsFragment fragment = new StudentDetailFootPrintsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result from the detail screen, whose data carries the deleted key and
        // the list of deleted footprints.
        if (requestCode == REQUEST_FOOTPRINT_DETAIL && resultCode == mActivity.RESULT_OK){
            Log.i("getresult", "getresult");
            String deleted = data.getStringExtra("deletedFootPrintKey");
            Bundle bundle = data.getExtras();
            ArrayList<GetFootPrintsByPageResponse.FootPrintsBean> deletedFootPrintsBeans = bundle.getParcelableArrayList("deletedFootPrint");
            // Passes the deleted footprints and their key to the adapter, which updates the shown
            // list without a new request.
            mAdapter.refreshData(deletedFootPrintsBeans,deleted);
        }
    }
}
