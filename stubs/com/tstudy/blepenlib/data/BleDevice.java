// Stand-in for com.tstudy.blepenlib.data.BleDevice of the TStudy BLE smart-pen SDK (not published):
// one scanned Bluetooth LE device, with the members the app calls.
package com.tstudy.blepenlib.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice implements Comparable<BleDevice> {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;
    private final long timestampNanos;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device == null ? null : device.getName();
    }

    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }

    /** Name and address together identify a pen. */
    public String getKey() {
        return device == null ? "" : device.getName() + device.getAddress();
    }

    /** Stronger signal first. */
    @Override
    public int compareTo(BleDevice other) {
        return Integer.compare(other.rssi, rssi);
    }
}
