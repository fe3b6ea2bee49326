/*
 * Runs a timed practice session in which a PDF of the questions is shown beside a WebView that
 * renders one answer page per question. onCreate binds the views, then initData loads the practice
 * detail, flattens its groups into userAnswerList and downloads the PDF. Whether or not the
 * download succeeds, it starts the timer and shows the first question. Answers reach Java only on
 * request: getCurrentAnswer asks the page, and the page replies through JsToAndroid.call, which
 * stores the answer under savedIndex. Saving sets waitingSave before that request, so the reply
 * goes on to doSaveAnswer, whose result either opens the score dialog or jumps to the result page.
 */
package com.brivetro.student1.allobject;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PracticeAllObjectBean;
import com.brivetro.student1.entity.UploadAnswerImgBean;
import com.brivetro.student1.fragment.PictureDialogFragment;
import com.brivetro.student1.utils.CountdownTimer;
import com.brivetro.student1.utils.HtmlBuilder;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.PermissionUtils;
import com.brivetro.student1.utils.MissingFileDownloader;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.MyPDFView;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.TimeView;

import app.net.callback.SimpleCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AllObjectTestActivity extends BaseActivityForAllObject {
    /**
     * True only on the first ever entry to this screen, because the stored preference is cleared
     * at once and later entries read false. It selects the start tip in refreshView and is passed
     * to buildHtml.
     */
    private boolean isFirstEntry;
    /**
     * True only on the first entry where sharing is enabled, and false whenever the intent
     * disallows sharing. It decides whether the share tip appears before the camera permission
     * check.
     */
    private boolean canShareFirst;
    private ImageView backButton;
    private TimeView timeView;
    private TextView cardToggleButton;
    private Button submitButton;

    private HtmlBuilder htmlBuilder;
    private CountdownTimer answerTimer;
    HomeworkRemoteClient practiceApi;
    private ImageUploadHelper photoPicker;//  用于上传图片
    private JsToAndroid jsBridge;
    /**
     * The raw hwType extra, passed unchanged to the result page.
     */
    private int hwType;
    private boolean showScore = true;
    /**
     * Derived from hwType in initData: 1 stays 1 and any other value becomes 0. It is sent with
     * the detail, save and submit requests.
     */
    int hwMode;

    private PracticeAllObjectBean practiceData;
    /**
     * Set only by the save confirmation and cleared by the next JsToAndroid.call, so the answer
     * reply that follows a save request triggers doSaveAnswer once.
     */
    private boolean waitingSave = false;//  等待保存
    /**
     * Shared with ScoreDialogListenerImpl and SubmitResultCallback, which replace and dismiss it.
     * Each new show overwrites the previous reference.
     */
    ProgressDialog progressDialog;
    /**
     * Holds either the first-entry start tip or the score dialog. onBackPressed checks it so that
     * a back press is ignored while it is showing.
     */
    SubmitDialog scoreDialog;
    /**
     * The question index captured when the page was asked for its answer. call writes the reply
     * here rather than to currentIndex, so a page switch before the reply arrives does not file
     * the answer under the wrong question.
     */
    private int savedIndex;

    /** 通知网页回传当前小题的作答 */
    @Override
    protected void getCurrentAnswer() {
        savedIndex = currentIndex;
        int localType = userAnswerList.get(savedIndex).getLocalType();
        htmlBuilder.requestAnswer(webView, localType + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101 :// 拍照回传
                if (resultCode != RESULT_OK) {
                    break;
                }
                // From Android 10 the camera image is read through the content URI held by the
                // picker. Older versions read the file path directly and do nothing if that file
                // does not exist.
                boolean b = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ? true : false;//是否是Android 10 以上手机
                if (b) {
                    Uri uri = photoPicker.getImageUri();//  获取图片路径
                    if (uri != null) {
                        Log.e("msg", "uri = " + uri);
                        try {
                            // A missing stream is caught and only logged, so no upload happens and
                            // the user sees nothing.
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                            photoPicker.uploadAnswerImage(bitmap, new ImageUploadHelper.AnswerUploadCallback() {
                                @Override
                                public void onSuccess(UploadAnswerImgBean uploadAnswerImgBean, String filePath) {
                                    uploadAnswerImgBean.getUrl();
                                    uploadAnswerImgBean.getFile();
                                    int localType = userAnswerList.get(currentIndex).getLocalType();
                                    // Uses currentIndex at the moment the upload finishes, not at
                                    // the moment the photo was taken.
                                    webView.loadUrl("javascript:setshowPicture(" + "'" + filePath + "'," + localType + ")");
                                }

                                @Override
                                public void onError(String message) {
                                    Toast.makeText(AllObjectTestActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                            bitmap.recycle();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    String path = photoPicker.getImagePath();
                    Log.e("msg", "path = " + path);
                    File f = new File(path);
                    if (f.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        photoPicker.uploadAnswerImage(bitmap, new ImageUploadHelper.AnswerUploadCallback() {
                            @Override
                            public void onSuccess(UploadAnswerImgBean uploadAnswerImgBean, String filePath) {
                                uploadAnswerImgBean.getUrl();
                                uploadAnswerImgBean.getFile();
                                int localType = userAnswerList.get(currentIndex).getLocalType();
                                webView.loadUrl("javascript:setshowPicture(" + "'" + filePath + "'," + localType + ")");
                            }

                            @Override
                            public void onError(String message) {
                                Toast.makeText(AllObjectTestActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                        bitmap.recycle();
                    }
                }
                break;
            case 100 :// 相册回传
                // The gallery result is used without checking resultCode; a cancelled pick is
                // skipped because data or its URI is null.
                if (data != null) {
                    Log.e("msg", "100 相册");
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
                            photoPicker.uploadAnswerImage(bitmap, new ImageUploadHelper.AnswerUploadCallback() {
                                @Override
                                public void onSuccess(UploadAnswerImgBean uploadAnswerImgBean, String filePath) {
                                    uploadAnswerImgBean.getUrl();
                                    uploadAnswerImgBean.getFile();
                                    int localType = userAnswerList.get(currentIndex).getLocalType();
                                    webView.loadUrl("javascript:setshowPicture(" + "'" + filePath + "'," + localType + ")");
                                }

                                @Override
                                public void onError(String message) {
                                    Toast.makeText(AllObjectTestActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (scoreDialog!=null&&scoreDialog.isShowing()) {
           return;
        }
        if (cardLayout.getVisibility() == View.VISIBLE) {
            // 关闭答题卡
            changeCard(false);
        }else{
            /** 关闭webview，弹出退出提示框 */
            doExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_webview);
        /** 初始化布局 */
        initView();
        /** 初始化数据 */
        initData();
        /** 设置监听 */
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        answerTimer.stop();
        closeLastWebView();
        dismissProgressDialog(progressDialog);
    }

    @Override
    public void onWebViewFinish() {
        super.onWebViewFinish();

        PracticeAllObjectBean.TestArrBean.TestListBean answer = userAnswerList.get(currentIndex);
        String[] userAnswer = answer.getLocalUserAnswer();
        int type = answer.getLocalType();
        String mode = answer.getLocalAnswerMode();

        /** 设置答案 */
        setLastRecord(userAnswer, type, mode);

        webView.loadUrl("javascript:Listenloaded()");

    }

    /** 查看图片 */
    public void popStudyReportDialog(String url) {
        PictureDialogFragment dialog = PictureDialogFragment.newInstance(url);
        dialog.show(getSupportFragmentManager(), "");
    }

    /** 设置监听 */
    @Override
    public void setListener() {
        super.setListener();

        /** 退出 */
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 关闭webview，弹出退出提示框 */
                doExit();
            }
        });

        /** 打开答题卡 */
        cardToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCard(true);
            }
        });

        /** 提交 */
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doClickSubmit();
            }
        });
    }

    /** 检查答题时间和作答情况，确认后保存作答 */
    private void doClickSubmit() {
        int time = answerTimer.getTickCount();
        // practice_time must be an integer string; Integer.parseInt throws on anything else.
        double limit_time = Integer.parseInt(practiceData.getPractice_time()) * 0.1;
        if(!(limit_time < 90)){//  最长限制是90秒
            limit_time = 90;
        }
        String mes = "大部分题目没有作答，无法提交本次练习记录";
        MessageDialogBuilder builder = new MessageDialogBuilder(AllObjectTestActivity.this);
        if (time < limit_time) {
            String mm = "答题时间太短，无法提交本次练习记录";
            // 答题时间太短，无法提交
            builder.setFirstText("确定");
            mes = mm;
        } else {
            // 如果用户有问题没答，提示用户返回
            switch (answerChecker.getPracticeStatus(userAnswerList)) {
                case 1 :
                case 0 :
                    builder.setFirstText("确定");
                    break;
                case 2 :
                    builder.setFirstText("返回");
                    builder.setSecondText("确定");
                    mes = "还有题目没有完成，继续练习请按\n返回按钮，结束练习并保存请按确定按钮。";
                    break;
                case 3 :
                    builder.setFirstText("返回");
                    builder.setSecondText("确定");
                    mes = "题目已全部完成，继续练习请按\n返回按钮，结束练习并保存请按确定按钮";
                    break;
                default :
                    mes = "";
                    break;
            }
        }
        builder.setMessage(mes);
        // Confirm shows progress, arms waitingSave and asks the page for the current answer.
        // Saving continues in JsToAndroid.call once the page replies, so the answer on screen is
        // stored before upload.
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                progressDialog = showProgressDialog("请稍等", "数据加载中");
                waitingSave = true;// 显示加载框，保存作答
                getCurrentAnswer();
            }
        });
        builder.build();
        builder.show();
    }

    /**
     * Closes the current page before showing the prompt. The message depends on whether every
     * question is answered, and only the Exit button finishes the activity, without saving.
     */
    private void doExit() {
        closeLastWebView();
        String msg = "";
        if (answerChecker.isAllAnswered(userAnswerList)) {
            msg = "如果退出则本次练习数据将\n不会被保存，您确定要退出吗？";
        } else {
            msg = "还有题目没有完成，继续练习请按\n返回按钮，结束练习请按退出按钮";
        }
        MessageDialogBuilder builder = new MessageDialogBuilder(AllObjectTestActivity.this);
        builder.setFirstText("返回");
        builder.setSecondText("退出");
        builder.setMessage(msg);
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        });
        builder.build();
        builder.show();
    }

    /** 跳转到结果页面 */
    final void doJump(String recordId, String ifSubmit) {
        String config = practiceData.getConfig();
        AllObjectResultActivity.startActivity(AllObjectTestActivity.this,
                shareFileName, recordId, hwType, shareEnabled,
                pdfDisplayed, ifSubmit, config);
        finish();
    }

    /** 保存答案并跳转到结果页面 */
    private void doSaveAnswer() {
        /** 计算答题时间 */
        final int time = answerTimer.getTickCount();
        practiceApi.saveAnswer(shareFileName, time + "", userAnswerList, hwMode, new HomeworkRemoteClient.SaveAnswerCallback() {
            @Override
            public void onSuccess(String data) {
                int myTotalScore = 0;
                float score = 0;
                float totalScore = 0;
                String recordId = "";
                try {
                    JSONObject dataObjj = new JSONObject(data);
                    recordId = dataObjj.optString("practice_record_id");
                    String practice_result = dataObjj.optString("practice_result");
                    JSONObject resultInfo = new JSONObject(practice_result);
                    score = Float.parseFloat(resultInfo.optString("all_score"));
                    totalScore = Float.parseFloat(resultInfo.optString("total_score"));
                    if(score>0){
                        myTotalScore = (int) (totalScore*100/score);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog(progressDialog);

                String is_submit = practiceData.getIs_submit();
                // An is_submit of 2 routes through the score dialog so the user can submit to the
                // teacher. Any other value, including empty, goes straight to the result page.
                if (!TextUtils.isEmpty(is_submit) && "2".equals(is_submit)) {
                    doSubmit(recordId, time, score, totalScore, myTotalScore,is_submit);
                } else {
                    doJump(recordId, is_submit);
                }
            }
            @Override
            public void onFail(String msg) {
                if (!TextUtils.isEmpty(msg))
                    doToast(msg);
                dismissProgressDialog(progressDialog);}
        });
    }


    /** 提交作业到老师端 并跳转到结果页面 */
    private void doSubmit(String recordId, int time, float score, float totalScore, int myTotalScore, String ifSubmit) {
        int minute = (time) / 60;
        int second = (time) % 60;
        int type = 1;
        scoreDialog = new SubmitDialog(AllObjectTestActivity.this);
        scoreDialog.setOnSubmitListener(new ScoreDialogListenerImpl(this, recordId, ifSubmit));
        scoreDialog.setScore(type, totalScore, score, myTotalScore, minute, second, false,showScore);
        scoreDialog.show();
    }

    /** 需要下载的PDF */
    private Map<String, String> getDownLoadList() {
        Map<String, String> map = new HashMap<>();
        map.put(saveDir + practiceData.getLocal_pdf(), practiceData.getFile_url());
        return map;
    }

    /** 初始化数据 */
    private void initData() {
        SharedPrefsHelper sp = new SharedPrefsHelper(AllObjectTestActivity.this);
        isFirstEntry = sp.getBoolean("isAllObjectFirst", true);
        if(isFirstEntry) sp.putBoolean("isAllObjectFirst",false);
        practiceApi = new HomeworkRemoteClient(AllObjectTestActivity.this);

        htmlBuilder = new HtmlBuilder();
        jsBridge = new JsToAndroid();
        photoPicker = new ImageUploadHelper(AllObjectTestActivity.this);
        answerTimer = new CountdownTimer();

        Intent intent = getIntent();
        shareFileName = intent.getStringExtra("workId");
        shareEnabled = intent.getBooleanExtra("isCanShare",false);
        if(shareEnabled){
            canShareFirst = sp.getBoolean("isCanShareFirst", true);
            if(canShareFirst) sp.putBoolean("isCanShareFirst",false);
        }
        pdfDisplayed = intent.getBooleanExtra("isScoreDisplay",false);
        // showScore follows isScoreDisplay, which reads as false when the extra is absent, as with
        // the four-argument startActivity.
        showScore = pdfDisplayed;
        hwType = intent.getIntExtra("hwType",0);
        switch (hwType){
            case 0:
                hwMode = 0;
                break;
            case 1:
                hwMode = 1;
                break;
            default:
                hwMode = 0;
        }
        progressDialog = showProgressDialog("请稍等", "数据加载中");
        practiceApi.getPracticeDetail(shareFileName, hwMode, new HomeworkRemoteClient.PracticeDetailCallback() {
            @Override
            public void onSuccess(PracticeAllObjectBean bean) {
                practiceData = bean;
                setData();

                if (userAnswerList != null && userAnswerList.size() > 0) {
                    // 准备好数据开始下载
                    dismissProgressDialog(progressDialog);
                    Map<String, String> downLoadMap = getDownLoadList();
                    MissingFileDownloader resourceDownloader = new MissingFileDownloader(AllObjectTestActivity.this);
                    resourceDownloader.start(downLoadMap, new SimpleCallback() {
                        @Override
                        public void onComplete() {
                            /**  显示pdf和webview，初始化答题卡，开始计时 */
                            refreshView();
                            initRecyclerView(cardList, practiceData.getTest_arr(), 0, "", true, true);
                        }

                        @Override
                        public void onFail(String msg) {
                            if (!TextUtils.isEmpty(msg))
                                doToast(msg);
                            /**  显示pdf和webview，初始化答题卡，开始计时 */
                            refreshView();
                            initRecyclerView(cardList, practiceData.getTest_arr(), 0, "", true, true);
                        }
                    });
                } else {
                    finish();
                }
            }

            @Override
            public void onFail(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(AllObjectTestActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                finish();
            }

        });
    }

    /** 初始化布局 */
    private void initView() {
        // Most of these fields are not declared here but inherited from BaseActivityForAllObject.
        backButton = (ImageView) findViewById(R.id.hot_img_back_webView);

        pdfView = (MyPDFView) findViewById(R.id.all_pdf_webView);
        webView = (MyWebView) findViewById(R.id.base_webView);
        dragHandle = (ImageView) findViewById(R.id.drag_btn);
        cardList = (RecyclerView) findViewById(R.id.card_recyclerView);
        questionLayout = (RelativeLayout) findViewById(R.id.rl_question_file);
        cardLayout = (RelativeLayout) findViewById(R.id.rl_card);
        timeView = (TimeView) findViewById(R.id.time_tv_webView);
        pageLayout = (LinearLayout) findViewById(R.id.page_layout);
        pageIndicator = (TextView) findViewById(R.id.page_indicator);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        zoomLayout = (LinearLayout) findViewById(R.id.zoom_layout);
        zoomIndicator = (TextView) findViewById(R.id.zoom_indicator);
        prevButton = (RelativeLayout) findViewById(R.id.timu_top);
        nextButton = (RelativeLayout) findViewById(R.id.all_object_R);
        cardToggleButton = (TextView) findViewById(R.id.card_tv);
        showCardButton = (ImageView) findViewById(R.id.show_card_btn);
        hideCardButton = (ImageView) findViewById(R.id.hide_card_btn);
        submitButton = (Button) findViewById(R.id.submit_btn);
    }

    /**
     * Starts the timer, shows the downloaded PDF and builds the first question page. The tips are
     * posted to the WebView so they appear after layout. On the first entry the start tip comes
     * first, then the share tip if this is also the first shared entry. The camera permission
     * check runs last, once the earlier popups are dismissed.
     */
    private void refreshView(){
        // Only the hour and minute fields are displayed; the per-tick text and finish callbacks do
        // nothing.
        answerTimer.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onTimeChanged(String time) {
            }

            @Override
            public void onFieldsChanged(String hour, String minute) {
                timeView.setTimeText(hour, minute);
            }

            @Override
            public void onFinished() {

            }
        });
        answerTimer.start(60, 0, false);//  开始计时
        displayFromFile(saveDir + practiceData.getLocal_pdf());
        setNewWebView(0);
        webView.post(new Runnable() {
            @Override
            public void run() {
                // 首次进入本页面时先显示提示
                if(isFirstEntry){
                    scoreDialog = new SubmitDialog(AllObjectTestActivity.this);
                    scoreDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if(canShareFirst) {
                                initPopupForFirstShareTip(shareLayout).setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        setCameraPermission();
                                    }
                                });
                            }else{
                                setCameraPermission();
                            }
                        }
                    });
                    scoreDialog.initStartTip();
                    scoreDialog.show();
                }else{
                    if (canShareFirst) {
                        initPopupForFirstShareTip(shareLayout).setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setCameraPermission();
                            }
                        });
                    }else{
                        setCameraPermission();
                    }
                }
            }
        });
    }

    /**
     * Cancelling the camera permission request finishes the activity, and the proceed path opens
     * the app settings.
     */
    private void setCameraPermission() {
        checkPermission("android.permission.CAMERA", "0", new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onProceed() {
                permissionHelper.goToSettings();
            }

            @Override
            public void cancel() {
                finish();
            }
        });
    }


    /** 拼合题目数据 */
    private void setData() {
        // test_num must be numeric; parseInt throws otherwise.
        questionCount = Integer.parseInt(practiceData.getTest_num());
        String url = practiceData.getFile_url();
        if (!TextUtils.isEmpty(url)) {
            // 本地pdf文件名
            String localFilePath = url.substring(url.lastIndexOf("/"), url.length());
            practiceData.setLocal_pdf(localFilePath);
        }

        if (practiceData != null) {
            userAnswerList = new ArrayList<PracticeAllObjectBean.TestArrBean.TestListBean>();
            for (int i = 0; i < practiceData.getTest_arr().size(); i++) {
                PracticeAllObjectBean.TestArrBean parentBean = practiceData.getTest_arr().get(i);
                if (parentBean != null) {
                    for (int j = 0; j < parentBean.getTest_list().size(); j++) {
                        PracticeAllObjectBean.TestArrBean.TestListBean statdentBean = parentBean.getTest_list().get(j);
                        int testCategory = 0;
                        try {
                            String testType = parentBean.getType();
                            testCategory = Integer.parseInt(testType);
                        } catch (Exception e) {
                        }
                        statdentBean.setLocalType(testCategory);// 设置本地题目类型
                        userAnswerList.add(statdentBean);
                    }
                }
            }
        }
    }

    /** 回显作答 */
    private void setLastRecord(String[] userAnswer, int type, String mode) {
        String imgPath = "";
        if (!TextUtils.isEmpty(mode) && "1".equals(mode)) {// 用户上传了答案（主观题可供选择）
            String serverImgPathL = userAnswer[0].substring(userAnswer[0].lastIndexOf("/") + 1, userAnswer[0].length());
            imgPath = saveDir + serverImgPathL;
        }
        htmlBuilder.restoreAnswer(userAnswer, imgPath, webView, type, mode);
    }

    /**
     * Launches with sharing and score display chosen by the caller.
     */
    public static void startActivity(Context mContext,String fileName,int hwType,boolean canShare,boolean isScoreDisplay) {
        Intent dayIntent = new Intent(mContext, AllObjectTestActivity.class);
        dayIntent.putExtra("workId", fileName);
        dayIntent.putExtra("hwType", hwType);
        dayIntent.putExtra("isCanShare",canShare);
        dayIntent.putExtra("isScoreDisplay",isScoreDisplay);
        mContext.startActivity(dayIntent);
    }

    /**
     * Omits isScoreDisplay, so initData reads it as false.
     */
    public static void startActivity(Context mContext,String fileName,int hwType,boolean canShare) {
        Intent dayIntent = new Intent(mContext, AllObjectTestActivity.class);
        dayIntent.putExtra("workId", fileName);
        dayIntent.putExtra("hwType", hwType);
        dayIntent.putExtra("isCanShare",canShare);
        mContext.startActivity(dayIntent);
    }

    /** js调用，数据传递Bridge */
    public class JsToAndroid {
        /**
         * @param answer
         *            上传的数据
         * @param out
         *            是否上传了答案，主观题可供选择。
         */
        @JavascriptInterface
        public void call(String[] answer, String out) {
            // A null answer leaves the stored answer unchanged but still lets a pending save
            // proceed. JavaScript interface methods are called off the UI thread, so the save is
            // posted to it.
            if (answer != null) {
                userAnswerList.get(savedIndex).setLocalUserAnswer(answer);
                userAnswerList.get(savedIndex).setLocalAnswerMode(out);
            }
            if (waitingSave) {// 当用户明确点击完成按钮的时候，回调一次
                waitingSave = false;
                AllObjectTestActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        doSaveAnswer();
                    }
                });
            }
        }

        /**
         * html5回调，拍照、选取图片
         */
        @JavascriptInterface
        public void takePhoto() {
            photoPicker.openCameraWithPermission();
        }

        @JavascriptInterface
        public void selectPicture() {
            photoPicker.pickImageFromGallery();
        }

        /**
         * html5回调，查看图片
         */
        @JavascriptInterface
        public void showPicture(String imgUrl) {
            popStudyReportDialog(imgUrl);
        }

        @JavascriptInterface
        public void timuChange(final int type) {
            // -1 leads to tiMuChange(0) and -2 to tiMuChange(1); any other value is ignored. The
            // switch is posted to the UI thread because it touches views.
            AllObjectTestActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (type == -1) {
                        tiMuChange(0);
                    } else if (type == -2) {
                        tiMuChange(1);
                    }
                }
            });
        }

    }

    /** 切换到下一页或上一页题目 */
    @Override
    public void setNewWebView(int pagePosition) {
        // big_test_id is a 1-based position in test_arr, so id 3 reads group index 2. The page
        // number shown is the question's num rather than its list position.
        int bigTestId = Integer.parseInt(userAnswerList.get(pagePosition).getBig_test_id());
        PracticeAllObjectBean.TestArrBean bean = practiceData.getTest_arr().get(bigTestId - 1);
        String type = bean.getType();
        String title = bean.getRemark_title();
        String scoreDetail = bean.getRemark_score();
        String optionNum = userAnswerList.get(pagePosition).getOption_num();
        int index = pagePosition;
        Log.i("TTT", "setNewWebView: ---index:"+pagePosition+"---smallIndex:"+userAnswerList.get(index).getNum());
        index = userAnswerList.get(index).getNum();
        String html = htmlBuilder.buildHtml(type, title, scoreDetail, index, questionCount, Integer.parseInt(optionNum), null, null, null, null, null,
                null, 1, isFirstEntry, true, true);
        // The bridge is registered as jsToAndroid before the page loads, so the page's scripts can
        // reach it.
        webView.addJavascriptInterface(jsBridge, "jsToAndroid");
        String path = answerChecker.getHtmlDir(5242880L);
        // If no directory is returned, finish is requested.
        if (TextUtils.isEmpty(path)) {
            AllObjectTestActivity.this.finish();
        }
        answerChecker.writeFile(html, path, "txthtml.html");
        answerChecker.loadHtml(webView, path);
    }
}
