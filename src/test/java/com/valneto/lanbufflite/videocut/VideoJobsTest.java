/*
 * Exercises the video area end to end, from the sessions list through music mixing, syncing photos
 * and clips to students' footprints and resuming paused uploads. seedSession writes a real MP4
 * with a sound track and a JPEG, and stores a session and its two moments through the app's DAOs,
 * so the screens read the same files. The helpers find views in list rows, pull the next started
 * service intent with a given action, and read the newest footprint's media from the stub server's
 * store. Upload tests start UploadMissionService by hand with the intent a screen queued, then
 * poll the single mission row for its step and state.
 */
package com.valneto.lanbufflite.videocut;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.MP3TrackImpl;
import com.valneto.lanbufflite.JobTestBase;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.bluetooth.BasketBlueToothConnectDialogFragment;
import com.valneto.lanbufflite.clientmanagement.SelectSyncClientActivity;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.multimain.MultiMainActivity;
import com.valneto.lanbufflite.upload.UploadMissionActivity;
import com.valneto.lanbufflite.upload.UploadMissionBean;
import com.valneto.lanbufflite.upload.UploadMissionDao;
import com.valneto.lanbufflite.upload.UploadMissionService;
import com.valneto.lanbufflite.videoPlay.PictureDisPlayActivity;
import com.valneto.lanbufflite.videoRecord.VideoRecordActivity;
import com.valneto.lanbufflite.videoRecord.db.Moment;
import com.valneto.lanbufflite.videoRecord.db.MomentTableDao;
import com.valneto.lanbufflite.videoRecord.db.SportMoment;
import com.valneto.lanbufflite.videoRecord.db.SportMomentDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video jobs: recording (the camera and GL drawing are stand-ins), recorded sessions,
 * background music, syncing to students' footprints and the upload list.
 */
public class VideoJobsTest extends JobTestBase {

    /**
     * Used both as the stored class name of the session and as the row text that is clicked to
     * open it.
     */
    private static final String CLASS_NAME = "周六少儿篮球初级班";
    /**
     * Links the seeded session to its moments and to the later getMomentsByClass lookups.
     */
    private static final String SPORT_ID = "sport-1";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by seedSession; one upload test overwrites this file, and the delete test checks that it
     * is gone.
     */
    private String clip;
    private String photo;

    /** A recorded session of class 1 (through the app's own DAOs): one clip and one photo. */
    private void seedSession() throws Exception {
        // The folders must exist before any of the files below are written into them.
        new File(AppConfig.APPLICATION_VIDEO_FILE_PATH).mkdirs();
        new File(AppConfig.APPLICATION_MUSIC_FILE_PATH).mkdirs();
        // an MP4 with a sound track, made of silent MP3 frames
        String mp3 = AppConfig.APPLICATION_VIDEO_FILE_PATH + "clip.mp3";
        // One 417-byte frame with only its first four bytes set, written 100 times, gives a
        // 41,700-byte file of 100 frames.
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        try (FileOutputStream out = new FileOutputStream(mp3)) {
            for (int i = 0; i < 100; i++) {
                out.write(frame);
            }
        }
        Movie movie = new Movie();
        // MP3TrackImpl reads the frames as a sound track; the built MP4 therefore holds 100
        // samples, which the music test checks.
        movie.addTrack(new MP3TrackImpl(new FileDataSourceImpl(mp3)));
        clip = AppConfig.APPLICATION_VIDEO_FILE_PATH + "clip.mp4";
        try (FileOutputStream out = new FileOutputStream(clip)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        photo = AppConfig.APPLICATION_PIC_FILE_PATH + "photo.jpg";
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The 16 × 9 picture is the size that the photo sync test expects in the footprint.
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SportMoment session = new SportMoment();
        session.setSportId(SPORT_ID);
        session.setSportClassId("1");
        session.setSportClassName(CLASS_NAME);
        session.setTime(System.currentTimeMillis());
        // The session is stored through the app's own DAO, so the sessions list shows it under
        // CLASS_NAME.
        new SportMomentDao(app).creatOrupdate(session);
        MomentTableDao moments = new MomentTableDao(app);
        // Type 3 goes with the clip and type 1 with the photo; the clip and picture lists later
        // hold one of each.
        moments.creatOrupdate(moment("m-1", 3, clip));
        moments.creatOrupdate(moment("m-2", 1, photo));
    }

    private static Moment moment(String id, int type, String path) {
        Moment moment = new Moment();
        moment.setSportId(SPORT_ID);
        moment.setMonmentId(id);
        moment.setType(type);
        moment.setIndex(1);
        moment.setPath(path);
        moment.setVideoLength(3000);
        return moment;
    }

    private static View item(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition answers null for a row that is not laid out, so the
        // position must be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static VideoCutMainActivity openVideos() {
        return openMenu(logInToHome(), "视频", VideoCutMainActivity.class);
    }

    /** The seeded session, from the list of sessions. */
    private static MomentWatherActivity openSession(VideoCutMainActivity videos) {
        clickRow(videos.findViewById(R.id.rv_sport_moments), CLASS_NAME);
        MomentWatherActivity session = startedNext(videos, MomentWatherActivity.class);
        RecyclerView clips = session.findViewById(R.id.rv_sport_videos);
        RecyclerView pictures = session.findViewById(R.id.rv_sport_pictures);
        waitFor(() -> clips.getAdapter().getItemCount() == 1 && pictures.getAdapter().getItemCount() == 1);
        settle();
        return session;
    }

    private static Intent nextService(Activity from, String action) {
        Intent intent;
        do {
            // Earlier started services are skipped until one with the action is found; when the
            // queue runs out, assertNotNull fails with the action's name.
            intent = shadowOf(from).getNextStartedService();
            assertNotNull("no service started with " + action, intent);
        } while (!action.equals(intent.getAction()));
        return intent;
    }

    /** The newest footprint's media as the server answers it. */
    private static Map<?, ?> newestMedia() {
        List<Map<String, Object>> footprints = server.store.table("footprints");
        // Takes the first entry of the medias list of the last footprint, the one the newest sync
        // added.
        return (Map<?, ?>) ((List<?>) footprints.get(footprints.size() - 1).get("medias")).get(0);
    }

    /** The size the newest footprint's media answers: "width x height". */
    private static String newestMediaSize() {
        Map<?, ?> media = newestMedia();
        return media.get("width") + "x" + media.get("height");
    }

    /** The contrast ratio of two colours, 1 (none) to 21 (black on white), by their relative luminance. */
    private static double contrast(int a, int b) {
        double la = luminance(a);
        double lb = luminance(b);
        // For example, black on white gives luminances 0 and 1, so (1 + 0.05) / (0 + 0.05) = 21.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        double[] rgb = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            // Each channel is scaled to 0..1 and made linear; for white, c = 1 gives ((1 + 0.055)
            // / 1.055)^2.4 = 1.
            double c = rgb[i] / 255;
            rgb[i] = c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
        }
        // The channels are weighted green most and blue least; white comes to 0.2126 + 0.7152 +
        // 0.0722 = 1.
        return 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
    }

    private static int footprintsOf(String studentId) {
        // Both ids are compared as strings, so a student id stored as a number still matches "1".
        return server.store.where("footprints", f -> studentId.equals(String.valueOf(f.get("studentId")))).size();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so comparing with it gives false
        // instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The shoot button asks for the class; the camera screen opens for it, keeps a photo and records. */
    @Test
    public void shootingOpensTheCameraForTheChosenClassAndKeepsAPhoto() {
        VideoCutMainActivity videos = openVideos();
        click(videos, R.id.btn_shadow_shoot);
        settle();
        ClassChooseFragment chooser = (ClassChooseFragment) videos.getSupportFragmentManager().findFragmentByTag("ClassChooseFragment");
        ListView classes = chooser.getView().findViewById(R.id.lv);
        // The three classes come from the server; the chooser list fills in asynchronously.
        waitFor(() -> classes.getAdapter().getCount() == 3);
        settle();
        View row = findByText(classes, CLASS_NAME);
        // The click uses the row's real position, not a fixed one, because the order of the
        // classes is not fixed.
        int position = classes.getPositionForView(row);
        classes.performItemClick(row, position, position);

        VideoRecordActivity record = startedNext(videos, VideoRecordActivity.class);
        RecyclerView students = record.findViewById(R.id.recycler_video_record_auto_upload);
        waitFor(() -> students.getAdapter().getItemCount() == 3);
        record.onWindowFocusChanged(true);
        // cut recording needs the goal sensor: without one the screen offers to connect it
        click(record, R.id.iv_record_using);
        settle();
        // Without a sensor, the tap opens the sensor dialog instead of recording.
        assertNotNull(record.getSupportFragmentManager().findFragmentByTag("BasketBlueToothConnectDialogFragment"));

        click(record, R.id.iv_record_down);
        // After the down button, the next tap records: the capture view appears, and one session
        // for the chosen class is stored.
        click(record, R.id.iv_record_using);
        View capture = record.findViewById(R.id.iv_capture);
        waitFor(() -> capture.getVisibility() == View.VISIBLE);
        List<SportMoment> sessions = new SportMomentDao(app).getAllSportMoments();
        assertEquals(1, sessions.size());
        assertEquals(CLASS_NAME, sessions.get(0).getSportClassName());
        // The true flag selects photos here, as in the IMAGE extra of the refused sync test, so
        // one photo has been kept.
        waitFor(() -> new MomentTableDao(app).getMomentsByClass(sessions.get(0).getSportId(), true).size() == 1);

        // a cut recording without the sensor: the packer's file grows once both encoders' output reaches it
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // 44,100 samples × 2 bytes is 88,200 bytes a second; a 4,410-byte read, for
                    // example, sleeps 50 ms.
                    Thread.sleep(size * 1000L / 88200); // a microphone: 44.1 kHz, 16-bit mono
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // The whole request is reported as read, so the encoder gets a steady stream of
                // sound.
                return size;
            }
        });
        click(record, R.id.iv_record_down);
        click(record, R.id.iv_record_using);
        settle();
        BasketBlueToothConnectDialogFragment dialog = (BasketBlueToothConnectDialogFragment) record.getSupportFragmentManager().findFragmentByTag("BasketBlueToothConnectDialogFragment");
        // Dismissing the sensor dialog with its negative button goes on with a cut recording
        // without the sensor.
        dialog.getView().findViewById(R.id.tv_basket_bluetooth_connect_negative).performClick();
        // Waits until the largest file in the original-video folder passes 4096 bytes.
        waitFor(() -> longestIn(AppConfig.APPLICATION_ORIGINAL_VIDEO_FILE_PATH) > 4096);
        // seeing the session ends the recording; its file stays
        click(record, R.id.iv_capture);
        startedNext(record, MomentWatherActivity.class);
        assertTrue(longestIn(AppConfig.APPLICATION_ORIGINAL_VIDEO_FILE_PATH) > 4096);
    }

    private static long longestIn(String dir) {
        long longest = 0;
        // listFiles answers null for a folder that does not exist, so the folder must exist before
        // this is called; an empty folder gives 0.
        for (File f : new File(dir).listFiles()) {
            longest = Math.max(longest, f.length());
        }
        return longest;
    }

    /** A recorded session opens with its clips and photos; a photo opens full screen. */
    @Test
    public void aRecordedSessionShowsItsClipsAndPhotos() throws Exception {
        seedSession();
        MomentWatherActivity session = openSession(openVideos());
        RecyclerView pictures = session.findViewById(R.id.rv_sport_pictures);
        // Tapping the only photo opens the viewer, whose pager holds exactly that one picture.
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        PictureDisPlayActivity viewer = startedNext(session, PictureDisPlayActivity.class);
        settle();
        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.vp_pictures)).getAdapter().getCount());
    }

    /** Turning the phone while every picture is chosen keeps the session open. */
    @Test
    public void aSessionWithEveryPictureChosenSurvivesTurning() throws Exception {
        seedSession();
        VideoCutMainActivity videos = openVideos();
        clickRow(videos.findViewById(R.id.rv_sport_moments), CLASS_NAME);
        // The activity is built through a controller, rather than startedNext, so that recreate
        // can be called on it below.
        ActivityController<MomentWatherActivity> session =
                Robolectric.buildActivity(MomentWatherActivity.class, shadowOf(videos).getNextStartedActivity()).setup();
        RecyclerView pictures = session.get().findViewById(R.id.rv_sport_pictures);
        waitFor(() -> pictures.getAdapter().getItemCount() == 1);
        for (Fragment page : session.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof PictureListFragment) {
                ((CheckBox) page.getView().findViewById(R.id.cb_all_check)).setChecked(true);
            }
        }
        // recreate tears the screen down and builds it again, as turning the phone does.
        session.recreate();
        settle();
        assertFalse(session.get().isFinishing());
    }

    /** A track from the server's list is downloaded, put into the clip and kept as a new clip. */
    @Test
    public void musicFromTheServerIsMixedIntoAClip() throws Exception {
        seedSession();
        // the phone's media player reports the lengths of the clip (3 s) and of the tracks (2 s)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(source.toString().contains(".mp3") ? 2000 : 3000, 0));
        MomentWatherActivity session = openSession(openVideos());
        item(session.findViewById(R.id.rv_sport_videos), 0, R.id.iv_play).performClick();
        VideoHandlerActivity editor = startedNext(session, VideoHandlerActivity.class);
        RecyclerView musics = editor.findViewById(R.id.rv_musics);
        // The list holds three tracks from the server's music list.
        waitFor(() -> musics.getAdapter().getItemCount() == 3);
        settle();
        // the word reads on its button's fill
        TextView download = (TextView) findByText(musics, "下载");
        Bitmap fill = ((BitmapDrawable) download.getBackground()).getBitmap();
        // The text colour is compared with the centre pixel of the button's bitmap, and must reach
        // a contrast ratio of at least 3.
        assertTrue(contrast(download.getCurrentTextColor(), fill.getPixel(fill.getWidth() / 2, fill.getHeight() / 2)) >= 3);
        // The first tap downloads the track; the second tap, below, mixes it into the clip.
        clickRow(musics, "活力节拍");
        waitFor(() -> findByText(musics, "已下载") != null);
        assertTrue(new File(AppConfig.APPLICATION_MUSIC_FILE_PATH + "1.mp3").length() > 0);
        clickRow(musics, "活力节拍");
        waitFor(() -> item(musics, 0, R.id.iv_music_merge_successful).getVisibility() == View.VISIBLE);
        assertEquals("活力节拍", ((TextView) editor.findViewById(R.id.tv_insert_music_name)).getText().toString());
        // Completing the edit stores the mixed clip as a second clip moment, with the music flag
        // and id set.
        click(editor, R.id.tv_video_handle_complete);
        List<Moment> clips = new MomentTableDao(app).getMomentsByClass(SPORT_ID, false);
        assertEquals(2, clips.size());
        assertTrue(clips.get(1).isAddMusic());
        assertEquals("1", clips.get(1).getMusicId());
        // the saved clip holds its own sound (100 frames) and the music, 2 s, shorter than the clip,
        // whole: each track read by its own id
        List<Track> tracks = MovieCreator.build(clips.get(1).getPath()).getTracks();
        assertEquals(2, tracks.size());
        assertNotEquals(tracks.get(0).getTrackMetaData().getTrackId(), tracks.get(1).getTrackMetaData().getTrackId());
        assertEquals(100, tracks.get(0).getSamples().size());
        // This equality holds only when the downloaded file's length divided by 417 gives the
        // track's sample count.
        assertEquals(new File(AppConfig.APPLICATION_MUSIC_FILE_PATH + "1.mp3").length() / 417, tracks.get(1).getSamples().size());
    }

    /** A photo is synced to a chosen student and lands in the student's footprints. */
    @Test
    public void aPhotoSyncedToAStudentReachesTheFootprints() throws Exception {
        seedSession();
        // Counting first lets the test wait for exactly one new footprint.
        int before = footprintsOf("1");
        MomentWatherActivity session = openSession(openVideos());
        RecyclerView pictures = session.findViewById(R.id.rv_sport_pictures);
        item(pictures, 0, R.id.cb_item_check).performClick();
        ((View) pictures.getParent()).findViewById(R.id.btn_sync_video).performClick();
        SelectSyncClientActivity select = startedNext(session, SelectSyncClientActivity.class);
        RecyclerView students = select.findViewById(R.id.recycler_select_sync_client_detail);
        waitFor(() -> students.getAdapter() != null && students.getAdapter().getItemCount() == 3);
        rowShowing(students, "张小明").findViewById(R.id.container_item_sync_client).performClick();
        click(select, R.id.btn_select_sync_client);
        // The screen only queues the service intent, so the test starts the service with it by
        // hand.
        Robolectric.buildService(UploadMissionService.class, nextService(select, UploadMissionService.ADD_UPLOAD_MISSION)).create().startCommand(0, 1);

        waitFor(() -> footprintsOf("1") == before + 1);
        Map<String, Object> footprint = server.store.table("footprints").get(server.store.table("footprints").size() - 1);
        // The footprint is a photo item, with the 16 × 9 size of the seeded JPEG.
        assertEquals("nor", footprint.get("itemType"));
        assertEquals("16x9", newestMediaSize());
        // The mission reaches its photo-success step only after the footprint has been written.
        waitFor(() -> "STEP_SYNC_IMG_SUCCESSFUL".equals(new UploadMissionDao(app).getAll().get(0).getStep()));
    }

    /** The upload list shows a paused clip; a tap uploads it to the video cloud and the footprints. */
    @Test
    public void thePausedUploadResumesFromTheUploadList() throws Exception {
        seedSession();
        // a clip with a picture: the server's tutorial video, 32x16
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The seeded clip has sound only, so it is replaced with the server's sample video,
            // which has a picture.
            out.write(fetch(server.baseUrl() + "video/check_in_sample.mp4"));
        }
        UploadMissionBean mission = new UploadMissionBean("自动同步", "", "1.0.0", DEMO_PHONE, "", "1,", "1", clip, photo, "", 5, 2, 0);
        // The step and state make the mission show as paused, with its thumbnail already taken.
        mission.setStep("STEP_INTERCEPT_THUMB_SUCCESSFUL");
        mission.setState("STATE_ON_PAUSE");
        new UploadMissionDao(app).creatOrupdate(mission);
        int before = footprintsOf("1");
        // the server refuses the first sync, as the student is gone, and the upload pauses again
        List<Map<String, Object>> students = server.store.table("students");
        Map<String, Object> student = students.stream().filter(s -> "1".equals(String.valueOf(s.get("id")))).findFirst().get();
        // Removing student 1 makes the server refuse the first sync; the same object is added back
        // later.
        students.remove(student);

        MultiMainActivity home = logInToHome();
        clickRow(home.findViewById(R.id.recycle_multi_main_me), "上传列表");
        UploadMissionActivity uploads = startedNext(home, UploadMissionActivity.class);
        RecyclerView list = uploads.findViewById(R.id.recycle_upload_mission);
        clickRow(list, "已暂停, 点击继续重传");
        Robolectric.buildService(UploadMissionService.class, nextService(uploads, UploadMissionService.RESUME_UPLOAD_MISSION)).create().startCommand(0, 1);
        waitFor(() -> "STATE_ON_PAUSE".equals(new UploadMissionDao(app).getAll().get(0).getState()));
        // The refusal pauses the mission again and records the sync failure as its step.
        assertEquals("STEP_SYNC_VIDEO_TO_SERVER_FAILURE", new UploadMissionDao(app).getAll().get(0).getStep());

        // With the student back, the second resume from the same row goes through.
        students.add(student);
        clickRow(list, "已暂停, 点击继续重传");
        Robolectric.buildService(UploadMissionService.class, nextService(uploads, UploadMissionService.RESUME_UPLOAD_MISSION)).create().startCommand(0, 1);

        waitFor(() -> "STEP_SYNC_VIDEO_TO_SERVER_SUCCESSFUL".equals(new UploadMissionDao(app).getAll().get(0).getStep()));
        assertNotNull(findByText(list, "自动同步"));
        // The clip goes to the video cloud once, and one footprint is added for student 1.
        assertEquals(1, server.store.table("vodVideos").size());
        assertEquals(before + 1, footprintsOf("1"));
        assertEquals("32x16", newestMediaSize());
        // the footprint shows the clip's length
        assertEquals("00:01", newestMedia().get("mediaTime"));
        UploadMissionBean done = new UploadMissionDao(app).getAll().get(0);
        assertEquals("STEP_SYNC_VIDEO_TO_SERVER_SUCCESSFUL", done.getStep());
        // The mission keeps the video id the server stored for the uploaded clip.
        assertEquals(server.store.table("vodVideos").get(0).get("videoId"), done.getVideoAliUrl());
    }

    /**
     * A photo sync the server refuses (the student is gone) stays unfinished and pauses;
     * resumed once the student is back, the photo reaches the footprints as a photo.
     */
    @Test
    public void aRefusedSyncStaysUnfinished() throws Exception {
        seedSession();
        List<Map<String, Object>> students = server.store.table("students");
        Map<String, Object> student = students.stream().filter(s -> "1".equals(String.valueOf(s.get("id")))).findFirst().get();
        students.remove(student);
        // The add intent is built directly from the stored photo moments, instead of going through
        // the selection screens.
        Intent add = new Intent(app, UploadMissionService.class).setAction(UploadMissionService.ADD_UPLOAD_MISSION)
                .putExtra("IDS", "1,").putExtra("SYNC_MISSION_NAME", "自动同步")
                .putParcelableArrayListExtra("IMAGE", new java.util.ArrayList<>(new MomentTableDao(app).getMomentsByClass(SPORT_ID, true)));
        MultiMainActivity home = logInToHome();
        Robolectric.buildService(UploadMissionService.class, add).create().startCommand(0, 1);
        settle();
        waitFor(() -> new UploadMissionDao(app).getAll().size() == 1);
        waitFor(() -> "STATE_ON_PAUSE".equals(new UploadMissionDao(app).getAll().get(0).getState()));
        // After the refusal the step stays at its first value, STEP_FRESHMEN, so no part counts as
        // done.
        assertEquals("STEP_FRESHMEN", new UploadMissionDao(app).getAll().get(0).getStep());

        students.add(student);
        int before = footprintsOf("1");
        clickRow(home.findViewById(R.id.recycle_multi_main_me), "上传列表");
        UploadMissionActivity uploads = startedNext(home, UploadMissionActivity.class);
        clickRow(uploads.findViewById(R.id.recycle_upload_mission), "已暂停, 点击继续重传");
        Robolectric.buildService(UploadMissionService.class, nextService(uploads, UploadMissionService.RESUME_UPLOAD_MISSION)).create().startCommand(0, 1);
        waitFor(() -> footprintsOf("1") == before + 1);
        assertEquals("STEP_SYNC_IMG_SUCCESSFUL", new UploadMissionDao(app).getAll().get(0).getStep());
        // A photo sync adds a footprint but no video to the cloud.
        assertTrue(server.store.table("vodVideos").isEmpty());
    }

    /** Merging or syncing nothing is refused; deleting a session empties the list. */
    @Test
    public void emptySelectionsAreRefusedAndASessionCanBeDeleted() throws Exception {
        seedSession();
        VideoCutMainActivity videos = openVideos();
        MomentWatherActivity session = openSession(videos);
        click(session, R.id.btn_merge_video);
        // Each toast is read right after its tap, because a later toast would replace it.
        assertEquals("请选择要合成的视频", toast());
        click(session, R.id.btn_sync_video);
        assertEquals("请选择要分享的视频", toast());
        // Finishing the session screen goes back to the sessions list, where the delete icon is.
        session.finish();

        RecyclerView grid = videos.findViewById(R.id.rv_sport_moments);
        item(grid, 0, R.id.iv_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog deletes the session row, and with it the clip and photo files.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(View.VISIBLE, videos.findViewById(R.id.iv_no_data).getVisibility());
        assertEquals(0, new SportMomentDao(app).getAllSportMoments().size());
        assertTrue(!new File(clip).exists() && !new File(photo).exists());
    }

    /** Recording again for a session shows its last picture; auto upload needs a student. */
    @Test
    public void autoUploadNeedsAChosenStudent() throws Exception {
        seedSession();
        MomentWatherActivity session = openSession(openVideos());
        click(session, R.id.iv_record);
        VideoRecordActivity record = startedNext(session, VideoRecordActivity.class);
        // The session already has a picture, so the capture view is shown when the camera opens
        // for it.
        assertEquals(View.VISIBLE, record.findViewById(R.id.iv_capture).getVisibility());
        RecyclerView students = record.findViewById(R.id.recycler_video_record_auto_upload);
        waitFor(() -> students.getAdapter().getItemCount() == 3);
        click(record, R.id.tv_video_record_auto_upload_flag);
        // Auto upload is refused while no student is chosen.
        assertEquals("自动上传需先选择学生", toast());
        settle();
        // After all students are chosen, the same tap starts syncing and switches the label to
        // cancel.
        click(record, R.id.tv_video_record_auto_upload_select_all);
        settle();
        click(record, R.id.tv_video_record_auto_upload_flag);
        assertEquals("开始同步", toast());
        assertEquals("取消自动", ((TextView) record.findViewById(R.id.tv_video_record_auto_upload_flag)).getText().toString());
    }
}
