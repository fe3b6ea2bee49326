package ble.pen.callback;

public interface PenNameCallback {

    void onResult(int code, String message);
}
