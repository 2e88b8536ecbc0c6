package com.valneto.lanbufflite.bluetooth.holder;

import android.bluetooth.BluetoothDevice;

/**
 * One row of the hoop sensor list: the device, its battery (-1 = no reading) and its state
 * label ("" = not connected).
 */
public class BasketBluetoothBean {
    private BluetoothDevice bluetoothDevice;
    private int battery = -1;
    private String state;

    public BasketBluetoothBean(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BasketBluetoothBean(BluetoothDevice bluetoothDevice, String state) {
        this.bluetoothDevice = bluetoothDevice;
        this.state = state;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
