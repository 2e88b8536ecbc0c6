/*
 * Lists plain strings as rows inflated from item_multi_main_me and bound by
 * MultiMainMeFeatureHolder, which receives the full list and its own position along with the item
 * and the listener.
 */
package com.valneto.lanbufflite.multimain.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.multimain.holder.MultiMainMeFeatureHolder;
import com.valneto.lanbufflite.multimain.holder.OnMultiMainMeFeatureHolderActionListener;

import java.util.ArrayList;
import java.util.List;

public class MultiMainMeFeatureAdapter extends RecyclerView.Adapter{

    List<String> data = new ArrayList<>();
    private OnMultiMainMeFeatureHolderActionListener listener;

    public MultiMainMeFeatureAdapter(OnMultiMainMeFeatureHolderActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_multi_main_me,viewGroup,false);
        return new MultiMainMeFeatureHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof MultiMainMeFeatureHolder) {
            MultiMainMeFeatureHolder holder = (MultiMainMeFeatureHolder)viewHolder;
            // The list passed here is the adapter's internal copy, not the list the caller handed
            // to setData.
            holder.setData(data.get(i),data,i,listener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(ArrayList<String> data) {
        // Copies into the adapter's own list instead of keeping the caller's, so later changes to
        // the caller's list do not alter the rows until setData runs again.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
}
