package com.garbeto.sopcastsdk.video;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Receives each encoded video buffer with its BufferInfo.
 */
public interface OnVideoEncodeListener {
    void onVideoEncode(ByteBuffer bb, MediaCodec.BufferInfo bi);
}
