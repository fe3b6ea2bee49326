/*
 * Shows a message as a dialog with no frame, in one of two forms picked by the mode argument. In
 * mode 1 it inflates a fixed card whose button opens MessageDetailActivity with url. In mode 2 it
 * loads alertUrl into a WebView, and page script drives the dialog through the JsToAndroid bridge.
 * The factories put their arguments in a Bundle, onCreate copies them into fields, and
 * onCreateView then builds the view for that mode; any other mode gives no view at all. While a
 * page loads, a status overlay, a progress bar and the WebView take turns being visible, and
 * onDestroyView tears the WebView down.
 */
package com.brivetro.student1.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.MessageDetailActivity;
import com.brivetro.student1.utils.MessagesHttpUtils;

public class MessageDialogFragment extends DialogFragment implements OnClickListener{
    private int mode;
    private WebView webView;
    private ProgressBar webProgress;
    private String url;
    /**
     * Each newInstance call overwrites this, so it holds the dialog built last, which may not be
     * this one. Both bridge methods dismiss through it.
     */
    private static MessageDialogFragment instance;
    private TextView statusText;
    private String alertUrl;
    /**
     * Stays 0 when the three-argument factory was used, because Bundle.getInt returns 0 for a
     * missing key. viewDetailLive then skips marking a message read.
     */
    private int messageId;
    private ProgressBar loadingSpinner;
    private LinearLayout loadingContainer;

    /**
     * Leaves messageId out of the arguments, so it reads back as 0.
     */
    public static MessageDialogFragment newInstance(int mode, String alertUrl, String url){
        instance = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putString("url",url);
        args.putString("alertUrl",alertUrl);
        instance.setArguments(args);
        return instance;
    }

    public static MessageDialogFragment newInstance(int mode,int messageId, String alertUrl, String url){
        instance = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putInt("messageId", messageId);
        args.putString("url",url);
        args.putString("alertUrl",alertUrl);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // mode was filled in onCreate, which runs before onCreateView.
        if(mode == 1) {
            View layout = inflater.inflate(R.layout.fragment_message_dialog, container, false);
            Button btnView = (Button) layout.findViewById(R.id.btn_view_detail);
            ImageView imgClose = (ImageView) layout.findViewById(R.id.img_close);
            btnView.setOnClickListener(this);
            imgClose.setOnClickListener(this);
            return layout;
        }else if(mode == 2){
            // The WebView, the progress bar and the status overlay are kept in fields because the
            // client callbacks below switch their visibility.
            View layout = inflater.inflate(R.layout.fragment_notice_dialog,container,false);
            webProgress = (ProgressBar) layout.findViewById(R.id.web_progress);
            webView = (WebView) layout.findViewById(R.id.web_view_message);
            loadingSpinner=layout.findViewById(R.id.loading);//提示加载框
            statusText=layout.findViewById(R.id.status);
            loadingContainer=layout.findViewById(R.id.window_loading);
            WebSettings webSettings = webView.getSettings();
            // Page script can reach the object registered below as "JsToAndroid" only while
            // JavaScript is on.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口，使html界面自适应屏幕
            webSettings.setLoadWithOverviewMode(true);
            webView.addJavascriptInterface(new JsToAndroid(), "JsToAndroid");
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            // MIXED_CONTENT_COMPATIBILITY_MODE lets an HTTPS page load HTTP images and media, but
            // not scripts.
            if (Build.VERSION.SDK_INT > 21) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webSettings.setBlockNetworkImage(false);
            webView.loadUrl(alertUrl);
            webView.setWebViewClient(
                    new WebViewClient(){
                        // Ties the callbacks together. An error sets it, the next onPageStarted
                        // clears it, and onPageFinished shows the page only while it is still
                        // false. A failed load also ends in onPageFinished, and without this flag
                        // it would uncover a broken page.
                        private boolean loadFailed;
                        @Override
                        @TargetApi(Build.VERSION_CODES.M)//android6.0以下请使用@SuppressWarnings("deprecation")
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            // The base method passes main-frame errors on to the older overload
                            // below, so on newer systems both bodies run for one error and set the
                            // same state.
                            super.onReceivedError(view, request, error);
                            // A failing image or script inside the page does not replace the whole
                            // page with the error overlay.
                            if (!request.isForMainFrame()) {
                                return;
                            }
                            loadFailed = true;
                            loadingContainer.setVisibility(View.VISIBLE);
                            // The status text doubles as the retry control; its click listener
                            // below reloads the page.
                            statusText.setText("请点击重新加载");
                            loadingSpinner.setVisibility(View.GONE);
                            webView.setVisibility(View.GONE);
                        }
                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            // This older callback has no frame information, so it treats every
                            // error it gets as a failed page.
                            super.onReceivedError(view, errorCode, description, failingUrl);
                            loadFailed = true;
                            loadingContainer.setVisibility(View.VISIBLE);
                            statusText.setText("请点击重新加载");
                            loadingSpinner.setVisibility(View.GONE);
                            webView.setVisibility(View.GONE);


                        }
                        // The page is not made visible here. After an error it stays hidden until
                        // a later load finishes without error.
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            loadFailed = false;
                            // The overlay comes back with the spinner on each new load, including
                            // a reload started from the error text.
                            loadingContainer.setVisibility(View.VISIBLE);
                            statusText.setText("正在加载中……");
                            loadingSpinner.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            if (loadFailed) {
                                return;
                            }
                            loadingContainer.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE); //页面加载完再显示
                        }

                        // Every navigation the page starts is swapped for a fresh load of
                        // alertUrl. Returning true stops the WebView from following the original
                        // link, so the dialog stays on that one page.
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            //跳转链接的时候直接重定向
                            webView.loadUrl(alertUrl);
                            return true;
                        }
                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            // Cancelling stops the load whenever the certificate check fails,
                            // instead of going on.
                            handler.cancel();
                        }
                    });
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // At 100 the bar hides. Any lower value shows it at that percentage; for
                    // example, 40 leaves it visible and 40% full.
                    if(newProgress == 100){
                        webProgress.setVisibility(View.GONE);
                    }else{
                        webProgress.setVisibility(View.VISIBLE);
                        webProgress.setProgress(newProgress);
                    }

                }
            });
            // 断网或者网络连接超时
            statusText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // reload repeats the current URL. onPageStarted then clears loadFailed and
                    // shows the spinner again.
                    webView.reload();
                }
            });
            return layout;
        }

        // Modes other than 1 and 2 build no view.
        return null;
    }
    //供网页调用的接口
    public class JsToAndroid {
        /**
         * Page script calls this; the annotation is what makes the method visible to JavaScript.
         * It dismisses the dialog held in the static field, not necessarily this one.
         */
        @JavascriptInterface
        public void dimiss(){
            if(instance != null){
                instance.dismiss();
            }
        }
        /**
         * Opens the detail screen with url, just like the mode 1 button, and also reports the
         * message as read before it closes the dialog.
         */
        @JavascriptInterface
        public void viewDetailLive(){
            Intent intent = new Intent(getContext(), MessageDetailActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            // A messageId of 0 means none was given, so no read request is sent.
            if(messageId != 0){
                new MessagesHttpUtils(getContext()).readMessage(messageId, null);
            }
            if(instance != null){
                instance.dismiss();
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Only the mode 1 layout sets this listener, so only its two views arrive here.
        switch (v.getId()){
            case R.id.btn_view_detail:
                Intent intent = new Intent(getContext(), MessageDetailActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                dismiss();
                break;
            case R.id.img_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys the factories did not set come back as 0 or null.
        if(getArguments() != null) {
            mode = getArguments().getInt("mode");
            messageId = getArguments().getInt("messageId");
            alertUrl = getArguments().getString("alertUrl");
            url = getArguments().getString("url");
        }
    }
    @Override
    public void onDestroyView() {
        // webView is set only in mode 2, so other modes skip the teardown.
        if (webView != null) {
            // Loads a blank page and clears history before detaching from the parent and
            // destroying the WebView. It is nulled afterwards so a later call cannot touch a
            // destroyed instance.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

}
