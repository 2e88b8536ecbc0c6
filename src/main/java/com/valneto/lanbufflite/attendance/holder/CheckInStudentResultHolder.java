/*
 * Binds one selectable student row in the check-in result view: the name, a circular avatar over a
 * primary-colour circle, and a selection flag taken from the bean. A tap on the row always
 * notifies the listener first. The row then toggles its own selection only when the card state is
 * not "0", and that same state greys out the name.
 */
package com.valneto.lanbufflite.attendance.holder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.http.PostStudentQueryCheckInResponse;

public class CheckInStudentResultHolder extends RecyclerView.ViewHolder {
    private final TextView tvCheckInStudentName;
    private final ImageView ivCheckInStudentAvatar;
    private final ImageView ivCheckInStudentSelectFlag;
    private final ConstraintLayout containerCheckInStudent;

    private final ImageView ivCheckInBgStudentAvatar;

    public CheckInStudentResultHolder(@NonNull View itemView) {
        super(itemView);
        tvCheckInStudentName = itemView.findViewById(R.id.tv_item_check_in_student_result_name);
        ivCheckInStudentAvatar = itemView.findViewById(R.id.iv_item_check_in_student_result_avatar);
        ivCheckInBgStudentAvatar = itemView.findViewById(R.id.iv_item_bg_check_in_student_result_avatar);
        ivCheckInStudentSelectFlag = itemView.findViewById(R.id.iv_item_flag_check_in_student_result_select);
        containerCheckInStudent = itemView.findViewById(R.id.container_item_check_in_student_result);
    }

    public void setData(final PostStudentQueryCheckInResponse.StudentsBean checkInStudentBean, final OnCheckInStudentItemActionListener listener) {
        // Selection is taken from the bean on every bind, so the flag survives recycling.
        if (checkInStudentBean.isSelected()) {
            ivCheckInStudentSelectFlag.setVisibility(View.VISIBLE);
        } else {
            ivCheckInStudentSelectFlag.setVisibility(View.GONE);
        }
        tvCheckInStudentName.setText(checkInStudentBean.getStudentName());//学生姓名
        // Card state "0" greys the name. A null card state throws NullPointerException from
        // equals.
        if (checkInStudentBean.getCardState().equals("0")) {
            tvCheckInStudentName.setTextColor(itemView.getResources().getColor(R.color.color_999999));
        } else {
            tvCheckInStudentName.setTextColor(itemView.getResources().getColor(R.color.color_4a4a4a));

        }
        // Circle-cropped, with both the disk and memory caches skipped, so every bind fetches the
        // image again.
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        GlideApp.with(itemView.getContext()).load(checkInStudentBean.getHeadPicUrl()).error(R.drawable.default_avatar).apply(options).into(ivCheckInStudentAvatar);
        // Draws a filled circle in the primary colour behind the avatar, using the same crop.
        GlideApp.with(itemView.getContext()).load(R.color.colorPrimary).apply(options).into(ivCheckInBgStudentAvatar);

        containerCheckInStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: an unselected bean with card state "1" calls the select callback, then
                // sets selected to true and shows the flag. With card state "0", the callback
                // still runs but the bean and flag stay unchanged.
                if (checkInStudentBean.isSelected()) {
                    listener.onCheckInStudentItemUnSelectStudent(checkInStudentBean);
                    if (!checkInStudentBean.getCardState().equals("0")) {
                        checkInStudentBean.setSelected(false);
                        ivCheckInStudentSelectFlag.setVisibility(View.GONE);
                    }
                } else {
                    listener.onCheckInStudentItemSelectStudent(checkInStudentBean);
                    if (!checkInStudentBean.getCardState().equals("0")) {
                        checkInStudentBean.setSelected(true);
                        ivCheckInStudentSelectFlag.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

}
