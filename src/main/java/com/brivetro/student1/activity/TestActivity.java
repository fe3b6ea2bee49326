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
import com.brivetro.student1.entity.ZwPagesBean;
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
import android.util.Log;
import com.bumptech.glide.Glide;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.brivetro.student1.utils.FileUtils;
import com.brivetro.student1.utils.FileZipper;
import com.brivetro.student1.utils.KeyboardUtils;
import com.brivetro.student1.view.ReadModeDialog;
import com.tstudy.blepenlib.data.PenPoint;
import ble.pen.BlePenStreamManager;
import java.io.File;
import java.util.Locale;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.EnglishOcrByUrlBean;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.ExamScorer;
import de.greenrobot.event.EventBus;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import android.database.Cursor;
import android.view.Display;
import android.view.WindowManager;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.PracticeSubmitPresenter;
import com.brivetro.student1.utils.ZipExtractor;
import java.io.IOException;
import org.dtools.ini.BasicIniFile;
import org.dtools.ini.IniFileReader;
import android.database.DatabaseUtils;
import android.text.TextPaint;
import com.brivetro.student1.entity.TestOrderInfo;
import java.util.Iterator;
import com.brivetro.student1.entity.CheckVersionBean;
import com.brivetro.student1.utils.AppUpdateManager;
import com.brivetro.student1.utils.keyboard.InputKeyboard;
import com.brivetro.student1.utils.keyboard.KeyboardPopup;
import android.Manifest;
import com.brivetro.student1.entity.TestResultInfo;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.permission.PermissionCallback;
import java.util.Arrays;
import com.brivetro.student1.utils.CrashHandler;
import com.brivetro.student1.utils.ExamPaper;
import app.net.callback.SimpleCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.brivetro.student1.entity.AddTestToBankBean;
import com.brivetro.student1.entity.RemoveTestFromBankBean;
import android.graphics.Color;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.brivetro.student1.entity.CompositionUploadImgBean;
import android.webkit.JavascriptInterface;
import com.brivetro.student1.entity.CosBean;
import com.brivetro.student1.entity.OssBean;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import android.view.ViewGroup;
import com.brivetro.student1.view.CompleteCallback;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import androidx.core.content.ContextCompat;
import com.brivetro.student1.allobject.activity.BindPenActivity;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.tstudy.blepenlib.data.CoordinateInfo;
import org.greenrobot.eventbus.ThreadMode;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import android.view.Gravity;
import androidx.core.app.ActivityCompat;
import java.io.FileOutputStream;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import com.brivetro.student1.view.MyGridView;

/**
 * Screen that loads a set of questions for the mode in the launch bundle and shows them one at a
 * time, with spoken answers and optional smart-pen input.
 */
/**
 * 练习考试页面
 */
/**
 * 测试入口
 * 		1、展示题目
 * 		2、接收输入(笔、麦克风的输入)
 * 		3、提交
 * 		4、进度保持
 *
 */
/**
 *
 * 习题答题界面
 *
 *
 */
/**
 * Screen that shows questions in a web view and keeps the per-question done and sign states in
 * smartTest, indexed by 1-based question number minus one.
 */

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
    //题组个数
    int questionGroupCount;
    private StartCompetitionBean competitionBean;
    // 题目列表
	// 答题页面数据集合
    List<TestInfo> testInfos; //考试题目列表
    private String extra;
    private CompetitionRepository competitionRepository;
    private ListenHtmlBuilder answerHandler;
    private ExamAudioPlayer answerHelper; // 语音答题
    private MyWebView webView;
    private SpokenHtmlBuilder dataHelper;
    String courseCode;
    private JsToAndroid jsBridge;
    int testIndex;
    private boolean isCompetition;
    private TestInfo currentTest;
    private int currentQsIndex;
    private int paperId;
    //当前是第几个大题
    // 当前题目
    //当前的index
	// 当前答题的下标
    //当前布置作业位置、点击答题卡题目位置
    private int currentIndex;
    private ListInfoAdapter smartTestAdapter;
    private TestOrderBuilder ocrHelper;
    private boolean isRecording;
    private String describe;
    private Button submitButton;
    //本次练习是否为历史最优成绩
	// 是否为最高分
    private boolean isHighestScore;
    private Recite_DomparseXml reciteParser;
    TestRecordHelper testCalculator;
    private boolean isPenConnected;
    private List<List<String>> optionLists;
    private int weiKeId;  // 微课Id
    private int pendingOpenType;
    private SimpleDateFormat dateFormat;
    private MessageDialogBuilder tipDialog;
    private int answerCount;
    private String htmlTitle;
    String recordContent;
    private SubmitDialog dialogHelper;
    private String typeId;
    //如果是复合题小题，有第几个小题
    /**
     * Passed to the page scripts to select which small question is shown.
     */
    private int questionOffset;
    private String imagePath;


    private String hint; // 提示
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

	//拖动 按钮
	private MovedImageButton  floatButton;
    private List<ListenHtmlResult> listenResults;
    //进度条框
	// 进度条
    private ProgressDialog progressDialog;
    private Dialog alertDialog;
    private SmartTestInfo currentSmartTest;
    private int practiceMode;
    private List<Float> defaultScores;// 小题默认分数
    private StuHttpManager httpManager;

    /**
     * 页面相关变量
     */
    //表示当前的大标题
    private String pageTitle;
    private List<Float> scoreList;
    String workId;
    private TimeView timeView;
    private TextView hintText;
    private String mainIdea; // 要点
    private View popupView;
    private String lastQuestionType;
    // 智能 提示 pop  显示界面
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
    private PracticeContract imageLoader;
    private AlertDialog.Builder dialogBuilder;
    private LinearLayout rootLayout;
    private ImageView penImage;
    private RelativeLayout titleLayout;
    private ImageView closeImage;
    private Date startDate;
    private MyListView listView;
    private EnglishKeyboard englishKeyboard;
    //布局控件
    private RelativeLayout bottomLayout;
    private String subTypeName;
    private String versionId;
    private TextInputKeyboard textKeyboard;
    private RelativeLayout cardLayout;
    /**
     * 界面的TestId
     */
    //布置Id
    private String testId;             // 题目编号
	private SharedPrefsHelper inputPrefs;//监听输入法
    private RelativeLayout penLayout;
    private MessagePopupBuilder listAdapter;
    private ImageUploadHelper networkHelper;
    private List<String> imageUrls;
    private List<String> localImages;
    private MessageDialogBuilder ocrFailDialog;
    private ResourceDownloader fileHelper;
    int workType;
    private BleDevice penDevice;//电子笔设备
    private TestSqlBuilder pageHelper;
    NewCanvasFrame canvasFrame;
    private String answerText;
    private String subType;
    NewCanvasFrame.SignatureView signatureView;
    private int penPageId;
    private List<ListViewInfo> listViewInfos;
    private ArrayList<com.tstudy.blepenlib.data.CoordinateInfo> penPoints;
    private boolean isOffline;

    /**
     * Handwriting per page address: a list of strokes, each a list of pen points.
     */
	// 记录BLE里获取的坐标值
    private Map<String, ArrayList<ArrayList<com.tstudy.blepenlib.data.CoordinateInfo>>> strokeMap;
    private float textScale;
    private String healthyParam;
    Bundle arguments;

    /**
     * Address of the page currently shown on the canvas, and the key used for strokeMap and
     * bitmapCache.
     */
    private String coordinateKey;
    private Map<String, Bitmap> bitmapMap;
    private Intent resultIntent;
    private int fontSize;
    private String paperTitle;
    private CompositionHtmlBuilder cardHtmlBuilder;
    CompositionDialogHelper errorHandler;
    private CloudConfigFetcher ossUploader;
    private HtmlCreator htmlCreator;
    OkHttpUploader bitmapHelper;
    Bitmap penBitmap;
    private List<String> answerList;
    private boolean firstFocus = true;
    //网页是否已加载完成，可以切换大题
    //判断该啊页面是否被销毁
    /**
     * Becomes true only at the end of webviewFinish, after every page setup call has been queued.
     */
    private boolean isFinished = false;
    private boolean isFirstLoad = true;
    /**
     * These are read in field initializers, so the application and both databases are fetched when
     * the activity is constructed, before onCreate.
     */
    private MyApplication app = MyApplication.getInstance();
    private SQLiteDatabase database = app.getWriteDatabase();
    private SQLiteDatabase userDatabase = app.getWriteDatabase();
    private int selectedIndex = 0;
    // 试题类型，如1400、2700
    private int pageState = 1;
    private boolean isPaused = false;
    /**
     * 104857600 bytes is 100 * 1024 * 1024. imageDir is built from the storage path chosen with
     * this threshold at construction time.
     */
    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes, which is 100 MiB. This fits in int arithmetic before
     * widening to long.
     */
    long maxFileSize = 104857600L;
    /**
     * Built once when the activity is created; the zip and upload helpers write their files here.
     */
    // 图片目录
    String imageDir = StorageUtils.getStoragePath(maxFileSize) + "Resource/images/";
    String comment = "";
    private int savedIndex = 0;


    //是否正在提交答案
    //是否正在交卷
    private boolean isSubmitting = false;
    public int activeTab = 0;
    private int pendingRequest = 0;
    //秒数
    //向上向下计时模式
    private int countdownMode = 1;
    //分钟数
    private int minuteCounter = 0;
    private boolean hasTimer = false;
    private String emptyPlaceholder = "";
    //定义计时器
	// 延时器
    /**
     * Created during construction on the main thread, so posted tasks run on the UI thread.
     */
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
            TestActivity.this.competitionRepository.checkCompetitionTime(MyApplication.getUserId(),
                    TestActivity.this.competitionBean.getPaperId(), new CompetitionRepository.CheckTimeCallback() {
                @Override
                public void onAllowed(String code, String msg) {
                    // A code of "1" keeps the check alive by reposting it on messageHandler after
                    // 600000 ms, which is 10 minutes. Any other code shows the dialog, and both of
                    // its buttons finish the activity.
                    if ("1".equals(code)) {
                        TestActivity.this.messageHandler.postDelayed(TestActivity.this.checkCompetitionRunnable, 600000L);
                    } else {
                        new CompetitionDialog(TestActivity.this).showMessage(msg, "\u9000\u51fa\u7ec3\u4e60",
                                new CompetitionDialog.ConfirmListener() {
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
                    // On error only a long toast is shown. No
                    // further check is scheduled after an error.
                    Toast.makeText(TestActivity.this, msg, Toast.LENGTH_LONG).show();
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
                    int answerMode = TestActivity.this.testCalculator.getAnswerMode(TestActivity.this.testInfos.get(TestActivity.this.currentIndex)
                            .getTypeId(), TestActivity.this.testInfos.get(TestActivity.this.currentIndex).getSubType(),
                            TestActivity.this.testInfos.get(TestActivity.this.currentIndex).getQsNum());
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
                    if (TestActivity.this.englishKeyboard != null) {
                        TestActivity.this.englishKeyboard.dismiss();
                    }
                    if (TestActivity.this.textKeyboard != null) {
                        TestActivity.this.textKeyboard.dismiss();
                    }
                }
            } else if (what == -2) {
                int answerMode = TestActivity.this.testCalculator.getAnswerMode(TestActivity.this.testInfos.get(TestActivity.this.currentIndex).getTypeId(),
                        TestActivity.this.testInfos.get(TestActivity.this.currentIndex).getSubType(),
                        TestActivity.this.testInfos.get(TestActivity.this.currentIndex).getQsNum());
                if (answerMode != 0) {
                    if (answerMode == 1 || answerMode == 2 || answerMode == 3) {
                        // The two checks are independent. On the last group, anything but its last
                        // question does nothing. The last question of the last group uses
                        // getSpokenAnswer(4), and any earlier group uses getSpokenAnswer(2).
                        if (TestActivity.this.currentIndex == TestActivity.this.testInfos.size() - 1 && TestActivity.this.currentQsIndex
                                == TestActivity.this.testInfos.get(TestActivity.this.currentIndex).getQsNum() - 1) {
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
                            == TestActivity.this.testInfos.get(TestActivity.this.currentIndex).getQsNum() - 1) {
                        TestActivity.this.showCardBefore();
                    }
                    if (TestActivity.this.currentIndex < TestActivity.this.testInfos.size() - 1) {
                        TestActivity.this.changeDaTiBefore(-2);
                    }
                }
                if (TestActivity.this.englishKeyboard != null) {
                    TestActivity.this.englishKeyboard.dismiss();
                }
                if (TestActivity.this.textKeyboard != null) {
                    TestActivity.this.textKeyboard.dismiss();
                }
            } else if (what > -1 && what < 10000) {
                int answerMode = TestActivity.this.testCalculator.getAnswerMode(TestActivity.this.testInfos.get(TestActivity.this.currentIndex).getTypeId(),
                        TestActivity.this.testInfos.get(TestActivity.this.currentIndex).getSubType(),
                        TestActivity.this.testInfos.get(TestActivity.this.currentIndex).getQsNum());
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
                // A testMode of -1 submits as a competition. Otherwise autoSubmit, which starts
                // true, chooses prepareData over freeHomeworkTestSubmit.
                if (TestActivity.this.testMode == -1) {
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
                            "js\u51fa\u9519\uff0c\u7ec3\u4e60\u8bb0\u5f55\u6ca1\u6709\u5b58\u50a8", Toast.LENGTH_SHORT).show();
                    TestActivity.this.finish();
                }
            } else if (what == -300) {
                // progressDialog is dismissed without a null check, so it must exist before -300
                // is sent.
                TestActivity.this.progressDialog.dismiss();
                Toast.makeText(TestActivity.this, (String) message.obj, Toast.LENGTH_SHORT).show();
                int storeFlag = message.arg1;
                // storeFlag of 1 marks the current question stored and 3 unmarks it. Any other value
                // only shows the toast.
                if (storeFlag == 1) {
                    TestActivity.this.testInfos.get(TestActivity.this.currentIndex).setStore(true);
                    TestActivity.this.collectImage.setImageResource(R.drawable.test_store_selected);
                } else if (storeFlag == 3) {
                    TestActivity.this.testInfos.get(TestActivity.this.currentIndex).setStore(false);
                    TestActivity.this.collectImage.setImageResource(R.drawable.test_store_unselected);
                }
            } else if (what == -500) {
                // message.obj must be a non-null String here, because its length is read for the
                // cursor. The text is also saved under "inputText" in inputPrefs, and the cursor
                // is put at the end.
                if (TestActivity.this.englishKeyboard == null) {
                    return;
                }
                TestActivity.this.englishKeyboard.showKeyboard(TestActivity.this.rootLayout, (String) message.obj, message.arg1);
                if (TestActivity.this.englishKeyboard.inputEdit != null) {
                    String inputText = (String) message.obj;
                    TestActivity.this.englishKeyboard.inputEdit.setText(inputText);
                    TestActivity.this.inputPrefs.putString("inputText", inputText);
                    TestActivity.this.englishKeyboard.inputEdit.setSelection(inputText.length());
                }
                TestActivity.this.webView.loadUrl("javascript:changeDivHeight(0)");
            } else if (what == -550) {
                if (TestActivity.this.textKeyboard == null) {
                    return;
                }
                TestActivity.this.textKeyboard.showKeyboard(TestActivity.this.rootLayout, (String) message.obj, message.arg1);
                TestActivity.this.webView.loadUrl("javascript:changeDivHeight(0)");
            } else if (what == -551) {
                TestActivity.this.textKeyboard.refresh();
            } else if (what == -600) {
                // Both keyboards are null-checked, as in the navigation branches.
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
                    Toast.makeText(TestActivity.this, (String) message.obj, Toast.LENGTH_SHORT).show();
                }
                TestActivity.this.refreshView();
            } else if (what == -1100) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    Toast.makeText(TestActivity.this, (String) message.obj, Toast.LENGTH_SHORT).show();
                }
            } else if (what == -1200) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    Toast.makeText(TestActivity.this, (String) message.obj, Toast.LENGTH_SHORT).show();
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
                    String imageUrl = (String) message.obj;
                    ImagePreviewDialog previewDialog = new ImagePreviewDialog(TestActivity.this, imageUrl);
                    previewDialog.setupAndShow(previewDialog);
                }
            } else if (what == -1400) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    String imageUrl = (String) message.obj;
                    // The tip is shown until "ocr_tip" becomes true. Either path ends in
                    // englishOcrByUrl, which on the tip path runs only after confirmation.
                    if (!TestActivity.this.sharedPrefs.getBoolean("ocr_tip", false)) {
                        TestActivity.this.errorHandler.showOcrTipPopup(new CompositionDialogHelper.OcrTipCallback() {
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
                    TestActivity.this.errorHandler.showInputModeSwitch("1", (String) message.obj, new CompositionDialogHelper.SubmitCallback() {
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
                    recognitionDialog.setupAndShow(recognitionDialog);
                }
            } else if (what == -1700) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    Toast.makeText(TestActivity.this, (String) message.obj, Toast.LENGTH_SHORT).show();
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
                            TestActivity.this.networkHelper.openCameraWithPermission();
                        }
                    });
                } else {
                    TestActivity.this.networkHelper.openCameraWithPermission();
                }
            } else if (what == -1900) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    // Same rule as -1800, but the image is picked from the album.
                    TestActivity.this.errorHandler.showClearConfirm(new CompositionDialogHelper.ClearConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            TestActivity.this.webView.loadUrl("javascript:reuploadImgSure()");
                            TestActivity.this.networkHelper.pickImageFromGallery();
                        }
                    });
                } else {
                    TestActivity.this.networkHelper.pickImageFromGallery();
                }
            } else if (what == -2000) {
                if (!TextUtils.isEmpty((String) message.obj)) {
                    TestActivity.this.errorHandler.showOnceModifyWarning();
                }
            } else if (what == 10000) {
                Toast.makeText(TestActivity.this, "\u4e0a\u4f20\u667a\u7b14\u4f5c\u4e1a\u6210\u529f", Toast.LENGTH_SHORT).show();
                // smartNotePopup must be showing or at least created before 10000 arrives. The
                // background is restored to full opacity afterwards.
                TestActivity.this.smartNotePopup.dismiss();
                TestActivity.this.backgroundAlpha(1.0F);
            } else if (what == 10001) {
                Toast.makeText(TestActivity.this,
                        "\u4e0a\u4f20\u667a\u7b14\u4f5c\u4e1a\u5931\u8d25" + (String) message.obj, Toast.LENGTH_SHORT).show();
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
    private boolean isCloudHw = false; // 是否是云平台的作业
	private int hwModel = 0;// 作业模式，2 为考试模式
    /**
     * Stays unlimited unless homework model 2 supplies a limit.
     */
    private int canPracticeTimes = Integer.MAX_VALUE; // 允许练习的次数，默认为最大
    private boolean submitTiming = true;
    private boolean showAnswer = true;
    /**
     * "1" marks a record saved before submission and "0" a submitted one; set in FreesubmitAnswer.
     */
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
            if ((currentSmartTest = smartTestList.get(i)).isTest()) {
                result = true;
                return result;
            }
        }
        result = false;
        return result;
    }
    private String answerTypeCode;//小题类型
    private TextView currentNumView;
    private TextView nextButton;
    // 题目列表
    private List<SmartTestInfo> smartTestList;//用来更新题目是否作答
    //1 常规  8 六大句式  2 重点考点测试
    int testMode; // 测试类型

    /**
     * 0 means nothing is active, 1 means audio controls are open, 2 means a spoken exercise with a
     * running countdown. closeLastWebView reads this value.
     */
    //页面状态：1; 听力答案获取；3:朗读背诵答案获取；4: 主观题获取；5 普通题型答案填充
    //该试题是属于哪种状态的试题
    //主要是用来判断触发事件时，客观的类型
    /**
     * Selects which JavaScript entry point webviewFinish calls. Any value outside 1 to 5 calls
     * none, but the current test's state is still restored.
     */
    private int activeState = 0;

    /**
     * True while the answer card is shown in place of the question content.
     */
    //标记答案面板是否显示
    private boolean isAnswerPanelShown = false;// 答题卡
    private String minutesText;

    private boolean hasAnswered = false;
    private HtmlQuestionBuilder htmlQuestionBuilder;

    private boolean isScoreDisplay = true;
    private boolean isAuthorized = false;
    private String qsContent;     // content 内容
    SharedPrefsHelper cacheHelper;
    private MessageDialogBuilder alertDialogHelper;
    private String practiceRecordId;

    private String subDes;
    private boolean canShowDialog = true;
    private PracticeSubmitter homeworkSubmitter;
    private boolean autoAdvance = false;

    private void CodeDialog(String imgurl, String flag, int num) {
        ReadModeDialog readModeDialog = new ReadModeDialog(this);
        readModeDialog.initView();
        // 显示图片
        Glide.with(TestActivity.this)
                .load(imgurl)
                .into(readModeDialog.iconView);
        // Flag "1" is a free recognition that comes with this homework; flag "2" shows the
        // remaining quota. Any other flag leaves the title unchanged.
        if (flag.equals("1")) {
            readModeDialog.titleView.setText(" 本份作业赠送一次文字识别次数");
        } else if (flag.equals("2")) {
            readModeDialog.titleView.setText(" 您当前套餐剩余 " + num + " 次识别，使用后将减少一次");
        }
        readModeDialog.show();
        readModeDialog.subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasUserData = false;
                Message msg = messageHandler.obtainMessage();
                String sentence = (String) msg.obj;
                if (!TextUtils.isEmpty(sentence)) {
                    hasUserData = true;
                }
                // If the page already holds text, the user must confirm clearing it before a new
                // image is picked; the page content is cleared before the gallery opens.
                if (hasUserData) {
                    errorHandler.showClearConfirm(
                            new CompositionDialogHelper.ClearConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    //1.hmtl那边删除所有内容
                                    webView.loadUrl("javascript:" + "reuploadImgSure()");
                                    //2.上传新的图片进行查看
                                    networkHelper.pickImageFromGallery();
                                }
                            });

                } else {
                    networkHelper.pickImageFromGallery();
                }
                readModeDialog.dismiss();
            }
        });
        readModeDialog.noticeView.setOnClickListener(new OcrClickListener(this, imgurl, readModeDialog));
    }

    private void FreesubmitAnswer() {
        String workid = workId;
        String unitIds = arguments.getString("unitIds");
        float totalScore2 = testCalculator.sumScores(testInfos);

        // Resets testIndex before the record maps are built.
        testIndex = 0;
        Map<String, String> submitMap = testCalculator.buildUploadPracticeMap(unitIds, "0", courseCode, totalScore, totalScore2, testMode, workid, comment);
        List<Map<String, String>> infoList = testCalculator.buildSubjectRecords(testMode, testInfos, "0");
        if (homeworkSubmitter == null) {
            homeworkSubmitter = new PracticeSubmitter(this);
        }

        homeworkSubmitter.uploadPracticeRecord(submitMap, infoList, new PracticeSubmitter.UploadRecordCallback() {
            @Override
            public void onSuccess(UploadPracticeRecordBean uploadPracticeRecordBean) {
                if (uploadPracticeRecordBean != null) {
                    // Only the first returned practice record's id is kept.
                    practiceRecordId = uploadPracticeRecordBean.getTs_practice_record().get(0).getId();
                    String isHighestscore = uploadPracticeRecordBean.getIsHighestScore();// 是否为历史最优成绩
                    // Defaults to not-highest; only the string "1" sets it.
                    isHighestScore = false;
                    if (!TextUtils.isEmpty(isHighestscore)) {
                        isHighestScore = isHighestscore.equals("1") ? true : false;
                    }
                    boolean isSubmit = arguments.getBoolean("isSubmit");
                    // Unsubmitted work in modes 1, 105 and 3 is passed to the handler as -101
                    // together with the highest-score flag. Every other case saves progress
                    // directly.
                    if (!isSubmit && (testCalculator.isType1Or105(testMode) || testMode == 3)) {
                        Message message2 = messageHandler.obtainMessage(-101);
                        message2.obj = isHighestScore;
                        messageHandler.sendMessage(message2);
                    } else {
                        int[] timedata = testCalculator.elapsedTime(courseCode);
                        String titlejudge = "";

                        // The key for the title lookup depends on the mode: workId for 1/105,
                        // typeId for 2/17, paperId for 3, and empty otherwise.
                        if (testCalculator.isType1Or105(testMode)) {
                            titlejudge = workId;
                        } else if (testMode == 2 || testMode == 17) {
                            titlejudge = typeId;
                        } else if (testMode == 3) {
                            titlejudge = paperId + "";
                        }

                        String title = testCalculator.getTitleForType(testMode, titlejudge);
                        // The title is built from totalScore before the rounding below.
                        pageTitle = title + "（共计" + smartTestList.size() + "小题，总分" + totalScore + "分）";
                        float studentscore = testCalculator.sumScores(testInfos);
                        // Rounds to two decimals, e.g. 87.456 becomes 87.46.
                        totalScore = Math.round(totalScore * 100) / 100.0f;

                        int commitstate = 0;
                        // Unsubmitted work is saved with commit state 1 and flag "1"; already
                        // submitted work uses 0 and "0".
                        if (!isSubmit) {
                            submitFlag = "1";
                            commitstate = 1;
                        } else {
                            submitFlag = "0";
                        }
                        imageLoader.saveProgress(commitstate, submitFlag, practiceRecordId, workId, pageTitle, timedata[2], studentscore, totalScore, isScoreDisplay);
                    }
                    Toast.makeText(TestActivity.this, "练习记录保存成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(TestActivity.this, "上传练习记录成功，返回数据出错", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFail(String error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(TestActivity.this, error, Toast.LENGTH_LONG).show();
                }
                uiHandler.postDelayed(progressDialogRunnable, 10);
                isSubmitting = false;
            }
        });

    }

    /**
     * Writes the text to a timestamped .txt file in imageDir, zips it alone and uploads the
     * archive. Empty text skips the whole step.
     */
    private void SaveZipAndOss(String txt) {
        String id = imageDir;
        // 生成时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timestamp = sdf.format(System.currentTimeMillis());
        // 生成txt路径
        String txtpath = "txt" + timestamp + ".txt";

        if (!TextUtils.isEmpty(txt) && !"".equals(txt)) {
            File txtFile = FileUtils.writeTxtFile(txt, id, txtpath);
            Log.d("TestActivity", "SaveTxtAndOss: " + txtFile.getAbsolutePath() + txtFile.exists() + FileUtils.getFileSizeInUnit(txtFile.getAbsolutePath(), 1));
            // 生成txt文件并压缩
            File[] files = new File[]{txtFile};// 文件
            String cmpname = "compressed_" + timestamp + ".zip";// 压缩包名称
            File cmpname2 = FileUtils.createFile(id, cmpname);// 压缩包文件
            FileZipper.zipFiles(files, cmpname2);
            // 上传压缩包
            ossUploader.fetchOssConfig(cmpname, 0, 2, new SaveTxtAndOssCallback(this, cmpname2, cmpname));
        }
    }

    /**
     * One text file and archive per key. The key is appended to both names, so pages handled in
     * the same second still get different files, e.g. key "2" gives compressed_<timestamp>_2.zip.
     */
    private void SaveZipAndOssMuPage(Map<String, String> txtMap, Map<String, Bitmap> imgMap) {
        // 生成txt路径
        for (String s : txtMap.keySet()) {
            String id = imageDir;
            // 生成时间戳
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String timestamp = sdf.format(System.currentTimeMillis());
            String txtpath = "txt" + timestamp + "_" + s + ".txt";
            String txt = txtMap.get(s);
            Log.d("TestActivity", "SaveZipAndOssMuPage: " + s + ":txt" + txt);
            if (!TextUtils.isEmpty(txt) && !"".equals(txt)) {

                // 生成txt文件并压缩
                File txtFile = FileUtils.writeTxtFile(txt, id, txtpath);
                Log.d("TestActivity", "SaveZipAndOssMuPage: " + txtFile.getAbsolutePath() + txtFile.exists() + FileUtils.getFileSizeInUnit(txtFile.getAbsolutePath(), 1));
                File[] files = new File[]{txtFile};// 文件
                String cmpname = "compressed_" + timestamp + "_" + s + ".zip";// 压缩包名称
                File cmpname2 = FileUtils.createFile(id, cmpname);// 压缩包文件
                FileZipper.zipFiles(files, cmpname2);
                ossUploader.fetchOssConfig(cmpname, 0, 2, new SaveImgCallback(this, cmpname2, cmpname, s, imgMap));
            }
        }
    }

    private void changeDaTiAfter(final int type) {
        if (!checkWebViewFinish()) {
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        switch (type) {
            case -2:
                // Going forward always starts the next item at its first sub-question.
                questionOffset = 0;// 小题索引归0
                endLastWebView(currentIndex);
                upDataWebView(currentIndex + 1);
                break;
            case -1:
                // Going back lands on the last sub-question of the previous item, e.g. a previous
                // item with qsNum 4 gives questionOffset 3. Needs currentIndex of at least 1.
                questionOffset = testInfos.get(currentIndex - 1).getQsNum() - 1;
                endLastWebView(currentIndex);
                upDataWebView(currentIndex - 1);
                break;
        }
    }

    private void changeDaTiBefore(int type) {
        // Type 1400 items go through the audio helper first. The switch happens when playback
        // starts or stops, while onConfirm only triggers the sentence click on the page.
        if (testInfos.get(currentIndex).getTypeId() == 1400) {
            answerHelper.cutZeroHint(canShowDialog, this, new ExamAudioPlayer.PlaybackListener() {
                @Override
                public void onPlayStart() {
                    changeDaTiAfter(type);
                }

                @Override
                public void onConfirm() {

                    webView.loadUrl("javascript:" + "androidSentenceClickJS()");
                }

                @Override
                public void onPlayStop() {
                    changeDaTiAfter(type);
                }
            });

        } else {
            changeDaTiAfter(type);
        }
    }

    private void changeXiaoTi(int type, int index) {
        questionOffset = index;
        if (type == 0) {
            showXiaoti();
        }
        // The position passed on is questionIndex + questionOffset - 1, e.g. questionIndex 6 and
        // offset 2 give 7.
        testCalculator.updateNextButton(currentNumView, nextButton, smartTestList.size(), testInfos.get(currentIndex).getQuestionIndex() + questionOffset - 1, bottomLayout);
    }

    /**
     * Clears the answered flag and posts -200 after 20 seconds, acting as a timeout if the page's
     * JS does not answer back.
     */
    private void checkJsBack() {
        hasAnswered = false;
        Message message = messageHandler.obtainMessage();
        message.what = -200;
        messageHandler.sendMessageDelayed(message, 20000);
    }

    /**
     * Consumes the ready flag: it returns true once per page load and clears isFinished, so a
     * second switch before the next page finishes loading is refused with a toast.
     */
    private boolean checkWebViewFinish() {
        if (!isFinished) {
            Toast.makeText(this, "亲，您点的太快了！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            isFinished = false;
            return true;
        }
    }

    private void closeLastWebView() {
        // Stops whatever the current page is doing before a dialog or switch. In state 2 the
        // countdown ends first, then the special sub-types submit via tanswer before the page is
        // reset and the spoken exercise released.
        switch (activeState) {
            case 0:
                break;
            case 1:
                webView.loadUrl("javascript:" + "closeControls()");
                webView.loadUrl("javascript:" + "pauseAudio()");
                break;
            case 2: {
                if (activeState == 2) {
                    webView.loadUrl("javascript:" + "androidEndTotalCountDownJS()");
                    if (testCalculator.isSpecialSubType(subType)) {
                        webView.loadUrl("javascript:" + "tanswer()");
                    }
                    webView.loadUrl("javascript:" + "androidStartJS()");
                    webView.loadUrl("javascript:" + "android7101EndStateJS()");
                }

                answerHelper.releaseSpokenExercise();
            }
            break;
        }
    }

    /**
     * Counts down one second. When the seconds go below 0 they wrap to 59 and one minute is taken
     * off, e.g. 3:00 becomes 2:59.
     */
    private void countDown() {
        countdownMode--;
        if (countdownMode < 0) {
            countdownMode = 59;
            minuteCounter--;
        }

        // 将秒和分高位补零
        htmlTitle = String.format("%02d", countdownMode);
        // Minutes under 100 are padded to two digits and larger values use three, e.g. 7 shows as
        // "07" and 100 as "100".
        if (minuteCounter < 100) {
            minutesText = String.format("%02d", minuteCounter);
        } else {
            minutesText = String.format("%03d", minuteCounter);
        }
        timeView.setTimeText(minutesText, htmlTitle);
    }

    /**
     * Counts up one second. When the seconds pass 59 they wrap to 0 and one minute is added, e.g.
     * 1:59 becomes 2:00.
     */
    private void countUp() {
        countdownMode++;
        if (countdownMode > 59) {
            countdownMode = 0;
            minuteCounter++;
        }

        // 将秒和分高位补零
        htmlTitle = String.format("%02d", countdownMode);
        if (minuteCounter < 100) {
            minutesText = String.format("%02d", minuteCounter);
        } else {
            minutesText = String.format("%03d", minuteCounter);
        }
        timeView.setTimeText(minutesText, htmlTitle);
    }

    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void doCardSubmit() {
        // Marks the dialog now shown as the card-submit dialog (2 marks the exit dialog), so the
        // shared dialog handler can tell them apart.
        answerCount = 3;
        alertDialogHelper.reset();
        String text = "题目已全部完成，继续练习请按\n" +
                "返回按钮，结束练习并保存请按确定按钮";
        if (testCalculator.isType1Or105(testMode)) {
            int[] times = testCalculator.elapsedTime(courseCode);
            double seconds = times[2];
            double recTime = testCalculator.getPracticeTime(workId);
            // The minimum answering time is 10% of the recorded practice time, capped at 90
            // seconds: 600 s gives 60 s, 1200 s gives 90 s.
            double minSeconds = recTime * 0.10;
            if (!(minSeconds < 90)) {
                minSeconds = 90;
            }
            // In modes 1 and 105, practice modes 0 and 1 only allow "确定" with a refusal message.
            // Mode 2 allows saving if enough time has passed. Mode 3 keeps the default "all done"
            // text.
            int practiceMode = testCalculator.getPracticeMode(smartTestList);
            switch (practiceMode) {
                case 0:
                    if (times != null && times.length == 3 && seconds < minSeconds) {
                        alertDialogHelper.setFirstText("确定");
                        text = "答题时间太短，无法提交本次练习记录";
                    } else {
                        alertDialogHelper.setFirstText("确定");
                        text = "大部分题目没有作答，无法提交本次练习记录";
                    }
                    break;
                case 1:
                    if (times != null && times.length == 3 && seconds < minSeconds) {
                        alertDialogHelper.setFirstText("确定");
                        text = "答题时间太短，无法提交本次练习记录";
                    } else {
                        alertDialogHelper.setFirstText("确定");
                        text = "大部分题目没有作答，无法提交本次练习记录";
                    }
                    break;
                case 2:
                    if (times != null && times.length == 3 && seconds < minSeconds) {
                        alertDialogHelper.setFirstText("确定");
                        text = "答题时间太短，无法提交本次练习记录";
                    } else {
                        alertDialogHelper.setFirstText("返回");
                        alertDialogHelper.setSecondText("确定");
                        text = "还有题目没有完成，继续练习请按\n" +
                                "返回按钮，结束练习并保存请按确定按钮。";
                    }

                    break;
                case 3:
                    alertDialogHelper.setFirstText("返回");
                    alertDialogHelper.setSecondText("确定");
                    break;
                // An unknown practice mode shows the dialog with an empty message.
                default:
                    text = "";
                    break;
            }
        } else if (testMode == -1) {
            int practiceMode = testCalculator.getPracticeMode(smartTestList);
            switch (practiceMode) {
                case 0:
                    alertDialogHelper.setFirstText("继续练习");
                    alertDialogHelper.setSecondText("保存答案");
                    text = "未完成全部试题，是否保存答案？";
                    break;
                case 1:
                    alertDialogHelper.setFirstText("继续练习");
                    alertDialogHelper.setSecondText("保存答案");
                    text = "未完成全部试题，是否保存答案？";
                    break;
                case 2:
                    alertDialogHelper.setFirstText("继续练习");
                    alertDialogHelper.setSecondText("保存答案");
                    text = "未完成全部试题，是否保存答案？";
                    break;
                case 3:
                    alertDialogHelper.setFirstText("继续练习");
                    alertDialogHelper.setSecondText("保存答案");
                    text = "已完成全部试题，是否保存答案";
                    break;
                default:
                    text = "";
                    break;
            }

        } else {
            int practiceMode = testCalculator.getPracticeMode(smartTestList);
            switch (practiceMode) {
                case 0:
                    alertDialogHelper.setFirstText("返回");
                    alertDialogHelper.setSecondText("确定");
                    text = "还有题目没有完成，继续练习请按\n" +
                            "返回按钮，结束练习并保存请按确定按钮。";
                    break;
                case 1:
                    alertDialogHelper.setFirstText("返回");
                    alertDialogHelper.setSecondText("确定");
                    text = "还有题目没有完成，继续练习请按\n" +
                            "返回按钮，结束练习并保存请按确定按钮。";
                    break;
                case 2:
                    alertDialogHelper.setFirstText("返回");
                    alertDialogHelper.setSecondText("确定");
                    text = "还有题目没有完成，继续练习请按\n" +
                            "返回按钮，结束练习并保存请按确定按钮。";
                    break;
                case 3:
                    alertDialogHelper.setFirstText("返回");
                    alertDialogHelper.setSecondText("确定");
                    break;
                default:
                    text = "";
                    break;
            }
        }
        alertDialogHelper.setMessage(text);
        alertDialogHelper.build();
        alertDialogHelper.show();
    }

    private void doCompetitionPop() {
        String url = competitionBean.getNoteImage();
        CompetitionDialog competitionCountdownPop = new CompetitionDialog(this);
        competitionCountdownPop.showCountdown(url);
        competitionCountdownPop.setDismissListener(new CompetitionDialog.DismissListener() {
            @Override
            public void onDismissed(int completeFlag) {
                // Only a completed countdown (flag 2) goes on to request permissions.
                if (completeFlag == 2) {
                    setPermission();
                }
            }
        });
    }

    //提交作业
    private void doCurrentSubmit() {

        // Auto-submit applies to every mode except -1. Without it, modes 1 and 105 save a free
        // practice record and all others are handed to the message handler as -100.
        if (autoSubmit && testMode != -1) {
            submitAnswer();
        } else if (testMode == 1 || testMode == 105) {
            FreesubmitAnswer();
        } else {
            messageHandler.sendEmptyMessage(-100);
        }
    }

    /**
     * Disconnects the pen only when it is authorized and still connected. With no questions the
     * activity simply closes.
     */
    private void requestExit() {
        if (isAuthorized && penDevice != null) {
            if (BlePenStreamManager.getInstance().isDeviceConnected(penDevice)) {
                BlePenStreamManager.getInstance().disconnectDevice(penDevice);
            }
        }

        if (testInfos == null || testInfos.size() <= 0) {
            Toast.makeText(app, "该练习暂时没有试题", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Answer types 1 and 2 fetch the spoken answer before exiting. Type 3 does so only on
        // sub-question 5. Unknown types do nothing.
        int answerType = testCalculator.getAnswerType(testInfos.get(currentIndex).getTypeId(), testInfos.get(currentIndex).getSubType(), testInfos.get(currentIndex).getQsNum());
        switch (answerType) {
            case 0:
                showExitDialog();
                break;
            case 1:
                getSpokenAnswer(5);
                break;
            case 2:
                getSpokenAnswer(5);
                break;
            case 3:
                if (questionOffset == 5) {
                    getSpokenAnswer(5);
                } else {
                    showExitDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showExitDialog() {
        // Marks the dialog as the exit dialog. The current page is stopped before the dialog
        // appears, so audio or the countdown does not keep running behind it.
        answerCount = 2;
        closeLastWebView();
        alertDialogHelper.reset();

        //本页面的退出按钮事件
        String alertText = "";
        // Whether the warning says data will be lost or that questions remain depends on
        // allTested.
        if (testCalculator.allTested(smartTestList)) {
            alertText = "如果退出则本次练习数据将\n" +
                    "不会被保存，您确定要退出吗？";
        } else {
            alertText = "还有题目没有完成，继续练习请按\n" +
                    "返回按钮，结束练习请按退出按钮";
        }
        alertDialogHelper.setFirstText("返回");
        alertDialogHelper.setSecondText("退出");
        alertDialogHelper.setMessage(alertText);
        alertDialogHelper.build();
        alertDialogHelper.show();
    }

    private List<List<String>> answerGroups;
    private String knowledgeId;
    private HtmlCreator fillHtmlBuilder;
    private float currentScore;
    private StuHttpManager networkClient;
    private String inputHint = "";
    private String inputFocusId = "";
    private String compositionText;
    Bitmap bitmap;
    int pageTurnCount = 0;

    /**
     * Decides whether the question order must be shuffled by a server-side random sequence. A seed
     * of 0 means no shuffle. Both paths finish by sending message -1000 to messageHandler.
     */
    private void doOnBackground() {
        boolean jishu = testCalculator.isType1Or105(testMode);
        boolean shu = false;
        String config = "";
        long randSeed = 0;
        if (jishu) {
            workId = arguments.getString("workId");
            config = comment = arguments.getString("config");
            randSeed = testCalculator.getRandSeed(config);
            // A config without a usable seed gives 0, so no progress dialog is shown and no
            // sequence is fetched.
            if (randSeed != 0) {
                shu = true;
                initProgressDialog();
                progressDialog.show();
            }
        } else if (testMode != -1 && testCalculator.isProvince26()) {
            // For province 26 the session start time is the seed, and the same seed is written
            // into comment so the submitted record carries the rand_seed and main type list that
            // produced this order.
            randSeed = startDate.getTime();
            comment = "{\"ops4to3\":{\"rand_seed\":" + randSeed + ",\"test_main_type\":[2100,2200,2800,2900]}} ";
            shu = true;
        }
        final boolean finalShu = shu;
        final long finalY = randSeed;
        // run() is called directly on the Runnable, so getTestData and the start of the sequence
        // request happen on the calling thread, in that order.
        new Runnable() {
            @Override
            public void run() {
                getTestData();

                if (finalShu) {
                    networkClient.fetchRandomSequence(finalY, 100, new StuHttpManager.HttpErrorListCallback() {
                        @Override
                        public void OnHttpError(String errMsg) {
                            // The error path also uses what -1000, but with the error text in obj.
                            // The success path sends an empty message.
                            Message m = messageHandler.obtainMessage();
                            m.what = -1000;
                            m.obj = errMsg;
                            messageHandler.sendMessage(m);
                        }

                        @Override
                        public void onSuccess(List<String> list) {
                            // The fetched sequence is applied only when test data loaded, so an
                            // empty paper still reaches the -1000 step.
                            if (testInfos != null && testInfos.size() > 0) {
                                testCalculator.fillRemoveStrings(list, testInfos);
                            }
                            messageHandler.sendEmptyMessage(-1000);
                        }
                    });
                } else {
                    messageHandler.sendEmptyMessage(-1000);
                }
            }
        }.run();
    }

    /**
     * The index is saved first and the answer is collected before the view is closed, since
     * collection still sends JS to this webView.
     */
    private void endLastWebView(int TypeCode) {
        savedIndex = TypeCode;
        getCurrentHtmlAnswer();
        closeLastWebView();
    }

    private void englishOcrByUrl(String url) {
        inputHint = url;
        // The stored "choose" value (default 0 when absent) is copied into pageTurnCount before
        // recognition starts.
        final SharedPreferences sh_used = getSharedPreferences("pay", Context.MODE_PRIVATE);
        int choose = sh_used.getInt("choose", 0);
        pageTurnCount = choose;
        englishOcrByUrlto(url);
    }

    /**
     * Recognition takes two steps. The mode "2" call runs first, and the mode "1" call that
     * returns the text runs only when the first result has a non-null last count.
     */
    final void englishOcrByUrlto(final String url) {
        inputHint = url;
        networkHelper.recognizeEnglishOcr("2", testId, url,
                new ImageUploadHelper.EnglishOcrCallback() {
                    @Override
                    public void onSuccess(EnglishOcrByUrlBean bean, final String inputId) {
                        if (bean.getLastCount() != null) {
                            chapterTitle = bean.getLastCount();
                            networkHelper.recognizeEnglishOcr("1", testId, url,
                                    new ImageUploadHelper.EnglishOcrCallback() {
                                        @Override
                                        public void onSuccess(EnglishOcrByUrlBean bean, String gradeId) {
                                            if (bean.getText() != null) {
                                                inputFocusId = gradeId;
                                                //英文识别作文数据处理
                                                compositionText = bean.getText();
                                                if (compositionText != null) {
                                                    //判断英文文章中是否有中文 如果有 请替换或者删除
                                                    Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
                                                    final Matcher m = p.matcher(compositionText);
                                                    if (m.find()) {
                                                        //表示有 先替换去掉 在更新
                                                        View dialog = LayoutInflater.from(TestActivity.this).inflate(R.layout.activity_personaltest_dialog_two, null, false);
                                                        alertDialog = new AlertDialog.Builder(TestActivity.this)
                                                                .setView(dialog)
                                                                .create();
                                                        TextView rl_auto = (TextView) dialog.findViewById(R.id.Onkeydown34);
                                                        TextView rl_manual = (TextView) dialog.findViewById(R.id.Onkeydown43);
                                                        TextView txt_message = (TextView) dialog.findViewById(R.id.Onkeydown37);
                                                        txt_message.setText("您的作文存在非英文字符，请修改识别后的文字或重新上传图片");
                                                        rl_auto.setText("系统自动修改");
                                                        rl_manual.setText("我要自行修改");
                                                        rl_manual.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                //跳转到一个页面 将剩余的内容进行处理
                                                                Intent intent = new Intent(TestActivity.this, IllegalCharactersInCompositionActivity.class);
                                                                // The manual path passes the input id, not the
                                                                // recognised text. The result returns through
                                                                // request code 10000.
                                                                intent.putExtra("text", inputFocusId);
                                                                startActivityForResult(intent, 10000);
                                                                alertDialog.dismiss();
                                                            }
                                                        });
                                                        rl_auto.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                alertDialog.dismiss();
                                                                //自动修改
                                                                String autoText = m.replaceAll("");
                                                                int lenth = autoText.length();
                                                                webView.loadUrl("javascript:showKeyBoardTextArea(" + gradeId + "," + toJsString(autoText) +
                                                                        ",\"" + lenth + "\"," + toJsString(url) + ",\"2\")");
                                                            }
                                                        });
                                                        alertDialog.show();
                                                    } else {
                                                        webView.loadUrl("javascript:showKeyBoardTextArea(" + gradeId + "," + toJsString(compositionText) +
                                                                ",\"" + compositionText.length() + "\"," + toJsString(url) + ",\"2\")");
                                                    }
                                                }
                                                // These run right after the dialog is shown, not
                                                // after the user picks an option. The page is told
                                                // recognition finished before any auto or manual
                                                // edit.
                                                webView.loadUrl("javascript:compositionOcrSuccesss()");
                                                webView.loadUrl("javascript:hideFrame()");
                                            }
                                            // A server message is shown whether or not text was
                                            // recognised.
                                            if (bean.getMessage() != null) {
                                                Toast.makeText(TestActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            errorHandler.showTipMessage(errorMsg);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        errorHandler.showTipMessage(errorMsg);
                    }
                });
    }

    /**
     * Produces a double-quoted JS string literal for a javascript: URL. U+2028 and U+2029 are
     * escaped on top of JSONObject.quote because they end a line inside a JS string literal.
     * Example: he said "hi" becomes "he said \"hi\"".
     */
    private static String toJsString(String value) {
        return JSONObject.quote(value)
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    private void freeHomeworkTestSubmit() {
        String unitIds = arguments.getString("unitIds");
        boolean isSubmit = arguments.getBoolean("isSubmit");
        boolean isEnd = arguments.getBoolean("isEnd");
        imageLoader.submitTest(isSubmit, isEnd, unitIds, testInfos,
                courseCode, totalScore, testMode, workId, comment,
                new PracticeContract.ResultListener() {
                    @Override
                    public void onSuccess(String msg, String recordId, int gradingMode) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
                        // The title id depends on testMode: workId for modes 1/105, typeId for 2
                        // and 17, paperId for 3, and empty for any other mode.
                        int[] ints = testCalculator.elapsedTime(courseCode);
                        String s = "";
                        if (testCalculator.isType1Or105(testMode)) {
                            s = workId;
                        } else if (testMode == 2 || testMode == 17) {
                            s = typeId;
                        } else if (testMode == 3) {
                            s = paperId + "";
                        }
                        pageTitle = testCalculator.getTitleForType(testMode, s);
                        // The title is built before totalScore is rounded, so it shows the
                        // unrounded total.
                        pageTitle += "（共计" + smartTestList.size() + "小题，总分" + totalScore + "分）";
                        float sumscore = testCalculator.sumScores(testInfos);
                        // Rounds to two decimals, e.g. 87.456 -> round(8745.6)=8746 -> 87.46.
                        totalScore = Math.round(totalScore * 100) / 100f;
                        // Grading mode 1 maps to submit flag "1". Every other mode maps to "0".
                        if (gradingMode == 1) {
                            submitFlag = "1";
                        } else {
                            submitFlag = "0";
                        }
                        imageLoader.saveProgress(gradingMode, submitFlag, recordId,
                                workId, pageTitle, ints[2], sumscore, totalScore, isScoreDisplay);
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed submit closes the activity, and no progress is saved.
                        Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    private void freesubmitHw() {
        dialogHelper.dismissDialog();
        // progressDialog must already be created here, because show() is called without a null
        // check.
        progressDialog.show();
        // The uploader is created once and reused for later submits from this screen.
        if (homeworkSubmitter == null) {
            homeworkSubmitter = new PracticeSubmitter(this);
        }
        homeworkSubmitter.submitHomework(workId, practiceRecordId, false, new PracticeSubmitter.SubmitHomeworkCallback() {
            @Override
            public void onSuccess(String msg) {
                Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new CountEvent(101));
                int[] ints = testCalculator.elapsedTime(courseCode);
                String s = "";
                if (testCalculator.isType1Or105(testMode)) {
                    s = workId;
                } else if (testMode == 2 || testMode == 17) {
                    s = typeId;
                } else if (testMode == 3) {
                    s = "" + paperId;
                }
                pageTitle = testCalculator.getTitleForType(testMode, s);
                pageTitle += "（共计" + smartTestList.size() + "小题，总分" + totalScore + "分）";
                float sumscore = testCalculator.sumScores(testInfos);
                totalScore = Math.round(totalScore * 100) / 100f;
                boolean isSubmit = arguments.getBoolean("isSubmit");
                arguments.getBoolean("isEnd");
                int result = 0;
                // Here the flag comes from the launch argument isSubmit rather than the server:
                // not submitting gives result 1 and flag "1".
                if (!isSubmit) {
                    result = 1;
                    submitFlag = "1";
                } else {
                    submitFlag = "0";
                }
                // This exact server text means the score is below the pass line. The screen closes
                // without saving progress.
                if (msg != null && msg.equals("未达到提交分数线，暂时不能提交，继续努力！")) {
                    finish();
                } else {
                    imageLoader.saveProgress(result, submitFlag, practiceRecordId,
                            workId, pageTitle, ints[2], sumscore, totalScore, isScoreDisplay);
                }
            }

            @Override
            public void onFail(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                // Closes on failure even when no message was shown.
                finish();
            }
        });
    }

    /**
     * Turns a zero-based index into a Chinese ordinal numeral: 0 -> 一, 9 -> 十, 10 -> 十一, 19 -> 二十,
     * 104 -> 一百零五, 115 -> 一百一十六. order must be at least 0. For order+1 of 1000 or more the result
     * is "".
     */
    private String getBigOrder(int order) {
        order = order + 1;
        int lea;
        String[] smallNum = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String result = "";
        if (order < 10) {
            result = smallNum[order - 1];
        } else if (order == 10) {
            result = "十";
        } else if (10 < order && order < 100) {
            String temp = String.valueOf(order);
            int left = Integer.parseInt(temp.substring(0, 1));
            lea = Integer.parseInt(temp.substring(1, 2));
            if (lea == 0) {
                result = smallNum[left - 1] + "十";
            } else if (left == 1) {
                result = "十" + smallNum[lea - 1];
            } else {
                result = smallNum[left - 1] + "十" + smallNum[lea - 1];
            }
        } else if (order == 100) {
            result = "一百";
        } else if (100 < order && order < 1000) {
            String temp = String.valueOf(order);
            int left = Integer.parseInt(temp.substring(0, 1));
            lea = Integer.parseInt(temp.substring(1, 2));
            int tidy = Integer.parseInt(temp.substring(2, 3));
            if (lea == 0) {
                if (tidy == 0) {
                    result = smallNum[left - 1] + "百";
                } else {
                    // A zero tens digit is spoken as 零 between hundreds and units.
                    result = smallNum[left - 1] + "百" + "零" + smallNum[tidy - 1];
                }
            } else {
                if (tidy == 0) {
                    result = smallNum[left - 1] + "百" + smallNum[lea - 1] + "十";
                } else {
                    result = smallNum[left - 1] + "百" + smallNum[lea - 1] + "十" + smallNum[tidy - 1];
                }
            }

        }
        return result;
    }

    /**
     * Builds {coordinateKey: {"points": [[{x,y,c,w}, ...], ...]}, "is_edit_data": 1}, with one
     * inner array per stroke. Colour and width are fixed for every point. Any exception, including
     * a null list or key, makes the return value the exception message instead of JSON.
     */
    private String getCoodinateInfosStr(ArrayList<ArrayList<com.tstudy.blepenlib.data.CoordinateInfo>> list) {
        String cInfosstr = "";
        try {
            Log.d("TestActivity", "getCoodinateInfosStr: " + list.size());
            JSONArray cInfosArry = new JSONArray();
            for (ArrayList<com.tstudy.blepenlib.data.CoordinateInfo> points : list) {
                JSONArray lineArry = new JSONArray();
                for (int j = 0; j < points.size(); j++) {
                    // first and last points at the origin are skipped
                    if (j == 0 || j == points.size() - 1) {
                        if (points.get(j).x == 0 && points.get(j).y == 0)
                            continue;
                    }
                    JSONObject point = new JSONObject();
                    int x = points.get(j).x;
                    int y = points.get(j).y;
                    point.put("x", x);
                    point.put("y", y);
                    point.put("c", "#1f3133");
                    point.put("w", 2);
                    lineArry.put(point);
                }
                cInfosArry.put(lineArry);
            }
            JSONObject coordinateinfo = new JSONObject();
            coordinateinfo.put("points", cInfosArry);


            JSONObject sReuslt = new JSONObject();
            sReuslt.put(coordinateKey, coordinateinfo);
            sReuslt.put("is_edit_data", 1);
            cInfosstr = sReuslt.toString();
        } catch (Exception e) {
            cInfosstr = e.getMessage();
        }
        Log.d("TestActivity", "getCoodinateInfosStr: " + cInfosstr);
        return cInfosstr;
    }

    /**
     * Asks the page for the current question's answer. Most branches only trigger JS, and the
     * answer comes back asynchronously. The score and test id come from currentIndex, while the
     * spoken branch reads the question number at savedIndex.
     */
    private void getCurrentHtmlAnswer() {
        float score = testInfos.get(currentIndex).getScore();
        extra = testInfos.get(currentIndex).getTestId();
        // The type codes are saved before the switch so callbacks from the page can tell which
        // question they belong to.
        lastTypeCode = pageState;
        lastQuestionType = subType;
        currentScore = score;
        // A score of 0 means the question is scored per blank, using the default per-blank scores.
        if (score == 0) {
            scoreList = defaultScores;
        }
        // During submission the JS bridge is checked before any answer is requested.
        if (isSubmitting) {
            checkJsBack();
        }
        switch (activeState) {
            case 1:
                listenResults = answerHandler.answerResults;
                answerHandler.sendResultToWeb(webView, subType);
                break;
            case 2:
                if (testCalculator.isSpecialSubType(subType)) {
                    webView.loadUrl("javascript:getuseranswer()");
                } else {
                    answerHelper.setSpokenWholeScore(scoreMode);
                    String[] ansStr = answerHelper.getSpokenAnswer(this.testId, this.testInfos.get(this.savedIndex).getQsNum(), currentScore, scoreList, subType);
                    setAnswer(ansStr);
                }

                break;
            case 3:
                answerGroups = reciteParser.xml.getAnswerlist();
                // Within this branch pageState 2900 is tested first, so 2102 on a 2900 page looks
                // up the answer rather than filling text.
                if (pageState == 2300 || "2102".equals(subType)) {
                    answerTypeCode = subType;
                    if (pageState == 2900) {
                        webView.loadUrl("javascript:readunder_lookans()");
                    } else if (pageState == 2300 || "2102".equals(answerTypeCode)) {
                        webView.loadUrl("javascript:Text_Filling_setre()");
                    } else if (pageState == 3200) {
                        webView.loadUrl("javascript:Text_Interpert_setwh()");
                    } else if (pageState == 2600) {
                        if (subType.equals("2606")) {
                            webView.loadUrl("javascript:Text_Filling_setre()");
                        } else if (subType.equals("2609")) {
                            webView.loadUrl("javascript:get2609useranswer()");
                        } else {
                            webView.loadUrl("javascript:getuseranswer()");
                        }
                    }
                } else if (pageState == 2600 || pageState == 2900 || pageState == 3200) {
                    answerTypeCode = subType;
                    if (pageState == 2900) {
                        webView.loadUrl("javascript:readunder_lookans()");
                    } else if (pageState == 2300 || "2102".equals(answerTypeCode)) {
                        webView.loadUrl("javascript:Text_Filling_setre()");
                    } else if (pageState == 3200) {
                        webView.loadUrl("javascript:Text_Interpert_setwh()");
                    } else if (pageState == 2600) {
                        if (subType.equals("2606")) {
                            webView.loadUrl("javascript:Text_Filling_setre()");
                        } else if (subType.equals("2609")) {
                            webView.loadUrl("javascript:get2609useranswer()");
                        } else {
                            webView.loadUrl("javascript:getuseranswer()");
                        }
                    }
                }
                break;
            case 4:
                // A score of 0 sends the per-blank scores joined with a trailing "#", e.g. [2.0,
                // 3.0] -> "2.0#3.0#". scoreList must then be non-empty, because get(0) runs first.
                if (currentScore == 0) {
                    String answerStr = "";
                    float totalscore = scoreList.get(0);
                    for (Float ans : scoreList) {
                        answerStr = answerStr + ans + "#";
                    }
                    webView.loadUrl("javascript:submit2(" + pageState + ",'" + answerStr + "')");
                } else {
                    webView.loadUrl("javascript:submit(" + pageState + ",'" + currentScore + "')");
                }
                break;
            case 5:
                if (currentScore == 0) {
                    float totalscore = scoreList.get(0);
                    String answerStr = "";
                    for (Float ans : scoreList) {
                        answerStr = answerStr + ans + "#";
                    }
                    Log.i("info", "111111===" + answerStr);
                    webView.loadUrl("javascript:showResults2('" + subType + "','" + answerStr + "')");
                } else {
                    Log.i("info", "22222===" + score);
                    // Subtype 3001 always gets five blanks worth 1.0 each, whatever its stored
                    // score.
                    if (subType.equals("3001")) {
                        webView.loadUrl("javascript:showResults2('" + subType + "','1.0#1.0#1.0#1.0#1.0#')");
                    } else {
                        webView.loadUrl("javascript:showResults('" + subType + "','" + currentScore + "')");
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Maps a page address to its index in the paging order; the inverse of idToName.
     */
    HashMap<String,Integer> answerCountByType;
    private boolean examMode;// 考试模式
    private int userId;
    private HomeworkConfigReader configDecoder;               // 配置解析工具类
    private TestInfo testInfo;
    private TestOrderBuilder testOrderBuilder;
    private String gradeId;
    private String unitId;
    private int homeworkType;
    private String typeIdExtra;
    private int initialMode;
    private SmartTestInfo smartTestInfo;
    private List<String> loadedTestIds;
    private String localAnswer;
    private RelativeLayout switchLayout;
    private String wordInfo;

    private RelativeLayout toolbarLayout;  //练习界面智能笔工具栏
    private List<String> smartLogoList;
    private List<String> smartLabelList;
    private List<ListViewInfo> listInfos;
    private boolean isFromResult;
    private Map<String, Bitmap> bitmapCache;
    private Intent intent;
    private ZipExtractor unZipHelper;
    private List<String> testIdList;
    /**
     * Field initializers run when the activity is constructed. The read database serves book
     * content; the write database serves per-user levels.
     */
	/**
	 * Both databases are taken from app when the activity object is constructed, before onCreate.
	 */
    private SQLiteDatabase bookDb = app.getReadDatabase();
	// 当前题是第几道题目
	private int currentQuestionNo = 1;
    String config = "";
    private String configKey = "";
    private Integer practiceTimes = 9999;

    /**
     * Copies the fields of the question at currentIndex into the activity. currentIndex must be a
     * valid index into testInfos. The fields taken depend on testMode.
     */
    private void getEachTestData(int currentIndex) {
        TestInfo info = testInfos.get(currentIndex);
        if (testMode == 105) {
            testId = info.getTestId();
            pageState = info.getTypeId();
            subType = info.getSubType() + "";
            title = info.getTitle();
        } else if (testMode == -1) {
            testId = info.getTestId();
            describe = info.getQuestionDescribe();

            subDes = info.getSubDes();
            title = info.getTitle();
            pageState = info.getTypeId();
            subType = info.getSubType() + "";
            qsContent = info.getQsContent();
            hint = info.getHint();
            mainIdea = info.getMainIdea();

        } else {
            testId = info.getTestId();

            pageState = info.getTypeId();
            subType = info.getSubType() + "";
            qsContent = info.getQsContent();
            hint = info.getHint();
            mainIdea = info.getMainIdea();
            title = info.getTitle();
            subDes = info.getSubDes();
            if (pageState == 3300) {
                title = "阅读理解";
            }
            // In these modes the question audio path is looked up by test id and appended inside
            // <Af> tags. With no row the tag is empty; with several rows the last one wins.
            if (testMode == 2 || testMode == 7 || testMode == 9 || testMode == 15 || testMode == 17 || testMode == 300) {
                String path = "";
                String sql1 = "select DWSrc from ts_lddw_index where DWId = ?";
                Cursor cursor = bookDb.rawQuery(sql1, new String[]{testId});
                while (cursor.moveToNext()) {
                    path = cursor.getString(0);
                }
                cursor.close();

                qsContent = qsContent + "<Af>" + path + "</Af>";
            }


            // A zero score falls back to the first entry of scoreList. With an empty or null list
            // it stays 0.
            float score = info.getScore();// 如果没取到分值，则重新从scoreList取值，取第一个即可
            if (score == 0) {
                if (info.getScoreList() != null && info.getScoreList().size() > 0) {
                    score = info.getScoreList().get(0);
                }
            }
            String subType = this.subType;
            if (subType == null) {
                Toast.makeText(this, "暂无试题，敬请期待", Toast.LENGTH_SHORT).show();
                finish();
            } else if (subType != null && (subType.equals("7101") || subType.equals("7102") || subType.equals("7103")
                    || subType.equals("7104") || subType.equals("7105") || subType.equals("7106") || subType.equals("7107"))) {
                describe = "共" + score + "分";
            } else {
                // With 5 sub-questions at 2.0 points each, this reads "计5小题，每小题2.0分，共10.0分".
                // Because score is a float, the numbers print with ".0".
                describe = "计" + info.getQsNum() + "小题，每小题" + score + "分，共" + info.getQsNum()
                        * score + "分";
            }
        }
    }

    /**
     * Fills the current question's fields for paper mode. Title and descriptions come from
     * iniText.ini in the html directory rather than from the TestInfo. Section 0 holds ItemNum,
     * the number of categories. Sections 1..ItemNum each hold a category with its TestNum. The
     * loop keeps a running total and stops at the first category whose range contains
     * currentIndex. For example, with TestNum values 5, 3 and 4, index 6 stops at section 2,
     * because 5 + 3 = 8 and 6 <= 7. If currentIndex is past the total, the last section's values
     * remain.
     */
    private void getEachTestDataForPaper(int currentIndex) {
        TestInfo info = testInfos.get(currentIndex);
        if (testMode == 105) {
            testId = info.getTestId();
            pageState = info.getTypeId();
            subType = info.getSubType() + "";
            title = info.getTitle();
        } else if (testMode == -1) {
            testId = info.getTestId();
            describe = info.getQuestionDescribe();

            subDes = info.getSubDes();
            title = info.getTitle();
            pageState = info.getTypeId();
            subType = info.getSubType() + "";
            qsContent = info.getQsContent();
            hint = info.getHint();
            mainIdea = info.getMainIdea();

        } else {

            pageState = info.getTypeId();
            subType = info.getSubType() + "";
            qsContent = info.getQsContent();
            hint = info.getHint();
            mainIdea = info.getMainIdea();

            // 解析标题与大题描述
            int testNumTotal = 0;
            String dtoolsIniPath = testCalculator.getHtmlDir(0L) + "iniText.ini";
            BasicIniFile iniFile = new BasicIniFile();
            IniFileReader iniFileReader = new IniFileReader(iniFile, new File(dtoolsIniPath));
            // A read failure is rethrown unchecked, so it reaches the caller instead of leaving
            // stale title or descriptions.
            try {
                iniFileReader.read();
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException("IO Exception:" + e);
            }

            // A non-numeric ItemNum or TestNum makes parseInt throw NumberFormatException.
            int treeIndexTotal = Integer.parseInt(iniFile.getSection(0).getItem("ItemNum").getValue());// 类别数
            for (int i = 1; i < treeIndexTotal + 1; i++) {
                Integer.parseInt(iniFile.getSection(i).getItem("MainType").getValue());

                testNumTotal += Integer.parseInt(iniFile.getSection(i).getItem("TestNum").getValue());

                String item = iniFile.getSection(i).getItem("TreeName").getValue();
                // Strips bold, empty-paragraph and tg tags plus double quotes, leaving the
                // paragraph tags that the split below relies on.
                String treeDescription = iniFile.getSection(i).getItem("Text")
                        .getValue()
                        .replace("<B>", "")
                        .replace("</B>", "")
                        .replace("<p></p>", "")
                        .replace("<tg>", "")
                        .replace("</tg>", "")
                        .replace("\"","");

                if (treeDescription != null && !treeDescription.equals("")) {
                    subDes = treeDescription;
                }
                if (!TextUtils.isEmpty(item)) {
                    title = item;
                }
                if (!TextUtils.isEmpty(treeDescription)) {
                    // index points just past the first "</p>". For "<p>A</p>B", describe becomes
                    // "<p>A</p>" and subDes becomes "B", replacing the subDes set a few lines up.
                    int index = treeDescription.indexOf("</p>") + 4;
                    describe = treeDescription.substring(0, index);
                    subDes = treeDescription.substring(index);
                }
                // The break comes after the assignments above, so the fields keep the values of
                // the section that contains the question.
                if (currentIndex <= (testNumTotal - 1)) {
                    break;
                }
            }

            testId = info.getTestId();


        }



    }

    /**
     * Reverse lookup: returns the key of the last entry whose value equals value, in the map's
     * iteration order, or 0 if none matches. value must not be null.
     */
    private static Integer getKey(Map<Integer, String> map, String value) {
        Integer key = 0;
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                key = entry.getKey();
            }
        }
        return key;
    }




    /**
     * Loads up to len questions from the book database. Column 0 is the test id and column 2 the
     * level. In mode 50 the level comes from the personal level table instead, the last row wins,
     * and it is 0 when there is none. Negative levels are passed as 0.
     */
    private void getSQLData(String sql, int len) {
        Cursor cursor = bookDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            // 查找已加载的同一试题（结果未被使用）
            for (int i = 0; i < testInfos.size() && !id.equals(testInfos.get(i).getTestId()); i++) {
            }
            int level = 0;
            if (testMode == 50) {
                Cursor cursor1 = database.rawQuery("SELECT DISTINCT test_id,level FROM ts_personal_test_level WHERE test_id = ?", new String[]{id});
                while (cursor1.moveToNext()) {
                    level = cursor1.getInt(cursor1.getColumnIndex("level"));
                }
                cursor1.close();
            } else {
                level = cursor.getInt(2);
            }
            getTestData(id, level >= 0 ? level : 0);
            // Checked after each load, so reading stops as soon as testInfos holds exactly len
            // entries.
            if (testInfos.size() == len) break;
        }
        cursor.close();
    }

    /**
     * Registers what happens when the current spoken answer is cut, then cuts it. Choice 0 goes to
     * the previous big question (not on the first), 1 to the previous sub-question, 2 to the next
     * big question, 3 to the next sub-question, 4 to the answer card and 5 to exit. The callback
     * is set before cutExercise so the cut triggers it.
     */
    private void getSpokenAnswer(final int choice) {
        isAnswering = true;
        answerHelper.setCutCallback(new ExamAudioPlayer.FinishCallback() {
            @Override
            public void onCut() {
                // Clearing the flag before acting means repeated onCut calls for the same cut run
                // the navigation only once.
                if (isAnswering) {
                    isAnswering = false;
                    switch (choice) {
                        case 0:
                            if (currentIndex > 0) {
                                changeDaTiBefore(-1);
                            }
                            break;
                        case 1:
                            // questionOffset is changed before the call, so changeXiaoTi receives
                            // the new offset.
                            changeXiaoTi(0, --questionOffset);
                            break;
                        case 2:
                            if (currentIndex < testInfos.size()) {
                                changeDaTiBefore(-2);
                            }
                            break;
                        case 3:
                            changeXiaoTi(0, ++questionOffset);
                            break;
                        case 4:
                            showCardBefore();
                            break;
                        case 5:
                            showExitDialog();
                            break;
                    }
                }
            }
        });
        answerHelper.cutExercise();
    }

    /**
     * Loads the question data for testMode. Case 0 rebuilds state from the result page's bundle.
     * Every other case delegates to its initData method and sets the page title. Any exception,
     * including a bad PaperId or a missing bundle, leaves testInfos null, so callers must handle
     * null.
     */
    private void getTestData() {
        try {
            switch (testMode) {
                case 0: { // 从结果页返回
                    Bundle bundleInfo = intent.getBundleExtra("resultBundle");
                    totalScore = bundleInfo.getFloat("ascore", 0);
                    homeworkType = bundleInfo.getInt("HomeworkType", 0);
                    listInfos = (ArrayList<ListViewInfo>) bundleInfo.getSerializable("lists");
                    testInfos = (ArrayList<TestInfo>) bundleInfo.getSerializable("testList");
                    smartTestList = (ArrayList<SmartTestInfo>) bundleInfo.getSerializable("smartTestList");
                    arguments.getInt("level", 0);

                    // Clears the previous results on each restored question and resets the
                    // smart-test flags, so a second attempt starts blank.
                    if (testInfos != null && testInfos.size() > 0) {
                        for (int i = 0; i < testInfos.size(); i++) {
                            testInfo = testInfos.get(i);
                            testInfo.setResultList(null);
                        }
                    }
                    if (smartTestList != null && smartTestList.size() > 0) {
                        for (int i = 0; i < smartTestList.size(); i++) {
                            smartTestInfo = smartTestList.get(i);
                            smartTestInfo.setSign(false);
                            smartTestInfo.setTest(false);
                            smartTestInfo.setTrue(false);
                        }
                    }

                    // The default here is 0, not the 9999 set on the field, when the bundle lacks
                    // the key.
                    practiceTimes = arguments.getInt("practiceTimes", 0);
                    // The restore case replaces testMode with the mode saved by the result page
                    // and writes it back into argu. From here on, every later read of "testMode"
                    // sees the real mode, not 0. initialMode still holds the value the activity
                    // started with.
                    testMode = bundleInfo.getInt("lastMode", -1);

                    arguments.putInt("testMode", testMode);
                    if (testCalculator.isHomeworkMode(testMode)) {  // 作业模式
                        PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments.getSerializable("practiceTestsBean");
                        config = arguments.getString("config");
                        configKey = configDecoder.getCompositionWord(config);
                        workId = arguments.getString("workId");
                        arguments.getBoolean("isWeiKeWork", false);
                        boolean isVipHw = arguments.getBoolean("isVipHw", true);
                        isCloudHw = arguments.getBoolean("isCloudHw", false);

                        // hwModel defaults to 1. Only hwModel 2 reads canPracticeTimes and
                        // isScoreDisplay; otherwise they keep their field defaults (no limit,
                        // scores shown).
                        hwModel = arguments.getInt("hwModel", 1);
                        if (hwModel == 2) {
                            canPracticeTimes = arguments.getInt("canPracticeTimes", Integer.MAX_VALUE);
                            isScoreDisplay = arguments.getBoolean("isScoreDisplay", true);
                        }

                        // Result dialogs follow isScoreDisplay.
                        canShowDialog = isScoreDisplay;

                        // The presenter is created once and reused if this activity restores from
                        // the result page again.
                        if (imageLoader == null) {
                            imageLoader = new PracticeSubmitPresenter(this, testCalculator);
                            if (practiceTestsBean.getInfo().getAuth() != null) {
                                imageLoader.isAuthorized(practiceTestsBean.getInfo().getAuth());
                            }
                        }
                        // isVipHw defaults to true, so autoSubmit stays true unless the bundle
                        // explicitly sends false.
                        if (isVipHw) { // isVipHw为真则不做权限判断
                            autoSubmit = true;
                        } else {
                            if (practiceTestsBean.getInfo().getAuth() != null) {
                                autoSubmit = imageLoader.canDownload(practiceTestsBean.getInfo().getAuth());
                            }
                        }

                        // If any part of the bean chain is missing, configBean stays null and is
                        // passed to isWholeScoreMode as null.
                        PracticeTestsBean.InfoBean.TestsBean.ConfigBean configBean = null;
                        try {
                            configBean = practiceTestsBean.getInfo().getTests().getConfig();
                        } catch (Exception r) {
                            r.printStackTrace();
                        }
                        examMode = testCalculator.isWholeScoreMode(configBean, 0);


                        // Photo mode can only be switched on when automatic submission was refused
                        // and auth data exists.
                        if (!autoSubmit) {
                            if (practiceTestsBean.getInfo().getAuth() != null)
                                isPhotoMode = !imageLoader.isAuthorized(practiceTestsBean.getInfo().getAuth());
                        }
                    } else if (testMode == 3) { // 试卷模式
                        PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments.getSerializable("practiceTestsBean");
                        // PaperId must be a numeric string. Otherwise the exception ends up in the
                        // outer catch and testInfos becomes null.
                        paperId = Integer.parseInt(arguments.getString("PaperId"));
                        arguments.getInt("ExWritten", -1);
                        config = arguments.getString("config");

                        if (testCalculator.showContent(config, 0)) {
                            isAnswerable = true;
                        } else {
                            isAnswerable = false;
                        }


                        PracticeTestsBean.InfoBean.TestsBean.ConfigBean configBean = null;
                        try {
                            configBean = practiceTestsBean.getInfo().getTests().getConfig();
                        } catch (Exception r) {
                            r.printStackTrace();
                        }
                        examMode = testCalculator.isWholeScoreMode(configBean, 0);


                    } else if (testMode == 2 || testMode == 17 ) {
                        typeIdExtra = arguments.getString("typeId");
                    } else if (testMode == 16) {
                        knowledgeId = arguments.getString("knowledgeId");
                        isFromResult = arguments.getBoolean("isFromResult", false);
                    } else if (testMode == 50) {
                        knowledgeId = arguments.getString("knowledgeId");
                        weiKeId = arguments.getInt("weiKeId", 0);
                    } else if (testMode == 8) {
                        testIdList = arguments.getStringArrayList("testIdList");
                    } else if (testMode == 19) {
                        wordId = arguments.getString("wordId");
                    }

                    break;
                }
                case -1:
                    initDataCompetition();
                    pageTitle = arguments.getString("title");
                    break;
                case 1:
                case 105:
                    initDataHomework();
                    pageTitle = "作业";
                    break;
                case 2:
                    initDataSmartSpecial();
                    pageTitle = "智能专项";
                    break;
                case 3:
                    initDataPaper();
                    break;
                case 4:
                    initData4();
                    break;
                case 5:
                    initData5();
                    break;
                case 6:    // 练听力
                    initDataListening();
                    pageTitle = "练听力";
                    break;
                case 7:    // 学口语
                    initDataSpeaking();
                    pageTitle = "学口语";
                    break;
                case 8:    // 写作文
                    initDataWriting();
                    pageTitle = "写作文";
                    break;
                case 9:    // 背课文
                    initDataRecitation();
                    pageTitle = "背课文";
                    break;
                case 11:
                    initDataGrammar();
                    pageTitle = "学语法";
                    break;
                case 12:
                    initData12();
                    break;
                case 14:
                    initData14();
                    break;
                case 15:
                case 56:
                    initDataFromTestList();
                    break;
                case 55:
                    initDataKnowledgeQuiz();
                    break;
                case 16:
                    initDataKnowledge();
                    pageTitle = "知识点练习";
                    break;
                case 17:
                    initDataQuestionType();
                    break;
                case 18:    //  综合练
                    initDataComprehensive();
                    pageTitle = "综合练";
                    break;
                case 19:
                    initDataWords();
                    pageTitle = "背单词";
                    break;
                case 50:    // 微课练习
                    initDataMicroLecture();
                    pageTitle = "微课练习";
                    break;
                case 121:
                    initData121();
                    pageTitle = arguments.getString("title");
                    break;
                case 300: // 错题强化
                    initDataWrongQuestionDrill();
                    pageTitle = "错题强化";
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            testInfos = null;
        }


    }

    /**
     * Clears the layout and posts canvas creation so it runs on the layout's message queue. Saved
     * pen points are replayed 2 seconds later, on the assumption that the canvas exists by then.
     * If signatureView is still null, nothing is drawn. Exceptions here are swallowed.
     */
    final void initCanvas(final LinearLayout layout, final Bitmap bitmap) {


        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getWidth();
            display.getHeight();
        }
        try {
            layout.removeAllViews();
            layout.post(new CanvasSetupTask(this, layout, bitmap));
            // 等待画板生成完毕才能设置数据
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (penPoints != null && penPoints.size() > 0) {
                        if (signatureView != null) {
                            signatureView.drawPoints(penPoints);
                        }
                    }
                }
            }, 2000L);
        } catch (Exception e) {
            e.getMessage();

        }
    }



    /**
     * 初始化参数数据
     */

    private void initData() {

        inputPrefs = new SharedPrefsHelper(this);
        sharedPrefs = new SharedPrefsHelper(this);
        testCalculator = new TestRecordHelper(this);
        fileHelper = new ResourceDownloader(this);
        testCalculator.checkStorage();
        alertDialogHelper = new MessageDialogBuilder(this);
        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialogHelper = new SubmitDialog(this);
        testOrderBuilder = new TestOrderBuilder();
        networkClient = new StuHttpManager(this);

        unZipHelper = new ZipExtractor();


        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        listInfos = new ArrayList<ListViewInfo>();

        testInfos = new ArrayList<TestInfo>();
        smartTestList = new ArrayList<>();
        loadedTestIds = new ArrayList<>();
        cacheHelper = new SharedPrefsHelper(this);
        versionId = cacheHelper.getString3("versionId");
        gradeId = cacheHelper.getString3("gradeId");
        unitId = cacheHelper.getString3("unitId");
        unit = unitId;
        userId = MyApplication.getUserId();


        networkHelper = new ImageUploadHelper(this);
        ossUploader = new CloudConfigFetcher(this);
        bitmapHelper = new OkHttpUploader(this);
        cardHtmlBuilder = new CompositionHtmlBuilder(this);
        errorHandler = new CompositionDialogHelper(this);

        penPoints = new ArrayList<>();
        new ArrayList<>();
        strokeMap = new HashMap<>();
        answerCountByType = new HashMap<>();
        idToName = new HashMap<>();
        bitmapCache = new HashMap<>();

        new HashMap<>();

        if (testCalculator.getHtmlDir(5242880L) == null) {
            finish();
            return;
        }

        startDate = new Date(System.currentTimeMillis());
        // courseCode is the start time formatted as yyyy-MM-dd HH:mm:ss in the default time zone.
        courseCode = dateFormat.format(startDate);

        // 界面初始化
        intent = getIntent();

        homeworkType = 0;

        // The activity needs the "testBundle" extra; without it the next line throws
        // NullPointerException.
        arguments = intent.getBundleExtra("testBundle");

        // A missing testMode defaults to -1.
        testMode = arguments.getInt("testMode", -1);
        initialMode = testMode;
        arguments.getInt("level", 0);
        // Must exist before getTestData restores homework, which reads configKey through it.
        if (configDecoder == null) {
            configDecoder = new HomeworkConfigReader(this);
        }

        doOnBackground();

        // The pen toolbar is shown only when a saved pen device is currently connected. Otherwise
        // it is hidden and the button shows the hide icon. floatButton and toolbarLayout must
        // already be bound here.
        if (isAuthorized) {
            floatButton.setVisibility(View.VISIBLE);
            cacheHelper.putBoolean2("initZhibi", true);

            penDevice = MyApplication.getBleDevice();
            Log.d("TestActivity", "initData: " + penDevice);
            if (penDevice != null) {
                if (BlePenStreamManager.getInstance().isDeviceConnected(penDevice)) {
                    initSmartPopupWindow();
                    toolbarLayout.setVisibility(View.VISIBLE);
                    floatButton.setBackground(getResources().getDrawable(R.drawable.ic_toolbar_show));
                } else {
                    toolbarLayout.setVisibility(View.GONE);
                    floatButton.setBackground(getResources().getDrawable(R.drawable.ic_toolbar_hide));
                }
            } else {
                toolbarLayout.setVisibility(View.GONE);
                floatButton.setBackground(getResources().getDrawable(R.drawable.ic_toolbar_hide));
            }
        } else {
            toolbarLayout.setVisibility(View.GONE);
            floatButton.setVisibility(View.GONE);
        }

    }

	private ImageView imageLeft;
	private TextView countLabel;
	private ImageView imageRight;

	private Button actionButton;
	private TextView countTextView;

    private LinearLayout contentLayout;//答案布局
    private RelativeLayout answerLayout;//答案布局
	private RelativeLayout bottomLayout2;
	private List<ListViewInfo> listItems;
	private String unit;
    private int exWritten;// 笔试模式

	private boolean isKnowledgeLinked;
	private boolean isDetailLinked;
	private boolean isStatusLinked;

	private boolean isReadOnly;

	private CompetitionRepository competitionHelper;

	private void initDataHomework() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		practiceTimes = arguments.getInt("practiceTimes", 0);
		workId = arguments.getString("workId");
		arguments.getBoolean("isWeiKeWork", false);
		boolean isVipHw = arguments.getBoolean("isVipHw", true);
		isCloudHw = arguments.getBoolean("isCloudHw", false);
		isReadOnly = arguments.getBoolean("isSelfCorrect", false);
		isAuthorized = configDecoder.isZhibi(comment);

		if (workId != null) {
			if (configDecoder.isYancheng(comment)) {
				isKnowledgeLinked = true;
			} else {
				isKnowledgeLinked = false;
			}
			if (configDecoder.isNoImg(comment)) {
				isDetailLinked = true;
			} else {
				isDetailLinked = false;
			}
			if (configDecoder.isEndTimeSubmit(comment)) {
				isStatusLinked = true;
			} else {
				isStatusLinked = false;
			}

			configKey = configDecoder.getCompositionWord(comment);
		}
		hwModel = arguments.getInt("hwModel", 1);
		if (hwModel == 2) {
			canPracticeTimes = arguments.getInt("canPracticeTimes",
					Integer.MAX_VALUE);
			isScoreDisplay = arguments.getBoolean("isScoreDisplay", true);
		}
		canShowDialog = isScoreDisplay;
		if (imageLoader == null) {
			imageLoader = new PracticeSubmitPresenter(TestActivity.this,
					testCalculator);

			if (practiceTestsBean.getInfo().getAuth() != null)
				imageLoader.isAuthorized(practiceTestsBean.getInfo().getAuth());
		}

		if (isVipHw)
			autoSubmit = true;
		else if (practiceTestsBean.getInfo().getAuth() != null) {
			autoSubmit = imageLoader.canDownload(practiceTestsBean.getInfo()
					.getAuth());
		}

		if (!autoSubmit)
			if (practiceTestsBean.getInfo().getAuth() != null) {
				isPhotoMode = !imageLoader.isAuthorized(practiceTestsBean
						.getInfo().getAuth());
			}

		// 准备目录
		if (TextUtils.isEmpty(testCalculator.getHtmlDir(5 * 1024 * 1024L)))
			return;

		emptyPlaceholder = arguments.getString("practiceType");

		PracticeTestsBean.InfoBean.TestsBean.ConfigBean config = null;
		try {
			config = practiceTestsBean.getInfo().getTests().getConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
		examMode = testCalculator.isWholeScoreMode(config, 0);
		if (testMode == 1) {
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			if (info != null) {
				testInfos = info.getTestList();
				smartTestList = info.getSmartTestList();
				listItems = info.getMlistList();
				totalScore = testCalculator.getTotalScore();
				homeworkType = testCalculator.getCounter();
			}
		} else {
			PracticeTestsBean practiceTestsBean1 = (PracticeTestsBean) arguments
					.getSerializable("practiceTestsBean");
			TestOrderInfo info = testCalculator
					.buildCompositionOrder(practiceTestsBean1);
			if (info != null) {
				testInfos = info.getTestList();
				smartTestList = info.getSmartTestList();
				listItems = info.getMlistList();
				totalScore = testCalculator.getTotalScore();
				homeworkType = testCalculator.getCounter();
			}
		}
	}

	private void initDataGrammar() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		}
	}

	private void initData121() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		exWritten = arguments.getInt("kgxx", 0);
		paperId = Integer.parseInt(arguments.getString("PaperId"));
		TestOrderInfo info = testCalculator
				.buildPracticeOrder(practiceTestsBean);
		testInfos = info.getTestList();
		smartTestList = info.getSmartTestList();
		listItems = info.getMlistList();
		totalScore = testCalculator.getTotalScore();
	}

	private void initDataFromTestList() {
		List<String> toString = arguments.getStringArrayList("testStrList");
		for (int i = 0; i < toString.size(); i++) {
			String string = toString.get(i);
			// 获取试题的计数级别
			String sqltest = "select distinct level from ts_personal_test_level where test_id = "
					+ string + " and type = 0";
			Cursor query3 = database.rawQuery(sqltest, null);
			int level = 0;
			while (query3.moveToNext()) {
				level = query3.getInt(0);
			}
			query3.close();
			getTestData(string, level);
		}
	}

	private void initDataKnowledge() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			knowledgeId = arguments.getString("knowledgeId");
			isFromResult = arguments.getBoolean("isFromResult", false);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		} else {
			knowledgeId = arguments.getString("knowledgeId");
			isFromResult = arguments.getBoolean("isFromResult", false);
			String quotedKnowledgeId = DatabaseUtils.sqlEscapeString(String
					.valueOf(knowledgeId));
			String sql = "select distinct tl.TestId,tl.TypeId,tl.Level from ts_link_knowldge as tk,ts_test_unit_level_local as tl where tk.TestId = tl.TestId and tk.KnowledgeId in ("
					+ quotedKnowledgeId + ") order by tl.Level";
			getSQLData(sql, 20);
			if (testInfos.size() < 20) {
				String sql2 = "select distinct tc.TestId,tc.TypeId,tc.Level from ts_link_knowldge as tk,ts_test_unit_level_cities as tc where tk.TestId = tc.TestId and tk.KnowledgeId = ("
						+ quotedKnowledgeId + ") order by tc.Level";
				getSQLData(sql2, 20);
			}
			if (testInfos.size() < 20) {
				String sql3 = "select distinct tc.TestId,tc.TypeId,tc.Level from ts_link_knowldge as tk,ts_test_unit_level_classic as tc where tk.TestId = tc.TestId and tk.KnowledgeId = "
						+ quotedKnowledgeId + " order by tc.Level";
				getSQLData(sql3, 20);
			}
		}
	}

	private void initDataQuestionType() {
		typeId = arguments.getString("typeId");
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		exWritten = 0;

		PracticeTestsBean.InfoBean.TestsBean.ConfigBean config = null;
		try {
			config = practiceTestsBean.getInfo().getTests().getConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
		examMode = testCalculator.isWholeScoreMode(config, 0);
		TestOrderInfo info = testCalculator
				.buildPracticeOrder(practiceTestsBean);
		testInfos = info.getTestList();
		smartTestList = info.getSmartTestList();
		listItems = info.getMlistList();
		totalScore = testCalculator.getTotalScore();
		homeworkType = testCalculator.getCounter();
	}

	private void initDataComprehensive() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		} else {
			String sql1 = "select distinct WordId from ts_word_index where VersionId = "
					+ versionId
					+ " and GradeId = "
					+ gradeId
					+ " and Unit = '"
					+ unit + "' and bShow=1";
			Cursor query1 = bookDb.rawQuery(sql1, null);
			String wordString = "";
			while (query1.moveToNext()) {
				String word = query1.getString(0);
				wordString += (word + ",");
			}
			query1.close();

			String sql2 = "select distinct PhraseId from ts_phrase_index where VersionId = "
					+ versionId
					+ " and GradeId = "
					+ gradeId
					+ " and Unit = '"
					+ unit + "' and bShow=1";
			Cursor query2 = bookDb.rawQuery(sql2, null);
			while (query2.moveToNext()) {
				String phrase = query2.getString(0);
				wordString += (phrase + ",");
			}
			query2.close();

			String sql3 = "select GrammarString from teaching_purpose where VersionId = "
					+ versionId
					+ " and GradeId = "
					+ gradeId
					+ " and UnitId = '" + unit + "'";
			Cursor query3 = bookDb.rawQuery(sql3, null);
			while (query3.moveToNext()) {
				String knowid = query3.getString(0);
				wordString += knowid;
			}
			query3.close();

			if (TextUtils.isEmpty(wordString)) {
				return;
			}

			wordString = toSqlInList(wordString);

			String sql = "select DISTINCT tl.TestId,tl.TypeId,tl.Level from ts_test_unit_level_local as tl,ts_link_knowldge as tk where tk.TestId = tl.TestId and tk.KnowledgeId in ( "
					+ wordString + ") order by tl.Level";
			getSQLData(sql, 20);

			if (testInfos.size() < 20) {
				String sql4 = "select DISTINCT tc.TestId,tc.TypeId,tc.Level from ts_test_unit_level_cities as tc,ts_link_knowldge as tk where tk.TestId = tc.TestId and tk.KnowledgeId in ( "
						+ wordString + ") order by tc.Level";
				getSQLData(sql4, 20);
			}

			if (testInfos.size() < 20) {
				String sql5 = "select DISTINCT tc.TestId,tc.TypeId,tc.Level from ts_test_unit_level_classic as tc,ts_link_knowldge as tk where tk.TestId = tc.TestId and tk.KnowledgeId in ( "
						+ wordString + ") order by tc.Level";
				getSQLData(sql5, 20);
			}
		}
	}

	private void initDataWords() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		wordId = arguments.getString("wordId");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		}
	}

	private void initDataSmartSpecial() {
		typeId = arguments.getString("typeId");

		String getTestIdSql = "select distinct TestId,TypeId,Level from ts_test_unit_level_local where TypeId = "
				+ typeId
				+ " and GradeId = "
				+ gradeId
				+ " and Unit = '" + unit + "' order by Level";
		if (typeId.equals("0") || typeId.equals("2900") || typeId.equals("3300")) {
			getTestIdSql = "select distinct TestId,TypeId,Level from ts_test_unit_level_local where TypeId in (2900,3300) and GradeId = "
					+ gradeId + " and Unit = '" + unit + "' order by Level";
		}
		// 抽题20道
		getSQLData(getTestIdSql, 20);
	}

	private void initDataPaper() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		paperId = Integer.parseInt(arguments.getString("PaperId"));
		arguments.getInt("ExWritten", -1);
		comment = arguments.getString("config");
		if (testCalculator.showContent(comment, 0)) {
			isAnswerable = true;
		} else {
			isAnswerable = false;
		}

		PracticeTestsBean.InfoBean.TestsBean.ConfigBean config = null;
		try {
			config = practiceTestsBean.getInfo().getTests().getConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
		examMode = testCalculator.isWholeScoreMode(config, 0);
		TestOrderInfo info = testCalculator
				.buildPracticeOrder(practiceTestsBean);
		testInfos = info.getTestList();
		smartTestList = info.getSmartTestList();
		listItems = info.getMlistList();
		totalScore = testCalculator.getTotalScore();
		homeworkType = testCalculator.getCounter();
	}

	private void initDataWrongQuestionDrill() {
		List<String> testStrList = arguments.getStringArrayList("testStrList");

		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			List<PracticeTestsBean.InfoBean.TestsBean.TestParent> testParentList = practiceTestsBean
					.getInfo().getTests().getTestParentList();
			for (PracticeTestsBean.InfoBean.TestsBean.TestParent testParent : testParentList) {
				List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> testChildList = testParent
						.getTestChildList();
				Iterator<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> iterator = testChildList
						.iterator();
				while (iterator.hasNext()) {
					if (!testStrList.contains(iterator.next().getTestId()))
						iterator.remove();
				}
			}
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
			comment = arguments.getString("config");
			configKey = configDecoder.getCompositionWord(comment);
		}
	}

	private void initDataMicroLecture() {
		knowledgeId = arguments.getString("knowledgeId");
		weiKeId = arguments.getInt("weiKeId", 0);
		String knowledgeList = toSqlInList(knowledgeId);
		knowledgeId = knowledgeId.replace(",", "','");

		String sql = "select distinct tt.TestId,tt.TypeId from ts_link_knowldge as tk,ts_test as tt where tk.TestId = tt.TestId and tk.KnowledgeId in ("
				+ knowledgeList + ")";

		getSQLData(sql, 20);
	}

	private static String toSqlInList(String csv) {
		String[] parts = csv.split(",", -1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(DatabaseUtils.sqlEscapeString(parts[i]));
		}
		return sb.toString();
	}

	private void initDataKnowledgeQuiz() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		}
	}

	private void initDataListening() {
		if (pageHelper == null)
			pageHelper = new TestSqlBuilder();
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		} else {
			String sql = pageHelper.buildTopTwentyQuery(versionId, gradeId, unit);
			getSQLData(sql, 20);
		}
	}

	private void initDataSpeaking() {
		if (pageHelper == null)
			pageHelper = new TestSqlBuilder();
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		} else {
			String sq2 = pageHelper.buildTopTenQuery(versionId, gradeId, unit);
			final int limit = 10;
			getSQLData(sq2, limit);
		}
	}

	private void initDataWriting() {
		testIdList = arguments.getStringArrayList("testIdList");
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		} else {
			for (int i = 0; i < testIdList.size(); i++) {
				String string = testIdList.get(i);
				// 获取试题的计数级别
				String sqltest = "select distinct level from ts_personal_test_level where test_id = "
						+ string + " and type = 0";
				Cursor query3 = database.rawQuery(sqltest, null);
				int level = 0;
				while (query3.moveToNext()) {
					level = query3.getInt(0);
				}
				query3.close();
				getTestData(string, level);
			}
		}
	}

	private void initDataRecitation() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		}
	}

	private void initDataCompetition() {
		competitionHelper = new CompetitionRepository(this);
		competitionBean = (StartCompetitionBean) arguments
				.getSerializable("startCompetitionBean");
		TestOrderInfo info = testCalculator.buildCompetitionOrder(competitionBean);
		testInfos = info.getTestList();
		smartTestList = info.getSmartTestList();
		listItems = info.getMlistList();
		totalScore = testCalculator.getTotalScore();
		examMode = true;
	}

	private void initProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("请稍等");
			progressDialog.setMessage("数据加载中！");
			progressDialog.setCancelable(false);
		}
	}

	private void initView() {
		actionButton = (Button) findViewById(R.id.config_btn);
		contentLayout = (LinearLayout) findViewById(R.id.ll_exercise_content);
		rootLayout = contentLayout;
		answerLayout = (RelativeLayout) findViewById(R.id.rl_exercise_answer);
		ImageView reference = (ImageView) findViewById(R.id.reference);
		imageLeft = (ImageView) findViewById(R.id.leftButton);
		countLabel = (TextView) findViewById(R.id.countLabel);
		imageRight = (ImageView) findViewById(R.id.rightButton);
		backImage = (ImageView) findViewById(R.id.back_image);
		listView = (MyListView) findViewById(R.id.listView);
		timeView = (TimeView) findViewById(R.id.timeView);

		webView = (MyWebView) findViewById(R.id.webview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_nav);
		bottomLayout2 = (RelativeLayout) findViewById(R.id.bottom_nav2);
		currentNumView = (TextView) findViewById(R.id.current_number);
		nextButton = (TextView) findViewById(R.id.follow_pager);
		countTextView = (TextView) findViewById(R.id.answers_number);

		RelativeLayout tuijian = (RelativeLayout) findViewById(R.id.tuijian);
		RelativeLayout drawer = (RelativeLayout) findViewById(R.id.drawer);

		toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar);
		TextPaint activity = countTextView.getPaint();
		floatButton = (MovedImageButton) findViewById(R.id.circleImageButton);
		activity.setFakeBoldText(true);

		actionButton.setOnClickListener(this);
		imageLeft.setOnClickListener(this);
		countLabel.setOnClickListener(this);
		imageRight.setOnClickListener(this);
		backImage.setOnClickListener(this);
		reference.setOnClickListener(this);

		bottomLayout.setOnClickListener(this);
		bottomLayout2.setOnClickListener(this);
		tuijian.setOnClickListener(this);
		drawer.setOnClickListener(this);
		floatButton.setOnClickListener(this);
		toolbarLayout.setOnClickListener(this);
		collectImage = (ImageView) findViewById(R.id.btn_collection);
		collectImage.setOnClickListener(this);
		// the answering buttons onClick handles
		for (int id : new int[]{R.id.btnBack, R.id.btn_before, R.id.btn_next, R.id.btn_card_next, R.id.btn_card_before, R.id.btn_summit}) {
			findViewById(id).setOnClickListener(this);
		}
	}

	private void initXmlParse() {
		answerHandler = new ListenHtmlBuilder();
		doListenUpdate = answerHandler;
		jsBridge = new JsToAndroid();

		answerHelper = new ExamAudioPlayer(this, isPhotoMode);

		dataHelper = new SpokenHtmlBuilder();
		reciteParser = new Recite_DomparseXml();
		fillHtmlBuilder = new HtmlCreator("T");
		htmlQuestionHelper = new HtmlQuestionBuilder(this);
	}
	private int typeIndex;
	private float lastScore;
	private int timeRemaining;
	private String cachedParam = "";
	private InputKeyboard inputKeyboard;
	private KeyboardPopup keyboardPopup;
	private ListInfoAdapter cardAdapter;
	private ImageView iconImage;
	private RelativeLayout extraLayout;

	/**
	 * Returns true only if at least 1000 ms have passed since the previous call. The timestamp is
	 * updated on every call, including rejected ones, so a run of taps less than a second apart
	 * keeps being rejected.
	 */
	private static boolean isFastClick() { // 防止快速点击
		long l = System.currentTimeMillis();
		boolean flag = false;
		if ((l - lastBackPressTime) >= 1000l) { // 如果超过1000毫秒
			flag = true;
		}
		// 记录当前时间，用于下一次的比较
		lastBackPressTime = l;
		return flag;
	}

	/**
	 * Static, so the interval is shared by every instance of this activity. It starts at 0, so the
	 * first call always passes.
	 */
    /**
     * Static, so the value is shared by all instances and outlives recreation of this activity.
     */
	private static long lastBackPressTime;// 防止快速点击的时间间隔

	/**
	 * The value order must match the column list. ocr_image is normalised to an empty string; the
	 * other values are passed as the map returns them.
	 */
	private void insertTsTestRecord(Map<String, String> map) {
		String image = map.get("ocr_image");
		if (TextUtils.isEmpty(image)) {
			image = "";
		}
		database.execSQL(
				"insert into ts_test_record (id,practice_record_localid,practice_record_id,test_type,qstype,item_order,qsnum,test_id,answer,score,ascore,comment,Mp3,user_id,ocr_image) values (?,?,?,?,?,?,?,?,?,?"
						+ ",?,?,?,?,?)",
				new Object[] { map.get("id"), map.get("practice_record_localid"), map.get("practice_record_id"),
						map.get("test_type"), map.get("qstype"), map.get("item_order"), map.get("qsnum"),
						map.get("test_id"), map.get("answer"), map.get("score"), map.get("ascore"), map.get("comment"),
						map.get("Mp3"), map.get("user_id"), image
				});
	}

	/**
	 * Posts a CountEvent chosen by testMode before opening the result page and finishing. Modes
	 * 19, 18, 6, 7, 9 and 11 post nothing. In mode 3, question index 7 maps to event 9, and
	 * indexes not listed post nothing.
	 */
	private void jump(String answer, float f) {
		if (testMode == 19 || testMode == 18 || testMode == 6 || testMode == 7 || testMode == 9|| testMode == 11) {
		} else if (testMode == 2) {
			EventBus.getDefault().post(new CountEvent(8));
		} else if (testMode == 16) {
			EventBus.getDefault().post(new CountEvent(7));
		} else if (testMode == 3) {
			if (currentQsIndex == 1) {
				EventBus.getDefault().post(new CountEvent(1));
			} else if (currentQsIndex == 2) {
				EventBus.getDefault().post(new CountEvent(2));
			} else if (currentQsIndex == 4) {
				EventBus.getDefault().post(new CountEvent(4));
			} else if (currentQsIndex == 5) {
				EventBus.getDefault().post(new CountEvent(5));
			} else if (currentQsIndex == 7) {
				EventBus.getDefault().post(new CountEvent(9));
			}
		} else if (testMode == 17) {

			if (currentQsIndex == 3) {
				EventBus.getDefault().post(new CountEvent(3));
			}
			if (currentQsIndex == 6) {
				EventBus.getDefault().post(new CountEvent(6));
			}
		} else if (testMode == 55 || testMode == 56) {
			EventBus.getDefault().post(new CountEvent(10));
		}

		// testIndex is passed as a string.
		ResultActivity.setStartActivityIntent(this, arguments, listItems, testInfos,smartTestList, pageTitle,
				answer, f, totalScore, homeworkType, testIndex + "", submitFlag, statusB, comment, practiceTimes);
		finish();
	}

	private void prepareData(boolean isRestartExam) {
		int[] timeparameter = testCalculator.elapsedTime(courseCode);
		int min = timeparameter[0];
		int sec = timeparameter[1];
		// For elapsedTime returning {3, 7}, this reads "总用时：3分7秒".
		String answer = "总用时：" + min + "分" + sec + "秒";
		String subTitle = "";
		boolean isTypeIn = testCalculator.isType1Or105(testMode);
		if (isTypeIn) {
			subTitle = workId;
		} else if (testMode == 2 || testMode == 17) {
			subTitle = typeId;
		} else if (testMode == 3) {
			subTitle = typeIndex + "";
		}
		if (testCalculator.isType1Or105(testMode) || testMode == 3) {
            pageTitle = arguments.getString("title");
        } else {
            pageTitle = testCalculator.getTitleForType(testMode, subTitle);
        }
		float f = testCalculator.sumScores(testInfos);
		// Rounds to two decimals, e.g. 87.456 becomes 8745.6, rounds to 8746, and gives 87.46.
		totalScore = Math.round(totalScore * 100.0F) / 100.0F;
		pageTitle = pageTitle + "（共计" + smartTestList.size() + "小题，总分" + totalScore + "分）";

		if(testCalculator.isType1Or105(testMode)) {

			if(configDecoder==null) {
				configDecoder = new HomeworkConfigReader(this);
			}
			PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
					.getSerializable("practiceTestsBean");
			// Stays 0 when any part of the bean chain is missing, because the exception is caught.
			int iswritten=0;
			try {
				iswritten=practiceTestsBean.getInfo().getTests().getConfig().getIsWritten();
			}catch(Exception e){
				e.printStackTrace();
			}

			boolean iswrittenV=(iswritten==1);
			boolean selfcheckV=(configDecoder.isSelfCorrect(comment));
			// hwModel 0 and 1 always show the result dialog. Mode 2 submits directly only when one
			// practice is allowed, the auth check passes and this is not a resubmission. Any other
			// hwModel does nothing here.
			if (hwModel == 0 || hwModel == 1) {

				prepareDataForHw(isRestartExam, f, answer, min, sec, iswrittenV,selfcheckV?1:0);
			} else if (hwModel == 2) {
				boolean isExamReExam = arguments.getBoolean("isSubmit");
				if (canPracticeTimes == 1 &&this.imageLoader.isAuthorized(practiceTestsBean.getInfo().getAuth())&& !isExamReExam) {
					submitHwForExam(f, answer, min, sec, iswrittenV,selfcheckV?1:0);
				} else {
					prepareDataForHw(isRestartExam, f, answer, min, sec, iswrittenV,selfcheckV?1:0);
				}
			}
		}else {

			jump(answer, f);
		}
	}

	/**
	 * isSubmit takes precedence over isRestartExam. Result type 4 hides scores in exam mode. Type
	 * 3 or 1 is chosen by isLevelOne for a restart, and type 2 is used otherwise.
	 */
	private void prepareDataForHw(boolean isRestartExam, float score, String answer, int min, int sec, boolean isWritten,int selfcheckV) {
		testCalculator.getPracticeRecordid();
		answerJson = answer;
		lastScore = score;
		int percent = testCalculator.percentage(score, totalScore);
		boolean isExamReExam = arguments.getBoolean("isSubmit");
		arguments.getBoolean("isEnd");
		if (isExamReExam) {
			jump(answer, score);
		} else if (isRestartExam) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			pendingOpenType = 1;
			if (hwModel == 2 && !isScoreDisplay) {
				// 不显示分数模式
				dialogHelper.setResult(4, score, totalScore, percent, min, sec,isCloudHw,isWritten,selfcheckV,isKnowledgeLinked);
			} else {
				PracticeTestsBean homeworkBean = (PracticeTestsBean) arguments.getSerializable("practiceTestsBean");
				int pt = homeworkBean.getInfo().getAuth().getUserPracticeTimes();
				if (testCalculator.isLevelOne(percent, pt)) {
					dialogHelper.setResult(3, score, totalScore, percent, min, sec,isCloudHw,isWritten,selfcheckV,isKnowledgeLinked);
				} else {
					dialogHelper.setResult(1, score, totalScore, percent, min, sec,isCloudHw,isWritten,selfcheckV,isKnowledgeLinked);
				}
			}
			dialogHelper.showDialog();
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			pendingOpenType = 1;
			if (hwModel == 2 && !isScoreDisplay) {
				// 不显示分数模式
				dialogHelper.setResult(4, score, totalScore, percent, min, sec,isCloudHw,isWritten,selfcheckV,isKnowledgeLinked);
			} else {
				dialogHelper.setResult(2, score, totalScore, percent, min, sec,isCloudHw,isWritten,selfcheckV,isKnowledgeLinked);
			}
			dialogHelper.showDialog();
		}
	}

	private void renameFile(String oldPath, String newPath) {
		// Returns without touching the file system if either path is null or empty.
		if (TextUtils.isEmpty(oldPath)) {
			return;
		}
		if (TextUtils.isEmpty(newPath)) {
			return;
		}
		File oldFile = new File(oldPath);
		File newFile = new File(newPath);
		oldFile.renameTo(newFile);
	}

	private void refreshView() {
		if (testInfos != null && testInfos.size() > 0) {
			// Only these modes are reordered, and only the first group from the builder is used
			// for tests, list items and smart tests.
			if (testMode == 2 || testMode == 6 || testMode == 9 || testMode == 19 || testMode == 11 || testMode == 7
					|| testMode == 18 || testMode == 15 || testMode == 16 || testMode == 17 || testMode == 50
					|| testMode == 8 || testMode == 55 || testMode == 56 || testMode == 300) {
				List<TestOrderInfo> order = testOrderBuilder.buildTestOrder(testInfos);
				testInfos = order.get(0).getTestList();
				listItems = order.get(0).getMlistList();
				smartTestList = order.get(0).getSmartTestList();

				testCalculator.applyScoreMode(order.get(0), 0);
			}
			// The same set of modes hides the timer. All other modes show it and start the
			// countdown after one second.
			if (testMode == 2 || testMode == 6 || testMode == 7 || testMode == 9 || testMode == 19 || testMode == 11
					|| testMode == 18 || testMode == 15 || testMode == 16 || testMode == 17 || testMode == 50
					|| testMode == 8 || testMode == 55 || testMode == 56 || testMode == 300) {
				timeView.setVisibility(View.INVISIBLE);
			} else {
				timeView.setVisibility(View.VISIBLE);
				uiHandler.postDelayed(progressDialogRunnable, 1000);
			}
			cardAdapter = new ListInfoAdapter(listItems);
			listView.setAdapter(cardAdapter);
			if (testCalculator.isType1Or105(testMode)) {
				if (testMode == 105) {
					backImage.setVisibility(View.GONE);
				}
				double hwDuration = arguments.getInt("limitMin", 0);
				timeRemaining = arguments.getInt("timeRemaining");
				testCalculator.getHomeworkState(0.0F, courseCode, workId);
				if (hwModel == 2) {
					// Timers are set only in exam mode. A positive remaining time takes precedence
					// over limitMin only when isStatusLinked is true.
					if ( isStatusLinked&&timeRemaining > 0) {
						hasTimer = true;
						// timeRemaining is split into minutes and seconds, e.g. 125 gives
						// minuteCounter 2 and countdownMode 5.
						if (timeRemaining >= 60) {
							minuteCounter = timeRemaining / 60;
							countdownMode = timeRemaining % 60;
						} else {
							minuteCounter = 0;
							countdownMode = timeRemaining;
						}
					} else {
						if (hwDuration > 0) {
							hasTimer = true;
							minuteCounter = (int) hwDuration;
							countdownMode = (int) (hwDuration % 1 * 60);
						}
					}
				}
				boolean isExamReExam = arguments.getBoolean("isSubmit");
				boolean isExamFinal = arguments.getBoolean("isEnd");
				// isSubmit takes precedence over isEnd when choosing the button text.
				if (isExamReExam) {
					actionButton.setText("保存练习并结束");
				} else if (isExamFinal) {
					actionButton.setText("保存练习并补交作业");
				} else {
					actionButton.setText("保存练习并提交作业");
				}
			} else if (testMode == -1) {
				backImage.setVisibility(View.GONE);
				int time = competitionBean.getTotalTime();
				if (time > 0) {
					hasTimer = true;
					// totalTime is split into minutes and seconds, e.g. 150 gives 2 and 30.
					minuteCounter = time / 60;
					countdownMode = time % 60;
				}
				actionButton.setText("提交答案");
				String mode = competitionBean.getMode();
				// Unless the mode is exactly "test", refreshTask is scheduled after 600000 ms,
				// which is ten minutes.
				if (TextUtils.isEmpty(mode) || !mode.equals("test")) {
					messageHandler.postDelayed(checkCompetitionRunnable, 600000);
				}
			} else {
				actionButton.setText("保存练习并结束");
			}
			if (testCalculator.isWritingPractice(testMode, workId)) {
				bottomLayout.setVisibility(View.GONE);
				bottomLayout2.setVisibility(View.GONE);
			}
			hasCompleteTest = testCalculator.hasCompletedTests(testInfos);
			initXmlParse();
			// testInfos may have been replaced by the reordered list, so it is checked again
			// before the first question is loaded.
			if (testInfos != null && testInfos.size() > 0) {
				upDataWebView(0);
			} else {

				Toast.makeText(this, "缺少练习数据，请前往外语通网练习！", Toast.LENGTH_LONG).show();
				finish();
			}

		} else {
			// Modes 1 and 3 check the server version before leaving. A newer version asks the user
			// to upgrade; otherwise, or on error, a missing-data message is shown. Both paths
			// finish the activity.
			if (testMode == 1 || testMode == 3) {
				initProgressDialog();
				progressDialog.show();
				AppUpdateManager manager = new AppUpdateManager(this);
				manager.requestCheckVersion(2, this, new AppUpdateManager.CheckVersionListener() {
					@Override
					public void onVersionChecked(CheckVersionBean bean) {
						boolean result = AppUpdateManager.isVersionNewer(bean.getVersion(), app.getVersionName());
						if (result) {
							Toast.makeText(TestActivity.this, "当前版本暂未同步该试卷，请升级至最新版！", Toast.LENGTH_LONG).show();
							TestActivity.this.finish();
						} else {
							Toast.makeText(TestActivity.this, "缺少练习数据，前往外语通网练习该试卷！", Toast.LENGTH_LONG).show();
							TestActivity.this.finish();
						}
					}

					@Override
					public void onError(String msg) {
						Toast.makeText(TestActivity.this, "缺少练习数据，前往外语通网练习该试卷！", Toast.LENGTH_LONG).show();
						TestActivity.this.finish();
					}
				});

			} else if (testMode == 2) {
				finish();
				Toast.makeText(this, "该知识点没有试题，请选择其他知识点！", Toast.LENGTH_LONG).show();
			} else if (testMode == 121) {
				finish();
				Toast.makeText(this, "没有试题！", Toast.LENGTH_LONG).show();
			} else if (testMode == 16) {
				finish();
				Toast.makeText(this, "该知识点没有试题，请选择其他知识点！", Toast.LENGTH_LONG).show();
			} else if (testMode == 17) {
				finish();
				Toast.makeText(this, "没有试题！", Toast.LENGTH_LONG).show();
			} else if (testMode == 50) {
				finish();
				Toast.makeText(this, "该知识点没有试题，请选择其他知识点！", Toast.LENGTH_LONG).show();
			} else if (testMode == 300) {
				finish();
				Toast.makeText(this, "没有错题！", Toast.LENGTH_LONG).show();
			}
		}
		// These listeners and keyboards are set up on every call, whether or not test data was
		// found.
		dialogHelper.setOnSubmitListener(new SubmitDialog.OnSubmitListener() {
			@Override
			public void onSubmit(boolean isAnswered) {
				submitHw(isAnswered);
			}

			@Override
			public void cancel() {
				dialogHelper.dismissDialog();
				progressDialog.show();
				TestActivity.this.finish();
			}
		});
		alertDialogHelper.setCancelCallback(new ActionCallback() {
			@Override
			public void onAction() {
			}
		});
		alertDialogHelper.setConfirmCallback(new ActionCallback() {
			@Override
			public void onAction() {
				// Only 2 and 3 act here. 2 closes the page. 3 stops the countdown, shows progress,
				// marks the submission and remembers the current index before collecting the HTML
				// answer. pendingOpenType 1, set when the result dialog is shown, does nothing
				// here.
				switch (answerCount) {
				case 2:
					finish();
					break;
				case 0x03:
					// 执行手动提交
					uiHandler.removeCallbacks(progressDialogRunnable);
					initProgressDialog();
					progressDialog.show();
					isSubmitting = true;
					savedIndex = currentIndex;
					getCurrentHtmlAnswer();
					break;
				}
			}
		});

		this.inputKeyboard = this.textKeyboard = new TextInputKeyboard(this);
		this.inputKeyboard.setOnInputListener(new InputKeyboard.InputKeyboardListener() {
			@Override
			public void onInput(String input,int defaultType) {
				if(input!=null){
					// Because \s* can match an empty string, find() succeeds for every non-null
					// input. The newline and tab escaping therefore always runs.
					if(Pattern.compile("\\s*|\t|\r|\n").matcher(input).find()){
						input=input.replace("\n","\\n").replace("\t","\\t");
					}
					if(input.contains("。")){
						input=input.replace("。","·");
					}
				}
				TestActivity.this.cachedParam = input;
				// Quotes are escaped only after cachedParam is stored, so cachedParam keeps the
				// unescaped text. The escaping keeps the value inside the double-quoted JavaScript
				// string literal.
				input = input.replace("\"", "\\" + "\"");

				// With no focus id, the empty id is passed as a quoted string and textAreaScroll
				// runs first. Otherwise the id is inserted unquoted, as a JavaScript expression.
				if(TextUtils.isEmpty(inputFocusId)){
					webView.loadUrl("javascript:textAreaScroll()");
					webView.loadUrl("javascript:showKeyBoardTextArea(\"" + inputFocusId+ "\",\"" + input + "\",\"" + input.length() + "\",\"" + inputHint + "\",\"3\")");
				}else {
					webView.loadUrl("javascript:showKeyBoardTextArea(" + inputFocusId+ ",\"" + input + "\",\"" + input.length() + "\",\"" + inputHint + "\",\"3\")");
				}

			}

			@Override
			public void onDismiss() {
				webView.loadUrl("javascript:changeDivHeight(1)");
			}
		});

		this.keyboardPopup = this.englishKeyboard = new EnglishKeyboard(this, this);
		this.keyboardPopup.setOnInputListener(new KeyboardPopup.KeyboardListener() {
			@Override
			public void onInput(String input,int defaultType) {
				if(!inputPrefs.getBoolean("cancelInput",false)) {
					webView.loadUrl("javascript:showKeyBoardView(\"" + input + "\")");
				}

			}

			@Override
			public void onDismiss() {
                webView.loadUrl("javascript:changeDivHeight(1)");
			}
		});

		if (keyboardPopup.cancelText != null) {
			keyboardPopup.cancelText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(keyboardPopup.inputEdit!=null) {
						// The flag is set before the edit text is cleared and the popup dismissed.
						// While it is set, the listener above forwards nothing, so only the saved
						// inputText is shown. The flag is reset afterwards.
						inputPrefs.putBoolean("cancelInput",true);
						String getInputText=inputPrefs.getString("inputText");

						webView.loadUrl("javascript:showKeyBoardView(\"" + getInputText + "\")");
						keyboardPopup.inputEdit.setText("");
						keyboardPopup.dismiss();
						inputPrefs.putBoolean("cancelInput",false);
					}
				}
			});
		}
	}

    private boolean skipScoreRecover;
    /**
     * Index of the page shown, 0-based, matching the keys of idToName.
     */
    private int currentPage;
    private TextView indexTextView;
    private ImageView prevPageButton;
    private ImageView nextPageButton;
    private Map<String, ArrayList<ArrayList<com.tstudy.blepenlib.data.CoordinateInfo>>> pageStrokesMap;
    private String pandingImageName = "";
    private boolean isFirst = true;
    private Integer defaultValue = 9999;

    /**
     * index is zero-based and shown one-based, so index 0 of 3 pages shows "(1/3)". With a single
     * page, buttons and icons are left unchanged.
     */
    private void setTitleAndIndex(int index, Map<String, ArrayList<ArrayList<com.tstudy.blepenlib.data.CoordinateInfo>>> pageStrokesMap2) {

        indexTextView.setText("实时笔迹("+(index+1)+"/"+ pageStrokesMap2.size() +")");
        this.currentPage = index;
        if (pageStrokesMap2.size() > 1) {
            // The buttons are revealed only when both are hidden.
            if(prevPageButton.getVisibility() == View.GONE && nextPageButton.getVisibility() == View.GONE) {
                prevPageButton.setVisibility(View.VISIBLE);
                nextPageButton.setVisibility(View.VISIBLE);
            }
        }
        //按当前页切换翻页按钮图标：
        if (pageStrokesMap2.size()>1){
            // The last page shows the plain next icon, middle pages the "last" next icon, and the
            // first page a disabled prev icon.
            if(pageStrokesMap2.size() - 1 == index){
                prevPageButton.setImageResource(R.drawable.hnept_pen_prev);
                nextPageButton.setImageResource(R.drawable.hnept_pen_next);
            }else if (pageStrokesMap2.size() > index && index > 0) {
                prevPageButton.setImageResource(R.drawable.hnept_pen_prev);
                nextPageButton.setImageResource(R.drawable.hnept_pen_last);
            }else if(index == 0){
                prevPageButton.setImageResource(R.drawable.hnept_pen_noprev);

                nextPageButton.setImageResource(R.drawable.hnept_pen_last);
            }
        }
    }

    /**
     * Camera is requested when needsCheck is true, microphone when hasSpecialType is. If neither
     * is needed, checkPermission is not called and onPermissionsGranted is not reached from here.
     * Refusing closes the activity.
     */
    private void setPermission() {
        boolean hasPen = testCalculator.needsCheck(testInfos,testMode);
        boolean hasSoundRecord = testCalculator.hasSpecialType(testInfos);
        List<String> permissions = new ArrayList<>();
        if (hasPen) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (hasSoundRecord) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (permissions.size() > 0) {
            String[] pers = new String[permissions.size()];
            permissions.toArray(pers);
            checkPermission(pers, "0", new PermissionCallback() {
                @Override
                public void onProceed() {
                    permissionHelper.goToSettings();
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
    private void setAnswer(String []result) {
        // Set before any check, so even an empty or rejected result counts as answered.
        hasAnswered = true;

        // getQuestionIndex is one-based, so j is the zero-based start of this question's items in
        // smartTestList. Items j through j+result.length-1 get their right/wrong flag.
        int j = testInfos.get(savedIndex).getQuestionIndex() - 1;
        int paramNumb = testInfos.get(savedIndex).getQsNum();
        if (result != null && result.length > 0) {
            // The page returned more answers than the stored item count. Nothing is recorded, but
            // a pending submission still goes ahead.
            if(paramNumb < result.length){
                Toast.makeText(TestActivity.this, "js返回题目数大于数据库题目数", Toast.LENGTH_SHORT).show();
                if (isSubmitting) {
                    doCurrentSubmit();
                }
            } else {
                if(CheckResult(j, paramNumb)) {
                    List<TestResultInfo> testResultInfos = new ArrayList<TestResultInfo>();
                    for (int i = 0; i < result.length; i++) {
                        // These defaults stand for empty or malformed entries: wrong, score 0,
                        // empty answer.
                        float realScore = 0;
                        TestResultInfo testResultInfo = new TestResultInfo();
                        boolean isright = false;
                        String userAnswer = "";
                        String[] preAnswer = null;
                        if (!TextUtils.isEmpty(result[i])) {
                            try {
                                // Entries look like flag#!#score#!#answer. Java's split drops
                                // trailing empty strings, so an entry with an empty answer such as
                                // "1#!#0#!#" yields only two parts. The check below accepts two
                                // parts only when the raw entry really ends with the separator.
                                preAnswer = result[i].split("#!#");
                            } catch (Exception e) {
                                preAnswer = null;
                            }
                            // 格式：对错标记#!#得分#!#作答，作答为空时只有两段
                            if (preAnswer != null && (preAnswer.length == 3 || ((preAnswer.length == 2) && result[i].endsWith("#!#")))) {
                                String listene = preAnswer[0];
                                // Flag "0" means correct, and any other flag counts as wrong.
                                // Example: "0#!#2.5#!#A" gives right, score 2.5, answer "A".
                                isright = listene.equals("0");
                                try {
                                    realScore = Float.parseFloat(preAnswer[1]);
                                } catch (Exception e) {
                                    // An unparseable score falls back to the question's score only
                                    // for a correct answer. If that score is 0, the per-item score
                                    // at the same position is used when the list is long enough. A
                                    // wrong answer keeps 0.
                                    if (isright) {
                                        realScore = testInfos.get(savedIndex).getScore();
                                        if (realScore == 0) {
                                            List<Float> lf = testInfos.get(savedIndex).getScoreList();
                                            if (lf != null && lf.size() > i) {
                                                realScore = testInfos.get(savedIndex).getScoreList().get(i);
                                            }
                                        }
                                    }
                                }
                                try {
                                    if (preAnswer.length == 3) {
                                        userAnswer = preAnswer[2];
                                        if (TextUtils.isEmpty(userAnswer)) {
                                            userAnswer = "";
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }

                        }
                        float score = testCalculator.round2(realScore);
                        testResultInfo.setTrue(isright);
                        testResultInfo.setQuestiobScore(score);
                        testResultInfo.setUserAnswer(userAnswer);
                        testResultInfos.add(testResultInfo);
                        smartTestList.get(j+i).setTrue(isright);
                    }
                    TestInfo testInfo;
                    // While submitting, the results are attached to currentIndex, otherwise to
                    // savedIndex. Index j and the fallback scores always come from savedIndex.
                    if (isSubmitting) {
                        testInfo = testInfos.get(currentIndex);
                        testInfo.setResultList(testResultInfos);//为currentIndex设置结果列表
                    } else {
                        testInfo = testInfos.get(savedIndex);
                        testInfo.setResultList(testResultInfos);
                    }
                    int type = testCalculator.getTypeCategory(testInfo.getTypeId());
                    if (type == 2) {
                        testInfo.setSpokenEachScore(answerHelper.getSentenceScores());
                        testInfo.setSpokenWorldsLevelInfo(answerHelper.getWordLevelInfos());
                        if(pageState == 1400) {
                            testInfo.setSpokenSenLevelList(answerHelper.getSpeakResultBeans());
                        }
                    }
                }
                // A pending submission continues whether or not the check above passed.
                if (isSubmitting) {
                    doCurrentSubmit();
                }
            }
        } else {
            if (isSubmitting) {
                doCurrentSubmit();
            }
        }
    }

    /**
     * num is the one-based item number. cod 0 marks the item and 1 clears the mark. Any other code
     * does nothing.
     */
    private void setBiaoji(int cod, int num){
        SmartTestInfo smartTestInfo = smartTestList.get(num-1);
        if(cod == 0){
            smartTestInfo.setSign(true);//标记
            Toast.makeText(this,"已标记为待确认题~",Toast.LENGTH_SHORT).show();
        }else if(cod == 1){
            smartTestInfo.setSign(false);//取消
            Toast.makeText(TestActivity.this, "该题标记已取消~", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only activeState 1 to 5 forward the height. Any other state ignores it.
     */
    private void setSliderHeight(int sliderHeight) {
        switch (activeState) {
            case 1:
                webView.loadUrl("javascript:setSliderHeight(" + sliderHeight + ")");
                break;
            case 2:
                webView.loadUrl("javascript:setSliderHeight(" + sliderHeight + ")");
                break;
            case 3:
                webView.loadUrl("javascript:setSliderHeight(" + sliderHeight + ")");
                break;
            case 4:
                webView.loadUrl("javascript:setSliderHeight(" + sliderHeight + ")");
                break;
            case 5:
                webView.loadUrl("javascript:setSliderHeight(" + sliderHeight + ")");
                break;
        }
    }
    /**
     * Restores a saved answer into the page. Each entry has the same flag#!#score#!#answer shape
     * as in setAnswer, and two parts mean no answer was given. What is sent depends on
     * activeState, subType and pageState.
     */
    private void setLastRecord(TestInfo testInfo, String[] result) {
        switch (activeState) {
            case 1:
                if (subType.equals("1307")
                        || subType.equals("1320")
                        || subType.equals("1321")
                        || subType.equals("1326")
                        || subType.equals("1324")
                        || subType.equals("1322")
                        || subType.equals("1323")
                        || subType.equals("1327")
                        || subType.equals("1329")
                        || subType.equals("7301")
                        || subType.equals("1311")
                        || subType.equals("1310")) {
                    // One array element per entry, with an empty string for an unanswered one,
                    // e.g. new Array("A","").
                    StringBuffer jsArray = new StringBuffer();
                    jsArray.append("new Array(");

                    for (int i = 0; i < result.length; i++) {
                        if (i == 0) {
                            String[] split = result[i].split("#!#");
                            if (result[i].split("#!#").length < 3) {
                                jsArray.append("\"\"");
                            } else {
                                jsArray.append("\"" + escapeJs(result[i].split("#!#")[2]) + "\"");
                            }
                        } else {
                            if (result[i].split("#!#").length < 3) {
                                jsArray.append(",\"\"");
                            } else {
                                jsArray.append(",\"" + escapeJs(result[i].split("#!#")[2]) + "\"");
                            }
                        }
                    }
                    jsArray.append(")");
                    String toString = jsArray.toString();

                    webView.loadUrl("javascript:setListenResult('" + subType + "'," + toString + ")");
                } else {
                    // Other subtypes get one string with answers joined by "#!#" and "***" for a
                    // blank, e.g. "A#!#***". This reads result[0], so the array must not be empty
                    // here.
                    String s = "";
                    if (result[0].split("#!#").length == 2) {
                        s = "***";
                    } else {
                        s = result[0].split("#!#")[2];
                    }

                    if (result.length > 1) {
                        for (int i = 1; i < result.length; i++) {
                            if (result[i].split("#!#").length == 2) {
                                s += "#!#***";
                            } else {
                                s += "#!#" + result[i].split("#!#")[2];
                            }
                        }
                    }
                    webView.loadUrl("javascript:setListenResult('" + subType + "','" + escapeJs(s) + "')");
                }

                break;
            case 2:
                answerHelper.setSpokenSentenceAnswer(testInfo.getSpokenEachScore());
                if (testCalculator.isSplitRecordType(subType)) {
                    // 前五项为作答，第六项为录音路径
                    List<String> answers = new ArrayList<>();
                    String recordPath = "";
                    // Entries after the sixth are ignored. An empty path gets a placeholder, and
                    // text from "%#%" on is cut off.
                    for (int i = 0; i < result.length; i++) {
                        if (i < 5) {
                            if (result[i].split("#!#").length == 2) {
                                answers.add("");
                            } else {
                                answers.add(result[i].split("#!#")[2]);
                            }
                        } else if (i == 5) {
                            recordPath = result[i].split("#!#").length > 2 ? result[i].split("#!#")[2] : "";
                            if (TextUtils.isEmpty(recordPath)) {
                                recordPath = "www.placeholder.example";
                            }
                            if (recordPath.contains("%#%")) {
                                recordPath = recordPath.substring(0, recordPath.indexOf("%#%"));
                            }
                        }
                    }
                    if (answers.size() > 0) {
                        String jsArray = reciteParser.toJsArray(answers);
                        webView.loadUrl("javascript:setuseranswer(" + jsArray + ")");
                    }
                    answerHelper.setRecordPathArray(new StringBuilder(recordPath));
                } else {
                    // On 1400 pages, per-sentence scores follow "%#%" in the answer part, comma
                    // separated. Only the last entry that has them is used, and each score is sent
                    // with its position. Example: "a.mp3%#%80,75" restores 80 at 0 and 75 at 1.
                    // With none found, "".split gives [""], so one empty score is sent at 0.
                    if (!skipScoreRecover && pageState == 1400) {
                        String scores = "";
                        for (int i = 0; i < result.length; i++) {
                            String[] parts = result[i].split("#!#");
                            String temp = parts.length > 2 ? parts[2] : "";
                            if (temp.contains("%#%")) {
                                String[] split = temp.split("%#%");
                                scores = split[1].substring(0, split[1].length());
                            }
                        }

                        String[] split = scores.split("\\,");

                        for (int i = 0; i < split.length; i++) {
                            String item = split[i];
                            webView.loadUrl("javascript:android1400RecoverScore(" + i + ",'" + escapeJs(item) + "')");
                        }
                    }

                    // One path per entry, comma separated. Empty answers get the placeholder so
                    // positions line up with entries, and anything from "%#%" on is dropped. The
                    // trailing comma is removed below.
                    String recordPaths = "";
                    for (int i = 0; i < result.length; i++) {
                        String[] parts = result[i].split("#!#");
                        String temp = parts.length > 2 ? parts[2] : "";
                        if (TextUtils.isEmpty(temp)) {
                            temp = "www.placeholder.example";
                        }
                        if (temp.contains("%#%")) {
                            temp = temp.substring(0, temp.indexOf("%#%"));
                        }
                        recordPaths += (temp + ",");
                    }

                    if (!TextUtils.isEmpty(recordPaths)) {
                        recordPaths = recordPaths.substring(0, recordPaths.length() - 1);
                    }
                    answerHelper.setRecordPathArray(new StringBuilder(recordPaths));
                }
                break;
            case 5:
                Log.e("msg", "应该给我的记录result.length:" + Arrays.toString(result));

                // Answers are collected comma-terminated. A blank answer becomes -1 or -2
                // depending on subType and pageState. For the remaining subtypes it adds nothing,
                // which shifts later positions.
                String answer = "";
                for (int i = 0; i < result.length; i++) {
                    if (result[i].split("#!#").length == 2) {
                        if ("2102".equals(subType)) {
                            answer += "-1" + ",";
                        } else {
                            if (pageState == 3300) {
                                if ("3305".equals(subType)) {
                                    answer += "-2" + ",";
                                } else {
                                    answer += "-1" + ",";
                                }
                            } else {
                                if ("3002".equals(subType) || "3005".equals(subType)) {
                                    answer += "-2" + ",";
                                } else {
                                    answer += "";
                                }
                            }
                        }
                    } else {
                        if ("3002".equals(subType) || "3005".equals(subType)) {
                            String text = result[i].split("#!#")[2];
                            // Commas inside a 3002/3005 answer become "&&" so they are not read as
                            // separators.
                            String escapedText = text.replaceAll(",", "&&");
                            answer += (escapedText + ",");
                        } else if ("3001".equals(subType) || "3306".equals(subType)) {
                            answer += (transNumToABC(result[i].split("#!#")[2]) + ",");
                        } else {
                            answer += (result[i].split("#!#")[2] + ",");
                        }
                    }
                }
                if (pageState == 2700) {
                    String realAnswer = "";
                    String ocrImageUrl = "";
                    String webAnwser = answer;
                    // On 2700 pages the answer may carry "%#%" followed by an OCR image name.
                    // Example: "my text%#%img.jpg," gives text "my text," and image "img.jpg" once
                    // the trailing comma is dropped.
                    if (webAnwser.contains("%#%")) {
                        String[] split2 = webAnwser.split("%#%");
                        if (split2.length == 2) {
                            realAnswer = split2[0] + ",";
                            String imagePart = split2[1];
                            ocrImageUrl = imagePart.substring(0, imagePart.length() - 1);
                        } else if (split2.length == 1) {
                            String imagePart = "".split("%#%")[0] + ",";
                            ocrImageUrl = imagePart.substring(0, imagePart.length() - 1);
                        } else {
                            ocrImageUrl = "";
                            realAnswer = webAnwser;
                        }
                    } else {
                        ocrImageUrl = "";
                        realAnswer = webAnwser;
                    }
                    String answerText = realAnswer;
                    if (answerText.endsWith(",")) {
                        answerText = answerText.substring(0, answerText.length() - 1);
                    }
                    String writeModel = "1";
                    if (testMode == 8 || testMode == 105 || "8".equals(pandingImageName)) {
                        writeModel = "0";
                    }
                    if (!TextUtils.isEmpty(answerText)) {
                        if (!TextUtils.isEmpty(ocrImageUrl)) {
                            webView.loadUrl("javascript:changeCompositionInputStyle(\"" + "1" + "\")");
                            String imageUrl = "https:\\/\\/data.ocr-host.example\\/ocr\\/" + escapeJs(ocrImageUrl);
                            webView.loadUrl("javascript:EditShowImage(\"" + imageUrl + "\",\"" + writeModel + "\")");
                            answerText = escapeJs(answerText);
                            webView.loadUrl("javascript:showKeyBoardTextArea(\"" + answerText + "\",\"" + answerText.length() + "\",\"" + inputHint + "\")");
                            webView.loadUrl("javascript:compositionOcrSuccesss()");
                            webView.loadUrl("javascript:getEnglishOcrImageUrl(\"" + escapeJs(ocrImageUrl) + "\")");
                        } else {
                            webView.loadUrl("javascript:changeCompositionInputStyle(\"" + "0" + "\")");
                            answerText = escapeJs(answerText);
                            // An empty focus id is passed as a quoted string. A non-empty one is
                            // passed unquoted, so it must already be a valid JavaScript
                            // expression.
                            if (TextUtils.isEmpty(inputFocusId)) {
                                webView.loadUrl("javascript:showKeyBoardTextArea(\"" + inputFocusId + "\",\"" + answerText + "\",\"" + answerText.length() + "\",\"" + inputHint + "\",\"3\")");
                            } else {
                                webView.loadUrl("javascript:showKeyBoardTextArea(" + inputFocusId + ",\"" + answerText + "\",\"" + answerText.length() + "\",\"" + inputHint + "\",\"3\")");
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(ocrImageUrl)) {
                            webView.loadUrl("javascript:changeCompositionInputStyle(\"" + "1" + "\")");
                            String imageUrl = "https:\\/\\/data.ocr-host.example\\/ocr\\/" + escapeJs(ocrImageUrl);
                            webView.loadUrl("javascript:EditShowImage(\"" + imageUrl + "\",\"" + writeModel + "\")");
                            webView.loadUrl("javascript:getEnglishOcrImageUrl(\"" + escapeJs(ocrImageUrl) + "\")");
                        }
                    }
                }
                // Other pages send the whole comma-terminated answer string as a single-element
                // array.
                if (pageState != 2700) {
                    answer = "\"" + escapeJs(answer) + "\"";
                    answer = "new Array(" + answer;
                    answer += ")";
                    webView.loadUrl("javascript:setRecords('" + subType + "'," + answer + ")");
                }
                break;
            case 3:
                Log.e("msg", "test = " + Arrays.toString(result));
                String[] strs = new String[result.length];
                String result_set = "";
                // Unanswered entries become empty strings so strs keeps one slot per entry.
                // result_set is only logged.
                for (int i = 0; i < result.length; i++) {
                    if (result[i].split("#!#").length == 2) {
                        strs[i] = "";
                        result_set += "--------";
                    } else {
                        strs[i] = result[i].split("#!#")[2];
                        result_set += result[i].split("#!#")[2];
                        result_set += "--------";
                    }
                }
                Log.e("msg", "strs = " + Arrays.toString(strs));
                Log.i(">>sf>>", "传入html的答案" + result_set);

                if (pageState == 2300 || "2102".equals(subType) || pageState == 2600 || pageState == 2900 || pageState == 3200) {
                    if (pageState == 2900) {
                        // 2900 pages with a removelist pass the answers through set2900Answer
                        // before sending.
                        if (reciteParser.removelist != null && reciteParser.removelist.size() > 0) {
                            List<String> shuzhu = new ArrayList<>();
                            for (int i = 0; i < strs.length; i++) {
                                shuzhu.add(strs[i]);
                            }
                            List<String> list = reciteParser.set2900Answer(reciteParser.removelist, shuzhu);
                            // toArray reuses strs when the list fits in it and otherwise allocates
                            // a new array.
                            String[] strs2 = list.toArray(strs);
                            webView.loadUrl("javascript:readunder_isanswered(" + reciteParser.toJsArrayFromArray(strs2) + ")");
                        } else {
                            webView.loadUrl("javascript:readunder_isanswered(" + reciteParser.toJsArrayFromArray(strs) + ")");
                        }
                    } else if (pageState == 2300 || "2102".equals(subType)) {
                        webView.loadUrl("javascript:Text_Filling_isanswered(" + reciteParser.toJsArrayFromArray(strs) + ")");

                    } else if (pageState == 3200) {
                        webView.loadUrl("javascript:Text_Interpert_isanswered(" + reciteParser.toJsArrayFromArray(strs) + ")");
                    } else if (pageState == 2600) {
                        if (subType.equals("2606")) {
                            webView.loadUrl("javascript:Text_Filling_isanswered(" + reciteParser.toJsArrayFromArray(strs) + ")");
                        } else if (subType.equals("2609")) {
                            webView.loadUrl("javascript:no_submit_2609_answer(" + StringUtils.toJsArrayFromArray(strs) + ")");
                        } else {
                            webView.loadUrl("javascript:no_submit_answer(" + StringUtils.toJsArrayFromArray(strs) + ")");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Escapes a value for use inside a quoted JavaScript string passed through loadUrl. Backslash
     * and both quote kinds are escaped, so the result fits in '...' or "..." literals. Null
     * becomes "".
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    private void setBackground(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; // 0.0~1.0
        // Only exactly 1.0f clears the dim flag. Any other value, even 0.999f, dims what is behind
        // the window.
        if (alpha == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        getWindow().setAttributes(lp);
    }

    // 背诵处理

    private List<String> imageNameList;// 图片名称的集合


    private HtmlCreator htmlFillBlanksHelper;

    private HtmlQuestionBuilder htmlQuestionHelper;
    private ImageView ivLeft;
    private ImageView ivMiddle;
    private ImageView ivRight;
    private boolean isAllowSubmit = true;// 是否允许提交答案
    private boolean isSubmitted = false;
    private String results;
    private List<String> extraStrList;
    private List<TestCtrlInfos> testCtrlList = new ArrayList<>();


    /**
     * Builds the page for the current test, writes it to "txthtml.html" and loads it into the web
     * view. The TestInfo always comes from currentIndex; index is used only for on-page numbering
     * and the question range.
     */
    private void setWebView(int index) {
        TestInfo info = testInfos.get(currentIndex);
        int qsNum = info.getQsNum();
        float score = testInfos.get(currentIndex).getScore();
        List<Integer> levelList = testInfos.get(currentIndex).getLevelList();
        defaultScores = testInfos.get(currentIndex).getScoreList();
        pageNumbers = new ArrayList<>();
        // Mode -1 is the competition launch. It has no page numbers and forces hwModel to 2.
        if (testMode == -1) {
            pageNumbers = null;
            hwModel = 2;
        } else {
            for (int i = 0; i < qsNum; i++) {
                // The small questions of this test start at currentQuestionNo, which is 1-based.
                // For example, currentQuestionNo 4 with qsNum 3 reads smartTestList positions 3, 4
                // and 5. The list must therefore hold at least currentQuestionNo - 1 + qsNum
                // entries.
                int position = i + currentQuestionNo - 1;
                // Page number 0 marks a signed question and 1 an unsigned one.
                if (smartTestList.get(position).isSign()) {
                    pageNumbers.add(0);
                } else if (!smartTestList.get(position).isSign()) {
                    pageNumbers.add(1);
                } else {
                    pageNumbers.add(-1);
                }
            }
        }
        String html = null;
        boolean isAnalysisMode = false;
        // Analysis mode is set for mode 50 or when the page is opened from a result.
        if (testMode == 50 || isFromResult) {
            isAnalysisMode = true;
        }
        Map zzzwMap = new HashMap<>();
        // zzzwMap is only filled for mode 105. Every other mode passes an empty map.
        if (testMode == 105) {
            zzzwMap = info.getZzzwMap();
        }
        // Only modes 1, 3 and 121 reload these fields from the current TestInfo. Other modes build
        // the page from the values left by an earlier call.
        if (testMode == 1 || testMode == 3 || testMode == 121) {
            testId = info.getTestId();
            describe = info.getQuestionDescribe();
            subDes = info.getSubDes();
            title = info.getTitle();
            pageState = info.getTypeId();
            subType = info.getSubType() + "";
            qsContent = info.getQsContent();
            hint = info.getHint();
            mainIdea = info.getMainIdea();
            qsNum = info.getQsNum();
        }
        try {
            // activeState picks the HTML builder. With 0 or any unlisted value, html stays null
            // and nothing is written or loaded.
            switch (activeState) {
                case 1:
                    html = answerHandler.buildPageHtml(this, testId, index, pageState, subType, subDes,
                            title, qsContent, currentQuestionNo, describe, smartTestList.size(),
                            levelList, pageNumbers, 1, true, true, qsNum, isAnswerable);
                    testIdList = answerHandler.getAudioList();
                    imageNameList = answerHandler.getImageList();
                    // Listen pages talk to the jsToAndroid bridge. The case 5 and case 4 pages
                    // instead expose this activity as "android".
                    webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                    break;
                case 5:
                    // The three branches split on mode 105, mode 8 (or an emptyPlaceholder of
                    // "8"), and type 2700 unless subType is 2704. Everything else goes to
                    // htmlQuestionHelper.
                    if (testMode != 105 && testMode != 8 && !"8".equals(emptyPlaceholder)
                            && (pageState != 2700 || "2704".equals(subType))) {
                        html = htmlQuestionHelper.createHtml(this, testId, pageState, subType, title, describe,
                                subDes, qsContent, qsNum, hint, mainIdea, index + 1, currentQuestionNo,
                                smartTestList.size(), levelList, pageNumbers, "T", null,
                                isAnalysisMode, false, null, "", true, true, true, true, false, isAllowSubmit, "");
                        imageNameList = htmlQuestionHelper.getImages();
                    } else if (testMode == 105) {
                        html = cardHtmlBuilder.buildQuestionHtml(zzzwMap, testId, pageState, subType,
                                currentQuestionNo, smartTestList.size(), pageNumbers, "T",
                                isAllowSubmit, false, null, "",
                                "", isReadOnly, isKnowledgeLinked, isDetailLinked, configKey, isAuthorized);
                    } else if (testMode == 8 || "8".equals(emptyPlaceholder) || (pageState == 2700 && !"2704".equals(subType))) {
                        html = cardHtmlBuilder.buildCompositionHtml(testId, pageState, subType, title,
                                describe, subDes, qsContent, qsNum, hint, mainIdea, index + 1,
                                currentQuestionNo, smartTestList.size(), levelList, pageNumbers,
                                "T", null, isAnalysisMode, false, null, "",
                                true, true, true, true, isReadOnly, isAllowSubmit, "", isKnowledgeLinked, isDetailLinked, configKey, isAuthorized);
                        imageNameList = cardHtmlBuilder.getImageUrls();
                    }
                    // This runs after the HTML is built, so the first 2700 page still gets the old
                    // flag. Nothing here sets isAllowSubmit back to true, so later pages also
                    // build with submitting off.
                    if (pageState == 2700) {
                        isAllowSubmit = false;
                    }
                    webView.addJavascriptInterface(this, "android");
                    break;
                case 4:
                    htmlFillBlanksHelper = new HtmlCreator("T");
                    // The saved user answers are passed in result-list order. When there is no
                    // result list, this stays empty.
                    List<String> bookmarks = new ArrayList<>();
                    TestInfo testInfo = testInfos.get(currentIndex);
                    if (testInfo.getResultList() != null) {
                        List<TestResultInfo> resultList = testInfo.getResultList();
                        for (int i = 0; i < resultList.size(); i++) {
                            TestResultInfo testResultInfo = resultList.get(i);
                            bookmarks.add(testResultInfo.getUserAnswer());
                        }
                    }
                    html = htmlFillBlanksHelper.createHtml(this, testId, pageState + "", subType,
                            qsContent, hint, currentQuestionNo + "", smartTestList.size(),
                            levelList, title, subDes, describe, index + 1, pageNumbers, bookmarks, testInfos.get(currentIndex).getRemoveStr(), null, isAnalysisMode, true, true, true, true);
                    imageNameList = htmlFillBlanksHelper.getImageNames();
                    webView.addJavascriptInterface(this, "android");
                    break;
                case 3:
                    html = reciteParser.createHtml(this, info, testId, pageState + "", index + 1,
                            subDes, title, currentQuestionNo, describe, smartTestList.size(),
                            levelList, pageNumbers, testInfos.get(currentIndex).getRemoveStr(), "T",
                            isAnalysisMode, true, true, true, true, true);
                    imageNameList = reciteParser.getImageNames();
                    webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                    break;
                case 2:
                    // These subtypes hide the right arrow and build without page numbers or
                    // levels.
                    if ("1450".equals(subType) || "1564".equals(subType) || "1647".equals(subType)) {
                        if (ivRight != null) {
                            ivRight.setVisibility(View.GONE);
                        }
                        pageNumbers = null;
                        levelList = null;
                    }
                    // For record subtypes, the builder fills the ExamPaper instead of returning
                    // HTML. The same paper is then handed to the audio player so playback and page
                    // share it.
                    if (testCalculator.isRecordSubType(subType)) {
                        ExamPaper examPaper = new ExamPaper();
                        examPaper.setTestId(testId);
                        examPaper.setQsContent(qsContent);
                        reciteParser.RecordandRelate(examPaper, subType);
                        reciteParser.get1621htmlString(examPaper, this, currentQuestionNo,
                                smartTestList.size(), pageNumbers, levelList, subType, testId);
                        html = examPaper.getHtml();
                        answerHelper.setExamPaper(examPaper);
                        answerHelper.setWebView(webView);
                        imageNameList = reciteParser.getSpoken1621ImageResource();
                        // Only these three record subtypes take control info. The plain spoken
                        // branch below always takes it.
                        if (subType.equals("1631") || subType.equals("1635") || subType.equals("1655")) {
                            testCtrlList = info.getTestCtrlInfos();
                        }
                        webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                    } else if ("7101".equals(subType) || "7102".equals(subType) || "7103".equals(subType) || "7104".equals(subType) || "7105".equals(subType) || "7106".equals(subType) || "7107".equals(subType)) {
                        html = reciteParser.createHtml(this, info, testId, pageState + "", index + 1,
                                subDes, title, currentQuestionNo, describe, smartTestList.size(),
                                levelList, pageNumbers, null, "T", isAnalysisMode, true, true,
                                true, true, true);
                        answerHelper.setWebView(webView);
                        answerHelper.setDataMap(reciteParser.getMp3(0));
                        webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                    } else {
                        // 计算本题的题号范围
                        int start = 0;
                        // Adds up the question counts of all tests before this one. For example,
                        // with earlier tests of 3 and 2 questions and qsNum 4, start ends as 9 and
                        // qsStart as 6, giving "6-9". With qsNum 1, only the single number is
                        // shown.
                        for (int i = 0; i < index; i++) {
                            start += testInfos.get(i).getQsNum();
                        }
                        start = qsNum + start;
                        int qsStart = start + 1 - qsNum;
                        String questionNo = "";
                        if (start == qsStart) {
                            questionNo = start + "";
                        } else {
                            questionNo = qsStart + "-" + start;
                        }

                        // Type 1400 switches to integer scoring in exam mode or written mode. In
                        // every other case, scoring returns to the default.
                        if (pageState == 1400 && (examMode || exWritten == 1)) {
                            scoreMode = "EXMODE1400_INT_SCORE";
                        } else {
                            scoreMode = "no_wholeScore";
                        }
                        // autoSubmit is passed negated.
                        html = dataHelper.buildPage(this, index, 1, 1, "", 1, testId, pageState, qsContent, title, subDes, smartTestList.size(), levelList, questionNo, describe, score, pageNumbers, null, 0.0F, !autoSubmit, 0, true, true, examMode, subType, qsNum, exWritten, hwModel, null, null, isAnswerable, hint);
                        Log.d("html", html);
                        answerHelper.setTeststruct(dataHelper.getRenderer(), canShowDialog);
                        // Each subtype group needs different answer data in the audio player. A
                        // subtype outside these lists gets only the play list.
                        if ("1522".equals(subType) || "1523".equals(subType) || "1524".equals(subType)
                                || "1526".equals(subType) || "1527".equals(subType) || "1537".equals(subType)
                                || "1538".equals(subType) || "1539".equals(subType) || "1546".equals(subType) || "1549".equals(subType)
                                || "1550".equals(subType)
                                || "1552".equals(subType) || "1553".equals(subType)
                                || "1554".equals(subType) || "1555".equals(subType) || "1567".equals(subType) || "1568".equals(subType)
                                || "1585".equals(subType) || "1575".equals(subType)
                                || "1576".equals(subType) || "1511".equals(subType)) {
                            answerHelper.setVideosNameDatas(dataHelper.getTipHtml());
                        } else if ("1612".equals(subType)) {
                            answerHelper.setFirstVideosNameFor1612(dataHelper.getTipHtml());
                        } else if ("7202".equals(subType) || "7203".equals(subType) || "7204".equals(subType) || "7205".equals(subType)) {
                            answerHelper.setVideosNameDatas(dataHelper.getTitle());
                        } else if ("1644".equals(subType)) {
                            answerHelper.setSecondVideosNameFor1612(dataHelper.getTipHtml());
                        } else if ("1564".equals(subType)) {
                            answerHelper.setNameList(dataHelper.getWordIds());
                            answerHelper.setTitleVideosNameDatas(dataHelper.getWords());
                            answerHelper.setTextVideosNameDatas(dataHelper.getExtraWords());
                        }
                        imageNameList = dataHelper.collectHints();
                        testIdList = dataHelper.collectWords();
                        testCtrlList = info.getTestCtrlInfos();
                        webView.addJavascriptInterface(jsBridge, "jsToAndroid");
                    }
                    Log.d("html", html);
                    break;
            }
        } catch (Exception e) {
            html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"/></head><body>"
                    + "<h2 style=\"font-size:18px;\">" + "第"
                    + currentQuestionNo + "小题解析出错,userId：" + userId
                    + "，试题号:" + testId + "</h2>"
                    + "<p style=\"font-size:20px\">" + CrashHandler.buildCrashReport(e)
                    + "</p>" + "</body></html>";
        }
        if (html != null) {
            // Asks for an HTML directory with room for 5 * 1024 * 1024 = 5,242,880 bytes. An empty
            // result closes the activity.
            final String dir = testCalculator.getHtmlDir(5 * 1024 * 1024L);
            if (TextUtils.isEmpty(dir)) {
                finish();
            }
            testCalculator.writeFile(html, dir, "txthtml.html");
            // Resources are fetched only when there are test ids or image names. Otherwise the
            // page loads at once.
            if ((testIdList != null && testIdList.size() > 0) || (imageNameList != null && imageNameList
                    .size() > 0)) {
                fileHelper.downloadMp3AndImages(testIdList, imageNameList, new SimpleCallback() {
                    @Override
                    public void onComplete() {
                        // The page loads whether the download succeeds or fails. Both lists are
                        // then emptied so the next page starts without stale names.
                        testCalculator.setupWebView(webView, dir);
                        if (testIdList != null) {
                            testIdList.clear();
                        }
                        if (imageNameList != null) {
                            imageNameList.clear();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        testCalculator.setupWebView(webView, dir);
                        // The failure toast is shown only when a message is given.
                        if (!TextUtils.isEmpty(msg))
                            Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
                        if (testIdList != null)
                            testIdList.clear();
                        if (imageNameList != null)
                            imageNameList.clear();
                    }
                });
            } else {
                testCalculator.setupWebView(webView, dir);
            }
        }
    }

    /**
     * Closes the previous web view and refreshes the card data before swapping layouts. The flag
     * is set before the swap.
     */
    private void showCardAfter() {
        closeLastWebView();
        cardAdapter.notifyDataSetChanged();
        isAnswerPanelShown = true;
        contentLayout.setVisibility(View.GONE);
        answerLayout.setVisibility(View.VISIBLE);
    }

    private void showCardBefore() {
        // Type 1400 pages ask the audio player first. Confirm and cancel both open the card, while
        // continue resumes sentence playback in the page.
        if (testInfos.get(currentIndex).getTypeId() == 1400) {
            answerHelper.cutZeroHint(canShowDialog, this, new ExamAudioPlayer.PlaybackListener() {
                @Override
                public void onPlayStart() {
                    showCardAfter();
                }

                @Override
                public void onConfirm() {
                    webView.loadUrl("javascript:androidSentenceClickJS()");
                }

                @Override
                public void onPlayStop() {
                    showCardAfter();
                }
            });
        } else {
            showCardAfter();
        }
    }

    /**
     * Each activeState page defines its own script function for moving to a small question. The
     * call must match the builder used in setWebView.
     */
    private void showXiaoti() {
        switch (activeState) {
            case 3:
                webView.loadUrl("javascript:showxiaoti(" + questionOffset + ","
                        + currentQuestionNo + ")");
                break;
            case 2:
                // A record subtype and subtype 7105 or 7106 are separate checks, so both scripts
                // may run.
                if (testCalculator.isRecordSubType(subType)) {
                    webView.loadUrl("javascript:showxiaoti(" + questionOffset + ")");
                }
                if (subType.equals("7105") || subType.equals("7106")) {
                    webView.loadUrl("javascript:android7101EndStateJS()");
                }
                break;
            case 4:
                webView.loadUrl("javascript:gettiaohao(" + questionOffset + ")");
                break;
            case 1:
                // These listen subtypes close their controls before the small question is shown.
                if (subType.equals("1216") || subType.equals("1217") || subType.equals("1227") || subType.equals("1228") || subType.equals("1241")) {
                    webView.loadUrl("javascript:closeControls()");
                }
                webView.loadUrl("javascript:ListenShowxiaoti(" + questionOffset + " , "
                        + currentQuestionNo + ")");
                break;
            case 5:
                // This page takes both values as quoted strings.
                webView.loadUrl("javascript:showQuestionIndex('" +questionOffset + "','" + currentQuestionNo + "')");
                break;
        }
    }

    /**
     * Every launcher stores its arguments in a Bundle under "testBundle" and sets testMode to
     * select the flow. Error tests use mode 300.
     */
    public static void startActivityForErrorTest(Context context, ArrayList<String> testStrList, PracticeTestsBean practiceTestsBean, String title_title) {
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("testMode", 300);
        mBundle.putString("config", title_title);
        mBundle.putStringArrayList("testStrList", testStrList);
        mBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    public static void startActivityForBDC(Context context, ArrayList<String> wordList,
                                           int needTest, PracticeTestsBean practiceTestsBean, String unitId) {
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        // Mode 19 carries the word list under "testIdList" and the unit id under "wordId".
        mBundle.putInt("testMode", 19);
        mBundle.putInt("level", needTest);
        mBundle.putString("wordId", unitId);
        mBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        mBundle.putStringArrayList("testIdList", wordList);
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    public static void startActivityForBkw(Context context, ArrayList<String> testIdList, int needTest,
                                           PracticeTestsBean practiceTestsBean) {
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("testMode", 9);
        mBundle.putStringArrayList("testIdList", testIdList);
        mBundle.putInt("level", needTest);
        mBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    /**
     * practiceTimes is unboxed by putInt, so a null value throws before the activity starts.
     */
    public static void startActivityForHw(Context context, String workId, boolean isWeiKeWork, boolean isVipHw, boolean isCloudHw,
                                          int hwModel, int canPracticeTimes, boolean isScoreDisplay, int limitMin, PracticeTestsBean practiceTestsBean, boolean isEnd,
                                          boolean isSubmit, String unitName, String unitIds, String config, boolean isSelfCorrect,
                                          String practiceType, int timeRemaining, Integer practiceTimes)
    {
        // Homework resets the playback rate to 1.0 before launching.
        MyApplication.getInstance().setPlaybackRate("1.0");
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("testMode", 1);
        mBundle.putString("workId", workId);
        mBundle.putBoolean("isWeiKeWork", isWeiKeWork);
        mBundle.putBoolean("isVipHw", isVipHw);
        mBundle.putBoolean("isCloudHw", isCloudHw);
        mBundle.putInt("hwModel", hwModel);
        mBundle.putInt("canPracticeTimes", canPracticeTimes);
        mBundle.putBoolean("isScoreDisplay", isScoreDisplay);
        mBundle.putInt("limitMin", limitMin);
        mBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        mBundle.putBoolean("isEnd", isEnd);
        mBundle.putBoolean("isSubmit", isSubmit);
        mBundle.putString("title", unitName); // 标题
        mBundle.putString("unitIds", unitIds);
        mBundle.putString("config", config);
        mBundle.putBoolean("isSelfCorrect", isSelfCorrect);
        mBundle.putString("practiceType", practiceType);
        mBundle.putInt("timeRemaining", timeRemaining);
        mBundle.putInt("practiceTimes", practiceTimes);
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    public static void startActivityForJTK(Context context, ArrayList<String> homeworkTestList) {
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("testMode", 15);
        mBundle.putStringArrayList("testStrList", homeworkTestList);
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    /**
     * Builds the same mode 15 intent as startActivityForJTK but returns it without starting it.
     */
    public static Intent startActivityForJTKWithoutJump(Context context, ArrayList<String> homeworkTestList) {
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("testMode", 15);
        mBundle.putStringArrayList("testStrList", homeworkTestList);
        mIntent.putExtra("testBundle", mBundle);
        return mIntent;
    }

    public static void startActivityForCompetition(Context context, StartCompetitionBean competitionBean, String unitName) {
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        // Mode -1 makes setWebView drop page numbers and use hwModel 2.
        mBundle.putInt("testMode", -1);
        mBundle.putSerializable("startCompetitionBean", competitionBean);
        mBundle.putString("title", unitName); // 标题
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    public static void startActivityForKCSJ(Context context, String id, int exWritten, int examMode,
                                            PracticeTestsBean practiceTestsBean, String title,
                                            String config) {
        // Like homework, this resets the playback rate to 1.0 before launching.
        MyApplication.getInstance().setPlaybackRate("1.0");
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("testMode", 3);
        mBundle.putInt("examMode", examMode);
        mBundle.putString("PaperId", id);
        mBundle.putInt("ExWritten", exWritten);
        mBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        mBundle.putString("title", title); // 标题
        mBundle.putString("config", config);
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    /**
     * Shares mode 17 with startActivityForKcWyt. This one also sends level, kgxx and a single
     * testId.
     */
    public static void startActivityForKCTXTP(Context context, int level, String typeId, int kgxx, String testId) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 17);
        bundle.putInt("level", level);
        bundle.putString("typeId", typeId);
        bundle.putInt("kgxx", kgxx);
        bundle.putString("testId", testId);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }

    public static void startActivityForKGXX(Context context, String idList, PracticeTestsBean practiceTestsBean,
                                            String practiceTypeName) {
        Intent mIntent = new Intent(context, TestActivity.class);
        Bundle mBundle = new Bundle();
        // Mode 121 passes the id list under "PaperId" and always sets kgxx to 1.
        mBundle.putInt("testMode", 121);
        mBundle.putString("PaperId", idList);
        mBundle.putSerializable("practiceTestsBean", practiceTestsBean);
        mBundle.putString("title", practiceTypeName); // 标题
        mBundle.putInt("kgxx", 1);
        mIntent.putExtra("testBundle", mBundle);
        context.startActivity(mIntent);
    }

    public static void startActivityForKcWyt(Context context, int examMode, PracticeTestsBean practiceTestsBean, String title_title, String typeId) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 17);
        bundle.putInt("examMode", examMode);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        bundle.putString("title", title_title); // 标题
        intent.putExtra("testBundle", bundle);
        // typeId is added after the bundle has been put into the intent.
        bundle.putString("typeId", typeId);
        context.startActivity(intent);
    }

    private String unitName;


    /**
     * 六大句式的启动
     *
     * @param context
     * @param testIdList2
     */
    public static void startActivityForSixComposition(Context context, ArrayList<String> testIdList2, PracticeTestsBean practiceTestsBean) {
        // Every launcher nests its extras in one Bundle under the "testBundle" key, and "testMode"
        // in it selects the flow (8 here, for the six sentence patterns).
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 8);
        bundle.putStringArrayList("testIdList", testIdList2);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 集订
     *
     * @param act
     */
    public static void startActivityForLTL(Context act, int level, PracticeTestsBean practiceTestsBean) {
        // Only this entry resets the shared playback rate to "1.0" before launching.
        MyApplication.getInstance().setPlaybackRate("1.0");
        Intent intent = new Intent(act, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 6);
        bundle.putInt("level", level);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        intent.putExtra("testBundle", bundle);
        act.startActivity(intent);
    }

    /**
     * 知识点全面提问
     *
     * @param context
     * @param testStrList
     */
    public static void startActivityForKnowledgeRXQH(Context context, ArrayList<String> testStrList, PracticeTestsBean practiceTestsBean) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 55);
        bundle.putStringArrayList("testStrList", testStrList);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }

    public static void startActivityForSTRXQH(Context context, ArrayList<String> testStrList) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 56);
        bundle.putStringArrayList("testStrList", testStrList);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }
    /**
     * 知识点测试
     *
     * @param activity
     * @param selectLevel
     * @param knowledgeId
     * @param isFromResult
     */

    public static void startActivityForZSD(Context activity, int selectLevel,
                                           String knowledgeId, boolean isFromResult) {
        Intent intent = new Intent(activity, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 16);
        bundle.putInt("level", selectLevel);
        bundle.putString("knowledgeId", knowledgeId);
        bundle.putBoolean("isFromResult", isFromResult);
        intent.putExtra("testBundle", bundle);
        activity.startActivity(intent);
    }

    public static void startActivityForZHL(Context activity, int selectLevel,  PracticeTestsBean practiceTestsBean) {
        Intent intent = new Intent(activity, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode",18);
        bundle.putInt("level", selectLevel);
        bundle.putSerializable("practiceTestsBean",practiceTestsBean);
        intent.putExtra("testBundle", bundle);
        activity.startActivity(intent);
    }

    public static void startActivityForWk(Context context, String knowledgeId, int weiKeId) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 50);
        bundle.putString("knowledgeId", knowledgeId);
        bundle.putInt("weiKeId",weiKeId);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }

    public static void startActivityForXKY(Context context, int selectLevel, PracticeTestsBean practiceTestsBean) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 7);
        bundle.putInt("level", selectLevel);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }

    public static void startActivityForZNZX(Context context, int selectLevel, String typeId) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 2);
        bundle.putInt("level", selectLevel);
        bundle.putString("typeId", typeId);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }

    /**
     * The int argument named testMode is stored under "level"; the mode itself is always 11.
     */
    public static void startActivityForXYF(Context context, ArrayList<String> testIds, int testMode, PracticeTestsBean practiceTestsBean) {//11
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 11);
        bundle.putInt("level", testMode);
        bundle.putStringArrayList("testIdList", testIds);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 作业的启动
     */

    public static void startActivityForZZZWHw(Context context, String testIds, boolean isWeiKeHw, boolean isVipHw, boolean isCloudHw,
                                              int hwModel, int testNum, boolean isAccuracy, int testTime,
                                              PracticeTestsBean practiceTestsBean, boolean isFromCreate, String title,
                                              boolean isSubmit, String hwType, String testMode) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        // Bundle keys differ from parameter names: testIds goes to "workId", testNum to
        // "canPracticeTimes", isAccuracy to "isScoreDisplay", testTime to "limitMin", isFromCreate
        // to "isSelfCorrect", hwType to "practiceType" and the String testMode to "config".
        bundle.putInt("testMode", 105);
        bundle.putString("workId", testIds);
        bundle.putBoolean("isWeiKeWork", isWeiKeHw);
        bundle.putBoolean("isVipHw", isVipHw);
        bundle.putBoolean("isCloudHw", isCloudHw);
        bundle.putInt("hwModel", hwModel);
        bundle.putInt("canPracticeTimes", testNum);
        bundle.putBoolean("isScoreDisplay", isAccuracy);
        bundle.putInt("limitMin", testTime);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        bundle.putBoolean("isSelfCorrect", isFromCreate);
        bundle.putString("title", title);
        bundle.putBoolean("isSubmit", isSubmit);
        bundle.putString("practiceType", hwType);
        intent.putExtra("testBundle", bundle);
        bundle.putString("config", testMode);
        context.startActivity(intent);
    }

    /**
     * The caller's bundle is passed as is under "testBundle", so it must carry the same keys the
     * other launchers set, including "testMode".
     */
    public static void startActivityForAgain(Context context, Bundle testBundle, Bundle resultBundle) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("testBundle", testBundle);
        intent.putExtra("resultBundle", resultBundle);
        context.startActivity(intent);
    }

    public static void startActivityNewTest(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }



    /**
     * 界面交互的停止
     */
    private void stopActive() {
        // State 1 closes the page controls and resumes page audio through JavaScript; state 2
        // stops the answer player. Any other state does nothing.
        switch (activeState) {
            case 1:
                webView.loadUrl("javascript:closeControls()");
                webView.loadUrl("javascript:continueAudio()");
                break;
            case 2:
                if (answerHelper != null) {
                    answerHelper.stop();
                }
                break;
        }
    }

    /**
     * rightNow 0 adds bean's test to the personal bank, 1 removes it; other values only show the
     * dialog. Every outcome is reported through messageHandler with what = -300 and arg1 1
     * (added), 2 (add failed or already saved), 3 (removed) or 4 (remove failed).
     */
    private void store(TestInfo bean, int rightNow) {
        initProgressDialog();
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        switch (rightNow) {
            case 0:
                String gradeIds = gradeId;
                String unitNames = unitName;
                String versionIds = versionId;
                // dateFormat must be set before this case runs; it formats the local save time
                // sent as "savetime".
                Date date = new Date(System.currentTimeMillis());
                String sta = dateFormat.format(date);
                String sql = "select distinct testid from ts_personal_question where type = 0 and testid = ?";
                Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(bean.getTestId())});
                String secondTestId = "";
                // The query is distinct on one testid, so at most one row comes back; an empty
                // result leaves secondTestId empty.
                while (cursor.moveToNext()) {
                    secondTestId = cursor.getString(0);
                }
                cursor.close();
                // An empty secondTestId means no local bank row of type 0 exists for this test, so
                // it is uploaded; otherwise arg1 = 2 reports it as already saved and nothing is
                // sent.
                if(TextUtils.isEmpty(secondTestId)) {
                    Map<String, String> mapParams = new HashMap<>();
                    mapParams.put("localid", "0");
                    mapParams.put("id", "0");
                    mapParams.put("type", "0");
                    mapParams.put("testid", bean.getTestId());
                    mapParams.put("savereason", "学生APP");
                    mapParams.put("savetime", sta);
                    mapParams.put("SaveUnit", unitNames);
                    mapParams.put("SaveGrade", gradeIds);
                    mapParams.put("SaveVersion", versionIds);
                    mapParams.put("user_id", userId + "");
                    // PracticeType is filled from pendingRequest and MainType from the test's type
                    // id.
                    mapParams.put("PracticeType", pendingRequest + "");
                    mapParams.put("MainType", bean.getTypeId() + "");

                    networkClient.addTestToBank(userId+"", mapParams, new StuHttpManager.AddTestCallback() {

                        @Override
                        public void OnHttpSuccess(AddTestToBankBean addTestToBankBean) {
                            AddTestToBankBean.TsPersonalQuestionBean tsPersonalQuestionBean =
                                    addTestToBankBean.getTs_personal_question().get(0);
                            if (tsPersonalQuestionBean != null) {
                                // The local row stores the values the server returned, including
                                // its id, not the request values above.
                                database.execSQL("insert into ts_personal_question (id,type,testid,savereason,savetime,SaveUnit,SaveGrade,user_id,PracticeType,MainType) values (?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                        tsPersonalQuestionBean.getId(),
                                        tsPersonalQuestionBean.getType(),
                                        tsPersonalQuestionBean.getTestid(),
                                        tsPersonalQuestionBean.getSavereason(),
                                        tsPersonalQuestionBean.getSavetime(),
                                        tsPersonalQuestionBean.getSaveUnit(),
                                        tsPersonalQuestionBean.getSaveGrade(),
                                        tsPersonalQuestionBean.getUser_id(),
                                        tsPersonalQuestionBean.getPracticeType(),
                                        tsPersonalQuestionBean.getMainType()});
                            }
                            // The success message is sent even when the first entry is null and no
                            // local row was written.
                            Message msg = messageHandler.obtainMessage();
                            msg.what = -300;
                            msg.obj = "收藏成功";
                            msg.arg1 = 1;
                            messageHandler.sendMessage(msg);

                        }

                        @Override
                        public void OnHttpError(String msg) {
                            Message msgx = messageHandler.obtainMessage();
                            msgx.what = -300;
                            msgx.obj = msg;
                            msgx.arg1 = 2;
                            messageHandler.sendMessage(msgx);
                        }
                    });

                }else {
                    Message msg = messageHandler.obtainMessage();
                    msg.what = -300;
                    msg.obj = "该题已经收藏";
                    msg.arg1 = 2;
                    messageHandler.sendMessage(msg);
                }
                break;
            case 1:
                Map<String, String> mapRemove = new HashMap<>();
                String sq = "select * from ts_personal_question where type = 0 and testid = ?";
                Cursor cursor1 = database.rawQuery(sq, new String[]{String.valueOf(bean.getTestId())});
                // If several rows match, the last row's values win; if none match, an empty map is
                // still sent to the server.
                while(cursor1.moveToNext()) {
                    mapRemove.put("localid", "0");
                    mapRemove.put("id", "0");
                    mapRemove.put("type", cursor1.getString(cursor1.getColumnIndex("type")));
                    mapRemove.put("testid", cursor1.getString(cursor1.getColumnIndex("testid")));
                    mapRemove.put("savereason", cursor1.getString(cursor1.getColumnIndex("savereason")));
                    mapRemove.put("savetime", cursor1.getString(cursor1.getColumnIndex("savetime")));
                    mapRemove.put("SaveUnit", cursor1.getString(cursor1.getColumnIndex("SaveUnit")));
                    mapRemove.put("SaveGrade", cursor1.getString(cursor1.getColumnIndex("SaveGrade")));
                    mapRemove.put("user_id", cursor1.getString(cursor1.getColumnIndex("user_id")));
                    mapRemove.put("PracticeType", cursor1.getString(cursor1.getColumnIndex("PracticeType")));
                    mapRemove.put("MainType", cursor1.getString(cursor1.getColumnIndex("MainType")));
                }
                cursor1.close();

                // The local row is deleted only in the success callback, so a failed request
                // leaves it in place.
                networkClient.removeTestFromBank(userId + "", mapRemove, new StuHttpManager.RemoveTestFromBankCallback() {
                    @Override
                    public void OnHttpSuccess(RemoveTestFromBankBean removeTestFromBankBean) {
                        database.execSQL("delete from ts_personal_question where testid = ? and type =0", new Object[]{testId});
                        Message msg = messageHandler.obtainMessage();
                        msg.what = -300;
                        msg.obj = "取消收藏成功";
                        msg.arg1 = 3;
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void OnHttpError(String msg) {
                        Message msgx = messageHandler.obtainMessage();
                        msgx.what = -300;
                        msgx.obj = msg;
                        msgx.arg1 = 4;
                        messageHandler.sendMessage(msgx);
                    }
                });
                break;
        }
    }

    /**
     * Writes the practice record and all per-test records in one transaction, so either all of
     * them are stored or none are. Returns false on any exception, which is also reported to
     * Bugly.
     */
    private boolean storePracticeRecords(String practiceId, String practiceTestId, float permalScore, int submitType) {
        boolean flag = true;
        database.beginTransaction();
        try {
            // Both maps are built inside the try, so a failure while building them also yields
            // false with nothing written.
            Map<String, String> paramsRecord = testCalculator.buildUploadPracticeMap(practiceId, submitType + "", courseCode, totalScore, permalScore, testMode, practiceTestId, comment);
            List<Map<String, String>> recodeRecords = testCalculator.buildSubjectRecords(testMode, testInfos, submitType + "");
            // Fifteen columns, fifteen placeholders, in the same order; a key missing from
            // paramsRecord inserts null.
            database.execSQL("insert into ts_practice_record (id,practice_type,practice_id," +
                            "grade_id,version_id,unit,complete_time,duration_time,submit_time,score,ascore," +
                            "comment,is_comment,user_id,config) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{paramsRecord.get("id"), paramsRecord.get("practice_type"), paramsRecord.get("practice_id"),
                            paramsRecord.get("grade_id"), paramsRecord.get("version_id"), paramsRecord.get("unit"),
                            paramsRecord.get("complete_time"), paramsRecord.get("duration_time"), paramsRecord.get("submit_time"),
                            paramsRecord.get("score"), paramsRecord.get("ascore"), paramsRecord.get("comment"),
                            paramsRecord.get("is_comment"), paramsRecord.get("user_id"), paramsRecord.get("config")});
            for (int i = 0; i < recodeRecords.size(); i++) {
                insertTsTestRecord(recodeRecords.get(i));
            }
            // Without this call endTransaction rolls back, so an exception in any insert undoes
            // the practice record too.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            flag = false;

        } finally {
            database.endTransaction();
        }
        return flag;
    }
	private float fontScale;
	Map<String, String> imageUrlMap;

	/**
	 * Moves the page to question flag and refreshes the button, store icon, OCR state, question
	 * number and web view for it.
	 */
	private void upDataWebView(int flag) {
		this.currentIndex = flag;

		// 若当前题为最后一道题显示 显示结束文字
		testCalculator.updateNextButton(this.currentNumView, this.nextButton, this.smartTestList.size()
			, this.testInfos.get(this.currentIndex).getQuestionIndex()+this.questionOffset - 1, this.bottomLayout);

		// On the first question a recordable type greys out nothing but turns the number white and
		// stops the bottom bar taking clicks.
		if (this.currentIndex == 0) {
			if (testCalculator.canRecord(this.testInfos.get(this.currentIndex).getTypeId(), this.testInfos.get(this.currentIndex).getSubType()
				, this.testInfos.get(this.currentIndex).getQsNum())){
				this.currentNumView.setTextColor(Color.parseColor("#ffffff"));
				this.bottomLayout.setClickable(false);
			}
		}
		// On the last recordable question the next button reads "结束"; with a single question both
		// this and the first-question rule apply.
		if (this.currentIndex == this.testInfos.size()-1) {
			if (testCalculator.canRecord(this.testInfos.get(this.currentIndex).getTypeId(), this.testInfos.get(this.currentIndex).getSubType()
				, this.testInfos.get(this.currentIndex).getQsNum())){
				this.nextButton.setText("结束");
			}
		}

		// 更改收藏图片状态
		testCalculator.setImageByFlag(this.testInfos.get(this.currentIndex).isStore(), this.backImage);
		// 判断当前题 是否需要OCR 并拿到当前题的type
		this.activeState = testCalculator.getTypeWithOcr(this.testInfos.get(this.currentIndex).getTypeId()
			, "" + this.testInfos.get(this.currentIndex).getSubType(),this.testInfos.get(this.currentIndex).getQsContent());
		// 保存当前题的题号
		this.currentQuestionNo = this.testInfos.get(this.currentIndex).getQuestionIndex();

		// Per-question data is loaded for every mode except 1, 3 and 121; homeworkType 1 uses the
		// paper loader.
		if (this.testMode != 1 && this.testMode != 3 && this.testMode != 121) {
			if (this.homeworkType == 1) {
				getEachTestDataForPaper(this.currentIndex);
			} else {
				getEachTestData(this.currentIndex);
			}
		}
		// 刷新webview
		setWebView(this.currentIndex);

		countTextView.setText(title);

		// The clients are replaced on every call, so onPageFinished always calls webviewFinish for
		// the page just loaded.
		this.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				webviewFinish();
			}
		});

		this.webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
	}

	private void uploadCompositionImg(Bitmap bm) {
		this.networkHelper.uploadCompositionImg(bm, new ImageUploadHelper.ImgUploadCallback() {
			@Override
			public void onSuccess(CompositionUploadImgBean resultJsonBean) {
				String data=resultJsonBean.getUrl();
				resultJsonBean.getFile();
				if (testMode == 105 || testMode == 8) {

				} else {
					if ("8".equals(emptyPlaceholder)) {

					}
				}
				 englishOcrByUrl(data);
			}

			@Override
			public void onError(String e) {
				// Upload failures are passed to messageHandler, with the error text in obj,
				// instead of being shown here.
				Message msg=messageHandler.obtainMessage();
				msg.what = -1700;
				msg.obj = e;
				msg.arg1 = 10;
				messageHandler.sendMessage(msg);
				return;
			}
		});
		return;
	}

	private void uploadImage(Bitmap bm) {
		// Both callbacks are posted to messageHandler so the dialogs and the next step run through
		// that handler's queue.
		this.networkHelper.uploadCompetitionPhoto("2", competitionBean, bm, new ImageUploadHelper.CompetitionUploadCallback() {
			@Override
			public void onError(final String error) {
				messageHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(error)) {
							Toast.makeText(TestActivity.this, error, Toast.LENGTH_LONG).show();
						}
						CompetitionDialog competitionDialog = new CompetitionDialog(TestActivity.this);
						competitionDialog.showConfirm("照片上传失败", "退出练习", "再试一次", new CompetitionDialog.ConfirmListener() {
							@Override
							public void onConfirm() {
								finish();
							}

							@Override
							public void onCancel() {
								progressDialog.show();
								networkHelper.openFrontCamera();
							}
						});
					}
				});
			}

			@Override
			public void onSuccess() {
				messageHandler.post(new Runnable() {
					@Override
					public void run() {
						submitCompetitionStep2();
					}
				});
			}
		});
	}

	/**
	 * Competition submit, stage one: a photo is taken only when needPhoto is exactly "1"; any
	 * other value, empty or null goes straight to stage two.
	 */
	private void submitCompetitionStep1() {
		String needPhoto = competitionBean.getNeedPhoto();
		if (!TextUtils.isEmpty(needPhoto) && "1".equals(needPhoto)) {
			// The progress dialog is dismissed first so it does not cover the identity prompt.
			if (this.progressDialog != null && this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			CompetitionDialog competitionDialog = new CompetitionDialog(this);
			competitionDialog.showIdentityPrompt("2");
			// Any dismissal of the prompt, whatever its code, opens the front camera; the upload
			// result then drives uploadImage.
			competitionDialog.setDismissListener(new CompetitionDialog.DismissListener() {
				@Override
				public void onDismissed(int i) {
					networkHelper.openFrontCamera();
				}
			});
		} else {
			submitCompetitionStep2();
		}
	}

	private void submitCompetitionStep2() {
		// Mode "test" only reports success and closes; nothing is sent to the server.
		String mode = competitionBean.getMode();
		if (!TextUtils.isEmpty(mode) && mode.equals("test")) {
			Toast.makeText(TestActivity.this, "练习记录保存成功", Toast.LENGTH_LONG).show();
			finish();
		} else {
			if (this.progressDialog != null && !this.progressDialog.isShowing()) {
				this.progressDialog.show();
			}
			//计算答题总得分
			float scoreSumFor = testCalculator.sumScores(testInfos);
			//将本轮场次的竞赛答题记录生成提交数据
			List<Map<String, String>> subjectRecord = testCalculator.buildSubjectRecords(testMode, testInfos, "0");
			// 竞赛提交答案时要将 testId 更新一下
			testCalculator.copyTestIdToId(subjectRecord);
			//处理成提交的参数集合
			int userId = MyApplication.getUserId();
			String stageId = competitionBean.getStageId();
			String paperId = competitionBean.getPaperId();
			int scoreId = competitionBean.getScoreId();
			String elapsedTime = "" + testCalculator.elapsedTime(courseCode)[2];

			if(competitionHelper == null){
				competitionHelper = new CompetitionRepository(TestActivity.this);
			}
			// A retry calls this method again, so scores and records are rebuilt from the current
			// testInfos each time.
			competitionHelper.submitAnswer(userId, stageId, paperId, scoreId, scoreSumFor, subjectRecord, elapsedTime, new CompetitionRepository.SubmitCallback() {
				@Override
				public void onError(String msg) {
					if (TestActivity.this.progressDialog != null && TestActivity.this.progressDialog.isShowing()) {
						TestActivity.this.progressDialog.dismiss();
					}
					if (TextUtils.isEmpty(msg)) {
						msg = "练习记录保存失败";
					}
					Toast.makeText(TestActivity.this, msg, Toast.LENGTH_LONG).show();
					CompetitionDialog competitionDialog = new CompetitionDialog(TestActivity.this);
					competitionDialog.showConfirm("练习记录保存失败", "退出练习", "再试一次", new CompetitionDialog.ConfirmListener() {
						@Override
						public void onConfirm() {
							finish();
						}

						@Override
						public void onCancel() {
							progressDialog.show();
							submitCompetitionStep2();
						}
					});
				}

				@Override
				public void onSuccess() {
					// The -1 count event is posted only after the server accepts the answers.
					EventBus.getDefault().post(new CountEvent(-1));
					Toast.makeText(TestActivity.this, "练习记录保存成功", Toast.LENGTH_LONG).show();
					finish();
				}
			});
		}
	}

	private void submitHw(boolean saveAnswer) {
		this.dialogHelper.dismissDialog();
		this.progressDialog.show();
		if(this.homeworkSubmitter == null){
			this.homeworkSubmitter = new PracticeSubmitter(TestActivity.this);
		}
		this.homeworkSubmitter.submitHomework(this.workId, this.practiceRecordId, saveAnswer, new PracticeSubmitter.SubmitHomeworkCallback() {
			@Override
			public void onSuccess(String msg) {
				Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
				submitFlag = "1";
				// The exact server text for a score below the submit line only closes the screen;
				// any other success moves on with jump(). submitFlag becomes "1" in both cases.
				if(msg!=null&& msg.equals("未达到提交分数线，暂时不能提交，继续努力！")){
					finish();
				}else{
					jump(answerJson,lastScore);
				}
				return;
			}
			@Override
			public void onFail(String error) {
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(TestActivity.this, error, Toast.LENGTH_SHORT).show();
				}

				finish();
				return;
			}
		});
		return;
	}

	private void submitHwForExam(final float scoreSum, final String subDes, final int homeworkType, final int count, final boolean check, final int ocr) {
		this.dialogHelper.dismissDialog();
		this.progressDialog.show();
		// Exam homework is always submitted with saveAnswer false.
		boolean saveAnswer = false;
		if(this.homeworkSubmitter == null){
			this.homeworkSubmitter = new PracticeSubmitter(TestActivity.this);
		}
		this.homeworkSubmitter.submitHomework(this.workId, this.practiceRecordId, saveAnswer, new PracticeSubmitter.SubmitHomeworkCallback() {
			@Override
			public void onSuccess(String msg) {
				Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
				if(progressDialog!=null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				// The same exact text check as submitHw; otherwise the captured exam values go to
				// prepareDataForExamHw.
				if(msg!=null&& msg.equals("未达到提交分数线，暂时不能提交，继续努力！")){
					finish();
				}else{
					prepareDataForExamHw(scoreSum, subDes, homeworkType, count, check, ocr);
				}

				return;
			}
			@Override
			public void onFail(String error) {
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(TestActivity.this, error, Toast.LENGTH_SHORT).show();
				}
				finish();
				return;
			}
		});
		return;
	}

	/**
	 * Maps "1".."10" to "A".."J"; any other input, including null, "0" or "01", gives "".
	 */
	private String transNumToABC(String num) {
		String letter = "";
		if ("1".equals(num)) {
			letter = "A";
		} else if ("2".equals(num)) {
			letter = "B";
		} else if ("3".equals(num)) {
			letter = "C";
		} else if ("4".equals(num)) {
			letter = "D";
		} else if ("5".equals(num)) {
			letter = "E";
		} else if ("6".equals(num)) {
			letter = "F";
		} else if ("7".equals(num)) {
			letter = "G";
		} else if ("8".equals(num)) {
			letter = "H";
		} else if ("9".equals(num)) {
			letter = "I";
		} else if ("10".equals(num)) {
			letter = "J";
		}
		return letter;
	}

	/**
	 * testId depends on testMode: 2 and 17 use typeId, the type-1/105 modes use workId plus the
	 * unitIds argument, 3 and 121 use paperId, 50 uses weiKeId, 19 uses wordId, and every other
	 * mode uses "0".
	 */
	private void submitAnswer() {
		String unitId = "";
		String testId;
		if (this.testMode == 2 || this.testMode == 17) {
			testId = this.typeId;
		} else if (testCalculator.isType1Or105(this.testMode)) {
			testId = this.workId;
			unitId = arguments.getString("unitIds");
		} else if (this.testMode == 3 || this.testMode == 121) {
			testId = "" + this.paperId;
		}else if (this.testMode == 50) {
			testId = "" + this.weiKeId;
		}else if (this.testMode == 8){
			testId = "";
			// File names are joined with commas and the trailing comma is removed, e.g. ["a.jpg",
			// "b.jpg"] gives "a.jpg,b.jpg"; a null or empty list gives "0".
			if(this.fileNameList != null && this.fileNameList.size()>0){
				for (int i = 0; i < this.fileNameList.size(); i++) {
					testId += (this.fileNameList.get(i)+",");
				}
				if (testId.endsWith(",")) {
					testId = testId.substring(0,testId.length()-1);
				}
			} else {
				unitId = "";
				testId = "0";
			}
		}else if(this.testMode == 19){
			testId = this.wordId;
		}else{
			testId = "0";
			unitId = "";
		}

		//计算答题总得分
		float scoreSumFor = testCalculator.sumScores(testInfos);
		Map<String, String> homeworklistas = null;
		List<Map<String, String>> subjectRecord = null;
		String courseTypeId = "0";
		// Modes other than type-1/105 and 3 take one of three routes: 19 only uploads, 17 and 121
		// save locally and then upload, and all others only save locally.
		if (!testCalculator.isType1Or105(this.testMode) && this.testMode != 3) {
			if (this.testMode == 19) {
				this.testIndex = 0;
				homeworklistas = testCalculator.buildUploadPracticeMap(unitId, courseTypeId, courseCode, this.totalScore, scoreSumFor, this.testMode, testId, comment);
				subjectRecord = testCalculator.buildSubjectRecords(this.testMode, testInfos, courseTypeId);
				if (this.homeworkSubmitter == null) {
					this.homeworkSubmitter = new PracticeSubmitter(TestActivity.this);
				}
				dismissProgressDialog();
				this.homeworkSubmitter.uploadPracticeRecord(homeworklistas, subjectRecord, new PracticeSubmitter.UploadRecordCallback() {
					@Override
					public void onSuccess(UploadPracticeRecordBean practiceRecordBean) {
						if (practiceRecordBean != null) {
							Toast.makeText(TestActivity.this, "练习记录保存成功！", Toast.LENGTH_SHORT).show();
							Message msg = messageHandler.obtainMessage(-100);
							msg.obj = true;
							messageHandler.sendMessage(msg);
						} else {
							Toast.makeText(TestActivity.this, "上传练习记录成功，返回数据出错", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFail(String error) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (!TextUtils.isEmpty(error)) {
							Toast.makeText(TestActivity.this, error, Toast.LENGTH_LONG).show();
						}
						uiHandler.postDelayed(progressDialogRunnable, 10);
						isSubmitting = false;
					}
				});
				return;
			} else if (this.testMode != 17 && this.testMode != 121) {
				// An aggregate without GROUP BY always returns one row; on an empty table max() is
				// NULL and getInt gives 0, so the first local record gets localid 1.
				Cursor cursor = this.database.rawQuery("SELECT max(localid) FROM ts_practice_record ", null);
				while(cursor.moveToNext()){
					this.testIndex = cursor.getInt(0);
				}
				cursor.close();
				// The pre-increment makes the new localid one past the current maximum, e.g. max 7
				// gives 8.
				if (storePracticeRecords(unitId, testId, scoreSumFor, ++this.testIndex)) {
					Date date = new Date(System.currentTimeMillis());
					String dateTime = dateFormat.format(date);
					// Local-only modes always report true for the highest-score flag in the -100
					// message.
					testCalculator.saveTestResults(testInfos, dateTime, this.pendingRequest);
					Toast.makeText(TestActivity.this, "练习记录保存成功！", Toast.LENGTH_SHORT).show();
					Message msg = this.messageHandler.obtainMessage(-100);
					msg.obj = true;
					this.messageHandler.sendMessage(msg);
				} else {
					if (this.progressDialog != null && this.progressDialog.isShowing()) {
						this.progressDialog.dismiss();
					}
					Toast.makeText(TestActivity.this, "练习记录保存失败！", Toast.LENGTH_SHORT).show();
				}
				return;
			} else {
				Cursor cursor = this.database.rawQuery("SELECT max(localid) FROM ts_practice_record ", null);
				while(cursor.moveToNext()){
					this.testIndex = cursor.getInt(0);
				}
				cursor.close();
				if (storePracticeRecords(unitId, testId, scoreSumFor, ++this.testIndex)) {
					Date date = new Date(System.currentTimeMillis());
					String dateTime = dateFormat.format(date);
					boolean saveFlag = testCalculator.saveTestResults(testInfos, dateTime, this.pendingRequest);
					// The upload runs only when the local results were saved.
					if (saveFlag) {
						this.testIndex = 0;
						homeworklistas = testCalculator.buildUploadPracticeMap(unitId, courseTypeId, courseCode, this.totalScore, scoreSumFor, this.testMode, testId, comment);
						subjectRecord = testCalculator.buildSubjectRecords(this.testMode, testInfos, courseTypeId);
						if (this.homeworkSubmitter == null) {
							this.homeworkSubmitter = new PracticeSubmitter(TestActivity.this);
						}
						this.homeworkSubmitter.uploadPracticeRecord(homeworklistas, subjectRecord, new PracticeSubmitter.UploadRecordCallback() {
							@Override
							public void onSuccess(UploadPracticeRecordBean practiceRecordBean) {
								if (practiceRecordBean != null) {
									// The first returned record's id becomes practiceRecordId,
									// which the homework submit calls send.
									practiceRecordId = practiceRecordBean.getTs_practice_record().get(0).getId();
									String isHighestScore = practiceRecordBean.getIsHighestScore();
									TestActivity.this.isHighestScore = false;
									if (!TextUtils.isEmpty(isHighestScore)) {
										// Only "1" marks a highest score; empty, null or any other
										// value leaves it false.
										TestActivity.this.isHighestScore = isHighestScore.equals("1") ? true : false;
									}
									Message msg = messageHandler.obtainMessage(-100);
									msg.obj = TestActivity.this.isHighestScore;
									messageHandler.sendMessage(msg);
									Toast.makeText(TestActivity.this, "练习记录保存成功", Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(TestActivity.this, "上传练习记录成功，返回数据出错", Toast.LENGTH_LONG).show();
								}
							}

							@Override
							public void onFail(String error) {
								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								if (!TextUtils.isEmpty(error)) {
									Toast.makeText(TestActivity.this, error, Toast.LENGTH_LONG).show();
								}
								// On a failed upload the countdown restarts after 10 ms and
								// isSubmitting is cleared so the answers can be submitted again.
								uiHandler.postDelayed(progressDialogRunnable, 10);
								isSubmitting = false;
							}
						});
					}
				} else {
					if (this.progressDialog != null && this.progressDialog.isShowing()) {
						this.progressDialog.dismiss();
					}
					Toast.makeText(TestActivity.this, "练习记录保存失败！", Toast.LENGTH_SHORT).show();
				}
				return;
			}
		}
		this.testIndex = 0;
		// Pen homework sends the prepared image map and answer list as they are, and both must be
		// present; otherwise nothing is uploaded.
		if (this.isAuthorized) {
			if (this.imageUrlMap == null) {
				Toast.makeText(TestActivity.this, "智笔作业没有提交", Toast.LENGTH_SHORT).show();
				return;
			}
			if (this.answerMaps == null) {
				Toast.makeText(TestActivity.this, "智笔作业没有提交", Toast.LENGTH_SHORT).show();
				return;
			}
			homeworklistas = this.imageUrlMap;
			subjectRecord = this.answerMaps;
		} else {
			homeworklistas = testCalculator.buildUploadPracticeMap(unitId, courseTypeId, courseCode, this.totalScore, scoreSumFor, this.testMode, testId, comment);
			subjectRecord = testCalculator.buildSubjectRecords(this.testMode, testInfos, courseTypeId);
		}
		if (this.homeworkSubmitter == null) {
			this.homeworkSubmitter = new PracticeSubmitter(TestActivity.this);
		}
		dismissProgressDialog();
		this.homeworkSubmitter.uploadPracticeRecord(homeworklistas, subjectRecord, new PracticeSubmitter.UploadRecordCallback() {
			@Override
			public void onSuccess(UploadPracticeRecordBean practiceRecordBean) {
				if (practiceRecordBean != null) {
					practiceRecordId = practiceRecordBean.getTs_practice_record().get(0).getId();
					String isHighestScore = practiceRecordBean.getIsHighestScore();
					TestActivity.this.isHighestScore = false;
					if (!TextUtils.isEmpty(isHighestScore)) {
						TestActivity.this.isHighestScore = isHighestScore.equals("1") ? true : false;
					}
					Message msg = TestActivity.this.messageHandler.obtainMessage(-100);
					msg.obj = TestActivity.this.isHighestScore;
					TestActivity.this.messageHandler.sendMessage(msg);
					Toast.makeText(TestActivity.this, "练习记录保存成功", Toast.LENGTH_LONG).show();
					// practiceTimes is increased only on this route, after a successful upload
					// with a returned record.
					practiceTimes++;
				} else {
					Toast.makeText(TestActivity.this, "上传练习记录成功，返回数据出错", Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFail(String error) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (!TextUtils.isEmpty(error)) {
					Toast.makeText(TestActivity.this, error, Toast.LENGTH_LONG).show();
				}
				uiHandler.postDelayed(progressDialogRunnable, 10);
				isSubmitting = false;
			}
		});
	}
    private String[] correctAnswers;
    {
        // Runs during construction, after the superclass is built and before onCreate, so
        // maxFileSize is read once here. Later changes to it do not move imageDir.
        imageDir = StorageUtils.getResourceRoot(maxFileSize) + "Resource/images/";
    }
    private String[] imageNames;


    /**
     * Starts the page script for the loaded test and then restores the per-test UI state. The
     * loadUrl calls run in the order written, so a later call can rely on the state an earlier one
     * set up.
     */
    private void webviewFinish() {
        switch (activeState) {
            case 1:
                webView.loadUrl("javascript:Listenloaded()");
                break;
            case 2:
                // The speak-listen check comes first, so a speak-listen subtype never reaches the
                // 7101 to 7107 branch even if its code is in that list.
                if (testCalculator.isSpeakListenType(subType)) {
                    webView.loadUrl("javascript:Speak_listen_load()");
                    webView.loadUrl("javascript:addquestion(1,1)");
                } else if (subType.equals("7101")|| subType.equals("7102")||subType.equals("7103")||subType.equals("7104")||subType.equals("7105")||subType.equals("7106")||subType.equals("7107")){
                    webView.loadUrl("javascript:load('1')");
                }
                else {
                    webView.loadUrl("javascript:spoken_load()");
                    // testId must be at least two characters long, or substring throws
                    // StringIndexOutOfBoundsException. The two-character prefix picks whether the
                    // hidden-view script runs. Under prefix "16", subtype 1603 is the one case
                    // that keeps it visible.
                    if ("15".equals(testId.substring(0, 2))) {
                        webView.loadUrl("javascript:androidHiddenJS()");
                    } else if ("16".equals(testId.substring(0, 2))) {
                        if (!subType.equals("1603")) {
                            webView.loadUrl("javascript:androidHiddenJS()");
                        }
                    }
                    // The practice-again script is added only when initialMode is 0.
                    if (initialMode == 0) {
                        webView.loadUrl("javascript:androidPracticeAgainJS()");
                    }
                }
                break;
            case 3:
                if (pageState == 2900) {
                    webView.loadUrl("javascript:readunder_body()");
                } else if (pageState == 2600) {
                    if (subType.equals("2606")) {
                        webView.loadUrl("javascript:Text_Filling_load()");
                    } else
                        webView.loadUrl("javascript:load()");
                } else if (pageState == 2300 || ("2102").equals(subType)) {
                    webView.loadUrl("javascript:Text_Filling_load()");
                } else if (pageState == 3200) {
                    webView.loadUrl("javascript:Text_Interpert_load()");
                }
                break;
            case 4:
                // questionOffset is pasted into the script as a bare number, for example
                // gettiaohao(3).
                webView.loadUrl("javascript:gettiaohao(" + questionOffset + ")");
                break;
            case 5:
                webView.loadUrl("javascript:init()");
                break;
        }
        // currentIndex must be a valid index into testInfos, or get throws. currentTest is
        // reassigned here whatever activeState was.
        currentTest = testInfos.get(currentIndex);
        int height = currentTest.getSliderHeight();
        // A height of 0 or below leaves the slider as it is.
        if (height > 0) {
            setSliderHeight(height);
        }
        if (questionOffset > 0) {
            showXiaoti();
        }
        // A previous result is restored only when one exists. A null result list skips parsing
        // entirely.
        if (currentTest.getResultList() != null) {
            String[] temp = testCalculator.parseResultList(currentTest.getResultList());
            setLastRecord(currentTest, temp);
        }
        isFinished = true;
    }

    @JavascriptInterface
    public void callback2Android(String[] arrayStr) {
        for (int i = 0; i < arrayStr.length; i++) {
            if (currentScore == 0f) {
                arrayStr[i].replace(arrayStr[i].substring(arrayStr[i].indexOf("#!#") + 3, arrayStr[i].lastIndexOf("#!#")), scoreList.get(i) + "");
            } else {
                arrayStr[i].replace(arrayStr[i].substring(arrayStr[i].indexOf("#!#") + 3, arrayStr[i].lastIndexOf("#!#")), currentScore + "");
            }
        }
        imageNames = new String[arrayStr.length];
        // arrayStr must hold at least one element, or this write throws
        // ArrayIndexOutOfBoundsException before any type check.
        imageNames[0] = "";
        // 检查答案类型
        if (answerTypeCode.equals("2401") ||
                answerTypeCode.equals("2101") ||
                answerTypeCode.equals("2103") || answerTypeCode.equals("2105") ||
                answerTypeCode.equals("2402") ||
                answerTypeCode.equals("2102") ||
                answerTypeCode.equals("3002") ||
                answerTypeCode.equals("3005") ||
                answerTypeCode.equals("2405")) {

            // 提取每项 "#!#" 之后的第三段内容
            if (arrayStr.length == 1) {
                // Only an entry that splits into exactly three parts yields a name. "a#!#b#!#c"
                // gives "c". "a#!#b#!#" gives "", because split drops trailing empty strings and
                // leaves two parts. Entries with no separator also give "".
                if (arrayStr[0].split("#!#").length == 3) {
                    imageNames[0] = arrayStr[0].split("#!#")[2];
                } else {
                    imageNames[0] = "";
                }
            } else {
                imageNames = new String[arrayStr.length];
                for (int i = 0; i < arrayStr.length; i++) {
                    if (arrayStr[i].split("#!#").length == 3) {
                        imageNames[i] = arrayStr[i].split("#!#")[2];
                    } else {
                        imageNames[i] = "";
                    }
                }
            }

            // 根据不同的答案类型处理结果
            if ("2103".equals(answerTypeCode) || "2105".equals(answerTypeCode)) {
                // 2103 and 2105 share the same grader. The other listed codes, apart from 2101,
                // fall through to the default grader.
                setAnswer(testCalculator.gradeAnswersFor2103(
                        imageNames, correctAnswers, scoreList, currentScore));
            } else if ("2101".equals(answerTypeCode)) {
                setAnswer(testCalculator.gradeAnswersFor2101(
                        imageNames, correctAnswers, scoreList, currentScore));
            } else {
                // 默认处理
                setAnswer(testCalculator.gradeAnswers(
                        imageNames, correctAnswers, scoreList, currentScore));
            }
        } else {
            // Answer types outside the list are handed to setAnswer as the raw page strings, with
            // no field extraction or grading here.
            setAnswer(arrayStr);
        }
    }

    @JavascriptInterface
    public void compositionChangeInput(String text) {
        // Hands the work to messageHandler instead of acting on the bridge thread. arg2 takes
        // activeTab as it is at call time, not when the message is handled.
        Message msgCopy = messageHandler.obtainMessage();
        msgCopy.what = -1500;
        msgCopy.obj = text;
        msgCopy.arg1 = 10;
        msgCopy.arg2 = activeTab;
        messageHandler.sendMessage(msgCopy);
    }

    @JavascriptInterface
    public void changeToHalfAlpha() {
        Message msgCopy = messageHandler.obtainMessage();
        // This message carries only its what code. The handler decides what -700 does.
        msgCopy.what = -700;
        messageHandler.sendMessage(msgCopy);
    }

    @JavascriptInterface
    public void changeNoAlpha() {
        Message msgCopy = messageHandler.obtainMessage();
        msgCopy.what = -800;
        messageHandler.sendMessage(msgCopy);
    }

    @JavascriptInterface
    public void OCRImageByUrl(String imageUrl) {
        Message msgCopy = messageHandler.obtainMessage();
        msgCopy.what = -1400;
        msgCopy.obj = imageUrl;
        msgCopy.arg1 = 10;
        messageHandler.sendMessage(msgCopy);
    }


    @JavascriptInterface
    public void closeKeyboard() {
        Message msgCopy = messageHandler.obtainMessage();
        msgCopy.what = -600;
        messageHandler.sendMessage(msgCopy);
    }

    /**
     * Uploads the canvas bitmap. The OSS config takes precedence: the COS branch runs only when
     * ossConfBean is null and stsConfBean is not. If the save fails or both configs are null,
     * neither branch runs. Nothing is uploaded and this method dismisses nothing.
     */
    public void SaveImgAndOss(File file, OssBean ossConfBean,
                                   CosBean stsConfBean) {
        Bitmap saveImage = canvasFrame.bitmapHolder.bitmap;
        // The timestamp has one-second resolution, so two saves in the same second resolve to the
        // same file name.
        File imgPath = FileUtils.createFileInDir(imageDir, "image" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date()) + ".png");
        Log.d("TestActivity", "SaveImgAndOss:saveImage: " + imgPath.getAbsolutePath() + (saveImage != null) + imgPath.exists());
        // PNG is lossless, and Bitmap.compress ignores the quality argument for it. The 100 has no
        // effect.
        boolean saveFlag = saveBitmapToFile(saveImage, imgPath.getAbsolutePath(), Bitmap.CompressFormat.PNG, 100);
        if (saveFlag && imgPath.exists() && ossConfBean != null) {
            Log.d("TestActivity", "SaveImgAndOss:saveImage: " + FileUtils.getFileSizeInUnit(imgPath.getAbsolutePath(), 3));
            // Both branches make the same fetch. In this branch only onOssConfig acts, and
            // onCosConfig is left empty.
            ossUploader.fetchOssConfig(imgPath.getName(), 0, 1, new CloudConfigFetcher.OssConfCallback() {
                @Override
                public void onOssConfig(OssBean uploadConf) {
                    Log.d("TestActivity", "SaveImgAndOss:OssBean " + uploadConf);

                    OssBean.DataBean data = uploadConf.getData();
                    Map<String, String> note_params = new HashMap<>();
                    // These keys are sent as the signed form fields. Their names must match what
                    // the storage endpoint expects, so they cannot be renamed freely.
                    note_params.put("OSSAccessKeyId", data.getOSSAccessKeyId());
                    note_params.put("key", data.getKey());
                    note_params.put("policy", data.getPolicy());
                    note_params.put("signature", data.getSignature());
                    note_params.put("expire", data.getExpire());
                    bitmapHelper.uploadImage(
                            data.getUrl(),
                            imgPath,
                            imgPath.getName(),
                            note_params, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // imgPath.delete() runs as part of building this log message.
                                    // Removing or reordering the log line would leave the local
                                    // PNG behind. The success path never deletes it.
                                    Log.e("TestActivity", "SaveImgAndOss:onFailure: " + e.getMessage() + imgPath.delete());
                                    dismissProgressDialog();
                                    // OkHttp delivers callbacks on its own worker thread, so the
                                    // Toast and popup changes must be posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // OkHttp calls onResponse for every HTTP status. The body can
                                    // be consumed only once, and this log consumes it.
                                    Log.d("TestActivity", "SaveImgAndOss:onResponse: " + response.body().string());
                                    if (!response.isSuccessful()) {
                                        final int code = response.code();
                                        Log.e("TestActivity", "SaveImgAndOss:onResponse: " + code + imgPath.delete());
                                        dismissProgressDialog();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(TestActivity.this, "上传智笔作业失败" + code, Toast.LENGTH_SHORT).show();
                                                smartNotePopup.dismiss();
                                                backgroundAlpha(1f);
                                            }
                                        });
                                        return;
                                    }
                                    // 构建 noteCoordinate 数组
                                    JSONArray noteCoordinate = new JSONArray();
                                    JSONObject item = new JSONObject();
                                    try {
                                        // file_name comes from the config passed in by the caller.
                                        // img_name comes from the config fetched for this upload.
                                        // The two are easy to swap.
                                        item.put("file_name", ossConfBean.getData().getFileName());
                                        item.put("img_name", uploadConf.getData().getFileName());
                                        item.put("pa", coordinateKey);
                                        noteCoordinate.put(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Records are built on the OkHttp thread, using field values
                                    // as they stand when the response arrives, not when the upload
                                    // started.
                                    final float allScore = testCalculator.sumScores(testInfos);
                                    final String workIdFinal = workId;
                                    final String unitIdFinal = arguments.getString("unitIds");
                                    final String nameFinal = uploadConf.getData().getFileName();
                                    final String nameNoteFinal = ossConfBean.getData().getFileName();

                                    final ArrayList<String> pageIds = new ArrayList<>();
                                    pageIds.add(coordinateKey);

                                    dismissProgressDialog();

                                    // 上传实体
                                    imageUrlMap = testCalculator.buildUploadPracticeMap(unitIdFinal,
                                            testIndex + "", courseCode, totalScore, allScore, testMode, workIdFinal, comment);
                                    answerMaps = testCalculator.buildSmartRecords(testMode,
                                            testInfos, testIndex + "", "1", nameFinal, nameNoteFinal, pageIds);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业成功", Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }
                            });
                }

                // This OSS branch does nothing on a COS config.
                @Override
                public void onCosConfig(CosBean cosConfBean) {

                }

                // As in onFailure, the local file is deleted inside the log expression.
                @Override
                public void onError(String info) {
                    Log.e("TestActivity", "SaveImgAndOss:onFailure:info " + info + imgPath.delete());
                    dismissProgressDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + info, Toast.LENGTH_SHORT).show();
                            smartNotePopup.dismiss();
                            backgroundAlpha(1f);
                        }
                    });
                }
            });
        } else if (saveFlag && imgPath.exists() && stsConfBean != null) {
            // COS branch: onCosConfig does the work, and onOssConfig is left empty.
            Log.d("TestActivity", "SaveImgAndCos:saveImage: " + FileUtils.getFileSizeInUnit(imgPath.getAbsolutePath(), 3));
            ossUploader.fetchOssConfig(imgPath.getName(), 0, 1, new CloudConfigFetcher.OssConfCallback() {
                @Override
                public void onError(String info) {
                    Log.e("TestActivity", "SaveImgAndCos:onFailure:info " + info + imgPath.delete());
                    dismissProgressDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + info, Toast.LENGTH_SHORT).show();
                            smartNotePopup.dismiss();
                            backgroundAlpha(1f);
                        }
                    });
                }

                @Override
                public void onCosConfig(CosBean uploadConf) {
                    Log.d("TestActivity", "SaveImgAndCos:Cos " + uploadConf);
                    CosBean.Data data = uploadConf.getData();
                    Map<String, String> params = new HashMap<>();
                    // COS-style signed form fields. The key names must match what the endpoint
                    // expects.
                    params.put("key", data.getCosKey());
                    params.put("q-sign-algorithm", data.getQSignAlgorithm());
                    params.put("q-ak", data.getQAk());
                    params.put("q-key-time", data.getQKeyTime());
                    params.put("q-signature", data.getQSignature());
                    params.put("policy", data.getPolicy());
                    // 异步上传图片
                    bitmapHelper.uploadImage(
                            data.getUrl(),
                            imgPath,
                            imgPath.getName(),
                            params,
                            new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // The local PNG is deleted only as a side effect of this log
                                    // expression.
                                    Log.e("TestActivity", "SaveImgAndCos:onFailure: " + e.getMessage() + imgPath.delete());
                                    dismissProgressDialog();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // Reading the body here consumes it.
                                    Log.d("TestActivity", "SaveImgAndCos:onResponse: " + response.body().string());
                                    if (!response.isSuccessful()) {
                                        final int code = response.code();
                                        Log.e("TestActivity", "SaveImgAndCos:onResponse: " + code + imgPath.delete());
                                        dismissProgressDialog();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(TestActivity.this, "上传智笔作业失败" + code, Toast.LENGTH_SHORT).show();
                                                smartNotePopup.dismiss();
                                                backgroundAlpha(1f);
                                            }
                                        });
                                        return;
                                    }
                                    // 构建 noteCoordinate 数组
                                    JSONArray noteCoordinate = new JSONArray();
                                    JSONObject item = new JSONObject();
                                    try {
                                        // file_name comes from stsConfBean, the caller's COS
                                        // config. img_name comes from the config fetched for this
                                        // upload.
                                        item.put("file_name", stsConfBean.getData().getFileName());
                                        item.put("img_name", uploadConf.getData().getFileName());
                                        item.put("pa", coordinateKey);
                                        noteCoordinate.put(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    final float allScore = testCalculator.sumScores(testInfos);
                                    final String workIdFinal = workId;
                                    final String unitIdFinal = arguments.getString("unitIds");
                                    final String nameFinal = uploadConf.getData().getFileName();
                                    final String nameNoteFinal = stsConfBean.getData().getFileName();

                                    final ArrayList<String> pageIds = new ArrayList<>();
                                    pageIds.add(coordinateKey);

                                    dismissProgressDialog();

                                    // 上传实体
                                    imageUrlMap = testCalculator.buildUploadPracticeMap(unitIdFinal,
                                            testIndex + "", courseCode, totalScore, allScore, testMode, workIdFinal, comment);
                                    answerMaps = testCalculator.buildSmartRecords(testMode,
                                            testInfos, testIndex + "", "1", nameFinal, nameNoteFinal, pageIds);


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业成功", Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }
                            }
                    );
                }

                @Override
                public void onOssConfig(OssBean ossConf) {

                }

            });
        }
    }

    /**
     * Per-page version of SaveImgAndOss. The bitmap comes from noteBitmapMap under pageId, and
     * pageId replaces coordinateKey in the records. The same precedence applies: OSS when
     * ossConfBean is set, otherwise COS when stsConfBean is set.
     */
    public void SaveImgAndOssMuPage(File file, OssBean ossConfBean,
                                         CosBean stsConfBean, String pageId, Map<String, Bitmap> noteBitmapMap,
                                         Map<String, Integer> index_map) {
        // A pageId missing from the map yields a null bitmap here.
        Bitmap saveImage = noteBitmapMap.get(pageId);
        // The pageId suffix keeps different pages saved in the same second from sharing a name.
        // Two saves of the same page in one second still collide.
        File imgPath = FileUtils.createFileInDir(imageDir, "image" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date())+"_"+pageId + ".png");
        Log.d("TestActivity", "SaveImgAndOss:saveImage: " + imgPath.getAbsolutePath() + (saveImage != null) + imgPath.exists());
        boolean saveFlag = saveBitmapToFile(saveImage, imgPath.getAbsolutePath(), Bitmap.CompressFormat.PNG, 100);
        if (saveFlag && imgPath.exists() && ossConfBean != null) {
            Log.d("TestActivity", "SaveImgAndOssMuPage:saveImage: " + FileUtils.getFileSizeInUnit(imgPath.getAbsolutePath(), 3));
            // Only onOssConfig acts in this branch.
            ossUploader.fetchOssConfig(imgPath.getName(), 0, 1, new CloudConfigFetcher.OssConfCallback() {
                @Override
                public void onOssConfig(OssBean uploadConf) {
                    Log.d("TestActivity", "SaveImgAndOssMuPageBean: " + uploadConf);

                    OssBean.DataBean data = uploadConf.getData();
                    Map<String, String> note_params = new HashMap<>();
                    note_params.put("OSSAccessKeyId", data.getOSSAccessKeyId());
                    note_params.put("key", data.getKey());
                    note_params.put("policy", data.getPolicy());
                    note_params.put("signature", data.getSignature());
                    note_params.put("expire", data.getExpire());
                    bitmapHelper.uploadImage(
                            data.getUrl(),
                            imgPath,
                            imgPath.getName(),
                            note_params, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // The delete runs inside the log concatenation, so the local
                                    // file is kept on success and removed on failure.
                                    Log.e("TestActivity", "SaveImgAndOssMuPage:onFailure: " + e.getMessage() + imgPath.delete());
                                    dismissProgressDialog();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    Log.d("TestActivity", "SaveImgAndOssMuPage:onResponse: " + response.body().string());
                                    // 构建 noteCoordinate 数组
                                    JSONArray noteCoordinate = new JSONArray();
                                    JSONObject item = new JSONObject();
                                    try {
                                        item.put("file_name", ossConfBean.getData().getFileName());
                                        item.put("img_name", uploadConf.getData().getFileName());
                                        // The page id goes into "pa" here, where the single-page
                                        // method uses coordinateKey.
                                        item.put("pa", pageId);
                                        noteCoordinate.put(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    final float allScore = testCalculator.sumScores(testInfos);
                                    final String workIdFinal = workId;
                                    final String unitIdFinal = arguments.getString("unitIds");
                                    final String nameFinal = uploadConf.getData().getFileName();
                                    final String nameNoteFinal = ossConfBean.getData().getFileName();

                                    final ArrayList<String> pageIds = new ArrayList<>();
                                    // Exactly one page per call, so buildSmartRecords always
                                    // receives a one-element list from this method.
                                    pageIds.add(pageId);

                                    dismissProgressDialog();

                                    // 上传实体
                                    imageUrlMap = testCalculator.buildUploadPracticeMap(unitIdFinal,
                                            testIndex + "", courseCode, totalScore, allScore, testMode, workIdFinal, comment);
                                    answerMaps = testCalculator.buildSmartRecords(testMode,
                                            testInfos, testIndex + "", "1", nameFinal, nameNoteFinal, pageIds);


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业成功", Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }
                            });
                }

                @Override
                public void onCosConfig(CosBean cosConfBean) {

                }

                @Override
                public void onError(String info) {
                    Log.e("TestActivity", "SaveImgAndOssMuPage:onFailure:info " + info + imgPath.delete());
                    dismissProgressDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + info, Toast.LENGTH_SHORT).show();
                            smartNotePopup.dismiss();
                            backgroundAlpha(1f);
                        }
                    });
                }
            });
        } else if (saveFlag && imgPath.exists() && stsConfBean != null) {
            Log.d("TestActivity", "SaveImgAndCosMuPageCos:saveImage: " + FileUtils.getFileSizeInUnit(imgPath.getAbsolutePath(), 3));
            // Only onCosConfig acts in this branch, and onOssConfig is empty.
            ossUploader.fetchOssConfig(imgPath.getName(), 0, 1, new CloudConfigFetcher.OssConfCallback() {
                @Override
                public void onOssConfig(OssBean ossConf) {
                }

                @Override
                public void onError(String info) {
                    // The delete inside the log expression removes the local file on a config
                    // error.
                    Log.e("TestActivity", "SaveImgAndCosMuPage:onFailure:info " + info + imgPath.delete());
                    dismissProgressDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + info, Toast.LENGTH_SHORT).show();
                            smartNotePopup.dismiss();
                            backgroundAlpha(1f);
                        }
                    });
                }

                @Override
                public void onCosConfig(CosBean uploadConf) {
                    Log.d("TestActivity", "SaveImgAndCosMuPage:Cos " + uploadConf);
                    CosBean.Data data = uploadConf.getData();
                    Map<String, String> params = new HashMap<>();
                    // Same signed form fields as the single-page COS upload.
                    params.put("key", data.getCosKey());
                    params.put("q-sign-algorithm", data.getQSignAlgorithm());
                    params.put("q-ak", data.getQAk());
                    params.put("q-key-time", data.getQKeyTime());
                    params.put("q-signature", data.getQSignature());
                    params.put("policy", data.getPolicy());
                    // 异步上传图片
                    bitmapHelper.uploadImage(
                            data.getUrl(),
                            imgPath,
                            imgPath.getName(),
                            params,
                            new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // The local PNG is removed as part of this log expression.
                                    Log.e("TestActivity", "SaveImgAndCosMuPage:onFailure: " + e.getMessage() + imgPath.delete());
                                    dismissProgressDialog();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // The body is consumed by this log, whatever the status code.
                                    Log.d("TestActivity", "SaveImgAndCosMuPage:onResponse: " + response.body().string());
                                    // 构建 noteCoordinate 数组
                                    JSONArray noteCoordinate = new JSONArray();
                                    JSONObject item = new JSONObject();
                                    try {
                                        // file_name comes from the caller's COS config, and
                                        // img_name from the one fetched for this upload.
                                        item.put("file_name", stsConfBean.getData().getFileName());
                                        item.put("img_name", uploadConf.getData().getFileName());
                                        item.put("pa", pageId);
                                        noteCoordinate.put(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    final float allScore = testCalculator.sumScores(testInfos);
                                    final String workIdFinal = workId;
                                    final String unitIdFinal = arguments.getString("unitIds");
                                    final String nameFinal = uploadConf.getData().getFileName();
                                    final String nameNoteFinal = stsConfBean.getData().getFileName();

                                    final ArrayList<String> pageIds = new ArrayList<>();
                                    pageIds.add(pageId);

                                    dismissProgressDialog();

                                    // 上传实体
                                    imageUrlMap = testCalculator.buildUploadPracticeMap(unitIdFinal,
                                            testIndex + "", courseCode, totalScore, allScore, testMode, workIdFinal, comment);
                                    answerMaps = testCalculator.buildSmartRecords(testMode,
                                            testInfos, testIndex + "", "1", nameFinal, nameNoteFinal, pageIds);


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(TestActivity.this, "上传智笔作业成功", Toast.LENGTH_SHORT).show();
                                            smartNotePopup.dismiss();
                                            backgroundAlpha(1f);
                                        }
                                    });
                                }
                            }
                    );
                }

            });
        }
    }


    //修改背景的透明度
    public void backgroundAlpha(float bgAlpha) {
        // Every upload outcome calls this with 1f to return the window to full opacity after the
        // popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // FLAG_DIM_BEHIND is added on every call and never cleared here. The alpha value decides
        // how the window appears.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    private ImageView hintImage;
    private ImageView clearImage;
    private TextView dateTextView;

    private View anchorView;
    JSONArray answerArray;

    /**
     * Asks whether to switch the handwriting canvas to the page at pageAddress. Type 0 creates a
     * new, empty page, and any other type returns to a page already recorded. While a dialog from
     * this method is open, further calls do nothing.
     */
    public void createNewPage(final String pageAddress, String extraInfo, final int pageType) {
        if (listAdapter == null) {
            String confirmText;
            String message;
            if (pageType == 0) {
                confirmText = "保存并创建";
                message = "检测到您书写了新的页面，请问是否创建新页面，并且保存当下以写笔记";
            } else {
                confirmText = "切换回原页面";
                message = "检测到您书写了原来的页面，请问是否返回原来的页面，并且保存当下以写笔记";
            }
            listAdapter = new MessagePopupBuilder(this);
            listAdapter.setOutsideTouchable(false);
            listAdapter.setTitle("提示");
            listAdapter.setTitleSize(17);
            listAdapter.setMessage(message);
            listAdapter.setMessageHeight(72);
            listAdapter.setMessageGravity(3);
            listAdapter.setMessagePaddingLeft(20);
            listAdapter.setMessagePaddingRight(20);
            listAdapter.setMessagePaddingTop(0);
            listAdapter.setLeftButtonText(confirmText);
            listAdapter.setLeftButtonColor("#808080");
            listAdapter.setRightButtonText("我再想一想");
            listAdapter.setRightButtonColor("#2AA7F8");
            listAdapter.setLeftCallback(new CompleteCallback() {
                @Override
                public void onComplete() {
                    listAdapter.dismiss();
                    backgroundAlpha(1f);
                    listAdapter = null;
                    Log.d("TestActivity", "ossMap: " + coordinateKey);
                    // The drawing of the page being left is cached under the old key before
                    // coordinateKey moves to the new address. Swapping these two steps would file
                    // the bitmap under the wrong page.
                    bitmapCache.put(coordinateKey, canvasFrame.signatureView.signatureBitmap);
                    Log.d("TestActivity", "OnClickListener:ossMap " + bitmapCache);
                    coordinateKey = pageAddress;
                    if (pageType == 0) {
                        signatureView.clearCanvas();
                        Log.d("TestActivity", "onGetMessage: " + coordinateKey);
                        // The new page's index is taken from the map size after insertion, so
                        // pageAddress must not already be a key. Otherwise the size does not grow
                        // and the index points at an existing page.
                        strokeMap.put(pageAddress, new ArrayList<ArrayList<com.tstudy.blepenlib.data.CoordinateInfo>>());
                        Log.d("TestActivity", "onGetMessage: " + strokeMap.size());
                        int newIndex = strokeMap.size() - 1;
                        currentPage = newIndex;
                        // idToName and answerCountByType are kept as inverse maps, index to
                        // address and address to index. Both must be updated together, because
                        // paging reads one and returning to a page reads the other.
                        idToName.put(currentPage, coordinateKey);
                        answerCountByType.put(coordinateKey, currentPage);
                        // The title is 1-based. The third of three pages shows "实时笔迹(3/3)".
                        dateTextView.setText("实时笔迹(" + (newIndex + 1) + "/" + strokeMap.size() + ")");
                        // The paging arrows only appear once there is more than one page.
                        if (strokeMap.size() > 1 && hintImage.getVisibility() == View.GONE && clearImage.getVisibility() == View.GONE) {
                            hintImage.setVisibility(View.VISIBLE);
                            clearImage.setVisibility(View.VISIBLE);
                        }
                        if (strokeMap.size() > 1) {
                            if (strokeMap.size() - 1 == newIndex) {
                                hintImage.setImageResource(R.drawable.iv_left_black);
                                clearImage.setImageResource(R.drawable.iv_right_gray);
                            } else if (strokeMap.size() > newIndex && newIndex > 0) {
                                hintImage.setImageResource(R.drawable.iv_left_black);
                                clearImage.setImageResource(R.drawable.iv_right_black);
                            } else if (newIndex == 0) {
                                hintImage.setImageResource(R.drawable.iv_left_gray);
                                clearImage.setImageResource(R.drawable.iv_right_black);
                            }
                        }
                    } else {
                        signatureView.clearCanvas();
                        final ArrayList<ArrayList<com.tstudy.blepenlib.data.CoordinateInfo>> pageStrokes = strokeMap.get(pageAddress);
                        Log.d("TestActivity", "onGetMessage: " + pageAddress + ">>>" + pageStrokes.size());
                        // The address must already be recorded here; unboxing a missing index
                        // would throw.
                        int pageIndex = answerCountByType.get(pageAddress);
                        currentPage = pageIndex;
                        if (strokeMap.size() > 1 && hintImage.getVisibility() == View.GONE && clearImage.getVisibility() == View.GONE) {
                            hintImage.setVisibility(View.VISIBLE);
                            clearImage.setVisibility(View.VISIBLE);
                        }
                        if (strokeMap.size() > 1) {
                            if (strokeMap.size() - 1 == pageIndex) {
                                hintImage.setImageResource(R.drawable.iv_left_black);
                                clearImage.setImageResource(R.drawable.iv_right_gray);
                            } else if (strokeMap.size() > pageIndex && pageIndex > 0) {
                                hintImage.setImageResource(R.drawable.iv_left_black);
                                clearImage.setImageResource(R.drawable.iv_right_black);
                            } else if (pageIndex == 0) {
                                hintImage.setImageResource(R.drawable.iv_left_gray);
                                clearImage.setImageResource(R.drawable.iv_right_black);
                            }
                        }
                        dateTextView.setText("实时笔迹(" + (pageIndex + 1) + "/" + strokeMap.size() + ")");
                        // Strokes are redrawn after a 2 second delay, and only if the canvas still
                        // exists by then. All strokes of the page are flattened into one point
                        // list for a single drawStrokes call.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pageStrokes != null && pageStrokes.size() > 0 && signatureView != null) {
                                    Log.d("TestActivity", "postDelayed: " + pageStrokes.size());
                                    ArrayList<com.tstudy.blepenlib.data.CoordinateInfo> penPointArray = new ArrayList<>();
                                    for (int i = 0; i < pageStrokes.size(); i++) {
                                        penPointArray.addAll(pageStrokes.get(i));
                                    }
                                    if (penPointArray.size() > 0) {
                                        signatureView.drawStrokes(penPointArray);
                                    }
                                }
                            }
                        }, 2000);
                    }
                }
            });
            listAdapter.setRightCallback(new CompleteCallback() {
                @Override
                public void onComplete() {
                    listAdapter.dismiss();
                    backgroundAlpha(1f);
                    listAdapter = null;
                }
            });
            listAdapter.build();
            // The window is dimmed while the dialog is open, and both buttons restore full alpha.
            backgroundAlpha(0.5f);
            listAdapter.show();
        }
    }

    /**
     * Builds the full-screen handwriting popup. Tapping the root layout closes it, since outside
     * touches are turned off.
     */
    public void initSmartPopupWindow(){
        anchorView = LayoutInflater.from(this).inflate(R.layout.activity_test, null);
        // 创建弹窗（宽高：全屏）
        smartNotePopup = new PopupWindow(anchorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        smartNotePopup.setOutsideTouchable(false);

        RelativeLayout rootLayout = (RelativeLayout) anchorView.findViewById(R.id.cancel_btn);
        TextView saveButton = (TextView) anchorView.findViewById(R.id.saved_recognized_text);
        final LinearLayout listLayout = (LinearLayout) anchorView.findViewById(R.id.list_layout);
        dateTextView = (TextView) anchorView.findViewById(R.id.date_text_view);
        hintImage = (ImageView) anchorView.findViewById(R.id.iv_toleft);
        clearImage = (ImageView) anchorView.findViewById(R.id.iv_toright);
        indexTextView = dateTextView;
        prevPageButton = hintImage;
        nextPageButton = clearImage;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listLayout.setLayoutParams(params);


        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smartNotePopup.dismiss();
                backgroundAlpha(1f);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a single page, only the current key's strokes are saved. With several
                // pages, every recorded page is collected by address, together with the cached
                // bitmaps.
                if(strokeMap == null || strokeMap.size() == 0){
                    Toast.makeText(TestActivity.this, "没有实时笔迹", Toast.LENGTH_SHORT).show();
                }else if(strokeMap.size() == 1){
                    ArrayList<ArrayList<com.tstudy.blepenlib.data.CoordinateInfo>> pagePoints2 = strokeMap.get(coordinateKey);

                    String coordinateInfo = getCoodinateInfosStr(pagePoints2);
                    smartTestList.get(currentIndex).setTest(true);
                    Log.d("TestActivity", "onClick: savedRecognizedText" + smartTestList);
                    initProgressDialog();
                    SaveZipAndOss(coordinateInfo);

                }else{

                    answerArray = new JSONArray();
                    // The page on screen has no cached bitmap until now, so it is stored before
                    // the upload.
                    bitmapCache.put(coordinateKey,canvasFrame.signatureView.signatureBitmap);
                    smartTestList.get(currentIndex).setTest(true);

                    Map<String, String> coordinateInfos = new HashMap<>();
                    // idToName is a HashMap, so pages are visited in no fixed order. They are
                    // matched to the result by address, not by position.
                    for (Integer key : idToName.keySet()) {
                        String pageAdree = idToName.get(key);
                        Log.d("TestActivity", "onClick: savedRecognizedText pageAddress" + pageAdree);
                        ArrayList<ArrayList<com.tstudy.blepenlib.data.CoordinateInfo>> pagePoints = strokeMap.get(pageAdree);
                        Log.d("TestActivity", "onClick: savedRecognizedText coordinateInfoes" + pagePoints);
                        String coordinateInfo = getCoodinateInfosStr(pagePoints, pageAdree);
                        coordinateInfos.put(pageAdree,coordinateInfo);

                    }
                    SaveZipAndOssMuPage(coordinateInfos,bitmapCache); //多页面笔迹压缩

                }

            }
        });

        hintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initProgressDialog();
                if (isFastClick()){
                    // Going back is refused on the first page only when there are several pages.
                    if(currentPage == 0&&strokeMap.size() > 1){
                        dismissProgressDialog();
                        Toast.makeText(TestActivity.this, "这是第一页", Toast.LENGTH_SHORT).show();
                    } else {
                        // As in createNewPage, the outgoing page's bitmap is cached before
                        // currentPage and coordinateKey change. The new key is looked up by index,
                        // which relies on page indices running 0..n-1 without gaps.
                        bitmapCache.put(coordinateKey,canvasFrame.signatureView.signatureBitmap);
                        Log.d("TestActivity", "页面:left 前 " + currentPage + ">>>" + coordinateKey);
                        currentPage -- ;
                        coordinateKey = idToName.get(currentPage);
                        Log.d("TestActivity", "页面:left 后 " +  currentPage + ">>>" + coordinateKey);

                        setTitleAndIndex(currentPage , strokeMap);
                        signatureView.clearCanvas();
                        final ArrayList<ArrayList<com.tstudy.blepenlib.data.CoordinateInfo>> pageStrokes = strokeMap.get(coordinateKey);
                        Log.d("TestActivity", "页面:left " + coordinateKey + ">>>" + pageStrokes.size());
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                if(pageStrokes != null && pageStrokes.size()>0 && signatureView!=null){
                                    Log.d("TestActivity", "页面:postDelayed: " + pageStrokes.size());
                                    ArrayList<com.tstudy.blepenlib.data.CoordinateInfo> penPointArray = new ArrayList<>();
                                    for (int i = 0; i < pageStrokes.size(); i++) {
                                        penPointArray.addAll(pageStrokes.get(i));
                                    }

                                    if(penPointArray.size()>0){
                                        signatureView.drawStrokes(penPointArray);
                                    }
                                }
                            }
                        }, 2000);
                        dismissProgressDialog();
                    }
                }else {
                    Toast.makeText(TestActivity.this, "点击太快，请稍等再点击", Toast.LENGTH_SHORT).show();
                }

            }


        });

        clearImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isFastClick()){
                    initProgressDialog();
                    // Going forward is refused on the last page only when there are several pages.
                    if(currentPage == strokeMap.size() - 1 && strokeMap.size() > 1){
                        dismissProgressDialog();
                        Toast.makeText(TestActivity.this, "已经是最后一页了", Toast.LENGTH_SHORT).show();

                    }else{
                        bitmapCache.put(coordinateKey,canvasFrame.signatureView.signatureBitmap);
                        Log.d("TestActivity", "页面:right 前 " + currentPage + ">>>" + coordinateKey);
                        currentPage ++;
                        coordinateKey = idToName.get(currentPage);
                        Log.d("TestActivity", "页面:right 后 " + currentPage + ">>>" + coordinateKey);
                        setTitleAndIndex(currentPage , strokeMap);
                        signatureView.clearCanvas();
                        final ArrayList<ArrayList<com.tstudy.blepenlib.data.CoordinateInfo>> pageStrokes = strokeMap.get(coordinateKey);
                        Log.d("TestActivity", "页面:right " + coordinateKey + ">>>" + pageStrokes.size());

                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                if(pageStrokes != null && pageStrokes.size()>0 && signatureView!=null){
                                    Log.d("TestActivity", "页面:postDelayed: " + pageStrokes.size());
                                    ArrayList<com.tstudy.blepenlib.data.CoordinateInfo> penPointArray = new ArrayList<>();
                                    for (int i = 0; i < pageStrokes.size(); i++) {
                                        penPointArray.addAll(pageStrokes.get(i));
                                    }

                                    if(penPointArray.size()>0){
                                        List<Integer> pageNumArray = new ArrayList<>();
                                        int pageNum = penPointArray.get(0).state;
                                        signatureView.drawStrokes(penPointArray);
                                    }
                                }
                            }
                        }, 2000);
                        dismissProgressDialog();
                    }

                }else {
                    Toast.makeText(TestActivity.this, "点击太快，请稍等再点击", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // signatureView is assigned only when this callback succeeds, with the flag set to true
        // unless the config reports a single page. Until then it stays null, which is why the
        // delayed redraws check it.
        ossUploader.fetchZwPages(new CloudConfigFetcher.ZwPagesCallback() {
            @Override
            public void onZwPagesLoaded(ZwPagesBean bean) {
                boolean isSingle = bean.getData() != null && bean.getData().size() == 1;
                if (isSingle) {
                    signatureView = canvasFrame.initNewCanvasfar(TestActivity.this, false, webView, listLayout);
                } else {
                    signatureView = canvasFrame.initNewCanvasfar(TestActivity.this, true, webView, listLayout);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isFastClick()) {
                    Toast.makeText(TestActivity.this, "网络异常，请稍后再试~", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TestActivity.this, "点击太快，请稍等再点击", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @JavascriptInterface
    public void getTrueAns(String[] arg) {
        Log.e("msg", "正确答案1： " + Arrays.toString(arg));
        
        // The JavaScript bridge calls this off the UI thread. Each known subtype keeps a different
        // number of answers, and all branches replace correctAnswers rather than merging into it.
        if ("2402".equals(answerTypeCode)) {

            // For 2402 every answer is kept, one per slot, in the page's order.
            String[] trueAnswerArr=new String[arg.length];
            for (int i=0;i<arg.length;i++){
                trueAnswerArr[i] = arg[i];
            }
            this.correctAnswers=trueAnswerArr;

        } else  if ("2401".equals(answerTypeCode)||"2405".equals(answerTypeCode)) {

            // For 2401 and 2405 only the first answer is kept; any further entries are dropped.
            this.correctAnswers=new String[1];
            this.correctAnswers[0]=arg[0];

        } else  if ("2102".equals(answerTypeCode)) {

            String[] trueAnswerArr=new String[arg.length];
            for (int i=0;i<arg.length;i++){
                trueAnswerArr[i] = arg[i];
            }
            this.correctAnswers=trueAnswerArr;
        }else if ("3002".equals(answerTypeCode)||"3005".equals(answerTypeCode)){

            String[] trueAnswerArr=new String[arg.length];
            for (int i=0;i<arg.length;i++){
                trueAnswerArr[i] = arg[i];
            }
            this.correctAnswers=trueAnswerArr;
        }else {
            // For any other subtype the array still has arg.length slots, but only slot 0 is
            // filled, with all answers joined by "*". For example {"A","B","C"} gives "A*B*C" in
            // slot 0 and the other two slots stay null.
            this.correctAnswers=new String[arg.length];
            String joined = "";
            for (int i = 0; i < arg.length; i++) {
                joined +=  arg[i]+"*";
            }
            //去掉最后一个*
            String N_string=joined.substring(0, joined.length()-1);

            this.correctAnswers[0]=N_string;
        }
    }


    @JavascriptInterface
    public void getSliderHeight(int height) {
        // currentIndex must be a valid position in testInfos when the page reports its slider
        // height.
        testInfos.get(currentIndex).setSliderHeight(height);
    }

    @JavascriptInterface
    public void getCompositionPracticeType(final String compositionType, final String imageKey) {
        Log.e("msg", "compositionType = " + compositionType);

        // JavaScript bridge callbacks do not run on the UI thread, so the dialogs and view changes
        // below are posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(compositionType) && "1".equals(compositionType)) {
                    errorHandler.showRecognizeOption(isReadOnly, new CompositionDialogHelper.RecognizeOptionCallback() {
                        @Override
                        public void onConfirm() {
                            doCardSubmit();
                        }

                        @Override
                        public void onAlternative() {
                            // Before asking for OCR, the answer panel is hidden and the content
                            // layout is shown again.
                            isAnswerPanelShown = false;
                            contentLayout.setVisibility(View.VISIBLE);
                            answerLayout.setVisibility(View.GONE);

                            // The first request, with "2", only returns the number of OCR tries
                            // left. The recognition itself runs only after the user confirms, with
                            // "1".
                            networkHelper.recognizeEnglishOcr("2", testId, imageKey, new ImageUploadHelper.EnglishOcrCallback() {
                                @Override
                                public void onSuccess(EnglishOcrByUrlBean englishOcrByUrlBean, String result) {
                                    if (englishOcrByUrlBean.getLastCount() != null) {
                                        errorHandler.showRemainingOcrChances(englishOcrByUrlBean.getLastCount(), new CompositionDialogHelper.WordCountCallback() {
                                            @Override
                                            public void onConfirm() {
                                                networkHelper.recognizeEnglishOcr("1", testId, imageKey, new ImageUploadHelper.EnglishOcrCallback() {
                                                    @Override
                                                    public void onSuccess(EnglishOcrByUrlBean englishOcrByUrlBean, String position) {
                                                        if (englishOcrByUrlBean.getText() != null) {
                                                            String ocrText = englishOcrByUrlBean.getText();
                                                            // This escaped copy is used only for its length.
                                                            // Each double quote adds a backslash, so a text of 8
                                                            // characters holding two quotes is reported as 10.
                                                            String sampleText = ocrText.replace("\"", "\\\"");
                                                            webView.loadUrl("javascript:showKeyBoardTextArea(" + toJsArgument(position) + ","
                                                                    + toJsStringNullSafe(ocrText) + ",\"" + sampleText.length() + "\"," + toJsStringNullSafe(imageKey) +
                                                                    ",\"2\")");
                                                            webView.loadUrl("javascript:compositionOcrSuccesss()");
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(String errorMessage) {
                                                        errorHandler.showTipMessage(errorMessage);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    errorHandler.showTipMessage(errorMessage);
                                }
                            });
                        }
                    });
                } else {
                    doCardSubmit();
                }
            }
        });
    }

    @JavascriptInterface
    public void getHeight() {
        webView.setHeight(questionGroupCount);
    }

    @JavascriptInterface
    public void dzxiaotiChange(final int index) {
        // The page sends 1-based question numbers, hence the subtraction.
        smartTestList.get(index - 1).setTest(true);
    }

    @JavascriptInterface
    public void dgetsign(final int sign,final String index) {
        System.out.println("...................xiaotihao==================" + index);
        // The question number arrives as text and is 1-based. Sign 0 marks the question for
        // review, 1 clears the mark, and any other value changes nothing.
        int pos = Integer.parseInt(index);
        SmartTestInfo singleTestInfo = smartTestList.get(pos - 1);
        if (sign == 0) {
            singleTestInfo.setSign(true);
            Toast.makeText(this, "已标记为待确认题~", Toast.LENGTH_SHORT).show();
        }else if (sign == 1){
            singleTestInfo.setSign(false);
            Toast.makeText(this, "该题标记已取消~", Toast.LENGTH_SHORT).show();

        }

    }

    private  String compositionContent = null;
    @JavascriptInterface
    public void getJsTextValue(final String content){
        compositionContent = content;
    }

    @JavascriptInterface
    public void getSubType(String subTypeCode) {
        answerTypeCode = subTypeCode;
    }

    @JavascriptInterface
    public void indexChanged(final int currentIndex) {
        smartTestList.get(currentIndex - 1).setTest(true);
    }

    @JavascriptInterface
    public void indexChange(int param) {
        // The number from the page is passed on as the message's what code.
        messageHandler.sendEmptyMessage(param);
    }

    private static String toJsStringNullSafe(String value) {
        return JSONObject.quote(value == null ? "null" : value).replace("%", "\\u0025");
    }

    /**
     * Values that parse as a number go in bare, so the page gets a number, and null goes in as
     * JavaScript null. Anything else is quoted. The value is trimmed because parseDouble accepts
     * surrounding whitespace.
     */
    private static String toJsArgument(String value) {
        if (value == null) {
            return "null";
        }
        try {
            Double.parseDouble(value);
            return value.trim();
        } catch (NumberFormatException e) {
            return toJsStringNullSafe(value);
        }
    }
    /**
     * Returns null when the file is missing or cannot be decoded. Errors are only printed.
     */
    public Bitmap localImageToImage(String url) {
        Bitmap bitmap = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(
                    new FileInputStream(url));
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static String toJsUnicodeString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2).append('"');
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '"' || ch == '\\' || ch == '\'' || ch == '%' || ch == '<' || ch == '>'
                    || ch < 0x20 || ch == 0x2028 || ch == 0x2029) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }
    
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 comes back from BindPenActivity. The toolbar and the smart note popup are
        // shown only when a bound device exists and passes the check. Otherwise the bind icon
        // comes back and the toolbar hides.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            penDevice = MyApplication.getBleDevice();
            if (penDevice != null) {
                if (BlePenStreamManager.getInstance().isDeviceConnected(penDevice)) {
                    floatButton.setBackground(getResources()
				.getDrawable(R.drawable.ic_bind_pen_open));
                    toolbarLayout.setVisibility(View.VISIBLE);
                    showSmartNotePop();
                }else{
                    //显示提示图标
                    toolbarLayout.setVisibility(View.GONE);
                    floatButton.setBackground(getResources()
					.getDrawable(R.drawable.ic_bind_pen));

                }
            }else{
                //显示提示图标
                toolbarLayout.setVisibility(View.GONE);
                floatButton.setBackground(getResources()
				.getDrawable(R.drawable.ic_bind_pen));
            }
        } else {
            // A cancelled answer photo (1010) matters only when testMode is -1. The dialog then
            // lets the user either leave or submit the answer as it stands.
            if (resultCode == RESULT_CANCELED) {
                switch (requestCode) {
                    case 1010:
                        if(testMode==-1) {
                            new CompetitionDialog(this).showConfirm("拍照失败", "退出练习", "提交答案", new CompetitionDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    submitCompetitionStep1();

                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }else{
                switch(requestCode){
                    // Request 10000 comes back from IllegalCharactersInCompositionActivity. Type
                    // "1" sends back the edited text. Type "2" puts compositionText back into the
                    // page.
                    case 10000:
                        if (data != null) {
                            String textss  = data.getStringExtra("textss");
                            String type = data.getStringExtra("type");
                      if(type.equals("1")){
                        com.google.gson.JsonObject builderee = new com.google.gson.JsonObject();
                           try{
                              builderee.addProperty("text",textss);
                       }catch (Exception e){
                            e.printStackTrace();
                       }
                      webView.loadUrl("javascript:showKeyBoardTextArea("+builderee.toString()+",\""+""+"\",\""+textss.length()+"\","+toJsUnicodeString(inputHint)+",\"2\")");
                      }else if (type.equals("2")){
                        webView.loadUrl("javascript:showKeyBoardTextArea("+inputFocusId+","+toJsUnicodeString(compositionText)+",\""+compositionText.length()+"\","+toJsUnicodeString(inputHint)+",\"1\")");

                        }
                		}
                    break;
                    case 100:
                        if (data != null) {
                            Log.e("msg","100 相册");
               				Uri uri = data.getData();
               				try {
                				uploadCompositionImg(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)));
               		 } catch (FileNotFoundException e) {
               				e.printStackTrace();
                }
             }
                        break;
                                 // 101 is a composition photo and 1010 is an answer photo. Both
                                 // share the same decode path and differ only in which upload
                                 // runs.
                                 case 101:
            case 1010:
                // On Android 10 and up the photo is read through the content URI from
                // networkHelper. Below that it is read from the file path, and only if that file
                // exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //适配android10
                    Uri uris = networkHelper.getImageUri();
                                                        Log.e("msg","uri = "+uris);
                                    try {
                                                                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uris));
                        if (requestCode == 101) {
                        //上传作文图片
                   uploadCompositionImg(bitmap);
                }  else if (requestCode == 1010) {
                    //上传作答图片
                        uploadImage(bitmap);
                    }

                                 // The bitmap is recycled right after the upload call returns.
                                 // uploadCompositionImg and uploadImage must finish with its
                                 // pixels before they return.
                                 bitmap.recycle();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                                }else {
                    String path = networkHelper.getImagePath();
                                    Log.e("msg","path = "+path);
                            File file = new File(path);
                                    if (file.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    if (requestCode == 101) {
                      uploadCompositionImg(bitmap);

                    } else if (requestCode == 1010) {
                     //上传作答图片
                     uploadImage(bitmap);
                   }

           bitmap.recycle();
                           }
                               }

                 break;
             }
       }
    }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while either dialog is showing, so they cannot be bypassed with the
        // back key.
        if (dialogHelper != null && dialogHelper.isShowing()) {
            return;
        }
        if (alertDialogHelper != null && alertDialogHelper.isShowing()) {
            return;
        }
        // An open answer panel is closed first. Only a second press reaches the exit flow.
        if (isAnswerPanelShown) {
            isAnswerPanelShown = false;
            contentLayout.setVisibility(View.VISIBLE);
            answerLayout.setVisibility(View.GONE);
        } else {
           requestExit();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyboard_button:
                if (inputKeyboard != null) {
                    inputKeyboard.dismiss();
                }
                if (keyboardPopup != null) {
                    keyboardPopup.dismiss();
                }
                break;

            case R.id.lv_keyboard:
                if (inputKeyboard != null) {
                    inputKeyboard.dismiss();
                }
                if (keyboardPopup != null) {
                    keyboardPopup.dismiss();
                }
                break;
            case R.id.btnBack:// 返回
                KeyboardUtils.hideKeyboard(TestActivity.this);
                requestExit();
                break;
            case R.id.btn_pen:
                // The storage check covers API 22 to 29 through WRITE_EXTERNAL_STORAGE. On API 30
                // and up it uses all-files access. API 21 and below skip the check.
                if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager())
                    ) {
                    new ResourceDownloader(this).showPermissionDialog("0");
                }else{
                    Intent intent = new Intent(TestActivity.this, BindPenActivity.class);
                    startActivityForResult(intent, 10);
                }
                break;
            case R.id.btn_card_next:
            case R.id.btn_develop_card_next:
                KeyboardUtils.hideKeyboard(TestActivity.this);
                int type = testCalculator.getAnswerType(testInfos.get(currentIndex).getTypeId(), testInfos.get(currentIndex).getSubType(), testInfos.get(currentIndex).getQsNum());
                // getAnswerType is expected to return 0 to 3. Any other value skips navigation,
                // but the popups below are still dismissed.
                switch (type){
                    case 0:
                        showCardBefore();
                        break;
                    case 1:
                        getSpokenAnswer(4);
                        break;
                    case 2:
                        getSpokenAnswer(4);
                        break;
                    case 3:
                        // For answer type 3, offsets below 5 stay on the card and offset 5 moves
                        // on to the spoken answer. Other offsets do nothing.
                        if(questionOffset<5){
                            showCardBefore();
                        }else if(questionOffset==5){
                            getSpokenAnswer(4);
                        }
                        break;
                }
                inputKeyboard.dismiss();
                keyboardPopup.dismiss();
                break;
            case R.id.btn_before:
                int before = testCalculator.getAnswerType(testInfos.get(currentIndex).getTypeId(), testInfos.get(currentIndex).getSubType(), testInfos.get(currentIndex).getQsNum());
                switch (before) {
                    case 0:
                        // At offset 0, going back moves to the previous item. Otherwise it steps
                        // the offset down within the current item.
                        if (questionOffset == 0) {
                            changeDaTiBefore(-1);
                        } else {
                            questionOffset--;
                            changeXiaoTi(0, questionOffset);
                        }
                        break;
                    case 1:
                        if (questionOffset == 0) {
                            getSpokenAnswer(0);
                        } else {
                            getSpokenAnswer(1);
                        }
                        break;
                    case 2:
                        getSpokenAnswer(0);
                        break;
                    case 3:
                        if (questionOffset == 0) {
                            changeDaTiBefore(-1);
                        } else if (questionOffset > 0 && questionOffset < 5) {
                            questionOffset--;
                            changeXiaoTi(0, questionOffset);
                        } else if (questionOffset == 5) {
                            getSpokenAnswer(1);
                        }
                        break;
                }
                inputKeyboard.dismiss();
                keyboardPopup.dismiss();
                break;
            case R.id.btn_next:
                int answerType = testCalculator.getAnswerType(testInfos.get(currentIndex).getTypeId(), testInfos.get(currentIndex).getSubType(), testInfos.get(currentIndex).getQsNum());
                switch (answerType) {
                    case 0:
                        // On the last sub-question of the last item, moving forward ends at the
                        // card or the final spoken step instead of going on.
                        if (currentIndex == testInfos.size() - 1 && questionOffset == testInfos.get(currentIndex).getQsNum() - 1) {
                            showCardBefore();
                        } else {
                            // An item with one question, or one already at its last offset, moves
                            // to the next item. Otherwise the offset steps up by one.
                            if (testInfos.get(currentIndex).getQsNum() == 1 || questionOffset == testInfos.get(currentIndex).getQsNum() - 1) {
                                changeDaTiBefore(-2);
                            } else {
                                questionOffset++;
                                changeXiaoTi(0, questionOffset);
                            }
                        }
                        break;
                    case 1:
                        if (currentIndex == testInfos.size() - 1 && questionOffset == testInfos.get(currentIndex).getQsNum() - 1) {
                            getSpokenAnswer(4);
                        } else {
                            if (testInfos.get(currentIndex).getQsNum() == 1 || questionOffset == testInfos.get(currentIndex).getQsNum() - 1) {
                                getSpokenAnswer(2);
                            } else {
                                getSpokenAnswer(3);
                            }
                        }
                        break;
                    case 2:
                        if (currentIndex == testInfos.size() - 1) {
                            getSpokenAnswer(4);
                        } else {
                            getSpokenAnswer(2);
                        }
                        break;
                    case 3:
                        if (currentIndex == testInfos.size() - 1 && questionOffset == testInfos.get(currentIndex).getQsNum() - 1) {
                            getSpokenAnswer(4);
                        } else {
                            if (testInfos.get(currentIndex).getQsNum() == 1 || questionOffset == testInfos.get(currentIndex).getQsNum() - 1) {
                                getSpokenAnswer(2);
                            } else {
                                questionOffset++;
                                changeXiaoTi(0, questionOffset);
                            }
                        }
                        break;
                }

                inputKeyboard.dismiss();
                keyboardPopup.dismiss();
                break;
            case R.id.btn_card_before:
                isAnswerPanelShown = false;
                contentLayout.setVisibility(View.VISIBLE);
                answerLayout.setVisibility(View.GONE);
                // When activeState is 2, the page script is started again on return from the card.
                if (activeState == 2) {
                    webView.loadUrl("javascript:androidStartJS()");
                }
                break;

            case R.id.btn_summit:
                inputKeyboard.dismiss();
                keyboardPopup.dismiss();
                if (testCalculator.isPracticeTypeEight(testMode, workId)) {
                    if (compositionContent != null) {
                        // This range covers the common CJK ideographs, U+4E00 to U+9FA5. One match
                        // is enough to show the reminder dialog.
                        final Pattern pt = Pattern.compile("[\\u4e00-\\u9fa5]");
                        final Matcher mt = pt.matcher(compositionContent);

                        if (mt.find()) {
                            final View customizeDialogView = LayoutInflater.from(TestActivity.this).inflate(R.layout.dialog_composition_remind, null, false);
                            alertDialog = new AlertDialog.Builder(TestActivity.this).setView(customizeDialogView).create();
                            TextView tvsumbitson = (TextView) customizeDialogView.findViewById(R.id.btn_on);
                            TextView tvsumbit = (TextView) customizeDialogView.findViewById(R.id.btn_no);
                            TextView compositionTextRemove = (TextView) customizeDialogView.findViewById(R.id.composition_text_delete);
                            compositionTextRemove.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //直接跳转到activity
                                    Intent intent = new Intent(TestActivity.this, IllegalCharactersInCompositionActivity.class);
                                    intent.putExtra("text", inputFocusId);
                                    startActivityForResult(intent,10000);
                                    alertDialog.dismiss();
                                }
                            });
                            tvsumbitson.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    // replaceAll resets the matcher and removes every matched
                                    // character, not only the first match found. The page is
                                    // refilled with the stripped text before submitting.
                                    String s = mt.replaceAll("");
                                    webView.loadUrl("javascript:showKeyBoardTextArea("+inputFocusId+","+toJsUnicodeString(s)+",\""+s.length()+"\","+toJsUnicodeString(inputHint)+",\"2\")");
                                    doCardSubmit();
                                }
                            });
                            alertDialog.show();
                        } else {
                            // In practice type eight with no such characters, the page is asked
                            // for its practice type. doCardSubmit is not called here.
                            webView.loadUrl("javascript:getCompositionPracticeType()");
                        }
                    } else {
                        webView.loadUrl("javascript:getCompositionPracticeType()");
                    }

                } else {
                    if (compositionContent != null) {
                        final Pattern pt = Pattern.compile("[\\u4e00-\\u9fa5]");
                        final Matcher mt = pt.matcher(compositionContent);

                        if (mt.find()) {
                            View customizeDialogView = LayoutInflater.from(TestActivity.this).inflate(R.layout.dialog_composition_remind, null, false);
                            alertDialog = new AlertDialog.Builder(TestActivity.this).setView(customizeDialogView).create();
                            TextView tvSumbitson = (TextView) customizeDialogView.findViewById(R.id.btn_on);
                            TextView tvSumbit = (TextView) customizeDialogView.findViewById(R.id.btn_no);
                            TextView compositionTextRemove = (TextView) customizeDialogView.findViewById(R.id.composition_text_delete);
                            compositionTextRemove.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(TestActivity.this, IllegalCharactersInCompositionActivity.class);
                                    intent.putExtra("text", inputFocusId);
                                    startActivityForResult(intent,10000);
                                    alertDialog.dismiss();
                                }
                            });
                            tvSumbitson.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    String s = mt.replaceAll("");
                                    webView.loadUrl("javascript:showKeyBoardTextArea("+inputFocusId+","+toJsUnicodeString(s)+",\""+s.length()+"\","+toJsUnicodeString(inputHint)+",\"2\")");
                                    doCardSubmit();
                                }
                            });
                            alertDialog.show();
                        } else {
                            // Other modes submit directly when the composition has no such
                            // characters or is still null.
                            doCardSubmit();
                        }
                    } else {
                        doCardSubmit();
                    }
                }

                break;

            case R.id.btn_collection:
                if (testInfos.get(currentIndex).isStore()) {
                    store(testInfos.get(currentIndex), 1);
                } else {
                    store(testInfos.get(currentIndex), 0);

                }
                break;
            case R.id.cb_pen:
                showSmartNotePop();
                break;
            default:
                break;
        }
    }

    /**
     * @Description 初始化布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // initView runs before initData, so the data step finds its views already in place.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Pending countdown and message callbacks are removed so they cannot run against a
        // destroyed activity.
        uiHandler.removeCallbacks(progressDialogRunnable);
        messageHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        closeLastWebView();
        RxDisposableManagerImpl.getInstance().cancel("new_submitHomework");
        // webView is destroyed after the last page callbacks and before super.onDestroy.
        if (webView != null){
            webView.destroy();
        }
        super.onDestroy();
    }
    //添加点
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NewApi")
    public void onGetMessage(final CoordinateInfo coordinate) {
        Log.d("TestActivity", "onGetMessage:pageAddress " + coordinate.pageAddress + ".." + coordinate.state + ".." + coordinateKey);
        signatureView.drawPoint(coordinate);

        //添加每个点，组成路径
        penPoints.add(coordinate);

         // The first point with a == 1 while no key is held makes its b the current key. That page
         // number is then recorded in both maps, one keyed by b and one keyed by the page.
         if(coordinate.state == 1 && TextUtils.isEmpty(coordinateKey)) {
            coordinateKey = coordinate.pageAddress;
            answerCountByType.put(coordinateKey,currentPage);
            idToName.put(currentPage,coordinateKey);

        } else if (!TextUtils.isEmpty(coordinateKey) && !TextUtils.isEmpty(coordinate.pageAddress) &&  !coordinateKey.equals(coordinate.pageAddress)  ) {
            if(coordinate.state != 0) {
                Integer pageQ=0;
                Integer pageT=0;
                // Only the last three characters of each key are compared as numbers, so both keys
                // must be at least three characters long. For example, keys ending in "012" and
                // "011" give pageQ 12 and pageT 11.
                String pageString = coordinateKey.substring(coordinateKey.length() - 3, coordinateKey.length());
                String pageString2 = coordinate.pageAddress.substring(coordinate.pageAddress.length() - 3, coordinate.pageAddress.length());
                try{
                    pageQ = Integer.parseInt( pageString );
                    pageT = Integer.parseInt( pageString2 );
                }catch(Exception e){
                    e.getMessage();
                }
                // A key already present in strokeMap goes to createNewPage with flag 1, whatever
                // the page order. A new key goes there with flag 0 only when its number is not
                // lower than the current one.
                if(strokeMap.containsKey(coordinate.pageAddress)){
                    createNewPage(coordinate.pageAddress,coordinateKey,1);
                }else{
                    if(pageQ > pageT){
                        // A non-null dialogBuilder means the warning is already showing. Points
                        // that arrive meanwhile do not stack more dialogs until the button clears
                        // it.
                        if(dialogBuilder == null){
                            dialogBuilder =  new AlertDialog.Builder(this);
                            dialogBuilder.setTitle("提示");
                            dialogBuilder.setMessage("当前页码大于要写入页码，请按作文本页面顺序写入。");
                            dialogBuilder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    dialogInterface.cancel();
                                    dialogBuilder =null;
                                }
                            });
                            dialogBuilder.create();
                            dialogBuilder.show();
                        }
                    }else{
                        createNewPage(coordinate.pageAddress,coordinateKey,0);
                    }
                }
            }

        }

        // When a == 2, the points gathered so far are filed as one stroke under b. This only
        // happens if the last gathered point has that same b.
        if(coordinate.state == 2) {
//获取每个点信息，组成每一笔的路径

            if(strokeMap.containsKey(coordinate.pageAddress)){
                ArrayList<ArrayList<CoordinateInfo>> loc = strokeMap.get(coordinate.pageAddress);
                //判断当前路径和历史路径是否相等
                if( coordinate.pageAddress.equals(penPoints.get(penPoints.size()-1).pageAddress) ){
                    loc.add(penPoints);
                    strokeMap.put(coordinate.pageAddress, loc);// 路径集合加入到哈希表中
                }
                //清空路径
                penPoints = new ArrayList<CoordinateInfo>();

                for (Map.Entry<String, ArrayList<ArrayList<CoordinateInfo>>> m :strokeMap.entrySet()) {
                    Log.d("TestActivity",
                            "onGetMessage: " + "page" +m.getKey()+"Get"+ m.getValue().size());
                }
            }else{
//判断当前路径和历史路径是否相等
                if(coordinateKey.equals(coordinate.pageAddress)){
                    Log.d("TestActivity",
                            "onGetMessage1: " + "pageAdd"+coordinateKey);
                    ArrayList<ArrayList<CoordinateInfo>> loc = new ArrayList<ArrayList<CoordinateInfo>>();


                    if( coordinateKey.equals(penPoints.get(penPoints.size()-1).pageAddress)){
                        loc.add(penPoints);
                        strokeMap.put(coordinateKey, loc);// 路径集合加入到哈希表中
                    }
                    //清空路径
                    penPoints = new ArrayList<CoordinateInfo>();
                }

                for (Map.Entry<String, ArrayList<ArrayList<CoordinateInfo>>> m :strokeMap.entrySet()) {
                    Log.d("TestActivity",
                            "onGetMessage1: " + "page" + m.getKey()+"Get" + m.getValue().size());
                }
            }

        }


    }


    @JavascriptInterface
    public void onResultComing(String[] result) {
        if(result.length>0){
            for(int i=0;i<result.length;i++){
                Log.e("info", "result --- "+result[i]);
            }
        }

        imageNames = new String[result.length];//记录数组1
        // 2500 类型：取每条结果的第三段，再与正确答案组合
        if (answerTypeCode.equals("2500")) {
            for (int i = 0; i < result.length; i++) {
                int length = result[i].split("#!#").length;
                if (length == 3) {
                    imageNames[i] = result[i].split("#!#")[2];
                } else {
                    imageNames[i] = "";
                }
            }
            Log.e("msg", "接收到的记录2：" + Arrays.toString(imageNames));
            Log.e("msg", "接收到的正确答案：" + Arrays.toString(correctAnswers)); //正确答案数组
            String[] answers = testCalculator.buildAnswerStrings(imageNames, correctAnswers,scoreList,currentScore);
            setAnswer(answers);
        } else {

            // Other codes hand the raw page results on unchanged.
            setAnswer(result);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        BlePenStreamManager.getInstance().startReceiveMode();
        BlePenStreamManager.getInstance().sendRealtimeMode();
    }

	@Override
	protected void onStart() {
		super.onStart();
		// A pendingOpenType of -1 means the current page's answer is fetched on return. The dialog
		// is shown and isSubmitting set first, and savedIndex keeps the page being read.
		if (pendingOpenType == -1){
			// 获取当前页答案
			initProgressDialog();
			progressDialog.show();
			isSubmitting = true;
			savedIndex = currentIndex;
			getCurrentHtmlAnswer();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopActive();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		//首次获焦  展示选项弹窗
		if(firstFocus == true && hasFocus == true){
			firstFocus = false;//第二次以后获焦  不再处理
			if(testMode == -1){
				doCompetitionPop();
			}else if(!autoSubmit){
				if(imageLoader!=null){
					imageLoader.onItemClick(new PracticeContract.ConfirmListener() {
						@Override
						public void onConfirm() {
						}
					},0);
				}
			}
		}
	}

	/**
	 * WebView calls JavascriptInterface methods off the UI thread, so these bridge methods only
	 * post a message to messageHandler and leave the view work to it.
	 */
	@JavascriptInterface
	public void pasteHideKeyBoard() {
		Message msg = messageHandler.obtainMessage();
		msg.what = -551;
		messageHandler.sendMessage(msg);
	}

	/**
	 * 跳转对应提交界面
	 */
	public void prepareDataForExamHw(final float score, final String name, final int type ,final int zuoyeOrLianxi ,final boolean withinTime,final int score1) {
		int percent = testCalculator.percentage(score,totalScore);
		SubmitDialog popupWindow = new SubmitDialog(this);
		popupWindow.setScoreInfo(score, totalScore,  percent,  type,  zuoyeOrLianxi,  isScoreDisplay,   new SubmitDialog.OnPopupConfirmListener(){
			@Override
			public void onPopupConfirm(){
				jump(name,score);
			}
		}, withinTime , score1) ;


		popupWindow.show();

	}
	@JavascriptInterface
	public void reviewOCRImage(String path) {
		Message msg = messageHandler.obtainMessage();
		msg.what = -1300;
		msg.obj = path;
		msg.arg1 = 10;
		messageHandler.sendMessage(msg);
	}

	/**
	 * Returns false if the file cannot be opened. Otherwise it returns the compress result, and
	 * the stream is flushed and closed in every case.
	 */
	public  boolean saveBitmapToFile(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, int quality) {
		boolean result = false;
		FileOutputStream outputStream = null;
		try {
			// 创建输出流
			outputStream = new FileOutputStream(filePath);
			// 将位图按指定格式和质量压缩到输出流中
			result = bitmap.compress(format, quality, outputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 关闭输出流
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	@JavascriptInterface
	public void selectPicture(String bianhao) {
		// On API 22 to 29 this needs WRITE_EXTERNAL_STORAGE to be granted, and from API 30 (R) it
		// needs all-files access. On API 21 and below the album message is sent without a check.
		if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
				&& Build.VERSION.SDK_INT<Build.VERSION_CODES.R
				&&ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED)|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
				&&!Environment.isExternalStorageManager()) ){
			ResourceDownloader downloader = new ResourceDownloader(this);
			downloader.showPermissionDialog("1");
		}else {
			Message msg = messageHandler.obtainMessage();
			msg.what = -1900;//相册 显示
			msg.obj = bianhao;
			msg.arg1 = 10;
			messageHandler.sendMessage(msg);
		}
	}

	@JavascriptInterface
	public void setMark(int isBiaoji, int xiaotihao) {
		Log.i("info", "isSign:" + isBiaoji + ",xiaotihao:" + xiaotihao);
		setBiaoji(isBiaoji, xiaotihao);
	}





	@JavascriptInterface
	public void showCompositionEditTips() {
		Message msg = messageHandler.obtainMessage();
		msg.what = -2000;
		msg.obj = "作文编辑提示";
		msg.arg1 = 10;
		messageHandler.sendMessage(msg);
	}

	@JavascriptInterface
	public void showCompositionTipsDialog(boolean isHave ) {
		Message msg = messageHandler.obtainMessage();
		msg.what = -1600;
		msg.obj = ""+isHave;
		msg.arg1 = 10;
		messageHandler.sendMessage(msg);
	}

	//弹出文本键盘
	@JavascriptInterface
	public void showKeyboardTextArea(String id, int h, int w) {
		Message msg = messageHandler.obtainMessage();
		msg.what = -550;
		msg.obj = id;
		msg.arg1 = h;
		msg.arg2 = w;
		messageHandler.sendMessage(msg);
	}



	@JavascriptInterface
	public void showKeyboardView(String id, int h, int w) {
		Message msg = messageHandler.obtainMessage();
		msg.what = -500;
		msg.obj = id;
		msg.arg1 = h;
		msg.arg2 = w;
		messageHandler.sendMessage(msg);
	}

	public void showSmartNotePop() {
		// A popup that is null or already showing is rebuilt before it is shown. Both paths dim
		// the background to 0.5.
		if (smartNotePopup != null && !smartNotePopup.isShowing()) {
			backgroundAlpha(0.5f);
			smartNotePopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		} else {
			initSmartPopupWindow();
			backgroundAlpha(0.5f);
			smartNotePopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		}
	}

	@JavascriptInterface
	public void takePhoto(String bianhao) {
		// Uses the same storage gate as selectPicture, and the camera permission is asked for only
		// after that passes. The photo message goes out only from onGranted.
		if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
				&& Build.VERSION.SDK_INT<Build.VERSION_CODES.R
				&&ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED)|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
				&&!Environment.isExternalStorageManager()) ){
			ResourceDownloader downloader = new ResourceDownloader(this);
			downloader.showPermissionDialog("1");
		}else{
			checkPermission(Manifest.permission.CAMERA, "0", new PermissionCallback() {
				@Override
				public void onProceed() {
					Log.e("msg", "goToSet");
				}

				@Override
				public void onGranted() {
					Message msg = messageHandler.obtainMessage();
					msg.what = -1800;
					msg.obj = bianhao;
					msg.arg1 = 10;
					messageHandler.sendMessage(msg);
				}

				@Override
				public void cancel() {
					Log.e("msg", "cancel");
				}
			});

		}
	}

	@JavascriptInterface
	public void timuchangedzw(int position) {
		// The position itself becomes the message code. The other bridge methods use negative
		// codes.
		messageHandler.sendEmptyMessage(position);
	}

	private void getTestData(String testId , int level ){

		currentTest = new TestInfo();
		// currentTest is replaced before this check, so for a repeated id it is left as a new
		// empty TestInfo that is not added to testInfos, and totalScore is not raised again.
		if(loadedTestIds.contains(testId))return;
		//题型ID/总题数
		int typeId = 0, numberSum = 0;
		//查询题型(ts_test_types_sub)
		String sql = "select ts_test.QsContent," +  "ts_test.QsNum" + ",ts_test.SubType," +  "ts_test.TypeId" + " from ts_test,ts_test_types_sub "
				+ "where ts_test.TestId = ?"
				+ " and ts_test.TypeId = ts_test_types_sub.MainType "
				+ "and ts_test.SubType = ts_test_types_sub.SubType";

		Cursor cursor = bookDb.rawQuery(sql , new String[]{testId});
		int subType = 0 ;


		// If several rows match, the last row wins. With no row, typeId, subType and numberSum
		// stay 0 and the level list ends up empty.
		while(cursor.moveToNext()){
			String qsContent = cursor.getString(0);
			final int qsNum = cursor.getInt(1);
			subType = cursor.getInt(2);
			typeId = cursor.getInt(3);
			numberSum = testCalculator.getQsNumber(typeId,qsContent,qsNum);
		}

		cursor.close();
		currentTest.setTestId(testId);
		currentTest.setTypeId(typeId);
		currentTest.setSubType(subType);
		currentTest.setLevel(level);
		currentTest.setQsNum(numberSum);
		// totalScore adds up over every distinct test id loaded, once per id.
		totalScore += testCalculator.loadScoreForInfo(currentTest);

		currentTest.setStore(false);
		final String sql3 = "select testid from ts_personal_question where testid = ? and type = 0";
		Cursor cursor3 = database.rawQuery(sql3, new String[]{testId});
		// Any matching row marks the test as stored; zero rows leave it false.
		while(cursor3.moveToNext()) {
			currentTest.setStore(true);
		}
		cursor3.close();

		List<Integer> levelList = new ArrayList<Integer>();
		// There is one level entry per question, with negatives raised to 0. For example,
		// numberSum 3 and level 2 give [2, 2, 2].
		if(level < 0) level = 0;
		for( int i = 0 ; i < numberSum ;i++){
			levelList.add(level);
		}
		currentTest.setLevelList(levelList);

		testInfos.add(currentTest );
		loadedTestIds.add(testId);
	}

	public static void startActivityForZSD(Context context, PracticeTestsBean testinfo, String allId, int testMode, boolean isCollect) {
		Intent intent = new Intent(context, TestActivity.class);
		Bundle bundle = new Bundle();
		// The bundle always carries testMode 16, and isCollect travels under the key isFromResult.
		bundle.putInt("testMode", 16);
		bundle.putBoolean("isFromResult", isCollect);
		bundle.putString("knowledgeId", allId);
		bundle.putSerializable("practiceTestsBean", testinfo);
		intent.putExtra("testBundle", bundle);
		context.startActivity(intent);
	}

	//获取等级
	private void getSQLData(final String testId ){
		String sql = "select distinct level from ts_personal_test_level where test_id = ? and item_order = 0";
		Cursor cursor = database.rawQuery(sql, new String[]{testId});
		int level = 0;
		// DISTINCT can still return several levels, and with no ORDER BY the one kept is whichever
		// row comes last. With no row the level is 0.
		while(cursor.moveToNext()) {
			level = cursor.getInt(0);
			if(level < 0) level = 0;
		}
		cursor.close();
		getTestData(testId , level );
	}

	private String getCoodinateInfosStr(ArrayList<ArrayList<CoordinateInfo>> allPoints, String questionIndex){
		String jsonStr = "";
		try {
			Log.d("TestActivity","getCoodinateInfosStr: "+ allPoints.size());
			JSONArray strokes = new JSONArray();
			for(int i =0 ; i < allPoints.size(); i++){
				JSONArray allPointArray = new JSONArray();
				ArrayList<CoordinateInfo> points =  allPoints.get(i) ;

				for(int j=0 ; j < points.size();j++){
					// Only the first and last point of a stroke are dropped when both coordinates
					// are 0; a zero point in the middle is still written.
					if((j==0 || j==points.size()-1 ) && (points.get(j).x == 0 && points.get(j).y == 0))
						continue;
					JSONObject point = new JSONObject();
					point.put("x", points.get(j).x);
					point.put("y", points.get(j).y);
					point.put("c", "#1f3133");
					point.put("w", 2);
					allPointArray.put(point);
				}
				strokes.put(allPointArray);
			}

			JSONObject page = new JSONObject();
			page.put("points", strokes);

			JSONObject questionPage = new JSONObject();
			questionPage.put(questionIndex,page);
			questionPage.put("is_edit_data",1);
			jsonStr = questionPage.toString();
		} catch (Exception e) {
			// On any failure the returned string is the exception message, not JSON.
			jsonStr = e.getMessage();
		}
		Log.d("TestActivity","getCoodinateInfosStr: "+ jsonStr);
		return jsonStr;
	}

	private void initData12() {}

	private void initData14() {}

	private void initData4() {}

	private void initData5() {}
	private TestInfo currentTestInfo;
	private KeyboardPopup popKeyboard;
	private RelativeLayout headerLayout;
	private ListenHtmlBuilder doListenUpdate;
	private Map<String, ArrayList<ArrayList<CoordinateInfo>>> penDataMap;

	/**
	 * Bridge called by the JavaScript of the question pages.
	 */
	public class JsToAndroid {

		@JavascriptInterface
		public void timuChange(int pos) {
			// The question position travels as the message code itself. The negative codes -500 to
			// -800 carry the other commands, so a position must not take those values.
			messageHandler.sendEmptyMessage(pos);
		}

		@JavascriptInterface
		public void setSign(final int index, final int pos) {
			setBiaoji(index, pos);
		}

		@JavascriptInterface
		public void speakingPlayRelate(int kind, int step){
			if (kind == 1) {
				if (step == 1) {
					answerHelper.startSpokenExerciseWithIndex(testCtrlList, testId, null, subType, "1");
				} else if (step == 2) {
					answerHelper.startSpokenExerciseWithIndex(testCtrlList, testId, null, subType, "2");
				}
			}else if (kind == 2) {
				answerHelper.stopSpokenExercise();
			}


		}

		/**
		 * @param indexText a single question number, or a range whose last number follows "-"
		 */
		@JavascriptInterface
		public void speakingPlay(final boolean isStart,final String type, final String indexText) {
			List<String> list = new ArrayList<>();
			list.add(Manifest.permission.RECORD_AUDIO);
			if (list.size() > 0){
				String[] permissions = new String[list.size()];
				list.toArray(permissions);

				// Marking and starting the recording only happen once the permission is granted;
				// cancelling closes the activity.
				checkPermission(permissions, "0", new PermissionCallback() {
					@Override
					public void onGranted() {

						// A "-" in indexText means a range. For "3-5" with qsNum 3 the loop marks
						// questions 5, 4 and 3, counting down from the last number. Numbers are
						// 1-based, so the last number must be at least qsNum.
						if (indexText.indexOf("-") + 1 != 0) {
							String text = indexText.substring(indexText.indexOf("-") + 1);
							int num = Integer.parseInt(text);
							for (int i = 0; i < testInfos.get(currentIndex).getQsNum(); i++) {
								smartTestList.get(num - 1).setTest(true);
								num--;
							}
						} else {
							int num = Integer.parseInt(indexText);
							smartTestList.get(num - 1).setTest(true);
						}

						if (isStart) {
							answerHelper.setWebView(webView);
							// On page 1400 a scored test runs only for type "1" in exam mode or
							// when exWritten is 1. subType must not be null here.
							if (1400 == pageState) {
								if (examMode && "1".equals(type)) {
									scoreMode = "EXMODE1400_INT_SCORE";
									answerHelper.startSpokenExercise(testCtrlList, testId, type, subType, scoreMode);
								} else if (exWritten == 1 && "1".equals(type)) {
									scoreMode = "EXMODE1400_INT_SCORE";
									answerHelper.startSpokenExercise(testCtrlList, testId, type, subType, scoreMode);
								} else {
									answerHelper.startSpokenExercise(testCtrlList, testId, type, subType);
								}
							} else if (subType.equals("7207")){
								scoreMode = "EXMODE1400_INT_SCORE";
								answerHelper.startSpokenExercise(testCtrlList, testId, type, subType, scoreMode);
							} else {
								answerHelper.startSpokenExercise(testCtrlList, testId, type, subType);
							}
						} else {
							answerHelper.stopSpokenExercise();
						}

					}

					@Override
					public void onProceed() {
						permissionHelper.openSettings();
					}

					@Override
					public void cancel() {
						finish();
					}
				});
			}

		}

		@JavascriptInterface
		public void spokenPop() {
			Toast.makeText(TestActivity.this, "\u514d\u8d39\u7528\u6237\u4e0d\u53ef\u4f7f\u7528", Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void spokenStop() {
			answerHelper.stopSpokenExercise();
		}

		@JavascriptInterface
		public void speakingQhSign() {
			answerHelper.stop();
			Intent intent = new Intent(TestActivity.this, SpokenLanguagestrengthening.class);
			intent.putExtra("QhHtml", dataHelper.getResultHtml());
			Bundle bund = new Bundle();
			bund.putSerializable("TestStruct", dataHelper.getRenderer());
			intent.putExtra("mBundle", bund);
			TestActivity.this.startActivity(intent);
		}

		@JavascriptInterface
		public void spokenReleaseResource() {
			answerHelper.releaseResource();
			// The page is restarted by script before audio resumes.
			webView.loadUrl("javascript:androidStartJS()");
			webView.loadUrl("javascript:androidCallJS(1,0, 1)");
			answerHelper.resume();
		}

		@JavascriptInterface
		public void showKeyboardView(final String editText, final int arg1, final int arg2) {
			// Bridge methods are not called on the UI thread, so view work goes through
			// messageHandler. Code -500 carries the text in obj and both ints in arg1 and arg2.
			Message message = messageHandler.obtainMessage();
			message.what = -500;
			message.obj = editText;
			message.arg1 = arg1;
			message.arg2 = arg2;
			messageHandler.sendMessage(message);
		}

		@JavascriptInterface
		public void Question7101Start(final int answerType) {
			List<String> list = new ArrayList<>();
			list.add(Manifest.permission.RECORD_AUDIO);
			if (list.size() > 0){
				String[] permissions = new String[list.size()];
				list.toArray(permissions);

				checkPermission(permissions, "0", new PermissionCallback() {
					@Override
					public void onGranted() {
						if (answerType == 1) {
							answerHelper.startSpokenExercise(testCtrlList, testId, "Q", subType);
						}
					}

					@Override
					public void onProceed() {
						permissionHelper.openSettings();
					}

					@Override
					public void cancel() {
						finish();
					}
				});
			}


		}

		@JavascriptInterface
		public void closeKeyboard() {
			Message message = messageHandler.obtainMessage();
			message.what = -600;
			messageHandler.sendMessage(message);
		}

		@JavascriptInterface
		public void getQsNum(final int num) {
			// Clears the done state of question num, counted from 1.
			smartTestList.get(num - 1).setTest(false);
		}

		@JavascriptInterface
		public void getSliderHeight(final int height) {
			Log.e("msg", "height = " + height);
			testInfos.get(currentIndex).setSliderHeight(height);
		}

		/**
		 * Marks the given question as done; for 7105/7106 all sub-questions of the current item are marked.
		 */
		@JavascriptInterface
		public void getxiaoti(final int index) {
			if (subType.equals("7105") || subType.equals("7106")) {
				int qsNum = testInfos.get(currentIndex).getQsNum();
				for (int i = 0; i < qsNum; i++) {
					// For 7105/7106, index is the first sub-question of the item. With index 4 and
					// qsNum 3, questions 4, 5 and 6 are marked.
					smartTestList.get(index + i - 1).setTest(true);
				}
			} else {
				smartTestList.get(index - 1).setTest(true);
			}
		}

		@JavascriptInterface
		public void playbackRate(final String type) {
			Log.e("msg", "playbackRate = " + type);
			MyApplication.getInstance().setPlaybackRate(type);
		}

		@JavascriptInterface
		public void getuseranswer1621(final String[] s) {
			setAnswer(answerHelper.getAnswers1621(s, scoreList, currentScore, lastQuestionType, extra));
		}

		@JavascriptInterface
		public void call(final String[] s, final String answertype) {
			switch (answertype) {
			case "1307":
			case "1320":
			case "1321":
			case "1326":
			case "1324":
			case "1322":
			case "1323":
			case "1327":
			case "1329":
			case "7301":
			case "1311":
			case "1310":
			{
				String[] data = new String[listenResults.size()];
				for (int i = 0; i < listenResults.size(); i++) {
					data[i] = listenResults.get(i).getAnswerStr();
				}
				// For these types the answer strings are rebuilt from listenResults, one per
				// result, before being stored.
				String[] results = testCalculator.buildAnswerStrings(s, data, scoreList, currentScore);
				setAnswer(results);
				break;
			}
			default:
				// Other types keep the page's strings as sent, after the listen results are
				// updated from them.
				doListenUpdate.buildAnswerResults(s, answertype, listenResults,currentScore, scoreList);
				setAnswer(s);
				break;
			}

		}

		@JavascriptInterface
		public void returnanswers(String[] s){
			List<String> resultIfRealValue;
			List<String> answerList;
			if(lastTypeCode == 2600&&!lastQuestionType.equals("2606")){
				// correctAnswers is only read for 2600, 2300 and 3200 further down; the 2900
				// branch leaves it unchanged.
				correctAnswers = reciteParser.getTrueAns2600();
				resultIfRealValue = reciteParser.CompareAnswer(s);
				answerList = Arrays.asList(s);
			}else if(lastTypeCode == 2900){
				if(reciteParser.removelist != null && reciteParser.removelist.size()>0){
					List<String> asList = Arrays.asList(s);
					// When the parser holds removed entries, the answers are regained first and
					// answerList becomes that list, so the count used below can differ from
					// s.length.
					List<String> castValue = reciteParser.Regain2900HainanAnswer(reciteParser.removelist,asList);
					resultIfRealValue = reciteParser.Correct2900(castValue,answerGroups);
					answerList = castValue;
				}else{
					resultIfRealValue = reciteParser.Correct_Question_2(s, answerGroups);
					answerList = Arrays.asList(s);
				}
			}else{
				resultIfRealValue = reciteParser.Correct_Question_2(s, answerGroups);
				answerList = Arrays.asList(s);
				// correct answers of one blank are joined with "#"
				correctAnswers = new String[answerGroups.size()];
				String key;
				// Every group must have at least one answer, since a single-answer group reads
				// get(0). Groups ["a","b"] and ["c"] give "a#b" and "c".
				for (int i = 0; i < answerGroups.size(); i++) {
					if (answerGroups.get(i).size() > 1) {
						key = "";
						for (int j = 0; j < answerGroups.get(i).size(); j++) {
							key += answerGroups.get(i).get(j) + "#";
						}
						key = key.substring(0, key.length() - 1);
					} else {
						key = answerGroups.get(i).get(0).toString();
					}
					correctAnswers[i] = key;
				}
			}

			// each entry: result#!#score#!#answer
			int answerGroupCount = answerList.size();
			String[] returnstringofreturnanswer = new String[answerGroupCount];
			for (int i = 0; i < answerList.size(); i++) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("" + resultIfRealValue.get(i));
				// A result of "0" earns points: the whole currentScore when it is nonzero,
				// otherwise the per-blank value scoreList.get(i), so scoreList then needs at least
				// answerList.size() entries. With result "0" and currentScore 2.0 the entry starts
				// "0#!#2.0"; any other result gets "#!#0".
				String aa = "0".equals(resultIfRealValue.get(i)) ? (currentScore != 0 ? "#!#" + currentScore : "#!#" + String.valueOf(scoreList.get(i))) : "#!#0";
				buffer.append(aa);

				// For 2900 an answer of "8" leaves the answer part empty, so the entry ends in
				// "#!#".
				if (lastTypeCode == 2900 && "8".equals(answerList.get(i))) {
					buffer.append("#!#");
				}else {
					buffer.append("#!#" + answerList.get(i));
				}
				returnstringofreturnanswer[i] = buffer.toString();
			}
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < answerGroupCount; i++) {
				buffer.append(returnstringofreturnanswer[i] + "---");
			}
			if(lastTypeCode == 2600 || lastTypeCode == 2300 || lastTypeCode == 3200){
				for (int i = 0; i < returnstringofreturnanswer.length; i++) {
					// With both markers present, "(#SFFS#)" becomes a space so the next check does
					// not blank the entry; with "(#SFFS#)" alone the entry becomes "".
					if(returnstringofreturnanswer[i].contains("--sf--") && returnstringofreturnanswer[i].contains("(#SFFS#)")){
						returnstringofreturnanswer[i] = returnstringofreturnanswer[i].replace("(#SFFS#)"," ");
					}
					if(returnstringofreturnanswer[i].contains("(#SFFS#)")){
						returnstringofreturnanswer[i] = "";
					}else{
						// keep only the answer part
						String[] split = returnstringofreturnanswer[i].split("#!#");
						// Index 2 of "result#!#score#!#answer" is the answer.
						returnstringofreturnanswer[i] = split[2];
					}
					if(returnstringofreturnanswer[i].contains("--sf--")){
						returnstringofreturnanswer[i] = returnstringofreturnanswer[i].replace("--sf--","*");
						// After "--sf--" becomes "*", the last character is dropped:
						// "a--sf--b--sf--" gives "a*b*" and then "a*b".
						returnstringofreturnanswer[i] = returnstringofreturnanswer[i].substring(0,returnstringofreturnanswer[i].length()-1);
					}
				}
				// These types are scored again against correctAnswers; the others are passed on as
				// built.
				String[] results = testCalculator.buildAnswerStrings(returnstringofreturnanswer, correctAnswers, scoreList, currentScore);
				setAnswer(results);
			}else{
				setAnswer(returnstringofreturnanswer);
			}
		}


		@JavascriptInterface
		public void changeNoAlpha() {
			Message message = messageHandler.obtainMessage();
			message.what = -800;
			messageHandler.sendMessage(message);
		}

		@JavascriptInterface
		public void changeToHalfAlpha() {
			Message message = messageHandler.obtainMessage();
			message.what = -700;
			messageHandler.sendMessage(message);
		}

		@JavascriptInterface
		public void setWordOnclick(String word) {
			answerHelper.startPlayWords(word, subType);
		}

		@JavascriptInterface
		public void setKYSign(int index, String num) {
			int total = testInfos.get(currentIndex).getQsNum();
			for (int i = 0; i < total; i++) {
				// Marks num through num+qsNum-1 of the current item. num must be a decimal
				// integer, or parseInt throws.
				setBiaoji(index, Integer.parseInt(num) + i);
			}
		}

		@JavascriptInterface
		public void startZeroExercise(String clickCount) {
			answerHelper.startZeroExercise(testId, Integer.parseInt(clickCount));

			// The click count is kept under "RehearseClick1400"; commit writes it before
			// returning.
			SharedPreferences sp = getSharedPreferences("RehearseClick1400", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("clickCount", clickCount);
			editor.commit();

		}

		@JavascriptInterface
		public void setDone(final int index) {
			smartTestList.get(index - 1).setTest(true);
		}

		private int parseInt(String s1) {
			return 0;
		}

		private int println(String s1) {
			return 0;
		}
	}

	private class SmartIndexAdapter extends BaseAdapter {
		private List<Integer> data;

		public SmartIndexAdapter(List<Integer> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(TestActivity.this).inflate(R.layout.item_cag_grid_index_layout, null);
				holder = new ItemHolder(convertView);
				convertView.setTag(holder);
			}
			holder = (ItemHolder) convertView.getTag();

			// The row's list holds 1-based question numbers into smartTest.
			SmartTestInfo info = smartTestList.get(data.get(position) - 1);
			if (info.isTest()) {
				holder.textView.setBackground(getResources().getDrawable(R.drawable.cag_test_popup_new_done_bg));
				holder.textView.setTextColor(Color.parseColor("#ffffff"));
			}
			holder.textView.setText(info.getQuestionIndex() + "");
			// A signed question overrides the done look and shows "?" instead of its number.
			if (info.isSign()) {
				holder.textView.setBackground(getResources().getDrawable(R.drawable.cag_test_popup_new_sign_bg));
				holder.textView.setTextColor(Color.parseColor("#ffffff"));
				holder.textView.setText("?");
			}
			return convertView;
		}

		private class ItemHolder {
			public TextView textView;

			public ItemHolder(View view) {
				textView = (TextView) view.findViewById(R.id.caginfo_indexgrid_text);
			}
		}
	}

	private class ListInfoAdapter extends BaseAdapter {
		private List<ListViewInfo> data;

		public ListInfoAdapter(List<ListViewInfo> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(TestActivity.this).inflate(R.layout.item_cag_list_parent_layout, null);
				convertView.setTag(new GroupHolder(convertView));
			}
			final GroupHolder holder = (GroupHolder) convertView.getTag();
			holder.titleView.setText(data.get(position).getTitle());
			holder.scoreView.setText(data.get(position).getaScore() + "\u5206");
			holder.badgeView.setVisibility(View.GONE);
			final List<Integer> test = data.get(position).getSmartIndexList();
			SmartIndexAdapter gridAdapter = new SmartIndexAdapter(test);
			// The click handler reads the row from the grid's tag, so a recycled row uses the
			// position of its latest binding.
			holder.gridView.setTag(position);
			holder.gridView.setAdapter(gridAdapter);
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					int index = data.get((Integer) holder.gridView.getTag()).getSmartIndexList().get(pos);
					SmartTestInfo info = smartTestList.get(index - 1);
					int newIndex = info.getBigIndex();
					int positions = info.getQuestionIndex();
					TestInfo info1 = testInfos.get(newIndex);
					int temp = info1.getQuestionIndex();
					// This is the offset of the clicked question within its item: an item starting
					// at 7 and a click on 9 give 2.
					questionOffset = positions - temp;
					if (currentIndex == newIndex) {
						// same item: only switch to the sub-question when it has several
						int temp12 = testInfos.get(currentIndex).getQsNum();
						if (temp12 == 1) {

						} else if (temp12 > 1) {
							changeXiaoTi(0, questionOffset);
						}
					} else {
						// The current page is ended before another item is loaded.
						endLastWebView(currentIndex);
						upDataWebView(newIndex);
					}

					// Any selection closes the answer panel and shows the content again.
					isAnswerPanelShown = false;
					contentLayout.setVisibility(View.VISIBLE);
					answerLayout.setVisibility(View.GONE);
				}
			});
			return convertView;
		}

		private class GroupHolder {
			public MyGridView gridView;
			public TextView titleView;
			public TextView scoreView;
			public TextView badgeView;

			public GroupHolder(View view) {
				titleView = (TextView) view.findViewById(R.id.caginfo_list_item_title_text);
				scoreView = (TextView) view.findViewById(R.id.caginfo_list_item_score_text);
				badgeView = (TextView) view.findViewById(R.id.caginfo_list_item_badge_bg);
				gridView = (MyGridView) view.findViewById(R.id.caginfo_list_item_grid);
			}
		}
	}
}
