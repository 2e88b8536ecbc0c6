/*
 * Muxes encoded video and audio into an MP4 file with MediaMuxer. The encoders are registered
 * through the static initVideo and initAudio, which all instances share, and they supply the
 * output formats for the tracks. Each stream adds its track on its first buffer carrying a flag
 * other than key frame, and the second track to arrive starts the muxer. Samples are written only
 * once both tracks exist, stamped with clock time from getPTUs. stop() finishes the current file,
 * and startNext opens a new one in the same directory, adding both tracks and starting at once.
 */
package com.garbeto.sopcastsdk.stream.packer;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.garbeto.sopcastsdk.video.MyRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public class MP4Packer2 implements Packer {

    private static MediaCodec mediaCodec_video;
    private static MediaCodec mediaCodec_audio;

    private LinkedList<ByteBuffer> mVideoDataList;
    private LinkedList<MediaCodec.BufferInfo> mVideoBufferinfos;
    private LinkedList<ByteBuffer> mAudioDataList;
    private LinkedList<MediaCodec.BufferInfo> mAudioBufferinfos;

    private String mPath;
    private String videoName;
    private MediaMuxer mMuxer; // API 18 以上才有
    public boolean hasAddVideo;
    public boolean hasAddAudio;

    /**
     * Track indexes stay -1 until addTrack returns them.
     */
    private int mVideoTrackIndex = -1;
    private int mAudioTrackIndex = -1;

    private boolean isStart = true;
    /**
     * Stays true from stop until startNext, and while it is true samples are dropped.
     */
    private boolean isCuting = false;

    /**
     * Holds the timestamp of the last written sample, which getPTUs uses to keep time from going
     * backwards.
     */
    private long prevOutputPTSUs = 0;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public MP4Packer2(String videoName) {
        this(MyRecorder.VIDEO_PATH, videoName);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public MP4Packer2(String path, String videoName) {
        this.videoName = videoName;
        try {
            mPath = path;
            // The file name is appended to path directly, so path must end with a separator; if
            // the muxer can't be created, mMuxer stays null and every write is skipped.
            mMuxer = new MediaMuxer(path + videoName, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPacketListener(OnPacketListener listener) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void start() {

    }

    @TargetApi(18)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void initVideo(MediaCodec mediaCodec_video, MediaCodec.BufferInfo vebi) {
        MP4Packer2.mediaCodec_video = mediaCodec_video;
    }

    @TargetApi(18)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void initAudio(MediaCodec mediaCodec_audio) {
        MP4Packer2.mediaCodec_audio = mediaCodec_audio;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onVideoData(ByteBuffer bb, MediaCodec.BufferInfo vebi) {
        // any flag other than key frame adds the video track once
        if ((vebi.flags & ~MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
            if (!hasAddVideo && mMuxer != null) {
                // initVideo must have been called first, since the format comes from the static
                // video codec.
                MediaFormat newFormat = mediaCodec_video.getOutputFormat();
                mVideoTrackIndex = mMuxer.addTrack(newFormat);
                // The muxer can only start once both tracks are added, so whichever stream adds
                // its track second starts it.
                if (hasAddAudio) {
                    mMuxer.start();
                }
            }
            hasAddVideo = true;
        }

        int outputBufferIndex_Video = vebi.flags;
        // Empty buffers are ignored, and nothing is written until both tracks exist.
        ByteBuffer outputBuffer = vebi.size != 0 ? bb : null;
        if (outputBuffer != null && hasAddVideo && hasAddAudio) {
            // The encoder timestamp is replaced with clock time even when the sample is then
            // dropped while cutting.
            vebi.presentationTimeUs = getPTUs();
            if (isCuting) return;
            if (mMuxer == null) {
                return;
            }
            try {
                mMuxer.writeSampleData(mVideoTrackIndex, outputBuffer, vebi);

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            prevOutputPTSUs = vebi.presentationTimeUs;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onAudioData(ByteBuffer bb, MediaCodec.BufferInfo bufferInfo) {
        if ((bufferInfo.flags & ~MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
            // Unlike the video path, the format is read on every flagged buffer, even after the
            // track exists.
            MediaFormat newFormat = mediaCodec_audio.getOutputFormat();
            if (!hasAddAudio && mMuxer != null) {
                mAudioTrackIndex = mMuxer.addTrack(newFormat);
                if (hasAddVideo) {
                    mMuxer.start();
                }
            }
            hasAddAudio = true;
        }
        ByteBuffer outputBuffer = bufferInfo.size != 0 ? bb : null;
        int outputBufferIndex_Audio = bufferInfo.flags;
        if (outputBuffer != null) {
            // Audio buffers get a new timestamp as soon as they are non-empty, before the check
            // that both tracks exist.
            bufferInfo.presentationTimeUs = getPTUs();
            if (hasAddVideo && hasAddAudio) {
                if (isCuting)
                    return;
                if (mMuxer == null) {
                    return;
                }
                try {
                    mMuxer.writeSampleData(mAudioTrackIndex, outputBuffer, bufferInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                prevOutputPTSUs = bufferInfo.presentationTimeUs;
            }
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void stop() {

        try {
            // Setting isCuting first makes both write callbacks drop samples until startNext
            // clears it.
            isCuting = true;
            mMuxer.stop();
            mMuxer.release();
            mMuxer = null;

        } catch (Exception e) {
            e.printStackTrace();
            // a muxer that never started can't stop, but is released all the same
            if (mMuxer != null) {
                mMuxer.release();
                mMuxer = null;
            }
        }


    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void startNext(String videoName) {
        try {
            // The new file skips the track handshake: both formats are read from the registered
            // codecs, so initVideo and initAudio must have run, and the muxer starts immediately.
            mMuxer = new MediaMuxer(mPath + videoName, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaFormat newFormat = mediaCodec_video.getOutputFormat();
            mVideoTrackIndex = mMuxer.addTrack(newFormat);
            newFormat = mediaCodec_audio.getOutputFormat();
            mAudioTrackIndex = mMuxer.addTrack(newFormat);
            mMuxer.start();
            hasAddVideo = true;
            hasAddAudio = true;
            isCuting = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public long getPTUs() {
        // Converts System.nanoTime to microseconds, so times come from a monotonic clock rather
        // than epoch time.
        long result = System.nanoTime() / 1000L;
        if (result < prevOutputPTSUs)
            result = (prevOutputPTSUs - result) + result;
        return result;
    }


    public static long getTimeoutUs() {
        // 10000 microseconds, which is 10 ms.
        return 10000L;
    }

}
