/*
 * Asks the server whether a newer app version exists and drives the upgrade prompt. A single
 * shared instance sends CheckVersionApi through HttpManager with one of two listeners. Each
 * listener parses the reply into UpdateGradeBean and, when needUpgrade is "1", shows either a
 * dialog with only an update button or one that also offers cancel. The update button hands the
 * package URL, version and size to UpdateNotification, which downloads the file and then opens the
 * installer. Both listeners and the download step share the activity from the latest forceUpdate
 * or tryUpdate call, which is held weakly.
 */
package com.valneto.lanbufflite.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.ToastUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class UpdateManager {


    /**
     * Weak, so a pending request does not keep a finished activity alive. Each forceUpdate or
     * tryUpdate call replaces it, so replies to earlier calls are shown on the newest activity.
     */
    private WeakReference<RxAppCompatActivity> mContextRef;

    private RxAppCompatActivity context() {
        return mContextRef == null ? null : mContextRef.get();
    }
    // 强制更新的监听器
    HttpOnNextListener mCheckVersionListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String result) {
            RxAppCompatActivity mContext = context();
            if (mContext == null) {
                return;
            }
            UpdateGradeBean updateGradeBean = GsonUtil.GsonToBean(result, UpdateGradeBean.class);
            if (updateGradeBean == null) {
                return;
            }
            // Example: needUpgrade "1" with mustUpgrade "0" opens updateDialog. needUpgrade "0"
            // shows nothing here, unlike the tryUpdate listener, which shows a toast.
            if ("1".equals(updateGradeBean.getNeedUpgrade())) {
                if ("1".equals(updateGradeBean.getMustUpgrade())) {
                    // 强制更新
                    updateMustDialog(mContext, updateGradeBean);
                } else {
                    // 不是强制更新（会弹出是否更新窗口）
                    updateDialog(mContext, updateGradeBean);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Beyond the base listener's handling, errors are only logged; no dialog is shown.
            super.onError(e);
            Log.i("sxl","error"+e.getMessage());
        }

    };
    // 尝试着更新的监听器
    HttpOnNextListener mTryToCheckVersionListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String result) {
            RxAppCompatActivity mContext = context();
            if (mContext == null) {
                return;
            }
            UpdateGradeBean updateGradeBean = GsonUtil.GsonToBean(result, UpdateGradeBean.class);
            if (updateGradeBean == null) {
                return;
            }
            if ("1".equals(updateGradeBean.getNeedUpgrade())) {
                if ("1".equals(updateGradeBean.getMustUpgrade())) {
                    // 强制更新
                    updateMustDialog(mContext, updateGradeBean);
                } else {
                    // 不是强制更新（会弹出是否更新窗口）
                    updateDialog(mContext, updateGradeBean);
                }
            } else {
                // Only the tryUpdate listener reports that the app is already current; apart from
                // this, the two listeners behave the same.
                ToastUtils.makeText(mContext, "当前已是最新版本", 0).show();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.i("sxl","error"+e.getMessage());
        }

    };

    /**
     * Lazy-holder singleton: INSTANCE is created when LazyHolder is first loaded by this call, and
     * class initialisation builds it exactly once.
     */
    public static final UpdateManager getInstance() {

        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final UpdateManager INSTANCE = new UpdateManager();
    }

    /**
     * <p>强制更新</p>
     */
    public void forceUpdate(RxAppCompatActivity mContext) {
        // Set before sending, because the listeners read the activity through this reference when
        // the reply arrives.
        this.mContextRef = new WeakReference<>(mContext);
        // The activity also goes to BaseApi, and it is later cast to
        // UpdateNotification.DownloadInter when a download starts, so it must implement that
        // interface.
        CheckVersionApi checkVersionApi = new CheckVersionApi(mCheckVersionListener, mContext);

        HttpManager.getInstance().doHttpDeal(checkVersionApi);
    }

    /**
     * 尝试着更新
     */
    public void tryUpdate(RxAppCompatActivity mContext) {
        this.mContextRef = new WeakReference<>(mContext);
        CheckVersionApi checkVersionApi = new CheckVersionApi(mTryToCheckVersionListener, mContext);

        HttpManager.getInstance().doHttpDeal(checkVersionApi);
    }

    /**
     * 强制更新(弹出狂提示，用户被迫更新)
     */
    public void updateMustDialog(final Context mContext,
                                 final UpdateGradeBean updateGradeBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AutoSizeAlertDialog);
        // With setCancelable(false) and no other button, the dialog closes only through the update
        // button, which starts the download before dismissing.
        builder.setMessage(updateGradeBean.getUpgradeInfo()).setCancelable(false).setTitle("前方发现新版本" + updateGradeBean.getLatest())
                .setNegativeButton("更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        downLoad(mContext, updateGradeBean);
                        dialog.dismiss();
                    }

                });

        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 判断downloadmanager是否可用
     */
    private boolean idDownloadManagerAvailable(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 9) {

                int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                if (state != context.getPackageManager().COMPONENT_ENABLED_STATE_DISABLED
                        && state != context.getPackageManager().COMPONENT_ENABLED_STATE_DISABLED_USER
                        && state != context.getPackageManager().COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {

                    return true;
                }

            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 提示框是否更新(不强制更新)
     */
    public void updateDialog(final Context mContext,
                             final UpdateGradeBean updateGradeBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AutoSizeAlertDialog);
        // Back and outside touches cannot close this dialog either, so the user must pick a
        // button; update sits in the negative slot and cancel in the positive one.
        builder.setMessage(updateGradeBean.getUpgradeInfo()).setCancelable(false).setTitle("前方发现新版本" + updateGradeBean.getLatest())
                .setNegativeButton("更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        downLoad(mContext, updateGradeBean);
                        dialog.dismiss();
                    }


                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }

                });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /*下载*/
    private void update(String apkDownloadPath, String version, String size) {
        // UpdateNotification gets the application context, not the activity. Progress callbacks go
        // to the activity from context(), which may be null if it was collected; a null mInter is
        // skipped there.
        UpdateNotification apkDownLoad = new UpdateNotification(LanbuffApp.getInstance(), apkDownloadPath);
        apkDownLoad.setDownloadInter((UpdateNotification.DownloadInter) context());
        // Order matters: init sets the URL and target file, and setFileSize sets the byte total
        // used for percentages. Both must run before startDownLoad spawns the worker thread.
        apkDownLoad.init(version);
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, so a bad
        // pkgSize stops here before any download starts.
        apkDownLoad.setFileSize(Integer.parseInt(size));
        apkDownLoad.startDownLoad();

    }

    /*下载*/
    private void downLoad(Context mContext,
                          UpdateGradeBean updateGradeBean) {
        update(updateGradeBean.getUpgradeUrl(), updateGradeBean.getVersion(), updateGradeBean.getpkgSize());
    }

}
