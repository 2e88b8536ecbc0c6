/*
 * Binds an image footprint row: the footprint's text content as title, the first media's image
 * loaded with Glide into a thumbnail, and the footprint date. Thumbnail and delete taps go to the
 * OnFootPrintsActionListener with the bound footprint; the thumbnail tap also hands over the
 * ImageView.
 */
package com.valneto.lanbufflite.student.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;

import java.util.List;

public class StudentDetailFootPrintsImgHolder extends RecyclerView.ViewHolder {
    private final TextView tvImgTitle;
    private final ImageView ivImgThumb;
    private final ImageView ivDelete;
    private TextView tvFootPrintCrateTime;

    public StudentDetailFootPrintsImgHolder(@NonNull View itemView) {
        super(itemView);
        tvImgTitle = (TextView) itemView.findViewById(R.id.tv_item_student_detail_foot_prints_img_title);
        ivImgThumb = (ImageView) itemView.findViewById(R.id.iv_item_student_detail_foot_prints_img_thumb);
        tvFootPrintCrateTime = (TextView) itemView.findViewById(R.id.tv_item_student_detail_foot_prints_img_create_time);
        ivDelete = (ImageView) itemView.findViewById(R.id.iv_item_student_detail_foot_prints_img_delete);

    }

    public void setData(final GetFootPrintsByPageResponse.FootPrintsBean footPrintsBean, final OnFootPrintsActionListener listener) {
        String content = footPrintsBean.getContent();
        // Empty or null content is written as an empty string, so a recycled row does not keep the
        // previous footprint's title.
        if (!TextUtils.isEmpty(content)) {
            tvImgTitle.setText(content);
        } else {
            tvImgTitle.setText("");
        }
        List<GetFootPrintsByPageResponse.FootPrintsBean.MediasBean> medias = footPrintsBean.getMedias();
        // Only the first media is shown; getMedias must return a list with at least one entry, or
        // get(0) throws.
        final GetFootPrintsByPageResponse.FootPrintsBean.MediasBean mediasBean = medias.get(0);
        // With no URL, Glide's pending load is cleared and the click listener removed, so a
        // recycled row neither shows the old picture nor reports a tap for a footprint that has no
        // image.
        if (!TextUtils.isEmpty(mediasBean.getMediaUrl())) {
            GlideApp.with(itemView).load(mediasBean.getMediaUrl()).into(ivImgThumb);
            ivImgThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFootPrintsClickImg(footPrintsBean, ivImgThumb);
                }
            });
        } else {
            GlideApp.with(itemView).clear(ivImgThumb);
            ivImgThumb.setOnClickListener(null);
        }

        tvFootPrintCrateTime.setText(footPrintsBean.getFootprintDate());

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFootprintClickDelete(footPrintsBean);
            }
        });

    }
}
