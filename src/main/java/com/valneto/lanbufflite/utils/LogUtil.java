/*
 * Thin static wrappers that forward debug, info, warning, error and JSON messages to the Logger
 * library; warnings fold the throwable's text into the message string.
 */
package com.valneto.lanbufflite.utils;

import com.orhanobut.logger.Logger;

/*
* 日志记录
 * */
public class LogUtil {
    public static void d(String msg) {
      Logger.d(msg);
    }
    public static void i(String msg) {
        Logger.i(msg);
    }
    public static void w(String msg, Throwable tr) {
        Logger.w(msg+"："+(tr!=null?tr.toString():"null"));
    }
    public static void e(String msg, Throwable tr) {
        Logger.e(tr,msg);
    }
    public static void json(String msg) { Logger.json(msg); }
}
