package ble.pen.callback;

public interface PasswordVerifyCallback {

    void onResult(int code, String message);
}
