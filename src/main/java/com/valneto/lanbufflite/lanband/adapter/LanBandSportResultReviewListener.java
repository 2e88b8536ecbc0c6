/*
 * Callback handed to every review row along with that row's SportResult.
 */
package com.valneto.lanbufflite.lanband.adapter;

import com.valneto.lanbufflite.sportsdata.bean.SportResult;

public interface LanBandSportResultReviewListener {

    void onReviewItemClickListener(SportResult sportResult);
}
