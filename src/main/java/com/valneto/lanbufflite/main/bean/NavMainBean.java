package com.valneto.lanbufflite.main.bean;

/**
 * One row of the legacy home's drawer: its name and icon.
 */
public class NavMainBean {

    private String itemName;
    private int itemResourceId;

    public NavMainBean(String itemName, int itemResourceId) {
        this.itemName = itemName;
        this.itemResourceId = itemResourceId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemResourceId() {
        return itemResourceId;
    }
}
