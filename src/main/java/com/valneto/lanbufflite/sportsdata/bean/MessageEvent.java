/*
 * Plain mutable holder of three fields, each read and written only through its own getter and
 * setter; nothing is checked, and the object passed to setObject is stored as given.
 */
package com.valneto.lanbufflite.sportsdata.bean;

/**
 * An EventBus message: its type, an object and a text.
 */
public class MessageEvent {

    private String type;
    private Object object;
    private String info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
