package ble.pen.callback;

public interface PasswordChangeCallback {

    void onResult(int code, String message);
}
