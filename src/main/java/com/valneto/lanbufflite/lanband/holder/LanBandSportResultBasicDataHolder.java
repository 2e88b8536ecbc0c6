/*
 * Binds the basic-data row of a sport result: walk and run step counts with two horizontal bars,
 * run distance, burned calories, a logo image and a calorie line chart. The numeric fields are
 * parsed from strings, and the per-sample calorie list is parsed from a comma-separated string.
 * The chart gets its x extent, a y maximum with headroom and the points built from that list. All
 * of this runs inside one try block, so any failure skips the rest of the binding.
 */
package com.valneto.lanbufflite.lanband.holder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.lanband.ui.KcalData;
import com.valneto.lanbufflite.lanband.ui.LineChartView;
import com.valneto.lanbufflite.lanband.ui.RoundedRectangleHorizontalView;
import com.valneto.lanbufflite.sportsdata.bean.SportResult;
import com.valneto.lanbufflite.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;

public class LanBandSportResultBasicDataHolder extends RecyclerView.ViewHolder {

    private final TextView tvWalkSteps;
    private final TextView tvRunSteps;
    private final RoundedRectangleHorizontalView progressWalkSteps;
    private final RoundedRectangleHorizontalView progressRunSteps;
    private final TextView tvRunDistance;
    private final TextView tvBurunCalories;
    private final LineChartView lineChartView;
    private final ImageView ivClubLogo;

    public LanBandSportResultBasicDataHolder(View itemView) {
        super(itemView);
        tvWalkSteps = itemView.findViewById(R.id.tv_lan_band_sports_result_walk_steps);
        tvRunSteps = itemView.findViewById(R.id.tv_lan_band_sports_result_run_steps);
        progressWalkSteps = itemView.findViewById(R.id.tv_lan_band_sports_result_walk_steps_progress);
        progressRunSteps = itemView.findViewById(R.id.tv_lan_band_sports_result_run_steps_progress);
        tvRunDistance = itemView.findViewById(R.id.tv_lan_band_sport_result_run_distance);
        tvBurunCalories = itemView.findViewById(R.id.tv_lan_band_sport_result_burn_calories);
        lineChartView = itemView.findViewById(R.id.line_chart_view_lan_band_sport_result);
        ivClubLogo = itemView.findViewById(R.id.iv_lan_band_sport_result_club_logo);
    }

    public void setData(SportResult sportResult, long startTime, long endTime) {
        try {
            // Each value must be an integer string; a null, empty or non-numeric value throws and
            // skips everything below, leaving the row's views as they were.
            int walkSteps = Integer.parseInt(sportResult.getWalk());//步行步数
            int runSteps = Integer.parseInt(sportResult.getRun());//跑动步数
            int distance = Integer.parseInt(sportResult.getRunDistance());//跑动里程
            int burnCalories = Integer.parseInt(sportResult.getKcal());//消耗热量

            String fontPath = "font/PT_DIN_Condensed_Cyrillic.ttf";
            Typeface tf= Typeface.createFromAsset(itemView.getContext().getAssets(),fontPath);
            tvWalkSteps.setTypeface(tf);
            tvRunSteps.setTypeface(tf);
            tvRunDistance.setTypeface(tf);
            tvBurunCalories.setTypeface(tf);

            // Loads the image found at AppConfig's directory path plus /coach_log.png into the
            // logo view.
            Glide.with(itemView.getContext())
                    .load(AppConfig.APPLICATION_ORIGINAL_VIDEO_FILE_PATH + "/" + "coach_log.png")
                    .into(ivClubLogo);

            tvWalkSteps.setText(walkSteps+"");
            tvRunSteps.setText(runSteps+"");
            // Both bars use the same track and fill colours, and each starts animating only after
            // its value and scale are set.
            progressWalkSteps.setColor(Color.rgb(247,247,247),Color.rgb(255,141,0));
            // The second argument is the bar's scale. Both step bars here use the total step count
            // as that scale.
            progressWalkSteps.setValue(walkSteps+"",(walkSteps+runSteps)+"");
            progressWalkSteps.startAnimate();

            progressRunSteps.setColor(Color.rgb(247,247,247),Color.rgb(255,141,0));
            progressRunSteps.setValue(runSteps+"",(walkSteps+runSteps)+"");
            progressRunSteps.startAnimate();

            tvRunDistance.setText(distance+"");
            tvBurunCalories.setText(burnCalories+"");
            ArrayList<Integer> kcalDataList = new ArrayList<>();
            // An empty string leaves the list empty; otherwise each comma-separated piece must
            // parse as an int, so "10,25,18" gives [10, 25, 18].
            if(!StringUtils.isEmpty(sportResult.getKcalArray())){
                String kcalArr[] = sportResult.getKcalArray().split(",");
                for(int i=0;i<kcalArr.length;i++){
                    kcalDataList.add(Integer.parseInt(kcalArr[i]));
                }

            }
            for (Integer kcalData : kcalDataList) {
                LogUtil.i("kcalDataFromIntent" + kcalData);
            }

            int maxCalory;
            ArrayList<KcalData> kcalChartData = new ArrayList<>();
            // With no samples, the chart still gets one point at (0, 0) and a maximum of 0.
            if (kcalDataList.size() == 0) {
                maxCalory = 0;
                kcalChartData.add(new KcalData(0, 0));
            } else {
                // leave 20% headroom above the highest value
                maxCalory = (int) (1.2f * (Collections.max(kcalDataList)));
                // For [10, 25, 18], the max of 25 gives a maxCalory of 30, and the points become
                // (5, 10), (10, 25) and (15, 18): sample i sits at x = (i + 1) * 5.
                for (int i = 0; i < kcalDataList.size(); i++) {
                    KcalData kcalData = new KcalData((i +1) * 5, kcalDataList.get(i));
                    kcalChartData.add(kcalData);
                }
            }

            // The x extent is the sample count, so [10, 25, 18] gives 3 and the empty case gives
            // 0.
            int totalTime= Math.round(kcalDataList.size());
            LogUtil.i("intTenTotalTime: " + totalTime);
            LogUtil.i("maxCalory: " + maxCalory);
            LogUtil.i("kcalChartData.size: " + kcalChartData.size());
            for (KcalData kcalData : kcalChartData) {
                LogUtil.i("KcalData: " + kcalData.getKcal());
            }

            // init receives the count, the y maximum and the points, and the animation starts
            // after them.
            lineChartView.init(totalTime, maxCalory, kcalChartData);
            lineChartView.startAnim();
        } catch (Exception e) {
            // Exceptions are only printed; nothing is shown to the user.
            e.printStackTrace();
        }
    }


}
