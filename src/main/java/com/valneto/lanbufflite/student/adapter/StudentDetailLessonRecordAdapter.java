/*
 * Shows a student's lesson records, one row per record, in the order they are given. The adapter
 * keeps its own list: setData copies the given records into it and redraws every row. Each row is
 * inflated from the footprint lesson layout and filled by its holder.
 */
package com.valneto.lanbufflite.student.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.student.holder.StudentDetailFootPrintsLessonRecordHolder;
import com.valneto.lanbufflite.student.http.GetStudentAttendancesResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lesson records of a student, one row each.
 */
public class StudentDetailLessonRecordAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list and never swaps it for another, so later changes to a list passed
     * to setData do not reach the screen.
     */
    List<GetStudentAttendancesResponse> data = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_detail_foot_prints_lesson_record, parent, false);
        return new StudentDetailFootPrintsLessonRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The guard skips any holder type other than the one onCreateViewHolder creates.
        if (holder instanceof StudentDetailFootPrintsLessonRecordHolder) {
            ((StudentDetailFootPrintsLessonRecordHolder) holder).setData(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the current records with the given ones.
     */
    public void setData(List<GetStudentAttendancesResponse> data) {
        this.data.clear();
        // A null argument makes addAll throw NullPointerException after the old rows have already
        // been cleared.
        this.data.addAll(data);
        // Every row is redrawn, because the whole list may have changed.
        notifyDataSetChanged();
    }
}
