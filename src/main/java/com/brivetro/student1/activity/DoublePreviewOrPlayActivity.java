/*
 * Shows one remote file or page in a full-screen WebView under a title bar. Callers launch it
 * through startPreview, which puts the URL and the display name into the intent. onCreate binds
 * the views, configures the WebView, loads that URL and wires the back button. A modal spinner
 * follows page progress through the chrome client, and onDestroy tears down both the WebView and
 * the dialog.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;

public class DoublePreviewOrPlayActivity extends ActivityManager {

    private ImageView backButton; // 返回按钮
    private TextView titleText; // 标题文本
    private WebView webView; // WebView组件
    private ProgressDialog progressDialog; // 进度对话框
    private String fileUrl; // 文件URL
    private String fileName; // 文件名称

    /**
     * initData reads both extras back under these same key strings, so the keys here and there
     * must stay in step.
     */
    public static void startPreview(Context context, String fileUrl, String filename) {
        Intent intent = new Intent(context, DoublePreviewOrPlayActivity.class);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("fileName", filename);
        context.startActivity(intent);
    }

    /**
     * The null and isShowing checks let this run from onDestroy and from repeated progress
     * callbacks without knowing the dialog's current state.
     */
    private void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The dialog has to exist before the chrome client set below can call showProgressDialog.
        initProgressDialog();

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        // Mixed-content mode MIXED_CONTENT_COMPATIBILITY_MODE, as the app's other pages have it, lets
        // an HTTPS page load HTTP images and media but no HTTP scripts. It is applied only on API 22
        // and above.
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling refuses the page on a certificate error instead of proceeding, so
                // that load stops and nothing from it is shown.
                sslErrorHandler.cancel();
            }
        });

        settings.setBlockNetworkImage(false);

        if (getIntent() != null) {
            fileUrl = getIntent().getStringExtra("fileUrl");
            fileName = getIntent().getStringExtra("fileName");
            titleText.setText(fileName);
            webView.loadUrl(fileUrl);

            // Loading each followed link in this same WebView and returning true keeps navigation
            // inside this activity rather than handing the URL to another app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    super.onProgressChanged(webView, newProgress);
                    // Progress runs from 0 to 100. Any value below 100 shows the spinner, and
                    // showProgressDialog ignores calls while it is already up. A value of 100
                    // hides it, so a redirect that restarts loading brings it back.
                    if (newProgress == 100) {
                        dismissProgressDialog();
                    } else {
                        showProgressDialog();
                    }
                }
            });
        }
    }

    private void initProgressDialog() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle("请稍等");
        this.progressDialog.setMessage("正在加载数据...");
        // 0 is ProgressDialog.STYLE_SPINNER. With both cancel flags off the user cannot dismiss
        // the dialog, so only a progress of 100 or onDestroy removes it.
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.backbtn);
        titleText = (TextView) findViewById(R.id.title_txt);
        webView = (WebView) findViewById(R.id.webview);
    }

    private void showProgressDialog() {
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study_double_visit_item_layout_info);
        // initView must run before initData, which uses webView and titleText.
        initView();
        initData();
        bindBackButton();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading an empty page first stops the current page and any playing media before the
            // view is destroyed. Nulling the field then makes the check above skip any second
            // teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        // Dismissing before super.onDestroy keeps a showing dialog from outliving its window.
        dismissProgressDialog();
        super.onDestroy();
    }
}
