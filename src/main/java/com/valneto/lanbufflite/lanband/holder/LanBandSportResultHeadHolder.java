/*
 * Binds the head card of a sport result: the avatar, the name, the session's start–end time range,
 * its length in minutes, and three numeric values drawn in a condensed asset font. Unlike the
 * other result holders, it has no try block, so a failure here reaches the RecyclerView's bind
 * call.
 */
package com.valneto.lanbufflite.lanband.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.sportsdata.bean.SportResult;
import com.valneto.lanbufflite.utils.DateStrUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class LanBandSportResultHeadHolder extends RecyclerView.ViewHolder {


    private final TextView tvSportTime;
    private final TextView tvUsername;
    private final TextView tvTotalTime;
    private final TextView tvShootTimes;
    private final TextView tvDribbleTimes;
    private final TextView tvPassTime;
    private final CircleImageView ivAvatar;
    /**
     * Captured once from the item view and used for Glide and string resources.
     */
    private final Context context;

    public LanBandSportResultHeadHolder(View itemView) {
        super(itemView);
        tvSportTime = itemView.findViewById(R.id.tv_lan_band_sport_result_head_sport_time);
        tvUsername = itemView.findViewById(R.id.tv_lan_band_sport_result_head_personal_user_name);
        tvTotalTime = itemView.findViewById(R.id.tv_lan_band_sport_result_head_personal_total_time);
        tvShootTimes = itemView.findViewById(R.id.tv_lan_band_sport_result_head_personal_shoot_times);
        tvDribbleTimes = itemView.findViewById(R.id.tv_lan_band_sport_result_head_personal_dribbble_times);
        tvPassTime = itemView.findViewById(R.id.tv_lan_band_sport_result_head_personal_pass_times);
        ivAvatar = itemView.findViewById(R.id.iv_lan_band_sport_result_head_personal_card_avatar);
        context = itemView.getContext();
    }
    public void setData(SportResult sportResult,long startTime,long endTime){
        // If the picture fails to load, the default avatar drawable is shown instead.
        GlideApp.with(context)
                .load(sportResult.getStudentPic())
                .error(R.drawable.defatult_avatar)
                .into(ivAvatar);
        // The start is formatted with month, day, hour and minute; the end with hour and minute
        // only.
        String sSportStartTime = DateStrUtil.format(new Date(startTime),"MM月dd日 HH:mm");
        String sSportEndTime = DateStrUtil.format(new Date(endTime),"HH:mm");
        // Milliseconds are divided by 60 000 with integer division, so 90 minutes 59 seconds
        // becomes 90; the result is cast to int.
        int i_totalTime = (int) ((endTime - startTime)/(1000 *60));//训练总时长

        tvSportTime.setText(sSportStartTime + " —— " + sSportEndTime);
        tvUsername.setText(sportResult.getStudentName());
        tvTotalTime.setText(context.getString(R.string.sport_total_time,""+i_totalTime));
        // The font is loaded from assets on every bind.
        String fontPath = "font/PT_DIN_Condensed_Cyrillic.ttf";
        Typeface tf= Typeface.createFromAsset(itemView.getContext().getAssets(),fontPath);
        tvShootTimes.setTypeface(tf);
        tvDribbleTimes.setTypeface(tf);
        tvPassTime.setTypeface(tf);

        // String concatenation turns each value into text whatever its type.
        tvShootTimes.setText(sportResult.getShoot()+"");
        tvDribbleTimes.setText(sportResult.getDribble()+"");
        tvPassTime.setText(sportResult.getKcal()+"");
    }
}
