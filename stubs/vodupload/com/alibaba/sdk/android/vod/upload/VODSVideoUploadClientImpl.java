// Stand-in for the Aliyun VOD short-video upload SDK (com.alibaba.sdk.android.vod.upload), written
// for this app: it sends the files to the stand-in server instead of the cloud.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads a video and its cover in one multipart POST to the video service (by default the app's
 * server, or the one named by the system property "lanbuff.server") at vod/upload, which answers
 * {status, msg, data: {videoId, imageUrl}}. Network failures are retried as the client config
 * says; a refusal with the message "SecurityTokenExpired" asks the caller for new credentials.
 */
public class VODSVideoUploadClientImpl {

    public static final String UPLOAD_PATH = "vod/upload";
    static final String TOKEN_EXPIRED = "SecurityTokenExpired";

    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private final Context context;
    private volatile Call call;
    private volatile boolean cancelled;

    public VODSVideoUploadClientImpl(Context context) {
        this.context = context;
    }

    public void init() {
        cancelled = false;
    }

    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public void release() {
        cancel();
        call = null;
    }

    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(info, callback);
            }
        }, "VODSVideoUpload").start();
    }

    private void upload(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        File video = info.getVideoPath() == null ? null : new File(info.getVideoPath());
        if (video == null || !video.isFile()) {
            callback.onUploadFailed("FileNotExist", "video file not found: " + info.getVideoPath());
            return;
        }
        File image = info.getImagePath() == null ? null : new File(info.getImagePath());
        if (image != null && !image.isFile()) {
            image = null;
        }
        VodHttpClientConfig config = info.getVodHttpClientConfig();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();

        int retries = 0;
        while (true) {
            String body;
            try {
                body = post(client, info, video, image, callback);
            } catch (IOException e) {
                if (cancelled) {
                    callback.onUploadFailed("Cancelled", "upload cancelled");
                    return;
                }
                if (retries < config.getMaxRetryCount()) {
                    retries++;
                    callback.onUploadRetry("NetworkError", String.valueOf(e.getMessage()));
                    continue;
                }
                callback.onUploadFailed("NetworkError", String.valueOf(e.getMessage()));
                return;
            }
            if (retries > 0) {
                callback.onUploadRetryResume();
            }
            answer(body, callback);
            return;
        }
    }

    private void answer(String body, VODSVideoUploadCallback callback) {
        try {
            JSONObject root = new JSONObject(body);
            if ("1".equals(root.optString("status"))) {
                JSONObject data = root.getJSONObject("data");
                callback.onUploadSucceed(data.getString("videoId"), data.optString("imageUrl"));
            } else if (TOKEN_EXPIRED.equals(root.optString("msg"))) {
                // On this answer the job ends once the callback returns, and this stub gives the
                // caller no way to pass in new credentials. The Aliyun SDK instead waits for fresh
                // STS credentials through refreshSTSToken and then carries on with the same
                // upload.
                callback.onSTSTokenExpried();
            } else {
                callback.onUploadFailed("UploadRefused", root.optString("msg"));
            }
        } catch (JSONException e) {
            callback.onUploadFailed("InvalidResponse", String.valueOf(e.getMessage()));
        }
    }

    private String post(OkHttpClient client, VodSessionCreateInfo info, File video, File image,
                        VODSVideoUploadCallback callback) throws IOException {
        long total = video.length() + (image == null ? 0 : image.length());
        Progress progress = new Progress(total, callback);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("accessKeyId", text(info.getAccessKeyId()))
                .addFormDataPart("securityToken", text(info.getSecurityToken()))
                .addFormDataPart("requestId", text(info.getRequestID()))
                .addFormDataPart("transcode", info.isTranscode() ? "1" : "0");
        SvideoInfo svideoInfo = info.getSvideoInfo();
        if (svideoInfo != null) {
            builder.addFormDataPart("title", text(svideoInfo.getTitle()))
                    .addFormDataPart("desc", text(svideoInfo.getDesc()))
                    .addFormDataPart("cateId", String.valueOf(svideoInfo.getCateId()));
            if (svideoInfo.getTags() != null) {
                StringBuilder tags = new StringBuilder();
                for (String tag : svideoInfo.getTags()) {
                    tags.append(tags.length() == 0 ? "" : ",").append(tag);
                }
                builder.addFormDataPart("tags", tags.toString());
            }
        }
        builder.addFormDataPart("video", video.getName(), new FileBody(video, progress));
        if (image != null) {
            builder.addFormDataPart("image", image.getName(), new FileBody(image, progress));
        }
        Request request = new Request.Builder().url(serverUrl() + UPLOAD_PATH).post(builder.build()).build();
        Call current = client.newCall(request);
        call = current;
        if (cancelled) {
            current.cancel();
        }
        Response response = current.execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }

    private static String serverUrl() {
        String url = System.getProperty("lanbuff.server", "https://api.example/");
        return url.endsWith("/") ? url : url + "/";
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Counts the bytes sent across both files and reports each whole percent once.
     */
    private static class Progress {
        private final long total;
        private final VODSVideoUploadCallback callback;
        private long sent;
        private long lastPercent = -1;

        Progress(long total, VODSVideoUploadCallback callback) {
            this.total = Math.max(1, total);
            this.callback = callback;
        }

        void add(long bytes) {
            sent += bytes;
            long percent = sent * 100 / total;
            if (percent != lastPercent) {
                lastPercent = percent;
                callback.onUploadProgress(Math.min(sent, total), total);
            }
        }
    }

    private static class FileBody extends RequestBody {
        private final File file;
        private final Progress progress;

        FileBody(File file, Progress progress) {
            this.file = file;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return OCTET;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            byte[] buf = new byte[8192];
            InputStream is = new FileInputStream(file);
            try {
                int len;
                while ((len = is.read(buf)) != -1) {
                    sink.write(buf, 0, len);
                    progress.add(len);
                }
            } finally {
                is.close();
            }
        }
    }
}
