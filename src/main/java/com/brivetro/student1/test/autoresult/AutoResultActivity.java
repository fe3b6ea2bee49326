/*
 * Shows the results of a finished test or practice run and lets the student review each question.
 * The activity is a passive view: onCreate inflates the layout, wires every control to an
 * AutoResultPresenter, builds a PracticeResultPresenter that attaches itself, and then calls
 * start(). onStop and onDestroy forward to stopTest and releaseTest. Two panels alternate: the
 * result container with the titles and the answer card, and the answer panel with the WebView
 * showing one question. Callers fill the launching Intent with putTestExtras or putPracticeExtras,
 * and practiceOrRecord 0 or 1 tells the two apart.
 */
package com.brivetro.student1.test.autoresult;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.EachTestInfo;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.test.TestBaseActivity;
import com.brivetro.student1.view.holder.BaseListAdapter;

import java.io.Serializable;
import java.util.List;

public class AutoResultActivity extends TestBaseActivity implements AutoResultView{
    private RelativeLayout resultButton;
    private RelativeLayout expandablePanel;
    private ImageView expandIcon;
    private RelativeLayout expandButton;
    private TextView typeText;
    private TextView progressText;
    private LinearLayout answerPanel;

    private WebView webView;

    private RelativeLayout resultContainer;
    private String versionName;

    /**
     * Set by showQuestion and read by the sub-description button, so that button needs a question
     * to have been shown first.
     */
    private EachTestInfo curEachTestInfo;

    private String placeholderHtml = "<font color='#999999'>lalal</font>";

    private LinearLayout answerButton;
    private RelativeLayout subDesButton;

    private TextView titleText;
    private TextView subtitleText;
    private TextView versionText;

    private Button resultAnswerButton;
    private Button resultButton2;

    private ImageView modeIconLeft;
    private ImageView modeIconRight;
    private RelativeLayout modeButtonLeft;
    private RelativeLayout modeButtonRight;
    private RelativeLayout favoriteButton;
    private ImageView favoriteIcon;

    /**
     * Size of smartTestList from showResultSummary; used as the denominator of the progress text.
     */
    private int totalCount;
    /**
     * Stored by showResultSummary; showQuestion uses it to pick how the progress number is
     * computed.
     */
    private int mode;

    private RecyclerView cardList;

    private BaseListAdapter cardAdapter;

    /**
     * Package-private so ResultWebViewClient can reach it. It is assigned only through
     * attachPresenter, which runs while the presenter is constructed in onCreate.
     */
    AutoResultPresenter presenter;

    private void initView() {
        answerPanel = (LinearLayout) findViewById(R.id.at5_layout_answer_panel);
        resultContainer = (RelativeLayout) findViewById(R.id.at5_layout_result_container);

        LinearLayout backButton = (LinearLayout) findViewById(R.id.at5_button_back);
        expandButton = (RelativeLayout) findViewById(R.id.at5_button_expand);
        expandIcon = (ImageView) findViewById(R.id.at5_image_expand);
        subDesButton = (RelativeLayout) findViewById(R.id.at5_button_sub_des);
        typeText = (TextView) findViewById(R.id.at5_text_type);
        progressText = (TextView) findViewById(R.id.at5_text_progress);
        resultButton = (RelativeLayout) findViewById(R.id.at5_button_result);
        webView = (WebView) findViewById(R.id.at5_webview);
        expandablePanel = (RelativeLayout) findViewById(R.id.at5_layout_expandable_panel);
        modeButtonLeft = (RelativeLayout) findViewById(R.id.at5_button_mode_left);
        favoriteButton = (RelativeLayout) findViewById(R.id.at5_button_favorite);
        favoriteIcon = (ImageView) findViewById(R.id.at5_image_favorite);
        modeButtonRight = (RelativeLayout) findViewById(R.id.at5_button_mode_right);
        modeIconLeft = (ImageView) findViewById(R.id.at5_image_mode_left);
        modeIconRight = (ImageView) findViewById(R.id.at5_image_mode_right);

        answerButton = (LinearLayout) findViewById(R.id.at5_layout_result_answer_button);

        titleText = (TextView) findViewById(R.id.at5_text_result_title);
        subtitleText = (TextView) findViewById(R.id.at5_text_result_subtitle);
        versionText = (TextView) findViewById(R.id.at5_text_result_version);

        resultAnswerButton = (Button) findViewById(R.id.at5_button_result_answer);
        resultButton2 = (Button) findViewById(R.id.at5_button_result_retry);

        cardList = (RecyclerView) findViewById(R.id.at5_card_list);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goBack();
            }
        });
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is false if the panel or any ancestor is hidden, so the panel toggles on
                // its effective visibility.
                setAnswerPanelVisible(!expandablePanel.isShown());
            }
        });
        subDesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHtmlDialog(curEachTestInfo.getSubDes());
            }
        });
        resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultVisible(true);
            }
        });
        modeButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchMode(0);
            }
        });
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleFavorite();
            }
        });
        modeButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchMode(1);
            }
        });
        // This and resultAnswerButton switch straight to the answer panel without involving the
        // presenter.
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerPanel.setVisibility(View.VISIBLE);
                resultContainer.setVisibility(View.GONE);
            }
        });
        resultAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerPanel.setVisibility(View.VISIBLE);
                resultContainer.setVisibility(View.GONE);
            }
        });
        resultButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.retryTest();
            }
        });
        // Sets the base page-finished flag and forwards each finished load to the presenter.
        webView.setWebViewClient(new ResultWebViewClient(this));
    }

    /**
     * Extras for reviewing a saved practice record: practiceOrRecord 1, the record id and the
     * scores, with turn stored under "testMode". Unlike putTestExtras, no question lists, title or
     * homework type are included.
     */
    public static void putPracticeExtras(Intent intent,int turn,int examMode,String myId1,String myId2,PracticeTestsBean practiceTestsBean,String practiceRecordId,float totalScore,float aScore){
        intent.putExtra("testMode", turn);
        intent.putExtra("examMode", examMode);
        intent.putExtra("myId1",myId1);
        intent.putExtra("myId2", myId2);

        intent.putExtra("practiceOrRecord", 1);
        intent.putExtra("practiceRecordId", practiceRecordId);
        intent.putExtra("totalScore", totalScore);
        intent.putExtra("aScore", aScore);
        Bundle bundle = new Bundle();
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        intent.putExtra("resultBundle", bundle);
    }

    /**
     * Extras for results right after a test, with practiceOrRecord 0 and the cache file name under
     * "config". The lists are cast to Serializable, so the List instances passed in must be
     * serializable, as ArrayList is.
     */
    public static void putTestExtras(Intent intent,List<ListViewInfo> lists,List<TestInfo> testList,List<SmartTestInfo> smartTestList,int testMode,
                                     String bigTitle,float totalScore,float aScore,int homeworkType,int examMode,String myId1,String myId2,PracticeTestsBean practiceTestsBean,String kouyuCacheFileName){
        intent.putExtra("lists", (Serializable) lists);
        intent.putExtra("testList", (Serializable) testList);
        intent.putExtra("smartTestList", (Serializable) smartTestList);
        intent.putExtra("testMode", testMode);
        intent.putExtra("bigTitle", bigTitle);
        intent.putExtra("totalScore", totalScore);
        intent.putExtra("aScore", aScore);
        intent.putExtra("homeworkType", homeworkType);
        intent.putExtra("examMode", examMode);
        intent.putExtra("myId1", myId1);
        intent.putExtra("myId2", myId2);

        intent.putExtra("practiceOrRecord", 0);
        intent.putExtra("config", kouyuCacheFileName);
        Bundle bundle = new Bundle();
        bundle.putSerializable("practiceTestsBean",practiceTestsBean);
        intent.putExtra("resultBundle", bundle);
    }

    private void setAnswerPanelVisible(boolean visible) {
        if (visible) {
            expandablePanel.setVisibility(View.VISIBLE);
            expandIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_down));
        } else {
            expandablePanel.setVisibility(View.GONE);
            expandIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_right));
        }
    }

    @Override
    public void showResultSummary(final int mode, List<ListViewInfo> lists, List<SmartTestInfo> smartTestList, String title, String subTitle) {
        answerPanel.setVisibility(View.GONE);
        resultContainer.setVisibility(View.VISIBLE);
        this.mode = mode;
        this.totalCount = smartTestList.size();

        setAnswerPanelVisible(false);
        // Mode 1 selects the left wrong-question icon and mode 0 the right all-question icon;
        // other values leave both icons unchanged.
        if (mode == 1) {
            modeIconLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_wrong_question_selected));
            modeIconRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_all_question_unselected));

        } else if (mode == 0) {
            modeIconLeft.setImageDrawable(getResources().getDrawable(R.drawable.icon_wrong_question_unselected));
            modeIconRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_all_question_selected));
        }
        try {
            // If the lookup fails, versionName keeps its previous value, null at first. User 42
            // then sees "42-Vnull" instead of "42-V" followed by the version name.
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        titleText.setText(title);
        versionText.setText(MyApplication.getUserId() + "-V" + versionName);

        // Shows empty text instead of the word "null".
        if (subTitle == null) {
            subTitle = "";
        }
        subtitleText.setText(subTitle);

        cardAdapter = setupCardList(cardList, lists, smartTestList, 1);
    }

    /**
     * These overrides widen protected base methods to public so the activity satisfies
     * AutoResultView.
     */
    @Override
    public boolean checkWebViewFinish() {
        return super.checkWebViewFinish();
    }

    @Override
    public void dismissProgressDialog(ProgressDialog pd) {
        super.dismissProgressDialog(pd);
    }

    @Override
    public void doToast(String msg) {
        super.doToast(msg);
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        favoriteButton.setSelected(isFavorite);
        favoriteIcon.setSelected(isFavorite);
    }

    @Override
    public void exitPage() {
        finish();
    }

    @Override
    public View getResultContainer() {
        return answerPanel;
    }

    @Override
    public void attachPresenter(AutoResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setResultVisible(boolean b) {
        // Showing the summary first refreshes the card so its colours match the current data, then
        // asks the presenter to close the last WebView.
        if (b) {
            if (cardAdapter != null) {
                cardAdapter.notifyDataSetChanged();
            }
            answerPanel.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            presenter.closeLastWebView();

        } else {
            answerPanel.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed(){
        // Back from the question panel goes to the presenter; back from the summary switches to
        // the question panel.
        if(answerPanel.isShown()) {
            presenter.goBack();
        }else{
            setResultVisible(false);
        }
    }

    @Override
    public void onCardClick(int checkIndex){
        // checkIndex is the 1-based question number parsed from the tapped card cell.
        presenter.selectCard(checkIndex);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // initView must run before the presenter is built, because it assigns webView, which the
        // constructor receives; presenter stays null until that constructor calls attachPresenter.
        setContentView(R.layout.activity_test5);
        initView();
        // the presenter registers itself through attachPresenter
        new PracticeResultPresenter(this,this,webView);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base activity's own teardown.
        presenter.releaseTest();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stopTest();
    }

    @Override
    public void showQuestion(EachTestInfo info,int curTime,int smallCount) {
        curEachTestInfo = info;
        dismissDialog();

        typeText.setText(info.getTypeText());

        // Mode 0 shows questionIndex plus curTime, e.g. index 4 with curTime 2 gives "6". Other
        // modes show the index when smallCount is 1 and a range when it is larger, e.g. index 4
        // with 3 small questions gives "4~6". A smallCount of 0 or less leaves the previous text.
        if (mode == 0) {

            setProgressText(""+(info.getQuestionIndex()+curTime), totalCount);

        }else{

            if (smallCount == 1) {

                setProgressText(""+ info.getQuestionIndex(), totalCount);

            } else if (smallCount > 1) {


                setProgressText(info.getQuestionIndex() + "~" + (info.getQuestionIndex() + smallCount - 1), totalCount);

            }

        }

        setFavorite(info.isStore());
    }

    @Override
    public void setProgressText(String text, int total) {
        // Renders "(text/total)" with text in blue, e.g. "(4~6/20)".
        progressText.setText(Html.fromHtml("(<font color='#0fa2ff'>" + text + "</font>/" + total + ")"));
    }

    @Override
    public void setBackground(float v) {
        super.setBackground(v);
    }

    @Override
    public ProgressDialog showProgressDialog(String title, String msg) {
        return super.showProgressDialog(title, msg);
    }

}
