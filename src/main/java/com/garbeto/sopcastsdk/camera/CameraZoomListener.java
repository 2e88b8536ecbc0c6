package com.garbeto.sopcastsdk.camera;

/**
 * Reports the camera zoom as a fraction of the largest zoom (0..1).
 */
public interface CameraZoomListener {
    void onZoomProgress(float progress);
}
