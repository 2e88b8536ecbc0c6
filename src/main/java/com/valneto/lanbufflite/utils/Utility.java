package com.valneto.lanbufflite.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.text.TextUtils;

import com.valneto.lanbufflite.LanbuffApp;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Small helpers shared by the screens: phone check, version and device, byte fields of the
 * wristband protocol, times and bitmaps.
 */
public class Utility {

    /**
     * 校验手机号: 11 digits starting with 1 and a second digit of 3 to 9.
     */
    public static boolean verifyPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(LanbuffApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    /**
     * Upper-case hex of the bytes in their order, e.g. {0xAA, 0xDD} gives "AADD".
     */
    public static String bytes2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Upper-case hex of the bytes in reverse order, for little-endian fields: {0x34, 0x12} gives "1234".
     */
    public static String smallbytes2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = bytes.length - 1; i >= 0; i--) {
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds; 0 when empty or malformed.
     */
    public static long convertTimeToLong(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A duration as "mm:ss", with hours in front once it reaches an hour.
     */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static Bitmap getBitmapByFile(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The scale that makes a watermark of bmpW x bmpH a sixth of the video's width, never taller
     * than a sixth of its height.
     */
    public static float getMarkerSamplesize(int videoW, int videoH, int bmpW, int bmpH) {
        return Math.min(videoW / 6f / bmpW, videoH / 6f / bmpH);
    }

    public static String arrayToStrWithComma(String[] array) {
        return TextUtils.join(",", array);
    }
}
