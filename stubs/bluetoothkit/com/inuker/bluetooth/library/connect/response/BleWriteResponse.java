// Stand-in for the BluetoothKit library (com.inuker.bluetooth.library) in the modified form this app calls
// (callbacks carry the mac and the written command), written for this app over android.bluetooth.
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    /** cmd is the written value as lower-case hex, e.g. "acca". */
    void onResponse(int code, String mac, String cmd);
}
