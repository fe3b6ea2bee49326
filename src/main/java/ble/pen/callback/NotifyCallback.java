package ble.pen.callback;

import ble.pen.exception.BleException;

public interface NotifyCallback {

    void onNotifySuccess();

    void onNotifyFailure(BleException exception);

    /** 设备上报的数据 */
    void onNotify(byte[] data);
}
