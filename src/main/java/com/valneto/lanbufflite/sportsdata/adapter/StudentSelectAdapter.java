/*
 * Shows a grid of students, each with an avatar, a name and a mark shown when isSelect is true.
 * One extra cell after the last student acts as an add button. Student cells report taps through
 * onItemClick, and the trailing cell through onAddStudentClick, both to one optional listener. The
 * list may be null, in which case only the add cell appears.
 */
package com.valneto.lanbufflite.sportsdata.adapter;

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
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.sportsdata.bean.StudentBean;
import com.valneto.lanbufflite.videocut.ui.RoundImageView;

import java.util.ArrayList;

public class StudentSelectAdapter extends RecyclerView.Adapter<StudentSelectAdapter.StudentHolder> {

    private final static int VIEW_TYPE_STUDENT = 1;
    private final static int VIEW_TYPE_ADD = 2;

    private Context mContext;
    private OnItemClickListenner mListenner;
    /**
     * May be replaced with null through setStudents, and both getItemCount and onBindViewHolder
     * handle that.
     */
    private ArrayList<StudentBean> mStudents = new ArrayList<>();

    public StudentSelectAdapter(Context context) {
        mContext = context;
    }

    public ArrayList<StudentBean> getStudents() {
        return mStudents;
    }

    public void setStudents(ArrayList<StudentBean> students) {
        this.mStudents = students;
    }

    public OnItemClickListenner getListenner() {
        return mListenner;
    }

    public void setListenner(OnItemClickListenner listenner) {
        this.mListenner = listenner;
    }

    @NonNull
    @Override
    public StudentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewitem = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.grid_item_student_selector, parent, false);
        return new StudentHolder(viewitem);
    }

    @Override
    public void onBindViewHolder(@NonNull final StudentSelectAdapter.StudentHolder holder,
                                 final int position) {
        // Positions below the list size are students, and the one position equal to it is the add
        // cell. With 3 students, positions 0–2 are students and 3 is add.
        if (mStudents != null && position < mStudents.size()) {
            final StudentBean studentBean = mStudents.get(position);
            holder.mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListenner != null) {
                        mListenner.onItemClick(position, studentBean);
                    }
                }
            });

            // RoundedCorners takes a radius in pixels. These options are applied only to the
            // default avatar, not to loaded URLs.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(6));
            if (studentBean.getHeadPicUrl() != null && studentBean.getHeadPicUrl().length() != 0) {
                GlideApp.with(mContext).load(studentBean.getHeadPicUrl()).into(holder.mAvatar);
            } else {
                GlideApp.with(mContext).load(R.drawable.icon_default_avator_bund).apply(options).into(holder.mAvatar);
            }

            // The selection mark follows isSelect on every bind, so a recycled cell never keeps an
            // old mark.
            holder.mConvent.setVisibility(studentBean.isSelect() ? View.VISIBLE : View.GONE);
            holder.mName.setText(studentBean.getStudentName());
            holder.mName.setVisibility(View.VISIBLE);
        } else {
            // 最后一项为添加按钮
            holder.mConvent.setVisibility(View.GONE);
            holder.mName.setText("添加");
            // Cancels any Glide load still pending on this view, so a late student avatar cannot
            // overwrite the add icon in a recycled holder.
            GlideApp.with(mContext).clear(holder.mAvatar);
            holder.mAvatar.setImageResource(R.drawable.icon_add_student);
            // The click listener is set on every bind because a holder can move between student
            // and add cells.
            holder.mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListenner != null) {
                        mListenner.onAddStudentClick();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One more than the list size for the add cell, so an empty or null list still yields 1.
        return (mStudents == null ? 0 : mStudents.size()) + 1;
    }

    static class StudentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        RoundImageView mAvatar;
        @BindView(R.id.convent)
        ImageView mConvent;
        @BindView(R.id.name)
        TextView mName;

        /**
         * The whole cell view, used as the click target for both kinds of cell.
         */
        View mContentView;

        StudentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContentView = itemView;
        }
    }

    /**
     * Student taps get the bound position and bean. The add cell carries no data.
     */
    public interface OnItemClickListenner {
        void onItemClick(int position, StudentBean student);

        void onAddStudentClick();
    }
}
