/*
 * Holds a client's name and an int avatar value, read and changed through plain getters and
 * setters.
 */
package com.valneto.lanbufflite.clientmanagement.bean;

public class ClientManagementClientDetailBean {
    String clientName;
    /**
     * Stored as given; nothing here checks its value.
     */
    int clientAvatar;

    public ClientManagementClientDetailBean(String clientName, int clientAvatar) {
        this.clientName = clientName;
        this.clientAvatar = clientAvatar;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public int getClientAvatar() {
        return clientAvatar;
    }

    public void setClientAvatar(int clientAvatar) {
        this.clientAvatar = clientAvatar;
    }


}
