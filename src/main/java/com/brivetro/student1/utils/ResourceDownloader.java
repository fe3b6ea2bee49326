/*
 * Checks whether the audio and image files a practice session needs are already stored under a
 * resource folder on external storage, and downloads the missing ones with xUtils, reporting the
 * outcome through a SimpleCallback. Each public entry point stores the callback and prepares the
 * folder, showing a storage-permission popup when access is missing. It completes at once when
 * nothing is missing; otherwise it fills downloadQueue with URL-to-path pairs, shows a progress
 * dialog and starts a thread that issues one asynchronous request per entry. Every finished
 * request posts one message to the handler, which counts them and, on the last one, dismisses the
 * dialog and calls onComplete or onFail. The queue, counters, callback, mode and resourceDir are
 * instance fields reset by each new batch. The stub methods at the end delegate to CheckResource
 * instead.
 */
package com.brivetro.student1.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.bugly.crashreport.CrashReport;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.callback.DownFileOK;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.UrlString;
import app.net.callback.SimpleCallback;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class ResourceDownloader {
    /**
     * Public and static, so it can be read from outside; passed to onFail when getNetworkType
     * reports no connection.
     */
    public static String noNetworkMessage = "无法连接网络，请检查您的网络连接！";
    private List<String> pathList;
    private String errorMessage;
    /**
     * Maps each download URL to the absolute file path it is saved at. Keys are URLs, so a URL put
     * twice is queued once, with the last path put for it. Its size is both the progress maximum
     * and the count the handler waits for.
     */
    private Map<String, String> downloadQueue;
    private Context context;
    private ProgressDialog progressDialog;
    private MyApplication app = MyApplication.getInstance();
    private SQLiteDatabase primaryDb = app.getReadDatabase();
    private SQLiteDatabase secondaryDb = app.getWriteDatabase();
    private SharedPrefsHelper prefHelper;
    /**
     * Keeps the value the last entry point set: 1 for word audio, 3 for the list and image
     * downloads. downloadPractice does not assign it. When it is 3, the handler reports failure
     * with an empty message.
     */
    private int mode = 0;
    private String versionId;
    private String gradeId;
    private String unitId;
    /**
     * Word entries from the practice bean; only each value's test id is used, to name its audio
     * file.
     */
    private Map<String, PracticeTestsBean.InfoBean.TestsBean.WordsBean> wordMap;
    /**
     * Control mp3 names gathered from the practice bean, later trimmed to the missing ones by
     * filterMissingMp3.
     */
    private List<String> mp3List;
    private SimpleCallback callback;
    /**
     * Reset to zero before each batch. successCount drives the progress bar, finishedCount counts
     * handler messages of either kind, and failCount is only logged.
     */
    private int successCount = 0;
    private int failCount = 0;
    private int finishedCount = 0;
    public static String downloadFailMessage = "下载失败，请检查网络，尝试再次下载！";
    /**
     * On success it holds the base path plus "Resource/", ending in a slash so subfolders like
     * "mp3/" can be appended directly. When preparation fails it holds the error text instead,
     * which callers then pass to onFail.
     */
    private String resourceDir;
    /**
     * The resource list of the current practice bean, kept for filterMissingResources.
     */
    private List<PracticeTestsBean.InfoBean.TestsBean.Resources> resourceList;
    /**
     * The entries of resourceList whose files are not on disk; rebuilt by filterMissingResources
     * and read by startPracticeDownload.
     */
    private List<PracticeTestsBean.InfoBean.TestsBean.Resources> missingResources;
    /**
     * 100 MiB, that is 100 × 1024 × 1024 = 104,857,600 bytes, passed to
     * ResourceDirs.getResourceDir as the free space a storage location must offer.
     */
    private long minFreeSpace = 100L * 1024 * 1024;

    /**
     * This Handler constructor binds to the Looper of the thread that builds this object, so the
     * dialog updates and callbacks below run there. The object must therefore be created on a
     * thread with a Looper, normally the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only success messages (what 0) move the bar, so after failures the bar stops
                    // short of its maximum.
                    progressDialog.setProgress(successCount);
                    break;
            }
            // Completion is detected only here. Every finished request sends exactly one message,
            // from onSuccess or onError, and is counted when it arrives, so this fires once, on the
            // last one. It depends on at least one queued download sending a message.
            finishedCount++;
            if (finishedCount == downloadQueue.size()) {
                Log.e("TTT", "downloadTotalNum" + finishedCount + "---结束");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Worked example: 5 queued, 4 succeeded, 1 failed. The fifth message makes
                // finishedCount 5; successCount 4 differs from 5, so onFail gets errorMessage as
                // set by onError, or the empty string in mode 3.
                if (successCount == downloadQueue.size()) {
                    callback.onComplete();
                } else {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        if (callback != null) {
                            if (mode == 3) {
                                callback.onFail("");
                            } else {
                                callback.onFail(errorMessage);
                            }
                        }
                    } else {
                        if (callback != null) {
                            if (mode == 3) {
                                callback.onFail("");
                            } else {
                                callback.onFail(downloadFailMessage);
                            }
                        }
                    }
                }
            }
            return false;
        }
    });

    /**
     * The context is used for dialogs, system services and preferences. It is cast to Activity for
     * the permission popup and requests, so those paths need an Activity.
     */
    public ResourceDownloader(Context context) {
        this.context = context;
    }

    /**
     * Runs after prepareResourceDir succeeded. With no words, or with every "<testId>_c.mp3"
     * present, it completes at once; otherwise the network is checked before downloading.
     */
    private void checkWordAudio() {
        if (wordMap == null || wordMap.size() == 0) {
            callback.onComplete();
        } else {
            boolean isReady = isWordAudioReady();
            if (isReady) {
                callback.onComplete();
            } else {
                startWordAudioDownload();
            }
        }
    }

    /**
     * Maps the network type to an action: 0 fails with the no-network message, and mobile (1) and
     * Wi-Fi (2) both start the practice batch. getNetworkType returns no other value, so every
     * call takes one branch.
     */
    private void startResourceDownload() {
        int netType = getNetworkType();
        switch (netType) {
            case 0:
                callback.onFail(noNetworkMessage);
                break;
            case 1:
                startPracticeDownload();
                break;
            case 2:
                startPracticeDownload();
                break;
        }
    }

    private void startWordAudioDownload() {
        int netType = getNetworkType();
        switch (netType) {
            case 0:
                callback.onFail(noNetworkMessage);
                break;
            case 1:
                downloadWordAudio();
                break;
            case 2:
                downloadWordAudio();
                break;
        }
    }

    /**
     * Returns true with resourceDir set to the folder, or false with resourceDir set to a message.
     * On API levels above LOLLIPOP and below R, the write permission is checked first. Then the
     * sentinels "TOO_SMART" and "NO_PATH" from getResourceDir are rejected. Finally the base
     * folder is created if missing, and any exception leaves ready false.
     */
    private boolean prepareResourceDir() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt > Build.VERSION_CODES.LOLLIPOP && sdkInt < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog("0");
            resourceDir = "没有存储权限，请先设置存储权限";
            return false;
        }
        String basePath = ResourceDirs.getResourceDir(minFreeSpace);
        if (basePath.equals("TOO_SMART")) {
            resourceDir = "存储空间不足";
            return false;
        }
        if (basePath.equals("NO_PATH")) {
            resourceDir = "sd卡不可用";
            return false;
        }
        boolean ready = false;
        try {
            File dir = new File(basePath);
            if (dir.exists()) {
                ready = true;
            } else {
                ready = dir.mkdirs();
            }
        } catch (Exception e) {
        }
        // From R on, all-files access decides and the mkdirs result is not consulted. Below R, a
        // folder that neither existed nor could be created is treated as a permission problem and
        // shows the popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showPermissionDialog("0");
                resourceDir = "没有存储权限，请先设置存储权限";
                return false;
            }
            resourceDir = basePath + "Resource/";
            return true;
        } else {
            if (ready) {
                resourceDir = basePath + "Resource/";
                return true;
            }
            showPermissionDialog("0");
            resourceDir = "没有存储权限，请先设置存储权限";
            return false;
        }

    }

    /**
     * Same steps as prepareResourceDir, except that the popup is shown with type "4", which
     * selects a different title.
     */
    private boolean prepareImageDir() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt > Build.VERSION_CODES.LOLLIPOP && sdkInt < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog("4");
            resourceDir = "没有存储权限，请先设置存储权限";
            return false;
        }
        String basePath = ResourceDirs.getResourceDir(minFreeSpace);
        if (basePath.equals("TOO_SMART")) {
            resourceDir = "存储空间不足";
            return false;
        }
        if (basePath.equals("NO_PATH")) {
            resourceDir = "sd卡不可用";
            return false;
        }
        boolean ready = false;
        try {
            File dir = new File(basePath);
            if (dir.exists()) {
                ready = true;
            } else {
                ready = dir.mkdirs();
            }
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showPermissionDialog("4");
                resourceDir = "没有存储权限，请先设置存储权限";
                return false;
            }
            resourceDir = basePath + "Resource/";
            return true;
        } else {
            if (ready) {
                resourceDir = basePath + "Resource/";
                return true;
            }
            showPermissionDialog("4");
            resourceDir = "没有存储权限，请先设置存储权限";
            return false;
        }
    }

    /**
     * Queues one asynchronous GET that writes straight to path. Auto-resume continues a partial
     * file at that path, auto-rename is off so the file keeps exactly that name, and the connect
     * timeout is 60 000 ms. The call returns at once, and the outcome arrives in the callbacks
     * below.
     */
    private void downloadFile(String url, String path) {
        RequestParams params = new RequestParams(url);
        params.setAutoResume(true);
        params.setAutoRename(false);
        params.setSaveFilePath(path);
        params.setConnectTimeout(60000);
        org.xutils.x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File result) {
                // Each request must send exactly one message, either here or in onError.
                // Otherwise the completion check never matches the queue size.
                successCount++;
                Log.e("TTT", "downloadSucceedNum:" + successCount + "---成功");
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Sends what 1, which the handler counts toward finishedCount but not toward the
                // progress bar. The exception is also reported through Bugly's CrashReport.
                failCount++;
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
                errorMessage = downloadFailMessage;
                Log.e("TTT", "downloadFailNum:" + failCount + "---出错:" + "--" + "isOnCallback:" + isOnCallback);
                CrashReport.postCatchedException(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onWaiting() {
            }
        });
    }

    /**
     * Builds an mp3 batch through addDownloadTask. baseUrl is passed on as the origin code, so
     * unless it is "1" to "4", each URL is TEST_RESOURCE_URL + "mp3/" + name. loadUnitIds runs
     * before queueing because origin "3" puts versionId into the URL.
     */
    private void startMp3Download(List<String> fileNames, String baseUrl) {
        if (downloadQueue == null) {
            downloadQueue = new HashMap<>();
        } else {
            downloadQueue.clear();
        }
        // Every batch starts with these resets; without them the handler would compare counts left
        // from an earlier batch with the new queue size.
        errorMessage = "";
        finishedCount = 0;
        successCount = 0;
        failCount = 0;

        loadUnitIds();
        if (fileNames != null && fileNames.size() > 0) {
            for (int index = 0; index < fileNames.size(); index++) {
                addDownloadTask(fileNames.get(index), "1", baseUrl, false);
            }
        }

        showProgressDialog();
        new Thread(new DownloadTask()).start();
    }

    /**
     * Queues the missing resources with their own type and origin. Each control mp3 is then queued
     * with type "1", origin "1" and isCtrl true, which gives TEST_RESOURCE_URL + "book/ctrl/" +
     * name, saved under mp3/. addDownloadTask skips files already on disk.
     */
    private void startPracticeDownload() {
        if (downloadQueue == null) {
            downloadQueue = new HashMap<>();
        } else {
            downloadQueue.clear();
        }
        errorMessage = "";
        finishedCount = 0;
        successCount = 0;
        failCount = 0;

        loadUnitIds();
        if (missingResources != null && missingResources.size() > 0) {
            for (PracticeTestsBean.InfoBean.TestsBean.Resources res : missingResources) {
                addDownloadTask(res.getFileName(), res.getFileType(), res.getOrigin(), false);
            }
        }

        if (mp3List != null && mp3List.size() > 0) {
            for (String mp3 : mp3List) {
                addDownloadTask(mp3, "1", "1", true);
            }
        }

        // The dialog reads downloadQueue.size() as its maximum, so it is shown only after the
        // queue is filled.
        showProgressDialog();
        new Thread(new DownloadTask()).start();
    }

    /**
     * Unlike addDownloadTask, this queues every listed name whether or not the file exists. URLs
     * are TEST_RESOURCE_BOOK_URL plus "mp3/" or "images/" and the name. loadUnitIds is not needed
     * here, since no id goes into these URLs.
     */
    private void startListDownload(List<String> mp3List, List<String> imageList) {
        if (downloadQueue == null) {
            downloadQueue = new HashMap<>();
        } else {
            downloadQueue.clear();
        }
        errorMessage = "";
        finishedCount = 0;
        successCount = 0;
        failCount = 0;

        if (mp3List != null && mp3List.size() > 0) {
            for (int i = 0; i < mp3List.size(); i++) {
                // A name such as "a b.mp3" becomes ".../mp3/a%20b.mp3" after normalizeUrl, while
                // the local path keeps the raw name.
                String fileUrl = normalizeUrl(UrlString.TEST_RESOURCE_BOOK_URL + "mp3/" + mp3List.get(i));
                String dirPath = resourceDir + "mp3/" + mp3List.get(i);
                // Names that resolve outside the mp3 folder, such as "../x.mp3", are left out of
                // the queue.
                if (isWithinDir(resourceDir + "mp3/", dirPath)) {
                    downloadQueue.put(fileUrl, dirPath);
                }
            }
        }

        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                String fileUrl = normalizeUrl(UrlString.TEST_RESOURCE_BOOK_URL + "images/" + imageList.get(i));
                String dirPath = resourceDir + "images/" + imageList.get(i);
                if (isWithinDir(resourceDir + "images/", dirPath)) {
                    downloadQueue.put(fileUrl, dirPath);
                }
            }
        }

        showProgressDialog();
        new Thread(new DownloadTask()).start();
    }

    /**
     * Re-encodes a URL: it splits the string with URL and rebuilds it with the multi-argument URI
     * constructor, which quotes characters not allowed in each part, so a space in the path
     * becomes %20. An absent port is -1, which URI treats as none. Null or empty input gives "",
     * and input that fails to parse is returned unchanged.
     */
    public static String normalizeUrl(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) return "";
        try {
            URL url = new URL(rawUrl);
            URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
            return uri.toURL().toString();
        } catch (MalformedURLException | URISyntaxException e) {
            return rawUrl;
        }
    }

    /**
     * Compares canonical paths, which resolve "..", "." and symbolic links. The base plus a
     * separator must be the prefix, so the folder itself and a sibling such as "mp3x" do not
     * match. Example: base ".../Resource/mp3/" and file ".../Resource/mp3/../a.mp3" resolve to
     * ".../Resource/mp3" and ".../Resource/a.mp3", giving false. An IOException also gives false.
     */
    private static boolean isWithinDir(String dirPath, String filePath) {
        try {
            String base = new File(dirPath).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns 0 when there is no active network or its type is neither mobile nor Wi-Fi, 1 for
     * mobile and 2 for Wi-Fi.
     */
    private int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return 0;
        }
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return 1;
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Creates the preferences helper on first use and rereads versionId, gradeId and unitId on
     * every call, so a change in preferences shows up in the next batch.
     */
    private void loadUnitIds() {
        if (prefHelper == null) {
            prefHelper = new SharedPrefsHelper(context);
        }
        versionId = prefHelper.getString3("versionId");
        gradeId = prefHelper.getString3("gradeId");
        unitId = prefHelper.getString3("unitId");
    }

    /**
     * Stores the callback and empties pathList and wordMap, reusing the existing collections when
     * present.
     */
    private void resetState(SimpleCallback callback) {
        this.callback = callback;
        if (pathList == null) {
            pathList = new ArrayList<>();
        } else {
            pathList.clear();
        }
        if (wordMap == null) {
            wordMap = new HashMap<>();
        } else {
            wordMap.clear();
        }
    }

    /**
     * Walks parents, children and their Ctrl entries and keeps every nonempty mp3Path. Duplicates
     * are dropped through a HashSet, so ["a.mp3", "b.mp3", "a.mp3"] yields two names in no fixed
     * order. mp3List is replaced first, so an early return leaves it empty, and an exception
     * leaves it with the names gathered so far.
     */
    private void collectMp3Paths(PracticeTestsBean practiceTestsBean) {
        mp3List = new ArrayList<>();
        List<String> uniqueList = new ArrayList<>();
        try {
            List<PracticeTestsBean.InfoBean.TestsBean.TestParent> testParentList;
            if (practiceTestsBean == null || practiceTestsBean.getInfo() == null || practiceTestsBean.getInfo().getTests() == null ||
                    (testParentList = practiceTestsBean.getInfo().getTests().getTestParentList()) == null || testParentList.size() <= 0) {
                return;
            }
            for (int i = 0; i < testParentList.size(); i++) {
                List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> testChildList = testParentList.get(i).getTestChildList();
                if (testChildList == null || testChildList.size() <= 0) {
                    continue;
                }
                for (int j = 0; j < testChildList.size(); j++) {
                    List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild.Ctrl> ctrlList = testChildList.get(j).getCtrl();
                    if (ctrlList == null || ctrlList.size() <= 0) {
                        continue;
                    }
                    for (int p = 0; p < ctrlList.size(); p++) {
                        String mp3Path = ctrlList.get(p).getMp3Path();
                        if (!TextUtils.isEmpty(mp3Path)) {
                            uniqueList.add(mp3Path);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Set<String> set = new HashSet<>(uniqueList);
        mp3List.addAll(set);
    }

    /**
     * Reuses one dialog per instance. The dialog is horizontal and cannot be cancelled by back or
     * an outside touch; only the handler dismisses it, when the last request reports.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("资源下载");
        progressDialog.setMessage("正在下载资源，请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMax(downloadQueue.size());
        progressDialog.setProgress(successCount);
        progressDialog.show();
    }

    /**
     * prefix is a subfolder such as "mp3/". The loop stops at the first missing file, and a null
     * or empty list counts as complete.
     */
    private boolean checkFilesExist(String prefix, List<String> fileNames) {
        if (fileNames == null || fileNames.size() == 0) {
            return true;
        }
        for (int i = 0; i < fileNames.size(); i++) {
            String fileName = fileNames.get(i);
            String path = resourceDir + prefix + fileName;
            if (!ResourceDirs.fileExists(path)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the URL from TEST_RESOURCE_URL and the local path from resourceDir. The pair is
     * queued only when the file is absent and stays inside its folder. Origins "1" and "2" add
     * "book/". For type "1", origin "3" adds "book/jztx/<versionId>/", origin "4" adds "xxkw/",
     * other origins add "mp3/", and isCtrl adds "ctrl/".
     */
    private void addDownloadTask(String fileName, String resourceType, String origin, boolean isCtrl) {
        String fileUrl = UrlString.TEST_RESOURCE_URL;
        String dirPath = resourceDir;
        if ("1".equals(origin)) {
            fileUrl += "book/";

        } else if ("2".equals(origin)) {
            fileUrl += "book/";

        } else if ("3".equals(origin)) {

        }
        // Example: name "q1.mp3", type "1", origin "2", not ctrl gives TEST_RESOURCE_URL +
        // "book/mp3/q1.mp3", saved at resourceDir + "mp3/q1.mp3". Types other than "1" and "2" add
        // no subfolder, so the file goes directly into resourceDir.
        if ("1".equals(resourceType)) {
            if (!isCtrl) {
                if ("3".equals(origin)) {
                    fileUrl += "book/jztx/" + versionId + "/" + fileName;
                } else if ("4".equals(origin)) {
                    fileUrl += "xxkw/" + fileName;
                } else {
                    fileUrl += "mp3/" + fileName;
                }

            } else {
                fileUrl += "ctrl/" + fileName;
            }
            dirPath = dirPath + "mp3/";

        } else if ("2".equals(resourceType)) {
            // Images get "images/" after any "book/" added from the origin, so images with origin
            // "3" or "4" come from TEST_RESOURCE_URL + "images/".
            fileUrl += "images/" + fileName;
            dirPath = dirPath + "images/";
            File noMediaDir = new File(dirPath);
            FileUtils.ensureNoMediaDir(noMediaDir);
        }
        // Creates the target folder before queueing, so the parent of the save path exists.
        File f = new File(dirPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        fileUrl = normalizeUrl(fileUrl);
        File check = new File(dirPath + fileName);
        // An existing file, even a partial one, is never queued here.
        if (!check.exists() && isWithinDir(dirPath, dirPath + fileName)) {
            downloadQueue.put(fileUrl, dirPath + fileName);
        }
    }

    /**
     * Runs on a new thread and only hands each queue entry to downloadFile, which returns
     * immediately. The thread ends once every request is queued, and the transfers themselves run
     * inside xUtils.
     */
    class DownloadTask implements Runnable {
        DownloadTask() {
        }

        @Override
        public void run() {
            Iterator<Map.Entry<String, String>> iterator = downloadQueue.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String fileUrl = entry.getKey();
                String saveDir = entry.getValue();
                downloadFile(fileUrl, saveDir);
            }
        }
    }

    /**
     * Opens the system screen for all-files access. This requires context to be an Activity, and
     * the result comes back to it under request code 101.
     */
    private void requestAllFilesAccess() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        ((Activity) context).startActivityForResult(intent, permissionRequestCode);
    }

    /**
     * Side effect: mp3List is trimmed to the names not yet on disk. The method returns false when
     * any listed file is missing, and true for an empty or null list.
     */
    private boolean filterMissingMp3() {
        boolean isChanged = false;
        if (mp3List != null && mp3List.size() > 0) {
            int oldSize = mp3List.size();
            List<String> missingList = new ArrayList<>();
            for (String mp3Name : mp3List) {
                File mp3File = new File(resourceDir + "mp3/" + mp3Name);
                if (!mp3File.exists()) {
                    missingList.add(mp3Name);
                }
            }
            mp3List.clear();
            mp3List.addAll(missingList);
            if (mp3List != null && mp3List.size() > 0) {
                isChanged = false;
            } else {
                isChanged = true;
            }
        } else {
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * Returns true when nothing is left to fetch, that is, when resourceList is null or empty or
     * every resource already exists. Otherwise missingResources holds the absent ones and false is
     * returned.
     */
    private boolean filterMissingResources() {
        boolean isChanged = false;
        if (resourceList != null && resourceList.size() > 0) {
            missingResources = new ArrayList<>();
            for (PracticeTestsBean.InfoBean.TestsBean.Resources res : resourceList) {
                if (!resourceExists(res)) {
                    missingResources.add(res);
                }
            }
            if (missingResources != null && missingResources.size() >= 1) {
                isChanged = false;
            } else {
                isChanged = true;
            }
        } else {
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * Type "1" is looked up under mp3/ and type "2" under images/. For images,
     * FileUtils.ensureNoMediaDir is first called on the resource root.
     */
    private boolean resourceExists(PracticeTestsBean.InfoBean.TestsBean.Resources res) {
        String fileName = res.getFileName();
        String fileType = res.getFileType();
        File file = null;
        if ("1".equals(fileType)) {
            file = new File(resourceDir + "mp3/" + fileName);
        } else if ("2".equals(fileType)) {
            File noMediaDir = new File(resourceDir);
            FileUtils.ensureNoMediaDir(noMediaDir);
            file = new File(resourceDir + "images/" + fileName);
        }
        return file.exists();
    }

    /**
     * Each word's audio is expected at mp3/<testId>_c.mp3, so test id 42 maps to mp3/42_c.mp3. The
     * first missing file ends the scan with false.
     */
    private boolean allWordAudioExist() {
        String dirPath = resourceDir + "mp3/";
        for (String key : wordMap.keySet()) {
            PracticeTestsBean.InfoBean.TestsBean.WordsBean item = wordMap.get(key);
            File audioFile = new File(dirPath + item.getTestId() + "_c.mp3");
            if (!audioFile.exists()) {
                return false;
            }
        }
        return true;
    }

    private boolean isWordAudioReady() {
        return allWordAudioExist();
    }

    /**
     * Returns without any call when no callback is given, and sets mode 3. Storage is prepared
     * with prepareImageDir, so a refused permission shows the popup of type "4". An empty list, or
     * all images present, completes at once, and no network fails at once. Otherwise each path
     * under images/ is queued with imageUrl as its URL.
     */
    public void downloadImageResources(String imageUrl, List<String> imageList, SimpleCallback downloadCallback) {
        if (downloadCallback == null) {
            return;
        }
        this.callback = downloadCallback;
        mode = 3;

        if (imageList == null || imageList.size() == 0) {
            downloadCallback.onComplete();
            return;
        }
        boolean dirReady = prepareImageDir();
        if (dirReady) {
            String imageDir = "images/";
            boolean imagesReady = checkFilesExist(imageDir, imageList);
            if (imagesReady) {
                downloadCallback.onComplete();
                return;
            }
            // This path checks connectivity with NetworkUtils, while the practice and word paths
            // use getNetworkType.
            boolean canNetwork = NetworkUtils.isNetworkAvailable(context);
            if (!canNetwork) {
                callback.onFail("无法获取练习资源，请检查您的网络连接。");
                return;
            }
            if (downloadQueue == null) {
                downloadQueue = new HashMap<>();
            } else {
                downloadQueue.clear();
            }
            errorMessage = "";
            finishedCount = 0;
            successCount = 0;
            failCount = 0;
            if (imageList != null && imageList.size() > 0) {
                for (int index = 0; index < imageList.size(); index++) {
                    String dirPath = resourceDir + imageDir + imageList.get(index);
                    if (isWithinDir(resourceDir + imageDir, dirPath)) {
                        downloadQueue.put(imageUrl, dirPath);
                    }
                }
            }
            showProgressDialog();
            new Thread(new DownloadTask()).start();
        } else if (callback != null) {
            callback.onFail(resourceDir);
        }
    }

    /**
     * Completes at once when both lists are empty or every file in both folders exists. Otherwise
     * it checks the network and hands both lists to startListDownload.
     */
    public void downloadMp3AndImages(List<String> mp3List, List<String> imageList, SimpleCallback downloadCallback) {
        if (downloadCallback == null) {
            return;
        }
        this.callback = downloadCallback;
        mode = 3;

        if ((mp3List == null || mp3List.size() == 0) && (imageList == null || imageList.size() == 0)) {
            downloadCallback.onComplete();
            return;
        }
        boolean dirReady = prepareResourceDir();
        if (dirReady) {
            String mp3Dir = "mp3/";
            boolean mp3Ready = checkFilesExist(mp3Dir, mp3List);
            String imageDir = "images/";
            if (mp3Ready && checkFilesExist(imageDir, imageList)) {
                downloadCallback.onComplete();
                return;
            }
            boolean canNetwork = NetworkUtils.isNetworkAvailable(context);
            if (!canNetwork) {
                callback.onFail("无法获取练习资源，请检查您的网络连接。");
                return;
            }
            startListDownload(mp3List, imageList);
        } else if (callback != null) {
            callback.onFail(resourceDir);
        }
    }

    /**
     * Order: collect the control mp3 names, finish early if there are neither resources nor mp3s,
     * prepare the folder, then filter. Any exception, for example from a null bean, info or tests,
     * ends in onFail with downloadFailMessage.
     */
    public void downloadPractice(PracticeTestsBean practiceTestsBean, SimpleCallback downloadCallback) {
        try {
            this.callback = downloadCallback;
            List<PracticeTestsBean.InfoBean.TestsBean.Resources> resourceList = practiceTestsBean.getInfo().getTests().getResources();
            collectMp3Paths(practiceTestsBean);
            if ((resourceList == null || resourceList.size() < 1) &&
                    (mp3List == null || mp3List.size() < 1)) {
                callback.onComplete();
                return;
            }
            boolean dirReady = prepareResourceDir();
            if (dirReady) {
                this.resourceList = resourceList;
                boolean resourcesReady = filterMissingResources();
                // Short-circuit: when resources are missing, filterMissingMp3 is not called and
                // mp3List is not trimmed, but addDownloadTask still skips control mp3s already on
                // disk.
                if (resourcesReady && filterMissingMp3()) {
                    callback.onComplete();
                } else {
                    startResourceDownload();
                }
            } else if (callback != null) {
                callback.onFail(resourceDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(downloadFailMessage);
            }
        }
    }

    /**
     * resetState runs first, and the word map from the bean then replaces the cleared map. mode 1
     * makes the handler pass real failure messages. With the folder ready, checkWordAudio decides
     * between completing and downloading.
     */
    public void downloadWords(PracticeTestsBean practiceTestsBean, SimpleCallback downloadCallback) {
        resetState(downloadCallback);
        try {
            wordMap = practiceTestsBean.getInfo().getTests().getWords();
            mode = 1;
            boolean dirReady = prepareResourceDir();
            if (dirReady) {
                checkWordAudio();
            } else if (callback != null) {
                callback.onFail(resourceDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(downloadFailMessage);
            }
        }
    }

    /**
     * Expects resourceDir and wordMap to have been set by downloadWords. Each missing word audio
     * is queued with the URL TEST_RESOURCE_BOOK_URL + "mp3/<testId>_c.mp3" and saved under the
     * same name in mp3/. These URLs are not passed through normalizeUrl.
     */
    public void downloadWordAudio() {
        if (downloadQueue == null) {
            downloadQueue = new HashMap<>();
        } else {
            downloadQueue.clear();
        }
        errorMessage = "";
        finishedCount = 0;
        successCount = 0;
        failCount = 0;

        loadUnitIds();
        String audioUrl = UrlString.TEST_RESOURCE_BOOK_URL + "mp3/";
        String dirPath = resourceDir + "mp3/";
        File f = new File(dirPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        for (String key : wordMap.keySet()) {
            PracticeTestsBean.InfoBean.TestsBean.WordsBean item = wordMap.get(key);
            File check = new File(dirPath + item.getTestId() + "_c.mp3");
            if (!check.exists() && isWithinDir(dirPath, dirPath + item.getTestId() + "_c.mp3")) {
                downloadQueue.put(audioUrl + item.getTestId() + "_c.mp3", dirPath + item.getTestId() + "_c.mp3");
            }
        }
        showProgressDialog();
        new Thread(new DownloadTask()).start();
    }

    /**
     * Shows a full-screen popup whose title depends on type: "1" to "4" each select a title, and
     * any other value gets the practice title; this class passes "0" and "4". Cancel only
     * dismisses. Confirm opens all-files access from R on, the runtime storage request above
     * LOLLIPOP and below R, and the app details screen otherwise.
     */
    public void showPermissionDialog(String type) {
        View popupLayout = LayoutInflater.from(context).inflate(R.layout.layout_tips_dialog, null);
        TextView tipsTitle = popupLayout.findViewById(R.id.tv_dialog_title);
        TextView tipsContent = popupLayout.findViewById(R.id.tv_dialog_content);
        TextView cancelBtn = popupLayout.findViewById(R.id.tv_dialog_cancel);
        TextView confirmBtn = popupLayout.findViewById(R.id.tv_dialog_confirm);
        if (type.equals("1")) {
            tipsTitle.setText("为了读取与存储您的学习数据\"外语通学生版\"需要使用您的照片与音视频权限");
        } else if (type.equals("2")) {
            tipsTitle.setText("为了下载更新软件\"外语通学生版\"需要使用访问创建文件权限");
        } else if (type.equals("3")) {
            tipsTitle.setText("为了下载更新软件\"外语通学生版\"需要使用访问创建文件权限");
        } else if (type.equals("4")) {
            tipsTitle.setText("为了更改头像\"外语通学生版\"需要使用访问创建文件权限");
        } else {
            tipsTitle.setText("为保证您能正常查看并练习试题，\"外语通学生版\"需要使用您的照片、音视频以及文件权限");
        }
        tipsContent.setText("前往设置点击\"允许\"按钮，不设置点击\"禁止\"按钮！");
        // Not focusable and not outside-touchable, so touches outside it do not close it; the two
        // buttons dismiss it.
        PopupWindow popupWindow = new PopupWindow(popupLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= Build.VERSION_CODES.R) {
                    requestAllFilesAccess();
                } else if (sdkInt > Build.VERSION_CODES.LOLLIPOP && sdkInt < Build.VERSION_CODES.R) {
                    requestStoragePermission((Activity) context);
                } else {
                    Uri packageUri = Uri.parse("package:" + "com.brivetro.student11");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                    context.startActivity(intent);
                }
            }
        });
        // Restores full window opacity on the UI thread, undoing the 0.5 dimming applied when the
        // popup was shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当pop窗口消失的时候，改变当前窗体的透明度
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        ((Activity) context).getWindow().setAttributes(lp);
                    }
                });
            }
        });
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 改变当前窗体的透明度
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 0.5f;
                ((Activity) context).getWindow().setAttributes(lp);
                popupWindow.showAtLocation(popupLayout, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * Request code for the all-files access screen; the runtime permission request uses 1 instead.
     */
    private static int permissionRequestCode = 101;

    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks for both read and write storage access, but only when write access is not already
     * granted; the result arrives in the activity with request code 1. Exceptions are printed and
     * not rethrown.
     */
    public void requestStoragePermission(Activity activity) {
        try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, storagePermissions, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the other list entry points: mode 3, early completion when the list is empty or
     * every mp3 exists, a network check, then startMp3Download, which receives dirPath as its
     * baseUrl.
     */
    public void downloadMp3List(List<String> fileList, String dirPath, SimpleCallback downloadCallback) {
        if (downloadCallback == null) {
            return;
        }
        this.callback = downloadCallback;
        mode = 3;

        if (fileList == null || fileList.size() == 0) {
            downloadCallback.onComplete();
            return;
        }
        boolean dirReady = prepareResourceDir();
        if (dirReady) {
            String mp3Dir = "mp3/";
            boolean mp3Ready = checkFilesExist(mp3Dir, fileList);
            if (mp3Ready) {
                downloadCallback.onComplete();
                return;
            }
            boolean canNetwork = NetworkUtils.isNetworkAvailable(context);
            if (!canNetwork) {
                callback.onFail("无法获取练习资源，请检查您的网络连接。");
                return;
            }
            startMp3Download(fileList, dirPath);
        } else if (callback != null) {
            callback.onFail(resourceDir);
        }
    }

    /**
     * Follows downloadImageResources, but prepares storage with prepareResourceDir, so its popup
     * uses type "0". Each image path under images/ is queued with dirPath as its URL.
     */
    public void downloadImageList(String dirPath, List<String> fileList, SimpleCallback downloadCallback) {
        if (downloadCallback == null) {
            return;
        }
        this.callback = downloadCallback;
        mode = 3;

        if (fileList == null || fileList.size() == 0) {
            downloadCallback.onComplete();
            return;
        }
        boolean dirReady = prepareResourceDir();
        if (dirReady) {
            String imageDir = "images/";
            boolean imageReady = checkFilesExist(imageDir, fileList);
            if (imageReady) {
                downloadCallback.onComplete();
                return;
            }
            boolean canNetwork = NetworkUtils.isNetworkAvailable(context);
            if (!canNetwork) {
                callback.onFail("无法获取练习资源，请检查您的网络连接。");
                return;
            }
            if (downloadQueue == null) {
                downloadQueue = new HashMap<>();
            } else {
                downloadQueue.clear();
            }
            errorMessage = "";
            finishedCount = 0;
            successCount = 0;
            failCount = 0;
            if (fileList != null && fileList.size() > 0) {
                for (int index = 0; index < fileList.size(); index++) {
                    String saveDir = resourceDir + imageDir + fileList.get(index);
                    if (isWithinDir(resourceDir + imageDir, saveDir)) {
                        downloadQueue.put(dirPath, saveDir);
                    }
                }
            }
            showProgressDialog();
            new Thread(new DownloadTask()).start();
        } else if (callback != null) {
            callback.onFail(resourceDir);
        }
    }

    /**
     * The test-id downloads are CheckResource's: id is its test mode (1 a homework's tests, 3 a
     * paper's, 11 the unit's grammar and word tests, 16 a knowledge point's, 17 a test type's).
     */
    public void downloadStubById(int id, SimpleCallback cb) {
        new CheckResource(context).checkAll(id, whenDownloaded(cb));
    }

    /**
     * Passes the name on to CheckResource.checkAll together with the mode id.
     */
    public void downloadStubByIdAndName(int id, String name, SimpleCallback cb) {
        new CheckResource(context).checkAll(id, name, whenDownloaded(cb));
    }

    /**
     * Uses test mode 16 with the two string parameters.
     */
    public void downloadStubPair(String p1, String p2, SimpleCallback cb) {
        new CheckResource(context).checkAll(16, p1, p2, whenDownloaded(cb));
    }

    /**
     * Lets CheckResource check the given test ids and report through the same adapter.
     */
    public void downloadStubList(List<String> list, SimpleCallback cb) {
        new CheckResource(context).checkTestID(list, whenDownloaded(cb));
    }

    /**
     * Lets CheckResource download the given list and report through the same adapter.
     */
    public void downloadStubBatch(List<String> list, SimpleCallback cb) {
        new CheckResource(context).downloadFiles(list, whenDownloaded(cb));
    }

    /**
     * Adapts CheckResource's boolean DownFileOK result to SimpleCallback: true calls onComplete,
     * and false calls onFail with downloadFailMessage. cb is not checked, so it must be non-null.
     */
    private static DownFileOK whenDownloaded(final SimpleCallback cb) {
        return new DownFileOK() {
            @Override
            public void downOk(boolean success) {
                if (success) {
                    cb.onComplete();
                } else {
                    cb.onFail(downloadFailMessage);
                }
            }
        };
    }
}
