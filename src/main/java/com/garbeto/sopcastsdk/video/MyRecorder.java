/*
 * Stand-in for the SDK's video encoder, which feeds the renderer's frames through a MediaCodec
 * H.264 encoder (VideoMediaCodec) and hands each encoded buffer to its listener. The camera, GL
 * and encoder are device work that does not run here: this one keeps the recording state and
 * makes no buffers, so the packer receives nothing.
 */
package com.garbeto.sopcastsdk.video;

import android.os.Environment;

import com.garbeto.sopcastsdk.configuration.VideoConfiguration;
import com.garbeto.sopcastsdk.utils.SopCastLog;

import java.io.File;

/**
 * Encodes what the renderer draws while started.
 */
public class MyRecorder {

    private static final String TAG = "MyRecorder";

    /**
     * Folder (with a trailing separator) the packers write into when given only a file name.
     */
    public static String VIDEO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    private final VideoConfiguration mConfiguration;
    private OnVideoEncodeListener mListener;
    private boolean isStarted;
    private boolean isPaused;

    public MyRecorder(VideoConfiguration configuration) {
        mConfiguration = configuration;
    }

    public void setVideoEncoderListener(OnVideoEncodeListener listener) {
        mListener = listener;
    }

    public void start() {
        SopCastLog.d(TAG, "start " + mConfiguration.width + "x" + mConfiguration.height + " @" + mConfiguration.fps);
        isStarted = true;
        isPaused = false;
    }

    public void pause() {
        isPaused = true;
    }

    public void resume() {
        isPaused = false;
    }

    public void stop() {
        SopCastLog.d(TAG, "stop");
        isStarted = false;
    }
}
