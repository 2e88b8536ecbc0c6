/*
 * Binds one student in a multi-select list. setData shows the name, a rounded avatar and a colour
 * cover. It sets the selected look from the bean's selected flag and shows a marker when the bean
 * is synced. A tap toggles selection: it calls the listener with the bean, flips the bean's
 * selected flag, and updates the views in place without a rebind. The bean carries the selection
 * state, so a later bind shows the same state.
 */
package com.valneto.lanbufflite.clientmanagement.holder;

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
import com.valneto.lanbufflite.clientmanagement.listener.SelectSyncStudentActionListener;

public class SelectSyncClientHolder extends RecyclerView.ViewHolder {
    private final ImageView ivSelectSyncAvatar;
    private final TextView tvSelectSyncName;
    private final ConstraintLayout containerSync;
    private final ImageView ivSelectFlag;
    private final ImageView ivSyncFlag;
    private final ImageView ivAvatarCover;

    public SelectSyncClientHolder(@NonNull View itemView) {
        super(itemView);
        ivSelectSyncAvatar = itemView.findViewById(R.id.iv_item_sync_client_avatar);
        tvSelectSyncName = itemView.findViewById(R.id.tv_item_sync_client_name);
        containerSync = itemView.findViewById(R.id.container_item_sync_client);
        ivSelectFlag = itemView.findViewById(R.id.iv_item_sync_client_select_flag);
        ivSyncFlag = itemView.findViewById(R.id.iv_item_sync_client_synced_flag);
        ivAvatarCover = itemView.findViewById(R.id.iv_item_sync_client_avatar_cover);
    }

    public void setData(final GetStudentsResponse.StudentsBean studentsBean,
                        final SelectSyncStudentActionListener listener) {
        // RoundedCorners takes its radius in pixels, so this is 6 px whatever the screen density.
        // The same options are reused for the cover so its corners match the avatar.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(6));
        tvSelectSyncName.setText(studentsBean.getStudentName());
        // A failed load shows the default avatar. The URL is passed as-is, so empty and null
        // values also take this path.
        GlideApp.with(itemView.getContext()).load(studentsBean.getHeadPicUrl()).error(R.drawable.default_avatar)
                .apply(options).into(ivSelectSyncAvatar);
        // A colour resource is loaded as the cover image, so it gets the same corner rounding as
        // the avatar.
        GlideApp.with(itemView.getContext()).load(R.color.record_time_background).apply(options)
                .into(ivAvatarCover);
        // Selection styling comes from the bean on every bind, because a reused holder keeps the
        // previous row's look.
        if (studentsBean.isSelected()) {
            ivSelectFlag.setVisibility(View.VISIBLE);
            tvSelectSyncName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
            tvSelectSyncName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ivAvatarCover.setVisibility(View.VISIBLE);
        } else {
            ivSelectFlag.setVisibility(View.GONE);
            tvSelectSyncName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorItemNormalText));
            tvSelectSyncName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ivAvatarCover.setVisibility(View.GONE);
        }

        // The sync marker is independent of selection, so a row can be both synced and selected.
        if (studentsBean.isSynced()) {
            ivSyncFlag.setVisibility(View.VISIBLE);
        } else {
            ivSyncFlag.setVisibility(View.GONE);
        }

        containerSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's flag is read at tap time rather than captured at bind time, so
                // repeated taps toggle correctly.
                if (studentsBean.isSelected()) {
                    // 之前选中了，当前设置取消，所以执行取消的方法
                    listener.onItemUnSelect(studentsBean);
                    // The listener is called before the flag flips, so inside onItemUnSelect the
                    // bean still reports selected.
                    studentsBean.setSelected(false);
                    // These view updates mirror the unselected branch of setData, so the two must
                    // stay in step.
                    ivSelectFlag.setVisibility(View.GONE);
                    tvSelectSyncName.setTextColor(ContextCompat.getColor(itemView.getContext(),
                            R.color.colorItemNormalText));
                    tvSelectSyncName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ivAvatarCover.setVisibility(View.GONE);
                } else {
                    // 之前没选中，当前设置选中，所以执行选择的方法
                    listener.onItemSelect(studentsBean);
                    // As above, onItemSelect sees the bean before it is marked selected.
                    studentsBean.setSelected(true);
                    ivSelectFlag.setVisibility(View.VISIBLE);
                    tvSelectSyncName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
                    tvSelectSyncName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ivAvatarCover.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
