/*
 * Shows a web page given by URL in a `WebView`, with a back button and a close button. `start`
 * passes the URL and a type; `initData` shows an error layout instead of the page when the URL is
 * empty or fails `isUrlValid`. Otherwise it enables JavaScript and DOM storage and allows mixed
 * content on API levels above Lollipop. A chrome client drives the progress bar, and a view client
 * swaps to the error layout when the main page fails. The view client also removes one page
 * element after loading and sends non-web links to other apps.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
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
import android.widget.Toast;

import com.brivetro.student1.R;

import java.net.URISyntaxException;

public class CompetitionDetailActivity extends ActivityManager {

    private WebView webView;
    private ImageView backButton;
    private TextView titleView;
    private TextView closeView;
    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private Context context;
    private LinearLayout errorLayout;

    private String detailUrl;
    /**
     * 0 when the extra is absent; only 2 changes the header.
     */
    private int detailType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_detail);
        context = this;
        initView();
        initData();
        setListeners();
    }

    private void initView() {
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);
        closeView = findViewById(R.id.closeView);
        contentLayout = findViewById(R.id.contentLayout);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        errorLayout = findViewById(R.id.errorLayout);
    }

    private void initData() {
        if (getIntent() != null) {
            detailUrl = getIntent().getStringExtra("detailUrl");
            detailType = getIntent().getIntExtra("detailType", 0);
        }

        // 判断 URL 不为空且为合法链接
        if (TextUtils.isEmpty(detailUrl) || !isUrlValid(detailUrl)) {
            errorLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            return;
        }

        // 详情
        if (detailType == 2) {
            closeView.setVisibility(View.GONE);
            titleView.setText("详情");
        }

        // 传入要显示的地址
        webView.loadUrl(detailUrl);

        webView.getSettings().setJavaScriptEnabled(true);
        // 加载数据设置
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        //启用 DOM 存储
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptEnabled(true);

        // 以兼容模式加载混合内容
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress bar stays visible until the page reports 100, then hides.
                if (newProgress < 100) {
                    // 加载中
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    // 加载完成
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // 错误加载处理
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only the page itself counts; a failing image or script leaves the page shown.
                if (!request.isForMainFrame()) {
                    return;
                }
                // 加载错误时显示错误提示
                errorLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // As with `onReceivedError`, only an HTTP error on the main page replaces the
                // content with the error layout.
                super.onReceivedHttpError(view, request, errorResponse);
                if (!request.isForMainFrame()) {
                    return;
                }
                // 加载错误时显示错误提示
                errorLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完成后移除多余的页面元素
                if (webView != null) {
                    // Removes the first element with the class `rich_media_area_extra`. If the
                    // page has no such element, the script fails inside the page and the empty
                    // callback ignores the result.
                    webView.evaluateJavascript("javascript:document.getElementsByClassName('rich_media_area_extra')[0].remove()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }

            // 跳转到第三方的网址
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("intent://")) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            if (Build.VERSION.SDK_INT >= 15) {
                                intent.setSelector(null);
                            }
                            if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                startActivityIfNeeded(intent, -1);
                            }
                            // If parsing throws, execution falls through to the non-http branch
                            // below, which tries the raw URL as a view intent.
                            return true;
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    // Any scheme not starting with "http" is handed to another app. The `WebView`
                    // never loads it, and if no app can open it, a toast says so.
                    if (!url.startsWith("http")) {
                        try {
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(CompetitionDetailActivity.this, "您所打开的第三方App未安装！", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // `http` and `https` links reach here and are left for the `WebView` to load
                // itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 判断 URL 是否合法
     *
     * @return 如果合法返回 true 否则返回 false
     */
    private boolean isUrlValid(String url) {
        // Both checks must pass. For example, a bare host name without a scheme fails
        // `URLUtil.isValidUrl` and is rejected.
        return URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }


    /**
     * 打开详情界面
     *
     * @param context   界面上下文
     * @param type      详情类型，2 时隐藏关闭按钮并显示“详情”标题
     * @param detailUrl 详情 URL
     */
    public static void start(Context context, int type, String detailUrl) {
        Intent intent = new Intent(context, CompetitionDetailActivity.class);
        intent.putExtra("detailUrl", detailUrl);
        intent.putExtra("detailType", type);
        context.startActivity(intent);
    }
}
