/*
 * Drives recording through a CameraLivingView. The constructor keeps the screen on, pushes fixed
 * video settings and landscape back-camera settings, and registers itself for the view's start,
 * zoom and camera events. A recording runs prepareRecord, which builds a timestamped folder and
 * MP4 packer, then startRecord. stopRecord stops the view, measures the elapsed wall time and
 * reports the path and length to the RecordListener. cutRecord chains these steps to end one clip
 * and begin the next. release drops the listener before stopping, so that stop reports nothing.
 * Photos are requested through static fields on the renderer.
 */
package com.valneto.lanbufflite.videoRecord.manager;

import android.app.Activity;
import android.view.WindowManager;

import com.valneto.lanbufflite.global.Constant;
import com.valneto.lanbufflite.videoRecord.inter.RecordListener;
import com.garbeto.sopcastsdk.camera.CameraListener;
import com.garbeto.sopcastsdk.camera.CameraZoomListener;
import com.garbeto.sopcastsdk.configuration.CameraConfiguration;
import com.garbeto.sopcastsdk.configuration.VideoConfiguration;
import com.garbeto.sopcastsdk.entity.Watermark;
import com.garbeto.sopcastsdk.stream.packer.MP4Packer2;
import com.garbeto.sopcastsdk.stream.sender.local.LocalSender;
import com.garbeto.sopcastsdk.ui.CameraLivingView;
import com.garbeto.sopcastsdk.utils.SopCastLog;
import com.garbeto.sopcastsdk.video.MyRenderer;
import com.garbeto.sopcastsdk.video.effect.GrayEffect;
import com.garbeto.sopcastsdk.video.effect.NullEffect;

import java.io.File;

public class RecordManager implements CameraLivingView.LivingStartListener, CameraZoomListener, CameraListener {

    private Activity mContext;

    private VideoConfiguration mVideoConfiguration;

    private CameraConfiguration mCameraConfiguration;

    private GrayEffect mGrayEffect;

    private NullEffect mNullEffect;

    /**
     * Guards stopRecord, so stopping twice or stopping before startRecord does nothing and reports
     * nothing.
     */
    private boolean isRecording = false;

    private String mCurreentRecordPath;

    private String mStopPath = "";

    private long mVideoLength;

    /**
     * Wall-clock start time in milliseconds from System.currentTimeMillis, set in startRecord and
     * used to compute mVideoLength.
     */
    private long mStartRecordTimeUs;

    private CameraLivingView mRecordView;

    private RecordListener mListener;

    public RecordManager(Activity activity, CameraLivingView mRecordView, RecordListener listener) {
        this.mRecordView = mRecordView;
        this.mListener = listener;
        mContext = activity;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SopCastLog.isOpen(true);
        init();
    }

    private void init() {
        initEffects();
        initVideoParam();
        initCaremaParam();
        initEvent();
    }

    public void setZoomProgress(int progress) {
        mRecordView.cameraZoom(true, progress);
    }

    private void initEvent() {
        mRecordView.setLivingStartListener(this);
        mRecordView.setOnZoomProgressListener(this);
        mRecordView.setCameraOpenListener(this);
    }

    public long getStartRecordTimeUs() {
        return mStartRecordTimeUs;
    }


    /**
     * The folder name is path with the current millis appended directly, so path needs a trailing
     * separator. For example, path "/rec/" at time T gives folder "/rec/T" and file "T2.mp4". The
     * folder and file come from two separate clock reads, so their numbers can differ slightly.
     */
    public void prepareRecord(String path) {
        String savePath = System.currentTimeMillis()+".mp4";
        File f = new File(path + System.currentTimeMillis());
        if (!f.exists()) {
            f.mkdirs();
        }
        // Built the same way as the packer's folder plus file name, because stopRecord reports
        // this path to the listener as the recorded video.
        mCurreentRecordPath = f.getPath() + File.separator + savePath;
        // The view is re-initialised and then given a new packer and sender, so each prepared
        // recording gets its own output file.
        mRecordView.init();
        MP4Packer2 mp4Packer = new MP4Packer2(f.getPath() + File.separator, savePath);
        LocalSender lsender = new LocalSender();
        lsender.setVideoName("testtest");
        mRecordView.setSender(lsender);
        mRecordView.setPacker(mp4Packer);
    }

    /**
     * Must follow prepareRecord, which sets the output path and packer. The start time is taken
     * after the view has started.
     */
    public void startRecord() {
        mRecordView.start();
        mStartRecordTimeUs = System.currentTimeMillis();
        isRecording = true;
    }
    /**
     * Does not capture here. It sets static fields on MyRenderer, which every renderer instance
     * shares, and builds the file name as path plus millis plus ".jpg".
     */
    public void takePhoto(String path){
        MyRenderer.takePhotoPath = path+System.currentTimeMillis()+".jpg";
        MyRenderer.isTakePhoto = true;
    }


    public long getVideoLength() {
        return mVideoLength;
    }

    public void stopRecord() {
        if (!isRecording) return;
        mRecordView.stop();
        // Length is in milliseconds from startRecord to this point. For example, a start at 1000
        // and a stop at 61000 give 60000.
        mVideoLength = System.currentTimeMillis() - mStartRecordTimeUs;
        isRecording = false;
        if (null != mListener) {
            mListener.onRecordSucess(mCurreentRecordPath, mVideoLength);
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Ends and reports the current clip, restarts the view and rebuilds the video configuration
     * from the same constants as initVideoParam. It then prepares and starts a new clip in a fresh
     * folder under path.
     */
    public void cutRecord(String path) {
        stopRecord();
        mRecordView.reStart();
        VideoConfiguration.Builder vbuilder = new VideoConfiguration.Builder();

        vbuilder.setSize(Constant.RATIO_WIDTH, Constant.RATIO_HEIGHT);
        vbuilder.setFps(Constant.BEST_FPS);

        mVideoConfiguration = vbuilder.build();
        mRecordView.setVideoConfiguration(mVideoConfiguration);
        prepareRecord(path);
        startRecord();
    }


    /**
     * The listener is cleared first, so the stopRecord below delivers no onRecordSucess for a clip
     * still running.
     */
    public void release() {
        mListener = null;
        stopRecord();
        mRecordView.release();
    }

    public void pause() {
        mRecordView.pause();
    }

    public void resume() {
        mRecordView.resume();
    }

    public void addWaterMark(Watermark watermark) {
        mRecordView.setWatermark(watermark);
    }

    private void initVideoParam() {
        VideoConfiguration.Builder vbuilder = new VideoConfiguration.Builder();
        vbuilder.setSize(Constant.RATIO_WIDTH, Constant.RATIO_HEIGHT);
        vbuilder.setFps(Constant.BEST_FPS);
        mVideoConfiguration = vbuilder.build();
        mRecordView.setVideoConfiguration(mVideoConfiguration);
    }

    private void initCaremaParam() {
        CameraConfiguration.Builder builder = new CameraConfiguration.Builder();
        builder.setOrientation(CameraConfiguration.Orientation.LANDSCAPE).setFacing(CameraConfiguration.Facing.BACK);
        // The preview takes the size constants in the opposite order to the video size set in
        // initVideoParam.
        builder.setPreview(Constant.RATIO_HEIGHT, Constant.RATIO_WIDTH);
        builder.setFps(Constant.BEST_FPS);
        CameraConfiguration configuration = builder.build();
        mRecordView.setCameraConfiguration(configuration);
    }

    private void initEffects() {
        mGrayEffect = new GrayEffect(mContext);
        mNullEffect = new NullEffect(mContext);
    }

    /**
     * Called by the view when it has started; forwarded to the listener as recordPrepareSuccess if
     * one is still attached.
     */
    @Override
    public void startSuccess() {
        if (null != mListener) {
            mListener.recordPrepareSuccess();
        }
    }

    @Override
    public void onPhotoSucess(String photoPath) {
        // The listener is null after release, so a photo result that arrives later is dropped.
        if (mListener != null) {
            mListener.onPhotoSucess(photoPath);
        }
    }


    @Override
    public void startError(int error) {

    }

    @Override
    public void onZoomProgress(float progress) {

    }

    @Override
    public void onCameraChange() {

    }

    @Override
    public void onOpenSuccess() {

    }

    @Override
    public void onOpenFail(int error) {

    }
}
