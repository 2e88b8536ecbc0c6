/*
 * Shows one group of a student's footprints in detail, with an image, video or hand-sensor row for
 * each entry. The row type is chosen the same way as in the list view. Each holder receives the
 * group key, the whole list and its own position, plus the shared thumb action listener. The
 * hand-sensor holder also receives the student. setData swaps in the caller's list.
 */
package com.valneto.lanbufflite.student.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.student.holder.OnFootPrintsThumbActionListener;
import com.valneto.lanbufflite.student.holder.StudentsDetailFootPrintsThumbDetailHandSensorHolder;
import com.valneto.lanbufflite.student.holder.StudentsDetailFootPrintsThumbDetailImgHolder;
import com.valneto.lanbufflite.student.holder.StudentsDetailFootPrintsThumbDetailVideoHolder;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;
import com.valneto.lanbufflite.student.http.GetFootPrintsResponse;

import java.util.ArrayList;
import java.util.List;

public class StudentDetailFootPrintsDetailAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_IMG = 1;
    private static final int VIEW_TYPE_VIDEO = 2;
    private static final int VIEW_TYPE_HAND = 3;
    /**
     * Handed to each holder on bind, together with the key and the list.
     */
    private final OnFootPrintsThumbActionListener listener;
    List<GetFootPrintsByPageResponse.FootPrintsBean> data = new ArrayList<>();
    /**
     * Fixed at construction and passed unchanged to every holder; the adapter itself never reads
     * it.
     */
    private final String key;
    /**
     * Only the hand-sensor rows receive the student.
     */
    private final GetStudentsResponse.StudentsBean studentBean;

    public StudentDetailFootPrintsDetailAdapter(GetStudentsResponse.StudentsBean bean, String key, OnFootPrintsThumbActionListener listener) {
        this.studentBean = bean;
        this.key = key;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_IMG:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_detail_foot_prints_thumb_detail_img, parent, false);
                return new StudentsDetailFootPrintsThumbDetailImgHolder(view);
            case VIEW_TYPE_VIDEO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_detail_foot_prints_thumb_detail_video, parent, false);
                return new StudentsDetailFootPrintsThumbDetailVideoHolder(view);
            case VIEW_TYPE_HAND:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_detail_foot_prints_thumb_detail_hand_sensor, parent, false);
                return new StudentsDetailFootPrintsThumbDetailHandSensorHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StudentsDetailFootPrintsThumbDetailImgHolder) {
            ((StudentsDetailFootPrintsThumbDetailImgHolder) holder).setData(key, data,position ,listener);
        }
        if (holder instanceof StudentsDetailFootPrintsThumbDetailVideoHolder) {
             ((StudentsDetailFootPrintsThumbDetailVideoHolder) holder).setData(key, data,position , listener);
        }
        if (holder instanceof StudentsDetailFootPrintsThumbDetailHandSensorHolder) {
            ((StudentsDetailFootPrintsThumbDetailHandSensorHolder) holder).setData(studentBean,key,data,position,listener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        GetFootPrintsByPageResponse.FootPrintsBean bean = data.get(position);
        // Uses the same mapping as the list view. "sen" gives a hand-sensor row, "nor" gives an
        // image or video row by its first media's type, and anything else gives an image row. A
        // "nor" entry with an empty media list fails at get(0).
        switch (bean.getItemType()) {
            case "sen":
                return VIEW_TYPE_HAND;
            case "nor":
                List<GetFootPrintsByPageResponse.FootPrintsBean.MediasBean> medias = bean.getMedias();
                String media = medias.get(0).getMediaType();
                if (GetFootPrintsResponse.FootPrintsBean.MediasBean.MEDIA_TYPE_IMG.equals(media)) {
                    return VIEW_TYPE_IMG;
                }
                return VIEW_TYPE_VIDEO;
        }
        return VIEW_TYPE_IMG;
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<GetFootPrintsByPageResponse.FootPrintsBean> data) {
        // Keeps a reference to the caller's list instead of copying it. Items the caller later
        // adds or removes appear after the next notify call, and the holders work on that same
        // list object.
        this.data = data;
        notifyDataSetChanged();
    }
}
