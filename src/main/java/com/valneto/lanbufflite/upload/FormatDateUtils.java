/*
 * Formats a Date as text in the device's default locale, using either one of the pattern constants
 * below or any other SimpleDateFormat pattern, and keeps no state between calls.
 */
package com.valneto.lanbufflite.upload;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatDateUtils {
    public static final String PNHHMM = "HH:mm";
    public static final String PNHHMMSS = "HH:mm:ss";
    public static final String PNMMDDHHMM = "MM月dd日 HH:mm";
    public static final String PNYYMMDD = "MM月dd日";
    public static final String PNYYYYMM = "yyyy年MM月";
    public static final String PNYYYYMMDD = "yyyy.MM.dd";
    public static final String PNYYYYMMDD2 = "yyyy年MM月dd";
    /**
     * Single M and d print the month and day without zero padding, unlike the MM and dd in
     * PNYYYYMMDD5.
     */
    public static final String PNYYYYMMDD3 = "yyyy年M月d日";
    public static final String PNYYYYMMDD4 = "yyyy-MM-dd";
    public static final String PNYYYYMMDD5 = "yyyy年MM月dd日";
    public static final String PNYYYYMMDD6 = "yyyy/MM/dd";
    public static final String PNYYYYMMDDHH = "yyyy-MM-dd HH";
    public static final String PNYYYYMMDDHHMM = "yyyy-MM-dd HH:mm";
    public static final String PNYYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";

    /**
     * Builds a new formatter on each call, so callers share no SimpleDateFormat instance; with
     * PNHHMM a morning time prints as two-digit 24-hour text such as "09:05".
     */
    public static String format(Date date, String formatString) {
        return new SimpleDateFormat(formatString, Locale.getDefault()).format(date);
    }
}
