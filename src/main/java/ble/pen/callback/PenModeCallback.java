package ble.pen.callback;

public interface PenModeCallback {

    void onResult(int code, String message);
}
