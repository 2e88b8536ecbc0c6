/*
 * Declares the upload call. The leading slash makes Retrofit resolve the path from the host root
 * of the base URL.
 */
package com.valneto.lanbufflite.multimain.http;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PostCoachAvatarService {

    @POST("/coach/uploadPic")
    Observable<String> bodyUploadCoachAvatar(@Body RequestBody multipartBody);
}
