/*
 * Binds one lesson row: setData writes the class name, time range, location and three head counts,
 * colors a state bar, and styles the coach and student check-in buttons from the lesson's fields.
 * Click handlers are set again on every bind and capture the lesson passed in, so a recycled
 * holder always reports the lesson it currently shows. The student handler is shared by its button
 * and the whole row, while the coach button has its own handler.
 */
package com.valneto.lanbufflite.attendance.holder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.http.PostLessonInDateResponse;

/**
 * 上课记录item-viewHolder
 */
public class AttendanceLessonHolder extends RecyclerView.ViewHolder {
    private static final String CHECK_IN_STATUS_UN_CHECK = "0";//未打卡
    private final ConstraintLayout containerLesson;
    private final TextView tvLessonDateHint;
    private final TextView tvLessonDate;
    private final TextView tvCheckInStudent;
    private final TextView tvCheckInCoach;
    private final TextView tvCLassLocation;
    private final TextView tvShouldTheNumOfPeople;
    private final TextView tvRealTheNumOfPeople;
    private final TextView tvAbsentTheNumOfPeople;
    private final TextView bgLessonState;


    public AttendanceLessonHolder(@NonNull View itemView) {
        super(itemView);
        containerLesson = itemView.findViewById(R.id.container_item_attendance_lesson);
        tvLessonDateHint = itemView.findViewById(R.id.tv_attendance_lesson_date_hint);
        tvLessonDate = itemView.findViewById(R.id.tv_attendance_lesson_date);
        tvCheckInStudent = itemView.findViewById(R.id.tv_attendance_lesson_check_in_student);
        tvCheckInCoach = itemView.findViewById(R.id.tv_attendance_lesson_check_in_coach);
        tvCLassLocation = itemView.findViewById(R.id.tv_attendance_lesson_check_in_class_location);
        tvShouldTheNumOfPeople = itemView.findViewById(R.id.tv_attendance_lesson_should_the_num_of_people);
        tvRealTheNumOfPeople = itemView.findViewById(R.id.tv_attendance_lesson_real_the_num_of_people);
        tvAbsentTheNumOfPeople = itemView.findViewById(R.id.tv_attendance_lesson_absent_the_num_of_people);
        bgLessonState = itemView.findViewById(R.id.bg_attendance_lesson_state);


    }

    public void setData(final PostLessonInDateResponse lessonInDate, final OnAttendanceLessonItemActionListener listener) {
        tvLessonDateHint.setText(lessonInDate.getClassName());
        // The time range and location go through string resources that take format arguments:
        // first the begin and end times, then the location.
        tvLessonDate.setText(itemView.getResources().getString(R.string.s_class_during_time,
                lessonInDate.getBeginTime(), lessonInDate.getEndTime()));
        tvCLassLocation.setText(itemView.getResources().getString(R.string.s_location,
                lessonInDate.getLocation()));
        // Concatenating with "" turns each int count into text for the person-count format, e.g. a
        // student count of 12 becomes "12".
        tvShouldTheNumOfPeople.setText(itemView.getContext().getString(R.string.s_person, "" + lessonInDate.getStudentCount()));
        tvRealTheNumOfPeople.setText(itemView.getContext().getString(R.string.s_person, "" + lessonInDate.getHadCount()));
        tvAbsentTheNumOfPeople.setText(itemView.getContext().getString(R.string.s_person, "" + lessonInDate.getLackCount()));
        // The state bar maps 1 to color_44c475 and 3 to grey color_999999; 2 and any other value
        // get login_text_color.
        switch (lessonInDate.getState()) {
            case 2:
                bgLessonState.setBackgroundColor(itemView.getResources().getColor(R.color.login_text_color));
                break;
            case 1:
                bgLessonState.setBackgroundColor(itemView.getResources().getColor(R.color.color_44c475));
                break;
            case 3:
                bgLessonState.setBackgroundColor(itemView.getResources().getColor(R.color.color_999999));
                break;
            default:
                bgLessonState.setBackgroundColor(itemView.getResources().getColor(R.color.login_text_color));
                break;
        }
        // The coach button shows the solid "教练打卡" style only when both the first and last coach
        // states equal "0"; e.g. first "0" and last "1" already gives "已打卡". Both states must be
        // non-null, since equals is called on them.
        if (lessonInDate.getCoachFirstState().equals(CHECK_IN_STATUS_UN_CHECK) &&
                lessonInDate.getCoachLastState().equals(CHECK_IN_STATUS_UN_CHECK)) {
            tvCheckInCoach.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.btn_background_rect_angle_6_solid));
            tvCheckInCoach.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
            tvCheckInCoach.setText("教练打卡");
        } else {
            tvCheckInCoach.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.btn_background_rect_angle_6));
            tvCheckInCoach.setTextColor(itemView.getContext().getResources().getColor(R.color.colorIndicator));
            tvCheckInCoach.setText("已打卡");
        }
        tvCheckInCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is used only at click time, so it must be non-null when setData is
                // called.
                listener.onAttendanceLessonItemClickCheckInCoach(lessonInDate);
            }
        });

        // An attendanceStudentId of 0 selects the check_in_student_yet text on a solid orange
        // shape; any other value, negative included, selects check_in_student_ok on a hollow one.
        if (lessonInDate.getAttendanceStudentId() == 0) {
            tvCheckInStudent.setText(R.string.check_in_student_yet);
            tvCheckInStudent.setTextColor(itemView.getResources().getColor(R.color.white));
            tvCheckInStudent.setBackground(itemView.getResources().getDrawable(R.drawable.shape_round_rectangle_orange_100_solid));
        } else {
            tvCheckInStudent.setText(R.string.check_in_student_ok);
            tvCheckInStudent.setTextColor(itemView.getResources().getColor(R.color.color_333333));
            tvCheckInStudent.setBackground(itemView.getResources().getDrawable(R.drawable.shape_round_rectangle_orange_hollow));
        }
        View.OnClickListener studentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAttendanceLessonItemClickCheckInStudent(lessonInDate);
            }
        };
        tvCheckInStudent.setOnClickListener(studentClickListener);
        // Giving the row container the same handler makes a tap anywhere on the row act like a tap
        // on the student button.
        containerLesson.setOnClickListener(studentClickListener);

    }

}
