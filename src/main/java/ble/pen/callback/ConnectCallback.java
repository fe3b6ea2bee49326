package ble.pen.callback;

import com.tstudy.blepenlib.data.BleDevice;

import ble.pen.exception.BleException;

public interface ConnectCallback {

    void onStartConnect();

    void onConnectFail(BleDevice bleDevice, BleException exception);

    void onConnectSuccess(BleDevice bleDevice);

    /**
     * @param isActiveDisConnected true when the app asked for the disconnect
     */
    void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice);
}
