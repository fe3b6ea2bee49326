package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.activity.AIReviewDetailActivity;
import com.brivetro.student1.activity.AiSteerActivity;
import com.brivetro.student1.activity.ComboFreeUserActivity;
import com.brivetro.student1.activity.CompositionReviewActivity;
import com.brivetro.student1.activity.CompositionWordsDetailActivity;
import com.brivetro.student1.activity.DeepStudyActivity;
import com.brivetro.student1.activity.Error_Question_WarActivity;
import com.brivetro.student1.activity.FreeUserActivity;
import com.brivetro.student1.activity.IllegalCharactersInCompositionActivity;
import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.MemorizeWordsActivity;
import com.brivetro.student1.activity.PersonalQuestionBankActivity;
import com.brivetro.student1.activity.ReciteClassicActivity;
import com.brivetro.student1.activity.ResultActivity;
import com.brivetro.student1.activity.TeachTargetActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.activity.TestGrammarActivity;
import com.brivetro.student1.activity.WriteCompositionActivity;
import com.brivetro.student1.activity.WriteCompositionRecordActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.Error_Question_WarAssist;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.fragment.FragmentStudy;
import com.brivetro.student1.service.ForceOfflineService;
import com.brivetro.student1.view.CustomerServiceDialog;
import com.google.gson.JsonObject;

import backend.Backend;
import backend.Courses;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Jobs of the free tab (FragmentStudy) against the stand-in backend. The screens are started
 * with the intents FragmentStudy sends, after a real login.
 */
public class FreeTabTest extends AppTest {

    @Before
    public void storageGranted() {
        // a device where the app holds all-files access (the tab checks it before showing files)
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
    }

    /** Logs in and starts the screen the tab would start with this intent. */
    static <T extends Activity> T fromTab(String user, Class<T> screen, Intent intent) {
        login(user);
        return show(screen, intent);
    }

    /** Waits until the screen is started from the activity (other starts are passed over). */
    static Intent nextStarted(Activity from, Class<?> screen) {
        Intent started;
        do {
            started = nextStarted(from);
        } while (!screen.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    static void login(String user) {
        nextStarted(LoginTest.typeAndLogin(user, "123456"));
    }

    static <T extends Activity> T show(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        T shown = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> true);
        return shown;
    }

    static RecyclerView knowledgeList(TeachTargetActivity teach) {
        RecyclerView list = teach.findViewById(R.id.rv_knowledge);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** Job 35: the unit's knowledge points are listed (their module synced at login); tapping one starts its practice. */
    @Test
    public void unitKnowledgePointIsPractised() {
        Courses.grant(1001, 3, "2099-12-31 23:59:59"); // the exam course, bought
        login("student1");
        TeachTargetActivity teach = show(TeachTargetActivity.class, new Intent());
        RecyclerView list = teach.findViewById(R.id.rv_knowledge);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(2, list.getChildCount());
        TextView first = list.getChildAt(0).findViewById(R.id.knowledge_middle_tv);
        assertEquals("be动词的用法", first.getText().toString());
        list.getChildAt(0).findViewById(R.id.knowledge_middle_ln).performClick();
        Intent started = nextStarted(teach, TestActivity.class);
        Bundle test = started.getBundleExtra("testBundle");
        assertEquals(16, test.getInt("testMode"));
        assertEquals("k11", test.getString("knowledgeId"));
        PracticeTestsBean paper = (PracticeTestsBean) test.getSerializable("practiceTestsBean");
        assertEquals(2, paper.getInfo().getTests().getTestParentList().get(0).getTestChildList().size());
    }

    /** Without an exam course the practice of a knowledge point meets the paywall. */
    @Test
    public void knowledgePracticeWithoutExamCourseMeetsPaywall() {
        login("student1");
        TeachTargetActivity teach = show(TeachTargetActivity.class, new Intent());
        knowledgeList(teach).getChildAt(1).findViewById(R.id.knowledge_middle_ln).performClick();
        nextStarted(teach, ComboFreeUserActivity.class);
    }

    /** Job 37: the wrong-question bank lists the user's saved wrong questions. */
    @Test
    public void wrongQuestionsAreListed() {
        Courses.grant(1001, 3, "2099-12-31 23:59:59");
        PersonalQuestionBankActivity bank = fromTab("student1", PersonalQuestionBankActivity.class, new Intent());
        ListView list = bank.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
    }

    /** The bank's second tab (精题库) opens under its filters 全部时间 and 全部来源, with its list and 整卷练习. */
    @Test
    public void secondQuestionBankTabOpensWithItsFilterAndList() {
        Courses.grant(1001, 3, "2099-12-31 23:59:59");
        PersonalQuestionBankActivity bank = fromTab("student1", PersonalQuestionBankActivity.class, new Intent());
        ListView first = bank.findViewById(R.id.listview);
        waitFor(() -> first.getAdapter() != null && settled());
        bank.findViewById(R.id.ticu_tab_mine).performClick();
        waitFor(() -> bank.findViewById(R.id.list_view) != null && settled());
        assertEquals("全部时间", ((TextView) bank.findViewById(R.id.time_filter_text)).getText().toString());
        assertEquals("全部来源", ((TextView) bank.findViewById(R.id.source_filter_text)).getText().toString());
        assertEquals(View.VISIBLE, bank.findViewById(R.id.list_view).getVisibility());
        assertEquals("整卷练习", ((TextView) bank.findViewById(R.id.id_7f09111b)).getText().toString());
    }

    /** Job 37: the whole bank (整卷练习) is battled even when the server sends a question without scores: its first page opens. */
    @Test
    @SuppressWarnings("unchecked")
    public void wholeBankWithAQuestionWithoutScoresIsBattled() throws Exception {
        java.lang.reflect.Field field = Backend.class.getDeclaredField("HANDLERS");
        field.setAccessible(true);
        java.util.Map<String, Backend.Handler> handlers = (java.util.Map<String, Backend.Handler>) field.get(null);
        Backend.Handler tests = handlers.get("getPracticeTests");
        handlers.put("getPracticeTests", c -> {
            JsonObject out = tests.handle(c).getAsJsonObject().deepCopy();
            for (com.google.gson.JsonElement part : out.getAsJsonObject("info").getAsJsonObject("tests").getAsJsonArray("tests")) {
                for (com.google.gson.JsonElement test : part.getAsJsonObject().getAsJsonArray("tests")) {
                    test.getAsJsonObject().add("score", new com.google.gson.JsonArray());
                }
            }
            return out;
        });
        Courses.grant(1001, 3, "2099-12-31 23:59:59");
        PersonalQuestionBankActivity bank = fromTab("student1", PersonalQuestionBankActivity.class, new Intent());
        ListView list = bank.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && settled());
        bank.findViewById(R.id.tv_practice).performClick();
        Intent war = nextStarted(bank, Error_Question_WarActivity.class);
        assertEquals("tk", war.getStringExtra("from"));
        Error_Question_WarActivity battle = show(Error_Question_WarActivity.class, war);
        WebView page = battle.findViewById(R.id.testing_webview);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null && shadowOf(page).getLastLoadedUrl().startsWith("file:"));
    }

    /** Logs in and opens the free tab of the main screen, on a device bound to the offline service. */
    static MainActivity freeTab(String user) {
        UrlString.cleanFlag();
        ForceOfflineService service = Robolectric.setupService(ForceOfflineService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ForceOfflineService.class), service.onBind(null));
        MainActivity main = MainScreenTest.loginToMain(user);
        ((RadioButton) main.findViewById(R.id.rb_main_free)).performClick();
        waitFor(() -> MainScreenTest.page(main) instanceof FragmentStudy && MainScreenTest.page(main).isResumed());
        return main;
    }

    /** Taps the histogram of one of the six study items (8, 9, 19, 7, 6, 11 in this order). */
    static void studyItem(MainActivity main, int position) {
        GridView items = main.findViewById(R.id.list_exam_paper2);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 6);
        items.getAdapter().getView(position, null, items).findViewById(R.id.histogram).performClick();
    }

    /** The purchase screen is started and no test screen before it. */
    static void meetsPaywall(Activity from) {
        Intent started;
        do {
            started = nextStarted(from);
            assertNotEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        } while (!ComboFreeUserActivity.class.getName().equals(started.getComponent().getClassName()));
    }

    /** Job 36: the listening and speaking items of the tab start their make-up practices (modes 6, 7), each of its own questions, shown on its pages. */
    @Test
    public void listeningMakeUpIsPractised() throws Exception {
        MainActivity main = freeTab("student1");
        studyItem(main, 4);
        Intent listening = nextStarted(main, TestActivity.class);
        assertEquals(6, listening.getBundleExtra("testBundle").getInt("testMode"));
        assertEquals(java.util.List.of("5401", "5402"), questionIds(listening));
        String shown = page(show(TestActivity.class, listening));
        assertTrue(shown, shown.contains("What does the boy like?") && shown.contains("Bananas."));
        studyItem(main, 3);
        Intent speaking = nextStarted(main, TestActivity.class);
        assertEquals(7, speaking.getBundleExtra("testBundle").getInt("testMode"));
        assertEquals(java.util.List.of("5201", "5601"), questionIds(speaking));
        // its pages show their text: the sentences of 5201 to read aloud, then (the page loaded, 下一题) 5601's passage and numbered question
        TestActivity spoken = show(TestActivity.class, speaking);
        String first = page(spoken);
        assertTrue(first, first.contains("<span data-sentenceid=1>Excuse me!</span>"));
        WebView web = spoken.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        spoken.findViewById(R.id.btn_next).performClick();
        waitFor(() -> !page(spoken).equals(first));
        String second = page(spoken);
        assertTrue(second, second.contains("data-testid = 5601") && second.contains("<p class=\"spoken_question_p\">Is this your handbag?</p>")
                && second.contains("<p>1)Is this your handbag?</p>"));
        // handed in, the result's first question opens its own page: 5201's sentences in the score table
        ResultActivity result = ExamTabTest.handInAndOpenFirst(spoken);
        WebView answers = result.findViewById(R.id.app_bianji_answerHtml);
        waitFor(() -> shadowOf(answers).getLastLoadedUrl() != null);
        String review = ExamTabTest.loadedPage(answers);
        assertTrue(review, review.contains("<tr><td>1</td>") && review.contains(">Excuse me!</b> </td></tr>"));
    }

    /** 智能提优 of the tab's study entries starts the improvement practice (mode 18). */
    @Test
    public void improvementIsPractised() {
        MainActivity main = freeTab("student1");
        GridView entries = main.findViewById(R.id.grid_intellect);
        waitFor(() -> entries.getAdapter() != null);
        entries.getAdapter().getView(1, null, entries).findViewById(R.id.item_container).performClick();
        Intent started = nextStarted(main, TestActivity.class);
        assertEquals(18, started.getBundleExtra("testBundle").getInt("testMode"));
        assertEquals(java.util.List.of("5101", "7201"), questionIds(started));
    }

    /**
     * Job 36: a user whose paid course ended reads the pay prompt on the tab, and the speaking
     * make-up (mode 7) meets the paywall, not the test.
     */
    @Test
    public void makeUpWithoutPaidCourseMeetsPaywall() {
        MainActivity main = freeTab("student2");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomerServiceDialog);
        assertNotEquals("后台返回AppAfterSummerTimeMsg值为空", ShadowToast.getTextOfLatestToast());
        studyItem(main, 3);
        meetsPaywall(main);
    }

    /** An opened wrong question shows how often it was practised, from the records on the server. */
    @Test
    public void wrongQuestionShowsItsPractices() {
        Courses.grant(1001, 3, "2099-12-31 23:59:59");
        // an earlier practice of the question, uploaded from the test screen
        JsonObject practice = new JsonObject();
        practice.addProperty("user_id", "1001");
        practice.addProperty("practice_id", "501");
        practice.addProperty("complete_time", "2024-09-12 09:50:00");
        String practiceId = Backend.store().insert("practice_records", practice).get("id").getAsString();
        JsonObject test = new JsonObject();
        test.addProperty("user_id", "1001");
        test.addProperty("test_id", "7001");
        test.addProperty("practice_record_id", practiceId);
        test.addProperty("answer", "are");
        Backend.store().insert("test_records", test);
        PersonalQuestionBankActivity bank = fromTab("student1", PersonalQuestionBankActivity.class, new Intent());
        ListView list = bank.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        View row = list.getAdapter().getView(0, null, list);
        TextView count = row.findViewById(R.id.tv_personal_question_bank_item_practice_count);
        waitFor(() -> "1次".equals(count.getText().toString()));
        ListView practices = row.findViewById(R.id.lv_personal_question_bank_item_practice_record);
        assertEquals(1, practices.getAdapter().getCount());
    }

    /** Job 37: a wrong question of the bank is redone in the wrong-question battle; a wrong answer is offered again. */
    @Test
    public void wrongQuestionIsRedone() {
        Courses.grant(1001, 3, "2099-12-31 23:59:59");
        PersonalQuestionBankActivity bank = fromTab("student1", PersonalQuestionBankActivity.class, new Intent());
        ListView list = bank.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.tv_personal_trash_bank_item_type).performClick();
        Intent war = nextStarted(bank, Error_Question_WarActivity.class);
        assertEquals("jusha", war.getStringExtra("from"));
        assertEquals("7001", war.getStringArrayListExtra("testIds").get(0));
        // the bank's questions, synced at login, are on the device
        Error_Question_WarActivity redo = show(Error_Question_WarActivity.class, war);
        WebView page = redo.findViewById(R.id.testing_webview);
        waitFor(() -> shadowOf(page).getJavascriptInterface("android") != null);
        Error_Question_WarActivity.JsToAndroid js = (Error_Question_WarActivity.JsToAndroid)
                shadowOf(page).getJavascriptInterface("android");
        // the page reports the kind and key of the wrong question, the pupil writes a wrong blank
        js.getSubType("2102");
        js.getTrueAns(new String[]{"am"});
        js.indexChanged(0);
        redo.findViewById(R.id.nadvance_keythird).performClick();
        js.callback2Android(new String[]{"1#!#0#!#are"});
        // not killed: the question is offered again, and the pupil tries again
        waitFor(() -> latestPopup() != null);
        assertEquals("是否继续做当前小题？", ((TextView) latestPopup().getContentView().findViewById(R.id.content)).getText().toString());
        latestPopup().getContentView().findViewById(R.id.iconRight).performClick();
        waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("file:"));
        js.getSubType("2102");
        js.getTrueAns(new String[]{"am"});
        js.indexChanged(0);
        redo.findViewById(R.id.nadvance_keythird).performClick();
        js.callback2Android(new String[]{"1#!#0#!#am"});
        // killed: the pupil ends the battle, the question leaves the bank
        waitFor(() -> latestPopup() != null);
        latestPopup().getContentView().findViewById(R.id.leftText).performClick();
        waitFor(redo::isFinishing);
        assertEquals(1, Backend.store().find("personal_questions", "user_id", "1001").size());
        assertEquals("7002", Backend.store().first("personal_questions", "user_id", "1001").get("testid").getAsString());
        try (Cursor record = MyApplication.getInstance().getWriteDatabase().rawQuery(
                "select practice_type from ts_practice_record where practice_id = ?", new String[]{"7001"})) {
            assertTrue(record.moveToFirst());
            assertEquals("14", record.getString(0));
        }
    }

    /** Job 37: a battle left with the back key after a wrong answer saves its record once, under one saving dialog. */
    @Test
    public void wrongQuestionLeftWithTheBackKeyIsSavedOnce() {
        Courses.grant(1001, 3, "2099-12-31 23:59:59");
        PersonalQuestionBankActivity bank = fromTab("student1", PersonalQuestionBankActivity.class, new Intent());
        ListView list = bank.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_personal_trash_bank_item_type).performClick();
        Error_Question_WarActivity redo = show(Error_Question_WarActivity.class, nextStarted(bank, Error_Question_WarActivity.class));
        WebView page = redo.findViewById(R.id.testing_webview);
        waitFor(() -> shadowOf(page).getJavascriptInterface("android") != null);
        Error_Question_WarActivity.JsToAndroid js = (Error_Question_WarActivity.JsToAndroid)
                shadowOf(page).getJavascriptInterface("android");
        js.getSubType("2102");
        js.getTrueAns(new String[]{"am"});
        js.indexChanged(0);
        redo.findViewById(R.id.nadvance_keythird).performClick();
        js.callback2Android(new String[]{"1#!#0#!#are"});
        waitFor(() -> latestPopup() != null);
        int dialogs = ShadowDialog.getShownDialogs().size();
        redo.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        redo.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        waitFor(redo::isFinishing);
        try (Cursor record = MyApplication.getInstance().getWriteDatabase().rawQuery(
                "select count(*) from ts_practice_record where practice_id = ?", new String[]{"7001"})) {
            assertTrue(record.moveToFirst());
            assertEquals(1, record.getInt(0));
        }
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    /** Job 37: a redone question of kind 2500 whose second blank comes back unanswered keeps the first blank's answer. */
    @Test
    public void wrongQuestionKeepsTheFirstBlankWhenALaterOneIsUnanswered() throws Exception {
        Courses.grant(1001, 3, "2099-12-31 23:59:59");
        PersonalQuestionBankActivity bank = fromTab("student1", PersonalQuestionBankActivity.class, new Intent());
        ListView list = bank.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_personal_trash_bank_item_type).performClick();
        Error_Question_WarActivity redo = show(Error_Question_WarActivity.class, nextStarted(bank, Error_Question_WarActivity.class));
        WebView page = redo.findViewById(R.id.testing_webview);
        waitFor(() -> shadowOf(page).getJavascriptInterface("android") != null);
        Error_Question_WarActivity.JsToAndroid js = (Error_Question_WarActivity.JsToAndroid)
                shadowOf(page).getJavascriptInterface("android");
        js.getSubType("2500");
        js.getTrueAns(new String[]{"am"});
        js.indexChanged(0);
        redo.findViewById(R.id.nadvance_keythird).performClick();
        js.onResultComing(new String[]{"1#!#0#!#am", "1#!#0"});
        waitFor(() -> latestPopup() != null);
        java.lang.reflect.Field current = Error_Question_WarActivity.class.getDeclaredField("currentQuestion");
        current.setAccessible(true);
        assertEquals(java.util.List.of("am", ""), ((com.brivetro.student1.utils.TestQuestion) current.get(redo)).getUserAnswers());
    }

    /** A web view as on a device: a method called on another thread than the main one throws; each loaded URL is recorded. */
    @Implements(WebView.class)
    public static class MainThreadWebView extends ShadowWebView {
        static final java.util.List<String> URLS = new java.util.ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                throw new RuntimeException("A WebView method was called on thread '" + Thread.currentThread().getName()
                        + "'. All WebView methods must be called on the same thread.");
            }
            URLS.add(url);
            super.loadUrl(url);
        }
    }

    /** Job 37: the page of a redone question asking from its bridge thread to release the spoken resources is reset. */
    @Test
    @Config(shadows = MainThreadWebView.class)
    public void wrongQuestionPageIsResetWhenItReleasesTheSpokenResources() throws Exception {
        MainThreadWebView.URLS.clear();
        Courses.grant(1001, 3, "2099-12-31 23:59:59");
        PersonalQuestionBankActivity bank = fromTab("student1", PersonalQuestionBankActivity.class, new Intent());
        ListView list = bank.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_personal_trash_bank_item_type).performClick();
        Error_Question_WarActivity redo = show(Error_Question_WarActivity.class, nextStarted(bank, Error_Question_WarActivity.class));
        WebView page = redo.findViewById(R.id.testing_webview);
        waitFor(() -> shadowOf(page).getJavascriptInterface("android") != null);
        Error_Question_WarActivity.JsToAndroid js = (Error_Question_WarActivity.JsToAndroid)
                shadowOf(page).getJavascriptInterface("android");
        // the page calls the bridge on the web view's own bridge thread
        Throwable[] failed = new Throwable[1];
        Thread bridge = new Thread(js::spokenReleaseResource, "JavaBridge");
        bridge.setUncaughtExceptionHandler((thread, e) -> failed[0] = e);
        bridge.start();
        bridge.join(20000);
        waitFor(() -> failed[0] != null || MainThreadWebView.URLS.contains("javascript:androidCallJS(1,0, 1)"));
        assertEquals(null, failed[0]);
        assertTrue(MainThreadWebView.URLS.contains("javascript:androidStartJS()"));
    }

    /** Job 37: text typed on the battle's input keyboard goes into the page's answer box. */
    @Test
    @Config(shadows = MainThreadWebView.class)
    public void wrongQuestionAnswerIsTypedOnTheKeyboard() {
        MainThreadWebView.URLS.clear();
        Courses.grant(1001, 3, "2099-12-31 23:59:59");
        PersonalQuestionBankActivity bank = fromTab("student1", PersonalQuestionBankActivity.class, new Intent());
        ListView list = bank.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_personal_trash_bank_item_type).performClick();
        Error_Question_WarActivity redo = show(Error_Question_WarActivity.class, nextStarted(bank, Error_Question_WarActivity.class));
        WebView page = redo.findViewById(R.id.testing_webview);
        waitFor(() -> shadowOf(page).getJavascriptInterface("android") != null);
        Error_Question_WarActivity.JsToAndroid js = (Error_Question_WarActivity.JsToAndroid)
                shadowOf(page).getJavascriptInterface("android");
        // the answer box is tapped: the page asks for the keyboard, which opens with an input field
        js.showKeyboardTextArea("", 2, 0);
        waitFor(() -> latestPopup() != null && latestPopup().getContentView() instanceof ViewGroup);
        ViewGroup bar = (ViewGroup) latestPopup().getContentView();
        android.widget.EditText input = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.EditText) {
                input = (android.widget.EditText) bar.getChildAt(i);
            }
        }
        assertNotNull(input);
        input.setText("I am");
        assertTrue(MainThreadWebView.URLS.toString(),
                MainThreadWebView.URLS.contains("javascript:showKeyBoardTextArea(\"\",\"I am\",\"4\",\"\",\"3\")"));
    }

    /** Job 37: a wrong question with fewer than six similar questions on the device is given those it has as its interference questions. */
    @Test
    public void wrongQuestionWithFewSimilarOnesGetsThoseItHas() throws Exception {
        login("student1");
        for (int id = 290101; id <= 290103; id++) {
            MyApplication.getInstance().getReadDatabase().execSQL(
                    "insert into ts_test (TestId, TypeId, SubType) values (?,?,?)", new Object[]{id, 2910, 2911});
        }
        java.util.concurrent.FutureTask<java.util.List<String>> similar = new java.util.concurrent.FutureTask<>(() ->
                new Error_Question_WarAssist(RuntimeEnvironment.getApplication()).getError_Question_War(java.util.List.of("290101"), 0));
        Thread worker = new Thread(similar);
        worker.setDaemon(true);
        worker.start();
        assertEquals(java.util.Set.of("290102", "290103"), new java.util.HashSet<>(similar.get(20, java.util.concurrent.TimeUnit.SECONDS)));
    }

    /** Job 37: a redone question's knowledge level is stored under its id, so its next round finds it and counts on. */
    @Test
    public void redoneQuestionKnowledgeLevelIsFoundAgain() {
        login("student1");
        com.brivetro.student1.utils.ClassicLevelDao dao = new com.brivetro.student1.utils.ClassicLevelDao(RuntimeEnvironment.getApplication());
        // the battle's first round on question 7001 inserts its record, as Error_Question_WarAssist does
        com.brivetro.student1.utils.PersonalKnowledgeLevel first = dao.getKnowledgeLevel("7001");
        first.setKnowledgeType("3");
        first.setKnowledgeId("7001");
        first.setPracticeTimes(1);
        first.setLevel(70);
        first.setLastTime("2024-03-01 10:00:00");
        dao.insertKnowledgeLevel(first);
        // the next round finds it and updates it
        com.brivetro.student1.utils.PersonalKnowledgeLevel next = dao.getKnowledgeLevel("7001");
        assertNotNull(next.getLocalId());
        next.setPracticeTimes(next.getPracticeTimes() + 1);
        dao.updateKnowledgeLevel(next);
        assertEquals(2, dao.getKnowledgeLevel("7001").getPracticeTimes());
        assertEquals("3", dao.getKnowledgeLevel("7001").getKnowledgeType());
    }

    /** The view under root showing the text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static PopupWindow latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    @Test
    public void userWithoutCourseGetsFreeUserScreen() {
        assertNotNull(fromTab("student2", FreeUserActivity.class, new Intent()));
    }

    /** Job 38: a question type of deep study is broken through: its unit tests start in the test screen. */
    @Test
    public void questionTypeIsBrokenThrough() {
        DeepStudyActivity deep = fromTab("student1", DeepStudyActivity.class, new Intent());
        GridView types = deep.findViewById(R.id.gridView);
        waitFor(() -> types.getAdapter() != null);
        assertEquals(2, types.getAdapter().getCount());
        types.getAdapter().getView(1, null, types).findViewById(R.id.smart_specialty_state).performClick();
        Bundle test = nextStarted(deep, TestActivity.class).getBundleExtra("testBundle");
        assertEquals(17, test.getInt("testMode"));
        assertEquals(6, test.getInt("examMode"));
        assertEquals("42", test.getString("typeId"));
        PracticeTestsBean tests = (PracticeTestsBean) test.getSerializable("practiceTestsBean");
        assertEquals(1, tests.getInfo().getTests().getTestParentList().size());
        assertEquals("7201", tests.getInfo().getTests().getTestParentList().get(0).getTestChildList().get(0).getTestId());
    }

    /** Job 38: deep study left while a question type's control audio downloads opens no test screen once the audio is in. */
    @Test
    @SuppressWarnings("unchecked")
    public void questionTypeLeftWhileItsAudioDownloadsOpensNothing() throws Exception {
        java.lang.reflect.Field field = Backend.class.getDeclaredField("HANDLERS");
        field.setAccessible(true);
        java.util.Map<String, Backend.Handler> handlers = (java.util.Map<String, Backend.Handler>) field.get(null);
        // the type's tests: those of the spoken paper 104, whose first question plays control audio
        Backend.Handler tests = handlers.get("getUnitSingleItemTests");
        com.google.gson.JsonElement spoken = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/backend/data/papers/paper-104.json")), "UTF-8")).getAsJsonObject().get("tests");
        handlers.put("getUnitSingleItemTests", c -> {
            JsonObject out = tests.handle(c).getAsJsonObject();
            out.getAsJsonObject("info").add("tests", spoken);
            return out;
        });
        // a resource host that sends the audio only once the screen is left
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        UrlString.TEST_RESOURCE_URL = Backend.base() + "held/";
        handlers.put("held/book/ctrl/5301_q.mp3", c -> {
            asked.countDown();
            try {
                left.await(20, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new Backend.Fail("interrupted");
            }
            return new com.google.gson.JsonPrimitive("audio");
        });
        login("student1");
        org.robolectric.android.controller.ActivityController<DeepStudyActivity> screen = Robolectric.buildActivity(DeepStudyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeepStudyActivity.class)).setup();
        DeepStudyActivity deep = screen.get();
        GridView types = deep.findViewById(R.id.gridView);
        waitFor(() -> types.getAdapter() != null);
        types.getAdapter().getView(0, null, types).findViewById(R.id.smart_specialty_state).performClick();
        waitFor(() -> asked.getCount() == 0);
        screen.pause().stop().destroy();
        left.countDown();
        waitFor(AppTest::settled);
        for (Intent i; (i = shadowOf(deep).getNextStartedActivity()) != null; ) {
            assertNotEquals(TestActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    /** Without a paid course a question type's tests meet the paywall. */
    @Test
    public void questionTypeWithoutPaidCourseMeetsPaywall() {
        DeepStudyActivity deep = fromTab("student2", DeepStudyActivity.class, new Intent());
        GridView types = deep.findViewById(R.id.gridView);
        waitFor(() -> types.getAdapter() != null);
        types.getAdapter().getView(0, null, types).findViewById(R.id.smart_specialty_state).performClick();
        meetsPaywall(deep);
    }

    /** Job 38: the unit tests of the user's unit are listed; one is started in the test screen. */
    @Test
    public void unitTestIsTaken() {
        DeepStudyActivity deep = fromTab("student1", DeepStudyActivity.class, new Intent());
        ((RadioButton) deep.findViewById(R.id.rb2)).performClick();
        ListView papers = deep.findViewById(R.id.list_paper);
        waitFor(() -> papers.getAdapter() != null);
        assertEquals(1, papers.getAdapter().getCount());
        View row = papers.getAdapter().getView(0, null, papers);
        assertEquals("七年级英语Unit 1单元测试", ((TextView) row.findViewById(R.id.id_paper_name)).getText().toString());
        row.findViewById(R.id.id_second_button).performClick();
        Bundle test = nextStarted(deep, TestActivity.class).getBundleExtra("testBundle");
        assertEquals(3, test.getInt("testMode"));
        assertEquals("211", test.getString("PaperId"));
        PracticeTestsBean tests = (PracticeTestsBean) test.getSerializable("practiceTestsBean");
        assertEquals("5101", tests.getInfo().getTests().getTestParentList().get(0).getTestChildList().get(0).getTestId());
    }

    /** The page the test screen shows (the question page it wrote and loaded). */
    static String page(TestActivity test) {
        WebView web = test.findViewById(R.id.webview);
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("file:"));
        try {
            return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                    shadowOf(web).getLastLoadedUrl().replaceFirst("^file:/+", "/"))), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Job 39: the classic texts of the unit are listed; each tapped text is recited in the test screen. */
    @Test
    public void classicTextIsRecited() {
        ReciteClassicActivity recite = fromTab("student1", ReciteClassicActivity.class,
                new Intent().putExtra("testMode", 9).putExtra("level", 3));
        ListView texts = recite.findViewById(R.id.thread);
        waitFor(() -> texts.getAdapter() != null);
        assertEquals(2, texts.getAdapter().getCount());
        texts.getAdapter().getView(0, null, texts).findViewById(R.id.result_container).performClick();
        assertEquals(java.util.List.of("7601"), questionIds(nextStarted(recite, TestActivity.class)));
        View second = texts.getAdapter().getView(1, null, texts);
        assertEquals("春眠不觉晓，处处闻啼鸟", ((TextView) second.findViewById(R.id.preview_text)).getText().toString());
        second.findViewById(R.id.result_container).performClick();
        Intent started = nextStarted(recite, TestActivity.class);
        Bundle test = started.getBundleExtra("testBundle");
        assertEquals(9, test.getInt("testMode"));
        assertEquals(3, test.getInt("level"));
        assertEquals(java.util.List.of("7602"), questionIds(started));
        // the text's read-aloud page shows the text, each sentence marked for its score
        String shown = page(show(TestActivity.class, started));
        assertTrue(shown, shown.contains("<span data-sentenceid=1>春眠不觉晓，</span>")
                && shown.contains("<span data-sentenceid=1>处处闻啼鸟。</span>"));
    }

    /** Without a paid course a classic text's recitation meets the paywall. */
    @Test
    public void classicTextWithoutPaidCourseMeetsPaywall() {
        ReciteClassicActivity recite = fromTab("student2", ReciteClassicActivity.class,
                new Intent().putExtra("testMode", 9).putExtra("level", 3));
        ListView texts = recite.findViewById(R.id.thread);
        waitFor(() -> texts.getAdapter() != null);
        texts.getAdapter().getView(0, null, texts).findViewById(R.id.result_container).performClick();
        meetsPaywall(recite);
    }

    /** Job 40: a composition topic is listed; tapping it starts the composition test. */
    @Test
    public void compositionIsWritten() {
        WriteCompositionActivity write = fromTab("student1", WriteCompositionActivity.class, new Intent());
        ListView topics = write.findViewById(R.id.lv_composition_topic);
        waitFor(() -> topics.getAdapter() != null);
        assertEquals(2, topics.getAdapter().getCount());
        topics.getAdapter().getView(0, null, topics).findViewById(R.id.tv_detail).performClick();
        Intent started = nextStarted(write, TestActivity.class);
        Bundle test = started.getBundleExtra("testBundle");
        assertEquals(8, test.getInt("testMode"));
        assertEquals("801", test.getStringArrayList("testIdList").get(0));
        TestActivity composition = show(TestActivity.class, started);
        waitFor(() -> composition.findViewById(R.id.btn_summit) != null);
        composition.getSubType("2701");
        composition.indexChanged(1);
        composition.findViewById(R.id.btn_summit).performClick();
        // asked how the composition was given, the page answers: typed in (not a photo)
        composition.getCompositionPracticeType("0", "");
        ExamTabTest.clickPopupButton("确定");
        composition.callback2Android(new String[]{"1#!#0#!#There are three people in my family. My father likes reading."});
        Intent result = nextStarted(composition, ResultActivity.class);
        ResultActivity shown = show(ResultActivity.class, result);
        assertEquals("写作文（共计1小题，总分15.0分）",
                ((TextView) shown.findViewById(R.id.application_bianji_icon_next)).getText().toString());
        // the written text is kept with the practice record, for the correction
        try (Cursor written = MyApplication.getInstance().getWriteDatabase().rawQuery("select tt.answer from"
                + " ts_practice_record as tp, ts_test_record as tt where tp.localid = tt.practice_record_localid"
                + " and tp.practice_type = 8 and tt.test_id = ?", new String[]{"801"})) {
            assertTrue(written.moveToFirst());
            assertTrue(written.getString(0).startsWith("There are three people in my family."));
        }
    }

    /** Job 40: the answer box opens the app's keyboard, and the typed text goes into the page. */
    @Test
    public void compositionIsTypedOnTheKeyboard() {
        WriteCompositionActivity write = fromTab("student1", WriteCompositionActivity.class, new Intent());
        ListView topics = write.findViewById(R.id.lv_composition_topic);
        waitFor(() -> topics.getAdapter() != null);
        topics.getAdapter().getView(0, null, topics).findViewById(R.id.tv_detail).performClick();
        TestActivity composition = show(TestActivity.class, nextStarted(write, TestActivity.class));
        // the answer box is tapped: the page asks for the keyboard, which opens with an input field
        android.widget.EditText[] input = new android.widget.EditText[1];
        waitFor(() -> {
            composition.showKeyboardTextArea("", 2, 0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            PopupWindow keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (keyboard != null && keyboard.isShowing() && keyboard.getContentView() instanceof ViewGroup) {
                ViewGroup bar = (ViewGroup) keyboard.getContentView();
                for (int i = 0; i < bar.getChildCount(); i++) {
                    if (bar.getChildAt(i) instanceof android.widget.EditText) {
                        input[0] = (android.widget.EditText) bar.getChildAt(i);
                    }
                }
            }
            return input[0] != null;
        });
        input[0].setText("My family is happy.");
        String sent = shadowOf((WebView) composition.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:showKeyBoardTextArea(") && sent.contains("\"My family is happy.\""));
    }

    /** Records every URL a web view loads (the page's JavaScript calls follow each other at once). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static final java.util.List<String> URLS = new java.util.ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            URLS.add(url);
            super.loadUrl(url);
        }
    }

    /** A composition photographed on paper: the gallery photo is uploaded, read by OCR and its text put in the answer. */
    @Test
    @Config(shadows = RecordingWebView.class)
    public void photographedCompositionIsReadIntoTheAnswer() throws java.io.IOException {
        WriteCompositionActivity write = fromTab("student1", WriteCompositionActivity.class, new Intent());
        ListView topics = write.findViewById(R.id.lv_composition_topic);
        waitFor(() -> topics.getAdapter() != null);
        topics.getAdapter().getView(0, null, topics).findViewById(R.id.tv_detail).performClick();
        TestActivity composition = show(TestActivity.class, nextStarted(write, TestActivity.class));
        waitFor(() -> composition.findViewById(R.id.btn_summit) != null);
        // the page asks for a photo from the album (storage access granted)
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf((android.app.AppOpsManager) composition.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
                "android:manage_external_storage", android.os.Process.myUid(), composition.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        composition.selectPicture("");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick;
        do {
            pick = shadowOf(composition).getNextStartedActivityForResult();
        } while (pick != null && !Intent.ACTION_PICK.equals(pick.intent.getAction()));
        assertNotNull(pick);
        byte[] page = CompositionServiceTest.typedPage("There are three people in my family.", "My father likes reading books.");
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/8");
        shadowOf(composition.getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream(page));
        shadowOf(composition).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // uploaded, the recognitions left asked for, then the page read; its text goes into the answer box
        waitFor(() -> RecordingWebView.URLS.stream().anyMatch(u -> u.startsWith("javascript:showKeyBoardTextArea(")));
        String shown = RecordingWebView.URLS.stream().filter(u -> u.startsWith("javascript:showKeyBoardTextArea(")).findFirst().get();
        assertTrue(shown, shown.contains("\"There are three people in my family.\\n\\nMy father likes reading books.\""));
        assertTrue(RecordingWebView.URLS.contains("javascript:compositionOcrSuccesss()"));
    }

    /** On the written composition's result, the photo the page shows is read by OCR when the page asks, and its text goes into the answer box. */
    @Test
    @Config(shadows = RecordingWebView.class)
    public void photographedCompositionIsReadIntoTheAnswerOnItsResult() throws java.io.IOException {
        RecordingWebView.URLS.clear();
        WriteCompositionActivity write = fromTab("student1", WriteCompositionActivity.class, new Intent());
        ListView topics = write.findViewById(R.id.lv_composition_topic);
        waitFor(() -> topics.getAdapter() != null);
        topics.getAdapter().getView(0, null, topics).findViewById(R.id.tv_detail).performClick();
        TestActivity composition = show(TestActivity.class, nextStarted(write, TestActivity.class));
        waitFor(() -> composition.findViewById(R.id.btn_summit) != null);
        composition.getSubType("2701");
        composition.indexChanged(1);
        composition.findViewById(R.id.btn_summit).performClick();
        composition.getCompositionPracticeType("0", "");
        ExamTabTest.clickPopupButton("确定");
        composition.callback2Android(new String[]{"1#!#0#!#My family."});
        ResultActivity result = show(ResultActivity.class, nextStarted(composition, ResultActivity.class));
        // the page asks for a photo from the album (storage access granted); uploaded, the page shows it
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf((android.app.AppOpsManager) result.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
                "android:manage_external_storage", android.os.Process.myUid(), result.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        result.selectPicture("");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick;
        do {
            pick = shadowOf(result).getNextStartedActivityForResult();
        } while (pick != null && !Intent.ACTION_PICK.equals(pick.intent.getAction()));
        assertNotNull(pick);
        byte[] page = CompositionServiceTest.typedPage("There are three people in my family.", "My father likes reading books.");
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/9");
        shadowOf(result.getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream(page));
        shadowOf(result).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        waitFor(() -> RecordingWebView.URLS.stream().anyMatch(u -> u.startsWith("javascript:EditShowImage(\"")));
        String image = RecordingWebView.URLS.stream().filter(u -> u.startsWith("javascript:EditShowImage(\"")).findFirst().get().split("\"")[1];
        // the page asks for that photo to be read: past the tip and the recognitions left, its text goes into the answer box
        result.OCRImageByUrl(image);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_ocr_tip_know) != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_ocr_tip_know).performClick();
        java.util.ArrayList<View> known = new java.util.ArrayList<>();
        waitFor(() -> {
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            known.clear();
            if (latest.isShowing()) {
                latest.getContentView().findViewsWithText(known, "我知道了", View.FIND_VIEWS_WITH_TEXT);
            }
            return !known.isEmpty();
        });
        known.get(0).performClick();
        waitFor(() -> RecordingWebView.URLS.stream().anyMatch(u -> u.startsWith("javascript:showKeyBoardTextArea(")));
        String shown = RecordingWebView.URLS.stream().filter(u -> u.startsWith("javascript:showKeyBoardTextArea(")).findFirst().get();
        assertTrue(shown, shown.startsWith("javascript:showKeyBoardTextArea(\"There are three people in my family.\\n\\nMy father likes reading books.\","));
    }

    /** A composition holding Chinese characters is not submitted: the reminder offers to remove them. */
    @Test
    public void chineseInCompositionIsPointedOut() {
        WriteCompositionActivity write = fromTab("student1", WriteCompositionActivity.class, new Intent());
        ListView topics = write.findViewById(R.id.lv_composition_topic);
        waitFor(() -> topics.getAdapter() != null);
        topics.getAdapter().getView(0, null, topics).findViewById(R.id.tv_detail).performClick();
        TestActivity composition = show(TestActivity.class, nextStarted(write, TestActivity.class));
        waitFor(() -> composition.findViewById(R.id.btn_summit) != null);
        // the page reports the text as it is typed
        composition.getJsTextValue("There are three people in my family. 我爱我家。");
        composition.findViewById(R.id.btn_summit).performClick();
        AlertDialog remind = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(remind.isShowing());
        remind.findViewById(R.id.composition_text_delete).performClick();
        nextStarted(composition, IllegalCharactersInCompositionActivity.class);
    }

    /** A topic's written compositions are listed with their correction state; one opens for AI correction. */
    @Test
    public void compositionRecordOpensForCorrection() {
        // a composition of topic 801 written and synced earlier
        JsonObject practice = new JsonObject();
        practice.addProperty("user_id", "1001");
        practice.addProperty("practice_type", "8");
        practice.addProperty("practice_id", "801");
        practice.addProperty("score", "12");
        practice.addProperty("ascore", "15");
        practice.addProperty("duration_time", "600");
        practice.addProperty("complete_time", "2024-09-14 10:00:00");
        String practiceId = Backend.store().insert("practice_records", practice).get("id").getAsString();
        JsonObject text = new JsonObject();
        text.addProperty("user_id", "1001");
        text.addProperty("test_id", "801");
        text.addProperty("practice_record_id", practiceId);
        text.addProperty("answer", "There are three people in my family.");
        String testRecordId = Backend.store().insert("test_records", text).get("id").getAsString();
        WriteCompositionActivity write = fromTab("student1", WriteCompositionActivity.class, new Intent());
        ListView topics = write.findViewById(R.id.lv_composition_topic);
        waitFor(() -> topics.getAdapter() != null);
        topics.getAdapter().getView(0, null, topics).findViewById(R.id.tv_action).performClick();
        WriteCompositionRecordActivity records = show(WriteCompositionRecordActivity.class,
                nextStarted(write, WriteCompositionRecordActivity.class));
        ListView list = records.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("1", ((TextView) records.findViewById(R.id.count)).getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("80.0", ((TextView) row.findViewById(R.id.score_percent)).getText().toString());
        assertEquals("申请AI批改", ((TextView) row.findViewById(R.id.see_ai_distinguish_tv)).getText().toString());
        row.findViewById(R.id.ai_distinguish_ll).performClick();
        Intent review = nextStarted(records, CompositionReviewActivity.class);
        assertEquals(2, review.getIntExtra("correct_mode", 0));
        assertEquals(testRecordId, review.getStringExtra("test_record_id"));
        assertEquals(practiceId, review.getStringExtra("practice_record_id"));
    }

    /** Stores a composition of topic 801 written and synced earlier; answers its test record id. */
    static String writtenComposition(String user, String text) {
        JsonObject practice = new JsonObject();
        practice.addProperty("user_id", user);
        practice.addProperty("practice_type", "8");
        practice.addProperty("practice_id", "801");
        practice.addProperty("score", "12");
        practice.addProperty("ascore", "15");
        practice.addProperty("duration_time", "600");
        practice.addProperty("complete_time", "2024-09-14 10:00:00");
        String practiceId = Backend.store().insert("practice_records", practice).get("id").getAsString();
        JsonObject written = new JsonObject();
        written.addProperty("user_id", user);
        written.addProperty("test_id", "801");
        written.addProperty("practice_record_id", practiceId);
        written.addProperty("answer", text);
        return Backend.store().insert("test_records", written).get("id").getAsString();
    }

    /** Opens the AI correction of the user's latest composition of the first topic from its record list. */
    static CompositionReviewActivity aiCorrection(String user) {
        WriteCompositionActivity write = fromTab(user, WriteCompositionActivity.class, new Intent());
        ListView topics = write.findViewById(R.id.lv_composition_topic);
        waitFor(() -> topics.getAdapter() != null);
        topics.getAdapter().getView(0, null, topics).findViewById(R.id.tv_action).performClick();
        WriteCompositionRecordActivity records = show(WriteCompositionRecordActivity.class,
                nextStarted(write, WriteCompositionRecordActivity.class));
        ListView list = records.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ai_distinguish_ll).performClick();
        return show(CompositionReviewActivity.class, nextStarted(records, CompositionReviewActivity.class));
    }

    /** With every correction credit used, no correction is asked for: the purchase is offered. */
    @Test
    public void correctionsUsedUpMeetPurchase() {
        writtenComposition("1001", "I like apples.");
        for (int i = 0; i < 7; i++) {   // the 7 credits left of student1's valid AI package, all used
            JsonObject used = new JsonObject();
            used.addProperty("user_id", "1001");
            used.addProperty("test_record_id", "x" + i);
            used.addProperty("correct_mode", "2");
            Backend.store().insert("composition_corrections", used);
        }
        aiCorrection("student1");
        waitFor(() -> latestPopup() != null && withText(latestPopup().getContentView(), "立即购买") != null);
        assertEquals(7, Backend.store().rows("composition_corrections").size());
    }

    /** Job 40: the AI correction of a written composition is asked for; the guide screen shows it. */
    @Test
    public void correctionIsAskedFor() {
        String testRecordId = writtenComposition("1001", "I like apples. They are sweet and red.");
        CompositionReviewActivity review = aiCorrection("student1");
        waitFor(() -> latestPopup() != null && withText(latestPopup().getContentView(), "立即申请") != null);
        withText(latestPopup().getContentView(), "立即申请").performClick();
        Intent steer = nextStarted(review, AiSteerActivity.class);
        assertEquals(testRecordId, Backend.store().first("composition_corrections", "correct_mode", "2").get("test_record_id").getAsString());
        AiSteerActivity guide = show(AiSteerActivity.class, steer);
        GridView stats = guide.findViewById(R.id.wordStatsGrid);
        waitFor(() -> stats.getAdapter() != null);
        assertEquals(8, stats.getAdapter().getItem(0));   // words
    }

    /** Job 40: a composition whose AI correction was asked for shows the correction of its text. */
    @Test
    public void correctedCompositionShowsItsReview() {
        String answer = "There are three people in my family. My father likes reading books and my mother likes music.";
        String testRecordId = writtenComposition("1001", answer);
        JsonObject asked = new JsonObject();   // the AI correction asked for earlier
        asked.addProperty("user_id", "1001");
        asked.addProperty("test_record_id", testRecordId);
        asked.addProperty("correct_mode", "2");
        Backend.store().insert("composition_corrections", asked);
        JsonObject fine = asked.deepCopy();    // and the AI+ correction
        fine.addProperty("correct_mode", "3");
        Backend.store().insert("composition_corrections", fine);
        WriteCompositionActivity write = fromTab("student1", WriteCompositionActivity.class, new Intent());
        ListView topics = write.findViewById(R.id.lv_composition_topic);
        waitFor(() -> topics.getAdapter() != null);
        topics.getAdapter().getView(0, null, topics).findViewById(R.id.tv_action).performClick();
        WriteCompositionRecordActivity records = show(WriteCompositionRecordActivity.class,
                nextStarted(write, WriteCompositionRecordActivity.class));
        ListView list = records.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("查看AI批改", ((TextView) row.findViewById(R.id.see_ai_distinguish_tv)).getText().toString());
        row.findViewById(R.id.ai_distinguish_ll).performClick();
        CompositionReviewActivity review = show(CompositionReviewActivity.class, nextStarted(records, CompositionReviewActivity.class));
        waitFor(() -> review.findViewById(R.id.score_text) != null);
        assertEquals("80.0分", ((TextView) review.findViewById(R.id.score_text)).getText().toString());
        assertEquals(answer, ((TextView) review.findViewById(R.id.essay_text)).getText().toString());
        GridView stats = review.findViewById(R.id.statistics_grid);
        assertEquals(17, stats.getAdapter().getItem(0));   // words
        assertEquals(2, stats.getAdapter().getItem(4));    // sentences
        // the details of the AI review: the function words of the text, a class of them listed
        review.findViewById(R.id.vocabulary_layout).performClick();
        AIReviewDetailActivity detail = show(AIReviewDetailActivity.class, nextStarted(review, AIReviewDetailActivity.class));
        GridView functionWords = detail.findViewById(R.id.functionWordGrid);
        assertEquals("1", functionWords.getAdapter().getItem(1));   // prepositions: in
        functionWords.performItemClick(null, 2, 2);                   // conjunctions
        Intent words = nextStarted(detail, CompositionWordsDetailActivity.class);
        assertEquals("1", words.getStringExtra("type_count"));
        assertEquals("and", words.getStringExtra("list_arr"));
        CompositionWordsDetailActivity conjunctions = show(CompositionWordsDetailActivity.class, words);
        RecyclerView listed = conjunctions.findViewById(R.id.cwwd_recycler);
        waitFor(() -> listed.getAdapter() != null);
        assertEquals(1, listed.getAdapter().getItemCount());
        // the draft tab shows the text as written
        review.findViewById(R.id.button_one).performClick();
        waitFor(() -> review.findViewById(R.id.tv_essay) != null);
        assertEquals(answer, ((TextView) review.findViewById(R.id.tv_essay)).getText().toString());
        // the AI+ tab shows the finer correction
        review.findViewById(R.id.button_three).performClick();
        waitFor(() -> review.findViewById(R.id.text_view_composition_detail_score) != null);
        assertEquals("80.0分", ((TextView) review.findViewById(R.id.text_view_composition_detail_score)).getText().toString());
    }

    /** Without a paid course a composition topic meets the paywall. */
    @Test
    public void compositionWithoutPaidCourseMeetsPaywall() {
        WriteCompositionActivity write = fromTab("student2", WriteCompositionActivity.class, new Intent());
        ListView topics = write.findViewById(R.id.lv_composition_topic);
        waitFor(() -> topics.getAdapter() != null);
        topics.getAdapter().getView(1, null, topics).findViewById(R.id.tv_detail).performClick();
        meetsPaywall(write);
    }

    /** Job 41: the unit's word list is shown with levels; each word opens its own practice, a misspelt word scores nothing. */
    @Test
    public void wordListIsMemorised() {
        MemorizeWordsActivity words = fromTab("student1", MemorizeWordsActivity.class, new Intent());
        RecyclerView list = words.findViewById(R.id.words_list);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(2, list.getChildCount());
        assertEquals("60%", ((TextView) list.getChildAt(0).findViewById(R.id.tv_kdc_level)).getText().toString());
        list.getChildAt(0).findViewById(R.id.rl_kdc_item_layout).performClick();
        assertEquals(java.util.List.of("7501"), questionIds(nextStarted(words, TestActivity.class)));
        list.getChildAt(1).findViewById(R.id.rl_kdc_item_layout).performClick();
        Intent started = nextStarted(words, TestActivity.class);
        Bundle test = started.getBundleExtra("testBundle");
        assertEquals(19, test.getInt("testMode"));
        assertEquals("302", test.getString("wordId"));
        assertEquals(java.util.List.of("7502"), questionIds(started));
        Bundle result = answered(started, new String[]{"borrow"}, "lend");
        assertEquals(0f, result.getFloat("totalScore"), 0.01f);
        assertEquals(5f, result.getFloat("ascore"), 0.01f);
    }

    static RecyclerView grammarPapers(TestGrammarActivity grammar) {
        RecyclerView list = grammar.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** The ids of the questions the test screen was started with. */
    static java.util.List<String> questionIds(Intent started) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        PracticeTestsBean tests = (PracticeTestsBean) started.getBundleExtra("testBundle").getSerializable("practiceTestsBean");
        for (PracticeTestsBean.InfoBean.TestsBean.TestParent part : tests.getInfo().getTests().getTestParentList()) {
            for (PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild question : part.getTestChildList()) {
                ids.add(question.getTestId());
            }
        }
        return ids;
    }

    /**
     * Shows the started test screen with its blanks answered as written (the page reports the key,
     * each blank is visited, the page hands back what was written) and submits: the result's bundle.
     */
    static Bundle answered(Intent started, String[] key, String... written) {
        TestActivity test = show(TestActivity.class, started);
        waitFor(() -> test.findViewById(R.id.btn_summit) != null);
        test.getSubType("2102");
        test.getTrueAns(key);
        String[] given = new String[written.length];
        for (int i = 0; i < written.length; i++) {
            test.indexChanged(i + 1);
            given[i] = "1#!#0#!#" + written[i];
        }
        test.findViewById(R.id.btn_summit).performClick();
        ExamTabTest.clickPopupButton("确定");
        test.callback2Android(given);
        return nextStarted(test, ResultActivity.class).getBundleExtra("resultBundle");
    }

    /** Job 42: grammar test papers are listed; each opens its own questions, and a wrong blank scores nothing. */
    @Test
    public void grammarPaperIsTaken() {
        TestGrammarActivity grammar = fromTab("student1", TestGrammarActivity.class, new Intent());
        RecyclerView list = grammarPapers(grammar);
        assertEquals("一般现在时测试", ((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        list.getChildAt(1).findViewById(R.id.header_layout_clickArea).performClick();
        assertEquals(java.util.List.of("7402"), questionIds(nextStarted(grammar, TestActivity.class)));
        list.getChildAt(0).findViewById(R.id.header_layout_clickArea).performClick();
        Intent started = nextStarted(grammar, TestActivity.class);
        Bundle test = started.getBundleExtra("testBundle");
        assertEquals(11, test.getInt("testMode"));
        assertEquals(75, test.getInt("level"));
        assertEquals(java.util.List.of("7401"), questionIds(started));
        Bundle result = answered(started, new String[]{"plays", "go"}, "plays", "goes");
        assertEquals(5f, result.getFloat("totalScore"), 0.01f);
        assertEquals(10f, result.getFloat("ascore"), 0.01f);
        assertEquals("考语法（共计2小题，总分10.0分）", result.getString("bigTitle"));
    }

    /** A user with only the free course is sent to the purchase screen instead of the test. */
    @Test
    public void grammarPaperWithoutPaidCourseMeetsPaywall() {
        TestGrammarActivity grammar = fromTab("student2", TestGrammarActivity.class, new Intent());
        grammarPapers(grammar).getChildAt(1).findViewById(R.id.header_layout_clickArea).performClick();
        nextStarted(grammar, ComboFreeUserActivity.class);
    }
}
