package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import app.net.callback.PracticeContract;
import ble.pen.BlePenStreamManager;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.utils.CompositionDialogHelper;
import com.brivetro.student1.utils.CompositionHtmlBuilder;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.PracticeSubmitPresenter;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.utils.TestOrderBuilder;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.ZipDecoderHelper;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.MovedImageButton;
import com.brivetro.student1.view.NewCanvasFrame;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.PenPoint;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.dtools.ini.BasicIniFile;
import org.dtools.ini.IniFileReader;

/**
 * Screen that loads a set of questions for the mode in the launch bundle and shows them one at a
 * time, with spoken answers and optional smart-pen input.
 */
public class TestActivity extends ActivityManager implements View.OnClickListener {

    private String hint; // 提示
    HashMap<String, Integer> answerCountByType;
    private boolean examMode;
    private int userId;
    private HashMap<Integer, String> idToName;
    private HomeworkConfigReader configDecoder;               // 配置解析工具类
    List<TestInfo> testInfos;    // 题目列表
    private String mainIdea; // 要点
    private ExamAudioPlayer answerHelper; // 语音答题
    String workId;
    private List<SmartTestInfo> smartTestList;
    private int paperId;
    private TestInfo testInfo;
    private int questionOffset;
    private int currentIndex;      // 当前题目
    private TestOrderBuilder testOrderBuilder;
    private String knowledgeId;
    TestRecordHelper testCalculator;
    private SimpleDateFormat dateFormat;
    private MessageDialogBuilder alertDialogHelper;
    private String versionId;
    String courseCode;
    private SubmitDialog dialogHelper;
    private String gradeId;
    private String unitId;
    private int homeworkType;
    private String typeIdExtra;
    private int initialMode;
    private MovedImageButton floatButton;
    private SmartTestInfo smartTestInfo;
    private int typeId;
    private StuHttpManager networkClient;
    private String testId;             // 题目编号
    private String subType;
    private String qsContent;     // content 内容
    private String subDes;
    float totalScore;
    private List<String> loadedTestIds;
    private String localAnswer;
    SharedPrefsHelper cacheHelper;
    private PracticeContract imageLoader;
    private Date startDate;
    private RelativeLayout switchLayout;
    private String wordInfo;
    private String title;
    private String describe;
    private SharedPrefsHelper inputPrefs;
    private RelativeLayout toolbarLayout;
    private ImageUploadHelper networkHelper;
    private List<String> smartLogoList;
    private List<String> smartLabelList;
    private ResourceDownloader fileHelper;
    int testMode;
    private BleDevice penDevice;
    private String wordId;
    private String pageTitle;
    NewCanvasFrame.SignatureView signatureView;
    private int weiKeId;  // 微课Id
    private List<ListViewInfo> listInfos;
    private ArrayList<PenPoint> penPoints;
    private boolean isFromResult;
    private Map<String, ArrayList<ArrayList<PenPoint>>> strokeMap;
    Bundle argu;
    private Map<String, Bitmap> bitmapCache;
    private Intent intent;
    private CompositionHtmlBuilder cardHtmlBuilder;
    CompositionDialogHelper compositionHelper;
    private ZipDecoderHelper unZipHelper;
    Bitmap bitmap;
    private List<String> testIdList;
    private boolean canShowDialog = true;
    /**
     * Field initializers run when the activity is constructed. The read database serves book
     * content; the write database serves per-user levels.
     */
    private SQLiteDatabase bookDb = app.getReadDatabase();
    private SQLiteDatabase database = app.getWriteDatabase();
    private int currentQuestionNo = 1;
    String imageDir = StorageUtils.getRootPath(maxFileSize) + "Resource/images/";   // 图片目录
    private boolean isSubmitting = false;
    String config = "";
    private boolean isPhotoMode = false;
    private boolean autoSubmit = true;
    private boolean isAnswering = true;
    private boolean isCloudHw = false; // 是否是云平台的作业
    private int hwModel = 0;
    /**
     * Stays unlimited unless homework model 2 supplies a limit.
     */
    private int canPracticeTimes = Integer.MAX_VALUE; // 允许练习的次数，默认为最大
    private boolean isScoreDisplay = true;
    private boolean isAnswerable = true;
    private String configKey = "";
    private boolean isAuthorized = false;
    private Integer practiceTimes = 9999;

    /**
     * Copies the fields of the question at currentIndex into the activity. currentIndex must be a
     * valid index into testInfos. The fields taken depend on testMode.
     */
    private void getEachTestData(int currentIndex) {
        TestInfo info = testInfos.get(currentIndex);
        if (testMode == 105) {
            testId = info.getTestId();
            typeId = info.getTypeId();
            subType = info.getSubType() + "";
            title = info.getTitle();
        } else if (testMode == -1) {
            testId = info.getTestId();
            describe = info.getQuestionDescribe();

            subDes = info.getSubDes();
            title = info.getTitle();
            typeId = info.getTypeId();
            subType = info.getSubType() + "";
            qsContent = info.getQsContent();
            hint = info.getHint();
            mainIdea = info.getMainIdea();

        } else {
            testId = info.getTestId();

            typeId = info.getTypeId();
            subType = info.getSubType() + "";
            qsContent = info.getQsContent();
            hint = info.getHint();
            mainIdea = info.getMainIdea();
            title = info.getTitle();
            subDes = info.getSubDes();
            if (typeId == 3300) {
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
            typeId = info.getTypeId();
            subType = info.getSubType() + "";
            title = info.getTitle();
        } else if (testMode == -1) {
            testId = info.getTestId();
            describe = info.getQuestionDescribe();

            subDes = info.getSubDes();
            title = info.getTitle();
            typeId = info.getTypeId();
            subType = info.getSubType() + "";
            qsContent = info.getQsContent();
            hint = info.getHint();
            mainIdea = info.getMainIdea();

        } else {

            typeId = info.getTypeId();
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
     * is set before cutExercise2 so the cut triggers it.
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
                            doExit2();
                            break;
                    }
                }
            }
        });
        answerHelper.cutExercise2();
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
                    argu.getInt("level", 0);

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
                    practiceTimes = argu.getInt("practiceTimes", 0);
                    // The restore case replaces testMode with the mode saved by the result page
                    // and writes it back into argu. From here on, every later read of "testMode"
                    // sees the real mode, not 0. initialMode still holds the value the activity
                    // started with.
                    testMode = bundleInfo.getInt("lastMode", -1);

                    argu.putInt("testMode", testMode);
                    if (testCalculator.isHomeworkMode(testMode)) {  // 作业模式
                        PracticeTestsBean practiceTestsBean = (PracticeTestsBean) argu.getSerializable("practiceTestsBean");
                        config = argu.getString("config");
                        configKey = configDecoder.getCompositionWord(config);
                        workId = argu.getString("workId");
                        argu.getBoolean("isWeiKeWork", false);
                        boolean isVipHw = argu.getBoolean("isVipHw", true);
                        isCloudHw = argu.getBoolean("isCloudHw", false);

                        // hwModel defaults to 1. Only hwModel 2 reads canPracticeTimes and
                        // isScoreDisplay; otherwise they keep their field defaults (no limit,
                        // scores shown).
                        hwModel = argu.getInt("hwModel", 1);
                        if (hwModel == 2) {
                            canPracticeTimes = argu.getInt("canPracticeTimes", Integer.MAX_VALUE);
                            isScoreDisplay = argu.getBoolean("isScoreDisplay", true);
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
                        PracticeTestsBean practiceTestsBean = (PracticeTestsBean) argu.getSerializable("practiceTestsBean");
                        // PaperId must be a numeric string. Otherwise the exception ends up in the
                        // outer catch and testInfos becomes null.
                        paperId = Integer.parseInt(argu.getString("PaperId"));
                        argu.getInt("ExWritten", -1);
                        config = argu.getString("config");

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
                        typeIdExtra = argu.getString("typeId");
                    } else if (testMode == 16) {
                        knowledgeId = argu.getString("knowledgeId");
                        isFromResult = argu.getBoolean("isFromResult", false);
                    } else if (testMode == 50) {
                        knowledgeId = argu.getString("knowledgeId");
                        weiKeId = argu.getInt("weiKeId", 0);
                    } else if (testMode == 8) {
                        testIdList = argu.getStringArrayList("testIdList");
                    } else if (testMode == 19) {
                        wordId = argu.getString("wordId");
                    }

                    break;
                }
                case -1:
                    initDataCompetition();
                    pageTitle = argu.getString("title");
                    break;
                case 1:
                case 105:
                    initData1();
                    pageTitle = "作业";
                    break;
                case 2:
                    initData2();
                    pageTitle = "智能专项";
                    break;
                case 3:
                    initData3();
                    break;
                case 4:
                    initData4();
                    break;
                case 5:
                    initData5();
                    break;
                case 6:    // 练听力
                    initData6();
                    pageTitle = "练听力";
                    break;
                case 7:    // 学口语
                    initData7();
                    pageTitle = "学口语";
                    break;
                case 8:    // 写作文
                    initData8();
                    pageTitle = "写作文";
                    break;
                case 9:    // 背课文
                    initData9();
                    pageTitle = "背课文";
                    break;
                case 11:
                    initData11();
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
                    initData15();
                    break;
                case 55:
                    initData55();
                    break;
                case 16:
                    initData16();
                    pageTitle = "知识点练习";
                    break;
                case 17:
                    initData17();
                    break;
                case 18:    //  综合练
                    initData18();
                    pageTitle = "综合练";
                    break;
                case 19:
                    initData19();
                    pageTitle = "背单词";
                    break;
                case 50:    // 微课练习
                    initData50();
                    pageTitle = "微课练习";
                    break;
                case 121:
                    initData121();
                    pageTitle = argu.getString("title");
                    break;
                case 300: // 错题强化
                    initData300();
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
        testCalculator = new TestRecordHelper(this);
        fileHelper = new ResourceDownloader(this);
        testCalculator.checkStorage();
        alertDialogHelper = new MessageDialogBuilder(this);
        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialogHelper = new SubmitDialog(this);
        testOrderBuilder = new TestOrderBuilder();
        networkClient = new StuHttpManager(this);

        unZipHelper = new ZipDecoderHelper(this);


        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        listInfos = new ArrayList<ListViewInfo>();

        testInfos = new ArrayList<TestInfo>();
        smartTestList = new ArrayList<>();
        loadedTestIds = new ArrayList<>();
        cacheHelper = new SharedPrefsHelper(this);
        versionId = cacheHelper.getString3("versionId");
        gradeId = cacheHelper.getString3("gradeId");
        unitId = cacheHelper.getString3("unitId");
        userId = MyApplication.getUserId();


        networkHelper = new ImageUploadHelper(this);
        cardHtmlBuilder = new CompositionHtmlBuilder(this);
        compositionHelper = new CompositionDialogHelper(this);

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
        argu = intent.getBundleExtra("testBundle");

        // A missing testMode defaults to -1.
        testMode = argu.getInt("testMode", -1);
        initialMode = testMode;
        argu.getInt("level", 0);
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

}
