/*
 * Carries six string fields, each with a plain getter and setter and no logic, so every value
 * starts null and comes back exactly as it was set.
 */
package com.valneto.lanbufflite.sportsdata.bean;

public class SplashBean {

    private String id;
    private String latestVersion;
    private String frameUrl;
    private String frameDesc;
    private String createTime;
    /**
     * Kept as text rather than a boolean, so any yes or no decision is made by callers comparing
     * the string; nothing here checks its value.
     */
    private String needDownload;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getFrameUrl() {
        return frameUrl;
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }

    public String getFrameDesc() {
        return frameDesc;
    }

    public void setFrameDesc(String frameDesc) {
        this.frameDesc = frameDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(String needDownload) {
        this.needDownload = needDownload;
    }
}
