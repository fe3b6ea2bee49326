package ble.pen.callback;

public interface PasswordResetCallback {

    void onResult(int code, String message);
}
