package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.PracticeResultBean;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestOrderInfo;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.utils.CakeView2;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.TestOrderBuilder;
import com.brivetro.student1.utils.MicroLectureHelper2;
import com.brivetro.student1.utils.HtmlCreator;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.HtmlQuestionBuilder;
import com.brivetro.student1.utils.SpokenHtmlBuilder;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.ListenHtmlBuilder;
import com.brivetro.student1.utils.DialogHelper;
import com.brivetro.student1.view.AdvertisementView;
import com.brivetro.student1.view.CirclePercentView;
import com.brivetro.student1.view.KnowledgeGraspView;
import com.brivetro.student1.view.MicroLectureItemView;
import com.brivetro.student1.view.MyListView;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.ObservableNestedScrollView;
import com.brivetro.student1.view.TopicGraspView;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.VerticalCenterImageSpan;

import app.net.callback.SimpleCallback;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @des 结果展示页面
 */
public class ResultActivity extends ActivityManager implements View.OnClickListener{

    ImageView sendIcon;
    RelativeLayout editLayout;
    private ImageView backIcon, backImageView, storeIcon;
    private TextView rateText, nextText, prevText, bottomText, scoreView, nameText, countText;
    private RelativeLayout footerLayout, headerLayout;
    private RelativeLayout bannerLayout, detailLayout;
    private AdvertisementView adView;
    private MyWebView webView;
    private TextView timeText, accuracyText, progressText;
    private MyListView answerListView;
    private ObservableNestedScrollView scrollView;
    private int sectionIndex;
    private float scaleRatio;
    private String audioUrl, durationText;
    private int testMode;

    private TextView descText, totalCountText, currentIndexText;
    private RelativeLayout expandLayout, centerLayout;
    private RelativeLayout boundStatusLayout;
    private CakeView2 cakeView;
    private TextView doneText;
    private TopicGraspView topicGraspView;
    private KnowledgeGraspView graspView;
    private MicroLectureItemView lectureView;
    private RelativeLayout bottomLayout2;
    private TextView hintText;
    private String pageTitle = "结果展示";
    private TestRecordHelper testDataHelper;

    private boolean isRefreshable = true, canPrev = true, isSubmitEnabled = true;

    private String bigTitle;
    private String essayTitle;

    private Bundle testBundle, extras;
    private List<TestInfo> testInfos;
    private List<ListViewInfo> listViewInfos;
    private List<SmartTestInfo> smartTestInfos;

    private UserPracticeDetailBean.UserHomeworkDetailBean homeworkDetail;//老师批改作业信息

    private MyApplication app = MyApplication.getInstance();
    private int stageIndex, pageIndex, homeworkId, paperId, duration, displayMode;
    private boolean isFirstLoad = true;
    private int currentIndex2 = -1;
    private int currentPosition;

    private TextView titleLabel;
    private int countA = 0;

    private boolean canShowScore = true;
    private boolean hasFetched;
    private TextView hintLabel;

    private int correctCount, knowledgeCount, knowledgeListSize;

    private float averageScore;

    private String pendingText, answerImgUrl;

    private List<String> answerTexts;
    private List<String> imageNames;
    private String questionId;

    private Recite_DomparseXml reciteDomparser;
    private ListenHtmlBuilder answerHelper;
    private HtmlQuestionBuilder answerHtmlHelper;
    private SpokenHtmlBuilder compositionHelper;
    private HtmlCreator dataLoader;
    private ExamAudioPlayer audioController;
    private TextView storeIcon2;
    private int currentIndex;

    private boolean hasPermission = false;
    private boolean isExtra = false;
    private MessageDialogBuilder inputHelper;
    private RelativeLayout bottomLayout3;
    public boolean hasResults;
    private ResultGroupAdapter resultAdapter;
    private boolean isCompositionFlagB;

    private List<Integer> integerList;


    private JsToAndroid jsBridge;

    private ImageView shareImage;

    private MicroLectureHelper2 microVideoController;
    private ResourceDownloader personalTestHelper;


    //初始化视图控件
    private void initView() {
        titleLabel = (TextView) findViewById(R.id.testWorkTitle);
        hintText = (TextView) findViewById(R.id.view_test_work_hint);
        descText = (TextView) findViewById(R.id.jhxActivity_describe);
        currentIndexText = (TextView) findViewById(R.id.jhxActivity_current_index);
        totalCountText = (TextView) findViewById(R.id.jhxActivity_total_count);
        expandLayout = (RelativeLayout) findViewById(R.id.activity_rl2);
        centerLayout = (RelativeLayout) findViewById(R.id.activity_rl);
        LinearLayout doneLayout = (LinearLayout) findViewById(R.id.details_ll_done);
        editLayout = (RelativeLayout) findViewById(R.id.jhxActivity_typeEdit);
        detailLayout = (RelativeLayout) findViewById(R.id.jhxActivity_type);
        ImageView homeImageView = (ImageView) findViewById(R.id.application_home);
        ImageView editIcon = (ImageView) findViewById(R.id.weike_icon_edit);
        backImageView = (ImageView) findViewById(R.id.bianji_back);
        storeIcon = (ImageView) findViewById(R.id.application_store);
        bottomText = (TextView) findViewById(R.id.application_bianji_bottom_text);
        answerListView = (MyListView) findViewById(R.id.application_answer_listview);
        nextText = (TextView) findViewById(R.id.application_bianji_icon_next);
        prevText = (TextView) findViewById(R.id.application_bianji_icon_back);
        scoreView = (TextView) findViewById(R.id.application_bianji_score);
        nameText = (TextView) findViewById(R.id.application_bianji_icon_name);
        TextView shareText = (TextView) findViewById(R.id.application_bianji_icon_share);
        CirclePercentView percentView = (CirclePercentView) findViewById(R.id.application_bianji_percentView);
        webView = (MyWebView) findViewById(R.id.app_bianji_answerHtml);
        scrollView = (ObservableNestedScrollView) findViewById(R.id.bianzhu_scrollView);
        scrollView.scrollTo(0, 0);
        // Keeps the list inside the scroll view from taking focus and making the page jump to it.
        answerListView.setFocusable(false);
        topicGraspView = (TopicGraspView) findViewById(R.id.kpd_ts_view);
        graspView = (KnowledgeGraspView) findViewById(R.id.kpd_zl_view);
        lectureView = (MicroLectureItemView) findViewById(R.id.wkbj_view);
        bottomLayout2 = (RelativeLayout) findViewById(R.id.bianji_bottom_one);
        adView = (AdvertisementView) findViewById(R.id.application_bianji_virtualbar);
        descText.getPaint().setFakeBoldText(true);
        boundStatusLayout = (RelativeLayout) findViewById(R.id.wcxz_zlts_statusLayout);
        cakeView = (CakeView2) findViewById(R.id.cakeView);
        doneText = (TextView) findViewById(R.id.details_tv_done);
        accuracyText = (TextView) findViewById(R.id.accuracy_tv);
        timeText = (TextView) findViewById(R.id.time_tv);
        progressText = (TextView) findViewById(R.id.restore_progress_tv);
        countText = (TextView) findViewById(R.id.num_of_test_tv);
        RelativeLayout jhxBottomLayout = (RelativeLayout) findViewById(R.id.jhx_bottom);
        bottomLayout3 = (RelativeLayout) findViewById(R.id.jhx_bottom2);
        shareImage = (ImageView) findViewById(R.id.details_share_iv);
        storeIcon2 = (TextView) findViewById(R.id.results_iv);
        footerLayout = (RelativeLayout) findViewById(R.id.wcxz_xzmxz_relativeLayout);
        headerLayout = (RelativeLayout) findViewById(R.id.wcxz_ts_relativeLayout);
        hintLabel = (TextView) findViewById(R.id.bianji_shengcheng_jietuan);
        rateText = (TextView) findViewById(R.id.application_bianji_acitivity_desc);
        backIcon = (ImageView) findViewById(R.id.jhx_back);
        sendIcon = (ImageView) findViewById(R.id.bianzhu_do_recomment);
        bannerLayout = (RelativeLayout)findViewById(R.id.bianji_shengcheng_start_layout2);
        homeImageView.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        storeIcon.setOnClickListener(this);
        nameText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        boundStatusLayout.setOnClickListener(this);
        bottomText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        bottomLayout3.setOnClickListener(this);
        bottomLayout2.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        // The banner waits 5000 ms and then fades over 1000 ms. It is set to GONE only after the
        // fade ends, so layout does not shift mid-animation, and the flag stops the timer from
        // being set up again.
        if (!bannerClosed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bannerLayout.animate().alpha(0).setDuration(1000).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            bannerLayout.setVisibility(View.GONE);
                            bannerClosed = true;
                        }
                    });


                }
            },5000);
        }

        sendIcon.setOnTouchListener(new TouchDragListener(this));

        hintText.setText(pageTitle);

        // getBottom() is only meaningful after layout, so it is read in a posted runnable. Until
        // that runs, sectionIndex stays 0.
        scoreView.post(new Runnable() {
            @Override
            public void run() {
                sectionIndex = scoreView.getBottom();
            }
        });
        scrollView.setScrollViewListener(new ObservableNestedScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(ObservableNestedScrollView observableScrollView, int i, int top, int i2, int i3) {
                // The scroll offset is compared with the bottom edge of the score line to decide
                // which title the header shows.
                if (sectionIndex > top) {
                    if (!pageTitle.equals(hintText.getText().toString())) {
                        hintText.setText("结果展示");
                    }
                } else {
                    if (pageTitle.equals(hintText.getText().toString())) {
                        hintText.setText(pageTitle);
                    }
                }
            }
        });

        hintLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            strengthenNow();
            }
        });
        accuracyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultActivity.this, DetailHomeWorkActivity.class);
                intent.putExtra("homeworkId", homeworkId);
                intent.putExtra("testBundle", testBundle);
                intent.putExtra("lastValues", currentPosition);
                intent.putExtra("workType", answerImgUrl);
                // listViewInfos must be Serializable at runtime, or this cast throws
                // ClassCastException.
                intent.putExtra("mlistList", (Serializable) listViewInfos);
                // The map is keyed by test id. If two tests share an id, the later result list
                // replaces the earlier one.
                HashMap testListMap = new HashMap<>();
                for (int i = 0; i < testInfos.size(); i++) {
                    testListMap.put(testInfos.get(i).getTestId(), testInfos.get(i).getResultList());
                }
                intent.putExtra("testListMap", testListMap);
                intent.putExtra("isVipHw",isCompositionFlagB);
                // integerList must be an ArrayList or null, or this cast throws
                // ClassCastException.
                intent.putIntegerArrayListExtra("str", (ArrayList<Integer>) integerList);
                startActivity(intent);
            }
        });
    }

    //初始化xml文件解析的工具
    private void initXmlParse() {
        answerHelper = new ListenHtmlBuilder();
        jsBridge = new JsToAndroid();
        compositionHelper = new SpokenHtmlBuilder();
        audioController = new ExamAudioPlayer(this);
        reciteDomparser = new Recite_DomparseXml();
        dataLoader = new HtmlCreator("R");
        answerHtmlHelper = new HtmlQuestionBuilder(this);
        microVideoController = new MicroLectureHelper2(this);
    }


    private void isNeedShowWeiKe(String result, boolean needWeike) {
        // A null result loads nothing.
        if (result != null) {
            if (needWeike) {
                // This is a one-element array because the anonymous callback can only capture
                // effectively final locals, yet it must swap in a new string.
                final String[] weikestr = {result};
                final StringBuilder builder = new StringBuilder();
                microVideoController.loadWeikeHtml(questionId, new MicroLectureHelper2.WeikeLoadCallback() {
                    @Override
                    public void onEmpty() {loadHtml(result);
                    }

                    // On error only a toast is shown and no page is loaded.
                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(ResultActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("JavascriptInterface")
                    @Override
                    public void onSuccess(String htmlContent) {
                        builder.append(htmlContent);
                        // The placeholder must match this literal exactly. If it is absent,
                        // replace() returns the string unchanged and the page loads without the
                        // lecture content.
                        weikestr[0] = weikestr[0].replace("<div id=\"weikes\"></div>",builder.toString());
                        loadHtml(weikestr[0]);
                    }

                });
            } else {
                loadHtml(result);
            }
        }
    }

    private void loadHtml(String htmlContent) {
        // The argument 5242880 equals 5 × 1024 × 1024.
        final String fileDir = testDataHelper.getHtmlDir(5242880L);
        if (TextUtils.isEmpty(fileDir)) {
            finish();
        }
        testDataHelper.writeFile(htmlContent, fileDir, "txthtml.html");
        // Downloading runs only when there are audio names or image names. On success and on
        // failure alike, the page is still shown and both lists are emptied, so the next load does
        // not fetch them again.
        if ((answerTexts != null && answerTexts.size() > 0) || (imageNames != null && imageNames.size() > 0)) {
            personalTestHelper.downloadMp3AndImages(answerTexts, imageNames, new SimpleCallback() {
                @Override
                public void onComplete() {
                    testDataHelper.setupWebView(webView, fileDir);
                    if (answerTexts != null) {
                        answerTexts.clear();
                    }
                    if (imageNames != null) {
                        imageNames.clear();
                    }
                }

                @Override
                public void onFail(String error) {
                    testDataHelper.setupWebView(webView, fileDir);
                    if (!TextUtils.isEmpty(error)) Toast.makeText(ResultActivity.this, error, Toast.LENGTH_SHORT).show();
                    if (answerTexts != null) {
                        answerTexts.clear();
                    }
                    if (imageNames != null) {
                        imageNames.clear();
                    }
                }
            });
        }else{
            testDataHelper.setupWebView(webView, fileDir);
        }
    }

    final void openWeChat(String mShareUrl) {
        // The app logo is decoded to serve as the share thumbnail.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        DialogHelper.ShareHelper shareHelper = new DialogHelper.ShareHelper(this);
        if (shareHelper.isWeChatInstalled()) {
            shareHelper.shareWebPage(mShareUrl, "ai答疑", "ai答疑", bmp);
        } else {
            Toast.makeText(app, "请安装微信后再次尝试", Toast.LENGTH_SHORT).show();
        }
    }

    //更新数据的刷新在这里进行
    private void refreshView() {
        testDataHelper.computeScores(listViewInfos, smartTestInfos, testInfos, 1);
        nextText.setText(bigTitle);
        rateText.setText(MyApplication.getUserId() + "-V" + essayTitle);
        prevText.setText(durationText);
        // Modes 105 and 121 hide both the store icon and the footer.
        if (testMode == 105 || testMode == 121) {
            storeIcon.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
        }
        // Only this branch re-sums scaleRatio from the item scores. The else branch shows whatever
        // scaleRatio already holds.
        if (testDataHelper.isType1Or105( testMode) && stageIndex != 0) {
                if (canShowScore) {
                    scaleRatio = 0.0f;
                    for (int i = 0; i < listViewInfos.size(); i++) {
                        scaleRatio += listViewInfos.get(i).getScore();
                    }
                    // When canPrev is false, dashes stand in for both numbers.
                    if (canPrev){
                        // A total of exactly 100 is already on the hundred-point scale, so no
                        // converted value is appended. The comparison is an exact float match.
                        if (averageScore == 100.0f) {
                            audioUrl = "本次得分：" + scaleRatio + "分";
                        } else {
                            audioUrl = "本次得分：" + scaleRatio + "分（百分制：" + testDataHelper.percentage(scaleRatio,  averageScore) + "）";
                        }
                    }else{
                        audioUrl = "本次得分：--分（百分制：--）";
                    }
                } else if (stageIndex == 1) {
                    if (isExtra) {
                        if (homeworkDetail != null&&homeworkDetail.getPScore()!=null ) {
                            audioUrl = "批改分数为" + homeworkDetail.getPScore() + "分";
                        }else{
                            audioUrl = "请等待本班教师批阅";
                        }
                    } else {
                        audioUrl = "请等待本班教师批阅";
                    }
                } else {
                    // Stages other than 1 and 2, and stage 2 once hasFetched is set, leave
                    // audioUrl as it was before this call.
                    if (stageIndex == 2&&!hasFetched) {
                        audioUrl = "您可自行申请作文批改";
                    }
                }
             } else{
                if (canPrev){
                if (averageScore == 100.0f) {
                    audioUrl = "本次得分：" + scaleRatio + "分";
                } else {
                    audioUrl = "本次得分：" + scaleRatio + "分（百分制：" + testDataHelper.percentage(scaleRatio, averageScore) + "）";
                }
              }else{
                    audioUrl = "本次得分：--分（百分制：--）";
                }
            }
        scoreView.setText(audioUrl);
        resultAdapter = new ResultGroupAdapter(listViewInfos);
        answerListView.setAdapter(resultAdapter);
        // The parsing helpers are created anew on every refresh.
        initXmlParse();
        hasResults = testDataHelper.hasListenOrSpeak(testInfos);
        // countA is recomputed only when duration is neither 1 nor 2. Otherwise it keeps its
        // previous value.
        if (duration != 1 && duration != 2 ) {
            countA =testDataHelper.hasType1400(testInfos);
        }
        if (testDataHelper.isPracticeTypeEight( testMode, pendingText)) {
            expandLayout.setVisibility(View.GONE);
            centerLayout.setVisibility(View.GONE);
        }

        // extras must be set before refreshView runs, or this throws NullPointerException.
        hasPermission = extras.getBoolean("isEditAgain", false);
        if (hasPermission) {
            backImageView.setVisibility(View.GONE);
            storeIcon.setVisibility(View.GONE);
            bottomText.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            // currentIndex2 still at -1 means no item has been shown yet, so the web view starts
            // at item 0.
            if (currentIndex2 == -1) {
                upDataWebView(0);
            }
            isFirstLoad = false;
        }
        if (testMode == 14) {
            titleLabel.setVisibility(View.GONE);
            // For mode 14 the title is hidden and the status layout's bottom margin is cleared.
            // setLayoutParams is what applies the changed margin.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) boundStatusLayout.getLayoutParams();
            lp.bottomMargin=0;
            boundStatusLayout.setLayoutParams(lp);
        }
    }

// 标记或取消标记题目
    private void setBiaoji(int status, int sequence) {
        // sequence is 1-based, so 0 or a value above the list size throws
        // IndexOutOfBoundsException. A status other than 0 or 1 changes nothing.
        SmartTestInfo item = smartTestInfos.get(sequence-1);
        if (status == 0) {
            item.setSign(true);
            Toast.makeText(this, "已标记为待确认题~", Toast.LENGTH_SHORT).show();
        } else if (status == 1) {
            item.setSign(false);
            Toast.makeText(this, "该题标记已取消~", Toast.LENGTH_SHORT).show();
        }
    }

    private void setCardOrder() {
        // Modes 14 and 15 reorder the cards, and only the first group from the builder is kept. An
        // empty testInfos is left as it is.
        if (testMode==14||testMode==15){
            if (testInfos.size()>0){
                List<TestOrderInfo> lists= new TestOrderBuilder().buildTestOrder(testInfos);
                testInfos = lists.get(0).getTestList();
                listViewInfos = lists.get(0).getMlistList();
                smartTestInfos = lists.get(0).getSmartTestList();
            }
        }
    }

    private void setColor(PracticeResultBean result) {
        pageIndex = 0;
        for (int i = 0; i < listViewInfos.size(); i++) {
            // This counts the items whose two scores differ.
            if (listViewInfos.get(i).getaScore()!=listViewInfos.get(i).getScore()){
                pageIndex++;
            }
        }
        // Span offsets are counted by hand from this text, so they depend on how many digits each
        // count has. "共 " takes indices 0 and 1, so the first number starts at 2. With
        // knowledgeCount 12 and correctCount 34 the text is "共 12 个考察点,  34 …", where blue [2,4)
        // covers "12" and red [12,14) covers "34".
        SpannableString text = new SpannableString("共 " + knowledgeCount + " 个考察点,  " + correctCount + " 个掌握较差差");
        // With knowledgeListSize 5 and pageIndex 3 this reads "共 5 类题型,  3 …", where blue [2,3)
        // covers "5" and red [10,11) covers "3". Any change to the wording shifts every offset
        // used below.
        SpannableString text2 = new SpannableString("共 " + knowledgeListSize + " 类题型,  " + pageIndex + " 类题型需要提高高");

        if (knowledgeListSize >=10 && correctCount >=10){
            text2.setSpan(new ForegroundColorSpan(Color.parseColor("#0FA2FF")), 2,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text2.setSpan(new ForegroundColorSpan(Color.parseColor("#E95356")), 13, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            text2.setSpan(new ForegroundColorSpan(Color.parseColor("#0FA2FF")), 2,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text2.setSpan(new ForegroundColorSpan(Color.parseColor("#E95356")), 10, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (knowledgeCount >= 10){
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#0FA2FF")), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#E95356")), 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#0FA2FF")), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#E95356")), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int size2 = text.length();
        int size3 = text2.length();
         //为文字添加插图片用来代替特殊符号的显示
        Drawable drawable = getResources().getDrawable(R.drawable.line_red);
        drawable.setBounds(0, 0, 35, 35);
        VerticalCenterImageSpan span = new VerticalCenterImageSpan(drawable);
        // The last character of each text is drawn as the 35×35 red-line image instead of its
        // glyph. Each text therefore ends with a repeated character for the image to cover.
        text.setSpan(span, size2-1, size2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text2.setSpan(span, size3-1, size3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        timeText.setText(text);
        progressText.setText(text2);
        // Both progressText and countText show the same text2.
        countText.setText(text2);
    }



    /**
     * Writes the same first eight keys as setStartActivityIntent, so the two must be changed
     * together.
     */
    private void setRecordDataToBundle(Bundle resultBundle,
                                       List<ListViewInfo> mlistList, List<TestInfo> testList,
                                       List<SmartTestInfo> smartTestList, String answerBigTitle, String answerTimeText,
                                       float totalValue, float aSumScore, int anInt) {
        resultBundle.putSerializable("lists", (Serializable) mlistList);
        resultBundle.putSerializable("testList", (Serializable) testList);
        resultBundle.putSerializable("smartTestList", (Serializable) smartTestList);
        resultBundle.putString("bigTitle", answerBigTitle);
        resultBundle.putString("timeStr", answerTimeText);
        resultBundle.putFloat("totalScore", totalValue);
        resultBundle.putFloat("ascore", aSumScore);
        resultBundle.putInt("HomeworkType", anInt);
    }
// 设置滑块的高度
    private void setSliderHeight(int currentHeight) {
        // Modes 1 to 5 all make the same JavaScript call. Any other mode sends nothing.
        switch (displayMode) {
            case 1:
                webView.loadUrl("javascript:setSliderHeight("+currentHeight+")");
                break;
            case 2:
                webView.loadUrl("javascript:setSliderHeight("+currentHeight+")");
                break;
            case 3:
                webView.loadUrl("javascript:setSliderHeight("+currentHeight+")");
                break;
            case 4:
                webView.loadUrl("javascript:setSliderHeight("+currentHeight+")");
                break;
            case 5:
                webView.loadUrl("javascript:setSliderHeight("+currentHeight+")");
                break;
        }
    }

    /**
     * This is the entry point for opening the page. Key names must match the ones read back from
     * resultBundle and testBundle.
     */
    public static void setStartActivityIntent(Context context,
                                              Bundle answerBundle, List<ListViewInfo> mlistList,
                                              List<TestInfo> variousList, List<SmartTestInfo> smartTestList,
                                              String answerBigTitle, String answerTimeText, float totalValue,
                                              float aSumScore, int anInt, String practiceRecordLocalId, String qualityCompositonPid, String compositonPId,String config,Integer practiceTimes) {
        Intent intent = new Intent(context, ResultActivity.class);
        Bundle resultBundle = new Bundle();
        resultBundle.putSerializable("lists", (Serializable) mlistList);
        resultBundle.putSerializable("testList", (Serializable) variousList);
        resultBundle.putSerializable("smartTestList", (Serializable) smartTestList);
        resultBundle.putString("bigTitle", answerBigTitle);
        resultBundle.putString("timeStr", answerTimeText);
        resultBundle.putFloat("totalScore", totalValue);
        resultBundle.putFloat("ascore", aSumScore);
        resultBundle.putInt("HomeworkType", anInt);
        resultBundle.putString("practiceRecordLocalId", practiceRecordLocalId);
        // This starter always stores a null compositionStatusBean and practiceOrRecord 0.
        resultBundle.putSerializable("compositionStatusBean", null);
        resultBundle.putInt("practiceOrRecord", 0);
        resultBundle.putString("qualityCompositonPid", qualityCompositonPid);
        resultBundle.putString("compositonPId", compositonPId);
        resultBundle.putString("config",config);
        // practiceTimes is unboxed here, so a null value throws NullPointerException.
        resultBundle.putInt("practiceTimes",practiceTimes);
        intent.putExtra("testBundle", answerBundle);
        intent.putExtra("resultBundle", resultBundle);
        context.startActivity(intent);
    }

}
