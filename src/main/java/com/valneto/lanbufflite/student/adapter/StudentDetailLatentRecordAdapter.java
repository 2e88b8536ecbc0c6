/*
 * Lists a student's latent follow-up records beneath a fixed add row at position 0. Each record
 * sits in data at one less than its adapter position, so getItemCount adds one and binding
 * subtracts one. setData loads a list in reversed order. addRecord converts a newly added record
 * and puts it at the top of the records.
 */
package com.valneto.lanbufflite.student.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.student.holder.OnLessonRecordActionListener;
import com.valneto.lanbufflite.student.holder.StudentDetailLatentRecordAddHolder;
import com.valneto.lanbufflite.student.holder.StudentDetailLatentRecordHolder;
import com.valneto.lanbufflite.student.http.GetLatentRecordResponse;
import com.valneto.lanbufflite.studentManager.http.AddLatentRecordResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudentDetailLatentRecordAdapter extends RecyclerView.Adapter{

    private final OnLessonRecordActionListener listener;
    List<GetLatentRecordResponse> data = new ArrayList<>();
    /**
     * Position 0 is always the add row, and every other position is a record row.
     */
    private static final int VIEW_TYPE_ADD = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    public StudentDetailLatentRecordAdapter(OnLessonRecordActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_ADD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_detail_add_latent, parent, false);
                return new StudentDetailLatentRecordAddHolder(view);
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_detail_latent, parent, false);
                return new StudentDetailLatentRecordHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add row receives only the listener and no record.
        if (holder instanceof StudentDetailLatentRecordAddHolder) {
            ((StudentDetailLatentRecordAddHolder) holder).setData(listener);
        }
        if (holder instanceof StudentDetailLatentRecordHolder) {
            ((StudentDetailLatentRecordHolder) holder).setData(data.get(position-1));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 ){
            return VIEW_TYPE_ADD;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add row, so an empty list still shows it.
        return data.size()+1;
    }

    public void setData(List<GetLatentRecordResponse> list) {
        // Reverses the caller's list in place before copying it, so the caller also sees its list
        // reversed. The last record received becomes the first row under the add row.
        Collections.reverse(list);
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addRecord(AddLatentRecordResponse response) {
        // Copies the add response into the list's record type one field at a time. Fields not set
        // here keep their defaults.
        GetLatentRecordResponse responseTo = new GetLatentRecordResponse();
        responseTo.setFollowChange(response.getFollowChange());
        responseTo.setFollowDate(response.getFollowDate());
        responseTo.setFollowName(response.getFollowName());
        responseTo.setFollowState(response.getFollowState());
        responseTo.setId(response.getId());
        responseTo.setInfo(response.getInfo());
        responseTo.setNextDate(response.getNextDate());

        // Data index 0 is adapter position 1, just under the add row, which is why position 1 is
        // notified.
        data.add(0,responseTo);
        notifyItemInserted(1);
    }

}
