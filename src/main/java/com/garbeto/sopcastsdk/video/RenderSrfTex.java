/*
 * Stand-in for the SDK's encoder-surface renderer, which draws each frame into the video encoder's
 * input surface with the device's GL. Here it only keeps the flag the app raises after a new
 * watermark.
 */
package com.garbeto.sopcastsdk.video;

/**
 * Draws each frame to the encoder.
 */
public class RenderSrfTex {

    /**
     * Raised after setWatermark so the watermark picture is taken up again; cleared once it is.
     */
    public static boolean isResetTex = false;
}
