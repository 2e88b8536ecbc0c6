/*
 * Backs the student list of one class in a RecyclerView, one item_student_management_student row
 * per student. addData replaces everything with a full redraw, while addOne, deleteOne and the
 * editOne overloads change single rows and send the matching item notification. Each bind passes
 * the row's student and the listener to a StudentManagementStudentListHolder.
 */
package com.valneto.lanbufflite.student.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.student.holder.OnStudentManagementStudentListItemActionListener;
import com.valneto.lanbufflite.student.holder.StudentManagementStudentListHolder;
import com.valneto.lanbufflite.videocut.bean.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class StudentManagementStudentListAdapter extends RecyclerView.Adapter {

    List<GetStudentsResponse.StudentsBean> data = new ArrayList<>();

    private final OnStudentManagementStudentListItemActionListener listener;
    private final ClassBean classBean;

    public StudentManagementStudentListAdapter(ClassBean classBean, OnStudentManagementStudentListItemActionListener listener) {
        this.classBean = classBean;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_management_student, parent, false);
        return new StudentManagementStudentListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StudentManagementStudentListHolder) {
            ((StudentManagementStudentListHolder) holder).setData(data.get(position), listener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Clears before adding, so the result holds exactly the given students; an empty list empties
     * the view.
     */
    public void addData(List<GetStudentsResponse.StudentsBean> students) {
        data.clear();
        data.addAll(students);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changing it directly skips the notify calls, so
     * the screen will not follow.
     */
    public List<GetStudentsResponse.StudentsBean> getData() {
        return data;
    }

    /**
     * Inserts at the top, so a new student appears first; notifyItemInserted(0) shifts the
     * existing rows down by one.
     */
    public void addOne(GetStudentsResponse.StudentsBean bean) {
        data.add(0, bean);
        notifyItemInserted(0);
    }

    /**
     * The position is looked up by equals before removing, because after removal it no longer
     * exists to report; the bean is expected to be in the list.
     */
    public void deleteOne(GetStudentsResponse.StudentsBean bean) {
        int index = data.indexOf(bean);
        data.remove(bean);
        notifyItemRemoved(index);
    }

    /**
     * Swaps the row that equals originBean for currentBean at the same position and redraws only
     * that row; originBean must be in the list.
     */
    public void editOne(GetStudentsResponse.StudentsBean originBean, GetStudentsResponse.StudentsBean currentBean) {
        int index = data.indexOf(originBean);
        data.set(index, currentBean);
        notifyItemChanged(index);
    }

    /**
     * Changes only the head picture URL on the stored bean at originBean's position, then redraws
     * that row; other fields stay as they were.
     */
    public void editOne(GetStudentsResponse.StudentsBean originBean, String headPicUrl) {
        int index = data.indexOf(originBean);
        GetStudentsResponse.StudentsBean currentBean = data.get(index);
        currentBean.setHeadPicUrl(headPicUrl);
        data.set(index, currentBean);
        notifyItemChanged(index);
    }
}
