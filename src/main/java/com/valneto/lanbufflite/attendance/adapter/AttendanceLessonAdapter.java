/*
 * Turns a day's lessons into one sectioned list for a RecyclerView: ongoing lessons first, then
 * upcoming, then finished, with a header row above each group. setData sorts the incoming lessons
 * by state into three buckets and rebuilds the flat data list, putting a synthetic lesson before
 * each non-empty bucket whose state is a negative header code. getItemViewType reads that state
 * back, so negative values pick the header layout and positive ones the lesson layout.
 * onBindViewHolder then gives each row's entry and the shared listener to whichever holder was
 * created.
 */
package com.valneto.lanbufflite.attendance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.holder.AttendanceLessonHeadHolder;
import com.valneto.lanbufflite.attendance.holder.AttendanceLessonHolder;
import com.valneto.lanbufflite.attendance.holder.OnAttendanceLessonItemActionListener;
import com.valneto.lanbufflite.attendance.http.PostLessonInDateResponse;

import java.util.ArrayList;
import java.util.List;

public class AttendanceLessonAdapter extends RecyclerView.Adapter {
    /**
     * Each header type is the negative of the matching lesson state, so a header and its lesson
     * rows never share a view type.
     */
    private static final int TYPE_ON_GOING_LESSON_HEAD = -1;
    private static final int TYPE_ON_GOING_LESSON_DATA = 1;

    private static final int TYPE_STARTING_LESSON_HEAD = -2;
    private static final int TYPE_STARTING_LESSON_DATA = 2;

    private static final int TYPE_FINISHED_LESSON_HEAD = -3;
    private static final int TYPE_FINISHED_LESSON_DATA = 3;

    OnAttendanceLessonItemActionListener listener;

    /**
     * The flat list actually shown, with header rows mixed in among the lessons; adapter positions
     * index into it.
     */
    List<PostLessonInDateResponse> data = new ArrayList<>();

    List<PostLessonInDateResponse> mStartingData = new ArrayList<>();//即将上课
    List<PostLessonInDateResponse> mOnGoingData = new ArrayList<>();//正在上课
    List<PostLessonInDateResponse> mFinishedData = new ArrayList<>();//已结束

    public AttendanceLessonAdapter(OnAttendanceLessonItemActionListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_ON_GOING_LESSON_HEAD:
            case TYPE_STARTING_LESSON_HEAD:
            case TYPE_FINISHED_LESSON_HEAD:
                View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_lesson_head, parent, false);
                return new AttendanceLessonHeadHolder(headView);
            case TYPE_ON_GOING_LESSON_DATA:
            case TYPE_STARTING_LESSON_DATA:
            case TYPE_FINISHED_LESSON_DATA:
                View dataView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_main, parent, false);
                return new AttendanceLessonHolder(dataView);
            default:
                // Reached for view type 0, which getItemViewType returns for lessons whose state
                // is not 1, 2, 3 or a header code. These lessons get the normal lesson layout.
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_main, parent, false);
                return new AttendanceLessonHolder(defaultView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type decides how the row is bound. Header holders receive the synthetic bean,
        // whose only set field is its state.
        if (holder instanceof AttendanceLessonHolder) {
            ((AttendanceLessonHolder) holder).setData(data.get(position), listener);
        }
        if (holder instanceof AttendanceLessonHeadHolder) {
            ((AttendanceLessonHeadHolder) holder).setData(data.get(position), listener);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * list must not be null. For example, states [3, 1, 0, 2] give the buckets ongoing [1],
     * upcoming [0, 2] and finished [3], and a data list of seven rows: header -1, 1, header -2, 0,
     * 2, header -3, 3.
     */
    public void setData(List<PostLessonInDateResponse> list) {

        // The buckets are fields reused across calls, so they are emptied before each rebuild to
        // keep lessons from a previous call out.
        mStartingData.clear();
        mOnGoingData.clear();
        mFinishedData.clear();
        data.clear();
        for (int i = 0; i < list.size(); i++) {
            //进行分类
            PostLessonInDateResponse bean = list.get(i);
            //1表示上課中；2表示即将上课；3表示已结束；其他归入即将上课
            int classState = bean.getState();
            if (classState == 1) {
                mOnGoingData.add(bean);
            } else if (classState == 2) {
                mStartingData.add(bean);
            } else if (classState == 3) {
                mFinishedData.add(bean);
            } else {
                mStartingData.add(bean);
            }
        }

        // An empty group gets no header row at all.
        if (mOnGoingData.size() != 0) {
            PostLessonInDateResponse onGoingBean = new PostLessonInDateResponse();
            onGoingBean.setState(TYPE_ON_GOING_LESSON_HEAD);
            data.add(onGoingBean);
            data.addAll(mOnGoingData);
        }
        if (mStartingData.size() != 0) {
            PostLessonInDateResponse startingBean = new PostLessonInDateResponse();
            startingBean.setState(TYPE_STARTING_LESSON_HEAD);
            data.add(startingBean);
            data.addAll(mStartingData);
        }
        if (mFinishedData.size() != 0) {
            PostLessonInDateResponse endedBean = new PostLessonInDateResponse();
            endedBean.setState(TYPE_FINISHED_LESSON_HEAD);
            data.add(endedBean);
            data.addAll(mFinishedData);
        }


        // The whole list is refreshed because rows can move between sections.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = data.get(position).getState();
        switch (viewType) {
            case TYPE_ON_GOING_LESSON_HEAD:
                return TYPE_ON_GOING_LESSON_HEAD;
            case TYPE_STARTING_LESSON_HEAD:
                return TYPE_STARTING_LESSON_HEAD;
            case TYPE_FINISHED_LESSON_HEAD:
                return TYPE_FINISHED_LESSON_HEAD;
            case TYPE_ON_GOING_LESSON_DATA:
                return TYPE_ON_GOING_LESSON_DATA;
            case TYPE_STARTING_LESSON_DATA:
                return TYPE_STARTING_LESSON_DATA;
            case TYPE_FINISHED_LESSON_DATA:
                return TYPE_FINISHED_LESSON_DATA;

            default:
                // RecyclerView's default type is 0, which onCreateViewHolder maps to the lesson
                // layout.
                return super.getItemViewType(position);
        }
    }
}
