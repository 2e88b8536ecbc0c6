/*
 * Binds a video footprint row around a MyJZVideoStandard player: the first media supplies the
 * duration text, the thumbnail shown in the player and the video URL passed to setUp. The
 * footprint date fills a TextView, and the delete icon reports the footprint to an
 * OnFootPrintsActionListener.
 */
package com.valneto.lanbufflite.student.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;
import com.valneto.lanbufflite.videocut.ui.MyJZVideoStandard;

import java.util.List;

public class StudentDetailFootPrintsVideoHolder extends RecyclerView.ViewHolder {

    private final MyJZVideoStandard mPlayer;
    private final TextView tvVideoDuration;
    private final TextView tvFootPrintCrateTime;
    private final ImageView ivDelete;

    public StudentDetailFootPrintsVideoHolder(@NonNull View itemView) {
        super(itemView);
        mPlayer = (MyJZVideoStandard) itemView.findViewById(R.id.video_item_student_detail_foot_prints_detail);
        tvVideoDuration = (TextView) itemView.findViewById(R.id.tv_item_student_detail_foot_prints_video_duration);
        tvFootPrintCrateTime = (TextView) itemView.findViewById(R.id.tv_item_student_detail_foot_prints_video_create_time);
        ivDelete = (ImageView) itemView.findViewById(R.id.iv_item_student_detail_foot_prints_video_delete);

    }

    private void videoPlay(String mediaUrl) {
        mPlayer.setUp(mediaUrl, 0, "");
        //播放video
        mPlayer.startVideo();
    }

    public void setData(final GetFootPrintsByPageResponse.FootPrintsBean footPrintsBean, final OnFootPrintsActionListener listener) {
        List<GetFootPrintsByPageResponse.FootPrintsBean.MediasBean> medias = footPrintsBean.getMedias();

        tvFootPrintCrateTime.setText(footPrintsBean.getFootprintDate());

        // Only the first media is used; the list must hold at least one entry, or get(0) throws.
        GetFootPrintsByPageResponse.FootPrintsBean.MediasBean mediasBean = medias.get(0);
        tvVideoDuration.setText(mediasBean.getMediaTime());

        // The player's back button and battery level views are hidden again on every bind.
        mPlayer.backButton.setVisibility(View.GONE);
        mPlayer.batteryLevel.setVisibility(View.GONE);

        // FIT_XY stretches the thumbnail to fill the player's thumbnail view in both directions,
        // ignoring the image's own aspect ratio.
        mPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(itemView).load(mediasBean.getThumbnailUrl()).into(mPlayer.thumbImageView);

        // The 16 and 9 ratio fields are set before setUp; setUp receives the media URL with 0 and
        // an empty title, and setData does not call startVideo.
        mPlayer.widthRatio = 16;
        mPlayer.heightRatio = 9;
        mPlayer.setUp(mediasBean.getMediaUrl(), 0, "");

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFootprintClickDelete(footPrintsBean);
            }
        });
    }
}
