/*
 * Declares the form-encoded POST to tenant/stat with the common fields followed by the stats
 * filters.
 */
package com.valneto.lanbufflite.multimain.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface FetchWeekReportService {
    /**
     * The reply comes back as raw text, because HttpManager installs the scalars converter;
     * BaseApi.call then unwraps it.
     */
    @FormUrlEncoded
    @POST("tenant/stat")
    Observable<String> fetchWeekReport(@Field("userId") String userId,
                                       @Field("version") String version,
                                       @Field("device") String device,
                                       @Field("phone") String phone,
                                       @Field("coachId") String coachId,
                                       @Field("beginDate") String beginDate,
                                       @Field("endDate") String endDate,
                                       @Field("areaId") String areaId);
}
