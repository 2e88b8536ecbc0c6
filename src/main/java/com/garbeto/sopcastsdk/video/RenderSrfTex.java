/*
 * Stand-in for the SDK's encoder-surface renderer, which draws each camera frame with the
 * watermark into the video encoder's input surface with the device's GL. The camera and GL are
 * device work that does not run here: this one gives the encoder a plain frame of the frame
 * colour, drawn into its input surface where the codec gives one, else queued into its input
 * buffers as YUV 4:2:0.
 */
package com.garbeto.sopcastsdk.video;

import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaCodec;
import android.os.Build;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Draws each frame to the encoder.
 */
public class RenderSrfTex {

    /**
     * Raised after setWatermark so the watermark picture is taken up again; cleared once it is.
     */
    public static boolean isResetTex = false;

    private static final long TIMEOUT_US = 10000;

    private final MediaCodec mMediaCodec;
    private final Surface mSurface;
    private final byte[] mFrame;
    private final long mStartNs = System.nanoTime();

    public RenderSrfTex(MediaCodec codec, Surface surface, int width, int height) {
        mMediaCodec = codec;
        mSurface = surface;
        mFrame = new byte[width * height * 3 / 2];
        if (surface == null) {
            int c = MyRenderer.FRAME_COLOR;
            int luma = ((66 * Color.red(c) + 129 * Color.green(c) + 25 * Color.blue(c) + 128) >> 8) + 16;
            Arrays.fill(mFrame, 0, width * height, (byte) luma);
            Arrays.fill(mFrame, width * height, mFrame.length, (byte) 128);
        }
    }

    /**
     * Gives the encoder one frame; a frame the encoder has no room for is dropped.
     */
    public void draw() {
        if (mSurface != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Canvas canvas = mSurface.lockHardwareCanvas();
                canvas.drawColor(MyRenderer.FRAME_COLOR);
                mSurface.unlockCanvasAndPost(canvas);
            }
            return;
        }
        int index = mMediaCodec.dequeueInputBuffer(TIMEOUT_US);
        if (index < 0) {
            return;
        }
        ByteBuffer input = mMediaCodec.getInputBuffers()[index];
        input.clear();
        // as much of the frame as the buffer holds
        int size = Math.min(mFrame.length, input.remaining());
        input.put(mFrame, 0, size);
        mMediaCodec.queueInputBuffer(index, 0, size, (System.nanoTime() - mStartNs) / 1000, 0);
    }
}
