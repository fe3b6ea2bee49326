/*
 * Shows one paper's answer PDF and lets the user share it or close the screen. initData builds the
 * URL from the "paperId" extra and the external cache path, then checkPermissionAndLoad either
 * shows the cached file or starts MissingFileDownloader. PdfDownloadCallback and ShowPdfRunnable
 * bring the finished download back to showPdf through the shared handler field. Each drawn layer
 * shows the page indicator again, and it hides three seconds after the last draw. onDestroy stops
 * the permission retry and deletes the cached file, so the next opening downloads it again.
 */
package com.brivetro.student1.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.brivetro.student1.R;
import com.brivetro.student1.utils.DialogHelper.ShareHelper;
import com.brivetro.student1.utils.MissingFileDownloader;
import com.brivetro.student1.utils.ServerConfig;
import com.brivetro.student1.view.MyPDFView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AnswerActivity extends ActivityManager {

    /**
     * Static, so checkPermissionAndLoad can use it; initData sets it before the first check, and
     * onDestroy clears it only when it still points at this instance.
     */
    private static Activity currentActivity;
    private LinearLayout shareLayout;// 分享
    private TextView pageIndicator;
    private ImageView closeButton;
    private String paperId;
    private String pdfUrl;// 试卷地址
    private final String baseUrl = ServerConfig.paperPdfUrl;
    private String cacheDir = "";// 试卷缓存目录
    private boolean pageLoaded;
    private File pdfFile;
    private String fileName = "error";
    /**
     * Shared by the permission retry, the indicator timer and PdfDownloadCallback. Whichever needs
     * it first creates it; the callback binds it to the main looper.
     */
    Handler handler = null;
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            checkPermissionAndLoad();
        }
    };
    Runnable hideIndicatorRunnable = new Runnable() {
        @Override
        public void run() {
            if (pageIndicator != null) {
                pageIndicator.setVisibility(View.GONE);
            }
        }
    };
    private static String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        initView();
        initData();
        setListeners();
    }

    private void loadOrDownloadPdf() {
        // Takes the text after the last slash, e.g. a URL ending in "/123-A.pdf" gives
        // "123-A.pdf". This value also names the file that onDestroy deletes.
        fileName = pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1);
        File pdfFile2 = new File(cacheDir, fileName);

        if (pdfFile2.exists()) {
            // 文件已经存在，直接加载
            showPdf(pdfFile2);
        } else {
            // 文件不存在，执行下载
            Map<String, String> downLoadList = getDownLoadList();
            MissingFileDownloader downloader = new MissingFileDownloader(this);
            downloader.start(downLoadList, new PdfDownloadCallback(this, pdfFile2));
        }
    }

    /**
     * Package-private so ShowPdfRunnable can call it after a download. It also records the file
     * that the share button sends, and any exception from the viewer setup is only printed.
     */
    final void showPdf(File file) {
        try {
            pdfFile = file;

            MyPDFView pdfView = findViewById(R.id.pdfView);
            pdfView.setVisibility(View.VISIBLE);

            PDFView.Configurator configurator = pdfView
                    .fromFile(file)
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .onPageChange(new com.github.barteksc.pdfviewer.listener.OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            // The text reads "(page+1)/pageCount", e.g. 3/12, since page is zero-based. It is
                            // updated only when page >= 0 and pageCount > page.
                            if(pageIndicator!=null && page >= 0 && pageCount > page){
                                pageIndicator.setText((page + 1) + "/" + pageCount);
                            }
                        }
                    })
                    .onDraw(new com.github.barteksc.pdfviewer.listener.OnDrawListener() {
                        @Override
                        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayDpi) {
                            showPageIndicator();
                        }
                    })
                    .onLoad(new com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int pageCount) {
                            pageLoaded = true;
                        }
                    })
                    .enableAntialiasing(true)
                    .spacing(10)
                    .scrollHandle(null);
            configurator.load();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single entry keyed by the local target path and valued by the remote URL, for
     * MissingFileDownloader.start.
     */
    private Map<String, String> getDownLoadList() {
        Map<String, String> resourceMap = new HashMap<>();
        resourceMap.put(cacheDir + "/" + fileName, pdfUrl);
        return resourceMap;
    }


    private void initData() {
        paperId = getIntent().getStringExtra("paperId");
        pdfUrl = baseUrl + paperId + "-A.pdf";
        // 使用内部存储的缓存路径
        cacheDir = getExternalCacheDir() + "/Paper/pdf/";
        currentActivity = this;
        checkPermissionAndLoad();
    }

    private void initView() {
        shareLayout = findViewById(R.id.share_btn);
        pageIndicator = findViewById(R.id.page_indicator);
        closeButton = findViewById(R.id.close_btn);
    }

    private void checkPermissionAndLoad() {
        // Before KitKat, only the write permission is checked. Until it is granted, the permission
        // is requested again and the check repeats every second.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request code is 1, and both storage permissions are asked for even though only
            // the write one is checked.
            ActivityCompat.requestPermissions(currentActivity, permissions, 1);
            if (handler == null) {
                handler = new Handler();
            }
            // retryRunnable calls this method again, so the loop stops once the check passes or
            // onDestroy removes the callback.
            handler.postDelayed(retryRunnable, 1000);
        } else {
            loadOrDownloadPdf();
        }
    }

    private void setListeners() {
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper shareHelper = new ShareHelper(AnswerActivity.this);
                // pdfFile stays null until showPdf has run.
                shareHelper.shareFile(pdfFile);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(retryRunnable);
        }
        if (currentActivity == this) {
            currentActivity = null;
        }
        try {
            // If loading never ran, fileName still holds its initial value "error" and that path
            // is checked instead.
            File pdfFile = new File(cacheDir, fileName);
            // 检查文件是否存在
            if (pdfFile.exists()) {
                pdfFile.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showPageIndicator() {
        if (handler == null) {
            handler = new Handler();
        }
        if (pageIndicator != null) {
            pageIndicator.setVisibility(View.VISIBLE);
        }
        // Removing before posting restarts the timer, so repeated draws keep the indicator up
        // until three seconds after the last one.
        handler.removeCallbacks(hideIndicatorRunnable);
        handler.postDelayed(hideIndicatorRunnable, 3000);
    }

}
