/*
 * Shows one student as a list row: name, circular avatar, and a course-card summary whose layout
 * depends on the card state and card name. The constructor caches the views. It also saves the
 * title text the inflated layout starts with, because setData overwrites that title for non-count
 * cards and for the no-card case. Later, when a recycled row shows a count card, the saved text is
 * put back. setData sets the visibility and color of the summary views in its branches so a reused
 * row does not keep the look of a previous student.
 */
package com.valneto.lanbufflite.student.holder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;

public class StudentManagementStudentListHolder extends RecyclerView.ViewHolder {

    private final TextView tvStudentName;
    private final TextView tvRemainderTitle;
    private final TextView tvRemainderText;
    private final TextView tvRemainderUnit;
    private final TextView tvValid;
    private final ImageView ivStudentAvatar;
    private final CardView container;
    /**
     * Captured in the constructor before any setData call, so it always holds the layout's
     * original title text.
     */
    private final CharSequence defaultRemainderTitle;

    public StudentManagementStudentListHolder(@NonNull View itemView) {
        super(itemView);
        tvStudentName = itemView.findViewById(R.id.tv_item_student_management_student_name);
        ivStudentAvatar = itemView.findViewById(R.id.iv_item_student_management_student_avatar);
        container = itemView.findViewById(R.id.container_item_student_management_detail);
        tvRemainderTitle = itemView.findViewById(R.id.tv_item_student_management_lesson_remainder_title);
        defaultRemainderTitle = tvRemainderTitle.getText();
        tvRemainderText = itemView.findViewById(R.id.tv_item_student_management_lesson_remainder_text);
        tvRemainderUnit = itemView.findViewById(R.id.tv_item_student_management_lesson_remainder_unit);
        tvValid = itemView.findViewById(R.id.tv_item_student_management_lesson_valid);
    }

    /**
     * A null bean returns at once and leaves the row showing whatever the previous bind put there.
     */
    public void setData(final GetStudentsResponse.StudentsBean studentsBean, final OnStudentManagementStudentListItemActionListener listener) {
        if (studentsBean == null) {
            return;
        }
        // Circle crop with both disk and memory caching turned off, so every bind fetches the
        // avatar again instead of reusing a cached copy.
        RequestOptions circleCrop = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        tvStudentName.setText(studentsBean.getStudentName());
        // A null or empty URL loads the bundled default avatar instead.
        if (TextUtils.isEmpty(studentsBean.getHeadPicUrl())) {
            GlideApp.with(itemView.getContext()).load(R.drawable.default_avatar).apply(circleCrop).into(ivStudentAvatar);
        } else {
            GlideApp.with(itemView.getContext()).load(studentsBean.getHeadPicUrl()).apply(circleCrop).into(ivStudentAvatar);
        }
        // Only a state equal to STATE_CARD_VALID counts as valid. A null, empty or other state
        // goes to the no-card branch. The isEmpty check comes first so equals is never called on
        // null.
        if (!TextUtils.isEmpty(studentsBean.getCardState()) && studentsBean.getCardState().equals(GetStudentsResponse.STATE_CARD_VALID)) {
            tvRemainderText.setVisibility(View.VISIBLE);
            tvValid.setVisibility(View.VISIBLE);
            // The end time from getFinalEndTime is formatted into the s_valid resource string.
            tvValid.setText(itemView.getResources().getString(R.string.s_valid, studentsBean.getFinalEndTime()));
            String cardName = studentsBean.getCardName();
            // With an empty card name, only the count and validity views set above change; the
            // title and unit keep their state from the previous bind.
            if (!TextUtils.isEmpty(cardName)) {
                // The literal card name chosen here gets the restored default title in gray, plus
                // the remaining count and its unit. Any other name becomes the title itself in the
                // primary color, and the count and unit are hidden.
                if (cardName.equals("次卡")) {
                    tvRemainderTitle.setVisibility(View.VISIBLE);
                    tvRemainderTitle.setText(defaultRemainderTitle);
                    tvRemainderTitle.setTextColor(itemView.getResources().getColor(R.color.gray_text_color));
                    tvRemainderText.setVisibility(View.VISIBLE);
                    tvRemainderUnit.setVisibility(View.VISIBLE);
                    tvRemainderText.setText(studentsBean.getRemainCounts());
                } else {
                    tvRemainderTitle.setVisibility(View.VISIBLE);
                    tvRemainderTitle.setText(cardName);
                    tvRemainderTitle.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
                    tvRemainderText.setVisibility(View.GONE);
                    tvRemainderUnit.setVisibility(View.GONE);
                }
            }
        } else {
            // No valid card: a red title with fixed text is shown, and the validity, count and
            // unit views are hidden.
            tvRemainderTitle.setTextColor(Color.parseColor("#D0021B"));
            tvRemainderTitle.setText("暂无课程卡");
            tvRemainderTitle.setVisibility(View.VISIBLE);
            tvValid.setVisibility(View.GONE);
            tvRemainderUnit.setVisibility(View.GONE);
            tvRemainderText.setVisibility(View.GONE);
        }
    }
}
