/*
 * Retrofit form POST that returns, as an Observable, the temporary credentials parsed into
 * FetchAliSTSResponse for the given user, app version, device and phone.
 */
package com.valneto.lanbufflite.upload.http;

import com.valneto.lanbufflite.global.Constant;
import com.valneto.lanbufflite.upload.http.response.FetchAliSTSResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Asks the server for temporary credentials of the video cloud.
 */
public interface FetchAliSTSService {
    /**
     * Each argument becomes a form field of the same name, and Retrofit leaves null ones out.
     */
    @FormUrlEncoded
    @POST(Constant.url_fetch_sts_key)
    Observable<FetchAliSTSResponse> fetchAliSTSKey(
            @Field("userId") String userId,
            @Field("version") String version,
            @Field("device") String device,
            @Field("phone") String phone);
}
