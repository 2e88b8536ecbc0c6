/*
 * Feeds a RecyclerView with check-in students grouped by class level, plus one camera row after
 * the last entry. setData and addOneStudent both load beans into data and then call
 * getClassLevelCount, which rebuilds the list as a header bean (student id -1) followed by that
 * level's students, in the order little, mid, big, unassigned. getItemViewType tells headers,
 * students and the camera row apart by id and position, and onBindViewHolder dispatches on the
 * holder class. selectAll and cancelOne change bean state strings in place, and getData exposes
 * the same live list.
 */
package com.valneto.lanbufflite.attendance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.holder.CheckInCameraHolder;
import com.valneto.lanbufflite.attendance.holder.CheckInStudentHolder;
import com.valneto.lanbufflite.attendance.holder.OnCheckInStudentItemActionListener;
import com.valneto.lanbufflite.attendance.http.PostStudentCheckInSearchResponse;
import com.valneto.lanbufflite.attendance.http.PostStudentQueryCheckInResponse;

import java.util.ArrayList;
import java.util.List;

public class CheckInStudentAdapter extends RecyclerView.Adapter {

    /**
     * Row type codes; onCreateViewHolder builds the camera holder for any code that is neither
     * student nor header.
     */
    private static final int VIEW_TYPE_STUDENT = 0x01;
    private static final int VIEW_TYPE_CAMERA = 0x02;
    private static final int VIEW_TYPE_CLASS_TYPE = 0x03;

    /**
     * Class level values matched against getClassLevel; a student whose level is none of these
     * joins no group in getClassLevelCount and so is not put back into data.
     */
    private static final int CLASS_LEVEL_NO_CLASS = 0;
    private static final int CLASS_LEVEL_LITTLE_CLASS = 0x01;
    private static final int CLASS_LEVEL_MID_CLASS = 0x02;
    private static final int CLASS_LEVEL_BIG_CLASS = 0x03;

    // 是否处于选择模式
    private boolean isSelectAll;

    /**
     * Handed to each student holder on bind; stays null until setClassCardType is called.
     */
    private PostStudentQueryCheckInResponse.CardType classCardType;

    List<PostStudentQueryCheckInResponse.StudentsBean> data = new ArrayList<>();
    OnCheckInStudentItemActionListener listener;

    /**
     * Does not notify the adapter, so the new card type shows only on rows bound after this call.
     */
    public void setClassCardType(PostStudentQueryCheckInResponse.CardType cardType) {
        this.classCardType = cardType;
    }



    public CheckInStudentAdapter(OnCheckInStudentItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_STUDENT) {
            View view = LayoutInflater.from(parent.getContext()
            ).inflate(R.layout.item_check_in_student, parent, false);
            return new CheckInStudentHolder(view);
        } else if (viewType == VIEW_TYPE_CLASS_TYPE) {
            View view = LayoutInflater.from(parent.getContext()
            ).inflate(R.layout.item_check_in_class_level, parent, false);
            return new ClassLevelHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()
            ).inflate(R.layout.item_camera, parent, false);
            return new CheckInCameraHolder(view, parent.getContext());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder class has its own branch; onCreateViewHolder builds each class only for its
        // matching view type.
        if (holder instanceof CheckInStudentHolder) {
            ((CheckInStudentHolder) holder).setData(data.get(position), listener, classCardType);
        }

        if (holder instanceof ClassLevelHolder) {
            String type = null;
            // For a header bean the level picks the title; a level outside 0 to 3 leaves type
            // null.
            switch (data.get(position).getClassLevel()) {
                case CLASS_LEVEL_NO_CLASS:
                    type = "未分班";
                    break;
                case CLASS_LEVEL_LITTLE_CLASS:
                    type = "小班";
                    break;
                case CLASS_LEVEL_MID_CLASS:
                    type = "中班";
                    break;
                case CLASS_LEVEL_BIG_CLASS:
                    type = "大班";
                    break;
            }
            ((ClassLevelHolder) holder).mTvClassType.setText(type);
        }

        if (holder instanceof CheckInCameraHolder) {
            ((CheckInCameraHolder) holder).setListener(new CheckInCameraHolder.CheckInCameraClickListener() {
                @Override
                public void onCameraClick() {
                    if (listener != null) {
                        listener.onCheckInCameraClick();
                    }
                }

                @Override
                public void onPicClick(String url) {
                    if (listener != null) {
                        listener.onPicClick(url);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the camera, so an empty data list still shows one item.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to data.size() is the camera row; with 3 entries, position 3 returns
        // VIEW_TYPE_CAMERA and positions 0 to 2 are read from data.
        if (position > data.size() - 1) {
            return VIEW_TYPE_CAMERA;
        } else {
            if (data.get(position).getStudentId() == -1) {
                return VIEW_TYPE_CLASS_TYPE;
            } else {
                return VIEW_TYPE_STUDENT;
            }
        }

    }

    public void setData(List<PostStudentQueryCheckInResponse.StudentsBean> students) {
        // Copies the beans into this adapter's own list, so the caller's list is not reordered by
        // the regrouping below.
        this.data.clear();
        this.data.addAll(students);

        // 添加班级分类标题
        getClassLevelCount();

        notifyDataSetChanged();
    }

    public List<PostStudentQueryCheckInResponse.StudentsBean> selectAll(boolean isSelectAll) {
        // Each call stores the requested mode. Header rows receive the same state string as students.
        this.isSelectAll = isSelectAll;
        for (PostStudentQueryCheckInResponse.StudentsBean student : data) {
            if (this.isSelectAll) {
                student.setState("1");
            } else {
                student.setState("0");
            }
        }
        notifyDataSetChanged();
        // Selecting returns the live data list, header beans included; clearing returns null
        // instead of a list.
        if (this.isSelectAll) {
            return data;
        } else {
            return null;
        }
    }

    /**
     * Reports the mode passed to the last selectAll call, false before any call.
     */
    public boolean getSelectMode() {
        return isSelectAll;
    }

    public void addOneStudent(ArrayList<PostStudentCheckInSearchResponse> list) {
        // Each search response becomes a new bean with state "-1", an empty remark and not
        // selected; there is no check for a student already in data, so adding one twice gives two
        // rows.
        for (int i = 0; i < list.size(); i++) {
            PostStudentCheckInSearchResponse checkInSearchResponse = list.get(i);
            PostStudentQueryCheckInResponse.StudentsBean studentsBean =
                    new PostStudentQueryCheckInResponse.StudentsBean();
            studentsBean.setCardState(checkInSearchResponse.getCardState());
            studentsBean.setHeadPicUrl(checkInSearchResponse.getHeadPicUrl());
            studentsBean.setRemark("");
            studentsBean.setSelected(false);
            studentsBean.setState("-1");
            studentsBean.setStudentId(Integer.valueOf(checkInSearchResponse.getStudentId()));
            studentsBean.setStudentName(checkInSearchResponse.getStudentName());
            studentsBean.setFeeType(checkInSearchResponse.getFeeType());
            studentsBean.setFinalEndTime(checkInSearchResponse.getFinalEndTime());
            studentsBean.setRemainCounts(checkInSearchResponse.getRemainCounts());
            studentsBean.setStudentCards(checkInSearchResponse.getStudentCards());
            data.add(studentsBean);
        }
        // 添加班级分类标题
        getClassLevelCount();

        notifyDataSetChanged();
    }

    public void cancelOne(PostStudentQueryCheckInResponse.StudentsBean student) {
        // Every bean with a matching student id has its state cleared to an empty string and its
        // row redrawn; the loop does not stop at the first match.
        for (int i = 0; i < data.size(); i++) {
            PostStudentQueryCheckInResponse.StudentsBean bean = data.get(i);
            if (bean.getStudentId() == student.getStudentId()) {
                bean.setState("");
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Returns the live list, header beans included, so changes made by the caller show up in the
     * adapter.
     */
    public List<PostStudentQueryCheckInResponse.StudentsBean> getData() {
        return data;
    }

    /**
     * 班级分类数
     */
    private int mLitCount = 0;
    /**
     * Per-level student counts from the last getClassLevelCount run; only that method writes them.
     */
    private int mMidCount = 0;
    private int mBigCount = 0;
    private int mNoCount = 0;

    /**
     * Regroups data in place and returns the number of non-empty levels. Example: [little header,
     * A little, B none, C big] skips the header, fills little [A], big [C], none [B], rebuilds
     * [little header, A, big header, C, none header, B] and returns 3; order inside each level is
     * kept.
     */
    public int getClassLevelCount() {
        mLitCount = 0;
        mMidCount = 0;
        mBigCount = 0;
        mNoCount = 0;

        List<PostStudentQueryCheckInResponse.StudentsBean> listLit = new ArrayList<>();
        List<PostStudentQueryCheckInResponse.StudentsBean> listMid = new ArrayList<>();
        List<PostStudentQueryCheckInResponse.StudentsBean> listBig = new ArrayList<>();
        List<PostStudentQueryCheckInResponse.StudentsBean> listNo = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // 跳过已有的班级分类标题
            if (data.get(i).getStudentId() == -1) {
                // Old headers are dropped here and rebuilt below, so calling this twice does not
                // add headers twice.
                continue;
            }
            if (data.get(i).getClassLevel() == CLASS_LEVEL_NO_CLASS) {
                listNo.add(data.get(i));
                mNoCount++;
            } else if (data.get(i).getClassLevel() == CLASS_LEVEL_LITTLE_CLASS) {
                listLit.add(data.get(i));
                mLitCount++;
            } else if (data.get(i).getClassLevel() == CLASS_LEVEL_MID_CLASS) {
                listMid.add(data.get(i));
                mMidCount++;
            } else if (data.get(i).getClassLevel() == CLASS_LEVEL_BIG_CLASS) {
                listBig.add(data.get(i));
                mBigCount++;
            }
        }

        int typeCount = 0;
        // The buckets already hold every student reference, so data can be emptied and refilled in
        // level order.
        data.clear();
        if (mLitCount > 0) {
            data.add(new PostStudentQueryCheckInResponse.StudentsBean(-1, CLASS_LEVEL_LITTLE_CLASS));
            data.addAll(listLit);
            typeCount++;
        }
        if (mMidCount > 0) {
            data.add(new PostStudentQueryCheckInResponse.StudentsBean(-1, CLASS_LEVEL_MID_CLASS));
            data.addAll(listMid);
            typeCount++;
        }
        if (mBigCount > 0) {
            data.add(new PostStudentQueryCheckInResponse.StudentsBean(-1, CLASS_LEVEL_BIG_CLASS));
            data.addAll(listBig);
            typeCount++;
        }
        if (mNoCount > 0) {
            data.add(new PostStudentQueryCheckInResponse.StudentsBean(-1, CLASS_LEVEL_NO_CLASS));
            data.addAll(listNo);
            typeCount++;
        }

        // 班级分类数
        return typeCount;
    }

    /**
     * Header row holder; ButterKnife fills mTvClassType during construction, which is why the
     * field cannot be private.
     */
    static class ClassLevelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_class_type)
        TextView mTvClassType;

        ClassLevelHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
