/*
 * A JZVideoPlayerStandard player that can notify an optional listener when playback finishes on
 * its own. It also stretches the rendering surface to fill its container whenever the video size
 * changes.
 */
package com.valneto.lanbufflite.videocut.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;

public class MyJZVideoStandard extends JZVideoPlayerStandard {
    private Context mContent;
    /**
     * The listener is optional; when it is null, completion is handled only by the base player.
     */
    private OnCompleteListener mCompleteListener;

    public MyJZVideoStandard(Context mContent) {
        super(mContent);
        this.mContent = mContent;
    }

    public OnCompleteListener getmCompleteListener() {
        return mCompleteListener;
    }

    public void setmCompleteListener(OnCompleteListener mCompleteListener) {
        this.mCompleteListener = mCompleteListener;
    }

    /**
     * The listener runs before super.onAutoCompletion, so it sees the player before the base class
     * resets it after completion.
     */
    @Override
    public void onAutoCompletion() {
        //视频播放完成监听
        if (mCompleteListener != null) {
            mCompleteListener.onComplete();
        }
        super.onAutoCompletion();
    }

    public interface OnCompleteListener {
        void onComplete();
    }


    public MyJZVideoStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onVideoSizeChanged() {
        super.onVideoSizeChanged();
        if (JZMediaManager.textureView != null) {
            // The texture view is sized to the container's width and height, not to the video's
            // own size. The null check covers the case where the shared texture view does not
            // exist yet.
            JZMediaManager.textureView.setVideoSize(textureViewContainer.getWidth(), textureViewContainer.getHeight());
        }
    }
}
