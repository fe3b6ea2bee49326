package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.activity.BoundSnActivity;
import com.brivetro.student1.activity.CompositionActivity;
import com.brivetro.student1.activity.CompositionDetailsActivity;
import com.brivetro.student1.activity.GrammarActivity;
import com.brivetro.student1.activity.GrammarDetailActivity;
import com.brivetro.student1.activity.HomeworkPracticeDetailActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.TestPaperBagActivity;
import com.brivetro.student1.activity.CustomCaptureActivity;
import com.brivetro.student1.activity.SpokenBasicActivity;
import com.brivetro.student1.activity.Basis_Listen_And_Repeat_Activity;
import com.brivetro.student1.activity.ListenWriteActivity;
import com.brivetro.student1.activity.BasicActivity;
import com.brivetro.student1.activity.MicroLectureVideoActivity;
import com.brivetro.student1.activity.MicroPaySeeMoreActivity;
import com.brivetro.student1.activity.DataAnalysisActivity;
import com.brivetro.student1.fragment.FragmentKlGrasp;
import com.brivetro.student1.activity.HomeworkOutsideSjActivity;
import com.brivetro.student1.FindExamPaper.ExamPaperViewingActivity;
import com.brivetro.student1.FindExamPaper.ExamPaperViewingAllActivity;
import com.brivetro.student1.activity.EducationQualityQHActivity;
import com.brivetro.student1.activity.TestActivity;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.HeaderViewListAdapter;
import com.brivetro.student1.activity.PaperPracticeDetailActivity;
import com.brivetro.student1.activity.ScanActivity;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;
import com.google.zxing.Result;
import com.brivetro.student1.fragment.HomeworkFragment;
import com.brivetro.student1.activity.LearnDetailsActivity;
import com.brivetro.student1.activity.ListenClassRoomActivity;
import com.brivetro.student1.activity.LearnReportActivity;
import com.brivetro.student1.activity.PhoneticSymbolActivity;
import com.brivetro.student1.activity.ReciteWordsActivity;
import com.brivetro.student1.activity.Recite_LearnWordsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the first tab (HomeworkFragment), each screen started with the extras the tab sends. */
public class HomeworkTabTest extends AppTest {

    static void login(String user) {
        nextStarted(LoginTest.typeAndLogin(user, "123456"));
    }

    static <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) v);
            } else {
                intent.putExtra((String) extras[i], (String) v);
            }
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the activity starts the given screen (other starts, e.g. login's, are skipped). */
    static Intent started(Activity from, Class<?> cls) {
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null
                && got[0].getComponent().getClassName().equals(cls.getName()));
        return got[0];
    }

    /** Lays a list out so its rows exist. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void yearReportListsShownReportsAndOpensMonthDetails() {
        login("student1");
        LearnReportActivity report = open(LearnReportActivity.class, "type", "year");
        RecyclerView list = report.findViewById(R.id.recycler_report);
        waitFor(() -> list.getAdapter() != null);
        // two reports this year, one of them flagged for showing
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(((TextView) report.findViewById(R.id.count_text)).getText().toString().contains("共2次"));
        row(list, 0).findViewById(R.id.month_detail_ll).performClick();
        Intent details = started(report, LearnDetailsActivity.class);
        assertEquals("2026-02-15", details.getStringExtra("month"));
    }

    @Test
    public void phoneticSymbolsShowVowelAndConsonantGroups() {
        login("student1");
        PhoneticSymbolActivity symbols = open(PhoneticSymbolActivity.class);
        waitFor(() -> symbols.getSupportFragmentManager().getFragments().size() == 2
                && symbols.getSupportFragmentManager().getFragments().stream().allMatch(f -> f.getView() != null
                && ((RecyclerView) f.getView().findViewById(R.id.rv_container)).getAdapter() != null));
        RecyclerView vowels = symbols.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_container);
        RecyclerView consonants = symbols.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_container);
        assertEquals(2, vowels.getAdapter().getItemCount());
        assertEquals(3, consonants.getAdapter().getItemCount());
        RecyclerView grid = row(vowels, 0).findViewById(R.id.phonetic_symbol_grid);
        assertEquals("iː", ((TextView) row(grid, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** Opens the composition guide and taps chapter 1, part 1. */
    static CompositionActivity tapFirstPart(String user) {
        login(user);
        CompositionActivity guide = open(CompositionActivity.class);
        ExpandableListView chapters = guide.findViewById(R.id.composition_expandable_list);
        ExpandableListAdapter adapter = chapters.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        chapters.expandGroup(0);
        chapters.performItemClick(adapter.getChildView(0, 0, true, null, chapters), 1, 0);
        return guide;
    }

    @Test
    public void compositionGuideOpensThePartTapped() {
        CompositionActivity guide = tapFirstPart("student1");
        Intent intent = started(guide, CompositionDetailsActivity.class);
        CompositionDetailsActivity details = Robolectric.buildActivity(CompositionDetailsActivity.class, intent).setup().get();
        assertEquals("第一节  看清题目", ((TextView) details.findViewById(R.id.descriptSection)).getText().toString());
    }

    @Test
    public void compositionWithoutParentWeChatAsksToBindIt() {
        CompositionActivity guide = tapFirstPart("student2");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow bind = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bind.isShowing());
        for (Intent i; (i = shadowOf(guide).getNextStartedActivity()) != null; ) {
            assertTrue(!i.getComponent().getClassName().equals(CompositionDetailsActivity.class.getName()));
        }
    }

    @Test
    public void grammarSearchFindsItemAndOpensIt() {
        login("student1");
        GrammarActivity grammar = open(GrammarActivity.class);
        EditText search = grammar.findViewById(R.id.et_search);
        grammar.findViewById(R.id.iv_cancel).performClick();
        assertEquals("请输入关键字！", ShadowToast.getTextOfLatestToast());
        search.setText("人称");
        grammar.findViewById(R.id.iv_cancel).performClick();
        ListView found = grammar.findViewById(R.id.lv);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        Intent detail = started(grammar, GrammarDetailActivity.class);
        Robolectric.buildActivity(GrammarDetailActivity.class, detail).setup();
    }

    @Test
    public void reciteWordsCountsTheUnitsWordsAndStartsLearning() {
        login("student1");
        ReciteWordsActivity recite = open(ReciteWordsActivity.class);
        TextView statistics = recite.findViewById(R.id.tv_statistics);
        waitFor(() -> statistics.getText().toString().startsWith("学情统计"));
        // unit 00000201 of the bundled book has three words
        assertEquals("学情统计：总数3", statistics.getText().toString());
        recite.findViewById(R.id.bt_start).performClick();
        Intent learn = started(recite, Recite_LearnWordsActivity.class);
        assertEquals("syn", learn.getStringExtra("learn"));
        Robolectric.buildActivity(Recite_LearnWordsActivity.class, learn).setup();
    }

    @Test
    public void listeningClassroomListsTheGradesLessons() {
        login("student1");
        ListenClassRoomActivity room = open(ListenClassRoomActivity.class);
        TextView title = room.findViewById(R.id.title_text);
        waitFor(() -> title.getText().toString().startsWith("听力课堂"));
        assertEquals("听力课堂  (共2节)", title.getText().toString());
        waitFor(() -> room.getSupportFragmentManager().getFragments().size() > 0
                && room.getSupportFragmentManager().getFragments().get(0).isResumed());
    }

    /** Logs in to the main screen and returns its first tab once shown. */
    static HomeworkFragment home(String user) {
        new MainScreenTest().device();
        MainActivity main = MainScreenTest.loginToMain(user);
        waitFor(() -> MainScreenTest.page(main) instanceof HomeworkFragment && MainScreenTest.page(main).isResumed());
        return (HomeworkFragment) MainScreenTest.page(main);
    }

    /** Waits for the recommended homework's title on the first tab. */
    static HomeworkFragment recommended(String user) {
        HomeworkFragment home = home(user);
        TextView title = home.getView().findViewById(R.id.exam_title_text);
        waitFor(() -> "Unit 1 听说作业".equals(title.getText().toString()));
        return home;
    }

    @Test
    public void recommendedHomeworkAndPaperOpenFromHome() {
        HomeworkFragment home = recommended("student1");
        home.getView().findViewById(R.id.practice_button).performClick();
        Intent detail = started(home.getActivity(), HomeworkPracticeDetailActivity.class);
        assertEquals("1", detail.getStringExtra("workId"));
        Robolectric.buildActivity(HomeworkPracticeDetailActivity.class, detail).setup();
        // the grade's paper package, none of its two papers practised yet
        RecyclerView papers = home.getView().findViewById(R.id.paper_recycler);
        View card = row(papers, 0);
        assertEquals("已练0/2", ((TextView) card.findViewById(R.id.practice_status_text)).getText().toString());
        card.findViewById(R.id.kind_bacground).performClick();
        Intent bag = started(home.getActivity(), TestPaperBagActivity.class);
        assertEquals("11", bag.getStringExtra("pid"));
    }

    @Test
    public void recommendedHomeworkWithoutTheCourseMeetsThePaywall() {
        HomeworkFragment home = recommended("student2");
        home.getView().findViewById(R.id.practice_button).performClick();
        ExamTabTest.clickPopupButton("绑定序列号");
        started(home.getActivity(), BoundSnActivity.class);
    }

    @Test
    public void scannedPaperCodeListsItsPackageAndOpensAPapersRecords() {
        new ExamTabTest().grantStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        HomeworkFragment home = home("student1");
        home.getView().findViewById(R.id.scan_text).performClick();
        Intent scan = started(home.getActivity(), CustomCaptureActivity.class);
        CustomCaptureActivity capture = Robolectric.buildActivity(CustomCaptureActivity.class, scan).setup().get();
        capture.getCaptureHelper().onResult(new Result("http://www.learnhub.example/paper?id=11", null, null, null));
        shadowOf(home.getActivity()).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Intent list = started(home.getActivity(), ScanActivity.class);
        ScanActivity papers = Robolectric.buildActivity(ScanActivity.class, list).setup().get();
        assertEquals("七年级上册同步模拟卷", ((TextView) papers.findViewById(R.id.tv_title)).getText().toString());
        ListView rows = ((PullToRefreshListView) papers.findViewById(R.id.listview_paper_container)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // the first paper opens expanded with its practice summary
        View row = rows.getAdapter().getView(0, null, rows);
        waitFor(() -> "10分".equals(((TextView) row.findViewById(R.id.paper_item_score)).getText().toString()));
        row.findViewById(R.id.paper_detail).performClick();
        Intent records = started(papers, PaperPracticeDetailActivity.class);
        Robolectric.buildActivity(PaperPracticeDetailActivity.class, records).setup();
    }

    @Test
    public void codeOfAnotherSiteIsRefused() {
        new ExamTabTest().grantStorage();
        HomeworkFragment home = home("student1");
        home.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://other.example/?id=11"));
        assertEquals("二维码不正确，请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<BasicActivity>> SHOWN =
            new java.util.ArrayList<>();

    /** Shows a BasicActivity; it is destroyed after the test, as leaving it would (it listens on EventBus). */
    static BasicActivity tabScreen(Intent intent) {
        org.robolectric.android.controller.ActivityController<BasicActivity> c =
                Robolectric.buildActivity(BasicActivity.class, intent).setup();
        SHOWN.add(c);
        return c.get();
    }

    @org.junit.After
    public void leaveTabScreens() {
        for (org.robolectric.android.controller.ActivityController<BasicActivity> c : SHOWN) {
            c.pause().stop().destroy();
        }
        SHOWN.clear();
    }

    /** Taps the tool of the given name in the first tab's grid. */
    static void tapTool(HomeworkFragment home, String name) {
        GridView grid = home.getView().findViewById(R.id.tool_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) item.findViewById(R.id.tv_feature_item_title)).getText().toString())) {
                item.findViewById(R.id.ll_feature_item).performClick();
                return;
            }
        }
        throw new AssertionError("no tool " + name);
    }

    /** The rows of a pull-to-refresh list once loaded. */
    static View listRow(PullToRefreshListView list, int i) {
        ListView rows = list.getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        ListAdapter adapter = rows.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter.getView(i, null, rows);
    }

    /** Opens the oral-evaluation papers from the first tab and returns the first paper's row. */
    static View evaluationPaper(String user, Activity[] screen) {
        new ExamTabTest().grantStorage();
        HomeworkFragment home = home(user);
        tapTool(home, "国家口语评测");
        EducationQualityQHActivity papers = Robolectric.buildActivity(EducationQualityQHActivity.class,
                started(home.getActivity(), EducationQualityQHActivity.class)).setup().get();
        screen[0] = papers;
        waitFor(() -> papers.findViewById(R.id.lv_content) != null);
        View row = listRow(papers.findViewById(R.id.lv_content), 0);
        assertEquals("七年级英语口语评测卷（一）", ((TextView) row.findViewById(R.id.nameText)).getText().toString());
        return row;
    }

    @Test
    public void evaluationPaperShowsItsSummaryAndStartsInTestActivity() {
        Activity[] screen = new Activity[1];
        View row = evaluationPaper("student1", screen);
        waitFor(() -> "10分".equals(((TextView) row.findViewById(R.id.scoreText)).getText().toString()));
        row.findViewById(R.id.reportText).performClick();
        Intent test = started(screen[0], TestActivity.class);
        assertEquals("201", test.getBundleExtra("testBundle").getString("PaperId"));
    }

    @Test
    public void evaluationPaperWithoutTheCourseMeetsThePaywall() {
        Activity[] screen = new Activity[1];
        View row = evaluationPaper("student2", screen);
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(before == null || !before.isShowing());
        row.findViewById(R.id.reportText).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing())
                || ((next[0] = shadowOf(screen[0]).getNextStartedActivity()) != null
                && !next[0].getComponent().getClassName().endsWith("MainActivity")));
        if (next[0] != null && !next[0].getComponent().getClassName().endsWith("MainActivity")) {
            assertEquals(com.brivetro.student1.activity.ComboFreeUserActivity.class.getName(), next[0].getComponent().getClassName());
        }
        for (Intent i; (i = shadowOf(screen[0]).getNextStartedActivity()) != null; ) {
            assertTrue(!i.getComponent().getClassName().equals(TestActivity.class.getName()));
        }
    }

    @Test
    public void examLookupAccountListsAllPapersAndOpensOne() {
        new ExamTabTest().grantStorage();
        HomeworkFragment home = home("exam1");
        tapTool(home, "全部试卷查看");
        ExamPaperViewingAllActivity all = Robolectric.buildActivity(ExamPaperViewingAllActivity.class,
                started(home.getActivity(), ExamPaperViewingAllActivity.class)).setup().get();
        ListView papers = all.findViewById(R.id.lv_all_papers);
        waitFor(() -> papers.getAdapter() != null && papers.getAdapter().getCount() > 0);
        assertEquals("201  七年级英语口语评测卷（一）", papers.getAdapter().getItem(0).toString());
        papers.performItemClick(null, 0, 0);
        ExamPaperViewingActivity one = Robolectric.buildActivity(ExamPaperViewingActivity.class,
                started(all, ExamPaperViewingActivity.class)).setup().get();
        Intent test = started(one, TestActivity.class);
        assertEquals("201", test.getBundleExtra("testBundle").getString("PaperId"));
        // the id typed in is checked
        ((EditText) one.findViewById(R.id.et_paper_id)).setText("");
        one.findViewById(R.id.btn_paper_query).performClick();
        assertEquals("请输入试卷id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherAccountsHaveNoPaperLookup() {
        HomeworkFragment home = home("student1");
        GridView grid = home.getView().findViewById(R.id.tool_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            assertTrue(!((TextView) item.findViewById(R.id.tv_feature_item_title)).getText().toString().contains("试卷"));
        }
    }

    @Test
    public void outsideSchoolPackagesOpenAPackage() {
        HomeworkFragment home = recommended("student1");
        home.getView().findViewById(R.id.outside_homework).performClick();
        Intent intent = started(home.getActivity(), HomeworkOutsideSjActivity.class);
        assertEquals("2", intent.getStringExtra("type"));
        HomeworkOutsideSjActivity packages = Robolectric.buildActivity(HomeworkOutsideSjActivity.class, intent).setup().get();
        RecyclerView list = packages.findViewById(R.id.ryc_all_pack);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).findViewById(R.id.rl_parent_paper).performClick();
        Intent bag = started(packages, TestPaperBagActivity.class);
        assertEquals("11", bag.getStringExtra("pid"));
        assertEquals(1, bag.getIntExtra("paperNum", 0));
    }

    /** Opens the data centre from the first tab; it starts on knowledge mastery. */
    static FragmentKlGrasp knowledgeMastery(String user, Activity[] screen) {
        new ExamTabTest().grantStorage();
        HomeworkFragment home = home(user);
        FreeTabTest.syncedModules();
        home.getView().findViewById(R.id.data_analysis_layout).performClick();
        DataAnalysisActivity data = Robolectric.buildActivity(DataAnalysisActivity.class,
                started(home.getActivity(), DataAnalysisActivity.class)).setup().get();
        screen[0] = data;
        waitFor(() -> data.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentKlGrasp
                && data.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView() != null);
        FragmentKlGrasp grasp = (FragmentKlGrasp) data.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        TextView count = grasp.getView().findViewById(R.id.tv_examcount);
        waitFor(() -> count.getText().toString().startsWith("考察范围"));
        return grasp;
    }

    @Test
    public void knowledgeMasteryCountsAndStartsWeakPointPractice() {
        Activity[] screen = new Activity[1];
        FragmentKlGrasp grasp = knowledgeMastery("student1", screen);
        assertEquals("考察范围：3个", ((TextView) grasp.getView().findViewById(R.id.tv_examcount)).getText().toString());
        grasp.getView().findViewById(R.id.tv_more_practice).performClick();
        started(screen[0], TestActivity.class);
    }

    @Test
    public void microLecturesListedAndOnePlayed() {
        new ExamTabTest().grantStorage();
        HomeworkFragment home = home("student1");
        home.getView().findViewById(R.id.basic_text).performClick();
        Intent intent = started(home.getActivity(), BasicActivity.class);
        assertEquals(21, intent.getIntExtra("style", 0));
        BasicActivity basic = tabScreen(intent);
        // the free list hands over to the micro-lecture centre, which lists every lecture
        waitFor(() -> basic.findViewById(R.id.id_recyclerView) != null
                && ((RecyclerView) basic.findViewById(R.id.id_recyclerView)).getAdapter() != null);
        RecyclerView list = basic.findViewById(R.id.id_recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View item = row(list, 0);
        assertEquals("一般现在时的用法", ((TextView) item.findViewById(R.id.tv_title_2)).getText().toString());
        item.findViewById(R.id.rl_play).performClick();
        Intent video = started(basic, MicroLectureVideoActivity.class);
        assertEquals(backend.Backend.base() + "static/weike/501.mp4", video.getStringExtra("keyOnlinePathAuth"));
        Robolectric.buildActivity(MicroLectureVideoActivity.class, video).setup();
    }

    @Test
    public void paidMicroLectureOffersVipToAUserWithoutTheCourse() {
        new ExamTabTest().grantStorage();
        HomeworkFragment home = recommended("student2");
        // the home tab's lecture is the first of the ranking, a paid one
        View lecture = home.getView().findViewById(R.id.course_section_number1);
        waitFor(() -> lecture.hasOnClickListeners());
        lecture.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("一般现在时的用法", ((TextView) popup.findViewById(R.id.vip_popup_title)).getText().toString());
        popup.findViewById(R.id.vip_others_more).performClick();
        Robolectric.buildActivity(MicroPaySeeMoreActivity.class, started(home.getActivity(), MicroPaySeeMoreActivity.class)).setup();
        for (Intent i; (i = shadowOf(home.getActivity()).getNextStartedActivity()) != null; ) {
            assertTrue(!i.getComponent().getClassName().equals(MicroLectureVideoActivity.class.getName()));
        }
    }

    /** Opens the unit's word and sentence practice (词汇训练) from the first tab. */
    static BasicActivity unitPractice(String user) {
        new ExamTabTest().grantStorage();
        HomeworkFragment home = home(user);
        tapTool(home, "词汇训练");
        Intent intent = started(home.getActivity(), BasicActivity.class);
        assertEquals(1, intent.getIntExtra("style", 0));
        BasicActivity basic = tabScreen(intent);
        waitFor(() -> basic.findViewById(R.id.tv0_0) != null
                && ((TextView) basic.findViewById(R.id.tv0_0)).getText().toString().startsWith("共"));
        return basic;
    }

    @Test
    public void unitWordsOpenListenAndRepeat() {
        BasicActivity basic = unitPractice("student1");
        assertEquals("共2个，", ((TextView) basic.findViewById(R.id.tv0_0)).getText().toString());
        basic.findViewById(R.id.layout_tab_2).performClick();
        basic.findViewById(R.id.btn_dialog).performClick();
        Intent repeat = started(basic, Basis_Listen_And_Repeat_Activity.class);
        Basis_Listen_And_Repeat_Activity words = Robolectric.buildActivity(Basis_Listen_And_Repeat_Activity.class, repeat).setup().get();
        // the unit's two words, with the user's levels of them read
        TextView total = words.findViewById(R.id.tv_bexercise_past);
        waitFor(() -> total.getText().toString().equals("/2)"));
        // back ends the practice and its two timers, which would tick on into the next test
        words.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void unitVocabularyOpensDictation() {
        BasicActivity basic = unitPractice("student1");
        basic.findViewById(R.id.btn_dialog).performClick();
        Intent write = started(basic, ListenWriteActivity.class);
        assertEquals(0, write.getIntExtra("type", -1));
        Robolectric.buildActivity(ListenWriteActivity.class, write).setup();
    }

    @Test
    public void unitPracticeHistoryListsTheTestedKnowledgePoints() {
        BasicActivity basic = unitPractice("student1");
        basic.findViewById(R.id.basic_tb_right_btn).performClick();
        Intent intent = started(basic, com.brivetro.student1.activity.HistoryActivity.class);
        Activity history = Robolectric.buildActivity(com.brivetro.student1.activity.HistoryActivity.class, intent).setup().get();
        ListView list = history.findViewById(R.id.lv_score_history);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("be动词的用法", ((TextView) row.findViewById(R.id.tv_card_title)).getText().toString());
        assertEquals("45", ((TextView) row.findViewById(R.id.tv_card_value)).getText().toString());
        // the precise tests' tab lists its sentences by their English text
        history.findViewById(R.id.rb_history_jingzhun).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        View sentence = list.getAdapter().getView(0, null, list);
        assertEquals("Excuse me!", ((TextView) sentence.findViewById(R.id.tv_card_title2)).getText().toString());
    }

    /** Opens 点读经典 from the first tab; its first classic text shows. */
    static BasicActivity classicTexts(String user) {
        new ExamTabTest().grantStorage();
        HomeworkFragment home = home(user);
        tapTool(home, "点读经典");
        Intent intent = started(home.getActivity(), BasicActivity.class);
        assertEquals(0, intent.getIntExtra("style", -1));
        BasicActivity basic = tabScreen(intent);
        waitFor(() -> basic.findViewById(R.id.tv_spoken_title) != null
                && "Lesson 1 Excuse me!".equals(((TextView) basic.findViewById(R.id.tv_spoken_title)).getText().toString()));
        return basic;
    }

    @Test
    public void classicTextOpensForReadingAloud() {
        BasicActivity basic = classicTexts("student1");
        basic.findViewById(R.id.fragment_start_practice).performClick();
        Intent spoken = started(basic, SpokenBasicActivity.class);
        assertEquals("140010001", spoken.getStringExtra("testId"));
        assertEquals(20, spoken.getIntExtra("textLevel", -1));
        SpokenBasicActivity read = Robolectric.buildActivity(SpokenBasicActivity.class, spoken).setup().get();
        assertEquals("熟练度：20%", ((TextView) read.findViewById(R.id.proficiency_btn)).getText().toString());
    }

    @Test
    public void classicTextReadAloudIsScoredAndListed() {
        BasicActivity basic = classicTexts("student1");
        basic.findViewById(R.id.fragment_start_practice).performClick();
        Intent spoken = started(basic, SpokenBasicActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        loudMicrophone();
        SpokenBasicActivity read = Robolectric.buildActivity(SpokenBasicActivity.class, spoken).setup().get();
        read.findViewById(R.id.start).performClick();
        Intent history = started(read, com.brivetro.student1.activity.HistoryActivity.class);
        // the tone fills the speaking time, so every sentence scores and the level rises to 100
        assertTrue(((java.util.List<?>) history.getSerializableExtra("kwList")).stream().anyMatch(
                k -> "140010001".equals(((com.brivetro.student1.entity.BasicInfo) k).getTestId())
                        && ((com.brivetro.student1.entity.BasicInfo) k).getLevel() == 100));
        // the result screen lists both classic texts with their levels
        ListView scores = Robolectric.buildActivity(com.brivetro.student1.activity.HistoryActivity.class, history)
                .setup().get().findViewById(R.id.lv_score_history);
        waitFor(() -> scores.getAdapter() != null && scores.getAdapter().getCount() == 2);
    }

    @Test
    public void classicTextWithoutParentWeChatAsksToBindIt() {
        BasicActivity basic = classicTexts("student2");
        basic.findViewById(R.id.fragment_start_practice).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        for (Intent i; (i = shadowOf(basic).getNextStartedActivity()) != null; ) {
            assertTrue(!i.getComponent().getClassName().equals(SpokenBasicActivity.class.getName()));
        }
    }

    @Test
    public void questionTypeMasteryStartsWeakTypePractice() {
        Activity[] screen = new Activity[1];
        knowledgeMastery("student1", screen);
        // the title's menu switches to question-type analysis
        screen[0].findViewById(R.id.tv_title).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.tv_pop_6).performClick();
        DataAnalysisActivity data = (DataAnalysisActivity) screen[0];
        waitFor(() -> data.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof com.brivetro.student1.fragment.FragmentTopicGrasp
                && data.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView() != null);
        data.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(R.id.title_right).performClick();
        started(data, TestActivity.class);
    }

    /**
     * The microphone: a loud tone (16 kHz, 16-bit), as much of it as the test's clock has run since
     * the recording started; it does not move the clock itself.
     */
    static void loudMicrophone() {
        java.util.Map<android.media.AudioRecord, org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource> sources =
                java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());   // asked for at every read
        org.robolectric.shadows.ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            final long start = android.os.SystemClock.uptimeMillis();
            long bytes;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (bytes + size > (android.os.SystemClock.uptimeMillis() - start) * 32) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return 0;
                }
                for (int i = 0; i + 1 < size; i += 2) {
                    short v = (short) (8000 * Math.sin((bytes + i) / 2 * 2 * Math.PI * 440 / 16000));
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                bytes += size;
                return size;
            }
        }));
    }
}
