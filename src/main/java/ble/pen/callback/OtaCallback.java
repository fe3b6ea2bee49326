package ble.pen.callback;

/** 固件升级回调 */
public interface OtaCallback {

    /** 0 成功，2 重连失败，4 升级失败 */
    void onResult(int code, String message);

    void onProgress(int step, String message, int percent);
}
