/*
 * Lists classes, one row per ClassBean, each bound with the shared item listener. addData replaces
 * the whole list and redraws every row; there are no single-row updates.
 */
package com.valneto.lanbufflite.clientmanagement.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.holder.ClientManagementMainHolder;
import com.valneto.lanbufflite.clientmanagement.listener.ClientManagementMainItemActionListener;
import com.valneto.lanbufflite.videocut.bean.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class ClientManagementMainAdapter extends RecyclerView.Adapter {
    List<ClassBean> data = new ArrayList<>();
    private final ClientManagementMainItemActionListener listener;


    public ClientManagementMainAdapter(ClientManagementMainItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // All rows use the same layout and holder, so the view type argument is ignored.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_client_management_main, viewGroup, false);
        RecyclerView.ViewHolder viewHolder = new ClientManagementMainHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The row at position i shows the class at index i, with no header offset.
        if (viewHolder instanceof ClientManagementMainHolder) {
            ((ClientManagementMainHolder) viewHolder).setData(data.get(i), listener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addData(List<ClassBean> classBeans) {
        // Contents are copied into the adapter's own list, so later changes to classBeans don't
        // show until addData is called again.
        this.data.clear();
        this.data.addAll(classBeans);
        notifyDataSetChanged();
    }
}
