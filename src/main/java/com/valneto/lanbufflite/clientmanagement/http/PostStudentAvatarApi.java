/*
 * Uploads a picture for a student. The caller must call setTargetUserId and setImage before
 * getObservable runs. getObservable then builds a multipart form holding the shared identity
 * fields, the target id and the file under "icon", and sends it through bodyUploadStudentAvatar.
 */
package com.valneto.lanbufflite.clientmanagement.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class PostStudentAvatarApi extends BaseApi {

    private File mImageFile;
    private String mTargetUserId;

    public PostStudentAvatarApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    public void setTargetUserId(String targetUserId) {
        mTargetUserId = targetUserId;
    }

    public void setImage(File imageFile) {
        mImageFile = imageFile;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PostStudentAvatarService service = retrofit.create(PostStudentAvatarService.class);
        // The body is built by hand with type FORM and passed as @Body, so Retrofit sends it
        // unchanged and the multipart boundary comes from the body's own content type.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", mUserId)
                .addFormDataPart("version",mVersion)
                .addFormDataPart("device",mDevice)
                .addFormDataPart("phone",mPhone)
                .addFormDataPart("targetUserId",mTargetUserId)
                .addFormDataPart("icon",mImageFile.getName(),RequestBody.create(MediaType.parse("image/*"),mImageFile))
                .build();
        return service.bodyUploadStudentAvatar(body);
    }
}
