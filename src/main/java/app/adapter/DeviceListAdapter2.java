/*
 * Holds an in-memory list of BLE pen devices and shows each one as a row in an Android list view,
 * with four buttons per row whose clicks go to a DeviceActionListener. Callers change the list
 * through the add, set and remove methods. These keep it sorted by BleDevice's natural order,
 * except for a device inserted at index 0. The filter methods ask BlePenManager for each device's
 * live connection state. getView styles row 0 differently from the other rows and shows a battery
 * percentage read from shared preferences. Nothing here calls notifyDataSetChanged, so the caller
 * must refresh the view after changing the list.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ble.pen.BlePenManager;

import com.brivetro.student1.R;
import com.tstudy.blepenlib.data.BleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceListAdapter2 extends BaseAdapter {
    /**
     * Backing list for every row; getCount, getItem and getView read it directly, and setDevices
     * refills it in place rather than replacing it.
     */
    private List<BleDevice> devices;

    private Context context;

    /**
     * Receives the row button clicks; each click handler checks it for null, so taps are ignored
     * while it is null.
     */
    private DeviceActionListener listener;

    /**
     * Callbacks for the four row buttons, each given the BleDevice that getView last bound to that
     * row.
     */
    public interface DeviceActionListener {
        void onDetailClick(BleDevice device);
        void onConnectClick(BleDevice device);
        void onDisconnectClick(BleDevice device);
        void onRemoveClick(BleDevice device);
    }

    /**
     * Starts with an empty list, so getCount is 0 until devices are added.
     */
    public DeviceListAdapter2(Context context) {
        this.context = context;
        this.devices = new ArrayList<>();
    }

    /**
     * Any entry with the same getKey() key is removed first, so re-adding a device moves it instead of
     * duplicating it. Index 0 puts the device at the head without sorting. Any other index appends
     * and re-sorts, so the value of i is otherwise ignored. The head position only lasts until the
     * next sort from an add or set call.
     */
    public void addDevice(int i, BleDevice device) {
        removeExisting(device);
        if (i == 0) {
            devices.add(i, device);
        } else {
            devices.add(device);
            Collections.sort(devices);
        }
    }

    /**
     * contains relies on BleDevice.equals, not on the getKey() key that removeExisting compares.
     */
    public void addDeviceIfAbsent(BleDevice device) {
        if (!devices.contains(device)) {
            devices.add(device);
            Collections.sort(devices);
        }
    }

    /**
     * Copies the given elements into the existing list and sorts them, so later structural changes
     * to the caller's list do not reach the adapter; the sort also drops any head position set by
     * addDevice(0, ...).
     */
    public void setDevices(List<BleDevice> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        Collections.sort(this.devices);
    }

    /**
     * Removes devices that BlePenManager reports as connected, then, from what is left, those it
     * reports as not connected; a device survives only if it was not connected at the first check
     * and connected at the second.
     */
    public void removeFilteredDevices() {
        removeConnectedDevices();
        removeDisconnectedDevices();
    }

    public void removeConnectedDevices() {
        // Matches are gathered first and removed after the loop, because removing inside the
        // indexed loop would shift later elements past the fixed count bound.
        List<BleDevice> removeDevices = new ArrayList<>();
        int count = devices.size();
        for (int i = 0; i < count; i++) {
            BleDevice device = devices.get(i);
            if (BlePenManager.getInstance().isConnected(device)) {
                removeDevices.add(device);
            }
        }
        // removeAll drops every entry equal to a collected device, comparing with
        // BleDevice.equals.
        devices.removeAll(removeDevices);
    }

    /**
     * Mirror of removeConnectedDevices with the connection test negated.
     */
    public void removeDisconnectedDevices() {
        List<BleDevice> removeDevices = new ArrayList<>();
        int count = devices.size();
        for (int i = 0; i < count; i++) {
            BleDevice device = devices.get(i);
            if (!BlePenManager.getInstance().isConnected(device)) {
                removeDevices.add(device);
            }
        }
        devices.removeAll(removeDevices);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
        final DeviceViewHolder holder;
        if (convertView != null) {
            holder = (DeviceViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_device2, null);
            holder = new DeviceViewHolder();
            // The tag is what lets a later call with this same view skip the findViewById lookups.
            convertView.setTag(holder);
            holder.icon = (ImageView) convertView.findViewById(R.id.mIcon);
            holder.nameView = (TextView) convertView.findViewById(R.id.mName);
            holder.addressView = (TextView) convertView.findViewById(R.id.mAddress);
            holder.rssiView = (TextView) convertView.findViewById(R.id.mRssi);
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.topLayout);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottomLayout);
            holder.firstButton = (Button) convertView.findViewById(R.id.firstButton);
            holder.secondButton = (Button) convertView.findViewById(R.id.secondButton);
            holder.thirdButton = (Button) convertView.findViewById(R.id.thirdButton);
            holder.fourthButton = (Button) convertView.findViewById(R.id.fourthButton);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.statusLayout);
            holder.batteryView = (TextView) convertView.findViewById(R.id.BatteryMarginView);
        }


        // The battery level comes from the batteryPercent preferences file under key
        // batteryPercents, defaulting to 0; it is one value for every row, not a value per device.
        SharedPreferences sharedPreferences = context.getSharedPreferences("batteryPercent", Context.MODE_PRIVATE);
        int batteryPercent = sharedPreferences.getInt("batteryPercents", 0);
        // A stored 0, or no stored value, hides the battery label; a stored 57 shows the prefix
        // text followed by 57%.
        if (batteryPercent != 0) {
            holder.batteryView.setText("\u9422\u7538\u567a"+batteryPercent+"%");
            holder.batteryView.setVisibility(View.VISIBLE);
        }else {
            holder.batteryView.setVisibility(View.GONE);
        }



        // getItem returns null past the end of the list; the device fields below are then left as
        // the recycled view had them.
        final BleDevice device = getItem(position);
        if (device != null) {
            boolean isConnected = BlePenManager.getInstance().isConnected(device);
            String name = device.getName();
            String address = device.getMac();
            int rssi = device.getRssi();
            holder.nameView.setText(name);
            holder.addressView.setText(address);
            holder.rssiView.setText(String.valueOf(rssi));
            holder.icon.setImageResource(R.drawable.mpen_icon);
            holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.addressView.setTextColor(Color.parseColor("#FFFFFF"));
            // For every non-null device the top and bottom layouts are hidden and the status
            // layout is shown.
            holder.topLayout.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.GONE);
            holder.statusLayout.setVisibility(View.VISIBLE);

            // These settings are the row 0 style; the block below overrides them for every other
            // row.
            holder.container.setBackgroundResource(R.mipmap.device_bg);
            holder.fourthButton.setVisibility(View.VISIBLE);
            holder.firstButton.setBackgroundResource(R.mipmap.btn_bg);
            holder.fourthButton.setTextColor(Color.parseColor("#ffffff"));
        }


        // Rows after the first get the second style: grey button text, the alternate backgrounds
        // and icon, and a visible second button.
        if (position != 0) {
            holder.secondButton.setVisibility(View.VISIBLE);
            holder.fourthButton.setTextColor(Color.parseColor("#333333"));
            holder.fourthButton.setBackgroundResource(R.mipmap.btn_bg2);
            holder.firstButton.setTextColor(Color.parseColor("#333333"));
            holder.firstButton.setBackgroundResource(R.mipmap.btn_bg2);
            holder.container.setBackgroundResource(R.mipmap.device_bg2);
            holder.icon.setImageResource(R.drawable.mpen_icon2);
        }

        // Listeners are set again on each bind, so a recycled view fires for the device at its
        // current position, captured in the final device variable, which may be null.
        holder.secondButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDisconnectClick(device);
                }
            }
        });
        holder.firstButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConnectClick(device);
                }
            }
        });
        holder.thirdButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDetailClick(device);
                }
            }
        });
        holder.fourthButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRemoveClick(device);
                }
            }
        });
        return convertView;
    }

    @Override
    public BleDevice getItem(int i) {
        if (i >= devices.size()) {
            return null;
        }
        return devices.get(i);
    }

    /**
     * device.getKey() must not be null, because entries are matched on that key.
     */
    public void removeExisting(BleDevice device) {
        int i = 0;
        // The size is re-read on each pass because entries are removed in place during the loop.
        while (i < devices.size()) {
            BleDevice existingDevice = devices.get(i);
            if (device.getKey().equals(existingDevice.getKey())) {
                devices.remove(i);
            }
            i++;
        }
    }



    /**
     * Caches the child views of one inflated row so getView can rebind without searching the view
     * tree.
     */
    class DeviceViewHolder {
        ImageView icon;
        TextView nameView;
        TextView addressView;
        TextView rssiView;
        LinearLayout topLayout;
        LinearLayout bottomLayout;
        Button firstButton;
        Button secondButton;
        Button thirdButton;
        Button fourthButton;
        RelativeLayout container;
        LinearLayout statusLayout;
        TextView batteryView;


    }
}
