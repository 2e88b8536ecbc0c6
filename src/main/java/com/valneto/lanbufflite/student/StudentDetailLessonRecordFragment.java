/*
 * Shows one student's lesson attendance records in a spaced vertical list. They are fetched once
 * when the fragment's activity is created and sorted before display. The student comes from the
 * arguments written by newInstance. getLessonRecord sends the request, and
 * mGetLessonRecordListener parses, sorts and hands the list to the adapter.
 */
package com.valneto.lanbufflite.student;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ConvertUtils;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseFragment;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.student.adapter.StudentDetailLessonRecordAdapter;
import com.valneto.lanbufflite.student.http.GetStudentAttendancesApi;
import com.valneto.lanbufflite.student.http.GetStudentAttendancesResponse;
import com.valneto.lanbufflite.utils.GsonUtil;

import java.util.Collections;
import java.util.List;

public class StudentDetailLessonRecordFragment extends BaseFragment {
    private RecyclerView recyclerLessonRecord;
    private GetStudentsResponse.StudentsBean studentsBean;
    private StudentDetailLessonRecordAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_student_detail_lesson_record,container,false);
        recyclerLessonRecord = view.findViewById(R.id.recycler_student_detail_lesson_record);
        // Read here so the student is set before onActivityCreated sends the request.
        studentsBean = (GetStudentsResponse.StudentsBean) getArguments().getSerializable("extra_key_student");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Created before the super call, with no listener, so the list is display only.
        mAdapter = new StudentDetailLessonRecordAdapter();
        super.onActivityCreated(savedInstanceState);
        recyclerLessonRecord.setHasFixedSize(true);
        recyclerLessonRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerLessonRecord.setAdapter(mAdapter);

        // Adds spacing around items: every item gets 10dp below and 15dp at each side, and the
        // first gets 20dp on top while the rest get 10dp. Between two neighbours that adds up to
        // 10 plus 10, or 20dp, the same as the space above the first item.
        recyclerLessonRecord.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Layout position 0 is the first item, the only one with the larger top margin.
                if (parent.getChildLayoutPosition(view) == 0) {
                    // dp2px scales by screen density, so at density 2.0 the 20dp top becomes 40
                    // pixels.
                    outRect.top = ConvertUtils.dp2px( 20);
                    outRect.bottom = ConvertUtils.dp2px( 10);
                    outRect.left = ConvertUtils.dp2px( 15);
                    outRect.right = ConvertUtils.dp2px( 15);
                } else {
                    outRect.top = ConvertUtils.dp2px( 10);
                    outRect.bottom = ConvertUtils.dp2px( 10);
                    outRect.left = ConvertUtils.dp2px( 15);
                    outRect.right = ConvertUtils.dp2px( 15);
                }
            }
        });

        // The request is sent after the adapter is attached, so the response always has a list to
        // fill.
        getLessonRecord();

    }

    /**
     * Sends one unpaged request for all of the student's attendances, and the response is handled
     * in mGetLessonRecordListener.
     */
    private void getLessonRecord() {
        GetStudentAttendancesApi getRecordApi = new GetStudentAttendancesApi(mGetLessonRecordListener, mActivity);
        getRecordApi.setStudentId("" + studentsBean.getStudentId());
        HttpManager.getInstance().doHttpDeal(getRecordApi);
    }

    HttpOnNextListener mGetLessonRecordListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String body) {
            List<GetStudentAttendancesResponse> lessonRecords = GsonUtil.GsonToList(body, GetStudentAttendancesResponse.class);
            // A null or empty result leaves the list as it was.
            if (lessonRecords != null && lessonRecords.size() != 0){
                Log.i("footprints.size", "" + lessonRecords.size());
                // Sorting uses the natural order that GetStudentAttendancesResponse defines, so
                // the display order is set by that class's comparison.
                Collections.sort(lessonRecords);
                mAdapter.setData(lessonRecords);
            }
        }
    };


    /**
     * Stores the student under the key that onCreateView reads back.
     */
    public static StudentDetailLessonRecordFragment newInstance(GetStudentsResponse.StudentsBean studentsBean) {

        Bundle args = new Bundle();
        args.putSerializable("extra_key_student",studentsBean);
        StudentDetailLessonRecordFragment fragment = new StudentDetailLessonRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
