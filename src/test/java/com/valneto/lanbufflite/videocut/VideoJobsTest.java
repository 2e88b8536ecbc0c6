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

public class VideoJobsTest extends JobTestBase {

    /** J24: the shoot button asks for the class, then the camera screen opens for it; a photo is kept. */
    @Test
    public void shootingOpensTheCameraForTheChosenClassAndKeepsAPhoto() {
        MultiMainActivity home = logInToHome();
        VideoCutMainActivity videos = openMenu(home, "视频", VideoCutMainActivity.class);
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
}
