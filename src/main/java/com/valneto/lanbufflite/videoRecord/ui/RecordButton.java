/*
 * isRecording and mStartTime are shared by taps, the external startClip and stopClipRecord calls,
 * and onDraw, which swaps the mode icon for a red square while recording. The view only reports
 * taps and stops; the hosting screen does the camera work through the listener, and for cut
 * recordings it must answer the start callback by calling startClip().
 */
package com.valneto.lanbufflite.videoRecord.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valneto.lanbufflite.R;

/**
 * The main record button. Its mode (setBitmapPhoto) says what a tap does: 1 takes a photo, 2
 * starts or stops a full recording, 3 asks for a cut recording, which runs once the screen calls
 * startClip(). A running recording stops only after MIN_RECORD_DURATION; an earlier tap reports
 * the "*Yet" callback instead.
 */
public class RecordButton extends View {

    /**
     * These are the mode values setBitmapPhoto takes; any other value shows the camera icon and
     * makes taps do nothing.
     */
    private static final int MODE_CAMERA = 1;
    private static final int MODE_VIDEO = 2;
    private static final int MODE_CLIP = 3;

    /**
     * 最小录制时间
     */
    private static final long MIN_RECORD_DURATION = 8000;

    private int mMode = MODE_CAMERA;
    private boolean isRecording = false;
    /**
     * Set by each startRecording() call and measured against MIN_RECORD_DURATION on each stopping
     * tap.
     */
    private long mStartTime;
    private Bitmap mIcon;
    private OnRecordStateChangedListener mListener;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Rect mIconRect = new Rect();

    /**
     * The Yet callbacks mean the tap came before MIN_RECORD_DURATION and the recording goes on.
     */
    public interface OnRecordStateChangedListener {
        void onDouYinCameraClick();

        void onDouYinVideoStart();

        void onDouYinVideoFinish();

        void onDouYinClipStart();

        void onDouYinClipFinish();

        void onDouYinClipYet();

        void onDouYinVideoYet();
    }

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so a tap on the view reaches performClick().
        setClickable(true);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(Color.WHITE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.RED);
        // The button starts in camera mode with its icon already loaded.
        setBitmapPhoto(MODE_CAMERA);
    }

    public void setOnRecordStateChangedListener(OnRecordStateChangedListener listener) {
        mListener = listener;
    }

    /**
     * Sets the mode and its icon: 1 camera, 2 video, 3 clip.
     */
    public void setBitmapPhoto(int mode) {
        mMode = mode;
        int icon;
        if (mode == MODE_VIDEO) {
            icon = R.drawable.icon_douyin_video_large;
        } else if (mode == MODE_CLIP) {
            icon = R.drawable.icon_douyin_clip_large;
        } else {
            icon = R.drawable.icon_douyin_camera;
        }
        // The icon is decoded again on every call and replaces the previous one.
        mIcon = BitmapFactory.decodeResource(getResources(), icon);
        invalidate();
    }

    /**
     * Enters the cut recording the screen has started.
     */
    public void startClip() {
        // Only marks the button as recording and starts the clock; no listener callback fires,
        // since the screen started the clip itself.
        startRecording();
    }

    /**
     * Ends a running cut recording from outside, e.g. when the goal sensor is lost.
     */
    public void stopClipRecord() {
        // Ignored unless a cut recording is running, so repeat calls or calls in other modes do
        // nothing. The minimum duration is not checked here.
        if (isRecording && mMode == MODE_CLIP) {
            stopRecording();
            if (mListener != null) {
                mListener.onDouYinClipFinish();
            }
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Without a listener, a tap is consumed and the recording state stays as it is.
        if (mListener == null) {
            return true;
        }
        switch (mMode) {
            case MODE_CAMERA:
                mListener.onDouYinCameraClick();
                break;
            case MODE_VIDEO:
                if (!isRecording) {
                    startRecording();
                    mListener.onDouYinVideoStart();
                } else if (System.currentTimeMillis() - mStartTime < MIN_RECORD_DURATION) {
                    mListener.onDouYinVideoYet();
                } else {
                    stopRecording();
                    mListener.onDouYinVideoFinish();
                }
                break;
            case MODE_CLIP:
                if (!isRecording) {
                    // The recording state is not set here; it waits for the screen's startClip(),
                    // so a second tap before that asks again.
                    mListener.onDouYinClipStart();
                } else if (System.currentTimeMillis() - mStartTime < MIN_RECORD_DURATION) {
                    mListener.onDouYinClipYet();
                } else {
                    stopRecording();
                    mListener.onDouYinClipFinish();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startRecording() {
        isRecording = true;
        mStartTime = System.currentTimeMillis();
        // Redraws so the mode icon turns into the red square.
        invalidate();
    }

    private void stopRecording() {
        isRecording = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes follow the shorter side. For example, a 120 px view gets a 10 px ring of radius 55
        // whose stroke ends at the edge, a 48 px recording square with 8 px corners, or an 80 px
        // icon square.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = size / 12f;
        mRingPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, size / 2f - stroke / 2f, mRingPaint);
        if (isRecording) {
            // a red rounded square while recording
            float half = size / 5f;
            mRect.set(cx - half, cy - half, cx + half, cy + half);
            canvas.drawRoundRect(mRect, half / 3f, half / 3f, mFillPaint);
        } else if (mIcon != null) {
            int half = (int) (size / 2f - stroke * 2);
            mIconRect.set((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            // A null source rectangle draws the whole bitmap scaled into the square.
            canvas.drawBitmap(mIcon, null, mIconRect, null);
        }
    }
}
