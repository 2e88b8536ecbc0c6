/*
 * Shows a list of students in a RecyclerView, each row with an avatar, name, area and a label
 * whose color shows how close the student's card is to running out. Rows come from mDatas, which
 * callers replace with setDatas or extend with addData and must then notify the adapter
 * themselves; editOne is the only method here that notifies. onBindViewHolder picks the label
 * style from the card state and fee type. Row clicks are passed to an optional OnItemClickListener
 * with the position and bean.
 */
package com.valneto.lanbufflite.studentManager.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import java.util.List;

public class WarningStudentAdapter extends RecyclerView.Adapter<WarningStudentAdapter.WarningStudentViewHolder> {
    /**
     * Fee type and card state are string codes compared with equals, so the bean's values must be
     * non-null strings.
     */
    private static final String FEE_TYPE_COUNT = "1";
    private static final String CARD_STATE_USEFULL = "1";
    private static final String FEE_TYPE_TIME = "2";
    private List<GetStudentsResponse.StudentsBean> mDatas = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mListener;

    /**
     * Keeps the caller's list object itself rather than copying it, and does not notify the
     * adapter. getItemCount treats a null list as empty.
     */
    public void setDatas(List<GetStudentsResponse.StudentsBean> datas) {
        mDatas = datas;
    }

    /**
     * Appends to the current list without notifying the adapter.
     */
    private void addDatas(ArrayList<GetStudentsResponse.StudentsBean> datas) {
        mDatas.addAll(datas);
    }

    public List<GetStudentsResponse.StudentsBean> getDatas() {

        return mDatas;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public WarningStudentAdapter(Context context) {
        mContext = context;
    }

    public OnItemClickListener getListener() {
        return mListener;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public WarningStudentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The row is inflated against the parent for its layout params, but not attached, because
        // RecyclerView attaches holders itself.
        View contentView = inflater.inflate(R.layout.item_warning_students, viewGroup, false);
        WarningStudentViewHolder viewHolder = new WarningStudentViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final WarningStudentViewHolder warningStudentViewHolder, final int i) {
        final GetStudentsResponse.StudentsBean studentsBean = mDatas.get(i);
        // A usable card shows the content group and a colored remaining label; any other state
        // hides the group and shows a gray label.
        if (studentsBean.getCardState().equals(CARD_STATE_USEFULL)) {

            warningStudentViewHolder.mGpContent.setVisibility(View.VISIBLE);
            Drawable drawable = null;
            if (studentsBean.getFeeType().equals(FEE_TYPE_COUNT)) {
                // The remaining count must be a numeric string or parseInt throws. Bands are 4 or
                // less red, 5 to 8 yellow, 9 to 12 blue, and above 12 no background; for example 6
                // gives yellow with white text.
                int remainNumber = Integer.parseInt(studentsBean.getRemainCounts());
                if (remainNumber <= 4) {
                    drawable = mContext.getResources().getDrawable(R.drawable.background_textview_red);
                } else if (remainNumber <= 8) {
                    drawable = mContext.getResources().getDrawable(R.drawable.background_textview_yellow);
                } else if (remainNumber <= 12) {
                    drawable = mContext.getResources().getDrawable(R.drawable.background_textview_blue);
                }
                // White text is used only on a colored background. When the drawable is null,
                // setBackground(null) also clears any background left from a recycled row.
                if (drawable == null) {
                    warningStudentViewHolder.mTvStudentLeftClass.setTextColor(mContext.getResources().getColor(R.color.black));
                } else {
                    warningStudentViewHolder.mTvStudentLeftClass.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                warningStudentViewHolder.mTvStudentLeftClass.setBackground(drawable);
                warningStudentViewHolder.mTvStudentLeftClass.setText(Html.fromHtml("剩余" + studentsBean.getRemainCounts() + "课时"));
            } else if (studentsBean.getFeeType().equals(FEE_TYPE_TIME)) {
                // The value from diffrentDays is banded at 30, 60 and 90 with the same colors as
                // the count branch, so 45 gives yellow. This branch shows the card name rather
                // than a count.
                int remainMonth = DateStrUtil.diffrentDays(studentsBean.getFinalEndTime());
                if (remainMonth <= 30) {
                    drawable = mContext.getResources().getDrawable(R.drawable.background_textview_red);
                } else if (remainMonth <= 60) {
                    drawable = mContext.getResources().getDrawable(R.drawable.background_textview_yellow);
                } else if (remainMonth <= 90) {
                    drawable = mContext.getResources().getDrawable(R.drawable.background_textview_blue);
                }
                if (drawable == null) {
                    warningStudentViewHolder.mTvStudentLeftClass.setTextColor(mContext.getResources().getColor(R.color.black));
                } else {
                    warningStudentViewHolder.mTvStudentLeftClass.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                warningStudentViewHolder.mTvStudentLeftClass.setBackground(drawable);
                warningStudentViewHolder.mTvStudentLeftClass.setText(studentsBean.getCardName());
            }

            // Both usable-card branches show the expiry text. It sits in the content group, which
            // the invalid branch hides.
            warningStudentViewHolder.mTvStudentLimitTime.setText(String.format("有效期: %s", studentsBean.getFinalEndTime()));
        } else {
            warningStudentViewHolder.mGpContent.setVisibility(View.GONE);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.background_textview_gray);
            warningStudentViewHolder.mTvStudentLeftClass.setTextColor(mContext.getResources().getColor(R.color.white));
            warningStudentViewHolder.mTvStudentLeftClass.setBackground(drawable);
            warningStudentViewHolder.mTvStudentLeftClass.setText("无效卡");
        }

        // Glide loads the avatar asynchronously into the holder and uses the default avatar if
        // loading fails.
        GlideApp.with(mContext).load(studentsBean.getHeadPicUrl()).error(R.drawable.default_avatar).into(warningStudentViewHolder.mCivStudentIcon);
        warningStudentViewHolder.mTvStudentName.setText(studentsBean.getStudentName());
        warningStudentViewHolder.mTvStudentSchool.setText(studentsBean.getAreaName());
        // A new click listener is set on every bind, capturing this bind's position and bean.
        // mListener is read at click time, so a listener set after binding still receives clicks.
        warningStudentViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(i, studentsBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against setDatas having stored null.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void addData(List<GetStudentsResponse.StudentsBean> dataList) {
        mDatas.addAll(dataList);
    }

    /**
     * Finds the row by equals on the old bean, swaps in the edited bean and redraws only that row.
     * The old bean must be present, since an index of -1 makes set throw.
     */
    public void editOne(GetStudentsResponse.StudentsBean oldStudent, GetStudentsResponse.StudentsBean editStudentBean) {
        int index = mDatas.indexOf(oldStudent);
        mDatas.set(index, editStudentBean);
        notifyItemChanged(index);
    }

    /**
     * Holds one row's views. contentView is the row root that receives clicks, and
     * ButterKnife.bind fills the annotated fields through the generated binding class.
     */
    class WarningStudentViewHolder extends RecyclerView.ViewHolder {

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
        View contentView;

        WarningStudentViewHolder(View itemView) {
            super(itemView);
            contentView =itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the bound position and bean of a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, GetStudentsResponse.StudentsBean bean);
    }
}
