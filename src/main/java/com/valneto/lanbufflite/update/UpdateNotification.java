/*
 * Downloads an APK over HTTP into a fixed file, shows percent progress in a custom notification,
 * and opens the system installer when done. Calls must go: constructor, optional setDownloadInter,
 * init, setFileSize, then startDownLoad. init fills in the URL, save path, notification manager
 * and notification that the worker thread and handleMessage rely on. DownloadRunnable runs on its
 * own thread and only posts the codes DOWN_START, DOWN_UPDATE, DOWN_OVER or DOWN_FAIL to mHandler.
 * handleMessage then updates the notification, the listener and the installer on the Handler's
 * thread.
 */
package com.valneto.lanbufflite.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateNotification implements Handler.Callback {
    // 下载中
    private static final int DOWN_UPDATE = 0;
    // 下载完成
    private static final int DOWN_OVER = 1;
    // 下载开始
    private static final int DOWN_START = 2;
    // 下载失败
    private static final int DOWN_FAIL = 3;
    // 上下文
    private Context mContext;
    //下载进度
    int mHandMsg = 1;
    // 通知栏管理器
    private NotificationManager mManger = null;

    // 通知栏
    @SuppressWarnings("deprecation")
    private Notification mNotification = null;
    // 通知栏自定义视图
    private RemoteViews mView = null;

    private String mApkDownloadPath;
    private int mProgress;
    private LinearLayout mDownloadLayout;

    private DownloadRunnable mDownloadRunnable;
    private Handler mHandler;

    private String mUrl;
    private String mSavePath;
    private String mSaveFileName;

    public UpdateNotification(Context context, String apkDownloadPath) {
        mContext = context;
        mUrl = apkDownloadPath;
        // new Handler(this) binds to the current thread's Looper, so this object must be built on
        // a thread that has one, normally the main thread.
        mHandler = new Handler(this);
        mDownloadRunnable = new DownloadRunnable();
    }

    @SuppressWarnings("deprecation")
    public void init(String version) {
        mManger = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 实例化Notification
        mNotification = new Notification();
        // The worker reads the URL only from this copy, so calling startDownLoad before init
        // leaves it unset.
        mApkDownloadPath = mUrl;
        // 文件夹路径
        mSavePath = AppConfig.APP_PACKED_PATH;
        // The APK path below joins mSavePath and the file name with no separator, so
        // AppConfig.APP_PACKED_PATH must end with one.
        File dir = new File(mSavePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //  下载完成后保存文件的路径 自定义
        mSaveFileName = mSavePath + "lanbuff_coach"+".apk";
        // 判断文件是否已存在本地（已经创建）
        File file = new File(mSaveFileName);
        // Creates an empty placeholder at the target path when none exists yet.
        if (!file.exists()) {
            isFileExists = false;
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            isFileExists = true;
        }

    }

    private DownloadInter mInter;

    public void setDownloadInter(DownloadInter inter) {
        this.mInter = inter;
    }


    /**
     * <p>开始下载</p>
     */
    public void startDownLoad() {
        // The notification is posted only on the first DOWN_UPDATE message; at this point only its
        // layout and icon are prepared.
        mView = new RemoteViews(mContext.getPackageName(),
                R.layout.download_progress_state_view);
        // 这个参数是通知提示闪出来的值.
        mNotification.icon = R.mipmap.ic_launcher;

        // 这个是view的设置，跟平时的设置差不多.
        mView.setImageViewResource(R.id.download_progress_img,
                R.mipmap.ic_launcher);
        Thread thread = new Thread(mDownloadRunnable);
        thread.start();
    }

    private int res = 0;

    @SuppressWarnings("deprecation")
    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the Handler's thread, so the views, NotificationManager and listener are touched
        // only there, never from the worker.
        switch (msg.what) {
            case DOWN_UPDATE:

                // mHandMsg, not mProgress, drives the display. It rises by at most one per read,
                // so the percent shown can lag the real one.
                mView.setProgressBar(R.id.download_progressbar, 100, mHandMsg, false);
                mView.setTextViewText(R.id.download_progress_text, mHandMsg
                        + "%");
                if (mInter != null) {
                    mInter.download(mHandMsg);
                }
                mNotification.contentView = mView;
                mManger.notify(0, mNotification);
                break;
            case DOWN_OVER:

                // The installer starts before the listener hears downloadOver, so a listener that
                // ends the process, as UploadActivity does, acts after the install request.
                installApk();
                if (mInter != null) {
                    mInter.downloadOver();
                }
                // 结束通知栏
                mManger.cancelAll();
                break;
            case DOWN_START:
                if (mInter != null) {
                    mInter.downStart();
                }

                break;
            case DOWN_FAIL:
                ShowToast("下载失败，请稍后重试", mContext);
                if (mInter != null) {
                    mInter.downloadFail();
                }
                mManger.cancelAll();
                break;
            default:
                break;
        }
        // Returning false lets Handler also call its own handleMessage, which is empty because
        // Handler is not subclassed here.
        return false;
    }

    private class DownloadRunnable implements Runnable {

        @Override
        public void run() {

            URL url;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                url = new URL(mApkDownloadPath);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                mHandler.sendEmptyMessage(DOWN_START);
                // 创建输入流
                is = conn.getInputStream();

                File file = new File(mSavePath);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    file.mkdir();
                }


                File apkFile = new File(mSaveFileName);

                // Opening without append truncates the file, so each run rewrites the APK from the
                // start.
                fos = new FileOutputStream(apkFile);

                int count = 0;
                byte[] buffer = new byte[1024];
                while (true) {
                    int len = is.read(buffer);
                    // 计算收到的整个包
                    count += len;
                    // 计算进度条位置
                    mProgress = (int) (((float) count / mFileSize) * 100);
                    // 更新进度
                    if (mHandMsg < mProgress) {
                        mHandMsg++;
                        mHandler.sendEmptyMessage(DOWN_UPDATE);
                    }

                    // read returns -1 at end of stream; any non-positive length ends the loop and
                    // reports completion.
                    if (len <= 0) {
                        // 下载完了
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        fos.close();
                        is.close();
                        return;
                    }
                    fos.write(buffer, 0, len);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Any URL or I/O failure becomes a single DOWN_FAIL, which shows a toast, tells
                // the listener and clears all notifications.
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private int downloadSize = 0;
    private int FileSize = 0;


    private boolean isFileExists;
    private int mFileSize;

    /**
     * 单位是byte
     */
    public void setFileSize(int size) {
        // Must be set before startDownLoad, since every percent is bytes read divided by this
        // value.
        mFileSize = size;
    }


    // 删除文件
    public static  boolean deleteAllFilesOfDir(File path) {
        // Deletes depth-first, children before their directory, because a directory must be empty
        // before it can be deleted. Returns false only when the path does not exist.
        if (!path.exists())
            return false;
        if (path.isFile()) {
            path.delete();
            return true;
        }
        File[] files = path.listFiles();
        for (int i = 0; i < files.length; i++) {
            deleteAllFilesOfDir(files[i]);
        }
        path.delete();
        return true;
    }


    /**
     * All four callbacks are invoked from handleMessage on the Handler's thread, so implementers
     * can update views directly.
     */
    public interface DownloadInter {
        void download(int progress);

        void downloadOver();

        void downStart();

        void downloadFail();

    }

    /**
     * 下载完成后，提示安装
     */
    private void installApk() {
        File file = new File(mSaveFileName);
        if (!file.exists()) {
            ShowToast("要安装的文件不存在，请检查路径", mContext);
            return;
        }
        // 跳转到新版本安装界面
        Uri uri = FileProvider.getUriForFile(mContext, "com.valneto.lanbufflite.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because callers pass the application context, which cannot start an
        // activity without it. The read grant lets the installer open the URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }


    /**
     * 弹出Toast消息
     */
    private static void ShowToast(Object msg, Context context) {
        ToastUtils.makeText(context, msg + "", 0).show();
    }


}
