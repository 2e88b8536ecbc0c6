/*
 * Streams a URL's body into saveDir/fileName through one shared OkHttp client and reports percent
 * progress, failure or success to the listener. get() hands out the single instance, and each
 * download() call is its own asynchronous request, so several can run at once.
 */
package com.valneto.lanbufflite.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into a folder, off the main thread; the listener is called on the download's
 * thread.
 */
public class DownloadUtil {

    private static DownloadUtil sInstance;
    private final OkHttpClient mClient = new OkHttpClient();

    /**
     * Created on the first call; synchronized so that two threads cannot build two instances.
     */
    public static synchronized DownloadUtil get() {
        if (sInstance == null) {
            sInstance = new DownloadUtil();
        }
        return sInstance;
    }

    public void download(String url, String saveDir, final String fileName, final OnDownloadListener listener) {
        final File dir = new File(saveDir);
        // enqueue returns at once, and the callbacks below run later on an OkHttp worker thread,
        // so a listener that touches views must switch threads itself.
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status, or a folder that neither exists nor can be made, fails before
                // anything is written. The response is closed here because no stream will close
                // it.
                if (!response.isSuccessful() || (!dir.isDirectory() && !dir.mkdirs())) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                // This is -1 when the server sends no length; then no progress is reported, only
                // the final result.
                long total = response.body().contentLength();
                long sum = 0;
                byte[] buf = new byte[8192];
                try (InputStream is = response.body().byteStream();
                     OutputStream os = new FileOutputStream(new File(dir, fileName))) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Whole percent so far, e.g. 16384 of 200000 bytes gives 8. The
                            // product sum * 100 is computed in long.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    // The try has already closed both streams by this point, and success is not
                    // reported.
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloadSuccess();
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
