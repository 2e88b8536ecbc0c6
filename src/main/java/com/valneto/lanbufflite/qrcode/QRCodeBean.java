package com.valneto.lanbufflite.qrcode;

/**
 * A scanned trial-experience code: {"head": ..., "url": ".../...?id=<recordId>"}.
 */
public class QRCodeBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
