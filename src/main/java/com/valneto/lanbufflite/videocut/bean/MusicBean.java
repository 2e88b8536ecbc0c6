package com.valneto.lanbufflite.videocut.bean;

/**
 * One background track, as basket/video/musicList lists them. status is kept on the phone only:
 * 1 = not downloaded, 2 = downloaded, 3 = mixed into the clip.
 */
public class MusicBean {

    private int musicId;
    private String musicName;
    private String musicUrl;
    private int status;

    public int getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
