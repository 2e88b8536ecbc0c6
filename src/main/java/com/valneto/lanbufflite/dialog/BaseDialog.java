/*
 * Base for the app's custom dialogs: it holds the Context and builds the underlying Dialog in one
 * of two window styles. setShowStyle must be called before initBuilder, because the flag is only
 * read there.
 */
package com.valneto.lanbufflite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valneto.lanbufflite.R;

public abstract class BaseDialog {
    protected Context mContext;
    protected Dialog mBuilder;
    protected abstract void dismiss();                  // 关闭对话框

    protected abstract void cancel();                   // 取消对话框
    private boolean mIsSetStyle = false;
    protected BaseDialog(Context context) {
        this.mContext = context;
    }

    /**
     * With the style flag set, the dialog uses Dialog_Fullscreen, drops decor padding, pins the
     * window to the origin and stretches it to full width; otherwise it uses a translucent,
     * title-less theme.
     */
    protected Dialog initBuilder() {
        if (mIsSetStyle) {
            mBuilder = new Dialog(mContext, R.style.Dialog_Fullscreen);

            Window window = mBuilder.getWindow();

            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);

        } else {
            mBuilder = new Dialog(mContext);
            // 透明全屏属性style
            mBuilder = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
            // 设置对话框无标题栏
            mBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        return mBuilder;
    }

    public void setShowStyle(boolean isSetStyle){
        mIsSetStyle = isSetStyle;
    }

    /**
     * The listener is attached only if initBuilder has already created the dialog; before that the
     * call does nothing.
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        if (mBuilder != null) {
            mBuilder.setOnKeyListener(listener);
        }
    }

    /**
     * Needs initBuilder to have run first, since it reads mBuilder directly.
     */
    public boolean isShowing() {
        return mBuilder.isShowing();
    }

}
