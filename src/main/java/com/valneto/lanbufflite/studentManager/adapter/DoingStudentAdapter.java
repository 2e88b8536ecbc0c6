/*
 * Feeds a RecyclerView with enrolled students, one row per StudentsBean in mDatas. Each row shows
 * the avatar, name, area and absence count, plus a card line whose text and color depend on the
 * card state and fee type. Count-based cards are graded by remaining lessons, and time-based cards
 * by days left to the final end date. setDatas and addData replace or extend the list without
 * refreshing, while editOne replaces one entry and refreshes that row itself. Row taps go to the
 * optional OnItemClickListener.
 */
package com.valneto.lanbufflite.studentManager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.utils.DateStrUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * @Description: 在读学生列表
 */
public class DoingStudentAdapter extends RecyclerView.Adapter<DoingStudentAdapter.StudentViewHolder> {
    /**
     * Fee type codes compared with getFeeType(): "1" rows show the remaining lesson count, and "2"
     * rows show the card name.
     */
    private static final String FEE_TYPE_COUNT = "1";//计课
    private static final String FEE_TYPE_TIME = "2";//计时

    private Context mContext;
    private ArrayList<GetStudentsResponse.StudentsBean> mDatas = new ArrayList<>();
    private OnItemClickListener mListener;

    /**
     * Card state that counts as a usable card; any other state renders the no-card text instead.
     */
    private static final String CARD_STATE_USEFULL = "1";

    public DoingStudentAdapter(Context context) {
        mContext = context;
    }

    public ArrayList<GetStudentsResponse.StudentsBean> getDatas() {
        return mDatas;
    }

    /**
     * Stores the given list itself, not a copy, and sends no change notification, so the caller
     * must notify afterwards.
     */
    public void setDatas(ArrayList<GetStudentsResponse.StudentsBean> datas) {
        mDatas = datas;
    }

    public OnItemClickListener getListener() {
        return mListener;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doing_students, parent, false);
        return new StudentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentViewHolder holder, final int position) {
        GetStudentsResponse.StudentsBean studentsBean = mDatas.get(position);
        // getCardState() is dereferenced directly, so a bean without a card state throws here.
        if (studentsBean.getCardState().equals(CARD_STATE_USEFULL)) {
            String feeType = studentsBean.getFeeType();
            if (feeType.equals(FEE_TYPE_COUNT)) {
                // Remaining counts arrive as a string and must parse as an int, or this throws
                // NumberFormatException.
                int remainCount = Integer.parseInt(studentsBean.getRemainCounts());
                //默认颜色为黑色
                int textColor = Color.parseColor("#4A4A4A");
                // Thresholds are tested from lowest upward, so the first match wins: 3 gets the
                // first color, 10 passes 4 and 8 and gets the ≤12 color, and 13 or more keeps the
                // default.
                if (remainCount <= 4) {
                    textColor = Color.parseColor("#D0021B");
                } else if (remainCount <= 8) {
                    textColor = Color.parseColor("#FB7702");
                } else if (remainCount <= 12) {
                    textColor = Color.parseColor("#FEC616");
                }
                holder.mTvStudentLeftClass.setTextColor(textColor);
                holder.mTvStudentLeftClass.setText(Html.fromHtml("剩余" + studentsBean.getRemainCounts() + "课时"));
            } else if (feeType.equals(FEE_TYPE_TIME)) {
                //结束时间减去当前是时间，如果最近过期，就红色报警
                int remainDays = DateStrUtil.diffrentDays(studentsBean.getFinalEndTime());
                int textColor = Color.parseColor("#4A4A4A");//默认黑色
                // Same ladder with day limits of 30, 60 and 90: 45 remaining days skips the first
                // branch and gets the ≤60 color, while 100 keeps the default.
                if (remainDays <= 30) {
                    textColor = Color.parseColor("#D0021B");
                } else if (remainDays <= 60) {
                    textColor = Color.parseColor("#FB7702");
                } else if (remainDays <= 90) {
                    textColor = Color.parseColor("#06C6CA");
                }
                holder.mTvStudentLeftClass.setTextColor(textColor);
                holder.mTvStudentLeftClass.setText(studentsBean.getCardName());
            }
            holder.mTvStudentLimitTime.setText(String.format("有效期: %s", studentsBean.getFinalEndTime()));
        } else {
            //没有课程卡
            holder.mTvStudentLeftClass.setTextColor(Color.parseColor("#D8D8D8"));
            holder.mTvStudentLeftClass.setText("暂无课程卡");
            // Cleared so that a recycled holder does not keep the previous student's validity
            // date.
            holder.mTvStudentLimitTime.setText("");
        }
        GlideApp.with(mContext).load(studentsBean.getHeadPicUrl()).error(R.drawable.default_avatar).into(holder.mCivStudentIcon);
        holder.mTvStudentName.setText(studentsBean.getStudentName());
        holder.mTvStudentSchool.setText(studentsBean.getAreaName());
        // Zero or fewer absences hide the view with GONE. Otherwise the count is wrapped in font
        // markup, so only the number is colored.
        if (studentsBean.getAbsenceCount() > 0) {
            holder.mTvStudentAbsenceCount.setVisibility(View.VISIBLE);
            holder.mTvStudentAbsenceCount.setText(Html.fromHtml("(缺课<font color='#D0021B'>" + studentsBean.getAbsenceCount() + "</font>课时）"));
        } else {
            holder.mTvStudentAbsenceCount.setVisibility(View.GONE);
        }
        // A new listener is set on every bind. It reports the position and bean captured at bind
        // time and does nothing while no listener is set.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, studentsBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void addData(ArrayList<GetStudentsResponse.StudentsBean> list) {
        mDatas.addAll(list);
    }

    /**
     * indexOf matches through the bean's equals. If oldStudent is absent it returns -1 and set
     * throws, so the caller must pass an entry currently in the list.
     */
    public void editOne(GetStudentsResponse.StudentsBean oldStudent, GetStudentsResponse.StudentsBean newStudent) {
        int index = mDatas.indexOf(oldStudent);
        mDatas.set(index, newStudent);
        notifyItemChanged(index);
    }

    //移除没有可用课程卡的学生
    private void removeUnUseFull(ArrayList<GetStudentsResponse.StudentsBean> stu) {
        for (int i = 0; i < stu.size(); i++) {
            if (!stu.get(i).getCardState().equals(CARD_STATE_USEFULL)) {
                stu.remove(i);
                i--;
            }
        }
    }

    static class StudentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_student_icon)
        CircleImageView mCivStudentIcon;
        @BindView(R.id.tv_student_name)
        TextView mTvStudentName;
        @BindView(R.id.tv_student_left_class)
        TextView mTvStudentLeftClass;
        @BindView(R.id.gp_content)
        Group mGpContent;
        @BindView(R.id.tv_student_limit_time)
        TextView mTvStudentLimitTime;
        @BindView(R.id.tv_student_school)
        TextView mTvStudentSchool;
        @BindView(R.id.tv_student_absence_count)
        TextView mTvStudentAbsenceCount;

        /**
         * The whole row view; it receives the row's click listener.
         */
        View contentView;

        StudentViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position and bean of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, GetStudentsResponse.StudentsBean studentsBean);
    }
}
