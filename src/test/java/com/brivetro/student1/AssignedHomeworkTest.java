package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.activity.ApplyClassRecordActivity;
import com.brivetro.student1.activity.Recite_Practice_2_Activity;
import com.brivetro.student1.activity.BoundSnActivity;
import com.brivetro.student1.activity.HomeworkPracticeDetailActivity;
import com.brivetro.student1.activity.MicroHomeWorkLearnActivity;
import com.brivetro.student1.activity.MicroLectureVideoActivity;
import com.brivetro.student1.activity.MyClassActivity;
import com.brivetro.student1.view.MyJzvdStd;
import com.google.gson.JsonObject;
import com.brivetro.student1.activity.ResultActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.fragment.FragmentHomeworkWyt;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Backend;

/** The 作业 tab's assigned foreign-language homework (FragmentHomeworkWyt, HomeworkTabsFragment's first page). */
public class AssignedHomeworkTest extends AppTest {

    @Before
    public void grantStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
        MainScreenTest.allFilesAccess(AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Logs in and shows the homework list page (the page HomeworkTabsFragment puts first; the main
     * screen itself is brought up by another part of the work). Returns the host.
     */
    static FragmentActivity homeworkList(String user) {
        nextStarted(LoginTest.typeAndLogin(user, "123456"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentHomeworkWyt()).commitNow();
        return host;
    }

    /** Clicks a button of homework row i once the list has loaded. */
    static void clickRow(FragmentActivity host, int i, int button) {
        PullToRefreshListView list = host.findViewById(R.id.lv_test);
        ListView rows = list.getRefreshableView();
        try {
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        } catch (AssertionError e) {
            System.out.println("DIAG adapter=" + rows.getAdapter() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + " empty=" + ((android.widget.TextView) host.findViewById(R.id.empty_text)).getText());
            throw e;
        }
        ListAdapter adapter = rows.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        View row = adapter.getView(i, null, rows);
        // a tap comes at a user's pace: what the screen was still loading has answered, and the row
        // buttons' one-second tap filter has passed
        for (int k = 0; k < 10; k++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        row.findViewById(button).performClick();
    }

    @Test
    public void assignedHomeworkOpensInTestActivity() {
        FragmentActivity host = homeworkList("student1");
        clickRow(host, 0, R.id.make_up_button);
        Intent test = ExamTabTest.started(host, TestActivity.class);
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        Bundle b = test.getBundleExtra("testBundle");
        assertEquals("1", b.getString("workId"));
        assertTrue(b.getSerializable("practiceTestsBean") != null);
    }

    @Test
    public void filterPickedBeforeTheFirstPageArrivesStillShowsTheList() {
        FragmentActivity host = homeworkList("student1");
        // the time filter is picked while the first page is still on its way
        host.findViewById(R.id.tv_select_time).performClick();
        ListView filters = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filters.performItemClick(filters.getAdapter().getView(0, null, filters), 0, 0);
        ListView rows = ((PullToRefreshListView) host.findViewById(R.id.lv_test)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
    }

    @Test
    public void homeworkDoneIsSubmittedAndCountsAsHandedIn() {
        FragmentActivity host = homeworkList("student1");
        clickRow(host, 0, R.id.make_up_button);
        TestActivity test = doHomework(host, 1);
        Intent result = ExamTabTest.started(test, ResultActivity.class);
        assertEquals(10f, result.getBundleExtra("resultBundle").getFloat("totalScore"), 0.01f);
        assertEquals(1, Backend.store().find("homework_submits", "hid", "1").size());
    }

    /**
     * Answers the opened homework (both blanks right) and presses button 1 (提交) or 0 (不提交) of the
     * hand-in dialog that follows.
     */
    static TestActivity doHomework(FragmentActivity host, int button) {
        TestActivity test = Robolectric.buildActivity(TestActivity.class, ExamTabTest.started(host, TestActivity.class)).setup().get();
        // the page reports its kind and key, and that both blanks were visited
        test.getSubType("2102");
        test.getTrueAns(new String[]{"am", "is"});
        test.indexChanged(1);
        test.indexChanged(2);
        test.findViewById(R.id.btn_summit).performClick();
        ExamTabTest.clickPopupButton("确定");
        test.callback2Android(new String[]{"1#!#0#!#am", "1#!#0#!#is"});
        handIn(button);
        return test;
    }

    /** Presses button 1 (提交) or 0 (不提交) of the hand-in dialog with the score, once it shows. */
    static void handIn(int button) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SubmitDialog
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ViewGroup root = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        buttons.getChildAt(button).performClick();
    }

    @Test
    public void attemptKeptBackIsHandedInFromTheHomeworkDetail() {
        FragmentActivity host = homeworkList("student1");
        clickRow(host, 0, R.id.make_up_button);
        doHomework(host, 0);
        assertEquals(0, Backend.store().find("homework_submits", "hid", "1").size());
        // a moment later (the list ignores taps within a second), the row's records list the attempt;
        // choosing it offers the hand-in
        try {
            Thread.sleep(1100);   // the wall clock: HomeworkListAdapter2 reads System.currentTimeMillis
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        clickRow(host, 0, R.id.record_button);
        HomeworkPracticeDetailActivity detail = Robolectric.buildActivity(HomeworkPracticeDetailActivity.class,
                ExamTabTest.started(host, HomeworkPracticeDetailActivity.class)).setup().get();
        ListView attempts = detail.findViewById(R.id.lv_exam_homework);
        waitFor(() -> attempts.getAdapter() != null && attempts.getAdapter().getCount() == 1);
        ListAdapter chosen = attempts.getAdapter();
        chosen.getView(0, null, attempts).findViewById(R.id.rl_item_container).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tx_btn_submit).getVisibility());
        detail.findViewById(R.id.tx_btn_submit).performClick();
        ViewGroup root = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(1).performClick();
        waitFor(() -> Backend.store().find("homework_submits", "hid", "1").size() == 1);
        assertEquals(Backend.store().first("practice_records", "practice_id", "1").get("id").getAsString(),
                Backend.store().first("homework_submits", "hid", "1").get("practice_record_id").getAsString());
        waitFor(() -> "提交成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // the class comparison of the homework's question type: the user's, the class's and the grade's average
        ListView table = detail.findViewById(R.id.listview_table);
        View type = table.getAdapter().getView(0, null, table);
        assertEquals("单项填空", ((android.widget.TextView) type.findViewById(R.id.tv_porduct_tableview_detail_value)).getText().toString());
        assertEquals("100.0", ((android.widget.TextView) type.findViewById(R.id.et_video_viewing)).getText().toString());
        assertEquals("100.0", ((android.widget.TextView) type.findViewById(R.id.tv_listen_to_speak)).getText().toString());
        // the attempt handed in (the list is read again) opens its result: its score of the paper's
        waitFor(() -> attempts.getAdapter() != chosen);
        try {
            Thread.sleep(1100);   // the wall clock: HomeworkAttemptAdapter drops taps within a second of the last
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        attempts.getAdapter().getView(0, null, attempts).findViewById(R.id.rl_item_container).performClick();
        Bundle result = ExamTabTest.started(detail, ResultActivity.class).getBundleExtra("resultBundle");
        assertEquals(10f, result.getFloat("score"), 0.01f);
        assertEquals(10f, result.getFloat("aScore"), 0.01f);
    }

    /** The homework set in exam mode (its own mode and config) runs as the automatic exam; ended and saved, its score shows. */
    @Test
    public void examModeHomeworkRunsAsTheAutomaticExam() {
        FragmentActivity host = homeworkList("student1");
        clickRow(host, 1, R.id.make_up_button);
        // the exam's notice with its time and the paper's full score; its start button is offered after five seconds
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_start_test) != null);
        View notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("考试时间 10 分钟", ((android.widget.TextView) notice.findViewById(R.id.tv_exam_time)).getText().toString());
        assertEquals("考试总分 10 分", ((android.widget.TextView) notice.findViewById(R.id.tv_exam_total_score)).getText().toString());
        waitFor(() -> notice.findViewById(R.id.tv_start_test).isEnabled());
        notice.findViewById(R.id.tv_start_test).performClick();
        Intent open = ExamTabTest.started(host, com.brivetro.student1.test.autotest.AutoTestActivity.class);
        assertEquals("2", open.getStringExtra("workId"));
        com.brivetro.student1.test.autotest.AutoTestActivity exam = Robolectric.buildActivity(
                com.brivetro.student1.test.autotest.AutoTestActivity.class, open).setup().get();
        waitFor(() -> "(1~2/2)".equals(((android.widget.TextView) exam.findViewById(R.id.index)).getText().toString()));
        com.brivetro.student1.utils.WrittenExamHtml.JsToAndroid page = (com.brivetro.student1.utils.WrittenExamHtml.JsToAndroid)
                shadowOf((android.webkit.WebView) exam.findViewById(R.id.test_web_view)).getJavascriptInterface("jsToAndroid");
        // the page reports its kind and key; the pupil writes one blank wrong, ends the exam and saves
        page.getSubType("2102");
        page.getTrueAns(new String[]{"is", "are"});
        page.indexChanged(1);
        page.indexChanged(2);
        exam.findViewById(R.id.restart).performClick();
        ExamTabTest.clickPopupButton("确定");
        page.callback2Android(new String[]{"1#!#0#!#is", "1#!#0#!#am"});
        // the hand-in dialog with the score and the blanks right and wrong: handed in, the result opens
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SubmitDialog
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        String message = ((android.widget.TextView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(1)).getText().toString();
        assertTrue(message, message.endsWith("正确1题，错误1题"));
        handIn(1);
        Intent result = ExamTabTest.started(exam, com.brivetro.student1.test.autoresult.AutoResultActivity.class);
        assertEquals(5f, result.getFloatExtra("totalScore", -1), 0.01f);
        assertEquals(1, Backend.store().find("homework_submits", "hid", "2").size());
    }

    @Test
    public void homeworkOfACourseTheUserLacksMeetsThePaywall() {
        FragmentActivity host = homeworkList("student2");
        clickRow(host, 0, R.id.make_up_button);
        // the prompt offers binding a serial instead of the homework
        ExamTabTest.clickPopupButton("绑定序列号");
        Intent next = ExamTabTest.started(host, BoundSnActivity.class);
        assertEquals(BoundSnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, Backend.store().find("practice_records", "practice_id", "4").size());
    }

    /** Behind the paywall, student2 binds a serial for the course there (region and textbook picked), then the homework opens. */
    @Test
    public void serialBoundAfterThePaywallOpensTheHomework() {
        FragmentActivity host = homeworkList("student2");
        clickRow(host, 0, R.id.make_up_button);
        ExamTabTest.clickPopupButton("绑定序列号");
        BoundSnActivity bind = Robolectric.buildActivity(BoundSnActivity.class, ExamTabTest.started(host, BoundSnActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.editText_textbook_SN)).setText("SN0000000002");
        bind.findViewById(R.id.textView_btn_confirm_the_code).performClick();
        android.widget.TextView verified = bind.findViewById(R.id.textView_is_sn_correct);
        waitFor(() -> "序列号验证成功".equals(verified.getText().toString()));
        bind.findViewById(R.id.textView_Region).performClick();
        for (String place : new String[]{"湖南省", "长沙市", "岳麓区"}) {
            pick(ShadowDialog.getLatestDialog().findViewById(R.id.lv_area), place);
        }
        assertEquals("湖南省长沙市岳麓区", ((android.widget.TextView) bind.findViewById(R.id.textView_Region)).getText().toString());
        bind.findViewById(R.id.textView_version).performClick();
        pick(ShadowDialog.getLatestDialog().findViewById(2131298364), "人教版");
        bind.findViewById(R.id.textView_bound_submit).performClick();
        // the course granted is shown
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_course_alias) != null);
        assertEquals("同步精讲套餐", ((android.widget.TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_course_alias)).getText().toString());
        // the course is granted: the homework now opens
        FragmentActivity again = homeworkList("student2");
        clickRow(again, 0, R.id.make_up_button);
        assertEquals(TestActivity.class.getName(), ExamTabTest.started(again, TestActivity.class).getComponent().getClassName());
    }

    /** Waits for the picker list to show name, then clicks that row. */
    private static void pick(ListView list, String name) {
        waitFor(() -> settled() && position(list, name) >= 0);
        int i = position(list, name);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static int position(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(((com.brivetro.student1.entity.SelectAreaBean) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void classOutsideSchoolIsFoundByCodeAndAppliedFor() {
        FragmentActivity host = homeworkList("student1");
        host.findViewById(R.id.my_class).performClick();
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class,
                ExamTabTest.started(host, MyClassActivity.class)).setup().get();
        classes.findViewById(R.id.btn_add_class).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_no_mirror).performClick();
        android.app.Dialog join = ShadowDialog.getLatestDialog();
        ((EditText) join.findViewById(R.id.code_input)).setText("9999");
        join.findViewById(R.id.search_button).performClick();
        waitFor(() -> join.findViewById(R.id.hint_text).getVisibility() == View.VISIBLE);   // no such class
        ((EditText) join.findViewById(R.id.code_input)).setText("5001");
        join.findViewById(R.id.search_button).performClick();
        waitFor(() -> join.findViewById(R.id.info_layout).getVisibility() == View.VISIBLE);
        assertEquals("班级码 5001", ((android.widget.TextView) join.findViewById(R.id.class_code_text)).getText().toString());
        join.findViewById(R.id.apply_button).performClick();
        // the list reloads and marks the pending application
        waitFor(() -> classes.findViewById(R.id.iv_new_apply).getVisibility() == View.VISIBLE);
        assertEquals("1", Backend.store().first("outside_class_applies", "user_id", "1001").get("status").getAsString());
        // the apply record lists it as pending; the application is withdrawn there
        classes.findViewById(R.id.tv_apply_record).performClick();
        ApplyClassRecordActivity records = Robolectric.buildActivity(ApplyClassRecordActivity.class,
                ExamTabTest.started(classes, ApplyClassRecordActivity.class)).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_class_record);
        waitFor(() -> list.getAdapter().getItemCount() == 2);   // the day's header, the application
        RecyclerView.ViewHolder pending = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(pending, 1);
        assertEquals("王老师", ((android.widget.TextView) pending.itemView.findViewById(R.id.tv_out_class_teacher_name)).getText().toString());
        pending.itemView.findViewById(R.id.iv_out_class_school_out).performClick();
        ExamTabTest.clickPopupButton(records.getString(R.string.sure_quit));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("0", Backend.store().first("outside_class_applies", "user_id", "1001").get("status").getAsString());
    }

    /** The student's class in school is listed as his class, with its code (its teacher's id). */
    @Test
    public void classInSchoolIsListed() {
        FragmentActivity host = homeworkList("student1");
        host.findViewById(R.id.my_class).performClick();
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class,
                ExamTabTest.started(host, MyClassActivity.class)).setup().get();
        RecyclerView list = classes.findViewById(R.id.rv_my_class);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = classRow(list, 1).itemView;
        assertEquals("示例中学", ((android.widget.TextView) row.findViewById(R.id.text_school_name_1)).getText().toString());
        assertEquals("一班", ((android.widget.TextView) row.findViewById(R.id.text_class_name_1a)).getText().toString());
        assertEquals("班级码:6101", ((android.widget.TextView) row.findViewById(R.id.text_class_code_1)).getText().toString());
        assertEquals("在班", ((android.widget.TextView) row.findViewById(R.id.text_class_status_a)).getText().toString());
    }

    /**
     * The class the already-in-class prompt names is the student's own class, not the last class read of his
     * school (the school keeps two classes of his grade).
     */
    @Test
    public void gradeClassNameIsTheStudentsOwnClassOfHisSchool() {
        homeworkList("student1");
        android.database.sqlite.SQLiteDatabase db = com.brivetro.student1.app.MyApplication.getInstance().getWriteDatabase();
        db.execSQL("delete from ts_online_class");
        db.execSQL("insert into ts_online_class (id, name, school_id, grade_id) values (1, '一班', 101, 7), (2, '二班', 101, 7)");
        db.execSQL("delete from ts_user_expand where user_id = 1001");
        db.execSQL("insert into ts_user_expand (id, user_id, school_id, grade_id, class_id) values (1001, 1001, 101, 7, 1)");
        db.execSQL("delete from ts_class_user where user_id = 1001");
        db.execSQL("insert into ts_class_user (id, class_id, user_id, user_type, is_default) values (1001, 1, 1001, 1, 1)");
        assertEquals("七年级一班", new com.brivetro.student1.utils.ClassInfoDao(RuntimeEnvironment.getApplication()).getGradeClassName());
    }

    /** The bound row of the first class of the given kind (1 in school, 2 outside) in the class list. */
    private static RecyclerView.ViewHolder classRow(RecyclerView list, int kind) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == kind) {
                RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, kind);
                list.getAdapter().bindViewHolder(row, i);
                return row;
            }
        }
        throw new AssertionError("no class of kind " + kind);
    }

    /** A micro-lecture homework (type 50): each lecture is watched to its end, then the practice opens. */
    @Test
    public void microLectureHomeworkIsWatchedThenPractised() throws Exception {
        JsonObject hw = new JsonObject();   // what the teacher set: lecture 7, then the paper of homework 1
        hw.addProperty("user_id", "1001");
        hw.addProperty("source", "waiyutong");
        hw.addProperty("title", "微课作业");
        hw.addProperty("practice_id", "1");
        hw.addProperty("practice_type", "50");
        hw.addProperty("weikes", "7");
        hw.addProperty("create_time", "2024-09-02 00:00:00");
        String hid = Backend.store().insert("homework", hw).get("id").getAsString();
        FragmentActivity host = homeworkList("student1");
        clickRow(host, 2, R.id.make_up_button);
        org.robolectric.android.controller.ActivityController<MicroHomeWorkLearnActivity> learning =
                Robolectric.buildActivity(MicroHomeWorkLearnActivity.class, ExamTabTest.started(host, MicroHomeWorkLearnActivity.class)).setup();
        MicroHomeWorkLearnActivity learn = learning.get();
        assertEquals("学习完全部 1 个微课就可以进入练习啦！", ((android.widget.TextView) learn.findViewById(R.id.tv_tips)).getText().toString());
        assertTrue(learn.findViewById(R.id.tv_practice_hw) == null);
        // the lecture is opened, its video served by the resource host, and played to its end
        RecyclerView lectures = learn.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder row = lectures.getAdapter().createViewHolder(lectures, lectures.getAdapter().getItemViewType(0));
        lectures.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.itemRoot).performClick();
        MicroLectureVideoActivity video = Robolectric.buildActivity(MicroLectureVideoActivity.class,
                ExamTabTest.started(learn, MicroLectureVideoActivity.class)).setup().get();
        String url = ((MyJzvdStd) video.findViewById(R.id.videoPlayer)).jzDataSource.getCurrentUrl().toString();
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
        ((MyJzvdStd) video.findViewById(R.id.videoPlayer)).onAutoCompletion();
        waitFor(() -> Backend.store().find("weike_records", "hid", hid).size() == 1);
        // back on the list, the practice opens
        learning.pause().stop().restart().start().resume();
        waitFor(() -> learn.findViewById(R.id.tv_practice_hw) != null);
        learn.findViewById(R.id.tv_practice_hw).performClick();
        Bundle b = ExamTabTest.started(learn, TestActivity.class).getBundleExtra("testBundle");
        assertEquals(hid, b.getString("workId"));
    }

    /**
     * Sets student1 a word homework of the given type (10: spell and choose, 30: read after) on the
     * words of the given paper, logs in and opens it from the homework tab of the main screen.
     */
    static Intent wordHomework(String type, String paper) {
        setWordHomework(type, paper);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        com.brivetro.student1.activity.MainActivity main = MainScreenTest.loginToMain("student1");
        ((android.widget.RadioButton) main.findViewById(R.id.rb_main_homework)).performClick();
        waitFor(() -> main.findViewById(R.id.lv_test) != null);
        clickRow(main, 2, R.id.make_up_button);
        return ExamTabTest.started(main, Recite_Practice_2_Activity.class);
    }

    /** Sets student1 a word homework of the given type on the words of the given paper. */
    static void setWordHomework(String type, String paper) {
        new MainScreenTest().device();
        JsonObject hw = new JsonObject();
        hw.addProperty("user_id", "1001");
        hw.addProperty("source", "waiyutong");
        hw.addProperty("title", "单词作业");
        hw.addProperty("practice_id", paper);
        hw.addProperty("practice_type", type);
        hw.addProperty("create_time", "2024-09-02 00:00:00");
        Backend.store().insert("homework", hw);
    }

    /**
     * The words of a word homework are listed from its row; one word is practised on its own and,
     * answered right, its level on the device becomes 100.
     */
    @Test
    public void wordOfAWordHomeworkIsPractisedOnItsOwn() {
        setWordHomework("10", "41");
        FragmentActivity host = homeworkList("student1");
        clickRow(host, 2, R.id.practice_button);
        com.brivetro.student1.activity.PracticeKnowledgesActivity words = Robolectric.buildActivity(
                com.brivetro.student1.activity.PracticeKnowledgesActivity.class,
                ExamTabTest.started(host, com.brivetro.student1.activity.PracticeKnowledgesActivity.class)).setup().get();
        RecyclerView list = words.findViewById(R.id.rv_knowledge);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("student", ((android.widget.TextView) row.itemView.findViewById(R.id.tv_knowledge_text)).getText().toString());
        row.itemView.findViewById(R.id.btn_knowledge_action_panel).performClick();
        Recite_Practice_2_Activity recite = Robolectric.buildActivity(Recite_Practice_2_Activity.class,
                ExamTabTest.started(words, Recite_Practice_2_Activity.class)).setup().get();
        waitFor(() -> "n. 学生".equals(((android.widget.TextView) recite.findViewById(R.id.option1_view)).getText().toString())
                || "n. 学生".equals(((android.widget.TextView) recite.findViewById(R.id.option2_view)).getText().toString())
                || "n. 学生".equals(((android.widget.TextView) recite.findViewById(R.id.option3_view)).getText().toString()));
        for (int o : new int[]{R.id.option1_view, R.id.option2_view, R.id.option3_view}) {
            if ("n. 学生".equals(((android.widget.TextView) recite.findViewById(o)).getText().toString())) {
                recite.findViewById(o).performClick();
            }
        }
        recite.findViewById(R.id.submit_button).performClick();
        // the answer is shown for a while, then the word's level is kept and the practice closes
        waitFor(recite::isFinishing);
        assertEquals("100", new com.brivetro.student1.utils.ReciteWordsSql(RuntimeEnvironment.getApplication())
                .getWordpartLevelByOrder("7001", "10").get("level"));
    }

    /** A word homework: a meaning is chosen, a word is spelt, and the result shows what the client scored. */
    @Test
    public void wordHomeworkIsAnsweredAndScored() {
        Intent intent = wordHomework("10", "41");
        Recite_Practice_2_Activity recite = Robolectric.buildActivity(Recite_Practice_2_Activity.class, intent).setup().get();
        android.widget.TextView title = recite.findViewById(R.id.tv_title);
        waitFor(() -> "单词作业（1 / 2）".equals(title.getText().toString()));
        // the meaning of student is chosen right; teacher is spelt wrong from its phonetics
        for (int i = 0; i < 2; i++) {
            if (recite.findViewById(R.id.options_layout).getVisibility() == View.VISIBLE) {
                for (int o : new int[]{R.id.option1_view, R.id.option2_view, R.id.option3_view}) {
                    if ("n. 学生".equals(((android.widget.TextView) recite.findViewById(o)).getText().toString())) {
                        recite.findViewById(o).performClick();
                    }
                }
            } else {
                ((EditText) recite.findViewById(R.id.input_edit)).setText("techer");
            }
            recite.findViewById(R.id.submit_button).performClick();
        }
        // kept, the record holds the score the client worked out: one of two right
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn1) != null);
        assertEquals("是否保存本次练习记录", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn1).performClick();
        assertEquals("50", localScore(intent.getStringExtra("workId")));
        // its upload reads the record through PracticeRecordSubmitter's blank column name: the job stops there
    }

    /** A word homework set on a paper that lists no words: the student is told the questions could not be had. */
    @Test
    public void wordHomeworkWithoutWordsSaysSo() {
        Robolectric.buildActivity(Recite_Practice_2_Activity.class, wordHomework("10", "1")).setup();
        waitFor(() -> "题目查询失败，请等待一段时间后再做作业".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** A word of a read-after homework is read on its own: played, recorded, scored and graded, then the page closes. */
    @Test
    public void wordOfAReadAfterHomeworkIsReadOnItsOwn() {
        microphoneAndRecordings();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        setWordHomework("30", "41");
        FragmentActivity host = homeworkList("student1");
        clickRow(host, 2, R.id.practice_button);
        com.brivetro.student1.activity.PracticeKnowledgesActivity words = Robolectric.buildActivity(
                com.brivetro.student1.activity.PracticeKnowledgesActivity.class,
                ExamTabTest.started(host, com.brivetro.student1.activity.PracticeKnowledgesActivity.class)).setup().get();
        RecyclerView list = words.findViewById(R.id.rv_knowledge);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.btn_knowledge_action_panel).performClick();
        Recite_Practice_2_Activity recite = Robolectric.buildActivity(Recite_Practice_2_Activity.class,
                ExamTabTest.started(words, Recite_Practice_2_Activity.class)).setup().get();
        assertEquals("teacher", ((android.widget.TextView) recite.findViewById(R.id.word_repeat_text)).getText().toString());
        android.widget.ImageView grade = recite.findViewById(R.id.view_result_image);
        waitFor(() -> grade.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.word_grade_great, shadowOf(grade.getDrawable()).getCreatedFromResId());
        waitFor(recite::isFinishing);
    }

    /** 下一个 pressed while a read-after word is graded: the late grade neither lands on the next word nor skips it. */
    @Test
    public void wordReadAfterNextWhileGradingSkipsNoWord() throws InterruptedException {
        microphoneAndRecordings();
        Recite_Practice_2_Activity recite = Robolectric.buildActivity(Recite_Practice_2_Activity.class, wordHomework("30", "41")).setup().get();
        android.widget.TextView page = recite.findViewById(R.id.tv_page_info);
        waitFor(() -> "1 / 2".equals(page.getText().toString()));
        // 手动播放: a word is read when its 跟读 is pressed
        recite.findViewById(R.id.btn_play_mode).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_manual_play).performClick();
        recite.findViewById(R.id.tv_voice3).performClick();
        android.widget.TextView status = recite.findViewById(R.id.tv_score_text);
        waitFor(() -> "判分中，请等待".equals(status.getText().toString()));
        recite.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "2 / 2".equals(page.getText().toString()));
        // the first word's grade comes back after the page has moved on
        android.widget.TextView correct = recite.findViewById(R.id.tv_correct_count);
        for (int i = 0; i < 80 && !saveOffered(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals(false, saveOffered());
        assertEquals("正确数   0个", correct.getText().toString());
    }

    static boolean saveOffered() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn1) != null;
    }

    /** The microphone, and the recordings of the words of paper 41 as the player finds them once downloaded. */
    static void microphoneAndRecordings() {
        HomeworkTabTest.loudMicrophone();
        for (String word : new String[]{"w_student", "w_teacher"}) {
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                    com.brivetro.student1.utils.ResourceDirs.getBasePath(0L) + "Resource/mp3/" + word + ".mp3"),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }

    /** A read-after word homework: each word is read aloud, scored by the speech host, and the practice saved with its score. */
    @Test
    public void wordReadAfterHomeworkIsScored() {
        microphoneAndRecordings();
        Intent intent = wordHomework("30", "41");
        Recite_Practice_2_Activity recite = Robolectric.buildActivity(Recite_Practice_2_Activity.class, intent).setup().get();
        android.widget.TextView page = recite.findViewById(R.id.tv_page_info);
        waitFor(() -> "1 / 2".equals(page.getText().toString()));
        assertEquals("student", ((android.widget.TextView) recite.findViewById(R.id.tv_word_text)).getText().toString());
        // each word is played, recorded and scored in turn; after the last the record is offered for keeping
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn1) != null);
        assertEquals("正确数   2个", ((android.widget.TextView) recite.findViewById(R.id.tv_correct_count)).getText().toString());
        assertEquals("正确率  100%", ((android.widget.TextView) recite.findViewById(R.id.tv_accuracy)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn1).performClick();
        assertEquals("100", localScore(intent.getStringExtra("workId")));
        // its upload reads the record through PracticeRecordSubmitter's blank column name: the job stops there
    }

    /**
     * The score of the practice record saved on the device for a homework, waited for without
     * running the main looper (what follows the save reaches the hidden column name).
     */
    static String localScore(String homeworkId) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            try (android.database.Cursor c = com.brivetro.student1.app.MyApplication.getInstance().getWriteDatabase().rawQuery(
                    "select score from ts_practice_record where practice_id = ?", new String[]{homeworkId})) {
                if (c.moveToFirst()) {
                    return c.getString(0);
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no record of homework " + homeworkId);
    }

    /**
     * A homework's result, for a student whose parents have not bound WeChat, offers the binding:
     * the home-school page shows what is bound and shares the parents' binding link to WeChat.
     */
    @Test
    public void resultOffersParentsTheBindingThroughWeChat() {
        Backend.store().user(1001).remove("parent_wechat");
        BeforeMainTest.WeChat.install();
        FragmentActivity host = homeworkList("student1");
        clickRow(host, 0, R.id.make_up_button);
        TestActivity test = doHomework(host, 1);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, ExamTabTest.started(test, ResultActivity.class)).setup().get();
        View hint = result.findViewById(R.id.wcxz_zlts_statusLayout);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        result.findViewById(R.id.result_paper_question).performClick();
        com.brivetro.student1.activity.HomeSchoolActivity home = Robolectric.buildActivity(com.brivetro.student1.activity.HomeSchoolActivity.class,
                ExamTabTest.started(result, com.brivetro.student1.activity.HomeSchoolActivity.class)).setup().get();
        android.widget.TextView family = home.findViewById(R.id.tv_family_wechat);
        waitFor(() -> "去绑定".equals(family.getText().toString()));
        family.performClick();
        Intent toWeChat = nextStarted(home);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        String link = toWeChat.getStringExtra("_wxwebpageobject_webpageUrl");
        assertTrue(link, link.contains("user_id=1001&") && link.contains("state=weixinbase_app_bound_family"));
    }

    /**
     * A homework set to sync to the class (its config, as kept on the device, says so): its handed-in result
     * syncs the quality composition of that homework and shows what the server answers.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void resultOfAHomeworkSyncedToTheClassShowsTheQualityComposition() throws Exception {
        java.lang.reflect.Field field = Backend.class.getDeclaredField("HANDLERS");
        field.setAccessible(true);
        java.util.List<String> synced = new java.util.concurrent.CopyOnWriteArrayList<>();
        ((java.util.Map<String, Backend.Handler>) field.get(null)).put("syncToTc", c -> {
            synced.add(c.str("hid"));
            return com.google.gson.JsonParser.parseString("{\"data\":{\"img_mobile\":\"\",\"url_mobile\":\"\"}}");
        });
        FragmentActivity host = homeworkList("student1");
        com.brivetro.student1.app.MyApplication.getInstance().getWriteDatabase().execSQL(
                "insert into ts_homework (id, title, config) values (1, 'Unit 1 听说作业', '{\"syncToTc\":\"1\"}')");
        clickRow(host, 0, R.id.make_up_button);
        TestActivity test = doHomework(host, 1);
        Robolectric.buildActivity(ResultActivity.class, ExamTabTest.started(test, ResultActivity.class)).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.brivetro.student1.view.CompetitionDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(java.util.List.of("1"), synced);
    }

    /**
     * Leaving an outside class needs the phone verified: a student with no bound phone is asked to
     * bind one first and stays in the class. (The binding screen checks the number with MatchUtils,
     * whose pattern is hidden: the test stops where that screen opens.)
     */
    @Test
    public void leavingAClassWithoutABoundPhoneAsksToBindOne() {
        JsonObject agreed = new JsonObject();   // the teacher of class 5001 has taken student1 in
        agreed.addProperty("teacher_id", "5001");
        agreed.addProperty("teacher_name", "王老师");
        agreed.addProperty("school_name", "示例培训学校");
        agreed.addProperty("class_name", "英语提高班");
        agreed.addProperty("stu_num", "12");
        agreed.addProperty("user_id", "1001");
        agreed.addProperty("status", "2");
        String id = Backend.store().insert("outside_class_applies", agreed).get("id").getAsString();
        FragmentActivity host = homeworkList("student1");
        host.findViewById(R.id.my_class).performClick();
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class,
                ExamTabTest.started(host, MyClassActivity.class)).setup().get();
        RecyclerView list = classes.findViewById(R.id.rv_my_class);
        waitFor(() -> list.getAdapter().getItemCount() == 2);   // the class in school, the one outside
        RecyclerView.ViewHolder row = classRow(list, 2);
        assertEquals("在班", ((android.widget.TextView) row.itemView.findViewById(R.id.tv_out_class_school_state)).getText().toString());
        row.itemView.findViewById(R.id.iv_out_class_school_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(com.brivetro.student1.activity.BoundPhoneNumberActivity.class.getName(),
                ExamTabTest.started(classes, com.brivetro.student1.activity.BoundPhoneNumberActivity.class).getComponent().getClassName());
        assertEquals("2", Backend.store().first("outside_class_applies", "id", id).get("status").getAsString());
    }

    /** Leaving a class: the bound phone is verified by a code, then the class is left and drops from the list. */
    @Test
    public void classIsLeftAfterThePhoneCode() {
        JsonObject agreed = new JsonObject();
        agreed.addProperty("teacher_id", "5001");
        agreed.addProperty("teacher_name", "王老师");
        agreed.addProperty("school_name", "示例培训学校");
        agreed.addProperty("class_name", "英语提高班");
        agreed.addProperty("user_id", "1001");
        agreed.addProperty("status", "2");
        String id = Backend.store().insert("outside_class_applies", agreed).get("id").getAsString();
        FragmentActivity host = homeworkList("student1");
        new com.brivetro.student1.utils.PhoneManager(RuntimeEnvironment.getApplication()).fetchMobileInfo();
        waitFor(com.brivetro.student1.utils.PhoneManager::isPhoneBound);
        host.findViewById(R.id.my_class).performClick();
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class,
                ExamTabTest.started(host, MyClassActivity.class)).setup().get();
        RecyclerView list = classes.findViewById(R.id.rv_my_class);
        waitFor(() -> list.getAdapter().getItemCount() == 2);   // the class in school, the one outside
        RecyclerView.ViewHolder row = classRow(list, 2);
        row.itemView.findViewById(R.id.iv_out_class_school_out).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_getCode) != null);
        android.app.Dialog verify = ShadowDialog.getLatestDialog();
        verify.findViewById(R.id.tv_getCode).performClick();
        waitFor(() -> Backend.store().code("modify", "13800000001") != null);
        ((EditText) verify.findViewById(R.id.et_code)).setText(Backend.store().code("modify", "13800000001"));
        verify.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != verify && ShadowDialog.getLatestDialog().findViewById(R.id.ok_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        waitFor(() -> "4".equals(Backend.store().first("outside_class_applies", "id", id).get("status").getAsString()));
        waitFor(() -> list.getAdapter().getItemCount() == 1);   // the class in school stays
    }

    /**
     * A handed-in read-after word homework (type 30): its attempt, chosen in the homework's records,
     * opens the read-after result with each word's grade from the stored records and the overall grade.
     */
    @Test
    public void wordReadAfterResultIsShownFromTheHomeworkRecords() {
        com.brivetro.student1.activity.TextInterpertActivity page = wordAttemptResult("30", new String[]{"30", "30"}, "95.0", "40.0");
        ListView words = page.findViewById(R.id.listview);
        waitFor(() -> words.getAdapter() != null);
        assertEquals(2, words.getAdapter().getCount());
        String[][] shown = {{"student", "GREAT"}, {"teacher", "BAD"}};
        for (int i = 0; i < shown.length; i++) {
            View row = words.getAdapter().getView(i, null, words);
            assertEquals(shown[i][0], ((android.widget.TextView) row.findViewById(R.id.english)).getText().toString());
            assertEquals(shown[i][1], ((android.widget.TextView) row.findViewById(R.id.sentence_score)).getText().toString());
        }
        // the page's own views (the rows, inside the list, carry the same ids)
        ViewGroup result = (ViewGroup) words.getParent();
        assertEquals("成绩：BAD!", text(result, R.id.score_text));
        assertEquals("该作业已提交", text(result, R.id.submit));
    }

    /**
     * A read-after word result right after the practice, 20 of its 30 words GREAT and the BAD ones
     * on top: 67% of the words are GOOD or better, above the score line of 60, so 提交 offers the
     * hand-in, whatever rows the list has shown.
     */
    @Test
    public void wordReadAfterResultAboveTheScoreLineIsHandedIn() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        String[] info = new String[30];
        for (int i = 0; i < info.length; i++) {
            info[i] = "word" + i + "C123SFFS321C" + (i < 10 ? "40.0" : "95.0") + "C123SFFS321C0C123SFFS321C0";
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.brivetro.student1.activity.TextInterpertActivity.class);
        com.brivetro.student1.activity.TextInterpertActivity.putDanCiGenDuExtras(intent, "1", info, 60, false, false, false, "60");
        com.brivetro.student1.activity.TextInterpertActivity page = Robolectric.buildActivity(
                com.brivetro.student1.activity.TextInterpertActivity.class, intent).setup().get();
        ListView words = page.findViewById(R.id.listview);
        waitFor(() -> words.getAdapter() != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup result = (ViewGroup) words.getParent();
        for (int i = 0; i < result.getChildCount(); i++) {
            if (result.getChildAt(i).getId() == R.id.submit) {
                result.getChildAt(i).performClick();
            }
        }
        assertTrue(FreeTabTest.latestPopup() instanceof SubmitDialog);
    }

    /**
     * A handed-in spell-and-choose word homework (type 10): its attempt, chosen in the homework's
     * records, opens the result with the score, each word's questions marked right or wrong.
     */
    @Test
    public void wordSpellAndChooseResultIsShownFromTheHomeworkRecords() {
        com.brivetro.student1.activity.TextInterpertActivity page = wordAttemptResult("10", new String[]{"10", "11"}, "100", "0");
        ListView words = page.findViewById(R.id.fragment_word_homework_result_lv);
        waitFor(() -> words.getAdapter() != null);
        assertEquals("得分：50（百分制）", ((android.widget.TextView) page.findViewById(R.id.fragment_word_homework_result_score_text)).getText().toString());
        assertEquals("正确 : 1/2", ((android.widget.TextView) page.findViewById(R.id.fragment_word_homework_result_correct_text)).getText().toString());
        assertEquals("该作业已提交", ((android.widget.TextView) page.findViewById(R.id.fragment_word_homework_result_submit)).getText().toString());
        assertEquals(2, words.getAdapter().getCount());
        // the first word is open: its meaning was chosen right; the second, opened, was spelt wrong
        String[][] shown = {{"student", "中文释义"}, {"teacher", "看音标写单词"}};
        int[] marks = {R.drawable.an8, R.drawable.an6};
        words.getAdapter().getView(1, null, words).findViewById(R.id.w4).performClick();
        for (int i = 0; i < shown.length; i++) {
            View row = words.getAdapter().getView(i, null, words);
            assertEquals(shown[i][0], ((android.widget.TextView) row.findViewById(R.id.w9)).getText().toString());
            assertEquals(shown[i][1], ((android.widget.TextView) row.findViewById(R.id.w5)).getText().toString());
            assertEquals(marks[i], shadowOf(((android.widget.ImageView) row.findViewById(R.id.vs)).getDrawable()).getCreatedFromResId());
        }
    }

    /** The text of the direct child of the given id. */
    private static String text(ViewGroup parent, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == id) {
                return ((android.widget.TextView) parent.getChildAt(i)).getText().toString();
            }
        }
        throw new AssertionError("no view " + id);
    }

    /**
     * Sets student1 a word homework of the given type on paper 41 and hands it in with one attempt
     * whose words (student, teacher) were asked in the given styles and scored as given, stored as
     * the upload and the hand-in store them; then opens the attempt from the homework's records:
     * the result page.
     */
    static com.brivetro.student1.activity.TextInterpertActivity wordAttemptResult(String type, String[] styles, String... scores) {
        setWordHomework(type, "41");
        java.util.List<JsonObject> set = Backend.store().find("homework", "practice_id", "41");
        String hid = set.get(set.size() - 1).get("id").getAsString();
        JsonObject practice = new JsonObject();
        practice.addProperty("localid", "1");
        practice.addProperty("practice_type", "1");
        practice.addProperty("practice_id", hid);
        practice.addProperty("complete_time", "2024-09-03 10:00:00");
        practice.addProperty("duration_time", "60");
        practice.addProperty("submit_time", backend.Store.now());
        practice.addProperty("score", "50");
        practice.addProperty("ascore", "100");
        practice.addProperty("is_comment", "0");
        practice.addProperty("user_id", "1001");
        String prid = Backend.store().insert("practice_records", practice).get("id").getAsString();
        String[] wordIds = {"7001", "7002"};
        for (int i = 0; i < wordIds.length; i++) {
            JsonObject test = new JsonObject();
            test.addProperty("localid", String.valueOf(i + 1));
            test.addProperty("practice_record_localid", "1");
            test.addProperty("practice_record_id", prid);
            test.addProperty("test_type", "3");
            test.addProperty("item_order", styles[i]);
            test.addProperty("qsnum", "1");
            test.addProperty("test_id", wordIds[i]);
            test.addProperty("answer", "");
            test.addProperty("score", scores[i]);
            test.addProperty("ascore", "100");
            test.addProperty("user_id", "1001");
            Backend.store().insert("test_records", test);
        }
        JsonObject submit = new JsonObject();
        submit.addProperty("hid", hid);
        submit.addProperty("user_id", "1001");
        submit.addProperty("practice_record_id", prid);
        submit.addProperty("submit_time", backend.Store.now());
        Backend.store().insert("homework_submits", submit);
        FragmentActivity host = homeworkList("student1");
        clickRow(host, 2, R.id.record_button);
        HomeworkPracticeDetailActivity detail = Robolectric.buildActivity(HomeworkPracticeDetailActivity.class,
                ExamTabTest.started(host, HomeworkPracticeDetailActivity.class)).setup().get();
        ListView attempts = detail.findViewById(R.id.lv_exam_homework);
        waitFor(() -> attempts.getAdapter() != null && attempts.getAdapter().getCount() == 1);
        // the class comparison, answered: a word paper has no question types, so its chart tab keeps the empty chart
        waitFor(() -> org.xutils.x.http().inFlight() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tab_left).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.Spider_chart).getVisibility());
        attempts.getAdapter().getView(0, null, attempts).findViewById(R.id.rl_item_container).performClick();
        return Robolectric.buildActivity(com.brivetro.student1.activity.TextInterpertActivity.class,
                ExamTabTest.started(detail, com.brivetro.student1.activity.TextInterpertActivity.class)).setup().get();
    }

    /**
     * The pen homework's attempts: the first handed-in attempt shows its answer page; when the list
     * hands that row's view to the next handed-in attempt, the page does not go with it.
     */
    @Test
    public void penAttemptPageStaysOffTheNextAttemptsRow() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        java.util.List<com.brivetro.student1.entity.UserPracticeDetailBean.UserHomeworkDetailBean> attempts = new java.util.ArrayList<>();
        for (String prid : new String[]{"7", "8"}) {
            com.brivetro.student1.entity.UserPracticeDetailBean.UserHomeworkDetailBean attempt =
                    new com.brivetro.student1.entity.UserPracticeDetailBean.UserHomeworkDetailBean();
            attempt.setPrid(prid);
            attempt.setIsSubmit(1);
            attempt.setPScore(80);
            attempts.add(attempt);
        }
        app.adapter.HomeworkPracticeAdapter adapter = new app.adapter.HomeworkPracticeAdapter(host, attempts, "1", "8",
                true, false, null, false, null, false, false, 0, 0, "1", 0, false);
        ListView list = new ListView(host);
        View row = adapter.getView(0, null, list);
        android.widget.ImageView page = row.findViewById(R.id.iv_homework_assignment);
        // the first attempt's page, as its download puts it on the row
        page.setImageBitmap(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
        assertEquals(row, adapter.getView(1, row, list));
        assertEquals(null, ((android.graphics.drawable.BitmapDrawable) page.getDrawable()).getBitmap());
    }
}
