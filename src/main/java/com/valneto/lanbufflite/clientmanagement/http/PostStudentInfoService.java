/*
 * Declares the form-encoded POST to coach/editStudent, which sends the shared identity fields, the
 * student and class ids, and the edited profile values, returning the reply as a raw String.
 */
package com.valneto.lanbufflite.clientmanagement.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PostStudentInfoService {
    /**
     * The int classLevel is turned into text by Retrofit, so a level of 3 is sent as "3", just
     * like the String fields.
     */
    @FormUrlEncoded
    @POST("coach/editStudent")
    Observable<String> postStudentInfo(
            @Field("userId") String userId,
            @Field("version") String version,
            @Field("device") String device,
            @Field("phone") String phone,
            @Field("studentId") String studentId,
            @Field("coachId") String coachId,
            @Field("classId") String classId,
            @Field("studentName") String studentName,
            @Field("phoneNumber") String phoneNumber,
            @Field("gender") String gender,
            @Field("birthday") String birthday,
            @Field("height") String height,
            @Field("weight") String weight,
            @Field("handsensorNum") String handsensorNum,
            @Field("classLevel") int classLevel
    );
}
