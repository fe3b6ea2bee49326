package ble.pen.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tstudy.blepenlib.data.BleDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ble.pen.callback.ScanCallback;

/** 低功耗蓝牙扫描，按名称和 MAC 前缀过滤，超时后结束 */
public class BleScanner {
    private static final BleScanner instance = new BleScanner();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BleDevice> results = new ArrayList<>();
    private ScanCallback callback;
    private String[] names;
    private String mac;
    private boolean fuzzy;
    private boolean scanning;

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFound(new BleDevice(device, rssi, scanRecord, SystemClock.elapsedRealtimeNanos()));
                }
            });
        }
    };

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    public static BleScanner getInstance() {
        return instance;
    }

    public synchronized void startScan(UUID[] uuids, String[] names, String mac, boolean fuzzy, long timeout,
                                       ScanCallback callback) {
        if (scanning) {
            callback.onScanStarted(false);
            return;
        }
        this.names = names;
        this.mac = mac;
        this.fuzzy = fuzzy;
        this.callback = callback;
        results.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        scanning = adapter != null && adapter.startLeScan(uuids, leScanCallback);
        callback.onScanStarted(scanning);
        if (scanning && timeout > 0) {
            handler.postDelayed(timeoutTask, timeout);
        }
    }

    public synchronized void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        handler.removeCallbacks(timeoutTask);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.stopLeScan(leScanCallback);
        }
        final ScanCallback cb = callback;
        final List<BleDevice> found = new ArrayList<>(results);
        callback = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onScanFinished(found);
            }
        });
    }

    private synchronized void onFound(BleDevice device) {
        if (!scanning || !matches(device)) {
            return;
        }
        callback.onLeScan(device);
        for (BleDevice known : results) {
            if (known.getMac().equals(device.getMac())) {
                return;
            }
        }
        results.add(device);
        callback.onScanning(device);
    }

    private boolean matches(BleDevice device) {
        if (mac != null && (device.getMac() == null || !device.getMac().toUpperCase().startsWith(mac.toUpperCase()))) {
            return false;
        }
        if (names == null || names.length == 0) {
            return true;
        }
        String name = device.getName();
        if (name == null) {
            return false;
        }
        for (String n : names) {
            if (fuzzy ? name.contains(n) : name.equals(n)) {
                return true;
            }
        }
        return false;
    }
}
