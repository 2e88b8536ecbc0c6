/*
 * Binds one coach check-in row. The first row (position 0) shows the lesson-time text and later
 * rows show the after-lesson-time text. When the bean has no check-in state, the row becomes a
 * large check-in prompt that reports its position to the listener. Otherwise it shows the recorded
 * time, the photo, a state label, and a delete icon when a photo URL exists. The hasPic flag is
 * written in setData and read later by the photo and delete click handlers, so a tap on the photo
 * uploads or previews depending on the most recent state.
 */
package com.valneto.lanbufflite.attendance.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.bean.CheckInCoachBean;

public class CheckInCoachHolder extends RecyclerView.ViewHolder {
    /**
     * Read when the photo is tapped, not when the row is bound, so a delete tap changes what the
     * next photo tap does. It is reset on every bind because holders are recycled.
     */
    private boolean hasPic = false;

    private final TextView tvLessonTime;
    private final TextView tvCheckInState;
    private final ImageView ivCheckInImg;
    private final TextView tvCoachCheckInTime;
    private final TextView tvCoachCheckInLocationAddress;
    /**
     * Hidden on every bind and shown again only when the checked-in bean has a non-empty photo
     * URL.
     */
    private ImageView mIvDelete;

    public CheckInCoachHolder(@NonNull View itemView) {
        super(itemView);
        tvLessonTime = itemView.findViewById(R.id.tv_check_in_coach_lesson_time);
        tvCheckInState = itemView.findViewById(R.id.tv_check_in_coach_state);
        ivCheckInImg = itemView.findViewById(R.id.iv_check_in_coach_check_lesson_img);
        tvCoachCheckInTime = itemView.findViewById(R.id.tv_check_in_coach_check_time);
        tvCoachCheckInLocationAddress = itemView.findViewById(R.id.tv_check_in_coach_location);
        mIvDelete = itemView.findViewById(R.id.iv_delete);

    }

    /**
     * The position is captured by the click handlers, so callbacks report the index this row had
     * when it was bound.
     */
    public void setData(CheckInCoachBean checkInCoachBean, OnCheckInCoachItemActionListener listener, int position) {
        // Without this reset, a recycled holder would keep the previous row's photo flag and
        // delete icon.
        hasPic = false;
        mIvDelete.setVisibility(View.GONE);
        if (position == 0) {
            tvLessonTime.setText(itemView.getResources().getString(R.string.s_lesson_time, checkInCoachBean.getClassTime()));
        } else {
            tvLessonTime.setText(itemView.getResources().getString(R.string.s_after_lesson_time, checkInCoachBean.getClassTime()));
        }

        tvCoachCheckInTime.setText(itemView.getResources().getString(R.string.s_check_in_time, checkInCoachBean.getCheckInTime()));
        tvCoachCheckInLocationAddress.setText(checkInCoachBean.getCheckInLocationAddress());
        // A null or zero-length state means "not checked in yet". State "0" is non-empty, so it
        // takes the else branch: it shows the check-in label but also keeps the time and photo
        // handlers.
        if (checkInCoachBean.getCheckInState() == null || checkInCoachBean.getCheckInState().length() == 0) {
            tvCheckInState.setText("打卡");
            // The setOnClickListener call further down makes the view clickable again, so taps
            // still reach the check-in callback.
            tvCheckInState.setClickable(false);
            tvCheckInState.setTextColor(itemView.getResources().getColor(R.color.white));

            tvLessonTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getResources().getDimension(R.dimen.dp_38));
            tvLessonTime.setTextColor(itemView.getResources().getColor(R.color.color_4a4a4a));

            // There is no recorded time to show in this state.
            tvCoachCheckInTime.setVisibility(View.GONE);
            ivCheckInImg.setVisibility(View.VISIBLE);
            // Clears a photo handler left from an earlier bind, so tapping the placeholder does
            // nothing here.
            ivCheckInImg.setOnClickListener(null);

            GlideApp.with(itemView.getContext()).load(R.drawable.icon_check_in_default).error(R.drawable.icon_check_in_default).into(ivCheckInImg);
            tvCheckInState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCheckInCoachItemClickCheckIn(position);
                }
            });
        } else {
            tvLessonTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getResources().getDimension(R.dimen.dp_24));
            tvLessonTime.setTextColor(itemView.getResources().getColor(R.color.color_999999));
            tvCoachCheckInTime.setVisibility(View.VISIBLE);

            ivCheckInImg.setVisibility(View.VISIBLE);

            tvCheckInState.setClickable(false);
            tvCheckInState.setTextColor(itemView.getResources().getColor(R.color.color_000000));
            tvCheckInState.setBackground(itemView.getResources().getDrawable(R.drawable.shape_round_rectangle_orange));
            // If the URL fails to load, Glide shows the default check-in icon instead.
            GlideApp.with(itemView.getContext()).load(checkInCoachBean.getCheckInImg()).error(R.drawable.icon_check_in_default).into(ivCheckInImg);

            // StringUtils.isEmpty is true for both null and "". In either case the delete icon
            // stays hidden and a photo tap starts an upload.
            if (!StringUtils.isEmpty(checkInCoachBean.getCheckInImg())) {
                mIvDelete.setVisibility(View.VISIBLE);
                hasPic = true;
            } else {
                hasPic = false;
            }

            // Maps state codes to labels: 1 normal, 2 late, 3 left early, 4 absent, 0 the check-in
            // prompt.
            switch (checkInCoachBean.getCheckInState()) {
                case "1":
                    tvCheckInState.setText("正常");
                    break;
                case "2":
                    tvCheckInState.setText("迟到");
                    break;
                case "3":
                    tvCheckInState.setText("早退");
                    break;
                case "4":
                    tvCheckInState.setText("缺勤");
                    break;
                case "0":
                    tvCheckInState.setText("打卡");
                    break;
            }

            // Example: a bean with a photo URL sets hasPic to true, so a tap previews it. After
            // the delete tap, hasPic is false and the same tap asks the listener to upload.
            ivCheckInImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener == null) return;
                    //如果没有图片,点击上传照片
                    if (!hasPic) {
                        listener.onCheckInCoachItemClickUploadImg(position);

                    } else {
                        //有图片,点击预览大图
                        listener.onCheckInPicClick(checkInCoachBean.getCheckInImg());
                    }
                }
            });
            //删除图片
            mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the holder's flag and views change. The bean keeps its URL and the
                    // listener is not called, so rebinding the same bean shows the photo again.
                    hasPic = false;
                    ivCheckInImg.setImageResource(R.drawable.icon_check_in_default);
                    mIvDelete.setVisibility(View.GONE);
                }
            });
        }
    }

}
