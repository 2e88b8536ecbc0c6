/*
 * Declares two calls to the same coach/uploadStudentIcon endpoint: one takes separate multipart
 * parts, the other takes a ready-made body. PostStudentAvatarApi uses the second.
 */
package com.valneto.lanbufflite.clientmanagement.http;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface PostStudentAvatarService {

    @Multipart
    @POST("coach/uploadStudentIcon")
    Observable<String> getStudents(
            @Part("description") RequestBody description,
            @Part MultipartBody.Part image
    );

    @POST("coach/uploadStudentIcon")
    Observable<String> bodyUploadStudentAvatar(
            @Body RequestBody multipartBody
    );
}
