/*
 * A started Android service that scans for BLE basket devices, connects to one over GATT,
 * subscribes to its characteristics and reports everything back as broadcasts on
 * ACTION_BASKET_BLE. Callers send commands by starting the service with an int ACTION_CALL_* value
 * under ACTION_TYPE, and onStartCommand dispatches it. Scan results are deduplicated by device
 * name in deviceMap, and each new one is broadcast with the full list until a delayed Runnable
 * ends the scan. After a connection, gattCallback runs service discovery, listenDiscoveredService
 * picks characteristics by UUID prefix, and each read or notification is decoded into goal,
 * battery or parameter broadcasts. mGatt, mCurrentDevice and the two address fields are shared
 * between command handling and the GATT callbacks.
 */
package com.valneto.lanbufflite.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class BasketBLEService extends Service {
    private String TAG = "BasketBLEService";

    public static final String ACTION_BASKET_BLE = "ACTION_BASKET_BLE";//被广播拦截时用的关键字
    /**
     * The same key carries an int ACTION_CALL_* value on incoming start commands and a TYPE_*
     * string on outgoing broadcasts, so a receiver must read it with getStringExtra.
     */
    public static final String ACTION_TYPE = "type";//用来服务之间传输消息用的键值对
    public static final String TYPE_SCAN_FINISH = "TYPE_SCAN_FINISH";//扫描终止的
    public static final String EXTRA_SEARCHED_DEVICE_LIST = "EXTRA_SEARCHED_DEVICE_LIST";//扫描时，装载已扫描设备的数组
    public static final String TYPE_SCAN_ONE = "TYPE_SCAN_ONE";//用来通过广播传递
    public static final String EXTRA_SEARCHED_DEVICE_MAP = "EXTRA_SEARCHED_DEVICE_MAP";
    public static final String EXTRA_NEW_SCAN_ONE_DEVICE = "EXTRA_NEW_SCAN_ONE_DEVICE";
    public static final String TYPE_CONNECT_SUCCESS = "TYPE_CONNECT_SUCCESS";
    public static final String TYPE_MODIFY_PARAMS = "TYPE_MODIFY_PARAMS";
    public static final String EXTRA_MODIFY_PARAMS = "EXTRA_MODIFY_PARAMS";
    public static final String TYPE_GOAL_OR_NOT = "TYPE_GOAL_OR_NOT";
    public static final String EXTRA_GOAL_OR_NOT = "EXTRA_GOAL_OR_NOT";
    public static final String EXTRA_CONNECT_DEVICE = "EXTRA_CONNECT_DEVICE";
    public static final String TYPE_DISCONNECT = "TYPE_DISCONNECT";
    public static final String TYPE_BATTERY = "TYPE_BATTERY";
    public static final String TYPE_CURRENT_DEVICE = "TYPE_CURRENT_DEVICE";
    public static final String EXTRA_CURRENT_DISCONNECT_DEVICE = "EXTRA_CURRENT_DISCONNECT_DEVICE";
    public static final String EXTRA_CURRENT_CONNECTED_DEVICE = "EXTRA_CURRENT_CONNECTED_DEVICE";
    public static final String EXTRA_CURRENT_CONNECTED_DEVICE_UUID = "EXTRA_CURRENT_CONNECTED_DEVICE_UUID";
    public static final String EXTRA_BATTERY = "EXTRA_BATTERY";
    private Runnable mDelayRunnable;
    private Handler handler;
    private ScanFilter scanFilter;
    private ScanSettings scanSettings;
    BluetoothLeScanner mBleScanner;
    public static boolean isScanning = false;
    BluetoothManager mBluetoothManager;
    BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mGatt;
    /**
     * Also set to the last connected address on STATE_DISCONNECTED, so a scan already running
     * skips that device until the next ACTION_CALL_SCAN clears it.
     */
    private String mDisconnectingDeviceAddress = "";//用来表示正在从界面移除的设备（每一次开始扫描时都会置空）
    /**
     * Starts as an empty string but is set to null on disconnect and in onDestroy, so readers of
     * this static field must handle both.
     */
    public static String mCurrentConnectedDeviceAddress = "";
    /**
     * Milliseconds before the scan-finish Runnable fires, so each scan lasts 20 seconds unless it
     * is stopped earlier.
     */
    private static long SCAN_DURATION = 20_000;
    /**
     * These are read from ACTION_TYPE in onStartCommand; a missing extra yields -1, which matches
     * no case and does nothing.
     */
    public static final int ACTION_CALL_SCAN = 0;
    public static final int ACTION_CALL_CONNECT = 1;
    public static final int ACTION_CALL_DISCONNECT = 2;
    public static final int ACTION_CALL_CURRENT_DEVICE = 3;
    public static final int ACTION_CALL_STOP_SCAN = 4;
    public static final int ACTION_CALL_BATTERY = 5;
    private ArrayList<BluetoothDevice> deviceList = new ArrayList<>();
    private HashMap<String, BluetoothDevice> deviceMap = new HashMap<>();
    /**
     * Reset to -1 on every scan. The first new name makes the map size 1 and the counter 0; each
     * later new name raises both by one, so the counter stays one below the size and every newly
     * added name is broadcast.
     */
    public int deviceMapOldSize = -1;
    private BluetoothGattCharacteristic goalCharacteristic;
    private BluetoothGattCharacteristic deviceNameCharacteristic;
    private BluetoothGattCharacteristic batteryCharacteristic;
    private BluetoothGattCharacteristic modifyParamCharacteristic;
    private BluetoothDevice mCurrentDevice;
    /**
     * UUID prefixes are compared with lowercased UUID strings, so they must be written in
     * lowercase hex.
     */
    public static final String GOAL_UUID_PREFIX = "07120003";
    public static final String DEVICE_NAME_UUID_PREFIX = "00002a29";
    public static final String BATTERY_UUID_PREFIX = "00002a19";
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    public static final String GOAL_ID = "0001EC";
    public static final String NOT_GOAL_ID = "0200EC";
    /**
     * Compared with the uppercase, byte-reversed hex from bytesRevertAND2HexString; for example
     * the bytes EC 01 00 reverse to 00 01 EC and give "0001EC".
     */
    public static final String FLAG_GOAL_SUCCESSFUL = "0001EC";
    public static final String FLAG_GOAL_FAILURE = "0200EC";
    public static final String MODIFY_PARAM_PREFIX = "07120002";

    /**
     * 用来开启扫描、连接，断开连接
     */

    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            // Devices are keyed by name, not address, so two devices advertising the same name are
            // listed once; the disconnecting device is skipped by address.
            if (!isXlsBLE(device) || result.getDevice().getAddress().equals(mDisconnectingDeviceAddress) || (deviceMap.size() != 0 && deviceMap.containsKey(result.getDevice().getName()))) {//如果是正在移除的设备、不是目标设备或已扫描到的设备，返回
                return;
            }
            //这里增加了一个过滤，如果添加的是相同的设备就跳过了
            deviceMap.put(result.getDevice().getName(), result.getDevice());

            Logger.i(TAG + "scanone_onscanResult" + result.getDevice().getName() + ":" + callbackType);
            Logger.i(TAG + "scanone_onscanResult disaddress" + mDisconnectingDeviceAddress);
            if (deviceMapOldSize < deviceMap.size()) {
                deviceMapOldSize++;
                // The broadcast carries a fresh list of every deviceMap value plus the new device,
                // so a receiver can rebuild its whole list from any single message.
                broadcastUpdate(TYPE_SCAN_ONE, deviceList, deviceMap, device);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Logger.i(TAG + "sxlonBatchScanResults" + results.size());
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Logger.i(TAG + "onScanFailed" + errorCode);

        }
    };

    //有可能回调有的是在connect线程里面，你不能保证是在那一个线程里面，所以判断的时候最好两个线程都加上参数
    BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Only newState is examined; the status argument is ignored, so a failed connect still
            // takes the STATE_DISCONNECTED branch.
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    // mCurrentDevice is assigned before the broadcast below so that
                    // TYPE_CONNECT_SUCCESS carries the device; the result of discoverServices
                    // arrives later in onServicesDiscovered.
                    mCurrentDevice = gatt.getDevice();//在这里将连接成功的设备赋值
                    gatt.discoverServices();
                    mCurrentConnectedDeviceAddress = gatt.getDevice().getAddress();
                    broadcastUpdate(TYPE_CONNECT_SUCCESS, null, null, null);
                    Logger.i(TAG + "testconnect gattConnectOk");
                    break;
                case BluetoothProfile.STATE_CONNECTING:
                    Logger.i(TAG + "testconnect STATE_CONNECTING");
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    Logger.i(TAG + "testconnect gattDisconnected");
                    // The broadcast goes out before mCurrentDevice is cleared, so the disconnect
                    // message still names the device that dropped.
                    broadcastUpdate(TYPE_DISCONNECT, null, null, null);
                    mGatt.close();
                    mGatt = null;
                    mCurrentDevice = null;
                    // The dropped address is kept so scan results for it are ignored until a new
                    // scan starts.
                    mDisconnectingDeviceAddress = mCurrentConnectedDeviceAddress;
                    mCurrentConnectedDeviceAddress = null;
                    break;
                case BluetoothProfile.STATE_DISCONNECTING:
                    Logger.i(TAG + "testconnect gattDisconnectDevice");
                    break;
            }
        }

        /**
         * 发现服务
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Logger.i(TAG + "onServicesDiscovered");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only a successful discovery goes on to subscribe characteristics; any other
                // status leaves the connection open with nothing read or enabled.
                listenDiscoveredService(mGatt);
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Logger.i(TAG + "onCharacteristicRead");
            // Reads of the name, battery and parameter characteristics take the same decoding path
            // as notifications.
            broadcastUpdate(gatt, characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Logger.i(TAG + "onCharacteristicWrite");
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Logger.i(TAG + "onCharacteristicChanged");
            //用这个来获取通知返回的参数
            broadcastUpdate(gatt, characteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Logger.i(TAG + "onDescriptorWrite");

        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            Logger.i(TAG + "RSSI" + rssi);
        }
    };

    /**
     * Walks every characteristic of every discovered service and tests each lowercased UUID
     * against the four prefixes; the tests are separate ifs, so one UUID could match more than
     * one.
     */
    private void listenDiscoveredService(BluetoothGatt gatt) {
        Logger.i(TAG + "listenDiscoveredService");
        List<BluetoothGattService> services = gatt.getServices();
        if (services == null) {
            Logger.i(TAG + "service为空");
            return;
        }
        for (BluetoothGattService gattService : services) {
            List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristics) {
                String uuid = characteristic.getUuid().toString().toLowerCase();
                Logger.i(TAG + "uuid" + uuid);
                if (uuid.startsWith(GOAL_UUID_PREFIX)) {
                    Logger.i(TAG + "GOAL");
                    // Looks the characteristic up again in its service by UUID, which returns the
                    // first one in that service with that UUID.
                    goalCharacteristic = gattService.getCharacteristic(UUID.fromString(uuid));
                    // hexString2Bytes("0001") yields the two bytes 0x00 0x01, which
                    // writeCharacteristic sends before notifications are enabled.
                    goalCharacteristic.setValue(ConvertUtils.hexString2Bytes("0001"));//设置为进球状态
                    writeCharacteristic(goalCharacteristic);
                    setCharacteristicNotification(gatt, goalCharacteristic, true);
                }
                if (uuid.startsWith(DEVICE_NAME_UUID_PREFIX)) {
                    Logger.i(TAG + "DEVICENAME");
                    deviceNameCharacteristic = gattService.getCharacteristic(UUID.fromString(uuid));
                    readCharacteristic(gatt, deviceNameCharacteristic);
                }
                if (uuid.startsWith(BATTERY_UUID_PREFIX)) {
                    Logger.i(TAG + "BATTERY");
                    batteryCharacteristic = gattService.getCharacteristic(UUID.fromString(uuid));
                    //延时一秒后再读取电量
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            readCharacteristic(gatt, batteryCharacteristic);
                        }
                    }.start();
                }
                if (uuid.startsWith(MODIFY_PARAM_PREFIX)) {
                    Logger.i(TAG + "MODIFY_PARAMS");
                    modifyParamCharacteristic = gattService.getCharacteristic(UUID.fromString(uuid));
                    //设置开关notifcation
                    readCharacteristic(gatt, modifyParamCharacteristic);
                    setCharacteristicNotification(gatt, modifyParamCharacteristic, true);

                }

            }
        }
    }

    /**
     * The gatt argument is not used; the request always goes to mGatt, and nothing happens before
     * a connection exists or after a disconnect has cleared mGatt.
     */
    private void readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mGatt == null) {
            Logger.i(TAG + "adapter未初始化");
            return;
        }
        mGatt.readCharacteristic(characteristic);
        Logger.i(TAG + "readCharacteristic");

    }

    /**
     * Two steps are needed for notifications to reach onCharacteristicChanged: enabling them
     * locally on the client, and writing ENABLE_NOTIFICATION_VALUE to the client configuration
     * descriptor on the peripheral. Without that descriptor only the local flag is set.
     */
    private void setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter == null && mGatt == null) {
            Logger.i(TAG + "adapter未初始化");
            return;
        }
        mGatt.setCharacteristicNotification(characteristic, enabled);
        Logger.i(TAG + "setCharacteristicNotification");
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG));
        if (descriptor == null) {
            Logger.i(TAG + "descriptor 为 null");
        } else {
            Logger.i(TAG + "writer descriptor");
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Sends whatever value was last set on the characteristic object; the outcome arrives in
     * onCharacteristicWrite, which only logs it.
     */
    private void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null && mGatt == null) {
            Logger.i(TAG + "无法写入数据");
            return;
        }
        mGatt.writeCharacteristic(characteristic);
        Logger.i(TAG + "writeCharacteristic");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //一些初始化方法
        initService();
        scanFilter = new ScanFilter.Builder().build();
        // Low-power scan mode is applied to every scan started by scanBasketDevice.
        scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();

    }

    private void initService() {
        // A Handler created with no Looper binds to the thread running onCreate, so the
        // scan-finish Runnable runs on that thread.
        handler = new Handler();
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        }
        if (mBluetoothManager == null) {
            Logger.i(TAG + "manager为空");
        }
        // The adapter and LE scanner are fetched once here; scanBasketDevice fetches the scanner
        // again if it was null at this point.
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        mBleScanner = mBluetoothAdapter.getBluetoothLeScanner();
        Logger.i(TAG + "callinit");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is driven only by start commands.
        return null;
    }

    @Override
    public void onDestroy() {
        // Removing pending callbacks cancels the scan-finish Runnable, so no TYPE_SCAN_FINISH
        // broadcast follows destruction.
        handler.removeCallbacksAndMessages(null);
        if (mBleScanner != null && mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mBleScanner.stopScan(mScanCallback);
        }
        if (mGatt != null) {
            // The client is closed directly, without disconnect(), so no STATE_DISCONNECTED
            // callback and no TYPE_DISCONNECT broadcast follow.
            mGatt.close();
            mGatt = null;
            mCurrentConnectedDeviceAddress = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i(TAG + "callCommand");
        if (intent != null) {
            int type = intent.getIntExtra(ACTION_TYPE, -1);//用来判断消息内容的类型
            Logger.i(TAG + "intent!=nulltype=" + type);
            switch (type) {
                case ACTION_CALL_SCAN:
                    scanBasketDevice();
                    // Cleared after startScan is called; results arrive asynchronously on the scan
                    // callback, so the filter is already empty when they are checked.
                    mDisconnectingDeviceAddress = "";
                    break;
                case ACTION_CALL_CONNECT:
                    Logger.i(TAG + "testconnect _receivecall_connect");
                    BluetoothDevice currentDevice = intent.getParcelableExtra(EXTRA_CONNECT_DEVICE);
                    // disconnectDevice only requests a disconnect on the old client; connectDevice
                    // then disconnects and closes it again before opening the new one.
                    disconnectDevice(null);//连接前将原来的连接全部断开
                    connectDevice(currentDevice.getAddress());

                    break;
                case ACTION_CALL_DISCONNECT:
                    Logger.i(TAG + "testconnect _receive_call_disconnect");
                    // disconnectDevice ignores its argument, so whatever device is passed, the
                    // current connection is the one dropped.
                    disconnectDevice(intent.getParcelableExtra(EXTRA_CONNECT_DEVICE));
                    break;
                case ACTION_CALL_CURRENT_DEVICE:
                    //返回当前已经连接对象的一个引用,但是首先先判断有无存在连接的设备，有就回传引用
                    Logger.i(TAG + "callCurrentDevice");
                    if (mGatt == null) {
                        Logger.i(TAG + "haven't init");
                    } else {
                        mCurrentDevice = mGatt.getDevice();
                        readCharacteristic(mGatt, batteryCharacteristic);
                    }

                    // Sent in both branches, so a receiver gets TYPE_CURRENT_DEVICE even when
                    // nothing is connected, with a null device in that case; any battery value
                    // arrives later as TYPE_BATTERY.
                    broadcastUpdate(TYPE_CURRENT_DEVICE, null, null, null);
                    break;

                case ACTION_CALL_STOP_SCAN:
                    Logger.i(TAG, "callStopScan");
                    if (mBleScanner != null && mScanCallback != null) {
                        // This does not cancel mDelayRunnable, so TYPE_SCAN_FINISH is still
                        // broadcast when the 20-second timer ends.
                        mBleScanner.stopScan(mScanCallback);
                        Logger.i(TAG, "cancel scanner");
                    } else {
                        Logger.e(TAG, "scanner error");
                    }
                    break;
                case ACTION_CALL_BATTERY:
                    Logger.i(TAG + "callbatteryOnStartCommand");
                    readCharacteristic(mGatt, batteryCharacteristic);
                    break;
            }
        } else {
            Logger.i(TAG + "intent==null");
        }
        // The inherited return value lets the system restart a killed service with a null intent,
        // which the else branch above handles.
        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * Only requests the disconnect; clearing mGatt and the device fields happens in the
     * STATE_DISCONNECTED callback.
     */
    private void disconnectDevice(BluetoothDevice bluetoothDevice) {
        //还需要知道哪一个设备移除了
        if (mGatt == null) {
            Logger.i(TAG + "gall为空");
            return;
        }
        mGatt.disconnect();
        Logger.i(TAG + "testconnect disconnectDevice");
    }

    /**
     * 用来开启扫描方法（定时时间是方法内设置的，在类的全局变量）
     */
    private void scanBasketDevice() {
        // The filter list stays empty, so the OS reports every advertiser and isXlsBLE does the
        // filtering inside the callback.
        List<ScanFilter> filters = new ArrayList<>();
        //过滤条件这里还需要进行修改
        deviceMapOldSize = -1;
        // Both resets are needed for the size check in onScanResult to broadcast again from the
        // first device found in this scan.
        deviceMap.clear();

        if (mBleScanner == null) {
            mBleScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
        mBleScanner.startScan(filters, scanSettings, mScanCallback);
        // Removing the previous Runnable before posting a new one means a repeated scan command
        // restarts the 20-second timer rather than adding a second one.
        handler.removeCallbacks(mDelayRunnable);
        mDelayRunnable = new Runnable() {
            @Override
            public void run() {
                broadcastUpdate(TYPE_SCAN_FINISH);
                // stopScan is called only while the adapter is enabled and on, because the scanner
                // cannot be used while Bluetooth is off; the finish broadcast is sent either way.
                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    mBleScanner.stopScan(mScanCallback);
                }
                Logger.i(TAG + "scanone_clear");
            }
        };
        handler.postDelayed(mDelayRunnable, SCAN_DURATION);
    }

    private void connectDevice(String tar_address) {
        Logger.i(TAG + "testconnect " + tar_address);
        // The device is rebuilt from its address on this adapter rather than taken from the
        // parcel.
        BluetoothDevice tarDevice = mBluetoothAdapter.getRemoteDevice(tar_address);
        if (mGatt != null) {
            //如果已经连接了一个设备了就首先断开
            Logger.i(TAG + "testconnect gatt!=null");
            mGatt.disconnect();
            mGatt.close();
        }
        Logger.i(TAG + "testconnect callback");
        // With autoConnect false this makes a direct connection attempt; the returned client is
        // stored right away so commands and callbacks use it even before the connection completes.
        mGatt = tarDevice.connectGatt(BasketBLEService.this, false, gattCallback);
        mBluetoothAdapter.getBondedDevices();

    }

    /**
     * 监测该设备是不是xls的设备（现在简单地检测名称是否以NET或LANBUFF开头）
     */
    private boolean isXlsBLE(BluetoothDevice device) {
        //过滤不广播的设备
        if (TextUtils.isEmpty(device.getName())) {
            // Devices without a name are rejected, which also keeps a null name from reaching the
            // prefix checks below.
            return false;
        }
        //写死设备的名称
        return device.getName().startsWith("NET")
                || device.getName().startsWith("LANBUFF");
    }


    /**
     * 用来发送扫描结束的广播
     */
    private void broadcastUpdate(String type) {
        // Only TYPE_SCAN_FINISH is handled; any other type sends nothing.
        switch (type) {
            case TYPE_SCAN_FINISH:
                Intent initIntent = new Intent(ACTION_BASKET_BLE);
                initIntent.putExtra(ACTION_TYPE, TYPE_SCAN_FINISH);//接收方根据这个字段来判断消息类型
                sendBroadcast(initIntent);
                break;
        }
    }

    private void broadcastUpdate(String type, ArrayList<BluetoothDevice> deviceList, HashMap<String, BluetoothDevice> deviceMap, BluetoothDevice device) {
        // Every case attaches mCurrentDevice under EXTRA_CURRENT_CONNECTED_DEVICE, and a type not
        // listed here, such as TYPE_BATTERY, sends nothing.
        switch (type) {
            case TYPE_SCAN_ONE:
                Intent initIntent = new Intent(ACTION_BASKET_BLE);
                initIntent.putExtra(ACTION_TYPE, TYPE_SCAN_ONE);//接收方根据这个字段来判断消息类型
                initIntent.putExtra(EXTRA_SEARCHED_DEVICE_LIST, new ArrayList(deviceMap.values()));
                initIntent.putExtra(EXTRA_NEW_SCAN_ONE_DEVICE, device);
                initIntent.putExtra(EXTRA_CURRENT_CONNECTED_DEVICE, mCurrentDevice);
                sendBroadcast(initIntent);
                break;
            case TYPE_CONNECT_SUCCESS:
                Intent connectIntent = new Intent(ACTION_BASKET_BLE);
                connectIntent.putExtra(ACTION_TYPE, TYPE_CONNECT_SUCCESS);//接收方根据这个字段来判断消息类型
                connectIntent.putExtra(EXTRA_CURRENT_CONNECTED_DEVICE, mCurrentDevice);
                sendBroadcast(connectIntent);
                break;
            case TYPE_DISCONNECT:
                Logger.i(TAG + "testconnect BroadDisconnected");
                Intent disconnectIntent = new Intent(ACTION_BASKET_BLE);
                disconnectIntent.putExtra(ACTION_TYPE, TYPE_DISCONNECT);
                disconnectIntent.putExtra(EXTRA_CURRENT_CONNECTED_DEVICE, mCurrentDevice);
                sendBroadcast(disconnectIntent);
                break;
            case TYPE_CURRENT_DEVICE:
                Intent currentDeviceIntent = new Intent(ACTION_BASKET_BLE);
                currentDeviceIntent.putExtra(ACTION_TYPE, TYPE_CURRENT_DEVICE);//接收方根据这个字段来判断消息类型
                currentDeviceIntent.putExtra(EXTRA_CURRENT_CONNECTED_DEVICE, mCurrentDevice);
                sendBroadcast(currentDeviceIntent);
                break;
        }

    }

    /**
     * 解析特征值，广播进球状态和电量
     */
    private void broadcastUpdate(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Decodes a characteristic value read or notified from the device and may send up to three
        // broadcasts, one for each test below.
        final String uuid = characteristic.getUuid().toString().toLowerCase();

        byte[] charValue = characteristic.getValue();
        // A characteristic that has never held a value returns null here and is logged and
        // dropped.
        if (charValue == null) {
            Logger.e(TAG + "null array's uuid: " + uuid);
            return;
        }
        String strChar = bytesRevertAND2HexString(charValue);

        Logger.i(TAG + "strChar" + strChar);
        Logger.i(TAG + "uuid" + uuid);

        // This test looks at the value alone, not its UUID, so any characteristic whose reversed
        // hex contains either flag produces a goal broadcast carrying the full hex string.
        if (strChar.contains(FLAG_GOAL_SUCCESSFUL) || strChar.contains(FLAG_GOAL_FAILURE)) {
            Logger.i(TAG + "进不进球");
            Intent goalIntent = new Intent(ACTION_BASKET_BLE);
            goalIntent.putExtra(ACTION_TYPE, TYPE_GOAL_OR_NOT);//接收方根据这个字段来判断消息类型
            goalIntent.putExtra(EXTRA_GOAL_OR_NOT, strChar);
            sendBroadcast(goalIntent);
        }

        if (uuid.startsWith(BATTERY_UUID_PREFIX)) {
            // The whole reversed hex is read as a base-16 number: the single byte 0x5A gives "5A"
            // and 90, and the two bytes 5A 00 give "005A" and also 90.
            int batteryPercent = Integer.parseInt(strChar + "", 16);
            Logger.i(TAG + "拿到电量" + batteryPercent);
            Intent batteryIntent = new Intent(ACTION_BASKET_BLE);
            batteryIntent.putExtra(ACTION_TYPE, TYPE_BATTERY);
            batteryIntent.putExtra(EXTRA_BATTERY, batteryPercent);
            batteryIntent.putExtra(EXTRA_CURRENT_CONNECTED_DEVICE, mCurrentDevice);
            sendBroadcast(batteryIntent);
        }
        if (uuid.startsWith(MODIFY_PARAM_PREFIX)) {
            Logger.i(TAG + "修改参数");
            Intent modifyIntent = new Intent(ACTION_BASKET_BLE);
            modifyIntent.putExtra(ACTION_TYPE, TYPE_MODIFY_PARAMS);
            // Receivers get the reversed uppercase hex string rather than the raw bytes.
            modifyIntent.putExtra(EXTRA_MODIFY_PARAMS, strChar);
            sendBroadcast(modifyIntent);
        }


    }

    /**
     * Treats the input as little-endian: it reverses the byte order, then formats each byte as two
     * uppercase hex digits. An empty array gives an empty string.
     */
    public static String bytesRevertAND2HexString(byte[] bytes) {
        //转大端序
        byte[] bytesRevert = new byte[bytes.length];
        for (int i = 0; i < bytesRevert.length; i++) {
            bytesRevert[i] = bytes[bytes.length - 1 - i];
        }

        //转换成字符串
        String hex = "";
        for (int i = 0; i < bytesRevert.length; i++) {
            // Masking with 0xff turns a negative byte into 0 to 255, so 0xEC becomes "ec" rather
            // than a sign-extended "ffffffec".
            String hex2 = Integer.toHexString(bytesRevert[i] & 0xff);
            // Single-digit values are padded so every byte takes exactly two characters; 0x01
            // becomes "01", and {0x01, 0xEC} ends up as "EC01".
            if (hex2.length() == 1) {
                hex2 = '0' + hex2;
            }
            hex += hex2.toUpperCase();
        }
        return hex;
    }

}
