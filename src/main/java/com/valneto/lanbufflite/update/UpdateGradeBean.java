/*
 * Holds the server's upgrade answer. GsonUtil fills it from the check-version reply, and
 * UpdateManager reads it to pick a dialog and to start the download. Every field is a String, so
 * the flags and the package size arrive as text.
 */
package com.valneto.lanbufflite.update;

import java.io.Serializable;

/**
 * <p>
 *     APP升级Model
 * <p>
 */
public class UpdateGradeBean implements Serializable{

    // 版本号
    private String version;
    // 升级包大小
    private String pkgSize;
    // 是否强制升级 1是
    private String mustUpgrade;
    // 是否需要升级1是 升级  0不需要升级
    private String needUpgrade;
    // 升级文案提示
    private String upgradeInfo;
    // 下载地址
    private String upgradeUrl;
    // 最新的版本
    private String latest;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * UpdateManager passes this to Integer.parseInt as the byte count used for progress, so it
     * must be a plain decimal integer.
     */
    public String getpkgSize() {
        return pkgSize;
    }

    public void setpkgSize(String pkgSize) {
        this.pkgSize = pkgSize;
    }

    public String getMustUpgrade() {
        return mustUpgrade;
    }

    public void setMustUpgrade(String mustUpgrade) {
        this.mustUpgrade = mustUpgrade;
    }

    /**
     * UpdateManager compares this only with "1"; any other value, null included, means no upgrade.
     */
    public String getNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(String needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public String getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(String upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public String getLatest() {
        return latest;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }
}
