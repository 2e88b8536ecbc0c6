package com.valneto.lanbufflite.base;

/**
 * The server's envelope: status "1" is success, msg tells why otherwise.
 */
public class BaseResponseBean {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
