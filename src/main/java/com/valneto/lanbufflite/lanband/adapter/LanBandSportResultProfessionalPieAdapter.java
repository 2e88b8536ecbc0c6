/*
 * Lists one row per LanBandSportResultProfessionalPieItemBean, all inflated from one layout and
 * bound by a LanBandSportResultProfessionalPieHolder with the bean at that position.
 */
package com.valneto.lanbufflite.lanband.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.lanband.holder.LanBandSportResultProfessionalPieHolder;

import java.util.ArrayList;
import java.util.List;

public class LanBandSportResultProfessionalPieAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces the empty initial list with its argument, keeping the caller's list
     * object, so changes the caller makes to that list are what the adapter reads on its next
     * bind.
     */
    List<LanBandSportResultProfessionalPieItemBean> data = new ArrayList<>();

    public LanBandSportResultProfessionalPieAdapter(List<LanBandSportResultProfessionalPieItemBean> data){
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lan_band_sport_result_professional_pie, parent, false);
        return new LanBandSportResultProfessionalPieHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof LanBandSportResultProfessionalPieHolder){
            ((LanBandSportResultProfessionalPieHolder)holder).setData(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size; an empty list shows no rows.
        return data.size();
    }
}
