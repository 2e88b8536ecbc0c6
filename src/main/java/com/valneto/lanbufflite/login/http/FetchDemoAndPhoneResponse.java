/*
 * Plain holder for three strings, a sale phone and the daKa and xiaoLanMo sample video values,
 * with a getter and setter for each and no validation or defaults, so any unset value reads as
 * null.
 */
package com.valneto.lanbufflite.login.http;

public class FetchDemoAndPhoneResponse {

    private String salePhone;
    private String daKaSampleVideo;
    private String xiaoLanMoSampleVideo;

    public String getSalePhone() {
        return salePhone;
    }

    public void setSalePhone(String salePhone) {
        this.salePhone = salePhone;
    }

    public String getDaKaSampleVideo() {
        return daKaSampleVideo;
    }

    public void setDaKaSampleVideo(String daKaSampleVideo) {
        this.daKaSampleVideo = daKaSampleVideo;
    }

    public String getXiaoLanMoSampleVideo() {
        return xiaoLanMoSampleVideo;
    }

    public void setXiaoLanMoSampleVideo(String xiaoLanMoSampleVideo) {
        this.xiaoLanMoSampleVideo = xiaoLanMoSampleVideo;
    }
}
