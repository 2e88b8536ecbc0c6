/*
 * Shows check-in result rows, one layout per student bean: setData copies the given beans and
 * redraws, each row binds its bean and the shared listener through the result holder, and
 * selectAll sets every bean's selected flag at once.
 */
package com.valneto.lanbufflite.attendance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.holder.CheckInStudentResultHolder;
import com.valneto.lanbufflite.attendance.holder.OnCheckInStudentItemActionListener;
import com.valneto.lanbufflite.attendance.http.PostStudentQueryCheckInResponse;

import java.util.ArrayList;
import java.util.List;

public class CheckInStudentResultAdapter extends RecyclerView.Adapter {

    // 是否处于选择模式
    private boolean isSelectAll;

    List<PostStudentQueryCheckInResponse.StudentsBean> data = new ArrayList<>();
    OnCheckInStudentItemActionListener listener;

    public CheckInStudentResultAdapter(OnCheckInStudentItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the result row layout, since the adapter shows only one kind of
        // row.
        View view = LayoutInflater.from(parent.getContext()
        ).inflate(R.layout.item_check_in_student_result, parent, false);
        return new CheckInStudentResultHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CheckInStudentResultHolder) {
            ((CheckInStudentResultHolder) holder).setData(data.get(position), listener);
        }
    }

    @Override
    public int getItemCount() {
        // No extra trailing row here, so an empty list shows nothing.
        return data.size();
    }

    public void setData(List<PostStudentQueryCheckInResponse.StudentsBean> students) {
        this.data.clear();
        this.data.addAll(students);
        notifyDataSetChanged();
    }

    public List<PostStudentQueryCheckInResponse.StudentsBean> selectAll(boolean isSelectAll) {
        // Each call stores the requested mode and marks every bean the same way.
        this.isSelectAll = isSelectAll;
        for (PostStudentQueryCheckInResponse.StudentsBean student : data) {
            student.setSelected(this.isSelectAll);
        }
        notifyDataSetChanged();

        // Selecting returns the live data list, so caller changes reach the adapter; clearing
        // returns null.
        if (this.isSelectAll) {
            return data;
        } else {
            return null;
        }
    }

    /**
     * Reflects only the last selectAll argument, not later changes to single beans.
     */
    public boolean getSelectMode() {
        return isSelectAll;
    }
}
