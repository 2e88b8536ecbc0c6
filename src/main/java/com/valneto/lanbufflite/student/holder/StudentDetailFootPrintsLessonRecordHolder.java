/*
 * Binds a lesson attendance row from a GetStudentAttendancesResponse: class name, a class time
 * line and location, each falling back to a fixed placeholder text when empty. The coach name is
 * read from shared preferences rather than from the response.
 */
package com.valneto.lanbufflite.student.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.student.http.GetStudentAttendancesResponse;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;

public class StudentDetailFootPrintsLessonRecordHolder extends RecyclerView.ViewHolder {
    private final TextView tvClassName;
    private final TextView tvClassTime;
    private final TextView tvClassLocation;
    private final TextView tvCoachName;
    private final CardView container;

    public StudentDetailFootPrintsLessonRecordHolder(@NonNull View itemView) {
        super(itemView);

        tvClassName = (TextView) itemView.findViewById(R.id.tv_item_student_detail_foot_prints_lesson_record_class_name);
        tvClassTime = (TextView) itemView.findViewById(R.id.tv_item_student_detail_foot_prints_lesson_record_class_time);
        tvClassLocation = (TextView) itemView.findViewById(R.id.tv_item_student_detail_foot_prints_lesson_record_class_location);
        tvCoachName = (TextView) itemView.findViewById(R.id.tv_item_student_detail_foot_prints_lesson_record_coach_name);
        container = (CardView) itemView.findViewById(R.id.container_item_student_detail_foot_prints_lesson_record);
    }

    public void setData(final GetStudentAttendancesResponse bean) {
        if (TextUtils.isEmpty(bean.getClassName())) {
            tvClassName.setText("暂无班级名称");
        } else {
            tvClassName.setText(bean.getClassName());
        }

        // The time line is built as date, space, begin time, hyphen, end time and passed to
        // s_class_time; for example, begin 09:00 and end 10:30 on date D give "D 09:00-10:30".
        // Only the date decides which branch runs.
        if (TextUtils.isEmpty(bean.getLessonDate())) {
            tvClassTime.setText(itemView.getResources().getString(R.string.s_class_time, "暂无"));
        } else {
            tvClassTime.setText(itemView.getResources().getString(R.string.s_class_time, bean.getLessonDate() + " " + bean.getBeginTime() + "-" + bean.getEndTime()));
        }

        if (TextUtils.isEmpty(bean.getLocation())) {
            tvClassLocation.setText("暂无地址");
        } else {
            tvClassLocation.setText(bean.getLocation());
        }

        // The coach name comes from the stored "sp_coach_name" value with a placeholder default,
        // so every row shows the same coach whatever the attendance record holds.
        tvCoachName.setText(SharedPreferencesUtils.getStringData(itemView.getContext(), "sp_coach_name", "暂无教练"));

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
