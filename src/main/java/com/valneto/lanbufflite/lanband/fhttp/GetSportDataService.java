/*
 * Retrofit declaration for the sport-data endpoint.
 */
package com.valneto.lanbufflite.lanband.fhttp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetSportDataService {
    /**
     * Form-encoded POST; each argument becomes the named form field, and the response arrives as
     * an Observable of String.
     */
    @FormUrlEncoded
    @POST("handSensor/getData")
    Observable<String> getSportData(@Field("userId") String userId,
                                    @Field("version") String version,
                                    @Field("device") String device,
                                    @Field("ids") String ids);
}
