/*
 * Callbacks through which VideoHandlerManager reports whether merging, cutting or music mixing
 * worked, usually passing the output file path.
 */
package com.valneto.lanbufflite.videocut.inter;

/**
 * 视频处理监听
 */
public interface VideoHandlerListener {


    void mergeVideoSuccess(String path);

    void mergeeVideoFail(String path);

    void cutVideoSuccess(String path);

    void cutVideoFail();

    void addMusicSuccess(String path);

    void addMusicfail(String path);

    void addMusicError(Exception e);

}
