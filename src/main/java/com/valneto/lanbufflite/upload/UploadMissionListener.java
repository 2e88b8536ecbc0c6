/*
 * Callback contract for one transfer's lifecycle events, with two negative error codes passed to
 * onError.
 */
package com.valneto.lanbufflite.upload;

public interface UploadMissionListener {

    void onPrepare();

    void onStart();

    void onPause();

    void onDownloading();

    void onCompleted();

    void onError(int errorCode);

    void onCancel();

    int DOWNLOAD_ERROR_FILE_NOT_FOUND = -1;
    int DOWNLOAD_ERROR_IO_ERROR = -2;

}
