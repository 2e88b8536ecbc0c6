package com.garbeto.sopcastsdk.camera;

/**
 * Camera events of a CameraLivingView: opening, switching, and a photo written to a file.
 */
public interface CameraListener {
    void onOpenSuccess();

    void onOpenFail(int error);

    void onCameraChange();

    void onPhotoSucess(String path);
}
