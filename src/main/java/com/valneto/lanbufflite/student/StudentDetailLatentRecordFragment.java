/*
 * Lists one student's latent records, loading them once when the fragment's activity is created.
 * Adding a record goes through a separate screen: the adapter's add callback starts
 * StudentManagerAddLatentRecordActivity for a result. onActivityResult then appends the returned
 * record to the adapter without fetching again. The student comes from the arguments written by
 * newInstance.
 */
package com.valneto.lanbufflite.student;

import android.content.Intent;
import android.os.Bundle;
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
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.student.adapter.StudentDetailLatentRecordAdapter;
import com.valneto.lanbufflite.student.holder.OnLessonRecordActionListener;
import com.valneto.lanbufflite.student.http.GetLatentRecordApi;
import com.valneto.lanbufflite.student.http.GetLatentRecordResponse;
import com.valneto.lanbufflite.studentManager.http.AddLatentRecordResponse;
import com.valneto.lanbufflite.utils.GsonUtil;

import java.util.List;

public class StudentDetailLatentRecordFragment extends BaseFragment {

    private RecyclerView recyclerLatentRecord;
    private StudentDetailLatentRecordAdapter mAdapter;
    /**
     * Identifies results from the add-record screen in onActivityResult.
     */
    private static final int REQUEST_ADD_RECORD = 0x01;
    private GetStudentsResponse.StudentsBean studentsBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_student_detail_latent_record,container,false);
        recyclerLatentRecord = view.findViewById(R.id.recycler_student_detail_latent_record);
        // Read here so the student is set before onActivityCreated builds the request and the add
        // callback.
        studentsBean = (GetStudentsResponse.StudentsBean) getArguments().getSerializable("extra_key_student");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The adapter is created before the super call, and its listener runs only on a user tap,
        // opening the add screen with the current student.
        mAdapter = new StudentDetailLatentRecordAdapter(new OnLessonRecordActionListener() {
            @Override
            public void onLessonRecordClickAdd() {
                Intent i = new Intent(getActivity(),StudentManagerAddLatentRecordActivity.class);
                i.putExtra("extra_key_student",studentsBean);
                // The new record comes back to onActivityResult under the key newLatentRecord.
                startActivityForResult(i,REQUEST_ADD_RECORD);
            }
        });
        super.onActivityCreated(savedInstanceState);
        recyclerLatentRecord.setHasFixedSize(true);
        recyclerLatentRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerLatentRecord.setAdapter(mAdapter);
        getLatentRecord();
    }

    /**
     * Sends one unpaged request for all of the student's records, and the response is handled in
     * mGetLatentRecordListener.
     */
    private void getLatentRecord() {
        GetLatentRecordApi getRecordApi = new GetLatentRecordApi(mGetLatentRecordListener, mActivity);
        getRecordApi.setStudentId("" + studentsBean.getStudentId());
        HttpManager.getInstance().doHttpDeal(getRecordApi);
    }

    HttpOnNextListener mGetLatentRecordListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String body) {
            // The body is parsed as a JSON list, and a null or empty result leaves whatever the
            // adapter already shows.
            List<GetLatentRecordResponse> footPrints = GsonUtil.GsonToList(body, GetLatentRecordResponse.class);
            if (footPrints != null && footPrints.size() != 0){
                Log.i("footprints.size", "" + footPrints.size());
                mAdapter.setData(footPrints);
            }
        }
    };

    /**
     * Stores the student under the key that onCreateView reads back.
     */
    public static StudentDetailLatentRecordFragment newInstance(GetStudentsResponse.StudentsBean student) {

        Bundle args = new Bundle();
        args.putSerializable("extra_key_student",student);
        StudentDetailLatentRecordFragment fragment = new StudentDetailLatentRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add screen is handled; the record is read as a Serializable
        // extra and appended through addRecord instead of reloading.
        if (requestCode == REQUEST_ADD_RECORD && resultCode == mActivity.RESULT_OK){
            AddLatentRecordResponse newRecord = (AddLatentRecordResponse) data.getSerializableExtra("newLatentRecord");
            mAdapter.addRecord(newRecord);
        }
    }

}
