/*
 * Lists a student's footprints, showing each one as an image, video or hand-sensor row.
 * getItemViewType reads the item type and, for ordinary entries, the type of the first media.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the item and the
 * shared action listener to its holder. setData replaces the list, deleteFootprint removes entries
 * by id with a removal animation for each row, and getDataSize reports the current count.
 */
package com.valneto.lanbufflite.student.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.student.holder.OnFootPrintsActionListener;
import com.valneto.lanbufflite.student.holder.StudentDetailFootPrintsHandSensorHolder;
import com.valneto.lanbufflite.student.holder.StudentDetailFootPrintsImgHolder;
import com.valneto.lanbufflite.student.holder.StudentDetailFootPrintsVideoHolder;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;
import com.valneto.lanbufflite.student.http.GetFootPrintsResponse;

import java.util.ArrayList;
import java.util.List;

public class StudentDetailFootPrintsAdapter extends RecyclerView.Adapter{

    private static final int VIEW_TYPE_IMG = 1;
    private static final int VIEW_TYPE_VIDEO = 2;
    private static final int VIEW_TYPE_HAND = 3;
    List<GetFootPrintsByPageResponse.FootPrintsBean> data = new ArrayList<>();
    /**
     * Passed to every holder on bind, so row actions report back to the object given at
     * construction.
     */
    OnFootPrintsActionListener listener;
    public StudentDetailFootPrintsAdapter(OnFootPrintsActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_IMG:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_detail_foot_prints_img, parent, false);
                return new StudentDetailFootPrintsImgHolder(view);
            case VIEW_TYPE_VIDEO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_detail_foot_prints_video, parent, false);
                return new StudentDetailFootPrintsVideoHolder(view);
            case VIEW_TYPE_HAND:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_detail_foot_prints_hand_sensor, parent, false);
                return new StudentDetailFootPrintsHandSensorHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StudentDetailFootPrintsImgHolder) {
           ((StudentDetailFootPrintsImgHolder) holder).setData(data.get(position),listener);
        }
        if (holder instanceof StudentDetailFootPrintsVideoHolder) {
           ((StudentDetailFootPrintsVideoHolder) holder).setData(data.get(position),listener);
        }
        if (holder instanceof StudentDetailFootPrintsHandSensorHolder) {
           ((StudentDetailFootPrintsHandSensorHolder) holder).setData(data.get(position),listener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        GetFootPrintsByPageResponse.FootPrintsBean bean = data.get(position);
        // "sen" entries become hand-sensor rows. "nor" entries become image rows when their first
        // media has the image type and video rows otherwise. Any other item type falls back to an
        // image row. A "nor" entry must hold at least one media, since get(0) is read.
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

    /**
     * Copies the given beans into the adapter's own list instead of keeping the caller's list.
     */
    public void setData(ArrayList<GetFootPrintsByPageResponse.FootPrintsBean> mFootPrintsBeans) {
        this.data.clear();
        this.data.addAll(mFootPrintsBeans);
        notifyDataSetChanged();
    }

    public void deleteFootprint(String footprintId) {
        // Removes every entry with the given id, not just the first. After each removal the index
        // steps back so the item that slid into slot i is checked as well. Example: ids [a, b, b,
        // c] with "b" removes slot 1 twice, notifying position 1 each time, and leaves [a, c].
        for (int i = 0; i < data.size(); i++) {
           GetFootPrintsByPageResponse.FootPrintsBean bean = data.get(i);
           // footprintId must be non-null, because equals is called on it.
           if (footprintId.equals(bean.getId())) {
               data.remove(bean);
               notifyItemRemoved(i);
               i--;
           }
        }
    }

    public int getDataSize() {
        return data.size();
    }
}
