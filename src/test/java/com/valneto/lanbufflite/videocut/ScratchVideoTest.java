package com.valneto.lanbufflite.videocut;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.valneto.lanbufflite.JobTestBase;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.multimain.MultiMainActivity;
import com.valneto.lanbufflite.videoRecord.VideoRecordActivity;
import com.valneto.lanbufflite.videoRecord.db.Moment;
import com.valneto.lanbufflite.videoRecord.db.MomentTableDao;
import com.valneto.lanbufflite.videoRecord.db.SportMoment;
import com.valneto.lanbufflite.videoRecord.db.SportMomentDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ScratchVideoTest extends JobTestBase {

    /** J24: the shoot button asks for the class, then the camera screen opens for it; a photo is kept. */
    @Test
    public void shootingOpensTheCameraForTheChosenClassAndKeepsAPhoto() {
        com.valneto.lanbufflite.utils.SharedPreferencesUtils.saveStringData(RuntimeEnvironment.getApplication(), "sp_coach_id", "1");
        com.valneto.lanbufflite.utils.SharedPreferencesUtils.saveStringData(RuntimeEnvironment.getApplication(), "sp_user_phone", DEMO_PHONE);
        VideoCutMainActivity videos = org.robolectric.Robolectric.buildActivity(VideoCutMainActivity.class).setup().get();
        settle();
        click(videos, R.id.btn_shadow_shoot);
        settle();
        ClassChooseFragment chooser = (ClassChooseFragment) videos.getSupportFragmentManager().findFragmentByTag("ClassChooseFragment");
        ListView list = chooser.getView().findViewById(R.id.lv);
        waitFor(() -> list.getAdapter().getCount() == 3);
        settle();
        View row = findByText(list, "周六少儿篮球初级班");
        assertNotNull(row);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);

        VideoRecordActivity record = startedNext(videos, VideoRecordActivity.class);
        RecyclerView students = record.findViewById(R.id.recycler_video_record_auto_upload);
        waitFor(() -> students.getAdapter().getItemCount() == 3);
        record.onWindowFocusChanged(true);
        // cut recording needs the goal sensor: without one the screen offers to connect it
        click(record, R.id.iv_record_using);
        settle();
        assertNotNull(record.getSupportFragmentManager().findFragmentByTag("BasketBlueToothConnectDialogFragment"));

        click(record, R.id.iv_record_down);
        click(record, R.id.iv_record_using);
        View capture = record.findViewById(R.id.iv_capture);
        waitFor(() -> capture.getVisibility() == View.VISIBLE);
        List<SportMoment> sessions = new SportMomentDao(RuntimeEnvironment.getApplication()).getAllSportMoments();
        assertEquals(1, sessions.size());
        assertEquals("周六少儿篮球初级班", sessions.get(0).getSportClassName());
        waitFor(() -> new MomentTableDao(RuntimeEnvironment.getApplication()).getMomentsByClass(sessions.get(0).getSportId(), true).size() == 1);
    }

    static String seedSession() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        new java.io.File(com.valneto.lanbufflite.global.AppConfig.APPLICATION_VIDEO_FILE_PATH).mkdirs();
        new java.io.File(com.valneto.lanbufflite.global.AppConfig.APPLICATION_MUSIC_FILE_PATH).mkdirs();
        String clip = com.valneto.lanbufflite.global.AppConfig.APPLICATION_VIDEO_FILE_PATH + "clip.mp4";
        String mp3 = com.valneto.lanbufflite.global.AppConfig.APPLICATION_VIDEO_FILE_PATH + "clip.mp3";
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF; frame[1] = (byte) 0xFB; frame[2] = (byte) 0x90; frame[3] = (byte) 0x64;
        try (java.io.FileOutputStream f = new java.io.FileOutputStream(mp3)) { for (int i = 0; i < 100; i++) f.write(frame); }
        com.googlecode.mp4parser.authoring.Movie movie = new com.googlecode.mp4parser.authoring.Movie();
        movie.addTrack(new com.googlecode.mp4parser.authoring.tracks.MP3TrackImpl(new com.googlecode.mp4parser.FileDataSourceImpl(mp3)));
        try (java.io.FileOutputStream f = new java.io.FileOutputStream(clip)) { new com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder().build(movie).writeContainer(f.getChannel()); }
        String photo = com.valneto.lanbufflite.global.AppConfig.APPLICATION_PIC_FILE_PATH + "photo.jpg";
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream f = new java.io.FileOutputStream(photo)) { bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, f); }
        SportMoment session = new SportMoment();
        session.setSportId("sport-1");
        session.setSportClassId("1");
        session.setSportClassName("周六少儿篮球初级班");
        session.setTime(System.currentTimeMillis());
        new SportMomentDao(app).creatOrupdate(session);
        MomentTableDao moments = new MomentTableDao(app);
        Moment video = new Moment();
        video.setSportId("sport-1"); video.setMonmentId("m-1"); video.setType(3); video.setIndex(1); video.setPath(clip); video.setVideoLength(3000);
        moments.creatOrupdate(video);
        Moment picture = new Moment();
        picture.setSportId("sport-1"); picture.setMonmentId("m-2"); picture.setType(1); picture.setIndex(1); picture.setPath(photo);
        moments.creatOrupdate(picture);
        return clip;
    }

    @Test
    public void sessions() throws Exception {
        String clip = seedSession();
        com.valneto.lanbufflite.utils.SharedPreferencesUtils.saveStringData(RuntimeEnvironment.getApplication(), "sp_coach_id", "1");
        com.valneto.lanbufflite.utils.SharedPreferencesUtils.saveStringData(RuntimeEnvironment.getApplication(), "sp_user_phone", DEMO_PHONE);
        VideoCutMainActivity videos = org.robolectric.Robolectric.buildActivity(VideoCutMainActivity.class).setup().get();
        RecyclerView grid = videos.findViewById(R.id.rv_sport_moments);
        waitFor(() -> findByText(grid, "周六少儿篮球初级班") != null);
        View row = findByText(grid, "周六少儿篮球初级班");
        while (row.getParent() != grid) row = (View) row.getParent();
        row.performClick();
        MomentWatherActivity wather = startedNext(videos, MomentWatherActivity.class);
        RecyclerView clips = wather.findViewById(R.id.rv_sport_videos);
        RecyclerView pictures = wather.findViewById(R.id.rv_sport_pictures);
        waitFor(() -> clips.getAdapter().getItemCount() == 1 && pictures.getAdapter().getItemCount() == 1);
        settle();
        clips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_play).performClick();
        VideoHandlerActivity handler = startedNext(wather, VideoHandlerActivity.class);
        RecyclerView musics = handler.findViewById(R.id.rv_musics);
        waitFor(() -> musics.getAdapter().getItemCount() == 3);
        settle();
        View m = findByText(musics, "活力节拍");
        while (m.getParent() != musics) m = (View) m.getParent();
        m.performClick();
        waitFor(() -> findByText(musics, "已下载") != null);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(source.toString().endsWith(".mp3") ? 2000 : 3000, 0));
        m.performClick();
        View merged = m.findViewById(R.id.iv_music_merge_successful);
        waitFor(() -> merged.getVisibility() == View.VISIBLE);
        click(handler, R.id.tv_video_handle_complete);
        List<Moment> all = new MomentTableDao(RuntimeEnvironment.getApplication()).getMomentsByClass("sport-1", false);
        assertEquals(2, all.size());
        assertTrue(all.get(1).isAddMusic());
    }
}
