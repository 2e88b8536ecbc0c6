/*
 * Stand-in for the SDK's camera view, a GLSurfaceView that opens the camera and shows its preview
 * through MyRenderer. The camera and GL are device work that does not run here: this view shows a
 * dark preview and runs the renderer's frame loop on its own thread at the camera's frame rate
 * (so photo requests are answered with a blank frame carrying the watermark, and the encoder gets
 * a plain frame each time). What it joins while recording is the SDK's own: the video encoder
 * (MyRecorder) and the microphone's AAC encoder (AudioController) hand their formats and buffers
 * to the packer, which hands its packets to the sender.
 */
package com.garbeto.sopcastsdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garbeto.sopcastsdk.audio.OnAudioEncodeListener;
import com.garbeto.sopcastsdk.camera.CameraListener;
import com.garbeto.sopcastsdk.camera.CameraZoomListener;
import com.garbeto.sopcastsdk.configuration.AudioConfiguration;
import com.garbeto.sopcastsdk.configuration.CameraConfiguration;
import com.garbeto.sopcastsdk.configuration.VideoConfiguration;
import com.garbeto.sopcastsdk.controller.audio.AudioController;
import com.garbeto.sopcastsdk.entity.Watermark;
import com.garbeto.sopcastsdk.stream.packer.MP4Packer2;
import com.garbeto.sopcastsdk.stream.packer.Packer;
import com.garbeto.sopcastsdk.stream.sender.Sender;
import com.garbeto.sopcastsdk.utils.SopCastLog;
import com.garbeto.sopcastsdk.video.MyRecorder;
import com.garbeto.sopcastsdk.video.MyRenderer;
import com.garbeto.sopcastsdk.video.OnVideoEncodeListener;

import java.nio.ByteBuffer;

/**
 * Camera preview that records into a Packer. Order of use: setCameraConfiguration,
 * setVideoConfiguration, init, then setPacker/setSender and start; stop ends a recording and
 * reStart readies the view for the next one; release closes the camera.
 */
public class CameraLivingView extends FrameLayout {

    private static final String TAG = "CameraLivingView";
    private static final int MAX_ZOOM = 100;

    public interface LivingStartListener {
        void startSuccess();

        void startError(int error);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private CameraConfiguration mCameraConfiguration = new CameraConfiguration.Builder().build();
    private VideoConfiguration mVideoConfiguration = new VideoConfiguration.Builder().build();
    private Packer mPacker;
    private Sender mSender;
    private Watermark mWatermark;
    private CameraListener mCameraListener;
    private LivingStartListener mLivingStartListener;
    private CameraZoomListener mZoomListener;

    private MyRenderer mRenderer;
    private MyRecorder mRecorder;
    private AudioController mAudioController;
    private FrameThread mFrameThread;
    private boolean isRecording;
    private int mZoom;

    public CameraLivingView(Context context) {
        this(context, null);
    }

    public CameraLivingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setCameraConfiguration(CameraConfiguration configuration) {
        mCameraConfiguration = configuration;
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {
        mVideoConfiguration = configuration;
    }

    public void setPacker(Packer packer) {
        mPacker = packer;
    }

    public void setSender(Sender sender) {
        mSender = sender;
    }

    public void setWatermark(Watermark watermark) {
        mWatermark = watermark;
        if (mRenderer != null) {
            mRenderer.setWatermark(watermark);
        }
    }

    public void setCameraOpenListener(CameraListener listener) {
        mCameraListener = listener;
        if (mRenderer != null) {
            mRenderer.setCameraListener(listener);
        }
    }

    public void setLivingStartListener(LivingStartListener listener) {
        mLivingStartListener = listener;
    }

    public void setOnZoomProgressListener(CameraZoomListener listener) {
        mZoomListener = listener;
    }

    /**
     * Opens the camera once; the open listener hears of it on the main thread.
     */
    public void init() {
        if (mRenderer != null) {
            return;
        }
        // landscape frames are wider than high; the preview size is given height first
        int width = Math.max(mCameraConfiguration.width, mCameraConfiguration.height);
        int height = Math.min(mCameraConfiguration.width, mCameraConfiguration.height);
        if (mCameraConfiguration.orientation == CameraConfiguration.Orientation.PORTRAIT) {
            int w = width;
            width = height;
            height = w;
        }
        mRenderer = new MyRenderer(width, height);
        mRenderer.setWatermark(mWatermark);
        mRenderer.setCameraListener(mCameraListener);
        mFrameThread = new FrameThread(mRenderer, Math.max(1, mCameraConfiguration.fps));
        mFrameThread.start();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCameraListener != null) {
                    mCameraListener.onOpenSuccess();
                }
            }
        });
    }

    /**
     * Starts recording into the packer and sender set last: each encoder's output format goes to
     * the packer (MP4Packer2.initVideo/initAudio) before its buffers (onVideoData/onAudioData).
     */
    public void start() {
        if (mRenderer == null || isRecording) {
            return;
        }
        SopCastLog.d(TAG, "start recording");
        final Packer packer = mPacker;
        mRecorder = new MyRecorder(mRenderer);
        mRecorder.setVideoConfiguration(mVideoConfiguration);
        mRecorder.setVideoEncoderListener(new OnVideoEncodeListener() {
            @Override
            public void onVideoFormat(MediaCodec codec, MediaCodec.BufferInfo bi) {
                MP4Packer2.initVideo(codec, bi);
                // the codec-config flag makes the packer add its video track
                onVideoEncode(ByteBuffer.allocate(0), bi);
            }

            @Override
            public void onVideoEncode(ByteBuffer bb, MediaCodec.BufferInfo bi) {
                if (packer != null) {
                    // the two encoders' threads take turns at the packer
                    synchronized (packer) {
                        packer.onVideoData(bb, bi);
                    }
                }
            }
        });
        mAudioController = new AudioController();
        mAudioController.setAudioConfiguration(new AudioConfiguration());
        mAudioController.setAudioEncodeListener(new OnAudioEncodeListener() {
            @Override
            public void onAudioFormat(MediaCodec codec, MediaCodec.BufferInfo bi) {
                MP4Packer2.initAudio(codec);
                onAudioEncode(ByteBuffer.allocate(0), bi);
            }

            @Override
            public void onAudioEncode(ByteBuffer bb, MediaCodec.BufferInfo bi) {
                if (packer != null) {
                    synchronized (packer) {
                        packer.onAudioData(bb, bi);
                    }
                }
            }
        });
        if (mPacker != null) {
            mPacker.setPacketListener(new Packer.OnPacketListener() {
                @Override
                public void onPacket(byte[] data, int type) {
                    if (mSender != null) {
                        mSender.onData(data, type);
                    }
                }
            });
            mPacker.start();
        }
        if (mSender != null) {
            mSender.start();
        }
        mRecorder.start();
        mAudioController.start();
        isRecording = true;
        if (mLivingStartListener != null) {
            mLivingStartListener.startSuccess();
        }
    }

    /**
     * Ends the recording: both encoders stop after their last output, the packer finishes its file
     * and the sender closes.
     */
    public void stop() {
        if (!isRecording) {
            return;
        }
        SopCastLog.d(TAG, "stop recording");
        isRecording = false;
        mRecorder.stop();
        mRecorder = null;
        mAudioController.stop();
        mAudioController = null;
        dropPacker();
        if (mSender != null) {
            mSender.stop();
        }
    }

    /**
     * The packer finishes its file; one that never recorded lets go of it.
     */
    private void dropPacker() {
        if (mPacker != null) {
            mPacker.stop();
            mPacker = null;
        }
    }

    /**
     * Readies the view for the next recording after stop().
     */
    public void reStart() {
        stop();
        dropPacker();
        mSender = null;
    }

    public void pause() {
        if (mFrameThread != null) {
            mFrameThread.setPaused(true);
        }
        if (mRecorder != null) {
            mRecorder.pause();
        }
        if (mAudioController != null) {
            mAudioController.pause();
        }
    }

    public void resume() {
        if (mFrameThread != null) {
            mFrameThread.setPaused(false);
        }
        if (mRecorder != null) {
            mRecorder.resume();
        }
        if (mAudioController != null) {
            mAudioController.resume();
        }
    }

    /**
     * Closes the camera; init() opens it again.
     */
    public void release() {
        stop();
        dropPacker();
        if (mFrameThread != null) {
            mFrameThread.quit();
            mFrameThread = null;
        }
        mRenderer = null;
    }

    /**
     * Zooms one step in (isBig) or out, or to progress (0..100) when progress is not negative.
     */
    public void cameraZoom(boolean isBig, int progress) {
        if (progress >= 0) {
            mZoom = Math.min(MAX_ZOOM, progress);
        } else {
            mZoom = Math.max(0, Math.min(MAX_ZOOM, mZoom + (isBig ? 1 : -1)));
        }
        if (mZoomListener != null) {
            mZoomListener.onZoomProgress(mZoom / (float) MAX_ZOOM);
        }
    }

    /**
     * The renderer's frame loop, at the camera's frame rate.
     */
    private static class FrameThread extends Thread {
        private final MyRenderer mRenderer;
        private final long mFrameMs;
        private volatile boolean mPaused;
        private volatile boolean mQuit;

        FrameThread(MyRenderer renderer, int fps) {
            super("CameraLivingView-frames");
            setDaemon(true);
            mRenderer = renderer;
            mFrameMs = 1000 / fps;
        }

        void setPaused(boolean paused) {
            mPaused = paused;
        }

        void quit() {
            mQuit = true;
            interrupt();
        }

        @Override
        public void run() {
            while (!mQuit) {
                if (!mPaused) {
                    mRenderer.onDrawFrame();
                }
                try {
                    Thread.sleep(mFrameMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
