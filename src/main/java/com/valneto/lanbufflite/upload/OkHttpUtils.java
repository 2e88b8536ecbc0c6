package com.valneto.lanbufflite.upload;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

/**
 * OkHttp clients for the upload service.
 */
public class OkHttpUtils {

    private static final int TIMEOUT_SECONDS = 30;

    /**
     * A client builder that accepts modern and older TLS servers as well as plain HTTP, with
     * timeouts long enough for uploads.
     */
    public static OkHttpClient.Builder getCompatibleClientBuilder() {
        return new OkHttpClient.Builder()
                .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
    }
}
