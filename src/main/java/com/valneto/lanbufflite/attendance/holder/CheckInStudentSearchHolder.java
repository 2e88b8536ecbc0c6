/*
 * Holds the views of one student search-result row. Its fields are public and left unbound here,
 * so whoever owns the holder fills them. The count and date views use the same ids as the
 * attendance student row.
 */
package com.valneto.lanbufflite.attendance.holder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneto.lanbufflite.R;

public class CheckInStudentSearchHolder extends RecyclerView.ViewHolder {
    /**
     * Public, so the adapter writes to these views directly; the holder has no bind method.
     */
    public ImageView ivStudentAvatar;
    public TextView tvStudentnName;
    public TextView tvClassName;
    public ImageView ivSelectState;
    public TextView tvSelectState;
    public ImageView ivSelectCover;
    public ConstraintLayout containerSearchResult;
    public TextView mTvClassCount;
    public TextView mTvUsefulDate;
    /**
     * Same code pair as the constants in CheckInStudentHolder.
     */
    public static final String FEE_TYPE_COUMT = "1";
    public static final String FEE_TYPE_DATA = "2";

    public CheckInStudentSearchHolder(@NonNull View itemView) {
        super(itemView);
        ivStudentAvatar = itemView.findViewById(R.id.iv_item_check_in_student_search_avatar);
        tvStudentnName = itemView.findViewById(R.id.tv_item_check_in_student_search_name);
        tvClassName = itemView.findViewById(R.id.tv_item_check_in_student_search_class_name);
        ivSelectState = itemView.findViewById(R.id.iv_item_check_in_student_search_state);
        tvSelectState = itemView.findViewById(R.id.tv_item_check_in_student_search_state);
        ivSelectCover = itemView.findViewById(R.id.iv_item_check_in_student_search_cover);
        containerSearchResult = itemView.findViewById(R.id.container_item_check_in_student_search);
        mTvClassCount = itemView.findViewById(R.id.tv_item_check_in_class_count);//课程数量
        mTvUsefulDate = itemView.findViewById(R.id.tv_item_check_in_useful_date);
    }

}
