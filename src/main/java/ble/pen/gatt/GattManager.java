package ble.pen.gatt;

import com.tstudy.blepenlib.data.BleDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 管理所有设备的 GATT 连接，以 BleDevice.getKey() 为键 */
public class GattManager {
    private final Map<String, GattConnection> connections = new LinkedHashMap<>();

    /** The connection for this device, made if there is none yet. */
    public synchronized GattConnection createConnection(BleDevice bleDevice) {
        GattConnection connection = connections.get(bleDevice.getKey());
        if (connection == null) {
            connection = new GattConnection(bleDevice);
            connections.put(bleDevice.getKey(), connection);
        }
        return connection;
    }

    /** The connection for this device only while it is connected, else null. */
    public synchronized GattConnection findConnection(BleDevice bleDevice) {
        if (bleDevice == null) {
            return null;
        }
        GattConnection connection = connections.get(bleDevice.getKey());
        return connection != null && connection.isConnected() ? connection : null;
    }

    /** Takes the device's connection out and disconnects it. */
    public synchronized void removeConnection(BleDevice bleDevice) {
        GattConnection connection = connections.remove(bleDevice.getKey());
        if (connection != null) {
            connection.disconnect(true);
        }
    }

    public synchronized void disconnectAll() {
        for (GattConnection connection : connections.values()) {
            connection.disconnect(true);
        }
    }

    public synchronized void close() {
        for (GattConnection connection : connections.values()) {
            connection.close();
        }
        connections.clear();
    }

    public synchronized List<BleDevice> getConnectedDevices() {
        List<BleDevice> devices = new ArrayList<>();
        for (GattConnection connection : connections.values()) {
            if (connection.isConnected()) {
                devices.add(connection.getDevice());
            }
        }
        return devices;
    }
}
