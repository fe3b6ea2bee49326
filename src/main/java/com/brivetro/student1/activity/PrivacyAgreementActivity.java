/*
 * Shows an agreement page in a WebView whose address is fetched for the signed-in user. onCreate
 * reads the int extra "type". For 1, 2 or 3 it calls StuHttpManager.fetchUserAgreement with that
 * type and the user id. The callback then loads the returned URL, loads an inline error page when
 * the URL is empty, or shows the error message as a toast. Any other type loads a parameter-error
 * page at once. A WebChromeClient drives the progress bar, and onDestroy tears the WebView down
 * and nulls the field that the success callbacks check.
 */
package com.brivetro.student1.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UserAgreementBean;
import com.brivetro.student1.utils.StuHttpManager;

public class PrivacyAgreementActivity extends ActivityManager {
    private ImageView backButton;
    private LinearLayout webContainer;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Created lazily in onCreate; the null check there keeps one loader per activity instance.
     */
    private StuHttpManager agreementLoader;

    private void initView(){
        backButton = (ImageView) findViewById(R.id.back_btn);
        webContainer = (LinearLayout)findViewById(R.id.layout_webview);
        progressBar = findViewById(R.id.progressBar);
    }

    private void setListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agreement);

        // Defaults to 0 when the extra is absent, which falls through to the final else and shows
        // the parameter-error page.
        int type = getIntent().getIntExtra("type",0);

        initView();
        if (agreementLoader == null) {
            agreementLoader = new StuHttpManager(this);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The WebView is built in code and added to webContainer rather than inflated. onDestroy
        // must therefore detach it from that parent itself before destroying it.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(params);
        webContainer.addView(webView);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any TLS certificate error cancels the load instead of proceeding, so such a page
                // stays blank.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Exactly 100 hides the bar. Any lower value shows it and sets the value, e.g. 40
                // leaves the bar visible at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        setListener();
        // The three branches differ only in the type number passed to fetchUserAgreement. Each
        // shows the error message on failure and loads the page on success.
        if(1 == type){
            agreementLoader.fetchUserAgreement(1, String.valueOf(MyApplication.getUserId()), new StuHttpManager.UserAgreementCallback() {
                @Override
                public void onError(int code, String message) {
                    Toast.makeText(PrivacyAgreementActivity.this,message,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(UserAgreementBean bean) {
                    // The response can arrive after onDestroy has nulled webView, so a late
                    // success callback does nothing.
                    if (webView == null) return;
                    // A null or empty URL loads a fixed inline error page instead of navigating.
                    if(!TextUtils.isEmpty(bean.getUrl())) {
                        webView.loadUrl(bean.getUrl());
                    } else {
                        webView.loadData("<html> <body> 页面打开失败，请重试 </body> </html>", "text/html", "UTF-8");
                    }
                }
            });
        }else if(3 == type){
            agreementLoader.fetchUserAgreement(3, String.valueOf(MyApplication.getUserId()), new StuHttpManager.UserAgreementCallback() {
                @Override
                public void onError(int code, String message) {
                    Toast.makeText(PrivacyAgreementActivity.this,message,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(UserAgreementBean bean) {
                    if (webView == null) return;
                    if(!TextUtils.isEmpty(bean.getUrl())) {
                        webView.loadUrl(bean.getUrl());
                    } else {
                        webView.loadData("<html> <body> 页面打开失败，请重试 </body> </html>", "text/html", "UTF-8");
                    }
                }
            });

        }else if(2 == type){
            agreementLoader.fetchUserAgreement(2, String.valueOf(MyApplication.getUserId()), new StuHttpManager.UserAgreementCallback() {
                @Override
                public void onError(int code, String message) {
                    Toast.makeText(PrivacyAgreementActivity.this,message,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(UserAgreementBean bean) {
                    if (webView == null) return;
                    if(!TextUtils.isEmpty(bean.getUrl())) {
                        webView.loadUrl(bean.getUrl());
                    } else {
                        webView.loadData("<html> <body> 页面打开失败，请重试 </body> </html>", "text/html", "UTF-8");
                    }
                }
            });
        }else{
            // Types other than 1, 2 and 3 make no request and show a fixed parameter-error page.
            webView.loadData("<html> <body> 参数出错 </body> </html>", "text/html", "UTF-8");
        }

    }

    @Override
    protected void onDestroy() {
        if (null != webView) {
            // Loading an empty document first replaces the current page before the history is
            // cleared.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            //清理界面和历史记录,当前页面无效
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field is what the webView == null guards in the success callbacks test
            // for.
            webView = null;
        }
        super.onDestroy();
    }
}
