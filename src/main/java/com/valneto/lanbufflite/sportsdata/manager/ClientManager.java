package com.valneto.lanbufflite.sportsdata.manager;

import com.inuker.bluetooth.library.BluetoothClient;
import com.valneto.lanbufflite.bluetooth.BluetoothClientManager;

/**
 * The band screens' name for the one BLE client; it is the singleton kept by
 * BluetoothClientManager.
 */
public class ClientManager {

    public static BluetoothClient getClient() {
        return BluetoothClientManager.getClient();
    }
}
