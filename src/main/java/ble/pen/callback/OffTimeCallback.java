package ble.pen.callback;

public interface OffTimeCallback {

    /** 0 设置成功 */
    void onResult(int code);
}
