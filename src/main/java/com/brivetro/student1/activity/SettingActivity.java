/*
 * Drives the settings screen. It shows the size of the downloaded resource folder and lets the
 * user wipe it. It asks the server for the latest app version and offers to download and install
 * it. It also routes to resource download, account security, about and logout. onCreate runs
 * initView, initData, bindListeners and showClearCacheDialog in that order, because the listeners
 * and the dialog need the views and helpers to exist first. The version reply fills latestVersion,
 * updateUrl and releaseNote, and checkNewVersion turns them into hasNewVersion, which the update
 * row reads on each tap. Cache sizing runs on a plain thread and cache clearing on an RxJava io
 * scheduler; each hands back to the main thread before it touches views.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CheckVersionBean;
import com.brivetro.student1.utils.AppUpdateManager;
import com.brivetro.student1.utils.FileUtils;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.UserRoleManager;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.UpdateDialog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * 更多设置
 */
public class SettingActivity extends ActivityManager implements View.OnClickListener,
        UpdateDialog.UpdateLaterListener,
        UpdateDialog.UpdateDownloadListener,
        UpdateDialog.UpdateCancelListener,
        DialogInterface.OnDismissListener {
    /**
     * getName gives the package-qualified class name, and it is used as the log tag for the
     * download progress messages.
     */
    private static final String TAG = SettingActivity.class.getName();
    /**
     * Read once when the field is initialised; it supplies the database for clearing and the
     * current version name for comparison.
     */
    private MyApplication app = MyApplication.getInstance();
    private ImageView backButton;
    private TextView versionText, newVersionText;
    private TextView updateBadge;
    private LinearLayout resourceLayout, clearCacheLayout, updateLayout, accountSecurityLayout, aboutLayout, exitLayout;
    /**
     * 是否有新版本
     */
    private boolean hasNewVersion = false;
    /**
     * 资源路径 /Resource
     */
    private String resourcePath;
    /**
     * Assigned only inside clearResourceDatabase, on the io thread, just before it is used.
     */
    private SQLiteDatabase database;
    private SharedPrefsHelper prefs;
    /**
     * Built once by showClearCacheDialog during onCreate and shown again on every tap of the
     * clear-cache row.
     */
    private MessageDialogBuilder clearCacheDialog;
    private TextView cacheSizeText;
    private UpdateDialog updateDialog;
    /**
     * updateUrl, latestVersion and releaseNote stay null until the version check succeeds, and the
     * update dialog receives them only when hasNewVersion is true.
     */
    private String updateUrl;
    private StuHttpManager versionChecker;
    private String latestVersion;
    private String releaseNote;
    /**
     * Holds whatever StorageUtils returns, including the "TOO_SMART" sentinel, which
     * startUpdateDownload checks before downloading.
     */
    private String storagePath;
    /**
     * One downloader per activity, so onDismiss can cancel the same download that downloadApk
     * started.
     */
    private AppUpdateManager downloader;

    /**
     * Static, so it outlives this activity instance; this class only ever sets it to true, after a
     * successful clear.
     */
    public static boolean cacheCleared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btn_back_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // An empty title keeps the toolbar free of the default label.
            actionBar.setTitle("");
        }
        initView();
        initData();
        bindListeners();
        // This only builds the confirmation dialog; it is shown later from onClick.
        showClearCacheDialog();

    }


    /**
     * Besides finding views, it creates the helpers here because bindListeners attaches this
     * activity as a listener on updateDialog.
     */
    private void initView() {
        backButton = findViewById(R.id.back_btn);
        cacheSizeText = findViewById(R.id.cache_size_text);
        versionText = findViewById(R.id.version_text);
        updateBadge = findViewById(R.id.update_badge);
        newVersionText = findViewById(R.id.new_version_text);

        resourceLayout = findViewById(R.id.resource_download);
        clearCacheLayout = findViewById(R.id.clear_cache);
        updateLayout = findViewById(R.id.update);
        accountSecurityLayout = findViewById(R.id.account_security);
        aboutLayout = findViewById(R.id.about);
        exitLayout = findViewById(R.id.exit_setting);

        prefs = new SharedPrefsHelper(this);
        versionChecker = new StuHttpManager(this);
        updateDialog = new UpdateDialog(this, R.style.BrivetroDialog);
        downloader = new AppUpdateManager(this);
    }

    private void initData() {
        // The size arrives on the worker thread that loadResourceSize starts, so the text update
        // is posted to the UI thread.
        loadResourceSize(new CacheSizeCallback() {
            @Override
            public void onSizeLoaded(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cacheSizeText.setText(result);
                    }
                });
            }
        });
        versionText.setText("App Version: " + MyApplication.getInstance().getVersionName());
        // On failure only a toast appears and hasNewVersion keeps its false value, so a tap on the
        // update row reports the app as current.
        versionChecker.checkVersion(2, String.valueOf(MyApplication.getUserId()), new StuHttpManager.CheckVersionCallback() {
            @Override
            public void onVersionFailed(int code, String errorMsg) {
                Toast.makeText(SettingActivity.this, "网络异常，请检查网络重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVersionLoaded(CheckVersionBean bean) {
                latestVersion = bean.getVersion();
                updateUrl = bean.getUrl();
                releaseNote = bean.getRelease_note();
                // Called only after all three fields are set, since checkNewVersion reads
                // latestVersion.
                checkNewVersion();
            }
        });
    }

    /**
     * Marks every ts_resource row with download_status 0 and deletes the matching ts_config row.
     * Any exception is printed and swallowed, so clearCacheAsync still goes on to delete the
     * folder.
     */
    private void clearResourceDatabase() {
        database = app.getReadDatabase();
        try {
            database.execSQL("UPDATE ts_resource SET download_status =0");
            database.execSQL("DELETE from ts_config WHERE describe= '%_resource_update_time'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the database and then deletes the resource folder, both on the io scheduler. The
     * success result is observed on the main thread, where the spinner shown by the confirm button
     * is dismissed and the size label is set to "0M".
     */
    private void clearCacheAsync() {
        Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                clearResourceDatabase();
                FileUtils.deleteFolder(resourcePath);
                emitter.onSuccess(true);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                cacheSizeText.setText("0M");
                cacheCleared = true;
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Created lazily by ensureProgressDialog the first time the user confirms clearing.
     */
    ProgressDialog progressDialog;

    /**
     * Every row routes to the single onClick switch, and the activity serves as all four
     * update-dialog listeners.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        resourceLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        accountSecurityLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);

        updateDialog.setOnDismissListener(this);
        updateDialog.setDownloadListener(this);
        updateDialog.setCancelListener(this);
        updateDialog.setLaterListener(this);
    }

    /**
     * Runs for every dismissal of the update dialog (later, cancel, finished download or download
     * error). It cancels any download in progress and re-enables the update row that onClick
     * disabled.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (downloader != null) {
            downloader.cancelDownload();
        }
        updateLayout.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.resource_download:
                // The download screen opens only when a non-empty "versionId" is stored in prefs;
                // otherwise a toast is shown.
                if (!TextUtils.isEmpty(prefs.getString3("versionId"))) {
                    startActivity(new Intent(SettingActivity.this, ResourceDownloadActivity.class));
                } else {
                    Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.clear_cache:
                clearCacheDialog.show();
                break;
            case R.id.update:
                // The pending-update flag and the badge are cleared as soon as the row is tapped,
                // whether or not a newer version exists. The row is re-enabled in onDismiss, or
                // straight away when no newer version exists.
                UserRoleManager.setNeedUpdateApk(false);
                updateLayout.setEnabled(false);
                updateBadge.setVisibility(View.INVISIBLE);
                if (hasNewVersion) {
                    // The dialog receives the url, version and notes captured from the last
                    // version check.
                    updateDialog.buildUpdateView(false, updateUrl, latestVersion, releaseNote, updateDialog);
                } else {
                    Toast.makeText(this, "已是最新版本了", Toast.LENGTH_SHORT).show();
                    updateLayout.setEnabled(true);
                }
                break;
            case R.id.account_security:
                AccountSecurityActivity.start(this);
                break;
            case R.id.about:
                intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.exit_setting:
                // The exit confirmation is anchored to the tapped row.
                ShowExitDialog(v);
                break;
        }
    }

    @Override
    public void onCancel() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void onDownload(String url) {
        startUpdateDownload(url);
    }

    @Override
    public void onLater() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    /**
     * Needs a storage location with at least 300 * 1024 * 1024 = 314,572,800 bytes free. The
     * "TOO_SMART" sentinel means none was found, so only a toast is shown. A non-wifi connection
     * just adds a warning, and the download still starts.
     */
    private void startUpdateDownload(String url) {
        storagePath = StorageUtils.getPathWithFreeSpace(300 * 1024 * 1024);
        if (!"TOO_SMART".equals(storagePath)) {
            if (!NetworkUtils.isWifi(this)) {
                Toast.makeText(this, "当前非wifi网络，请注意流量损耗", Toast.LENGTH_SHORT).show();
            }
            downloadApk(url, storagePath);
        } else {
            Toast.makeText(this, "内存不足", Toast.LENGTH_SHORT).show();
        }
    }

    private void downloadApk(String url, String dirPath) {
        // Each callback checks that the dialog is still showing. Once the user dismisses it,
        // onDismiss has already cancelled the download.
        downloader.downloadTool(2, url, dirPath, new AppUpdateManager.DownloadListener() {
            @Override
            public void onDownloaded(File apkFile) {
                if (updateDialog != null && updateDialog.isShowing()) {
                    // Dismissing before install fires onDismiss, which calls cancelDownload and
                    // re-enables the update row.
                    updateDialog.dismiss();
                }
                downloader.installApk(SettingActivity.this, apkFile);
            }

            @Override
            public void onProgress(long totleSize, long downPos, boolean completed) {
                Log.i(TAG, "onProgress: 111111111111111::" + updateDialog.isShowing());
                if (updateDialog != null && updateDialog.isShowing()) {
                    Log.i(TAG, "onProgress: 111111111111111");
                    // Sizes are truncated to whole MiB. For example, 52,428,800 total bytes gives
                    // 50, 13,631,488 downloaded gives 13, and progress = 13 * 100 / 50 = 26.
                    int total = (int) (totleSize / 1024 / 1024);
                    updateDialog.setTotalSize(total);

                    int downSize = (int) (downPos / 1024 / 1024);
                    updateDialog.setDownloadedSize(downSize);

                    // A file under 1 MiB truncates total to 0, and this guard then reports 0
                    // instead of dividing by zero.
                    int progress = total > 0 ? downSize * 100 / total : 0;
                    Log.i(TAG, "onProgress: 00000000:::::" + progress);
                    updateDialog.setProgress(progress);
                }
            }

            @Override
            public void onError(String reason) {
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
            }
        });
    }

    /**
     * 检查版本
     */
    private void checkNewVersion() {
        if (latestVersion != null) {
            if (AppUpdateManager.isVersionNewer(
                    latestVersion,
                    app.getVersionName())) {
                hasNewVersion = true;
                newVersionText.setText("最新版本V" + latestVersion);
                updateBadge.setVisibility(View.VISIBLE);
            } else {
                hasNewVersion = false;
            }
        } else {
            Toast.makeText(SettingActivity.this, "服务器版本号数据异常", Toast.LENGTH_SHORT).show();
            hasNewVersion = false;
        }
    }

    /**
     * 确认退出当前账号对话框
     */
    public void ShowExitDialog(View view) {
        // The first button does nothing beyond closing the dialog. The second runs doExitUser and
        // then LoginActivity.logout with false, in that order.
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setMessage("确认退出当前账号？");
        builder.setFirstText("取消");
        builder.setSecondText("确认");
        builder.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
            }
        });
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                doExitUser(SettingActivity.this);
                LoginActivity.logout(SettingActivity.this, false);
            }
        });
        builder.build();
        builder.showAtLocation(view);
    }

    /**
     * Builds resourcePath from storage path 0 plus "Resource/", or uses a fixed app-data path when
     * StorageUtils returns "NO_PATH" or "TOO_SMART". The concatenation adds no separator, so a
     * returned path such as X/ gives X/Resource/. If the folder does not exist, the callback is
     * never called and the size label keeps its layout text. clearCacheAsync deletes this same
     * path.
     */
    public void loadResourceSize(final CacheSizeCallback callback) {
        resourcePath = StorageUtils.getStoragePath(0);
        if (!"NO_PATH".equals(resourcePath) && !"TOO_SMART"
                .equals(resourcePath)) {
            resourcePath = resourcePath + "Resource/";
        } else {
            resourcePath = "/data/data/com.brivetro.student11/Resource/";
        }
        File file = new File(resourcePath);
        if (file.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the new thread, so the callback is invoked off the UI thread.
                    String fileSize = FileUtils.getFileSizeText(resourcePath);
                    callback.onSizeLoaded(fileSize);
                }
            }).start();
        }
    }

    /**
     * Creates the spinner once and reuses it. It cannot be cancelled by the back key or an outside
     * touch, so it stays up until clearCacheAsync dismisses it.
     */
    private void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在清理缓存数据，请稍候");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void showClearCacheDialog() {
        final MessageDialogBuilder builderDialog = new MessageDialogBuilder(this);
        builderDialog.setMessage("确认清除本地缓存资源数据？");
        builderDialog.setFirstText("取消");
        builderDialog.setSecondText("确认");
        builderDialog.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
            }
        });
        // Confirm closes the question, shows the spinner and starts clearing; the spinner is
        // dismissed in clearCacheAsync's success handler.
        builderDialog.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                ensureProgressDialog();
                if (clearCacheDialog != null && clearCacheDialog.isShowing())
                    clearCacheDialog.dismiss();
                if (progressDialog != null && !progressDialog.isShowing())
                    progressDialog.show();
                clearCacheAsync();
            }
        });
        builderDialog.build();
        // Stored so onClick and the confirm handler can show and dismiss this same instance.
        clearCacheDialog = builderDialog;
    }

    /**
     * onSizeLoaded is called on a background thread, so implementers must post any view work to
     * the UI thread.
     */
    public interface CacheSizeCallback {
        void onSizeLoaded(String result);
    }

}
