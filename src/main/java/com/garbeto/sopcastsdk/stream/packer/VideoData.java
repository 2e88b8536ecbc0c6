/*
 * Pairs one encoded sample's bytes with its BufferInfo so both can be queued and later passed to
 * writeSampleData; the setters only store references, and MP4Packer3 supplies copies.
 */
package com.garbeto.sopcastsdk.stream.packer;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class VideoData {

    private ByteBuffer encodedData;

    private MediaCodec.BufferInfo mBuffer;

    public ByteBuffer getEncodedData() {
        return encodedData;
    }

    public void setEncodedData(ByteBuffer encodedData) {
        this.encodedData = encodedData;
    }

    public MediaCodec.BufferInfo getmBuffer() {
        return mBuffer;
    }

    public void setmBuffer(MediaCodec.BufferInfo mBuffer) {
        this.mBuffer = mBuffer;
    }


}
