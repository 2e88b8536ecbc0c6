/*
 * Contract for sinks that receive encoded MediaCodec video and audio buffers, with start, stop and
 * next-file lifecycle calls and an optional packet listener.
 */
package com.garbeto.sopcastsdk.stream.packer;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface Packer {

    void onVideoData(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo);
    void onAudioData(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo);
    void setPacketListener(OnPacketListener listener);
    void start();
    void stop();
    void startNext(String filename);

    interface OnPacketListener{
        void onPacket(byte[] data, int type);
    }
}
