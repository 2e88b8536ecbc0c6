/*
 * Lists sport results for review and tracks which ones are checked. Each row's holder gets its
 * SportResult plus the shared listener. The check flag lives on the SportResult objects
 * themselves, so setAllCheck, getAllChecked and getCheckCount all work by walking the current
 * list.
 */
package com.valneto.lanbufflite.lanband.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.lanband.holder.LanBandSportResultReviewHolder;
import com.valneto.lanbufflite.sportsdata.bean.SportResult;

import java.util.ArrayList;

public class LanBandSportResultReviewAdapter extends RecyclerView.Adapter {

    private ArrayList<SportResult> mSportResults = new ArrayList<>();
    /**
     * One listener is shared by every row; it is passed to each holder at bind time.
     */
    private LanBandSportResultReviewListener listener;

    public LanBandSportResultReviewAdapter(LanBandSportResultReviewListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lanband_sport_result_review, parent, false);
        return new LanBandSportResultReviewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof LanBandSportResultReviewHolder){
            ((LanBandSportResultReviewHolder) holder).setData(mSportResults.get(position),listener);
        }
    }

    @Override
    public int getItemCount() {
        return mSportResults.size();
    }

    public void setData(ArrayList<SportResult> sportResults) {
        // Keeps the caller's list object rather than a copy, so getData returns that same list.
        this.mSportResults = sportResults;
        notifyDataSetChanged();
    }
    public ArrayList<SportResult> getData(){
        return mSportResults;
    }
    public void setAllCheck(boolean check){
        // A null list can arrive through setData; in that case nothing is marked.
        if(mSportResults == null){
            return;
        }
        for(int i=0;i<mSportResults.size();i++){
            mSportResults.get(i).setCheck(check);
        }
        notifyDataSetChanged();
    }
    /**
     * Returns a new list in the original order; for example, with items 0 and 2 checked out of
     * three, the result is the two-element list [item0, item2].
     */
    public ArrayList<SportResult> getAllChecked(){
        ArrayList<SportResult> result = new ArrayList<>();
        for(int i=0;i<mSportResults.size();i++){
            if(mSportResults.get(i).isCheck()){
                result.add(mSportResults.get(i));
            }
        }
        return result;
    }
    /**
     * Counts the same items getAllChecked would return, without building a list.
     */
    public int getCheckCount(){
        int result = 0;
        for(int i=0;i<mSportResults.size();i++){
            if(mSportResults.get(i).isCheck()){
                result++;
            }
        }
        return result;
    }
}
