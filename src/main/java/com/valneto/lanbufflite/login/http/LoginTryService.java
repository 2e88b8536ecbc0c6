/*
 * Retrofit endpoints for the tenant application flow, both form-encoded POSTs under tenantApply.
 */
package com.valneto.lanbufflite.login.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginTryService {
    /**
     * Sends the application form; it carries no userId, version or device fields.
     */
    @FormUrlEncoded
    @POST("tenantApply/apply")
    Observable<String> doLoginTry(@Field("phone") String phone,
                                  @Field("name") String name,
                                  @Field("charger") String charger,
                                  @Field("verifyCode") String verifyCode,
                                  @Field("students") String students);

    /**
     * Requests a verification code for the phone, along with the usual identity fields.
     */
    @FormUrlEncoded
    @POST("tenantApply/verifyCode")
    Observable<String> sendMsg(@Field("userId") String userId,
                               @Field("version") String version,
                               @Field("device") String device,
                               @Field("phone") String phone);
}
