// Stand-in for the BluetoothKit library (com.inuker.bluetooth.library) in the modified form this app calls
// (callbacks carry the mac and the written command), written for this app over android.bluetooth.
package com.inuker.bluetooth.library.connect.response;

public interface BleReadResponse {
    void onResponse(String mac, int code, byte[] data);
}
