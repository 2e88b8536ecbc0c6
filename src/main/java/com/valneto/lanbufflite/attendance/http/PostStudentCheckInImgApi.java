/*
 * Uploads a student check-in picture as a multipart form. Callers set coachId, lessonId and the
 * image file, and getObservable bundles them with the inherited mUserId, mVersion, mDevice and
 * mPhone values into one body for PostStudentCheckInImgService. It follows the coach upload, but
 * keys the picture by coach and lesson rather than by attendanceCoachId and type.
 */
package com.valneto.lanbufflite.attendance.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 学员服练头像
 */

public class PostStudentCheckInImgApi extends BaseApi{
    private String coachId;
    private String lessonId;
    private File mImageFile;

    public PostStudentCheckInImgApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setImageFile(File imageFile) {
        mImageFile = imageFile;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PostStudentCheckInImgService httpHome = retrofit.create(PostStudentCheckInImgService.class);
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", mUserId)
                .addFormDataPart("version", mVersion)
                .addFormDataPart("device", mDevice)
                .addFormDataPart("phone", mPhone)
                .addFormDataPart("coachId", coachId)
                .addFormDataPart("lessonId", lessonId)

                .addFormDataPart("pic", mImageFile.getName(),
                        RequestBody.create(MediaType.parse("image/*"), mImageFile))
                .build();

        return httpHome.postStudentCheckInImg(multipartBody);
    }
}
