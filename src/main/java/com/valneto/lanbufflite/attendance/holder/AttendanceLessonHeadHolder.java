/*
 * Binds the header row of the lesson list: setData reads the lesson's numeric state and sets the
 * label text, its color and an icon to match. Only three negative codes get their own look, and
 * every other value is shown the same as the upcoming one.
 */
package com.valneto.lanbufflite.attendance.holder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.http.PostLessonInDateResponse;

/**
 * 上课记录课程状态item-viewHolder
 */
public class AttendanceLessonHeadHolder extends RecyclerView.ViewHolder {

    private static final String CHECK_IN_STATUS_UN_CHECK = "0";//未打卡
    private final ConstraintLayout containerLesson;
    private final TextView tvLessonState;
    private final ImageView ivLessonState;


    /**
     * Looks up the views once at creation, so each later bind reuses them instead of searching the
     * layout again.
     */
    public AttendanceLessonHeadHolder(@NonNull View itemView) {
        super(itemView);
        containerLesson = itemView.findViewById(R.id.container_item_attendance_head);
        tvLessonState = itemView.findViewById(R.id.tv_attendance_lesson_state);
        ivLessonState = itemView.findViewById(R.id.iv_attendance_lesson_state);

    }

    public void setData(PostLessonInDateResponse data, final OnAttendanceLessonItemActionListener listener) {
        // Example: a state of -1 picks the ongoing string, color_44c475 and the ongoing icon; -3
        // picks the end string, grey color_999999 and the end icon.
        switch (data.getState()) {
            case -2://即将开始
                tvLessonState.setText(itemView.getResources().getString(R.string.upcoming_lesson));
                tvLessonState.setTextColor(itemView.getResources().getColor(R.color.login_text_color));
                // Glide loads the drawable asynchronously, and a new into() on the same ImageView
                // replaces any earlier request, so a recycled holder does not keep the previous
                // row's icon.
                Glide.with(itemView.getContext()).load(R.drawable.icon_lesson_state_upcoming).into(ivLessonState);
                break;
            case -1://进行中
                tvLessonState.setText(itemView.getResources().getString(R.string.ongoing_lesson));
                tvLessonState.setTextColor(itemView.getResources().getColor(R.color.color_44c475));
                Glide.with(itemView.getContext()).load(R.drawable.icon_lesson_state_ongoing).into(ivLessonState);
                break;
            case -3://已结课
                tvLessonState.setText(itemView.getResources().getString(R.string.end_lesson));
                tvLessonState.setTextColor(itemView.getResources().getColor(R.color.color_999999));
                Glide.with(itemView.getContext()).load(R.drawable.icon_lesson_state_end).into(ivLessonState);
                break;
            // Any unlisted state, including 0 or a positive value, falls back to the upcoming
            // text, color and icon, so every path sets all three views.
            default:
                tvLessonState.setText(itemView.getResources().getString(R.string.upcoming_lesson));
                tvLessonState.setTextColor(itemView.getResources().getColor(R.color.login_text_color));
                Glide.with(itemView.getContext()).load(R.drawable.icon_lesson_state_upcoming).into(ivLessonState);
                break;
        }


    }

}
