package com.valneto.lanbufflite.upload.http;

import com.valneto.lanbufflite.base.BaseResponseBean;
import com.valneto.lanbufflite.global.Constant;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Posts photos to the students' footprints as one multipart form.
 */
public interface UploadApi {
    @POST(Constant.url_sync_2_footprint)
    Observable<BaseResponseBean> sync2FootprintUrl(@Body MultipartBody body);
}
