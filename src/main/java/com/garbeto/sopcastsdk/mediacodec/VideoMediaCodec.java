/*
 * Builds a configured video encoder from a VideoConfiguration and offers two helpers: rounding a
 * dimension up to a multiple of 16, and a diagnostic scan that logs the color formats of the first
 * AVC encoder. getVideoMediaCodec pads width and height with getVideoSize and fills a MediaFormat
 * for surface input. It returns either a configured encoder that has not been started, or null.
 * The class holds no state, and every method is static.
 */
package com.garbeto.sopcastsdk.mediacodec;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.garbeto.sopcastsdk.blacklist.BlackListHelper;
import com.garbeto.sopcastsdk.configuration.VideoConfiguration;
import com.garbeto.sopcastsdk.utils.SopCastLog;

import java.util.Arrays;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoMediaCodec {
    private static final String TAG = "VideoMediaCodec";

    public static MediaCodec getVideoMediaCodec(VideoConfiguration videoConfiguration) {

        // Width and height are padded to multiples of 16 before use, so 1080 becomes 1088 while
        // 720 stays 720, and the encoder is configured with the padded size.
        int width = getVideoSize(videoConfiguration.width);
        int height = getVideoSize(videoConfiguration.height);
        MediaCodec result = null;

        MediaFormat videoFormat = MediaFormat.createVideoFormat(videoConfiguration.mime, width, height);
        // With the surface color format, frames are expected through an input Surface rather than
        // through byte buffers.
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.
                CodecCapabilities.COLOR_FormatSurface);
        // maxBps is multiplied by 1024 to give bits per second, so 1200 becomes 1228800.
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoConfiguration.maxBps * 1024);
        int fps = videoConfiguration.fps;
        // Devices on the fps blacklist ignore the configured frame rate and get a fixed one.
        if (BlackListHelper.deviceInFpsBlacklisted()) {
            SopCastLog.d("SopCast", "Device in fps setting black list, so set mediacodec fps 15");
            fps = 24;
        }
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        // ifi is passed as the key-frame interval, which MediaFormat reads in seconds.
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, videoConfiguration.ifi);
        videoFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
        videoFormat.setInteger(MediaFormat.KEY_COMPLEXITY, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        // Any Throwable from creation or configuration is caught; a partly built codec is stopped
        // and released and null is returned, so callers must check for null.
        try {
            result = MediaCodec.createEncoderByType(videoConfiguration.mime);
            result.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Throwable e) {
            e.printStackTrace();
            if (result != null) {
                result.stop();
                result.release();
                result = null;
            }
        }
        return result;

    }

    public static int getVideoSize(int size) {
        // Rounds up to the next multiple of 16 with floating division: 100 gives ceil(6.25) = 7,
        // times 16 = 112, while exact multiples and 0 are unchanged.
        return (int) Math.ceil(size / 16.0) * 16;
    }

    /**
     * 获取MediaCodecInfo及对应的所有属性，信息
     */

    @SuppressLint("NewApi")
    public static void getMediaCodecList() {
        // Decoders are skipped, and the outer loop ends at the first encoder whose supported types
        // include video/avc.
        int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo mediaCodecInfo = null;
        for (int i = 0; i < numCodecs && mediaCodecInfo == null; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            String[] types = info.getSupportedTypes();
            boolean found = false;
            for (int j = 0; j < types.length && !found; j++) {
                if (types[j].equals("video/avc")) {
                    System.out.println("found");
                    found = true;
                }
            }
            if (!found)
                continue;
            mediaCodecInfo = info;
        }

        Log.d(TAG, "found" + mediaCodecInfo.getName() + "supporting " + "video/avc");

        // Find a color profile that the codec supports
        MediaCodecInfo.CodecCapabilities capabilities =
                mediaCodecInfo.getCapabilitiesForType("video/avc");
        System.out.println("length-" + capabilities.colorFormats.length + "==" + Arrays.toString(capabilities.colorFormats));
        int colorFormat = 0;
        // Only the TI packed semi-planar format sets colorFormat and ends the loop; the other
        // YUV420 formats are only printed, so colorFormat stays 0 unless that format is listed.
        for (int i = 0; i < capabilities.colorFormats.length && colorFormat == 0; i++) {
            int format = capabilities.colorFormats[i];
            switch (format) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                    System.out.println("-");
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                    System.out.println("-");
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                    System.out.println("-");
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                    System.out.println("-");
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                    System.out.println("-");
                    colorFormat = format;
                    break;
                default:
                    Log.d(TAG, "Skipping unsupported color format " + format);
                    break;
            }

        }

        Log.d(TAG, "color format " + colorFormat);

    }


}
