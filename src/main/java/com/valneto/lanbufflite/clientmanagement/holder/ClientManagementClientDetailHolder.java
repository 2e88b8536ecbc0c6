/*
 * Binds one student row in the class-detail list. setData fills in the name and a circular avatar,
 * then wires tap and long-press to the listener, passing the student and the name and avatar
 * views. The card state then picks one of two layouts: an invalid marker, or the remaining lessons
 * with a validity line. Every bind sets the visibility of all these views, because holders are
 * reused across students.
 */
package com.valneto.lanbufflite.clientmanagement.holder;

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
import com.valneto.lanbufflite.clientmanagement.listener.ClientManagementClientDetailItemActionListener;

public class ClientManagementClientDetailHolder extends RecyclerView.ViewHolder {
    private final TextView tvClientName;
    private final ImageView ivClientAvatar;
    private final CardView container;
    private final TextView tvRemainderTitle;
    private final TextView tvRemainderText;
    private final TextView tvRemainderUnit;
    private final TextView tvValid;
    private final TextView tvInvalidFlag;
    private final ImageView ivInvalidFlag;


    public ClientManagementClientDetailHolder(@NonNull View itemView) {
        super(itemView);
        tvClientName = itemView.findViewById(R.id.tv_item_client_management_client_name);
        ivClientAvatar = itemView.findViewById(R.id.iv_item_client_management_client_avatar);
        container = itemView.findViewById(R.id.container_item_client_management_detail);
        tvRemainderTitle = itemView.findViewById(R.id.tv_item_client_management_lesson_remainder_title);
        tvRemainderText = itemView.findViewById(R.id.tv_item_client_management_lesson_remainder_text);
        tvRemainderUnit = itemView.findViewById(R.id.tv_item_client_management_lesson_remainder_unit);
        tvValid = itemView.findViewById(R.id.tv_item_client_management_lesson_valid);
        ivInvalidFlag = itemView.findViewById(R.id.iv_item_client_management_lesson_invalid);
        tvInvalidFlag = itemView.findViewById(R.id.tv_item_client_management_lesson_invalid);
    }

    public void setData(final GetStudentsResponse.StudentsBean studentBean,
                        final ClientManagementClientDetailItemActionListener listener) {
        // Disk caching is off and the memory cache is skipped, so the avatar is fetched again on
        // each bind and an image changed at the same URL still shows.
        RequestOptions requestOptions = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        tvClientName.setText(studentBean.getStudentName());
        // A null or empty URL falls back to the bundled default avatar.
        if (TextUtils.isEmpty(studentBean.getHeadPicUrl())) {
            GlideApp.with(itemView.getContext()).load(R.drawable.default_avatar).apply(requestOptions).into(ivClientAvatar);
        } else {
            GlideApp.with(itemView.getContext()).load(studentBean.getHeadPicUrl()).apply(requestOptions).into(ivClientAvatar);
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the views along with the bean, so the listener gets both the data and the
                // on-screen name and avatar.
                listener.onClientManagementClientDetailItemClick(studentBean, tvClientName, ivClientAvatar);
            }
        });

        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onClientManagementClientDetailItemLongClick(studentBean, tvClientName, ivClientAvatar);
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire for the same gesture.
                return true;
            }
        });

        // 根据课卡状态显示无效标识或剩余课时与有效期
        if (TextUtils.isEmpty(studentBean.getCardState())
                || !studentBean.getCardState().equals(GetStudentsResponse.STATE_CARD_VALID)) {
            // Runs when the state is null, empty or any value other than STATE_CARD_VALID. For
            // example, an empty state shows the invalid flag and hides all remaining-lesson views.
            ivInvalidFlag.setVisibility(View.VISIBLE);
            tvInvalidFlag.setVisibility(View.VISIBLE);
            tvRemainderText.setVisibility(View.GONE);
            tvValid.setVisibility(View.GONE);
            tvRemainderTitle.setVisibility(View.GONE);
            tvRemainderText.setVisibility(View.GONE);
            tvRemainderUnit.setVisibility(View.GONE);
        } else {
            // Only an exact match with STATE_CARD_VALID reaches this branch, and only here are the
            // count and the end date written.
            ivInvalidFlag.setVisibility(View.GONE);
            tvInvalidFlag.setVisibility(View.GONE);
            tvRemainderText.setVisibility(View.VISIBLE);
            tvValid.setVisibility(View.VISIBLE);
            tvRemainderTitle.setVisibility(View.VISIBLE);
            tvRemainderText.setVisibility(View.VISIBLE);
            tvRemainderUnit.setVisibility(View.VISIBLE);
            tvRemainderText.setText(studentBean.getRemainCounts());
            // The end time is inserted into the s_valid format string.
            tvValid.setText(itemView.getResources().getString(R.string.s_valid, studentBean.getFinalEndTime()));
        }
    }
}
