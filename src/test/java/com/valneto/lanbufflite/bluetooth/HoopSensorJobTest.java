/*
 * Robolectric tests drive the hoop sensor connect screen, with Bluetooth LE reported present and
 * the adapter enabled before each test. One test goes from login through the video menu, a class
 * pick and the recording screen to the sensor screen. It then starts the sensor service on the
 * intent the screen sent, lets 20 s of main-looper time pass with no advertisements, and checks
 * that the ripple stops and the hint changes. The other test opens the screen directly, feeds two
 * advertisements to every registered scan callback, and checks that only the one named NET-0001
 * gets a row.
 */
package com.valneto.lanbufflite.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.valneto.lanbufflite.JobTestBase;
import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.bluetooth.ui.RippleAnimationView;
import com.valneto.lanbufflite.videocut.ClassChooseFragment;
import com.valneto.lanbufflite.videocut.VideoCutMainActivity;
import com.valneto.lanbufflite.videoRecord.VideoRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hoop sensor screen, opened from the recording screen, scans for 20 s.
 */
public class HoopSensorJobTest extends JobTestBase {

    @Before
    public void bluetoothOn() {
        // Each screen under test is built after this runs, so it sees a device with LE support and
        // an enabled adapter.
        shadowOf(LanbuffApp.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void theRecordingScreenOpensTheSensorScanWhichEndsWithNoDevice() {
        VideoCutMainActivity video = openMenu(logInToHome(), "视频", VideoCutMainActivity.class);
        settle();
        click(video, R.id.btn_shadow_shoot);
        settle();
        // The class chooser is a fragment found by its tag, and its list fills asynchronously, so
        // the test waits for at least one row before clicking.
        ClassChooseFragment choose = (ClassChooseFragment) video.getSupportFragmentManager().findFragmentByTag("ClassChooseFragment");
        ListView classes = choose.getView().findViewById(R.id.lv);
        waitFor(() -> classes.getAdapter().getCount() > 0);
        // Clicking position 0 with a null view picks the first class, which starts the recording
        // screen.
        classes.performItemClick(null, 0, 0);
        VideoRecordActivity record = startedNext(video, VideoRecordActivity.class);
        settle();
        click(record, R.id.iv_blue_device);

        BasketBlueToothConnectActivity sensors = startedNext(record, BasketBlueToothConnectActivity.class);
        RippleAnimationView ripple = sensors.findViewById(R.id.ripple_view_basket_bluetooth_connect);
        // The ripple and the searching hint are already showing before the service has been run.
        assertTrue(ripple.isRippleRunning());
        assertEquals("正在搜索设备...", text(sensors, R.id.tv_basket_bluetooth_connect_hint));
        // runService(0) also asserts that the screen asked the service for type 0.
        ServiceController<BasketBLEService> service = runService(0);
        assertEquals(0, ((RecyclerView) sensors.findViewById(R.id.recycler_basket_bluetooth_connect)).getAdapter().getItemCount());
        // Advancing the main looper by 20 s lets the scan time out with no advertisement
        // delivered, so the list stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        settle();
        assertFalse(ripple.isRippleRunning());
        assertEquals("搜索完成", text(sensors, R.id.tv_basket_bluetooth_connect_hint));
        service.destroy();
    }

    @Test
    public void onlyHoopSensorsAreListed() {
        BasketBlueToothConnectActivity sensors = Robolectric.buildActivity(BasketBlueToothConnectActivity.class).setup().get();
        ServiceController<BasketBLEService> service = runService(0);
        // These calls must come after runService, because advertise only reaches callbacks that
        // are already registered on the LE scanner.
        advertise("NET-0001", "AA:BB:CC:00:00:01");
        advertise("XLM0001", "AA:BB:CC:00:00:02");
        RecyclerView list = sensors.findViewById(R.id.recycler_basket_bluetooth_connect);
        // Rows appear only after the adapter lays out, hence the wait; two advertisements but one
        // child shows that XLM0001 was left out.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("NET-0001", text(list.getChildAt(0), R.id.tv_item_basket_bluetooth_device_name));
        service.destroy();
    }

    /** A device in range answers the running scan. */
    private static void advertise(String name, String mac) {
        // The device is looked up by MAC, and its shadow name is set so that a callback reading
        // the name sees it.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        // Every callback registered with the shadow scanner receives the result; with no scan
        // running, the loop does nothing.
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            // The ScanResult carries no scan record, an RSSI of -50 and a timestamp of 0.
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 0));
        }
    }

    /** Runs the sensor service on the command the screen sent it, as the system would. */
    private static ServiceController<BasketBLEService> runService(int type) {
        // This takes the next intent passed to startService on the application; each call consumes
        // one, so it must follow the screen's own start.
        Intent command = shadowOf(LanbuffApp.getInstance()).getNextStartedService();
        assertNotNull(command);
        // The -1 default makes a missing type extra fail the check rather than match 0.
        assertEquals(type, command.getIntExtra("type", -1));
        // The service is created and then given one start command with flags 0 and start id 1, in
        // the order the system would use.
        return Robolectric.buildService(BasketBLEService.class, command).create().startCommand(0, 1);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This is the same lookup as above, on a view such as a recycler row.
     */
    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
