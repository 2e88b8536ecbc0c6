package com.garbeto.sopcastsdk.video;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Receives the encoder's output: first its output format (read from the codec, with a
 * codec-config BufferInfo that carries no data), then each encoded buffer with its BufferInfo.
 */
public interface OnVideoEncodeListener {
    void onVideoFormat(MediaCodec codec, MediaCodec.BufferInfo bi);

    void onVideoEncode(ByteBuffer bb, MediaCodec.BufferInfo bi);
}
