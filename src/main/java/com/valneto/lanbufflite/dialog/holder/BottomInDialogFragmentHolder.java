/*
 * Holds one list row. The constructor looks up the container and text views once, and setData, run
 * on each bind, shows the bean's name and routes clicks on the container to the listener.
 */
package com.valneto.lanbufflite.dialog.holder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.dialog.bean.BottomInDialogFragmentBean;

public class BottomInDialogFragmentHolder extends RecyclerView.ViewHolder {

    ConstraintLayout container;
    TextView         tvText;

    public BottomInDialogFragmentHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container_item_bottom_in_dialog_fragment);
        tvText = itemView.findViewById(R.id.tv_item_bottom_in_dialog_fragment_text);
    }

    public void setData(BottomInDialogFragmentBean data, OnBottomInDialogFragmentItemActionListener listener) {
        tvText.setText(data.getName());
        // A new click listener replaces the old one on every bind, so a recycled row reports the
        // bean it shows now, not an earlier one.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFragmentItemClick(data);
            }
        });
    }

}
