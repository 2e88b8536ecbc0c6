/*
 * Creates one shared BluetoothClient on first use, with double-checked locking. The volatile field
 * lets other threads see the finished instance.
 */
package com.valneto.lanbufflite.bluetooth;

import com.valneto.lanbufflite.LanbuffApp;
import com.inuker.bluetooth.library.BluetoothClient;

public class BluetoothClientManager {

	private static volatile BluetoothClient mClient;

	public static BluetoothClient getClient() {
		if (mClient == null) {
			synchronized (BluetoothClientManager.class) {
				if (mClient == null) {
					mClient = new BluetoothClient(LanbuffApp.getInstance());
				}
			}
		}
		return mClient;
	}

}
