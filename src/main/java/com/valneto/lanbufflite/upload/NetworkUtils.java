package com.valneto.lanbufflite.upload;

/**
 * Network state for the upload screens.
 */
public class NetworkUtils {

    public static boolean isConnected() {
        return com.blankj.utilcode.util.NetworkUtils.isConnected();
    }
}
