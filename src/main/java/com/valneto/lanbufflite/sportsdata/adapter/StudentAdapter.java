/*
 * Shows one row per StudentBean in a RecyclerView: student name, bound device or hand-sensor name,
 * battery level, connection colour and update status, plus a sliding function panel with change,
 * finish and delete actions. The list and the mUpdateEnd flag are set from outside through
 * setStudents and setUpdateEnd. Neither setter notifies the RecyclerView, so the caller must
 * request a refresh for changes to show. onBindViewHolder layers its decisions in a fixed order: a
 * reset, then the device or no-device branch, then colour, then update status. Later steps
 * override visibility set by earlier ones. Every click is forwarded with the bound position and
 * bean to one optional listener.
 */
package com.valneto.lanbufflite.sportsdata.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.sportsdata.bean.StudentBean;

import java.util.ArrayList;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.StudentHolder> {

    /**
     * Shared by reference with callers through getStudents/setStudents. It must stay non-null,
     * because getItemCount and onBindViewHolder call it directly.
     */
    private ArrayList<StudentBean> students = new ArrayList<>();
    private Context mContext;
    /**
     * When true, rows whose data is not updated show the not-updated icon in place of the battery
     * text.
     */
    private boolean mUpdateEnd = false;
    /**
     * A single optional listener. Every click handler checks it for null, so clicks do nothing
     * until setListenner is called.
     */
    private onItemClickListenner mListenner;

    public StudentAdapter(Context context) {
        this.mContext = context;
    }

    public ArrayList<StudentBean> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<StudentBean> students) {
        this.students = students;
    }

    public void setUpdateEnd(boolean end) {
        this.mUpdateEnd = end;
    }

    @NonNull
    @Override
    public StudentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent so its layout params apply, but with attachToRoot false because
        // RecyclerView adds the view itself.
        View viewItem = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.lanyapipei_student_list_item, parent, false);
        return new StudentAdapter.StudentHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final StudentHolder holder, final int position) {
        // Assumes position is below students.size(), which getItemCount guarantees when the list
        // has not changed since the last refresh.
        final StudentBean studentBean = students.get(position);
        holder.mTvBindStudentName.setText(studentBean.getStudentName());

        // Holders are recycled, so the panel and its toggle are hidden first. The toggle only
        // comes back in the device branch, and the panel only when tapped.
        holder.mShowFunction.setVisibility(View.GONE);
        holder.mClFunction.setVisibility(View.GONE);
        // 有设备名，设备信息
        if (studentBean.getDeviceName() != null && studentBean.getDeviceName().length() != 0) {

            // Device branch: the device name, battery and icon are shown, and the unbind label is
            // hidden.
            holder.battery.setVisibility(View.VISIBLE);
            holder.battery.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.deviceName.setVisibility(View.VISIBLE);

            holder.bluetoothContainer.setBackground(mContext.getResources().
                    getDrawable(R.drawable.background_cricle_white));
            holder.deviceName.setText(studentBean.getDeviceName());
            // Battery text is the raw value with a percent sign, e.g. 57 gives "57%".
            holder.battery.setText(studentBean.getDevicePowr() + "%");
            holder.tvUnBind.setVisibility(View.GONE);
            holder.mShowFunction.setVisibility(View.VISIBLE);
            holder.tvHandSensorNum.setText(studentBean.getHandsensorNum());
            // Integer division picks a ten-point bucket. For example, 57/10 = 5 loads
            // icon_battery_50, 9 gives case 0 and 100 gives case 10. Values of 110 and above, or
            // -10 and below, reach default and load nothing new into icon.
            switch (studentBean.getDevicePowr() / 10) {
                case 0:
                    Glide.with(mContext).load(R.drawable.icon_battery_0).into(holder.icon);
                    break;
                case 1:
                    Glide.with(mContext).load(R.drawable.icon_battery_10).into(holder.icon);
                    break;
                case 2:
                    Glide.with(mContext).load(R.drawable.icon_battery_20).into(holder.icon);
                    break;
                case 3:
                    Glide.with(mContext).load(R.drawable.icon_battery_30).into(holder.icon);
                    break;
                case 4:
                    Glide.with(mContext).load(R.drawable.icon_battery_40).into(holder.icon);
                    break;
                case 5:
                    Glide.with(mContext).load(R.drawable.icon_battery_50).into(holder.icon);
                    break;
                case 6:
                    Glide.with(mContext).load(R.drawable.icon_battery_60).into(holder.icon);
                    break;
                case 7:
                    Glide.with(mContext).load(R.drawable.icon_battery_70).into(holder.icon);
                    break;
                case 8:
                    Glide.with(mContext).load(R.drawable.icon_battery_80).into(holder.icon);
                    break;
                case 9:
                    Glide.with(mContext).load(R.drawable.icon_battery_90).into(holder.icon);
                    break;
                case 10:
                    Glide.with(mContext).load(R.drawable.icon_battery_100).into(holder.icon);
                    break;
                default:
                    break;

            }
        } else {
            // No-device branch: the unbind label is shown. Battery and icon become INVISIBLE, not
            // GONE, so the row keeps its layout space.
            holder.tvUnBind.setVisibility(View.VISIBLE);
            holder.battery.setVisibility(View.INVISIBLE);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.bluetoothContainer.setBackground(mContext.getResources().
                    getDrawable(R.drawable.background_cricle_origie));

            // 是否绑定手环,绑定则显示手环信息，没绑定则设备名，电池都不显示
            if (studentBean.getHandsensorBound() == null || studentBean.getHandsensorBound().length() == 0) {
                // With no bound hand sensor, both the name and the number are hidden.
                holder.deviceName.setVisibility(View.INVISIBLE);
                holder.tvHandSensorNum.setVisibility(View.INVISIBLE);
            } else {
                // With a bound hand sensor, deviceName shows that value instead of a device name.
                holder.deviceName.setText(studentBean.getHandsensorBound());
                holder.deviceName.setVisibility(View.VISIBLE);
                holder.tvHandSensorNum.setText(studentBean.getHandsensorNum());
                holder.tvHandSensorNum.setVisibility(View.VISIBLE);
            }
        }

        // 设备是否已连接
        if (studentBean.isConnectBle()) {
            // Applied after both branches, so the colour tracks isConnectBle even when deviceName
            // is hidden.
            holder.deviceName.setTextColor(mContext.getResources().getColor(R.color.color_ff8d00));
        } else {
            holder.deviceName.setTextColor(mContext.getResources().getColor(R.color.color_9b9b));
        }

        // 更新状态
        if (studentBean.isDataUpdated()) {
            // An updated row trades its battery text for the updated icon.
            holder.battery.setVisibility(View.INVISIBLE);
            holder.updateStatus.setVisibility(View.VISIBLE);
            holder.updateStatus.setImageResource(R.mipmap.icon_sport_updated);
        } else {
            holder.updateStatus.setVisibility(View.GONE);
        }
        // 更新全部结束，未更新的学生显示未更新图标
        if (mUpdateEnd && !studentBean.isDataUpdated()) {
            // This must run after the block above: it overrides the GONE set at 206 for rows not
            // updated once the whole update has ended.
            holder.battery.setVisibility(View.INVISIBLE);
            holder.updateStatus.setVisibility(View.VISIBLE);
            holder.updateStatus.setImageResource(R.mipmap.icon_sport_un_update);
        }
        // Runs last, so the sensor number ends GONE in every row despite the text and visibility
        // set above.
        holder.tvHandSensorNum.setVisibility(View.GONE);

        // 展开或收起功能栏
        holder.mShowFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel. If it is visible, it slides up by its own height over 800 ms
                // and becomes GONE when the slide ends.
                if (holder.mClFunction.getVisibility() == View.VISIBLE) {
                    holder.mClFunction.animate().translationY(-holder.mClFunction.getHeight()).setDuration(800).setListener(
                            new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // GONE is set only at the end, so the panel stays drawn while
                                    // it slides away.
                                    holder.mClFunction.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).start();
                } else {
                    // Starts the panel one height above its place, then slides it down to 0. If
                    // the panel has not been laid out yet, getHeight returns 0 and it simply
                    // appears.
                    holder.mClFunction.setTranslationY(-holder.mClFunction.getHeight());
                    holder.mClFunction.setVisibility(View.VISIBLE);

                    // setListener(null) clears the hide listener left on this view's animator.
                    // Otherwise its onAnimationEnd would set the panel GONE right after it is
                    // shown.
                    holder.mClFunction.animate().translationY(0).setDuration(800).setListener(null).start();
                }
            }
        });

        // 点击设备区域
        holder.bluetoothContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and studentBean are captured when the row is bound, not read at click
                // time.
                if (mListenner != null) {
                    mListenner.onItemClick(position, studentBean);
                }
            }
        });

        holder.mTvChangeDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenner != null) {
                    mListenner.onChangeClick(position, studentBean);
                }
            }
        });

        // 结束任务
        holder.mTvFinishTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenner != null) {
                    mListenner.onFinishClick(position, studentBean);
                }
            }
        });
        // 删除用户
        holder.mTvDeleteUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenner != null) {
                    mListenner.onDeleteClick(position, studentBean);
                }
            }
        });
    }

    /**
     * Callbacks for the device area and the three panel actions. Each receives the bound position
     * and its bean.
     */
    public interface onItemClickListenner {
        void onItemClick(int position, StudentBean studentBean);

        void onFinishClick(int position, StudentBean studentBean);

        void onChangeClick(int position, StudentBean studentBean);

        void onDeleteClick(int position, StudentBean studentBean);
    }

    @Override
    public int getItemCount() {
        // The row count is exactly the list size, with no extra rows.
        return students.size();
    }

    /**
     * The fields are package-private so the binding class can assign them directly.
     */
    class StudentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_device_num)
        TextView tvHandSensorNum;
        @BindView(R.id.tv_bind_student_name)
        TextView mTvBindStudentName;
        @BindView(R.id.tv_device_name)
        TextView deviceName;
        @BindView(R.id.tv_device_power)
        TextView battery;
        @BindView(R.id.iv_device_power_icon)
        ImageView icon;
        @BindView(R.id.iv_update_status)
        ImageView updateStatus;
        @BindView(R.id.tv_un_bind)
        TextView tvUnBind;
        @BindView(R.id.cl_container)
        ConstraintLayout bluetoothContainer;
        @BindView(R.id.tv_change_device)
        TextView mTvChangeDevice;
        @BindView(R.id.tv_finish_task)
        TextView mTvFinishTask;
        @BindView(R.id.tv_delete_user)
        TextView mTvDeleteUser;

        @BindView(R.id.cl_function)
        ConstraintLayout mClFunction;
        @BindView(R.id.iv_more_function)
        ImageView mShowFunction;

        public StudentHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView. All of them must exist in the row layout.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns all row clicks into no-ops.
     */
    public void setListenner(onItemClickListenner listenner) {
        this.mListenner = listenner;
    }
}
