/*
 * Shows a coach's two check-ins for one lesson as two rows: position 0 is the check-in at the
 * lesson's begin time and position 1 the one at its end time. setData builds both rows from the
 * lesson and the query response, and the later calls change those rows in place.
 * setCheckInClassImg replaces a row's photo, setLoc fills in a location on rows with no check-in
 * yet, and setOneItemData refreshes one row from a check-in response. Each row is bound together
 * with the listener and its position.
 */
package com.valneto.lanbufflite.attendance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.bean.CheckInCoachBean;
import com.valneto.lanbufflite.attendance.holder.CheckInCoachHolder;
import com.valneto.lanbufflite.attendance.holder.OnCheckInCoachItemActionListener;
import com.valneto.lanbufflite.attendance.http.PostCoachCheckInResponse;
import com.valneto.lanbufflite.attendance.http.PostCoachQueryCheckInResponse;
import com.valneto.lanbufflite.attendance.http.PostLessonInDateResponse;

import java.util.ArrayList;
import java.util.List;

public class CheckInCoachAdapter extends RecyclerView.Adapter {

    OnCheckInCoachItemActionListener listener;
    /**
     * Holds exactly two entries once setData has run. The update methods index into it and throw
     * IndexOutOfBoundsException before that.
     */
    List<CheckInCoachBean> data = new ArrayList<>();

    public CheckInCoachAdapter(OnCheckInCoachItemActionListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View dataView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_in_coach, parent, false);
        return new CheckInCoachHolder(dataView);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CheckInCoachHolder) {
            ((CheckInCoachHolder) holder).setData(data.get(position), listener, position);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Neither argument may be null. The first row takes its fields from the response's first*
     * getters and the second row from its last* getters.
     */
    public void setData(PostLessonInDateResponse postLessonInDateResponse, PostCoachQueryCheckInResponse postCoachQueryCheckInResponse) {

        data.clear();
        CheckInCoachBean firstBean = new CheckInCoachBean();
        CheckInCoachBean lastBean = new CheckInCoachBean();

        firstBean.setClassTime(postLessonInDateResponse.getBeginTime());
        firstBean.setCheckInState(postCoachQueryCheckInResponse.getFirstState());
        firstBean.setCheckInImg(postCoachQueryCheckInResponse.getFirstPic());
        firstBean.setCheckInTime(postCoachQueryCheckInResponse.getFirstTime());
        firstBean.setCheckInLocationAddress(postCoachQueryCheckInResponse.getFirstAddress());

        lastBean.setClassTime(postLessonInDateResponse.getEndTime());
        lastBean.setCheckInState(postCoachQueryCheckInResponse.getLastState());
        lastBean.setCheckInImg(postCoachQueryCheckInResponse.getLastPic());
        lastBean.setCheckInTime(postCoachQueryCheckInResponse.getLastTime());
        lastBean.setCheckInLocationAddress(postCoachQueryCheckInResponse.getLastAddress());
        data.add(firstBean);
        data.add(lastBean);
        notifyDataSetChanged();

    }

    public void setCheckInClassImg(String s, int pos) {

        // pos must be 0 or 1. The bean is changed in place, so the set call only stores the same
        // object again.
        CheckInCoachBean bean = data.get(pos);
        bean.setCheckInImg(s);
        data.set(pos, bean);
        notifyItemChanged(pos);

    }

    /**
     * A null check-in state marks a row with no check-in yet. Only such rows take the new
     * location, so addresses that were already recorded stay as they are, and each changed row is
     * refreshed on its own.
     */
    public void setLoc(String s) {

        CheckInCoachBean firstBean = data.get(0);
        if (firstBean.getCheckInState() == null) {
            firstBean.setCheckInLocationAddress(s);
            data.set(0, firstBean);
            notifyItemChanged(0);
        }


        CheckInCoachBean lastBean = data.get(1);
        if (lastBean.getCheckInState() == null) {
            lastBean.setCheckInLocationAddress(s);
            data.set(1, lastBean);
            notifyItemChanged(1);
        }
    }

    public void setOneItemData(PostLessonInDateResponse postLessonInDateResponse, PostCoachCheckInResponse postCoachCheckInResponse, int pos) {
        CheckInCoachBean bean = data.get(pos);
        // Position 0 takes the begin time and the first* fields. Any other position takes the end
        // time and the last* fields.
        if (pos == 0) {

            bean.setClassTime(postLessonInDateResponse.getBeginTime());
            bean.setCheckInState(postCoachCheckInResponse.getFirstState());
            bean.setCheckInImg(postCoachCheckInResponse.getFirstPic());
            bean.setCheckInTime(postCoachCheckInResponse.getFirstTime());
            bean.setCheckInLocationAddress(postCoachCheckInResponse.getFirstAddress());
        } else {
            bean.setClassTime(postLessonInDateResponse.getEndTime());
            bean.setCheckInState(postCoachCheckInResponse.getLastState());
            bean.setCheckInImg(postCoachCheckInResponse.getLastPic());
            bean.setCheckInTime(postCoachCheckInResponse.getLastTime());
            bean.setCheckInLocationAddress(postCoachCheckInResponse.getLastAddress());
        }
        // Sends the bean as a change payload. This adapter overrides only the two-argument
        // onBindViewHolder, which the payload form calls by default, so the full row is still
        // rebound.
        notifyItemChanged(pos, bean);
    }


}
