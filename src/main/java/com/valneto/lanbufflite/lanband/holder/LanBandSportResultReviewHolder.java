/*
 * Binds one sport result to a review card: the student name, kcal, dribble and shoot counts, a
 * checked highlight, a sync indicator and an avatar loaded with Glide. Every visual state is set
 * in both branches and the click listener is replaced on each call. This way a recycled card never
 * keeps the previous result's state, and a click reports the currently bound result to the
 * supplied listener.
 */
package com.valneto.lanbufflite.lanband.holder;

import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.lanband.adapter.LanBandSportResultReviewListener;
import com.valneto.lanbufflite.sportsdata.bean.SportResult;

import de.hdodenhof.circleimageview.CircleImageView;

public class LanBandSportResultReviewHolder extends RecyclerView.ViewHolder {

    CardView container;
    TextView tvReviewUserName;
    TextView tvReviewShootAngle;
    TextView tvReviewDribbleTimes;
    TextView tvReviewShootTimes;
    CircleImageView ivReviewUserAvatar;
    ConstraintLayout contentAll;
    ImageView mIvSyncState;

    public LanBandSportResultReviewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container_lan_band_sport_result_review);
        tvReviewUserName = itemView.findViewById(R.id.tv_lan_band_sport_result_review_user_name);
        tvReviewShootAngle = itemView.findViewById(R.id.tv_lan_band_sport_result_review_shoot_angle);
        tvReviewDribbleTimes = itemView.findViewById(R.id.tv_lan_band_sport_result_review_dribble_times);
        tvReviewShootTimes = itemView.findViewById(R.id.tv_lan_band_sport_result_review_shoot_times);
        ivReviewUserAvatar = itemView.findViewById(R.id.iv_lan_band_sport_result_review_head_personal_card_avatar);
        contentAll = itemView.findViewById(R.id.cl_content_all);
        mIvSyncState = itemView.findViewById(R.id.iv_sync_state);
    }

    public void setData(SportResult sportResult, LanBandSportResultReviewListener listener) {
        // The condensed font is loaded from assets on every bind and applied only to the three
        // numeric fields, not to the name.
        Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "font/PT_DIN_Condensed_Cyrillic.ttf");
        tvReviewUserName.setText(sportResult.getStudentName());
        // Concatenating with an empty string turns each value into text, so setText receives a
        // string rather than, for an int value, a resource id.
        tvReviewShootAngle.setText("" + sportResult.getKcal());
        tvReviewDribbleTimes.setText("" + sportResult.getDribble());
        tvReviewShootTimes.setText("" + sportResult.getShoot());

        tvReviewShootAngle.setTypeface(typeface);
        tvReviewDribbleTimes.setTypeface(typeface);
        tvReviewShootTimes.setTypeface(typeface);

        if (sportResult.isCheck()) {
            contentAll.setBackgroundResource(R.drawable.background_sport_check);
        } else {
            contentAll.setBackgroundResource(R.color.white);
        }
        // Only a sync state of exactly 1 shows the icon; any other value hides it.
        if (sportResult.getSyncState() == 1) {
            mIvSyncState.setVisibility(View.VISIBLE);
        } else {
            mIvSyncState.setVisibility(View.GONE);
        }

        // A null or empty picture URL falls back to the bundled default avatar.
        if (StringUtils.isEmpty(sportResult.getStudentPic())) {
            Glide.with(itemView.getContext()).load(R.drawable.defatult_avatar).into(ivReviewUserAvatar);
        } else {
            Glide.with(itemView.getContext()).load(sportResult.getStudentPic()).into(ivReviewUserAvatar);
        }
        // The listener is captured on each bind and only called on click, so it must be non-null
        // by then.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReviewItemClickListener(sportResult);
            }
        });
    }
}
