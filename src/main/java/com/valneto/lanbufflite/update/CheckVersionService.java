/*
 * Declares the Retrofit call for the version check, a form-encoded POST to /basket/checkVersion
 * whose raw string reply UpdateManager parses into UpdateGradeBean.
 */
package com.valneto.lanbufflite.update;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CheckVersionService {


    @FormUrlEncoded
    @POST("/basket/checkVersion")
    Observable<String> checkVersion(@Field("userId") String userId, @Field("version") String version, @Field("device")
            String device, @Field("phone") String phone, @Field("terminal") String terminal);
}
