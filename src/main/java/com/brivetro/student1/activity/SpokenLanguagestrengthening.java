/*
 * Builds an HTML exercise page, saves it to external storage and shows it in a WebView whose
 * JavaScript can call back into an ExamAudioPlayer. The page combines a fixed head, bundled jQuery
 * and TopicBriefly scripts and style, the raw "QhHtml" intent extra, a recording and timer widget,
 * and four action buttons. The page is written to an html/ folder named by the course duration
 * plus "2.html", then loaded from that same path. The page reaches the player through a
 * JsToAndroid bridge registered as "jsToAndroid". Audio recording permission is requested once, on
 * first window focus, and refusing it closes the activity.
 */
package com.brivetro.student1.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.TestCtrlInfos;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.CourseInfo;
import com.brivetro.student1.utils.PermissionUtils;
import com.brivetro.student1.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SpokenLanguagestrengthening extends ActivityManager {

    private WebView webView;
    private JsToAndroid jsBridge;
    private ExamAudioPlayer audioManager;
    private ImageView backButton;
    private Intent intent;
    private CourseInfo testInfo;
    private String html;
    private String qhHtml;
    /**
     * True until the window first gains focus; onWindowFocusChanged clears it, so the permission
     * request runs once per activity instance.
     */
    private boolean permissionPending = true;
    /**
     * Opens html and head only; htmlScripts closes the head and opens the body, so the two must be
     * joined in this order, and loadWebContent closes the body.
     */
    private String htmlHead = "<html>" +
            "<head>" +
            "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>" +
            "<meta name=\"viewport\" content=\"width=device-width," +
            "height=device-height," +
            "inital-scale=1.0," +
            "maximum-scale=1.0," +
            "user-scalable=no;\">";

    final String htmlScripts = "<script type=\"text/javascript\" " +
            "src=\"file:///android_asset/js/jquery-1.8.3.js\"></script>"
            + "<script type=\"text/javascript\" "
            + "src=\"file:///android_asset/js/TopicBriefly.js\"></script>"
            + "<link href=\"file:///android_asset/css/TopicBriefly.css\" rel=\"stylesheet\" type=\"text/css\"/>"
            + "</head><body id=\"spoken_body\" style=\"overflow: hidden; \">";

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebContent(final WebView webView) {
        // A WebChromeClient is needed for page alert() calls to reach onJsAlert; returning the
        // super result keeps the WebView's default alert handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        html = htmlHead;
        html = html + htmlScripts;

        //再来一次页面内容

        html = html + "<div class=\"spoken_qh_webView spoken_again_webView\">";
        // The intent extra is inserted as raw markup with no escaping; if the extra is absent,
        // string concatenation writes the text "null" into the page.
        html = html + qhHtml;
        html = html + "</div>";


        html = html + "<div class=\"spoken_qh_border spoken_again_border\">";
        html = html + "<div class=\"spoken_qh_color spoken_again_color\">";
        html = html + "<div class=\"spoken_qh_relative_div spoken_again_relative_div\">";

        html = html + "<div class=\"spoken_play_btn_box\">";
        html = html + "<div class=\"qh_recording \"></div>";
        html = html + "<div><img src=\"file:///android_asset/img/again_recordq.png\" width=\"120px\" height=\"50px\" class=\"spoken_qh_recording_btn play\"/>";

        // Two rows of sixteen empty i elements flank a minute : second display; the markup leaves
        // them empty and has no click handlers, so any behaviour comes from the included script
        // and CSS.
        html = html + "<div class=\"qh_wave_cnt\">";    //wave
        html = html + "<div class=\"w_left\">";
        html = html + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>"
                + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>";
        html = html + "</div>";
        html = html + "<div class=\"time_box\">";
        html = html + "<span class=\"minute\"></span> : <span class=\"second\"></span>";
        html = html + "</div>";
        html = html + "<div class=\"w_right\">";
        html = html + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>"
                + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>" + "<i></i>";
        html = html + "</div>";
        html = html + "</div>";
        html = html + "</div>";
        html = html + "</div>";

        // The four buttons carry only class names and labels, with no inline handlers, so which
        // bridge method each one triggers is decided by the loaded script.
        html = html + "<div class=\"spoken_qh_btn_box\">";
        html = html + "<div class=\"spoken_qh_read\"><d>点读</d></div>";
        html = html + "<div class=\"spoken_qh_said\"><d>点说</d></div>";
        html = html + "<div class=\"spoken_qh_word\"><d>补词</d></div>";
        html = html + "<div class=\"spoken_qh_fulltext\"><d>背全文</d></div>";
        html = html + "</div>";

        html = html + "</div>";         // relative_div结束
        html = html + "</div>";         // color结束
        html = html + "</div>";         // border结束

        html = html + "</body></html>";
        // The duration doubles as the file name and is reused in loadUrl with the same "2.html"
        // suffix, so both places must change together; for example, a duration of 45 gives
        // 452.html.
        String name = testInfo.getDuration() + "";
        saveHtmlFile(html, name);

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);  //支持缩放
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);     //隐藏webview缩放按钮
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        // Registered before loadUrl so the object already exists when the page's scripts run;
        // scripts see it as window.jsToAndroid.
        webView.addJavascriptInterface(jsBridge, "jsToAndroid");
        // Same storage lookup and minimum size as saveHtmlFile, so this URL points at the file
        // just written.
        String path = StorageUtils.getStoragePath(5000L) + "html/";
        webView.loadUrl("file:///" + path + testInfo.getDuration() + "2.html");

        audioManager.setTeststruct(testInfo, true);
        audioManager.setWebView(webView);

    }

    /**
     * Overwrites path + fileName + "2.html" with the page. Returns without writing if external
     * storage is not mounted, or, after a toast, if getStoragePath reports "NO_PATH". Exceptions
     * are logged, not rethrown, so the caller cannot tell whether the write worked.
     */
    private void saveHtmlFile(String html, String fileName) {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Log.d("TestFile",
                    "SD card is not avaiable/writeable right now.");
            return;
        }

        try {
            String nowpath = StorageUtils.getStoragePath(5000L);

            if ("NO_PATH".equals(nowpath)) {
                Toast.makeText(this, "存储空间不足", Toast.LENGTH_SHORT).show();
                return;
            }

            String path = nowpath + "html/";
            File del = new File(path);
            // mkdirs also creates missing parent folders, so the later mkdir on path2 only runs if
            // this call did not create the folder.
            if (!del.exists() && !del.isDirectory()) {
                del.mkdirs();
            }
            String pathName = path + fileName + "2.html";

            File path2 = new File(path);
            File file = new File(pathName);

            if (!path2.exists()) {
                Log.d("TestFile", "Create the path:" + path);
                path2.mkdir();
            }
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + fileName + "2.html");
                file.createNewFile();
            }
            FileOutputStream stream = new FileOutputStream(file);
            // Android's default charset is UTF-8, which matches the charset declared in the page's
            // meta tag.
            byte[] buf = html.getBytes();
            stream.write(buf);
            stream.close();

        } catch (Exception e) {
            Log.e("TestFile", "Error on writeFilToSD.");
            e.printStackTrace();
        }
    }

    /**
     * The bridge and audio player must be created before loadWebContent, which registers the
     * bridge and passes the player the course info and the WebView.
     */
    private void initView() {
        backButton = (ImageView) findViewById(R.id.back_spoken_again);
        TextView textView1 = (TextView) findViewById(R.id.back_spoken_nav_title);
        webView = (WebView) findViewById(R.id.web_view_spoken_again);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Player resources are released before finish() so playback or recording does not
                // continue after the user leaves.
                audioManager.releaseResource();
                finish();
            }
        });
        jsBridge = new JsToAndroid();
        audioManager = new ExamAudioPlayer(this);
        loadWebContent(webView);

    }

    /**
     * Requests RECORD_AUDIO with request code "0" through the base class's checkPermission.
     * Cancelling finishes the activity; the grant and proceed callbacks do nothing here.
     */
    private void setPermission() {
        ArrayList<String> permission = new ArrayList<>();
        permission.add(Manifest.permission.RECORD_AUDIO);
        if (permission.size() > 0) {
            String[] apr = new String[permission.size()];
            permission.toArray(apr);
            checkPermission(apr, "0", new PermissionUtils.PermissionCallback() {
                @Override
                public void onProceed() {
                    // sent to the settings: the recorder is made when an exercise starts
                }

                @Override
                public void cancel() {
                    finish();
                }

                @Override
                public void onGranted() {

                }
            });

        }
    }

    /**
     * Expects a "mBundle" bundle extra holding a serializable CourseInfo under "TestStruct";
     * without that bundle, getSerializable is called on null and throws. Both values must be read
     * before initView, which builds the page from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spoken_again);
        intent = getIntent();
        Bundle aBundle = intent.getBundleExtra("mBundle");
        testInfo = (CourseInfo) aBundle.getSerializable("TestStruct");
        qhHtml = intent.getStringExtra("QhHtml");
        initView();
    }

    /**
     * Calls only releaseSpokenExercise when stopping; the full releaseResource runs on the back
     * button or from the page.
     */
    @Override
    protected void onStop() {
        if (audioManager != null) {
            audioManager.releaseSpokenExercise();
        }

        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waits for focus so the permission prompt appears once the window is showing; the flag is
        // cleared first so later focus changes do not prompt again.
        if ((permissionPending) && (hasFocus)) {
            permissionPending = false;
            setPermission();
        }
    }

    public class JsToAndroid {

        //听说播放点读
        @JavascriptInterface
        public void spokenProblemAudio(String index, boolean value2,
                                       String click) {
            // Both "dd" and "6" start point-read playback in mode "dd", "ds" starts a point-speak
            // exercise with mode "6", and any other value does nothing. The index must be numeric
            // text, or parseInt throws NumberFormatException.
            if (click.equals("dd") || click.equals("6")) {  //点读
                audioManager.startPlaySentenceMp3WithMode(testInfo.getDuration() + "", Integer.parseInt(index), "dd");
            } else if (click.equals("ds")) {                        //点说
                audioManager.againExercise(testInfo.getDuration() + "", "6", Integer.parseInt(index));
            }
        }

        //全文背诵
        @JavascriptInterface
        public void spokenQhFulltext(String value) {
            // An empty control list is passed. On page index 1603 the page-supplied mode is
            // replaced by "htjs" before starting.
            List<TestCtrlInfos> ls = new ArrayList<>();
            if (testInfo.getPageIndex() == 1603) {
                value = "htjs";
            }
            audioManager.startSpokenExercise(ls, testInfo.getDuration() + "", value, testInfo.getPageIndex() + "");
        }


        //逐句背诵
        @JavascriptInterface
        public void spokenQhSentence(String value) {
            // Same page-1603 override and the same player call as spokenQhFulltext.
            if (testInfo.getPageIndex() == 1603)
                value = "htjs";
            List<TestCtrlInfos> ls = new ArrayList<>();
            audioManager.startSpokenExercise(ls, testInfo.getDuration() + "", value, testInfo.getPageIndex() + "");
        }

        //暂停播放
        @JavascriptInterface
        public void spokenStop() {
            audioManager.stopPlayback();
        }

        //停止释放
        @JavascriptInterface
        public void spokenAgainReleaseResource() {
            audioManager.releaseResource();
        }

    }

}
