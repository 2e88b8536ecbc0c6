// Stand-in for the BluetoothKit library (com.inuker.bluetooth.library) in the modified form this app calls
// (callbacks carry the mac and the written command), written for this app over android.bluetooth.
package com.inuker.bluetooth.library;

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
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * BLE central: one scan at a time, one GATT link per mac, and per link one read/write/notify
 * request at a time (the GATT allows no more). Every callback is delivered on the main thread.
 * Without an adapter that is on, a scan finds nothing and connects fail.
 */
public class BluetoothClient {
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int REQUEST_TIMEOUT = 5000;

    private static final int TYPE_READ = 1;
    private static final int TYPE_WRITE = 2;
    private static final int TYPE_NOTIFY = 3;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, Connection> mConnections = new HashMap<>();
    private final HashMap<String, List<BleConnectStatusListener>> mStatusListeners = new HashMap<>();
    private Search mSearch;

    public BluetoothClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private boolean isBluetoothOn() {
        BluetoothAdapter adapter = getAdapter();
        try {
            return adapter != null && adapter.isEnabled();
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ search

    /**
     * Starts a scan; a scan still running is canceled first.
     */
    public void search(SearchRequest request, SearchResponse response) {
        if (mSearch != null) {
            Search old = mSearch;
            mSearch = null;
            old.cancel();
        }
        mSearch = new Search(request, response);
        mSearch.start();
    }

    public void stopSearch() {
        if (mSearch != null) {
            Search old = mSearch;
            mSearch = null;
            old.cancel();
        }
    }

    private class Search extends ScanCallback implements Runnable {
        private final SearchRequest request;
        private final SearchResponse response;
        private BluetoothLeScanner scanner;
        private int round;
        private boolean finished;

        Search(SearchRequest request, SearchResponse response) {
            this.request = request;
            this.response = response;
        }

        void start() {
            response.onSearchStarted();
            round = 0;
            startRound();
        }

        private void startRound() {
            scanner = null;
            if (isBluetoothOn()) {
                try {
                    scanner = getAdapter().getBluetoothLeScanner();
                    if (scanner != null) {
                        // Every round in this stub is an unfiltered BLE scan with default
                        // settings, repeated getTimes() times for getDuration() ms each, unlike
                        // BluetoothKit, whose SearchRequest can also chain classic Bluetooth
                        // discovery tasks between BLE scans.
                        scanner.startScan(null, new ScanSettings.Builder().build(), this);
                    }
                } catch (RuntimeException e) {
                    BluetoothLog.w("scan not started: " + e);
                    scanner = null;
                }
            }
            mHandler.postDelayed(this, Math.max(0, request.getDuration()));
        }

        /**
         * End of one round.
         */
        @Override
        public void run() {
            stopScanner();
            round++;
            if (round < request.getTimes()) {
                startRound();
            } else {
                finished = true;
                if (mSearch == this) {
                    mSearch = null;
                }
                response.onSearchStopped();
            }
        }

        void cancel() {
            if (finished) {
                return;
            }
            finished = true;
            mHandler.removeCallbacks(this);
            stopScanner();
            response.onSearchCanceled();
        }

        private void stopScanner() {
            if (scanner != null) {
                try {
                    scanner.stopScan(this);
                } catch (RuntimeException e) {
                    BluetoothLog.w("scan not stopped: " + e);
                }
                scanner = null;
            }
        }

        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (finished || result.getDevice() == null) {
                        return;
                    }
                    ScanRecord record = result.getScanRecord();
                    String name = record != null ? record.getDeviceName() : null;
                    if (name == null) {
                        try {
                            name = result.getDevice().getName();
                        } catch (SecurityException e) {
                            name = null;
                        }
                    }
                    response.onDeviceFounded(new SearchResult(result.getDevice(), name, result.getRssi()));
                }
            });
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            BluetoothLog.w("scan failed: " + errorCode);
        }
    }

    // ------------------------------------------------------------------ connection

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mStatusListeners.put(mac, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private void dispatchStatus(String mac, int status) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners == null) {
            return;
        }
        for (BleConnectStatusListener listener : new ArrayList<>(listeners)) {
            listener.onConnectStatusChanged(mac, status);
        }
    }

    /**
     * Connects and discovers the services. A link already up answers at once.
     */
    public void connect(final String mac, BleConnectOptions options, final BleConnectResponse response) {
        Connection connection = mConnections.get(mac);
        if (connection != null) {
            if (connection.ready) {
                final BleGattProfile profile = new BleGattProfile(connection.gatt.getServices());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        response.onResponse(mac, Constants.REQUEST_SUCCESS, profile);
                    }
                });
            } else {
                connection.connectResponses.add(response);
            }
            return;
        }
        if (!isBluetoothOn()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    response.onResponse(mac, Constants.REQUEST_FAILED, null);
                }
            });
            return;
        }
        connection = new Connection(mac, options != null ? options : new BleConnectOptions.Builder().build());
        connection.connectResponses.add(response);
        mConnections.put(mac, connection);
        connection.open();
    }

    /**
     * Drops the link; requests still waiting on it are dropped without an answer.
     */
    public void disconnect(String mac) {
        Connection connection = mConnections.remove(mac);
        if (connection == null) {
            return;
        }
        boolean wasConnected = connection.connected;
        connection.close();
        if (wasConnected) {
            dispatchStatus(mac, Constants.STATUS_DISCONNECTED);
        }
    }

    public void read(String mac, UUID service, UUID character, BleReadResponse response) {
        Request request = new Request(TYPE_READ, service, character);
        request.readResponse = response;
        enqueue(mac, request);
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        Request request = new Request(TYPE_WRITE, service, character);
        request.value = value;
        request.writeResponse = response;
        enqueue(mac, request);
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        Request request = new Request(TYPE_NOTIFY, service, character);
        request.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        request.notifyResponse = response;
        enqueue(mac, request);
    }

    private void enqueue(final String mac, final Request request) {
        Connection connection = mConnections.get(mac);
        if (connection == null || !connection.ready) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    answer(mac, request, Constants.REQUEST_FAILED, null);
                }
            });
            return;
        }
        connection.queue.add(request);
        connection.processQueue();
    }

    private void answer(String mac, Request request, int code, byte[] data) {
        switch (request.type) {
            case TYPE_READ:
                request.readResponse.onResponse(mac, code, data);
                break;
            case TYPE_WRITE:
                request.writeResponse.onResponse(code, mac, ByteUtils.byteToString(request.value));
                break;
            case TYPE_NOTIFY:
                request.notifyResponse.onResponse(code, ByteUtils.byteToString(request.value), request.character.toString());
                break;
        }
    }

    private static String key(UUID service, UUID character) {
        return service.toString().toLowerCase() + "/" + character.toString().toLowerCase();
    }

    private static class Request {
        final int type;
        final UUID service;
        final UUID character;
        byte[] value;
        BleReadResponse readResponse;
        BleWriteResponse writeResponse;
        BleNotifyResponse notifyResponse;

        Request(int type, UUID service, UUID character) {
            this.type = type;
            this.service = service;
            this.character = character;
        }
    }

    /**
     * One GATT link. The GATT callbacks come on a binder thread and are moved to the main thread.
     */
    private class Connection extends BluetoothGattCallback {
        private static final int PHASE_CONNECTING = 1;
        private static final int PHASE_DISCOVERING = 2;
        private static final int PHASE_READY = 3;

        final String mac;
        final BleConnectOptions options;
        final List<BleConnectResponse> connectResponses = new ArrayList<>();
        final LinkedList<Request> queue = new LinkedList<>();
        final HashMap<String, BleNotifyResponse> notifies = new HashMap<>();
        BluetoothGatt gatt;
        boolean connected;
        boolean ready;
        boolean closed;
        int phase;
        int connectTries;
        int discoverTries;
        Request current;

        private final Runnable phaseTimeout = new Runnable() {
            @Override
            public void run() {
                if (phase == PHASE_CONNECTING) {
                    BluetoothLog.w("connect timed out: " + mac);
                    closeGatt();
                    retryOrFail();
                } else if (phase == PHASE_DISCOVERING) {
                    BluetoothLog.w("service discovery timed out: " + mac);
                    discoverFailed();
                }
            }
        };

        private final Runnable requestTimeout = new Runnable() {
            @Override
            public void run() {
                finishCurrent(Constants.REQUEST_TIMEDOUT, null);
            }
        };

        Connection(String mac, BleConnectOptions options) {
            this.mac = mac;
            this.options = options;
        }

        void open() {
            phase = PHASE_CONNECTING;
            gatt = null;
            try {
                BluetoothDevice device = getAdapter().getRemoteDevice(mac);
                gatt = device.connectGatt(mContext, false, this);
            } catch (RuntimeException e) {
                BluetoothLog.w("connect not started: " + e);
            }
            if (gatt == null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        retryOrFail();
                    }
                });
                return;
            }
            mHandler.postDelayed(phaseTimeout, options.getConnectTimeout());
        }

        private void retryOrFail() {
            if (closed) {
                return;
            }
            if (connectTries < options.getConnectRetry()) {
                connectTries++;
                open();
            } else {
                fail();
            }
        }

        private void fail() {
            mHandler.removeCallbacks(phaseTimeout);
            boolean wasConnected = connected;
            closeGatt();
            closed = true;
            if (mConnections.get(mac) == this) {
                mConnections.remove(mac);
            }
            List<BleConnectResponse> responses = new ArrayList<>(connectResponses);
            connectResponses.clear();
            if (wasConnected) {
                dispatchStatus(mac, Constants.STATUS_DISCONNECTED);
            }
            for (BleConnectResponse response : responses) {
                response.onResponse(mac, Constants.REQUEST_FAILED, null);
            }
        }

        private void discover() {
            phase = PHASE_DISCOVERING;
            boolean started;
            try {
                started = gatt.discoverServices();
            } catch (RuntimeException e) {
                started = false;
            }
            if (!started) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        discoverFailed();
                    }
                });
                return;
            }
            mHandler.postDelayed(phaseTimeout, options.getServiceDiscoverTimeout());
        }

        private void discoverFailed() {
            if (closed || phase != PHASE_DISCOVERING) {
                return;
            }
            mHandler.removeCallbacks(phaseTimeout);
            if (discoverTries < options.getServiceDiscoverRetry()) {
                discoverTries++;
                discover();
            } else {
                fail();
            }
        }

        private void closeGatt() {
            mHandler.removeCallbacks(phaseTimeout);
            mHandler.removeCallbacks(requestTimeout);
            if (gatt != null) {
                try {
                    gatt.disconnect();
                    gatt.close();
                } catch (RuntimeException e) {
                    BluetoothLog.w("close: " + e);
                }
            }
            connected = false;
            ready = false;
        }

        /**
         * Closed by disconnect(): nothing more is answered.
         */
        void close() {
            closed = true;
            connectResponses.clear();
            queue.clear();
            current = null;
            closeGatt();
        }

        /**
         * The link went down without being asked to.
         */
        private void linkLost() {
            if (phase != PHASE_READY) {
                boolean wasConnected = connected;
                closeGatt();
                if (wasConnected) {
                    dispatchStatus(mac, Constants.STATUS_DISCONNECTED);
                }
                retryOrFail();
                return;
            }
            closeGatt();
            closed = true;
            if (mConnections.get(mac) == this) {
                mConnections.remove(mac);
            }
            List<Request> pending = new ArrayList<>();
            if (current != null) {
                pending.add(current);
                current = null;
            }
            pending.addAll(queue);
            queue.clear();
            dispatchStatus(mac, Constants.STATUS_DISCONNECTED);
            for (Request request : pending) {
                answer(mac, request, Constants.REQUEST_FAILED, null);
            }
        }

        void processQueue() {
            while (current == null && ready && !queue.isEmpty()) {
                final Request request = queue.poll();
                current = request;
                if (startRequest(request)) {
                    mHandler.postDelayed(requestTimeout, REQUEST_TIMEOUT);
                } else {
                    current = null;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            answer(mac, request, Constants.REQUEST_FAILED, null);
                        }
                    });
                }
            }
        }

        private boolean startRequest(Request request) {
            try {
                BluetoothGattService service = gatt.getService(request.service);
                BluetoothGattCharacteristic character = service == null ? null : service.getCharacteristic(request.character);
                if (character == null) {
                    return false;
                }
                switch (request.type) {
                    case TYPE_READ:
                        return gatt.readCharacteristic(character);
                    case TYPE_WRITE:
                        character.setValue(request.value);
                        return gatt.writeCharacteristic(character);
                    case TYPE_NOTIFY:
                        notifies.put(key(request.service, request.character), request.notifyResponse);
                        if (!gatt.setCharacteristicNotification(character, true)) {
                            return false;
                        }
                        BluetoothGattDescriptor descriptor = character.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                        if (descriptor == null) {
                            // Nothing to switch on at the device: the notification is on already.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finishCurrent(Constants.REQUEST_SUCCESS, null);
                                }
                            });
                            return true;
                        }
                        descriptor.setValue(request.value);
                        return gatt.writeDescriptor(descriptor);
                    default:
                        return false;
                }
            } catch (RuntimeException e) {
                BluetoothLog.w("request not started: " + e);
                return false;
            }
        }

        private void finishCurrent(int code, byte[] data) {
            mHandler.removeCallbacks(requestTimeout);
            Request request = current;
            current = null;
            if (request != null && !closed) {
                answer(mac, request, code, data);
            }
            processQueue();
        }

        private void post(Runnable runnable) {
            mHandler.post(runnable);
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || closed) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        if (connected) {
                            return;
                        }
                        mHandler.removeCallbacks(phaseTimeout);
                        connected = true;
                        dispatchStatus(mac, Constants.STATUS_CONNECTED);
                        discover();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        linkLost();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || closed || phase != PHASE_DISCOVERING) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        discoverFailed();
                        return;
                    }
                    mHandler.removeCallbacks(phaseTimeout);
                    phase = PHASE_READY;
                    ready = true;
                    BleGattProfile profile = new BleGattProfile(gatt.getServices());
                    List<BleConnectResponse> responses = new ArrayList<>(connectResponses);
                    connectResponses.clear();
                    for (BleConnectResponse response : responses) {
                        response.onResponse(mac, Constants.REQUEST_SUCCESS, profile);
                    }
                    processQueue();
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic character, int status) {
            onRead(g, character.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic character, byte[] value, int status) {
            onRead(g, value, status);
        }

        private void onRead(final BluetoothGatt g, byte[] value, final int status) {
            final byte[] data = value == null ? null : value.clone();
            post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || current == null || current.type != TYPE_READ) {
                        return;
                    }
                    finishCurrent(status == BluetoothGatt.GATT_SUCCESS ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED, data);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic character, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || current == null || current.type != TYPE_WRITE) {
                        return;
                    }
                    finishCurrent(status == BluetoothGatt.GATT_SUCCESS ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED, null);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || current == null || current.type != TYPE_NOTIFY) {
                        return;
                    }
                    finishCurrent(status == BluetoothGatt.GATT_SUCCESS ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED, null);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic character) {
            onChanged(g, character, character.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic character, byte[] value) {
            onChanged(g, character, value);
        }

        private void onChanged(final BluetoothGatt g, BluetoothGattCharacteristic character, byte[] value) {
            if (value == null || character.getService() == null) {
                return;
            }
            final UUID service = character.getService().getUuid();
            final UUID uuid = character.getUuid();
            final byte[] data = value.clone();
            post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt || closed) {
                        return;
                    }
                    BleNotifyResponse response = notifies.get(key(service, uuid));
                    if (response != null) {
                        response.onNotify(mac, service, uuid, data);
                    }
                }
            });
        }
    }
}
