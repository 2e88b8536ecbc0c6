/*
 * Retrofit declaration of a form-encoded POST that saves a potential student's profile, covering
 * contact data, body measurements, school, address, source channel, customer state and a head
 * picture URL, and returns the body as a String observable.
 */
package com.valneto.lanbufflite.studentManager.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AddLatentStudentService {

    /**
     * All eighteen parameters are Strings, including birthday, height and weight, so no conversion
     * or validation happens here; null values are omitted from the form rather than sent as empty
     * fields.
     */
    @POST("/potential/saveStudent")
    @FormUrlEncoded
    Observable<String> addLatentStudent(@Field("userId")String userId,
                                      @Field("version")String version,
                                      @Field("device")String device,
                                      @Field("coachId")String coachId,
                                      @Field("id")String id,
                                      @Field("name")String name,
                                      @Field("phone")String phone,
                                      @Field("gender")String gender,
                                      @Field("birthday")String birthday,
                                      @Field("height")String height,
                                      @Field("weight")String weight,
                                      @Field("identityNum")String identityNum,
                                      @Field("school")String school,
                                      @Field("address")String address,
                                      @Field("channel")String channel,
                                      @Field("channelRemark")String channelRemark,
                                      @Field("customerState")String customerState,
                                      @Field("headPicUrl")String headPicUrl);
}
