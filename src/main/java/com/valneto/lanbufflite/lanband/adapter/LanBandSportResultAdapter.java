/*
 * Shows one sport result as a fixed list of four rows: a head card, professional data, exercise
 * intensity and basic data. setData stores the result and the start and end times, then asks the
 * RecyclerView to rebind. getItemViewType maps each position to a row type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder hands the stored result to that
 * holder. Only the head and basic-data holders receive the start and end times.
 */
package com.valneto.lanbufflite.lanband.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.lanband.holder.LanBandSportResultBasicDataHolder;
import com.valneto.lanbufflite.lanband.holder.LanBandSportResultExerciseIntensityHolder;
import com.valneto.lanbufflite.lanband.holder.LanBandSportResultHeadHolder;
import com.valneto.lanbufflite.lanband.holder.LanBandSportResultProfessionalDataHolder;
import com.valneto.lanbufflite.sportsdata.bean.SportResult;

/**
 * Raw RecyclerView.Adapter, so holders are handled as plain ViewHolders and each is cast back to
 * its concrete type in onBindViewHolder.
 */
public class LanBandSportResultAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes; each equals the only position that uses it, so position 0 is the head and
     * position 3 the basic data.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_PROFESSIONAL_DATA = 1;
    private static final int VIEW_EXERCISE_INTENSITY = 2;
    private static final int VIEW_BASIC_DATA = 3;

    /**
     * Stays null until setData runs; every holder reads it when bound.
     */
    private SportResult mSportResult;
    /**
     * Epoch milliseconds as passed to setData; the head holder turns them into a date range and a
     * duration.
     */
    private long startTime,endTime;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_HEAD:
                View head = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lan_band_sports_result_head, parent, false);
                return new LanBandSportResultHeadHolder(head);
            case TYPE_PROFESSIONAL_DATA:
                View professional = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lan_band_sports_result_professional_data, parent, false);
                return new LanBandSportResultProfessionalDataHolder(professional);
            case VIEW_EXERCISE_INTENSITY:
                View exerciseIntensity = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lan_band_sports_result_exercise_intensity, parent, false);
                return new LanBandSportResultExerciseIntensityHolder(exerciseIntensity);
            case VIEW_BASIC_DATA:
                View basicData = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lan_band_sports_result_basic_data, parent, false);
                return new LanBandSportResultBasicDataHolder(basicData);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The checks are independent ifs, but each holder is only one of the four types, so
        // exactly one branch runs per row.
        if(holder instanceof LanBandSportResultHeadHolder){
            ((LanBandSportResultHeadHolder) holder).setData(mSportResult,startTime,endTime);
        }
        if(holder instanceof LanBandSportResultProfessionalDataHolder){
            ((LanBandSportResultProfessionalDataHolder) holder).setData(mSportResult);
        }
        if(holder instanceof LanBandSportResultExerciseIntensityHolder){
            ((LanBandSportResultExerciseIntensityHolder) holder).setData(mSportResult);
        }
        if(holder instanceof LanBandSportResultBasicDataHolder){
            ((LanBandSportResultBasicDataHolder)holder).setData(mSportResult, startTime, endTime);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at four whether or not a result has been set.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_HEAD;
        }
        else if(position == 1){
            return TYPE_PROFESSIONAL_DATA;
        }
        else if(position == 2){
            return VIEW_EXERCISE_INTENSITY;
        }
        else if(position == 3){
            return VIEW_BASIC_DATA;
        }
        // Not reached for the four positions getItemCount allows.
        return super.getItemViewType(position);
    }

    public void setData(SportResult sportResult, long startTime, long endTime) {
        this.mSportResult = sportResult;
        this.startTime = startTime;
        this.endTime = endTime;
        // Rebinds all four rows so each holder picks up the new result and times.
        notifyDataSetChanged();
    }
}
