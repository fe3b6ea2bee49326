package ble.pen.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tstudy.blepenlib.data.BleDevice;

import ble.pen.BlePenManager;
import ble.pen.callback.ConnectCallback;
import ble.pen.exception.BleException;
import ble.pen.exception.BleMessageException;

/** 一个设备的 GATT 连接：连接、发现服务、断开，并把 GATT 事件交给 GattOperator */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GattConnection {
    private final BleDevice device;
    private final GattOperator operator = new GattOperator(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private ConnectCallback connectCallback;
    private volatile boolean connected;
    private boolean activeDisconnect;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            fail(new BleMessageException("Connect timeout!"));
        }
    };

    GattConnection(BleDevice device) {
        this.device = device;
    }

    public GattOperator getOperator() {
        return operator;
    }

    BleDevice getDevice() {
        return device;
    }

    BluetoothGatt getGatt() {
        return gatt;
    }

    Handler getHandler() {
        return handler;
    }

    boolean isConnected() {
        return connected;
    }

    public void connect(BleDevice bleDevice, long timeoutMs, ConnectCallback callback) {
        connectCallback = callback;
        activeDisconnect = false;
        callback.onStartConnect();
        gatt = bleDevice.getDevice().connectGatt(BlePenManager.getInstance().getAppContext(), false, gattCallback);
        if (gatt == null) {
            fail(new BleMessageException("GATT connect exception occurred!"));
        } else {
            handler.postDelayed(timeoutTask, timeoutMs);
        }
    }

    public void disconnect(boolean active) {
        activeDisconnect = active;
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    void close() {
        handler.removeCallbacksAndMessages(null);
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connected = false;
    }

    private void fail(final BleException exception) {
        close();
        BlePenManager.getInstance().getGattManager().removeConnection(device);
        final ConnectCallback callback = connectCallback;
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFail(device, exception);
                }
            });
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (connected) {
                    // read before removeConnection, whose disconnect(true) sets the flag
                    final boolean active = activeDisconnect;
                    close();
                    BlePenManager.getInstance().getGattManager().removeConnection(device);
                    final ConnectCallback callback = connectCallback;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDisConnected(active, device);
                            }
                        }
                    });
                } else {
                    fail(new BleMessageException("GATT disconnected while connecting, status " + status));
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.removeCallbacks(timeoutTask);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(new BleMessageException("GATT discover services failed, status " + status));
                return;
            }
            connected = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (connectCallback != null) {
                        connectCallback.onConnectSuccess(device);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            operator.onChanged(characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            operator.onWritten(status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            operator.onNotifyEnabled(status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            operator.onMtu(mtu, status);
        }
    };
}
