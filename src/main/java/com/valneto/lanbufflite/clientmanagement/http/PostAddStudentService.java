/*
 * Declares the form-encoded POST to coach/addStudent, which sends the shared identity fields
 * together with class, coach and tenant ids and the student's profile values.
 */
package com.valneto.lanbufflite.clientmanagement.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PostAddStudentService {
    /**
     * height and weight are sent as text, and icon is an ordinary text field here rather than a
     * file part; files are sent through PostStudentAvatarService instead.
     */
    @FormUrlEncoded
    @POST("coach/addStudent")
    Observable<String> addStudent(
            @Field("userId") String userId,
            @Field("version") String version,
            @Field("device") String device,
            @Field("phone") String phone,
            @Field("classId") String classId,
            @Field("coachId") String coachId,
            @Field("tenantId") String tenantId,
            @Field("icon") String icon,
            @Field("studentName") String studentName,
            @Field("phoneNumber") String phoneNumber,
            @Field("gender") String gender,
            @Field("birthday") String birthday,
            @Field("height") String height,
            @Field("weight") String weight
    );
}
