/*
 * Shows the composition from the "text" extra in a local HTML page inside a WebView, lets the user
 * edit it there, and checks the edited text before returning it to the caller. The page is copied
 * from assets into the app's files directory and loaded. Once loading finishes, JavaScript calls
 * fill the page with the original text. The modify button, or the second button of the submit
 * dialog, asks the page for its edited text, which arrives through JsBridge.requestText and is
 * posted to the main-thread handler to run checkTask. A passing check returns result type "1"; the
 * first button of the submit dialog returns type "2".
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import gardavex.rtc.R;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.FileHelper;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;

import org.json.JSONObject;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IllegalCharactersInCompositionActivity extends AppCompatActivity {

    private WebView webView;
    private ImageView submitButton;
    private FileHelper fileHelper;
    private JsBridge jsBridge;
    private String currentText = "";
    private String originalText;
    private String modifiedText;
    /**
     * Created while the activity is constructed on the main thread, so posted tasks run on the UI
     * thread, where checkTask may touch the WebView and show dialogs.
     */
    private Handler handler = new Handler();
    private boolean checkPassed;
    /**
     * Holds the builder that was shown most recently, so the button callbacks can dismiss it; each
     * new dialog replaces it.
     */
    private MessageDialogBuilder dialog;
    private TextView modifyButton;

    // 检查作文中是否含有非法字符
    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            // Works on the text that JsBridge stored just before posting this task.
            String text = currentText;
            String reg = "";
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(text);
            String repl = "<span style=\"color:red;\">$0</span>";
            // Every match is wrapped in a red span, so the result differs from the input only when
            // the pattern found something.
            String newStr = matcher.replaceAll(repl);
            if (currentText.equals(newStr)) {
                // JS设置WebView内容
                webView.loadUrl("javascript:setTopText(" + JSONObject.quote(modifiedText) + ")");
                Toast.makeText(IllegalCharactersInCompositionActivity.this, "", Toast.LENGTH_SHORT).show();
                checkPassed = true;
                // returnResult also finishes the activity, so nothing after this runs on screen.
                returnResult("1");
            } else {
                showErrorDialog();
            }
        }
    };


    private void initData() {
        jsBridge = new JsBridge();
        originalText = getIntent().getStringExtra("text");
        fileHelper = new FileHelper();
        String assetName = fileHelper.getAssetName();
        String localPath = MyApplication.getInstance().getFilesDir().getPath() + File.separator + "Html" + File.separator;
        if (TextUtils.isEmpty(localPath)) finish();
        // The page must be copied to localPath before the loadUrl at the end of this method reads
        // it from there.
        fileHelper.copyAssets(assetName, localPath, "");
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // 允许WebView与Js交互
        webView.addJavascriptInterface(jsBridge, "android");
        // WebView设置
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true); //是否能够缩放
        webSettings.setBuiltInZoomControls(true); //显示缩放控件
        webSettings.setJavaScriptEnabled(true); //支持JS
        webSettings.setDisplayZoomControls(false); //缩放控件消失
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true); //支持viewport
        webSettings.setLoadWithOverviewMode(true); //设置采取概览模式加载网页
        // 页面加载成功时回调
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // JS设置WebView内容
                webView.loadUrl("javascript:setTextarea(" + JSONObject.quote(originalText) + ")");
                webView.loadUrl("javascript:setTopText(" + JSONObject.quote(originalText) + ")");
                webView.loadUrl("javascript:adjustStyle()");
            }
        });
        // 加载网页
        webView.loadUrl("file:///" + localPath + "");
    }

    private void initView() {
        webView = findViewById(R.id.webview);
        submitButton = findViewById(R.id.img_back);
        modifyButton = findViewById(R.id.tv_end);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubmitDialog();
            }
        });
        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestModifiedText();
            }
        });
    }

    private void requestModifiedText() {
        // Returns nothing here: the edited text comes back later through JsBridge.requestText,
        // which starts the check.
        webView.loadUrl("javascript:getAfterModification()");
    }

    public class JsBridge {
        @JavascriptInterface
        public void requestText(String text) {
            // Both fields receive the same text: currentText is what checkTask examines, and
            // modifiedText is what returnResult hands back.
            currentText = text;
            modifiedText = text;
            // Methods marked @JavascriptInterface are called on a WebView background thread, so
            // the check is posted to the main-thread handler rather than run here.
            handler.post(checkTask);
        }
    }

    private void returnResult(String type) {
        Intent intent = new Intent();
        // The caller receives the edited text under "textss" and the outcome under "type", with
        // result code 10000.
        intent.putExtra("textss", modifiedText);
        intent.putExtra("type", type);
        setResult(10000, intent);
        finish();
    }

    public void showSubmitDialog() {
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        // 对话框标题
        builder.setTitle("");
        // 对话框描述
        builder.setMessage("");
        // 设置对话框第一个按钮的文字
        builder.setFirstText("");
        // 设置对话框第二个按钮的文字
        builder.setSecondText("");
        // 设置对话框第一个按钮的点击事件
        builder.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
                dialog.dismiss();
                // Returns whatever modifiedText holds at this moment; it stays null if the page
                // has never sent text back.
                returnResult("2");
                finish();
            }
        });
        // 设置对话框第二个按钮的点击事件
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                // Asks the page for its current text, which starts the check; the dialog is
                // dismissed without waiting for the result.
                requestModifiedText();
                dialog.dismiss();
            }
        });
        // 创建对话框
        builder.build();
        // Assigned before show so that the button callbacks, which dismiss through the field, act
        // on this dialog.
        dialog = builder;
        builder.show();
    }

    public void showErrorDialog() {
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        // 对话框标题
        builder.setTitle("");
        // 对话框描述
        builder.setMessage("您的作文存在非法字符，请修改");
        // 设置对话框第二个按钮的文字
        builder.setSecondText("");
        // 设置对话框第二个按钮的点击事件
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });
        // 创建对话框
        builder.build();
        dialog = builder;
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal_characters_in_composition);
        // initView must run first, because bindListeners and initData both use the views it looks
        // up.
        initView();
        bindListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops a check that is still pending so that it does not touch the WebView or finish the
        // activity after destruction.
        handler.removeCallbacks(checkTask);
        super.onDestroy();
    }
}
