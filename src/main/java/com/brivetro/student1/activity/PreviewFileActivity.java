/*
 * Previews a remote file, with the viewer chosen by its extension: video and audio play from the
 * URL in a Jzvd player, images load from the URL with Glide, and documents open from a local cache
 * in the TBS reader. start passes fileUrl and fileName as extras, and onCreate reads them.
 * Document types take a longer path: X5 is set up on first use, remembered by the initX5
 * preference, then initData finds or downloads the cached copy before showPreview opens it.
 * showPreview decides which of the three views is visible, and the lifecycle methods release the
 * video player or stop the reader, depending on which is in use.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.brivetro.student1.R;
import com.brivetro.student1.utils.DocumentDownloader;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StatusBarTinter;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.view.MyJzvdStd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ReaderCallback so the reader view can be built with this activity as its callback;
 * the callback ignores every event.
 */
public class PreviewFileActivity extends ActivityManager implements TbsReaderView.ReaderCallback {

    /**
     * Extensions are matched with their leading dot; .mp3 is in this list, so audio also goes to
     * the video player.
     */
    private static final String[] VIDEO_EXTENSIONS =               //视频
            new String[]{".avi", ".mp4", ".wmv", ".flv", ".rmvb", ".mp3"};
    private static final String[] IMAGE_EXTENSIONS =               //图片
            new String[]{".jpg", ".jpeg", ".bmp", ".png", ".gif"};
    /**
     * Only these extensions take the document path; loadIntentData and showPreview both test
     * against this list.
     */
    private static final String[] DOCUMENT_EXTENSIONS =            //文档
            new String[]{".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt"};
    private TbsReaderView readerView;
    /**
     * Set by checkPath to the returned storage path plus "Resource"; cacheDir is built from it.
     */
    private String storageRoot;
    /**
     * Folder documents are cached in, ending in a separator so that cacheDir + fileName forms a
     * path; it stays null when checkPath fails.
     */
    private String cacheDir;
    private ImageView imageView;
    private RelativeLayout docContainer;
    private RelativeLayout videoLayout;
    private ImageView backButton, closeButton;
    private TextView titleView, videoTitleView;
    private String fileUrl, fileName;
    private RelativeLayout loadingLayout;
    private MyJzvdStd videoPlayer;
    private ProgressDialog progressDialog;
    private SharedPrefsHelper preferenceStore;
    /**
     * Value of the initX5 preference; empty means X5 has not been set up yet, so it is loaded
     * before any document is shown.
     */
    private String x5InitFlag;
    /**
     * Filled from DOCUMENT_EXTENSIONS in loadIntentData and used only for that one lookup.
     */
    private List<String> x5SupportedFormats = new ArrayList<>();

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // initView must run first, because loadIntentData sets the title and may call showPreview,
        // and both use the views.
        initView();                                 //初始化控件
        loadIntentData();                           //加载intent传递过来的数据
        setClickListeners();                        //设置点击事件
    }

    private void initView() {
        backButton = findViewById(R.id.preview_back);
        titleView = findViewById(R.id.title_name);
        loadingLayout = findViewById(R.id.loading_layout);
        imageView = findViewById(R.id.iv_picture);
        docContainer = findViewById(R.id.rl_doc_container);
        videoLayout = findViewById(R.id.video_layout);
        closeButton = findViewById(R.id.back_image);
        videoTitleView = findViewById(R.id.video_title);
        videoPlayer = findViewById(R.id.cloud_class_video_item_player);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        // With no intent, fileUrl stays null; getFileExtension then returns "", so the format is
        // "." and matches no list.
        if (intent != null) {
            fileUrl = intent.getStringExtra("fileUrl");
            fileName = intent.getStringExtra("fileName");
            titleView.setText(fileName);
        }
        // For a URL ending in notes.docx the format is ".docx", a document type; one ending in
        // .mp4 goes straight to showPreview.
        String format = "." + getFileExtension(fileUrl);
        Collections.addAll(x5SupportedFormats, DOCUMENT_EXTENSIONS);            //查看该资源是不是为查看文件类型
        if (x5SupportedFormats.contains(format)) {
            // The helper is created only on the document path, and the X5 callback in
            // initX5Environment depends on it being set here first.
            preferenceStore = new SharedPrefsHelper(this);
            x5InitFlag = preferenceStore.getString("initX5");
            if (TextUtils.isEmpty(x5InitFlag)) {
                initX5Environment();                                            //强制加载
            } else {
                initData();                                                     //查看文档需要加载初始化准备数据
            }
        } else {
            // Video and image previews stream from the URL, so no local file is passed.
            showPreview(null);
        }
    }


    private void setClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reader exists only if initData ran, so it is stopped only then.
                if (readerView != null) {
                    readerView.onStop();
                }
                finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {                         //关闭显示模式(视频)
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The reader view is added even when the URL is missing, and it fills the document
        // container.
        readerView = new TbsReaderView(this, this);
        docContainer.addView(readerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (fileUrl != null && fileUrl.length() > 0) {
            // When checkPath fails it has already shown a toast, and cacheDir is left unset.
            if (checkPath()) {
                // If the storage path were P, storageRoot is P + "Resource" and cacheDir is P +
                // "Resource/rm/" with the platform separator.
                cacheDir = storageRoot + File.separator + "rm" + File.separator;
                Log.i("PreviewFileActivity", "initData: " + cacheDir);
            }
            // The cached copy is named by fileName, not by the URL, so two URLs with the same name
            // share one file.
            File file = new File(cacheDir, fileName);
            if (file.exists()) {                                                                    //文件存在直接显示
                Log.i("PreviewFileActivity", "initData:文件存在 ");
                showPreview(file);
            } else {
                Log.i("PreviewFileActivity", "initData:文件不存在 ");
                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
                dialog.setMessage("是否要下载课件");
                dialog.setCancelable(false);
                // Cancel only closes the dialog, and the document area stays empty.
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A connection other than Wi-Fi only triggers a warning toast; the
                        // download still starts.
                        if (!NetworkUtils.isWifiConnected(PreviewFileActivity.this)) {
                            Toast.makeText(PreviewFileActivity.this, "当前非wifi网络，请注意流量损耗", Toast.LENGTH_SHORT).show();
                        }
                        downloadFile(fileUrl);
                    }
                });
                dialog.create();
                dialog.show();
            }
        } else {
            Toast.makeText(this, "获取文件url出错了", Toast.LENGTH_SHORT).show();
        }
    }

    private String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int pointIndex = url.lastIndexOf('.');
        return pointIndex > -1 ? url.substring(pointIndex + 1) : "";
    }

    private boolean checkPath() {
        // Passes 50 * 1024 * 1024 = 52,428,800 as a long; the helper answers with either a path or
        // one of the two sentinel strings below, each of which shows a toast and returns false.
        String path = StorageUtils.getStoragePath(50 * 1024 * 1024L);
        switch (path) {
            case "TOO_SMART":
                StringUtils.showToast(PreviewFileActivity.this, "存储空间不足");
                return false;
            case "NO_PATH":
                StringUtils.showToast(PreviewFileActivity.this, "sd卡不可用");
                return false;
            default:
                storageRoot = path + "Resource";
                return true;
        }
    }

    @Override
    public void onBackPressed() {                                   //返回键处理视频播放全屏
        // While the video is showing, Jzvd gets the back press first, and if it reports the press
        // as handled, the activity stays open.
        if (videoLayout.getVisibility() == View.VISIBLE) {          //video_layout
            if (Jzvd.backPress()) return;
        }
        super.onBackPressed();
        // After super.onBackPressed, the reader is stopped and its drawing cache cleared, as in
        // onDestroy.
        if (readerView != null) {
            readerView.onStop();
            readerView.destroyDrawingCache();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Videos are released only when the video layout is the visible one.
        if (videoLayout.getVisibility() == View.VISIBLE) {          //video_layout
            Jzvd.releaseAllVideos();
        }
        if (readerView != null) {
            readerView.onStop();
            readerView.destroyDrawingCache();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen releases the player, so playback does not go on while the activity is
        // paused.
        if (videoLayout.getVisibility() == View.VISIBLE) {          //video_layout
            Jzvd.releaseAllVideos();
        }
    }

    /**
     * The file argument is not read; the extension of fileUrl picks the branch, checking videos
     * first, then images, then documents. An extension in none of the lists returns without
     * changing any view.
     */
    private void showPreview(File file) {
        String lastFormat = "." + getFileExtension(fileUrl);
        for (String videoFormat : VIDEO_EXTENSIONS) {
            if (lastFormat.equals(videoFormat)) {
                videoLayout.setVisibility(View.VISIBLE);                                                         //video
                docContainer.setVisibility(View.GONE);                                 //doc_container
                imageView.setVisibility(View.GONE);                                             //iv_picture
                loadingLayout.setVisibility(View.GONE);
                // Light mode is turned off for the status bar while the video shows.
                StatusBarTinter.LightModeBuilder builder = StatusBarTinter.lightModeBuilder();
                builder.setLightMode(false);
                builder.create(this).apply();

                // These Jzvd fields are static, so they apply to every player in the process; the
                // Wi-Fi tip is marked as already shown.
                Jzvd.FULLSCREEN_ORIENTATION = 0;
                Jzvd.NORMAL_ORIENTATION = 7;
                Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
                // The player is set up with the remote URL and the file name, and startVideo
                // begins playback at once.
                videoPlayer.setUp(fileUrl, fileName, 0);
                videoTitleView.setText(fileName);
                videoPlayer.startVideo();
                return;
            }
        }
        for (String imageFormat : IMAGE_EXTENSIONS) {
            if (lastFormat.equals(imageFormat)) {
                imageView.setVisibility(View.VISIBLE);                                          //iv_picture
                docContainer.setVisibility(View.GONE);                                 //doc_container
                videoLayout.setVisibility(View.GONE);                                           //video
                // Glide loads the image from the URL, not from the cache folder.
                Glide.with(this).load(fileUrl).into(imageView);
                return;
            }
        }
        for (String docFormat : DOCUMENT_EXTENSIONS) {
            if (lastFormat.equals(docFormat))                                              //x5内核加载已完成,这里直接显示
            {
                imageView.setVisibility(View.GONE);                                             //iv_picture
                docContainer.setVisibility(View.VISIBLE);                              //doc_container
                videoLayout.setVisibility(View.GONE);                                           //video
                // Opens cacheDir + fileName, the same path initData checks and downloadFile writes
                // to.
                openDocument(cacheDir + fileName, fileName);                                   //加载文档
                return;
            }
        }
    }

    private void downloadFile(String url) {                         //同时加载打开文件
        DocumentDownloader fileDownloader = new DocumentDownloader(this);
        // Writes to the path initData looks for, so a later visit finds the file and skips the
        // dialog. On success the preview opens, and on error only a toast with the message is
        // shown.
        fileDownloader.download(url, cacheDir + fileName, new DocumentDownloader.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                showPreview(file);
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(PreviewFileActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openDocument(String filePath, String fileName) {
        // The reader gets a temp folder under external storage; a failed mkdir is only logged, and
        // opening goes on.
        String tempStoragePath = Environment.getExternalStorageDirectory() + "/temp";
        File tempStorageDir = new File(tempStoragePath);
        if (!tempStorageDir.exists()) {
            Log.d("print", "准备创建/temp！！");
            if (!tempStorageDir.mkdir()) {
                Log.d("print", "创建/temp失败！！！！！");
            }
        }
        Bundle params = new Bundle();
        Log.d("print", "filePath" + filePath);
        Log.d("print", "tempPath" + tempStoragePath);
        // filePath and tempPath are the bundle keys handed to TbsReaderView.openFile.
        params.putString("filePath", filePath);
        params.putString("tempPath", tempStoragePath);
        // preOpen gets the extension without its dot, for example "docx"; a false result shows a
        // toast instead of opening the file.
        boolean isOpened = readerView.preOpen(getFileExtension(fileName), false);
        Log.d("print", "查看文档---" + isOpened);
        if (isOpened) {
            readerView.openFile(params);
        } else {
            Toast.makeText(this, "暂不支持查看该文档", Toast.LENGTH_SHORT).show();
        }
    }

    private void initX5Environment() {
        // The dialog cannot be cancelled, so the user waits until the X5 view callback dismisses
        // it.
        showProgressDialog();
        // Lets the X5 core download on mobile data as well.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.e("app", "onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean result) {
                Log.e("app", "x5初始化结果:" + result);
                // The flag is stored whatever result reports, so later launches skip this step and
                // go straight to initData.
                preferenceStore.putString("initX5", "isFirst");
                dismissProgressDialog();
                initData();
            }
        });
    }

    private void showProgressDialog() {
        // The dialog is created once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setTitle("资源加载中");
        progressDialog.setMessage("初次加载需要等待一段时间");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so a call with no dialog open does
        // nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Launches the preview; the extra keys must match those read in loadIntentData.
     */
    public static void start(Context context, String fileUrl, String fileName) {
        Intent intent = new Intent(context, PreviewFileActivity.class);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("fileName", fileName);
        context.startActivity(intent);
    }
}
