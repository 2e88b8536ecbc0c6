/*
 * Stand-in for the SDK's screen renderer, which draws the camera frame and the watermark to the
 * preview with the device's GL. Here it only keeps the flag the app raises after a new watermark.
 */
package com.garbeto.sopcastsdk.video;

/**
 * Draws each frame to the screen.
 */
public class RenderScreen {

    /**
     * Raised after setWatermark so the watermark picture is taken up again; cleared once it is.
     */
    public static boolean isResetTex = false;
}
