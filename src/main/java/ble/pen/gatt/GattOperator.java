package ble.pen.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import java.util.Arrays;
import java.util.UUID;

import ble.pen.callback.NotifyCallback;
import ble.pen.callback.StreamList;
import ble.pen.callback.WriteCallback;
import ble.pen.exception.BleMessageException;

/** 对一个连接上的特征值做写入、通知和 MTU 操作；回调都在主线程 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class GattOperator {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET_SIZE = 20;

    private final GattConnection connection;
    private String serviceUuid;
    private String characteristicUuid;
    private NotifyCallback notifyCallback;
    private String notifyUuid;
    private StreamList mtuCallback;
    private WriteCallback writeCallback;
    private BluetoothGattCharacteristic writeCharacteristic;
    private byte[][] packets;
    private int packetIndex;

    GattOperator(GattConnection connection) {
        this.connection = connection;
    }

    public void setUuids(String serviceUuid, String characteristicUuid) {
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
    }

    private BluetoothGattCharacteristic findCharacteristic() {
        BluetoothGatt gatt = connection.getGatt();
        if (gatt == null || serviceUuid == null || characteristicUuid == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    /** Writes data in packets of 20 bytes, one after the other. */
    public void write(byte[] data, WriteCallback callback, String uuid) {
        writeCharacteristic = findCharacteristic();
        writeCallback = callback;
        if (writeCharacteristic == null) {
            callback.onWriteFailure(new BleMessageException("this characteristic not support write!"));
            return;
        }
        int count = (data.length + PACKET_SIZE - 1) / PACKET_SIZE;
        packets = new byte[Math.max(count, 1)][];
        for (int i = 0; i < packets.length; i++) {
            packets[i] = Arrays.copyOfRange(data, i * PACKET_SIZE, Math.min(data.length, (i + 1) * PACKET_SIZE));
        }
        packetIndex = 0;
        writePacket();
    }

    private void writePacket() {
        writeCharacteristic.setValue(packets[packetIndex]);
        if (!connection.getGatt().writeCharacteristic(writeCharacteristic)) {
            postWriteFailure("gatt writeCharacteristic fail");
        }
    }

    void onWritten(final int status) {
        final WriteCallback callback = writeCallback;
        if (callback == null) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            postWriteFailure("gatt write failed, status " + status);
            return;
        }
        final int current = packetIndex + 1;
        final int total = packets.length;
        final byte[] justWrite = packets[packetIndex];
        connection.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onWriteSuccess(current, total, justWrite);
            }
        });
        if (current < total) {
            packetIndex++;
            writePacket();
        }
    }

    private void postWriteFailure(final String message) {
        final WriteCallback callback = writeCallback;
        connection.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onWriteFailure(new BleMessageException(message));
            }
        });
    }

    /** Turns on notifications of the characteristic set by setUuids. */
    public void listenNotify(NotifyCallback callback, String uuid) {
        BluetoothGattCharacteristic characteristic = findCharacteristic();
        notifyCallback = callback;
        notifyUuid = uuid;
        BluetoothGatt gatt = connection.getGatt();
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null || !gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onNotifyFailure(new BleMessageException("this characteristic not support notify!"));
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(descriptor)) {
            callback.onNotifyFailure(new BleMessageException("gatt writeDescriptor fail"));
        }
    }

    void onNotifyEnabled(final int status) {
        final NotifyCallback callback = notifyCallback;
        if (callback == null) {
            return;
        }
        connection.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onNotifySuccess();
                } else {
                    callback.onNotifyFailure(new BleMessageException("gatt writeDescriptor failed, status " + status));
                }
            }
        });
    }

    void onChanged(BluetoothGattCharacteristic characteristic) {
        final NotifyCallback callback = notifyCallback;
        if (callback == null || !characteristic.getUuid().toString().equalsIgnoreCase(notifyUuid)) {
            return;
        }
        final byte[] value = characteristic.getValue();
        connection.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onNotify(value);
            }
        });
    }

    public void setMtu(int mtu, StreamList callback) {
        mtuCallback = callback;
        BluetoothGatt gatt = connection.getGatt();
        if (Build.VERSION.SDK_INT < 21 || gatt == null || !gatt.requestMtu(mtu)) {
            callback.onSetMTUFailure(new BleMessageException("gatt requestMtu fail"));
        }
    }

    void onMtu(final int mtu, final int status) {
        final StreamList callback = mtuCallback;
        if (callback == null) {
            return;
        }
        connection.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onMtuChanged(mtu);
                } else {
                    callback.onSetMTUFailure(new BleMessageException("gatt requestMtu failed, status " + status));
                }
            }
        });
    }
}
