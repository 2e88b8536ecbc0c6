/*
 * Shows one class as a list row. The constructor looks up the four text views and the card
 * container once. setData fills them from a ClassBean and wires the card's click to the listener,
 * falling back to a fixed placeholder text whenever a bean field is empty. The coach name does not
 * come from the bean: it is read from shared preferences under "sp_coach_name", so every row bound
 * with the same stored value shows the same coach.
 */
package com.valneto.lanbufflite.student.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.videocut.bean.ClassBean;

public class StudentManagementMainHolder extends RecyclerView.ViewHolder {
    private final TextView tvClassName;
    private final TextView tvClassTime;
    private final TextView tvClassLocation;
    private final TextView tvCoachName;
    private final CardView container;

    public StudentManagementMainHolder(@NonNull View itemView) {
        super(itemView);
        tvClassName = itemView.findViewById(R.id.tv_item_student_management_class_name);
        tvClassTime = itemView.findViewById(R.id.tv_item_student_management_class_time);
        tvClassLocation = itemView.findViewById(R.id.tv_item_student_management_class_location);
        tvCoachName = itemView.findViewById(R.id.tv_item_student_management_coach_name);
        container = itemView.findViewById(R.id.container_item_student_management);
    }

    /**
     * Neither argument may be null: classBean's getters are called at once, and the listener is
     * called on click. Each call sets a new click listener that replaces the old one, so a
     * recycled row reports the bean it currently shows.
     */
    public void setData(final ClassBean classBean, final OnStudentManagementMainItemActionListener listener) {
        if (TextUtils.isEmpty(classBean.getClassName())) {
            tvClassName.setText("暂无班级名称");
        } else {
            tvClassName.setText(classBean.getClassName());
        }
        if (TextUtils.isEmpty(classBean.getClassTime())) {
            // Both branches format through the s_class_time resource, with either the placeholder
            // or the real time as its argument, so the text around the time is the same either
            // way.
            tvClassTime.setText(itemView.getResources().getString(R.string.s_class_time, "暂无"));
        } else {
            tvClassTime.setText(itemView.getResources().getString(R.string.s_class_time, classBean.getClassTime()));
        }
        if (TextUtils.isEmpty(classBean.getClassLocation())) {
            tvClassLocation.setText("暂无地址");
        } else {
            tvClassLocation.setText(classBean.getClassLocation());
        }
        // When no value is stored under the key, the fixed default text is shown instead.
        tvCoachName.setText(SharedPreferencesUtils.getStringData(itemView.getContext(), "sp_coach_name", "暂无教练"));

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name view is passed along with the bean, so the listener gets the view of
                // the row that was tapped.
                listener.onStudentManagementItemClick(classBean, tvClassName);
            }
        });
    }
}
