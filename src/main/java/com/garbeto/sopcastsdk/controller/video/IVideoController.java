/*
 * Declares the contract for a video controller: a configuration, an encoder listener, a bitrate
 * change that reports success, and start, pause, resume, stop and cut.
 */
package com.garbeto.sopcastsdk.controller.video;

import com.garbeto.sopcastsdk.configuration.VideoConfiguration;
import com.garbeto.sopcastsdk.video.OnVideoEncodeListener;

public interface IVideoController {

    void setVideoConfiguration(VideoConfiguration videoConfiguration);

    boolean setVideoBps(int bps);

    void start();

    void cut(boolean isStart);

    void resume();

    void pause();

    void stop();

    void setVideoEncoderListener(OnVideoEncodeListener videoEncodeListener);
}
