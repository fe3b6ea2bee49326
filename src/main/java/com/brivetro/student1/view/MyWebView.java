package com.brivetro.student1.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView for the question pages: JavaScript and local files enabled, and a height the page can
 * ask to be resized to.
 */
public class MyWebView extends WebView {
    public MyWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
    }

    /**
     * Called from the page's script: resizes the view to the page content, at least minHeight
     * pixels. Runs on the UI thread.
     */
    public void setHeight(final int minHeight) {
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params != null) {
                    params.height = Math.max(minHeight, (int) (getContentHeight() * getResources().getDisplayMetrics().density));
                    setLayoutParams(params);
                }
            }
        });
    }
}
