/*
 * Stand-in for the SDK's GL renderer, which draws each camera frame with the watermark to the
 * screen (RenderScreen) and to the encoder (RenderSrfTex), and reads a frame back into a JPEG when
 * a photo is asked for. The camera and GL are device work that does not run here: this one draws a
 * blank frame of the preview size with the watermark, answers photo requests with it, and while
 * the encoder is started hands it a plain frame each time (RenderSrfTex).
 */
package com.garbeto.sopcastsdk.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.garbeto.sopcastsdk.camera.CameraListener;
import com.garbeto.sopcastsdk.entity.Watermark;
import com.garbeto.sopcastsdk.utils.SopCastLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the frames. A photo is asked for by setting takePhotoPath and then isTakePhoto; the next
 * frame is written there as a JPEG, the flag drops and the camera listener hears onPhotoSucess.
 */
public class MyRenderer {

    private static final String TAG = "MyRenderer";
    static final int FRAME_COLOR = Color.rgb(32, 32, 32);

    public static volatile String takePhotoPath;
    public static volatile boolean isTakePhoto = false;

    private int mFrameWidth;
    private int mFrameHeight;
    private Watermark mWatermark;
    private CameraListener mCameraListener;
    private RenderSrfTex mRenderSrfTex;

    public MyRenderer(int frameWidth, int frameHeight) {
        mFrameWidth = frameWidth;
        mFrameHeight = frameHeight;
    }

    public synchronized void setWatermark(Watermark watermark) {
        mWatermark = watermark;
    }

    public void setCameraListener(CameraListener listener) {
        mCameraListener = listener;
    }

    /**
     * The encoder's input while it is started (MyRecorder), or null.
     */
    public synchronized void setRenderSrfTex(RenderSrfTex renderSrfTex) {
        mRenderSrfTex = renderSrfTex;
    }

    /**
     * Called once per frame.
     */
    public void onDrawFrame() {
        synchronized (this) {
            if (mRenderSrfTex != null) {
                mRenderSrfTex.draw();
            }
        }
        if (RenderScreen.isResetTex || RenderSrfTex.isResetTex) {
            RenderScreen.isResetTex = false;
            RenderSrfTex.isResetTex = false;
            SopCastLog.d(TAG, "watermark taken up");
        }
        if (!isTakePhoto) {
            return;
        }
        String path = takePhotoPath;
        isTakePhoto = false;
        Bitmap frame = drawFrame();
        try {
            FileOutputStream fos = new FileOutputStream(path);
            try {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            SopCastLog.d(TAG, "photo not written: " + e.getMessage());
            return;
        } finally {
            frame.recycle();
        }
        if (mCameraListener != null) {
            mCameraListener.onPhotoSucess(path);
        }
    }

    private synchronized Bitmap drawFrame() {
        Bitmap frame = Bitmap.createBitmap(mFrameWidth, mFrameHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(FRAME_COLOR);
        if (mWatermark != null && mWatermark.markImg != null) {
            canvas.drawBitmap(mWatermark.markImg, null, mWatermark.getRect(mFrameWidth, mFrameHeight), null);
        }
        return frame;
    }
}
