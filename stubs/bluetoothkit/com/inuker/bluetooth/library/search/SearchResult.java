// Stand-in for the BluetoothKit library (com.inuker.bluetooth.library) in the modified form this app calls
// (callbacks carry the mac and the written command), written for this app over android.bluetooth.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

/**
 * One advertisement seen by a scan. A device that advertises no name has the name "".
 */
public class SearchResult {
    private final BluetoothDevice device;
    private final String name;
    private final int rssi;

    public SearchResult(BluetoothDevice device, String name, int rssi) {
        this.device = device;
        this.name = name == null ? "" : name;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return device.getAddress();
    }

    @Override
    public String toString() {
        return "SearchResult{name=" + name + ", address=" + getAddress() + ", rssi=" + rssi + "}";
    }
}
