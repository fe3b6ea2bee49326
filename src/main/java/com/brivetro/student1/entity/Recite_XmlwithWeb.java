package com.brivetro.student1.entity;

import android.webkit.WebView;

/**
 * Shows a page built by Recite_DomparseXml in a WebView; its scripts and images come from the
 * app's assets.
 */
public class Recite_XmlwithWeb {

    public void addWebread(String html, WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }
}
