package ble.pen.callback;

import com.tstudy.blepenlib.data.BleDevice;

import java.util.List;

public abstract class ScanCallback {

    public abstract void onScanStarted(boolean success);

    /** Every advertisement that passes the filters, repeats included. */
    public void onLeScan(BleDevice bleDevice) {
    }

    /** Each device once, the first time it is found. */
    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
