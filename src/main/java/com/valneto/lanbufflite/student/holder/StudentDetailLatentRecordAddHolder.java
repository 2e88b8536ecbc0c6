/*
 * Binds an add-record card whose tap calls onLessonRecordClickAdd on the
 * OnLessonRecordActionListener.
 */
package com.valneto.lanbufflite.student.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valneto.lanbufflite.R;

public class StudentDetailLatentRecordAddHolder extends RecyclerView.ViewHolder {

    private final CardView container;

    public StudentDetailLatentRecordAddHolder(@NonNull View itemView) {
        super(itemView);
        container = (CardView) itemView.findViewById(R.id.card_item_latent_record_add_record_icon);
    }

    /**
     * The listener is attached on each bind, so the card reports to whichever listener was passed
     * last; until setData runs, a tap on the card does nothing.
     */
    public void setData(final OnLessonRecordActionListener listener) {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLessonRecordClickAdd();
            }
        });
    }
}
