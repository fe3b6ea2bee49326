/*
 * Makes sure a set of local files exists, downloading missing ones with xUtils while a modal
 * progress dialog counts finished files. start takes a map from local path to URL, prepares the
 * storage root, and completes at once when nothing is missing. Otherwise, on a mobile or Wi-Fi
 * connection, prepareDownloads gathers the missing files keyed by normalised URL, and a background
 * thread issues one request per file. Each result is posted as a message to the Handler, which
 * counts it and reports onComplete or onFail once every request has reported.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.net.callback.SimpleCallback;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MissingFileDownloader {

    private Context context;
    /**
     * Local path to URL, as passed to start.
     */
    private Map<String, String> downloadMap;
    /**
     * Normalised URL to local path for files still missing; its size is the number of results the
     * handler waits for, so two paths sharing one URL become a single download.
     */
    private Map<String, String> pendingDownloads;
    private ProgressDialog progressDialog;
    private SimpleCallback callback;
    private String errorPath;

    /**
     * Reset by prepareDownloads before each run; successCount also drives the dialog progress.
     */
    private int failCount;
    private int successCount;
    private int finishedCount;

    private String errorMessage;

    /**
     * Built on the looper of the thread that creates this object, so handleMessage and its dialog
     * calls run there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                progressDialog.setProgress(successCount);
            }
            // onComplete only when every file succeeded, otherwise onFail with the last error or a
            // default message. A request is counted when its message arrives, so this fires once.
            finishedCount++;
            if (finishedCount == pendingDownloads.size()) {
                progressDialog.dismiss();
                if (successCount == pendingDownloads.size()) {
                    callback.onComplete();
                } else {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = "下载失败";
                    }
                    if (callback != null) {
                        callback.onFail(errorMessage);
                    }
                }
            }

            return false;
        }
    });

    public MissingFileDownloader(Context context) {
        this.context = context;
    }

    /**
     * Checks existence only, not size or content, so any file already at a path counts as present.
     */
    private boolean allFilesExist() {
        for (Map.Entry<String, String> entry : downloadMap.entrySet()) {
            String filePath = entry.getKey();
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }
        }
        return true;
    }

    private void checkCache() {
        // Nothing to fetch: completion is reported without touching the network.
        if (downloadMap == null || downloadMap.isEmpty()) {
            callback.onComplete();
            return;
        }

        boolean allExist = allFilesExist();
        if (allExist) {
            callback.onComplete();
        } else {
            startIfNeeded();
        }
    }

    private void startIfNeeded() {
        int networkType = networkType();
        // 0 means no usable connection and fails; 1 (mobile) and 2 (Wi-Fi) both go on to download.
        switch (networkType) {
            case 0:
                if (callback != null) {
                    callback.onFail(ResourceDownloader.noNetworkMessage);
                }
                break;
            case 1:
            case 2:
                prepareDownloads();
                break;
        }
    }

    /**
     * Returns false and calls onFail when the storage root is the low-space marker or cannot be
     * created; errorPath doubles as that message, and on success holds the root plus AllSubject/.
     */
    private boolean prepareStorage() {
        errorPath = "";
        boolean success = true;
        String path = StorageUtils.getStorageRoot(StorageUtils.STORAGE_ROOT);
        if (path.equals("TOO_SMART")) {
            success = false;
            errorPath = "存储空间不足";
        } else {
            try {
                File file = new File(path);
                if (!file.exists()) {
                    boolean res = file.mkdirs();
                    if (res) {
                        success = true;
                    } else {
                        success = false;
                    }
                } else {
                    success = true;
                }
            } catch (Exception e) {
            }

            if (success) {
                errorPath = path + "AllSubject/";
            }
        }

        if (!success && callback != null) {
            callback.onFail(errorPath);
        }
        return success;
    }

    private void downloadFile(String url, String path) {
        RequestParams params = new RequestParams(url);
        // autoResume continues a partial file and autoRename false keeps the exact save path, so a
        // later allFilesExist check finds the file; the connect timeout is 60 seconds.
        params.setAutoResume(true);
        params.setAutoRename(false);
        params.setSaveFilePath(path);
        params.setConnectTimeout(60000);
        org.xutils.x.http().get(params, new Callback.ProgressCallback<File>() {
                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Success sends what 0, which also advances the dialog; onError sends what
                        // 1; either message counts toward finishedCount.
                        successCount++;
                        Message m = handler.obtainMessage();
                        m.what = 0;
                        handler.sendMessage(m);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        failCount++;
                        Message m = handler.obtainMessage();
                        m.what = 1;
                        handler.sendMessage(m);
                        errorMessage = ResourceDownloader.downloadFailMessage;
                        CrashReport.postCatchedException(ex);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                }

        );
    }

    class DownloadTask implements Runnable {

        @Override
        public void run() {
            for (Map.Entry<String, String> entry : pendingDownloads.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                downloadFile(key, value);
            }
        }
    }

    /**
     * Counters and errorMessage are cleared before each run so a repeated start counts from zero.
     */
    private void prepareDownloads() {
        if (pendingDownloads == null) {
            pendingDownloads = new HashMap<>();
        } else {
            pendingDownloads.clear();
        }
        errorMessage = "";
        finishedCount = 0;
        successCount = 0;
        failCount = 0;

        for (Map.Entry<String, String> entry : downloadMap.entrySet()) {
            String path = entry.getKey();
            String url = entry.getValue();

            File file = new File(path);
            // Only missing files are queued, so the dialog's maximum is the number of missing
            // files.
            if (!file.exists()) {
                url = normalizeUrl(url);
                pendingDownloads.put(url, path);
            }
        }

        // handleMessage uses the dialog, so it is shown before the thread that starts the
        // requests.
        showProgressDialog();
        // The thread only issues the requests; results come back through the callbacks and the
        // handler.
        new Thread(new DownloadTask()).start();
    }

    /**
     * Rebuilds the URL through the multi-argument URI constructor, which percent-encodes
     * characters not allowed in each part, e.g. a space in the path becomes %20; a string that
     * cannot be parsed comes back unchanged and an empty one as "".
     */
    public static String normalizeUrl(String urlString)
    {
        if (TextUtils.isEmpty(urlString)) {
            return "";
        }
        try
        {
            URL url = new URL(urlString);
            URI uri = new URI(url.getProtocol(), url.getUserInfo(),
                    url.getHost(), url.getPort(), url.getPath(),
                    url.getQuery(), url.getRef());
            urlString = uri.toURL().toString();
        }
        catch (MalformedURLException | URISyntaxException ignored) {}
        return urlString;
    }

    /**
     * Other connection types, such as Ethernet, return 0 and are treated like no network.
     */
    private int networkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return 0;
        }
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 1;
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return 2;
        } else {
            return 0;
        }
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("资源下载");
        progressDialog.setMessage("正在下载资源，请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Not cancelable, so it stays until the handler dismisses it after the last result.
        progressDialog.setCancelable(false);
        progressDialog.setMax(pendingDownloads.size());
        progressDialog.setProgress(successCount);
        progressDialog.show();
    }

    public void start(Map<String, String> downloadFiles, SimpleCallback callback) {
        this.callback = callback;
        downloadMap = downloadFiles;
        if (prepareStorage()) {
            checkCache();
        }
    }
}
