/*
 * Roll call for one lesson: queryStudents loads the server's list into the adapter and fills
 * mCheckedStates with the states the server holds. The holders' tap callbacks then choose between
 * a single mark, a cancel, the absence dialog and the card sheet. Each single request puts its
 * student in a shared field (mCheckingStudent, mCancelingStudent) that a shared listener reads. On
 * failure the row's state is restored from mCheckedStates, and countStudents recomputes the totals
 * after every change. checkInAll builds one JSON roll call, and the camera tile saves a photo that
 * is uploaded when the camera returns.
 */
package com.valneto.lanbufflite.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.adapter.CheckInStudentAdapter;
import com.valneto.lanbufflite.attendance.bean.CardInfo;
import com.valneto.lanbufflite.attendance.holder.OnCheckInStudentItemActionListener;
import com.valneto.lanbufflite.attendance.http.PostLessonInDateResponse;
import com.valneto.lanbufflite.attendance.http.PostStudentCancelAttendanceApi;
import com.valneto.lanbufflite.attendance.http.PostStudentCheckInApi;
import com.valneto.lanbufflite.attendance.http.PostStudentCheckInImgApi;
import com.valneto.lanbufflite.attendance.http.PostStudentCheckInSearchResponse;
import com.valneto.lanbufflite.attendance.http.PostStudentQueryCheckInApi;
import com.valneto.lanbufflite.attendance.http.PostStudentQueryCheckInResponse;
import com.valneto.lanbufflite.attendance.http.SimpleStudentCheckApi;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.sportsdata.bean.MessageEvent;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.SimpleUtils;
import com.valneto.lanbufflite.utils.StartActivityUtils;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.videoPlay.PictureDisPlayActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Student roll call of one lesson. Each tap on a student's reach / leave / absent icon is sent at
 * once (rollCallSingle); tapping the state a student already has cancels it. "全选" marks everyone
 * present on screen only, and the bottom button sends the whole roll call (rollCall) and shows the
 * success dialog. Leaving always reports RESULT_OK so the timetable reloads.
 */
public class CheckInStudentActivity extends BaseActivity implements
        ConfirmStudentIndividualDialogFragment.OnConfirmStudentIndividualCheckInDialogFragmentActionListener,
        CheckInStudentSuccessfulDialogFragment.OnCheckInStudentSuccessfulDialogFragmentActionListener {

    /**
     * Request codes told apart in onActivityResult; the two values must stay distinct.
     */
    private static final int REQUEST_SEARCH_STUDENT = 1;
    public static final int PHOTO_REQUEST_CAREMA = 2;

    @BindView(R.id.recycler_check_in_student_detail)
    RecyclerView recyclerCheckInStudent;
    @BindView(R.id.tv_check_in_student_location_address)
    TextView tvCheckInStudentLocation;
    @BindView(R.id.tv_check_in_student_should_num_of_people)
    TextView tvShouldNumOfPeople;
    @BindView(R.id.tv_check_in_student_absent_num_of_people)
    TextView tvAbsentNumOfPeople;
    @BindView(R.id.tv_check_in_student_select_all)
    TextView tvSelectAllStudent;
    @BindView(R.id.iv_check_in_student_select_all)
    ImageView ivSelectAllStudent;
    @BindView(R.id.et_check_in_student_remark)
    EditText etCheckMark;
    @BindView(R.id.iv_check_in_student_img)
    ImageView ivCheckInStudentImg;
    @BindView(R.id.tv_check_in_date)
    TextView tvCheckInDate;
    @BindView(R.id.tv_check_in_need_come)
    TextView tvNeedCome;
    @BindView(R.id.tv_check_in_come)
    TextView tvCome;
    @BindView(R.id.tv_check_in_no_come)
    TextView tvNoCome;
    @BindView(R.id.btn_go_sport)
    TextView tvGoSport;

    @OnClick(R.id.iv_check_in_student_head_left)
    void clickBack() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Adds a student who is not in the lesson's class. Students already listed are left out of the
     * search results.
     */
    @OnClick(R.id.tv_check_in_student_head_right)
    void clickSearch() {
        // The students extra is the ArrayList from getStudents, without header rows (id -1), so
        // the search screen can leave out students who are already listed.
        Intent intent = new Intent(this, CheckInStudentSearchActivity.class);
        intent.putExtra("FLAG_FROM", "CheckInStudent");
        intent.putExtra("students", getStudents());
        startActivityForResult(intent, REQUEST_SEARCH_STUDENT);
    }

    /**
     * Read from the launching intent in onCreate; the intent must carry it, because onCreate reads
     * its date and times straight away.
     */
    private PostLessonInDateResponse lesson;
    private CheckInStudentAdapter checkInStudentAdapter;
    /**
     * Null until the first query answer; while null, findCard skips matching by card type.
     */
    private PostStudentQueryCheckInResponse.CardType mClassCardType;
    /**
     * The state the server holds for each student. The holders write the tapped state into the
     * bean before telling this screen, so this is what tells a new mark from a repeated tap.
     */
    private Map<Integer, String> mCheckedStates = new HashMap<>();
    /**
     * The student waiting for the absence to be confirmed in ConfirmStudentIndividualDialogFragment.
     */
    private PostStudentQueryCheckInResponse.StudentsBean mConfirmingStudent;
    /**
     * The student whose single roll call is on its way; its answer is copied into this bean.
     */
    private PostStudentQueryCheckInResponse.StudentsBean mCheckingStudent;
    /**
     * Set by cancelAttendance and cleared by mCancelListener after the answer.
     */
    private PostStudentQueryCheckInResponse.StudentsBean mCancelingStudent;
    /**
     * The file the camera is told to write to; onActivityResult uploads a photo only when this is
     * non-null.
     */
    private File tempFile;
    /**
     * The output Uri handed to the camera: a file Uri below API 24, otherwise a MediaStore content
     * Uri.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_student);
        ButterKnife.bind(this);
        // The extra key must match the one used by the screen that starts this activity, or lesson
        // is null and the next lines throw.
        lesson = (PostLessonInDateResponse) getIntent().getSerializableExtra("extra_key_check_in_lesson_in_date");

        // With no disk cache and the memory cache skipped, the avatar is fetched again on every
        // visit, so a new picture at the same address shows up.
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        GlideApp.with(this).load(SharedPreferencesUtils.getStringData(this, "sp_user_avatar", ""))
                .apply(options).error(R.drawable.default_avatar).into(ivCheckInStudentImg);
        // The lesson date followed by the begin and end times, placed into the s_class_during_time
        // string.
        tvCheckInDate.setText(lesson.getLessonDate() + " " + getString(R.string.s_class_during_time,
                lesson.getBeginTime(), lesson.getEndTime()));
        // A first value; the query answer replaces it when the server sends a non-empty address.
        tvCheckInStudentLocation.setText(lesson.getLocation());

        checkInStudentAdapter = new CheckInStudentAdapter(new OnCheckInStudentItemActionListener() {
            @Override
            public void onCheckInCameraClick() {
                openCamera(CheckInStudentActivity.this);
            }

            @Override
            public void onCheckInStudentItemLongClickAvatar(PostStudentQueryCheckInResponse.StudentsBean studentBean) {

            }

            @Override
            public void onCheckInStudentReach(PostStudentQueryCheckInResponse.StudentsBean data) {
                // The holder has already written the tapped state into the bean, so a match with
                // the server state means the same icon was tapped again, and the mark is cancelled
                // instead of sent.
                if (isRepeatedTap(data)) {
                    cancelAttendance(data);
                    return;
                }
                // The card list is copied into a new ArrayList for the sheet; a null list becomes
                // empty. Example: cards of types X and Y in a type-Z lesson give no card and size
                // 2, so the coach chooses; a single card gives that card; no cards gives 0 and no
                // card id is sent.
                CardInfo card = findCard(data);
                ArrayList<CardInfo> cards = data.getStudentCards() == null
                        ? new ArrayList<CardInfo>() : new ArrayList<>(data.getStudentCards());
                // A student with several cards and none of the lesson's card type chooses the card
                // to deduct.
                if (card == null && cards.size() > 1) {
                    chooseCard(data, cards);
                } else {
                    // State "1" is reach; a cardId of 0 leaves the card out of the request.
                    checkInStudent(data, "1", card == null ? 0 : card.getId());
                }
            }

            @Override
            public void onCheckInStudentLeave(PostStudentQueryCheckInResponse.StudentsBean data) {
                if (isRepeatedTap(data)) {
                    cancelAttendance(data);
                    return;
                }
                // State "5" is leave, sent without a card.
                checkInStudent(data, "5", 0);
            }

            @Override
            public void onCheckInStudentUnReach(PostStudentQueryCheckInResponse.StudentsBean data) {
                if (isRepeatedTap(data)) {
                    cancelAttendance(data);
                    return;
                }
                // Held until the dialog answers; the row keeps the tapped state until then, and
                // the answer either sends "4" or restores the server state.
                mConfirmingStudent = data;
                ConfirmStudentIndividualDialogFragment.newInstance(data)
                        .show(getSupportFragmentManager(), "ConfirmStudentIndividualDialogFragment");
            }

            @Override
            public void onPicClick(String checkInImg) {
                // The viewer takes a list and a start index, so the single photo goes in as a
                // one-item list at index 0.
                ArrayList<String> imgPathList = new ArrayList<>();
                imgPathList.add(checkInImg);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList(PictureDisPlayActivity.INTENT_KEY_PICTURE_PATH, imgPathList);
                bundle.putInt(PictureDisPlayActivity.INTENT_KEY_CURRENT_INDEX, 0);
                StartActivityUtils.startActivity(CheckInStudentActivity.this, PictureDisPlayActivity.class, bundle);
            }

            @Override
            public void onCheckInStudentItemUnSelectStudent(PostStudentQueryCheckInResponse.StudentsBean checkStudent) {

            }

            @Override
            public void onCheckInStudentItemSelectStudent(PostStudentQueryCheckInResponse.StudentsBean checkStudent) {

            }
        });
        recyclerCheckInStudent.setLayoutManager(new LinearLayoutManager(this));
        recyclerCheckInStudent.setAdapter(checkInStudentAdapter);
        ((SimpleItemAnimator) recyclerCheckInStudent.getItemAnimator()).setSupportsChangeAnimations(false);

        // Inverts the adapter's select mode, then refreshes the label and the totals, because the
        // mark changes the counts shown; nothing is sent until the bottom button.
        View.OnClickListener selectAllListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInStudentAdapter.selectAll(!checkInStudentAdapter.getSelectMode());
                refreshSelectAll();
                refreshCount();
            }
        };
        tvSelectAllStudent.setOnClickListener(selectAllListener);
        ivSelectAllStudent.setOnClickListener(selectAllListener);
        tvGoSport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInAll();
            }
        });
        // Sets the label to match the adapter's starting select mode before any data arrives.
        refreshSelectAll();
        queryStudents();
    }

    /**
     * Fills the list, the counts, the address and the remark from the server's roll call of the
     * lesson.
     */
    HttpOnNextListener mPostQueryStudentListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            // The whole answer is parsed at once; a null student list becomes empty so the adapter
            // and counts show zero rows.
            PostStudentQueryCheckInResponse response = GsonUtil.GsonToBean(s, PostStudentQueryCheckInResponse.class);
            List<PostStudentQueryCheckInResponse.StudentsBean> students = response.getStudents();
            if (students == null) {
                students = new ArrayList<>();
            }
            // Rebuilt from scratch so it holds exactly the server's students; if an id appears
            // twice, the later state wins.
            mCheckedStates.clear();
            for (PostStudentQueryCheckInResponse.StudentsBean student : students) {
                mCheckedStates.put(student.getStudentId(), student.getState());
            }
            // Kept for findCard, which matches card types against it when a student has several
            // cards.
            mClassCardType = response.getCardType();
            checkInStudentAdapter.setClassCardType(mClassCardType);
            checkInStudentAdapter.setData(students);
            // An empty address keeps the lesson's location set in onCreate.
            if (!TextUtils.isEmpty(response.getAddress())) {
                tvCheckInStudentLocation.setText(response.getAddress());
            }
            etCheckMark.setText(response.getRemark());
            // refreshCount fills both counters from local totals, and the two lines after it
            // overwrite these with the server's own counts; the bottom counters keep the local
            // numbers until the next refreshCount.
            refreshCount();
            tvShouldNumOfPeople.setText("" + response.getStudentCount());
            tvAbsentNumOfPeople.setText("" + response.getLackCount());
        }
    };

    private void queryStudents() {
        PostStudentQueryCheckInApi api = new PostStudentQueryCheckInApi(mPostQueryStudentListener, this);
        // The coach id and lesson id go as strings here, while checkInStudent parses the coach id
        // to a long.
        api.setCoachId(SharedPreferencesUtils.getStringData(this, "sp_coach_id", ""));
        api.setLessonId("" + lesson.getLessonId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * The server answers the student as it now stands: state, card used and the cards' remaining
     * lessons.
     */
    HttpOnNextListener mSimpleCheckListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            // Taken and cleared at once, so an answer that finds no student waiting does nothing.
            PostStudentQueryCheckInResponse.StudentsBean student = mCheckingStudent;
            mCheckingStudent = null;
            if (student == null) {
                return;
            }
            PostStudentQueryCheckInResponse.StudentsBean checked = takeServerCards(student, s);
            // The server's state goes both into the row and into mCheckedStates, so tapping the
            // same icon next time counts as a repeat and cancels.
            student.setState(checked.getState());
            mCheckedStates.put(student.getStudentId(), checked.getState());
            // Redraws every row, since the card and remaining-lesson fields may change along with
            // the state.
            checkInStudentAdapter.notifyDataSetChanged();
            refreshCount();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The mark was refused: show the state the server still holds.
            restoreState(mCheckingStudent);
            mCheckingStudent = null;
        }
    };

    /**
     * Puts the card used and the cards' remaining lessons, as the server answers them, on the row.
     */
    private PostStudentQueryCheckInResponse.StudentsBean takeServerCards(
            PostStudentQueryCheckInResponse.StudentsBean student, String s) {
        // The answer body is parsed as one student; only the card fields are copied here, and the
        // state is left to the caller: the single mark copies it, the cancel ignores it.
        PostStudentQueryCheckInResponse.StudentsBean now =
                GsonUtil.GsonToBean(s, PostStudentQueryCheckInResponse.StudentsBean.class);
        student.setCardState(now.getCardState());
        student.setAttendanceCardId(now.getAttendanceCardId());
        student.setStudentCards(now.getStudentCards());
        return now;
    }

    private void checkInStudent(final PostStudentQueryCheckInResponse.StudentsBean student, String state, long cardId) {
        // The state is written before counting, so the totals sent already include this mark.
        // Example: 10 students with 6 present, and another reach tapped, sends hadCount 7.
        student.setState(state);
        mCheckingStudent = student;
        int[] count = countStudents();
        // This per-request listener sets mCheckingStudent back to its own student before
        // delegating, so if a second tap overwrites the shared field while this request is
        // pending, each answer still lands on the right row.
        SimpleStudentCheckApi api = new SimpleStudentCheckApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mCheckingStudent = student;
                mSimpleCheckListener.onNext(s);
            }

            @Override
            public void onError(Throwable e) {
                mCheckingStudent = student;
                mSimpleCheckListener.onError(e);
            }
        }, this);
        api.setStudentCount(count[0]);
        api.setHadCount(count[1]);
        api.setLackCount(count[2]);
        // The stored coach id must be numeric; parseLong throws on anything else, and a missing id
        // is sent as 0.
        api.setCoachId(Long.parseLong(SharedPreferencesUtils.getStringData(this, "sp_coach_id", "0")));
        api.setLessonId("" + lesson.getLessonId());
        api.setStudentId(student.getStudentId());
        api.setState(student.getState());
        // The current remark goes with every single mark.
        api.setRemark(etCheckMark.getText().toString());
        // Only a positive id adds the card; 0 means no card is sent.
        if (cardId > 0) {
            api.setCardId(cardId);
        }
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void chooseCard(final PostStudentQueryCheckInResponse.StudentsBean student, ArrayList<CardInfo> cards) {
        // The sheet gets its own copy of the cards from the caller.
        final CardSelectFragment cardSelectFragment = CardSelectFragment.newInstance(cards);
        cardSelectFragment.setListener(new CardSelectFragment.OnCardCheckedListener() {
            @Override
            public void onChecked(CardInfo cardInfo) {
                // The sheet is closed first, then the reach is sent with the picked card, which
                // writes "1" into the row again.
                cardSelectFragment.dismiss();
                checkInStudent(student, "1", cardInfo.getId());
            }
        });
        // Closing the sheet without a card leaves the student as the server has it.
        cardSelectFragment.show(getSupportFragmentManager(), "CardSelectFragment");
        // Runs right after show, not when the sheet closes, so the row shows the server state
        // while the coach chooses.
        restoreState(student);
    }

    HttpOnNextListener mCancelListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            // An answer with no student waiting is ignored.
            if (mCancelingStudent == null) {
                return;
            }
            takeServerCards(mCancelingStudent, s);
            // Removing the entry makes the student unmarked here, so the next tap on any icon is
            // sent as a new mark rather than a repeat.
            mCheckedStates.remove(mCancelingStudent.getStudentId());
            checkInStudentAdapter.cancelOne(mCancelingStudent);
            mCancelingStudent = null;
            refreshCount();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The row goes back to the state the server still holds.
            restoreState(mCancelingStudent);
            mCancelingStudent = null;
        }
    };

    private void cancelAttendance(final PostStudentQueryCheckInResponse.StudentsBean student) {
        mCancelingStudent = student;
        // Like checkInStudent, the per-request listener sets the shared field back to its own
        // student before delegating.
        PostStudentCancelAttendanceApi api = new PostStudentCancelAttendanceApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                mCancelingStudent = student;
                mCancelListener.onNext(s);
            }

            @Override
            public void onError(Throwable e) {
                mCancelingStudent = student;
                mCancelListener.onError(e);
            }
        }, this);
        api.setCoachId(SharedPreferencesUtils.getStringData(this, "sp_coach_id", ""));
        api.setLessonId("" + lesson.getLessonId());
        // The student id goes as a string here, while checkInStudent sends it as a number.
        api.setStudentId("" + student.getStudentId());
        // The remark text is sent as the cancel message.
        api.setCancelMessage(etCheckMark.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * A tap on the state the server already holds for the student.
     */
    private boolean isRepeatedTap(PostStudentQueryCheckInResponse.StudentsBean student) {
        // A student with no entry is never a repeat. Example: the server holds "1" and the holder
        // wrote "1", so this is true and the mark is cancelled; if the holder wrote "5", it is
        // false and leave is sent.
        String checked = mCheckedStates.get(student.getStudentId());
        return checked != null && checked.equals(student.getState());
    }

    private void restoreState(PostStudentQueryCheckInResponse.StudentsBean student) {
        // Callers may pass a shared field that has already been cleared, so null is ignored.
        if (student == null) {
            return;
        }
        // With no entry for the student this sets the state to null.
        student.setState(mCheckedStates.get(student.getStudentId()));
        checkInStudentAdapter.notifyDataSetChanged();
        refreshCount();
    }

    /**
     * The card the holder shows for the student: the only card, or the first of the lesson's card
     * type. Null when the coach has to choose.
     */
    private CardInfo findCard(PostStudentQueryCheckInResponse.StudentsBean student) {
        // A null or empty list gives no card, so the caller sends cardId 0.
        List<CardInfo> cards = student.getStudentCards();
        if (cards == null || cards.size() == 0) {
            return null;
        }
        if (cards.size() == 1) {
            return cards.get(0);
        }
        if (mClassCardType != null) {
            for (CardInfo card : cards) {
                // The lesson's type code must be non-null once the card type is set; a card with a
                // null type never matches. The first matching card wins.
                if (mClassCardType.getTypeCode().equals(card.getCardType())) {
                    return card;
                }
            }
        }
        return null;
    }

    HttpOnNextListener mCheckInAllListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            // checkInTime and studentNum are read with optString, so missing keys come through as
            // empty strings; if the body is not JSON the stack trace is printed and no dialog is
            // shown.
            try {
                JSONObject result = new JSONObject(s);
                CheckInStudentSuccessfulDialogFragment.newInstance(result.optString("checkInTime"),
                        result.optString("studentNum"))
                        .show(getSupportFragmentManager(), "CheckInStudentSuccessfulDialogFragment");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends the state of every marked student, with the remark, as one roll call.
     */
    private void checkInAll() {
        // Totals come from every listed student, including those skipped below.
        int[] count = countStudents();
        JSONArray students = new JSONArray();
        try {
            for (PostStudentQueryCheckInResponse.StudentsBean student : checkInStudentAdapter.getData()) {
                // Header rows and students with no state in 1 to 5 (including null) are not sent.
                if (student.getStudentId() == -1 || !isMarked(student.getState())) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("studentId", student.getStudentId());
                item.put("state", student.getState());
                CardInfo card = findCard(student);
                // The card already recorded by the server wins; otherwise findCard's card is used.
                // Example: attendance card 12 sends 12; 0 with a single card 7 sends 7; several
                // cards with no type match send no cardId.
                if (student.getAttendanceCardId() > 0) {
                    item.put("cardId", student.getAttendanceCardId());
                } else if (card != null) {
                    item.put("cardId", card.getId());
                }
                students.put(item);
            }
            // With nothing marked, a toast is shown and no request is made.
            if (students.length() == 0) {
                ToastUtils.makeText(this, R.string.please_choose_student, Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject attendance = new JSONObject();
            // Here the coach id is sent as the stored string, not parsed.
            attendance.put("coachId", SharedPreferencesUtils.getStringData(this, "sp_coach_id", ""));
            attendance.put("lessonId", "" + lesson.getLessonId());
            attendance.put("studentCount", count[0]);
            attendance.put("hadCount", count[1]);
            attendance.put("lackCount", count[2]);
            attendance.put("remark", etCheckMark.getText().toString());
            attendance.put("students", students);
            PostStudentCheckInApi api = new PostStudentCheckInApi(mCheckInAllListener, this);
            api.setAttendance(attendance.toString());
            HttpManager.getInstance().doHttpDeal(api);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean isMarked(String state) {
        // A null state compares false everywhere, so unmarked students are skipped.
        return "1".equals(state) || "2".equals(state) || "3".equals(state)
                || "4".equals(state) || "5".equals(state);
    }

    /**
     * Students on screen (header rows skipped), present ones (1/2/3) and absent ones (4).
     */
    private int[] countStudents() {
        // Returns students, present and absent, in that order. State "5" (leave) counts as a
        // student but as neither present nor absent. Example: states 1, 2, 4, 5 and null give {5,
        // 2, 1}.
        int studentCount = 0;
        int hadCount = 0;
        int lackCount = 0;
        for (PostStudentQueryCheckInResponse.StudentsBean student : checkInStudentAdapter.getData()) {
            if (student.getStudentId() == -1) {
                continue;
            }
            studentCount++;
            String state = student.getState();
            if ("1".equals(state) || "2".equals(state) || "3".equals(state)) {
                hadCount++;
            } else if ("4".equals(state)) {
                lackCount++;
            }
        }
        return new int[]{studentCount, hadCount, lackCount};
    }

    private void refreshCount() {
        int[] count = countStudents();
        tvShouldNumOfPeople.setText("" + count[0]);
        tvAbsentNumOfPeople.setText("" + count[2]);
        tvNeedCome.setText("应到 " + count[0]);
        tvCome.setText("实到 " + count[1]);
        // The not-come figure is students minus present, so leave and unmarked students are
        // included, while the absent counter shows only state "4". Example: {5, 2, 1} shows 未到 3
        // but absent 1.
        tvNoCome.setText("未到 " + (count[0] - count[1]));
    }

    private void refreshSelectAll() {
        // In select mode the label and icon offer to cancel the selection; otherwise they offer to
        // select everyone.
        if (checkInStudentAdapter.getSelectMode()) {
            tvSelectAllStudent.setText(R.string.cancel_select_all_student_content);
            ivSelectAllStudent.setImageResource(R.drawable.icon_check_in);
        } else {
            tvSelectAllStudent.setText(R.string.select_all_student_content);
            ivSelectAllStudent.setImageResource(R.drawable.icon_un_checkin);
        }
    }

    private ArrayList<PostStudentQueryCheckInResponse.StudentsBean> getStudents() {
        // An ArrayList so it can go into the intent as a Serializable extra; header rows (id -1)
        // are left out.
        ArrayList<PostStudentQueryCheckInResponse.StudentsBean> students = new ArrayList<>();
        for (PostStudentQueryCheckInResponse.StudentsBean student : checkInStudentAdapter.getData()) {
            if (student.getStudentId() != -1) {
                students.add(student);
            }
        }
        return students;
    }

    @Override
    public void onIndividualCheckInStudentDialogDismiss() {
        // Closed without an answer: the absence is not sent.
        if (mConfirmingStudent != null) {
            // The positive path clears mConfirmingStudent before sending, so a dismiss that
            // follows it finds null and leaves the sent mark alone.
            restoreState(mConfirmingStudent);
            mConfirmingStudent = null;
        }
    }

    @Override
    public void onIndividualCheckInStudentClickNegative(PostStudentQueryCheckInResponse.StudentsBean studentsBean) {
        // Restores the held student, not the bean passed in.
        restoreState(mConfirmingStudent);
        mConfirmingStudent = null;
    }

    @Override
    public void onIndividualCheckInStudentClickPositive(PostStudentQueryCheckInResponse.StudentsBean studentsBean) {
        PostStudentQueryCheckInResponse.StudentsBean student = mConfirmingStudent;
        // Cleared before sending so a later dismiss does not restore over the mark; state "4" is
        // absent.
        mConfirmingStudent = null;
        if (student != null) {
            checkInStudent(student, "4", 0);
        }
    }

    @Override
    public void onDialogDismiss() {
        // Closing the success dialog ends the screen with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The uploaded class photo is shown in the camera tile through the "image" event.
     */
    HttpOnNextListener mPostCheckInImgListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String imageUrl) {
            // The upload answer is the image address; it is broadcast as an "image" MessageEvent
            // for the subscriber that draws the camera tile.
            MessageEvent event = new MessageEvent();
            event.setType("image");
            event.setInfo(imageUrl);
            EventBus.getDefault().post(event);
            ToastUtils.makeText(CheckInStudentActivity.this, R.string.check_in_img_upload_successful, Toast.LENGTH_SHORT).show();
        }
    };

    private void uploadCheckInImg(String imagePath) {
        PostStudentCheckInImgApi api = new PostStudentCheckInImgApi(mPostCheckInImgListener, this);
        api.setCoachId(SharedPreferencesUtils.getStringData(this, "sp_coach_id", ""));
        api.setLessonId("" + lesson.getLessonId());
        // The file is the path of the photo the camera saved to tempFile.
        api.setImageFile(new File(imagePath));
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 调用相机,照片存到外部存储根目录
     */
    public void openCamera(Activity activity) {
        // Without external storage the camera is started without an output Uri, and tempFile keeps
        // any value from an earlier call.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (CheckInCoachActivity.hasSdcard()) {
            // Names the file from the current time down to the second, so two photos taken in the
            // same second share a file.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            tempFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
            // From API 24 on, a file Uri handed to another app throws FileUriExposedException, so
            // a MediaStore content Uri is used instead; only that branch checks the storage
            // permission.
            if (android.os.Build.VERSION.SDK_INT < 24) {
                imageUri = Uri.fromFile(tempFile);
            } else {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请开启存储权限", Toast.LENGTH_SHORT).show();
                    // Without the permission the camera is not started, and tempFile already
                    // points at the new file.
                    return;
                }
                ContentValues contentValues = new ContentValues(1);
                // The DATA column points the new MediaStore row at tempFile, so the camera's
                // output ends up at the path uploaded later.
                contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // The result reaches this screen's onActivityResult only when the activity passed in is
        // this one, as it is from the holder callback.
        activity.startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen students are added to the list and the totals recomputed; a missing result
        // intent is ignored.
        if (requestCode == REQUEST_SEARCH_STUDENT && resultCode == RESULT_OK && data != null) {
            ArrayList<PostStudentCheckInSearchResponse> students =
                    (ArrayList<PostStudentCheckInSearchResponse>) data.getSerializableExtra("extra_key_search_student");
            checkInStudentAdapter.addOneStudent(students);
            refreshCount();
        }
        if (requestCode == PHOTO_REQUEST_CAREMA && resultCode == RESULT_OK && tempFile != null) {
            // The upload goes ahead only when makePhoto returns true for the saved path.
            if (SimpleUtils.makePhoto(this, tempFile.getPath())) {
                uploadCheckInImg(tempFile.getPath());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes directly without calling up the chain, so leaving always reports
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
