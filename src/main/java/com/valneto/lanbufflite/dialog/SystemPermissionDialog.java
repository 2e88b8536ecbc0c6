/*
 * Shows a full-screen dialog, tinted with the system-settings colour, that presents two buttons
 * wired to the caller's listeners. The dialog is built in the constructor, optional texts are set
 * through the setters, and then show is called. The Context must be an Activity, because show
 * casts it to tint the status bar.
 */
package com.valneto.lanbufflite.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.utils.SystemTintBarUtils;

public class SystemPermissionDialog extends BaseDialog {

    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mMakeSureTv;
    private TextView mCancelTv;
    private String mTitleStr;
    private String mContentStr;
    private String mMakeSureStr;
    private String mCancelStr;
    private Dialog mDialog;

    public SystemPermissionDialog(Context context) {
        super(context);
        // Building here, before setShowStyle could be called, fixes the dialog to the translucent,
        // no-title style.
        this.mDialog = initBuilder();
    }

    public void show(View.OnClickListener makeSureListener, View.OnClickListener cancelListener) {

        SystemTintBarUtils.setSystemBarColor((Activity) mContext,R.color.permission_system_settings_bg);
        // The button lookups below depend on this layout being set first.
        mDialog.setContentView(R.layout.permission_system_dialog_layout);
        mMakeSureTv = (TextView) mDialog.findViewById(R.id.permission_system_dialog_make_sure_tv);
        mCancelTv = (TextView) mDialog.findViewById(R.id.permission_system_dialog_cancel_tv);
        if(!TextUtils.isEmpty(mContentStr) && mContentTv != null) {
            mContentTv.setText(mContentStr);
        }
        // Empty custom text leaves the layout's default label in place.
        if(!TextUtils.isEmpty(mMakeSureStr)) {
            mMakeSureTv.setText(mMakeSureStr);
        }
        if(!TextUtils.isEmpty(mCancelStr)) {
            mCancelTv.setText(mCancelStr);
        }
        mMakeSureTv.setOnClickListener(makeSureListener);
        mCancelTv.setOnClickListener(cancelListener);
        mDialog.show();
    }

    public void setTitle(String title) {
        mTitleStr = title;
    }

    public void setContent(String content) {
        mContentStr = content;
    }

    public void setMakeSureStr(String makeSureStr) {
        mMakeSureStr = makeSureStr;
    }

    public void setCancelStr(String cancelStr) {
        mCancelStr = cancelStr;
    }

    @Override
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * mBuilder and mDialog refer to the same Dialog, which initBuilder returns.
     */
    @Override
    public void cancel() {
        if (mBuilder != null) {
            mBuilder.cancel();
        }
        if (mDialog != null) {
            mDialog.cancel();
        }
    }
}
