/*
 * Declares the form-encoded claim call to promotion/experience.
 */
package com.valneto.lanbufflite.qrcode.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface QRCodeExperienceService {
    /**
     * The last two fields select the scanned record and the coach claiming it.
     */
    @FormUrlEncoded
    @POST("promotion/experience")
    Observable<String> claimExperience(@Field("userId") String userId,
                                       @Field("version") String version,
                                       @Field("device") String device,
                                       @Field("phone") String phone,
                                       @Field("recordId") String recordId,
                                       @Field("coachId") String coachId);
}
