/*
 * Adds the saved user id and phone as the userId and phone headers of every request sent through
 * the client this is added to. Both are read from shared preferences again on each request.
 */
package com.valneto.lanbufflite.upload;

import android.content.Context;

import com.valneto.lanbufflite.utils.SharedPreferencesUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Marks each upload request with the signed-in user and phone.
 */
public class AuthInterceptor implements Interceptor {

    private final Context mContext;

    public AuthInterceptor(Context context) {
        // Only the application context is kept, so the interceptor does not hold on to the screen
        // that built it.
        mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any header of the same name, and an empty string is sent when nothing
        // is saved.
        Request request = chain.request().newBuilder()
                .header("userId", SharedPreferencesUtils.getStringData(mContext, "sp_user_id", ""))
                .header("phone", SharedPreferencesUtils.getStringData(mContext, "sp_user_phone", ""))
                .build();
        return chain.proceed(request);
    }
}
