/*
 * Shows a message or live-class page in a WebView that is built at runtime, opened either from a
 * push notice or from an in-app intent. onCreate takes the target URL, or a view chain, from the
 * intent. A view chain with no URL is routed by checkNeedJump, which can open another screen and
 * finish this one. initData then sets cookies, fills in the user id, calls loadMessage, and loads
 * the page only once that request reports back. The page calls the app through the JsToApp bridge
 * for sharing, clipboard, live-class actions and music status, and onPause/onResume use the same
 * music fields to keep page audio in step.
 */
package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.LiveListBean;
import com.brivetro.student1.entity.MessageDetailBean;
import com.brivetro.student1.entity.PersonInfo;
import com.brivetro.student1.utils.ActivityStack;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.MessagesHttpUtils;
import com.brivetro.student1.utils.DialogUtils;
import com.brivetro.student1.utils.UserRoleManager;
import com.brivetro.student1.utils.LiveRoomPresenter;
import com.brivetro.student1.utils.ParentWeChatHelper;
import com.brivetro.student1.utils.ServerConfig;
import com.brivetro.student1.utils.ShareHelper;
import com.brivetro.student1.view.ApplyInfoDialog;
import com.brivetro.student1.view.QrCodeDialog;

import app.net.callback.SimpleCallback;
import app.data.dao.UserInfoDao;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailActivity extends AndroidPopupActivity {


    private LinearLayout container;
    private WebView webView;
    private String noticeTitle;
    private String noticeContent;
    /**
     * Replaced by the push SDK's extras in onSysNoticeOpened; initData reads "messageUrl" or
     * "view_chain" from it only while url is still empty.
     */
    private Map<String, String> extraMap = new HashMap<>();
     private ProgressBar progressBar;
    /**
     * Starts as "" so the isEmpty check and url.contains in initData work before any value is set;
     * it is rewritten in place by placeholder substitution and by loadUrl, and JsToApp.share uses
     * it as the shared link.
     */
    private String url = "";
    private ImageView backButton;
    private  String imageUrl;
     /**
      * Last music state reported by the page, parsed from a JS string with Boolean.parseBoolean,
      * so only "true" (case-insensitive) gives true.
      */
     private boolean isMusicPlaying=true;
     /**
      * Snapshot taken at pause time; on resume, music is restarted only when this is true and the
      * page now reports it stopped.
      */
     private boolean wasMusicPlaying = true; // record when stopped music
    /**
     * Set only on the pre-KitKat paths of onPause/onResume, so musicCurrentStatus can tell whether
     * the page is answering a pause or a resume.
     */
    private boolean isPageResumed=true;
    /**
     * Filled only when the intent's "type" is 1; shareImageCode, liveApply and joinToLive read its
     * id and code URL.
     */
    private LiveListBean liveBean;
    private LiveRoomPresenter liveHelper;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);

        Intent intent = getIntent();
        liveHelper = new LiveRoomPresenter(this);

        // The "extraMap" extra is a JSON string. "messageUrl" wins, and "view_chain" is consulted
        // only when it is blank, which may route away before any page loads.
        String intentExtraMapData = intent.getStringExtra("extraMap");
        if (intentExtraMapData != null) {
            try {
                JSONObject jsonObject = new JSONObject(intentExtraMapData);
                url = jsonObject.optString("messageUrl");
                if (TextUtils.isEmpty(url)) {
                    // getString throws JSONException when the key is absent; it is caught below
                    // and url stays empty.
                    String viewChainStr = jsonObject.getString("view_chain");
                    if (!TextUtils.isEmpty(viewChainStr)) {
                        checkNeedJump(viewChainStr);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without "extraMap", the URL comes from the plain "url" extra, and type 1 also
            // carries a serialized LiveListBean inside the "bundle" extra.
            url = intent.getStringExtra("url");
            if (intent.getIntExtra("type", 0) == 1) {//直播
                Bundle bundle = intent.getBundleExtra("bundle");
                liveBean = (LiveListBean) bundle.getSerializable("liveBean");
            }
        }


        // Must run before the WebView is added, since it looks up container and progressBar.
        initView();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Built with the application context and added to container by code, so onDestroy can
        // detach it from that parent before destroying it.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(layoutParams);
        container.addView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Page scripts reach the inner JsToApp methods through the global name "jsToApp", e.g.
        // jsToApp.share().
        webView.addJavascriptInterface(new JsToApp(), "jsToApp");
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT>21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setBlockNetworkImage(false);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            // 处理https请求
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView stop loading any page whose certificate check
                // fails, instead of going on.
                handler.cancel();
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {

            /*
             *    第一个参数中：view表示这个prompt()调用所在的WebView；url参数是正在显示的web页的地址；
             *    第2个参数：message表示该JS prompt()对话框中的参数，实际上这个value参数就是JS prompt()方法中的第二个参数；
             *    第3个参数：defaultValue表示这个JS prompt()中的defaultValue默认值。
             *    第4个参数：result就是我们这里小窗口的WebView传回的值，当JsPromptResult对象调用confirm()或cancel()方法时，这个方法会回调我们之后在JS中设置的回调函数，
             *             当调用confirm的时候，相当于回调回去的这个方法的返回值是true，反之则是false。
             */
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // A JS prompt whose message is "isInstallWx" is answered with "1" when ShareHelper
                // reports it installed and "2" otherwise. Returning true marks the prompt as
                // handled, so no dialog is shown; any other message gets the default handling.
                if (message.equals("isInstallWx")) {
                    ShareHelper helper = new ShareHelper(MessageDetailActivity.this);
                    boolean isWXInstalled = helper.isWxInstalled();
                    result.confirm(isWXInstalled ? "1" : "2");
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value, e.g. 40, shows it at that level.
                if (newProgress == 100) {
                    /**
                     * 网页加载完毕，loading框消失
                     */
                    progressBar.setVisibility(View.GONE);
                } else {
                    /**
                     * 网页加载过程中
                     */
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        initData();
        setListener();
    }

    /**
     * Message 0 is posted by onSysNoticeOpened, so initData runs again with the new extraMap on
     * this handler's thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initData();
            }
        }
    };

    /**
     * view_chain is a JSON array: entry 0 picks a tab index and entry 1 can refine it. Routing is
     * done here only when MyApplication.isTestEnv is true; otherwise the raw chain is passed to
     * LoginActivity under "viewChain" and this screen finishes.
     */
    private void checkNeedJump(String viewChainStr) throws JSONException {
        if (TextUtils.isEmpty(viewChainStr)) {
            return;
        }
        Activity activity;
        if (MyApplication.isTestEnv) {
            // If the top activity is one of the listed practice or test screens, this activity
            // just finishes and leaves the user there.
            activity = ActivityStack.getInstance().getTopActivity();

            String activityName = activity.getClass().getSimpleName();
            int indexTabId = -1;
            switch (activityName) {
                case "SpokenLanguageActivity":
                case "SpokenBasicActivity":
                case "SpokenLanguagestrengthening":
                case "ListenWriteActivity":
                case "Basis_Listen_And_Repeat_Activity":
                case "Recite_Practice_2_Activity":
                case "MicroLectureVideoActivity":
                case "TestActivity":
                case "AutoTestActivity":
                case "ResultActivity":
                    this.finish();
                    return;
                default:
            }
            JSONArray jsonArray = new JSONArray(viewChainStr);
            // An entry-0 label that matches none of the cases leaves indexTabId at -1, which
            // reaches the default branch and finishes.
            switch (jsonArray.optString(0)) {
                case "智能":
                    indexTabId = 3;
                    break;
                case "免费":
                    indexTabId = 2;
                    break;
                case "作业":
                    indexTabId = 1;
                    break;
                case "考场":
                    indexTabId = 4;
                    break;
                case "名师":
                    indexTabId = 5;
                    break;
                case "我的":
                    indexTabId = 0;
                    break;
            }
            Intent intent;
            // indexTabId is not the value sent as "changeTabTo": for example "作业" gives 1 and
            // opens MainActivity with changeTabTo 3, and "免费" gives 2 and sends 0.
            switch (indexTabId) {
                case 0:
                    // Case 0 navigates only when entry 1 is "消息中心"; otherwise this activity stays
                    // open and goes on to load its page.
                    if ("消息中心".equals(jsonArray.getString(1))) {
                        this.startActivity(new Intent(this, MessageCenterActivity.class));
                        this.finish();
                    }
                    break;
                case 1:
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("changeTabTo", 3);
                    this.startActivity(intent);
                    this.finish();
                    break;
                case 2:
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("changeTabTo", 0);
                    this.startActivity(intent);
                    this.finish();
                    break;
                case 3:
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("changeTabTo", 1);
                    this.startActivity(intent);
                    this.finish();
                    break;
                case 4:
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("changeTabTo", 2);
                    this.startActivity(intent);
                    this.finish();
                    break;
                case 5:
                    // getString(1) throws JSONException when the array has a single entry. An
                    // empty entry 1 opens MainActivity with changeTabTo 4.
                    if (TextUtils.isEmpty(jsonArray.getString(1))) {
                        intent = new Intent(this, MainActivity.class);
                        intent.putExtra("changeTabTo", 4);
                        this.startActivity(intent);
                        this.finish();
                        break;
                    }
                    String label = jsonArray.getString(1);
                    if ("智能补差".equals(label)) {
                        // Resource 11 must download before TestActivity opens. The activity
                        // finishes only in onComplete; onFail shows the message and leaves this
                        // screen open.
                        new ResourceDownloader(this).downloadStubById(11, new SimpleCallback() {
                            @Override
                            public void onComplete() {
                                TestActivity.startActivityForZHL(MessageDetailActivity.this, 0, null);
                                MessageDetailActivity.this.finish();
                            }

                            @Override
                            public void onFail(String s) {
                                DialogUtils.showMessage(MessageDetailActivity.this, s);
                            }
                        });
                    } else if ("微课中心".equals(label)) {
                        this.startActivity(new Intent(this, MicroCenterActivity.class));
                        this.finish();
                    } else if ("数据中心".equals(label)) {
                        this.startActivity(new Intent(this, DataAnalysisActivity.class));
                        this.finish();
                    } else if ("名师作文批改".equals(label)) {
                        CompositionBatchActivity.launch(this);
                        this.finish();
                    } else if ("直播课堂".equals(label)) {
                        this.startActivity(new Intent(this, LiveClassActivity.class));
                        this.finish();
                    } else if ("名师课堂".equals(label)) {
                        this.startActivity(new Intent(this, FamousRecordCourseActivity.class));
                        this.finish();
                    } else if ("双师课堂".equals(label)) {
                        this.startActivity(new Intent(this, DoubleTeacherClassActivity.class));
                        this.finish();
                    }
                    // A label in case 5 that matches no branch leaves this activity open.
                    break;
                default:
                    this.finish();
                    break;
            }
        } else { // 跳转到登录活动
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("viewChain", viewChainStr);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * Runs from onCreate and again from handler after a push notice. The empty-url fallback reads
     * extraMap the same way onCreate reads the intent extra.
     */
    private void initData() {
        if (TextUtils.isEmpty(url)) {
            try {
                JSONObject jsonObject = new JSONObject(extraMap);
                url = jsonObject.optString("messageUrl");

                if (TextUtils.isEmpty(url)) {
                    String viewChainStr = jsonObject.getString("view_chain");
                    if (!TextUtils.isEmpty(viewChainStr)) {
                        checkNeedJump(viewChainStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 设置cookie
        synCookies(this, ".waiyutong.org");

        // 当url中包含userId就替换
        if (url.contains("{{userid}}")) {
            // Substitution example: "...?uid={{userid}}" with user id 42 becomes "...?uid=42".
            // Every placeholder occurrence is replaced.
            String userId = MyApplication.getUserId() + "";
            if (userId == null) {
                userId = String.valueOf(MyApplication.getUserId());
            }
            url = url.replace("{{userid}}", userId + "");
        }

        // The page URL is loaded only after the message request finishes; on failure a short
        // inline HTML notice is shown instead.
        loadMessage(new LoadCallback() {
            @Override
            public void onFinished(boolean success) {
                if (success) {
                    loadUrl();
                } else {
                    webView.loadData("<html> <body> 页面打开失败，请重试 </body> </html>", "text/html", "UTF-8");
                }
            }
        });
    }

    private void loadUrl() {
        Log.e("MessageDetailActivity", "complete: " + url);
        String environment = ServerConfig.environment;
        if ("".equals(environment)) {
            webView.loadUrl(url);
            Log.e("MessageDetailActivity", "final load: " + url);
            return;
        }
        url = url.replace("https", "http");
        if (url.contains(environment + "-")) {
            webView.loadUrl(url);
            Log.e("MessageDetailActivity", "final load: " + url);
        } else {
            // url如果不包含环境前缀，加上
            url = url.substring(0, 7) + environment + "-" + url.substring(7);
            webView.loadUrl(url);
            Log.e("MessageDetailActivity", "final load: " + url);
        }
    }

    private void initView() {
        backButton = findViewById(R.id.iv_return);
        container = (LinearLayout) findViewById(R.id.ll_container);
        progressBar = findViewById(R.id.progressbar);

    }

    /**
     * Requests messages since 24 hours ago (60*60*24*1000 = 86,400,000 ms), formatted "yyyy-MM-dd
     * HH:mm:ss". The returned list is not used; only success or failure is passed to the callback.
     */
    private void loadMessage(LoadCallback callback) {
        MessagesHttpUtils messageList = new MessagesHttpUtils(this);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        messageList.getMessages(dateFormat.format(System.currentTimeMillis() - 60 * 60 * 24 * 1000), new MessagesHttpUtils.MessageListCallback() {
            @Override
            public void onSuccess(List<MessageDetailBean> data) {
                callback.onFinished(true);
            }

            @Override
            public void onFailure(String msg) {
                callback.onFinished(false);
            }
        });
    }

    private void setListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Centered, untitled dialog with two buttons. Each button dismisses it and reads the image URL
     * from hitTestResult. The fetch runs on a new thread because url2bitmap does blocking network
     * I/O.
     */
    private void showBottomDialog() {
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.long_press_dialog_item, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.findViewById(R.id.btn_download_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                imageUrl = hitTestResult.getExtra();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Looper.prepare gives this worker thread a message queue so a Toast can
                        // be made on it; Looper.loop then keeps the thread running that queue.
                        Looper.prepare();
                        //调用下载图片，传入图片地址
                        Bitmap bitmap = url2bitmap(imageUrl);
                        if (bitmap != null) {
                            ShareHelper shareHelper = new ShareHelper(MessageDetailActivity.this);
                            shareHelper.shareImage(bitmap);
                        } else {
                            Toast.makeText(MessageDetailActivity.this, "图片处理失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                        Looper.loop();
                    }
                }).start();


            }
        });
        dialog.findViewById(R.id.btn_share_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                imageUrl = hitTestResult.getExtra();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        url2bitmap(imageUrl);
                        Looper.loop();
                    }
                }).start();
            }
        });
    }

    /**
     * Source of the image URL for both buttons in showBottomDialog.
     */
    private WebView.HitTestResult hitTestResult;

    /**
     * Push SDK callback for an opened notice. It stores the title, content and extras, then posts
     * message 0 so initData runs again.
     */
    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> map) {
        Log.e("c", "onSysNoticeOpened: " + title + " " + content + map);
        noticeTitle = title;
        noticeContent = content;
        extraMap = map;
        handler.sendEmptyMessage(0);
    }


    public class JsToApp {

        @JavascriptInterface
        public void back() {
            finish();
        }

        @JavascriptInterface
        public void share() {
            ShareHelper shareHelper = new ShareHelper(getApplicationContext());
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
            // Shares the current url with a fixed title, description and the app icon as
            // thumbnail.
            shareHelper.shareWebPage(url, "我的英语智慧学习报告", "学英语，用外语通，看看我这学期有多优秀吧", bmp);
        }

        @JavascriptInterface
        public void shareToWx(String url) {
            // The image is downloaded synchronously on the bridge thread, which is not the main
            // thread.
            Bitmap bitmap = url2bitmap(url);
            if (bitmap != null) {
                ShareHelper shareHelper = new ShareHelper(MessageDetailActivity.this);
                shareHelper.shareImage(bitmap);
            } else {
                Toast.makeText(MessageDetailActivity.this, "图片处理失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         *
         * @param isMusicPlaying 是音乐的状态，{true:音乐在播放,false:暂停了}
         */
        @JavascriptInterface
        public void musicCurrentStatus(String isMusicPlaying) {
            // Strips JSON quotes, e.g. "\"true\"" becomes "true". The paused branch records the
            // state, calls music() again if it was playing (pausing the WebView stops it), then
            // pauses the WebView. The resumed branch restarts music only if it played before and
            // is now stopped.
            isMusicPlaying = isMusicPlaying.replace("\"", "");
            MessageDetailActivity.this.isMusicPlaying =Boolean.parseBoolean(isMusicPlaying);
            if(!isPageResumed){ //webView暂停时的当前音乐状态，
                wasMusicPlaying =MessageDetailActivity. this.isMusicPlaying;
                if(MessageDetailActivity. this.isMusicPlaying){//当暂停webView时，会暂停音乐，所有此时当音乐的状态是播放时需要重新“播放”。
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:music()");
                        }
                    });
                }
                // On the pre-KitKat path the WebView is paused here, after the page has reported
                // its music state, rather than in onPause.
                webView.onPause();
            }else {//webView重新恢复时的音乐当前状态
                if (wasMusicPlaying && !MessageDetailActivity. this.isMusicPlaying) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 只有在网页跳转之前在播放音乐并且当前暂停，需要重新播放音乐
                            webView.loadUrl("javascript:music()"); // 需要继续播放音乐
                        }
                    });
                }

            }
        }

        @JavascriptInterface
        public void saveToClipboard(String text) {
            // The clip gets a null label; nothing is copied if the service is unavailable.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Creates a new text clip to put on the clipboard
            if (clipboard != null)
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }

        @JavascriptInterface
        public void saveImage(String url) {
            url2bitmap(url);
        }

        @JavascriptInterface
        public void shareImageCode() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Glide loads the live bean's code URL into a 500x500 target. The failure
                    // listener returns true, so it consumes the error and shows its own toast;
                    // onResourceReady returns false, so the bitmap reaches the target and is shown
                    // in QrCodeDialog.
                    Glide.with(MessageDetailActivity.this)
                                    .asBitmap()
                                    .load(liveBean.getCodeUrl())
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            Toast.makeText(MessageDetailActivity.this, "直播专属群二维码获取异常", Toast.LENGTH_SHORT).show();
                                            return true;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .into(new SimpleTarget<Bitmap>(500,500) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    QrCodeDialog dialog = new QrCodeDialog(MessageDetailActivity.this, R.style.QrDialog);
                                    dialog.showQrCode("微信扫码，加入公开课服务群",resource,dialog);
                                }
                            });

                }
            });



        }

        @JavascriptInterface
        public void liveApply() {//申请
            MessageDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Parent accounts get the apply dialog, prefilled with the name and grade
                    // stored locally for the current user, and the page reloads on success. Other
                    // accounts get the bind dialog instead.
                    if (UserRoleManager.getParent()) {
                        PersonInfo personInfo = new UserInfoDao(MessageDetailActivity.this).getPersonInfo(MyApplication.getUserId());

                        final ApplyInfoDialog dialog = new ApplyInfoDialog(MessageDetailActivity.this);
                        dialog.showApplyDialog(liveBean.getId(), personInfo.getName(), personInfo.getGrade(), dialog);

                        dialog.setSuccessListener(new ApplyInfoDialog.ApplySuccessListener() {
                            @Override
                            public void onSuccess() {
                                webView.reload();
                            }
                        });
                    } else {
                        ParentWeChatHelper.getInstance().showBindDialog(MessageDetailActivity.this);
                    }
                }
            });
        }
        @JavascriptInterface
        public void joinToLive(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Joins the room for the live bean opened with this screen; onDestroy leaves
                    // it through the same presenter.
                    liveHelper.joinRoom(liveBean.getId());
                }
            });
        }

        @JavascriptInterface
        public void showBindParentsDialog() {
            MessageDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ParentWeChatHelper.getInstance().showBindDialog(MessageDetailActivity.this);
                }
            });
        }

    }


    /**
     * Fetches and decodes an image synchronously, so it must run off the main thread. Every
     * "https" in the URL becomes "http".
     */
    public Bitmap url2bitmap(final String url) {
        String s=url.replace("https","http");
        Bitmap bm = null;
        try {
            URL aURL = new URL(s);
            URLConnection uc = aURL.openConnection();
            // The content length is read before connect(); getContentLength connects on its own.
            // When it is positive it sizes the buffer, e.g. 20480 gives a 20480-byte buffer; -1
            // falls back to the default size.
            int length = ((HttpURLConnection)uc).getContentLength();
            uc.connect();
            InputStream conn = uc.getInputStream();
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(conn, length) : new BufferedInputStream(conn);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            conn.close();
        } catch (Exception e) {
            // Any exception, including a non-HTTP connection failing the cast, shows a toast on
            // the UI thread and returns null. decodeStream can also return null for data it cannot
            // decode.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MessageDetailActivity.this, "图片处理失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
        return bm;
    }

    @Override
    protected void onDestroy() {
        // Loads a blank page and clears history, then detaches the WebView from container before
        // destroy. Setting it to null makes the null checks in onPause/onResume skip it
        // afterwards.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if(liveHelper!=null){
            liveHelper.leaveRoom();
        }
        super.onDestroy();
    }


    /**
     * 解决app与js的同步
     */
    public void synCookies(Context context, String url) {
        // Clears all cookies and session cookies, then writes each pair from
        // MyApplication.getCookie() for the given domain and flushes. Third-party cookies are
        // enabled on webView, so this must run after the WebView exists. Example: "a=1; t=x=y"
        // gives "a=1" and " t=x", since splitting on "=" keeps only the first two pieces and keeps
        // the leading space.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookie();
        } else {
            cookieManager.removeAllCookies(null);
        }
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookie();
        } else {
            cookieManager.removeSessionCookies(null);
        }
        String cookies = MyApplication.getCookie();
        if (cookies != null&&!"".equals(cookies)) {
            String[] cookieArr = cookies.split(";");
            for (String cookiePair : cookieArr) {
                String[] s = cookiePair.split("=");
                cookieManager.setCookie(url, s[0] + "=" + s[1]);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        }

    }

    @Override
    protected void onPause() {

        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KitKat and above the page's musicStatus() result arrives asynchronously, and
                // both music fields are updated there. If music was playing, music() is called
                // because pausing would stop it.
                webView.evaluateJavascript("javascript:musicStatus()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // js返回的结果
                        s = s.replace("\"", "");
                         isMusicPlaying =Boolean.parseBoolean(s);
                        wasMusicPlaying =MessageDetailActivity. this.isMusicPlaying;
                        if(MessageDetailActivity. this.isMusicPlaying){//当暂停webView时，会暂停音乐，所有此时当音乐的状态是播放时需要重新“播放”。
                            webView.loadUrl("javascript:music()");
                        }
                    }
                });
            }else{
                // Before KitKat, the page is asked to call back jsToApp.musicCurrentStatus, and
                // this flag sends that callback down its pause branch.
                isPageResumed=false;
                webView.loadUrl("javascript:musicCurrentStatus()");
            }
        }
        if(liveHelper!=null){
            // Closes any loading dialog the live presenter has open before the activity leaves the
            // foreground.
            liveHelper.dismissLoadingDialog();
        }


        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // The WebView resumes first, so the status script below can run.
            webView.onResume();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("javascript:musicStatus()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // js返回的结果
                        s = s.replace("\"", "");
                        isMusicPlaying =Boolean.parseBoolean(s);
                        if (wasMusicPlaying && !MessageDetailActivity. this.isMusicPlaying) {
                            // 只有在网页跳转之前在播放音乐并且当前暂停，需要重新播放音乐
                            webView.loadUrl("javascript:music()"); // 需要继续播放音乐

                        }
                    }
                });
            } else{
                // The pre-KitKat resume path; the page's callback goes through the resumed branch
                // of musicCurrentStatus.
                isPageResumed=true;
                webView.loadUrl("javascript:musicCurrentStatus()");
            }
        }
    }

    /**
     * Single outcome from loadMessage: true loads the page URL, false shows the inline failure
     * page.
     */
    private interface LoadCallback{
        public void onFinished(boolean success);
    }


}
