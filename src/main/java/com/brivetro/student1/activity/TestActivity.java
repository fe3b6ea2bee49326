package com.brivetro.student1.activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.ListenHtmlResult;
import com.brivetro.student1.entity.PageBean;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.StartCompetitionBean;
import com.brivetro.student1.entity.TestCtrlInfos;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.TestOrderBuilder;
import com.brivetro.student1.utils.PracticeSubmitter;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.HtmlCreator;
import com.brivetro.student1.utils.CompetitionRepository;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.HtmlQuestionBuilder;
import com.brivetro.student1.utils.SpokenHtmlBuilder;
import com.brivetro.student1.utils.CompositionDialogHelper;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.OkHttpUploader;
import com.brivetro.student1.utils.TestSqlBuilder;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.CloudConfigFetcher;
import com.brivetro.student1.utils.CompositionHtmlBuilder;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.ListenHtmlBuilder;
import com.brivetro.student1.utils.keyboard.EnglishKeyboard;
import com.brivetro.student1.utils.keyboard.TextInputKeyboard;
import com.brivetro.student1.view.MovedImageButton;
import com.brivetro.student1.view.MyListView;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.NewCanvasFrame;
import com.brivetro.student1.view.TimeView;
import com.brivetro.student1.view.MessagePopupBuilder;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.CompetitionDialog;
import com.brivetro.student1.view.ImagePreviewDialog;
import com.brivetro.student1.view.RecognitionTipDialog;
import com.tstudy.blepenlib.data.BleDevice;
import app.net.callback.PracticeContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;

/**
 * Screen for answering a paper inside a WebView. Navigation, submission, keyboards, OCR,
 * collection and smart pen results all arrive as messages to messageHandler, and a one-second
 * runnable drives the timer.
 */
public class TestActivity extends ActivityManager implements View.OnClickListener {
    /**
     * Being static, this value is shared by every instance of the activity in the process.
     */
    private static long lastClickTime;
    private String chapterTitle;
    HashMap<String, Integer> typeIndexMap;
    private boolean isReviewMode;
    private int lastTypeCode;
    private HashMap<Integer, String> idToName;
    private PracticeSubmitter practiceSubmitter;
    public boolean hasCompleteTest;
    private boolean isReplay;
    private String competitionId;
    private HomeworkConfigReader configReader;
    int questionGroupCount;
    private StartCompetitionBean competitionBean;
    List<TestInfo> testInfos;
    private String extra;
    private CompetitionRepository competitionRepository;
    private ListenHtmlBuilder answerHandler;
    private ExamAudioPlayer answerHelper;
    private MyWebView webView;
    private SpokenHtmlBuilder dataHelper;
    String courseCode;
    private JsToAndroid jsBridge;
    private List<SmartTestInfo> smartTestInfos;
    private int testIndex;
    private boolean isCompetition;
    private TestInfo currentTest;
    private int currentQsIndex;
    private int paperId;
    private int currentIndex;
    private SmartTestAdapter smartTestAdapter;
    private TestOrderBuilder ocrHelper;
    private boolean isRecording;
    private String describe;
    private Button submitButton;
    private boolean isHighestScore;
    private Recite_DomparseXml reciteParser;
    TestRecordHelper testCalculator;
    private boolean isPenConnected;
    private List<List<String>> optionLists;
    private int weiKeId;
    private int pendingOpenType;
    private SimpleDateFormat dateFormat;
    private MessageDialogBuilder tipDialog;
    private int answerCount;
    private String htmlTitle;
    String recordContent;
    private SubmitDialog dialogHelper;
    private String typeId;
    private int questionOffset;
    private String imagePath;
    private String hint;
    private int pageCount;
    private float density;
    private String scoreText;
    private ImageView backImage;
    private String title;
    private TextView titleText;
    private ImageView cardImage;
    private int typeCount;
    private TextView pageText;
    private String resultJson;
    private ImageView collectImage;
    private List<Integer> pageNumbers;
    private TextView timeText;
    private MovedImageButton floatButton;
    private List<ListenHtmlResult> listenResults;
    private ProgressDialog progressDialog;
    private Dialog alertDialog;
    private SmartTestInfo currentSmartTest;
    private int practiceMode;
    private List<Float> defaultScores;
    private StuHttpManager httpManager;
    private String pageTitle;
    private List<Float> scoreList;
    private String workId;
    private TimeView timeView;
    private TextView hintText;
    private String mainIdea;
    private View popupView;
    private String lastQuestionType;
    PopupWindow smartNotePopup;
    private int pageIndex;
    float totalScore;
    private String wordId;
    Map<String, String> paramMap;
    private List<String> fileNameList;
    private String answerJson;
    SharedPrefsHelper sharedPrefs;
    List<Map<String, String>> answerMaps;
    private TextView countText;
    private PracticeContract networkHelper;
    private AlertDialog.Builder dialogBuilder;
    private LinearLayout rootLayout;
    private ImageView penImage;
    private RelativeLayout titleLayout;
    private ImageView closeImage;
    private Date startDate;
    private MyListView listView;
    private EnglishKeyboard englishKeyboard;
    private RelativeLayout bottomLayout;
    private String subTypeName;
    private String versionId;
    private TextInputKeyboard textKeyboard;
    private RelativeLayout cardLayout;
    private String testId;
    private SharedPrefsHelper inputPrefs;
    private RelativeLayout penLayout;
    private MessagePopupBuilder listAdapter;
    private ImageUploadHelper bitmapHelper;
    private List<String> imageUrls;
    private List<String> localImages;
    private MessageDialogBuilder ocrFailDialog;
    private ResourceDownloader fileHelper;
    int workType;
    private BleDevice penDevice;
    private TestSqlBuilder pageHelper;
    NewCanvasFrame canvasFrame;
    private String answerText;
    private String subType;
    NewCanvasFrame.SignatureView signatureView;
    private int penPageId;
    private List<ListViewInfo> listViewInfos;
    private ArrayList<com.tstudy.blepenlib.data.c_2> penPoints;
    private boolean isOffline;
    private Map<String, ArrayList<ArrayList<com.tstudy.blepenlib.data.c_2>>> strokeMap;
    private float textScale;
    private String healthyParam;
    Bundle arguments;
    private String coordinateKey;
    private Map<String, Bitmap> bitmapMap;
    private Intent resultIntent;
    private int fontSize;
    private String paperTitle;
    private CompositionHtmlBuilder cardHtmlBuilder;
    CompositionDialogHelper errorHandler;
    private CloudConfigFetcher ossUploader;
    private HtmlCreator htmlCreator;
    OkHttpUploader uploader;
    private HtmlQuestionBuilder audioHelper;
    Bitmap penBitmap;
    private List<String> answerList;
    private boolean firstFocus = true;
    private boolean isFinished = false;
    private boolean isFirstLoad = true;
    /**
     * These are read in field initializers, so the application and both databases are fetched when
     * the activity is constructed, before onCreate.
     */
    private MyApplication app = MyApplication.getInstance();
    private SQLiteDatabase database = app.getDatabase();
    private SQLiteDatabase userDatabase = app.getUserDatabase();
    private int selectedIndex = 0;
    private int pageState = 1;
    private boolean isPaused = false;
    /**
     * 104857600 bytes is 100 * 1024 * 1024. imageDir is built from the storage path chosen with
     * this threshold at construction time.
     */
    long minFreeSpace = 104857600L;
    String imageDir = StorageUtils.getStoragePath(minFreeSpace) + "Resource/images/";
    private String comment = "";
    private int savedIndex = 0;
    private boolean isSubmitting = false;
    public int activeTab = 0;
    private int pendingRequest = 0;
    private int countdownMode = 1;
    private int minuteCounter = 0;
    private boolean hasTimer = false;
    private String emptyPlaceholder = "";
    Handler uiHandler = new Handler();

    //每秒执行一次：有时限时倒计时，时间到或需要结束时自动取答案提交，否则正计时
    Runnable progressDialogRunnable = new Runnable() {
        @Override
        public void run() {
            // With hasTimer set the clock counts down and may submit. Without it the clock only
            // counts up and reposts.
            if (TestActivity.this.hasTimer) {
                TestActivity.this.countDown();
                // 如果时间到了，自动提交数据
                if (TestActivity.this.minuteCounter == 0 && TestActivity.this.countdownMode == 0) {
                    TestActivity.this.initProgressDialog();
                    TestActivity.this.progressDialog.show();
                    TestActivity.this.isSubmitting = true;
                    TestActivity activity = TestActivity.this;
                    activity.savedIndex = activity.currentIndex;
                    // Only the time-out path calls closeLastWebView before collecting answers.
                    // savedIndex keeps the page the user was on when submission began.
                    TestActivity.this.closeLastWebView();
                    TestActivity.this.getCurrentHtmlAnswer();
                } else if (TestActivity.this.pendingOpenType == -1) {
                    TestActivity.this.initProgressDialog();
                    TestActivity.this.progressDialog.show();
                    TestActivity.this.isSubmitting = true;
                    TestActivity activity = TestActivity.this;
                    activity.savedIndex = activity.currentIndex;
                    TestActivity.this.getCurrentHtmlAnswer();
                } else {
                    // The runnable reschedules only itself, and only here and in the count-up
                    // branch. Exactly one chain should be live: posting it a second time would
                    // start a second chain, and then each tick would run twice per second.
                    TestActivity.this.uiHandler.postDelayed(this, 1000L);
                }
            } else {
                TestActivity.this.countUp();
                TestActivity.this.uiHandler.postDelayed(this, 1000L);
            }
        }
    };

    //定时检查试卷状态，失效时提示并退出
    Runnable checkCompetitionRunnable = new Runnable() {
        @Override
        public void run() {
            // The repository is created lazily on the first check and then reused by later checks.
            if (TestActivity.this.competitionRepository == null) {
                TestActivity activity = TestActivity.this;
                activity.competitionRepository = new CompetitionRepository(activity);
            }
            // competitionBean must already be set before the first run, because its paper id is
            // read here on every check.
            TestActivity.this.competitionRepository.checkPaperState(MyApplication.getUserId(),
                    TestActivity.this.competitionBean.getPaperId(), new CompetitionRepository.StateCallback() {
                @Override
                public void onResult(String code, String msg) {
                    // A code of "1" keeps the check alive by reposting it on messageHandler after
                    // 600000 ms, which is 10 minutes. Any other code shows the dialog, and both of
                    // its buttons finish the activity.
                    if ("1".equals(code)) {
                        TestActivity.this.messageHandler.postDelayed(TestActivity.this.checkCompetitionRunnable, 600000L);
                    } else {
                        new CompetitionDialog(TestActivity.this).showTip(msg, "\u9000\u51fa\u7ec3\u4e60",
                                new CompetitionDialog.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                TestActivity.this.finish();
                            }

                            @Override
                            public void onCancel() {
                                TestActivity.this.finish();
                            }
                        });
                    }
                }

                @Override
                public void onError(String msg) {
                    // On error only a long toast is shown (duration 1 is Toast.LENGTH_LONG). No
                    // further check is scheduled after an error.
                    Toast.makeText(TestActivity.this, msg, 1).show();
                }
            });
        }
    };

    //主线程的handler
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Message codes: -1 goes back, -2 goes forward, 0..9999 selects a small question, and
            // -100/-101 submit. Negative codes from -200 down cover dialogs, keyboards and OCR.
            // 10000/10001 report the smart pen upload.
            int what = message.what;
            if (what == -1) {
                // Going back is ignored on the first group (currentIndex 0). Answer modes 0 and 3
                // go through changeDaTiBefore(-1), while modes 1 and 2 collect the spoken answer
                // first with argument 0.
                if (TestActivity.this.currentIndex > 0) {
                    int answerMode = TestActivity.this.testCalculator.getAnswerMode(((TestInfo) TestActivity.this.testInfos.get(TestActivity.this.currentIndex))
                            .getTypeId(), ((TestInfo) TestActivity.this.testInfos.get(TestActivity.this.currentIndex)).getSubType(),
                            ((TestInfo) TestActivity.this.testInfos.get(TestActivity.this.currentIndex)).getQsNum());
                    if (answerMode != 0) {
                        if (answerMode != 1) {
                            if (answerMode != 2) {
                                if (answerMode == 3) {
                                    TestActivity.this.changeDaTiBefore(-1);
                                }
                            } else {
                                TestActivity.this.getSpokenAnswer(0);
                            }
                        } else {
                            TestActivity.this.getSpokenAnswer(0);
                        }
                    } else {
                        TestActivity.this.changeDaTiBefore(-1);
                    }
                    TestActivity.this.englishKeyboard.dismiss();
                    TestActivity.this.textKeyboard.dismiss();
                }
            } else if (what == -2) {
                int answerMode = TestActivity.this.testCalculator.getAnswerMode(((TestInfo) TestActivity.this.testInfos.get(TestActivity.this.currentIndex)).getTypeId(),
                        ((TestInfo) TestActivity.this.testInfos.get(TestActivity.this.currentIndex)).getSubType(),
                        ((TestInfo) TestActivity.this.testInfos.get(TestActivity.this.currentIndex)).getQsNum());
                if (answerMode != 0) {
                    if (answerMode == 1 || answerMode == 2 || answerMode == 3) {
                        // The two checks are independent. On the last group, anything but its last
                        // question does nothing. The last question of the last group uses
                        // getSpokenAnswer(4), and any earlier group uses getSpokenAnswer(2).
                        if (TestActivity.this.currentIndex == TestActivity.this.testInfos.size() - 1 && TestActivity.this.currentQsIndex
                                == ((TestInfo) TestActivity.this.testInfos.get(TestActivity.this.currentIndex)).getQsNum() - 1) {
                            TestActivity.this.getSpokenAnswer(4);
                        }
                        if (TestActivity.this.currentIndex < TestActivity.this.testInfos.size() - 1) {
                            TestActivity.this.getSpokenAnswer(2);
                        }
                    }
                } else {
                    // In mode 0 the last question of the last group opens the answer card instead
                    // of moving on.
                    if (TestActivity.this.currentIndex == TestActivity.this.testInfos.size() - 1 && TestActivity.this.currentQsIndex
                            == ((TestInfo) TestActivity.this.testInfos.get(TestActivity.this.currentIndex)).getQsNum() - 1) {
                        TestActivity.this.showCardBefore();
                    }
                    if (TestActivity.this.currentIndex < TestActivity.this.testInfos.size() - 1) {
                        TestActivity.this.changeDaTiBefore(-2);
                    }
                }
                TestActivity.this.englishKeyboard.dismiss();
                TestActivity.this.textKeyboard.dismiss();
            } else if (what > -1 && what < 10000) {
                int answerMode = TestActivity.this.testCalculator.getAnswerMode(((TestInfo) TestActivity.this.testInfos.get(TestActivity.this.currentIndex)).getTypeId(),
                        ((TestInfo) TestActivity.this.testInfos.get(TestActivity.this.currentIndex)).getSubType(),
                        ((TestInfo) TestActivity.this.testInfos.get(TestActivity.this.currentIndex)).getQsNum());
                if (answerMode != 0) {
                    if (answerMode != 1) {
                        if (answerMode != 2) {
                            if (answerMode == 3) {
                                // In mode 3, target 4 while on question 5 collects the spoken
                                // answer instead of switching directly.
                                if (message.what == 4 && TestActivity.this.currentQsIndex == 5) {
                                    TestActivity.this.getSpokenAnswer(1);
                                } else {
                                    TestActivity.this.changeXiaoTi(1, message.what);
                                }
                            }
                        } else {
                            TestActivity.this.getSpokenAnswer(1);
                        }
                    } else {
                        TestActivity.this.getSpokenAnswer(1);
                    }
                } else {
                    TestActivity.this.changeXiaoTi(1, message.what);
                }
            } else if (what == -100) {
                // A workType of -1 submits as a competition. Otherwise autoSubmit, which starts
                // true, chooses prepareData over freeHomeworkTestSubmit.
                if (TestActivity.this.workType == -1) {
                    TestActivity.this.submitCompetitionStep1();
                } else if (TestActivity.this.autoSubmit) {
                    Boolean obj = (Boolean) message.obj;
                    TestActivity activity = TestActivity.this;
                    activity.prepareData(activity.isHighestScore);
                } else {
                    TestActivity.this.freeHomeworkTestSubmit();
                }
            } else if (what == -101) {
                TestActivity.this.freesubmitHw();
            } else if (what == -200) {
                // Reaching here with the record unsaved shows a toast and closes the activity.
                // Once the record is saved this message has no effect.
                if (!TestActivity.this.isRecordSaved) {
                    Toast.makeText(TestActivity.this,
                            "js\u51fa\u9519\uff0c\u7ec3\u4e60\u8bb0\u5f55\u6ca1\u6709\u5b58\u50a8", 0).show();
                    TestActivity.this.finish();
                }
            } else if (what == -300) {
                // progressDialog is dismissed without a null check, so it must exist before -300
                // is sent.
                TestActivity.this.progressDialog.dismiss();
                Toast.makeText(TestActivity.this, (String) message.obj, 0).show();
                int arg1 = message.arg1;
                // arg1 of 1 marks the current question stored and 3 unmarks it. Any other value
                // only shows the toast.
                if (arg1 == 1) {
                    ((TestInfo) TestActivity.this.testInfos.get(TestActivity.this.currentIndex)).setStore(true);
                    TestActivity.this.collectImage.setImageResource(2131233359);
                } else if (arg1 == 3) {
                    ((TestInfo) TestActivity.this.testInfos.get(TestActivity.this.currentIndex)).setStore(false);
                    TestActivity.this.collectImage.setImageResource(2131233361);
                }
            } else if (what == -500) {
                // message.obj must be a non-null String here, because its length is read for the
                // cursor. The text is also saved under "inputText" in inputPrefs, and the cursor
                // is put at the end.
                TestActivity.this.textKeyboard.showKeyboard(TestActivity.this.rootLayout, (String) message.obj, message.arg1);
                if (TestActivity.this.textKeyboard.inputEdit != null) {
                    String obj = (String) message.obj;
                    TestActivity.this.textKeyboard.inputEdit.setText(obj);
                    TestActivity.this.inputPrefs.putString("inputText", obj);
                    TestActivity.this.textKeyboard.inputEdit.setSelection(obj.length());
                }
                TestActivity.this.webView.loadUrl("javascript:changeDivHeight(0)");
            } else if (what == -550) {
                TestActivity.this.englishKeyboard.showKeyboard(TestActivity.this.rootLayout, (String) message.obj, message.arg1);
                TestActivity.this.webView.loadUrl("javascript:changeDivHeight(0)");
            } else if (what == -551) {
                TestActivity.this.englishKeyboard.refreshKeyboard();
            } else if (what == -600) {
                // Both keyboards are null-checked here, unlike in the navigation branches, which
                // dismiss them directly.
                if (TestActivity.this.englishKeyboard != null) {
                    TestActivity.this.englishKeyboard.dismiss();
                }
                if (TestActivity.this.textKeyboard != null) {
                    TestActivity.this.textKeyboard.dismiss();
                }
            } else if (what == -700) {
                // -700 dims the background to 0.5 and -800 restores it to 1.0.
                TestActivity.this.setBackground(0.5F);
            } else if (what == -800) {
                TestActivity.this.setBackground(1.0F);
            } else if (what == -1000) {
                // The dialog is dismissed only when it is showing, so -1000 may arrive with no
                // dialog open. refreshView runs even when the message is empty.
                if (TestActivity.this.progressDialog != null && TestActivity.this.progressDialog.isShowing()) {
                    TestActivity.this.progressDialog.dismiss();
                }
                if (!TextUtils.isEmpty((String) message.obj)) {
                    Toast.makeText(TestActivity.this, (String) message.obj, 0).show();
                }
                TestActivity.this.refreshView();
            } else if (what == -1100) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    Toast.makeText(TestActivity.this, (String) message.obj, 0).show();
                }
            } else if (what == -1200) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    Toast.makeText(TestActivity.this, (String) message.obj, 0).show();
                }
                TestActivity activity = TestActivity.this;
                MessageDialogBuilder dialog = new MessageDialogBuilder(activity);
                // The dialog cannot be cancelled, so only its button closes it. That button
                // dismisses it through ocrFailDialog, which is assigned before it can be clicked.
                dialog.setCancelable(false);
                dialog.setMessage("\u672a\u8bc6\u522b\u51fa\u6587\u5b57\uff0c\u8bf7\u9009\u62e9\u6216\u62cd\u6444\u6e05\u6670\u6709\u6548\u7684\u56fe\u7247\u91cd\u65b0\u4e0a\u4f20");
                dialog.setPaddingLeft(20);
                dialog.setPaddingRight(25);
                dialog.setPaddingTop(20);
                dialog.setPaddingBottom(25);
                dialog.setButtonOrientation(1);
                dialog.setButtonWidth(-1);
                dialog.setFirstText("\u6211\u77e5\u9053\u4e86");
                dialog.setFirstColor("#22A4FC");
                dialog.setFirstListener(new ActionCallback() {
                    @Override
                    public void onAction() {
                        TestActivity.this.ocrFailDialog.dismiss();
                    }
                });
                dialog.build();
                activity.ocrFailDialog = dialog;
                TestActivity.this.ocrFailDialog.show();
            } else if (what == -1300) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    String obj = (String) message.obj;
                    ImagePreviewDialog previewDialog = new ImagePreviewDialog(TestActivity.this, obj);
                    previewDialog.showDialog(previewDialog);
                }
            } else if (what == -1400) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    String imageUrl = (String) message.obj;
                    // The tip is shown until "ocr_tip" becomes true. Either path ends in
                    // englishOcrByUrl, which on the tip path runs only after confirmation.
                    if (!TestActivity.this.sharedPrefs.getBoolean("ocr_tip", false)) {
                        TestActivity.this.errorHandler.showOcrTip(new CompositionDialogHelper.OcrTipCallback() {
                            @Override
                            public void onConfirm() {
                                TestActivity.this.englishOcrByUrl(imageUrl);
                            }
                        });
                    } else {
                        TestActivity.this.englishOcrByUrl(imageUrl);
                    }
                }
            } else if (what == -1500) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    String content = (String) message.obj;
                    // The English keyboard is closed before the confirmed text is written into the
                    // composition input through JavaScript.
                    TestActivity.this.errorHandler.showCompositionConfirm("1", (String) message.obj, new CompositionDialogHelper.CompositionCallback() {
                        @Override
                        public void onConfirm() {
                            if (TestActivity.this.englishKeyboard != null) {
                                TestActivity.this.englishKeyboard.dismiss();
                            }
                            TestActivity.this.webView.loadUrl("javascript:changeCompositionInputStyle(\"" + content + "\")");
                        }
                    });
                }
            } else if (what == -1600) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    RecognitionTipDialog recognitionDialog = new RecognitionTipDialog(TestActivity.this, (String) message.obj);
                    recognitionDialog.showDialog(recognitionDialog);
                }
            } else if (what == -1700) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    Toast.makeText(TestActivity.this, (String) message.obj, 0).show();
                }
            } else if (what == -1800) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    // A non-empty obj asks for confirmation before the image is replaced.
                    // reuploadImgSure runs before the camera opens, and with an empty obj the
                    // camera opens at once.
                    TestActivity.this.errorHandler.showClearConfirm(new CompositionDialogHelper.ClearConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            TestActivity.this.webView.loadUrl("javascript:reuploadImgSure()");
                            TestActivity.this.bitmapHelper.selectFromCamera();
                        }
                    });
                } else {
                    TestActivity.this.bitmapHelper.selectFromCamera();
                }
            } else if (what == -1900) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    // Same rule as -1800, but the image is picked from the album.
                    TestActivity.this.errorHandler.showClearConfirm(new CompositionDialogHelper.ClearConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            TestActivity.this.webView.loadUrl("javascript:reuploadImgSure()");
                            TestActivity.this.bitmapHelper.selectFromAlbum();
                        }
                    });
                } else {
                    TestActivity.this.bitmapHelper.selectFromAlbum();
                }
            } else if (what == -2000) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    TestActivity.this.errorHandler.showTipDialog();
                }
            } else if (what == 10000) {
                Toast.makeText(TestActivity.this, "\u4e0a\u4f20\u667a\u7b14\u4f5c\u4e1a\u6210\u529f", 0).show();
                // smartNotePopup must be showing or at least created before 10000 arrives. The
                // background is restored to full opacity afterwards.
                TestActivity.this.smartNotePopup.dismiss();
                TestActivity.this.backgroundAlpha(1.0F);
            } else if (what == 10001) {
                Toast.makeText(TestActivity.this,
                        "\u4e0a\u4f20\u667a\u7b14\u4f5c\u4e1a\u5931\u8d25" + (String) message.obj, 0).show();
            }
        }
    };
    /**
     * Read by message -200 to decide whether to close the activity.
     */
    private boolean isRecordSaved = false;
    String ocrText = "";
    private boolean isPhotoMode = false;
    private boolean autoSubmit = true;
    private boolean isAnswering = true;
    private boolean isCloudHw = false;
    private int hwModel = 0;
    private int canPracticeTimes = Integer.MAX_VALUE;
    private boolean submitTiming = true;
    private boolean showAnswer = true;
    private String submitFlag = "0";
    private String statusB = "1";
    private boolean isAnswerable = true;
    private String pendingValue = "";
    private String scoreMode = "no_wholeScore";
    int uploadCount = 0;
    private String errorMessage = null;
    private List<TestCtrlInfos> testCtrlInfos = new ArrayList<>();
    private String startTime = "";
    private String endTime = "";
    private String useTime = "";
    private boolean isUploading = false;
    private Integer maxCount = 9999;
    private String[] answerHolder;
    private String[] pathHolder;
    JSONArray penPageArray;
    ArrayList<PageBean> pageBeans;

    /**
     * Fills the one-element holders and the pen page containers so later code can use them without
     * null checks.
     */
    public TestActivity() {
        new ArrayList<>();
        answerHolder = new String[1];
        pathHolder = new String[1];
        penPageArray = new JSONArray();
        pageBeans = new ArrayList<>();
    }

    //检查从start开始的count道智能题中是否有已测的题，同时记录最后检查的题
    private boolean CheckResult(int start, int count) {
        boolean result;
        for (int i = start; i < start + count; i++) {
            // The assignment runs before the test, so currentSmartTest moves even when the item is
            // not a tested one.
            if ((currentSmartTest = smartTestInfos.get(i)).isTest()) {
                result = true;
                return result;
            }
        }
        result = false;
        return result;
    }
}
