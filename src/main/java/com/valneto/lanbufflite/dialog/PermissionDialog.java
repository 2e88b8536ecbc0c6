/*
 * Shows a full-screen permission explanation dialog whose layout and status-bar colour depend on
 * how many permissions, and which ones, the caller reports as denied. The expected order is to
 * construct the dialog, call setPermissionDeny, optionally set the button texts, then call show
 * with the two click listeners. The Context must be an Activity, because show casts it to tint the
 * system bar. dismiss and cancel act on the Dialog built in the constructor.
 */
package com.valneto.lanbufflite.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.utils.PermissionUtils;
import com.valneto.lanbufflite.utils.SystemTintBarUtils;

import java.util.List;

public class PermissionDialog extends BaseDialog {

    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mMakeSureTv;
    private TextView mCancelTv;
    private String mTitleStr;
    private String mContentStr;
    private String mMakeSureStr;
    private String mCancelStr;
    private Dialog mDialog;
    private static final int ZERO_INDEX = 0;
    private List<String> permissionDeny;
    private Integer type;
    public void setType(int type){
        this.type = type;
    }

    /**
     * Must be set before show, which reads its size and its first element.
     */
    public void setPermissionDeny(List<String> permissionDeny) {
        this.permissionDeny = permissionDeny;
    }

    Context context;
    public PermissionDialog(Context context) {
        super(context);
        this.context = context;
        // initBuilder runs here, while mIsSetStyle is still false, so this dialog always gets the
        // translucent, no-title style.
        this.mDialog = initBuilder();
    }

    public void show(View.OnClickListener makeSureListener, View.OnClickListener cancelListener) {
        // If the denied count equals the number of main-page permissions, all of them were
        // refused, and the storage/location layout is shown on the storage background colour.
        if (permissionDeny.size() == PermissionUtils.MAIN_PAGE_NEED_PERMISSION.length) {
            SystemTintBarUtils.setSystemBarColor((Activity) mContext,R.color.permission_storage_bg);
            mDialog.setContentView(R.layout.permission_storage_location_dialog_layout);
        }else if (permissionDeny.size() == PermissionUtils.MAIN_PAGE_NEED_PERMISSION.length - 1) {
            if(permissionDeny.get(ZERO_INDEX).equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                SystemTintBarUtils.setSystemBarColor((Activity) mContext,R.color.permission_storage_bg);
                mDialog.setContentView(R.layout.permission_storage_location_dialog_layout);
            }else if(permissionDeny.get(ZERO_INDEX).equals("android.permission.ACCESS_COARSE_LOCATION")){
                SystemTintBarUtils.setSystemBarColor((Activity) mContext,R.color.permission_location_bg);
                mDialog.setContentView(R.layout.permission_storage_location_dialog_layout);
            }
        } else {
            SystemTintBarUtils.setSystemBarColor((Activity) mContext,R.color.permission_location_bg);
            mDialog.setContentView(R.layout.permission_dialog_layout);
        }
        // These lookups must come after setContentView, because the views belong to the layout
        // chosen just above.
        mMakeSureTv = (TextView) mDialog.findViewById(R.id.permission_dialog_make_sure_tv);
        mCancelTv = (TextView) mDialog.findViewById(R.id.permission_dialog_cancel_tv);
        if(!TextUtils.isEmpty(mContentStr) && mContentTv != null) {
            mContentTv.setText(mContentStr);
        }
        // An empty or null custom string keeps the label defined in the layout.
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
     * mDialog is the same object that initBuilder stored in mBuilder, so both checks reach one
     * Dialog.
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
