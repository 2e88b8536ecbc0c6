/*
 * Holds one class record as five read-only strings: id, name, time, location and tenant id. There
 * are no setters or constructor, so the fields can only be filled reflectively, and it is
 * Serializable so it can be put into an Intent or Bundle.
 */
package com.valneto.lanbufflite.videocut.bean;

import java.io.Serializable;

/**
 * One of the coach's classes, as coach/classes lists them.
 */
public class ClassBean implements Serializable {

    private String classId;
    private String className;
    private String classTime;
    private String classLocation;
    private String tenantId;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassTime() {
        return classTime;
    }

    public String getClassLocation() {
        return classLocation;
    }

    public String getTenantId() {
        return tenantId;
    }
}
