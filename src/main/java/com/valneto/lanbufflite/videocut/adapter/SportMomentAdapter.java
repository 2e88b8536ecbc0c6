/*
 * Lists sport sessions (SportMoment) with a rounded cover image, class name and formatted time,
 * plus a delete icon per row. The cover comes from the session's own picture path or, when that is
 * empty, from the first Moment that MomentTableDao returns for the session id. Row taps and delete
 * taps go to the OnItemClickListener with the position and the item read from the list at tap
 * time. The adapter never removes items itself.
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

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.videoRecord.db.Moment;
import com.valneto.lanbufflite.videoRecord.db.MomentTableDao;
import com.valneto.lanbufflite.videoRecord.db.SportMoment;
import com.valneto.lanbufflite.videocut.ui.RoundImageView;

import java.util.ArrayList;
import java.util.Date;

public class SportMomentAdapter extends RecyclerView.Adapter<SportMomentAdapter.ViewHolder> {

    private ArrayList<SportMoment> mDatas;//课程
    private Context mContext;
    private MomentTableDao mMomentTableDao;

    public SportMomentAdapter(Context context) {
        this.mContext = context;
        // The DAO is built once per adapter and reused for every cover lookup during binding.
        mMomentTableDao = new MomentTableDao(mContext);
    }

    private OnItemClickListener mClickListener;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sport_moment, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        viewHolder.setData(mDatas.get(position));
        //添加点击事件
        if (mClickListener != null) {
            // Handlers are attached only while a listener is set; a listener set later reaches
            // only rows bound after that.
            viewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onCLick(position, mDatas.get(position));
                }
            });
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reports the request; the adapter's list is not changed here.
                    mClickListener.onItemDelete(position, mDatas.get(position));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be attached before setmDatas is called.
        return mDatas == null ? 0 : mDatas.size();
    }

    public ArrayList<SportMoment> getmData() {
        return mDatas;
    }

    public void setmDatas(ArrayList<SportMoment> mDatas) {
        // Keeps the caller's list itself and triggers no redraw.
        this.mDatas = mDatas;
    }

    public interface OnItemClickListener {
        void onCLick(int position, SportMoment sportMoment);

        void onItemDelete(int position, SportMoment sportMoment);
    }


    public void setClickListener(OnItemClickListener onItemClickListener) {
        this.mClickListener = onItemClickListener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_sport_icon)
        RoundImageView ivSportIcon;
        @BindView(R.id.tv_sport_class_name)
        TextView tvSportClassName;
        @BindView(R.id.tv_sport_class_time)
        TextView tvSportClassTime;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        View convertView;

        ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            this.convertView = convertView;
        }


        public void setData(SportMoment sportMoment) {
            // Glide's RoundedCorners takes a radius in pixels, so corners round by 12 px at any
            // screen density. The same options serve both load paths.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(12));
            // A null or zero-length path both count as no cover. Each such bind queries the DAO
            // again, since nothing is cached here.
            if (sportMoment.getSportPic() == null || sportMoment.getSportPic().length() == 0) {
                // no cover picture: fall back to the first moment of this sport
                ArrayList<Moment> arrayList = (ArrayList<Moment>) mMomentTableDao.getAllMoments(sportMoment.getSportId());
                // When the sport has no moments, any earlier load is cleared and the view is left
                // empty.
                if (arrayList != null && arrayList.size() > 0) {
                    GlideApp.with(LanbuffApp.getInstance())
                            .load(arrayList.get(0).getPath())
                            .centerCrop()
                            .apply(options)
                            .into(ivSportIcon);
                } else {
                    // Clearing also cancels a load still pending for this recycled view, so an
                    // earlier row's image cannot arrive after the reset.
                    GlideApp.with(LanbuffApp.getInstance()).clear(ivSportIcon);
                    ivSportIcon.setImageDrawable(null);
                }
            } else {

                GlideApp.with(LanbuffApp.getInstance())
                        .load(sportMoment.getSportPic())
                        .centerCrop()
                        .apply(options)
                        .into(ivSportIcon);
            }
            tvSportClassName.setText(sportMoment.getSportClassName());
            // The stored time is taken as epoch milliseconds for Date and shown as month, day,
            // hour and minute.
            tvSportClassTime.setText(DateStrUtil.dateToStr(new Date(sportMoment.getTime()), "MM月dd日 HH:mm"));
        }
    }

}
