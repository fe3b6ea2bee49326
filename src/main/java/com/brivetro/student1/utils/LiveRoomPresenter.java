/*
 * Drives joining a live room from an Activity and turns the room SDK's callbacks into toasts.
 * joinRoom registers this object as both listeners on LiveRoomManager, then loadLiveInfo fetches
 * the room's connection details through LiveRequests while a spinner blocks the screen. On
 * success, if the "initX5" preference read by getString3 is empty, the X5 web core is initialised
 * first behind a second dialog and the flag is written; otherwise login happens at once through
 * enterLiveRoom. leaveRoom dismisses both dialogs and releases the manager.
 */
package com.brivetro.student1.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.smtt.sdk.QbSdk;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.LiveYsInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播-进入房间后的响应
 */
public class LiveRoomPresenter implements
        com.daldatia.callback.OnSelectListener,
        com.daldatia.callback.OnStateChangeListener {

    /**
     * Owns every dialog and toast; it is held for the presenter's whole life.
     */
    private Activity activity;

    private PreferenceStore preferenceHelper;

    private LiveRequests liveInfoLoader;
    private ProgressDialog loadingDialog;//加载进度条
    private ProgressDialog resourceDialog;//资源加载进度条
    /**
     * The last value read from the "initX5" preference; an empty or null value sends the flow down
     * the X5 init path.
     */
    private String x5InitFlag;

    public LiveRoomPresenter(Activity activity) {
        this.activity = activity;
        liveInfoLoader = new LiveRequests();
        preferenceHelper = new PreferenceStore(activity);
    }

    private void dismissResourceDialog() {
        if (this.resourceDialog != null && this.resourceDialog.isShowing()) {
            this.resourceDialog.dismiss();
        }
    }

    @Override
    public void onModeChanged(final int mode) {
        // Toasts must be shown on the UI thread, so the message is chosen and shown there. Modes
        // 3, 4 and 6 map to an "ended" message; any other mode shows nothing.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String msg = null;
                if (mode == 3) {
                    msg = "课程已结束";

                } else if (mode == 4) {

                    msg = "直播已结束";

                } else if (mode == 6) {

                    msg = "会议已结束";
                }

                if (!TextUtils.isEmpty(msg))
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onLayoutChanged(final int layout) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // layout is compared with two SDK constants; a value matching neither gives no
                // toast.
                if (layout == com.daldatia.config.ConnectionConfig.sdkType) {
                    Toast.makeText(activity, "相同身份的用户已进入房间。您被阻止进入。",
                            Toast.LENGTH_SHORT).show();
                }
                if (layout == com.daldatia.config.ConnectionConfig.pushMode) {
                    // The message depends on the room type held by RoomConfig: type 6 gets the
                    // plain removal text, and any other type also asks the user to retry.
                    if (com.ralvovo.role.RoomConfig.getInstance().getRoomType() == 6) {
                        Toast.makeText(activity, "您已被移出直播房间",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(activity, "被移出直播房间，请稍后重试",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    @Override
    public void onSelected(int error) {

        // -1 is checked before the switch; codes not listed in it are ignored without a toast.
        if (error == -1) {
            Toast.makeText(activity, "authkey或企业id都为空", Toast.LENGTH_SHORT).show();
        } else {
            switch (error) {
                case 900:
                    Toast.makeText(activity, "不支持进入这种类型的房间", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 3001: // 数据库配置问题
                    Toast.makeText(activity, "数据库配置问题", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 3002: // 3002	企业状态异常
                    Toast.makeText(activity, "企业状态异常", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 3003: // 3003	教室过期或删除
                    Toast.makeText(activity, "教室过期或删除", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 2002: // 2002	房间号码错误
                    Toast.makeText(activity, "房间号码不正确或房间已过期", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 2001: // 2001	无法连接到服务器
                    Toast.makeText(activity, "无法连接到服务器，请稍后再试",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 4001://4001	公司不存在
                    Toast.makeText(activity, "公司不存在", Toast.LENGTH_SHORT).show();
                    break;
                case 4007://4007	教室不存在
                    Toast.makeText(activity, "教室不存在", Toast.LENGTH_SHORT).show();
                    break;
                case 4008://4008	密码错误
                    Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
                    break;
                case 4012://密码输入错误
                    Toast.makeText(activity, "密码输入错误", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 4109://auth不正确
                    Toast.makeText(activity, "Auth不正确", Toast.LENGTH_SHORT).show();
                    break;
                case 4110://4110	教室密码不能为空
                    Toast.makeText(activity, "教室密码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                case 4111://4111	非注册用户，该教室要求必须注册用户
                    Toast.makeText(activity, "非注册用户，该教室要求必须注册用户", Toast.LENGTH_SHORT).show();

                    break;
                case 4112://4112	教室点数超限
                    Toast.makeText(activity, "教室点数超限", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onVolumeChanged(final int state) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String volume = null;

                // Works like onModeChanged: states 3, 4 and 6 map to a "started" message, and
                // other states show nothing.
                if (state == 3) {
                    volume = "课程已开始";

                } else if (state == 4) {
                    volume = "直播已开始";

                } else if (state == 6) {
                    volume = "会议已开始";

                }

                if (!TextUtils.isEmpty(volume))
                    Toast.makeText(activity, volume, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void loadLiveInfo(String roomKey) {
        // The spinner is shown before the request; in this class only onError and leaveRoom
        // dismiss it.
        showLoadingDialog();
        liveInfoLoader.getLiveYsInfo(activity, roomKey, new LiveRequests.YsInfoCallback() {
            @Override
            public void onSuccess(LiveYsInfo info) {
                // An empty value sends the flow through initX5ThenEnter; any other value goes
                // straight to enterLiveRoom.
                x5InitFlag = preferenceHelper.getString3("initX5");
                if (TextUtils.isEmpty(x5InitFlag)) {
                    initX5ThenEnter(info);
                } else {
                    enterLiveRoom(info);
                }
            }

            @Override
            public void onError(String code, String msg) {
                dismissLoadingDialog();
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initX5ThenEnter(LiveYsInfo info) {
        showResourceDialog();
        QbSdk.setDownloadWithoutWifi(true);//非wifi条件下允许下载X5内核
        // x5内核初始化接口
        QbSdk.initX5Environment(activity, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {//内核初始化完成会回调该接口
                Log.e("app", "onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.e("app", "x5初始化结果:" + b);
                // The flag is written and entry goes ahead whatever b reports, so a failed X5 init
                // still leads into the room.
                preferenceHelper.putString2("initX5", "isFirst");
                dismissResourceDialog();
                //处理初始化结果
                enterLiveRoom(info);
            }
        });
    }

    private void enterLiveRoom(LiveYsInfo info) {
        // The numeric user id becomes a string by concatenation with an empty string.
        String userid = MyApplication.getUserId()+"";

        // These keys and value types are what login receives: host, port, serial and nickname come
        // from LiveYsInfo unchanged, password is always empty, userrole is the int 2 and
        // clientType is the string "2".
        Map<String, Object> map = new HashMap<>();
        map.put("host", info.getHost());
        map.put("port", info.getPort());
        map.put("serial", info.getSerial());
        map.put("password", "");
        map.put("userrole", 2);
        map.put("nickname", info.getNickname());
        map.put("userid", userid);
        map.put("clientType", "2");

        com.daldatia.manage.LiveRoomManager.getInstance().login(activity, map);

    }

    private void showLoadingDialog() {
        // Created once and reused, with its settings reapplied on each call. Neither the back key
        // nor an outside tap can cancel it, so code must dismiss it.
        if (loadingDialog == null)
            loadingDialog = new ProgressDialog(activity);
        loadingDialog.setTitle("请稍等");
        loadingDialog.setMessage("正在加载数据...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    private void showResourceDialog() {
        // Created once and reused. The back key cannot cancel it, and it is dismissed only in
        // onViewInitFinished or leaveRoom.
        if (resourceDialog == null)
            resourceDialog = new ProgressDialog(activity);
        resourceDialog.setTitle("资源加载中");
        resourceDialog.setMessage("初次加载需要等待一段时间");
        resourceDialog.setCancelable(false);
        if (resourceDialog != null) {
            resourceDialog.show();
        }
    }

    public void joinRoom(String roomKey) {
        // Registers this object as both the select and the state listener before any request
        // starts.
        com.daldatia.manage.LiveRoomManager.getInstance().addListener(this, this);
        loadLiveInfo(roomKey);
    }

    public void leaveRoom() {
        dismissLoadingDialog();
        dismissResourceDialog();

        // Both dialogs are closed before the release; each dismiss does nothing when that dialog
        // was never created or is hidden.
        com.daldatia.manage.LiveRoomManager.getInstance().release();
    }

}
