/*
 * Shows a student's card records in a list and picks one of two row layouts for each record from
 * its card type. getItemViewType chooses the type, onCreateViewHolder builds the matching holder,
 * and onBindViewHolder passes the record at that position to it. The adapter keeps its own list:
 * setData replaces it and addData extends it, and both redraw every row.
 */
package com.valneto.lanbufflite.student.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.student.holder.StudentDetailCardRecordAgingHolder;
import com.valneto.lanbufflite.student.holder.StudentDetailCardRecordTimesHolder;
import com.valneto.lanbufflite.student.http.CardRecordResponse;

import java.util.ArrayList;
import java.util.List;

public class StudentDetailCardRecordAdapter extends RecyclerView.Adapter  {

    /**
     * Row type for count-based cards, while VIEW_TYPE_AGING is for time-based ones. A new value
     * needs matching cases in both onCreateViewHolder and getItemViewType.
     */
    private static final int VIEW_TYPE_TIMES = 1;
    private static final int VIEW_TYPE_AGING = 2;
    List<CardRecordResponse> data = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_TIMES:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_detail_card_record_times, parent, false);
                return new StudentDetailCardRecordTimesHolder(view);
            case VIEW_TYPE_AGING:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_detail_card_record_aging, parent, false);
                return new StudentDetailCardRecordAgingHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StudentDetailCardRecordTimesHolder) {
            ((StudentDetailCardRecordTimesHolder) holder).setData(data.get(position));
        }
        if (holder instanceof StudentDetailCardRecordAgingHolder) {
            ((StudentDetailCardRecordAgingHolder) holder).setData(data.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // "year" and "month" map to the aging row and "lesson" to the times row. Any other string
        // also falls back to the aging row.
        String cardType = data.get(position).getCardType();
        switch (cardType) {
            case "year":
            case "month":
                return VIEW_TYPE_AGING;
            case "lesson":
                return VIEW_TYPE_TIMES;
        }
        return VIEW_TYPE_AGING;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<CardRecordResponse> data) {
        // Copies the caller's items into the adapter's own list, so later changes to the caller's
        // list are not seen.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<CardRecordResponse> data) {
        // Appends after the current rows but refreshes every row, not only the added range.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

}
