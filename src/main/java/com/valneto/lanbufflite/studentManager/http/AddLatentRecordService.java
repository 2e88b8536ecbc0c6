/*
 * Retrofit declaration of the form-encoded POST that saves a follow-up on a potential student;
 * AddLatentRecordApi is its caller.
 */
package com.valneto.lanbufflite.studentManager.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AddLatentRecordService {

    /**
     * All nine parameters are Strings, so nothing is parsed on the client, and any null argument
     * is left out of the request body.
     */
    @POST("/potential/saveFollow")
    @FormUrlEncoded
    Observable<String> addLatentRecord(@Field("userId")String userId,
                                       @Field("version")String version,
                                       @Field("device")String device,
                                       @Field("coachId")String coachId,
                                       @Field("studentId")String studentId,
                                       @Field("id")String id,
                                       @Field("info")String info,
                                       @Field("followState")String followState,
                                       @Field("nextDate")String nextDate);

}
