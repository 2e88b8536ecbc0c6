/*
 * Retrofit interface for the coach status check.
 */
package com.valneto.lanbufflite.login.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CheckCoachStatusService {
    /**
     * Sends the four values as a form-encoded body to coach/checkStatus, resolved against the
     * Retrofit base URL, and emits the reply as a raw string.
     */
    @FormUrlEncoded
    @POST("coach/checkStatus")
    Observable<String> checkCoachStatus(@Field("userId") String userId,
                                                @Field("version") String version,
                                                @Field("device") String device,
                                                @Field("phone") String phone);
}
