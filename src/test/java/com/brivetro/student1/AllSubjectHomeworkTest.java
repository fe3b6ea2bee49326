package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.activity.HomeworkAllSubjectRecordActivity;
import com.brivetro.student1.activity.HomeworkOutsideCpActivity;
import com.brivetro.student1.activity.HomeworkOutsideSjActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.TestPaperBagActivity;
import com.brivetro.student1.allobject.AllObjectResultActivity;
import com.brivetro.student1.allobject.AllObjectTestActivity;
import com.brivetro.student1.fragment.HomeworkAllSubjectFragment;
import com.brivetro.student1.fragment.HomeworkTabsFragment;
import com.brivetro.student1.fragment.HomeworkListFragment;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import backend.Backend;

/** The 作业 tab's all-subject homework (photographed answers on a PDF paper) and outside-school homework. */
@Config(shadows = ShadowPdfiumCore.class)
public class AllSubjectHomeworkTest extends AppTest {

    @Before
    public void device() {
        new MainScreenTest().device();
        MainScreenTest.allFilesAccess(AppOpsManager.MODE_ALLOWED);
    }

    /** Logs in, opens the homework tab and its page of the given tab (R.id.rl_tab_...). */
    static Fragment homeworkPage(String user, int tab, Class<?> shown) {
        MainActivity main = MainScreenTest.loginToMain(user);
        ((RadioButton) main.findViewById(R.id.rb_main_homework)).performClick();
        waitFor(() -> MainScreenTest.page(main) instanceof HomeworkTabsFragment && MainScreenTest.page(main).isResumed());
        Fragment homework = MainScreenTest.page(main);
        homework.getView().findViewById(tab).performClick();
        waitFor(() -> shown.isInstance(homework.getChildFragmentManager().findFragmentById(R.id.fl_content))
                && homework.getChildFragmentManager().findFragmentById(R.id.fl_content).isResumed());
        return homework.getChildFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** Row i of a homework list once it has loaded. */
    static View row(PullToRefreshListView list, int i) {
        ListView rows = list.getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > i);
        ListAdapter adapter = rows.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter.getView(i, null, rows);
    }

    /** Job 51: the all-subject homework is listed and opens its paper: the PDF and the first answer page. */
    @Test
    public void allSubjectHomeworkOpensItsPaper() {
        AllObjectTestActivity test = openPaper("student1");
        assertTrue(shadowOf((WebView) test.findViewById(R.id.base_webView)).getLastLoadedUrl().endsWith("txthtml.html"));
    }

    /** Opens the tab's first all-subject homework (its row is checked) and waits for its paper to show. */
    static AllObjectTestActivity openPaper(String user) {
        return openPaper(homeworkPage(user, R.id.rl_tab_all_subject, HomeworkAllSubjectFragment.class));
    }

    static AllObjectTestActivity openPaper(Fragment page) {
        View row = row(page.getView().findViewById(R.id.refresh_homework_listview), 0);
        assertEquals("第一单元综合练习", ((TextView) row.findViewById(R.id.ItemHomeworkTitleView)).getText().toString());
        assertEquals("数学", ((TextView) row.findViewById(R.id.ItemHomeworkTypeView)).getText().toString());
        assertEquals("未提交", ((TextView) row.findViewById(R.id.ItemHomeworkSubmitView)).getText().toString());
        row.findViewById(R.id.actionView).performClick();
        Intent intent = ExamTabTest.started(page.getActivity(), AllObjectTestActivity.class);
        assertEquals("3", intent.getStringExtra("workId"));
        AllObjectTestActivity test = Robolectric.buildActivity(AllObjectTestActivity.class, intent).setup().get();
        // the paper (a PDF fetched from the server) is shown with its page count
        TextView pages = test.findViewById(R.id.page_indicator);
        waitFor(() -> "第1/1页".equals(pages.getText().toString()));
        return test;
    }

    /** Waits for a started screen of the given class, passing over others (the album's pick). */
    static Intent started(Activity from, Class<?> screen) {
        Intent next;
        do {
            next = nextStarted(from);
        } while (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName()));
        return next;
    }

    /** The text of a file the app wrote. */
    static String readText(String file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file)), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The answer page has loaded (the web view reports it). */
    static void pageLoaded(AllObjectTestActivity test) {
        WebView web = test.findViewById(R.id.base_webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Job 51: the choice is answered, the drawing is photographed from the album and uploaded, the
     * paper is saved and scored, handed in, and the result screen shows the attempt.
     */
    @Test
    public void photographedAnswerIsUploadedAndTheAttemptHandedIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        AllObjectTestActivity test = openPaper("student1");
        WebView web = test.findViewById(R.id.base_webView);
        // the first visit's tip
        waitFor(() -> FreeTabTest.latestPopup() instanceof SubmitDialog);
        View known = MainScreenTest.findText(FreeTabTest.latestPopup().getContentView(), "我知道了");
        known.performClick();
        AllObjectTestActivity.JsToAndroid page = (AllObjectTestActivity.JsToAndroid) shadowOf(web).getJavascriptInterface("jsToAndroid");
        // question 1 (a choice): B
        pageLoaded(test);
        page.call(new String[]{"2"}, "0");
        test.findViewById(R.id.all_object_R).performClick();
        // question 2 (a drawing): a photo from the album
        pageLoaded(test);
        page.selectPicture();
        ShadowActivity.IntentForResult pick = shadowOf(test).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Bitmap drawing = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        drawing.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/9");
        shadowOf(test.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(test).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:setshowPicture("));
        String shown = shadowOf(web).getLastLoadedUrl();
        String path = shown.substring(shown.indexOf('\'') + 1, shown.lastIndexOf('\''));
        assertTrue(path, path.endsWith("/answer_1001_1.jpg") && new java.io.File(path).exists());
        assertTrue(Backend.store().first("answer_images", "file", "answer_1001_1.jpg").get("size").getAsInt() > 0);
        // tapped on the page, the photo is shown large
        page.showPicture(path);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picture = (DialogFragment) test.getSupportFragmentManager().findFragmentByTag("");
        String shownPage = shadowOf((WebView) picture.getView().findViewById(R.id.picture_webView)).getLastLoadedUrl();
        assertTrue(shownPage, shownPage.endsWith("html/picture.html"));
        assertTrue(readText(shownPage.substring("file:///".length())).contains("<img src=\"" + path + "\""));
        picture.dismiss();
        // some time later the paper is handed in; the page gives the photo as question 2's answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        test.findViewById(R.id.submit_btn).performClick();
        ExamTabTest.clickPopupButton("确定");
        page.call(new String[]{path}, "1");
        waitFor(() -> FreeTabTest.latestPopup() instanceof SubmitDialog && FreeTabTest.latestPopup().isShowing());
        ViewGroup scored = (ViewGroup) FreeTabTest.latestPopup().getContentView();
        assertTrue(((TextView) scored.getChildAt(1)).getText().toString().startsWith("得分：5.0/10.0分\n用时："));
        MainScreenTest.findText(FreeTabTest.latestPopup().getContentView(), "提交").performClick();
        Intent result = started(test, AllObjectResultActivity.class);
        String record = Backend.store().first("allsubject_records", "hid", "3").get("id").getAsString();
        assertEquals(record, Backend.store().first("homework_submits", "hid", "3").get("practice_record_id").getAsString());
        // the result screen reads the attempt back
        AllObjectResultActivity done = Robolectric.buildActivity(AllObjectResultActivity.class, result).setup().get();
        TextView score = done.findViewById(R.id.tv_score2);
        waitFor(() -> score.getText().length() > 0);
        assertEquals("本次得分：5.0分 (百分制：50分)", score.getText().toString());
        assertEquals("第一单元综合练习 (计2题，共10.0分)", ((TextView) done.findViewById(R.id.tv_card_title)).getText().toString());
    }

    /** Job 51: a photo the user cancels in the camera uploads nothing, and the paper stays open. */
    @Test
    public void cancelledPhotoUploadsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        AllObjectTestActivity test = openPaper("student1");
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(test.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        AllObjectTestActivity.JsToAndroid page = (AllObjectTestActivity.JsToAndroid) shadowOf((WebView) test.findViewById(R.id.base_webView))
                .getJavascriptInterface("jsToAndroid");
        pageLoaded(test);
        page.takePhoto();
        ShadowActivity.IntentForResult shot = shadowOf(test).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // cancelled, the camera leaves its picture empty
        Uri photo = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        shadowOf(test.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[0]));
        shadowOf(test).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!test.isFinishing());
        assertEquals(0, Backend.store().find("answer_images", "file", "answer_1001_1.jpg").size());
    }

    /**
     * A paper handed in too soon is refused and nothing is saved; an attempt kept back after its
     * score is handed in later from the homework's records, which then open its result.
     */
    @Test
    public void attemptKeptBackIsHandedInFromTheRecords() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Fragment homework = homeworkPage("student1", R.id.rl_tab_all_subject, HomeworkAllSubjectFragment.class);
        AllObjectTestActivity test = openPaper(homework);
        waitFor(() -> FreeTabTest.latestPopup() instanceof SubmitDialog);
        MainScreenTest.findText(FreeTabTest.latestPopup().getContentView(), "我知道了").performClick();
        AllObjectTestActivity.JsToAndroid page = (AllObjectTestActivity.JsToAndroid) shadowOf((WebView) test.findViewById(R.id.base_webView))
                .getJavascriptInterface("jsToAndroid");
        test.findViewById(R.id.submit_btn).performClick();
        assertTrue(MainScreenTest.findText(FreeTabTest.latestPopup().getContentView(), "答题时间太短，无法提交本次练习记录") != null);
        ExamTabTest.clickPopupButton("确定");
        assertEquals(0, Backend.store().find("allsubject_records", "hid", "3").size());
        // answered and handed in later, the score is kept back
        pageLoaded(test);
        page.call(new String[]{"3"}, "0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        test.findViewById(R.id.submit_btn).performClick();
        ExamTabTest.clickPopupButton("确定");
        page.call(null, null);
        waitFor(() -> FreeTabTest.latestPopup() instanceof SubmitDialog && FreeTabTest.latestPopup().isShowing());
        MainScreenTest.findText(FreeTabTest.latestPopup().getContentView(), "不提交").performClick();
        assertTrue(test.isFinishing());
        assertEquals(0, Backend.store().find("homework_submits", "hid", "3").size());
        // the homework's records list the attempt; it is handed in there
        Thread.sleep(1100);   // the list ignores a tap within a second of the last (wall clock)
        row(homework.getView().findViewById(R.id.refresh_homework_listview), 0).findViewById(R.id.lay9).performClick();
        HomeworkAllSubjectRecordActivity records = Robolectric.buildActivity(HomeworkAllSubjectRecordActivity.class,
                started(homework.getActivity(), HomeworkAllSubjectRecordActivity.class)).setup().get();
        ListView attempts = records.findViewById(R.id.lv_homework);
        waitFor(() -> attempts.getAdapter() != null && attempts.getAdapter().getCount() == 1);
        records.findViewById(R.id.tv_right).performClick();
        assertTrue(MainScreenTest.findText(FreeTabTest.latestPopup().getContentView(), "本次练习为0分,确定要用本次练习交作业？") != null);
        MainScreenTest.findText(FreeTabTest.latestPopup().getContentView(), "提交").performClick();
        waitFor(() -> Backend.store().find("homework_submits", "hid", "3").size() == 1);
        waitFor(() -> records.findViewById(R.id.tv_right).getVisibility() == View.GONE);
        // handed in, the attempt opens its result
        attempts.performItemClick(attempts.getAdapter().getView(0, null, attempts), 0, 0);
        Intent result = started(records, AllObjectResultActivity.class);
        assertEquals(Backend.store().first("allsubject_records", "hid", "3").get("id").getAsString(), result.getStringExtra("practiceId"));
    }

    /** An outside-school homework set for student1 on the paper of the all-subject one; returns its id. */
    static String outsideHomework() {
        JsonObject hw = new JsonObject();
        hw.addProperty("user_id", "1001");
        hw.addProperty("source", "outside");
        hw.addProperty("title", "校外周末练习");
        hw.addProperty("practice_id", "3");
        hw.addProperty("create_time", "2024-09-02 00:00:00");
        return Backend.store().insert("homework", hw).get("id").getAsString();
    }

    /** Job 52: the outside tab lists the outside homework and the mock paper packages; the homework opens its paper. */
    @Test
    public void outsideHomeworkOpensItsPaper() {
        String hid = outsideHomework();
        Fragment page = homeworkPage("student1", R.id.rl_tab_out_site, HomeworkListFragment.class);
        RecyclerView papers = page.getView().findViewById(R.id.rv_metting);
        waitFor(() -> papers.getAdapter() != null && papers.getAdapter().getItemCount() == 1);
        View mock = HomeworkTabTest.row(papers, 0);
        assertEquals("七年级上册同步模拟卷", ((TextView) mock.findViewById(R.id.paper_name_view)).getText().toString());
        mock.findViewById(R.id.enter_view).performClick();
        assertEquals("11", started(page.getActivity(), TestPaperBagActivity.class).getStringExtra("pid"));
        page.getView().findViewById(R.id.tv_sj).performClick();
        assertEquals("2", started(page.getActivity(), HomeworkOutsideSjActivity.class).getStringExtra("type"));
        RecyclerView homework = page.getView().findViewById(R.id.rv_homework);
        waitFor(() -> homework.getAdapter() != null && homework.getAdapter().getItemCount() == 1);
        View row = HomeworkTabTest.row(homework, 0);
        assertEquals("校外周末练习", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.tv_practice).performClick();
        Intent intent = started(page.getActivity(), AllObjectTestActivity.class);
        assertEquals(hid, intent.getStringExtra("workId"));
        assertEquals(1, intent.getIntExtra("hwType", 0));
        AllObjectTestActivity test = Robolectric.buildActivity(AllObjectTestActivity.class, intent).setup().get();
        TextView pages = test.findViewById(R.id.page_indicator);
        waitFor(() -> "第1/1页".equals(pages.getText().toString()));
    }

    /** Job 52: an outside homework set while the tab showed none is listed when the tab loads again. */
    @Test
    public void outsideHomeworkSetLaterIsListedOnTheNextLoad() {
        Fragment page = homeworkPage("student1", R.id.rl_tab_out_site, HomeworkListFragment.class);
        RecyclerView papers = page.getView().findViewById(R.id.rv_metting);
        waitFor(() -> papers.getAdapter() != null && papers.getAdapter().getItemCount() == 1);
        waitFor(AppTest::settled);
        RecyclerView homework = page.getView().findViewById(R.id.rv_homework);
        assertEquals(View.GONE, homework.getVisibility());
        outsideHomework();
        page.onResume();
        waitFor(AppTest::settled);
        assertEquals(1, homework.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, homework.getVisibility());
    }

    /** An outside homework set while the tab showed none is listed after a pull down, and the pull ends. */
    @Test
    public void outsideHomeworkSetLaterIsListedOnAPullDown() {
        Fragment page = homeworkPage("student1", R.id.rl_tab_out_site, HomeworkListFragment.class);
        RecyclerView papers = page.getView().findViewById(R.id.rv_metting);
        waitFor(() -> papers.getAdapter() != null && papers.getAdapter().getItemCount() == 1);
        waitFor(AppTest::settled);
        RecyclerView homework = page.getView().findViewById(R.id.rv_homework);
        assertEquals(View.GONE, homework.getVisibility());
        outsideHomework();
        PullToRefreshListView pull = page.getView().findViewById(R.id.pull_refresh_list);
        OldScreensTest.pullDown(pull);
        assertTrue(pull.isRefreshing());
        waitFor(AppTest::settled);
        assertEquals(View.VISIBLE, homework.getVisibility());
        assertEquals(1, homework.getAdapter().getItemCount());
        assertTrue(!pull.isRefreshing());
    }

    /** Job 52: the outside homework's own list (HomeworkOutsideCpActivity) shows it and opens its paper and records; its filter by state. */
    @Test
    public void outsideHomeworkListIsFilteredByState() throws InterruptedException {
        String hid = outsideHomework();
        Fragment page = homeworkPage("student1", R.id.rl_tab_out_site, HomeworkListFragment.class);
        page.getView().findViewById(R.id.tv_cp).performClick();
        HomeworkOutsideCpActivity more = Robolectric.buildActivity(HomeworkOutsideCpActivity.class,
                started(page.getActivity(), HomeworkOutsideCpActivity.class)).setup().get();
        PullToRefreshListView list = more.findViewById(R.id.pro_list_view);
        View row = row(list, 0);
        assertEquals("校外周末练习", ((TextView) row.findViewById(R.id.ItemHomeworkTitleView)).getText().toString());
        assertEquals("未截止", ((TextView) row.findViewById(R.id.ItemHomeworkStatusView)).getText().toString());
        row.findViewById(R.id.actionView).performClick();
        Intent paper = started(more, AllObjectTestActivity.class);
        assertEquals(hid, paper.getStringExtra("workId"));
        assertEquals(1, paper.getIntExtra("hwType", 0));
        Thread.sleep(1100);   // the list ignores a tap within a second of the last (wall clock)
        row.findViewById(R.id.lay9).performClick();
        Intent records = started(more, HomeworkAllSubjectRecordActivity.class);
        assertEquals("Outside", records.getStringExtra("type"));
        assertEquals(hid, records.getStringExtra("hid"));
        // only the homework past its end: none
        more.findViewById(R.id.status_filter_view).performClick();
        ListView states = (ListView) FreeTabTest.latestPopup().getContentView();
        states.performItemClick(states.getAdapter().getView(3, null, states), 3, 3);
        assertEquals("已截止", ((TextView) more.findViewById(R.id.status_filter_view)).getText().toString());
        TextView empty = more.findViewById(R.id.empty_text);
        waitFor(() -> "您还没收到此类作业...".equals(empty.getText().toString()));
        assertEquals(null, list.getRefreshableView().getAdapter());
    }
}
