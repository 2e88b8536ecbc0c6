/*
 * Shows a list of Moment video clips in a RecyclerView, each row with a thumbnail, an index label,
 * a duration, play and share controls and a selection checkbox. The list comes in through
 * setmDatas, which sorts it in place, and the adapter then works on those same Moment objects,
 * keeping selection in each Moment's selected flag. Selection changes made through the checkbox,
 * changeAllSelected or refreshChecked are reported to onDataSelectedChanged on the listener, if
 * one is set. Play and share taps are passed on with the row's position and its moment.
 */
package com.valneto.lanbufflite.videocut.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.videoRecord.db.Moment;
import com.valneto.lanbufflite.videocut.ui.RoundImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    /**
     * Held by reference, so sorting and selection flags change the caller's list as well; null
     * until setmDatas, and while null the adapter reports zero items.
     */
    private ArrayList<Moment> mDatas;
    private OnItemClickListener mClickListener;
    private Context mContext;

    public VideoAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_video, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // mDatas is non-null here because getItemCount returned more than zero.
        holder.setData(position, mDatas.get(position));
    }

    /**
     * Requires setmDatas to have run; returns a new list of the selected moments in the current
     * sorted order.
     */
    public ArrayList<Moment> getSelectedDatas() {
        ArrayList<Moment> datas = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelected()) {
                datas.add(mDatas.get(i));
            }
        }
        return datas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public ArrayList<Moment> getmData() {
        return mDatas;
    }

    /**
     * Sorts the passed list in place with SortVideo; no notify call is made here, so the rows
     * redraw only when the caller triggers it. A null argument makes the sort throw.
     */
    public void setmDatas(ArrayList<Moment> mDatas) {
        this.mDatas = mDatas;
        Collections.sort(this.mDatas, new SortVideo());
    }

    /**
     * Sets every moment to the same flag and redraws all rows, then reports either the whole list
     * or an empty list without rescanning; nothing happens while mDatas is null.
     */
    public void changeAllSelected(boolean all) {
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                mDatas.get(i).setSelected(all);
            }
            notifyDataSetChanged();
            if (mClickListener != null) {
                if (all) {
                    mClickListener.onDataSelectedChanged(mDatas);
                } else {
                    ArrayList<Moment> datas = new ArrayList<>();
                    mClickListener.onDataSelectedChanged(datas);
                }
            }
        }
    }

    public void setClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Rescans the flags and sends the selected moments to the listener without redrawing any row;
     * requires mDatas to be set whenever a listener exists.
     */
    public void refreshChecked() {
        if (mClickListener != null) {
            ArrayList<Moment> datas = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).isSelected()) {
                    datas.add(mDatas.get(i));
                }
            }
            mClickListener.onDataSelectedChanged(datas);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_moment_pic)
        RoundImageView mIvMomentPic;
        @BindView(R.id.tv_moment_index)
        TextView mTvMomentIndex;
        @BindView(R.id.cb_item_check)
        CheckBox mCbItemCheck;
        @BindView(R.id.tv_moment_length)
        TextView mTvMomentLength;
        @BindView(R.id.tv_item_moment_share)
        TextView mTvMomentShare;
        @BindView(R.id.iv_item_moment_share)
        ImageView mIvMomentShare;
        @BindView(R.id.iv_play)
        ImageView mIvPlay;
        View convertView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            convertView = itemView;
        }

        public void setData(final int position, Moment moment) {
            // A null or empty thumbnail path falls back to loading the clip's own path into the
            // image view.
            if (moment.getVideoPicPath() == null || moment.getVideoPicPath().length() == 0) {
                GlideApp.with(LanbuffApp.getInstance()).load(moment.getPath()).into(mIvMomentPic);
            } else {
                GlideApp.with(LanbuffApp.getInstance()).load(moment.getVideoPicPath()).into(mIvMomentPic);
            }
            // Music-added clips show their original index after a prefix, merged clips their index
            // after another prefix, and other clips a zero-padded index, e.g. index 7 shows "07"
            // and 12 shows "12".
            if (moment.isAddMusic()) {
                mTvMomentIndex.setText("音_" + moment.getOriginalIndex());
            } else if (moment.isMerged()) {
                mTvMomentIndex.setText("合_" + moment.getIndex());
            } else {
                mTvMomentIndex.setText((moment.getIndex() < 10 ? "0" : "") + moment.getIndex());
            }
            // The previous listener is removed before setChecked so that restoring a recycled
            // row's state does not fire the old row's callback and overwrite that moment's
            // selection.
            mCbItemCheck.setOnCheckedChangeListener(null);
            if (moment.isSelected()) {
                mCbItemCheck.setChecked(true);
            } else {
                mCbItemCheck.setChecked(false);
            }
            mTvMomentLength.setText(DateStrUtil.formatTimeFormmss((int) moment.getVideoLength()));
            // With no listener set, the checkbox listener stays removed, so ticking the box
            // changes only the view and not the moment's flag.
            if (mClickListener != null) {
                // Each handler captures the position at bind time and looks the moment up in
                // mDatas only when clicked.
                mIvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickListener.onCLick(position, mDatas.get(position));
                    }
                });
                mIvMomentShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickListener.onClickShare(position, mDatas.get(position));
                    }
                });
                mTvMomentShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickListener.onClickShare(position, mDatas.get(position));
                    }
                });
                mCbItemCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Ignores a captured position that is past the end of the list, which can
                        // happen if the list got shorter after this row was bound.
                        if (position >= mDatas.size()) {
                            return;
                        }
                        mDatas.get(position).setSelected(isChecked);
                        // After the one flag changes, the whole list is rescanned so the listener
                        // receives the full current selection, not just the changed moment.
                        if (mClickListener != null) {
                            ArrayList<Moment> datas = new ArrayList<>();
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).isSelected()) {
                                    datas.add(mDatas.get(i));
                                }
                            }
                            mClickListener.onDataSelectedChanged(datas);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the full selection after each change, and the row position with its moment for
     * share and play taps.
     */
    public interface OnItemClickListener {
        void onDataSelectedChanged(ArrayList<Moment> selectdDatas);
        void onClickShare(int position, Moment fshareData);
        void onCLick(int position, Moment momentPause);
    }

    /**
     * Puts unhandled moments before handled ones, orders handled moments by original index and
     * unhandled moments by index, ascending; e.g. unhandled index 3, unhandled index 1 and one
     * handled moment sort as 1, 3, then the handled one.
     */
    public static class SortVideo implements Comparator<Moment> {
        @Override
        public int compare(Moment train, Moment fXunlian) {
            if (train.isHandled() && !fXunlian.isHandled()) {
                return 1;
            } else if (!train.isHandled() && fXunlian.isHandled()) {
                return -1;
            } else if (train.isHandled() && fXunlian.isHandled()) {
                return train.getOriginalIndex() - fXunlian.getOriginalIndex();
            }
            return train.getIndex() - fXunlian.getIndex();
        }
    }
}
