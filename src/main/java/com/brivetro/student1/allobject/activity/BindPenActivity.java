/*
 * Lets the user search for Bluetooth LE pens, connect to one and return to the caller with the
 * position it was opened with. onCreate builds the views, writes license bytes into
 * BlePenStreamManager and, only if that succeeds, enables scanning and creates the pen-data and
 * connection callbacks. Each search goes through checkPermissionAndScan, which makes sure
 * Bluetooth is on (request 3) and location permission is granted (request 2) before scanDevices
 * registers a ScanCallback. Found devices feed two adapters, deviceAdapter shown in the list and
 * penAdapter kept alongside it, and a connected device is stored both in connectedDevice and in
 * MyApplication. Pen coordinates are forwarded over EventBus, and the battery level is saved to
 * SharedPreferences.
 */
package com.brivetro.student1.allobject.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student11.LicenseXml;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.CoordinateInfo;

import org.greenrobot.eventbus.EventBus;
import app.adapter.DeviceListAdapter;
import app.adapter.DeviceListAdapter2;
import ble.pen.BlePenStreamManager;
import ble.pen.callback.ConnectCallback;
import ble.pen.callback.ScanCallback;
import ble.pen.callback.StreamCallback;
import ble.pen.exception.BleException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 搜索蓝牙页面
 */
public class BindPenActivity extends ActivityManager {
    /**
     * Position passed in by the launching Intent, or -1 when the extra is absent; it is handed
     * back unchanged in the result when leaving by the back button or the back key.
     */
    private int savedPosition = -1;
    private ImageView backButton;
    private LinearLayout scanLayout;
    private ListView deviceListView;
    private TextView scanButton;
    private TextView rescanText;
    private TextView foundCountText;
    private TextView myPenText;
    /**
     * Created only in initCallbacks, so both callbacks stay null when the license write in
     * initData fails.
     */
    private StreamCallback penCallback;
    private ConnectCallback connectCallback;
    private Context appContext;
    private ProgressDialog progressDialog;
    private DeviceListAdapter deviceAdapter;
    private DeviceListAdapter2 penAdapter;
    /**
     * Set in connectDevice before connecting so onStartConnect can show its name, then replaced by
     * the device delivered to onConnectSuccess.
     */
    public BleDevice connectedDevice;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_pen);
        // initView must run before bindListeners, because the click handlers are attached to the
        // views it looks up.
        initView();
        initData();
        bindListeners();
    }

    private void initData() {
        progressDialog = new ProgressDialog(this);
        appContext = this;
        // The boolean result decides whether scanning is enabled and whether the pen and
        // connection callbacks are created at all.
        boolean initResult = BlePenStreamManager.getInstance().writeBytes(appContext, LicenseXml.getLicenseBytes());
        savedPosition = getIntent().getIntExtra("position", -1);

        if (initResult) {
            BlePenStreamManager.getInstance().setScanEnabled(true);
            initCallbacks();
        } else {
            Toast.makeText(this, "初始化失败，请到开放平台申请授权或检查设备是否支持蓝牙BLE", Toast.LENGTH_LONG).show();
        }
    }

    private void initView() {
        scanLayout = findViewById(R.id.bind_pen_scanLayout_id);
        scanButton = findViewById(R.id.grey_scan_button);
        backButton = findViewById(R.id.back);
        foundCountText = findViewById(R.id.grey_foundDeviceNum);
        rescanText = findViewById(R.id.grey_rescanButton);
        myPenText = findViewById(R.id.my_pentext);
        ListView penListView = findViewById(R.id.pen_list);
        deviceListView = findViewById(R.id.device_list);
        deviceAdapter = new DeviceListAdapter(this);
        // onConnect acts only on a device that is not already connected: it stops the running
        // scan, then connects. onDisconnect acts only on a connected device, and onDelete does
        // nothing.
        deviceAdapter.setListener(new DeviceListAdapter.DeviceActionListener() {
            @Override
            public void onConnect(BleDevice device) {
                if (!BlePenStreamManager.getInstance().isDeviceConnected(device)) {
                    BlePenStreamManager.getInstance().stopScan();
                    connectDevice(device);
                    myPenText.setText("我的智笔");
                }
            }

            @Override
            public void onDisconnect(BleDevice device) {
                if (BlePenStreamManager.getInstance().isDeviceConnected(device)) {
                    BlePenStreamManager.getInstance().disconnectDevice(device);
                }
            }

            @Override
            public void onDelete(BleDevice device) {
            }
        });

        deviceListView.setAdapter(deviceAdapter);
        penAdapter = new DeviceListAdapter2(this);
    }

    /**
     * Goes through three gates in order: no adapter means the device has no Bluetooth and only a
     * toast is shown; Bluetooth that is off is requested with code 3 and retried in
     * onActivityResult; from Android 6.0 (API 23) location permission is requested with code 2 and
     * continued in onRequestPermissionsResult. Only when every gate passes is scanDevices called
     * directly.
     */
    private void checkPermissionAndScan() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "检查设备是否支持蓝牙BLE", Toast.LENGTH_LONG).show();
        } else if (!bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 3);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    // The explanation toast appears only when the system reports that the user has
                    // refused before; the permission request follows in both cases.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
                        Toast.makeText(appContext, "自Android 6.0开始需要打开位置权限才可以搜索到Ble设备", Toast.LENGTH_LONG).show();
                    }
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 2);
                } else {
                    scanDevices();
                }
            } else {
                scanDevices();
            }
        }
    }

    /**
     * connectedDevice has to be assigned before connect, because onStartConnect reads its name for
     * the progress dialog.
     */
    private void connectDevice(BleDevice device) {
        connectedDevice = device;
        BlePenStreamManager.getInstance().connect(device, connectCallback, penCallback);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same result as onKeyDown: RESULT_OK with the saved position, so the caller can
                // match the result to the item that opened this screen.
                Intent intent = new Intent();
                intent.putExtra("position", savedPosition);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's text serves as its state: "开始搜索" before the first search and "重新搜索"
                // after a search ends or Bluetooth is refused both start a search. While it shows
                // "正在搜索请稍后..." neither branch matches, so taps during a search are ignored.
                if (scanButton.getText().equals("开始搜索")) {
                    scanButton.setText("正在搜索请稍后...");
                    Drawable background = scanButton.getBackground();
                    if (background instanceof ColorDrawable) {
                        // -0x80000000 is the int 0x80000000, and an unsigned shift by 24 leaves
                        // 0x80 = 128, so the button keeps its colour at about half opacity; this
                        // applies only when the background is a plain ColorDrawable.
                        int alpha = -0x80000000>>>24;
                        int argbColor = ColorUtils.setAlphaComponent(((ColorDrawable) background).getColor(), alpha);
                        scanButton.setBackgroundColor(argbColor);
                    }
                    checkPermissionAndScan();
                } else if (scanButton.getText().equals("重新搜索")) {
                    scanButton.setText("正在搜索请稍后...");
                    Drawable background = scanButton.getBackground();
                    if (background instanceof ColorDrawable) {
                        int alpha = -0x80000000>>>24;
                        int argbColor = ColorUtils.setAlphaComponent(((ColorDrawable) background).getColor(), alpha);
                        scanButton.setBackgroundColor(argbColor);
                    }
                    // In this branch the dimmed colour is then replaced by the greyeclipsebutton
                    // resource before scanning starts.
                    scanButton.setBackgroundResource(R.drawable.greyeclipsebutton);
                    checkPermissionAndScan();
                }
            }
        });

        // Stops any running scan, hides the result views, shows the scan layout again in its
        // searching state and starts a new search through the same permission checks.
        rescanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlePenStreamManager.getInstance().stopScan();
                deviceListView.setVisibility(View.GONE);
                rescanText.setVisibility(View.GONE);
                foundCountText.setVisibility(View.GONE);
                scanLayout.setVisibility(View.VISIBLE);
                scanButton.setText("正在搜索请稍后...");
                Drawable background = scanButton.getBackground();
                if (background instanceof ColorDrawable) {
                    int color = ((ColorDrawable) background).getColor();
                    int alpha = -0x80000000>>>24;
                    int argbColor = ColorUtils.setAlphaComponent(color, alpha);
                    scanButton.setBackgroundColor(argbColor);
                }

                checkPermissionAndScan();
            }
        });
    }

    private void initCallbacks() {
        // 点阵笔数据回调
        penCallback = new StreamCallback() {

            //通讯包中上传的坐标点数据
            @Override
            public void onCoordinateInfo(CoordinateInfo coordinateInfo) {
                Log.d("BindPenActivity", "coordinateInfo: " + coordinateInfo);
                // Every coordinate point is posted on the default EventBus, so other subscribers
                // receive pen strokes without holding a reference to this activity.
                EventBus.getDefault().post(coordinateInfo);
            }

            //是否报警模式处理
            @Override
            public void handleActiveReport(int paramInt) {
                // Each code listed here is only logged, and codes not listed are ignored; no
                // warning is shown in the UI.
                switch (paramInt) {
                    case 1:
                        Log.d("BindPenActivity", "handleActiveReport: WARN_BOOT_MODE");
                        //启动模式报警提示
                        break;
                    case 2:
                        //app模式报警提示
                        Log.d("BindPenActivity", "handleActiveReport: WARN_APP_MODE");
                        break;
                    case 5:
                        //电池电量低报警提示
                        Log.d("BindPenActivity", "handleActiveReport: 电池电量低警告");
                        break;
                    case 8:
                        //存储空间报警提示
                        Log.d("BindPenActivity", "handleActiveReport: 存储空间警告");
                        break;
                    case 9:
                        Log.d("BindPenActivity", "handleActiveReport: WARN_VERIFY_MODE");
                        break;
                    case 10:
                        Log.d("BindPenActivity", "handleActiveReport: WARN_NOT_VERIFY_MODE");
                        break;
                    default:
                        break;
                }
            }

            //笔的时间和关机时间
            @Override
            public void onPenTimeOrPenOffTime(int paramInt, long paramLong) {
                if (paramInt == 1) {
                    //笔的时间
                    long deviceTime = System.currentTimeMillis();

                    // Example: a pen clock 90 000 ms away from the phone exceeds the 60 000 ms
                    // limit, so the phone's current time is sent to the pen; a gap of 30 000 ms
                    // leaves it unchanged.
                    if (Math.abs(paramLong - deviceTime) > 60 * 1000) {
                        //如果时间误差超过1分钟，则校准设备时间
                        BlePenStreamManager.getInstance().sendSetTime(deviceTime);
                    }
                    // The toast shows the time the pen reported, not the corrected time.
                    String tvtime = timeFormat.format(new Date(paramLong));
                    Toast.makeText(appContext, tvtime, Toast.LENGTH_SHORT).show();
                } else if (paramInt == 2) {
                    //关机时间
                    Log.d("BindPenActivity", "onPenTimeOrPenOffTime: " + paramLong);
                    // The reported value is shown as minutes.
                    Toast.makeText(appContext, "关机时间：" + paramLong + " minute", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBatteryPercent(int batteryPercent, int p1, int p2) {
                Log.d("BindPenActivity", "batteryPercent: " + batteryPercent + "%");
                // Each report overwrites the single int under key "batteryPercents" in the
                // "batteryPercent" preferences file; commit writes it synchronously on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences preferences = getSharedPreferences("batteryPercent", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("batteryPercents", batteryPercent);
                        editor.commit();
                    }
                });
            }

            @Override
            public void onVersionInfo(String hardVersion, String softVersion, String syncNum) {
                final String tvversionString = "hardVersion："
                        + hardVersion + "  softVersion:" + softVersion + "   syncNum:" + syncNum;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextUtils.isEmpty(softVersion);
                    }
                });
            }
        };

        connectCallback = new ConnectCallback() {

            @Override
            public void onConnectFail(BleDevice mDevice, BleException exception) {
                // A failed connection only closes the progress dialog; the lists and
                // connectedDevice are left as they are.
                progressDialog.dismiss();
            }

            @Override
            public void onConnectSuccess(BleDevice mDevice) {
                // The device is kept in this activity and in MyApplication, then put at the top of
                // both adapters.
                connectedDevice = mDevice;
                MyApplication.setBleDevice(mDevice);
                progressDialog.dismiss();
                deviceAdapter.insertDevice(0, mDevice);
                deviceAdapter.notifyDataSetChanged();
                penAdapter.addDevice(0, mDevice);
                penAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device) {
                // The device is first removed from deviceAdapter and added to penAdapter if
                // missing; after the log, deviceAdapter is cleared and penAdapter drops its
                // filtered devices, and each step is followed by its own refresh.
                progressDialog.dismiss();
                deviceAdapter.removeMatching(device);
                deviceAdapter.notifyDataSetChanged();
                penAdapter.addDeviceIfAbsent(device);
                penAdapter.notifyDataSetChanged();
                Log.d("BindPenActivity", "isActiveDisConnected:" + isActiveDisConnected
                        + "    onDisConnected: " + device.getName());
                deviceAdapter.clearAll();
                deviceAdapter.notifyDataSetChanged();
                penAdapter.removeFilteredDevices();
                penAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStartConnect() {
                // Relies on connectDevice having set connectedDevice before connect was called.
                progressDialog.setMessage("正在连接蓝牙点阵笔:" + connectedDevice.getName());
                progressDialog.show();
            }
        };
    }

    private void scanDevices() {
        // A new callback object is built and registered on every call; all scan results for this
        // search arrive through it.
        ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanning(BleDevice device) {
                // The first found device swaps the scan layout for the result list, the device
                // count and the rescan link.
                scanLayout.setVisibility(View.GONE);
                foundCountText.setVisibility(View.VISIBLE);
                rescanText.setVisibility(View.VISIBLE);
                deviceListView.setVisibility(View.VISIBLE);
                // addDeviceIfAbsent keeps a device that is reported repeatedly during the scan
                // from appearing twice.
                deviceAdapter.addDeviceIfAbsent(device);
                deviceAdapter.notifyDataSetChanged();
                penAdapter.addDeviceIfAbsent(device);
                penAdapter.notifyDataSetChanged();
                // The count shown is the number of rows in the ListView, which comes from
                // deviceAdapter.
                int itemCount = deviceListView.getCount();
                foundCountText.setText("发现设备（" + itemCount + ")");
            }

            @Override
            public void onScanStarted(boolean success) {
                // Entries for disconnected devices are removed when a scan starts, so the list
                // restarts from connected devices.
                deviceAdapter.removeDisconnected();
                deviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLeScan(BleDevice device) {
                super.onLeScan(device);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.d("BindPenActivity", "onScanFinished: " + scanResultList.size());
                // The final result list replaces the contents of both adapters, and the button
                // returns to "重新搜索" so the next tap can start another search.
                deviceAdapter.setDevices(scanResultList);
                deviceAdapter.notifyDataSetChanged();
                penAdapter.setDevices(scanResultList);
                penAdapter.notifyDataSetChanged();
                scanButton.setBackgroundResource(R.drawable.scan_button_on_click_selector);
                scanButton.setText("重新搜索");
                // An empty result shows a custom toast centred on screen instead of the standard
                // one.
                if (scanResultList == null || scanResultList.size() == 0) {
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    LayoutInflater inflater = LayoutInflater.from(
                            getApplicationContext());
                    View customLayout = inflater.inflate(R.layout.toast_card_layout,
                            null);
                    TextView textView = customLayout.findViewById(R.id.timestamp_toast);
                    textView.setText("抱歉，没有搜索到智笔设备");
                    // ViewGroup.LayoutParams sizes are in pixels, so the card is 180 by 40 px.
                    customLayout.setLayoutParams(new ViewGroup.LayoutParams(180, 40));
                    toast.setView(customLayout);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        };
        BlePenStreamManager.getInstance().addScanCallback(scanCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 3 is the Bluetooth enable request from checkPermissionAndScan. Acceptance reruns
        // the checks, which then move on to the permission step, and refusal resets the button to
        // "重新搜索" so the user can try again.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                checkPermissionAndScan();
            } else {
                Toast.makeText(appContext, "拒绝蓝牙权限", Toast.LENGTH_SHORT).show();
                scanButton.setBackgroundResource(R.drawable.scan_button_on_click_selector);
                scanButton.setText("重新搜索");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item after the superclass has handled it, so every menu selection
        // counts as consumed.
        super.onOptionsItemSelected(menuItem);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after onCreate, so the visible
        // device list starts empty each time.
        if (deviceAdapter != null) {
            deviceAdapter.clearAll();
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the back key is handled here; it returns the same result as the back button, and
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("position", savedPosition);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 is the location permission request. When it is granted, scanning starts directly,
        // since Bluetooth was already found enabled before the request; on a refusal that still
        // allows an explanation, only the toast is shown.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanDevices();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
                Toast.makeText(appContext, "自Android 6.0开始需要打开位置权限才可以搜索到Ble设备", Toast.LENGTH_LONG).show();
            }
        }
    }
}
