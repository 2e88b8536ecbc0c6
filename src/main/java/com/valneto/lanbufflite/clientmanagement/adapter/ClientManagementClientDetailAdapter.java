/*
 * Shows a class's students as a header row, one row per student, and a trailing add row, and keeps
 * the display in step with single-student changes. getItemViewType maps adapter positions to these
 * kinds, onCreateViewHolder inflates a holder for each kind, and onBindViewHolder gives each
 * holder its data and the shared listener. Because the header takes position 0, the student at
 * list index k sits at adapter position k + 1, and every mutator applies that offset.
 */
package com.valneto.lanbufflite.clientmanagement.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.holder.ClientManagementClientDetailAddStudentHolder;
import com.valneto.lanbufflite.clientmanagement.holder.ClientManagementClientDetailDeleteStudentHolder;
import com.valneto.lanbufflite.clientmanagement.holder.ClientManagementClientDetailHeadHolder;
import com.valneto.lanbufflite.clientmanagement.holder.ClientManagementClientDetailHolder;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.clientmanagement.listener.ClientManagementClientDetailItemActionListener;
import com.valneto.lanbufflite.videocut.bean.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class ClientManagementClientDetailAdapter extends RecyclerView.Adapter {
    /**
     * Student rows in display order; callers' lists are copied into it, never kept.
     */
    List<GetStudentsResponse.StudentsBean> data = new ArrayList<>();
    private static int TYPE_HEAD = 0;
    private static int TYPE_ITEM = 1;
    private static int TYPE_ADD = 2;
    private static int TYPE_DELETE = 3;
    private final ClientManagementClientDetailItemActionListener listener;
    private final ClassBean classBean;

    public ClientManagementClientDetailAdapter(ClassBean classBean, ClientManagementClientDetailItemActionListener listener) {
        this.classBean = classBean;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The header has its own layout, while the student, add and delete holders share the
        // client detail layout.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_client_management_head, viewGroup, false);
            RecyclerView.ViewHolder viewHolder = new ClientManagementClientDetailHeadHolder(view);
            return viewHolder;
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_client_management_client_detail, viewGroup, false);
            RecyclerView.ViewHolder viewHolder = new ClientManagementClientDetailHolder(view);
            return viewHolder;
        } else if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_client_management_client_detail, viewGroup, false);
            RecyclerView.ViewHolder viewHolder = new ClientManagementClientDetailAddStudentHolder(view);
            return viewHolder;
        } else if (viewType == TYPE_DELETE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_client_management_client_detail, viewGroup, false);
            RecyclerView.ViewHolder viewHolder = new ClientManagementClientDetailDeleteStudentHolder(view);
            return viewHolder;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 students: position 0 is the header, 1 to 3 are students and 4 is the add
        // row. With no students, position 1 fails the size check and becomes the add row.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (data.size() != 0 && position < data.size() + 1) {
            return TYPE_ITEM;
        } else {
            return TYPE_ADD;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Holders are matched by class, so each gets only what its kind needs; a student row reads
        // index i - 1 to skip the header, and the header receives the student count.
        if (viewHolder instanceof ClientManagementClientDetailHeadHolder) {
            ((ClientManagementClientDetailHeadHolder) viewHolder).setData(classBean, listener, data.size());
        }
        if (viewHolder instanceof ClientManagementClientDetailHolder) {
            ((ClientManagementClientDetailHolder) viewHolder).setData(data.get(i - 1), listener);
        }
        if (viewHolder instanceof ClientManagementClientDetailAddStudentHolder) {
            ((ClientManagementClientDetailAddStudentHolder) viewHolder).setData(listener);
        }
        if (viewHolder instanceof ClientManagementClientDetailDeleteStudentHolder) {
            ((ClientManagementClientDetailDeleteStudentHolder) viewHolder).setData(listener);
        }
    }

    @Override
    public int getItemCount() {
        // One slot for the header and one for the add row, so an empty list still shows 2 rows.
        return data.size() + 2;
    }

    public void addData(List<GetStudentsResponse.StudentsBean> list) {
        this.data.clear();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    public void addOne(GetStudentsResponse.StudentsBean studentsBean) {
        // A new student goes to the front, which is adapter position 1 just below the header; the
        // header is redrawn because its count changed.
        this.data.add(0, studentsBean);
        notifyItemInserted(1);
        notifyItemChanged(0);
    }

    public void deleteOne(GetStudentsResponse.StudentsBean studentsBean) {
        // The index is read before removal; studentsBean must be in the list, matched by equals,
        // for the removed position to be right.
        int position = data.indexOf(studentsBean);
        this.data.remove(studentsBean);
        notifyItemRemoved(position + 1);
        notifyItemChanged(0);
    }


    /**
     * Replaces the entry equal to secondPos with firstPos in place; secondPos must be present,
     * since an index of -1 makes set throw.
     */
    public void editOne(GetStudentsResponse.StudentsBean secondPos, GetStudentsResponse.StudentsBean firstPos) {
        int position = data.indexOf(secondPos);
        this.data.set(position, firstPos);
        notifyItemChanged(position + 1);
    }

    public void editOne(GetStudentsResponse.StudentsBean secondPos, String firstPos) {
        int position = data.indexOf(secondPos);
        // Only the head picture URL of the stored object changes; set puts the same object back,
        // then that one row is redrawn.
        GetStudentsResponse.StudentsBean studentsBean = data.get(position);
        studentsBean.setHeadPicUrl(firstPos);
        this.data.set(position, studentsBean);
        notifyItemChanged(position + 1);
    }
}
