/*
 * Retrofit interface for one form-encoded POST to /coach/getStudentByIds. Each argument becomes
 * the form field named in its annotation, and the reply comes back as an Observable of String.
 */
package com.valneto.lanbufflite.attendance.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetStudentByIdService {
    @POST("/coach/getStudentByIds")
    @FormUrlEncoded
    Observable<String> getStudentById(@Field("userId") String userId,
                                      @Field("version") String version,
                                      @Field("device") String device,
                                      @Field("studentIds") String studentIds);
}
