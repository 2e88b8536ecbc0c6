/*
 * Callback a device row uses to report a click on its device.
 */
package com.valneto.lanbufflite.bluetooth.holder;

import android.bluetooth.BluetoothDevice;

public interface BasketBluetoothDeviceItemActionListener {
    void onDeviceItemClickListener(BluetoothDevice device);
}
