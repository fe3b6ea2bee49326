/*
 * Singleton front end for a Bluetooth LE pen: it holds the adapter, the system BluetoothManager, a
 * GattManager of per-device connections and the current ScanConfig. init must run first with a
 * context and a byte array checked by PenValidator; before the Bluetooth objects exist, most calls
 * report failure through their callback or silently do nothing. A usual flow is scan, which
 * installs a fixed name and mac filter, then connect, then requestDefaultMtu, writes and
 * notifications, each routed to the GattOperator of the device's connection found in GattManager.
 * disconnect and closeAll tear connections down, while destroy only stops scanning.
 */
package ble.pen;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tstudy.blepenlib.data.BleDevice;

import ble.pen.callback.ConnectCallback;
import ble.pen.callback.NotifyCallback;
import ble.pen.callback.ScanCallback;
import ble.pen.callback.StreamList;
import ble.pen.callback.WriteCallback;
import ble.pen.exception.BleException;
import ble.pen.exception.BleMessageException;
import ble.pen.gatt.GattConnection;
import ble.pen.gatt.GattManager;
import ble.pen.gatt.GattOperator;
import ble.pen.log.Logger;
import ble.pen.scan.BleScanner;
import ble.pen.scan.ScanConfig;
import ble.pen.util.PenValidator;

import java.util.List;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BlePenManager {

    //默认操作超时时间
    private int operateTimeout = 10 * 1000;

    //重连次数
    private int retryCount = 0;

    //扫描超时时间
    private long scanTimeout = 10 * 1000;

    //连接超时时间
    private long connectTimeoutMs = 10 * 1000;

    //Holder
    private static class Holder {
        /**
         * The nested holder delays creating the instance until the first getInstance call, and JVM
         * class initialisation makes that creation happen once.
         */
        private static final BlePenManager instance = new BlePenManager();
    }

    public static BlePenManager getInstance() {
        return Holder.instance;
    }

    //全局上下文
    private Context appContext;

    //扫描配置
    private ScanConfig scanConfig;

    /**
     * Null on devices without Bluetooth, which is why isBluetoothEnabled checks it before use.
     */
    private BluetoothAdapter bluetoothAdapter;     //蓝牙适配器
    private GattManager gattManager;               //Gatt管理
    private BluetoothManager btManager;
    private int gattProfile = 7;

    /**
     * True only with an application context, API level 18 or higher and the system BLE feature.
     */
    private boolean isBleSupported() {
        if (appContext == null) {
            return false;
        } else {
            return Build.VERSION.SDK_INT >= 18 && appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        }
    }

    public boolean isBluetoothEnabled() {
        return (bluetoothAdapter != null) && bluetoothAdapter.isEnabled();
    }

    /**
     * Without a device or before btManager is set, this reports disconnected instead of throwing.
     */
    public int getConnectionState(BleDevice bleDevice) {
        if (bleDevice != null && btManager != null) {
            return btManager.getConnectionState(bleDevice.getDevice(), BluetoothProfile.GATT);
        } else {
            return BluetoothProfile.STATE_DISCONNECTED;
        }
    }

    /**
     * Only the first call made with a non-null context does any work; every later call, and a call
     * with a null context, returns true without validating again.
     */
    public boolean init(Context context, byte[] b) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();

            // Validation happens before any Bluetooth object is created, so a false result leaves
            // the adapter, GattManager and ScanConfig null.
            if (!PenValidator.verify(context, b)) {
                return false;
            }

            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            gattManager = new GattManager();
            scanConfig = new ScanConfig();

            if (isBleSupported()) {
                // btManager is only set when BLE is supported; getConnectionState relies on it to
                // answer anything but disconnected.
                btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                Log.d("BlePenManager_tag", "SDK_VERSION:1.3.8 初始化成功！");
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public boolean isConnected(BleDevice bleDevice) {
        return getConnectionState(bleDevice) == BluetoothGatt.STATE_CONNECTED;
    }


    /**
     * set MTU
     */
    private void setMtu(BleDevice bleDevice, int requiredMtu, StreamList callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleMtuChangedCallback can not be Null!");
        }

        if (requiredMtu > 512) {
            Logger.error("requiredMtu should lower than 512 !");
            callback.onSetMTUFailure(new BleMessageException("requiredMtu should lower than 512 !"));
            return;
        }

        if (requiredMtu < 23) {
            Logger.error("requiredMtu should higher than 23 !");
            callback.onSetMTUFailure(new BleMessageException("requiredMtu should higher than 23 !"));
            return;
        }

        GattConnection gattConnection = gattManager.findConnection(bleDevice);
        if (gattConnection == null) {
            callback.onSetMTUFailure(new BleMessageException("This device is not connected!"));
        } else {
            // From here the result is reported by the device's GattOperator through the same
            // callback.
            gattConnection.getOperator().setMtu(requiredMtu, callback);
        }
    }

    /**
     * <p>write data to device
     *
     */
    protected void writeData(BleDevice bleDevice, String serviceUUID, String characterUUID, byte[] data, WriteCallback callback) {
        // Plain writes always request splitting.
        writeDataWithSplit(bleDevice, serviceUUID, characterUUID, data, true, callback);
    }

    /**
     * <p>write but MTU. Attention: check your MTU and packet whether split
     */
    protected void writeDataWithSplit(BleDevice bleDevice, String serviceUUID, String characterUUID, byte[] data, boolean split, WriteCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleWriteCallback can not be Null!");
        }

        if (data == null) {
            Logger.error("data is Null!");
            callback.onWriteFailure(new BleMessageException("data is Null!"));
            return;
        }

        // Only a warning: 20 bytes is the payload of the default 23-byte ATT MTU after its 3-byte
        // header, and the write still goes ahead.
        if (data.length > 20 && !split) {
            Logger.warn("Be careful: data's length beyond 20! Ensure MTU higher than 23, or use spilt write!");
        }

        // Before init there is no GattManager and the callback is never invoked.
        if (gattManager != null) {
            GattConnection gattConnection = gattManager.findConnection(bleDevice);
            if (gattConnection == null) {
                callback.onWriteFailure(new BleMessageException("This device not connect!"));
            } else {
                GattOperator gattOperator = gattConnection.getOperator();
                // The operator is pointed at this service and characteristic immediately before
                // the write.
                gattOperator.setUuids(serviceUUID, characterUUID);
                gattOperator.write(data, callback, characterUUID);
            }
        }
    }

    /**
     * listen notification from the device
     *
     */
    protected void listenNotify(BleDevice bleDevice, String serviceUUID, String characterUUID, NotifyCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleNotifyCallback can not be Null!");
        }

        // As with writes, nothing happens and no callback fires when init has not created the
        // GattManager.
        if (gattManager != null) {
            GattConnection gattConnection = gattManager.findConnection(bleDevice);
            if (gattConnection == null) {
                callback.onNotifyFailure(new BleMessageException("This device not connect!"));
            } else {
                GattOperator gattOperator = gattConnection.getOperator();
                gattOperator.setUuids(serviceUUID, characterUUID);
                gattOperator.listenNotify(callback, characterUUID);
            }
        }
    }

    /**
     * Only scanning is stopped; open connections remain until disconnect or closeAll.
     */
    public void destroy() {
        BleScanner.getInstance().stopScan();
    }

    /**
     * <p>connect the device
     */
    public void connect(BleDevice bleDevice, ConnectCallback connectCallback) {
        if (connectCallback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }

        if (!isBluetoothEnabled()) {
            Logger.error("Bluetooth not enable!");
            connectCallback.onConnectFail(bleDevice, new BleMessageException("Bluetooth not enable!"));
            return;
        } else {
            // Calling off the main thread only logs a warning; the connection attempt continues.
            if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
                Logger.warn("Be careful: currentThread is not MainThread!");
            }

            if (bleDevice == null || bleDevice.getDevice() == null) {
                connectCallback.onConnectFail(bleDevice, new BleMessageException("Not Found Device Exception Occurred!"));
                return;
            }

            if (gattManager != null && scanConfig != null) {
                // The connect timeout comes from the current ScanConfig, so the config installed
                // by scan also governs connecting.
                gattManager.createConnection(bleDevice).connect(bleDevice, scanConfig.getConnectTimeout(), connectCallback);
            }
        }
    }

    /**
     * <p>disconnect the device
     */
    void disconnect(BleDevice bleDevice) {
        if (gattManager != null) {
            if (bleDevice != null) {
                gattManager.removeConnection(bleDevice);
            }
            gattManager.createConnection(bleDevice).disconnect(true);
            closeAll();
        }
    }

    /**
     * <p>disconnect all and close
     */
    public void closeAll() {
        // All devices are disconnected before the manager is closed.
        if (gattManager != null) {
            gattManager.disconnectAll();
            gattManager.close();
        }
    }

    /**
     * Logger.logEnabled is static, so this switches logging for every Logger call; returning this
     * allows chaining after getInstance.
     */
    public BlePenManager setLogEnabled(boolean enable) {
        Logger.logEnabled = enable;
        return this;
    }

    /**
     * <p>scan the devices
     */
    public void scan(final ScanCallback callback) {
        // The name and mac filters are fixed here; splitting "TD" on commas yields the
        // single-element array {"TD"}.
        String name = "TD";
        String mac = "A8:90:42";
        String[] aname = TextUtils.isEmpty(name) ? null : name.split(",");

        ScanConfig.Builder builder = new ScanConfig.Builder();
        builder.setNames(true, aname);
        builder.setMac(mac);
        ScanConfig config = builder.build();

        // The new config is installed before the callback and Bluetooth checks, so it replaces the
        // old one even when the scan then throws or fails.
        BlePenManager.getInstance().setScanConfig(config);

        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }

        // A disabled adapter is reported as onScanStarted(false) rather than as an exception.
        if (!isBluetoothEnabled()) {
            Logger.error("Bluetooth not enable!");
            callback.onScanStarted(false);
            return;
        }

        UUID[] serviceUuids = scanConfig.getUuids();
        String[] names = scanConfig.getNames();
        String configMac = scanConfig.getMac();
        boolean fuzzy = scanConfig.isFuzzy();
        long timeOut = scanConfig.getTimeout();
        scanConfig.getConnectTimeout();

        // Every filter value read from the config just installed is passed to the shared scanner
        // together with the callback.
        BleScanner.getInstance().startScan(serviceUuids, names, configMac, fuzzy, timeOut, callback);
    }

    public List<BleDevice> getConnectedDevices() {
        // Returns null, not an empty list, before init.
        return gattManager == null ? null : gattManager.getConnectedDevices();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }


    /**
     * Returns the fixed field, not the ScanConfig timeout that connect actually uses.
     */
    public long getConnectTimeout() {
        return connectTimeoutMs;
    }

    public Context getAppContext() {
        return appContext;
    }

    public int getGattProfile() {
        return gattProfile;
    }

    public GattManager getGattManager() {
        return gattManager;
    }

    public int getOperateTimeout() {
        return operateTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public void setScanConfig(ScanConfig scanConfig) {
        this.scanConfig = scanConfig;
    }

    /**
     * Requests 511, which is inside the 23..512 range setMtu accepts; a successful change is
     * ignored and a failure is only logged.
     */
    public void requestDefaultMtu(BleDevice bleDevice) {
        setMtu(bleDevice, 511, new StreamList() {
            @Override
            public void onMtuChanged(int mtuValue) {
            }

            @Override
            public void onSetMTUFailure(BleException exception) {
                Log.d("BlePenManager_tag", "onSetMTUFailure: " + exception.getMessage());

            }
        });
    }
}
