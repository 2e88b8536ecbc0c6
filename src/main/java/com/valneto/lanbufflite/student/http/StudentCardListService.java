/*
 * Retrofit interface for a student's card list: a form-encoded POST of five fields to a path under
 * the base URL, declared to emit a String.
 */
package com.valneto.lanbufflite.student.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface StudentCardListService {
    @FormUrlEncoded
    @POST("studentCard/cardList")
    Observable<String> getStudentCardList(@Field("userId") String userId,
                                          @Field("version") String version,
                                          @Field("device") String device,
                                          @Field("phone") String phone,
                                          @Field("studentId") String studentId);
}
