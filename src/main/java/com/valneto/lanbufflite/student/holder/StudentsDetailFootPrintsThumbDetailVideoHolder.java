/*
 * Shows the thumbnail of the first media entry of one video footprint, picked by position. A tap
 * passes the day name and the whole footprint list to the listener.
 */
package com.valneto.lanbufflite.student.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;

import java.util.List;

public class StudentsDetailFootPrintsThumbDetailVideoHolder extends RecyclerView.ViewHolder {
    private final ImageView ivVideoThumb;

    public StudentsDetailFootPrintsThumbDetailVideoHolder(@NonNull View itemView) {
        super(itemView);
        ivVideoThumb = itemView.findViewById(R.id.iv_foot_prints_thumb_detail_video);
    }

    public void setData(final String name, final List<GetFootPrintsByPageResponse.FootPrintsBean> footPrintsBeans, final int position, final OnFootPrintsThumbActionListener listener) {
        // The footprint at position must have at least one media entry; only index 0 is used.
        GetFootPrintsByPageResponse.FootPrintsBean.MediasBean mediasBean = footPrintsBeans.get(position).getMedias().get(0);
        // It loads the media's thumbnail URL rather than the media URL, with no empty check, so a
        // blank value goes to Glide unchanged.
        Glide.with(itemView).load(mediasBean.getThumbnailUrl()).into(ivVideoThumb);

        ivVideoThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFootPrintsThumbClick(name, footPrintsBeans);
            }
        });
    }
}
