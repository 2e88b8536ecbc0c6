/*
 * Drives the wristband class screens end to end under Robolectric, against the stub server and a
 * FakeBand. Each test logs in and opens the menu item, then either pairs and runs a class or
 * reviews stored results, asserting on views, toasts, dialogs, the local DAOs and server.store.
 * openPairingScreen and runningClass build the two starting states. open() builds each next
 * activity plus the SportService it starts, recording them in the screens list and the service
 * field that closeScreens tears down after every test. Time moves only through advance(), which
 * steps the main looper in 100 ms slices so scan timeouts and band replies fire in order.
 */
package com.valneto.lanbufflite.sportsdata;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valneto.lanbufflite.JobTestBase;
import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.bluetooth.BluetoothClientManager;
import com.valneto.lanbufflite.lanband.activity.LanBandSportResultActivity;
import com.valneto.lanbufflite.lanband.activity.LanBandSportResultReviewActivity;
import com.valneto.lanbufflite.multimain.MultiMainActivity;
import com.valneto.lanbufflite.sportsdata.db.SportData;
import com.valneto.lanbufflite.sportsdata.db.SportDataDao;
import com.valneto.lanbufflite.sportsdata.db.SportRecord;
import com.valneto.lanbufflite.sportsdata.db.SportRecordDao;
import com.valneto.lanbufflite.sportsdata.db.SportRelation;
import com.valneto.lanbufflite.sportsdata.db.SportRelationDao;
import com.valneto.lanbufflite.sportsdata.service.SportService;
import com.valneto.lanbufflite.videocut.ClassChooseFragment;
import com.valneto.lanbufflite.videocut.ui.MyJZVideoStandard;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.map;

/**
 * A wristband class (choose class and students, pair bands, start, end and upload) and its review
 * (a class's results from the server, synced to footprints, the ranking).
 */
public class SportsDataJobsTest extends JobTestBase {

    /**
     * Band name and MAC given to each FakeBand and to the relation runningClass stores; the upload
     * assertions look up server rows by BAND.
     */
    private static final String BAND = "XLM9001";
    private static final String MAC = "AA:BB:CC:00:90:01";
    /** kcal, walk, run, shoot, pass, dribble, rest, mild, medium, hard, walking, running, shooting, passing, dribbling */
    private static final int[] BAND_DATA = {120, 800, 600, 12, 5, 35, 10, 20, 15, 5, 12, 18, 4, 3, 13};

    /**
     * Every activity controller built by open(), kept so closeScreens can pause, stop and destroy
     * each one after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The SportService controller from the latest open() call; it stays null in tests that never
     * reach the pairing screen, which closeScreens checks for.
     */
    private ServiceController<SportService> service;

    /**
     * Runs after each test. It tears down the screens in lifecycle order (pause, stop, destroy),
     * then the service. Reflection then sets BluetoothClientManager's static mClient to null, so a
     * later test does not begin with the client this one created.
     */
    @After
    public void closeScreens() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        Field client = BluetoothClientManager.class.getDeclaredField("mClient");
        client.setAccessible(true);
        client.set(null, null);
    }

    @Test
    public void theTutorialVideoPlaysFromTheServer() throws Exception {
        // Every media source reports a 1000 ms duration with no preparation delay, so the shadow
        // player can prepare whatever URL the screen hands it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SportsDataMainActivity main = openMenu(logInToHome(), "小篮魔", SportsDataMainActivity.class);
        click(main, R.id.tv_sport_data_video_tutorial);
        MyJZVideoStandard player = main.findViewById(R.id.video_sport_data);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The URL the player holds is fetched from the stub server, and the response must be an
        // MP4.
        assertMp4(fetch(String.valueOf(player.getCurrentUrl())));
    }

    @Test
    public void aClassFindsNoBandAndCannotStart() {
        SportDataWatcherActivity watcher = openPairingScreen();
        click(watcher, R.id.handleOpen);
        // One second in, the scan's progress dialog is up; after three more seconds (four in
        // total) it has closed with nothing found.
        advance(1);
        Dialog matching = ShadowDialog.getLatestDialog();
        assertTrue(matching instanceof ProgressDialog && matching.isShowing());
        advance(3);
        assertFalse(matching.isShowing());
        assertEquals("发现设备(0台)", text(watcher, R.id.tv_find_device));
        assertEquals(0, ((ListView) watcher.findViewById(R.id.bluetoothListView)).getCount());
        // With no band connected, starting the class is refused with a toast, and no SportData row
        // is written locally.
        click(watcher, R.id.transmit);
        assertEquals("未连接设备，无法开始课程", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new SportDataDao(LanbuffApp.getInstance()).getAll().size());
    }

    @Test
    public void aBandIsPairedAndAFinishedStudentsDataIsUploaded() {
        // Created before the scan so it is the one device found. replies maps each command string
        // the app sends to the bytes the band answers with, and commands records what was sent.
        FakeBand band = new FakeBand(BAND, MAC, 80);
        band.replies.put("acca", FakeBand.STARTED);
        // The end-of-class frame carries BAND_DATA and the cumulative kcal readings 40, 80 and
        // 120, which the server is later expected to hold as 40,40,40: each reading minus the one
        // before.
        band.replies.put("bddb", FakeBand.endOfClass(BAND_DATA, new int[]{40, 80, 120}));
        SportDataWatcherActivity watcher = openPairingScreen();
        click(watcher, R.id.handleOpen);
        advance(4);
        assertEquals("发现设备(1台)", text(watcher, R.id.tv_find_device));

        RecyclerView students = watcher.findViewById(R.id.studentListView);
        // Selecting the first student and then the first band row asks to bind that band to the
        // student.
        students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_container).performClick();
        advance(1);
        ListView bands = watcher.findViewById(R.id.bluetoothListView);
        bands.getChildAt(0).performClick();
        // ProgressDialog is itself an AlertDialog, so it is excluded in order to wait for the
        // binding confirmation rather than a progress dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The lambda below rereads this server row until the bind request has stored BAND in
        // handsensorBound.
        Map<String, Object> student = server.store.find("students", "studentName", studentName(students, 0));
        waitFor(() -> BAND.equals(student.get("handsensorBound")));
        settle();
        assertEquals("手环绑定已更新", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals("开始上课（1人）", text(watcher, R.id.transmit));

        // The first transmit click starts the class (the band answers the start command with
        // STARTED) and relabels the button; the second click asks for confirmation to end it.
        click(watcher, R.id.transmit);
        assertEquals("结束传输", text(watcher, R.id.transmit));
        click(watcher, R.id.transmit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Six seconds let the app send the end command and upload; the button then counts the one
        // finished student.
        advance(6);
        waitFor(() -> "完成（1人）".equals(text(watcher, R.id.transmit)));
        assertTrue(band.commands.contains("bddb"));
        Map<String, Object> data = server.store.find("handSensorData", "handSensor", BAND);
        assertEquals(BAND, data.get("handSensor"));
        assertEquals(String.valueOf(student.get("id")), String.valueOf(data.get("studentId")));
        // Band values arrive on the server as strings: kcal 120 becomes "120" and dribble 35
        // becomes "35".
        assertEquals("120", data.get("kcal"));
        assertEquals("35", data.get("dribble"));
        assertEquals("40,40,40", data.get("kcalArray"));
        // The local record takes the server row's id, which links it to the uploaded data.
        SportRecord record = new SportRecordDao(LanbuffApp.getInstance()).getAll().get(0);
        assertEquals(String.valueOf(data.get("id")), String.valueOf(record.getId()));
        // leaving the ended class closes it
        click(watcher, R.id.back);
        // Status 1 is the same value sportData() gives a finished class.
        assertEquals(1, new SportDataDao(LanbuffApp.getInstance()).getAll().get(0).getSportStatus());
    }

    @Test
    public void bandsPairedInOneGoStartTheClass() {
        FakeBand band = new FakeBand(BAND, MAC, 80);
        band.replies.put("acca", FakeBand.STARTED);
        SportDataWatcherActivity watcher = openPairingScreen();
        click(watcher, R.id.handleOpen);
        advance(4);
        // The pair button binds the found band in one step with no per-student dialog, and
        // transmit then starts the class at once.
        click(watcher, R.id.pair);
        click(watcher, R.id.transmit);
        assertEquals("结束传输", text(watcher, R.id.transmit));
    }

    @Test
    public void aRunningClassReopensFromTheListAndDropsACorruptFrame() {
        // runningClass stores a status 2 class and ties this student to MAC, so the main list
        // shows one row for it.
        Map<String, Object> student = server.store.table("students").get(0);
        runningClass(student);
        FakeBand band = new FakeBand(BAND, MAC, 80);
        byte[] corrupt = FakeBand.endOfClass(BAND_DATA, new int[]{40});
        // Changing one byte of the frame must make the app drop it: nothing is uploaded and no
        // local record is made.
        corrupt[213]++;
        band.replies.put("bddb", corrupt);

        SportsDataMainActivity main = openMenu(logInToHome(), "小篮魔", SportsDataMainActivity.class);
        RecyclerView list = main.findViewById(R.id.rv_sport_datas);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.container).performClick();
        // Unlike a new class, this row goes straight to the pairing screen. The stored relation
        // supplies its only student, and the button is already in its ending state.
        SportDataWatcherActivity watcher = open(main, SportDataWatcherActivity.class);
        RecyclerView students = watcher.findViewById(R.id.studentListView);
        waitFor(() -> students.getAdapter() != null && students.getAdapter().getItemCount() == 1);
        assertEquals(student.get("studentName"), studentName(students, 0));
        assertEquals("结束传输", text(watcher, R.id.transmit));

        click(watcher, R.id.transmit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the queued main-thread work shows the receiving dialog without advancing the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog receiving = ShadowDialog.getLatestDialog();
        assertTrue(receiving instanceof ProgressDialog && receiving.isShowing());
        advance(6);
        assertTrue(band.commands.contains("bddb"));
        // At six seconds the end command has been sent, but the bad frame has not closed the
        // dialog; it closes only after eight more seconds.
        assertTrue(receiving.isShowing());
        advance(8);
        assertFalse(receiving.isShowing());
        // The label has no student count, unlike the successful run, and neither the server nor
        // the local store holds data.
        assertEquals("完成", text(watcher, R.id.transmit));
        assertNull(server.store.find("handSensorData", "handSensor", BAND));
        assertTrue(new SportRecordDao(LanbuffApp.getInstance()).getAll().isEmpty());
    }

    @Test
    public void aClassStillRunningCannotBeStartedAgain() {
        runningClass(server.store.table("students").get(0));
        SportsDataMainActivity main = openMenu(logInToHome(), "小篮魔", SportsDataMainActivity.class);
        String className = chooseFirstClass(main);
        // Choosing the class that has a status 2 record is refused with a toast naming the class.
        assertEquals("(" + className + ")测试未结束，无法重复测试", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // settle gives any pending activity start the chance to be recorded before the test checks
        // that none was started.
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void reviewShowsTheResultsFromTheServerAndSyncsThemToFootprints() throws Exception {
        Map<String, Object> student = server.store.table("students").get(0);
        // The server row is seeded directly, with beginTime and endTime one hour apart, which the
        // detail screen later shows as 60 minutes.
        Map<String, Object> data = server.store.insert("handSensorData", map("handSensor", BAND,
                "theUserId", student.get("userId"), "studentId", student.get("id"), "coachId", "1",
                "beginTime", "2024-05-06 16:00:00", "endTime", "2024-05-06 17:00:00", "kcal", "120", "walk", "800",
                "run", "600", "shoot", "12", "pass", "5", "dribble", "35", "stopTime", "10", "lightTime", "20",
                "middleTime", "15", "hardTime", "5", "walkingTime", "12", "runningTime", "18", "shootingTime", "4",
                "passingTime", "3", "dribbleTime", "13", "kcalArray", "40,40,40", "runDistance", "400"));
        // A finished local class plus a record whose id equals the server row's id ties the review
        // screen to the seeded data.
        SportData finished = sportData("finished", 1);
        SportRecord record = new SportRecord();
        record.setId((Integer) data.get("id"));
        record.setSportId(finished.getSportId());
        record.setStudentName((String) student.get("studentName"));
        record.setStudentUserId(String.valueOf(student.get("id")));
        new SportRecordDao(LanbuffApp.getInstance()).creatOrupdate(record);

        SportsDataMainActivity main = openMenu(logInToHome(), "小篮魔", SportsDataMainActivity.class);
        RecyclerView list = main.findViewById(R.id.rv_sport_datas);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.container).performClick();
        // A finished class (status 1) opens the review screen, not the pairing screen.
        LanBandSportResultReviewActivity review = startedNext(main, LanBandSportResultReviewActivity.class);
        RecyclerView results = review.findViewById(R.id.recycler_review_lan_band_sport_result);
        waitFor(() -> results.getChildCount() == 1);
        View row = results.getChildAt(0);
        assertEquals(student.get("studentName"), text(row, R.id.tv_lan_band_sport_result_review_user_name));
        assertEquals("35", text(row, R.id.tv_lan_band_sport_result_review_dribble_times));
        assertEquals("12", text(row, R.id.tv_lan_band_sport_result_review_shoot_times));
        row.findViewById(R.id.container_lan_band_sport_result_review).performClick();
        LanBandSportResultActivity detail = startedNext(review, LanBandSportResultActivity.class);
        RecyclerView report = detail.findViewById(R.id.recycle_lan_band_sport_result);
        waitFor(() -> report.getChildCount() > 0);
        assertEquals(student.get("studentName"), text(report.getChildAt(0), R.id.tv_lan_band_sport_result_head_personal_user_name));
        assertEquals("35", text(report.getChildAt(0), R.id.tv_lan_band_sport_result_head_personal_dribbble_times));
        assertEquals("运动总时长 60分钟", text(report.getChildAt(0), R.id.tv_lan_band_sport_result_head_personal_total_time));

        // The first button enters sync mode. Syncing with no row selected only shows a toast, and
        // tapping the row then sets the selected count to one.
        click(review, R.id.btn_sync);
        click(review, R.id.btn_sync_video);
        assertEquals("请选择要同步的记录", String.valueOf(ShadowToast.getTextOfLatestToast()));
        row.findViewById(R.id.container_lan_band_sport_result_review).performClick();
        assertEquals("选择片段(1)个", text(review, R.id.tv_select_video_count));
        click(review, R.id.btn_sync_video);
        // The sync creates a footprint pointing at the server row with itemType sen, and marks the
        // local record synced (state 1) with a visible icon.
        waitFor(() -> server.store.find("footprints", "handSensorDataId", data.get("id")) != null);
        Map<String, Object> footprint = server.store.find("footprints", "handSensorDataId", data.get("id"));
        assertEquals(String.valueOf(student.get("id")), String.valueOf(footprint.get("studentId")));
        assertEquals("sen", footprint.get("itemType"));
        waitFor(() -> results.getChildAt(0).findViewById(R.id.iv_sync_state).getVisibility() == View.VISIBLE);
        assertEquals(1, new SportRecordDao(LanbuffApp.getInstance()).getAll().get(0).getSyncState());

        // The ranking first scores by dribble (35); after tv_cril it scores by kcal (120).
        click(review, R.id.tv_rank);
        SportDataRankActivity rank = startedNext(review, SportDataRankActivity.class);
        RecyclerView ranking = rank.findViewById(R.id.rv_students);
        waitFor(() -> ranking.getChildCount() == 1);
        assertEquals("35", text(ranking.getChildAt(0), R.id.tv_score));
        click(rank, R.id.tv_cril);
        settle();
        assertEquals("120", text(ranking.getChildAt(0), R.id.tv_score));

        // shared: the ranking, every row, as an image offered to be saved or sent
        click(rank, R.id.tv_sync);
        settle();
        // The share fragment is found under the tag StudentQRCodeFragment, the tag it is shown
        // under on this screen.
        ShareImageFragment share = (ShareImageFragment) rank.getSupportFragmentManager().findFragmentByTag("StudentQRCodeFragment");
        File image = new File(share.getArguments().getString("INTENT_KEY_FILE_PATH"));
        assertTrue(image.getPath().startsWith(AppConfig.APPLICATION_PIC_FILE_PATH));
        settle();
        BufferedImage shared = ImageIO.read(image);
        assertEquals(ranking.getWidth(), shared.getWidth());
        // The image stacks every row: its width equals the list's width and its height equals item
        // count times one row's height, which here is one row's height.
        assertEquals(ranking.getAdapter().getItemCount() * ranking.getChildAt(0).getHeight(), shared.getHeight());
    }

    /** Log in, open 小篮魔, start a class for the first class with all its students: the pairing screen. */
    private SportDataWatcherActivity openPairingScreen() {
        // BLE support and an enabled adapter are switched on in the shadows before the app starts,
        // so it can scan.
        shadowOf(LanbuffApp.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SportsDataMainActivity main = openMenu(logInToHome(), "小篮魔", SportsDataMainActivity.class);
        // The visible empty-state image means the class list has loaded with no classes on this
        // device.
        waitFor(() -> main.findViewById(R.id.iv_no_data).getVisibility() == View.VISIBLE);
        chooseFirstClass(main);
        SportSelectStuActivity select = startedNext(main, SportSelectStuActivity.class);
        RecyclerView grid = select.findViewById(R.id.gridView);
        // The student list must have loaded more than one item before select-all is tapped.
        waitFor(() -> grid.getAdapter().getItemCount() > 1);
        click(select, R.id.tv_select_student);
        click(select, R.id.ok);
        SportDataWatcherActivity watcher = open(select, SportDataWatcherActivity.class);
        // Five seconds let the pairing screen and the service finish starting before the test
        // scans.
        advance(5);
        return watcher;
    }

    private String chooseFirstClass(SportsDataMainActivity main) {
        click(main, R.id.btn_sport_data_begin_class);
        settle();
        ClassChooseFragment choose = (ClassChooseFragment) main.getSupportFragmentManager().findFragmentByTag("ClassChooseFragment");
        ListView classes = choose.getView().findViewById(R.id.lv);
        waitFor(() -> classes.getAdapter().getCount() > 0);
        // The name comes from the first stored class, which the test expects position 0 of the
        // list to show.
        String name = String.valueOf(server.store.table("classes").get(0).get("className"));
        classes.performItemClick(null, 0, 0);
        return name;
    }

    /** The screen the activity starts next, kept to be closed after the test; the band service runs beside it. */
    private <T extends android.app.Activity> T open(android.app.Activity from, Class<T> cls) {
        // A one-element array lets the polling lambda, which can only capture effectively final
        // locals, hand back the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        // setup() takes the activity through create, start and resume before the service is built.
        ActivityController<T> screen = Robolectric.buildActivity(cls, next[0]).setup();
        screens.add(screen);
        // The activity must have started SportService by now. The service controller then runs
        // only create(), with no start command.
        Intent started = shadowOf(LanbuffApp.getInstance()).getNextStartedService();
        assertNotNull(started);
        service = Robolectric.buildService(SportService.class, started).create();
        return screen.get();
    }

    /** A class left running (status 2) on this device, its student paired with the band. */
    private void runningClass(Map<String, Object> student) {
        // Only the status 2 class and the relation are stored. The relation reuses the student's
        // id as its own and ties MAC and BAND to the class's sportId.
        SportData running = sportData("running", 2);
        SportRelation relation = new SportRelation();
        relation.setId((Integer) student.get("id"));
        relation.setStudentId(String.valueOf(student.get("id")));
        relation.setMac(MAC);
        relation.setDeviceName(BAND);
        relation.setDevicePower("80");
        relation.setSportDataId(running.getSportId());
        new SportRelationDao(LanbuffApp.getInstance()).creatOrupdate(relation);
        // BLE is switched on here too, because these tests never pass through openPairingScreen.
        shadowOf(LanbuffApp.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * Stores a class for the first server class. It began an hour ago (3600000 ms); its end is now
     * if status is 1, and 0 otherwise.
     */
    private static SportData sportData(String id, int status) {
        Map<String, Object> cls = server.store.table("classes").get(0);
        SportData data = new SportData();
        data.setSportId(id);
        data.setSportStatus(status);
        data.setSportBegin(System.currentTimeMillis() - 3600000);
        data.setSportEnd(status == 1 ? System.currentTimeMillis() : 0);
        data.setClassId(String.valueOf(cls.get("id")));
        data.setClassName(String.valueOf(cls.get("className")));
        new SportDataDao(LanbuffApp.getInstance()).creatOrupdate(data);
        return data;
    }

    /** Lets the given seconds pass on the main thread, with the server's answers coming in. */
    private static void advance(int seconds) {
        // Each second is ten 100 ms steps of the main looper, each followed by a 5 ms real sleep.
        // For example, advance(4) runs 40 steps, 4 s of looper time, then one final settle.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settleBriefly();
        }
        settle();
    }

    /**
     * A short real-time pause for work on other threads. An interrupt is restored rather than
     * swallowed, so the caller can still see it.
     */
    private static void settleBriefly() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String studentName(RecyclerView students, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // makes this throw a NullPointerException.
        return text(students.findViewHolderForAdapterPosition(position).itemView, R.id.tv_bind_student_name);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
