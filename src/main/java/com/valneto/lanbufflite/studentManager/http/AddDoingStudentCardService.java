/*
 * Retrofit declaration of the form-encoded POST that saves a student card; AddDoingStudentCardApi
 * supplies its arguments after parsing the numeric ones.
 */
package com.valneto.lanbufflite.studentManager.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AddDoingStudentCardService {

    @POST("/studentCard/save")
    @FormUrlEncoded
    Observable<String> addDoingCard(@Field("userId") String userId,
                                        @Field("version") String version,
                                        @Field("device") String device,
                                        @Field("coachId") long coachId,
                                        @Field("studentId") String studentId,
                                        @Field("cardType") String cardType,
                                        @Field("lenssonCount") int lenssonCount,
                                        @Field("payFeeStr") double payFeeStr,
                                        @Field("buyDate") String buyDate,
                                        @Field("beginTime") String beginTime,
                                        @Field("endTime") String endTime,
                                        @Field("largess") String largess);
}
