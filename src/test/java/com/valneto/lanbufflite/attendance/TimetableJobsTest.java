/*
 * Exercises the attendance timetable and the coach check-in screen against the server. Tests open
 * the timetable through the home screen's tile, move between days on the calendar, and open a
 * lesson's two check-in rows, then assert on toasts, row texts and the records in server.store.
 * Location fixes are delivered by building the screen's own listener reflectively. The camera is
 * replaced by writing a JPEG into the screen's temp file and returning RESULT_OK, with
 * MediaStoreStandIn registered for the media store's authority. The package-level helpers are
 * shared with the roll-call tests.
 */
package com.valneto.lanbufflite.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.valneto.lanbufflite.JobTestBase;
import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.videocut.ui.MyJZVideoStandard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timetable and the coach's check-in against the seeded lessons: yesterday
 * 16:00-17:30 with the coach checked in, today 09:00-10:30 and 18:00-19:30, tomorrow 10:00-11:30.
 */
public class TimetableJobsTest extends JobTestBase {

    /**
     * Returns only once today's 09:00 lesson is listed, so callers can rely on the day's lessons
     * having loaded.
     */
    static AttendanceMainActivity openTimetable() {
        AttendanceMainActivity timetable = openMenu(logInToHome(), "课程表", AttendanceMainActivity.class);
        waitFor(() -> findByText(timetable.findViewById(R.id.recycler_attendance_main), "09:00-10:30") != null);
        return timetable;
    }

    /** Taps the day so many days from today on the calendar, turning the month first if needed. */
    static void showDay(AttendanceMainActivity timetable, int offset, String lessonTime) {
        // Example: on the 1st of a month, offset -1 lands on the last day of the previous month,
        // so the left arrow is tapped before the day number is looked up.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        // Only the month is compared. For offsets of a day either way that is enough, since
        // crossing a year also changes the month; larger offsets could need more than one turn.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            click(timetable, offset < 0 ? R.id.iv_attendance_main_calendar_left : R.id.iv_attendance_main_calendar_right);
        }
        findByText(timetable.findViewById(R.id.robotoCalendarPicker), String.valueOf(day.get(Calendar.DAY_OF_MONTH))).performClick();
        // Waiting for that day's lesson time also shows that the list has reloaded for the new
        // day.
        waitFor(() -> findByText(timetable.findViewById(R.id.recycler_attendance_main), lessonTime) != null);
    }

    /** The list row showing the text. */
    static View row(Activity activity, int listId, String text) {
        // Lays out and scrolls the list as needed, and returns the list's direct child row rather
        // than the text view inside it.
        return rowShowing((RecyclerView) activity.findViewById(listId), text);
    }

    static String text(View root, int id) {
        // Throws when the id is not under root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static CheckInCoachActivity openCoachCheckIn(AttendanceMainActivity timetable, String lessonTime) {
        row(timetable, R.id.recycler_attendance_main, lessonTime).findViewById(R.id.tv_attendance_lesson_check_in_coach).performClick();
        CheckInCoachActivity coach = startedNext(timetable, CheckInCoachActivity.class);
        // Each lesson has two rows, the start-of-class and the end-of-class check-in, and the
        // screen is ready once both are bound.
        waitFor(() -> ((RecyclerView) coach.findViewById(R.id.recycler_check_in_coach)).getChildCount() == 2);
        return coach;
    }

    static Object lessonId(String beginTime) {
        // Lessons are told apart by begin time alone, so each seeded begin time must be unique.
        return server.store.find("lessons", "beginTime", beginTime).get("id");
    }

    @Test
    public void theTimetableShowsEachDaysLessons() {
        AttendanceMainActivity timetable = openTimetable();
        View morning = row(timetable, R.id.recycler_attendance_main, "09:00-10:30");
        assertEquals("地点：总校区1号场", text(morning, R.id.tv_attendance_lesson_check_in_class_location));
        assertEquals("教练打卡", text(morning, R.id.tv_attendance_lesson_check_in_coach));
        assertEquals("学员点名", text(morning, R.id.tv_attendance_lesson_check_in_student));
        assertNotNull(findByText(timetable.findViewById(R.id.recycler_attendance_main), "18:00-19:30"));

        // Yesterday's lesson shows the coach as already checked in, and today's 09:00 lesson is no
        // longer listed once the day changes.
        showDay(timetable, -1, "16:00-17:30");
        View yesterday = row(timetable, R.id.recycler_attendance_main, "16:00-17:30");
        assertEquals("已打卡", text(yesterday, R.id.tv_attendance_lesson_check_in_coach));
        assertNull(findByText(timetable.findViewById(R.id.recycler_attendance_main), "09:00-10:30"));
    }

    @Test
    public void theTutorialVideoPlaysFromTheServer() throws Exception {
        // Robolectric's media player needs media info for every source it gets. This answers a
        // 1000 ms duration with no preparation delay for any source, so preparing succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AttendanceMainActivity timetable = openTimetable();
        click(timetable, R.id.tv_attendance_main_video_tutorial);
        MyJZVideoStandard player = timetable.findViewById(R.id.video_attendance_main);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player's URL is fetched over HTTP, and the body must be an MP4 with a video track.
        assertMp4(fetch(String.valueOf(player.getCurrentUrl())));
    }

    /** The screen's own location callback, handed a fix at the place, as the location service does. */
    static void locationFix(CheckInCoachActivity coach, String place) throws Exception {
        // Anonymous inner classes are named Outer$1, Outer$2 and so on, and the loop tries them in
        // order until one implements AMapLocationListener. The loop has no bound, so if none does,
        // Class.forName ends it with ClassNotFoundException.
        for (int i = 1; ; i++) {
            Class<?> inner = Class.forName(CheckInCoachActivity.class.getName() + "$" + i);
            if (AMapLocationListener.class.isAssignableFrom(inner)) {
                // The constructor taking the activity is used, so the listener acts on this coach
                // screen.
                Constructor<?> constructor = inner.getDeclaredConstructor(CheckInCoachActivity.class);
                constructor.setAccessible(true);
                AMapLocation fix = new AMapLocation("lbs");
                // Error code 0 makes the fix count as successful. The POI name is what the screen
                // then shows and sends as the place, as the assertions below check.
                fix.setErrorCode(0);
                fix.setPoiName(place);
                ((AMapLocationListener) constructor.newInstance(coach)).onLocationChanged(fix);
                settle();
                return;
            }
        }
    }

    @Test
    public void theCoachChecksInAtEachFixedLocation() throws Exception {
        CheckInCoachActivity coach = openCoachCheckIn(openTimetable(), "09:00-10:30");
        RecyclerView rows = coach.findViewById(R.id.recycler_check_in_coach);
        assertEquals("上课时间 09:00", text(rows.getChildAt(0), R.id.tv_check_in_coach_lesson_time));
        // Before any fix, the tap is refused with a toast, and nothing is stored.
        rows.getChildAt(0).findViewById(R.id.tv_check_in_coach_state).performClick();
        settle();
        assertEquals("正在定位，请稍后打卡", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("attendanceCoach", "lessonId", lessonId("09:00")));

        locationFix(coach, "东城体育公园");
        rows.getChildAt(0).findViewById(R.id.tv_check_in_coach_state).performClick();
        waitFor(() -> "上课打卡成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A second fix at another place comes before the end-of-class tap. Each row keeps the
        // place it was checked at, and lastAddress on the server holds the latest one.
        locationFix(coach, "东城体育公园北门");
        rows.getChildAt(1).findViewById(R.id.tv_check_in_coach_state).performClick();
        waitFor(() -> "下课打卡成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        settle();
        assertEquals("东城体育公园北门", server.store.find("attendanceCoach", "lessonId", lessonId("09:00")).get("lastAddress"));
        assertEquals("东城体育公园", text(rows.getChildAt(0), R.id.tv_check_in_coach_location));
        assertEquals("东城体育公园北门", text(rows.getChildAt(1), R.id.tv_check_in_coach_location));
        // Going back returns RESULT_OK to the timetable.
        coach.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(coach).getResultCode());
    }

    @Test
    public void aLessonOfTomorrowCanNotBeCheckedIn() {
        AttendanceMainActivity timetable = openTimetable();
        showDay(timetable, 1, "10:00-11:30");
        // Tomorrow's rows can be opened, but the tap is refused at once, so the toast is read
        // without waiting.
        CheckInCoachActivity coach = openCoachCheckIn(timetable, "10:00-11:30");
        ((RecyclerView) coach.findViewById(R.id.recycler_check_in_coach)).getChildAt(1)
                .findViewById(R.id.tv_check_in_coach_state).performClick();
        assertEquals("无法修改当前打卡记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCheckInPhotoIsTakenAndUploaded() throws Exception {
        // Mounted storage, the write permission and a provider for the media store authority are
        // all prepared before any screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(LanbuffApp.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        AttendanceMainActivity timetable = openTimetable();
        showDay(timetable, -1, "16:00-17:30");
        CheckInCoachActivity coach = openCoachCheckIn(timetable, "16:00-17:30");
        View start = ((RecyclerView) coach.findViewById(R.id.recycler_check_in_coach)).getChildAt(0);
        assertEquals("正常", text(start, R.id.tv_check_in_coach_state));

        start.findViewById(R.id.iv_check_in_coach_check_lesson_img).performClick();
        // No camera runs. The test takes the file the screen prepared from its private tempFile
        // field and writes a 64 by 48 JPEG there itself.
        ShadowActivity.IntentForResult camera = shadowOf(coach).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Field field = CheckInCoachActivity.class.getDeclaredField("tempFile");
        field.setAccessible(true);
        File photo = (File) field.get(coach);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The result carries no data intent, so the screen has to take the photo from the file it
        // prepared.
        shadowOf(coach).receiveResult(camera.intent, Activity.RESULT_OK, null);

        waitFor(() -> "打卡照片上传成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> record = server.store.find("attendanceCoach", "lessonId", lessonId("16:00"));
        // The bytes stored under firstPic must equal the file written above, which shows the photo
        // was uploaded unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.file((String) record.get("firstPic")));
        // The delete icon appears only after the upload.
        assertEquals(View.VISIBLE, start.findViewById(R.id.iv_delete).getVisibility());
    }

    /** The device's media store: keeps the file path of each inserted image. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Paths are kept in insert order, and the id of each returned URI is its 1-based place in
         * this list.
         */
        private final java.util.List<String> paths = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // Example: the first insert returns the given URI with id 1, which query maps back to
            // paths.get(0).
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // An id outside 1 to the number of inserts throws here. Whatever projection is asked,
            // the cursor has one row with only the DATA column.
            cursor.addRow(new Object[]{paths.get((int) ContentUris.parseId(uri) - 1)});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG image.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
