/*
 * A wristband for the tests that a scan finds and that takes a GATT connection with the band's
 * services. The constructor adds a named device to the shadow scanner's results and installs a
 * connection interceptor, so link runs each time the app connects. link adds the three services,
 * wraps the app's GATT callback, and only then announces the connection. The wrapper forwards five
 * callbacks to the app; on a write it also records the command as hex and sends any stored reply.
 * Tests fill replies before the app writes, because a write with no matching entry gets no answer.
 */
package com.valneto.lanbufflite.sportsdata;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * A wristband for the tests, on Robolectric's Bluetooth shadows: it advertises its name, takes a
 * GATT link with the band's services, and answers a written command with the frame set for it in
 * replies (notified on the fixed-data characteristic, as the band does).
 */
class FakeBand {
    /**
     * SPORT holds the writable COMMAND and the notifying LIVE, FIXED_SERVICE holds FIXED where
     * replies arrive, and BATTERY_SERVICE holds the readable BATTERY level.
     */
    private static final UUID SPORT = UUID.fromString("2ef80001-4a39-457d-aa31-c30804fb45f6");
    private static final UUID COMMAND = UUID.fromString("2ef80002-4a39-457d-aa31-c30804fb45f6");
    private static final UUID LIVE = UUID.fromString("2ef80003-4a39-457d-aa31-c30804fb45f6");
    private static final UUID FIXED_SERVICE = UUID.fromString("00000001-0000-1000-8000-00805f9b34fb");
    private static final UUID FIXED = UUID.fromString("00000003-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB");
    private static final UUID BATTERY = UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB");
    /**
     * CCC is the descriptor attached to each notifying characteristic.
     */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Answer to "acca": the class has started on the band. */
    static final byte[] STARTED = {(byte) 0xBB, (byte) 0xAA, (byte) 0xAD, (byte) 0xDA};

    /**
     * Every written command, in order, as lower-case hex without separators: the bytes AC CA give
     * "acca".
     */
    final List<String> commands = new ArrayList<>();
    /**
     * Keys use that same hex form; a stored frame is sent back once for each write that matches
     * its key.
     */
    final Map<String, byte[]> replies = new HashMap<>();

    FakeBand(String name, String mac, int battery) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        // The interceptor defers all GATT setup to the moment of connection, so services and the
        // wrapper are built per connection.
        shadowOf(device).setGattConnectionInterceptor(gatt -> link(gatt, mac, battery));
    }

    private void link(BluetoothGatt gatt, String mac, int battery) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService sport = new BluetoothGattService(SPORT, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        sport.addCharacteristic(new BluetoothGattCharacteristic(COMMAND, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        sport.addCharacteristic(notifying(LIVE, shadow));
        BluetoothGattService fixedService = new BluetoothGattService(FIXED_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic fixed = notifying(FIXED, shadow);
        fixedService.addCharacteristic(fixed);
        BluetoothGattService batteryService = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic level = new BluetoothGattCharacteristic(BATTERY, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        // The cast keeps only the low 8 bits, so only levels 0 to 255 round-trip.
        level.setValue(new byte[]{(byte) battery});
        batteryService.addCharacteristic(level);
        shadow.addDiscoverableService(sport);
        shadow.addDiscoverableService(fixedService);
        shadow.addDiscoverableService(batteryService);

        // The callback the app registered is taken before it is replaced, so the wrapper can
        // forward to it.
        BluetoothGattCallback app = shadow.getGattCallback();
        // Callbacks not overridden here, including characteristic changes raised by the shadow,
        // reach the empty base methods rather than the app.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                app.onCharacteristicRead(g, c, value, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                StringBuilder hex = new StringBuilder();
                for (byte b : c.getValue()) {
                    // Masking with 0xff makes bytes above 0x7F print as two hex digits rather than
                    // as a negative value.
                    hex.append(String.format("%02x", b & 0xff));
                }
                commands.add(hex.toString());
                byte[] reply = replies.get(hex.toString());
                if (reply != null) {
                    // The reply goes to the app as a change on FIXED, not on the characteristic
                    // that was written.
                    app.onCharacteristicChanged(g, fixed, reply);
                }
            }
        });
        // The connection is announced only after the services and the wrapper are in place, so the
        // app's first callback already sees them.
        shadow.notifyConnection(mac);
    }

    private static BluetoothGattCharacteristic notifying(UUID uuid, ShadowBluetoothGatt shadow) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        // Each notifying characteristic gets the CCC descriptor and is allowed to notify on the
        // shadow.
        shadow.allowCharacteristicNotification(c);
        return c;
    }

    /**
     * The band's end-of-class frame (tag AB89): fifteen two-byte counts and times (little end
     * first), a length byte, the running calorie totals, and at 213 the sum of bytes 2-212.
     */
    static byte[] endOfClass(int[] fields, int[] kcalTotals) {
        byte[] frame = new byte[214];
        frame[0] = (byte) 0xAB;
        frame[1] = (byte) 0x89;
        for (int i = 0; i < fields.length; i++) {
            // Each field fills two bytes from byte 2, low byte first: 300 gives 0x2C then 0x01.
            frame[2 + 2 * i] = (byte) fields[i];
            frame[3 + 2 * i] = (byte) (fields[i] >> 8);
        }
        // Byte 32 holds the byte length of the totals, two per total, so three totals give 6.
        frame[32] = (byte) (kcalTotals.length * 2);
        for (int i = 0; i < kcalTotals.length; i++) {
            // Totals fill from byte 33, two bytes each, low byte first, so 90 totals reach byte
            // 212.
            frame[33 + 2 * i] = (byte) kcalTotals[i];
            frame[34 + 2 * i] = (byte) (kcalTotals[i] >> 8);
        }
        int sum = 0;
        for (int i = 2; i < 213; i++) {
            sum += frame[i] & 0xff;
        }
        // Only the low 8 bits of the sum are kept: a sum of 0x1F4 stores 0xF4.
        frame[213] = (byte) sum;
        return frame;
    }
}
