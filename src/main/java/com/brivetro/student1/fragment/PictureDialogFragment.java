/*
 * Shows one image in a black dialog. It wraps the image URL in a small HTML page, writes that page
 * to picture.html under an html folder on external storage, and loads the file in a zoomable
 * WebView. newInstance puts the URL into the arguments, onCreate reads it back, onCreateView sets
 * up the dialog and starts the load, and onStart sizes the window.
 */
package com.brivetro.student1.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.keyboard.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

public class PictureDialogFragment extends DialogFragment {

    private WebView webView;
    private WebView oldWebView;

    /**
     * Overwritten by every newInstance call, so it holds only the most recently created fragment.
     */
    private static PictureDialogFragment instance;

    /**
     * Read from the "url" argument in onCreate; stays null when no arguments are set.
     */
    private String url;


    /**
     * 将html的String内容写入到SD卡。
     *
     * @param html 要写入的内容。
     */
    private void saveHtmlToSd(String html) {
        // 判断SD卡是否插入并可操作
        String sdStatus = Environment.getExternalStorageState();
        // Returns without writing when external storage is not mounted, leaving any earlier
        // picture.html in place.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {// 检测sd是否可用
            Log.d("TestFile", "SD card is not avaiable/writeable right now.");
            return;
        }
        FileOutputStream outStream = null;
        try {
            // 获取存储路径
            String storagePath = StorageUtils.getStoragePath(5000L);
            // StorageUtils reports lack of space with "NO_PATH"; the user sees a toast and nothing
            // is written.
            if ("NO_PATH".equals(storagePath)) {
                Toast.makeText(getContext(), "存储空间不足", Toast.LENGTH_SHORT).show();
                return;
            }
            String pathName = storagePath + "html/";
            File path = new File(pathName);
            File file = new File(pathName + "picture.html");
            if (!path.exists() && !path.isDirectory()) {
                path.mkdirs();
            }
            if (!path.exists()) {// 如果文件夹不存在
                Log.d("TestFile", "Create the path:" + pathName);
                path.mkdir();
            }
            if (!file.exists()) {// 如果文件不存在
                Log.d("TestFile", "Create the file:" + "picture.html");
                file.createNewFile();
            }
            // FileOutputStream truncates the file, so each call replaces the page; getBytes uses
            // the platform default charset.
            outStream = new FileOutputStream(file);
            outStream.write(html.getBytes());
            outStream.close();
        } catch (Exception e) {
            // Failures are only logged; the caller still goes on to load the file path.
            Log.e("TestFile", "Error on writeFilToSD.");
            e.printStackTrace();
        }
    }

    private void loadImageHtml(String imgUrl) {
        String htmlData = "";
        htmlData = htmlData + "<!DOCTYPE html> <html><head><meta charset=\"utf-8\" />";
        htmlData += "<script src=\"file:///android_asset/js/jquery-1.8.3.js\" type=\"text/javascript\" charset=\"utf-8\"></script> ";
        htmlData += "</head><body>";
        // 对图片地址做转义，避免破坏html结构
        htmlData += "<img src=\"" + TextUtils.htmlEncode(String.valueOf(imgUrl)) + "\" overflow-y=\"hidden\" width=\"100%\" height=\"100%\"/>";
        htmlData += "</body></html>";
        // The page is written before the WebView loads it by path below. If saving returned early,
        // the WebView gets whatever file already exists there, if any.
        saveHtmlToSd(htmlData);
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        //支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //支持js
        settings.setJavaScriptEnabled(true);
        //隐藏缩放按钮
        settings.setDisplayZoomControls(false);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        // Text is scaled to 200 percent of normal.
        settings.setTextZoom(200);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//缓存模式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列显示
        settings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        // The path is looked up again rather than passed from saveHtmlToSd, so both lookups must
        // give the same folder for the load to find the page.
        String path = StorageUtils.getStoragePath(5000L) + "html/";
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadUrl("file:///" + path + "picture.html");
    }


    private void loadPicture() {
        loadImageHtml(url);
    }


    public static PictureDialogFragment newInstance(String url) {
        instance = new PictureDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                // Window features must be requested before content is set. DialogFragment sets the
                // dialog's content after onCreateView returns, so the no-title requests here are
                // in time.
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            }

            // Touching outside the dialog or pressing back closes the picture.
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().setCancelable(true);
        }
        View rootView = inflater.inflate(R.layout.fragment_picture, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        webView = (WebView) rootView.findViewById(R.id.picture_webView);
        loadPicture();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // When oldWebView is set, it is blanked, its history cleared, removed from its parent and
        // destroyed before the base teardown runs.
        if (oldWebView != null) {
            oldWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            oldWebView.clearHistory();
            ((ViewGroup) oldWebView.getParent()).removeView(oldWebView);
            oldWebView.destroy();
            oldWebView = null;
        }
        super.onDestroyView();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onStart() {
        // The dialog is shown during super.onStart, so the size set afterwards applies to the
        // visible window.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
            params.gravity = 17;
            // Width and height come from 360 and 550 passed through DensityUtils.dp2px, and are
            // then applied to the window with setLayout.
            params.width = DensityUtils.dp2px(getActivity(), 360.0F);
            params.height = DensityUtils.dp2px(getActivity(), 550.0F);
            if (window != null) {
                window.setLayout(params.width, params.height);
            }
            window.setBackgroundDrawableResource(android.R.color.black);
        }
    }
}
