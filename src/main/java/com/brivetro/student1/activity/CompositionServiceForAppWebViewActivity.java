/*
 * Shows a web page whose URL arrives as the "urls" intent extra, and lets the page's script call
 * into the app through a bridge registered as "jsToAndroid". The WebViewClient keeps http and
 * https navigation inside the view and hands other schemes to whatever app can handle them. The
 * WebChromeClient's full-screen requests go through showCustomView and hideCustomView, which share
 * customView, customViewContainer and customViewCallback and toggle the status bar and WebView
 * visibility. The back key unwinds in order: first full screen, then web history, then the screen
 * itself.
 */
package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.student1.R;

public class CompositionServiceForAppWebViewActivity extends AppCompatActivity  {
    /**
     * Shared match-parent params used both for the full-screen container and for the view placed
     * inside it.
     */
    protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private ImageView backButton;
    private View customView;
    private WebView webView;
    /**
     * Must be created before initWebView runs, since addJavascriptInterface registers this
     * instance.
     */
    private PayBridge jsBridge;
    private FrameLayout customViewContainer;
    private String url;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Does nothing unless a custom view is showing; showCustomView always sets customViewCallback
     * together with customView, so it is non-null here.
     */
    private void hideCustomView() {
        if (this.customView != null) {
            setStatusBarShown(true);
            ((FrameLayout) getWindow().getDecorView()).removeView(this.customViewContainer);
            this.customViewContainer = null;
            this.customView = null;
            // Notifies the WebView that its full-screen view has been removed.
            this.customViewCallback.onCustomViewHidden();
            this.webView.setVisibility(View.VISIBLE);
        }
    }

    private void initBackButton() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CompositionServiceForAppWebViewActivity.this.finish();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        this.webView = (WebView) findViewById(R.id.wv_pay);
        WebSettings settings = this.webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        this.webView.addJavascriptInterface(this.jsBridge, "jsToAndroid");
        this.webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Log.e("加载完成", url);
            }

            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                Log.e("加载中", url);
            }

            // Logs extra details when the hit-test result has no extra or an unknown type. Http(s)
            // URLs are loaded in this WebView, while other schemes become an ACTION_VIEW intent
            // that is started only if some activity resolves it. Any exception there is printed
            // and swallowed.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                String extra = hitTestResult.getExtra();
                if (TextUtils.isEmpty(extra) || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    Log.e("重定向", "重定向: " + hitTestResult.getType() + " && EXTRA（）" + extra + "------");
                    Log.e("重定向", "GetURL: " + webView.getUrl() + "\ngetOriginalUrl()" + webView.getOriginalUrl());
                    Log.d("重定向", "URL: " + url);
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.loadUrl(url);
                    return false;
                }
                // 非 http(s) 链接交给系统应用处理
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    if (intent.resolveActivity(CompositionServiceForAppWebViewActivity.this.getPackageManager()) != null) {
                        CompositionServiceForAppWebViewActivity.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            // Supplies an empty full-size frame as the loading view for video.
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(CompositionServiceForAppWebViewActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            public void onHideCustomView() {
                CompositionServiceForAppWebViewActivity.this.hideCustomView();
            }

            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
                CompositionServiceForAppWebViewActivity.this.showCustomView(view, customViewCallback);
            }
        });
        this.webView.loadUrl(url);
    }

    /**
     * Its single method is callable from page script as jsToAndroid.compositionPay() and opens the
     * course-purchase screen with the argument 3.
     */
    public class PayBridge {
        @JavascriptInterface
        public void compositionPay()  { CompositionBuyCourseRuleActivity.launch(CompositionServiceForAppWebViewActivity.this, 3); }
    }

    /**
     * The mask limits setFlags to FLAG_FULLSCREEN, so passing 0 clears that bit and shows the
     * status bar while other window flags stay unchanged.
     */
    private void setStatusBarShown(boolean shown) {
        int flags = 0;
        if (!shown) {
            flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one full-screen view is shown at a time; a second request is declined by reporting
        // it hidden at once.
        if (this.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();
        FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
        // The view is wrapped in a black container added to the decor view so it covers the whole
        // window, and the WebView is hidden behind it.
        this.customViewContainer = new VideoContainer(this);
        this.customViewContainer.addView(view, fullScreenParams);
        frameLayout.addView(this.customViewContainer, fullScreenParams);
        this.customView = view;
        this.webView.setVisibility(View.GONE);
        setStatusBarShown(false);
        this.customViewCallback = callback;
    }

    // 全屏视频容器，拦截所有触摸事件
    static class VideoContainer extends FrameLayout {
        public boolean onTouchEvent(MotionEvent motionEvent) {
            return true;
        }

        public VideoContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.composition_activity_webview);
        this.backButton = (ImageView) findViewById(R.id.cas_back);
        Intent intent = getIntent();
        url = intent.getStringExtra("urls");
        Log.d("CompositionServiceForAp",  "onCreate: " + url);
        this.jsBridge = new PayBridge();
        initWebView();
        initBackButton();
    }

    /**
     * Key code 4 is the back key; other keys fall through to the default handling.
     */
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (i != 4) {
            return super.onKeyUp(i, keyEvent);
        }
        if (this.customView != null) {
            hideCustomView();
            return true;
        } else if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            finish();
            return true;
        }
    }
}
