/*
 * Binds one sport result to a hollow pie chart and a legend list of per-activity durations.
 * setData parses the result's duration strings into ints, feeds the dribble, shooting, running and
 * walking times and their total to the chart, and hides the three shot-metric text views. It then
 * builds a legend adapter whose entries follow the same order as the chart slices. Because holders
 * are rebound, setData resets everything on each call and guards the item decoration, the one
 * piece of state that would otherwise pile up.
 */
package com.valneto.lanbufflite.lanband.holder;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.lanband.adapter.LanBandSportResultProfessionalPieAdapter;
import com.valneto.lanbufflite.lanband.adapter.LanBandSportResultProfessionalPieItemBean;
import com.valneto.lanbufflite.lanband.ui.PieChartHollowView;
import com.valneto.lanbufflite.lanband.ui.PieData;
import com.valneto.lanbufflite.sportsdata.bean.SportResult;
import com.valneto.lanbufflite.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class LanBandSportResultProfessionalDataHolder extends RecyclerView.ViewHolder {

    private final PieChartHollowView pieChartHollowView;
    private final TextView tvShootSpeed;
    private final TextView tvShootAverageAngle;
    private final TextView tvShootStrength;
    private final RecyclerView recyclerProfessionalData;

    public LanBandSportResultProfessionalDataHolder(View itemView) {
        super(itemView);
        pieChartHollowView = itemView.findViewById(R.id.pie_chart_hollow);
        tvShootSpeed = itemView.findViewById(R.id.tv_lan_band_sport_result_shoot_speed);
        tvShootAverageAngle = itemView.findViewById(R.id.tv_lan_band_sport_result_shoot_average_angle);
        tvShootStrength = itemView.findViewById(R.id.tv_lan_band_sport_result_shoot_strength);
        recyclerProfessionalData = itemView.findViewById(R.id.recycler_lan_band_professional_pie_data);
    }

    /**
     * Every parse comes before the chart update, so a null or non-numeric duration throws first.
     * The catch below swallows it, and the views keep whatever the previous bind set.
     */
    public void setData(SportResult sportResult) {
        try {
            List<PieData> pieDataList = new ArrayList<>();
            int dribbleTime = Integer.parseInt(sportResult.getDribbleTime());
            // passing time is parsed but not shown
            Integer.parseInt(sportResult.getPassingTime());
            // Even though its value is discarded, a malformed passing time above still aborts the
            // whole bind, just like the four durations that are used.
            int shootingTime = Integer.parseInt(sportResult.getShootingTime());
            int runningTime = Integer.parseInt(sportResult.getRunningTime());
            int walkingTime = Integer.parseInt(sportResult.getWalkingTime());

            pieDataList.add(new PieData("运球", dribbleTime, Color.parseColor("#AE02A9")));
            pieDataList.add(new PieData("投篮", shootingTime, Color.parseColor("#00A9FA")));
            pieDataList.add(new PieData("跑步", runningTime, Color.parseColor("#FFB123")));
            pieDataList.add(new PieData("走路", walkingTime, Color.parseColor("#FE5222")));
            pieChartHollowView.setmStartAngle(-90);
            // The total is the sum of only the four charted times, with passing time left out. For
            // example, dribble 30, shooting 10, running 40 and walking 20 give a total of 100.
            pieChartHollowView.setData(pieDataList, (dribbleTime + shootingTime + runningTime + walkingTime), 0);

            tvShootSpeed.setVisibility(View.GONE);
            tvShootAverageAngle.setVisibility(View.GONE);
            tvShootStrength.setVisibility(View.GONE);
            // Legend entries are listed in the same order as the pie slices above. Each pairs a
            // label, a dot drawable and the matching parsed time.
            List<LanBandSportResultProfessionalPieItemBean> pieItemBends = new ArrayList<>();
            pieItemBends.add(new LanBandSportResultProfessionalPieItemBean("运球时间", R.drawable.shape_dot_purple, dribbleTime));
            pieItemBends.add(new LanBandSportResultProfessionalPieItemBean("投篮时间", R.drawable.shape_dot_blue, shootingTime));
            pieItemBends.add(new LanBandSportResultProfessionalPieItemBean("跑步时间", R.drawable.shape_dot_yellow, runningTime));
            pieItemBends.add(new LanBandSportResultProfessionalPieItemBean("走路时间", R.drawable.shape_dot_orange, walkingTime));
            // A new adapter and layout manager are installed on every bind, replacing any left
            // from a previous result.
            recyclerProfessionalData.setAdapter(new LanBandSportResultProfessionalPieAdapter(pieItemBends));
            recyclerProfessionalData.setHasFixedSize(true);
            recyclerProfessionalData.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // The decoration survives rebinding, so it is added only when the list has none.
            // Without this check, every setData call would stack another decoration and widen the
            // spacing.
            if (recyclerProfessionalData.getItemDecorationCount() == 0) {
                recyclerProfessionalData.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int itemPosition = parent.getChildLayoutPosition(view);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                        // The first row gets only a 6dp bottom gap, while later rows get 6dp above
                        // and below. Adjacent rows therefore always sit 12dp apart (6 bottom plus
                        // 6 top).
                        if (itemPosition == 0) {
                            outRect.bottom = Utility.dp2px(itemView.getContext(), 6);
                        } else {
                            outRect.top = Utility.dp2px(itemView.getContext(), 6);
                            outRect.bottom = Utility.dp2px(itemView.getContext(), 6);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
