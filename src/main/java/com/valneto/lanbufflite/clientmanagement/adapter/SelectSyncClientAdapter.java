/*
 * Shows students as selectable tiles and can toggle the selection of all of them at once. addData
 * and refreshData both replace the list and redraw every tile; selectAllOrNot writes the selected
 * flag into each student object, so the state lives in the beans that the holders read.
 */
package com.valneto.lanbufflite.clientmanagement.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.holder.SelectSyncClientHolder;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.clientmanagement.listener.SelectSyncStudentActionListener;

import java.util.ArrayList;
import java.util.List;

public class SelectSyncClientAdapter extends RecyclerView.Adapter {
    List<GetStudentsResponse.StudentsBean> data = new ArrayList<>();
    private SelectSyncStudentActionListener listener;
    /**
     * Last state set by selectAllOrNot; it starts false and is not reset when the list is
     * replaced, so the next toggle flips from the earlier state.
     */
    boolean isSelectAll;

    public SelectSyncClientAdapter(SelectSyncStudentActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grid_client_info, viewGroup, false);
        RecyclerView.ViewHolder holder = new SelectSyncClientHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof SelectSyncClientHolder) {
            ((SelectSyncClientHolder) viewHolder).setData(data.get(i), listener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addData(List<GetStudentsResponse.StudentsBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void refreshData(List<GetStudentsResponse.StudentsBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public boolean selectAllOrNot() {
        // Example: on the first call the flag goes from false to true, every student is marked
        // selected and true is returned; a second call clears them all and returns false.
        isSelectAll = !isSelectAll;
        for (GetStudentsResponse.StudentsBean studentsBean : data) {
            studentsBean.setSelected(isSelectAll);
        }
        notifyDataSetChanged();
        return isSelectAll;
    }
}
