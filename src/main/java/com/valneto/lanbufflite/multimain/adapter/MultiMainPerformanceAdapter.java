/*
 * Shows a list of the week's stats, one cell each, filled by MultiMainPerformanceHolder. setData
 * swaps in a new list and redraws every cell.
 */
package com.valneto.lanbufflite.multimain.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.multimain.holder.MultiMainPerformanceHolder;
import com.valneto.lanbufflite.multimain.http.ResponseWeekReportData;

import java.util.ArrayList;
import java.util.List;

/**
 * The week's figures, one cell each.
 */
public class MultiMainPerformanceAdapter extends RecyclerView.Adapter<MultiMainPerformanceHolder> {

    /**
     * Starts empty, so the adapter can be attached before any data arrives and simply shows no
     * cells.
     */
    private List<ResponseWeekReportData.StatsBean> data = new ArrayList<>();

    @NonNull
    @Override
    public MultiMainPerformanceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_multi_main_performance, viewGroup, false);
        return new MultiMainPerformanceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiMainPerformanceHolder holder, int i) {
        holder.setData(data.get(i));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<ResponseWeekReportData.StatsBean> data) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null. A
        // non-null list is kept as the same object, not copied, so changing it later without
        // calling setData leaves the shown cells out of step.
        this.data = data == null ? new ArrayList<ResponseWeekReportData.StatsBean>() : data;
        // Redraws every cell, because the whole list may have changed.
        notifyDataSetChanged();
    }
}
