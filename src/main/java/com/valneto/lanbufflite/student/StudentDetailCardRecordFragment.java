/*
 * Lists a student's card records, fetching them from the server when the activity is created and
 * again on each swipe-to-refresh. newInstance stores the student in the arguments.
 * onActivityCreated reads it and sets up the adapter and row spacing before the first fetch.
 * mGetStudentCardListListener parses the JSON answer into the adapter. fetchCardList reads
 * studentBean, so it must not run before onActivityCreated.
 */
package com.valneto.lanbufflite.student;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseFragment;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.student.adapter.StudentDetailCardRecordAdapter;
import com.valneto.lanbufflite.student.http.CardRecordResponse;
import com.valneto.lanbufflite.student.http.StudentCardListApi;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.scwang.smartrefresh.header.MaterialHeader;

import java.util.List;

public class StudentDetailCardRecordFragment extends BaseFragment {
    private RecyclerView recyclerCardRecord;
    private StudentDetailCardRecordAdapter mAdapter;
    private GetStudentsResponse.StudentsBean studentBean;
    private SwipeRefreshLayout mRefreshLayout;
    private int mCurrentPage = 1;
    private MaterialHeader mMaterialHeader;

    private static final int REQUEST_FOOTPRINT_DETAIL = 1;

    /**
     * Parses the answer as a list of CardRecordResponse. A null or empty list returns early, so
     * rows already shown stay in place rather than being cleared.
     */
    HttpOnNextListener mGetStudentCardListListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String result) {
            List<CardRecordResponse> crr = GsonUtil.GsonToList(result, CardRecordResponse.class);
            if (crr == null || crr.size() == 0){
                return;
            }
            mAdapter.setData(crr);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View returnedView = inflater.inflate(R.layout.fragment_student_detail_card_record,container,false);
        recyclerCardRecord = returnedView.findViewById(R.id.recycler_student_detail_card_records);
        mRefreshLayout = returnedView.findViewById(R.id.refresh_card_record);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchCardList();
                // The indicator is cleared as soon as fetchCardList returns, not from the answer
                // listener.
                mRefreshLayout.setRefreshing(false);
            }
        });
        return returnedView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same key that newInstance writes; studentBean is needed by fetchCardList below.
        studentBean = (GetStudentsResponse.StudentsBean) getArguments().getSerializable("extra_key_student");
        mAdapter = new StudentDetailCardRecordAdapter();
        recyclerCardRecord.setAdapter(mAdapter);
        recyclerCardRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerCardRecord.setHasFixedSize(true);

        recyclerCardRecord.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets dp_10 above and dp_5 below, and every other row gets dp_5 on
                // both sides. Neighbouring rows therefore sit dp_5 + dp_5 apart.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
                    outRect.bottom = getContext().getResources().getDimensionPixelSize(R.dimen.dp_5);
                } else {
                    outRect.top = getContext().getResources().getDimensionPixelSize(R.dimen.dp_5);
                    outRect.bottom = getContext().getResources().getDimensionPixelSize(R.dimen.dp_5);
                }
            }
        });

        fetchCardList();
    }



    private void fetchCardList(){
        StudentCardListApi studentCardListApi = new StudentCardListApi(mGetStudentCardListListener,mActivity);
        // The numeric id is sent as a string. The request is handed to HttpManager, and its answer
        // reaches mGetStudentCardListListener.
        studentCardListApi.setStudentId(""+studentBean.getStudentId());
        HttpManager.getInstance().doHttpDeal(studentCardListApi);
    }

    /**
     * The student must be Serializable-backed, as it travels through the arguments Bundle.
     */
    public static StudentDetailCardRecordFragment newInstance(GetStudentsResponse.StudentsBean studentBean){
        Bundle extras = new Bundle();
        extras.putSerializable("extra_key_student", studentBean);
        StudentDetailCardRecordFragment sdcrf = new StudentDetailCardRecordFragment();
        sdcrf.setArguments(extras);
        return sdcrf;
    }

}
