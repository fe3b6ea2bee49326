/*
 * Bound service that queues resource zip downloads and runs them one at a time. startDownload
 * appends an entry to six parallel lists (url, id, size in MB, version id, group, child), and
 * index 0 is always the active download. Each end event (extraction done or failed through the
 * handler, cancellation, download error) removes index 0 and starts the next entry. A finished zip
 * goes to ZipExtractor, which reports back through handler messages; on success the resource is
 * marked downloaded in ts_resource and the zip is deleted. Button labels and progress per version
 * id are kept so a rebinding screen can restore them, and every change is pushed to the
 * DownloadListener.
 */
package com.brivetro.student1.service;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.DeviceInfo;
import com.brivetro.student1.utils.ResourceDirs;
import com.brivetro.student1.utils.SslUtils;
import com.brivetro.student1.utils.ZipExtractor;

import app.net.callback.ChecksumCallback;
import app.net.callback.DownloadListener;

import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownLoadService extends Service {
    /**
     * Set through setListener; the callbacks call it without a null check, so it must be set
     * before any download event arrives.
     */
    private DownloadListener listener;

    private DownloadBinder binder = new DownloadBinder();
    /**
     * Keyed by version id, then group index, then child index; the labels used are "下载"
     * (download), "取消" (cancel) and "已下载" (downloaded).
     */
    private Map<String, List<List<String>>> buttonTexts;
    //将地址存储起来
    private List<String> urls;
    /**
     * Sizes in MB, compared against free space in executeDownload.
     */
    private List<Float> fileSizes;
    private List<String> fileIds;
    private List<String> versionIds;
    private List<Integer> groupIndexes;
    private List<Integer> childIndexes;
    /**
     * Same shape as buttonTexts and holds percentages from 0 to 100.
     */
    private Map<String, List<List<Integer>>> buttonProgress;
    /**
     * Request for the active head entry; cancelDownload cancels it only when the target is index
     * 0.
     */
    private org.xutils.common.Callback.Cancelable downloadTask;
    private SQLiteDatabase database;

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the service.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                	Toast.makeText(DownLoadService.this, "开始解压", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // Message 2 has no effect.
                    msg.getData();
                    break;
                case 3:
                    // The name from the message's "FILE" entry is handed to deleteZip, which
                    // deletes the zip sharing that name's stem.
                    String filename = msg.getData().getString("FILE");
                    //更改下载状态
                    markDownloaded(fileIds.get(0));
                    //删除压缩包
                    deleteZip(filename, getResourceDir());
                    //改变解压状态
                    buttonTexts.get(versionIds.get(0)).get(groupIndexes.get(0)).set(childIndexes.get(0), "已下载");
                    // Progress is forced to 100 on success, whatever value the last onLoading left
                    // there.
                    buttonProgress.get(versionIds.get(0)).get(groupIndexes.get(0)).set(childIndexes.get(0), 100);
                    listener.onResult(groupIndexes.get(0), childIndexes.get(0), "已下载", 100);
                    // All six lists are removed together so that index 0 stays aligned across
                    // them; the next entry then becomes the active download.
                    if (urls.size() > 0) {
                        urls.remove(0);
                        fileIds.remove(0);
                        fileSizes.remove(0);
                        versionIds.remove(0);
                        groupIndexes.remove(0);
                        childIndexes.remove(0);
                    }
                    if (urls.size() != 0) {
                        downloadFile(urls.get(0), fileIds.get(0), fileSizes.get(0));
                    }
                    Toast.makeText(DownLoadService.this, "解压完成", Toast.LENGTH_SHORT).show();
                    break;
                //解压失败
                case 4:
                    // On extraction failure the button goes back to "下载" with progress 0, and the
                    // queue advances just as it does on success.
                    Toast.makeText(DownLoadService.this, "解压失败,文件损坏", Toast.LENGTH_SHORT).show();
                    //解压失败,按钮还原成"下载"
                    buttonTexts.get(versionIds.get(0)).get(groupIndexes.get(0)).set(childIndexes.get(0), "下载");
                    buttonProgress.get(versionIds.get(0)).get(groupIndexes.get(0)).set(childIndexes.get(0), 0);
                    listener.onResult(groupIndexes.get(0), childIndexes.get(0), "下载", 0);

                    if (urls.size() > 0) {

                        urls.remove(0);
                        fileIds.remove(0);
                        fileSizes.remove(0);
                        versionIds.remove(0);
                        groupIndexes.remove(0);
                        childIndexes.remove(0);
                    }
                    if (urls.size() != 0) {
                        downloadFile(urls.get(0), fileIds.get(0), fileSizes.get(0));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Wraps executeDownload with the queue bookkeeping; every callback works on index 0 of the
     * lists, so callers always pass the head entry.
     */
    private void downloadFile(String url, final String resourceId, float length) {
        executeDownload(url, resourceId, length, new DownloadCallback() {
            @Override
            public void onDownloaded(File result) {
                Log.i("tag", "下载成功的时候执行" + Thread.currentThread().getName());
                String resultString = result.getName();
                try {
                    // The archive path is the resource directory plus the saved file's name,
                    // extracted in place; completion and failure come back as handler messages 3
                    // and 4.
                    ZipExtractor.extract(getResourceDir() + resultString, getResourceDir(), "TSKJ", handler);
                } catch (ZipException e) {
                    e.printStackTrace();
                }
                // Reported as soon as extract returns, independent of the handler messages.
                listener.onSuccess();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Log.i("tag", "取消" + Thread.currentThread().getName());
                // Also reached without any request when executeDownload finds too little free
                // space, and then cex is null.
                listener.onStart();
                // Guarded because the queue can already be empty when a cancel arrives.
                if (versionIds.size() > 0) {
                    buttonTexts.get(versionIds.get(0)).get(groupIndexes.get(0)).set(childIndexes.get(0), "下载");
                    urls.remove(0);
                    fileIds.remove(0);
                    fileSizes.remove(0);
                    versionIds.remove(0);
                    groupIndexes.remove(0);
                    childIndexes.remove(0);
                    System.out.println("ss-->" + urls.size());
                }
                if (urls.size() != 0) {
                    downloadFile(urls.get(0), fileIds.get(0), fileSizes.get(0));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null) {
                    ex.printStackTrace();
                }
                Log.i("tag", "onError: 失败" + Thread.currentThread().getName());
                if (versionIds.size() > 0) {
                    buttonTexts.get(versionIds.get(0)).get(groupIndexes.get(0)).set(childIndexes.get(0), "下载");
                    buttonProgress.get(versionIds.get(0)).get(groupIndexes.get(0)).set(childIndexes.get(0), 0);
                    // The listener is told the failed position before the head entry is removed.
                    listener.onError(groupIndexes.get(0), childIndexes.get(0));

                    urls.remove(0);
                    fileIds.remove(0);
                    fileSizes.remove(0);
                    versionIds.remove(0);
                    groupIndexes.remove(0);
                    childIndexes.remove(0);
                }
                if (urls.size() != 0) {
                    downloadFile(urls.get(0), fileIds.get(0), fileSizes.get(0));
                }
            }

            @Override
            public void onFinished() {
                Log.i("tag", "完成,每次取消下载也会执行该方法" + Thread.currentThread().getName());
                listener.onStop();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                //设置进度
                int progress = (int) (((double) current / total) * 100);
                buttonProgress.get(versionIds.get(0)).get(groupIndexes.get(0)).set(childIndexes.get(0), progress);
                listener.onProgress(groupIndexes.get(0), childIndexes.get(0), progress);
            }

            @Override
            public void onStarted() {
                Log.i("tag", "开始下载的时候执行" + Thread.currentThread().getName());
            }

            @Override
            public void onWaiting() {
                Log.i("tag", "等待,在onStarted方法之前执行" + Thread.currentThread().getName());
            }
        });
    }

    private void markDownloaded(String resourceId) {
        // The update runs in a transaction; it is committed only if execSQL does not throw, and
        // endTransaction runs on every path.
        database = MyApplication.getInstance().getReadDatabase();
        database.beginTransaction();
        try {
            // Sets download_status to 1 for the row whose id matches the resource id.
            database.execSQL("update ts_resource SET download_status=1 where id=? ", new Object[]{resourceId});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * @param length 单位:Mb
     */
    private void executeDownload(String url, String resourceId, float length, final DownloadCallback callback) {
        String state;
        if (DeviceInfo.isExternalStorageMounted()) {
            float externalAvlSize = bytesToMb(DeviceInfo.getAvailableExternalStorage());
            // At least 1.5 times the file size must be free; for example, a 100 MB file needs 150
            // MB available.
            if (externalAvlSize < length * 1.5) {
                state = "存储空间不足";
                Toast.makeText(this, state, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    // No request is started here, so downloadTask keeps its previous value.
                    callback.onCancelled(null);
                }
                return;
            }
        } else {
            // Without mounted external storage, the value from DeviceInfo.getAvailableMemory is
            // used for the same 1.5× test.
            float memoryAvlSize = bytesToMb(DeviceInfo.getAvailableMemory(this));
            if (memoryAvlSize < length * 1.5) {
                state = "存储空间不足";
                Toast.makeText(this, state, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onCancelled(null);
                }
                return;
            }
        }

        RequestParams params = new RequestParams(url);
        // Auto-resume combined with a fixed save name lets a repeated download of the same id
        // continue from the partial file.
        params.setAutoResume(true);//设置是否在下载是自动断点续传
        params.setAutoRename(false);//设置是否根据头信息自动命名文件
        // Saved as <resource dir><resource id>.zip.
        params.setSaveFilePath(getResourceDir() + resourceId + ".zip");
        params.setCancelFast(true);
        // The custom socket factory and the default hostname verifier are set only when an SSL
        // context could be created; otherwise the library defaults apply.
        SSLContext sslContext = SslUtils.createSslContext(this);
        if (sslContext != null) {
            params.setSslSocketFactory(sslContext.getSocketFactory());
            params.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }
        // Each library callback is forwarded unchanged to callback when it is non-null.
        downloadTask = x.http().get(params, new ChecksumCallback<File>() {
            @Override
            public void onSuccess(File result) {
                if (callback != null) {
                    callback.onDownloaded(result);
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                if (callback != null) {
                    callback.onCancelled(cex);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    callback.onError(ex, isOnCallback);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (callback != null) {
                    callback.onLoading(total, current, isDownloading);
                }
            }

            @Override
            public void onStarted() {
                if (callback != null) {
                    callback.onStarted();
                }
            }

            @Override
            public void onWaiting() {
                if (callback != null) {
                    callback.onWaiting();
                }
            }
        });
    }

    private float bytesToMb(long bytes) {
        // Truncates to one decimal: 1,600,000 bytes is 1.5258 MB, times 10 gives 15.258, cast to
        // 15, then divided by 10 gives 1.5.
        return (int) (bytes / 1024f / 1024f * 10) / 10f;
    }

    private String getResourceDir() {
        String path = ResourceDirs.getStorageDir(0L);
        // Either of these two results from ResourceDirs makes the method return null.
        if ("NO_PATH".equals(path) || "TOO_SMART".equals(path)) {
            return null;
        }
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        // For example, "/data/x" becomes "/data/x/Resource/".
        path += "Resource" + File.separator;
        return path;
    }


    public void deleteZip(String fileName, String zipPath) {
        // Only the part before the first dot is kept: "12.zip" and "12.a.b" both give "12.zip".
        String[] fileSplit = fileName.split("\\.");
        File file = new File(zipPath + fileSplit[0] + ".zip");
        if (file.exists()) {
            try {
                // File.delete reports failure by returning false, not by throwing, and that result
                // is ignored here.
                file.delete();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Returned from onBind; bound clients drive the queue and read button state through it.
     */
    public class DownloadBinder extends Binder {
        //获取buttonText(主要是用于恢复button)
        public List<List<String>> getButtonTexts(String versionId) {
            System.out.println("获取了btn-->" + buttonTexts.hashCode());
            return buttonTexts.get(versionId);
        }

        //获取buttonText进度(主要是用于恢复button)
        public List<List<Integer>> getButtonProgress(String versionId) {
            return buttonProgress.get(versionId);
        }

        //主要用于外界获取Service的实例
        public DownLoadService getService() {
            return DownLoadService.this;
        }

        //取消任务
        public void cancelDownload(String versionId, int groupIndex, int childIndex) {
            // If more than one entry matches, the last match is the one acted on.
            int targetIndex = -1;
            for (int i = 0; i < versionIds.size(); i++) {
                if (versionId.equals(versionIds.get(i)) && groupIndex == groupIndexes.get(i)
                        && childIndex == childIndexes.get(i)) {
                    targetIndex = i;
                }
            }
            if (targetIndex == -1) {
                return;
            } else {
                if (targetIndex == 0) {
                    // Cancelling the active request leads to the onCancelled callback in
                    // downloadFile, which removes the head entry and starts the next one.
                    downloadTask.cancel();
                } else {
                    // A waiting entry is removed from all six lists at once and its label is reset
                    // to "下载"; its stored progress is left unchanged.
                    urls.remove(targetIndex);
                    fileIds.remove(targetIndex);
                    fileSizes.remove(targetIndex);
                    versionIds.remove(targetIndex);
                    groupIndexes.remove(targetIndex);
                    childIndexes.remove(targetIndex);
                    buttonTexts.get(versionId).get(groupIndex).set(childIndex, "下载");
                }
            }
        }

        public void initButtons(List<List<String>> btn, String id, List<List<Integer>> progress) {
            // Only the first registration for a version id is kept, so later calls cannot replace
            // state that a running download is updating.
            if (buttonTexts.get(id) == null) {
                buttonTexts.put(id, btn);
                System.out.println("设置了btn-->" + buttonTexts.hashCode());
                buttonProgress.put(id, progress);
            }
        }

        //开始下载
        public void startDownload(String url, int resourceId, float length, String versionId, int groupIndex, int childIndex) {
            Log.i("Service", "startdownload");
            // The entry is appended to all six lists so that its index is the same in each.
            urls.add(url);
            fileIds.add(String.valueOf(resourceId));
            fileSizes.add(length);
            int groupID = groupIndex;
            int childID = childIndex;
            versionIds.add(versionId);
            groupIndexes.add(groupID);
            childIndexes.add(childID);
            System.out.println("versionId->" + versionId);
            // The first entry in the queue starts at once; later ones only get the "取消" label and
            // wait for the entries ahead of them to finish.
            if (urls.size() == 1) {
                buttonTexts.get(versionId).get(groupID).set(childID, "取消");
                downloadFile(urls.get(0), fileIds.get(0), fileSizes.get(0));
            } else {
                //显示给用户,排队等待下载中
                buttonTexts.get(versionId).get(groupID).set(childID, "取消");
            }

        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Service", "OnCreate");
        // All queue and button collections are created here, so binder calls are valid only after
        // onCreate.
        buttonTexts = new HashMap<>();
        buttonProgress = new HashMap<>();
        urls = new ArrayList<>();
        fileIds = new ArrayList<>();
        fileSizes = new ArrayList<>();
        versionIds = new ArrayList<>();
        groupIndexes = new ArrayList<>();
        childIndexes = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("Service", "OnDestory");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("Service", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Callback used by downloadFile. onDownloaded receives the saved file.
     */
    public interface DownloadCallback {
        void onDownloaded(File result);

        /**
         * cex is null when the cancellation comes from the free-space check rather than from the
         * library.
         */
        void onCancelled(org.xutils.common.Callback.CancelledException cex);

        void onError(Throwable ex, boolean isOnCallback);

        void onFinished();

        void onLoading(long total, long current, boolean isDownloading);

        void onStarted();

        void onWaiting();
    }
}
