package ble.pen.callback;

import ble.pen.exception.BleException;

public interface WriteCallback {

    /**
     * @param current   1-based number of the packet just written
     * @param total     packets in this write
     * @param justWrite the bytes of that packet
     */
    void onWriteSuccess(int current, int total, byte[] justWrite);

    void onWriteFailure(BleException exception);
}
