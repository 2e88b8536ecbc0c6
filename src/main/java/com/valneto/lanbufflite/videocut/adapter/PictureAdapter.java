/*
 * Shows Moment pictures in a RecyclerView, each with a two-digit index, share controls and a
 * selection checkbox. Selection lives on the Moment objects in the caller's list, not in the
 * views, so it survives row recycling. Checkbox changes, changeAllSelected and refreshChecked
 * write or read that flag and report the current selection through onDataSelectedChanged. Taps on
 * a row or its share controls are forwarded with the position and the item.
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

import com.bumptech.glide.Glide;
import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.videoRecord.db.Moment;
import com.valneto.lanbufflite.videocut.ui.RoundImageView;

import java.util.ArrayList;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {

    private ArrayList<Moment> mDatas;
    private Context mContext;
    private OnItemClickListener mClickListener;

    public PictureAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sport_picture, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override

    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        viewHolder.setData(position, mDatas.get(position));
    }

    /**
     * Collects selected items in list order; unlike getItemCount, it needs setmDatas to have been
     * given a non-null list.
     */
    public ArrayList<Moment> getSelectedDatas() {
        ArrayList<Moment> arrayList = new ArrayList<Moment>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelected()) {
                arrayList.add(mDatas.get(i));
            }
        }
        return arrayList;
    }

    /**
     * Rebuilds the selection from the isSelected flags and pushes it to the listener. Rows are not
     * redrawn, and nothing happens without a listener.
     */
    public void refreshChecked() {
        if (mClickListener != null) {
            ArrayList<Moment> arrayList = new ArrayList<Moment>();
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).isSelected()) {
                    arrayList.add(mDatas.get(i));
                }
            }
            mClickListener.onDataSelectedChanged(arrayList);
        }
    }

    /**
     * Sets every item's flag, redraws all rows so the checkboxes match, then reports the result.
     * Selecting all passes the adapter's own list rather than a new one, so changes the listener
     * makes to it reach the adapter's rows. Clearing reports a fresh empty list.
     */
    public void changeAllSelected(boolean isAll) {
        if (mDatas == null) return;

        for (int i = 0; i < mDatas.size(); i++) {
            Moment moment = mDatas.get(i);
            moment.setSelected(isAll);
        }
        notifyDataSetChanged();

        if (mClickListener != null) {
            if(isAll){
                mClickListener.onDataSelectedChanged(mDatas);
            }else{
                ArrayList<Moment> arrayList = new ArrayList<Moment>();
                mClickListener.onDataSelectedChanged(arrayList);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public ArrayList<Moment> getmData() {
        return mDatas;
    }

    /**
     * Stores the caller's list as is and does not redraw.
     */
    public void setmDatas(ArrayList<Moment> mDatas) {
        this.mDatas = mDatas;
    }

    public interface OnItemClickListener {
        void onCLick(int position, Moment moment);

        void onClickShare(int position, Moment moment);

        void onDataSelectedChanged(ArrayList<Moment> arrayList);
    }


    public void setClickListener(OnItemClickListener onItemClickListener) {
        this.mClickListener = onItemClickListener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_moment_pic)
        RoundImageView mIvMomentPic;
        @BindView(R.id.tv_moment_index)
        TextView mTvMomentIndex;
        @BindView(R.id.tv_item_moment_share)
        TextView mTvMomentShare;
        @BindView(R.id.iv_item_moment_share)
        ImageView mIvMomentShare;
        @BindView(R.id.cb_item_check)
        CheckBox mCbItemCheck;

        View convertView;


        ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            this.convertView = convertView;
        }


        public void setData(final int position, Moment moment) {
            Glide.with(LanbuffApp.getInstance()).load(moment.getPath()).into(mIvMomentPic);
            // Indexes below ten get a leading zero, so 7 shows as "07" and 12 as "12".
            mTvMomentIndex.setText((moment.getIndex() < 10 ? "0" : "") + moment.getIndex() + "");
            // The old listener is removed before setChecked. Otherwise restoring a recycled row's
            // state would fire it and rewrite the selection flag of whatever item that row showed
            // before.
            mCbItemCheck.setOnCheckedChangeListener(null);
            if(moment.isSelected()){
                mCbItemCheck.setChecked(true);
            }else{
                mCbItemCheck.setChecked(false);
            }
            // Without a listener, the row, share controls and checkbox get no handlers here. The
            // checkbox keeps the null listener set above, so toggling it does not update
            // isSelected.
            if (null != mClickListener) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is fixed at bind time, but the item is read from mDatas at
                        // tap time.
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
                        // Skips a position captured before the list shrank; otherwise the flag is
                        // written and the full selection is rebuilt in list order.
                        if(position>=mDatas.size()) return ;
                        mDatas.get(position).setSelected(isChecked);
                        if (mClickListener != null) {
                            ArrayList<Moment> arrayList = new ArrayList<Moment>();
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).isSelected()) {
                                    arrayList.add(mDatas.get(i));
                                }
                            }
                            mClickListener.onDataSelectedChanged(arrayList);
                        }
                    }
                });
            }

        }
    }

}
