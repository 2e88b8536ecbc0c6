/*
 * Retrofit interface for fetching configuration info.
 */
package com.valneto.lanbufflite.login.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface FetchDemoAndPhoneService {
    /**
     * Posts userId, version, device and phone as form fields to applyTenant/configInfo on the
     * Retrofit base URL and emits the raw response string.
     */
    @FormUrlEncoded
    @POST("applyTenant/configInfo")
    Observable<String> fetchDemoAndPhone(@Field("userId") String userId,
                                                 @Field("version") String version,
                                                 @Field("device") String device,
                                                 @Field("phone") String phone);
}
