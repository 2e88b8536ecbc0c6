/*
 * Feeds a RecyclerView of menu entries, one row per MenusBean, each inflated from
 * item_multi_main_feature and bound by MultiMainFeatureHolder with the shared listener. setData
 * swaps in the caller's list and redraws; getData strips entries named "更多" from that list before
 * returning it.
 */
package com.valneto.lanbufflite.multimain.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.login.http.CheckCoachStatusResponse;
import com.valneto.lanbufflite.multimain.holder.MultiMainFeatureHolder;
import com.valneto.lanbufflite.multimain.holder.OnMultiMainWorkbenchHolderActionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiMainFeatureAdapter extends RecyclerView.Adapter {

    /**
     * After setData this is the caller's own list, so getData's removals change that list too.
     */
    List<CheckCoachStatusResponse.MenusBean> data = new ArrayList<>();

    OnMultiMainWorkbenchHolderActionListener listener;


    public MultiMainFeatureAdapter(OnMultiMainWorkbenchHolderActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_multi_main_feature,viewGroup,false);
        return new MultiMainFeatureHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof MultiMainFeatureHolder) {
            MultiMainFeatureHolder holder = (MultiMainFeatureHolder)viewHolder;
            holder.setData(data.get(i),listener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<CheckCoachStatusResponse.MenusBean> data) {
        // Empties the old list before letting it go, but not when the same list is passed in
        // again, because clearing it would then wipe the new data as well.
        if (this.data != data) {
            this.data.clear();
        }
        this.data=data;
        notifyDataSetChanged();
    }

    public List<CheckCoachStatusResponse.MenusBean> getData(){
        // Removing through the iterator lets the list shrink mid-walk without a
        // ConcurrentModificationException; e.g. [A, 更多, B] becomes [A, B].
        Iterator<CheckCoachStatusResponse.MenusBean> iterator = data.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            if("更多".equals(iterator.next().getName())){
                iterator.remove();
                removed = true;
            }
        }
        // Redraws only if something was removed, so a plain read triggers no rebind.
        if (removed) {
            notifyDataSetChanged();
        }
        return data;
    }
}
