/*
 * Retrofit declaration of a form-encoded POST that saves a student under a coach, with name,
 * phone, entry date and channel, and returns the body as a String observable.
 */
package com.valneto.lanbufflite.studentManager.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AddDoingStudentInfoService {

    /**
     * Null String arguments are left out of the form, while coachId, as a primitive long, is
     * always sent.
     */
    @POST("/coach/saveStudent")
    @FormUrlEncoded
    Observable<String> addDoingRecord(@Field("userId") String userId,
                                           @Field("version") String version,
                                           @Field("device") String device,
                                           @Field("coachId") long coachId,
                                           @Field("name") String name,
                                           @Field("phone") String phone,
                                           @Field("inDate") String inDate,
                                           @Field("channel") String channel);

}
