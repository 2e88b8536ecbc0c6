/*
 * Drives a screen that scans for Bluetooth LE devices, lists them, and connects to or disconnects
 * from one by sending numbered "type" commands to BasketBLEService through startService. The
 * service answers with broadcasts on the "ACTION_BASKET_BLE" action. A receiver registered in
 * onCreate and unregistered in onDestroy switches on their string "type" extra to update the list
 * adapter, the ripple animation and the hint text. Every scan goes through checkBLESupport, which
 * may first ask the user to turn Bluetooth on and then continue in onActivityResult. The service's
 * static connected-device address decides whether a tapped row connects or disconnects.
 */
package com.valneto.lanbufflite.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.bluetooth.adapter.BasketBluetoothConnectDeviceAdapter;
import com.valneto.lanbufflite.bluetooth.holder.BasketBluetoothDeviceItemActionListener;
import com.valneto.lanbufflite.bluetooth.ui.RippleAnimationView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class BasketBlueToothConnectActivity extends BaseActivity {
    static final String TAG = "BasketBlueToothActivity";
    @BindView(R.id.ripple_view_basket_bluetooth_connect)
    RippleAnimationView rippleView;
    @BindView(R.id.iv_search_basket_bluetooth)
    ImageView ivSearchBasketBluetooth;
    @BindView(R.id.recycler_basket_bluetooth_connect)
    RecyclerView recyclerView;
    @BindView(R.id.tv_basket_bluetooth_connect_hint)
    TextView tvConnectHint;

    private BasketBluetoothConnectDeviceAdapter adapter;
    /**
     * Request code for the enable-Bluetooth dialog; onActivityResult acts only on results carrying
     * this code.
     */
    private static final int REQUEST_ENABLE_BLE = 1;
    private BasketBlueToothConnectReceiver basketBlueToothConnectReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_basket_bluetooth_connect);
        ButterKnife.bind(this);

        // The receiver is registered before the first scan command at the end of onCreate, so
        // replies to that scan reach this screen.
        basketBlueToothConnectReceiver = new BasketBlueToothConnectReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_BASKET_BLE");
        registerReceiver(basketBlueToothConnectReceiver, filter);

        // A tap on the row whose address matches the service's connected address sends type 2 with
        // no device. Any other row sends type 1 and passes the tapped device as
        // "EXTRA_CONNECT_DEVICE".
        adapter = new BasketBluetoothConnectDeviceAdapter(new BasketBluetoothDeviceItemActionListener() {
            @Override
            public void onDeviceItemClickListener(BluetoothDevice device) {
                // equals on a non-null address returns false when the static address is null, so
                // with nothing connected every tap takes the connect branch.
                if (device.getAddress().equals(BasketBLEService.mCurrentConnectedDeviceAddress)) {
                    Logger.i(TAG + "testconnect _call_disconnect");
                    Intent intent = new Intent(mContext, BasketBLEService.class);
                    intent.putExtra("type", 2);
                    startService(intent);
                } else {
                    Logger.i(TAG + "testconnect _call_connect");
                    Intent intent = new Intent(mContext, BasketBLEService.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("EXTRA_CONNECT_DEVICE", device);
                    startService(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A scan starts as soon as the screen opens, without a tap.
        checkBLESupport();
    }

    @OnClick(R.id.iv_search_basket_bluetooth)
    void clickRippleViewSearch() {
        checkBLESupport();
    }
    @OnClick(R.id.tv_basket_bluetooth_head_right)
    void clickHeadRightSearch(){
        checkBLESupport();
    }

    @OnClick(R.id.iv_basket_bluetooth_head_left)
    void clickHeadLeftBack(){
        finish();
    }

    /**
     * Devices without the BLE feature and devices with no adapter get the same "not supported"
     * toast. If Bluetooth is on, the scan starts at once. If it is off, the system enable dialog
     * opens and the scan waits for onActivityResult.
     */
    private void checkBLESupport() {
        if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null) {
                if (bluetoothAdapter.isEnabled()) {
                    Log.i(TAG, "BLEisOK");
                    startScan();
                } else {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLE);
                }
            } else {
                Toast.makeText(BasketBlueToothConnectActivity.this, getString(R.string.not_support_ble), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(BasketBlueToothConnectActivity.this, getString(R.string.not_support_ble), Toast.LENGTH_SHORT).show();
        }
    }

    private void startScan() {
        // The running ripple doubles as the scan-in-progress flag. It stops only when a
        // TYPE_SCAN_FINISH broadcast arrives, so a second tap before then only shows a toast.
        if (rippleView.isRippleRunning()) {
            Toast.makeText(BasketBlueToothConnectActivity.this, R.string.still_scan_ble, Toast.LENGTH_SHORT).show();
        } else {
            Log.i(TAG, "callScan");
            // Earlier results are dropped so the list shows only devices reported by this scan.
            adapter.clearData();
            tvConnectHint.setText(getResources().getString(R.string.device_searching));
            rippleView.startRippleAnimation();
            ivSearchBasketBluetooth.setImageResource(R.drawable.icon_basket_bluetooth_searching);
            // When the service holds a non-empty connected address, type 3 is sent before the type
            // 0 scan command.
            if (!TextUtils.isEmpty(BasketBLEService.mCurrentConnectedDeviceAddress)) {
                Intent intent = new Intent(BasketBlueToothConnectActivity.this, BasketBLEService.class);
                intent.putExtra("type", 3);
                startService(intent);
            }
            Intent intent = new Intent(BasketBlueToothConnectActivity.this, BasketBLEService.class);
            intent.putExtra("type", 0);
            startService(intent);
            Toast.makeText(BasketBlueToothConnectActivity.this, "clickSearch", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED counts as Bluetooth having been turned on and
        // starts the scan.
        if (requestCode == REQUEST_ENABLE_BLE) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(BasketBlueToothConnectActivity.this, R.string.confirm_open_ble, Toast.LENGTH_SHORT).show();
            } else {
                startScan();
            }
        }
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "stop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "destroy");
        // Type 4 is sent to the service on every destroy, before the receiver is removed.
        Intent intent = new Intent(BasketBlueToothConnectActivity.this, BasketBLEService.class);
        intent.putExtra("type", 4);
        startService(intent);
        // Unregistering here pairs with registerReceiver in onCreate, so the receiver does not
        // outlive the activity.
        unregisterReceiver(basketBlueToothConnectReceiver);
        super.onDestroy();
    }

    class BasketBlueToothConnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getStringExtra("type")) {
                case "TYPE_SCAN_ONE":
                    // The adapter is given both the full list found so far and the newest device.
                    ArrayList<BluetoothDevice> deviceList = intent.getParcelableArrayListExtra("EXTRA_SEARCHED_DEVICE_LIST");
                    BluetoothDevice scanOneDevice = intent.getParcelableExtra("EXTRA_NEW_SCAN_ONE_DEVICE");
                    adapter.setData(deviceList, scanOneDevice);
                    Log.i(TAG, "scanone" + deviceList.size() + "/" + scanOneDevice.getName());
                    break;
                case "TYPE_CONNECT_SUCCESS":
                    Log.i(TAG, "connect");
                    BluetoothDevice connectedDevice = intent.getParcelableExtra("EXTRA_CURRENT_CONNECTED_DEVICE");
                    Log.i(TAG, "receive device" + connectedDevice.getAddress());
                    // The adapter gets the connected device so it can mark that row.
                    adapter.setState("TYPE_CONNECT_SUCCESS", connectedDevice);
                    break;
                case "TYPE_DISCONNECT":
                    Log.i(TAG, "disconnect");
                    adapter.setState("TYPE_DISCONNECT", null);
                    break;
                case "TYPE_CURRENT_DEVICE":
                    BluetoothDevice currentDevice = intent.getParcelableExtra("EXTRA_CURRENT_CONNECTED_DEVICE");
                    // A broadcast without a device changes nothing and sends no battery request.
                    if (currentDevice == null) {
                        return;
                    }
                    adapter.addCurrentDevice(currentDevice);
                    // After the current device is added, type 5 is sent to the service.
                    Intent currentBatteryIntent = new Intent(BasketBlueToothConnectActivity.this, BasketBLEService.class);
                    currentBatteryIntent.putExtra("type", 5);
                    startService(currentBatteryIntent);
                    break;
                case "TYPE_BATTERY":
                    // Defaults to 0 when the broadcast has no battery extra.
                    int battery = intent.getIntExtra("EXTRA_BATTERY", 0);
                    BluetoothDevice batteryDevice = intent.getParcelableExtra("EXTRA_CURRENT_CONNECTED_DEVICE");
                    Log.i(TAG, "callbattery" + battery);
                    adapter.setBattery(battery, batteryDevice);
                    break;
                case "TYPE_SCAN_FINISH":
                    Log.i(TAG, "finishSCAN");
                    // Stopping the ripple clears the in-progress state, so the next tap runs
                    // startScan again.
                    rippleView.stopRippleAnimation();
                    ivSearchBasketBluetooth.setImageResource(R.drawable.icon_basket_bluetooth_stop_search);
                    tvConnectHint.setText(getResources().getString(R.string.device_search_finished));
                    break;
                case "TYPE_GOAL_OR_NOT":
                    Log.i(TAG, "goal");
                    // This case only writes to the log and leaves the UI unchanged.
                    String goalOrNot = intent.getStringExtra("EXTRA_GOAL_OR_NOT");
                    if (goalOrNot.contains("0200EC")) {
                        Log.i(TAG, "没进球");
                    }
                    if (goalOrNot.contains("0001EC")) {
                        Log.i(TAG, "进球");
                    }
                    Log.i(TAG, "goalOrNot" + goalOrNot);
                    break;

            }
        }
    }
}
