/*
 * Lists the entries of one menu group as flat rows, each inflated from
 * item_multi_main_feature_more_detail and bound by MultiMainFeatureMoreDetailHolder with the
 * shared feature-more listener.
 */
package com.valneto.lanbufflite.multimain.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.login.http.CheckCoachStatusResponse;
import com.valneto.lanbufflite.multimain.holder.MultiMainFeatureMoreDetailHolder;
import com.valneto.lanbufflite.multimain.holder.OnMultiMainWorkbenchFeatureMoreHolderActionListener;

import java.util.ArrayList;
import java.util.List;

public class MultiMainFeatureMoreDetailAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so the count is zero before setData; after setData it is the caller's list
     * itself.
     */
    List<CheckCoachStatusResponse.MenusBean> data = new ArrayList<>();
    OnMultiMainWorkbenchFeatureMoreHolderActionListener listener;

    public MultiMainFeatureMoreDetailAdapter(OnMultiMainWorkbenchFeatureMoreHolderActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_multi_main_feature_more_detail,viewGroup,false);
        return new MultiMainFeatureMoreDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MultiMainFeatureMoreDetailHolder) {
            MultiMainFeatureMoreDetailHolder holder = (MultiMainFeatureMoreDetailHolder)viewHolder;
            // Position i maps directly to the i-th entry of the list.
            holder.setData(data.get(i),listener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public void setData(List<CheckCoachStatusResponse.MenusBean> data) {
        // Keeps the caller's reference rather than copying it, so later edits to that list show up
        // on the next redraw; notifyDataSetChanged rebinds every row.
        this.data=data;
        notifyDataSetChanged();
    }
}
