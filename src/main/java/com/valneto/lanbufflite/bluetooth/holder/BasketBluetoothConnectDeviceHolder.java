/*
 * Fills one device row from a BasketBluetoothBean with the device name, a battery icon and
 * percentage, a state label with its indicator, and a click handler. The views are looked up once
 * in the constructor and reused whenever setData binds another bean. Each branch therefore sets
 * visibility explicitly, undoing whatever an earlier bind left. Row clicks are throttled per
 * holder by comparing against the last accepted click time before the listener is called.
 */
package com.valneto.lanbufflite.bluetooth.holder;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valneto.lanbufflite.R;

public class BasketBluetoothConnectDeviceHolder extends RecyclerView.ViewHolder {
    ConstraintLayout container;
    TextView tvName, tvBattery, tvSelectState;
    ImageView ivBattery, ivSelectState;
    // 最近一次点击时间，用于防止重复点击
    private long mLastClickTime = 0;
    /**
     * Minimum gap in milliseconds between accepted clicks; the check uses >, so a click exactly
     * 2000 ms after the last accepted one is still rejected.
     */
    public static final long TIME_INTERVAL = 2000L;

    public BasketBluetoothConnectDeviceHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.basket_bluetooth_container);
        tvName = itemView.findViewById(R.id.tv_item_basket_bluetooth_device_name);
        tvBattery = itemView.findViewById(R.id.tv_item_basket_bluetooth_device_battery_value);
        tvSelectState = itemView.findViewById(R.id.tv_item_basket_bluetooth_device_select_state);
        ivBattery = itemView.findViewById(R.id.iv_item_basket_bluetooth_device_battery);
        ivSelectState = itemView.findViewById(R.id.iv_item_basket_bluetooth_device_select_state);
    }

    /**
     * Runs on every bind and replaces the row's click listener with one that captures this bean's
     * device; the throttle time belongs to the holder, so it carries over when a recycled holder
     * is bound to another row.
     */
    public void setData(BasketBluetoothBean basketBluetoothBean, BasketBluetoothDeviceItemActionListener listener) {
        BluetoothDevice device = basketBluetoothBean.getBluetoothDevice();
        int battery = basketBluetoothBean.getBattery();
        String state = basketBluetoothBean.getState();
        tvName.setText(device.getName());
        // -1 is the no-battery marker the adapter sets on disconnect; both battery views are
        // hidden and the icon is not reloaded.
        if (battery == -1) {
            tvBattery.setVisibility(View.GONE);
            ivBattery.setVisibility(View.GONE);
        } else {
            // Integer division picks the icon by tens, e.g. 57 gives 5 and icon_battery_50, and
            // 100 gives 10; Java truncation sends -2 to -9 to case 0, while 110 and above or -10
            // and below match no case, so the image keeps what it last showed but the text still
            // shows the raw number.
            switch (battery / 10) {
                case 0:
                    Glide.with(itemView.getContext())
                            .load(R.drawable.icon_battery_0)
                            .into(ivBattery);
                    break;
                case 1:
                    Glide.with(itemView.getContext())
                            .load(R.drawable.icon_battery_10)
                            .into(ivBattery);
                    break;
                case 2:
                    Glide.with(itemView.getContext())
                            .load(R.drawable.icon_battery_20)
                            .into(ivBattery);
                    break;
                case 3:
                    Glide.with(itemView.getContext())
                            .load(R.drawable.icon_battery_30)
                            .into(ivBattery);
                    break;
                case 4:
                    Glide.with(itemView.getContext())
                            .load(R.drawable.icon_battery_40)
                            .into(ivBattery);
                    break;
                case 5:
                    Glide.with(itemView.getContext())
                            .load(R.drawable.icon_battery_50)
                            .into(ivBattery);
                    break;
                case 6:
                    Glide.with(itemView.getContext())
                            .load(R.drawable.icon_battery_60)
                            .into(ivBattery);
                    break;
                case 7:
                    Glide.with(itemView.getContext())
                            .load(R.drawable.icon_battery_70)
                            .into(ivBattery);
                    break;
                case 8:
                    Glide.with(itemView.getContext())
                            .load(R.drawable.icon_battery_80)
                            .into(ivBattery);
                    break;
                case 9:
                    Glide.with(itemView.getContext())
                            .load(R.drawable.icon_battery_90)
                            .into(ivBattery);
                    break;
                case 10:
                    Glide.with(itemView.getContext())
                            .load(R.drawable.icon_battery_100)
                            .into(ivBattery);
                    break;
            }
            tvBattery.setVisibility(View.VISIBLE);
            tvBattery.setText(battery + "%");
            ivBattery.setVisibility(View.VISIBLE);
        }
        // A null or empty state hides the label and loads the hollow gray dot; any other text is
        // shown with the selected icon.
        if (TextUtils.isEmpty(state)) {
            tvSelectState.setVisibility(View.GONE);
            Glide.with(itemView.getContext())
                    .load(R.drawable.shape_dot_gray_hollow)
                    .into(ivSelectState);
        } else {
            tvSelectState.setVisibility(View.VISIBLE);
            tvSelectState.setText(state);
            Glide.with(itemView.getContext())
                    .load(R.drawable.icon_item_selected)
                    .into(ivSelectState);
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first click passes because mLastClickTime starts at 0; a click 1500
                // ms later shows the toast and leaves mLastClickTime unchanged, so the next
                // accepted click must come more than 2000 ms after the first.
                long curTime = System.currentTimeMillis();
                if (curTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = curTime;
                    listener.onDeviceItemClickListener(device);

                } else {
                    Toast.makeText(itemView.getContext(), "不要重复点击", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
