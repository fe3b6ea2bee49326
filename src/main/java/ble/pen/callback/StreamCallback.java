package ble.pen.callback;

import com.tstudy.blepenlib.data.CoordinateInfo;

/** 点阵笔数据回调 */
public interface StreamCallback {

    /** 坐标点 */
    void onCoordinateInfo(CoordinateInfo coordinateInfo);

    /** 笔端状态：1 boot 模式，2 app 模式，5 电量低，8 存储空间不足，9 已验证版本，10 未验证版本 */
    void handleActiveReport(int code);

    /** type 1: 笔的时间(毫秒)；type 2: 关机时间(分钟) */
    void onPenTimeOrPenOffTime(int type, long value);

    void onBatteryPercent(int batteryPercent, int memoryPercent, int offLineDataLength);

    void onVersionInfo(String hardVersion, String softVersion, String syncNum);
}
