package com.garbeto.sopcastsdk.configuration;

import android.media.AudioFormat;
import android.media.MediaCodecInfo;

/**
 * What the audio capture and encoder use: sample rate, channels, sample encoding and AAC bit rate
 * (kbit/s).
 */
public final class AudioConfiguration {

    public final int frequency = 44100;
    public final int channelCount = 1;
    public final int encoding = AudioFormat.ENCODING_PCM_16BIT;
    public final int maxBps = 64;
    public final String mime = "audio/mp4a-latm";
    public final int aacProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
}
