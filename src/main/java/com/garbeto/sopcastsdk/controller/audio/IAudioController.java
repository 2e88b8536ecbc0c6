/*
 * Declares the contract for an audio controller: it takes an encode listener and an audio
 * configuration, supports start, pause, resume, stop, mute and cut, and reports a session id.
 */
package com.garbeto.sopcastsdk.controller.audio;

import com.garbeto.sopcastsdk.audio.OnAudioEncodeListener;
import com.garbeto.sopcastsdk.configuration.AudioConfiguration;

public interface IAudioController {

    void setAudioEncodeListener(OnAudioEncodeListener audioEncodeListener);

    void setAudioConfiguration(AudioConfiguration audioConfiguration);

    void start();

    void cut(boolean isStart);

    void resume();

    void pause();

    void mute(boolean isMute);

    void stop();

    int getSessionId();


}
