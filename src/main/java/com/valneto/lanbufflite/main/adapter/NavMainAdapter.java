/*
 * Recycler adapter that inflates one row layout per item and hands each NavMainBean, with the
 * shared action listener, to its NavMainHolder; callers replace or empty the list through addData
 * and clearData, each of which redraws the whole list.
 */
package com.valneto.lanbufflite.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.main.bean.NavMainBean;
import com.valneto.lanbufflite.main.holder.NavMainHolder;
import com.valneto.lanbufflite.main.holder.NavMainItemActionListener;

import java.util.ArrayList;
import java.util.List;

public class NavMainAdapter extends RecyclerView.Adapter {

    List<NavMainBean> data = new ArrayList<>();
    private final NavMainItemActionListener listener;

    public NavMainAdapter(NavMainItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the view type
        // argument is ignored, so every row uses the same layout.
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_nav_main, viewGroup, false);
        return new NavMainHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Holders always come from onCreateViewHolder, so this check passes for every row.
        if (viewHolder instanceof NavMainHolder) {
            ((NavMainHolder) viewHolder).setData(data.get(i), listener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addData(List<NavMainBean> item_nav_main_data) {
        // Replaces rather than appends: existing items are dropped before the new list is copied
        // in, and a null list throws at addAll.
        data.clear();
        data.addAll(item_nav_main_data);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }
}
