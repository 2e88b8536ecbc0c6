/*
 * Shows a list of classes in a RecyclerView, one item_student_management_main row per ClassBean.
 * addData fills the backing list, getItemCount reports its size, and each bind hands the row's
 * ClassBean and the shared listener to a StudentManagementMainHolder, which reports taps back
 * through that listener.
 */
package com.valneto.lanbufflite.student.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.student.holder.OnStudentManagementMainItemActionListener;
import com.valneto.lanbufflite.student.holder.StudentManagementMainHolder;
import com.valneto.lanbufflite.videocut.bean.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class StudentManagementMainAdapter extends RecyclerView.Adapter {

    private final OnStudentManagementMainItemActionListener listener;
    /**
     * Backing list for getItemCount and onBindViewHolder; it starts empty, so the view shows no
     * rows until addData runs.
     */
    List<ClassBean> data = new ArrayList<>();

    public StudentManagementMainAdapter(OnStudentManagementMainItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_management_main, parent, false);
        return new StudentManagementMainHolder(view);
    }

    /**
     * The type check guards the cast; onCreateViewHolder builds every row as a
     * StudentManagementMainHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StudentManagementMainHolder) {
            ((StudentManagementMainHolder) holder).setData(data.get(position), listener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the whole list rather than appending: clearing first means two calls with three
     * classes each leave three rows, not six, and an empty list empties the view.
     */
    public void addData(List<ClassBean> classBeans) {
        data.clear();
        data.addAll(classBeans);
        notifyDataSetChanged();
    }
}
