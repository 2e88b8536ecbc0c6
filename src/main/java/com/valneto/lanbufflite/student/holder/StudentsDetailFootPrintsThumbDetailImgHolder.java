/*
 * Shows the first media image of one footprint as a thumbnail, picked from the day's list by
 * position. A tap passes the day name and the whole footprint list to the listener.
 */
package com.valneto.lanbufflite.student.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;

import java.util.List;

public class StudentsDetailFootPrintsThumbDetailImgHolder extends RecyclerView.ViewHolder {

    private final ImageView ivThumb;

    public StudentsDetailFootPrintsThumbDetailImgHolder(@NonNull View itemView) {
        super(itemView);
        ivThumb = itemView.findViewById(R.id.iv_foot_prints_thumb_detail_img);
    }

    public void setData(final String name, final List<GetFootPrintsByPageResponse.FootPrintsBean> footPrintsBeans, final int position, final OnFootPrintsThumbActionListener listener) {
        // The footprint at position must have at least one media entry; only the entry at index 0
        // is ever shown.
        GetFootPrintsByPageResponse.FootPrintsBean.MediasBean mediasBean = footPrintsBeans.get(position).getMedias().get(0);
        if (!TextUtils.isEmpty(mediasBean.getMediaUrl())) {
            GlideApp.with(itemView).load(mediasBean.getMediaUrl()).into(ivThumb);
        } else {
            // Clearing cancels any load still pending from an earlier bind of this recycled view.
            // This stops an old picture from arriving after the image is blanked.
            GlideApp.with(itemView).clear(ivThumb);
            ivThumb.setImageDrawable(null);
        }
        ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFootPrintsThumbClick(name, footPrintsBeans);
            }
        });
    }
}
