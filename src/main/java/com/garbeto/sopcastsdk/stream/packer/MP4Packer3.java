/*
 * Keeps a rolling window of encoded video and audio samples in memory and writes them to an MP4
 * file only when recording stops. initVideo and initAudio must run before the first buffer
 * arrives, because the data callbacks read the output format from the static codecs they store.
 * Each callback adds its track to the muxer on its first flagged buffer, and whichever track comes
 * second starts the muxer. Samples are queued only after both tracks exist. stop() drains both
 * queues into the muxer on a worker thread, then posts stop and release to the main looper.
 */
package com.garbeto.sopcastsdk.stream.packer;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.garbeto.sopcastsdk.utils.SopCastLog;
import com.garbeto.sopcastsdk.video.MyRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

public class MP4Packer3 implements Packer {

    /**
     * Set once the matching track has been added, and read together to decide when the muxer
     * starts, when samples are queued and whether stop() may call mMuxer.stop().
     */
    public boolean hasAddVideo;
    public boolean hasAddAudio;

    private static MediaCodec mediaCodec_video;
    private static MediaCodec mediaCodec_audio;
    public static MediaCodec.BufferInfo mVideoBufferInfo;
    private MediaMuxer mMuxer;
    /**
     * Stays -1 until addTrack returns an index; samples are only queued after both indices are
     * assigned.
     */
    private int mVideoTrackIndex = -1;
    private int mAudioTrackIndex = -1;
    private String videoName;

    /**
     * Each queue holds private copies made by copySample, so the codec's buffers can be reused
     * after the callback returns.
     */
    private Queue<VideoData> video_queue = new LinkedList<>();
    private Queue<VideoData> audio_queue = new LinkedList<>();
    /**
     * Multiplied by 24 to give the queue cap of 240 samples used by both callbacks.
     */
    private int videotime = 10;
    private long prevOutputPTSUs = 0;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public MP4Packer3(String filename) {
        SopCastLog.d("SopCast", "MP4Packer2");
        this.videoName = filename;
        try {

            // The output path is VIDEO_PATH concatenated with the given name; if this throws,
            // mMuxer stays null and every callback and stop() returns at once.
            mMuxer = new MediaMuxer(MyRecorder.VIDEO_PATH + videoName, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            SopCastLog.d("jjja", "init mMuxer");
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void initVideo(MediaCodec mediaCodec, MediaCodec.BufferInfo mBufferInfo) {
        SopCastLog.d("SopCast", "initVideo");
        // Stored so the data callbacks can call getOutputFormat on this codec when the video track
        // is added.
        mVideoBufferInfo = mBufferInfo;
        mediaCodec_video = mediaCodec;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void initAudio(MediaCodec mediaCodec) {
        mediaCodec_audio = mediaCodec;

    }


    //视频数据
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onVideoData(ByteBuffer byteBuffer, MediaCodec.BufferInfo mBufferInfo) {
        if (mMuxer == null) return;
        SopCastLog.d("SopCast", "mBufferInfo.flags：" + mBufferInfo.flags);
        // A video track is added once, for the first buffer carrying any flag other than the
        // key-frame flag.
        // The second of the two tracks to be added starts the muxer, because MediaMuxer needs
        // every track before start().
        if ((mBufferInfo.flags & ~MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 && !hasAddVideo) {
            Log.d("SopCast", "INFO_OUTPUT_FORMAT_CHANGED jjj");
            MediaFormat newFormat = mediaCodec_video.getOutputFormat();
            mVideoTrackIndex = mMuxer.addTrack(newFormat);
            if (hasAddAudio == true) {
                mMuxer.start();
            }
            hasAddVideo = true;
        }
        // Codec-config buffers are only logged here; if their size is non-zero they still go on to
        // the queue like any other sample.
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            Log.d("SopCast", "BUFFER_FLAG_CODEC_CONFIG jjj");

        }

        // An empty buffer is nulled so that nothing below is queued for it.
        if (mBufferInfo.size == 0) {
            Log.d("SopCast", "info.size == 0, drop it.");

            byteBuffer = null;
        } else {
            Log.d("SopCast", "got buffer, info: size=" + mBufferInfo.size
                    + ", video presentationTimeUs=" + mBufferInfo.presentationTimeUs
                    + ", offset=" + mBufferInfo.offset);

        }
        if (byteBuffer != null) {
            //在通道配置完毕并且音频准备了之后才开始合成视频
            SopCastLog.d("jjjc", "&&&&&&&&&&&");
            if(hasAddVideo&&hasAddAudio){


            // Overwrites the timestamp in the caller's BufferInfo object, and a copy of that object
            // and of the data is stored in the queue.
            mBufferInfo.presentationTimeUs = getPTSUs();
            VideoData videoData = copySample(byteBuffer, mBufferInfo);
            video_queue.offer(videoData);
            // The cap is videotime * 24 = 240. A sample is dropped as soon as the size reaches
            // 240, followed by any leading non-key frames, so at most 239 are kept, oldest
            // removed first.
            if(video_queue.size()==videotime*24){
                video_queue.poll();//一旦超出设定的数量就舍弃一个
                while (!video_queue.isEmpty()
                        && (video_queue.peek().getmBuffer().flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0) {
                    video_queue.poll();
                }
            }

            }
        }


    }

    //音频数据
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onAudioData(ByteBuffer byteBuffer, MediaCodec.BufferInfo mBufferInfo) {
        if (mMuxer == null) return;

        // Uses the same track-adding rule as video, so the muxer starts whichever callback adds
        // the second track.
        if ((mBufferInfo.flags & ~MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 && !hasAddAudio) {


            Log.d("SopCast", "audio INFO_OUTPUT_FORMAT_CHANGED jjj");
            MediaFormat newFormat = mediaCodec_audio.getOutputFormat();
            mAudioTrackIndex = mMuxer.addTrack(newFormat);
            if (hasAddVideo == true) {
                mMuxer.start();
            }

            hasAddAudio = true;
        }
        if (mBufferInfo.size == 0) {
            Log.d("SopCast", "info.size == 0, drop it.");

            byteBuffer = null;
        } else {
            Log.d("SopCast", "got buffer, info: size=" + mBufferInfo.size
                    + ", audio presentationTimeUs=" + mBufferInfo.presentationTimeUs
                    + ", offset=" + mBufferInfo.offset);

        }

        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            Log.d("SopCast", "BUFFER_FLAG_CODEC_CONFIG jjj");

        }

        if (byteBuffer != null) {
            // Unlike video, the timestamp is overwritten even before both tracks exist, though the
            // sample is only queued once they do.
            mBufferInfo.presentationTimeUs = getPTSUs();

            System.out.println("Audio mBufferInfoAudio.presentationTimeUs: " + mBufferInfo.presentationTimeUs);
            if(hasAddVideo&&hasAddAudio){
                VideoData videoData = copySample(byteBuffer, mBufferInfo);
                audio_queue.offer(videoData);
                // Reaching 240 drops only the oldest sample, with no key-frame trimming, so at
                // most 239 audio samples are kept.
                if(audio_queue.size()==videotime*24){
                    audio_queue.poll();
                }

            }
        }


    }


    //录像停止时调用
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void stop() {
        if (mMuxer == null) return;
        // Writing runs off the caller's thread; all video samples are written first, then all
        // audio, each in queue order.
        new Thread() {
            public void run() {
                for (VideoData videoData : video_queue) {

                    mMuxer.writeSampleData(mVideoTrackIndex, videoData.getEncodedData(), videoData.getmBuffer());
                }

                for (VideoData videoData : audio_queue) {

                    mMuxer.writeSampleData(mAudioTrackIndex, videoData.getEncodedData(), videoData.getmBuffer());
                }

                video_queue.clear();
                audio_queue.clear();

                //使用Handle提交mMuxer.stop();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        // start() was only called once both tracks were added, so stop is skipped
                        // otherwise, while release always runs.
                        if (hasAddVideo && hasAddAudio) {
                            mMuxer.stop();
                        }
                        mMuxer.release();

                    }
                });

            }
        }.start();


    }


    //    设置时间戳
    protected long getPTSUs() {
        // The timestamp is the monotonic clock in microseconds, e.g. 2,000,000,000 ns becomes
        // 2,000,000 µs.
        long result = System.nanoTime() / 1000L;

        //presentationTimeUs should be monotonic
        //otherwise muxer fail to write
        if (result < prevOutputPTSUs)
            result = (prevOutputPTSUs - result) + result;
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private VideoData copySample(ByteBuffer byteBuffer, MediaCodec.BufferInfo mBufferInfo) {
        // A duplicate keeps the caller's position and limit untouched. The limit is set before the
        // position so that the position never exceeds it.
        ByteBuffer src = byteBuffer.duplicate();
        src.limit(mBufferInfo.offset + mBufferInfo.size);
        src.position(mBufferInfo.offset);
        // With offset 4 and size 100, bytes 4 to 103 are copied into a 100-byte buffer, and flip
        // leaves it at position 0 with limit 100.
        ByteBuffer data = ByteBuffer.allocateDirect(mBufferInfo.size);
        data.put(src);
        data.flip();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // The offset is 0 because the copy starts at the beginning of its own buffer, while size,
        // timestamp and flags are carried over unchanged.
        info.set(0, mBufferInfo.size, mBufferInfo.presentationTimeUs, mBufferInfo.flags);
        VideoData videoData = new VideoData();
        videoData.setEncodedData(data);
        videoData.setmBuffer(info);
        return videoData;
    }


    @Override
    public void setPacketListener(OnPacketListener listener) {

    }

    @Override
    public void start() {

    }

    @Override
    public void startNext(String name) {

    }
}
