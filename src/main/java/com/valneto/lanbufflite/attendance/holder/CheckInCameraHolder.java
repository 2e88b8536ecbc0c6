/*
 * Shows one check-in photo slot: with no picture a tap asks the listener to open the camera, and
 * with a picture a tap passes its stored path to the listener. Pictures arrive as EventBus "image"
 * events, which load the path into the slot, store it in the view's tag, show the delete button
 * and set hasPic. Delete clears hasPic, hides itself and restores the camera icon. The holder is
 * registered with EventBus only while its view is attached.
 */
package com.valneto.lanbufflite.attendance.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.sportsdata.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckInCameraHolder extends RecyclerView.ViewHolder {
    private ImageView mIvCamera;
    private ImageView mIvDelete;
    private Context mContext;
    /**
     * hasPic decides what a tap on the camera does; it becomes true only in onMessageEvent and
     * false only in the delete handler.
     */
    private boolean hasPic = false;//当前是否处于有图片的状态

    private CheckInCameraClickListener listener;

    public void setListener(CheckInCameraClickListener listener) {
        this.listener = listener;
    }

    public CheckInCameraHolder(@NonNull View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        mIvCamera = itemView.findViewById(R.id.iv_check_in_camera);//打卡的照片
        mIvDelete = itemView.findViewById(R.id.iv_delete);
        mIvCamera.setTag(null);
        mIvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    if (!hasPic){//当前无图片，打开相机
                        listener.onCameraClick();
                    }else {//当前已有图片,传递图片路径，查看方式由上层来进行
                        // The tag is non-null here because onMessageEvent sets it in the same step
                        // that sets hasPic to true.
                        listener.onPicClick(mIvCamera.getTag().toString());
                    }
                }
            }
        });
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag still holds the old path, but it is read only while hasPic is true, and
                // the next image event overwrites it.
                hasPic = false;
                mIvDelete.setVisibility(View.GONE);
                mIvCamera.setImageResource(R.drawable.icon_camera_continue);
            }
        });

        // Each holder instance subscribes while its view is attached, so every "image" event is
        // delivered to all attached holders at once.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(CheckInCameraHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregistering on detach matches each register with an unregister, so a detached
                // holder stops receiving events.
                EventBus.getDefault().unregister(CheckInCameraHolder.this);
            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the view changes below can run
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events of other types are ignored; the type must be non-null, since equals is called on
        // it.
        if (event.getType().equals("image")) {
            if (mContext == null) return;
            GlideApp.with(mContext)
                    .load(event.getInfo())
                    .error(itemView.getResources().getDrawable(R.drawable.icon_camera_continue))
                    .into(mIvCamera);
            //记录图片路径，供点击查看时使用
            mIvCamera.setTag(event.getInfo());
            mIvDelete.setVisibility(View.VISIBLE);
            hasPic = true;
        }
    }

    public interface CheckInCameraClickListener {
        void onCameraClick();
        void onPicClick(String path);
    }
}
