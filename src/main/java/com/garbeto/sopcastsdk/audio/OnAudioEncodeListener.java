package com.garbeto.sopcastsdk.audio;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Receives each encoded audio buffer with its BufferInfo.
 */
public interface OnAudioEncodeListener {
    void onAudioEncode(ByteBuffer bb, MediaCodec.BufferInfo bi);
}
