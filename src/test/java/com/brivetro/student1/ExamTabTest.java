package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.activity.BindParentsWeChatActivity;
import com.brivetro.student1.activity.ComboFreeUserActivity;
import com.brivetro.student1.activity.CompositionActivity;
import com.brivetro.student1.activity.KgxxListQuestionActivity;
import com.brivetro.student1.activity.MicroQuestionWytActivity;
import com.brivetro.student1.activity.SyllabusStudyActivity;
import com.brivetro.student1.activity.PaperPracticeDetailActivity;
import com.brivetro.student1.activity.PlanupActivity;
import com.brivetro.student1.activity.ResultActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.allobject.activity.BindPenActivity;
import org.robolectric.shadows.ShadowToast;
import com.google.gson.JsonObject;
import com.brivetro.student1.activity.TestPaperBagActivity;
import com.brivetro.student1.test.autotest.AutoTestActivity;
import com.brivetro.student1.view.ModeSelectDialog;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;

import androidx.fragment.app.FragmentActivity;

import com.brivetro.student1.fragment.SmartSpecialtyFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Backend;

/** The 考场 tab: a textbook paper package opens, a paper of it starts in TestActivity. */
public class ExamTabTest extends AppTest {

    /** A device where the app has all-files access (MainActivity and the tabs ask for it). */
    @Before
    public void grantStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
        MainScreenTest.allFilesAccess(AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Logs in, then opens package 11 (or pid) the way the 考场 tab's BannerPackageFragment does (the main
     * screen is brought up by another part of the work; the extras are the fragment's).
     */
    static TestPaperBagActivity openPackage(String user) {
        return openPackage(user, "11");
    }

    static TestPaperBagActivity openPackage(String user, String pid) {
        nextStarted(LoginTest.typeAndLogin(user, "123456"));
        // what the fragment stores for the 人机 / 同步模拟 page it shows
        RuntimeEnvironment.getApplication().getSharedPreferences("packMessage", Context.MODE_PRIVATE).edit()
                .putString("type", "book_ts").putInt("mode", 0).commit();
        Intent bag = new Intent(RuntimeEnvironment.getApplication(), TestPaperBagActivity.class);
        bag.putExtra("GradeId", MyApplication.getInstance().getGradeId());
        bag.putExtra("Speak", "synchronization");
        bag.putExtra("pid", pid);
        bag.putExtra("packName", "七年级上册同步模拟卷");
        bag.putExtra("mode", 0);
        bag.putExtra("paperNum", 1);
        return Robolectric.buildActivity(TestPaperBagActivity.class, bag).setup().get();
    }

    /** Clicks 开始练习 of the first paper in the bag's list. */
    static void startFirstPaper(TestPaperBagActivity bag) {
        clickFirstPaper(bag, R.id.paper_share);
    }

    static void clickFirstPaper(TestPaperBagActivity bag, int button) {
        clickPaper(bag, 0, button);
    }

    static void clickPaper(TestPaperBagActivity bag, int i, int button) {
        PullToRefreshListView list = bag.findViewById(R.id.lv_pull_refresh_list);
        ListView papers = list.getRefreshableView();
        waitFor(() -> papers.getAdapter() != null && papers.getAdapter().getCount() > i);
        ListAdapter adapter = papers.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        View row = adapter.getView(i, null, papers);
        // at a user's pace: PaperListAdapter drops a tap within 200 ms of the last, by the wall clock
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        row.findViewById(button).performClick();
    }

    @Test
    public void paperOfPackageStartsInTestActivity() {
        TestPaperBagActivity bag = openPackage("student1");
        startFirstPaper(bag);
        Intent test = started(bag, TestActivity.class);
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        Bundle b = test.getBundleExtra("testBundle");
        assertEquals(3, b.getInt("testMode"));
        assertEquals("101", b.getString("PaperId"));
        assertNotNull(b.getSerializable("practiceTestsBean"));
    }

    /** Waits for a started screen of the given class, passing over others (the login's main screen). */
    static Intent started(Activity from, Class<?> screen) {
        while (true) {
            Intent next = nextStarted(from);
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
    }

    /** The mode choice of an exam-mode paper, once it shows: the list's progress dialog may show again above it. */
    static android.app.Dialog modeSelect() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ModeSelectDialog && d.isShowing()));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ModeSelectDialog && d.isShowing()).findFirst().get();
    }

    /** Clicks the button with the given text in the latest MessageDialogBuilder popup. */
    static void clickPopupButton(String text) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ViewGroup buttons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.button_layout);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button && text.equals(((Button) buttons.getChildAt(i)).getText().toString())) {
                buttons.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Hands the test in and opens its result on the first question's page. */
    static ResultActivity handInAndOpenFirst(TestActivity test) {
        test.findViewById(R.id.btn_summit).performClick();
        clickPopupButton("确定");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, started(test, ResultActivity.class)).setup().get();
        GridView grid = result.findViewById(R.id.item_tjg_gridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        return result;
    }

    /** The page a WebView was given (the file its screen wrote). */
    static String loadedPage(android.webkit.WebView web) throws java.io.IOException {
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                shadowOf(web).getLastLoadedUrl().replaceFirst("^file:/+", "/"))), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Starts the bag's first paper, answers its two blanks (one right, one wrong) and submits: the result's intent. */
    static Intent submitFirstPaper(TestPaperBagActivity bag) {
        return submitFirstPaper(bag, "are");
    }

    /** The same, with the given answer to the second blank (its key is "is"). */
    static Intent submitFirstPaper(TestPaperBagActivity bag, String second) {
        startFirstPaper(bag);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, started(bag, TestActivity.class)).setup().get();
        waitFor(() -> test.findViewById(R.id.btn_summit) != null);
        // the question page reports its kind and key as it loads (its JS bridge),
        test.getSubType("2102");
        test.getTrueAns(new String[]{"am", "is"});
        // and that both blanks were visited
        test.indexChanged(1);
        test.indexChanged(2);
        test.findViewById(R.id.btn_summit).performClick();
        clickPopupButton("确定");
        // asked for the answers, the page hands back what was written: one right, one wrong
        test.callback2Android(new String[]{"1#!#0#!#am", "1#!#0#!#" + second});
        return started(test, ResultActivity.class);
    }

    /** On the result, a question's number opens its analysis; its micro-lecture plays; the paper is redone. */
    @Test
    public void resultOpensAnalysisPlaysItsLectureAndRedoesThePaper() throws Exception {
        TestPaperBagActivity bag = openPackage("student1");
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, submitFirstPaper(bag)).setup().get();
        GridView grid = shown.findViewById(R.id.item_tjg_gridview);
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("2", ((TextView) second.findViewById(R.id.shexiang_dianzhang_biaoji)).getText().toString());
        grid.performItemClick(second, 1, 1);
        // the analysis page of the question takes the list's place
        android.webkit.WebView web = shown.findViewById(R.id.app_bianji_answerHtml);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.jhxActivity_typeEdit).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.jhxActivity_type).getVisibility());
        String page = loadedPage(web);
        assertTrue(page, page.contains("mode=\"R\"") && page.contains("She ___ my friend."));
        // its collect icon keeps the question in the user's bank
        shown.findViewById(R.id.application_store).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject kept = Backend.store().first("personal_questions", "type", "0");
        assertEquals("5001", kept.get("testid").getAsString());
        assertEquals("1001", kept.get("user_id").getAsString());
        // the page's lecture of the question (play on its first lecture) opens the video, with the thumbnail the device keeps
        java.io.File thumbnail = new java.io.File(com.brivetro.student1.utils.StorageUtils.getResourceRoot(50 * 1024 * 1024)
                + "Resource/images/501.png");
        thumbnail.getParentFile().mkdirs();
        thumbnail.createNewFile();
        shown.getMicroVideoInfo("", "501", "一般现在时的用法", 0, 0, 0);
        Intent video = started(shown, com.brivetro.student1.activity.MicroLectureVideoActivity.class);
        assertEquals(Backend.base() + "static/book/micro_lecture/mp4/3bba881626b6fd0ddc16d965d04675b3.mp4", video.getStringExtra("keyOnlinePathAuth"));
        // the analysis of the paper: its question type and the knowledge points of its lectures, at half marks
        shown.findViewById(R.id.accuracy_tv).performClick();
        com.brivetro.student1.activity.DetailHomeWorkActivity analysis = Robolectric.buildActivity(
                com.brivetro.student1.activity.DetailHomeWorkActivity.class,
                started(shown, com.brivetro.student1.activity.DetailHomeWorkActivity.class)).setup().get();
        TextView points = analysis.findViewById(R.id.text1);
        waitFor(() -> "考察点（2个）".equals(points.getText().toString()));
        assertEquals("题型（1类）", ((TextView) analysis.findViewById(R.id.text2)).getText().toString());
        assertEquals("已掌握·2个", ((TextView) analysis.findViewById(R.id.text_yizhangwo)).getText().toString());
        // back to the list, then 再练一次: the paper starts again with the answers given
        shown.findViewById(R.id.resultS_back_list).performClick();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.jhxActivity_type).getVisibility());
        shown.findViewById(R.id.resultR_again_test).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.text_btn_first).performClick();
        Intent again = started(shown, TestActivity.class);
        assertEquals(0, again.getBundleExtra("testBundle").getInt("testMode"));
        assertEquals("101", again.getBundleExtra("testBundle").getString("PaperId"));
        assertNotNull(again.getBundleExtra("resultBundle").getSerializable("testList"));
        assertTrue(shown.isFinishing());
    }

    /** On the result, the second blank's number opens its question at that blank: the loaded page is sent to it. */
    @Test
    public void resultOpensTheQuestionAtTheTappedBlank() {
        TestPaperBagActivity bag = openPackage("student1");
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, submitFirstPaper(bag)).setup().get();
        GridView grid = shown.findViewById(R.id.item_tjg_gridview);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        android.webkit.WebView web = shown.findViewById(R.id.app_bianji_answerHtml);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("javascript:gettiaohao(1)", shadowOf(web).getLastLoadedUrl());
    }

    /** A spoken question's strengthening sign (the page's speakingQhSign) opens SpokenLanguagestrengthening with its sentences. */
    @Test
    public void spokenQuestionOpensItsStrengthening() throws Exception {
        TestPaperBagActivity bag = openPackage("student1", "12");
        startFirstPaper(bag);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, started(bag, TestActivity.class)).setup().get();
        android.webkit.WebView web = test.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getJavascriptInterface("jsToAndroid") != null);
        // the question page shows the text to read aloud, each sentence marked for its score
        String shown = FreeTabTest.page(test);
        assertTrue(shown, shown.contains("<span data-sentenceid=1>Is this your handbag?</span>"));
        // under the part's title and instruction (the question's stem)
        assertTrue(shown, shown.contains("<p>朗读短文</p>") && shown.contains("<p>请朗读下面的短文。</p>"));
        ((TestActivity.JsToAndroid) shadowOf(web).getJavascriptInterface("jsToAndroid")).speakingQhSign();
        com.brivetro.student1.activity.SpokenLanguagestrengthening qh = Robolectric.buildActivity(
                com.brivetro.student1.activity.SpokenLanguagestrengthening.class,
                started(test, com.brivetro.student1.activity.SpokenLanguagestrengthening.class)).setup().get();
        android.webkit.WebView page = qh.findViewById(R.id.web_view_spoken_again);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        String html = loadedPage(page);
        // the question's sentences to tap (点读 / 点说) and the strengthening buttons
        assertTrue(html, html.contains("<span data-qh_line_count=1>Excuse me!</span>")
                && html.contains("<span data-qh_line_count=1>Is this your handbag?</span>") && html.contains("背全文"));
    }

    /** A spoken paper's result page: its 再练一次 (the page's againTime) opens the question's re-practice page. */
    @Test
    public void spokenResultOpensTheQuestionsRePractice() throws Exception {
        TestPaperBagActivity bag = openPackage("student1", "12");
        startFirstPaper(bag);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, started(bag, TestActivity.class)).setup().get();
        waitFor(() -> test.findViewById(R.id.btn_summit) != null);
        ResultActivity shown = handInAndOpenFirst(test);
        android.webkit.WebView web = shown.findViewById(R.id.app_bianji_answerHtml);
        waitFor(() -> shadowOf(web).getJavascriptInterface("jsToAndroid") != null && shadowOf(web).getLastLoadedUrl() != null);
        // the result page lists each sentence of 5201 in its score table
        String result = loadedPage(web);
        assertTrue(result, result.contains("<tr><td>1</td>") && result.contains(">Excuse me!</b> </td></tr>"));
        ((ResultActivity.JsToAndroid) shadowOf(web).getJavascriptInterface("jsToAndroid")).againTime();
        com.brivetro.student1.activity.SpokenLanguageActivity again = Robolectric.buildActivity(
                com.brivetro.student1.activity.SpokenLanguageActivity.class,
                started(shown, com.brivetro.student1.activity.SpokenLanguageActivity.class)).setup().get();
        // the read-aloud (1400) re-practice page of question 5201: record, listen to all, to one sentence, to the recording
        String page = shadowOf((android.webkit.WebView) again.findViewById(R.id.spoken_language_wb)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("spoken_agian_recording_btn") && page.contains("spoken_full_audio \" data-type-id = 5201")
                && page.contains("spoken_again_recording\" data-type-id = 5201"));
        // the question's sentences, each to tap and with its place for a score
        assertTrue(page, page.contains("<span data-again_line_count=1 isClick=1>Excuse me!</span><span class = \"spoken_again_score\""));
        // the page's sentence tap in 点说 mode (6) records the first sentence; a loud tone answers; it is scored
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        HomeworkTabTest.loudMicrophone();
        android.webkit.WebView spoken = again.findViewById(R.id.spoken_language_wb);
        ((com.brivetro.student1.activity.SpokenLanguageActivity.JsToAndroid) shadowOf(spoken).getJavascriptInterface("jsToAndroid"))
                .spokenProblemAudio("0", false, "6");
        // the speech stand-in hears the sentence in full: the page shows 100 beside the first sentence
        waitFor(() -> String.valueOf(shadowOf(spoken).getLastLoadedUrl()).contains("SentenceScoreJS('0','(100分)'"));
    }

    /** A spoken-expression (1603) result lists the question's model essays; the student adds one, which is listed back. */
    @Test
    public void spokenExpressionResultAddsAModelEssay() throws Exception {
        TestPaperBagActivity bag = openPackage("student1", "14");
        startFirstPaper(bag);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, started(bag, TestActivity.class)).setup().get();
        waitFor(() -> test.findViewById(R.id.btn_summit) != null);
        ResultActivity shown = handInAndOpenFirst(test);
        android.webkit.WebView web = shown.findViewById(R.id.app_bianji_answerHtml);
        waitFor(() -> shadowOf(web).getJavascriptInterface("jsToAndroid") != null && shadowOf(web).getLastLoadedUrl() != null);
        String page = loadedPage(web);
        assertTrue(page, page.contains("Talk about your family.") && page.contains("<span class=\"toggle_more_text\">更多范文</span>"));
        // its score shows (nothing was recorded: 0.0), with 再练一次 beside the recording
        assertTrue(page, page.contains("本题得分 : 0.0 分") && page.contains("class=\"spoken_again_time\""));
        // the page's "more model essays" asks for the question's list: the seeded one shows
        ((ResultActivity.JsToAndroid) shadowOf(web).getJavascriptInterface("jsToAndroid")).toggleFanwenMore();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.fanwen_recyclerView)).getAdapter().getItemCount());
        list.findViewById(R.id.add_button).performClick();
        com.brivetro.student1.activity.FanwenAddActivity add = Robolectric.buildActivity(com.brivetro.student1.activity.FanwenAddActivity.class,
                started(shown, com.brivetro.student1.activity.FanwenAddActivity.class)).setup().get();
        // under 20 words is refused, nothing sent
        ((android.widget.EditText) add.findViewById(R.id.edt_fw_add)).setText("My family is happy.");
        add.findViewById(R.id.tv_fw_add_submit).performClick();
        assertEquals("单词数量不符合要求，目前有 4个", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Backend.store().find("fanwen", "test_id", "5301").size());
        String essay = "I live with my parents and my little sister. We have dinner together every evening and talk about our day. On weekends we visit our grandparents in the country.";
        ((android.widget.EditText) add.findViewById(R.id.edt_fw_add)).setText(essay);
        add.findViewById(R.id.tv_fw_add_submit).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = Backend.store().first("fanwen", "qsContent", essay);
        assertEquals("5301", stored.get("test_id").getAsString());
        assertEquals("1001", stored.get("user_id").getAsString());
        // asked again, the list has both
        ((ResultActivity.JsToAndroid) shadowOf(web).getJavascriptInterface("jsToAndroid")).toggleFanwenMore();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != list);
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.fanwen_recyclerView)).getAdapter().getItemCount());
    }

    /** A model essay that the server takes with status 1 and no info is added: the screen says so and closes. */
    @Test
    @SuppressWarnings("unchecked")
    public void aModelEssayTakenWithoutInfoIsAdded() throws Exception {
        java.lang.reflect.Field handlers = Backend.class.getDeclaredField("HANDLERS");
        handlers.setAccessible(true);
        ((java.util.Map<String, Backend.Handler>) handlers.get(null)).put("fanwenAdd",
                c -> com.google.gson.JsonParser.parseString("{\"status\":\"1\",\"info\":\"\"}"));
        // below the root, not Studenttool/, the stand-in sends the reply as it is, without its envelope
        com.brivetro.student1.utils.ServerConfig.apiBaseUrl = Backend.base();
        com.brivetro.student1.activity.FanwenAddActivity add = Robolectric.buildActivity(com.brivetro.student1.activity.FanwenAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.brivetro.student1.activity.FanwenAddActivity.class)
                        .putExtra("test_id", "5301").putExtra("testBundle", new Bundle())).setup().get();
        ((android.widget.EditText) add.findViewById(R.id.edt_fw_add)).setText("I live with my parents and my little sister. We have dinner "
                + "together every evening and talk about our day. On weekends we visit our grandparents in the country.");
        add.findViewById(R.id.tv_fw_add_submit).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** The result's headline shows the practice's own score: two practices answered differently, two scores. */
    @Test
    public void resultHeadlineShowsThePracticesScore() {
        TestPaperBagActivity bag = openPackage("student1");
        for (String[] answerAndHeadline : new String[][]{{"are", "本次得分：5.0分（百分制：50）"}, {"is", "本次得分：10.0分（百分制：100）"}}) {
            ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, submitFirstPaper(bag, answerAndHeadline[0])).setup().get();
            assertEquals(answerAndHeadline[1], ((TextView) shown.findViewById(R.id.application_bianji_score)).getText().toString());
        }
    }

    /** The result page's banner opens its ad, and the view is counted. */
    @Test
    public void resultBannerOpensItsAdAndCountsTheView() {
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, submitFirstPaper(openPackage("student1"))).setup().visible().get();
        ViewGroup pages = (ViewGroup) ((ViewGroup) shown.findViewById(R.id.application_bianji_virtualbar).findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Intent ad = nextStarted(shown);
        assertEquals(com.brivetro.student1.activity.AdvertisementActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(Backend.base() + "static/ad.html", ad.getStringExtra("url"));
        waitFor(() -> Backend.store().first("ad_views", "ad_id", "2") != null);
        assertEquals("1001", Backend.store().first("ad_views", "ad_id", "2").get("user_id").getAsString());
    }

    @Test
    public void answeredPaperIsScoredStoredAndShown() {
        TestPaperBagActivity bag = openPackage("student1");
        Intent result = submitFirstPaper(bag);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(5f, result.getBundleExtra("resultBundle").getFloat("totalScore"), 0.01f);
        assertEquals(10f, result.getBundleExtra("resultBundle").getFloat("ascore"), 0.01f);
        JsonObject stored = Backend.store().first("practice_records", "practice_id", "101");
        assertEquals("1001", stored.get("user_id").getAsString());
        assertEquals(5.0, stored.get("score").getAsDouble(), 0.01);
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        TextView part = shown.findViewById(R.id.list_item_tjg_score);
        assertEquals("5.0分 / 10.0分", part.getText().toString());
        // back on the paper list, its practice records are read back from the server
        clickFirstPaper(bag, R.id.paper_detail);
        PaperPracticeDetailActivity records = Robolectric.buildActivity(PaperPracticeDetailActivity.class,
                started(bag, PaperPracticeDetailActivity.class)).setup().get();
        ListView list = records.findViewById(R.id.lv_homework);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.tvScore)).getText().toString().startsWith("5"));
        // the paying user's 查看详情 opens the record's result: its score of the paper's
        records.findViewById(R.id.tv_detail).performClick();
        Bundle detail = started(records, ResultActivity.class).getBundleExtra("resultBundle");
        assertEquals(5f, detail.getFloat("score"), 0.01f);
        assertEquals(stored.get("id").getAsString(), detail.getString("practiceRecordId"));
    }

    @Test
    public void userWithoutTheCourseMeetsThePaywall() {
        TestPaperBagActivity bag = openPackage("student2");
        startFirstPaper(bag);
        // the expiry prompt: the buy-info dialog or the free-user screen, never the paper
        Intent[] next = new Intent[1];
        waitFor(() -> (shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing())
                || ((next[0] = shadowOf(bag).getNextStartedActivity()) != null && !next[0].getComponent().getClassName().endsWith("MainActivity")));
        if (next[0] != null) {
            assertEquals(ComboFreeUserActivity.class.getName(), next[0].getComponent().getClassName());
        }
        for (Intent i; (i = shadowOf(bag).getNextStartedActivity()) != null; ) {
            assertNotEquals(TestActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    /** 考纲学习: the knowledge grid lists the main types, a type lists its tests, one is practised; 查看详情 wants a record. */
    @Test
    public void syllabusGridOpensATypesTestsAndPractisesOne() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        SyllabusStudyActivity syllabus = Robolectric.buildActivity(SyllabusStudyActivity.class).setup().get();
        GridView grid = syllabus.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("语法填空", ((TextView) cell.findViewById(R.id.name_text)).getText().toString());
        assertEquals("1", ((TextView) cell.findViewById(R.id.count_text)).getText().toString());
        grid.performItemClick(cell, 0, 0);
        Intent open = started(syllabus, KgxxListQuestionActivity.class);
        assertEquals("21", open.getStringExtra("typeId"));
        org.robolectric.android.controller.ActivityController<KgxxListQuestionActivity> shown = Robolectric.buildActivity(KgxxListQuestionActivity.class, open).setup();
        KgxxListQuestionActivity tests = shown.get();
        ListView list = tests.findViewById(R.id.lv_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // back on the list from another screen, its row is tapped before the list's reload answers
        shown.pause().stop().restart().start().resume();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("be 动词的用法", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.tv_details_of_knowledge_points).performClick();
        Bundle b = started(tests, TestActivity.class).getBundleExtra("testBundle");
        assertEquals(121, b.getInt("testMode"));
        assertEquals("101", b.getString("PaperId"));
        // with no practice of the test yet, 查看详情 has no record to open
        PaperPracticeDetailActivity none = records(tests, list);
        waitFor(() -> ((ListView) none.findViewById(R.id.lv_homework)).getAdapter() != null);
        none.findViewById(R.id.tv_detail).performClick();
        assertEquals("当前无练习记录，无法查看详情", ShadowToast.getTextOfLatestToast());
        // a practice of the test stored earlier: the paying user's 查看详情 on its record opens its result
        JsonObject practice = new JsonObject();
        practice.addProperty("user_id", "1001");
        practice.addProperty("practice_id", "101");
        practice.addProperty("score", "5");
        practice.addProperty("ascore", "10");
        practice.addProperty("submit_time", "2024-09-12 10:00:00");
        practice.addProperty("duration_time", "60");
        String prid = Backend.store().insert("practice_records", practice).get("id").getAsString();
        PaperPracticeDetailActivity records = records(tests, list);
        ListView attempts = records.findViewById(R.id.lv_homework);
        waitFor(() -> attempts.getAdapter() != null && attempts.getAdapter().getCount() == 1);
        records.findViewById(R.id.tv_detail).performClick();
        Bundle detail = started(records, ResultActivity.class).getBundleExtra("resultBundle");
        assertEquals(5f, detail.getFloat("score"), 0.01f);
        assertEquals(prid, detail.getString("practiceRecordId"));
    }

    /** The records of the list's first test, from its 记录 tapped a second after the last tap. */
    static PaperPracticeDetailActivity records(KgxxListQuestionActivity tests, ListView list) {
        try {
            Thread.sleep(1100);   // KnowledgeAdapter5 drops taps within a second of the last (wall clock)
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_review).performClick();
        return Robolectric.buildActivity(PaperPracticeDetailActivity.class, started(tests, PaperPracticeDetailActivity.class)).setup().get();
    }

    /** The 考场 tab's two banners (getJumpBanners origins 1 and 2) turn in a carousel: the first opens the syllabus study, the second the essay packets. */
    @Test
    public void bannersOpenSyllabusStudyAndEssayPackets() throws InterruptedException {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.brivetro.student1.fragment.BannerPackageFragment packages = new com.brivetro.student1.fragment.BannerPackageFragment();
        Bundle args = new Bundle();
        args.putString("type", "book_ts");
        packages.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, packages).commitNow();
        androidx.viewpager.widget.ViewPager pages = (androidx.viewpager.widget.ViewPager) ((ViewGroup) host.findViewById(R.id.bm)).getChildAt(0);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        Class<?>[] opened = {SyllabusStudyActivity.class, com.brivetro.student1.activity.EssayPacketsActivity.class};
        for (int page = 1; page <= 2; page++) {
            if (page == 2) {
                Thread.sleep(5100); // a banner tap within 5 s of the last is ignored
            }
            pages.setCurrentItem(page, false);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // a tap in the middle of the banner
            float x = pages.getWidth() / 2f, y = pages.getHeight() / 2f;
            pages.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            pages.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            started(host, opened[page - 1]);   // past the main screen that the login may start late
        }
    }

    /**
     * Leaving the package page while a banner request is out, the first or the second, ends quietly: no
     * error reaches Rx's error handler, which on a device ends the app.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void leavingThePackagePageBeforeItsBannersAnswerEndsQuietly() throws Exception {
        java.lang.reflect.Field field = Backend.class.getDeclaredField("HANDLERS");
        field.setAccessible(true);
        java.util.Map<String, Backend.Handler> handlers = (java.util.Map<String, Backend.Handler>) field.get(null);
        Backend.Handler banners = handlers.get("getJumpBanners");
        java.util.List<Throwable> errors = new java.util.concurrent.CopyOnWriteArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        try {
            nextStarted(LoginTest.typeAndLogin("student1", "123456"));
            for (String held : new String[]{"1", "2"}) {
                // the banner of this origin answers only once the page is left
                java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
                java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
                handlers.put("getJumpBanners", c -> {
                    if (held.equals(c.str("origin"))) {
                        asked.countDown();
                        try {
                            left.await(20, java.util.concurrent.TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            throw new Backend.Fail("interrupted");
                        }
                    }
                    return banners.handle(c);
                });
                FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                com.brivetro.student1.fragment.BannerPackageFragment packages = new com.brivetro.student1.fragment.BannerPackageFragment();
                Bundle args = new Bundle();
                args.putString("type", "book_ts");
                packages.setArguments(args);
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, packages).commitNow();
                waitFor(() -> asked.getCount() == 0);
                host.getSupportFragmentManager().beginTransaction().remove(packages).commitNow();
                left.countDown();
                waitFor(AppTest::settled);
            }
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("[]", errors.toString());
    }

    /** The 智能专项 page of the 考场 tab (人机: single_type 2, as ExamWindowFragment sets it) in a host. */
    static FragmentActivity specialty(String user) {
        nextStarted(LoginTest.typeAndLogin(user, "123456"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmartSpecialtyFragment drills = new SmartSpecialtyFragment();
        Bundle args = new Bundle();
        args.putInt("single_type", 2);
        drills.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drills).commitNow();
        GridView grid = host.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals("情景问答", ((TextView) item.findViewById(R.id.tv_specialty_name)).getText().toString());
        item.findViewById(R.id.smart_specialty_state).performClick();
        return host;
    }

    @Test
    public void specialtyDrillStartsItsTests() {
        FragmentActivity host = specialty("student1");
        Bundle b = started(host, TestActivity.class).getBundleExtra("testBundle");
        assertEquals(17, b.getInt("testMode"));
        assertEquals(6, b.getInt("examMode"));
        assertEquals("31", b.getString("typeId"));
        assertNotNull(b.getSerializable("practiceTestsBean"));
        // the item's micro-lectures (微课) list on their own screen
        GridView grid = host.findViewById(R.id.gridView);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_smart_specialty_weike).performClick();
        MicroQuestionWytActivity lectures = Robolectric.buildActivity(MicroQuestionWytActivity.class,
                started(host, MicroQuestionWytActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = lectures.findViewById(R.id.rv_micro_question_wyt);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void specialtyDrillWithoutTheCourseMeetsThePaywall() {
        FragmentActivity host = specialty("student2");
        // the expiry prompt: the buy-info dialog or the free-user screen, never the drill
        Intent[] next = new Intent[1];
        waitFor(() -> (shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing())
                || ((next[0] = shadowOf(host).getNextStartedActivity()) != null && !next[0].getComponent().getClassName().endsWith("MainActivity")));
        if (next[0] != null) {
            assertEquals(ComboFreeUserActivity.class.getName(), next[0].getComponent().getClassName());
        }
        for (Intent i; (i = shadowOf(host).getNextStartedActivity()) != null; ) {
            assertNotEquals(TestActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    /** The signing certificate the WeChat SDK (wechat-sdk-android) checks before it hands a request over. */
    static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836" +
            "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c" +
            "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603" +
            "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365" +
            "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433" +
            "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713" +
            "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043" +
            "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263" +
            "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a" +
            "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6" +
            "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba" +
            "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302" +
            "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458" +
            "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9" +
            "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914" +
            "99";

    /** A device with the WeChat app installed, so the WeChat SDK passes shares on to it. */
    static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** A child without a bound parent WeChat is asked to bind one, and shares the binding link to WeChat. */
    @Test
    public void parentWeChatBindingLinkIsSharedToWeChat() {
        installWeChat();
        CompositionActivity guide = HomeworkTabTest.tapFirstPart("student2");
        clickPopupButton("绑定家长微信");
        BindParentsWeChatActivity bind = Robolectric.buildActivity(BindParentsWeChatActivity.class,
                started(guide, BindParentsWeChatActivity.class)).setup().get();
        bind.findViewById(R.id.bind_wechat_btn).performClick();
        Intent share = shadowOf(bind).getNextStartedActivity();
        if (share == null) {
            share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        String url = share.getStringExtra("_wxwebpageobject_webpageUrl");
        assertTrue(url, url.contains("user_id=1002") && url.contains("state=weixinbase_app_bound_family"));
    }

    /** Behind the paywall the free user asks a parent to upgrade: the upgrade link goes to WeChat. */
    @Test
    public void freeUserSharesTheUpgradeLinkToWeChat() throws Exception {
        installWeChat();
        TestPaperBagActivity bag = openPackage("student2");
        startFirstPaper(bag);
        ComboFreeUserActivity free = Robolectric.buildActivity(ComboFreeUserActivity.class,
                started(bag, ComboFreeUserActivity.class)).setup().get();
        free.findViewById(R.id.planButton).performClick();
        PlanupActivity plan = Robolectric.buildActivity(PlanupActivity.class, started(free, PlanupActivity.class)).setup().get();
        plan.findViewById(R.id.planup_activity_share).performClick();
        Intent share = shadowOf(plan).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        // the link carries the user id enciphered with the app key, as the other requests do
        String uid = share.getStringExtra("_wxwebpageobject_webpageUrl").replaceFirst(".*[?&]uid=", "");
        assertEquals("1002", Backend.decrypt(uid));
    }

    /** A paper set in exam mode asks for the mode; the exam mode runs it as the automatic exam. */
    @Test
    public void examModePaperRunsAsTheAutomaticExam() {
        AutoTestActivity exam = automaticExamOnItsFirstPage();
        assertEquals("102", exam.getIntent().getStringExtra("PaperId"));
        String url = shadowOf((android.webkit.WebView) exam.findViewById(R.id.test_web_view)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("Html/txthtml.html"));
    }

    /**
     * Opens student1's package, runs its exam-mode paper as the automatic exam and waits for the first
     * question page: both blanks of question 1 on it.
     */
    private AutoTestActivity automaticExamOnItsFirstPage() {
        TestPaperBagActivity bag = openPackage("student1");
        // the row opens and shows the paper's summary (its time allowed), then 开始练习
        clickPaper(bag, 1, R.id.paper_item_layout);
        ListView papers = ((PullToRefreshListView) bag.findViewById(R.id.lv_pull_refresh_list)).getRefreshableView();
        View row = papers.getAdapter().getView(papers.getHeaderViewsCount() + 1, null, papers);
        waitFor(() -> "10分钟".equals(((TextView) row.findViewById(R.id.paper_item_time_text)).getText().toString()));
        try {
            Thread.sleep(250);   // PaperListAdapter drops taps within 200 ms of the last (wall clock)
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        row.findViewById(R.id.paper_share).performClick();
        modeSelect().findViewById(R.id.original_team).performClick();
        AutoTestActivity exam = Robolectric.buildActivity(AutoTestActivity.class, started(bag, AutoTestActivity.class)).setup().get();
        waitFor(() -> "(1~2/2)".equals(((TextView) exam.findViewById(R.id.index)).getText().toString()));
        return exam;
    }

    /** The automatic exam ended and saved: the page hands back its answers, the record is stored, the result opens. */
    @Test
    public void automaticExamEndedIsStoredAndShowsItsResult() {
        AutoTestActivity exam = automaticExamOnItsFirstPage();
        android.webkit.WebView web = exam.findViewById(R.id.test_web_view);
        com.brivetro.student1.utils.WrittenExamHtml.JsToAndroid page =
                (com.brivetro.student1.utils.WrittenExamHtml.JsToAndroid) shadowOf(web).getJavascriptInterface("jsToAndroid");
        // the page reports its kind and key as it loads; the user ends the exam and saves
        page.getSubType("2102");
        page.getTrueAns(new String[]{"am", "is"});
        page.indexChanged(1);
        page.indexChanged(2);
        exam.findViewById(R.id.restart).performClick();
        clickPopupButton("确定");
        page.callback2Android(new String[]{"1#!#0#!#am", "1#!#0#!#are"});
        Intent result = started(exam, com.brivetro.student1.test.autoresult.AutoResultActivity.class);
        assertEquals(1, Backend.store().find("practice_records", "practice_id", "102").size());
        assertEquals(5f, result.getFloatExtra("totalScore", -1), 0.01f);   // one blank of two right
        Robolectric.buildActivity(com.brivetro.student1.test.autoresult.AutoResultActivity.class, result).setup();
    }

    /**
     * The automatic exam's result opened without a practice mode (a retried exam sends none): the mode comes
     * from the questions, so the next-question button steps to the paper's second blank.
     */
    @Test
    public void automaticExamResultWithoutAModeStepsToTheNextBlank() {
        AutoTestActivity exam = automaticExamOnItsFirstPage();
        android.webkit.WebView web = exam.findViewById(R.id.test_web_view);
        com.brivetro.student1.utils.WrittenExamHtml.JsToAndroid page =
                (com.brivetro.student1.utils.WrittenExamHtml.JsToAndroid) shadowOf(web).getJavascriptInterface("jsToAndroid");
        page.getSubType("2102");
        page.getTrueAns(new String[]{"am", "is"});
        exam.findViewById(R.id.restart).performClick();
        clickPopupButton("确定");
        page.callback2Android(new String[]{"1#!#0#!#am", "1#!#0#!#are"});
        Intent result = started(exam, com.brivetro.student1.test.autoresult.AutoResultActivity.class);
        result.removeExtra("myId2");
        com.brivetro.student1.test.autoresult.AutoResultActivity shown =
                Robolectric.buildActivity(com.brivetro.student1.test.autoresult.AutoResultActivity.class, result).setup().get();
        TextView progress = shown.findViewById(R.id.at5_text_progress);
        shown.findViewById(R.id.at5_button_mode_right).performClick();
        waitFor(() -> "(2/2)".equals(progress.getText().toString()));
    }

    /**
     * The paper's pen entry opens the binding screen. The pen vendor's licence check refuses (no licence
     * can be had), so the screen says the pen can't start and its scan button starts no scan.
     */
    @Test
    public void penBindingStopsAtThePenLicence() {
        TestPaperBagActivity bag = openPackage("student1");
        startFirstPaper(bag);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, started(bag, TestActivity.class)).setup().get();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        test.findViewById(R.id.btn_pen).performClick();
        BindPenActivity bind = Robolectric.buildActivity(BindPenActivity.class, started(test, BindPenActivity.class)).setup().get();
        assertEquals("初始化失败，请到开放平台申请授权或检查设备是否支持蓝牙BLE", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.grey_scan_button).performClick();
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    /**
     * A spoken question of the automatic exam: its prompt plays, the wait runs out, the answer is recorded
     * and scored by the speech stand-in, and the result carries that score.
     */
    @Test
    public void automaticExamSpokenQuestionIsScoredInItsResult() {
        TestPaperBagActivity bag = openPackage("student1", "13");
        // the package's only paper shows opened, with its time allowed
        ListView papers = ((PullToRefreshListView) bag.findViewById(R.id.lv_pull_refresh_list)).getRefreshableView();
        waitFor(() -> papers.getAdapter() != null && papers.getAdapter().getCount() > papers.getHeaderViewsCount());
        View row = papers.getAdapter().getView(papers.getHeaderViewsCount(), null, papers);
        waitFor(() -> "10分钟".equals(((TextView) row.findViewById(R.id.paper_item_time_text)).getText().toString()));
        row.findViewById(R.id.paper_share).performClick();
        modeSelect().findViewById(R.id.original_team).performClick();
        Intent open = started(bag, AutoTestActivity.class);
        // the prompt lasts a second; the microphone hears a loud tone (16 kHz, 16-bit) in real time
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        HomeworkTabTest.loudMicrophone();
        AutoTestActivity exam = Robolectric.buildActivity(AutoTestActivity.class, open).setup().get();
        // the question's page loads (the web view reports it finished)
        android.webkit.WebView web = exam.findViewById(R.id.test_web_view);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // play, wait 2 s, record 3 s: then the last question offers to end and save
        clickPopupButton("确定");
        Intent result = started(exam, com.brivetro.student1.test.autoresult.AutoResultActivity.class);
        // the tone fills the speaking time: the stand-in gives the full 10 marks, stored and shown
        assertEquals(10f, result.getFloatExtra("totalScore", -1), 0.01f);
        assertEquals(10.0, Backend.store().first("practice_records", "practice_id", "104").get("score").getAsDouble(), 0.01);
        TextView score = Robolectric.buildActivity(com.brivetro.student1.test.autoresult.AutoResultActivity.class, result)
                .setup().get().findViewById(R.id.at5_text_result_title);
        waitFor(() -> score.getText().toString().startsWith("本次得分：10.0分"));
    }

    /**
     * A spoken answer question (1544) started by the page's speakingPlay: each step of its list records the
     * answer under the question's key and reference, the speech stand-in scores it, the page gets the score.
     */
    @Test
    public void spokenAnswerQuestionStepsRecordAndScoreTheAnswer() throws Exception {
        TestPaperBagActivity bag = openPackage("student1", "15");
        startFirstPaper(bag);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, started(bag, TestActivity.class)).setup().get();
        android.webkit.WebView web = test.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getJavascriptInterface("jsToAndroid") != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        HomeworkTabTest.loudMicrophone();
        ((TestActivity.JsToAndroid) shadowOf(web).getJavascriptInterface("jsToAndroid")).speakingPlay(true, "1", "1");
        // the step records the answer (20 s allowed), the tone answers it in full: the page shows 100 for the question
        java.util.Set<String> shown = new java.util.HashSet<>();
        waitFor(() -> {
            shown.add(String.valueOf(shadowOf(web).getLastLoadedUrl()));
            return shown.contains("javascript:androidQHSentenceScoreJS('0','(100分)','1')");
        });
        // submitted, the question's result page shows its passage, its numbered question and the question in its score table
        ResultActivity result = handInAndOpenFirst(test);
        android.webkit.WebView resultWeb = result.findViewById(R.id.app_bianji_answerHtml);
        waitFor(() -> shadowOf(resultWeb).getLastLoadedUrl() != null);
        String page = loadedPage(resultWeb);
        assertTrue(page, page.contains("<p class=\"spoken_question_p\">Is this your handbag?</p><p>1)Is this your handbag?</p>")
                && page.contains("问题：Is this your handbag?"));
        // the question's row shows the 100 its answer scored
        assertTrue(page, page.contains("<tr><td>1</td><td>100.0</td>"));
    }
}
