package ble.pen.callback;

import ble.pen.exception.BleException;

/** MTU 设置结果 */
public interface StreamList {

    void onMtuChanged(int mtu);

    void onSetMTUFailure(BleException exception);
}
