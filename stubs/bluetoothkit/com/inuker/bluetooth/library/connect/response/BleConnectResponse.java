// Stand-in for the BluetoothKit library (com.inuker.bluetooth.library) in the modified form this app calls
// (callbacks carry the mac and the written command), written for this app over android.bluetooth.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    /** code is Constants.REQUEST_SUCCESS once the services are discovered; profile is null otherwise. */
    void onResponse(String mac, int code, BleGattProfile profile);
}
