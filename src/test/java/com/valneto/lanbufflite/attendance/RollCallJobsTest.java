/*
 * Drives the student roll call of one lesson. Each test opens it from the timetable, taps
 * attendance icons on a student's row, and checks both the screen and what the server stored in
 * its studentAttendance and cards collections. The helpers resolve students by name through
 * server.store, so the assertions check what the app actually sent. The covered jobs are marking
 * present with one lesson deducted, an absence that only goes out after confirming, tapping a
 * state again to undo it, a card emptied on the server, and adding a student found by search.
 */
package com.valneto.lanbufflite.attendance;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.valneto.lanbufflite.JobTestBase;
import com.valneto.lanbufflite.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.valneto.lanbufflite.attendance.TimetableJobsTest.lessonId;
import static com.valneto.lanbufflite.attendance.TimetableJobsTest.openTimetable;
import static com.valneto.lanbufflite.attendance.TimetableJobsTest.row;
import static com.valneto.lanbufflite.attendance.TimetableJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The roll call of today's 09:00 lesson of the seeded class with 张小明 (lesson card, 3 left),
 * 李浩然 (lesson card) and 王子涵 (month card).
 */
public class RollCallJobsTest extends JobTestBase {

    /**
     * Waits until the first seeded student's row is listed, so callers can read student rows
     * without waiting for the list to load.
     */
    private static CheckInStudentActivity openRollCall() {
        AttendanceMainActivity timetable = openTimetable();
        row(timetable, R.id.recycler_attendance_main, "09:00-10:30").performClick();
        CheckInStudentActivity rollCall = startedNext(timetable, CheckInStudentActivity.class);
        // Only the wait matters here; the row this returns is discarded.
        row(rollCall, R.id.recycler_check_in_student_detail, "张小明");
        return rollCall;
    }

    private static View student(Activity rollCall, String name) {
        return row(rollCall, R.id.recycler_check_in_student_detail, name);
    }

    /**
     * Returns the student's record for the 09:00 lesson only, or null when none is stored. Records
     * the same student has for other lessons are passed over.
     */
    private static Map<String, Object> attendance(String name) {
        Object id = server.store.find("students", "studentName", name).get("id");
        for (Map<String, Object> a : server.store.where("studentAttendance", a -> a.get("studentId").equals(id))) {
            if (a.get("lessonId").equals(lessonId("09:00"))) {
                return a;
            }
        }
        return null;
    }

    /**
     * Returns the card's count exactly as the store holds it. The tests compare it with int
     * literals, which assertEquals boxes to Integer, so a count stored as a Long would not be
     * equal.
     */
    private static Object remainCounts(String name) {
        return server.store.find("cards", "studentId", server.store.find("students", "studentName", name).get("id"))
                .get("remainCounts");
    }

    /**
     * Waits only for a fragment with this tag to be added, then takes its view for immediate use.
     */
    private static View dialogView(CheckInStudentActivity rollCall, String tag) {
        waitFor(() -> rollCall.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) rollCall.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    public void aStudentMarkedPresentIsSavedAndTheRollCallCompleted() {
        CheckInStudentActivity rollCall = openRollCall();
        assertNotNull(findByText(rollCall.findViewById(R.id.recycler_check_in_student_detail), "小班"));
        assertEquals("剩余3课次", text(student(rollCall, "张小明"), R.id.tv_item_check_in_class_count));
        assertEquals("月卡", text(student(rollCall, "王子涵"), R.id.tv_item_check_in_class_count));
        // Tapping start with nobody marked is refused with a toast, and nothing is sent.
        click(rollCall, R.id.btn_go_sport);
        assertEquals("请选择学员", ShadowToast.getTextOfLatestToast());

        // Marking present is sent at once with no confirm dialog: the present counter goes to 1
        // and the card on the server drops from 3 to 2.
        student(rollCall, "张小明").findViewById(R.id.iv_item_check_in_reach).performClick();
        waitFor(() -> "实到 1".equals(text(rollCall.getWindow().getDecorView(), R.id.tv_check_in_come)));
        assertEquals("1", attendance("张小明").get("state"));
        assertEquals(2, remainCounts("张小明"));
        // The row's count changes only after the server answers, so the test waits for it instead
        // of reading it straight away.
        waitFor(() -> "剩余2课次".equals(text(student(rollCall, "张小明"), R.id.tv_item_check_in_class_count)));

        click(rollCall, R.id.btn_go_sport);
        View done = dialogView(rollCall, "CheckInStudentSuccessfulDialogFragment");
        assertEquals("到课人数：1人", text(done, R.id.tv_check_in_student_successful_num));
        done.findViewById(R.id.iv_check_in_student_successful_close).performClick();
        // Closing the success dialog finishes the screen with RESULT_OK. The count stays at 2, so
        // completing the roll call deducts nothing more.
        assertTrue(rollCall.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rollCall).getResultCode());
        assertEquals(2, remainCounts("张小明"));
    }

    @Test
    public void anAbsenceIsSentOnlyOnceConfirmed() {
        CheckInStudentActivity rollCall = openRollCall();
        // The absent icon asks before sending. After cancelling, settle gives any request time to
        // land, and the record must still be missing.
        student(rollCall, "李浩然").findViewById(R.id.iv_item_check_in_unreach).performClick();
        View confirm = dialogView(rollCall, "ConfirmStudentIndividualDialogFragment");
        assertEquals("确定李浩然本节课缺勤吗？", text(confirm, R.id.tv_confirm_check_in_student_title));
        confirm.findViewById(R.id.tv_confirm_check_in_student_negative).performClick();
        settle();
        assertNull(attendance("李浩然"));

        student(rollCall, "李浩然").findViewById(R.id.iv_item_check_in_unreach).performClick();
        dialogView(rollCall, "ConfirmStudentIndividualDialogFragment")
                .findViewById(R.id.tv_confirm_check_in_student_positive).performClick();
        waitFor(() -> "1".equals(text(rollCall.getWindow().getDecorView(), R.id.tv_check_in_student_absent_num_of_people)));
        // A confirmed absence is stored with state "4" and leaves the other card's 20 counts
        // untouched.
        assertEquals("4", attendance("李浩然").get("state"));
        assertEquals(20, remainCounts("李浩然"));
    }

    @Test
    public void tappingTheSameStateAgainCancelsItAndGivesTheLessonBack() {
        CheckInStudentActivity rollCall = openRollCall();
        student(rollCall, "张小明").findViewById(R.id.iv_item_check_in_reach).performClick();
        // Both the stored record and the counter are awaited, so the second tap lands on a row
        // that already shows the present state.
        waitFor(() -> attendance("张小明") != null && "实到 1".equals(text(rollCall.getWindow().getDecorView(), R.id.tv_check_in_come)));
        // A second tap on the same icon deletes the record and gives the lesson back, taking the
        // card from 2 back to 3.
        student(rollCall, "张小明").findViewById(R.id.iv_item_check_in_reach).performClick();
        waitFor(() -> attendance("张小明") == null);
        waitFor(() -> "实到 0".equals(text(rollCall.getWindow().getDecorView(), R.id.tv_check_in_come)));
        assertEquals(3, remainCounts("张小明"));
        assertEquals("剩余3课次", text(student(rollCall, "张小明"), R.id.tv_item_check_in_class_count));
    }

    @Test
    public void aCardUsedUpMeanwhileIsRefused() {
        CheckInStudentActivity rollCall = openRollCall();
        // The card is emptied on the server after the list has loaded, so the screen still shows
        // lessons left and only the server's answer refuses the mark.
        server.store.find("cards", "studentId", server.store.find("students", "studentName", "张小明").get("id"))
                .put("remainCounts", 0);
        student(rollCall, "张小明").findViewById(R.id.iv_item_check_in_reach).performClick();
        waitFor(() -> "课程卡剩余课次不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(attendance("张小明"));
        assertEquals("实到 0", text(rollCall.getWindow().getDecorView(), R.id.tv_check_in_come));
    }

    @Test
    public void aWalkInStudentIsFoundByNameAddedAndMarked() {
        CheckInStudentActivity rollCall = openRollCall();
        // The search screen's result is handed to the roll call by hand, because the two
        // activities are built separately and no result flows between them on its own.
        click(rollCall, R.id.tv_check_in_student_head_right);
        CheckInStudentSearchActivity search = startedNext(rollCall, CheckInStudentSearchActivity.class);
        EditText name = search.findViewById(R.id.et_check_in_student_search);
        name.requestFocus();
        type(search, R.id.et_check_in_student_search, "无此人");
        // A name with no match is answered with a toast.
        waitFor(() -> "暂无学生".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // setText replaces the earlier text, so the search runs again with one character and lists
        // the students that match.
        type(search, R.id.et_check_in_student_search, "刘");
        row(search, R.id.recycler_check_in_student_search, "刘一鸣").performClick();
        click(search, R.id.tv_check_in_student_search_commit);
        Intent result = shadowOf(search).getResultIntent();
        shadowOf(rollCall).receiveResult(new Intent(rollCall, CheckInStudentSearchActivity.class), Activity.RESULT_OK, result);

        // The added student is waited for by the no-class label on its row.
        waitFor(() -> findByText(rollCall.findViewById(R.id.recycler_check_in_student_detail), "未分班") != null);
        student(rollCall, "刘一鸣").findViewById(R.id.iv_item_check_in_leave).performClick();
        waitFor(() -> attendance("刘一鸣") != null);
        // The leave icon stores state "5" directly; no confirm dialog is involved.
        assertEquals("5", attendance("刘一鸣").get("state"));
    }
}
