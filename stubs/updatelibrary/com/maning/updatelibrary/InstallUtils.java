// Stand-in for the MNUpdateAPK library (com.maning.updatelibrary), written for this app.
package com.maning.updatelibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an APK (with OkHttp, on a background thread, reporting on the main thread), checks
 * and opens the "install unknown apps" permission, and hands an APK to the system installer.
 */
public class InstallUtils {

    private static final String TAG = "InstallUtils";
    private static final int REQUEST_CODE_INSTALL_PERMISSION = 10086;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient sClient;

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        /**
         * This stub never calls cancle(), because it has no way to cancel a download. The library
         * can: its InstallUtils.cancleDownload() stops a running download and reports it through
         * this callback.
         */
        void cancle();
    }

    public interface InstallPermissionCallBack {
        void onGranted();

        void onDenied();
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    private final Context mContext;
    private String mApkUrl;
    private String mApkPath;
    private DownloadCallBack mCallBack;

    private InstallUtils(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils(context);
    }

    public InstallUtils setApkUrl(String apkUrl) {
        mApkUrl = apkUrl;
        return this;
    }

    /** The full path of the file to save (the app's cache directory by default). */
    public InstallUtils setApkPath(String apkPath) {
        mApkPath = apkPath;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /**
     * Starts the download: onStart, then onLoading as the percentage grows (only when the size is
     * known), then onComplete with the saved path, or onFail.
     */
    public void startDownload() {
        final String url = mApkUrl;
        final DownloadCallBack callBack = mCallBack;
        final String path;
        if (mApkPath != null && mApkPath.length() > 0) {
            path = mApkPath;
        } else {
            File dir = mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir();
            path = new File(dir, "update.apk").getAbsolutePath();
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onStart();
                }
            }
        });
        if (url == null || url.length() == 0) {
            fail(callBack, new IllegalArgumentException("The apk url is empty"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, path, callBack);
            }
        }, "InstallUtils-download").start();
    }

    private static void download(String url, final String path, final DownloadCallBack callBack) {
        File file = new File(path);
        File temp = new File(path + ".download");
        Response response = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create the directory " + parent);
            }
            Request request = new Request.Builder().url(url).build();
            response = client().newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new IOException("Download failed: HTTP " + response.code());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("Download failed: no body");
            }
            final long total = body.contentLength();
            in = body.byteStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            long current = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                if (total > 0) {
                    int percent = (int) (current * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final long loaded = current;
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onLoading(total, loaded);
                                }
                            }
                        });
                    }
                }
            }
            out.close();
            out = null;
            if (file.exists() && !file.delete()) {
                throw new IOException("Cannot replace " + file);
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot move " + temp + " to " + file);
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onComplete(path);
                    }
                }
            });
        } catch (Exception e) {
            temp.delete();
            fail(callBack, e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (response != null) {
                response.close();
            }
        }
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    private static void fail(final DownloadCallBack callBack, final Exception e) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }
        });
    }

    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }

    // ---- install permission ----

    /** Reports whether this app may install packages (always granted below Android 8). */
    public static void checkInstallPermission(Context context, InstallPermissionCallBack callBack) {
        report(context, callBack);
    }

    /**
     * Opens the system page where the user allows this app to install packages, then reports the
     * permission. From a FragmentActivity the report comes when the user returns from that page.
     */
    public static void openInstallPermissionSetting(Context context, InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            report(context, callBack);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + context.getPackageName()));
        if (context instanceof FragmentActivity) {
            PermissionResultFragment.start((FragmentActivity) context, intent, callBack);
            return;
        }
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_INSTALL_PERMISSION);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "cannot open the install permission setting", e);
        }
        report(context, callBack);
    }

    private static boolean canInstall(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    private static void report(Context context, InstallPermissionCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (canInstall(context)) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }

    /** Opens the setting page for a result, reports the permission on return, and removes itself. */
    public static class PermissionResultFragment extends Fragment {
        private static final String FRAGMENT_TAG = "InstallUtils.PermissionResult";

        private Intent mIntent;
        private InstallPermissionCallBack mCallBack;
        private Context mAppContext;
        private boolean mStarted;

        static void start(FragmentActivity activity, Intent intent, InstallPermissionCallBack callBack) {
            PermissionResultFragment fragment = new PermissionResultFragment();
            fragment.mIntent = intent;
            fragment.mCallBack = callBack;
            fragment.mAppContext = activity.getApplicationContext();
            FragmentManager manager = activity.getSupportFragmentManager();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across a rotation while the setting page is open, so the callback survives.
            setRetainInstance(true);
            if (mIntent == null) {
                // Recreated after the process was killed: nothing is waiting for the result.
                removeSelf();
                return;
            }
            if (!mStarted) {
                mStarted = true;
                try {
                    startActivityForResult(mIntent, REQUEST_CODE_INSTALL_PERMISSION);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "cannot open the install permission setting", e);
                    finish();
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE_INSTALL_PERMISSION) {
                finish();
            }
        }

        private void finish() {
            InstallPermissionCallBack callBack = mCallBack;
            mCallBack = null;
            Context context = getActivity() != null ? getActivity() : mAppContext;
            removeSelf();
            if (context != null) {
                report(context, callBack);
            }
        }

        private void removeSelf() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    // ---- install ----

    /** Opens the system installer for the APK; onSuccess means the installer was started. */
    public static void installAPK(Context context, String apkPath, InstallCallBack callBack) {
        try {
            if (apkPath == null) {
                throw new FileNotFoundException("No apk path");
            }
            File apk = new File(apkPath);
            if (!apk.isFile()) {
                throw new FileNotFoundException(apkPath);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // The installer before Android 7 reads only file: Uris.
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFail(e);
            }
        }
    }
}
