/*
 * Binds one student entry to a row of the auto-upload client picker. The row shows the name and a
 * rounded avatar, marks the selected and synced states, and lets a tap toggle selection. The click
 * handler tells the listener, flips the bean's selected flag itself and repaints the row directly.
 * The bean therefore carries the selection state across rebinds, and the listener hears only about
 * changes.
 */
package com.valneto.lanbufflite.videoRecord.holder;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;

public class VideoRecordAutoUploadItemHolder extends RecyclerView.ViewHolder {

    private final ImageView ivSelectSyncAvatar;
    private final TextView tvSelectSyncName;
    private final ConstraintLayout containerSync;
    private final ImageView ivSelectFlag;
    private final ImageView ivSyncFlag;
    private final ImageView ivAvatarCover;

    public VideoRecordAutoUploadItemHolder(@NonNull View itemView) {
        super(itemView);
        ivSelectSyncAvatar = itemView.findViewById(R.id.iv_item_auto_upload_client_avatar);
        tvSelectSyncName = itemView.findViewById(R.id.tv_item_auto_upload_client_name);
        containerSync = itemView.findViewById(R.id.container_item_auto_upload_client);
        ivSelectFlag = itemView.findViewById(R.id.iv_item_auto_upload_client_select_flag);
        ivSyncFlag = itemView.findViewById(R.id.iv_item_auto_upload_client_synced_flag);
        ivAvatarCover = itemView.findViewById(R.id.iv_item_auto_upload_client_avatar_cover);

    }

    public void setData(final GetStudentsResponse.StudentsBean studentsBean, final VideoRecordAutoUploadSelectClientActionListener listener) {
        // One rounded-corner transform (radius 6) serves both the avatar and its cover, so the
        // cover's corners line up with the avatar underneath.
        RequestOptions radio = RequestOptions.bitmapTransform(new RoundedCorners(6));
        tvSelectSyncName.setText(studentsBean.getStudentName());
        GlideApp.with(itemView.getContext()).load(studentsBean.getHeadPicUrl()).error(R.drawable.default_avatar).apply(radio).into(ivSelectSyncAvatar);
        // Loads a plain colour resource into the cover view, which is shown over the avatar only
        // while the item is selected.
        GlideApp.with(itemView.getContext()).load(R.color.record_time_background).apply(radio).into(ivAvatarCover);
        // Each branch sets every styled view explicitly, because a recycled holder otherwise keeps
        // the look left by the previous item it showed.
        if (studentsBean.isSelected()) {
            ivSelectFlag.setVisibility(View.VISIBLE);
            tvSelectSyncName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary));
            tvSelectSyncName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ivAvatarCover.setVisibility(View.VISIBLE);
        } else {
            ivSelectFlag.setVisibility(View.GONE);
            tvSelectSyncName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            tvSelectSyncName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ivAvatarCover.setVisibility(View.GONE);
        }

        if (studentsBean.isSynced()) {
            ivSyncFlag.setVisibility(View.VISIBLE);
        } else {
            ivSyncFlag.setVisibility(View.GONE);
        }

        // A disabled container gets no clicks, so a non-clickable student can still appear
        // selected or synced but cannot be toggled from this row.
        if (studentsBean.isClickable()) {
            containerSync.setEnabled(true);
        } else {
            containerSync.setEnabled(false);
        }
        // Each bind attaches a new listener that replaces the previous one; it captures this bean
        // and listener directly rather than an adapter position.
        containerSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the flag flips, so inside onItemSelect or
                // onItemUnSelect the bean still reports its old selected value. The view changes
                // below repeat the bind branches above and must stay in step with them.
                if (studentsBean.isSelected()) {
                    listener.onItemUnSelect(studentsBean);
                    studentsBean.setSelected(false);
                    ivSelectFlag.setVisibility(View.GONE);
                    tvSelectSyncName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                    tvSelectSyncName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ivAvatarCover.setVisibility(View.GONE);
                } else {
                    listener.onItemSelect(studentsBean);
                    studentsBean.setSelected(true);
                    ivSelectFlag.setVisibility(View.VISIBLE);
                    tvSelectSyncName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary));
                    tvSelectSyncName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ivAvatarCover.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
