/*
 * Binds one in-progress upload mission to a list row: the name or a paused prompt, the uploaded
 * and total sizes, a thumbnail, and a tinted progress bar. Row clicks, long presses and delete
 * taps are sent to an UploadMissionItemActionListener. Child views are looked up once in the
 * constructor, and setData must rebind everything on each call because RecyclerView reuses
 * holders. The bean's state string decides the label and whether a long press is handled.
 */
package com.valneto.lanbufflite.upload;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.utils.SimpleUtils;
import com.orhanobut.logger.Logger;

public class UploadMissionItemProcessingHolder extends RecyclerView.ViewHolder {
    private TextView tvUploadMissionName;
    private TextView tvUploadMissionState;
    private final ImageView ivUploadMissionAvatar;
    private final ImageView ivUploadMissionTypeFlag;
    private final ImageView ivUploadMissionDelete;
    private final ProgressBar progressUploadMission;
    private final Context context;
    View container;


    public UploadMissionItemProcessingHolder(View itemView) {
        super(itemView);


        context = itemView.getContext();
        ivUploadMissionAvatar = (ImageView) itemView.findViewById(R.id.iv_upload_mission_processing_avatar);
        ivUploadMissionTypeFlag = (ImageView) itemView.findViewById(R.id.iv_upload_mission_processing_type_flag);
        ivUploadMissionDelete = (ImageView) itemView.findViewById(R.id.iv_upload_mission_processing_delete);
        tvUploadMissionName = (TextView) itemView.findViewById(R.id.tv_upload_mission_processing_name);
        tvUploadMissionState = (TextView) itemView.findViewById(R.id.tv_upload_mission_processing_state);
        progressUploadMission = (ProgressBar) itemView.findViewById(R.id.progress_upload_mission_processing);
        container = (View) itemView.findViewById(R.id.container_upload_mission_processing);

    }

    /**
     * The mission's progress value drives both the size text and the progress bar, and it is
     * converted with Integer.valueOf in both places.
     */
    public void setData(final UploadMissionBean uploadMissionBean, final UploadMissionItemActionListener listener) {
        // Both the paused state and the network-error state (whose value is "STATE_ON_ERROR")
        // replace the mission name with a fixed paused, tap-to-resume prompt.
        if (uploadMissionBean.getState().equals(UploadMissionState.STATE_ON_PAUSE) || uploadMissionBean.getState()
                .equals(UploadMissionState.STATE_ON_NETWORK_ERROR)) {
            tvUploadMissionName.setText("已暂停, 点击继续重传");
        } else {
            tvUploadMissionName.setText(uploadMissionBean.getMissionName());
        }

        Logger.i("missionProgress", uploadMissionBean.getProgress());
        Logger.i("missionSize", uploadMissionBean.getFileLength());
        // The uploaded size is derived as fileLength × progress / 100, multiplying before dividing
        // so truncation happens only once. For example, 2048000 bytes at progress 50 gives 1024000
        // bytes, which is then formatted.
        String currentSize = SimpleUtils.byte2FitMemorySize(uploadMissionBean.getFileLength() * Integer.valueOf
                (uploadMissionBean.
                        getProgress()) / 100L);


        // The result reads "uploaded/total", with both sides formatted by the same helper.
        tvUploadMissionState.setText(currentSize + "/" + SimpleUtils.byte2FitMemorySize(uploadMissionBean.getFileLength()));

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("missionState", uploadMissionBean.getState());
                Logger.i("missionStep", uploadMissionBean.getStep());
                listener.onUploadMissionItemClick(uploadMissionBean);
            }
        });

        // A long press is consumed only when the state is STATE_FILE_IS_NOT_EXIST_ERROR. Otherwise
        // returning false leaves it unconsumed, so Android can still deliver the ordinary click on
        // release.
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (uploadMissionBean.getState().equals(UploadMissionState.STATE_FILE_IS_NOT_EXIST_ERROR)) {
                    listener.onUploadMissionItemLongClick(uploadMissionBean);
                    return true;
                }
                return false;
            }
        });

        // Video missions show their thumbnail and the type flag, and image missions show the file
        // itself with the flag hidden. back_white replaces either one if loading fails.
        if (uploadMissionBean.getMissionType() == UploadMissionBean.TYPE_VIDEO) {
            GlideApp.with(context).load(uploadMissionBean.getThumbImgLocalUrl()).error(R.drawable
                    .back_white).into(ivUploadMissionAvatar);
            ivUploadMissionTypeFlag.setVisibility(View.VISIBLE);
        }

        if (uploadMissionBean.getMissionType() == UploadMissionBean.TYPE_IMG) {
            GlideApp.with(context).load(uploadMissionBean.getFileLocalUrl()).error(R.drawable.back_white)
                    .into(ivUploadMissionAvatar);
            ivUploadMissionTypeFlag.setVisibility(View.GONE);
        }

        ivUploadMissionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onUploadMissionItemClickDelete();
            }
        });

        //进度条颜色

        Drawable progressDrawable = progressUploadMission.getProgressDrawable().mutate();
        // mutate() gives this bar its own drawable state, so the colorPrimary SRC_IN tint does not
        // spread to other bars that share the same drawable resource.
        progressDrawable.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN);
        //设置进度条
        progressUploadMission.setProgressDrawable(progressDrawable);
        // Setting the progress after the drawable swap keeps the new tinted drawable showing the
        // current value.
        progressUploadMission.setProgress(Integer.valueOf(uploadMissionBean.getProgress()));

    }


}
