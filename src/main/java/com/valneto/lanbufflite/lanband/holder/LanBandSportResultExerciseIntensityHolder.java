/*
 * Binds the exercise-intensity row: four time values, for rest and for light, middle and hard
 * exercise, are parsed from strings, shown as formatted text and drawn as four vertical bars. Each
 * bar gets its own value with the sum of all four as its scale, then its colours, and then starts
 * animating. A parse failure anywhere stops the whole binding.
 */
package com.valneto.lanbufflite.lanband.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.lanband.ui.RoundedRectangleVerticalView;
import com.valneto.lanbufflite.sportsdata.bean.SportResult;

public class LanBandSportResultExerciseIntensityHolder extends RecyclerView.ViewHolder {

    private final TextView tvRestTime;
    private final TextView tvMildExerciseTime;
    private final TextView tvModerateExerciseTime;
    private final TextView tvHighExerciseTime;
    private final RoundedRectangleVerticalView progressRestTime;
    private final RoundedRectangleVerticalView progressMildExerciseTime;
    private final RoundedRectangleVerticalView progressModerateExerciseTime;
    private final RoundedRectangleVerticalView progressHighExerciseTime;

    public LanBandSportResultExerciseIntensityHolder(View itemView) {
        super(itemView);
        tvRestTime = itemView.findViewById(R.id.tv_lan_band_sports_result_rest_time);
        tvMildExerciseTime = itemView.findViewById(R.id.tv_lan_band_sports_result_mild_exercise_time);
        tvModerateExerciseTime = itemView.findViewById(R.id.tv_lan_band_sports_result_moderate_exercise_time);
        tvHighExerciseTime = itemView.findViewById(R.id.tv_lan_band_sports_result_high_exercise_time);
        progressRestTime = itemView.findViewById(R.id.tv_lan_band_sports_result_rest_time_progress);
        progressMildExerciseTime = itemView.findViewById(R.id.tv_lan_band_sports_result_mild_exercise_time_progress);
        progressModerateExerciseTime = itemView.findViewById(R.id.tv_lan_band_sports_result_moderate_exercise_time_progress);
        progressHighExerciseTime = itemView.findViewById(R.id.tv_lan_band_sports_result_high_exercise_time_progress);
    }

    public void setData(SportResult sportResult) {
        try {
            // Each getter must return an integer string; a null or non-numeric value throws before
            // any view is updated.
            int restTime = Integer.parseInt(sportResult.getStopTime());//休息
            int mildExerciseTime = Integer.parseInt(sportResult.getLightTime());//轻度运动
            int moderateExerciseTime = Integer.parseInt(sportResult.getMiddleTime());//中度运动
            int highExerciseTime = Integer.parseInt(sportResult.getHardTime());//剧烈运动
            // This sum is the shared scale for all four bars; for example, 10 + 20 + 15 + 5 = 50.
            int totalTime = restTime + mildExerciseTime + moderateExerciseTime + highExerciseTime;

            // Each text uses the xx_time string resource with the value inserted as a string.
            tvRestTime.setText(itemView.getContext().getString(R.string.xx_time, restTime + ""));
            tvMildExerciseTime.setText(itemView.getContext().getString(R.string.xx_time, mildExerciseTime + ""));
            tvModerateExerciseTime.setText(itemView.getContext().getString(R.string.xx_time, moderateExerciseTime + ""));
            tvHighExerciseTime.setText(itemView.getContext().getString(R.string.xx_time, highExerciseTime + ""));

            // With the example above, the rest bar gets 10 against 50 and the light bar gets 20
            // against 50, so the four values always add up to the scale.
            progressRestTime.setValue(restTime + "", totalTime + "");
            // All four bars share one track colour; only the fill colour changes per level.
            progressRestTime.setColor(Color.parseColor("#F7F7F7"), Color.parseColor("#D8D8D8"));
            // The animation starts last, once the value and colours are in place.
            progressRestTime.startAnimate();

            progressMildExerciseTime.setValue(mildExerciseTime + "", totalTime + "");
            progressMildExerciseTime.setColor(Color.parseColor("#F7F7F7"), Color.parseColor("#FED99D"));
            progressMildExerciseTime.startAnimate();

            progressModerateExerciseTime.setValue(moderateExerciseTime + "", totalTime + "");
            progressModerateExerciseTime.setColor(Color.parseColor("#F7F7F7"), Color.parseColor("#F5A623"));
            progressModerateExerciseTime.startAnimate();

            progressHighExerciseTime.setValue(highExerciseTime + "", totalTime + "");
            progressHighExerciseTime.setColor(Color.parseColor("#F7F7F7"), Color.parseColor("#FF8D00"));
            progressHighExerciseTime.startAnimate();

        } catch (Exception e) {
            // Exceptions are only printed; a parse failure happens before any text or bar is
            // touched.
            e.printStackTrace();
        }

    }

}
