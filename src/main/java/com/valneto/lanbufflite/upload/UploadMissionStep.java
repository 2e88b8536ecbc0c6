/*
 * String constants naming the checkpoint steps of a mission's upload pipeline. They start from
 * STEP_FRESHMEN, pass through five success/failure pairs (image sync, STS model, remote info
 * fetch, thumbnail capture and video sync to server), and end with STEP_UPLOADED_VIDEO_ALI_PATH
 * once the remote video path is known. Each value is the same text as its constant name, so a
 * stored step string maps straight back to its constant.
 */
package com.valneto.lanbufflite.upload;

/**
 * The steps are plain strings rather than an enum, so any comparison has to use equals.
 */
public class UploadMissionStep {
    /**
     * 初始状态
     */
    public static final String STEP_FRESHMEN = "STEP_FRESHMEN";
    /**
     * 同步图片失败
     */
    public static final String STEP_SYNC_IMG_FAILURE = "STEP_SYNC_IMG_FAILURE";

    /**
     * 同步图片成功
     */
    public static final String STEP_SYNC_IMG_SUCCESSFUL = "STEP_SYNC_IMG_SUCCESSFUL";

    /**
     * 生成STS模型失败
     */
    public static final String STEP_GENERATE_STS_MODEL_FAILURE = "STEP_GENERATE_STS_MODEL_FAILURE";

    /**
     * 生成STS模型成功
     */
    public static final String STEP_GENERATE_STS_MODEL_SUCCESSFUL = "STEP_GENERATE_STS_MODEL_SUCCESSFUL";

    /**
     * 获取阿里云信息失败
     */
    public static final String STEP_FETCH_ALI_FAILURE = "STEP_FETCH_ALI_FAILURE";

    /**
     * 获取阿里云信息成功
     */
    public static final String STEP_FETCH_ALI_SUCCESSFUL = "STEP_FETCH_ALI_SUCCESSFUL";

    /**
     * 截取缩略图失败
     */
    public static final String STEP_INTERCEPT_THUMB_FAILURE = "STEP_INTERCEPT_THUMB_FAILURE";


    /**
     * 截取缩略图成功
     */
    public static final String STEP_INTERCEPT_THUMB_SUCCESSFUL = "STEP_INTERCEPT_THUMB_SUCCESSFUL";


    /**
     * 视频同步到服务器成功
     */
    public static final String STEP_SYNC_VIDEO_TO_SERVER_SUCCESSFUL = "STEP_SYNC_VIDEO_TO_SERVER_SUCCESSFUL";


    /**
     * 视频同步到服务器失败
     */
    public static final String STEP_SYNC_VIDEO_TO_SERVER_FAILURE = "STEP_SYNC_VIDEO_TO_SERVER_FAILURE";


    /**
     * 获得了上传到阿里的视频路径
     */
    public static final String STEP_UPLOADED_VIDEO_ALI_PATH = "STEP_UPLOADED_VIDEO_ALI_PATH";

}
