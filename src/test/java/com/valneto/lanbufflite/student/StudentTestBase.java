package com.valneto.lanbufflite.student;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.valneto.lanbufflite.JobTestBase;
import com.valneto.lanbufflite.MainActivity;
import com.valneto.lanbufflite.qrcode.CustomCaptureActivity;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.studentManager.StudentManagerAddLatentStudentSelectActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the student-area tests share: rows of lists, the pick-one screen, the date picker.
 */
abstract class StudentTestBase extends JobTestBase {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the row showing this text in the list, scrolling down to it, and answers the row's view. */
    static View row(View root, int listId, String text) {
        return rowShowing((RecyclerView) root.findViewById(listId), text);
    }

    /** Hands the result the child screen set back to the screen that started it. */
    static void finishInto(Activity parent, Activity child) {
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Opens the pick-one screen with the row, taps the item and brings the choice back. */
    static void pick(Activity parent, int rowId, String item) {
        click(parent, rowId);
        StudentManagerAddLatentStudentSelectActivity select = startedNext(parent, StudentManagerAddLatentStudentSelectActivity.class);
        row(select.getWindow().getDecorView(), R.id.recycler_student_manager_add_latent_student_select, item).performClick();
        finishInto(parent, select);
    }

    /** Taps the row that opens the date picker and confirms the date. */
    static void pickDate(Activity activity, int rowId, int year, int month, int day) {
        click(activity, rowId);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Scrolls the list to its end and drags it further up, as the user does to load the next page. */
    static void pullUp(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        View refresh = (View) list.getParent();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 600, 0));
        settle();
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Logs in, opens the legacy home and scans the QR code of a trial-experience record, the scanner answering as zxing does. */
    static MainActivity scanExperience(String recordId) throws Exception {
        MainActivity legacy = openLegacyHome();
        Method scan = MainActivity.class.getDeclaredMethod("scanQRCode");
        scan.setAccessible(true);
        scan.invoke(legacy);
        Intent scanner = shadowOf(legacy).getNextStartedActivity();
        assertEquals(CustomCaptureActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(legacy).receiveResult(scanner, Activity.RESULT_OK, new Intent()
                .putExtra(Intents.Scan.RESULT, "{\"head\":\"experience\",\"url\":\"" + server.baseUrl() + "experience?id=" + recordId + "\"}")
                .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        return legacy;
    }

    static Map<String, Object> studentNamed(String name) {
        Map<String, Object> row = server.store.find("students", "studentName", name);
        assertNotNull(name, row);
        return row;
    }
}
