/*
 * Backs a RecyclerView of Bluetooth devices, one BasketBluetoothBean per row, which
 * BasketBluetoothConnectDeviceHolder draws and wires to the supplied click listener. Devices come
 * in through setData for scan results, which skips known addresses, or through addCurrentDevice,
 * which adds the device already carrying the connected state text. Battery and connection updates
 * are matched to rows by device address. Each mutator changes the shared list and map and then
 * refreshes the whole list with notifyDataSetChanged.
 */
package com.valneto.lanbufflite.bluetooth.adapter;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.bluetooth.holder.BasketBluetoothBean;
import com.valneto.lanbufflite.bluetooth.holder.BasketBluetoothConnectDeviceHolder;
import com.valneto.lanbufflite.bluetooth.holder.BasketBluetoothDeviceItemActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BasketBluetoothConnectDeviceAdapter extends RecyclerView.Adapter {
    private String TAG = "basketBLEAdapter";
    /**
     * Row order; position n binds data.get(n).
     */
    List<BasketBluetoothBean> data = new ArrayList<>();
    /**
     * Keyed by device address and used as a membership check so setData adds each device once.
     */
    HashMap<String, BasketBluetoothBean> dataMap = new HashMap<>();
    BasketBluetoothDeviceItemActionListener deviceItemActionListener;
    /**
     * Set before the duplicate check, so it changes even when the device is already listed.
     */
    String currentAddDeviceName;

    public BasketBluetoothConnectDeviceAdapter(BasketBluetoothDeviceItemActionListener deviceItemActionListener) {
        this.deviceItemActionListener = deviceItemActionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_basket_bluetooth_device, parent, false);
        return new BasketBluetoothConnectDeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BasketBluetoothConnectDeviceHolder) {
            BasketBluetoothConnectDeviceHolder basketBluetoothDeviceHolder = (BasketBluetoothConnectDeviceHolder) holder;
            BasketBluetoothBean basketBluetoothBean = data.get(position);
            basketBluetoothDeviceHolder.setData(basketBluetoothBean, deviceItemActionListener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A second call with an already stored address returns before any change or refresh.
     */
    public void setData(List<BluetoothDevice> bondedDevices, BluetoothDevice device) {
        Log.i(TAG, "scanoneAdapterName" + device.getName());
        currentAddDeviceName = device.getName();
        if (dataMap.containsKey(device.getAddress())) {
            return;
        }
        dataMap.put(device.getAddress(), new BasketBluetoothBean(device));
        data.add(new BasketBluetoothBean(device));
        notifyDataSetChanged();
    }

    public void setBattery(int batteryValue, BluetoothDevice bluetoothDevice) {
        // Every row with a matching address gets the value; if none match, nothing changes but the
        // list still refreshes.
        for (BasketBluetoothBean basketBluetoothBean : data) {
            BluetoothDevice device = basketBluetoothBean.getBluetoothDevice();
            if (device.getAddress().equals(bluetoothDevice.getAddress())) {
                basketBluetoothBean.setBattery(batteryValue);
            }
        }
        notifyDataSetChanged();
    }

    public void setState(String type, BluetoothDevice bluetoothDevice) {
        switch (type) {
            // Clears every row, not just the given device: -1 hides the battery views and the
            // empty state shows the hollow dot in the holder.
            case "TYPE_DISCONNECT":
                for (BasketBluetoothBean basketBluetoothBean : data) {
                    basketBluetoothBean.setBattery(-1);
                    basketBluetoothBean.setState("");
                }
                notifyDataSetChanged();
                break;
            // Only matching rows get the state text; any type other than these two cases changes
            // nothing and skips the refresh.
            case "TYPE_CONNECT_SUCCESS":
                for (BasketBluetoothBean basketBluetoothBean : data) {
                    BluetoothDevice device = basketBluetoothBean.getBluetoothDevice();
                    if (device.getAddress().equals(bluetoothDevice.getAddress())) {
                        basketBluetoothBean.setState("已连接");
                    }
                }
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Adds without consulting dataMap, but records the address so a later setData for this device
     * is skipped.
     */
    public void addCurrentDevice(BluetoothDevice device) {
        data.add(new BasketBluetoothBean(device, "已连接"));
        dataMap.put(device.getAddress(), new BasketBluetoothBean(device));
        notifyDataSetChanged();
    }

    public void clearData(){
        data.clear();
        dataMap.clear();
        notifyDataSetChanged();
    }
}
