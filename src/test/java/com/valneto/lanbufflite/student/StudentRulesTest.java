/*
 * Drives the student screens against the stub server and checks that each form refuses bad input
 * with a toast before anything is sent. Each test logs in to home, opens a menu entry and follows
 * the screens it starts with startedNext. Assertions read either the views and dialog fragments,
 * found by their tags, or the tables in server.store. The late-answer test swaps the handler for a
 * search path so one answer arrives after another, and restores it in a finally block so later
 * searches get the original handler.
 */
package com.valneto.lanbufflite.student;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.multimain.MultiMainActivity;
import com.valneto.lanbufflite.studentManager.AddDoingActivity;
import com.valneto.lanbufflite.studentManager.BeingEducatedStudentMainActivity;
import com.valneto.lanbufflite.studentManager.LatentStudentMainActivity;
import com.valneto.lanbufflite.studentManager.StudentManagerAddLatentActivity;
import com.valneto.lanbufflite.studentManager.WarningStudentMainActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The checks the student screens make before sending, and what they do with a refusal.
 */
public class StudentRulesTest extends StudentTestBase {

    @Test
    public void incompleteStudentFormsAreNotSent() {
        // The save header is tapped after each fix. The toasts come in order (name, phone format,
        // card type, price), which shows that each save stops at the first failing field.
        BeingEducatedStudentMainActivity list = openMenu(logInToHome(), "在读学员", BeingEducatedStudentMainActivity.class);
        click(list, R.id.tv_add_doing_student);
        AddDoingActivity add = startedNext(list, AddDoingActivity.class);
        click(add, R.id.tv_student_add_doing_head_right);
        waitForToast("名称不能为空");
        type(add, R.id.et_student_management_add_latent_client_name, "钱多多");
        // A five-digit number gets past the name check but fails the phone format check.
        type(add, R.id.et_student_management_add_latent_client_phone, "12345");
        click(add, R.id.tv_student_add_doing_head_right);
        waitForToast("手机号格式不正确");
        type(add, R.id.et_student_management_add_latent_client_phone, "13912345678");
        click(add, R.id.tv_student_add_doing_head_right);
        waitForToast("卡类型不能为空");
        // The monthly card hides the class-count group, so price is the only field left to check.
        pick(add, R.id.bg_student_card_type, "月卡");
        assertEquals(View.GONE, add.findViewById(R.id.gp_class_count).getVisibility());
        type(add, R.id.et_student_price, "-5");
        click(add, R.id.tv_student_add_doing_head_right);
        waitForToast("价格不能小于0");

        // A fresh login opens the prospect form, which is refused when only a name is given.
        LatentStudentMainActivity prospects = openMenu(logInToHome(), "潜在学员", LatentStudentMainActivity.class);
        click(prospects, R.id.tv_add_latent_student);
        StudentManagerAddLatentActivity latent = startedNext(prospects, StudentManagerAddLatentActivity.class);
        type(latent, R.id.et_student_management_add_latent_client_name, "郑可");
        click(latent, R.id.tv_student_management_add_latent_head_right);
        waitForToast("请输入电话");
        // settle lets any queued request finish, so the counts below would catch a save that
        // slipped through.
        settle();
        // Both tables must still hold 8 students and 2 prospects, so none of the refused saves
        // reached the server.
        assertEquals(8, server.store.table("students").size());
        assertEquals(2, server.store.table("potentials").size());
    }

    @Test
    public void aCustomWarningThresholdMustBeANumber() {
        WarningStudentMainActivity list = openMenu(logInToHome(), "预警学员", WarningStudentMainActivity.class);
        // With the default threshold of 30, three students are in the warning list.
        waitFor(() -> "剩余课次少于30次的人: 3人".equals(text(list, R.id.tv_warning_student_count)));
        RecyclerView rows = list.findViewById(R.id.tl_warning_students);
        pullUp(rows);
        click(list, R.id.tv_search_count);
        settle();
        DialogFragment counts = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("ClassChooseFragment");
        ListView choices = counts.getView().findViewById(R.id.lv_count_select);
        // Position 4 of the count chooser opens the dialog for a custom count, tagged
        // EnterSearchFragment.
        choices.performItemClick(null, 4, 4);
        settle();
        DialogFragment custom = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("EnterSearchFragment");
        // cancelled, the threshold stays for the next request (李浩然 meanwhile bought 20 more lessons)
        custom.getView().findViewById(R.id.tv_enter_search_count_negative).performClick();
        // A count of 40 is above 30, so this student drops out of the list on the next pull.
        server.store.find("cards", "studentId", studentNamed("李浩然").get("id")).put("remainCounts", 40);
        pullUp(rows);
        // The count goes from 3 to 2, which shows that the cancelled dialog kept the threshold at
        // 30.
        waitFor(() -> "剩余课次少于30次的人: 2人".equals(text(list, R.id.tv_warning_student_count)));
        click(list, R.id.tv_search_count);
        settle();
        counts = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("ClassChooseFragment");
        ((ListView) counts.getView().findViewById(R.id.lv_count_select)).performItemClick(null, 4, 4);
        settle();
        custom = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("EnterSearchFragment");
        EditText count = custom.getView().findViewById(R.id.et_enter_search_count);
        // Text that is not a number is refused with a toast, and the shown threshold stays "30".
        count.setText("abc");
        custom.getView().findViewById(R.id.tv_enter_search_count_positive).performClick();
        waitForToast("请输入正确的数字");
        assertEquals("30", text(list, R.id.tv_search_count));

        // The same dialog is still open, so a valid count can be confirmed right away; the label,
        // the rows and the button then all use 10.
        count.setText("10");
        custom.getView().findViewById(R.id.tv_enter_search_count_positive).performClick();
        waitFor(() -> "剩余课次少于10次的人: 2人".equals(text(list, R.id.tv_warning_student_count)));
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertNotNull(findByText(rows, "陈思远"));
        assertEquals("10", text(list, R.id.tv_search_count));
    }

    @Test
    public void aFollowUpNeedsTextAndStateAndARefusalKeepsTheForm() {
        LatentStudentMainActivity list = openMenu(logInToHome(), "潜在学员", LatentStudentMainActivity.class);
        // Tapping the prospect's row opens the detail screen, whose first follow-up record has the
        // add icon.
        row(list.getWindow().getDecorView(), R.id.tl_latent_students, "孙悦").performClick();
        StudentDetailActivity detail = startedNext(list, StudentDetailActivity.class);
        RecyclerView records = detail.findViewById(R.id.recycler_student_detail_latent_record);
        waitFor(() -> records.getChildCount() > 0);
        records.getChildAt(0).findViewById(R.id.card_item_latent_record_add_record_icon).performClick();
        StudentManagerAddLatentRecordActivity add = startedNext(detail, StudentManagerAddLatentRecordActivity.class);
        // An empty form is refused on content first; once content is typed, it is refused on
        // state.
        click(add, R.id.tv_student_manager_add_record_head_right);
        waitForToast("请输入跟进内容");
        type(add, R.id.et_student_manager_add_record, "电话未接通");
        click(add, R.id.tv_student_manager_add_record_head_right);
        waitForToast("请选择跟进状态");

        pick(add, R.id.bg_student_manager_add_record_select_state, "跟进中");
        // The prospect is removed from the store only now, so the complete form reaches the server
        // and is refused there.
        server.store.table("potentials").removeIf(p -> "孙悦".equals(p.get("studentName")));
        click(add, R.id.tv_student_manager_add_record_head_right);
        waitForToast("潜在学员不存在");
        // After the refusal the form stays open, and the follow-ups table still holds its single
        // row.
        assertFalse(add.isFinishing());
        assertEquals(1, server.store.table("follows").size());
    }

    /** Each student list shows the answer to its newest search; a late answer to an earlier one is dropped. */
    @Test
    public void aLateAnswerToAnEarlierSearchIsDropped() {
        MultiMainActivity home = logInToHome();
        // Each list is opened from the same home screen and is checked with its own search path
        // and names.
        searchTwiceWithTheFirstAnswerLate(openMenu(home, "在读学员", BeingEducatedStudentMainActivity.class),
                R.id.tl_doing_students, "coach/allStudents", "张", "李浩然");
        searchTwiceWithTheFirstAnswerLate(openMenu(home, "潜在学员", LatentStudentMainActivity.class),
                R.id.tl_latent_students, "potential/getStudentList", "吴", "孙悦");
        searchTwiceWithTheFirstAnswerLate(openMenu(home, "预警学员", WarningStudentMainActivity.class),
                R.id.tl_warning_students, "studentCard/getWarnList", "张", "李浩然");
    }

    /** Types the first text, then the name; the server answers the first search after the second. */
    private static void searchTwiceWithTheFirstAnswerLate(Activity list, int listId, String path, String first, String name) {
        RecyclerView rows = list.findViewById(listId);
        // More than one row must be loaded first, so that the single-row result of the search can
        // be told apart from it.
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        settle();
        // The current handler is kept so that both the pass-through and the restore in finally use
        // it.
        StubServer.Handler answer = server.handler(path);
        AtomicBoolean secondShown = new AtomicBoolean();
        AtomicBoolean firstAnswered = new AtomicBoolean();
        server.post(path, r -> {
            // Only the search for the first text is held back; every other request is answered at
            // once.
            if (!first.equals(r.p("name"))) {
                return answer.handle(r);
            }
            // the server answers under its own lock: waiting on it lets it answer the second search meanwhile
            try {
                // The first answer waits at most 300 × 50 ms, about 15 s, for the second search to
                // be shown.
                for (int i = 0; i < 300 && !secondShown.get(); i++) {
                    server.wait(50);
                }
                return answer.handle(r);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            } finally {
                // The answered flag is set even when the wait is interrupted, so
                // waitFor(firstAnswered::get) cannot wait forever.
                firstAnswered.set(true);
            }
        });
        try {
            type(list, R.id.et_header_search, first);
            // The first character of the expected name replaces the first text, which starts the
            // second search while the first is still held.
            type(list, R.id.et_header_search, name.substring(0, 1));
            waitFor(() -> rows.getAdapter().getItemCount() == 1);
            rowShowing(rows, name);
            // Releasing the held first answer only after the second one is on screen makes the
            // first answer arrive late.
            secondShown.set(true);
            waitFor(firstAnswered::get);
            settle();
            // After the late answer has been handled, the list must still show the one row from
            // the newest search.
            assertEquals(1, rows.getAdapter().getItemCount());
            rowShowing(rows, name);
        } finally {
            // Putting back the original handler lets the next list in the test search normally.
            server.post(path, answer);
        }
    }

    @Test
    public void anUnknownTrialExperienceIsRefused() throws Exception {
        // The server has no experience record 99, so the scan is refused and no prospect is added.
        scanExperience("99");
        waitForToast("体验记录不存在");
        assertEquals(2, server.store.table("potentials").size());
    }
}
