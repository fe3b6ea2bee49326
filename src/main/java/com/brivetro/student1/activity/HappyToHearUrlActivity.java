/*
 * Shows a web page whose address arrives in the "detailUrl" intent extra, which start puts there.
 * onCreate finds the views, then initData either shows the error layout at once when the address
 * is missing or empty, or configures the WebView and loads the address. A WebViewClient swaps the
 * content for the error layout when the main page fails, and a WebChromeClient drives the progress
 * bar. The back button only finishes the activity.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.student1.R;

public class HappyToHearUrlActivity extends AppCompatActivity {

    private ImageView backButton;
    private WebView webView;
    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private LinearLayout errorLayout;
    /**
     * Called last in onCreate, after initView has set backButton.
     */
    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    private String detailUrl;

    /**
     * The extra key written here must match the one initData reads, or initData finds no address
     * and shows the error layout.
     */
    public static void start(Context context, String detailUrl) {
        Intent intent = new Intent(context, HappyToHearUrlActivity.class);
        intent.putExtra("detailUrl", detailUrl);
        context.startActivity(intent);
    }


    private void initData() {
        getSharedPreferences("HappyName", Context.MODE_PRIVATE);
        if (getIntent() != null) {
            detailUrl = getIntent().getStringExtra("detailUrl");
        }
        // A null or empty address shows the error layout and returns before any WebView setup, so
        // nothing is loaded.
        if (TextUtils.isEmpty(detailUrl)) {
            errorLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            return;
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // settings is the same WebSettings object that getSettings returned above, so these calls
        // and the two before act on one set of settings.
        WebSettings settings = webView.getSettings();
        // 启用Javascript脚本
        settings.setJavaScriptEnabled(true);
        // 支持屏幕缩放
        settings.setSupportZoom(true);
        // 启用内置缩放控件
        settings.setBuiltInZoomControls(true);
        // 根据屏幕适配网页
        settings.setUseWideViewPort(true);
        // SINGLE_COLUMN asks the WebView to lay content out in one column that fits the view's
        // width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置显示的大小，100为正常，200为放大一倍
        settings.setTextZoom(100);
        // 启用应用缓存
        settings.setAppCacheEnabled(true);
        // 加载图片
        settings.setLoadsImagesAutomatically(true);
        // 调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);
        // 允许媒体无需用户手势自动播放
        settings.setMediaPlaybackRequiresUserGesture(false);
        // 不使用缓存，只从网络获取数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 滚动条覆盖在内容内部
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 高于 Android 5.0 时允许部分 https 与 http 混合内容
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 设置是否屏蔽图片
        settings.setBlockNetworkImage(false);
        if (getIntent() != null) {
            webView.loadUrl(detailUrl);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            // Either error callback swaps the content for the error layout, but only when the
            // failing request is the main page; a failing subresource such as an image is ignored.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                // 当 WebView 在加载资源过程中遇到错误时被调用。
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (request == null || !request.isForMainFrame()) {
                        return;
                    }
                    errorLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }

                @Override
                // 当 WebView 在加载资源过程中遇到 HTTP 错误时被调用。
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    if (request == null || !request.isForMainFrame()) {
                        return;
                    }
                    errorLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }
            });

            // 监听进度
            webView.setWebChromeClient(new WebChromeClient() {
                // 当网页加载进度发生改变时
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Below 100 the bar is shown with the current value, for example 40; at 100 it
                    // is hidden, so the bar appears again if a later page starts loading.
                    if (newProgress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    } else {
                        // 隐藏进度条
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /**
     * Must run before initData, which uses webView, errorLayout, contentLayout and progressBar.
     */
    private void initView() {
        backButton = findViewById(R.id.ponit_cancel);
        TextView titleText = findViewById(R.id.tv_title);
        contentLayout = findViewById(R.id.ll_content);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        errorLayout = findViewById(R.id.ll_net_fail);

    }

    /**
     * initView, initData and bindBackButton run in this order because the later two read the view
     * fields set by the first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_to_hear_url);
        initView();
        initData();
        bindBackButton();
    }
}
