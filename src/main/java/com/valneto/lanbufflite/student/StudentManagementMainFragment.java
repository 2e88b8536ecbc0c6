package com.valneto.lanbufflite.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseFragment;
import com.valneto.lanbufflite.clientmanagement.ClientManagementClientDetailActivity;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.student.adapter.StudentManagementMainAdapter;
import com.valneto.lanbufflite.student.holder.OnStudentManagementMainItemActionListener;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.videocut.bean.ClassBean;
import com.valneto.lanbufflite.videocut.http.GetClassesApi;

import java.util.List;

/**
 * The "班级" tab: the coach's classes. Tapping a class opens its roster.
 */
public class StudentManagementMainFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private StudentManagementMainAdapter mAdapter;

    public static StudentManagementMainFragment newInstance() {
        Bundle args = new Bundle();
        StudentManagementMainFragment fragment = new StudentManagementMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_management_main, container, false);
        recyclerView = view.findViewById(R.id.recycler_student_management_main);
        refreshLayout = view.findViewById(R.id.refresh_student_management_main);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(inflater.getContext(), R.color.colorPrimary));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new StudentManagementMainAdapter(new OnStudentManagementMainItemActionListener() {
            @Override
            public void onStudentManagementItemClick(ClassBean classBean, TextView textView) {
                Intent intent = new Intent(mContext, ClientManagementClientDetailActivity.class);
                intent.putExtra("extra_key_class_bean", classBean);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getClasses();
            }
        });
        getClasses();
    }

    private void getClasses() {
        GetClassesApi api = new GetClassesApi(mGetClassesListener, mActivity);
        api.setCoachId(SharedPreferencesUtils.getStringData(mContext, "sp_coach_id", ""));
        HttpManager.getInstance().doHttpDeal(api);
    }

    HttpOnNextListener mGetClassesListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            refreshLayout.setRefreshing(false);
            List<ClassBean> classes = GsonUtil.GsonToList(s, ClassBean.class);
            mAdapter.addData(classes);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            refreshLayout.setRefreshing(false);
        }
    };
}
