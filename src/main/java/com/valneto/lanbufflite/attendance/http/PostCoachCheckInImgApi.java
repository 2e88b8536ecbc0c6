/*
 * Uploads a coach check-in picture as a multipart form. Callers set attendanceCoachId, type and
 * the image file. Then getObservable puts the inherited mUserId, mVersion, mDevice and mPhone
 * values, those fields and the file into one body and passes it to PostCoachCheckInImgService. The
 * constructor passes false to setShowProgress, setCache and setCancel.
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

public class PostCoachCheckInImgApi extends BaseApi{
    private String attendanceCoachId;
    private String type;
    private File mImageFile;

    public PostCoachCheckInImgApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    public void setAttendanceCoachId(String attendanceCoachId) {
        this.attendanceCoachId = attendanceCoachId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImageFile(File imageFile) {
        mImageFile = imageFile;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PostCoachCheckInImgService httpHome = retrofit.create(PostCoachCheckInImgService.class);
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", mUserId)
                .addFormDataPart("version", mVersion)
                .addFormDataPart("device", mDevice)
                .addFormDataPart("phone", mPhone)
                .addFormDataPart("attendanceCoachId", attendanceCoachId)
                .addFormDataPart("type", type)

                .addFormDataPart("pic", mImageFile.getName(),
                        RequestBody.create(MediaType.parse("image/*"), mImageFile))
                .build();

        return httpHome.postCoachCheckInImg(multipartBody);
    }
}
