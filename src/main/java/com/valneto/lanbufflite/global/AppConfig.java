/*
 * Holds app-wide settings as static fields, set once when the class first loads. DEBUG picks
 * between test and official server addresses, and the system property lanbuff.server can replace
 * the official ones. Storage paths join the external storage root, the /lanbuffLite folder and a
 * subfolder, each ending in a separator; for example, the video path is root +
 * /lanbuffLite/record/. The cache path calls LanbuffApp.getInstance().getCacheDir() during
 * loading, so this class must not be used before that call can return an instance.
 */
package com.valneto.lanbufflite.global;

import android.os.Environment;

import com.valneto.lanbufflite.LanbuffApp;

import java.io.File;

public class AppConfig
{
    //是否开发模式
    public static final boolean DEBUG = false;

    /**
     * Joined straight under /lanbuffLite, with no subfolder, to build COACH_WATER_MARKER.
     */
    public static final String WATER_MARKER_FILE_NAME = "coach_logo.png";
    //存储路径根目录
    public static final String APPLICATION_FILE_PATH = "/lanbuffLite";

	public static final String TERMINAL = "coach";

	/**
	 * 连续投篮成功的时间间隔
	 */
	public static final long SHOOT_SUCCESS_BETEEN_TIME = 2 * 1000;

	/**
	 * SharedPreferences文件名
	 */
	public static final String SP_NAME = "UHF";


	/**
	 * url根目录
	 */
	public static String SERVER_URL_DEBUG = "https://api-test.example/";
	/**
	 * These are not final, and only the choices below read them, and only when DEBUG is true.
	 */
	public static String SERVER_URL_LANPINGTAI_DEBUG = "https://platform-test.example/";
	public static String SERVER_URL_LANPINGTAI_H5_DEBUG = "https://h5-test.example/";


	/**
	 * The system property "lanbuff.server", when set, points all three servers at a stand-in.
	 */
	public static String SERVER_URL_OFFICIAL = System.getProperty("lanbuff.server", "https://api.example/");
	/**
	 * The property is read once, at load. When it is set, all three official addresses take that
	 * same value.
	 */
	public static String SERVER_URL_LANPINGTAI_OFFICIAL = System.getProperty("lanbuff.server", "https://platform.example/");
	public static String SERVER_URL_LANPINGTAI_H5_OFFICIAL = System.getProperty("lanbuff.server", "https://h5.example/");

	/**
	 * Static fields are set in written order, so these lines must stay below the addresses they
	 * read. With DEBUG false, each one takes the official value.
	 */
	public static String SERVER_URL = DEBUG ? SERVER_URL_DEBUG : SERVER_URL_OFFICIAL;
	public static String SERVER_URL_LANPINGTAI = DEBUG ? SERVER_URL_LANPINGTAI_DEBUG : SERVER_URL_LANPINGTAI_OFFICIAL;
	public static String SERVER_URL_LANPINGTAI_H5 = DEBUG ? SERVER_URL_LANPINGTAI_H5_DEBUG : SERVER_URL_LANPINGTAI_H5_OFFICIAL;

	/**
	 * 存储路径根目录
	 */
	public static final String RECEIVED_FILE_PATH = Environment.getExternalStorageDirectory().toString();
	/**
	 * 视频存储路径
	 */
	public static final String APPLICATION_VIDEO_FILE_PATH = RECEIVED_FILE_PATH + APPLICATION_FILE_PATH + File.separator + "record" + File.separator;
	/**
	 * 个人空间视频缓存路径
	 */
	public static final String APPLICATION_PERSIONAL_FILE_PATH = RECEIVED_FILE_PATH + APPLICATION_FILE_PATH + File.separator + "user" + File.separator;

	/**
	 * 原始视频存储路径
	 */
	public static final String APPLICATION_ORIGINAL_VIDEO_FILE_PATH = RECEIVED_FILE_PATH + APPLICATION_FILE_PATH + File.separator + "origin" + File.separator;

	/**
	 * 图片存储路径
	 */
    public static final String APPLICATION_PIC_FILE_PATH = RECEIVED_FILE_PATH + APPLICATION_FILE_PATH + File.separator;
    //头像存放位置
    public static final String APPLICATION_AVATAR_FILE_PATH = RECEIVED_FILE_PATH + APPLICATION_FILE_PATH + File.separator + "avatar" + File.separator;
    //音乐存放位置
    public static final String APPLICATION_MUSIC_FILE_PATH = RECEIVED_FILE_PATH + APPLICATION_FILE_PATH + File.separator + "music" + File.separator;
    //合成视频存放位置
    public static final String APPLICATION_MERGE_FILE_PATH = RECEIVED_FILE_PATH + APPLICATION_FILE_PATH + File.separator + "merge" + File.separator;
    //二维码存放位置
    public static final String APPLICATION_QRCODE_FILE_PATH = RECEIVED_FILE_PATH + APPLICATION_FILE_PATH + File.separator + "qrcode" + File.separator;
    //教练水印存放位置
    public static final String COACH_WATER_MARKER = RECEIVED_FILE_PATH + APPLICATION_FILE_PATH + File.separator + WATER_MARKER_FILE_NAME;

	/**
	 * 视频打包路径(CacheDir)
	 */
	public static final String APP_PACKED_PATH = LanbuffApp.getInstance().getCacheDir().getAbsolutePath() + File.separator;
	/**
	 * 前段截取长度
	 */
	public static float CUT_PREVIOUS_LENGTH = 7.8f;
	/**
	 * 视频截取时间 单位毫秒
	 */
	public static int CUT_POST_DURATION = 2 * 1000;
	/**
	 * 下载路径
	 */
	public static final String APP_DOWN_LOAD = RECEIVED_FILE_PATH + File.separator + "download" + File.separator;

	/**
	 * 排行榜临时保存图片路径
	 */
	public static final String RANK_CUT_IMAGE_PATH = APPLICATION_FILE_PATH + File.separator +"rank.png";

}
