/*
 * Checks the server for a newer app version, downloads tool APKs and launches the system installer
 * for them. checkUpdate goes through requestCheckVersion, which asks StuHttpManager for a
 * CheckVersionBean and stores its version in the static latestVersion. checkUpdate then compares
 * that version with the local version name using isVersionNewer and reports no update, an optional
 * update or a forced update. downloadTool builds the target path, creates its parent directory and
 * starts an HttpUtils download. The download's cancel handle is kept in downloadHandle so that
 * cancelDownload can stop it, and installApk passes the finished file to the package installer.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.net.callback.ChecksumCallback;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CheckVersionBean;

import java.io.File;

import org.xutils.common.Callback;

public class AppUpdateManager {
    /**
     * The last version string reported by the server, shared by all instances. It is null until
     * requestCheckVersion receives a result, and it is only written when that call was given a
     * listener.
     */
    public static String latestVersion;

    /**
     * Carries the raw result of a version request; onError receives the server's message
     * unchanged.
     */
    public static interface CheckVersionListener {
        void onVersionChecked(CheckVersionBean bean);

        void onError(String msg);
    }

    // 升级监听（提供升级信息、下载超链接、强制升级标识）
    public static interface UpdateListener {
        /**
         * When called from checkUpdate, msg is always "2" and isValidate is the server's flag,
         * which has also been stored in MyApplication.
         */
        void onNoUpdate(String msg, String isValidate);

        void onOptionalUpdate(String url, String versionName, String info, String isValidate);

        void onForceUpdate(String url, String versionName, String info, String isValidate);

        void onError(String msg);
    }

    // 下载监听（提供下载结果或进度信息）
    public static interface DownloadListener {
        void onDownloaded(File apkFile);

        void onProgress(long total, long current ,boolean isDownloading);

        void onError(String err);
    }

    /**
     * Handle of the most recent download. Each new download overwrites it, so cancelDownload can
     * only stop the latest one.
     */
    private Callback.Cancelable downloadHandle;

    /**
     * The context is not stored; each method that needs one takes it as a parameter.
     */
    public AppUpdateManager(Context context) {
    }

    /**
     * 比较两個版本号的大小
     *
     * @param remote 服务器端的版本号
     * @param local  本地的版本号
     * @return 服务器端的版本号大于本地的版本号时，返回 true
     */
    public static boolean isVersionNewer(String remote, String local) {
        // If either side is null or empty, the remote version is treated as not newer.
        if (TextUtils.isEmpty(remote) || TextUtils.isEmpty(local)) return false;

        String[] remoteVersionParts = remote.split("\\.");
        String[] localVersionParts = local.split("\\.");

        int remoteVersionLength = remoteVersionParts.length;
        int localVersionLength = localVersionParts.length;
        int subVersionCount = Math.min(remoteVersionLength, localVersionLength);

        int subVersion;
        // Compares the parts as numbers over the length of the shorter list. For example, "1.10"
        // against "1.9" gives 10 - 9 = 1, so the result is true, although a plain string
        // comparison would order them the other way. A part that is not a number, such as "0a",
        // makes Integer.parseInt throw NumberFormatException, and it is not caught here.
        for (int i = 0; i < subVersionCount; i++) {
            subVersion = Integer.parseInt(remoteVersionParts[i]) -
                    Integer.parseInt(localVersionParts[i]);

            if (subVersion > 0) {
                return true;
            } else if (subVersion < 0) {
                return false;
            }
        }

        // When all shared parts are equal, the version with more parts wins. So "1.2.1" against
        // "1.2" gives true, "1.2.0" against "1.2" also gives true, and "1.2" against "1.2.1" gives
        // false.
        return remoteVersionLength > localVersionLength;
    }

    /**
     * Creates every missing ancestor directory so the download can write the file. downloadTool
     * always joins its path with File.separator, so getParentFile is not null for its paths.
     */
    private void ensureParentDir(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Forwards each ChecksumCallback event to the listener after the base class has handled it.
     * With a null listener the download still runs, but nothing is reported.
     */
    private void download(String url, String path, final DownloadListener listener) {
        downloadHandle = HttpUtils.downloadFile(url, path, new ChecksumCallback<File>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if (listener != null) {
                    listener.onError("文件下载失败，请重新打开尝试！");
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                super.onLoading(total, current, isDownloading);
                if (listener != null) {
                    listener.onProgress(total, current ,isDownloading);
                }
            }

            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                if (listener != null) {
                    listener.onDownloaded(file);
                }
            }
        });
    }


    /**
     * toolType 1, 2 and 3 select a fixed file name, and any other value, including 0 or a negative
     * number, falls back to the default name. For example, toolType 2 with toolPath "/data/x"
     * downloads to "/data/x/juniorTool.apk".
     */
    public void downloadTool(int toolType, String downloadUrl, String toolPath, DownloadListener listener) {
        String fileName;
        switch (toolType){
            case 1:
                fileName = "primaryTool.apk";
                break;
            case 2:
                fileName = "juniorTool.apk";
                break;
            case 3:
                fileName = "seniorTool.apk";
                break;
            default:
                fileName = "studenttool.apk";
                break;
        }
        String downloadPath = toolPath + File.separator + fileName;
        ensureParentDir(downloadPath);
        download(downloadUrl, downloadPath, listener);
    }

    /**
     * Does nothing when no download has been started.
     */
    public void cancelDownload() {
        if (downloadHandle != null) {
            downloadHandle.cancel();
        }
    }

    /**
     * 检测升级
     */
    public void checkUpdate(Context context, final UpdateListener listener) {
        requestCheckVersion(2, context, new CheckVersionListener() {
            @Override
            public void onVersionChecked(CheckVersionBean bean) {
                // A null bean ends the check without calling any listener method, so the caller
                // gets no outcome at all.
                if (bean == null) {
                    return;
                }

                String forceDownload = bean.getForce_update();
                String remoteVersion = bean.getVersion();
                String localVersion = MyApplication.getInstance().getVersionName();
                String validate = bean.getIsValidate();
                // The validate flag is stored application-wide before the versions are compared,
                // so it is kept even when there is no update.
                MyApplication.getInstance().setIsValidate(validate);
                boolean newerVersion = isVersionNewer(remoteVersion, localVersion);
                // The emptiness checks repeat what isVersionNewer already returns false for. Any
                // of these cases is reported as onNoUpdate with the message "2".
                if (TextUtils.isEmpty(remoteVersion) || TextUtils.isEmpty(localVersion) || !newerVersion) {
                    if (listener != null) {
                        listener.onNoUpdate("2", validate);
                    }

                    return;
                }

                if (newerVersion) {
                    // A force_update value of "0" means an optional update and "1" means a forced
                    // update. Any other value, including null, produces no callback even though a
                    // newer version exists.
                    if ("0".equals(forceDownload)) {
                        if (listener != null) {
                            listener.onOptionalUpdate(bean.getUrl(), bean.getVersion(), bean.getRelease_note(), validate);
                        }
                    } else if ("1".equals(forceDownload)) {
                        if (listener != null) {
                            listener.onForceUpdate(bean.getUrl(), bean.getVersion(), bean.getRelease_note(), validate);
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }

    public void requestCheckVersion(int selection, Context context, final CheckVersionListener listener) {
        StuHttpManager ServerManager = new StuHttpManager(context);
        ServerManager.checkVersion(selection, String.valueOf(MyApplication.getUserId()), new StuHttpManager.CheckVersionCallback() {
            @Override
            public void onVersionFailed(int code, String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }

            @Override
            public void onVersionLoaded(CheckVersionBean bean) {
                if (listener != null) {
                    // latestVersion is updated only when a listener was passed.
                    latestVersion = bean.getVersion();
                    listener.onVersionChecked(bean);
                }
            }
        });

    }

    public boolean installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uriForFile = FileProvider.getUriForFile(context, "com.brivetro.student11", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
        // Returns true as soon as startActivity returns. It does not report whether the
        // installation succeeded.
        return true;
    }
}
