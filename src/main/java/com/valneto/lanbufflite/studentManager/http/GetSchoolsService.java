/*
 * Retrofit declaration of the form-encoded POST that returns a coach's area list, keyed by userId,
 * version, device and coachId.
 */
package com.valneto.lanbufflite.studentManager.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetSchoolsService {

    @POST("/coach/getAreaList")
    @FormUrlEncoded
    Observable<String> getSchools(@Field("userId") String userId,
                                      @Field("version") String version,
                                      @Field("device") String device,
                                      @Field("coachId") long coachId);

}
