/*
 * Retrofit interface for the form-encoded POST to coach/updateUserAndHandsenor. It sends a user
 * id, version, device and hand-sensor value and returns the body as an Observable of String.
 */
package com.valneto.lanbufflite.sportsdata.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 更新学生手环绑定关系
 */

public interface UpdataStudentAndHandsensorService {
    @FormUrlEncoded
    @POST("coach/updateUserAndHandsenor")
    Observable<String> getStudents(@Field("userId") String userId,
                                   @Field("version") String version,
                                   @Field("device") String device,
                                   @Field("handsensor") String handsensor);
}
