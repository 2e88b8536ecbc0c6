/*
 * Retrofit interface with two overloads of the form-encoded POST to
 * /attendanceStudent/rollCallSingle. Both send the same twelve fields: the four common strings,
 * the three counts, coachId, lessonId, studentId, state and remark. The second overload adds a
 * trailing cardId, so one endpoint serves calls with and without a card.
 */
package com.valneto.lanbufflite.attendance.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit reads the annotations of each method separately, so the second overload repeats them
 * instead of sharing the first one's.
 */
public interface SimpleStudentCheckService {
    @FormUrlEncoded
    @POST("/attendanceStudent/rollCallSingle")
    Observable<String> postStudentSimpleCheckIn(@Field("userId") String userId,
                                                @Field("version") String version,
                                                @Field("device") String device,
                                                @Field("phone") String phone,
                                                @Field("studentCount") int studentCount,
                                                @Field("hadCount") int hadCount,
                                                @Field("lackCount") int lackCount,
                                                @Field("coachId") long coachId,
                                                @Field("lessonId") String lessonId,
                                                @Field("studentId") long studentId,
                                                @Field("state") String state,
                                                @Field("remark") String remark);

    /**
     * SimpleStudentCheckApi uses this overload when its cardId is positive, and Java selects it by
     * the thirteenth argument. Retrofit sends the int and long values as decimal text, so a cardId
     * of 42 becomes the field cardId=42.
     */
    @FormUrlEncoded
    @POST("/attendanceStudent/rollCallSingle")
    Observable<String> postStudentSimpleCheckIn(@Field("userId") String userId,
                                                @Field("version") String version,
                                                @Field("device") String device,
                                                @Field("phone") String phone,
                                                @Field("studentCount") int studentCount,
                                                @Field("hadCount") int hadCount,
                                                @Field("lackCount") int lackCount,
                                                @Field("coachId") long coachId,
                                                @Field("lessonId") String lessonId,
                                                @Field("studentId") long studentId,
                                                @Field("state") String state,
                                                @Field("remark") String remark,
                                                @Field("cardId") long cardId);

}
