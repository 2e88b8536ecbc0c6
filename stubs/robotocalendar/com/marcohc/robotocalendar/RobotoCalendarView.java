// Stand-in for the RobotoCalendarView library (com.marcohc.robotocalendar), written for this app
// after the app's own modified copy of it (month moves without events, a selected day, day marks).
package com.marcohc.robotocalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A month calendar built in code: a title row with the month and previous/next buttons, a row of
 * weekday names and a 7-column grid of days. Clicking a day selects it; marked days show a dot.
 */
public class RobotoCalendarView extends LinearLayout {

    public interface RobotoCalendarListener {
        void onDayClick(Date date);

        void onDayLongClick(Date date);

        void onRightButtonClick(Calendar calendar);

        void onLeftButtonClick(Calendar calendar);
    }

    private static final int WEEKS = 6;

    private final Calendar mCurrentCalendar = Calendar.getInstance();
    private Calendar mSelected;
    private final Set<Integer> mMarked = new HashSet<>();
    private boolean mShortWeekDays;
    private RobotoCalendarListener mListener;

    private LinearLayout mTitleRow;
    private TextView mTitleView;
    private final TextView[] mWeekDayViews = new TextView[7];
    private final LinearLayout[] mWeekRows = new LinearLayout[WEEKS];
    private final DayView[] mDayViews = new DayView[WEEKS * 7];
    private int mAccentColor;
    private float mDensity;

    public RobotoCalendarView(Context context) {
        super(context);
        init();
    }

    public RobotoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RobotoCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        mDensity = getResources().getDisplayMetrics().density;
        mAccentColor = resolveAccentColor();
        Context context = getContext();

        mTitleRow = new LinearLayout(context);
        mTitleRow.setOrientation(HORIZONTAL);
        mTitleRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView left = makeButton("\u2039");
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLeft();
                if (mListener != null) {
                    mListener.onLeftButtonClick(getCurrentCalendar());
                }
            }
        });
        TextView right = makeButton("\u203A");
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRight();
                if (mListener != null) {
                    mListener.onRightButtonClick(getCurrentCalendar());
                }
            }
        });
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleRow.addView(left, new LayoutParams(dp(48), dp(44)));
        mTitleRow.addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTitleRow.addView(right, new LayoutParams(dp(48), dp(44)));
        addView(mTitleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekDays = new LinearLayout(context);
        weekDays.setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(Color.GRAY);
            mWeekDayViews[i] = name;
            weekDays.addView(name, new LayoutParams(0, dp(28), 1));
        }
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                final DayView day = new DayView(context);
                day.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClicked(day);
                    }
                });
                day.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (day.mDate == null) {
                            return false;
                        }
                        if (mListener != null) {
                            mListener.onDayLongClick(day.mDate);
                        }
                        return true;
                    }
                });
                mDayViews[week * 7 + i] = day;
                row.addView(day, new LayoutParams(0, dp(40), 1));
            }
            mWeekRows[week] = row;
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        updateView();
    }

    // ---- what the app calls ----

    public void setRobotoCalendarListener(RobotoCalendarListener listener) {
        mListener = listener;
    }

    /** A copy of the calendar of the month on screen (its day is the day moved along with it). */
    public Calendar getCurrentCalendar() {
        return (Calendar) mCurrentCalendar.clone();
    }

    /** Shows the previous month and selects the same day in it. No listener is called. */
    public void clickLeft() {
        moveMonth(-1);
    }

    /** Shows the next month and selects the same day in it. No listener is called. */
    public void clickRight() {
        moveMonth(1);
    }

    /** Shows the month of the date. */
    public void setDate(Date date) {
        if (date == null) {
            return;
        }
        int oldMonth = monthKey(mCurrentCalendar);
        mCurrentCalendar.setTime(date);
        if (monthKey(mCurrentCalendar) != oldMonth) {
            mMarked.clear();
        }
        updateView();
    }

    public void setSelectDate(Date date) {
        if (date == null) {
            mSelected = null;
        } else {
            mSelected = Calendar.getInstance();
            mSelected.setTime(date);
        }
        updateView();
    }

    /** The selected day, or the current calendar's date when no day is selected. */
    public Date getSelectedDay() {
        return mSelected != null ? mSelected.getTime() : mCurrentCalendar.getTime();
    }

    /** Puts a dot under the day (until another month is shown). */
    public void markCircleImage1(Date date) {
        if (date == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mMarked.add(dayKey(calendar));
        updateView();
    }

    /** True: one-character weekday names; false: the short names. */
    public void setShortWeekDays(boolean shortWeekDays) {
        mShortWeekDays = shortWeekDays;
        updateView();
    }

    /** Shows or hides the row with the month title and the month buttons. */
    public void showDateTitle(boolean show) {
        mTitleRow.setVisibility(show ? VISIBLE : GONE);
    }

    // ---- internals ----

    private void moveMonth(int delta) {
        mCurrentCalendar.add(Calendar.MONTH, delta);
        mMarked.clear();
        mSelected = (Calendar) mCurrentCalendar.clone();
        updateView();
    }

    private void onDayClicked(DayView day) {
        if (day.mDate == null) {
            return;
        }
        mSelected = Calendar.getInstance();
        mSelected.setTime(day.mDate);
        mCurrentCalendar.set(Calendar.DAY_OF_MONTH, mSelected.get(Calendar.DAY_OF_MONTH));
        updateView();
        if (mListener != null) {
            mListener.onDayClick(day.mDate);
        }
    }

    private void updateView() {
        Locale locale = Locale.getDefault();
        String pattern = android.text.format.DateFormat.getBestDateTimePattern(locale, "yyyyMMMM");
        mTitleView.setText(new SimpleDateFormat(pattern, locale).format(mCurrentCalendar.getTime()));

        Calendar first = (Calendar) mCurrentCalendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        int firstDayOfWeek = first.getFirstDayOfWeek();

        String[] names = DateFormatSymbols.getInstance(locale).getShortWeekdays();
        boolean cjk = "zh".equals(locale.getLanguage()) || "ja".equals(locale.getLanguage());
        for (int i = 0; i < 7; i++) {
            int weekday = (firstDayOfWeek - 1 + i) % 7 + 1;
            String name = names[weekday];
            if (mShortWeekDays && name.length() > 1) {
                name = cjk ? name.substring(name.length() - 1) : name.substring(0, 1).toUpperCase(locale);
            }
            mWeekDayViews[i].setText(name);
        }

        int lead = (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        int selectedKey = mSelected == null ? -1 : dayKey(mSelected);
        int todayKey = dayKey(Calendar.getInstance());
        Calendar day = (Calendar) first.clone();
        for (int i = 0; i < mDayViews.length; i++) {
            DayView view = mDayViews[i];
            int dayOfMonth = i - lead + 1;
            if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                view.bind(null, false, false, false);
                continue;
            }
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            int key = dayKey(day);
            view.bind(day.getTime(), key == selectedKey, mMarked.contains(key), key == todayKey);
        }
        for (int week = 0; week < WEEKS; week++) {
            mWeekRows[week].setVisibility(week * 7 < lead + daysInMonth ? VISIBLE : GONE);
        }
    }

    private static int dayKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static int monthKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH);
    }

    private TextView makeButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        button.setClickable(true);
        return button;
    }

    private int resolveAccentColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue value = new TypedValue();
            if (getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                    && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data;
            }
        }
        return Color.parseColor("#FF4081");
    }

    private int dp(float value) {
        return (int) (value * mDensity + 0.5f);
    }

    /** One day cell: a filled circle when selected, a dot under the number when marked. */
    private class DayView extends TextView {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Date mDate;
        private boolean mSelectedDay;
        private boolean mMarkedDay;

        DayView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        void bind(Date date, boolean selected, boolean marked, boolean today) {
            mDate = date;
            mSelectedDay = selected;
            mMarkedDay = marked;
            setText(date == null ? "" : String.valueOf(dayOfMonth(date)));
            setClickable(date != null);
            setLongClickable(date != null);
            if (selected) {
                setTextColor(Color.WHITE);
            } else if (today) {
                setTextColor(mAccentColor);
            } else {
                setTextColor(Color.DKGRAY);
            }
            setTypeface(today ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            invalidate();
        }

        private int dayOfMonth(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.get(Calendar.DAY_OF_MONTH);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            if (mDate != null && mSelectedDay) {
                mPaint.setColor(mAccentColor);
                canvas.drawCircle(cx, cy, Math.min(cx, cy) - 2 * mDensity, mPaint);
            }
            super.onDraw(canvas);
            if (mDate != null && mMarkedDay) {
                mPaint.setColor(mSelectedDay ? Color.WHITE : mAccentColor);
                canvas.drawCircle(cx, cy + getTextSize() * 0.75f, 2 * mDensity, mPaint);
            }
        }
    }
}
