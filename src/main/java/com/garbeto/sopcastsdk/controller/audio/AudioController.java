package com.garbeto.sopcastsdk.controller.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.garbeto.sopcastsdk.audio.OnAudioEncodeListener;
import com.garbeto.sopcastsdk.configuration.AudioConfiguration;
import com.garbeto.sopcastsdk.utils.SopCastLog;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Records the microphone (AudioRecord, at the configuration's rate and channels) into an AAC
 * encoder (MediaCodec) on its own thread, and hands the encoder's output to the
 * OnAudioEncodeListener: the output format first, then each encoded buffer.
 */
public class AudioController implements IAudioController {

    private static final String TAG = "AudioController";
    private static final long TIMEOUT_US = 10000;

    private AudioConfiguration mConfiguration = new AudioConfiguration();
    private OnAudioEncodeListener mListener;
    private AudioRecord mAudioRecord;
    private MediaCodec mMediaCodec;
    private Thread mThread;
    private volatile boolean isStarted;
    private volatile boolean isPaused;
    private volatile boolean isCutting;
    private volatile boolean isMute;

    @Override
    public void setAudioEncodeListener(OnAudioEncodeListener audioEncodeListener) {
        mListener = audioEncodeListener;
    }

    @Override
    public void setAudioConfiguration(AudioConfiguration audioConfiguration) {
        mConfiguration = audioConfiguration;
    }

    @Override
    public synchronized void start() {
        if (isStarted) {
            return;
        }
        int channel = mConfiguration.channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int bufferSize = AudioRecord.getMinBufferSize(mConfiguration.frequency, channel, mConfiguration.encoding);
        try {
            MediaFormat format = MediaFormat.createAudioFormat(mConfiguration.mime, mConfiguration.frequency, mConfiguration.channelCount);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, mConfiguration.aacProfile);
            format.setInteger(MediaFormat.KEY_BIT_RATE, mConfiguration.maxBps * 1024);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);
            mMediaCodec = MediaCodec.createEncoderByType(mConfiguration.mime);
            mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mConfiguration.frequency, channel,
                    mConfiguration.encoding, bufferSize);
            if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("microphone not ready");
            }
            mMediaCodec.start();
            mAudioRecord.startRecording();
        } catch (Exception e) {
            SopCastLog.d(TAG, "audio not started: " + e);
            release();
            return;
        }
        isStarted = true;
        isPaused = false;
        isCutting = false;
        final byte[] buffer = new byte[bufferSize];
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(buffer);
            }
        }, "AudioController");
        mThread.start();
    }

    private void record(byte[] buffer) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int bytesPerSecond = mConfiguration.frequency * mConfiguration.channelCount * 2;
        long bytesRead = 0;
        while (isStarted) {
            int index = mMediaCodec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                ByteBuffer input = mMediaCodec.getInputBuffers()[index];
                input.clear();
                int read = Math.max(0, mAudioRecord.read(buffer, 0, Math.min(buffer.length, input.remaining())));
                if (isMute) {
                    Arrays.fill(buffer, 0, read, (byte) 0);
                }
                input.put(buffer, 0, read);
                mMediaCodec.queueInputBuffer(index, 0, read, bytesRead * 1000000L / bytesPerSecond, 0);
                bytesRead += read;
            }
            drain(info);
        }
    }

    private void drain(MediaCodec.BufferInfo info) {
        int index;
        while ((index = mMediaCodec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                info.set(0, 0, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                if (mListener != null) {
                    mListener.onAudioFormat(mMediaCodec, info);
                }
            } else if (index >= 0) {
                if (info.size > 0 && !isPaused && !isCutting && mListener != null) {
                    mListener.onAudioEncode(mMediaCodec.getOutputBuffers()[index], info);
                }
                mMediaCodec.releaseOutputBuffer(index, false);
            }
        }
    }

    /**
     * While a cut is made (isStart) the encoded buffers are held back.
     */
    @Override
    public void cut(boolean isStart) {
        isCutting = isStart;
    }

    @Override
    public void resume() {
        isPaused = false;
    }

    @Override
    public void pause() {
        isPaused = true;
    }

    /**
     * The microphone keeps running; while muted it is recorded as silence.
     */
    @Override
    public void mute(boolean isMute) {
        this.isMute = isMute;
    }

    @Override
    public synchronized void stop() {
        if (!isStarted) {
            return;
        }
        isStarted = false;
        try {
            mThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mAudioRecord.stop();
        mMediaCodec.stop();
        release();
    }

    private void release() {
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
        if (mMediaCodec != null) {
            mMediaCodec.release();
            mMediaCodec = null;
        }
    }

    @Override
    public int getSessionId() {
        AudioRecord audioRecord = mAudioRecord;
        return audioRecord != null ? audioRecord.getAudioSessionId() : 0;
    }
}
