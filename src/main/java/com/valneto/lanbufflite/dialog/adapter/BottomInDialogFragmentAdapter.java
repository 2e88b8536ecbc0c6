/*
 * Shows a list of BottomInDialogFragmentBean items in a RecyclerView. setData loads the rows.
 * onCreateViewHolder inflates one row layout, and onBindViewHolder passes each row's bean and the
 * constructor's listener to BottomInDialogFragmentHolder.
 */
package com.valneto.lanbufflite.dialog.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.dialog.bean.BottomInDialogFragmentBean;
import com.valneto.lanbufflite.dialog.holder.BottomInDialogFragmentHolder;
import com.valneto.lanbufflite.dialog.holder.OnBottomInDialogFragmentItemActionListener;

import java.util.ArrayList;

public class BottomInDialogFragmentAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter. setData swaps its contents, not the reference, so a later change to
     * the caller's list does not alter the rows shown.
     */
    ArrayList<BottomInDialogFragmentBean> data = new ArrayList<>();
    OnBottomInDialogFragmentItemActionListener listener;

    public BottomInDialogFragmentAdapter(OnBottomInDialogFragmentItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bottom_in_dialog_fragment, viewGroup, false);
        return new BottomInDialogFragmentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // This is always true for holders made here, because onCreateViewHolder builds only this
        // type and ignores the view type i.
        if (viewHolder instanceof BottomInDialogFragmentHolder) {
            ((BottomInDialogFragmentHolder) viewHolder).setData(data.get(i), listener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(ArrayList<BottomInDialogFragmentBean> data) {
        // The list is cleared before the copy, so rows from an earlier call never remain.
        // notifyDataSetChanged then redraws every row.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
}
