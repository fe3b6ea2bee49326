/*
 * Shows a web page whose address comes in the "detailUrl" intent extra, or an empty layout when
 * that extra is null or empty. onCreate sets the layout, then initView finds the views, initData
 * configures and loads the WebView, and setBackListener wires the back icon. A
 * FullscreenChromeClient subclass moves fullscreen video into a separate container in landscape
 * and sends page file pickers through startActivityForResult, and onActivityResult hands the
 * chosen Uris back. The customView field holds the fullscreen state that the back key and the
 * client both test.
 */
package com.brivetro.student1.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivetro.student1.R;

public class CompetitionUrlActivity extends ActivityManager {

    private WebView webView;
    private LinearLayout emptyLayout; // 无链接时显示的布局
    private LinearLayout webLayout;
    private ImageView backButton; // 返回按钮
    /**
     * Read from the intent in initData; a null or empty value selects the empty layout instead of
     * the WebView.
     */
    private String detailUrl; // 详情链接
    private FullscreenChromeClient chromeClient;

    private ValueCallback<Uri> uploadMessage; // 文件选择接收回调（单个Uri）
    /**
     * Holds the page's pending file-chooser callback from onShowFileChooser until the 5174 result
     * arrives; at most one is kept, and it is reset to null after each delivery.
     */
    private ValueCallback<Uri[]> filePathCallback; // 文件选择接收回调（Uri数组）

    private FrameLayout fullscreenContainer; // 全屏容器
    /**
     * Non-null exactly while a fullscreen video view sits in fullscreenContainer.
     */
    private View customView; // 全屏视频View
    private WebChromeClient.CustomViewCallback customViewCallback; // 全屏回调接口


    /**
     * Must run after initView, because it reads emptyLayout, webLayout and webView. With no URL it
     * only swaps visibility, so no settings or clients are installed and chromeClient stays null.
     */
    private void initData() {
        if (getIntent() != null)
            detailUrl = getIntent().getStringExtra("detailUrl");

        if (TextUtils.isEmpty(detailUrl)) {
            emptyLayout.setVisibility(View.VISIBLE);
            webLayout.setVisibility(View.GONE);
        } else {
            webView.getSettings().setJavaScriptEnabled(true); // 如果访问的页面中有Javascript，则webView必须设置支持Javascript。
            webView.getSettings().setDomStorageEnabled(true);

            WebSettings webSettings = webView.getSettings();
            // Enable Javascript
            webSettings.setJavaScriptEnabled(true);

            // Use WideViewport and Zoom out if there is no viewport defined
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setTextZoom(100);

            webSettings.setAppCacheEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);

            // Enable responsive layout
            webSettings.setLoadWithOverviewMode(true);

            // Allow audio autoplay
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setSupportMultipleWindows(false);
            // LOAD_NO_CACHE makes every load go to the network rather than the cache, whatever the
            // app-cache setting above.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            //支持https
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // Runs only on API levels above 21, since the check is strictly greater than
                // LOLLIPOP; compatibility mode lets an HTTPS page load some plain HTTP content.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            webView.getSettings().setBlockNetworkImage(false);

            if (getIntent() != null) {
                webView.loadUrl(detailUrl);

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                    // Loading the URL into the same view and returning true keeps link navigation
                    // inside this WebView instead of handing it to another app.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });

                chromeClient = new FullscreenChromeClient();
                webView.setWebChromeClient(chromeClient);
                // The field is reassigned to this subclass, which is the client left installed, so
                // exitFullscreen reaches the client that actually showed the video.
                webView.setWebChromeClient(chromeClient = new FullscreenChromeClient() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                                     FileChooserParams fileChooserParams) {
                        // An unanswered earlier callback is cancelled with null before the new one
                        // is stored.
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }

                        filePathCallback = callback;
                        // createIntent builds the picker intent from the page's accept types;
                        // request code 5174 matches the onActivityResult branch that answers
                        // filePathCallback.
                        Intent intent = fileChooserParams.createIntent();
                        try {
                            startActivityForResult(intent, 5174);
                            return true;
                        } catch (ActivityNotFoundException e) {
                            filePathCallback = null;
                            return false;
                        }
                    }
                });
            }
        }
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        TextView titleView = findViewById(R.id.tv_title);
        webLayout = findViewById(R.id.webLayout);
        ProgressBar progressBar = findViewById(R.id.pb_load);
        webView = findViewById(R.id.webView);
        emptyLayout = findViewById(R.id.empty_layout);
        fullscreenContainer = findViewById(R.id.fullscreen_custom_content);
    }

    private void setBackListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 启动方法
    public static void launch(Context context, String detailUrl) {
        // Uses the same "detailUrl" key that initData reads; a null or empty URL makes the page
        // show the empty layout.
        Intent intent = new Intent(context, CompetitionUrlActivity.class);
        intent.putExtra("detailUrl", detailUrl);
        context.startActivity(intent);
    }

    /**
     * Needs chromeClient, which exists only after a URL was loaded; onKeyDown calls this only
     * while a custom view is shown.
     */
    public void exitFullscreen() {
        chromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean isCustomViewShown() {
        return (customView == null) ? false : true;
    }

    public class FullscreenChromeClient extends WebChromeClient {

        private View videoLoadingProgressView;

        public FullscreenChromeClient() {
            super();
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (videoLoadingProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(CompetitionUrlActivity.this);
                videoLoadingProgressView = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return videoLoadingProgressView;
        }

        /**
         * Returns at once when nothing is fullscreen. Otherwise customView is cleared before
         * WebView is notified through customViewCallback, so a repeated call stops at the guard,
         * and the WebView is shown again last.
         */
        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            fullscreenContainer.removeView(customView);
            customView = null;
            fullscreenContainer.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

        /**
         * A second request while a view is shown is refused by calling its own callback's
         * onCustomViewHidden, and the first view stays. An accepted view and its callback are kept
         * for onHideCustomView.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //设置横屏
            webView.setVisibility(View.INVISIBLE);

            // if a view already exists then immediately terminate the new one
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // Add the custom view to its container.
            fullscreenContainer.addView(view);
            customView = view;
            customViewCallback = callback;

            fullscreenContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 文件选择回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 5173 answers uploadMessage with a single Uri, or null when the result is
        // not RESULT_OK or carries no intent.
        if (requestCode == 5173) {
            if (null == uploadMessage) {
                return;
            }
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if (requestCode == 5174) {
            if (null == filePathCallback) {
                return;
            }
            // parseResult turns the result code and intent into a Uri array, null for a cancelled
            // pick; clearing the callback afterwards leaves nothing pending for the next chooser.
            Uri[] results = WebChromeClient.FileChooserParams.parseResult(
                    resultCode, intent);
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to precede setContentView, and initView has to precede
        // initData.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题/状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
        setContentView(R.layout.activity_web);

        initView();
        initData();
        setBackListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //以下代码是为了在退出应用时内核能正常退出，清空所有资源
        //需要在主容器移除全屏播放容器
        fullscreenContainer.removeAllViews();
        // The page is replaced and loading stopped before the clients are detached and the view
        // destroyed; webView is nulled, so nothing may use it after onDestroy.
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves fullscreen and consumes the key; otherwise it blanks the page and
        // finishes without walking the WebView history. Every other path returns false, reporting
        // the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isCustomViewShown()) {
                exitFullscreen();
                return true;
            }

            webView.loadUrl("about:blank");
            finish();
        }

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //用于暂停WebView执行的一切操作（布局、解析、JS等一切操作），
        // 简单讲就是把WebView聚所有状态冰冻起来，当调用onResume()时再恢复，
        // 可以降低功耗，像我们程序退到后台就无须WebView在那忙碌，应及时挂起，提升其他应用流畅度


        webView.onPause();


        //暂停所有WebView的布局、解析及JS定时器
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //用于重新加载WebView，把onPause()置于暂停的布局、解析、JS等一切操作重新恢复
        webView.onResume();
        //恢复所有WebView的布局、解析及JS定时器
        webView.resumeTimers();

        //非横屏时保持竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Any requested orientation other than landscape is forced to portrait, so a
            // fullscreen video's landscape request survives a pause and resume.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
