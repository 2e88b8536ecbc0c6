/*
 * Binds one student row of a lesson's attendance list. It shows the student's name, three markers
 * (reached, absent, leave) of which at most one is checked according to the state code, and one
 * course-card line. The card line depends on how many cards the student has, whether the student
 * has signed in, and the optional card type. With multiple cards, a signed-in student shows the
 * card whose id equals the attendance card id. An unsigned student shows the first card matching
 * the type, or a multi-card prompt. Marker taps write a new state code into the bean and then
 * notify the listener; the views refresh only on the next bind.
 */
package com.valneto.lanbufflite.attendance.holder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.bean.CardInfo;
import com.valneto.lanbufflite.attendance.http.PostStudentQueryCheckInResponse;
import com.valneto.lanbufflite.utils.DateStrUtil;

import java.util.List;

public class CheckInStudentHolder extends RecyclerView.ViewHolder {
    private final TextView tvCheckInStudentName;
    private final ImageView ivCheckInStudentAvatar;
    private final ImageView ivCheckInStudentSelectFlag;
    private final ImageView ivCheckInStudentCover;
    private final TextView tvCheckInStudentState;
    private final ConstraintLayout containerCheckInStudent;
    private ImageView mIvLeave;
    private ImageView mIvReach;
    private ImageView mIvUnReach;
    private TextView mTvClassCount;
    private TextView mTvUsefulDate;
    public static final String FEE_TYPE_COUMT = "1";
    public static final String FEE_TYPE_DATA = "2";

    public CheckInStudentHolder(@NonNull View itemView) {
        super(itemView);
        tvCheckInStudentName = itemView.findViewById(R.id.tv_item_check_in_student_name);
        ivCheckInStudentAvatar = itemView.findViewById(R.id.iv_item_check_in_student_avatar);
        ivCheckInStudentSelectFlag = itemView.findViewById(R.id.iv_item_flag_check_in_student_select);
        ivCheckInStudentCover = itemView.findViewById(R.id.iv_item_check_in_student_card_cover);
        tvCheckInStudentState = itemView.findViewById(R.id.tv_item_check_in_student_card_state);
        containerCheckInStudent = itemView.findViewById(R.id.container_item_check_in_student);
        mIvLeave = itemView.findViewById(R.id.iv_item_check_in_leave);
        mIvReach = itemView.findViewById(R.id.iv_item_check_in_reach);
        mIvUnReach = itemView.findViewById(R.id.iv_item_check_in_unreach);
        mTvClassCount = itemView.findViewById(R.id.tv_item_check_in_class_count);
        mTvUsefulDate = itemView.findViewById(R.id.tv_item_check_in_useful_date);
    }

    /**
     * The type may be null, which switches card selection to the branch that ignores card type.
     */
    public void setData(final PostStudentQueryCheckInResponse.StudentsBean checkInStudentBean,
                        final OnCheckInStudentItemActionListener listener,
                        PostStudentQueryCheckInResponse.CardType type) {
        // Resets every view the card helpers and state markers touch, so a recycled holder starts
        // hidden and unchecked. refreshNonCardState relies on this to keep the date hidden.
        mTvClassCount.setVisibility(View.GONE);
        mTvUsefulDate.setVisibility(View.GONE);
        mIvLeave.setImageResource(R.drawable.icon_un_checkin);
        mIvReach.setImageResource(R.drawable.icon_un_checkin);
        mIvUnReach.setImageResource(R.drawable.icon_un_checkin);
        mTvClassCount.setTextColor(Color.parseColor("#9B9B9B"));
        tvCheckInStudentName.setText(checkInStudentBean.getStudentName());//学生姓名

        //1/2/3:到场 4:缺席 5:请假
        boolean hasSignState = false;
        String state = checkInStudentBean.getState();
        // A null state leaves all three markers unchecked.
        if (state != null) {
            switch (checkInStudentBean.getState()) {
                case "1":
                case "2":
                case "3":
                    hasSignState = true;
                    mIvReach.setImageResource(R.drawable.icon_check_in);
                    break;
                case "4":
                    mIvUnReach.setImageResource(R.drawable.icon_check_in);
                    break;
                case "5":
                    mIvLeave.setImageResource(R.drawable.icon_check_in);
                    break;
            }
        }

        //获取所有的卡
        List<CardInfo> cardInfos = checkInStudentBean.getStudentCards();
        //无卡:显示 "暂无课程卡"
        if (cardInfos == null || cardInfos.size() == 0) {
            refreshNonCardState();
        } else {
            //有卡
            //未传入卡类型
            if (type == null) {
                //一张的情况
                if (cardInfos.size() == 1) {
                    refreshSingleCardState(checkInStudentBean, cardInfos.get(0));
                } else {
                    //多张的情况
                    //先刷选已签到的,然后比较学生的卡片id和attendanceId
                    if (hasSignState) {
                        // Every card whose id equals the attendance card id is rendered, and a
                        // later match overwrites an earlier one. If none match, the count and date
                        // stay hidden from the reset above.
                        for (int i = 0; i < cardInfos.size(); i++) {
                            CardInfo cardSpec = cardInfos.get(i);
                            if (checkInStudentBean.getAttendanceCardId() == cardSpec.getId()) {
                                refreshSingleCardState(checkInStudentBean, cardSpec);
                            }
                        }
                    } else {
                        refreshMultiCardState();
                    }
                }
            } else {
                //传入了卡类型的情况
                //当卡的数量是1的时候  直接展示该卡信息
                if (cardInfos.size() == 1) {
                    refreshSingleCardState(checkInStudentBean, cardInfos.get(0));
                } else {
                    //卡的数量大于1的时候 若该生未签到的话,有与卡类型匹配的卡则刷新该卡状态,
                    //否则显示"有多张课程卡,请在打卡时选择
                    if (!hasSignState) {
                        boolean matchcardState = false;
                        for (int i = 0; i < cardInfos.size(); i++) {
                            CardInfo cardInfo = cardInfos.get(i);
                            if (type.getTypeCode().equals(cardInfo.getCardType())) {
                                matchcardState = true;
                                Log.i("matchcardState", "" + cardInfo.getRemainCounts());
                                refreshSingleCardState(checkInStudentBean, cardInfo);
                                break;
                            }
                        }
                        //未找到匹配
                        if (!matchcardState) {
                            refreshMultiCardState();
                        }
                    } else {
                        //如果已签到的,根据学生attendanceId取到对应的卡信息,显示该卡信息
                        for (int i = 0; i < cardInfos.size(); i++) {
                            CardInfo cardSpec = cardInfos.get(i);
                            if (checkInStudentBean.getAttendanceCardId() == cardSpec.getId()) {
                                refreshSingleCardState(checkInStudentBean, cardSpec);
                            }
                        }
                    }
                }
            }
        }

        //缺勤:
        mIvUnReach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changes the bean shared with the caller's list. The markers do not redraw until
                // the row is bound again.
                checkInStudentBean.setState("4");
                if (listener != null) {
                    listener.onCheckInStudentUnReach(checkInStudentBean);
                }
            }
        });
        //到达
        mIvReach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    checkInStudentBean.setState("1");
                    listener.onCheckInStudentReach(checkInStudentBean);
                }
            }
        });
        //请假
        mIvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInStudentBean.setState("5");
                if (listener != null) {
                    listener.onCheckInStudentLeave(checkInStudentBean);
                }
            }
        });
        // Tapping the avatar reports the student as selected.
        ivCheckInStudentAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCheckInStudentItemSelectStudent(checkInStudentBean);
                }
            }
        });
    }

    /**
     * 课程卡数量大于1的状态
     */
    private void refreshMultiCardState() {
        // The red prompt replaces any count text, and the validity date is hidden because no
        // single card is chosen.
        mTvClassCount.setVisibility(View.VISIBLE);
        mTvClassCount.setTextColor(Color.parseColor("#D0021B"));
        mTvClassCount.setText("有多张课程卡，请在打卡时选择");
        mTvUsefulDate.setVisibility(View.GONE);
    }

    /**
     * 暂无课程卡显示
     */
    private void refreshNonCardState() {
        // Leaves the date view alone, so it stays hidden only because setData hides it first.
        mTvClassCount.setTextColor(Color.parseColor("#D0021B"));
        mTvClassCount.setText("暂无课程卡");
        mTvClassCount.setVisibility(View.VISIBLE);
    }

    /**
     * 单张课程卡的情况下,直接显示当前卡即可
     *
     * @param cardSpec 课程卡相关信息
     */
    private void refreshSingleCardState(PostStudentQueryCheckInResponse.StudentsBean data, CardInfo cardSpec) {
        // Shows both lines in grey, undoing the red used by the no-card and multi-card messages on
        // an earlier bind.
        mTvUsefulDate.setVisibility(View.VISIBLE);
        mTvClassCount.setVisibility(View.VISIBLE);
        mTvClassCount.setTextColor(Color.parseColor("#9B9B9B"));
        //判断是否有效期 距离当前时间1个自然月,就标识色,否则普通的颜色
        if (DateStrUtil.isMonthbefore(cardSpec.getFinalEndTime())) {
            mTvUsefulDate.setText(Html.fromHtml("有效期:<font color='#FD7B00'>" + cardSpec.getFinalEndTime() + "</font>"));//时间显示
        } else {
            mTvUsefulDate.setText(Html.fromHtml("有效期:<font color='#9B9B9B'>" + cardSpec.getFinalEndTime() + "</font>"));//时间显示
        }
        String cardType = cardSpec.getCardType();
        // A null card type throws NullPointerException from this string switch. Month and year
        // cards show only a label. Lesson, train1 and any other type show the remaining-count
        // text.
        switch (cardType) {
            case "month":
                mTvClassCount.setText("月卡");
                break;
            case "year":
                mTvClassCount.setText("年卡");
                break;
            case "lesson":
            case "train1":
                mTvClassCount.setText(Html.fromHtml("剩余<font color='#FD7B00'>" + cardSpec.getRemainCounts() + "</font>课次"));//课程卡课程数量

                break;
            default:
                mTvClassCount.setText(Html.fromHtml("剩余<font color='#FD7B00'>" + cardSpec.getRemainCounts() + "</font>课次"));//课程卡课程数量
        }
    }
}
