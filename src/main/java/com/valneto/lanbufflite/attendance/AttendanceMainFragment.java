/*
 * Shows a coach's lessons for one day under a month calendar, and offers a tutorial video. Every
 * month move (the arrow images or the calendar's own buttons) sends two requests. The month
 * request's response circles each lesson date on the calendar. The date request's response fills
 * the non-scrolling lesson list and decides whether the tutorial button shows. Tapping coach or
 * student check-in on a lesson opens a check-in activity for a result, and an OK result reloads
 * the selected day. Both requests read the coach id from shared preferences and need the host
 * activity to be an RxAppCompatActivity.
 */
package com.valneto.lanbufflite.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.adapter.AttendanceLessonAdapter;
import com.valneto.lanbufflite.attendance.bean.AttendanceCourseBean;
import com.valneto.lanbufflite.attendance.holder.OnAttendanceLessonItemActionListener;
import com.valneto.lanbufflite.attendance.http.PostLessonInDateApi;
import com.valneto.lanbufflite.attendance.http.PostLessonInDateResponse;
import com.valneto.lanbufflite.attendance.http.PostLessonInMonthApi;
import com.valneto.lanbufflite.attendance.http.PostLessonInMonthResponse;
import com.valneto.lanbufflite.base.BaseFragment;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.utils.DateStrUtil;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.videocut.ui.MyJZVideoStandard;
import com.marcohc.robotocalendar.RobotoCalendarView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendanceMainFragment extends BaseFragment {

    /**
     * Request codes let onActivityResult tell which check-in activity returned; both lead to the
     * same reload of the selected day.
     */
    private static final int REQUEST_COACH = 101;
    private static final int REQUEST_STUDENT = 100;
    private RecyclerView recyclerAttendance;
    private RobotoCalendarView robotoCalendarView;
    private ImageView ivCalendarLeft;
    private ImageView ivCalendarRight;
    private AttendanceLessonAdapter attendanceCourseAdapter;
    private List<AttendanceCourseBean> courseData;
    private MyJZVideoStandard mPlayer;
    private TextView tvVideoTutorial;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_main, container, false);
        recyclerAttendance = ((RecyclerView) view.findViewById(R.id.recycler_attendance_main));
        robotoCalendarView = (RobotoCalendarView) view.findViewById(R.id.robotoCalendarPicker);
        ivCalendarLeft = ((ImageView) view.findViewById(R.id.iv_attendance_main_calendar_left));
        ivCalendarRight = ((ImageView) view.findViewById(R.id.iv_attendance_main_calendar_right));
        mPlayer = (MyJZVideoStandard) view.findViewById(R.id.video_attendance_main);
        tvVideoTutorial = ((TextView) view.findViewById(R.id.tv_attendance_main_video_tutorial));
        // The month is moved with clickLeft before the requests are built, so both queries read
        // the new month from getCurrentCalendar; the log line shows the calendar as it was before
        // the move.
        ivCalendarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("currentCalendar", robotoCalendarView.getCurrentCalendar().getTime() + "");
                robotoCalendarView.clickLeft();
                postCoachInMonth(robotoCalendarView.getCurrentCalendar());
                // The day query uses the calendar's current date in yyyy-MM-dd form, the same
                // format the date listener's server call expects elsewhere in this class.
                postCoachInDate(DateStrUtil.format(robotoCalendarView.getCurrentCalendar().getTime(), "yyyy-MM-dd"));
            }
        });
        ivCalendarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("currentCalendar", robotoCalendarView.getCurrentCalendar().getTime() + "");
                robotoCalendarView.clickRight();
                postCoachInMonth(robotoCalendarView.getCurrentCalendar());
                postCoachInDate(DateStrUtil.format(robotoCalendarView.getCurrentCalendar().getTime(), "yyyy-MM-dd"));
            }
        });
        robotoCalendarView = (RobotoCalendarView) view.findViewById(R.id.robotoCalendarPicker);
        // Both callbacks put the tapped lesson's response object into the intent under the same
        // extra key; only the target activity and the request code differ.
        attendanceCourseAdapter = new AttendanceLessonAdapter(new OnAttendanceLessonItemActionListener() {
            @Override
            public void onAttendanceLessonItemClickCheckInCoach(PostLessonInDateResponse data) {
                Intent intent = new Intent(getContext(), CheckInCoachActivity.class);
                intent.putExtra("extra_key_check_in_lesson_in_date", data);
                startActivityForResult(intent, REQUEST_COACH);
            }

            @Override
            public void onAttendanceLessonItemClickCheckInStudent(PostLessonInDateResponse data) {
                Intent intent = new Intent(getContext(), CheckInStudentActivity.class);
                intent.putExtra("extra_key_check_in_lesson_in_date", data);
                startActivityForResult(intent, REQUEST_STUDENT);
            }
        });

        recyclerAttendance.setAdapter(attendanceCourseAdapter);
        // The list never scrolls vertically on its own, and setHasFixedSize tells the RecyclerView
        // that adapter changes do not alter its own size.
        recyclerAttendance.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerAttendance.setHasFixedSize(true);
        // A day click reloads only that day's lessons and leaves the month markers unchanged; the
        // calendar's left and right buttons reload both the month markers and the lessons for the
        // Calendar they pass in.
        robotoCalendarView.setRobotoCalendarListener(new RobotoCalendarView.RobotoCalendarListener() {
            @Override
            public void onDayClick(Date date) {
                postCoachInDate(DateStrUtil.format(date, "yyyy-MM-dd"));
                Log.i("clickDate", DateStrUtil.format(date, "yyyy-MM-dd"));
            }

            @Override
            public void onDayLongClick(Date date) {
            }

            @Override
            public void onRightButtonClick(Calendar calendar) {
                Log.i("currentCalendar", calendar.getTime() + "");
                postCoachInMonth(calendar);
                postCoachInDate(DateStrUtil.format(calendar.getTime(), "yyyy-MM-dd"));
            }

            @Override
            public void onLeftButtonClick(Calendar calendar) {
                Log.i("currentCalendar", calendar.getTime() + "");
                postCoachInMonth(calendar);
                postCoachInDate(DateStrUtil.format(calendar.getTime(), "yyyy-MM-dd"));

            }
        });
        robotoCalendarView.setShortWeekDays(false);
        robotoCalendarView.showDateTitle(true);
        // Both the shown month and the selected day start at today, matching the first requests
        // made in onActivityCreated.
        robotoCalendarView.setDate(new Date());
        robotoCalendarView.setSelectDate(new Date());
        // The tutorial label toggles playback. While playing, it releases every JZ player, hides
        // the view and restores the label. Otherwise it shows and configures the player, then
        // plays the URL stored under the check-in sample video preference key.
        tvVideoTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mPlayer.isCurrentPlay()) {
                    JZVideoPlayerStandard.releaseAllVideos();
                    mPlayer.setVisibility(View.GONE);
                    tvVideoTutorial.setText(R.string.video_tutorial);

                } else {
                    mPlayer.setVisibility(View.VISIBLE);
                    tvVideoTutorial.setText(R.string.video_tutorial_close);
                    initPlayer();
                    videoPlay(SharedPreferencesUtils.getStringData(getContext(), "sp_sample_video_url_check_in", ""));
                }
            }
        });
        return view;
    }

    /**
     * 检查选择的时间是否在昨天到明天的范围内
     */
    private boolean checkDate(String date) {
        long longDate = DateStrUtil.getLongDate(date);
        long yesterday = DateStrUtil.longGapDays(new Date(), -1);
        long tomorrow = DateStrUtil.longGapDays(new Date(), +1);
        Log.i("yessterday", DateStrUtil.format(new Date(yesterday), "yyyy-MM-dd HH:mm:ss"));
        Log.i("tomorrowday", DateStrUtil.format(new Date(tomorrow), "yyyy-MM-dd HH:mm:ss"));
        // Both bounds are inclusive, so a date exactly equal to either bound passes.
        return longDate >= yesterday && longDate <= tomorrow;
    }

    /**
     * The first load waits until the views exist. The month comes from the calendar, already set
     * to today in onCreateView, and the day is today's date.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String now = DateStrUtil.format(new Date(), "yyyy-MM-dd");
        postCoachInMonth(robotoCalendarView.getCurrentCalendar());
        postCoachInDate(now);
    }

    /**
     * The date response is parsed as a list. The trial flag always shows the tutorial button;
     * otherwise it shows only when the list is empty. For example, a non-trial coach with 3
     * lessons gets the button hidden. The adapter receives the list in every case.
     */
    HttpOnNextListener mPostLessonInDateListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String o) {
            List<PostLessonInDateResponse> list = GsonUtil.GsonToList(o, PostLessonInDateResponse.class);
            if (SharedPreferencesUtils.getBooleanData(getContext(), "sp_flag_is_trial", false)) {
                tvVideoTutorial.setVisibility(View.VISIBLE);
            } else {
                //没有课程，显示教程按钮
                if (list.size() == 0) {
                    tvVideoTutorial.setVisibility(View.VISIBLE);
                } else {
                    tvVideoTutorial.setVisibility(View.GONE);
                }

            }

            attendanceCourseAdapter.setData(list);
        }
    };

    /**
     * The host activity is cast to RxAppCompatActivity, so any other host throws
     * ClassCastException. When no coach id is stored, "-1" is sent. HttpManager runs the request
     * and delivers the body to mPostLessonInDateListener.
     */
    private void postCoachInDate(String lessonDate) {
        PostLessonInDateApi postLessonInDateApi = new PostLessonInDateApi(mPostLessonInDateListener, (RxAppCompatActivity) getContext());
        postLessonInDateApi.setCoachId(SharedPreferencesUtils.getStringData(getContext(), "sp_coach_id", "-1"));
        postLessonInDateApi.setLessonDate(lessonDate);
        HttpManager.getInstance().doHttpDeal(postLessonInDateApi);
    }

    /**
     * Each returned lesson date must be in yyyy-MM-dd form. It is parsed to a Date and circled on
     * the calendar; earlier markers are not cleared here.
     */
    HttpOnNextListener mPostLessonInMonthListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String o) {
            List<PostLessonInMonthResponse> list = GsonUtil.GsonToList(o, PostLessonInMonthResponse.class);
            for (PostLessonInMonthResponse data : list
                    ) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = simpleDateFormat.parse(data.getLessonDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                robotoCalendarView.markCircleImage1(date);
            }

        }
    };

    /**
     * The range spans the first to the last day of the month containing the calendar's time, so
     * any day in a 30-day month queries day 01 through day 30 of that month.
     */
    private void postCoachInMonth(Calendar calendar) {
        PostLessonInMonthApi postLessonInMonthApi = new PostLessonInMonthApi(mPostLessonInMonthListener, (RxAppCompatActivity) getContext());
        postLessonInMonthApi.setCoachId(SharedPreferencesUtils.getStringData(getContext(), "sp_coach_id", "-1"));
        postLessonInMonthApi.setBeginDate(DateStrUtil.format(DateStrUtil.getFirstDayDateOfMonth(calendar.getTime()), "yyyy-MM-dd"));
        postLessonInMonthApi.setEndDate(DateStrUtil.format(DateStrUtil.getLastDayOfMonth(calendar.getTime()), "yyyy-MM-dd"));
        HttpManager.getInstance().doHttpDeal(postLessonInMonthApi);
    }

    /**
     * Arguments are empty; the fragment reads nothing from them.
     */
    public static AttendanceMainFragment newInstance() {

        Bundle args = new Bundle();

        AttendanceMainFragment fragment = new AttendanceMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before each play: it hides the back button and battery indicator, stretches the
     * thumbnail, and fixes the player to a 16:9 ratio.
     */
    private void initPlayer() {
        mPlayer.backButton.setVisibility(View.GONE);
        mPlayer.batteryLevel.setVisibility(View.GONE);
        mPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mPlayer.widthRatio = 16;
        mPlayer.heightRatio = 9;
    }

    private void videoPlay(String videoPath) {
        // Playback starts right after setUp, so the URL must already be set before startVideo is
        // called.
        mPlayer.setUp(videoPath, 0, "");
        mPlayer.startVideo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code reloads only the day selected on the calendar, and only on
        // RESULT_OK. A cancelled check-in leaves the list as it was, and month markers are never
        // refreshed here.
        switch (requestCode) {
            case REQUEST_STUDENT:
                if (resultCode == Activity.RESULT_OK) {
                    postCoachInDate(DateStrUtil.format(robotoCalendarView.getSelectedDay(), "yyyy-MM-dd"));
                }
                break;
            case REQUEST_COACH:
                if (resultCode == Activity.RESULT_OK) {
                    postCoachInDate(DateStrUtil.format(robotoCalendarView.getSelectedDay(), "yyyy-MM-dd"));
                }
                break;
            default:
                break;

        }
    }

    /**
     * Lets a host stop the tutorial. The null check covers calls made before onCreateView. While
     * playing, performClick reuses the label's toggle to release the player, hide it and reset the
     * text.
     */
    public void closeTutorialVideo() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isCurrentPlay()) {
            tvVideoTutorial.performClick();
        }
    }
}
