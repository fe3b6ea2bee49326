/*
 * Keeps an in-memory list of BLE pen devices and renders each one as a row whose controls depend
 * on whether BlePenManager reports it connected. Callers add, replace or prune entries through the
 * list methods. These keep the list sorted by BleDevice's natural order, except when insertDevice
 * puts a device at index 0. None of these methods notify the adapter's observers, so callers must
 * refresh the view after changing the list. Row buttons send connect, disconnect and delete clicks
 * to a single DeviceActionListener set through setListener; clicks are ignored while none is set.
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

import com.brivetro.student1.R;
import com.tstudy.blepenlib.data.BleDevice;

import ble.pen.BlePenManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Sorted with Collections.sort after most additions; getView styles the entry at index 0
     * differently from all the others.
     */
    private List<BleDevice> mDevices;
    /**
     * May be null; every click handler checks it before calling.
     */
    private DeviceActionListener mListener;

    public DeviceListAdapter(Context context) {
        mContext = context;
        mDevices = new ArrayList<>();
    }

    /**
     * First drops entries whose key matches the new device. Index 0 puts the device first without
     * sorting, so it stays ahead of the sorted rest until the next sort. Any other index is
     * ignored: the device is appended and the whole list re-sorted. For example, insertDevice(5,
     * d) behaves like add then sort, not an insert at 5.
     */
    public void insertDevice(int index, BleDevice device) {
        removeMatching(device);
        if (index == 0)
            mDevices.add(index, device);
        else {
            mDevices.add(device);
            Collections.sort(mDevices);
        }
    }

    /**
     * 当该设备不存在时，加入设备列表中
     *
     * @param device 设备
     */
    public void addDeviceIfAbsent(BleDevice device) {
        // Presence is judged by BleDevice.equals, not by the key match used in insertDevice.
        if (!mDevices.contains(device)) {
            mDevices.add(device);
            //对设备排序
            Collections.sort(mDevices);
        }
    }

    /**
     * 设置设备列表
     *
     * @param devices 设备列表
     */
    public void setDevices(List<BleDevice> devices) {
        // Copies the given elements into the adapter's own list, so later changes to the caller's
        // list do not affect it. A null argument makes addAll throw after the list has already
        // been cleared.
        mDevices.clear();
        mDevices.addAll(devices);
        //对设备排序
        Collections.sort(mDevices);
    }

    /**
     * 清空所有设备
     */
    public void clearAll() {
        // Removing the connected entries and then the disconnected ones removes every device. Each
        // pass asks BlePenManager about each remaining entry.
        removeConnected();
        removeDisconnected();
    }

    /**
     * 移除已连接的设备
     */
    public void removeConnected() {
        // Matches are collected first and removed afterwards, so the loop never shrinks the list
        // it is indexing.
        List<BleDevice> toRemove = new ArrayList<>();
        for (int i = 0, size = mDevices.size(); i < size; i++) {
            BleDevice dev = mDevices.get(i);
            if (BlePenManager.getInstance().isConnected(dev)) {
                toRemove.add(dev);
            }
        }
        // removeAll compares with equals, so every entry equal to a collected device is removed.
        mDevices.removeAll(toRemove);
    }

    /**
     * 移除未连接的设备
     */
    public void removeDisconnected() {
        List<BleDevice> toRemove = new ArrayList<>();
        for (int i = 0, size = mDevices.size(); i < size; i++) {
            BleDevice dev = mDevices.get(i);
            if (!BlePenManager.getInstance().isConnected(dev)) {
                toRemove.add(dev);
            }
        }
        mDevices.removeAll(toRemove);
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public BleDevice getItem(int i) {
        if (i > mDevices.size())
            return null;
        return mDevices.get(i);
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        DeviceViewHolder holder;
        //复用view
        if (v != null) {
            holder = (DeviceViewHolder) v.getTag();
        } else {
            // The holder is attached to the tag and filled once per inflated row; reused rows get
            // it back from the tag.
            v = View.inflate(mContext, R.layout.item_michat_connect, null);
            holder = new DeviceViewHolder();
            v.setTag(holder);
            holder.icon = (ImageView) v.findViewById(R.id.iv_bluetooth_icon);
            holder.nameView = (TextView) v.findViewById(R.id.tv_blu_name);
            holder.addressView = (TextView) v.findViewById(R.id.tv_blu_address);
            holder.rssiView = (TextView) v.findViewById(R.id.tv_blu_rssi);
            holder.normalStatusLayout = (LinearLayout) v.findViewById(R.id.ll_no_connect_status);
            holder.connectedStatusLayout = (LinearLayout) v.findViewById(R.id.ll_connect_status);
            holder.disconnectButton = (Button) v.findViewById(R.id.btn_disconnect);
            holder.connectButton = (Button) v.findViewById(R.id.btn_connect);
            holder.deleteButton = (Button) v.findViewById(R.id.btn_delete);
            holder.extraButton = (Button) v.findViewById(R.id.btn);
            holder.container = (RelativeLayout) v.findViewById(R.id.rl_connect_bg);
            holder.bottomLayout = (LinearLayout) v.findViewById(R.id.ll_connect_status_bg);
            holder.batteryView = (TextView) v.findViewById(R.id.tv_battery);
        }
        //显示电池电量百分比
        SharedPreferences batteryPercent = mContext.getSharedPreferences("batteryPercent", Context.MODE_PRIVATE);
        // The battery figure comes from one shared-preferences value that is not tied to any
        // device, so every row shows the same percentage. A stored 0, which is also the default
        // when nothing is stored, shows "0%" and leaves the view's visibility unchanged.
        int batteryPercents = batteryPercent.getInt("batteryPercents", 0);
        if (batteryPercents != 0) {
            holder.batteryView.setText(batteryPercents + "%");
            holder.batteryView.setVisibility(View.VISIBLE);
        } else {
            holder.batteryView.setText("0%");
        }
        // If getItem returns null, the device-specific views below keep whatever the reused row
        // last showed.
        final BleDevice device = getItem(position);
        if (device != null) {
            // Connection state is read only at bind time, so a row changes only when the list is
            // redrawn.
            boolean isConnected = BlePenManager.getInstance().isConnected(device);
            String name = device.getName();
            String address = device.getMac();
            int rssi = device.getRssi();
            holder.nameView.setText(name);
            holder.addressView.setText(address);
            holder.rssiView.setText(String.valueOf(rssi));
            //连接后的状态
            if (isConnected) {
                // The connected and not-connected branches set the same group of views, so a
                // reused row carries nothing over from its earlier state.
                holder.icon.setImageResource(R.drawable.ble_connected);
                holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.addressView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.normalStatusLayout.setVisibility(View.GONE);
                holder.connectedStatusLayout.setVisibility(View.VISIBLE);
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.container.setBackgroundResource(R.drawable.ic_michat_connect_bg);
                holder.extraButton.setVisibility(View.GONE);
                holder.disconnectButton.setVisibility(View.VISIBLE);
                holder.connectButton.setVisibility(View.GONE);
                //未连接状态
            } else {
                holder.icon.setImageResource(R.drawable.ble_notconnected);
                holder.nameView.setTextColor(Color.BLACK);
                holder.addressView.setTextColor(Color.BLACK);
                holder.normalStatusLayout.setVisibility(View.VISIBLE);
                holder.connectedStatusLayout.setVisibility(View.GONE);
                holder.bottomLayout.setVisibility(View.GONE);
                holder.container.setBackgroundColor(Color.parseColor("#F5F6F7"));
                holder.disconnectButton.setVisibility(View.GONE);
                holder.extraButton.setVisibility(View.GONE);
                holder.connectButton.setVisibility(View.VISIBLE);
            }
        }

        // Applied after the state branch, this overrides its icon and container background for
        // every row except the first. So a connected device at position 2 still shows the
        // not-connected icon. Position 0 never runs this block.
        if (position != 0) {
            holder.extraButton.setTextColor(Color.parseColor("#333333"));
            holder.extraButton.setBackgroundResource(R.drawable.btn_reset_bg);
            holder.disconnectButton.setTextColor(Color.parseColor("#333333"));
            holder.disconnectButton.setBackgroundResource(R.drawable.btn_reset_bg);
            holder.container.setBackgroundResource(R.drawable.myjpush_clcik01);
            holder.icon.setImageResource(R.drawable.ble_notconnected);
        }
        //连接操作
        holder.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after rows are bound still
                // works. Each bind installs new listeners that capture the device of that bind.
                if (mListener != null) {
                    mListener.onConnect(device);
                }
            }
        });
        //断开连接监听
        holder.disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDisconnect(device);
                }
            }
        });

        //删除操作
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDelete(device);
                }
            }
        });


        return v;
    }


    /**
     * 查找并且去掉相同的
     *
     * @param device
     */
    public void removeMatching(BleDevice device) {
        // The passed device and its key must not be null, since getKey() is dereferenced for the
        // comparison.
        for (int i = 0; i < mDevices.size(); i++) {
            BleDevice remove = mDevices.get(i);
            if (device.getKey().equals(remove.getKey())) {
                mDevices.remove(i);
            }
        }
    }


    public void setListener(DeviceActionListener listener) {
        // Holds a single listener; setting another replaces it, and null turns row clicks into
        // no-ops.
        mListener = listener;
    }


    /**
     * Each callback receives the device that was bound to the row when its buttons were last set.
     */
    public interface DeviceActionListener {
        /**
         * 连接按钮点击监听
         *
         * @param device 点击的设备
         */
        void onConnect(BleDevice device);

        /**
         * 断开按钮点击监听
         *
         * @param device 点击的设备
         */
        void onDisconnect(BleDevice device);

        /**
         * 删除按钮点击监听
         *
         * @param device 点击的设备
         */
        void onDelete(BleDevice device);
    }


    /**
     * Caches every child view of the device row layout so findViewById runs once per inflated row.
     */
    class DeviceViewHolder {
        ImageView icon;
        TextView nameView;
        TextView addressView;
        TextView rssiView;
        LinearLayout normalStatusLayout;
        LinearLayout connectedStatusLayout;
        Button disconnectButton;
        Button connectButton;
        Button deleteButton;
        Button extraButton;
        RelativeLayout container;
        LinearLayout bottomLayout;
        TextView batteryView;
    }
}
