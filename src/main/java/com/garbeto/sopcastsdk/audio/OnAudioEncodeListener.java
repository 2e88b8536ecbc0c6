package com.garbeto.sopcastsdk.audio;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Receives the encoder's output: first its output format (read from the codec, with a
 * codec-config BufferInfo that carries no data), then each encoded buffer with its BufferInfo.
 */
public interface OnAudioEncodeListener {
    void onAudioFormat(MediaCodec codec, MediaCodec.BufferInfo bi);

    void onAudioEncode(ByteBuffer bb, MediaCodec.BufferInfo bi);
}
