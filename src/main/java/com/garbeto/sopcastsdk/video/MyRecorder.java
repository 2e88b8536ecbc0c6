package com.garbeto.sopcastsdk.video;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Environment;
import android.view.Surface;

import com.garbeto.sopcastsdk.configuration.VideoConfiguration;
import com.garbeto.sopcastsdk.controller.video.IVideoController;
import com.garbeto.sopcastsdk.mediacodec.VideoMediaCodec;
import com.garbeto.sopcastsdk.utils.SopCastLog;

import java.io.File;

/**
 * The video encoder: a MediaCodec from VideoMediaCodec whose input the renderer fills (through
 * RenderSrfTex) while started, and whose output is drained on its own thread to the
 * OnVideoEncodeListener: the output format first, then each encoded buffer.
 */
public class MyRecorder implements IVideoController {

    private static final String TAG = "MyRecorder";
    private static final long TIMEOUT_US = 10000;

    /**
     * Folder (with a trailing separator) the packers write into when given only a file name.
     */
    public static String VIDEO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    private final MyRenderer mRenderer;
    private VideoConfiguration mConfiguration = new VideoConfiguration.Builder().build();
    private OnVideoEncodeListener mListener;
    private MediaCodec mMediaCodec;
    private Surface mInputSurface;
    private Thread mDrainThread;
    private volatile boolean isStarted;
    private volatile boolean isPaused;
    private volatile boolean isCutting;

    public MyRecorder(MyRenderer renderer) {
        mRenderer = renderer;
    }

    @Override
    public void setVideoConfiguration(VideoConfiguration configuration) {
        mConfiguration = configuration;
    }

    @Override
    public void setVideoEncoderListener(OnVideoEncodeListener listener) {
        mListener = listener;
    }

    @Override
    public synchronized void start() {
        if (isStarted) {
            return;
        }
        SopCastLog.d(TAG, "start " + mConfiguration.width + "x" + mConfiguration.height + " @" + mConfiguration.fps);
        mMediaCodec = VideoMediaCodec.getVideoMediaCodec(mConfiguration);
        if (mMediaCodec == null) {
            SopCastLog.d(TAG, "no encoder for " + mConfiguration.mime);
            return;
        }
        // null where the codec gives no input surface: the renderer then fills the input buffers
        mInputSurface = mMediaCodec.createInputSurface();
        mMediaCodec.start();
        isStarted = true;
        isPaused = false;
        isCutting = false;
        mRenderer.setRenderSrfTex(new RenderSrfTex(mMediaCodec, mInputSurface,
                VideoMediaCodec.getVideoSize(mConfiguration.width), VideoMediaCodec.getVideoSize(mConfiguration.height)));
        mDrainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                drain();
            }
        }, "MyRecorder");
        mDrainThread.start();
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = mMediaCodec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                info.set(0, 0, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                if (mListener != null) {
                    mListener.onVideoFormat(mMediaCodec, info);
                }
            } else if (index >= 0) {
                if (info.size > 0 && !isPaused && !isCutting && mListener != null) {
                    mListener.onVideoEncode(mMediaCodec.getOutputBuffers()[index], info);
                }
                mMediaCodec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER && !isStarted && mInputSurface == null) {
                // stopped and nothing more comes out
                return;
            }
        }
    }

    @Override
    public boolean setVideoBps(int bps) {
        MediaCodec codec = mMediaCodec;
        if (!isStarted || codec == null) {
            return false;
        }
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bps * 1024);
        codec.setParameters(params);
        return true;
    }

    /**
     * While a cut is made (isStart) the encoded buffers are held back; afterwards they flow again
     * from a new key frame.
     */
    @Override
    public void cut(boolean isStart) {
        isCutting = isStart;
        if (!isStart) {
            requestKeyFrame();
        }
    }

    @Override
    public void pause() {
        isPaused = true;
    }

    @Override
    public void resume() {
        isPaused = false;
        requestKeyFrame();
    }

    private void requestKeyFrame() {
        MediaCodec codec = mMediaCodec;
        if (isStarted && codec != null) {
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            codec.setParameters(params);
        }
    }

    /**
     * The renderer stops giving frames, the encoder's last output is drained, and it is released.
     */
    @Override
    public synchronized void stop() {
        if (!isStarted) {
            return;
        }
        SopCastLog.d(TAG, "stop");
        mRenderer.setRenderSrfTex(null);
        if (mInputSurface != null) {
            mMediaCodec.signalEndOfInputStream();
        }
        isStarted = false;
        try {
            mDrainThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mMediaCodec.stop();
        mMediaCodec.release();
        mMediaCodec = null;
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
    }
}
