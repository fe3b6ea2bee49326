/*
 * Drives a Bluetooth LE pen over one write characteristic and one notify characteristic. It queues
 * hex command strings and matches each notification to the command awaiting an answer. It turns
 * the pen's numbered coordinate packets into PenPoint events for a StreamCallback. Every write
 * goes through CommandHandler on the main looper, which keeps two queues: one for commands that
 * expect a reply and one for plain writes. handleBleData checks the trailing check byte and
 * dispatches on the command byte, and coordinate packets are reordered and missing numbers
 * re-requested before parsing. A firmware update runs as a chain of notifications that reboot,
 * rescan, reconnect and stream packages of frames.
 */
package ble.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.PenPoint;

import ble.pen.callback.ConnectCallback;
import ble.pen.callback.NotifyCallback;
import ble.pen.callback.PenModeCallback;
import ble.pen.callback.OffTimeCallback;
import ble.pen.callback.PasswordResetCallback;
import ble.pen.callback.StreamCallback;
import ble.pen.callback.PasswordVerifyCallback;
import ble.pen.callback.ScanCallback;
import ble.pen.callback.OtaCallback;
import ble.pen.callback.WriteCallback;
import ble.pen.callback.PasswordChangeCallback;
import ble.pen.callback.PenNameCallback;
import ble.pen.crc.CrcCalculator;
import ble.pen.crc.CrcParams;
import ble.pen.exception.BleException;
import ble.pen.store.PenAuthStore;
import ble.pen.util.Logger;
import ble.pen.util.CryptoUtils;
import ble.pen.util.HexUtils;
import ble.pen.util.PasswordUtils;
import ble.pen.util.PreferenceHelper;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BlePenStreamManager {
    /**
     * Created eagerly; getInstance only builds another if this field is ever null.
     */
    private static BlePenStreamManager instance = new BlePenStreamManager();
    /**
     * Read by the loss tracking, the offline progress counting and the stroke-start checks; while
     * it is true none of them advance. resetState sets it back to false.
     */
    private boolean dataPaused;
    /**
     * Coordinate packets that arrived while a lost packet was still outstanding and were not the
     * next number to parse; handleCoordDataV2 drains them in order from the head.
     */
    private ConcurrentLinkedQueue<byte[]> concurrentDataQueue;
    /**
     * Packet numbers 0..31 judged missing. contains checks keep each number at most once, so the
     * queue holds at most 32 entries.
     */
    private ConcurrentLinkedQueue<Integer> lostPackageQueue;
    private OffTimeCallback offTimeCallback;
    /**
     * Next packet number, modulo 32, that may be parsed while lostPackageQueue is not empty.
     */
    private int nextAnalyzeNum;
    private ConnectCallback connectCallback;
    /**
     * Checked in handleAppLocation's stage 2 and cleared wherever an update ends.
     */
    private boolean otaInProgress;
    /**
     * True from a pen-down item or the first coordinate of a stroke until a coordOff item; decides
     * whether a coordinate is reported as down (0) or move (1).
     */
    private boolean strokeStarted = false;
    private NotifyCallback notifyCallback;
    private BleDevice bleDevice;
    private OtaCallback otaCallback;
    /**
     * Device key taken in openPenStream; together with penSyncNum it feeds the password key
     * derivation.
     */
    private String deviceKey;
    /**
     * Saved device key reloaded in handlePenIapReady; it only appears in the notify failure log.
     */
    private String deviceKeyValue;
    /**
     * Millisecond time of the current point: set by pen-down items and 0x95 replies, advanced by
     * each coordinate group's tick delta.
     */
    private long timestampMillis;
    /**
     * Set on each notify success and cleared at the end of handlePenInfoData, so the version check
     * runs once per connection.
     */
    private boolean versionCheckPending;
    /**
     * True while the pen is being moved into, or is running in, its boot stage for a firmware
     * update; it changes how notify failures, pen info and stage reports are handled.
     */
    private boolean bootMode = false;
    /**
     * Byte 3 of the latest 0xc2 notification; compared with the fourth byte of each firmware
     * frame.
     */
    private int penStatus;
    /**
     * Set by connect and used without null checks by most handlers, so connect must have run
     * before those replies arrive.
     */
    private StreamCallback streamCallback;
    /**
     * Text read from the 0x94 reply; cleared in openPenStream, needed for the password key and
     * reported with the version info.
     */
    private String penSyncNum;
    /**
     * Force of the last coordinate group, reused by the pen-up item.
     */
    private int forceValue;
    /**
     * Firmware to write: one SparseArray per package, each holding hex frames under keys
     * 0..size-1, which the loops read by index.
     */
    private ArrayList<SparseArray<String>> firmwarePackages;
    /**
     * Counts failed boot-stage reconnects; more than 2 ends the update. It is set to 100 once
     * firmware writing starts, which makes case 7 drop commands whose command byte is 0x10 or
     * higher.
     */
    private int reconnectCount = 0;
    /**
     * Last accepted 5-bit packet number; -1 means none has been seen since the stream was reset.
     */
    private int lastPackageNum = -1;
    private PenModeCallback penModeCallback;
    private PenNameCallback penNameCallback;
    /**
     * Bound to the main looper, so every message case and every posted runnable runs on the main
     * thread.
     */
    private CommandHandler handler = new CommandHandler(Looper.getMainLooper());
    private WriteCallback writeCallback;
    /**
     * Head of pendingResponses when the latest notification arrived; the 0x90 and 0x92 handlers
     * use it to tell which request was answered.
     */
    private String currentCommand;
    /**
     * Last absolute coordinate; incremental items add signed deltas to it.
     */
    private int penX;
    private int penY;
    /**
     * offLineDataCurrentSize counts 8 per parsed item toward offLineDataAllSize, the stored-data
     * length the pen reported. offLineDataInRange tells consumers whether the count is still
     * within that length.
     */
    private int offLineDataCurrentSize;
    private int offLineDataAllSize;
    private boolean offLineDataInRange;
    private int offLineDataLength;
    /**
     * Set when the pen reports stage 1 through 0x88 and cleared on stage 2; while it is true, case
     * 7 refuses most commands.
     */
    private boolean receiving = false;
    /**
     * False from the moment a command with reply is written until its matching notification
     * arrives; read by the 2 s timeout in case 0.
     */
    private boolean ackReceived;
    private PasswordChangeCallback passwordChangeCallback;
    private PasswordVerifyCallback passwordVerifyCallback;
    private PasswordResetCallback passwordResetCallback;
    private String hardVersion;
    private String softVersion;
    /**
     * Index into firmwarePackages of the package being written; each 0x82 success advances it.
     */
    private int packageIndex;
    /**
     * Timeouts seen for the current 0242-prefixed write. Queuing such a write resets it, and a
     * count of five ends the update.
     */
    private int reexecuteCount;
    /**
     * MAC saved by openPenStream and read back in handlePenIapReady; the rescan and reconnect
     * compare devices against it.
     */
    private String deviceMac;
    /**
     * Parses and formats times against a fixed base string; parsing uses the JVM default time
     * zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
    /**
     * Set to 0..3 by the acknowledged mode command, or to 4 after a 0x90 reply to one specific
     * command; copied into each PenPoint.
     */
    private int penMode = 0;
    /**
     * Stroke number from the latest pen-down item.
     */
    private int strokeNum;
    /**
     * Running 8-bit sum updated by coordOff items.
     */
    private int strokeSum = -1;
    /**
     * Dotted decimal serial from the latest type-3 item, attached to each PenPoint.
     */
    private String penSerial;
    /**
     * Plain writes waiting to be sent, with the head in flight; each write success sends the next
     * one.
     */
    private LinkedList<String> pendingWrites;
    /**
     * Commands that expect a reply. The head is the one in flight and is matched by command byte
     * against incoming notifications.
     */
    private LinkedList<String> pendingResponses;
    /**
     * Set on each notify success and cleared after the first 0x88, so only the first stage report
     * after a reconnect is forwarded to the stream callback.
     */
    private boolean rebootConnect;

    private BlePenStreamManager() {
    }

    /**
     * Queued as a command with reply. Its command byte is 0x08, so the matching reply is
     * notification 0x88, which handleBleData routes to handleAppLocation.
     */
    private void requestDeviceStatus() {
        Message message = Message.obtain();
        message.what = 6;
        message.obj = "0208002B";
        if (handler != null) {
            handler.sendMessageDelayed(message,10);
        }
    }

    /**
     * Synchronizes on the class so that concurrent first callers share one instance.
     */
    public static BlePenStreamManager getInstance() {
        synchronized (BlePenStreamManager.class) {
            if (instance == null) {
                instance = new BlePenStreamManager();
            }
            return instance;
        }
    }

    /**
     * Handles 0x97. Once the frame holds its declared length (byte 2) plus 4 bytes, the offline
     * progress counters and flag are cleared.
     */
    private void handleDeleteMemoryResult(byte[] payloadData) {
        int dataLength = payloadData.length;
        int payloadLength = payloadData[2];
        if (dataLength < payloadLength + 4) {
            Logger.log("ignore handDelectMemoryResult payloadDataLength<payloadLength+4");
            return;
        }
        this.offLineDataCurrentSize = 0;
        this.offLineDataAllSize = 0;
        this.offLineDataInRange = false;
    }

    /**
     * Handles 0x9b. Bytes 3 and 4 form a little-endian 16-bit value that is reported as type 2;
     * for example 0x2C, 0x01 gives 300.
     */
    private void handleOffTimeData(byte[] offTimePayloadData) {
        int payDataLength = offTimePayloadData.length;
        if (payDataLength < 6) {
            Logger.log("ignore handGetPenOfftimeData payDataLength<6");
            return;
        }
        long value = (offTimePayloadData[3] & 0xff) + ((offTimePayloadData[4] & 0xff) << 8);
        Log.d("BlePenStreamManager_tag", "handGetPenOfftimeData: " + value);
        if (streamCallback != null) {
            streamCallback.onPenTimeOrPenOffTime(2, value);
        }
    }

    /**
     * Handles 0x95. Bytes 3..6 are little-endian seconds after the fixed base time, and the result
     * in milliseconds is reported as type 1.
     */
    private void handleRtcData(byte[] rtcPayloadData) {
        int payloadDataLength = rtcPayloadData.length;
        int payloadLength = rtcPayloadData[2];
        if (payloadDataLength < payloadLength + 4) {
            Logger.log("ignore handGetPenRTC payloadDataLength<payloadLength+4");
            return;
        }
        // Example: bytes 3..6 = 3C 00 00 00 give 60 s, so 60 000 ms are added to the base time
        // below.
        this.timestampMillis = (((rtcPayloadData[6] & 0xFF) << 24) + (long) ((rtcPayloadData[5] & 0xFF) << 16)
                + ((rtcPayloadData[4] & 0xFF) << 8) + (rtcPayloadData[3] & 0xFF)) * 1000L;
        try {
            // The base string is parsed on every call; a parse failure skips the callback.
            Date parse = dateFormat.parse("2018-01-01 00:00:00 000");
            this.timestampMillis += parse.getTime();
            streamCallback.onPenTimeOrPenOffTime(1, timestampMillis);
            Logger.log("handleCoordDataV1: get formatTime" + dateFormat.format(new Date(timestampMillis)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles 0x91. Byte 3 selects the sub-reply: 8 is the password challenge or verify result, 9
     * a change, 10 a reset and 19 a mode report.
     */
    private void handlePasswordData(byte[] passwordPayloadData) {
        int payloadDataLength = passwordPayloadData.length;
        int payloadType = 0xff & passwordPayloadData[3];
        if (payloadType == 8) {
            // Status 0 carries a challenge from the pen; status 1 carries the verify result in
            // byte 5.
            int status = 0xff & passwordPayloadData[4];
            if (status == 0) {
                byte[] passwordBytes = HexUtils.copyRange(passwordPayloadData, 5, 8);
                String randomNum = HexUtils.toHexString(passwordBytes);
                Log.d("BlePenStreamManager_tag", "handPasswordData: formatHexString:" + randomNum);

                // The challenge is encrypted with a key built from the device key and penSyncNum,
                // so penSyncNum must already have arrived through 0x94. The answer goes back
                // through sendPassword, whose reply returns here as status 1.
                byte[] randomNumByte = CryptoUtils.encrypt(HexUtils.fromHexString(randomNum),
                        HexUtils.fromHexString(PasswordUtils.generate(deviceKey, penSyncNum)));
                Log.d("BlePenStreamManager_tag", "handPasswordData: randomNum:" + HexUtils.toHexString(randomNumByte));
                sendPassword(randomNumByte);
            } else if (status == 1) {
                // Only results 0 and 1 are reported; other codes are dropped.
                int result = 0xff & passwordPayloadData[5];
                if (passwordVerifyCallback == null) {
                    return;
                }
                if (result == 0) {
                    passwordVerifyCallback.onResult(result, "验证密码成功");
                } else if (result == 1) {
                    passwordVerifyCallback.onResult(result, "验证密码失败");
                }
            }
        } else if (payloadType == 9) {
            int result = 0xff & passwordPayloadData[4];
            if (result == 0) {
                passwordChangeCallback.onResult(result, "修改密码成功");
            } else if (result == 1) {
                passwordChangeCallback.onResult(result, "修改密码失败");
            }
        } else if (payloadType == 10) {
            int result = 0xff & passwordPayloadData[4];
            if (result == 0) {
                passwordResetCallback.onResult(result, "重置密码成功");
            } else if (result == 1) {
                passwordResetCallback.onResult(result, "重置密码失败");
            }
        } else if (payloadType == 19) {
            // Mode codes 0..4 each map to a fixed message; any other value is ignored.
            int mode = 0xff & passwordPayloadData[4];
            if (mode == 0) {
                penModeCallback.onResult(mode, "停止接收坐标");
            } else if (mode == 1) {
                penModeCallback.onResult(mode, "开始接收坐标");
            } else if (mode == 2) {
                penModeCallback.onResult(mode, "接收存储模式");
            } else if (mode == 3) {
                penModeCallback.onResult(mode, "接收实时模式");
            } else if (mode == 4) {
                penModeCallback.onResult(mode, "悬浮模式");
            }
        }
    }


    /**
     * Handles 0x98. It decodes battery, storage, stored-data length and the two firmware versions,
     * runs the once-per-connection version check and reports them to the stream callback.
     */
    private synchronized void handlePenInfoData(byte[] nPayloadData) {
        int dataLength = nPayloadData.length;
        int payloadLength = nPayloadData[2];
        if (dataLength < payloadLength + 4) {
            Logger.log("ignore handleActiveReport payloadDataLength<payloadLength+4");
            return;
        }
        int index = 0;
        // The declared payload length picks where the fields start: 10 starts them at byte 3 and
        // 12 at byte 5; any other length reads from byte 0.
        if (payloadLength == 10) {
            index = 3;
        } else if (payloadLength == 12) {
            index = 5;
        }
        Logger.log("handPenInfoData: " + HexUtils.toHexString(nPayloadData, true));
        // The value is masked to 0..255, so only values above 100 are replaced by 0.
        int batteryNum = 0xff & nPayloadData[index++];
        if (batteryNum > 100 || batteryNum < 0) {
            batteryNum = 0;
        }
        int memoryNum = 0xff & nPayloadData[index++];
        // Four bytes, little-endian; for example 10 27 00 00 gives 10 000. This value becomes
        // offLineDataAllSize when a storage mode is acknowledged by 0x92.
        offLineDataLength = nPayloadData[index++] & 0xff;
        offLineDataLength += (nPayloadData[index++] & 0xff) << 8;
        offLineDataLength += (nPayloadData[index++] & 0xff) << 16;
        offLineDataLength += (nPayloadData[index++] & 0xff) << 24;

        // Each version takes two bytes: the first byte's high nibble is the middle part and its
        // low nibble the last part, then a whole byte gives the first part. Example: 0x86 then
        // 0x02 gives "2.8.6".
        int middleSoftwareNum = (nPayloadData[index] & 0xf0) >> 4;
        int nextSoftwareNum = nPayloadData[index++] & 0x0f;
        int topSoftwareNum = nPayloadData[index++] & 0xff;
        softVersion = topSoftwareNum + "." + middleSoftwareNum + "." + nextSoftwareNum;
        // Digits are joined without separators, so 2.8.6 gives 286 and 2.10.5 gives 2105.
        String softVersionVerify = "" + topSoftwareNum + middleSoftwareNum + nextSoftwareNum;
        int middleHardwareNum = (nPayloadData[index] & 0xf0) >> 4;
        int nextHardwareNum = nPayloadData[index++] & 0x0f;
        int topHardWareNum = nPayloadData[index++] & 0xff;
        hardVersion = topHardWareNum + "." + middleHardwareNum + "." + nextHardwareNum;
        // In boot mode the storage figures are reported as -1 and the software version carries a
        // boot- prefix; no version check runs.
        if (bootMode) {
            offLineDataLength = -1;
            softVersion = "boot-" + softVersion;
            memoryNum = -1;
        } else {
            if (versionCheckPending) {
                // Only the first six characters of the name are compared; a null name falls back
                // to the default prefix, so such a device is still checked.
                CharSequence devName = bleDevice.getName();
                String namePrefix = "TD-603";    //默认前缀
                if (devName != null) {
                    namePrefix = devName.subSequence(0, Math.min(6, devName.length())).toString();
                    Log.d("BlePenStreamManager_tag", "checkVersion: " + namePrefix);
                }

                // A version check string of 286 or more reports event 9 and anything lower event
                // 10; for example 2.8.5 gives 285 and so 10.
                if (namePrefix.contains("TD-603")) {
                    //坐标笔软件版本验证
                    if (Integer.parseInt(softVersionVerify) >= 286) {
                        streamCallback.handleActiveReport(9);
                    } else {
                        streamCallback.handleActiveReport(10);
                    }
                }
            }
        }
        streamCallback.onVersionInfo(hardVersion, softVersion, penSyncNum);
        streamCallback.onBatteryPercent(batteryNum, memoryNum, offLineDataLength);
        Logger.log("handPenInfoData: mHardVersion-->" + hardVersion + "   mSoftVersion：" + softVersion + "    mPenSyncNum：" + penSyncNum);
        Logger.log("handPenInfoData: batteryNum-->" + batteryNum + "   memoryNum" + memoryNum + "    offLineDataLength" + offLineDataLength);
        // Cleared even when the check was skipped, so a later 0x98 in the same connection does not
        // repeat it.
        versionCheckPending = false;
    }

    /**
     * Handles 0x94. Every byte from index 3 up to the one before the check byte becomes one
     * character, so the minimum of 18 bytes means at least 14 characters.
     */
    private void handlePenSyncNumData(byte[] penSyncNumData) {
        int payDataLength = penSyncNumData.length;
        if (payDataLength < 18) {
            Logger.log("ignore handDelectMemoryResult payDataLength<18");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 3; i < payDataLength - 1; i++) {
            char ch = (char) (0xff & penSyncNumData[i]);
            sb.append(ch);
        }
        penSyncNum = sb.toString();
        Logger.log("handPenSyncNumData: " + penSyncNum);
    }

    /**
     * Handles 0x9a: byte 3 is passed to offTimeCallback as the result code.
     */
    private void handleSetOffTimeResult(byte[] offTimeResultData) {
        int payDataLength = offTimeResultData.length;
        if (payDataLength < 5) {
            Logger.log("ignore handPenOfftimeData payDataLength<6");
            return;
        }

        int result = 0xff & offTimeResultData[3];
        Logger.log("handSetPenOfftimeData: resultCode" + result);

        if (offTimeCallback != null) {
            offTimeCallback.onResult(result);
        }
    }

    /**
     * Handles 0x96: byte 3 is 0 on success, and the outcome is only logged.
     */
    private void handleSetRtcResult(byte[] nPayloadData) {
        int dataLength = nPayloadData.length;
        int payloadLength = nPayloadData[2];
        if (dataLength < payloadLength + 4) {
            Logger.log("ignore handSetPenRTCResult payloadDataLength<payloadLength+4");
            return;
        }

        int rtcResultCode = 0xff & nPayloadData[3];
        if (rtcResultCode == 0) {
            Logger.log("handSetPenRTCResult: 设置时间成功");
        } else {
            Logger.log("handSetPenRTCResult: 设置时间失败");
        }
    }

    /**
     * Runs after each 0x92 mode acknowledgement. It restarts packet numbering, empties both packet
     * queues and clears stroke and boot state, so the new mode begins from an empty state.
     */
    private void resetState(byte[] nPayloadData) {
        dataPaused = false;
        offLineDataInRange = false;
        offLineDataCurrentSize = 0;
        strokeStarted = false;
        lastPackageNum = -1;
        bootMode = false;
        concurrentDataQueue = new ConcurrentLinkedQueue<>();
        lostPackageQueue = new ConcurrentLinkedQueue<>();
        ConcurrentLinkedQueue<Integer> concurrentLostNumLinkedQueue = new ConcurrentLinkedQueue<>();
        packageIndex = 0;
    }

    /**
     * Handles 0x9c. Byte 3 selects the report: 4 disconnects, 5 and 8 are forwarded, 1 is only
     * logged and other values are ignored.
     */
    private synchronized void handleActiveReport(byte[] nPayloadData) {
        int dataLength = nPayloadData.length;
        int payloadLength = nPayloadData[2];
        if (dataLength < payloadLength + 4) {
            Logger.log("ignore handleActiveReport payloadDataLength<payloadLength+4");
            return;
        }
        int nPayloadTypeHex = nPayloadData[3];
        switch (nPayloadTypeHex) {
            case 1:
                Logger.log("handleActiveReport: 设备启动");
                break;
            case 4:
                Logger.log("handleActiveReport: 断开蓝牙连接");
                disconnectDevice(bleDevice);
                break;
            case 5:
                streamCallback.handleActiveReport(5);
                break;
            case 8:
                streamCallback.handleActiveReport(8);
                break;
        }
    }

    /**
     * Handles 0x88, the pen's stage report in byte 3: 1 starts or resumes firmware writing, and 2
     * ends the boot stage.
     */
    private void handleAppLocation(byte[] nPayloadData) {
        int dataLength = nPayloadData.length;
        if (dataLength < 5) {
            Logger.log("ignore handleAppLocation payloadDataLength<5");
            return;
        }
        int appLocationNum = 0xFF & nPayloadData[3];
        if (appLocationNum == 1) {
            receiving = true;
            // Already being in boot mode means this report follows the reconnect into the boot
            // stage. The caller is told, and writing package 0 starts 100 ms later on the Timer's
            // own thread; the frames it queues are still sent by the main-looper handler.
            if (bootMode) {
                streamCallback.handleActiveReport(appLocationNum);
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        packageIndex = 0;
                        writeFirmwarePackage(packageIndex);
                        // 100 is far above the limit of 2, so any later boot-stage failure ends
                        // the update at once. While receiving, case 7 also drops every command
                        // whose command byte is 0x10 or more.
                        reconnectCount = 100;
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 100L);
            } else {
                // This is the first report of stage 1 outside boot mode, so boot mode is marked.
                // After a fresh notify success the caller is told; otherwise writing begins
                // immediately.
                bootMode = true;
                if (rebootConnect) {
                    streamCallback.handleActiveReport(appLocationNum);
                } else {
                    packageIndex = 0;
                    writeFirmwarePackage(packageIndex);
                    reconnectCount = 100;
                }
            }
        } else if (appLocationNum == 2) {
            receiving = false;
            bootMode = false;
            // Stage 2: after a fresh notify success the caller is told. Otherwise, during an
            // update, a query is sent whose 0x80 reply starts the IAP disconnect and rescan.
            if (rebootConnect) {
                streamCallback.handleActiveReport(appLocationNum);
            } else {
                if (otaInProgress) {
                    sendPenQuery();
                }
            }
        }
        // Cleared on every 0x88, so only the first report after each notify success reaches the
        // caller.
        rebootConnect = false;
    }

    /**
     * Entry point for every notification. It verifies the trailing check byte, settles the head of
     * the reply queue, then dispatches on byte 1.
     */
    private synchronized void handleBleData(byte[] pdata) {
        if (pdata == null || pdata.length < 2) {
            Logger.log("ignore handleBLEData penData.length < 2");
            return;
        }

        // The check value is computed over every byte but the last and compared with the last
        // byte. A mismatch drops the frame before any state changes.
        CrcCalculator crcCalculator = new CrcCalculator(CrcParams.DEFAULT);
        long crc = crcCalculator.calculate(pdata, 0, pdata.length - 1);
        int srcCrc = 0xff & pdata[pdata.length - 1];
        if (srcCrc != crc) {
            Logger.log("ignore handleBLEData: crc-->" + crc + "         srcCrc-->" + srcCrc);
            return;
        }

        int bleCommandHex = pdata[1] & 0xff;
        // A reply carries the request's command byte plus 0x80; for example a head of "0212010311"
        // has command byte 0x12 and is answered by 0x92. A match cancels the 2 s timeout, removes
        // the head and sends the next queued command 1 ms later.
        if (pendingResponses != null && pendingResponses.size() > 0) {
            String removeFirst = pendingResponses.getFirst();
            // Recorded before the match test, so currentCommand names the queue head even when
            // this notification is not its reply.
            currentCommand = removeFirst;
            int bleCommand = Integer.parseInt(removeFirst.substring(2, 4), 16);
            int response = bleCommandHex - 0x80;
            if (response == bleCommand) {
                ackReceived = true;
                //请求成功移除pendingResponses
                handler.removeMessages(0);
                pendingResponses.remove();
                if (pendingResponses != null && pendingResponses.size() > 0) {
                    String nextCommand = pendingResponses.getFirst();
                    Message message = Message.obtain();
                    message.what = 7;
                    message.obj = nextCommand;
                    handler.sendMessageDelayed(message, 1);
                }
            } else {
                // A notification for some other command leaves the head in place; the timeout in
                // case 0 then decides what happens to it.
                ackReceived = false;
            }
        }

        switch (bleCommandHex) {
            case 0x80:
                handlePenIapReady(pdata);
                break;
            case 0x82:
                handlePenWriteResult(pdata);
                break;
            case 0x83:
                handlePenRestart(pdata);
                break;
            case 0x88:
                handleAppLocation(pdata);
                break;
            case 0x8f:
                handlePenIapStart(pdata);
                break;
            // Only records mode 4 when the head of the reply queue was this specific command; the
            // report itself is not decoded.
            case 0x90:
                handleUnusedReport(pdata);
                if ("021000D4".equalsIgnoreCase(currentCommand)) {
                    penMode = 4;
                }
                break;
            case 0x91:
                handlePasswordData(pdata);
                break;
            // Modes 1 and 2 load the stored-data length from the last 0x98 as the target for
            // offline progress; modes 0 and 3 turn counting off.
            case 0x92:
                //根据发送的模式命令记录当前模式
                Log.d("BlePenStreamManager_tag", "handleBLEData: 92:" + currentCommand);
                if (currentCommand != null) {
                    if (currentCommand.equalsIgnoreCase("0212010018")) {
                        penMode = 0;
                        offLineDataCurrentSize = 0;
                        offLineDataAllSize = 0;
                    } else if (currentCommand.equalsIgnoreCase("021201011F")) {
                        penMode = 1;
                        offLineDataCurrentSize = 0;
                        offLineDataAllSize = offLineDataLength;
                    } else if (currentCommand.equalsIgnoreCase("0212010216")) {
                        penMode = 2;
                        offLineDataCurrentSize = 0;
                        offLineDataAllSize = offLineDataLength;
                    } else if (currentCommand.equalsIgnoreCase("0212010311")) {
                        penMode = 3;
                        offLineDataCurrentSize = 0;
                        offLineDataAllSize = 0;
                    }
                }
                // Runs for any 0x92, even when no known mode command was at the head.
                resetState(pdata);
                break;
            case 0x94:
                handlePenSyncNumData(pdata);
                break;
            case 0x95:
                handleRtcData(pdata);
                break;
            case 0x96:
                handleSetRtcResult(pdata);
                break;
            case 0x97:
                handleDeleteMemoryResult(pdata);
                break;
            case 0x98:
                handlePenInfoData(pdata);
                break;
            // The name callback receives a fixed success result whatever the payload holds.
            case 0x99:
                Log.d("BlePenStreamManager_tag", "handleBLEData: ");
                if (penNameCallback != null) {
                    penNameCallback.onResult(1, "修改名字成功请重启笔");
                }
                break;
            case 0x9a:
                handleSetOffTimeResult(pdata);
                break;
            case 0x9b:
                handleOffTimeData(pdata);
                break;
            case 0x9c:
                handleActiveReport(pdata);
                break;
            // Both carry coordinate packets; 0xdf also asks for missing packets to be sent again.
            case 0x9f:
            case 0xdf:
                handleCoordDataV2(pdata);
                break;
            // 0xc2 is the reply to 0242-prefixed writes, since 0x42 + 0x80 = 0xc2.
            case 0xc2:
                handlePenExpert(pdata);
                break;
        }
    }

    /**
     * Orders numbered coordinate packets before they are parsed. The top five bits of byte 3 give
     * a packet number 0..31 that wraps. Gaps are recorded in lostPackageQueue, and while any gap
     * is open only the expected number is parsed and the others wait in concurrentDataQueue.
     */
    private synchronized void handleCoordDataV2(byte[] pPayloadData) {
        Logger.log("handleCoordDataV2: " + HexUtils.toHexString(pPayloadData, true));
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);
        }
        int dataLength = pPayloadData.length;
        if (dataLength < 4) {
            Logger.log("ignore handleCoordDataV2 payloadDataLength<4");
            return;
        }
        // Masked so that lengths of 128..255 are read as such.
        int payloadLength = 0xff & pPayloadData[2];
        if (dataLength < payloadLength + 4) {
            Logger.log("ignore handleCoordDataV2 payloadDataLength<payloadLength+4");
            return;
        }

        // Example: byte 3 = 0x2C gives 0x2C >> 3 = 5; the low three bits are the first item's
        // type.
        int packageNum = (0xff & pPayloadData[3]) >> 3;
        // A repeat of the last accepted number is not parsed again; on 0xdf it still triggers a
        // resend request.
        if (lastPackageNum == packageNum) {
            Logger.log("ignore handleCoordDataV2 mPackageNum == packageNum  重复询问" + packageNum);
            int notifyCmd = 0xff & pPayloadData[1];
            if (notifyCmd == 0xdf) {
                sendLostPacketsRequest();
            }
            return;
        }
        //初始化
        if (lastPackageNum == -1) {
            // On the first packet after a reset, the previous number is set to one less so that no
            // loss is recorded; 0 wraps to 31, and for example 5 gives 4.
            if (packageNum == 0) {
                lastPackageNum = 31;
            } else {
                lastPackageNum = (packageNum - 1) % 32;
            }
        }
        // Example: with last 29 and packet 2, start is 30 and end is 2 + 32 = 34, so 30, 31, 0 and
        // 1 are recorded as lost.
        int expertStartNum = (lastPackageNum + 1) % 32;                      //期望开始编号
        // Only gaps of up to 16 are tracked; a wider gap or a paused stream records nothing and
        // leaves lastPackageNum unchanged.
        int expertEndNum = packageNum < expertStartNum ? packageNum + 32 : packageNum;     //期望结束编号

        //只在可接收的编号范围内记录丢包
        if (!dataPaused && expertStartNum <= expertEndNum && expertEndNum <= expertStartNum + 16) {
            if (expertStartNum != packageNum) {    //有丢包
                //把丢包记录在丢包队列里
                for (int lostNum = expertStartNum; lostNum < expertEndNum; lostNum++) {
                    int lostPackage = lostNum % 32;
                    if (!lostPackageQueue.contains(lostPackage)) {
                        lostPackageQueue.add(lostPackage);
                        Log.d("BlePenStreamManager_tag", "handleCoordDataV2: lost add" + lostPackage);
                        Iterator<Integer> listIterator = lostPackageQueue.iterator();
                        while (listIterator.hasNext()) {
                            Integer next = listIterator.next();
                            Log.d("BlePenStreamManager_tag", "handleCoordDataV2: lost list " + next);
                        }
                    }
                }
            }
            //记录当前包号  当回/ack时可以请求这个包号后边的包
            lastPackageNum = packageNum;
        }

        //0xdf时请求丢包重发
        int notifyCmd = 0xff & pPayloadData[1];
        if (notifyCmd == 0xdf) {
            // On 0xdf the resend request names the packet after this one as expected, along with
            // the whole lost list.
            lastPackageNum = packageNum;
            sendLostPacketsRequest();
        }

        // While losses are open, parsing follows nextAnalyzeNum. A matching packet is parsed and
        // removed from the lost list, then cached packets are parsed while the head of the cache
        // continues the sequence. A non-matching packet, including a resend that is not yet next,
        // is cached instead.
        if (!lostPackageQueue.isEmpty()) {
            if (packageNum == nextAnalyzeNum) {
                Log.d("BlePenStreamManager_tag", "handleCoordDataV2: packageNum-->" + packageNum + "      mExpertAnalyzeNum-->" + nextAnalyzeNum);
                parseCoordPackets(pPayloadData);
                if (lostPackageQueue.contains(packageNum)) {
                    lostPackageQueue.remove((Integer) packageNum); //按Integer对象移除
                    Log.d("BlePenStreamManager_tag", "handleCoordDataV2:   lost list remove  mExpertAnalyzeNum-->" + nextAnalyzeNum);
                }
                nextAnalyzeNum = (nextAnalyzeNum + 1) % 32;//从下一个循环
                byte[] next = concurrentDataQueue.peek();
                int concurrentNextPackageNum = -1;
                if (next != null) {
                    concurrentNextPackageNum = (0xff & next[3]) >> 3;
                }
                while (concurrentNextPackageNum != -1 && (nextAnalyzeNum == concurrentNextPackageNum)) {
                    parseCoordPackets(next);
                    concurrentDataQueue.poll();
                    Log.d("BlePenStreamManager_tag", "handleCoordDataV2: concurrentLostNumLinkedQueue.poll() mExpertAnalyzeNum:" + nextAnalyzeNum);
                    nextAnalyzeNum = (nextAnalyzeNum + 1) % 32;//从下一个循环
                    next = concurrentDataQueue.peek();
                    if (next != null) {
                        concurrentNextPackageNum = (0xff & next[3]) >> 3;
                    } else {
                        break;
                    }
                }
            } else {
                //不是期望下一个包号的坐标包存在缓存
                concurrentDataQueue.offer(pPayloadData);
                Log.d("BlePenStreamManager_tag", "handleCoordDataV2: concurrentDataLinkedQueue.offer 存储  " + lastPackageNum);
            }
        } else {    //丢包队列为空
            // With no open losses every packet is parsed at once, and the expected number becomes
            // the one after it.
            parseCoordPackets(pPayloadData);
            nextAnalyzeNum = (packageNum + 1) % 32;
        }
    }

    //解析坐标数据包
    private void parseCoordPackets(byte[] pPayloadData) {
        // Walks the items of one packet from byte 3 to byte payloadLength+2. Each item's tag holds
        // the type in its low three bits and a group count in its high five, and the item's fields
        // follow the tag. An unknown type or a short item ends the walk.
        synchronized (this) {
            int payloadLength = 0xff & pPayloadData[2];
            int index = 3;
            Log.d("BlePenStreamManager_tag", "handleCoordDataV2:mPackageNum--->" + lastPackageNum);
            while (index < payloadLength + 3) {
                int dataIndex = index + 1;    //tag后数据的读取位置
                // Offline progress in mode 1 or 2 adds 8 per item toward offLineDataAllSize.
                // Example: with a total of 16 the third item reaches 24, so the flag turns false
                // and both counters reset, which stops further counting.
                if (offLineDataAllSize > 0) {
                    //存储数据
                    if (!dataPaused && (penMode == 1 || penMode == 2)) {
                        offLineDataCurrentSize += 8;
                        Logger.log("handleCoordDataV2 size: offLineDateCurrentSize" + offLineDataCurrentSize + "         offLineDataAllSize" + offLineDataAllSize);
                        offLineDataInRange = offLineDataCurrentSize <= offLineDataAllSize;
                        if (!offLineDataInRange) {
                            offLineDataAllSize = 0;
                            offLineDataCurrentSize = 0;
                        }
                    }
                }

                // 低3位表示类型，高5位表示数量
                int typeState = 0x7 & pPayloadData[index];    //状态类型
                PenPoint penPoint;
                switch (typeState) {
                    case 0x01:  //pen down
                        if (!hasBytes(pPayloadData, index, 8)) {
                            return;
                        }
                        // The pen-down item is 8 bytes: stroke number, stroke sum, a 4 ms tick
                        // count, then four little-endian bytes of seconds after the base time.
                        strokeNum = 0xff & pPayloadData[index + 1];
                        strokeSum = 0xff & pPayloadData[index + 2];
                        // Example: a tick byte of 5 gives 20 ms, added after the seconds are
                        // turned into milliseconds.
                        int baseTime = 4 * (0xff & pPayloadData[index + 3]);
                        timestampMillis = (0xff & pPayloadData[index + 4])
                                + (((long) 0xff & pPayloadData[index + 5]) << 8)
                                + (((long) 0xff & pPayloadData[index + 6]) << 16)
                                + ((0xff & pPayloadData[index + 7]) << 24);
                        timestampMillis *= 1000;

                        timestampMillis += baseTime;
                        try {
                            Date parse = dateFormat.parse("2018-01-01 00:00:00 000");
                            timestampMillis += parse.getTime();
                            String format = dateFormat.format(new Date(timestampMillis));
                            Logger.log("handleCoordDataV2 size01 penDown strokeNum--->" + strokeNum + "    formatTime" + format);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        strokeStarted = true;
                        // Reported with mode 0 and zero coordinates; the stroke's later
                        // coordinates arrive as moves.
                        penPoint = new PenPoint(penMode, 0, penSerial, 0, 0, 0, strokeNum, timestampMillis, offLineDataInRange, offLineDataAllSize, offLineDataCurrentSize);
                        streamCallback.onCoordinateInfo(penPoint);
                        index = index + 8;
                        break;
                    case 0x02:  //pen up
                        // The pen-up item is 3 bytes. It is reported with mode -24 and the last
                        // coordinate and force, and its payload bytes are not read.
                        penPoint = new PenPoint(penMode, -24, penSerial, penX, penY, forceValue, strokeNum, timestampMillis, offLineDataInRange, offLineDataAllSize, offLineDataCurrentSize);
                        streamCallback.onCoordinateInfo(penPoint);
                        index = index + 3;
                        continue;
                    case 0x03: {   //笔序列号
                        if (!hasBytes(pPayloadData, index, 8)) {
                            return;
                        }
                        long mPenMac = 0xff & pPayloadData[index + 1];
                        long mPenMac1 = 0xff & pPayloadData[index + 2];
                        long mPenMac2 = 0xff & pPayloadData[index + 3];
                        long mPenMac3 = 0xff & pPayloadData[index + 4];
                        long mPenMac4 = 0xff & pPayloadData[index + 5];
                        long mPenMac5 = 0xff & pPayloadData[index + 6];
                        long mPenMac6 = 0xff & pPayloadData[index + 7];
                        long serialPart1 = ((mPenMac6 & 0xf) << 8) + mPenMac5;
                        long serialPart2 = ((mPenMac4 & 0xf) << 8) + mPenMac3;
                        long serialPart3 = ((mPenMac1 & 0xf0) >> 4) + (mPenMac2 << 4);
                        long serialPart4 = mPenMac + ((mPenMac1 & 0xf) << 8);
                        penSerial = String.format("%s.%s.%s.%s", String.valueOf(serialPart1), String.valueOf(serialPart2), String.valueOf(serialPart3), String.valueOf(serialPart4));
                        index = index + 8;
                        break;
                    }
                    case 0x04: {   //coordAbs
                        // For absolute coordinates the count comes from the tag's high five bits,
                        // except that an item at byte 3 always counts as one. The first group
                        // spans 7 bytes including the tag and each further group 6; each further
                        // group also advances offline progress.
                        int count = (0x1f & (pPayloadData[index] >> 3));
                        if (index == 3) {
                            count = 1;
                        }
                        for (int i = 0; i < count; i++) {     //批量发送多组坐标
                            if (!hasBytes(pPayloadData, dataIndex, 6)) {
                                return;
                            }
                            if (i == 0) {
                                index = index + 7;
                            } else {
                                index = index + 6;
                                if (offLineDataAllSize > 0) {
                                    if (!dataPaused && (penMode == 1 || penMode == 2)) {
                                        offLineDataCurrentSize += 8;
                                        offLineDataInRange = offLineDataCurrentSize <= offLineDataAllSize;
                                        if (!offLineDataInRange) {
                                            offLineDataAllSize = 0;
                                            offLineDataCurrentSize = 0;
                                        }
                                    }
                                }
                            }
                            // Force is 10 bits, byte 0 plus the low two bits of byte 1; the other
                            // six bits of byte 1 are a 4 ms tick delta. Example: 0x2C, 0x0D gives
                            // force 0x12C = 300 and 3 ticks = 12 ms.
                            forceValue = (0xff & (pPayloadData[dataIndex])) | ((0x3 & pPayloadData[dataIndex + 1]) << 8);
                            long timeStampOfStroke = 4 * (0x3f & ((pPayloadData[dataIndex + 1] & 0xff) >> 2));
                            int x1 = 0xff & pPayloadData[dataIndex + 2];
                            int x2 = 0xff & pPayloadData[dataIndex + 3];
                            int y1 = 0xff & pPayloadData[dataIndex + 4];
                            int y2 = 0xff & pPayloadData[dataIndex + 5];
                            dataIndex += 6;
                            // Putting the high byte first into a big-endian buffer makes x and y
                            // little-endian 16-bit values; for example bytes 0x34, 0x12 give
                            // 0x1234 = 4660.
                            ByteBuffer b = ByteBuffer.allocate(8);
                            b.put((byte) x2).put((byte) x1).put((byte) y2).put((byte) y1);
                            int mX = b.getShort(0) & 0xffff;
                            int mY = b.getShort(2) & 0xffff;
                            penX = mX;
                            penY = mY;
                            timestampMillis += timeStampOfStroke;
                            String format = dateFormat.format(new Date(timestampMillis));
                            Logger.log("handleCoordDataV2   x=" + mX + "   y=" + mY + "    strokeNum===" + strokeNum + "   mForceNum===" + forceValue + " formatTime" + format);
                            int mode;
                            // The first coordinate of a stroke is reported as down (0) unless a
                            // pen-down item already started the stroke.
                            if (!strokeStarted && !dataPaused) {
                                strokeStarted = true;
                                mode = 0;       //落笔
                            } else {
                                mode = 1;       //移动
                            }
                            penPoint = new PenPoint(penMode, mode, penSerial, mX, mY, forceValue, strokeNum, timestampMillis, offLineDataInRange, offLineDataAllSize, offLineDataCurrentSize);
                            streamCallback.onCoordinateInfo(penPoint);
                        }
                        break;
                    }
                    case 0x05: {   //coordErr
                        // Error groups are 2 bytes: an error code, which is only logged, and a
                        // whole-byte 4 ms tick delta that still advances the timestamp.
                        int count = (0x1f & (pPayloadData[index] >> 3));
                        if (index == 3) {
                            count = 1;
                        }
                        for (int i = 0; i < count; i++) {     //批量发送多组坐标
                            if (!hasBytes(pPayloadData, dataIndex, 2)) {
                                return;
                            }
                            if (i == 0) {
                                index = index + 3;
                            } else {
                                index = index + 2;
                                if (offLineDataAllSize > 0) {
                                    if (!dataPaused && (penMode == 1 || penMode == 2)) {
                                        offLineDataCurrentSize += 8;
                                        offLineDataInRange = offLineDataCurrentSize <= offLineDataAllSize;
                                        if (!offLineDataInRange) {
                                            offLineDataAllSize = 0;
                                        }
                                    }
                                }
                            }
                            int errorNum = pPayloadData[dataIndex];
                            String errorMsg = "";
                            switch (errorNum) {
                                case 5:
                                    errorMsg = "非点阵纸";
                                    break;
                                case 1:
                                    errorMsg = "解码失败(0)";
                                    break;
                                case 2:
                                    errorMsg = "解码错误(非0)";
                                    break;
                            }
                            long timeStampOfStroke = 4 * (0xff & pPayloadData[dataIndex + 1]);
                            dataIndex += 2;
                            timestampMillis += timeStampOfStroke;
                            String format = dateFormat.format(new Date(timestampMillis));
                            Logger.log("handleCoordDataV2   errorMsg=" + errorMsg + "    strokeNum===" + strokeNum + " formatTime" + format);
                        }
                        break;
                    }
                    case 0x6:  //coordIncForce
                        // Incremental groups are 4 bytes: force and tick as in the absolute case,
                        // then signed x and y deltas added to the last position. For example penX
                        // 1000 with delta byte 0xFE becomes 998.
                        int count = (0x1f & (pPayloadData[index] >> 3));
                        if (index == 3) {
                            count = 1;
                        }
                        for (int i = 0; i < count; i++) {     //批量发送多组坐标
                            if (!hasBytes(pPayloadData, dataIndex, 4)) {
                                return;
                            }
                            if (i == 0) {
                                index = index + 5;
                            } else {
                                index = index + 4;
                                if (offLineDataAllSize > 0) {
                                    if (!dataPaused && (penMode == 1 || penMode == 2)) {
                                        offLineDataCurrentSize += 8;
                                        offLineDataInRange = offLineDataCurrentSize <= offLineDataAllSize;
                                        if (!offLineDataInRange) {
                                            offLineDataAllSize = 0;
                                        }
                                    }
                                }
                            }
                            forceValue = (0xff & pPayloadData[dataIndex]) | ((0x3 & pPayloadData[dataIndex + 1]) << 8);
                            long timeStampOfStroke = 4 * (0x3f & ((pPayloadData[dataIndex + 1] & 0xff) >> 2));
                            timestampMillis += timeStampOfStroke;
                            String format = dateFormat.format(new Date(timestampMillis));
                            byte x1 = pPayloadData[dataIndex + 2];
                            byte x2 = pPayloadData[dataIndex + 3];
                            dataIndex += 4;
                            penX += x1;
                            penY += x2;
                            int x = penX;
                            int y = penY;
                            Logger.log("handleCoordDataV2   x=" + x + "   y=" + y + "    strokeNum===" + strokeNum + "   mForceNum===" + forceValue + " formatTime" + format);
                            int forceType;
                            if (!strokeStarted && !dataPaused) {
                                strokeStarted = true;
                                forceType = 0;
                            } else {
                                forceType = 1;
                            }
                            penPoint = new PenPoint(penMode, forceType, penSerial, x, y, forceValue, strokeNum, timestampMillis, offLineDataInRange, offLineDataAllSize, offLineDataCurrentSize);
                            streamCallback.onCoordinateInfo(penPoint);
                        }
                        break;
                    case 0x07:  //coordOff
                        // coordOff reports mode 2 at (0,0) and ends the stroke before its 5
                        // payload bytes are checked, so even a short item closes the stroke.
                        penPoint = new PenPoint(penMode, 2, penSerial, 0, 0, 0, strokeNum, timestampMillis, offLineDataInRange, offLineDataAllSize, offLineDataCurrentSize);
                        streamCallback.onCoordinateInfo(penPoint);
                        strokeStarted = false;

                        if (!hasBytes(pPayloadData, dataIndex, 5)) {
                            return;
                        }
                        int byteVal1 = 0xff & pPayloadData[dataIndex];
                        int byteVal2 = 0xff & pPayloadData[dataIndex + 1];
                        int byteVal3 = 0xff & pPayloadData[dataIndex + 2];
                        int byteVal4 = 0xff & pPayloadData[dataIndex + 3];
                        int byteVal5 = 0xff & pPayloadData[dataIndex + 4];
                        // The first two payload bytes form a little-endian value added to
                        // strokeSum, which is kept to 8 bits; the item spans 6 bytes including the
                        // tag.
                        int strokeSum1 = (byteVal1) + ((byteVal2 & 0xff) << 8);
                        strokeSum = strokeSum + strokeSum1;
                        strokeSum &= 0xff;

                        index = index + 6;
                        break;
                    // An unknown type has no known length, so the rest of the packet is skipped.
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Handles 0xc2 replies to firmware frames. Byte 3 is the pen's status, and the reply first
     * cancels the pending 0242 retry timer. When the status equals a frame's fourth byte in the
     * current package, that frame and every frame after it are queued again.
     */
    private synchronized void handlePenExpert(byte[] pPayloadData) {
        handler.removeMessages(8);
        int payLoadLength = pPayloadData.length;
        if (payLoadLength < 5) {
            Logger.log("ignore handlePenExpert payloadDataLength<5");
            return;
        }
        penStatus = 0xff & pPayloadData[3];
        if (firmwarePackages == null) {
            return;
        }
        if (packageIndex < firmwarePackages.size() - 1) {
            SparseArray<String> packetContent = firmwarePackages.get(packageIndex);
            int size = packetContent.size();
            int idx = -1;
            // Statuses 5 and 0x85 resend nothing. Example: for frames whose fourth bytes are 0A,
            // 0B, 0C, status 0x0B queues the last two frames again through case 1.
            if (5 != penStatus && penStatus != 0x85) {
                for (int i = 0; i < size; i++) {
                    String msg = packetContent.get(i);
                    int num = 0xff & Integer.parseInt(msg.substring(6, 8), 16);
                    if (penStatus == num) {
                        idx = i;
                        break;
                    }
                }

                if (idx != -1) {    //重复包操作
                    for (int j = idx; j < size; j++) {
                        String msg = packetContent.get(j);
                        Message obtain = Message.obtain();
                        Log.d("BlePenStreamManager_tag", "handlePenExpert:reAdd message" + obtain);
                        obtain.what = 1;
                        obtain.obj = msg;
                        handler.sendMessageDelayed(obtain, 1);
                    }
                }
            }
        } else if (packageIndex == firmwarePackages.size() - 1) {   //最后信息包
            SparseArray<String> lastPackage = firmwarePackages.get(packageIndex);
            int lastPackageSize = lastPackage.size();
            int idx = -1;
            // For the last package, a status of size + 5 resends nothing; with 3 frames that is 8.
            if (penStatus != (lastPackageSize + 5)) {
                for (int i = 0; i < lastPackageSize; i++) {
                    String msg = lastPackage.get(i);
                    int num = 0xff & Integer.parseInt(msg.substring(6, 8), 16);
                    if (penStatus == num) {
                        idx = i;
                        break;
                    }
                }

                if (idx != -1) {    //重复包操作
                    for (int j = idx; j < lastPackageSize; j++) {
                        String msg = lastPackage.get(j);
                        Message obtain = Message.obtain();
                        Log.d("BlePenStreamManager_tag", "handlePenExpert:reAdd message" + msg);
                        obtain.what = 1;
                        obtain.obj = msg;
                        handler.sendMessageDelayed(obtain, 1);
                    }
                }
            }
        }
    }

    /**
     * Handles 0x80. It disconnects after 1 s, reloads the saved device key and MAC, and 3 s later
     * starts case 4's rescan for that MAC.
     */
    private void handlePenIapReady(byte[] nPayloadData) {
        int dataLength = nPayloadData.length;
        if (dataLength < 4) {
            Logger.log("ignore handlePenIAP payloadDataLength<4");
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                disconnectDevice(bleDevice);
            }
        }, 1000);
        deviceKeyValue = PreferenceHelper.getInstance(BlePenManager.getInstance().getAppContext()).getString("bleDeviceKey");
        deviceMac = PreferenceHelper.getInstance(BlePenManager.getInstance().getAppContext()).getString("bleDeviceMac");
        // Removing first keeps a single pending rescan if this reply arrives twice.
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 3000);
    }

    /**
     * Handles 0x8f by queuing the IAP command.
     */
    private void handlePenIapStart(byte[] nPayloadData) {
        int dataLength = nPayloadData.length;
        if (dataLength < 4) {
            Logger.log("ignore handlePenIAP payloadDataLength<4");
            return;
        }
        sendIapCommand();
    }

    /**
     * Handles 0x83, the final restart reply. 0x06 reports success (0) and stores the version and
     * pen number; anything else reports failure (4). Either way the link is dropped and the update
     * ends.
     */
    private void handlePenRestart(byte[] nPayloadData) {
        int dataLength = nPayloadData.length;
        if (dataLength < 5) {
            Logger.log("ignore handlePenReStart payloadDataLength<5");
            return;
        }
        int nResultCode = 0xff & nPayloadData[3];
        bootMode = false;
        disconnectDevice(bleDevice);
        if (nResultCode == 0x06) {
            Logger.log("OTA升级成功");
            otaCallback.onResult(0, "OTA升级成功");
            otaInProgress = false;
            bootMode = false;
            connectCallback.onDisConnected(false, bleDevice);
            if (!TextUtils.isEmpty(softVersion) && !TextUtils.isEmpty(penSyncNum)) {
                PenAuthStore.save(softVersion, penSyncNum);
            }
        } else {
            Logger.log("OTA升级失败");
            otaCallback.onResult(4, "OTA升级失败");
            otaInProgress = false;
            bootMode = false;
            connectCallback.onDisConnected(false, bleDevice);
        }
    }

    /**
     * Handles 0x82 after each package. A short frame or code 0x0F aborts the update. 0x06 moves to
     * the next package or, after the last one, reports 100% and sends the restart command; other
     * codes leave the update waiting.
     */
    private void handlePenWriteResult(byte[] nPayloadData) {
        int dataLength = nPayloadData.length;
        if (dataLength < 5) {
            Logger.log("ignore handlePenWriteResult payloadDataLength<5");
            bootMode = false;
            disconnectDevice(bleDevice);
            otaCallback.onResult(4, "OTA升级失败");
            otaInProgress = false;
            connectCallback.onDisConnected(false, bleDevice);
            return;
        }

        int nResultCode = 0xff & nPayloadData[3];
        if (nResultCode == 0x06) {
            int pathNum = firmwarePackages.size();
            // Example: with 5 packages, success for index 3 writes index 4, and success for index
            // 4 moves to 5 and sends the restart command.
            if (packageIndex == (pathNum - 1)) {
                Logger.log("updata last package restart application" + " size:" + pathNum + "   packageCurrentItem:" + packageIndex);
                packageIndex++;
                otaCallback.onProgress(4, "4、笔端重启", 100);
                sendRestartCommand();
            } else if (packageIndex < (pathNum - 1)) {
                packageIndex++;
                Logger.log("updating " + " size:" + pathNum + "   packageCurrentItem:" + packageIndex);
                writeFirmwarePackage(packageIndex);
            }
        } else if (nResultCode == 0x0F) {
            bootMode = false;
            disconnectDevice(bleDevice);
            otaCallback.onResult(4, "OTA升级失败");
            otaInProgress = false;
            connectCallback.onDisConnected(false, bleDevice);
        }
    }

    /**
     * Builds a resend request as a plain write: 021F, a count, the expected next number, every
     * lost number, then the check byte. Example: with last 2 and lost {30, 31}, the count is 3,
     * the expected number 03, followed by 1e and 1f.
     */
    private void sendLostPacketsRequest() {
        Message message = Message.obtain();
        message.what = 1;
        StringBuilder sb = new StringBuilder();
        int exceptPackageNum = 0;
        CrcCalculator crcCalculator = new CrcCalculator(CrcParams.DEFAULT);
        if (lastPackageNum == -1) {
            exceptPackageNum = 0;
        } else {
            exceptPackageNum = (lastPackageNum + 1) & 0x1f;
        }
        String exceptPackageNumStringHex = Integer.toHexString(exceptPackageNum);
        if (exceptPackageNumStringHex.length() == 1) {
            exceptPackageNumStringHex = "0" + exceptPackageNumStringHex;
        }

        if (lostPackageQueue != null) {
            // The count includes the expected number and wraps at 32 through the 5-bit mask.
            int lostSize = lostPackageQueue.size() + 1;
            String lostSizeHex = Integer.toHexString(0x1f & (byte) lostSize);
            if (lostSizeHex.length() == 1) {
                lostSizeHex = "0" + lostSizeHex;
            }
            sb.append("021F" + lostSizeHex + exceptPackageNumStringHex);
            Iterator<Integer> listIterator = lostPackageQueue.iterator();
            while (listIterator.hasNext()) {
                Integer el = listIterator.next();
                String s = Integer.toHexString((0x1F & el));
                if (s.length() == 1) {
                    s = "0" + s;
                }
                sb.append(s);
            }
        } else {    //没有丢包队列时只请求期望包号
            int num = 1;
            String countHex = Integer.toHexString(num);
            if (countHex.length() == 1) {
                countHex = "0" + countHex;
            }
            sb.append("021F" + countHex + exceptPackageNumStringHex);
        }

        byte[] lostPackageBytes = HexUtils.fromHexString(sb.toString());
        // The check value covers the whole command built so far and is appended as hex,
        // zero-padded to two digits.
        long lostPackageCrc = crcCalculator.calculate(lostPackageBytes, 0, lostPackageBytes.length);
        String crcStringHex = Long.toHexString(lostPackageCrc);
        if (crcStringHex.length() == 1) {
            crcStringHex = "0" + crcStringHex;
        }
        sb.append(crcStringHex);

        message.obj = sb.toString();
        if (handler != null) {
            handler.sendMessageDelayed(message, 1);
        }
    }

    /**
     * Its command byte 0x00 is answered by 0x80, which handlePenIapReady handles.
     */
    private void sendPenQuery() {
        Message message = Message.obtain();
        message.what = 6;
        message.obj = "02000083";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Queued as a command with reply; sent when handlePenIapStart sees 0x8f.
     */
    private void sendIapCommand() {
        Message message = Message.obtain();
        message.what = 6;
        message.obj = "02190069";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Reports progress as index*100/size, so 2 of 8 gives 25. It then queues the package's frames
     * as plain writes in key order, and the 0x82 reply moves on to the next package.
     */
    private void writeFirmwarePackage(int packageCurrentItem) {
        if (firmwarePackages != null && firmwarePackages.size() > 0) {
            int packageSize = firmwarePackages.size();
            otaCallback.onProgress(3, "3、写入固件信息:" + packageCurrentItem + "/" + packageSize, (packageCurrentItem * 100) / (packageSize));
            Logger.log("3、写入固件信息:" + packageCurrentItem + "/" + packageSize);
            SparseArray<String> packetContent = firmwarePackages.get(packageCurrentItem);
            if (packetContent != null) {
                int size = packetContent.size();
                for (int i = 0; i < size; i++) {
                    String s = packetContent.get(i);
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = s;
                    if (handler != null) {
                        handler.sendMessageDelayed(message, 1);
                    }
                }
            }
        }
    }

    /**
     * Tears down the BlePenManager session through destroy, the same call case 4 makes before
     * rescanning.
     */
    public void stopScan() {
        BlePenManager.getInstance().destroy();
    }

    /**
     * Stores the device and stream callback and, 400 ms later, connects through BlePenManager with
     * a wrapping callback. A null connect callback throws before anything is scheduled.
     */
    public void connect(final BleDevice device, final ConnectCallback callback, StreamCallback streamCallback) {
        if (device != null) {
            this.bleDevice = device;
        }

        List<BleDevice> connectedDeviceList = BlePenManager.getInstance().getConnectedDevices();
        int connectedDeviceSize = 0;
        if (connectedDeviceList != null) {
            connectedDeviceSize = connectedDeviceList.size();
        }

        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connectCallback = callback;
                // The caller hears of success only once the pen's data stream is open
                // (openPenStream's notify callback); the other events pass straight through.
                BlePenManager.getInstance().connect(device, new ConnectCallback() {
                    @Override
                    public void onStartConnect() {
                        callback.onStartConnect();
                    }

                    @Override
                    public void onConnectFail(BleDevice bleDevice, BleException exception) {
                        callback.onConnectFail(bleDevice, exception);
                    }

                    @Override
                    public void onConnectSuccess(BleDevice bleDevice) {
                        openPenStream(bleDevice);
                    }

                    @Override
                    public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice) {
                        callback.onDisConnected(isActiveDisConnected, bleDevice);
                    }
                });
            }
        }, 400);

        if (streamCallback == null) {
            throw new IllegalArgumentException("BlePenStreamCallback can not be Null!");
        }
        this.streamCallback = streamCallback;
    }


    /**
     * Posted with no delay, so the disconnect runs on the main looper whatever thread calls it.
     */
    public void disconnectDevice(final BleDevice device) {
        if (device == null) {
            throw new IllegalArgumentException("bleDevice can not be Null!");
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BlePenManager.getInstance().disconnect(device);
            }
        }, 0);
    }

    public void setScanEnabled(boolean enabled) {
        BlePenManager.getInstance().setLogEnabled(enabled);
    }

    /**
     * Ends an update from the caller's side: clears the flags, cancels a pending 0242 retry and
     * returns the OTA callback.
     */
    public OtaCallback finishOta() {
        otaInProgress = false;
        bootMode = false;
        handler.removeMessages(8);
        return otaCallback;
    }

    public boolean isBootMode() {
        return this.bootMode;
    }

    /**
     * Asks for the pen number first when it is unknown outside boot mode, then queues the info
     * query whose 0x98 reply handlePenInfoData decodes. Both are queued after 10 ms, in call
     * order.
     */
    public void sendInitCommand() {
        if (TextUtils.isEmpty(penSyncNum)) {
            if (!bootMode) {
                sendSyncRequest();
            }
        }

        Message message = Message.obtain();
        message.what = 6;
        message.obj = "0218007C";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Command byte 0x14; its 0x94 reply fills penSyncNum.
     */
    public void sendSyncRequest() {
        Message message = Message.obtain();
        message.what = 6;
        message.obj = "02140080";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    public boolean isDeviceConnected(BleDevice device) {
        return BlePenManager.getInstance().isConnected(device);
    }

    public boolean writeBytes(Context context, byte[] data) {
        return BlePenManager.getInstance().init(context, data);
    }

    /**
     * Prepares a fresh stream for a connected device. It saves the key and MAC for the IAP rescan,
     * resets packet tracking and both queues, installs the write and notify callbacks, then opens
     * notifications 1 s later through case 3. The caller's success callback fires only from
     * onNotifySuccess.
     */
    public void openPenStream(BleDevice device) {
        this.bleDevice = device;
        String bleDeviceKey = bleDevice.getKey();
        deviceKey = bleDeviceKey;
        Log.d("BlePenStreamManager_tag", "openPenStream: bleDeviceKey: " + bleDeviceKey);
        String bleDeviceMac = bleDevice.getMac();
        PreferenceHelper.getInstance(BlePenManager.getInstance().getAppContext()).putString("bleDeviceKey", bleDeviceKey);
        PreferenceHelper.getInstance(BlePenManager.getInstance().getAppContext()).putString("bleDeviceMac", bleDeviceMac);

        strokeStarted = false;
        lastPackageNum = -1;
        concurrentDataQueue = new ConcurrentLinkedQueue<>();
        lostPackageQueue = new ConcurrentLinkedQueue<>();
        ConcurrentLinkedQueue<Integer> concurrentLostNumLinkedQueue = new ConcurrentLinkedQueue<>();
        packageIndex = 0;
        reconnectCount = 0;
        pendingWrites = null;
        pendingResponses = null;
        penSyncNum = null;
        pendingWrites = new LinkedList<>();
        pendingResponses = new LinkedList<>();
        writeCallback = new WriteCallback() {
            @Override
            public void onWriteFailure(BleException exception) {
                // If the link is down, both queues are emptied. Otherwise the head is taken out
                // and, unless it is a 0242 frame, written once more after 500 ms; 0242 frames rely
                // on the 2 s retry in case 8 instead.
                Logger.log("onWrite Failure because " + exception.getDescription());
                int connectionState = BlePenManager.getInstance().getConnectionState(bleDevice);
                if (connectionState == 0) { //0未连接
                    pendingWrites.clear();
                    pendingResponses.clear();
                    Logger.log("onWrite Failure because no device clear cmdlist " + exception.getDescription());
                } else {
                    if (pendingWrites != null && pendingWrites.size() > 0) {
                        String cmd = pendingWrites.remove();
                        if (!cmd.startsWith("0242")) {
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = cmd;
                            handler.sendMessageDelayed(message, 500);
                            Logger.log("onWrite Failure because " + exception.getDescription() + " and delaed 500ms reWrite once " + cmd);
                        }
                    }
                }
            }

            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                // The head is removed only when the bytes just written match it as hex, so a write
                // that is not the head leaves the queue unchanged. Any remaining head is then
                // written after 1 ms.
                Logger.log("onWriteSuccess: " + HexUtils.toHexString(justWrite, true));
                if (pendingWrites != null && pendingWrites.size() > 0) {
                    String cmd = pendingWrites.getFirst();
                    boolean equalsIgnoreCase = HexUtils.toHexString(justWrite).equalsIgnoreCase(cmd);
                    if (equalsIgnoreCase) {
                        pendingWrites.remove();
                    }
                }

                if (pendingWrites != null & pendingWrites.size() > 0) {
                    String cmd = pendingWrites.getFirst();
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = cmd;
                    handler.sendMessageDelayed(message, 1);
                }
            }
        };

        notifyCallback = new NotifyCallback() {
            @Override
            public void onNotify(byte[] pdata) {
                HexUtils.toHexString(pdata, true);
                handleBleData(pdata);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                // In boot mode each failure counts toward the reconnect limit of 2 and ends the
                // update once past it. Outside boot mode the link is dropped and reported as a
                // connect failure.
                Logger.log(deviceKeyValue + " onNotifyFailure " + exception.toString());
                if (bootMode) {
                    reconnectCount++;
                    disconnectDevice(bleDevice);
                    if (reconnectCount > 2) {
                        otaCallback.onResult(2, "进入boot并重启重连失败");
                        connectCallback.onDisConnected(false, bleDevice);
                        otaInProgress = false;
                        bootMode = false;
                    }
                } else {
                    disconnectDevice(bleDevice);
                    connectCallback.onConnectFail(bleDevice, exception);
                }
            }

            @Override
            public void onNotifySuccess() {
                // The flags are set before the status and info queries go out, so their replies
                // see rebootConnect and versionCheckPending; the caller hears of success last.
                Logger.log("bleNotifyCallback onNotifySuccess reBootConnect：" + bootMode);
                rebootConnect = true;
                offLineDataCurrentSize = 0;
                offLineDataInRange = false;
                versionCheckPending = true;     //notify成功后检测版本
                requestDeviceStatus();
                sendInitCommand();
                connectCallback.onConnectSuccess(bleDevice);
            }
        };
        handler.sendEmptyMessageDelayed(3, 1000);
    }

    /**
     * Command byte 0x12; when 0x92 acknowledges this exact string, penMode becomes 3 and offline
     * counting is turned off.
     */
    public void sendRealtimeMode() {
        Message message = Message.obtain();
        message.what = 6;
        //实时模式
        Log.d("BlePenStreamManager_tag", "receiveRealtimeMode: 0212010311");
        message.obj = "0212010311";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Command byte 0x03, answered by 0x83 in handlePenRestart.
     */
    public void sendRestartCommand() {
        Message message = Message.obtain();
        message.what = 6;
        message.obj = "020300BC";
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    public void addScanCallback(ScanCallback scanCallback) {
        BlePenManager.getInstance().scan(scanCallback);
    }

    /**
     * Sends the pen clock as whole seconds after the base time plus one, in four little-endian
     * bytes. Example: 10 500 ms after the base gives 10 + 1 = 11, which is 0B 00 00 00.
     */
    public void sendSetTime(long time) {
        Message message = Message.obtain();
        message.what = 6;
        try {
            Date timeBase = dateFormat.parse("2018-01-01 00:00:00 000");
            long timestampMillisDif = (time - timeBase.getTime()) / 1000L + 1;
            byte[] longBytes = new byte[4];
            for (int i = 0; i < 4; i++) {
                long mask = 0xffL;
                long b = (timestampMillisDif & mask);
                longBytes[i] = new Long(b).byteValue();
                timestampMillisDif >>= 8;
            }
            String rtc = HexUtils.toHexString(longBytes, false);
            CrcCalculator crcCalculator = new CrcCalculator(CrcParams.DEFAULT);
            String cmdRtc = "021604" + rtc;
            byte[] rtcBytes = HexUtils.fromHexString(cmdRtc);
            // The check byte covers the command bytes and is appended zero-padded.
            long rtcCrc = crcCalculator.calculate(rtcBytes, 0, rtcBytes.length);
            String crcStringHex = Long.toHexString(rtcCrc);
            if (crcStringHex.length() == 1) {
                crcStringHex = "0" + crcStringHex;
            }
            message.obj = "021604" + rtc + crcStringHex;
            if (handler != null) {
                handler.sendMessageDelayed(message, 10);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the info query at 10 ms and this mode command at 100 ms, so the mode command follows
     * it in the reply queue. Its acknowledgement sets penMode 1 and loads the stored-data total.
     */
    public void startReceiveMode() {
        sendInitCommand();
        Message message = Message.obtain();
        message.what = 6;
        Log.d("BlePenStreamManager_tag", "startReceiveMode: 021201011F");
        message.obj = "021201011F";
        if (handler != null) {
            handler.sendMessageDelayed(message, 100);
        }
    }

    /**
     * Command byte 0x11, so the reply comes back through 0x91 into handlePasswordData. The bytes
     * are sent as hex after a fixed prefix, followed by the check byte.
     */
    public void sendPassword(byte[] password) {
        Message message = Message.obtain();
        message.what = 6;
        String sendPass = HexUtils.toHexString(password, false);
        CrcCalculator crcCalculator = new CrcCalculator(CrcParams.DEFAULT);
        String cmdRalPass = "02110A0801" + sendPass;
        byte[] passBytes = HexUtils.fromHexString(cmdRalPass);
        long passCrc = crcCalculator.calculate(passBytes, 0, passBytes.length);
        String crcStringHex = Long.toHexString(passCrc);
        if (crcStringHex.length() == 1) {
            crcStringHex = "0" + crcStringHex;
        }
        message.obj = "02110A0801" + sendPass + crcStringHex;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10);
        }
    }

    /**
     * Runs the command queues, timeouts and reconnect steps on the main looper. Message codes: 0
     * reply timeout, 1 queue plain write, 2 perform plain write, 3 open notifications, 4 rescan
     * for the saved MAC, 5 reconnect to it, 6 queue command with reply, 7 send command with reply,
     * 8 retry a 0242 write.
     */
    class CommandHandler extends Handler {
        CommandHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Fires 2 s after a command with reply is sent. If no matching notification
                    // arrived, the head is taken out of the queue and written once more after 100
                    // ms.
                    if (!ackReceived && (pendingResponses != null & pendingResponses.size() > 0)) {
                        String nextCommand = pendingResponses.removeFirst();
                        Message message = Message.obtain();
                        message.what = 7;
                        message.obj = nextCommand;
                        handler.sendMessageDelayed(message, 100);
                    }
                    break;
                case 1:
                    String writeCommand = (String) msg.obj;
                    Logger.log("onWrite add :" + writeCommand);
                    // A write starts only when the queue was empty; otherwise the write success
                    // callback sends the next one. Queuing a 0242 frame resets its retry count.
                    if (pendingWrites != null) {
                        pendingWrites.add(writeCommand);
                        if (pendingWrites.size() == 1) {
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = writeCommand;
                            this.sendMessageDelayed(message, 1);
                        }
                        if (writeCommand.startsWith("0242")) {
                            reexecuteCount = 0;
                        }
                    }
                    break;
                case 2: {
                    String writeCommandString = (String) msg.obj;
                    CharSequence serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb";
                    CharSequence characterUuid = "0000fff3-0000-1000-8000-00805f9b34fb";
                    byte[] writeData = HexUtils.fromHexString(writeCommandString);
                    BlePenManager.getInstance().writeData(bleDevice, (String) serviceUuid, (String) characterUuid, writeData, writeCallback);
                    // A 0242 frame arms a 2 s retry (case 8) that a 0xc2 reply cancels.
                    if (writeCommandString.startsWith("0242")) {
                        ackReceived = false;
                        Message message = Message.obtain();
                        message.what = 8;
                        message.obj = writeCommandString;
                        this.sendMessageDelayed(message, 2000);
                    }
                    break;
                }
                case 3:
                    Log.d("BlePenStreamManager_tag", "opening notify : ");
                    // Uses the notifyCallback built in openPenStream, so openPenStream must have
                    // run first.
                    BlePenManager.getInstance().listenNotify(bleDevice, "0000fff0-0000-1000-8000-00805f9b34fb",
                            "0000fff2-0000-1000-8000-00805f9b34fb", notifyCallback);
                    break;
                case 4:
                    // Restarts BLE and scans for the saved MAC; a match stops the scan and
                    // connects 2 s later through case 5. A finished scan without the MAC counts a
                    // failure and scans again after 1 s, until the limit of 2 is passed.
                    bootMode = true;
                    BlePenManager.getInstance().destroy();
                    BlePenManager.getInstance().scan(new ScanCallback() {
                        @Override
                        public void onScanStarted(boolean b) {
                            Log.d("BlePenStreamManager_tag", "onScanStarted: ");
                        }

                        @Override
                        public void onScanning(BleDevice scannedDevice) {
                            if (scannedDevice.getMac().equals(deviceMac)) {
                                BlePenManager.getInstance().destroy();
                                Message message = Message.obtain();
                                message.what = 5;
                                message.obj = scannedDevice.getMac();
                                handler.sendMessageDelayed(message, 2000);
                                Log.d("BlePenStreamManager_tag", "onScanned" + scannedDevice.getMac());
                            }
                        }

                        @Override
                        public void onScanFinished(List<BleDevice> scanResultList) {
                            int size = scanResultList.size();
                            boolean find = false;
                            for (int i = 0; i < size; i++) {
                                BleDevice device = scanResultList.get(i);
                                String foundMac = device.getMac();
                                if (foundMac.equals(deviceMac)) {
                                    find = true;
                                }
                            }
                            if (!find) {     //没有扫描到进入这个代码段
                                reconnectCount++;
                                if (reconnectCount > 2) {
                                    otaCallback.onResult(2, "进入boot并重启重连失败");
                                    otaInProgress = false;
                                    bootMode = false;
                                    connectCallback.onDisConnected(false, bleDevice);
                                } else {
                                    handler.sendEmptyMessageDelayed(4, 1000L);
                                }
                            }
                        }
                    });
                    break;
                case 5:
                    String macAddress = (String) msg.obj;
                    Log.d("BlePenStreamManager_tag", "connecting : " + macAddress);
                    if (macAddress != null) {
                        // Builds the device from the MAC alone, with no signal strength and no
                        // scan record.
                        BluetoothAdapter bleAdapter = BlePenManager.getInstance().getBluetoothAdapter();
                        BluetoothDevice device = bleAdapter.getRemoteDevice(macAddress);
                        int rssi = 0;
                        byte[] scanRecord = null;
                        long timestampNanos = 0L;
                        BleDevice targetDevice = new BleDevice(device, rssi, scanRecord, timestampNanos);
                        BlePenManager.getInstance().connect(targetDevice, new ConnectCallback() {
                            @Override
                            public void onStartConnect() {
                                Log.d("BlePenStreamManager_tag", "onStartConnect: ");
                            }

                            @Override
                            public void onConnectFail(BleDevice targetDevice, BleException exception) {
                                // In boot mode, a failure or disconnect for the saved MAC counts
                                // toward the limit; below it, the rescan is retried after 3 s.
                                if (targetDevice.getMac().equals(deviceMac)) {
                                    if (bootMode) {
                                        Log.d("BlePenStreamManager_tag", "onConnectFail: " + targetDevice.getMac());
                                        reconnectCount++;
                                        if (reconnectCount > 2) {
                                            otaCallback.onResult(2, "进入boot并重启重连失败");
                                            otaInProgress = false;
                                            bootMode = false;
                                            connectCallback.onDisConnected(false, bleDevice);
                                        } else {
                                            handler.removeMessages(4);
                                            handler.sendEmptyMessageDelayed(4, 3000);
                                        }

                                    }
                                }
                            }

                            @Override
                            public void onConnectSuccess(BleDevice bleDevice) {
                                Log.d("BlePenStreamManager_tag", "onConnectSuccess: " + bleDevice.getMac() + "   --->" + System.currentTimeMillis());
                                // Success opens notifications after 1 s. The resulting
                                // onNotifySuccess sends the stage query, and its 0x88 reply
                                // continues the update.
                                if (streamCallback != null) {
                                    handler.sendEmptyMessageDelayed(3, 1000);
                                    bootMode = true;
                                }
                            }

                            @Override
                            public void onDisConnected(boolean isActiveDisConnected, BleDevice targetDevice) {
                                Log.d("BlePenStreamManager_tag", "onDisConnected: " + targetDevice.getMac());
                                if (targetDevice.getMac().equals(deviceMac)) {
                                    if (bootMode) {
                                        reconnectCount++;
                                        if (reconnectCount > 2) {
                                            otaCallback.onResult(2, "进入boot并重启重连失败");
                                            otaInProgress = false;
                                            connectCallback.onDisConnected(false, bleDevice);
                                            bootMode = false;
                                        } else {
                                            handler.sendEmptyMessageDelayed(4, 3000);
                                        }

                                    }
                                }
                            }
                        });
                    }
                    break;
                case 6:
                    // A string that is already waiting is ignored, so repeated queries collapse
                    // into one; sending starts only when the queue was empty.
                    String writeCommandWithResponse = (String) msg.obj;
                    if (pendingResponses != null && !pendingResponses.contains(writeCommandWithResponse)) {
                        pendingResponses.add(writeCommandWithResponse);
                        if (pendingResponses.size() == 1) {
                            Message message = Message.obtain();
                            message.what = 7;
                            message.obj = writeCommandWithResponse;
                            this.sendMessageDelayed(message, 1);
                        }
                    } else {
                        Logger.log("onWrite add with response but repeat so ignore :" + writeCommandWithResponse);
                    }
                    break;
                case 7:
                    String mCommandArgs = (String) msg.obj;
                    // The command byte comes from characters 2-3. While the pen reports stage 1,
                    // bytes 0x10 and above are dropped except 0x18, and once reconnectCount
                    // exceeds 2 even 0x18 is dropped. A dropped head is removed and the next
                    // command sent after 100 ms; for example "021201011F" is dropped while
                    // receiving.
                    int lenId = Integer.parseInt(mCommandArgs.substring(2, 4), 16);
                    boolean unsupportBoot = (lenId >= 0x10 && lenId != 0x18);  //0x18命令在boot下仍可发送
                    boolean unsupportworkWrite = (lenId >= 0x10);
                    if (receiving && unsupportBoot) {
                        Logger.log("boot mode not support remove:" + mCommandArgs);
                        boolean hasPending = (pendingResponses != null & pendingResponses.size() > 0);
                        if (hasPending) {
                            pendingResponses.remove();
                        }
                        if ((pendingResponses != null & pendingResponses.size() > 0)) {
                            String nextCommand = pendingResponses.removeFirst();
                            Message message = Message.obtain();
                            message.what = 7;
                            message.obj = nextCommand;
                            handler.sendMessageDelayed(message, 100);
                        }
                    } else if (receiving && reconnectCount > 2 && unsupportworkWrite) {
                        Logger.log("boot write not support remove:" + mCommandArgs);
                        boolean hasPending = (pendingResponses != null & pendingResponses.size() > 0);
                        if (hasPending) {
                            pendingResponses.remove();
                        }
                        if (hasPending & (pendingResponses.size() > 0)) {
                            String nextCommand = pendingResponses.removeFirst();
                            Message message = Message.obtain();
                            message.what = 7;
                            message.obj = nextCommand;
                            handler.sendMessageDelayed(message, 100);
                        }
                    } else {
                        // Otherwise the command is written and a 2 s timeout (case 0) is armed;
                        // handleBleData removes that timeout when the reply arrives.
                        CharSequence serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb";
                        CharSequence characterUuid = "0000fff3-0000-1000-8000-00805f9b34fb";
                        byte[] writeData = HexUtils.fromHexString(mCommandArgs);
                        BlePenManager.getInstance().writeData(bleDevice, (String) serviceUuid, (String) characterUuid, writeData, writeCallback);
                        ackReceived = false;
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = mCommandArgs;
                        this.sendMessageDelayed(message, 2000);
                    }
                    break;
                case 8:
                    // Fires 2 s after a 0242 write that got no 0xc2 reply. Four rewrites are
                    // allowed, and the fifth timeout fails the update.
                    reexecuteCount++;
                    if (reexecuteCount >= 5) {
                        Logger.log("onWrite reexecute 0242 五次无效返回失败:");
                        otaCallback.onResult(4, "进入boot并重启重连失败");
                        otaInProgress = false;
                        connectCallback.onDisConnected(false, bleDevice);
                        bootMode = false;
                    } else {
                        String nextStartPackgeCommand = (String) msg.obj;
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = nextStartPackgeCommand;
                        this.sendMessageDelayed(message, 0);
                        Logger.log("onWrite reexecute 0242 :" + nextStartPackgeCommand);
                    }
                    break;
            }
        }
    }

    /**
     * 0x90 payloads are not decoded.
     */
    private void handleUnusedReport(byte[] nPayloadData) {
    }

    /**
     * Bounds check for item reads; for example length 10, from 3 and count 8 give 11 > 10, so it
     * returns false.
     */
    private static boolean hasBytes(byte[] data, int from, int count) {
        return from >= 0 && count >= 0 && from + count <= data.length;
    }
}
