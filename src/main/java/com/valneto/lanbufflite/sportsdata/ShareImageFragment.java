/*
 * Shows one image file, given by path, in a full-screen transparent dialog and lets the user save
 * it as a new PNG or send it to a WeChat chat. newInstance puts the path into the arguments,
 * onCreate reads it back, and onCreateView decodes it once into qrBitmap, which the save listener
 * and the WeChat listener both later compress to PNG. The context kept by onAttach is cast to
 * Activity for the permission calls, so that path expects an Activity host. downloadImage works
 * differently: it asks for storage permission when needed, onRequestPermissionsResult calls it
 * again once the permission is granted, and otherwise it enqueues a DownloadManager copy of the
 * path into the public pictures folder.
 */
package com.valneto.lanbufflite.sportsdata;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.share.Util;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.valneto.lanbufflite.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *
 * 分享图片路径的dialog fragment
 */

public class ShareImageFragment extends DialogFragment {

    /**
     * Host context stored by onAttach; downloadImage casts it to Activity, so the host must be an
     * Activity for that path.
     */
    private Context mContext;
    private ImageView ivQRCode;
    private ImageView ivQRCodeLocalSave, ivQrCodeWechat;
    private String mImagePath;
    /**
     * Decoded once in onCreateView from mImagePath; the save and WeChat listeners both compress
     * this same bitmap, so it must be set before either can be clicked.
     */
    private Bitmap qrBitmap;
    /**
     * Argument key shared by newInstance, which writes the path, and onCreate, which reads it.
     */
    private static final String INTENT_KEY_FILE_PATH = "INTENT_KEY_FILE_PATH";
    private TextView tvQRCodeLocalSave, tvQrCodeWechat;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on this
     * value.
     */
    private static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Keeps the path in the arguments bundle rather than a field, so onCreate can read it again
     * when the framework recreates the fragment.
     */
    public static ShareImageFragment newInstance(String uri) {
        ShareImageFragment shareImageFragment = new ShareImageFragment();
        Bundle args = new Bundle();
        args.putString(INTENT_KEY_FILE_PATH, uri);
        shareImageFragment.setArguments(args);
        return shareImageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mImagePath stays null, and onCreateView then decodes from that null.
        if (getArguments() != null) {
            mImagePath = getArguments().getString(INTENT_KEY_FILE_PATH);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_detail_qrcode_dialog, container, false);
        // The dialog window is widened to full screen with no decor padding and a transparent
        // background, so the layout's own container covers the screen and can catch the taps that
        // dismiss it.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_bottom_anim_style);

        /*
         *本地保存
         */
        ivQRCodeLocalSave = view.findViewById(R.id.iv_class_qrcode_local_save);
        tvQRCodeLocalSave = view.findViewById(R.id.tv_class_qrcode_local_save);
        // Text and icon share one listener, so tapping either saves the image.
        tvQRCodeLocalSave.setOnClickListener(saveLocalClickListener);
        ivQRCodeLocalSave.setOnClickListener(saveLocalClickListener);

        /**
         * 微信分享
         */
        ivQrCodeWechat = view.findViewById(R.id.iv_class_qrcode_wechat);
        tvQrCodeWechat = view.findViewById(R.id.tv_class_qrcode_wechat);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // PNG is lossless, so the quality value 100 is ignored; these bytes become the
                // full image carried in the message.
                qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] b = baos.toByteArray();//回去字节数组

                // A new API handle is created and registered on every click, before sendReq uses
                // it.
                IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                wxapi.registerApp("YOUR_WECHAT_APP_ID");
// 初始化一个WXImageObject对象，填充图片
                WXImageObject imgObj = new WXImageObject();
                imgObj.imageData = b;

// 初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

// 设置缩略图
                msg.thumbData = Util.bmpToByteArray(qrBitmap, true);

// 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction is "img" plus the current milliseconds, e.g. "img42" at 42 ms,
                // which gives each request its own tag.
                req.transaction = buildTransaction("img");
                req.message = msg;
                // WXSceneSession targets a chat conversation rather than the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxapi.sendReq(req);
// 调用api接口，发送数据到微信
            }
        };
        ivQrCodeWechat.setOnClickListener(clickListener);
        tvQrCodeWechat.setOnClickListener(clickListener);

        // Decoded after the listeners are attached but before the view is returned, so no click
        // can reach a listener before qrBitmap is set.
        qrBitmap = Utility.getBitmapByFile(getContext(), mImagePath);

        ivQRCode = (ImageView) view.findViewById(R.id.iv_class_qrcode);
        // Glide shows the bitmap that was already decoded; the file is not read a second time
        // here.
        GlideApp.with(mContext)
                .load(qrBitmap)
                .into(ivQRCode);

        // An empty listener still makes the image clickable, so a tap on it is consumed there and
        // does not fall through to a clickable parent such as the dismissing container.
        ivQRCode
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        // Any tap that reaches the container closes the dialog.
        View relativeLayout = view.findViewById(R.id.container_qrcode_dialog);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void downloadImage() {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // Before Android M, permissions are granted at install time, so the runtime check runs
        // only on M and later; when the permission is missing, the method just asks for it and
        // returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission((Activity) mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{permission}, PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            String uriString = mImagePath;
            // The same path string serves as the download URI and, through File.getName, as the
            // saved file name: "/x/rank_7.png" gives "rank_7.png", stored as Pictures/<app
            // name>/rank_7.png.
            Uri uri = Uri.parse(uriString);

            String fileName = new File(uriString).getName();

            //Toast extra infos to remind user that here using DownloadManager to download.
            String msgFormat = getResources().getString(R.string.download_image);
            String msg = String.format(msgFormat, fileName);
            ToastUtils.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

            DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // allowScanningByMediaScanner lets the finished download appear in the media store.
            request.allowScanningByMediaScanner();
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, getString(R.string.app_name) + "/" + fileName);
            dm.enqueue(request);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // Exactly one permission is requested, so only grantResults[0] matters; an empty
                // array, as when the request is cancelled, falls to the error branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadImage();
                } else {
                    @StringRes int errorMsgId = R.string.error_media_download_permission;
                    @StringRes int actionMsgId = R.string.action_retry;
                    // The retry action calls downloadImage again, which checks the permission
                    // again and may request it once more.
                    final View.OnClickListener actionOnClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downloadImage();
                        }
                    };
                    doErrorDialog(errorMsgId, actionMsgId, actionOnClickListener);
                }
                return;
            }
        }
    }

    /**
     * A null type yields only the milliseconds, e.g. "42"; otherwise the type is prefixed, e.g.
     * "img42".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void doErrorDialog(@StringRes int errorMsgId, @StringRes int actionMsgId, View.OnClickListener onClickListener) {
    }

    /*
     *本地保存
     *
     */
    View.OnClickListener saveLocalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // mkdir creates only the last folder, so the parent of this path must already exist.
            String filePath = AppConfig.APPLICATION_QRCODE_FILE_PATH;
            File folder = new File(filePath);
            if (!folder.exists()) {
                folder.mkdir();
            }

            // Named by the current milliseconds, e.g. "42.png", so each save writes a new file
            // instead of replacing the last one.
            File qrFile = new File(folder, System.currentTimeMillis() + ".png");

            try {
                FileOutputStream fo = new FileOutputStream(qrFile);
                // The inner finally closes the stream even if compress or flush throws; that
                // IOException then reaches the outer catch.
                try {
                    qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
                    fo.flush();
                } finally {
                    fo.close();
                }
                Uri uri = Uri.fromFile(qrFile);
                // The scan broadcast asks the media scanner to index the new file so that gallery
                // apps can list it.
                getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                ToastUtils.longToast(getString(R.string.save_code_success)).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
}
