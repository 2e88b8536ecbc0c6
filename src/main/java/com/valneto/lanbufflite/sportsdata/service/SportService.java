/*
 * Runs a started Android service that drives Bluetooth LE sensors through scanning, registration,
 * command writes and notification parsing, and talks to the rest of the app only through EventBus
 * MessageEvents. Incoming events choose a flow: a registration scan walks mScanInfos one device at
 * a time through HANDLE_KEY_START_CONNECT, a class end walks mCommonMacs through
 * HANDLE_KEY_CLASS_END, and single commands go through connectAndCommond. Most steps connect, open
 * notifications on two characteristics and then read or write; the device answers by notification,
 * which analysisData decodes, checksums and turns into posted events. Progress between steps lives
 * in shared fields such as mCurrentPosition, mCurrentCommonIndex and the isEndClass, isEndOnlyOne
 * and isAddDevice flags, so each flow resets them before its first step.
 */
package com.valneto.lanbufflite.sportsdata.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.sportsdata.bean.MessageEvent;
import com.valneto.lanbufflite.sportsdata.bean.ShouhuanInfo;
import com.valneto.lanbufflite.sportsdata.db.SportData;
import com.valneto.lanbufflite.sportsdata.db.SportDataDao;
import com.valneto.lanbufflite.sportsdata.db.SportRelation;
import com.valneto.lanbufflite.sportsdata.db.SportRelationDao;
import com.valneto.lanbufflite.sportsdata.manager.ClientManager;
import com.valneto.lanbufflite.utils.LogUtil;
import com.valneto.lanbufflite.utils.Utility;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothLog;
import com.inuker.bluetooth.library.utils.ByteUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;
import static com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED;

/**
 * Implements Handler.Callback so that mHandler, created with this, delivers every queued step to
 * handleMessage on the thread that ran onCreate.
 */
public class SportService extends Service implements Handler.Callback {


    /**
     * During a registration scan, mSearchResponse considers only scan results whose advertised
     * name starts with this prefix.
     */
    private static final String BLUE_DEVICE_PRE = "XLM";
    /**
     * Handler codes for stopping a search and for a loop tick that reschedules itself.
     */
    private static final int BLUE_STOP_SCAN_TAG = 101;
    private static final int BLUE_START_LOOP_SCAN_TAG = 102;
    private static final long SCAN_PERIOD = 10000;
    /**
     * Delay for the loop tick. Handler delays are in milliseconds, so 70000 means 70 seconds.
     */
    private static final long SCAN_DELAY_US = 70000;
    private static final String TAG = "SportService";
    /**
     * Flags for analysisData: 0 picks the parser for the real-time characteristic, 1 the parser
     * for every frame from the fixed characteristic.
     */
    private static final int TRUE_TIME_TAG = 0;
    private static final int FIXED_TIME_TAG = 1;
    /**
     * Handler code that advances the registration queue by one device; the next constant advances
     * the class-end queue.
     */
    private static final int HANDLE_KEY_START_CONNECT = 153;
    private static final int HANDLE_KEY_CLASS_END = 18;
    public static final String KEY_EVENT_ADD_NEW_DEVICE = "KEY_EVENT_ADD_NEW_DEVICE";
    public static final String KEY_EVENT_CLASS_START = "KEY_EVENT_CLASS_START";
    public static final String DEVICE_SCAN_START = "DEVICE_SCAN_START";
    /**
     * Incoming event that starts a registration round, with the list of sensor names in object;
     * its POST counterpart is sent out once per confirmed device, carrying that device's
     * ShouhuanInfo.
     */
    public static final String DEVICE_VALIAD_GOT = "DEVICE_VALIAD_GOT";
    public static final String DEVICE_VALIAD_POST = "DEVICE_VALIAD_POST";
    public static final String DEVICE_SCAN_END = "DEVICE_SCAN_END";
    /**
     * Byte widths of the real-time frame as analysisData reads it: header 2, action 1, angle 1,
     * speed 2, acceleration 2, count 1, duration 2, checksum 1. The checksum therefore sits at
     * offset 11 of a 12-byte frame.
     */
    private static final int BLUE_PAKAGE_NAME_BYTE_NUM = 2;
    private static final int BLUE_ACTION_TYPE_BYTE_NUM = 1;
    private static final int BLUE_GRAP_BYTE_NUM = 1;
    private static final int BLUE_TIME_BYTE_NUM = 1;
    private static final int BLUE_SPEED_BYTE_NUM = 2;
    private static final int BLUE_ADD_SPEED_BYTE_NUM = 2;
    private static final int BLUE_DURATION_TIME_BYTE_NUM = 2;
    private static final int BLUE_TCHECK_NUM = 1;
    /**
     * Read after each registration connect. mReadRsp parses the returned bytes as hex and stores
     * the result as the device's power data.
     */
    private static final UUID ELECTRICITY_SERVICE = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB");
    private static final UUID ELECTRICITY_CHARACTER = UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB");
    /**
     * 公共协议服务UUID
     */
    private static final UUID SPORT_DATA_2E_SERVICE = UUID.fromString("2ef80001-4a39-457d-aa31-c30804fb45f6");
    /**
     * 实时返回数据
     */
    private static final UUID SPORT_DATA_TRUE_TIME_CHARACTER = UUID.fromString("2ef80003-4a39-457d-aa31-c30804fb45f6");
    /**
     * Every command string is written to this characteristic, under SPORT_DATA_2E_SERVICE.
     */
    private static final UUID BLUE_SERVICE_COMMOND_CHARACTER = UUID.fromString("2ef80002-4a39-457d-aa31-c30804fb45f6");
    /**
     * Service and characteristic of the second notification that openNotify opens. Status replies,
     * summary frames, class-end frames and dribble results all arrive here and go to the
     * FIXED_TIME_TAG parser.
     */
    private static final UUID SPORT_DATA_FIXED_TIME_SERVICE = UUID.fromString("00000001-0000-1000-8000-00805f9b34fb");
    private static final UUID SPORT_DATA_FIXED_TIME_CHARACTER = UUID.fromString("00000003-0000-1000-8000-00805f9b34fb");
    /**
     * Commands and replies are hex strings. Commands are turned into bytes with
     * ByteUtils.stringToBytes before writing, and replies are compared with the hex form of the
     * received bytes. The success value and the two status values are the two bytes that follow a
     * BBAA header.
     */
    public static final String BLUE_CLASS_START = "acca";
    public static final String BLUE_CLASS_START_SUCCESS="adda";
    public static final String BLUE_CLASS_END = "bddb";
    /**
     * Width in bytes of the status field after the BBAA header.
     */
    private static final int BLUE_RESULT_STATUS_COUNT = 2;
    public static final String BLUE_CLASS_STUTAS_WORKING = "ba22";
    public static final String BLUE_CLASS_STUTAS_UNWORK = "ba11";
    /**
     * connectAndCommond treats this command specially when its connect fails: the first failure
     * gets a rescan and one retry.
     */
    public static final String BLUE_GET_SAVED_DATA = "eaae";
    /**
     * Dribble start and stop go straight to a device that is already connected; no connect step
     * comes first.
     */
    public static final String BLUE_START_DRIBBLE_MODE = "aecb";
    public static final String BLUE_STOP_DRIBBLE_MODE = "beda";
    /**
     * 查询设备工作状态
     */
    public static final String BLUE_GET_WORK_STATUS = "bccb";

    /**
     * 蓝牙连接状态变化状态
     */
    public static final String BLUE_CONNECT_STATE_CHANGE = "BLUE_CONNECT_STATE_CHANGE";
    /**
     * 蓝牙连接状态
     */
    public static final String BLUE_CONNECT_STATE_CONNECT = "BLUE_CONNECT_STATE_CONNECT";
    public static final String GB_START_RECONNECT_DEVICES = "GB_START_RECONNECT_DEVICES";
    public static final String GB_CONNECTEF_STOPPED_DEVICES = "GB_CONNECTEF_STOPPED_DEVICES";
    /**
     * connectDevice posts this with the mac in info after a reconnect succeeds.
     */
    public static final String GB_CONNECTEF_RECONNECT_DEVICES = "GB_CONNECTEF_RECONNECT_DEVICES";
    public static final String GB_CONNECTEF_NEWADD_DEVICES = "GB_CONNECTEF_NEWADD_DEVICES";
    /**
     * 蓝牙连接状态
     */
    public static final String BLUE_CONNECT_STATE_DISCONNECT = "BLUE_CONNECT_STATE_DISCONNECT";
    /**
     * Event type for a single command: info carries the target mac and object carries the command
     * string.
     */
    public static final String BLUE_COMMOM = "BLUE_COMMOM";
    /**
     * 实时数据广播key
     */
    public static final String SPORT_DATA_BROADCAST_FLAG_TIME = "SPORT_DATA_BROADCAST_FLAG_TIME";

    /**
     * 固定数据广播key
     */
    public static final String SPORT_DATA_BROADCAST_FLAG_FIX_TIME = "SPORT_DATA_BROADCAST_FLAG_FIX_TIME";
    /**
     * 结束当前课程
     */
    public static final String KEY_EVENT_CLASS_END = "KEY_EVENT_CLASS_END";
    /**
     * 结束当前课程获得的数据
     */
    public static final String SPORT_DATA_BROADCAST_FLAG_END_CLASS_KEY = "SPORT_DATA_BROADCAST_FLAG_END_CLASS_KEY";
    /**
     * Incoming event that adds one device by mac; the SUC and ERROR types below report how it
     * ended.
     */
    public static final String EVENT_KEY_ACTIVITY_DEVICE = "EVENT_KEY_ACTIVITY_DEVICE";
    private static final int CLASS_END_TIME_OUT_US = 8000;
    /**
     * The class-end event types carry a list of macs in object; the class-end chain finishes by
     * posting one of the FINISHED types.
     */
    public static final String EVENT_KEY_CLASS_END = "EVENT_KEY_CLASS_END";
    public static final String EVENT_KEY_SCAN_ONE = "EVENT_KEY_SCAN_ONE";
    public static final String EVENT_KEY_CLASS_END_FINISHED = "EVENT_KEY_CLASS_END_FINISHED";
    public static final String EVENT_KEY_ACTIVITY_DEVICE_SUC = "EVENT_KEY_ACTIVITY_DEVICE_SUC";
    public static final String EVENT_KEY_ACTIVITY_DEVICE_ERROR = "EVENT_KEY_ACTIVITY_DEVICE_ERROR";
    public static final String EVETN_KEY_GET_ONE_END = "EVETN_KEY_GET_ONE_END";
    public static final String KEY_EVENT_GET_FIX_DATA = "KEY_EVENT_GET_FIX_DATA";
    public static final String KEY_EVENT_GET_TRUE_DATA = "KEY_EVENT_GET_TRUE_DATA";
    public static final String EVENT_KEY_CLASS_ONE_FINISHED = "EVENT_KEY_CLASS_ONE_FINISHED";
    public static final String EVENT_KEY_START_DRIBBLE_MODE_SUCCESS = "EVENT_KEY_START_DRIBBLE_MODE_SUCCESS";
    public static final String EVENT_KEY_DRIBBLE_MODE_FINISHED = "EVENT_KEY_DRIBBLE_MODE_FINISHED";
    /**
     * Written back after a class-end frame passes its checksum. mWriteRsp disconnects the device
     * whether or not this write succeeds.
     */
    public static final String BLUE_GET_DATA_SUCCESS = "ceec";
    /**
     * Posted when the eaae command cannot be completed, either because its write fails or because
     * the retry connect also fails.
     */
    public static final String BLUE_ERROR = "BLUE_ERROR";
    /**
     * Two-byte headers that choose the frame type in analysisData. AADD, AA88, AB89 and BBAA are
     * compared with equals, so they must match the letter case of Utility.bytes2HexString output.
     * ACB8 is compared ignoring case.
     */
    private static final String BLUE_MSG_TAG_START_SUCCESS = "BBAA";
    private static final String BLUE_MSG_TAG_TIME = "AADD";
    private static final String BLUE_MSG_TAG_FIXED_TIME = "AA88";
    private static final String BLUE_MSG_TAG_CLASS_FINISHED = "AB89";
    private static final String BLUE_MSG_TAG_DRIBBLE = "ACB8";
    /**
     * Width of the dribble mode value. The dribble frame is header 2, mode 2, checksum 1.
     */
    private static final int BLUEE_DRIBBLE_DATA_COUNT = 2;
    /**
     * Widths of the fifteen 2-byte summary fields. The parser reads them in this order: CALORIE,
     * WALK_STEP, RUN_STEP, SHOOT_FREQUENCY, PASS_FREQUENCY, DERIBBLE_FREQUENCY, QUIESCENT_TIME,
     * MILD_TIME, MIDIUM_TIME, SEROUS_TIME, WALK_TIME, RUN_TIME, SHOOT_TIME, PASS_TIME,
     * DERIBBLE_TIME. Together they fill offsets 2 to 31.
     */
    private static final int BLUE_RUN_STEP_BYTE_NUM = 2;
    private static final int BLUE_WALK_STEP_BYTE_NUM = 2;
    private static final int BLUE_CALORIE_BYTE_NUM = 2;
    private static final int BLUE_RUN_TIME_BYTE_NUM = 2;
    private static final int BLUE_WALK_TIME_BYTE_NUM = 2;
    private static final int BLUE_PASS_TIME_BYTE_NUM = 2;
    private static final int BLUE_SHOOT_TIME_BYTE_NUM = 2;
    private static final int BLUE_DERIBBLE_TIME_BYTE_NUM = 2;
    private static final int BLUE_MILD_TIME_BYTE_NUM = 2;
    private static final int BLUE_MIDIUM_TIME_BYTE_NUM = 2;
    private static final int BLUE_SEROUS_TIME_BYTE_NUM = 2;
    private static final int BLUE_QUIESCENT_TIME_BYTE_NUM = 2;
    private static final int BLUE_PASS_FREQUENCY_BYTE_NUM = 2;
    private static final int BLUE_SHOOT_FREQUENCY_BYTE_NUM = 2;
    private static final int BLUE_DERIBBLE_FREQUENCY_BYTE_NUM = 2;
    /**
     * One-byte count of how many bytes of list data follow the summary fields in a class-end
     * frame.
     */
    private static final int BLUE_USEFUL_ARRAY_LENGTH_BYTE_NUM = 1;
    public static final String ZL_SCAN_CONNECT_BLE = "ZL_SCAN_CONNECT_BLE";
    public static final String ZL_DISCONNECT_BLE = "ZL_DISCONNECT_BLE";
    public static final String ZL_SCAN_ADD_CONNECT_BLE = "ZL_SCAN_ADD_CONNECT_BLE";
    /**
     * The service itself, used as the Context for the DAOs.
     */
    private Context mContext;

    /**
     * Both DAOs are used only by getUseingDevice, to find device names already tied to running
     * sports.
     */
    private SportRelationDao mSportRelationDao;
    private SportDataDao testResultListDao;
    /**
     * Names of devices already in use. It is refreshed from the database each time a registration
     * scan starts, and the scan skips these names.
     */
    private ArrayList<String> mUsingDevices;
    /**
     * Macs that have already confirmed a start in the current round. A repeated start reply from
     * one of them is ignored, so it cannot advance the queue twice.
     */
    private ArrayList<String> mStartedDevices;
    private Handler mHandler = null;
    /**
     * Macs that are currently connected, kept by mConnectStatusListener. Each connected status
     * adds an entry and each disconnect removes one copy. Flows that need a clean slate disconnect
     * every entry.
     */
    private ArrayList<String> mConnectDevice = new ArrayList<>();
    /**
     * Macs that have mConnectStatusListener registered, so that onDestroy can unregister each one.
     * Because it is a set, registering the same mac again is recorded only once.
     */
    private HashSet<String> mListenMacs = new HashSet<>();
    /**
     * Macs of the current class-end round, in the order they are processed; mCurrentCommonIndex
     * points at the next one.
     */
    private ArrayList<String> mCommonMacs = new ArrayList<>();
    private int mCurrentCommonIndex = 0;
    /**
     * Devices accepted by the registration scan, in the order they were found. mCurrentPosition
     * indexes the next one to connect, and the mac-to-name lookups in analysisData search this
     * list.
     */
    private ArrayList<ShouhuanInfo> mScanInfos;
    /**
     * Sensor names to register. When it is null or empty, the scan only reports each device's
     * power reading and does not send the start command.
     */
    private ArrayList<String> mNeedHandSensors = null;
    /**
     * Next index into mScanInfos for HANDLE_KEY_START_CONNECT. It stays at -1 until a registration
     * round sets it to 0.
     */
    private int mCurrentPosition = -1;
    /**
     * Counts the devices whose start was confirmed in the current registration round.
     */
    private int mHasRegisterCount = -1;
    /**
     * Decides what mSearchCommonResponse does when its scan stops: true continues the class-end
     * chain, false retries the stored command.
     */
    private boolean isEndClass = false;
    /**
     * Decides which finished event the class-end chain posts when its list runs out.
     */
    private boolean isEndOnlyOne = false;
    /**
     * True while a single device is being added. Start replies and start failures are then
     * reported as activity events instead of advancing the registration queue.
     */
    private boolean isAddDevice = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void onCreate() {
        super.onCreate();
        // Handler(Callback) binds to the looper of the calling thread, so queued steps run on the
        // main thread, the same thread as the MAIN-mode EventBus handler.
        mHandler = new Handler(this);
        mContext = this;
        mSportRelationDao = new SportRelationDao(mContext);
        testResultListDao = new SportDataDao(mContext);
        mUsingDevices = new ArrayList<>();
        mStartedDevices = new ArrayList<>();
        mScanInfos = new ArrayList<>();
        // Registered last, after every field that onMessageEvent uses has been created.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregisters the listener from each mac recorded in mListenMacs, then clears the set.
        for (String mac : mListenMacs) {
            ClientManager.getClient().unregisterConnectStatusListener(mac, mConnectStatusListener);
        }
        mListenMacs.clear();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // Returns the base result and does no work here; the service is driven only by EventBus
        // events.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Delivered on the main thread. The type checks below are separate ifs, but each type is a
     * different constant, so each event matches at most one of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType().equals(BLUE_COMMOM)) {
            // Dribble commands skip the disconnect-all because they are written over the
            // connection that already exists.
            if (((String) event.getObject()).equalsIgnoreCase(BLUE_START_DRIBBLE_MODE) ||
                    ((String) event.getObject()).equalsIgnoreCase(BLUE_STOP_DRIBBLE_MODE)) {
                isEndClass = false;
                sendCommond2BlueTooth(event.getInfo(), (String) event.getObject());
                return;
            }
            // Every other single command first drops all current connections. The loop runs from
            // the end so the remaining indices stay valid if a disconnect callback shrinks
            // mConnectDevice during the loop.
            if (mConnectDevice != null && mConnectDevice.size() > 0) {
                for (int i = mConnectDevice.size() - 1; i >= 0; i--) {
                    ClientManager.getClient().disconnect(mConnectDevice.get(i));
                }
            }
            isEndClass = false;
            // For any command other than acca and the dribble pair, this stores the target as
            // mCommonDevice and mCommon, which the eaae retry in mSearchCommonResponse uses later.
            sendCommond2BlueTooth(event.getInfo(), (String) event.getObject());
        }

        // Ends the class on a list of macs. After disconnecting everything it runs a 5-second
        // scan, drops the macs it did not see, and then the handler writes bddb to each remaining
        // mac in turn.
        if (event.getType().equals(EVENT_KEY_CLASS_END)) {
            if (mConnectDevice != null && mConnectDevice.size() > 0) {
                for (int i = mConnectDevice.size() - 1; i >= 0; i--) {
                    ClientManager.getClient().disconnect(mConnectDevice.get(i));
                }
            }

            // The event's own list object is kept and later trimmed in place by retainAll, so the
            // sender's list changes too.
            mCommonMacs = (ArrayList<String>) event.getObject();
            isEndClass = true;
            isEndOnlyOne = false;
            mCurrentCommonIndex = 0;
            // One BLE search of 5000 ms. mSearchCommonResponse handles the results and reads the
            // isEndClass value set above.
            SearchRequest request = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(5000, 1).build();
            ClientManager.getClient().search(request, mSearchCommonResponse);

        }

        // Works like the class-end flow, but isEndOnlyOne makes the chain finish with
        // EVENT_KEY_CLASS_ONE_FINISHED.
        if (event.getType().equals(EVETN_KEY_GET_ONE_END)) {

            if (mConnectDevice != null && mConnectDevice.size() > 0) {
                for (int i = mConnectDevice.size() - 1; i >= 0; i--) {
                    ClientManager.getClient().disconnect(mConnectDevice.get(i));
                }
            }
            isEndClass = true;
            isEndOnlyOne = true;
            mCurrentCommonIndex = 0;
            mCommonMacs = (ArrayList<String>) event.getObject();
            SearchRequest request = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(5000, 1).build();
            ClientManager.getClient().search(request, mSearchCommonResponse);
        }
        // Starts a registration round. All round state is reset before scanning, so the indices,
        // the count and the started set all refer to the new mScanInfos.
        if (event.getType().equals(DEVICE_VALIAD_GOT)) {
            isAddDevice = false;
            mNeedHandSensors = (ArrayList<String>) event.getObject();
            mScanInfos.clear();
            mStartedDevices.clear();
            isEndClass = false;
            if (mConnectDevice != null && mConnectDevice.size() > 0) {
                for (int i = mConnectDevice.size() - 1; i >= 0; i--) {
                    ClientManager.getClient().disconnect(mConnectDevice.get(i));
                }
            }
            // Position and count restart at 0 so that HANDLE_KEY_START_CONNECT walks the new scan
            // list from its first entry.
            mCurrentPosition = 0;
            mHasRegisterCount = 0;
            searchDevice();
        }
        // Adds one device by mac by connecting and writing acca. Because isAddDevice is set, the
        // BBAA/ADDA reply or a failure is reported as EVENT_KEY_ACTIVITY_DEVICE_SUC or
        // EVENT_KEY_ACTIVITY_DEVICE_ERROR.
        if (event.getType().equals(EVENT_KEY_ACTIVITY_DEVICE)) {
            isAddDevice = true;
            mStartedDevices.clear();
            connectAndCommond(event.getInfo(), BLUE_CLASS_START, true);
        }
    }


    private void searchDevice() {
        // One BLE search of 3000 ms, whose callbacks go to mSearchResponse.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 1).build();
        ClientManager.getClient().search(request, mSearchResponse);

    }


    /**
     * Builds mScanInfos for a registration round. When the scan ends, it starts the connect queue
     * that handles one device at a time.
     */
    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {

            MessageEvent event = new MessageEvent();
            event.setType(DEVICE_SCAN_START);
            EventBus.getDefault().post(event);
            // Reloads the in-use names when the scan starts, so onDeviceFounded filters against
            // the current database state.
            getUseingDevice();
        }

        @Override
        public void onDeviceFounded(SearchResult result) {

            // Filters in this order: name prefix, then membership in mNeedHandSensors when that
            // list is not empty, then not already collected, then not in use. Example: with
            // mNeedHandSensors = [XLM01], a result named XLM02 returns early, and a second XLM01
            // result is dropped by the duplicate check.
            if (result.getName().startsWith(BLUE_DEVICE_PRE)) {
                if (mNeedHandSensors != null && mNeedHandSensors.size() > 0) {
                    if (!mNeedHandSensors.contains(result.getName()))
                        return;
                }
                for (int i = 0; i < mScanInfos.size(); i++) {
                    if (mScanInfos.get(i).getDeviceName().equals(result.getName())) {
                        return;
                    }
                }

                for (int j = 0; j < mUsingDevices.size(); j++) {
                    if (mUsingDevices.get(j).equals(result.getName())) {
                        return;
                    }
                }
                LogUtil.d("onDeviceFounded:" + result.getName());
                // Power starts at 0 until mReadRsp fills it in.
                mScanInfos.add(new ShouhuanInfo(result.getName(),
                        0, result.getAddress()));
            }
        }

        @Override
        public void onSearchStopped() {
            LogUtil.d("onSearchStopped");
            // An empty scan ends the round at once. Otherwise the first connect is queued, and
            // each later outcome queues the next one.
            if (mScanInfos.size() == 0) {
                MessageEvent event = new MessageEvent();
                event.setType(DEVICE_SCAN_END);
                EventBus.getDefault().post(event);
            } else {
                mHandler.sendEmptyMessage(HANDLE_KEY_START_CONNECT);
            }

        }

        @Override
        public void onSearchCanceled() {
            // A cancelled search ends the same way as a stopped one.
            LogUtil.d("onSearchStopped");
            if (mScanInfos.size() == 0) {
                MessageEvent event = new MessageEvent();
                event.setType(DEVICE_SCAN_END);
                EventBus.getDefault().post(event);
            } else {
                mHandler.sendEmptyMessage(HANDLE_KEY_START_CONNECT);
            }
        }
    };

    /**
     * Scan callback shared by the class-end chain and the eaae retry. It collects the address of
     * every device seen, whatever its name.
     */
    private final SearchResponse mSearchCommonResponse = new SearchResponse() {
        private ArrayList<String> mfindDevice = new ArrayList<>();

        @Override
        public void onSearchStarted() {
            // Cleared at the start of each search, so only devices seen in this scan count.
            mfindDevice.clear();
        }

        @Override
        public void onDeviceFounded(SearchResult result) {
            if (!mfindDevice.contains(result.getAddress())) {
                mfindDevice.add(result.getAddress());
            }
        }

        @Override
        public void onSearchStopped() {
            if (isEndClass) {
                // only end the class on devices that are in range
                mCommonMacs.retainAll(mfindDevice);
                mHandler.sendEmptyMessage(HANDLE_KEY_CLASS_END);
            } else {
                // Retry path: it reconnects to the stored device with showError false, so a second
                // connect failure of eaae posts BLUE_ERROR instead of scanning again.
                connectAndCommond(mCommonDevice, mCommon, false);
            }
        }

        @Override
        public void onSearchCanceled() {
            // A cancelled search only logs; neither the class-end step nor the retry runs.
            LogUtil.d("onSearchCanceled");
        }
    };


    /**
     * Subscribes mNotifyRsp to both notifying characteristics. It is called on each successful
     * connect, before the command write or the power read, because replies arrive as
     * notifications.
     */
    private void openNotify(String device) {
        ClientManager.getClient().notify(device, SPORT_DATA_2E_SERVICE,
                SPORT_DATA_TRUE_TIME_CHARACTER, mNotifyRsp);
        ClientManager.getClient().notify(device, SPORT_DATA_FIXED_TIME_SERVICE,
                SPORT_DATA_FIXED_TIME_CHARACTER, mNotifyRsp);
    }

    /**
     * Parses two hex digits per byte, so "0aff" becomes {0x0A, (byte)0xFF}. Null or blank input
     * gives an empty array, an odd trailing digit is ignored, and a non-hex pair throws
     * NumberFormatException.
     */
    public byte[] toBytes(String str) {
        if (str == null || str.trim().equals("")) {
            return new byte[0];
        }
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            String subStr = str.substring(i * 2, i * 2 + 2);
            bytes[i] = (byte) Integer.parseInt(subStr, 16);
        }
        return bytes;
    }


    /**
     * Handles the power read that follows each registration connect, and decides whether the
     * device gets the start command or is only reported.
     */
    private final BleReadResponse mReadRsp = new BleReadResponse() {
        @Override
        public void onResponse(String mac, int code, byte[] data) {
            if (code == 0) {

                for (int i = 0; i < mScanInfos.size(); i++) {
                    try {
                        if (mScanInfos.get(i).getMac().equals(mac)) {
                            ShouhuanInfo info = mScanInfos.get(i);
                            // The read bytes go through Utility.smallbytes2HexString and are
                            // parsed base 16 into the power value.
                            info.setPowData(Integer.parseInt(Utility.smallbytes2HexString(data), 16));
                            if (mNeedHandSensors != null && mNeedHandSensors.size() != 0) {
                                // Registration mode: the device is still connected, so acca is
                                // written directly, and the BBAA reply in analysisData moves the
                                // queue on.
                                sendCommond2BlueTooth(mac, BLUE_CLASS_START);
                            } else {
                                // Scan-only mode: reports the device with its power, then
                                // disconnects and queues the next device.
                                MessageEvent event = new MessageEvent();
                                event.setType(EVENT_KEY_SCAN_ONE);
                                event.setObject(info);
                                EventBus.getDefault().post(event);

                                ClientManager.getClient().disconnect(mac);
                                mHandler.sendEmptyMessage(HANDLE_KEY_START_CONNECT);
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A failed read skips this device and moves on to the next.
                ClientManager.getClient().disconnect(mac);
                mHandler.sendEmptyMessage(HANDLE_KEY_START_CONNECT);
            }


        }
    };
    /**
     * Keeps mConnectDevice in step with the link state and re-posts each change as
     * BLUE_CONNECT_STATE_CHANGE with the mac in info. Other status values are ignored.
     */
    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            if (status == STATUS_DISCONNECTED) {
                // remove(Object) drops one matching entry; if the mac is not in the list, nothing
                // happens.
                mConnectDevice.remove(mac);

                MessageEvent event = new MessageEvent();
                event.setType(BLUE_CONNECT_STATE_CHANGE);
                event.setObject(BLUE_CONNECT_STATE_DISCONNECT);
                event.setInfo(mac);
                EventBus.getDefault().post(event);


            } else if (status == STATUS_CONNECTED) {
                mConnectDevice.add(mac);
                MessageEvent event = new MessageEvent();
                event.setType(BLUE_CONNECT_STATE_CHANGE);
                event.setObject(BLUE_CONNECT_STATE_CONNECT);
                event.setInfo(mac);
                EventBus.getDefault().post(event);
            }
        }
    };

    /**
     * Sends each notification to the parser that matches its service and characteristic. The
     * onResponse for the subscription itself is left empty.
     */
    private final BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        @Override
        public void onNotify(String mac, UUID service, UUID character, byte[] value) {

            if (service.equals(SPORT_DATA_2E_SERVICE)) {
                if (character.equals(SPORT_DATA_TRUE_TIME_CHARACTER)) {
                    //实时数据
                    analysisData(mac, TRUE_TIME_TAG, value);
                }
            }
            if (service.equals(SPORT_DATA_FIXED_TIME_SERVICE)) {
                if (character.equals(SPORT_DATA_FIXED_TIME_CHARACTER)) {
                    analysisData(mac, FIXED_TIME_TAG, value);
                    Log.d("SportService", "获取累加|异步数据|状态返回：获取成功");
                }
            }
        }

        @Override
        public void onResponse(int code, String cmd, String uuid) {

        }
    };

    /**
     * Decodes one notification frame. Each frame starts with a 2-byte header; fields are cut with
     * Utility.subBytes(array, offset, length), turned into hex and parsed base 16. Each frame ends
     * in a one-byte checksum over the bytes after the header, and checkBlueData must accept it
     * before any event is posted.
     */
    private void analysisData(String mac, int flag, byte[] value) {
        switch (flag) {
            case TRUE_TIME_TAG:
                // Real-time frame, 12 bytes: header AADD at 0, action at 2, angle at 3, speed at
                // 4-5, acceleration at 6-7, count at 8, duration at 9-10, checksum at 11.
                String firstTag = Utility.bytes2HexString(Utility.subBytes(value, 0, BLUE_PAKAGE_NAME_BYTE_NUM));
                if (firstTag.equals(BLUE_MSG_TAG_TIME)) {
                    int actionType = Integer.parseInt("" + Utility.bytes2HexString(Utility.subBytes(value, BLUE_PAKAGE_NAME_BYTE_NUM, BLUE_ACTION_TYPE_BYTE_NUM)), 16);
                    // The angle byte is signed. Casting a byte to int sign-extends it, so >> 7 is
                    // 0 only for 0x00 to 0x7F. Values with the top bit set have 256 subtracted, so
                    // 0xF6 becomes 246 - 256 = -10.
                    int grap = (int) Utility.subBytes(value, BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_ACTION_TYPE_BYTE_NUM, BLUE_GRAP_BYTE_NUM)[0] >> 7 == 0 ?
                            ((int) Utility.subBytes(value, BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_ACTION_TYPE_BYTE_NUM, BLUE_GRAP_BYTE_NUM)[0] & 0xFF)
                            : ((int) Utility.subBytes(value, BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_ACTION_TYPE_BYTE_NUM, BLUE_GRAP_BYTE_NUM)[0] & 0xFF) - 256;
                    // Speed and acceleration are kept as floats and divided by 100 below, so a
                    // parsed 250 is stored as 2.5.
                    float speed = Integer.parseInt(Utility.smallbytes2HexString(Utility.subBytes(value,
                            BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_ACTION_TYPE_BYTE_NUM + BLUE_GRAP_BYTE_NUM, BLUE_SPEED_BYTE_NUM)), 16);
                    float addSpeed = Integer.parseInt(Utility.smallbytes2HexString(Utility.subBytes(value,
                            BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_ACTION_TYPE_BYTE_NUM + BLUE_GRAP_BYTE_NUM + BLUE_SPEED_BYTE_NUM,
                            BLUE_ADD_SPEED_BYTE_NUM)), 16);
                    int times = Integer.parseInt(Utility.bytes2HexString(Utility.subBytes(value,
                            BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_ACTION_TYPE_BYTE_NUM + BLUE_GRAP_BYTE_NUM + BLUE_SPEED_BYTE_NUM + BLUE_ADD_SPEED_BYTE_NUM,
                            BLUE_TIME_BYTE_NUM)), 16);
                    int duration = Integer.parseInt(Utility.smallbytes2HexString(Utility.subBytes(value,
                            BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_ACTION_TYPE_BYTE_NUM + BLUE_GRAP_BYTE_NUM + BLUE_SPEED_BYTE_NUM + BLUE_ADD_SPEED_BYTE_NUM
                                    + BLUE_TIME_BYTE_NUM, BLUE_DURATION_TIME_BYTE_NUM)), 16);
                    int checkData = Integer.parseInt(Utility.bytes2HexString(Utility.subBytes(value,
                            BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_ACTION_TYPE_BYTE_NUM + BLUE_GRAP_BYTE_NUM + BLUE_SPEED_BYTE_NUM + BLUE_ADD_SPEED_BYTE_NUM + BLUE_TIME_BYTE_NUM
                                    + BLUE_DURATION_TIME_BYTE_NUM, BLUE_TCHECK_NUM)), 16);

                    // The checksum covers offsets 2 to 10, the 9 bytes between the header and the
                    // checksum.
                    if (checkBlueData(Utility.subBytes(value, 2,
                            BLUE_ACTION_TYPE_BYTE_NUM + BLUE_GRAP_BYTE_NUM + BLUE_SPEED_BYTE_NUM + BLUE_ADD_SPEED_BYTE_NUM + BLUE_TIME_BYTE_NUM + BLUE_DURATION_TIME_BYTE_NUM), checkData)) {
                        ShouhuanInfo info = new ShouhuanInfo();
                        String name = null;
                        // The frame carries no name, so it is looked up by mac in mScanInfos. The
                        // last match wins, and name stays null for a mac that is not there. Only
                        // the name identifies the device in this event.
                        for (int i = 0; i < mScanInfos.size(); i++) {
                            if (mScanInfos.get(i).getMac().equals(mac)) {
                                name = mScanInfos.get(i).getDeviceName();
                            }
                        }
                        info.setDeviceName(name);
                        info.setActionType(actionType);
                        info.setAngle(grap);
                        info.setAcceleration(addSpeed / 100f);
                        info.setSpeed(speed / 100f);
                        info.setTimes(times);
                        info.setDurationTimems(duration);
                        Log.d("sportlog", info.toString());
                        MessageEvent event = new MessageEvent();
                        event.setType(SPORT_DATA_BROADCAST_FLAG_TIME);
                        event.setObject(info);
                        EventBus.getDefault().post(event);
                    }
                }
                break;
            case FIXED_TIME_TAG:
                // Every other frame type arrives on the fixed characteristic. The header picks
                // which of the separate branches below runs.
                String firstTag1 = Utility.bytes2HexString(Utility.subBytes(value, 0, BLUE_PAKAGE_NAME_BYTE_NUM));
                if (firstTag1.equals(BLUE_MSG_TAG_FIXED_TIME)) {
                    try {
                        // Summary frame: fifteen 2-byte fields at offsets 2 to 31, in the order
                        // listed at BLUE_RUN_STEP_BYTE_NUM, and the checksum byte at offset 32.
                        // Each offset is the header width plus the widths of all earlier fields. A
                        // parse failure is caught and the frame is dropped.
                        int calorie = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM,
                                BLUE_CALORIE_BYTE_NUM)
                        ), 16);
                        int walkStep = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM, BLUE_WALK_STEP_BYTE_NUM)), 16);
                        int runStep = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM, BLUE_RUN_STEP_BYTE_NUM)), 16);
                        int shootFrequency = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM, BLUE_SHOOT_FREQUENCY_BYTE_NUM)), 16);
                        int passFrequency = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM, BLUE_PASS_FREQUENCY_BYTE_NUM)), 16);
                        int derebbleFrequency = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM, BLUE_DERIBBLE_FREQUENCY_BYTE_NUM)), 16);
                        int qurescetDuration = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM, BLUE_QUIESCENT_TIME_BYTE_NUM)), 16);
                        int mildDuration = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM, BLUE_MILD_TIME_BYTE_NUM)), 16);
                        int midiumDuration = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM, BLUE_MIDIUM_TIME_BYTE_NUM)), 16);
                        int seriousDuration = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM, BLUE_SEROUS_TIME_BYTE_NUM
                        )), 16);
                        int walkDuration = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM + BLUE_SEROUS_TIME_BYTE_NUM, BLUE_WALK_TIME_BYTE_NUM
                        )), 16);
                        int runDuration = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM + BLUE_SEROUS_TIME_BYTE_NUM + BLUE_WALK_TIME_BYTE_NUM, BLUE_RUN_TIME_BYTE_NUM
                        )), 16);
                        int shootTime = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM + BLUE_SEROUS_TIME_BYTE_NUM + BLUE_WALK_TIME_BYTE_NUM + BLUE_RUN_TIME_BYTE_NUM, BLUE_SHOOT_TIME_BYTE_NUM
                        )), 16);
                        int passTime = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM + BLUE_SEROUS_TIME_BYTE_NUM + BLUE_WALK_TIME_BYTE_NUM + BLUE_RUN_TIME_BYTE_NUM + BLUE_SHOOT_TIME_BYTE_NUM, BLUE_PASS_TIME_BYTE_NUM
                        )), 16);
                        int deribbleTime = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM + BLUE_SEROUS_TIME_BYTE_NUM + BLUE_WALK_TIME_BYTE_NUM + BLUE_RUN_TIME_BYTE_NUM + BLUE_SHOOT_TIME_BYTE_NUM + BLUE_PASS_TIME_BYTE_NUM, BLUE_DERIBBLE_TIME_BYTE_NUM
                        )), 16);
                        int checkData2 = Integer.parseInt("" + Utility.bytes2HexString(Utility.subBytes(value,
                                        BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM + BLUE_SEROUS_TIME_BYTE_NUM + BLUE_WALK_TIME_BYTE_NUM + BLUE_RUN_TIME_BYTE_NUM + BLUE_SHOOT_TIME_BYTE_NUM + BLUE_PASS_TIME_BYTE_NUM + BLUE_DERIBBLE_TIME_BYTE_NUM
                                        , BLUE_TCHECK_NUM)), 16);

                        // The checksum covers the 30 field bytes at offsets 2 to 31.
                        if (checkBlueData(Utility.subBytes(value, 2,
                                        BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM
                                                + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM

                                                + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM
                                                + BLUE_MILD_TIME_BYTE_NUM

                                                + BLUE_MIDIUM_TIME_BYTE_NUM + BLUE_SEROUS_TIME_BYTE_NUM + BLUE_WALK_TIME_BYTE_NUM

                                                + BLUE_RUN_TIME_BYTE_NUM + BLUE_SHOOT_TIME_BYTE_NUM + BLUE_PASS_TIME_BYTE_NUM
                                                + BLUE_DERIBBLE_TIME_BYTE_NUM
                                ), checkData2)) {
                            ShouhuanInfo mn = new ShouhuanInfo();
                            String name = null;
                            for (int i = 0; i < mScanInfos.size(); i++) {
                                if (mScanInfos.get(i).getMac().equals(mac)) {
                                    name = mScanInfos.get(i).getDeviceName();
                                }
                            }
                            // Unlike the real-time info, this one also carries the mac.
                            mn.setMac(mac);
                            mn.setDeviceName(name);

                            mn.setCalorie(calorie);
                            mn.setWalkSteo(walkStep);
                            mn.setRunStep(runStep);
                            mn.setShootFrequency(shootFrequency);

                            mn.setPassFrequency(passFrequency);
                            mn.setDerebbleFrequency(derebbleFrequency);
                            mn.setQurescetDuration(qurescetDuration);
                            mn.setMildDuration(mildDuration);

                            mn.setMidiumDuration(midiumDuration);
                            mn.setSeriousDuration(seriousDuration);
                            mn.setWalkDuration(walkDuration);
                            mn.setRunDuration(runDuration);

                            mn.setShootDuration(shootTime);
                            mn.setPassDuration(passTime);
                            mn.setDeribbleDuration(deribbleTime);

                            Log.d("sportlog", mn.toString());
                            MessageEvent event = new MessageEvent();
                            event.setType(SPORT_DATA_BROADCAST_FLAG_FIX_TIME);
                            event.setObject(mn);
                            EventBus.getDefault().post(event);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Class-end frame: the same thirty field bytes, then a one-byte count at offset
                // 32, that many bytes of list data from offset 33, and the checksum at offset 213.
                if (firstTag1.equals(BLUE_MSG_TAG_CLASS_FINISHED)) {
                    try {
                        int calorie = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM,
                                BLUE_CALORIE_BYTE_NUM)
                        ), 16);
                        int walkStep = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM, BLUE_WALK_STEP_BYTE_NUM)), 16);
                        int runStep = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM, BLUE_RUN_STEP_BYTE_NUM)), 16);
                        int shootFrequency = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM, BLUE_SHOOT_FREQUENCY_BYTE_NUM)), 16);
                        int passFrequency = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM, BLUE_PASS_FREQUENCY_BYTE_NUM)), 16);
                        int derebbleFrequency = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM, BLUE_DERIBBLE_FREQUENCY_BYTE_NUM)), 16);
                        int qurescetDuration = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM, BLUE_QUIESCENT_TIME_BYTE_NUM)), 16);
                        int mildDuration = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM, BLUE_MILD_TIME_BYTE_NUM)), 16);
                        int midiumDuration = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM, BLUE_MIDIUM_TIME_BYTE_NUM)), 16);
                        int seriousDuration = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM, BLUE_SEROUS_TIME_BYTE_NUM
                        )), 16);
                        int walkDuration = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM + BLUE_SEROUS_TIME_BYTE_NUM, BLUE_WALK_TIME_BYTE_NUM
                        )), 16);
                        int runDuration = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM + BLUE_SEROUS_TIME_BYTE_NUM + BLUE_WALK_TIME_BYTE_NUM, BLUE_RUN_TIME_BYTE_NUM
                        )), 16);
                        int shootTime = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM + BLUE_SEROUS_TIME_BYTE_NUM + BLUE_WALK_TIME_BYTE_NUM + BLUE_RUN_TIME_BYTE_NUM, BLUE_SHOOT_TIME_BYTE_NUM
                        )), 16);
                        int passTime = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM + BLUE_SEROUS_TIME_BYTE_NUM + BLUE_WALK_TIME_BYTE_NUM + BLUE_RUN_TIME_BYTE_NUM + BLUE_SHOOT_TIME_BYTE_NUM, BLUE_PASS_TIME_BYTE_NUM
                        )), 16);
                        int deribbleTime = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM + BLUE_SEROUS_TIME_BYTE_NUM + BLUE_WALK_TIME_BYTE_NUM + BLUE_RUN_TIME_BYTE_NUM + BLUE_SHOOT_TIME_BYTE_NUM + BLUE_PASS_TIME_BYTE_NUM, BLUE_DERIBBLE_TIME_BYTE_NUM
                        )), 16);

                        // usefulDataCount counts bytes, not entries.
                        int usefulDataCount = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM + BLUE_SEROUS_TIME_BYTE_NUM + BLUE_WALK_TIME_BYTE_NUM + BLUE_RUN_TIME_BYTE_NUM + BLUE_SHOOT_TIME_BYTE_NUM + BLUE_PASS_TIME_BYTE_NUM + BLUE_DERIBBLE_TIME_BYTE_NUM
                                , BLUE_USEFUL_ARRAY_LENGTH_BYTE_NUM)), 16);
                        byte[] lengtList = Utility.subBytes(value,
                                BLUE_PAKAGE_NAME_BYTE_NUM + BLUE_CALORIE_BYTE_NUM + BLUE_WALK_STEP_BYTE_NUM + BLUE_RUN_STEP_BYTE_NUM + BLUE_SHOOT_FREQUENCY_BYTE_NUM + BLUE_PASS_FREQUENCY_BYTE_NUM + BLUE_DERIBBLE_FREQUENCY_BYTE_NUM + BLUE_QUIESCENT_TIME_BYTE_NUM + BLUE_MILD_TIME_BYTE_NUM + BLUE_MIDIUM_TIME_BYTE_NUM + BLUE_SEROUS_TIME_BYTE_NUM + BLUE_WALK_TIME_BYTE_NUM + BLUE_RUN_TIME_BYTE_NUM + BLUE_SHOOT_TIME_BYTE_NUM + BLUE_PASS_TIME_BYTE_NUM + BLUE_DERIBBLE_TIME_BYTE_NUM +
                                BLUE_USEFUL_ARRAY_LENGTH_BYTE_NUM, usefulDataCount);
                        ArrayList<Integer> datas = new ArrayList<>();
                        // Splits the list into 2-byte values. A usefulDataCount of 10 gives 5
                        // entries, and with an odd count the last byte is never read.
                        for (int i = 0; i < lengtList.length / 2; i++) {
                            int persernt = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(lengtList, i * BLUE_SHOOT_FREQUENCY_BYTE_NUM, BLUE_SHOOT_FREQUENCY_BYTE_NUM)), 16);
                            datas.add(persernt);
                        }
                        // the checksum sits at a fixed position of the frame
                        int checkData3 = Integer.parseInt("" + Utility.bytes2HexString(Utility.subBytes(value,
                                213, BLUE_TCHECK_NUM)), 16);


                        // Sums the 211 bytes at offsets 2 to 212, so the checksum covers the whole
                        // list area whatever usefulDataCount says.
                        if (checkBlueData(Utility.subBytes(value, 2, 211), checkData3)) {
                            ShouhuanInfo mn = new ShouhuanInfo();
                            String name = null;
                            for (int i = 0; i < mScanInfos.size(); i++) {
                                if (mScanInfos.get(i).getMac().equals(mac)) {
                                    name = mScanInfos.get(i).getDeviceName();
                                }
                            }

                            mn.setDeviceName(name);

                            mn.setCalorie(calorie);
                            mn.setWalkSteo(walkStep);
                            mn.setRunStep(runStep);
                            mn.setShootFrequency(shootFrequency);

                            mn.setPassFrequency(passFrequency);
                            mn.setDerebbleFrequency(derebbleFrequency);
                            mn.setQurescetDuration(qurescetDuration);
                            mn.setMildDuration(mildDuration);

                            mn.setMidiumDuration(midiumDuration);
                            mn.setSeriousDuration(seriousDuration);
                            mn.setWalkDuration(walkDuration);
                            mn.setRunDuration(runDuration);

                            mn.setShootDuration(shootTime);
                            mn.setPassDuration(passTime);
                            mn.setDeribbleDuration(deribbleTime);
                            mn.setCalories(datas);
                            mn.setMac(mac);
                            MessageEvent event = new MessageEvent();
                            event.setType(SPORT_DATA_BROADCAST_FLAG_END_CLASS_KEY);
                            event.setObject(mn);
                            EventBus.getDefault().post(event);
                            // Acknowledges the frame with ceec. Because ceec is not one of the
                            // direct-write commands, sendCommond2BlueTooth sends it through
                            // connectAndCommond and also overwrites mCommonDevice and mCommon.
                            sendCommond2BlueTooth(mac, BLUE_GET_DATA_SUCCESS);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Status reply to a start or a query; the two bytes after the header say what
                // happened.
                if (firstTag1.equals(BLUE_MSG_TAG_START_SUCCESS)) {//bbaa
                    String secondTag = Utility.bytes2HexString(Utility.subBytes(value, BLUE_PAKAGE_NAME_BYTE_NUM,
                            BLUE_RESULT_STATUS_COUNT));
                    if (secondTag.equalsIgnoreCase(BLUE_CLASS_START_SUCCESS)) {

                        // A repeated start reply from a device already counted is ignored, so
                        // mHasRegisterCount and the queue cannot advance twice.
                        if (mStartedDevices.contains(mac)) return;

                        // The device is released as soon as it confirms the start.
                        ClientManager.getClient().disconnect(mac);
                        if (isAddDevice) {
                            MessageEvent event = new MessageEvent();
                            event.setType(EVENT_KEY_ACTIVITY_DEVICE_SUC);
                            EventBus.getDefault().post(event);
                            return;
                        }

                        // In a registration round, the confirmed device is reported with its scan
                        // info and the next queued device is started. A mac that is not in
                        // mScanInfos posts nothing and does not advance the queue.
                        for (int i = 0; i < mScanInfos.size(); i++) {
                            if (mScanInfos.get(i).getMac().equals(mac)) {
                                mStartedDevices.add(mac);
                                MessageEvent event = new MessageEvent();
                                event.setType(DEVICE_VALIAD_POST);
                                event.setObject(mScanInfos.get(i));
                                EventBus.getDefault().post(event);
                                mHasRegisterCount++;
                                mHandler.sendEmptyMessage(HANDLE_KEY_START_CONNECT);
                                return;
                            }
                        }


                    }


                    // The device reports it is not in use, so power is read again. mReadRsp then
                    // decides whether to write acca, and the success reply follows that write.
                    if (secondTag.equalsIgnoreCase(BLUE_CLASS_STUTAS_UNWORK)) {

                        ClientManager.getClient().read(mac, ELECTRICITY_SERVICE, ELECTRICITY_CHARACTER, mReadRsp);
                        Log.d("SportService", "onResponse: 开启课程状态：未使用");
                    }
                    // The device reports it is in use, so it is skipped and the next queued device
                    // is tried.
                    if (secondTag.equalsIgnoreCase(BLUE_CLASS_STUTAS_WORKING)) {
                        ClientManager.getClient().disconnect(mac);
                        mHandler.sendEmptyMessage(HANDLE_KEY_START_CONNECT);
                        Log.d("SportService", "onResponse: 开启课程状态：已使用");
                    }

                }

                // Dribble result: a 2-byte mode at offset 2 and the checksum at offset 4, covering
                // offsets 2 to 3. The mode is posted as an Integer.
                if (firstTag1.equalsIgnoreCase(BLUE_MSG_TAG_DRIBBLE)) {
                    int mode = Integer.parseInt("" + Utility.smallbytes2HexString(Utility.subBytes(value,
                            BLUE_PAKAGE_NAME_BYTE_NUM,
                            BLUEE_DRIBBLE_DATA_COUNT)), 16);
                    int check = Integer.parseInt("" + Utility.bytes2HexString(Utility.subBytes(value,
                            BLUE_PAKAGE_NAME_BYTE_NUM + BLUEE_DRIBBLE_DATA_COUNT, BLUE_TCHECK_NUM
                    )), 16);

                    if (checkBlueData(Utility.subBytes(value,
                            BLUE_PAKAGE_NAME_BYTE_NUM,
                            BLUEE_DRIBBLE_DATA_COUNT), check)) {
                        MessageEvent event = new MessageEvent();
                        event.setType(EVENT_KEY_DRIBBLE_MODE_FINISHED);
                        event.setObject(mode);
                        EventBus.getDefault().post(event);
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * Last target and command that sendCommond2BlueTooth passed to connectAndCommond. Only the
     * eaae retry in mSearchCommonResponse reads them.
     */
    private String mCommonDevice = null;
    private String mCommon = null;

    /**
     * acca and the dribble pair are written straight to the device, which must already be
     * connected with notifications open. Any other command connects first.
     */
    private void sendCommond2BlueTooth(String device, String cmd) {
        if (cmd.equals(BLUE_CLASS_START)) {
            ClientManager.getClient().write(device, SPORT_DATA_2E_SERVICE, BLUE_SERVICE_COMMOND_CHARACTER, ByteUtils.stringToBytes(cmd), mWriteRsp);
        } else if (cmd.equalsIgnoreCase(BLUE_START_DRIBBLE_MODE)) {
            ClientManager.getClient().write(device, SPORT_DATA_2E_SERVICE, BLUE_SERVICE_COMMOND_CHARACTER, ByteUtils.stringToBytes(cmd), mWriteRsp);
        } else if (cmd.equalsIgnoreCase(BLUE_STOP_DRIBBLE_MODE)) {
            ClientManager.getClient().write(device, SPORT_DATA_2E_SERVICE, BLUE_SERVICE_COMMOND_CHARACTER, ByteUtils.stringToBytes(cmd), mWriteRsp);
        } else {
            mCommonDevice = device;
            mCommon = cmd;
            connectAndCommond(device, cmd, true);
        }


    }

    /**
     * Connects with 1 retry and 3000 ms timeouts for the connect and for service discovery, opens
     * notifications, and writes cmd, with the write result going to mWriteRsp. On a connect
     * failure, the command decides the follow-up. showError true marks a first attempt.
     */
    private void connectAndCommond(String device, String cmd, boolean showError) {
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(1)
                .setConnectTimeout(3000)
                .setServiceDiscoverRetry(1)
                .setServiceDiscoverTimeout(3000)
                .build();
        // The status listener is registered before connecting, so the connected status is seen and
        // recorded in mConnectDevice.
        ClientManager.getClient().registerConnectStatusListener(device, mConnectStatusListener);
        mListenMacs.add(device);
        ClientManager.getClient().connect(device, options, new BleConnectResponse() {
            @Override
            public void onResponse(String mac, int code, BleGattProfile data) {
                if (code == REQUEST_SUCCESS) {
                    openNotify(mac);
                    ClientManager.getClient().write(mac, SPORT_DATA_2E_SERVICE,
                            BLUE_SERVICE_COMMOND_CHARACTER, ByteUtils.stringToBytes(cmd), mWriteRsp);
                } else {
                    // A failed bddb connect skips that mac and lets the class-end chain continue
                    // with the next one.
                    if (cmd.equalsIgnoreCase(BLUE_CLASS_END)) {
                        Log.d("SportService", "onResponse: 结束课程：连接件失败");
                        ClientManager.getClient().disconnect(mac);
                        mHandler.sendEmptyMessage(HANDLE_KEY_CLASS_END);
                        return;
                    }

                    // A failed acca connect is reported as EVENT_KEY_ACTIVITY_DEVICE_ERROR with a
                    // message string, whether or not a device is being added.
                    if (cmd.equalsIgnoreCase(BLUE_CLASS_START)) {
                        Log.d("SportService", "onResponse: 开启课程：连接件失败");
                        MessageEvent event = new MessageEvent();
                        event.setType(EVENT_KEY_ACTIVITY_DEVICE_ERROR);
                        event.setInfo(getString(R.string.connect_device_failed));
                        EventBus.getDefault().post(event);
                    }

                    // eaae gets one recovery. Because isEndClass is false after BLUE_COMMOM, the
                    // scan ending leads to a retry with showError false. Example: failure 1, then
                    // a 5-second scan, then the retry, then failure 2, which posts BLUE_ERROR.
                    if (cmd.equalsIgnoreCase(BLUE_GET_SAVED_DATA)) {
                        Log.d("SportService", "onResponse: 累加数据：连接件失败");
                        if (showError) {
                            SearchRequest request = new SearchRequest.Builder()
                                    .searchBluetoothLeDevice(5000, 1).build();
                            ClientManager.getClient().search(request, mSearchCommonResponse);
                        } else {
                            MessageEvent event = new MessageEvent();
                            event.setType(BLUE_ERROR);
                            EventBus.getDefault().post(event);
                        }
                    }

                    // A failed bccb connect only logs. Commands not named in these branches get no
                    // follow-up at all.
                    if (cmd.equalsIgnoreCase(BLUE_GET_WORK_STATUS)) {
                        Log.d("SportService", "onResponse: 查询设备工作状态：连接件失败");
                    }


                }
            }
        });
    }


    /**
     * 校验帧尾校验码
     */

    private boolean checkBlueData(byte[] allData, int checkDataBlue) {
        // Returns false when the sum does not match and also when an exception is thrown while
        // summing.
        boolean b = false;
        int sum = 0;
        try {
            // Adds up the bytes by parsing each byte's hex form base 16, then compares the sum
            // modulo 256. Example: bytes 0x01, 0xFF and 0x05 sum to 261, and 261 % 256 = 5, so the
            // check byte must be 5.
            for (int i = 0; i < allData.length; i++) {
                sum = sum + Integer.parseInt(Utility.bytes2HexString(Utility.subBytes(allData, i, 1)), 16);
            }
            if (sum % 256 == checkDataBlue) {
                b = true;
            } else {
                b = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Continues each flow after a command write. After ceec the device is disconnected either way.
     * After bddb the end-class chain moves on either way, and a failed write also disconnects and
     * puts the mac in obj. A failed eaae posts BLUE_ERROR, and a failed bccb skips to the next
     * queued device. A failed acca reports an error in the add-device flow, and otherwise
     * disconnects and skips to the next queued device.
     */
    private final BleWriteResponse mWriteRsp = new BleWriteResponse() {
        @Override
        public void onResponse(int code, String mac, String cmd) {
            // Code 0 means success. On success, only ceec, bddb and the dribble start need a
            // follow-up.
            if (code == 0) {
                LogUtil.d("onResponse: sucess");
                if (cmd.equalsIgnoreCase(BLUE_CLASS_START)) {
                    Log.d("SportService", "onResponse: 开启课程：命令写入成功");
                }
                if (cmd.equalsIgnoreCase(BLUE_GET_DATA_SUCCESS)) {
                    Log.d("SportService", "onResponse: 结束课程：命令写入成功");
                    ClientManager.getClient().disconnect(mac);
                }

                if (cmd.equalsIgnoreCase(BLUE_CLASS_END)) {
                    Log.d("SportService", "onResponse: 结束课程：写入成功");
                    // Moves the class-end chain on to the next mac.
                    mHandler.sendEmptyMessage(HANDLE_KEY_CLASS_END);

                }
                if (cmd.equalsIgnoreCase(BLUE_START_DRIBBLE_MODE)) {

                    MessageEvent event = new MessageEvent();
                    event.setType(EVENT_KEY_START_DRIBBLE_MODE_SUCCESS);
                    event.setInfo(getString(R.string.dribble_mode_start_success));
                    EventBus.getDefault().post(event);

                }


            } else {
                if (cmd.equals(BLUE_CLASS_START)) {
                    Log.d("SportService", "onResponse: 开启课程：命令写入失败");
                    if (isAddDevice) {
                        MessageEvent event = new MessageEvent();
                        event.setType(EVENT_KEY_ACTIVITY_DEVICE_ERROR);
                        event.setInfo(getString(R.string.connect_device_failed));
                        EventBus.getDefault().post(event);
                    } else {
                        ClientManager.getClient().disconnect(mac);
                        mHandler.sendEmptyMessage(HANDLE_KEY_START_CONNECT);
                    }
                }
                if (cmd.equalsIgnoreCase(BLUE_GET_DATA_SUCCESS)) {
                    Log.d("SportService", "onResponse: 结束课程：接收成功命令写入失败");
                    ClientManager.getClient().disconnect(mac);
                }
                if (cmd.equalsIgnoreCase(BLUE_GET_SAVED_DATA)) {
                    Log.d("SportService", "onResponse: 异步数据：写入失败");
                    MessageEvent event = new MessageEvent();
                    event.setType(BLUE_ERROR);
                    EventBus.getDefault().post(event);
                }
                if (cmd.equalsIgnoreCase(BLUE_CLASS_END)) {
                    Log.d("SportService", "onResponse: 结束课程：连接件写入失败");
                    ClientManager.getClient().disconnect(mac);
                    Message message = Message.obtain();
                    message.what = HANDLE_KEY_CLASS_END;
                    message.obj = mac;
                    mHandler.sendMessage(message);

                }
                if (cmd.equalsIgnoreCase(BLUE_GET_WORK_STATUS)) {
                    Log.d("SportService", "onResponse: 查询设备工作状态：写入失败");
                    ClientManager.getClient().disconnect(mac);
                    mHandler.sendEmptyMessage(HANDLE_KEY_START_CONNECT);
                }

            }
        }
    };

    /**
     * Runs queued steps on the handler's thread. It returns false, so the Handler's own
     * handleMessage also runs.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLE_KEY_CLASS_END:
                // Sends bddb to the next mac and advances the index. The connect or write result
                // posts this message again, so the chain walks mCommonMacs one device at a time.
                // With 3 macs it sends to indexes 0, 1 and 2, and the fourth message posts the
                // finished event.
                if (mCommonMacs.size() > 0 && mCurrentCommonIndex < mCommonMacs.size()) {

                    sendCommond2BlueTooth(mCommonMacs.get(mCurrentCommonIndex), BLUE_CLASS_END);
                    mCurrentCommonIndex++;
                } else {
                    if (isEndOnlyOne) {
                        // Pending class-end messages are removed before the finished event is
                        // posted.
                        mHandler.removeMessages(HANDLE_KEY_CLASS_END);
                        MessageEvent event = new MessageEvent();
                        event.setType(EVENT_KEY_CLASS_ONE_FINISHED);
                        EventBus.getDefault().post(event);
                    } else {
                        mHandler.removeMessages(HANDLE_KEY_CLASS_END);
                        MessageEvent event = new MessageEvent();
                        event.setType(EVENT_KEY_CLASS_END_FINISHED);
                        EventBus.getDefault().post(event);
                    }

                }
                break;
            case HANDLE_KEY_START_CONNECT:
                // Connects to the next scanned device and advances the position; once the list is
                // used up, the round ends with DEVICE_SCAN_END. Each device's outcome (failed
                // connect or read, device in use, start confirmed, scan-only report) posts this
                // message again.
                if (mCurrentPosition < mScanInfos.size()) {
                    startRegiste(mScanInfos.get(mCurrentPosition).getMac());
                    mCurrentPosition++;
                } else {
                    MessageEvent event = new MessageEvent();
                    event.setType(DEVICE_SCAN_END);
                    EventBus.getDefault().post(event);
                }


                break;
            case BLUE_STOP_SCAN_TAG:
                ClientManager.getClient().stopSearch();
                break;
            case BLUE_START_LOOP_SCAN_TAG:
                // This tick only reschedules itself, so once started it repeats every 70 seconds
                // until it is removed.
                mHandler.sendEmptyMessageDelayed(BLUE_START_LOOP_SCAN_TAG, SCAN_DELAY_US);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Reconnects a known mac with 2 retries and 5000 ms timeouts. On success it posts the
     * reconnect with the mac, opens notifications, and then registers the status listener and
     * records the mac in mListenMacs.
     */
    private void connectDevice(String cmd) {
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(2)
                .setConnectTimeout(5000)
                .setServiceDiscoverRetry(2)
                .setServiceDiscoverTimeout(5000)
                .build();
        ClientManager.getClient().connect(cmd, options, new BleConnectResponse() {
            @Override
            public void onResponse(String mac, int code, BleGattProfile data) {
                if (code == REQUEST_SUCCESS) {
                    MessageEvent event = new MessageEvent();
                    event.setType(GB_CONNECTEF_RECONNECT_DEVICES);
                    event.setInfo(mac);
                    EventBus.getDefault().post(event);
                    openNotify(mac);
                    ClientManager.getClient().registerConnectStatusListener(mac, mConnectStatusListener);
                    mListenMacs.add(mac);
                }
            }
        });
    }

    private void autoConnect() {

        // Removing pending ticks first keeps at most one loop scheduled, however often this is
        // called.
        mHandler.removeMessages(BLUE_START_LOOP_SCAN_TAG);
        mHandler.sendEmptyMessageDelayed(BLUE_START_LOOP_SCAN_TAG, SCAN_DELAY_US);
    }

    /**
     * 获取正在进行的运动中已使用的设备名称
     *
     * @return
     */


    private ArrayList<String> getUseingDevice() {

        // Rebuilds the list in place: it clears it, then adds the device name of every relation of
        // every running sport. A null result from the running query gives the empty list.
        if (mUsingDevices == null) {
            mUsingDevices = new ArrayList<>();
        }
        mUsingDevices.clear();
        ArrayList<SportData> practiceDaos = testResultListDao.getAllSportDataRunning();
        if (practiceDaos == null) return mUsingDevices;
        for (int i = 0; i < practiceDaos.size(); i++) {

            ArrayList<SportRelation> relationListDaos = mSportRelationDao.getAllRelationByTestID(practiceDaos.get(i).getSportId());

            for (int j = 0; j < relationListDaos.size(); j++) {
                mUsingDevices.add(relationListDaos.get(j).getDeviceName());

            }
        }

        return mUsingDevices;
    }

    /**
     * First step for each queued device: registers the status listener, connects with 1 retry and
     * 3000 ms timeouts, and on success opens notifications and reads power into mReadRsp. A failed
     * connect queues the next device.
     */
    private void startRegiste(String bltAdress) {


        ClientManager.getClient().registerConnectStatusListener(bltAdress, mConnectStatusListener);
        mListenMacs.add(bltAdress);
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(1)
                .setConnectTimeout(3000)
                .setServiceDiscoverRetry(1)
                .setServiceDiscoverTimeout(3000)
                .build();

        ClientManager.getClient().connect(bltAdress, options, new BleConnectResponse() {
            @Override
            public void onResponse(String mac, int code, BleGattProfile data) {
                // Logs the returned GATT profile for every result, failures included.
                BluetoothLog.v(String.format("profile:\n%s", data));
                if (code == REQUEST_SUCCESS) {


                    openNotify(mac);
                    ClientManager.getClient().read(mac, ELECTRICITY_SERVICE, ELECTRICITY_CHARACTER, mReadRsp);

                } else {
                    mHandler.sendEmptyMessage(HANDLE_KEY_START_CONNECT);
                }
            }
        });
    }


    /**
     * Returns null, so binding gives clients no interface; the service is driven only through
     * EventBus.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
