/*
 * Receives encoded H.264 buffers and passes them to an AnnexbHelper, which reports back through
 * the onSpsPps and onVideo callbacks. Parameter sets are dropped. Each video payload is wrapped
 * into a one-track MP4 with mp4parser and written to a single file on external storage, then
 * forwarded to the packet listener as a key or inter frame. start() registers this packer as the
 * helper's listener. setPacketListener must come before the first frame, because onVideo calls the
 * listener without a null check.
 */
package com.garbeto.sopcastsdk.stream.packer;

import android.media.MediaCodec;
import android.os.Environment;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.H264TrackImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 将视频数据打包成mp4
 */
public class MP4Packer implements Packer, AnnexbHelper.AnnexbNaluListener {
    /**
     * Packet type codes handed to the listener: KEY_FRAME for key frames, INTER_FRAME for all
     * others.
     */
    public static final int KEY_FRAME = 0x05;
    public static final int INTER_FRAME = 0x06;

    private boolean isKeyFrameWrite;
    private Packer.OnPacketListener packetListener;
    private AnnexbHelper mAnnexbHelper = new AnnexbHelper();

    @Override
    public void setPacketListener(OnPacketListener listener) {
        packetListener = listener;
    }

    @Override
    public void onVideoData(ByteBuffer bb, MediaCodec.BufferInfo vebi) {
        mAnnexbHelper.analyseVideoData(bb, vebi);
    }

    @Override
    public void onAudioData(ByteBuffer bb, MediaCodec.BufferInfo bufferInfo) {
    }

    @Override
    public void start() {
        mAnnexbHelper.setAnnexbNaluListener(this);
    }

    @Override
    public void stop() {

    }

    @Override
    public void startNext(String videoName) {

    }

    @Override
    public void onSpsPps(byte[] sps, byte[] pps) {
        //we don't deal with sps pps here, so just ignore
    }

    @Override
    public void onVideo(byte[] video, boolean isKeyFrame) {
        int packetType = INTER_FRAME;
        try {

            // 创建 h264 track
            H264TrackImpl h264Track = new H264TrackImpl(new MemoryDataSourceImpl(video));
            Movie movie = new Movie();
            movie.addTrack(h264Track);

            // Build the movie
            Container shortMovieMp4 = new DefaultMp4Builder().build(movie);
            // Each frame rebuilds the movie and overwrites the same file, so only the latest
            // frame's MP4 remains.
            FileOutputStream shortMovie = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/output2222.mp4"));
            try {
                shortMovieMp4.writeContainer(shortMovie.getChannel());
            } finally {
                shortMovie.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isKeyFrame) {
            packetType = KEY_FRAME;
            isKeyFrameWrite = true;
        }
        packetListener.onPacket(video, packetType);
    }
}
