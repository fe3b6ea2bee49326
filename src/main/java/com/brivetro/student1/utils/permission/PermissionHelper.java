/*
 * Wraps runtime permission requests for one FragmentActivity. Each request method first stores the
 * caller's PermissionCallback and the requested permissions, then checks which are not yet
 * granted. If all are granted it calls onGranted at once; otherwise it asks the system, either
 * directly or after a rationale popup whose confirm button hands off to RetryClickListener. The
 * host must forward its permission result to onRequestPermissionsResult, which closes any tip
 * popup and offers the app settings if anything was refused. The rationale popup dims the window
 * to half opacity, and both it and the tip popup restore full opacity when dismissed.
 */
package com.brivetro.student1.utils.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请帮助类
 *
 */
public class PermissionHelper {
    /**
     * Package-private so RetryClickListener can reach the activity and start the system request
     * from its click handler.
     */
    FragmentActivity activity;
    private View contentView;
    /**
     * Rationale popup, package-private so RetryClickListener can dismiss it; it is created once
     * and reused, and later calls only replace its content view.
     */
    PopupWindow popup;
    /**
     * Replaced by each showTip call and dismissed in onRequestPermissionsResult once the system
     * answer arrives.
     */
    private PopupWindow tipPopup;
    /**
     * Listener of the latest request; every request call replaces it and it may be null, so each
     * use is null-checked.
     */
    private PermissionCallback callback;
    /** Permissions of the last request, for showDeniedDialog. */
    private String[] requested;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }


    /**
     * Dialog that leads the user to the app settings for permissions that were denied.
     */
    private void showSettingsDialog(String[] permissions) {
        // Null or empty input shows nothing and notifies no callback.
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        final MessageDialogBuilder builder = new MessageDialogBuilder(activity);
        String message = "\"外语通学生版\"的";
        // Joins one phrase per known permission with an enumeration comma and ends with a full
        // stop and newline; an unknown permission adds no phrase but still gets a separator. E.g.
        // {RECORD_AUDIO, CAMERA} gives the prefix, the microphone phrase, '、', the camera phrase,
        // then '。\n'.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            switch (permission) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    message += "运行需要使用您的sd卡存储权限";
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    message += "口语评分服务需要使用您的麦克风权限";
                    break;
                case Manifest.permission.CAMERA:
                    message += "作文批改服务需要使用您的照相机权限";
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    message += "直播需要收集你的Android ID、IMSI、IMEI数据的权限。";
                    break;
            }
            if (i < (permissions.length - 1)) {
                message += "、";
            } else {
                message += "。\n";
            }
        }
        message += "前往设置点击\"设置\"按钮，不设置点击\"取消\"按钮！";
        builder.setMessage(message);
        builder.setFirstText("取消");
        builder.setSecondText("设置");
        builder.setMessageGravity(Gravity.CENTER_VERTICAL);
        builder.setLineSpacing(1.1f);
        // Gives the message area a fixed larger height when there is more than one permission,
        // since each permission adds a phrase.
        if (permissions.length > 1) {
            builder.setMessageHeight(120);
        }
        builder.setPaddingLeft(20);
        builder.setPaddingRight(20);
        // Left button reports cancel and leaves the permissions refused.
        builder.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
        // Right button opens this app's settings page and then reports onProceed; what the user
        // changes there is not observed here.
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                // goto settings.
                openAppSettings();
                if (callback != null) {
                    callback.onProceed();
                }
            }
        });
        // Built and shown on the UI thread, whichever thread called this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder.build();
                builder.show();
            }
        });
    }

    /**
     * Popup explaining why the permissions are needed before requesting them.
     *
     * @param permissions permissions to request
     * @param flag        scenario key that selects the explanation text
     */
    private void showRationaleDialog(final String[] permissions, final String flag) {
        // As in showSettingsDialog, null or empty input shows nothing.
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        // only the text of the last recognised permission is kept
        String message = "";
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // flag selects a variant within each permission's text. E.g. WRITE_EXTERNAL_STORAGE
            // with flag "2" uses the second prefix plus the shared storage suffix, and any flag
            // other than "1" or "2" uses the third prefix.
            switch (permission) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    if (flag.equals("1")) {
                        message = "为了读取与存储您的学习数据\"外语通学生版\"需要使用您的";
                    } else if (flag.equals("2")) {
                        message = "为了读取二维码序列号\"外语通学生版\"需要使用您的";
                    } else {
                        message = "为保证您能正常查看并练习试题\"外语通学生版\"需要使用您的";
                    }
                    message += "照片与音视频权限。";
                    break;
                case Manifest.permission.CAMERA:
                    if (flag.equals("1")) {
                        message = "为了扫码识别二维码，为您提供相应的试卷练习功能，\"外语通学生版\"需要使用您的";
                    } else {
                        message = "为了拍照您手书的答题内容，为您提供图片上传以及文字识别功能，\"外语通学生版\"需要使用您的";
                    }
                    message += "照相机权限。";
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    if (flag.equals("2")) {
                        message = "为保证您能直播交流互动，\"外语通学生版\"需要使用您的录音(麦克风)权限,照片与音视频权限和照相机权限。";
                    } else {
                        message = "为保证您能正常录音、完成口语题型的练习以及判分，\"外语通学生版\"需要使用您的录音(麦克风)权限。";
                    }
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    // Flag "5" picks one leading word; any other flag picks the other.
                    message = flag.equals("5") ? "直播" : "浏览文件";
                    message += "需要收集你的Android ID、IMSI、IMEI数据的权限,\"外语通学生版\"需要使用您的";
                    message += "访问敏感数据权限。";
                    break;
            }
            if (i < (permissions.length - 1)) {
                message += "";
            } else {
                message += "";
            }
        }
        // A fresh view on each call; the layout must provide content, tv_tip, permission_confirm
        // and permission_cancel, since all four are used without checks.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_tips_permission, null);
        TextView tvContent = contentView.findViewById(R.id.content);
        TextView tvTip = contentView.findViewById(R.id.tv_tip);
        TextView confirm = (TextView) contentView.findViewById(R.id.permission_confirm);
        TextView cancel = (TextView) contentView.findViewById(R.id.permission_cancel);
        tvContent.setText(message);
        String tip = "前往设置点击\"允许\"按钮，不设置点击\"禁止\"按钮！";
        tvTip.setText(tip);
        // Reuses the existing popup so repeated calls swap content instead of stacking new
        // windows.
        if (popup == null) {
            popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popup.setContentView(contentView);
        }
        // Neither focusable nor closed by outside touches, so only the two buttons below dismiss
        // it.
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
        // Cancel closes the popup first, so its dismiss listener restores opacity, and then
        // reports cancel.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
        // Confirm delegates to RetryClickListener. It dismisses this popup, may show a tip with
        // the same message, and requests the full permissions array.
        confirm.setOnClickListener(new RetryClickListener(this, flag, message, permissions));
        // Dims the activity window behind the popup to half opacity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 0.5f;
                activity.getWindow().setAttributes(lp);
            }
        });
        popup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popup.update();
        // Restores full opacity on the UI thread whichever button closed the popup.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        activity.getWindow().setAttributes(lp);
                    }
                });
            }
        });
    }

    /**
     * Opens this app's page in the system settings.
     */
    private void openAppSettings() {
        // A package: URI with this application's package name makes the settings screen open this
        // app's details page.
        Uri packageURI = Uri.parse("package:" + MyApplication.getInstance().getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        activity.startActivity(intent);
    }

    /**
     * Public entry to openAppSettings; openSettings below does the same.
     */
    public void goToSettings() {
        openAppSettings();
    }

    public void openSettings() {
        openAppSettings();
    }

    /** The settings dialog for the permissions of the last request. */
    public void showDeniedDialog() {
        showSettingsDialog(requested);
    }

    /**
     * Shows a full-screen tip with the given text, reached through TipRunnable just before the
     * system request. It does not dim the window, though its dismiss listener still resets opacity
     * to 1.0; each call creates a new popup and overwrites contentView and tipPopup.
     */
    final void showTip(String message) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_tips_permission_success, null);
        TextView tvContent = contentView.findViewById(R.id.content);
        tvContent.setText(message);
        tipPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tipPopup.setFocusable(false);
        tipPopup.setOutsideTouchable(false);
        tipPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        tipPopup.update();
        tipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        activity.getWindow().setAttributes(lp);
                    }
                });
            }
        });
    }

    /**
     * single permission
     */
    public void requestPermission(String permission, String flag, PermissionCallback permissionCallback) {
        // Stored before the check so that showDeniedDialog and the later result handling refer to
        // this request.
        this.callback = permissionCallback;
        this.requested = new String[]{permission};
        int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
        // When not granted, the rationale popup appears and the system request starts only if the
        // user confirms; when granted, onGranted fires synchronously.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                showRationaleDialog(new String[]{permission}, flag);
            } else {
                showRationaleDialog(new String[]{permission}, flag);
            }
        } else {
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    /**
     * multiple permission
     */
    public void requestPermissions(String[] permissions, PermissionCallback permissionCallback) {
        this.callback = permissionCallback;
        this.requested = permissions;
        // Null or empty input returns silently, after callback and requested have already been
        // replaced.
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        List<String> deniedPermissions = new ArrayList<>();
        // Collects only the permissions not yet granted.
        for (int i = 0; i < permissions.length; i++) {
            int permissionCheck = ContextCompat.checkSelfPermission(activity, permissions[i]);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.size() > 0) {
            String[] denied = new String[deniedPermissions.size()];
            deniedPermissions.toArray(denied);
            // Asks only for the missing ones, with request code 0; the answer arrives at the
            // activity, which must pass it to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, denied, 0);
        } else {
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    /**
     * multiple permission, explained in a popup before the request
     */
    public void requestPermissionsWithRationale(String[] permissions, String flag, PermissionCallback permissionCallback) {
        this.callback = permissionCallback;
        this.requested = permissions;
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            int permissionCheck = ContextCompat.checkSelfPermission(activity, permissions[i]);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.size() > 0) {
            String[] denied = new String[deniedPermissions.size()];
            deniedPermissions.toArray(denied);

            // The popup receives the whole array rather than only the missing entries, so the
            // later system request also includes permissions already granted.
            showRationaleDialog(permissions, flag);
        } else {
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    /**
     * requestCode is not read, so any forwarded result is treated as the answer to the latest
     * request.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Closes the tip that RetryClickListener showed while the system dialog was up.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tipPopup != null) {
                    tipPopup.dismiss();
                }
            }
        });
        List<String> retries = new ArrayList<>();
        // Results are read only when both arrays are non-empty and equal in length; otherwise
        // retries stays empty and the else branch reports onGranted.
        if (permissions != null && permissions.length > 0
                && grantResults != null && grantResults.length > 0 && permissions.length == grantResults.length) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    retries.add(permissions[i]);
                }
            }
        }
        if (retries.size() > 0) {
            String[] retryPermissions = new String[retries.size()];
            retries.toArray(retryPermissions);

            // Any refusal leads to the settings dialog listing only the refused permissions; its
            // buttons then report cancel or onProceed.
            showSettingsDialog(retryPermissions);
        } else {
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

}
