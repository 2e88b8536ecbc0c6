/*
 * Feeds a RecyclerView with prospective students, one row per StudentsBean in mDatas, showing an
 * avatar, a name and a follow-up status. onBindViewHolder maps the bean's follow state string to a
 * status text and color. States "1" to "4" also show the last follow-up date, and unrecognized
 * states hide both status views. setDatas and addData change the list without notifying, so the
 * caller must refresh afterwards. Taps go to the optional OnItemClickListener with the bound
 * position and bean.
 */
package com.valneto.lanbufflite.studentManager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 潜在学生
 */
public class LatentStudentAdapter extends RecyclerView.Adapter<LatentStudentAdapter.LatentHolder> {

    public LatentStudentAdapter(Context context) {
        mContext = context;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 潜在学生未跟进
     */
    private static final String FOLLOW_STATUS_NEED_FOLLOW = "0";
    /**
     * 潜在学生跟进中
     */
    private static final String FOLLOW_STATUS_FOLLOW_ING = "1";
    /**
     * 潜在学生需要试课
     */
    private static final String FOLLOW_STATUS_NEED_CLASS = "2";
    /**
     * 潜在学生始终试课
     */
    private static final String FOLLOW_STATUS_ALWAYS_TEST = "3";
    /**
     * 潜在学生始终未报名
     */
    private static final String FOLLOW_STATUS_ALWAYS_FAILED = "4";
    private Context mContext;
    private ArrayList<GetStudentsResponse.StudentsBean> mDatas = new ArrayList<>();
    private OnItemClickListener mListener;

    public ArrayList<GetStudentsResponse.StudentsBean> getDatas() {
        return mDatas;
    }

    /**
     * Keeps the passed list itself rather than a copy, and sends no change notification.
     */
    public void setDatas(ArrayList<GetStudentsResponse.StudentsBean> datas) {
        mDatas = datas;
    }

    @NonNull
    @Override
    public LatentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latent_student, parent, false);
        return new LatentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LatentHolder holder, final int position) {
        final GetStudentsResponse.StudentsBean student = mDatas.get(position);
        // The error drawable is shown when the head picture cannot be loaded.
        GlideApp.with(mContext).load(student.getHeadPicUrl()).error(R.drawable.default_avatar).into(holder.mCivStudentIcon);
        holder.mTvStudentName.setText(student.getStudentName());
        // The click listener captures position and student at bind time; with no listener set,
        // taps do nothing.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, student);
                }
            }
        });
        //显示状态
        holder.mTvStudentStatus.setVisibility(View.VISIBLE);
        holder.mTvPreFollowTime.setVisibility(View.VISIBLE);
        // A switch on a String calls its hashCode, so a null follow state throws a
        // NullPointerException.
        switch (student.getFollowState()) {
            case FOLLOW_STATUS_NEED_FOLLOW:
                holder.mTvStudentStatus.setTextColor(Color.parseColor("#FB7702"));
                holder.mTvStudentStatus.setText(R.string.follow_status_need_follow);
                holder.mTvPreFollowTime.setText("");
                // State "0" has no follow-up yet, so the date text is cleared and the view is
                // hidden.
                holder.mTvPreFollowTime.setVisibility(View.GONE);
                break;
            case FOLLOW_STATUS_FOLLOW_ING:
                holder.mTvStudentStatus.setTextColor(Color.parseColor("#FB7702"));
                holder.mTvStudentStatus.setText(R.string.follow_status_follow_ing);
                // States "1" to "4" share this date line and differ only in status text and color;
                // "1" and "0" share one color, and "2" and "3" share another.
                holder.mTvPreFollowTime.setText(String.format("上次跟进时间: " + student.getFollowDate()));
                break;
            case FOLLOW_STATUS_NEED_CLASS:
                holder.mTvStudentStatus.setTextColor(Color.parseColor("#44C475"));
                holder.mTvStudentStatus.setText(R.string.follow_status_need_class);
                holder.mTvPreFollowTime.setText(String.format("上次跟进时间: " + student.getFollowDate()));
                break;
            case FOLLOW_STATUS_ALWAYS_TEST:
                holder.mTvStudentStatus.setTextColor(Color.parseColor("#44C475"));
                holder.mTvStudentStatus.setText(R.string.follow_status_always_test);
                holder.mTvPreFollowTime.setText(String.format("上次跟进时间: " + student.getFollowDate()));
                break;
            case FOLLOW_STATUS_ALWAYS_FAILED:
                holder.mTvStudentStatus.setTextColor(Color.parseColor("#4A4A4A"));
                holder.mTvStudentStatus.setText(R.string.follow_status_always_failed);
                holder.mTvPreFollowTime.setText(String.format("上次跟进时间: " + student.getFollowDate()));
                break;
            default:
                holder.mTvStudentStatus.setVisibility(View.GONE);
                holder.mTvPreFollowTime.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Appends to the current list without notifying the adapter.
     */
    public void addData(List<GetStudentsResponse.StudentsBean> list) {
        mDatas.addAll(list);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, GetStudentsResponse.StudentsBean studentsBean);
    }

    static class LatentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_student_icon)
        CircleImageView mCivStudentIcon;
        @BindView(R.id.tv_student_name)
        TextView mTvStudentName;
        @BindView(R.id.tv_student_status)
        TextView mTvStudentStatus;
        @BindView(R.id.tv_pre_follow_time)
        TextView mTvPreFollowTime;

        /**
         * The whole row view; it receives the click listener set in onBindViewHolder.
         */
        View contentView;

        LatentHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;
            ButterKnife.bind(this, contentView);
        }
    }
}
