/*
 * Shows music tracks in a RecyclerView, one row per MusicBean, with a status label or a merged
 * icon. The caller supplies the list through setDatas and an optional OnItemClickListener, and
 * rows read from that shared list when bound. inserSucess rewrites statuses in the same list and
 * redraws every row, so with distinct ids at most one track ends up marked merged.
 */
package com.valneto.lanbufflite.videocut.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.videocut.bean.MusicBean;

import java.util.ArrayList;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {

    private ArrayList<MusicBean> mDatas;
    private Context mContext;

    public MusicAdapter(Context context) {
        this.mContext = context;
    }

    private OnItemClickListener mClickListener;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout's own size params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_music_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final MusicBean musicBean = mDatas.get(position);
        viewHolder.setData(musicBean);
        //添加点击事件
        if (mClickListener != null) {
            // The bean and position are captured when the row is bound, so a click reports what
            // this row showed at its last bind. A listener set after rows are bound only reaches
            // rows bound later.
            viewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onItemCLick(position, musicBean);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setDatas is called.
        return mDatas == null ? 0 : mDatas.size();
    }

    public ArrayList<MusicBean> getmData() {
        return mDatas;
    }

    /**
     * Keeps the caller's list itself and triggers no redraw; rows change only after a notify call.
     */
    public void setDatas(ArrayList<MusicBean> mDatas) {
        this.mDatas = mDatas;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_music_name)
        TextView mTvMusicName;
        @BindView(R.id.tv_down_status)
        TextView mTvDownStatus;
        @BindView(R.id.iv_music_merge_successful)
        ImageView mIvMusicMergeSuccessful;
        View convertView;

        ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            this.convertView = convertView;
        }


        // status: 1 = not downloaded, 2 = downloaded, 3 = merged
        public void setData(MusicBean musicBean) {
            mTvMusicName.setText(musicBean.getMusicName());
            if (musicBean.getStatus() == 1) {
                mTvDownStatus.setText(LanbuffApp.getInstance().getResources().getString(R.string.video_handler_music_un_down));
                mTvDownStatus.setBackgroundResource(R.drawable.shape_round_rectangle_orange);
                mIvMusicMergeSuccessful.setVisibility(View.GONE);
                mTvDownStatus.setVisibility(View.VISIBLE);
            } else if (musicBean.getStatus() == 2) {
                mTvDownStatus.setText(LanbuffApp.getInstance().getResources().getString(R.string.video_handler_music_down));
                mTvDownStatus.setBackground(null);
                mIvMusicMergeSuccessful.setVisibility(View.GONE);
                mTvDownStatus.setVisibility(View.VISIBLE);
            } else if (musicBean.getStatus() == 3) {
                mTvDownStatus.setVisibility(View.GONE);
                mTvDownStatus.setBackground(null);
                mIvMusicMergeSuccessful.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemCLick(int position, MusicBean musicBean);
    }


    public void setClickListener(OnItemClickListener onItemClickListener) {
        this.mClickListener = onItemClickListener;
    }


    /**
     * Each item is first dropped from merged (3) to downloaded (2), then the one whose id equals
     * musicId becomes 3. Example: statuses [3, 2, 1] with musicId matching the last item give [2,
     * 2, 3]. If no id matches, every merged track becomes 2 and none stays 3.
     */
    public void inserSucess(int musicId) {
        if (mDatas == null) return;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getStatus() == 3) {
                mDatas.get(i).setStatus(2);
            }
            if (mDatas.get(i).getMusicId() == musicId) {
                mDatas.get(i).setStatus(3);
            }
        }
        notifyDataSetChanged();
    }

}
