// Stand-in for the BluetoothKit library (com.inuker.bluetooth.library) in the modified form this app calls
// (callbacks carry the mac and the written command), written for this app over android.bluetooth.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    /** A value the device notified on the characteristic. */
    void onNotify(String mac, UUID service, UUID character, byte[] value);

    /** Result of switching the notification on; cmd is the descriptor value in hex, uuid the characteristic. */
    void onResponse(int code, String cmd, String uuid);
}
