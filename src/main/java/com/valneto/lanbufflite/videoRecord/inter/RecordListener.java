/*
 * Callbacks from RecordManager for camera readiness, a finished video with its length, and a saved
 * photo.
 */
package com.valneto.lanbufflite.videoRecord.inter;

public interface RecordListener {
    void recordPrepareSuccess();

    void onRecordSucess(String recordPath , long videoLength);
    void onPhotoSucess(String photoPath);
}
