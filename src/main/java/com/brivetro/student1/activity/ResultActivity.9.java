package com.brivetro.student1.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.utils.CompositionApi;
import com.brivetro.student1.utils.DialogUtils;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.ListenHtmlBuilder;
import com.brivetro.student1.utils.MicroLectureHelper;
import com.brivetro.student1.utils.PracticeRecordSubmitter;
import com.brivetro.student1.utils.PracticeSubmitPresenter;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.permission.PermissionCallback;
import com.brivetro.student1.view.AdvertisementView;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.WrongQuestionPopup;

import app.adapter.VocabularyAdapter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResultActivity extends ActivityManager implements View.OnClickListener{
    private RelativeLayout boundStatusLayout;
    private int homeworkId;
    private String answerImgUrl;
    private int currentPosition;
    private List<Integer> integerList;
    private TestRecordHelper testDataHelper;
    private List<ListViewInfo> listViewInfos;
    private List<TestInfo> testInfos;
    RelativeLayout listLayout;
    private RelativeLayout detailLayout;
    private g.a.t.b disposable;
    private TextView prevText;
    private View divider;
    private Bundle testBundle;
    private PopupWindow popupWindow;
    private UserPracticeDetailBean.UserHomeworkDetailBean homeworkDetail;
    private LinearLayout pageLayout;
    private TextView indexText;
    private CompositionApi chartHelper;
    private ImageView audioIcon;
    private MyWebView webView;
    private int paperId;
    private String pendingText;
    private AdvertisementView adView;
    private String questionId;
    private TextView currentIndexText;
    String answerText;
    private TextView totalCountText;
    private int hwModel;
    private ImageUploadHelper uploadHelper;
    private ListenHtmlBuilder answerHelper;
    private TextView scoreText;
    private String questionDescribe;
    private ImageView backImageView;
    private String lastOcrText;
    private int testMode;
    private ExamAudioPlayer audioController;
    private RelativeLayout expandLayout;
    private String mainIdea;
    private List<SmartTestInfo> smartTestInfos;
    private ResultGroupAdapter resultAdapter;
    /**
     * Sub-question index within testInfos.get(currentIndex2), from 0 to qsNum-1.
     */
    private int currentIndex3;
    private SQLiteDatabase database = app.getDatabase();
    /**
     * True while detailLayout is shown and listLayout is hidden. It is set in resultS_back_list
     * and cleared when the list is shown.
     */
    private boolean isFirstLoad = true;
    /**
     * -1 means no test has been loaded into the web view yet. Otherwise it is an index into
     * testInfos.
     */
    private int currentIndex2 = -1;
    private String childType2 = "";
    private int currentIndex = 0;
    private boolean canRetry = true;
    private int countA2 = 0;
    private int canPracticeTimes = Integer.MAX_VALUE; //可重做次数
    private int practiceTimes = 999;//练习次数

    /**
     * finalBitmaps must hold at least one page because index 0 is shown first. The caller checks
     * size > 0.
     */
    public void initPop(List<Bitmap> finalBitmaps) {
        divider = LayoutInflater.from(this).inflate(R.layout.show_img, null);
        // The popup is focusable and fills the screen. Only a tap on the image layout dismisses it
        // and restores the window alpha to 1.
        popupWindow = new PopupWindow(divider, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);

        popupWindow.setOutsideTouchable(false);

        RelativeLayout rl = (RelativeLayout) divider.findViewById(R.id.show_img_layout);

        audioIcon = (ImageView) divider.findViewById(R.id.show_img_view);
        scoreText = (TextView) divider.findViewById(R.id.show_img_sorce);
        pageLayout = (LinearLayout) divider.findViewById(R.id.show_img_pageLayout);
        indexText = (TextView) divider.findViewById(R.id.show_img_text);
        if (homeworkDetail != null) {
            // The score shows only when detail exists and the score is above 0. A score of 0 hides
            // it.
            if (homeworkDetail.getPScore() > 0) {
                scoreText.setVisibility(View.VISIBLE);
                scoreText.setText(homeworkDetail.getPScore() + "分");
            } else {
                scoreText.setVisibility(View.GONE);
            }
        } else {
            scoreText.setVisibility(View.GONE);
        }

        // The label reads "第1/N页". For 3 pages it is "第1/3页".
        if (finalBitmaps.size() == 1) {
            indexText.setText("第" + 1 + "/" + 1 + "页");
        } else {
            indexText.setText("第" + 1 + "/" + finalBitmaps.size() + "页");
        }

        audioIcon.setImageBitmap(finalBitmaps.get(0));
        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });

        pageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap decodes the pages again from the "Bitmaps" extra. The picker opens only
                // when there are two or more pages.
                List<Bitmap> finalBitmaps = convertByteArrayToBitmapList(getIntent().getByteArrayExtra("Bitmaps"));
                if (finalBitmaps.size() > 1) {
                    String[] ll = new String[finalBitmaps.size()];
                    for (int i = 0; i < finalBitmaps.size(); i++) {
                        ll[i] = "第" + (i + 1) + "/" + finalBitmaps.size() + "页";
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(ResultActivity.this);
                    builder.setTitle("请选择页面");
                    builder.setItems(ll, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Item i is page i+1. Choosing i=1 of 3 shows "第2/3页".
                            Bitmap bitmap = finalBitmaps.get(i);
                            indexText.setText("第" + (i + 1) + "/" + finalBitmaps.size() + "页");
                            audioIcon.setImageBitmap(bitmap);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
        // The window is dimmed to 0.5 only if the popup is not already showing, so a second call
        // does not dim twice.
        if (popupWindow != null && !popupWindow.isShowing()) {
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(divider, Gravity.BOTTOM, 0, 0);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493076);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        // boundStatusLayout is dereferenced on every resume, so it must already be assigned during
        // onCreate.
        super.onResume();
        // The bound-status bar is hidden on every resume. updateBoundStatus then decides whether
        // it shows again.
        boundStatusLayout.setVisibility(View.GONE);
        updateBoundStatus();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. From the detail view it opens the list,
        // loading the first test if none is loaded. From the list it closes the web view and shows
        // the builder popup.
        if (isFirstLoad) {
            isFirstLoad = false;
            listLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            if (currentIndex2 == -1) {
                upDataWebView(0);
            }
        } else {
            closeLastWebView();
            initBuilderPop();
        }
    }

    /**
     * The static recordState outlives this activity, so it is reset here to "0,0,0".
     */
    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (audioController != null) {
            audioController.releaseSpokenExercise();
        }
        DialogUtils.recordState = "0,0,0";
        if (disposable != null && !disposable.b()) {
            disposable.dispose();
        }
        // Clearing the handler drops messages that bridge calls posted, so none run after the
        // activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // super runs last, after every resource above is released.
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopActive();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // 0 is RESULT_CANCELED, so a cancelled picker or camera is ignored. super is deliberately
        // not called, hence the suppression.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case 100:
                if (data == null) {
                    return;
                } else {
                    Log.e("msg", "100 相册");
                    Uri uri = data.getData();
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                        uploadCompositionImg(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 101:
                Bitmap bitmap;
                // From Android Q on, the camera result is read through a content Uri. Older
                // versions read the file path.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                    Uri imageUri = PracticeRecordSubmitter.getCameraUri();
                    Log.e("msg", "uri = " + imageUri);
                    try {
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                        uploadCompositionImg(bitmap);
                        // The bitmap is recycled right after the call, so uploadCompositionImg
                        // must be done with its pixels before it returns.
                        bitmap.recycle();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    String path = PracticeRecordSubmitter.getCameraPath();
                    Log.e("msg", "path = " + path);
                    File file = new File(path);
                    if (file.exists()) {
                        bitmap = BitmapFactory.decodeFile(path);
                        uploadCompositionImg(bitmap);
                        bitmap.recycle();
                    }
                }
                break;
        }

    }


    /**
     * WebView calls bridge methods on its own background thread, not the UI thread, so each one
     * only posts a message to the handler, which does the UI work.
     */
    @JavascriptInterface
    public void reviewOCRImage(String ocrText) {
        // Bridge commands use negative what codes, while timuchangedzw posts the page number
        // itself as what, so the two stay apart as long as page numbers are not negative.
        Message message = handler.obtainMessage();
        message.what = -1300;
        message.obj = ocrText;
        message.arg1 = 10;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void showCompositionTipsDialog(boolean isShow) {
        Message message = handler.obtainMessage();
        message.what = -1600;
        // The boolean travels as the string "true" or "false" in obj.
        message.obj = "" + isShow;
        message.arg1 = 10;
        handler.sendMessage(message);

    }

    @JavascriptInterface
    public void showCompositionEditTips() {
        Message message = handler.obtainMessage();
        message.what = -2000;
        message.obj = "作文编辑提示";
        message.arg1 = 10;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void setMark(int paraIndex, int position) {
        setBiaoji(paraIndex, position);
    }

    @JavascriptInterface
    public void selectPicture(String text) {
        // && binds tighter than ||. On API 22 to 29 the storage write permission must be granted.
        // On API 30 and later all-files access is required. On API 21 and below no check applies.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && !Environment.isExternalStorageManager())) {
            new ResourceDownloader(ResultActivity.this).showPermissionDialog("1");
        } else {
            Message message = handler.obtainMessage();
            message.what = -1900;
            message.obj = text;
            message.arg1 = 10;
            handler.sendMessage(message);
        }
    }

    @JavascriptInterface
    public void takePhoto(final String text) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && !Environment.isExternalStorageManager())) {
            new ResourceDownloader(ResultActivity.this).showPermissionDialog("1");
        } else {
            // The camera permission is checked only once storage access is in place. Only
            // onGranted posts the message; cancelling or going to settings just logs.
            checkPermission(Manifest.permission.CAMERA, "0", new PermissionCallback() {
                @Override
                public void onGranted() {
                    Message message = handler.obtainMessage();
                    message.what = -1800;
                    message.obj = text;
                    message.arg1 = 10;
                    handler.sendMessage(message);
                }

                @Override
                public void cancel() {
                    Log.e("msg", "cancel");
                }

                @Override
                public void onProceed() {
                    Log.e("msg", "goToSet");
                }
            });
        }
    }


    @JavascriptInterface
    public void timuchangedzw(final int currentpage) {
        // The page number becomes the message what code, so any non-negative page cannot clash
        // with the negative command codes.
        handler.sendEmptyMessage(currentpage);
    }

    @JavascriptInterface  //跳转到训练
    public void practiceKnowledgePoint(final String list, final String id) {
        new VocabularyAdapter(ResultActivity.this).loadPracticeTests("154", id, "0", 2, 3);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int i = 0;
        switch (id) {
            case R.id.result_paper_back:
                webView.loadUrl("javascript: getCompositionUserAnswer()");

                break;
            case R.id.result_paper_famous:
                Intent intent = new Intent(ResultActivity.this, FamousRecordCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.result_paper_question:
                intent = new Intent(ResultActivity.this, HomeSchoolActivity.class);
                startActivity(intent);
                break;
            case R.id.resultS_back_list:
                closeLastWebView();
                resultAdapter.notifyDataSetChanged();
                isFirstLoad = true;
                listLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.resultS_reback_test:
                closeLastWebView();
                initBuilderPop();
                break;
            case R.id.resultR_goon_test:
                strengthenNow();
                break;
            case R.id.resultR_again_test:
                // popup type: 0, 1 or 2 depending on the test mode
                int diSponse_type = 0;
                // Type 1 covers the listed modes, and mode 17 unless kgxx is 1. Type 0 covers mode
                // 1 at currentIndex 2, mode 105, mode 8, childType2 "8", and mode 17 with kgxx 1.
                // Every other case gets type 2.
                if (testMode == 2 || testMode == 6 || testMode == 7 || testMode == 11 || testMode == 16 || testMode == 18 || testMode == 19 || testMode == 50) {
                    diSponse_type = 1;
                } else if (testMode == 17) {
                    if (testBundle.getInt("kgxx") != 1) {
                        diSponse_type = 1;
                    }
                } else if ((testMode != 1 || currentIndex != 2) && testMode != 105 && testMode != 8 && !"8".equals(childType2)) {
                    diSponse_type = 2;
                }

                WrongQuestionPopup popup2 = new WrongQuestionPopup(ResultActivity.this);
                popup2.showPopup(diSponse_type);
                popup2.show();
                popup2.setFirstListener(new WrongQuestionPopup.FirstActionListener() {
                    @Override
                    public void onAction() {
                        // Only modes 1 and 105 at currentIndex 2 are limited by the redo counts.
                        // Every other case redoes the test at once.
                        if (testDataHelper.isType1Or105(testMode) && currentIndex == 2) {
                            if (testDataHelper.isOutOfRange(pendingText, canPracticeTimes, practiceTimes)) {
                                doAgainTest();
                            } else {
                                testDataHelper.showExhaustedDialog(canPracticeTimes);
                            }
                        } else {
                            doAgainTest();
                        }
                    }
                });
                popup2.setSecondListener(new WrongQuestionPopup.SecondActionListener() {
                    @Override
                    public void onAction() {
                        PracticeSubmitPresenter presenter = new PracticeSubmitPresenter(ResultActivity.this);
                        if (presenter.canDoErrorTest()) {
                            doErrorTest();
                        } else {
                            new MicroLectureHelper(ResultActivity.this)
                                    .showWrongQuestionPopup();
                        }
                    }
                });
                popup2.setThirdListener(new WrongQuestionPopup.ThirdActionListener() {
                    @Override
                    public void onAction() {
                        // The test restarts with the same bundle, and this screen finishes so back
                        // does not return to an outdated result.
                        TestActivity.startActivityNewTest(ResultActivity.this, testBundle);
                        finish();
                    }
                });
                break;

            case R.id.resultS_scanner:
                List<Bitmap> finalBitmaps = convertByteArrayToBitmapList(getIntent().getByteArrayExtra("Bitmaps"));
                // The popup opens only when at least one page decodes, since initPop reads page 0
                // unconditionally.
                if (finalBitmaps != null && finalBitmaps.size() > 0) {
                    initPop(finalBitmaps);
                }
                break;
            case R.id.resultS_back_homework:
                intent = new Intent(ResultActivity.this, DetailHomeWorkActivity.class);
                HashMap<String, List<String>> testListMap = new HashMap<>();//题类和答案
                intent.putExtra("homeworkId", homeworkId);
                intent.putExtra("testBundle", testBundle);
                intent.putExtra("lastValues", currentPosition);
                intent.putExtra("mlistList", (Serializable) listViewInfos);
                intent.putExtra("workType", answerImgUrl);
                // testListMap is keyed by test id. A repeated id keeps only the last test's result
                // list.
                for (i = 0; i < testInfos.size(); i++) {
                    testListMap.put(testInfos.get(i).getTestId(), testInfos.get(i).getResultList());
                }
                intent.putExtra("testListMap", testListMap);
                // integerList must be an ArrayList for this cast to succeed. listViewInfos must
                // likewise be serializable.
                intent.putIntegerArrayListExtra("str", (ArrayList<Integer>) integerList);
                startActivity(intent);
                break;
            case R.id.resultR_next_test:
                // With canRecord true, each test is one page: the last test returns to the
                // overview, any other goes straight to the next test.
                if (testDataHelper.canRecord(testInfos.get(currentIndex2).getTypeId(),
                        testInfos.get(currentIndex2).getSubType(), testInfos.get(currentIndex2).getQsNum())) {
                    if (currentIndex2 == testInfos.size() - 1) {
                        closeLastWebView();
                        resultAdapter.notifyDataSetChanged();
                        isFirstLoad = true;
                        listLayout.setVisibility(View.GONE);
                        detailLayout.setVisibility(View.VISIBLE);
                    } else {
                        // If checkWebViewFinish returns false, the click is dropped and the
                        // current page stays.
                        if (!checkWebViewFinish()) {
                            return;
                        }
                        currentIndex3 = 0;
                        closeLastWebView();
                        upDataWebView(currentIndex2 + 1);
                    }
                } else {
                    // With canRecord false, the screen steps through sub-questions. currentIndex3
                    // runs 0 to qsNum-1, and the last one moves on to the next test or, on the
                    // last test, back to the overview. With qsNum 3 it goes 0, 1, 2, then the next
                    // test.
                    if (currentIndex2 == testInfos.size() - 1 && currentIndex3 == testInfos.get(currentIndex2).getQsNum() - 1) {
                        closeLastWebView();
                        resultAdapter.notifyDataSetChanged();
                        isFirstLoad = true;
                        listLayout.setVisibility(View.GONE);
                        detailLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (testInfos.get(currentIndex2).getQsNum() == 1 ||
                                currentIndex3 == testInfos.get(currentIndex2).getQsNum() - 1) {
                            if (!checkWebViewFinish()) {
                                return;
                            }
                            currentIndex3 = 0;
                            closeLastWebView();
                            upDataWebView(currentIndex2 + 1);
                        } else {
                            currentIndex3++;
                            showXiaoti();
                            // The displayed number is the test's question index plus currentIndex3
                            // minus 1. For example, index 5 at sub-question 2 shows 6.
                            testDataHelper.updateNextButton(currentIndexText, totalCountText,
                                    smartTestInfos.size(),
                                    testInfos.get(currentIndex2).getQuestionIndex() + currentIndex3 - 1,
                                    expandLayout);
                        }
                    }
                }
                break;
            case R.id.resultS_front_test:
                if (testDataHelper.canRecord(testInfos.get(currentIndex2).getTypeId(),
                        testInfos.get(currentIndex2).getSubType(), testInfos.get(currentIndex2).getQsNum())) {
                    if (!checkWebViewFinish()) {
                        return;
                    }
                    // Stepping back into the previous test lands on its last sub-question
                    // (qsNum-1). This needs a previous test to exist, so currentIndex2 must be
                    // greater than 0.
                    currentIndex3 = testInfos.get(currentIndex2 - 1).getQsNum() - 1;
                    closeLastWebView();
                    upDataWebView(currentIndex2 - 1);
                } else {
                    if (currentIndex3 == 0) {
                        if (!checkWebViewFinish()) {
                            return;
                        }
                        currentIndex3 = testInfos.get(currentIndex2 - 1).getQsNum() - 1;
                        closeLastWebView();
                        upDataWebView(currentIndex2 - 1);
                    } else {
                        // Audio is stopped only when stepping back from sub-question 5 of a
                        // subtype that isSpecialSubType accepts.
                        if (currentIndex3 == 5) {
                            if (testDataHelper.isSpecialSubType(testInfos.get(currentIndex2).getSubType() + "")
                                    && audioController != null) {
                                audioController.stopPlay();
                            }
                        }
                        currentIndex3--;
                        showXiaoti();
                        testDataHelper.updateNextButton(currentIndexText, totalCountText,
                                smartTestInfos.size(),
                                testInfos.get(currentIndex2).getQuestionIndex() + currentIndex3 - 1,
                                expandLayout);
                    }
                }
                break;
            case R.id.resultR_mark_detail:
                // The current store flag of the test is passed as 1 or 0.
                if (testInfos.get(currentIndex2).isStore()) {
                    store(questionId, 1);
                } else {
                    store(questionId, 0);
                }
                break;
            case R.id.webview_layout_back:
                // The first test is loaded only if nothing was loaded before, so returning to the
                // list keeps the current position.
                if (currentIndex2 == -1) {
                    upDataWebView(0);
                }
                isFirstLoad = false;
                listLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);
                break;
            case R.id.resultS_wx:
                // answerText must be non-null here. "0" selects one page id and any other value
                // selects the other.
                if (answerText.equals("0")) {
                    openWeChat("http://family.example/Weixin/home.html?pageid=34");
                } else {
                    openWeChat("http://family.example/Weixin/home.html?pageid=35");
                }
                break;
        }
    }

    /**
     * Opens the result screen in test mode 1. config is written to both bundles.
     */
    public static void startActivityForHwForRecord(Context context, String workId, boolean isWeiKeWork, boolean isVipHw,
            boolean isCloudHw, String practiceRecordId, String practiceRecordLocalId,
            CompositionStatusBean compositionStatusBean, int hwModel, int canPracticeTimes, boolean isScoreDisplay,
            int limitMin, PracticeTestsBean practiceTestsBean, boolean isEnd, boolean isSubmit, String title,
            String unitIds, float aScore, String config, float score, int durationTime, boolean isSelfCorrect,
            boolean isCanShowScore, boolean isEditAgain, Integer practiceTimes) {
        Intent intent = new Intent(context, ResultActivity.class);
        Bundle testBundle = new Bundle();
        testBundle.putInt("testMode", 1);
        testBundle.putString("workId", workId);
        testBundle.putBoolean("isWeiKeWork", isWeiKeWork);
        testBundle.putBoolean("isVipHw", isVipHw);
        testBundle.putBoolean("isCloudHw", isCloudHw);
        testBundle.putInt("hwModel", hwModel);
        testBundle.putInt("canPracticeTimes", canPracticeTimes);
        testBundle.putBoolean("isScoreDisplay", isScoreDisplay);
        testBundle.putInt("limitMin", limitMin);
        testBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        testBundle.putBoolean("isEnd", isEnd);
        testBundle.putBoolean("isSubmit", isSubmit);
        testBundle.putString("title", title);
        testBundle.putString("unitIds", unitIds);
        testBundle.putString("config", config);
        testBundle.putBoolean("isSelfCorrect", isSelfCorrect);
        intent.putExtra("testBundle", testBundle);
        Bundle resultBundle = new Bundle();
        resultBundle.putString("practiceRecordId", practiceRecordId);
        resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
        resultBundle.putInt("practiceOrRecord", 1);
        resultBundle.putSerializable("compositionStatusBean", compositionStatusBean);
        resultBundle.putFloat("aScore", aScore);
        resultBundle.putFloat("score", score);
        resultBundle.putInt("durationTime", durationTime);
        resultBundle.putBoolean("isCanShowScore", isCanShowScore);
        resultBundle.putBoolean("isEditAgain", isEditAgain);
        resultBundle.putString("config", config);
        // practiceTimes is unboxed by putInt, so a null value throws.
        resultBundle.putInt("practiceTimes", practiceTimes);
        intent.putExtra("resultBundle", resultBundle);
        context.startActivity(intent);
    }

    /**
     * Opens the result screen in test mode 105.
     */
    public static void startActivityForHwForRecordForZZZW(Context context, String workId, boolean isWeiKeWork,
            boolean isVipHw, boolean isCloudHw, String practiceRecordId, String practiceRecordLocalId,
            CompositionStatusBean compositionStatusBean, int hwModel, int canPracticeTimes, boolean isScoreDisplay,
            int limitMin, boolean isSelfCorrect, PracticeTestsBean practiceTestsBean, boolean isCanShowScore,
            boolean isEditAgain, String practiceType, String title, String config, String aScore) {
        Intent intent = new Intent(context, ResultActivity.class);
        Bundle testBundle = new Bundle();
        testBundle.putInt("testMode", 105);
        testBundle.putString("workId", workId);
        testBundle.putBoolean("isWeiKeWork", isWeiKeWork);
        testBundle.putBoolean("isVipHw", isVipHw);
        testBundle.putBoolean("isCloudHw", isCloudHw);
        testBundle.putInt("hwModel", hwModel);
        testBundle.putInt("canPracticeTimes", canPracticeTimes);
        testBundle.putBoolean("isScoreDisplay", isScoreDisplay);
        testBundle.putInt("limitMin", limitMin);
        testBundle.putBoolean("isSelfCorrect", isSelfCorrect);
        testBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        // The test bundle's config comes from practiceTestsBean, which must have info and tests.
        // The config argument goes only into the result bundle.
        testBundle.putString("config", "" + practiceTestsBean.getInfo().getTests().getConfig());
        testBundle.putString("practiceType", practiceType);
        testBundle.putString("title", title);
        intent.putExtra("testBundle", testBundle);
        Bundle resultBundle = new Bundle();
        resultBundle.putString("practiceRecordId", practiceRecordId);
        resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
        resultBundle.putInt("practiceOrRecord", 1);
        resultBundle.putSerializable("compositionStatusBean", compositionStatusBean);
        resultBundle.putBoolean("isCanShowScore", isCanShowScore);
        resultBundle.putBoolean("isEditAgain", isEditAgain);
        resultBundle.putString("config", config);
        // aScore arrives as a string and is parsed here. A null or non-numeric value throws before
        // the activity starts.
        resultBundle.putFloat("aScore", Float.valueOf(aScore));
        intent.putExtra("resultBundle", resultBundle);
        context.startActivity(intent);
    }
}
