package ble.pen.exception;

/** 由 SDK 自身检查得出的错误（参数、连接状态等） */
public class BleMessageException extends BleException {

    public BleMessageException(String message) {
        super(message);
    }
}
