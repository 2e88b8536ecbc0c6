/*
 * Retrofit endpoints for the coach verification-code and login requests, both form-encoded POSTs.
 */
package com.valneto.lanbufflite.login.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginService {
    /**
     * Requests a verification code for the phone; it carries no code field.
     */
    @FormUrlEncoded
    @POST("coach/verifyCode")
    Observable<String> getCode(@Field("userId") String userId,
                               @Field("version") String version,
                               @Field("device") String device,
                               @Field("phone") String phone);

    /**
     * Logs in with the same identity fields plus the code field.
     */
    @FormUrlEncoded
    @POST("coach/login")
    Observable<String> login(@Field("userId") String userId,
                             @Field("version") String version,
                             @Field("device") String device,
                             @Field("phone") String phone,
                             @Field("code") String code);
}
