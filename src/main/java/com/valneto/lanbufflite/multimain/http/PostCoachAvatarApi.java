/*
 * Builds a multipart upload of the coach's picture for a target user. The caller sets the target
 * id and the image file, and HttpManager then calls getObservable to send it.
 */
package com.valneto.lanbufflite.multimain.http;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Uploads the coach's picture as multipart form data; the answer is the picture's new URL.
 */
public class PostCoachAvatarApi extends BaseApi {

    private File mImageFile;
    private String mTargetUserId;

    public PostCoachAvatarApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    public void setTargetUserId(String targetUserId) {
        mTargetUserId = targetUserId;
    }

    /**
     * Must be called before the request is sent, because getObservable reads the file's name and
     * would fail on a null file.
     */
    public void setImage(File imageFile) {
        mImageFile = imageFile;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PostCoachAvatarService service = retrofit.create(PostCoachAvatarService.class);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", mUserId)
                .addFormDataPart("version", mVersion)
                .addFormDataPart("device", mDevice)
                .addFormDataPart("phone", mPhone)
                .addFormDataPart("targetUserId", mTargetUserId)
                .addFormDataPart("pic", mImageFile.getName(), RequestBody.create(MediaType.parse("image/*"), mImageFile))
                .build();
        // The whole body is sent as one request body, so the service needs neither @Multipart nor
        // @Part.
        return service.bodyUploadCoachAvatar(body);
    }
}
