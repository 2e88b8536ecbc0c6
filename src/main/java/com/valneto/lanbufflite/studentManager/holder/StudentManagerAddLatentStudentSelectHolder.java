/*
 * Binds one selectable row by showing the bean's item name and forwarding taps on the row
 * container to a listener, along with the bean and position given at bind time.
 */
package com.valneto.lanbufflite.studentManager.holder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.studentManager.bean.StudentManagerAddLatentStudentSelectBean;

public class StudentManagerAddLatentStudentSelectHolder extends RecyclerView.ViewHolder {
    private final TextView tvTitle;
    private final ConstraintLayout container;

    public StudentManagerAddLatentStudentSelectHolder(@NonNull View itemView) {
        super(itemView);

        // Views are looked up once here and cached, so each rebind only sets text and a click
        // listener.
        tvTitle = itemView.findViewById(R.id.tv_item_add_latent_student_title);
        container = itemView.findViewById(R.id.container_item_add_latent_student_select);

    }

    public void setData(final StudentManagerAddLatentStudentSelectBean addLatentStudentSelectBean, final OnAddLatentStudentSelectActionListener listener,final int position) {

        tvTitle.setText(addLatentStudentSelectBean.getItemName());
        // Each bind replaces the previous click listener, so a recycled row reports only its
        // latest bean; the position is captured rather than re-read, so it goes stale if items
        // move without a rebind, and a null listener throws on click.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddLatentSelectClick(addLatentStudentSelectBean,position);
            }
        });

    }
}
