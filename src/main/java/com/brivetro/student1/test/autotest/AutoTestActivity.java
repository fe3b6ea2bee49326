/*
 * Drives the test screen as the passive view of a presenter: it looks up its widgets once, sends
 * most button clicks and every finished page load to the AutoTestController, and redraws itself
 * when the presenter calls back through AutoTestView. onCreate inflates the layout, wires the
 * widgets, then builds a PracticeTestPresenter around this activity and its WebView and starts it.
 * The screen switches between a list layout and a detail layout, and setDetailMode tells the
 * controller about each switch. The current question, the list type and the question count are
 * kept between calls; showTestList and showTestInfo set them, and the index text and description
 * button read them.
 */
package com.brivetro.student1.test.autotest;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.EachTestInfo;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.test.TestBaseActivity;
import com.brivetro.student1.utils.keyboard.DensityUtils;
import com.brivetro.student1.view.MusicView;
import com.brivetro.student1.view.TimeView;
import com.brivetro.student1.view.holder.BaseListAdapter;

import java.util.List;

public class AutoTestActivity extends TestBaseActivity implements AutoTestView {
    private RelativeLayout panelLayout ;
    private WebView webView ;
    private ImageView toggleIcon;
    private TextView typeView ;
    private TextView indexView ;
    private TimeView leftTimer ;
    private TimeView rightTimer ;
    private RelativeLayout toggleLayout ;
    private RelativeLayout submitLayout ;
    private LinearLayout listLayout ;
    private RelativeLayout cardLayout ;
    private MusicView musicView ;
    private ImageView storeIcon ;
    private RelativeLayout storeLayout ;
    private ImageView firstTypeIcon ;
    private ImageView secondTypeIcon ;
    private TextView titleView ;
    private RecyclerView recyclerView ;
    private RelativeLayout detailLayout ;
    private TextView messageView ;
    /**
     * Set by attachPresenter while the presenter is built in onCreate and null before then, so the
     * click handlers and lifecycle callbacks depend on onCreate having run.
     */
    AutoTestController controller ;
    /**
     * The question last passed to showTestInfo; the description button reads its sub-description,
     * so showTestInfo must run before that button is pressed.
     */
    private EachTestInfo currentInfo ;
    /**
     * Built only for list type 0 in showTestList and null otherwise, which is why setDetailMode
     * checks it before refreshing.
     */
    private BaseListAdapter cardAdapter ;
    /**
     * List type from showTestList: 0 numbers questions with the recover offset, and any other
     * value numbers them by load size in showTestInfo.
     */
    private int currentType ;
    /**
     * Size of the test list from the last showTestList, used as the total in the index text; it is
     * 0 until then.
     */
    private int totalCount ;

    private void initView(){
        RelativeLayout list = (RelativeLayout) findViewById(R.id.test_list);
        rightTimer = (TimeView) findViewById(R.id.time_view_right);
        listLayout = (LinearLayout) findViewById(R.id.list_layout);
        detailLayout = (RelativeLayout) findViewById(R.id.detail_layout);
        LinearLayout close = (LinearLayout) findViewById(R.id.exit);
        leftTimer = (TimeView) findViewById(R.id.time_view_left);
        toggleLayout = (RelativeLayout) findViewById(R.id.test_panel_toggle);
        toggleIcon = (ImageView) findViewById(R.id.panel_toggle);
        RelativeLayout html = (RelativeLayout) findViewById(R.id.html);
        typeView = (TextView) findViewById(R.id.type);
        indexView = (TextView) findViewById(R.id.index);
        submitLayout = (RelativeLayout) findViewById(R.id.submit_score);
        webView = (WebView) findViewById(R.id.test_web_view);
        cardLayout = (RelativeLayout) findViewById(R.id.test_card_layout);
        musicView = (MusicView) findViewById(R.id.music_view);
        messageView = (TextView) findViewById(R.id.toast_message);
        panelLayout = (RelativeLayout) findViewById(R.id.test_panel);
        RelativeLayout toggle = (RelativeLayout) findViewById(R.id.toggle);
        storeLayout = (RelativeLayout) findViewById(R.id.store_layout);
        storeIcon = (ImageView) findViewById(R.id.store_icon);
        RelativeLayout score = (RelativeLayout) findViewById(R.id.score);
        firstTypeIcon = (ImageView) findViewById(R.id.first_answer_type_icon);
        secondTypeIcon = (ImageView) findViewById(R.id.second_answer_type_icon);
        LinearLayout exit = (LinearLayout) findViewById(R.id.exit_detail);
        titleView = (TextView) findViewById(R.id.finish_title);
        Button finish = (Button) findViewById(R.id.show_list);
        Button restart = (Button) findViewById(R.id.restart);
        recyclerView = (RecyclerView) findViewById(R.id.test_finish_list);

        // Only the exact extra value "1" hides the score button; a missing, empty or other value
        // leaves it visible, so answer mode 1 stays reachable.
        String doNotFastForward = getIntent().getStringExtra("doNotFastForward" );
        if (!TextUtils.isEmpty( doNotFastForward ) && doNotFastForward.equals("1")){
            score.setVisibility( View.GONE );
        }else{
            score.setVisibility( View.VISIBLE );
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.goBack();
            }
        });

        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is false when the panel or any ancestor is hidden, so a click reveals
                // the panel whenever it is not actually on screen.
                setPanelVisible(!panelLayout.isShown());
            }
        });

        html.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHtmlDialog(currentInfo.getSubDes());
            }
        });

        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDetailMode(true);
            }
        });

        // The toggle button selects answer mode 0 and the score button selects answer mode 1; what
        // each mode does is up to the controller.
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.setAnswerMode(0) ;
            }
        });

        storeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.toggleStore();
            }
        });

        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.setAnswerMode(1);
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDetailMode(false);
            }
        });

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDetailMode(false);
            }
        });

        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.restart();
            }
        });

        // Finished page loads reach the controller through PageLoadClient, and the chrome client
        // keeps the default alert handling.
        webView.setWebViewClient(new PageLoadClient(this));
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    /**
     * Swaps the toggle icon together with the panel: the close image while the panel is visible,
     * the open image while it is gone.
     */
    private void setPanelVisible( boolean visible ){
        if (visible){
            panelLayout.setVisibility( View.VISIBLE );
            toggleIcon.setImageDrawable( getResources().getDrawable( R.drawable.answer_panel_close) );
        }else{
            panelLayout.setVisibility( View.GONE );
            toggleIcon.setImageDrawable( getResources().getDrawable( R.drawable.answer_panel_open) );
        }
    }

    /**
     * The answer panel is always hidden first. Type 0 sets the unit title, builds the card adapter
     * from both lists and hides the card layout. Type 1 changes only the icons and hides the
     * submit button. Any other type changes nothing more. testList must not be null, because its
     * size becomes totalCount.
     */
    @Override
    public void showTestList( int listType , List<ListViewInfo> list , List<SmartTestInfo> testList , String unitTitle) {
        this.currentType = listType ;
        this.totalCount = testList.size() ;
        setPanelVisible( false );
        switch (listType){
            case 0 :
                firstTypeIcon.setImageDrawable( getResources().getDrawable( R.drawable.recover_test_list_true_icon) );
                secondTypeIcon.setImageDrawable( getResources().getDrawable( R.drawable.one_by_one_test_list_icon) );
                titleView.setText( unitTitle );
                // The adapter is kept so that later entries into detail mode can refresh it.
                cardAdapter = setupCardList( recyclerView , list , testList , 0 ) ;
                cardLayout.setVisibility( View.GONE );
                break;
            case 1 :
                firstTypeIcon.setImageDrawable( getResources().getDrawable( R.drawable.recover_test_lis_unfinish_icont) );
                secondTypeIcon.setImageDrawable( getResources().getDrawable( R.drawable.one_by_one_test_list_press_icon) );
                submitLayout.setVisibility( View.GONE );
                break;
        }

    }

    @Override
    public void updateProgress(int time) {
        musicView.setProgress( time );
    }

    @Override
    public void showMessage(String message , String flag) {
        if (!TextUtils.isEmpty(message)) {
            // Only this exact flag and message pair gets the styled note. Any other non-empty text
            // is shown plain, and null or empty text leaves the previous message in place.
            if ( !TextUtils.isEmpty( flag ) && flag.equals( "1603" ) && message.equals("正在录音")){
                // the appended note after the 4-character message is shown smaller and in orange
                String m = message + "\n\n录音时长低于15s，不计入成绩" ;
                SpannableString styledText = new SpannableString(m);
                // Both spans run from index 4 to the end with inclusive flags, so text inserted at
                // either edge would also take the orange 13dp style.
                styledText.setSpan(new ForegroundColorSpan( Color.parseColor("#ff7200")), 4, styledText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                styledText.setSpan(new AbsoluteSizeSpan( DensityUtils.dpToPx(this, 13 )), 4, styledText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                messageView.setText(styledText);
            }else{
                messageView.setText(message);
            }
        }
    }

    @Override
    public void updateMusic(int state , int time) {
        // States 0, 1 and 3 show the player view; states 2 and 4 hide it but keep its space
        // (INVISIBLE, not GONE). Any other state keeps the current visibility, and applyStyle runs
        // for every state.
        switch (state) {
            case 0:
                musicView.setVisibility(View.VISIBLE);
                break;
            case 1:
                musicView.setVisibility(View.VISIBLE);
                break;
            case 2:
                musicView.setVisibility(View.INVISIBLE);
                break;
            case 3:
                musicView.setVisibility(View.VISIBLE);
                break;
            case 4:
                musicView.setVisibility(View.INVISIBLE);
                break;
        }
        musicView.applyStyle(state , time);
    }


    /**
     * This override and the other one-line overrides below only pass the AutoTestView call on to
     * TestBaseActivity.
     */
    @Override
    public boolean checkWebViewFinish() {
        return super.checkWebViewFinish();
    }

    @Override
    public void dismissProgressDialog(ProgressDialog dialog) {
        super.dismissProgressDialog(dialog);
    }

    @Override
    public void doToast( String message ) {
        super.doToast( message );
    }

    @Override
    public void setStored(boolean isStored) {
        // The layout and its icon take the same selected state, so their selectors change
        // together.
        storeLayout.setSelected( isStored );
        storeIcon.setSelected( isStored );
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public View getListLayout() {
        return listLayout;
    }

    @Override
    public void attachPresenter(AutoTestController presenter) {
        this.controller = presenter ;
    }

    @Override
    public void setDetailMode(boolean isDetail) {
        // Entering detail mode refreshes the card list only if an adapter exists, and the layouts
        // are swapped before the controller closes the last web view. Leaving detail mode swaps
        // them back and reports the list as visible.
        if ( isDetail ){
            if ( null != cardAdapter ){
                cardAdapter.notifyDataSetChanged();
            }
            listLayout.setVisibility( View.GONE );
            detailLayout.setVisibility( View.VISIBLE );
            controller.closeLastWebView();
        }else{
            listLayout.setVisibility( View.VISIBLE  );
            detailLayout.setVisibility( View.GONE );
            controller.setListVisible(  true );
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the list layout leaves through the controller; in any other state it returns
        // to list mode instead of closing.
        if (listLayout.isShown()){
            controller.goBack();
        }else{
            setDetailMode( false );
        }
    }

    @Override
    public void onCardClick( int index) {
        controller.selectCard( index );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the widgets. initView must run before
        // the presenter is built, because the presenter receives the webView field.
        setContentView( R.layout.activity_test_layout );
        initView();
        setNeedKouYuPermission( true );
        // the presenter attaches itself to this view through attachPresenter
        new PracticeTestPresenter( this , this , webView ) ;
        // controller is non-null only after the constructor above has attached it, so start must
        // come after that call.
        controller.start();
    }

    /**
     * Page-finished hook that runs the base class handling first and then tells the controller the
     * page is ready.
     */
    class PageLoadClient extends PageFinishedClient{
        PageLoadClient(AutoTestActivity context) {
            // PageFinishedClient is an inner class, so the qualified super call makes the given
            // activity its enclosing instance.
            context.super();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished( view , url );
            controller.onWebViewFinish();
        }
    }

    private String placeholderHtml = "<font color='#999999'>lalal</font>" ;

    /**
     * For list type 0, questionIndex 3 with recoverIndex 5 shows 8 out of totalCount. For other
     * types, loadSize 1 shows 3, loadSize 3 shows the range 3~5, and a loadSize of 0 or less
     * leaves the previous index text in place.
     */
    @Override
    public void showTestInfo( EachTestInfo testInfo , int recoverIndex , int loadSize ) {
        this.currentInfo = testInfo ;
        dismissDialog();
        typeView.setText( testInfo.getTypeText() );
        if (currentType == 0){
            setIndexText( (testInfo.getQuestionIndex() + recoverIndex) + ""  , totalCount );
        }else{
            if (loadSize == 1){
                 setIndexText( testInfo.getQuestionIndex() + "" , totalCount );
            }else if( loadSize>1 ){
                setIndexText( testInfo.getQuestionIndex() + "~" + (testInfo.getQuestionIndex() + loadSize - 1)  , totalCount );
            }
        }
        setStored( testInfo.isStore() );
    }

    @Override
    public void setIndexText( String current , int total ) {
        // current goes inside a colored font tag, so "3~5" with total 20 renders as (3~5/20) with
        // only 3~5 in #0fa2ff.
        indexView.setText(Html.fromHtml ( "(<font color='#0fa2ff'>" + current + "</font>/" + total + ")" ) );
    }

    @Override
    public void setBackground(float alpha) {
        super.setBackground(alpha);
    }

    @Override
    public ProgressDialog showProgressDialog( String title , String message ) {
        return super.showProgressDialog( title, message );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Controller resources are released after base teardown, while onStop below only stops the
        // test because a stopped activity can still be restarted.
        controller.releaseTest();
    }

    @Override
    protected void onStop() {
        super.onStop();
        controller.stopTest();
    }

    @Override
    public void setTimer( String totalDuration , String currentDuration ) {
        // Both timer views always show the same pair of durations.
        leftTimer.setTimeText( totalDuration , currentDuration );
        rightTimer.setTimeText( totalDuration , currentDuration );
    }
}
