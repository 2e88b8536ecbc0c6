/*
 * Runs each student-management job as a coach would, from log-in through the workbench or legacy
 * home, and checks both what the screens show and what the stub server's store holds afterwards.
 * Most tests open a list with openMenu, find a row by its text, and open the next screen with
 * startedNext. They fill that screen with type, pick and pickDate, then return with finishInto so
 * the list can be checked again. Server-side effects are read back through server.store.find and
 * where, so each assertion ties a UI action to the stored field it should change.
 */
package com.valneto.lanbufflite.student;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valneto.lanbufflite.MainActivity;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.ClientManagementClientAddActivity;
import com.valneto.lanbufflite.clientmanagement.ClientManagementClientDetailActivity;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;
import com.valneto.lanbufflite.studentManager.AddDoingActivity;
import com.valneto.lanbufflite.studentManager.BeingEducatedStudentMainActivity;
import com.valneto.lanbufflite.studentManager.LatentStudentMainActivity;
import com.valneto.lanbufflite.studentManager.StudentManagerAddLatentActivity;
import com.valneto.lanbufflite.studentManager.WarningStudentMainActivity;
import com.valneto.lanbufflite.studentManager.adapter.DoingStudentAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static stubserver.StubServer.map;

/**
 * One test per student job, each from the log-in through the workbench menu the coach taps.
 */
public class StudentJobsTest extends StudentTestBase {

    private static BeingEducatedStudentMainActivity enrolled() {
        return openMenu(logInToHome(), "在读学员", BeingEducatedStudentMainActivity.class);
    }

    /**
     * Taps the row showing name in the list with listId, and returns the StudentDetailActivity
     * that the tap started.
     */
    private static StudentDetailActivity detailOf(Activity list, int listId, String name) {
        row(list.getWindow().getDecorView(), listId, name).performClick();
        return startedNext(list, StudentDetailActivity.class);
    }

    /**
     * Reads the names from the adapter's data rather than the laid-out rows, so students scrolled
     * off screen count too. The result reads like [a, b].
     */
    private static String names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (GetStudentsResponse.StudentsBean student : ((DoingStudentAdapter) rows.getAdapter()).getDatas()) {
            names.add(student.getStudentName());
        }
        return names.toString();
    }

    private static LatentStudentMainActivity prospects() {
        return openMenu(logInToHome(), "潜在学员", LatentStudentMainActivity.class);
    }

    @Test
    public void enrolledStudentsAreListedByCampusAndName() {
        BeingEducatedStudentMainActivity list = enrolled();
        View page = list.getWindow().getDecorView();
        RecyclerView rows = list.findViewById(R.id.tl_doing_students);
        // Waiting for one known row first means the first page has loaded before the campus label
        // and the rows are checked.
        row(page, R.id.tl_doing_students, "张小明");
        settle();
        assertEquals("总校区", text(list, R.id.tv_search_school));
        assertNotNull(findByText(rows, "剩余3课时"));
        // A student of another campus is absent from the default campus list.
        assertNull(findByText(rows, "赵天宇"));

        // A search term filters the list to the one matching student. Clearing it brings back six
        // names, counted by splitting the bracketed list on commas.
        type(list, R.id.et_header_search, "李");
        waitFor(() -> names(rows).equals("[李浩然]"));

        type(list, R.id.et_header_search, "");
        waitFor(() -> names(rows).split(",").length == 6);
        // The next page is requested before the campus switch; the assertion that exactly two
        // names remain shows that the switch replaced the list.
        pullUp(rows);
        click(list, R.id.sp_search_school);
        // Item 1 of the campus popup is a campus whose two students then make up the whole list.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        waitFor(() -> names(rows).equals("[赵天宇, 周嘉怡]"));
        assertEquals("东城校区", text(list, R.id.tv_search_school));
        // 周嘉怡 has no card: her row, which showed 李浩然's, shows no validity date
        TextView validity = row(page, R.id.tl_doing_students, "周嘉怡").findViewById(R.id.tv_student_limit_time);
        assertEquals("", validity.getText().toString());
    }

    @Test
    public void anEnrolledStudentIsAddedWithALessonCard() {
        BeingEducatedStudentMainActivity list = enrolled();
        // the coach had scrolled to the list's end, asking for page 2
        row(list.getWindow().getDecorView(), R.id.tl_doing_students, "张小明");
        pullUp(list.findViewById(R.id.tl_doing_students));
        click(list, R.id.tv_add_doing_student);
        AddDoingActivity add = startedNext(list, AddDoingActivity.class);
        type(add, R.id.et_student_management_add_latent_client_name, "钱多多");
        type(add, R.id.et_student_management_add_latent_client_phone, "13912345678");
        pick(add, R.id.bg_student_card_type, "次卡");
        type(add, R.id.et_student_class_count, "20");
        // The month argument is 1-based, as the stored end date string shows.
        pickDate(add, R.id.bg_student_useful_begin, 2030, 3, 1);
        pickDate(add, R.id.bg_student_useful_end, 2031, 2, 28);
        type(add, R.id.et_student_price, "1800");
        click(add, R.id.tv_student_add_doing_head_right);
        waitForToast("添加学员成功");

        Map<String, Object> student = studentNamed("钱多多");
        Map<String, Object> card = server.store.find("cards", "studentId", student.get("id"));
        // Picking 次卡 stores cardType lesson. The count and fee are stored as integers, the end
        // date as a yyyy-MM-dd string.
        assertEquals("lesson", card.get("cardType"));
        assertEquals(20, card.get("remainCounts"));
        assertEquals("2031-02-28", card.get("endTime"));
        assertEquals(1800, card.get("fee"));
        // After returning to the list, the new student must appear in it.
        finishInto(list, add);
        row(list.getWindow().getDecorView(), R.id.tl_doing_students, "钱多多");
    }

    @Test
    public void warningStudentsAreThoseUnderTheChosenThreshold() {
        WarningStudentMainActivity list = openMenu(logInToHome(), "预警学员", WarningStudentMainActivity.class);
        RecyclerView rows = list.findViewById(R.id.tl_warning_students);
        // Before any choice, the threshold is 30, which covers three students.
        waitFor(() -> "剩余课次少于30次的人: 3人".equals(text(list, R.id.tv_warning_student_count)));
        row(list.getWindow().getDecorView(), R.id.tl_warning_students, "陈思远");
        assertNotNull(findByText(rows, "李浩然"));

        pullUp(rows);
        click(list, R.id.tv_search_count);
        settle();
        // The count picker is found under the tag ClassChooseFragment. Its first choice sets the
        // threshold to 5, which leaves one student.
        DialogFragment counts = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("ClassChooseFragment");
        ListView choices = counts.getView().findViewById(R.id.lv_count_select);
        choices.performItemClick(null, 0, 0);
        waitFor(() -> "剩余课次少于5次的人: 1人".equals(text(list, R.id.tv_warning_student_count)));
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && findByText(rows, "张小明") != null);
        assertEquals("5", text(list, R.id.tv_search_count));
    }

    @Test
    public void prospectsShowTheirFollowStateAndRecords() {
        LatentStudentMainActivity list = prospects();
        View wu = row(list.getWindow().getDecorView(), R.id.tl_latent_students, "吴昊");
        // Each prospect row shows its own follow state label.
        assertNotNull(findByText(wu, "已约课"));
        assertNotNull(findByText(row(list.getWindow().getDecorView(), R.id.tl_latent_students, "孙悦"), "待跟进"));

        StudentDetailActivity detail = detailOf(list, R.id.tl_latent_students, "吴昊");
        // The detail screen opens in LATENT mode, which shows a follow-record tab holding the
        // seeded record.
        assertEquals("LATENT", detail.getIntent().getStringExtra("extra_key_type"));
        assertNotNull(findByText(detail.findViewById(R.id.tab_student_detail), "跟进记录"));
        row(detail.getWindow().getDecorView(), R.id.recycler_student_detail_latent_record, "家长咨询周末班，约了下周体验课");
    }

    @Test
    public void aProspectIsAdded() {
        LatentStudentMainActivity list = prospects();
        click(list, R.id.tv_add_latent_student);
        StudentManagerAddLatentActivity add = startedNext(list, StudentManagerAddLatentActivity.class);
        type(add, R.id.et_student_management_add_latent_client_name, "郑可");
        type(add, R.id.et_student_management_add_latent_client_phone, "13655556666");
        pick(add, R.id.bg_student_management_add_latent_gender, "女");
        pick(add, R.id.bg_student_management_add_latent_client_source_channel, "教练推荐");
        pickDate(add, R.id.bg_student_management_add_latent_birthday, 2014, 6, 1);
        // The gender label is checked before saving, to confirm that the pick took effect.
        assertEquals("女", text(add, R.id.tv_student_management_add_latent_gender));
        click(add, R.id.tv_student_management_add_latent_head_right);
        waitForToast("新增潜在学员成功");
        waitFor(add::isFinishing);

        // Picked labels are stored as codes (女 as "2", 教练推荐 as "3") and the birthday as
        // yyyy-MM-dd.
        Map<String, Object> p = server.store.find("potentials", "studentName", "郑可");
        assertEquals("13655556666", p.get("phone"));
        assertEquals("2", p.get("gender"));
        assertEquals("3", p.get("channel"));
        assertEquals("2014-06-01", p.get("birthday"));
    }

    @Test
    public void theDetailShowsCardLessonsAndSavesARename() {
        // A lesson for class 1, plus an attendance row for student 1, makes the lesson record tab
        // list that lesson with its time range.
        Object lesson = server.store.insert("lessons", map("tenantId", 1, "coachId", 1, "classId", 1, "areaId", 1,
                "className", "周六少儿篮球初级班", "lessonDate", "2026-01-10", "beginTime", "09:00", "endTime", "10:30",
                "location", "总校区1号场")).get("id");
        server.store.insert("studentAttendance", map("lessonId", lesson, "studentId", 1, "state", "1"));
        BeingEducatedStudentMainActivity list = enrolled();
        StudentDetailActivity detail = detailOf(list, R.id.tl_doing_students, "张小明");
        // The seeded card leaves 3 lessons and 300.00 in value, and its invalid flag is hidden.
        assertEquals("3", text(detail, R.id.tv_student_detail_remain_lesson_times));
        assertEquals("300.00", text(detail, R.id.tv_student_detail_remain_lesson_money));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_student_detail_invalid_flag).getVisibility());
        View page = detail.getWindow().getDecorView();
        row(page, R.id.recycler_student_detail_lesson_record, "上课时间：2026-01-10 09:00-10:30");
        row(page, R.id.recycler_student_detail_card_records, "次卡");

        click(detail, R.id.iv_student_rc);
        settle();
        DialogFragment qr = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("StudentQRCodeFragment");
        // The QR code image must already be drawn before the fragment is dismissed.
        assertNotNull(((ImageView) qr.getView().findViewById(R.id.iv_student_detail_qrcode)).getDrawable());
        qr.dismiss();

        click(detail, R.id.tv_student_detail_name_edit);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rename.findViewById(R.id.et_input_dialog_content)).setText("张晓明");
        rename.findViewById(R.id.tv_input_dialog_confirm).performClick();
        // Confirming only changes the name on screen. The server row is updated once the screen is
        // left with back, as the toast and the store check after onBackPressed show.
        assertEquals("张晓明", text(detail, R.id.tv_student_detail_name));
        detail.onBackPressed();
        waitForToast("学员信息修改成功");
        assertEquals("张晓明", server.store.find("students", "id", 1).get("studentName"));
        finishInto(list, detail);
        row(list.getWindow().getDecorView(), R.id.tl_doing_students, "张晓明");
    }

    /** The position of the follow-up record in the tab, once the tab shows it: 1 is the top, under the add row. */
    private static int recordPosition(StudentDetailActivity detail, String info) {
        RecyclerView records = detail.findViewById(R.id.recycler_student_detail_latent_record);
        return records.getChildAdapterPosition(row(detail.getWindow().getDecorView(), R.id.recycler_student_detail_latent_record, info));
    }

    @Test
    public void aFollowUpRecordIsAddedToAProspect() {
        LatentStudentMainActivity list = prospects();
        StudentDetailActivity detail = detailOf(list, R.id.tl_latent_students, "吴昊");
        RecyclerView records = detail.findViewById(R.id.recycler_student_detail_latent_record);
        // Two items: the add row at position 0 and the one seeded record.
        waitFor(() -> records.getAdapter().getItemCount() == 2);
        records.getChildAt(0).findViewById(R.id.card_item_latent_record_add_record_icon).performClick();
        StudentManagerAddLatentRecordActivity add = startedNext(detail, StudentManagerAddLatentRecordActivity.class);
        type(add, R.id.et_student_manager_add_record, "电话沟通，周末带孩子来试听");
        // Picking 已试听 stores followState 3 on the prospect, and the picked day as nextDate.
        pick(add, R.id.bg_student_manager_add_record_select_state, "已试听");
        pickDate(add, R.id.bg_student_manager_add_record_select_next_date, 2030, 5, 8);
        click(add, R.id.tv_student_manager_add_record_head_right);
        finishInto(detail, add);

        // The new record sits at position 1, directly under the add row.
        assertEquals(1, recordPosition(detail, "电话沟通，周末带孩子来试听"));
        assertNotNull(findByText(records, "2030-05-08"));
        Map<String, Object> p = server.store.find("potentials", "studentName", "吴昊");
        assertEquals("3", p.get("followState"));
        assertEquals("2030-05-08", p.get("nextDate"));
        // reopened, the newest record is still on top
        StudentDetailActivity again = detailOf(list, R.id.tl_latent_students, "吴昊");
        // A new detail screen reloads three items, and the new record is still at position 1 in
        // the reloaded data.
        waitFor(() -> ((RecyclerView) again.findViewById(R.id.recycler_student_detail_latent_record)).getAdapter().getItemCount() == 3);
        assertEquals(1, recordPosition(again, "电话沟通，周末带孩子来试听"));
    }

    @Test
    public void aFootprintIsOpenedAndDeleted() {
        BeingEducatedStudentMainActivity list = enrolled();
        StudentDetailActivity detail = detailOf(list, R.id.tl_doing_students, "张小明");
        ((ViewPager) detail.findViewById(R.id.vp_student_detail)).setCurrentItem(3);
        settle();
        List<Map<String, Object>> photos = server.store.where("footprints", f -> "nor".equals(f.get("itemType")));
        // footprintDate is cut to its first 10 characters, the yyyy-MM-dd day; the row is then
        // found by the MM-dd part starting at index 5.
        String day = String.valueOf(photos.get(0).get("footprintDate")).substring(0, 10);
        View dayRow = row(detail.getWindow().getDecorView(), R.id.recycler_student_detail_foot_prints, day.substring(5));
        dayRow.findViewById(R.id.container_item_foot_prints_thumb).performClick();

        StudentDetailFootPrintsDetailActivity footprints = startedNext(detail, StudentDetailFootPrintsDetailActivity.class);
        assertEquals("张小明", text(footprints, R.id.tv_foot_prints_detail_name));
        // the seeded photos are 1x1 pixel
        GetFootPrintsByPageResponse.FootPrintsBean.MediasBean media = footprints.getIntent()
                .<GetFootPrintsByPageResponse.FootPrintsBean>getParcelableArrayListExtra("thumbDetails").get(0).getMedias().get(0);
        assertEquals("1", media.getWidth());
        assertEquals("1", media.getHeight());
        RecyclerView items = footprints.findViewById(R.id.recycler_student_detail_foot_prints_detail);
        // That day holds two items. Deleting the 投篮练习 one leaves one on screen and two footprints
        // in the store.
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        View photo = row(footprints.getWindow().getDecorView(), R.id.recycler_student_detail_foot_prints_detail, "投篮练习");
        photo.findViewById(R.id.iv_item_student_detail_foot_prints_img_delete).performClick();
        waitForToast("删除成功");
        waitFor(() -> items.getAdapter().getItemCount() == 1);
        assertEquals(2, server.store.table("footprints").size());
        assertNull(server.store.find("footprints", "content", "投篮练习"));

        footprints.onBackPressed();
        finishInto(detail, footprints);
        RecyclerView days = detail.findViewById(R.id.recycler_student_detail_foot_prints);
        // Back on the detail screen, the day list still has two days.
        assertEquals(2, days.getAdapter().getItemCount());
    }

    // The class roster, on the legacy home's 班级 tab
    @Test
    public void aStudentIsAddedToAndRemovedFromAClassRoster() {
        MainActivity main = openLegacyHome();
        // The 班级 tab of the legacy home lists classes; the roster header counts 3 students before
        // the add.
        findByText(main.findViewById(R.id.tab_main), "班级").performClick();
        View classRow = rowShowing(main.findViewById(R.id.recycler_client_management_main), "周六少儿篮球初级班");
        classRow.findViewById(R.id.container_item_client_management).performClick();
        ClientManagementClientDetailActivity roster = startedNext(main, ClientManagementClientDetailActivity.class);
        View page = roster.getWindow().getDecorView();
        waitFor(() -> findByText(page, "3人") != null);

        click(roster, R.id.tv_client_management_head_right);
        ClientManagementClientAddActivity add = startedNext(roster, ClientManagementClientAddActivity.class);
        type(add, R.id.et_client_management_client_detail_client_name, "林小雨");
        ((Spinner) add.findViewById(R.id.spinner_client_management_client_detail_client_gender)).setSelection(1);
        // Spinner position 1 is stored as gender "2" and shown as 女 when the new student's detail
        // opens.
        click(add, R.id.tv_client_management_client_detail_head_right);
        finishInto(roster, add);
        waitFor(() -> findByText(page, "4人") != null);
        assertEquals("2", studentNamed("林小雨").get("gender"));
        row(page, R.id.recycler_client_management_detail, "林小雨")
                .findViewById(R.id.container_item_client_management_detail).performClick();
        StudentDetailActivity added = startedNext(roster, StudentDetailActivity.class);
        settle();
        assertEquals("女", ((Spinner) added.findViewById(R.id.spinner_student_detail_client_gender)).getSelectedItem());

        // A long press asks for confirmation, and the positive button removes the student from the
        // class.
        row(page, R.id.recycler_client_management_detail, "张小明")
                .findViewById(R.id.container_item_client_management_detail).performLongClick();
        ((AlertDialog) dialogShowing("确定删除张小明吗？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> findByText(page, "3人") != null);
        // String.valueOf matches classId whether it is stored as a number or as text; three
        // students remain in class 1 after the removal.
        assertEquals(3, server.store.where("students", x -> "1".equals(String.valueOf(x.get("classId")))).size());
    }

    @Test
    public void aScannedTrialExperienceOpensItsProspect() throws Exception {
        // a coach without the platform: the legacy home has no 管理 tab, and 学员 is the second
        server.store.table("coaches").forEach(coach -> coach.put("lanpingtaiUserId", ""));
        // Scanning experience id 1 lands on the legacy home with page 1, the 学员 tab, selected, and
        // opens the prospect's detail in LATENT mode.
        MainActivity legacy = scanExperience("1");
        assertEquals(1, ((ViewPager) legacy.findViewById(R.id.viewpager_main)).getCurrentItem());
        StudentDetailActivity detail = startedNext(legacy, StudentDetailActivity.class);
        assertEquals("LATENT", detail.getIntent().getStringExtra("extra_key_type"));
        assertEquals("林可欣", text(detail, R.id.tv_student_detail_name));
        Map<String, Object> prospect = server.store.find("potentials", "studentName", "林可欣");
        // The experience row is linked through potentialId to the prospect it opened.
        assertEquals(prospect.get("id"), server.store.find("experiences", "id", 1).get("potentialId"));
        // scanned again, the same prospect opens
        startedNext(scanExperience("1"), StudentDetailActivity.class);
        // After a second scan of the same id the store still holds three prospects, so no
        // duplicate was added.
        assertEquals(3, server.store.table("potentials").size());
    }
}
