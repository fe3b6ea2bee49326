/*
 * Drives screens and pages under Robolectric by starting them directly, without reaching them
 * through the app's navigation. Most tests log in first, then seed the backend store, the content
 * database, the practice-record tables or shared preferences before building a screen, and wait
 * for its background work with waitFor. Pages that are fragments are placed in Host, an activity
 * that adds the fragment handed over through a static field and records the names of the callbacks
 * the fragment makes on it. Small helpers type into a form field and fire its focus check, pick a
 * dialog row by its text, pull a refresh list down, and collect every text of a view tree.
 */
package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivetro.student1.activity.AdPageActivity;
import com.brivetro.student1.activity.BindNumActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.MyWorkActivity;
import com.brivetro.student1.activity.PracticeActivity;
import com.brivetro.student1.activity.PersonanlMessageActivity;
import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.activity.RecordCoursePlayActivity;
import com.brivetro.student1.activity.RegisterActivity;
import com.brivetro.student1.fragment.FragmentBasic;
import com.brivetro.student1.fragment.FragmentMyOuter;
import com.brivetro.student1.fragment.FragmentStudy;
import com.brivetro.student1.utils.SharedPreferences;
import com.brivetro.student1.view.MyJzvdStd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Older screens nothing in the program opens, each started on its own by a logged-in user. */
public class OldScreensTest extends AppTest {

    /** The advertising page counts down and then opens the main screen. */
    @Test
    public void adPageCountsDownToMainScreen() {
        // setup() runs the whole create, start and resume sequence. The countdown must therefore
        // have handed on to the main screen by the time nextStarted is asked for the next started
        // intent, and the page must already be finishing itself.
        AdPageActivity ad = Robolectric.buildActivity(AdPageActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(ad).getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    /** The serial number screen repeats the number typed. */
    @Test
    public void bindNumberRepeatsTheSerial() {
        // No login happens here, so the serial screen is exercised without any user data.
        BindNumActivity bind = Robolectric.buildActivity(BindNumActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.bind_num_edit)).setText(" SN2026 ");
        // The typed text carries a space at each end. The toast expected below holds the serial
        // without them, so the page trims the input before repeating it.
        bind.findViewById(R.id.bind_num_submit_btn).performClick();
        assertEquals("你输入的序列好是\nSN2026", ShadowToast.getTextOfLatestToast());
    }

    /** The recorded course player opens the video it is given under its title. */
    @Test
    public void recordedCourseOpensUnderItsTitle() {
        // Logging in starts the next screen, and nextStarted takes that intent off the queue.
        // Later checks of started intents therefore only see what the tested screen starts.
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        // The title and the video address reach the player only as intent extras. The address is
        // built on the backend's base URL, so the player points at the local test server.
        RecordCoursePlayActivity play = WangxiaoTest.start(RecordCoursePlayActivity.class, new Intent()
                .putExtra("videoTitle", "第一讲").putExtra("videoUrl", Backend.base() + "static/course/1.mp4"));
        // The player view is the custom MyJzvdStd class, and its title field shows the videoTitle
        // extra.
        MyJzvdStd player = play.findViewById(R.id.player);
        assertEquals("第一讲", player.titleTextView.getText().toString());
    }

    /**
     * Stand-in for the older main screen these pages were made for (no longer in the tree): it holds
     * one page and keeps the calls the page makes to it.
     */
    public static class Host extends FragmentActivity implements FragmentStudy.UpdateCallback,
            FragmentStudy.UpdateCompletedCallback, FragmentMyOuter.InformActivityCallBack {
        /**
         * Static because Robolectric creates the activity itself through its no-argument
         * constructor, so the fragment can only be handed over before buildActivity runs. host()
         * sets it each time, and the last page set is the one added.
         */
        static Fragment page;
        /**
         * Holds, in call order, the name of each callback the page made on this host. OnDataUpData
         * also records its flag, so a test can compare the whole list against an exact expected
         * sequence.
         */
        final java.util.List<String> calls = new java.util.ArrayList<>();

        /**
         * The fragment is added to android.R.id.content on top of the main layout. commitNow
         * applies the transaction at once, so the page's views can be looked up as soon as setup
         * returns.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        }

        /**
         * Records the call only and never reports back through completedCallback, so a page
         * waiting on that callback stays waiting.
         */
        @Override
        public void updateData(FragmentStudy.UpdateCompletedCallback completedCallback, RelativeLayout selectLayout, RelativeLayout emptyLayout) {
            calls.add("updateData");
        }

        @Override
        public void SkipSynthesize() {
            calls.add("SkipSynthesize");
        }

        @Override
        public void SkipHomeWork() {
            calls.add("SkipHomeWork");
        }

        @Override
        public void OnDataUpData(boolean isUp) {
            calls.add("OnDataUpData " + isUp);
        }
    }

    /**
     * page must be set before the build, because onCreate reads the static field. Calling host
     * twice in a row replaces the first fragment with the second.
     */
    static Host host(Fragment page) {
        Host.page = page;
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    /** The older basic page shows the stored grade and unit; a new choice is stored and handed to the host. */
    @Test
    public void basicPageStoresANewGradeAndUnit() {
        // Logging in as student1 stores the grade and unit that the basic page shows first.
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        Host host = host(new FragmentBasic());
        // The unit label doubles as the button that opens the grade and unit picker.
        TextView unit = host.findViewById(R.id.basic_unit);
        assertEquals("7A-M01", unit.getText().toString());
        unit.performClick();
        GridView grades = host.findViewById(R.id.gv_my_select_grade);
        // Scans every adapter item, each a map, for the one whose "grade" value reads "15". The
        // last matching row wins. next stays at -1 if no row matches.
        int next = -1;
        for (int i = 0; i < grades.getAdapter().getCount(); i++) {
            if ("15".equals(String.valueOf(((java.util.Map<?, ?>) grades.getAdapter().getItem(i)).get("grade")))) {
                next = i;
            }
        }
        // Picking a grade offers that grade's own units. The first of them is chosen without a
        // tap, so confirming right away stores unit 00000201 together with grade 15.
        grades.performItemClick(null, next, next);
        // the grade's own units are offered, the first one chosen
        assertEquals(2, ((GridView) host.findViewById(R.id.gv_select_unit)).getAdapter().getCount());
        host.findViewById(R.id.btn_commit).performClick();
        // Reads the same preference store the page wrote to, through the app's SharedPreferences
        // wrapper, keyed by name.
        SharedPreferences prefs = new SharedPreferences(host);
        assertEquals("15", prefs.Read_Data("gradeId"));
        assertEquals("00000201", prefs.Read_Data("unitId"));
        // Exactly one updateData call is expected: a confirmed new choice tells the host once, and
        // no other callback fires.
        assertEquals(java.util.List.of("updateData"), host.calls);
    }

    /** A grade picked on the basic page and then cancelled leaves the stored grade and unit as they were. */
    @Test
    public void basicPageKeepsTheStoredUnitWhenAPickedGradeIsCancelled() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        // Stores a unit other than the first one before the page opens. A cancel or reconfirm that
        // fell back to a grade's first unit would then change the stored value and fail the
        // checks.
        new SharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).Write_Data("unitId", "00000202");
        pickGradeThenCancel(host(new FragmentBasic()), R.id.basic_unit);
    }

    /** A grade picked on the "my" page and then cancelled leaves the stored grade and unit as they were. */
    @Test
    public void myPageKeepsTheStoredUnitWhenAPickedGradeIsCancelled() {
        // The same scenario as on the basic page, here run through the "my" page's own picker
        // opener.
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        new SharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).Write_Data("unitId", "00000202");
        // my_verson_select_tv is both the unit label and the picker opener on this page.
        pickGradeThenCancel(host(new FragmentMyOuter()), R.id.my_verson_select_tv);
    }

    /** Picks grade 14 and cancels, then opens the picker again and confirms it as it stands. */
    static void pickGradeThenCancel(Host host, int opener) {
        // The stored grade and unit are captured before any tap, and the assertions below compare
        // against these values.
        SharedPreferences prefs = new SharedPreferences(host);
        String grade = prefs.Read_Data("gradeId");
        String unit = prefs.Read_Data("unitId");
        host.findViewById(opener).performClick();
        GridView grades = host.findViewById(R.id.gv_my_select_grade);
        // Clicks every row whose grade reads "14". The adapter is not changed during the loop, so
        // this is normally a single click.
        for (int i = 0; i < grades.getAdapter().getCount(); i++) {
            if ("14".equals(String.valueOf(((java.util.Map<?, ?>) grades.getAdapter().getItem(i)).get("grade")))) {
                grades.performItemClick(null, i, i);
            }
        }
        // Cancelling must leave the stored unit as it was, even though grade 14 was picked in the
        // dialog.
        host.findViewById(R.id.btn_cancel).performClick();
        assertEquals(unit, prefs.Read_Data("unitId"));
        // Reopening and confirming without picking anything must write back the stored grade and
        // unit. This only holds if the cancelled pick of 14 did not stay in the picker.
        host.findViewById(opener).performClick();
        host.findViewById(R.id.btn_commit).performClick();
        assertEquals(grade, prefs.Read_Data("gradeId"));
        assertEquals(unit, prefs.Read_Data("unitId"));
        // An empty list means that neither the cancel nor the unchanged confirm called any host
        // callback, updateData included.
        assertEquals(java.util.List.of(), host.calls);
    }

    /** Both grade pages open for a student without a paid grade, on the version's free grades. */
    @Test
    public void gradePagesOpenWithoutAPaidGrade() {
        // student2 logs in with no paid grade. Both pages must still build and show the same
        // default unit label that student1 sees.
        nextStarted(LoginTest.typeAndLogin("student2", "123456"));
        // Each host call builds a separate Host, so the basic page and the "my" page are checked
        // in separate activities.
        assertEquals("7A-M01", ((TextView) host(new FragmentBasic()).findViewById(R.id.basic_unit)).getText().toString());
        assertEquals("7A-M01", ((TextView) host(new FragmentMyOuter()).findViewById(R.id.my_verson_select_tv)).getText().toString());
    }

    /** The older "my" page counts the knowledge points mastered, hands homework to the host and opens personal details. */
    @Test
    public void myPageCountsMasteredPointsAndOpensPersonalDetails() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        Host host = host(new FragmentMyOuter());
        // The total of 4 knowledge points and the 0 mastered come from the data seeded for
        // student1.
        assertEquals("共有知识点：4个", ((TextView) host.findViewById(R.id.my_knowledge_tv)).getText().toString());
        assertEquals("已掌握：0个", ((TextView) host.findViewById(R.id.my_mastery_tv)).getText().toString());
        assertEquals("7A-M01", ((TextView) host.findViewById(R.id.my_verson_select_tv)).getText().toString());
        // The homework entry is handled by the host, through SkipHomeWork, and is not opened by
        // the page itself.
        host.findViewById(R.id.my_homework_llayout).performClick();
        assertEquals(java.util.List.of("SkipHomeWork"), host.calls);
        host.findViewById(R.id.tv_my_setting).performClick();
        // Personal details, by contrast, are started directly from the page. The intent is found
        // through the host activity that contains the fragment.
        assertEquals(PersonanlMessageActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }

    /** The older homework list: a tapped homework fills the figures; with no list, joining a class is offered. */
    @Test
    public void homeworkListFillsTheFiguresOfATappedHomework() {
        // Built without a login, so the list may not load. The test checks whichever of the two
        // states the page ends in.
        MyWorkActivity work = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        android.widget.ListView list = work.findViewById(R.id.work_list);
        // A missing adapter is taken as the "no list" state, in which the join-class button is
        // offered instead.
        if (list.getAdapter() == null) {
            work.findViewById(R.id.join_class_button).performClick();
            assertEquals("加入班级", ShadowToast.getTextOfLatestToast());
            return;
        }
        // Tapping position 3 must fill the figure fields from that row. The expected 30 points and
        // 30% are the values of that row.
        list.performItemClick(null, 3, 3);
        assertEquals("30分", ((TextView) work.findViewById(R.id.data_score_text)).getText().toString());
        assertEquals("掌握30%", ((TextView) work.findViewById(R.id.data_mastery_text)).getText().toString());
    }

    /** The older practice screen asks for confirmation in a dialog. */
    @Test
    public void practiceConfirmationIsAnsweredInItsDialog() {
        // The practice screen is built without a login. Only the dialog flow is checked.
        PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class).setup().get();
        practice.findViewById(R.id.title_remark).performClick();
        // The confirmation dialog is taken from the shadow's record of the latest AlertDialog. Its
        // positive button is a custom view in the dialog's layout.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.positive_view).performClick();
        assertEquals("点击了确定", ShadowToast.getTextOfLatestToast());
        // Tapping the positive view must both show the toast and dismiss the dialog.
        assertTrue(!dialog.isShowing());
    }

    /** Types into the field and leaves it, which is when the form checks it. */
    static void type(android.app.Activity form, int field, String text) {
        // The field must carry a focus-change listener. Otherwise getOnFocusChangeListener returns
        // null and the call below throws.
        android.view.View view = form.findViewById(field);
        ((EditText) view).setText(text);
        // setText alone does not move focus. Calling the listener with hasFocus false stands in
        // for leaving the field, which is when the form validates and stores the value.
        view.getOnFocusChangeListener().onFocusChange(view, false);
    }

    /** Opens a picker of the form and chooses the row named so. */
    static void choose(android.app.Activity form, int button, String row) {
        // The button opens a picker dialog, possibly after loading its rows in the background,
        // hence the wait below.
        form.findViewById(button).performClick();
        // The check also requires the dialog to be showing. Because each earlier picker is
        // dismissed after its choice, the wait cannot end on the previous picker.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Rows are the plain item texts the shadow recorded for the list dialog, compared by
        // content so any CharSequence type matches.
        CharSequence[] rows = shadowOf(picker).getItems();
        for (int i = 0; i < rows.length; i++) {
            if (row.contentEquals(rows[i])) {
                shadowOf(picker).clickOnItem(i);
                // Dismissing after the click closes the picker, so the next choose call waits for
                // a fresh dialog instead of finding this one.
                picker.dismiss();
                return;
            }
        }
        // Fails the test, naming the row, when the text is not among the picker's items.
        throw new AssertionError("no row " + row);
    }

    /** The older registration form: region, school, class, version and a verified serial give a new account. */
    @Test
    public void olderRegistrationFormCreatesAnAccountOnASerial() {
        // Seeds an unused serial in the backend's sns table, with an empty user_id and an end time
        // far ahead. The registration below binds this serial.
        com.google.gson.JsonObject sn = new com.google.gson.JsonObject();
        sn.addProperty("id", "9");
        sn.addProperty("sn", "K7M3Q9T4W6X8Y5Z3A4B5C6D7E");
        sn.addProperty("user_id", "");
        sn.addProperty("course_id", "2");
        sn.addProperty("end_time", "2099-12-31 23:59:59");
        Backend.store().insert("sns", sn);
        // The registration form is built before any login.
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // an empty form is refused
        form.findViewById(R.id.btn_register).performClick();
        // With nothing filled, the submit click writes an error into the address label instead of
        // registering.
        assertEquals("请选择地区!", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        // Each pick depends on the one before: city rows follow the province, county rows the
        // city, and so on down to the class. The order therefore matters.
        choose(form, R.id.btn_province, "湖南省");
        choose(form, R.id.btn_city, "长沙市");
        choose(form, R.id.btn_county, "岳麓区");
        choose(form, R.id.btn_xueli, "初中");
        choose(form, R.id.btn_school, "示例中学");
        choose(form, R.id.btn_level, "七年级");
        choose(form, R.id.btn_class, "2");
        choose(form, R.id.btn_district_version, "人教版");
        // The serial is typed in lower case while the store holds it in upper case. The test
        // expects the verification toast all the same.
        type(form, R.id.et_sign, "k7m3q9t4w6x8y5z3a4b5c6d7e");
        // Verification runs in the background, so the test waits for its toast before going on.
        form.findViewById(R.id.tv_yanzheng).performClick();
        waitFor(() -> "该序列号可以使用".equals(ShadowToast.getTextOfLatestToast()));
        // The password and its repeat must match, here "abc123" twice, and each field is checked
        // when focus leaves it.
        type(form, R.id.et_username, "oldform1");
        type(form, R.id.et_password, "abc123");
        type(form, R.id.et_repassword, "abc123");
        type(form, R.id.et_realname, "旧表单");
        ((android.widget.CheckBox) form.findViewById(R.id.agreementCheckBox)).setChecked(true);
        form.findViewById(R.id.btn_register).performClick();
        // A successful registration starts the login screen and hands it the new username as an
        // extra.
        Intent login = nextStarted(form);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("oldform1", login.getStringExtra("username"));
        // The new user is looked up in the backend store by username. It must carry the zone id
        // expected for the county chosen.
        com.google.gson.JsonObject user = Backend.store().first("users", "username", "oldform1");
        assertEquals("2611", user.get("zone_id").getAsString());
        // Reads the same JsonObject that was inserted above. The check passes only if the store
        // updates that object, so the serial's user_id now holds the new user's uid.
        assertEquals(user.get("uid").getAsString(), sn.get("user_id").getAsString());
    }

    /** Logs in, stores one local type-3 practice record of the paper and opens its spoken results list. */
    private com.brivetro.student1.activity.Speak_practiceActivity spokenResultsOfOneRecord(String paperId, String score, String ascore) {
        // Login comes first, so the record and the results screen belong to student1.
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        com.brivetro.student1.utils.PracticeRecordBean record = new com.brivetro.student1.utils.PracticeRecordBean();
        // Type "3" is the practice type this results screen lists. Records of other types for the
        // same paper would not appear.
        record.setPracticeType("3");
        record.setPracticeId(paperId);
        record.setCompleteTime("2026-12-01 10:00:00");
        record.setScore(score);
        record.setAscore(ascore);
        // The record goes to the app's local practice-record table, not to the backend.
        new com.brivetro.student1.utils.ReciteWordsSql(org.robolectric.RuntimeEnvironment.getApplication()).insertPracticeRecord(record);
        com.brivetro.student1.activity.Speak_practiceActivity results = Robolectric.buildActivity(
                com.brivetro.student1.activity.Speak_practiceActivity.class, new Intent().putExtra("PaperId", paperId)).setup().get();
        android.widget.ListView list = results.findViewById(R.id.iv_lv_grade_record);
        // Exactly one row is expected, so a record left over from another paper or test would fail
        // here.
        assertEquals(1, list.getAdapter().getCount());
        return results;
    }

    /** The older spoken results list shows the local type-3 practice records of a paper, scored out of 100. */
    @Test
    public void spokenResultsListTheLocalRecordsOfAPaper() {
        // A score of 18 out of a full score of 24 gives 18 × 100 / 24 = 75 on the hundred-point
        // scale shown in the second label.
        com.brivetro.student1.activity.Speak_practiceActivity results = spokenResultsOfOneRecord("501", "18", "24");
        android.widget.ListView list = results.findViewById(R.id.iv_lv_grade_record);
        // Builds the row view straight from the adapter, without laying out the list.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("18分", ((TextView) row.findViewById(R.id.tv_iv_list_grade)).getText().toString());
        assertEquals("(百分制:75分)", ((TextView) row.findViewById(R.id.iv_grade_fgx)).getText().toString());
        // With at least one record listed, the empty-state layout must be hidden.
        assertEquals(android.view.View.GONE, results.findViewById(R.id.rl_no_grades).getVisibility());
    }

    /** A local type-3 practice record with a full score of 0 is still listed, at 0 out of 100. */
    @Test
    public void spokenResultsListARecordWithoutFullScore() {
        // With a full score of 0 the scaled value cannot be 18 × 100 / 24-style division. The row
        // must still be listed and shows 0 on the hundred-point scale instead of failing or being
        // skipped.
        android.widget.ListView list = spokenResultsOfOneRecord("502", "0", "0").findViewById(R.id.iv_lv_grade_record);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("0分", ((TextView) row.findViewById(R.id.tv_iv_list_grade)).getText().toString());
        assertEquals("(百分制:0分)", ((TextView) row.findViewById(R.id.iv_grade_fgx)).getText().toString());
    }

    /** The older word homework record lists the answered words of the cached homework, with their levels. */
    @Test
    public void wordHomeworkRecordListsTheAnsweredWords() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        // Fills the static question cache the record page reads, keyed by title, together with the
        // title list that orders it.
        java.util.Map<String, java.util.List<com.brivetro.student1.entity.Recite_Question>> cache = new java.util.HashMap<>();
        // "hello" has an answer, "family" has an empty one. Only answered words are expected in
        // the list, which is why the count below is 1.
        cache.put("Unit 1", java.util.List.of(
                new com.brivetro.student1.entity.Recite_Question().setWordtext("hello").setrAnswers("A").setTlevel(60).setStartlevel(40),
                new com.brivetro.student1.entity.Recite_Question().setWordtext("family").setrAnswers("")));
        com.brivetro.student1.utils.StringUtils.questionCache = cache;
        com.brivetro.student1.utils.StringUtils.titleList = java.util.List.of("Unit 1");
        com.brivetro.student1.activity.Word_Homework_Record_Activity record = Robolectric.buildActivity(
                com.brivetro.student1.activity.Word_Homework_Record_Activity.class,
                new Intent().putExtra("style", "homework_word").putExtra("homework", "77")).setup().get();
        android.widget.ListView list = record.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("hello", ((TextView) row.findViewById(R.id.tv_wordtext)).getText().toString());
        // The level label shows the tlevel of 60 followed by the startlevel of 40 in brackets.
        assertEquals("60%(40%)", ((TextView) row.findViewById(R.id.tv_wordlevel)).getText().toString());
        record.findViewById(R.id.textView_submitHomework).performClick();
        // Submitting hands the homework back to the caller with result code 1.
        assertEquals(1, shadowOf(record).getResultCode());
    }

    /** Logs in and opens the older word practice result page on one answered question of a word with no stored level. */
    private android.app.Dialog recitePracticeResult(boolean right) {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        // Seeds the static question list the result page reads: a single word, 99001, with the
        // answer marked right or wrong as asked.
        com.brivetro.student1.entity.Recite_LearnWords_Assist.QuestionList = new java.util.LinkedList<>(java.util.List.of(
                new com.brivetro.student1.entity.Recite_Question().setWordId("99001").setWordtext("pupil").setRstyle(3).setrAnswer(right).setrAnswers("A")));
        // The dialog the page shows while it loads is captured straight after setup, before the
        // server's refusal arrives.
        Robolectric.buildActivity(com.brivetro.student1.activity.Recite_Practice_RecordActivity.class).setup();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // the stand-in server refuses the word levels
        waitFor(() -> "连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        return dialog;
    }

    /** The older word practice result page closes its progress dialog when the server refuses the word levels. */
    @Test
    public void recitePracticeResultClosesItsDialogWhenLevelsAreRefused() {
        // Once the refusal toast has appeared, the progress dialog must no longer be showing.
        assertTrue(!recitePracticeResult(false).isShowing());
    }

    /** A word answered right at its first practice goes to the server as scoring 100. */
    @Test
    public void firstRightAnswerOfAWordScoresFull() {
        recitePracticeResult(true);
        // The word's id serves as the test_id of the record sent to the server. Answered right on
        // its first practice, it is stored with a score of 100.
        assertEquals("100", Backend.store().first("test_records", "test_id", "99001").get("score").getAsString());
    }

    /** The older wrong-question battle page shows the result of a round and reports its closing. */
    @Test
    public void battlePageShowsTheRoundResult() {
        com.brivetro.student1.activity.TextFillingActivity page = Robolectric.buildActivity(
                com.brivetro.student1.activity.TextFillingActivity.class).setup().get();
        // The result button opens a popup window, found through the application shadow's latest
        // popup.
        page.findViewById(R.id.btn_result).performClick();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.View view = popup.getContentView();
        // The result text is fixed by the page: training time, questions done and questions
        // cleared, one per line.
        assertEquals("训练用时：20分钟\n已做题数：20题\n消灭题数：5题", ((TextView) view.findViewById(R.id.content)).getText().toString());
        view.findViewById(R.id.iconCenter).performClick();
        // The centre icon closes the popup and reports it with a toast.
        assertEquals("错题会战结果关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(!popup.isShowing());
    }

    /** The older spoken answer page opens on its test and goes back. */
    @Test
    public void spokenAnswerPageOpensAndGoesBack() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        com.brivetro.student1.activity.SpokenAnswerShowActivity answer = Robolectric.buildActivity(
                com.brivetro.student1.activity.SpokenAnswerShowActivity.class).setup().get();
        // The back button only finishes the activity.
        answer.findViewById(R.id.spoken_answer_back_btn).performClick();
        assertTrue(answer.isFinishing());
    }

    /** The older reading page shows a random reading test of the content database and marks the answers sent from the page. */
    @Test
    public void readingPageShowsATestAndMarksTheAnswers() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        // Inserts a reading test straight into the content database. Each Qs element's As
        // attribute gives the 1-based number of its right option: 2 for the first question and 1
        // for the second.
        com.brivetro.student1.app.MyApplication.getInstance().getReadDatabase().execSQL(
                "insert into ts_test (TestId, TypeId, SubType, TaskType, QsContent, HintText, MainIdea) values (?,?,?,?,?,?,?)",
                new Object[]{290001, 2900, 2901, 3, "<T><p>Tom has a cat.</p></T>"
                        + "<Qs As=\"2\"><T><p>What has Tom?</p></T><Opt><p>A dog</p></Opt><Opt><p>A cat</p></Opt></Qs>"
                        + "<Qs As=\"1\"><T><p>Who has a cat?</p></T><Opt><p>Tom</p></Opt><Opt><p>Ann</p></Opt></Qs>", "", "猫"});
        com.brivetro.student1.activity.ReadUnderstandActivity reading = Robolectric.buildActivity(
                com.brivetro.student1.activity.ReadUnderstandActivity.class).setup().get();
        // The page renders the test as HTML in a WebView. The WebView shadow's last
        // loadDataWithBaseURL call gives that markup.
        String page = shadowOf((android.webkit.WebView) reading.findViewById(R.id.recite_readunderstand_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Tom has a cat.") && page.contains("What has Tom?") && page.contains("Ann"));
        // Calls the method the page's script would call, with answer 2 for both questions. That
        // matches As on the first question and not on the second, and the toast reports the
        // marking.
        reading.returnanswers(new String[]{"2", "2"});
        assertEquals("获得答案：0---1---", ShadowToast.getTextOfLatestToast());
    }

    /** Pulls a pull-to-refresh list down past its threshold and lets go. */
    static void pullDown(android.view.ViewGroup list) {
        // All events share one timestamp, since only their order and positions matter to the list.
        long t = android.os.SystemClock.uptimeMillis();
        // ACTION_DOWN at y 0, then ACTION_MOVE to y 800. The intercept calls let the list decide
        // that the gesture is its own pull rather than a scroll of its child.
        list.onInterceptTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 0, 0));
        android.view.MotionEvent move = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, 800, 0);
        list.onInterceptTouchEvent(move);
        // The move and the release both go to onTouchEvent. The 800-pixel drag has to pass the
        // refresh threshold, and letting go at that point starts the refresh.
        list.onTouchEvent(move);
        list.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 800, 0));
    }

    /** The older homework page fetches the homework on a pull; a word homework opens its words with their levels. */
    @Test
    public void homeworkPageSyncsOnPullAndOpensTheWordsOfAHomework() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        // FragmentWork, the homework page, loads its list from the sync that a pull triggers.
        Host host = host(new com.brivetro.student1.fragment.FragmentWork());
        com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView lv = host.findViewById(R.id.lv_work);
        android.widget.ListView list = lv.getRefreshableView();
        pullDown(lv);
        // The adapter appears only once the background sync answers.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Unit 1 单词", ((TextView) row.findViewById(R.id.tv_work_title)).getText().toString());
        assertEquals("查看单词", ((TextView) row.findViewById(R.id.tv_work_point)).getText().toString());
        // For a word homework the row's point label opens PointActivity through the host.
        row.findViewById(R.id.tv_work_point).performClick();
        Intent words = nextStarted(host);
        assertEquals(com.brivetro.student1.activity.PointActivity.class.getName(), words.getComponent().getClassName());
        // PointActivity is built from the captured intent, so it receives the homework's extras.
        com.brivetro.student1.activity.PointActivity point = Robolectric.buildActivity(
                com.brivetro.student1.activity.PointActivity.class, words).setup().get();
        assertEquals("单词", ((TextView) point.findViewById(R.id.tv_name)).getText().toString());
        androidx.recyclerview.widget.RecyclerView shown = point.findViewById(R.id.rv_recommended_hxkp);
        // A RecyclerView only creates its child views during layout. measure(0, 0) passes the
        // unspecified spec, and a 2000-pixel-high layout leaves room for both words.
        shown.measure(0, 0);
        shown.layout(0, 0, 480, 2000);
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Each child row is read in on-screen order, so the expected list also checks the word
        // order.
        for (int i = 0; i < shown.getChildCount(); i++) {
            texts.add(((TextView) shown.getChildAt(i).findViewById(R.id.know_text)).getText().toString());
        }
        assertEquals(java.util.List.of("hello", "family"), texts);
    }

    /** The older homework sync brings the user's own records changed since the last sync: a homework set later comes on the next pull, another user's does not. */
    @Test
    public void homeworkSyncBringsTheUsersChangesSinceTheLastSync() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        Host host = host(new com.brivetro.student1.fragment.FragmentWork());
        com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView lv = host.findViewById(R.id.lv_work);
        android.widget.ListView list = lv.getRefreshableView();
        pullDown(lv);
        // The first pull brings the single seeded homework, 501.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        for (String[] later : new String[][]{{"502", "1001", "Unit 2 单词"}, {"503", "1002", "Unit 3 单词"}}) {
            // deepCopy keeps the stored row 501 unchanged while each copy is given a new id, user,
            // title, start time and update time.
            com.google.gson.JsonObject row = Backend.store().first("ts_homework", "id", "501").deepCopy();
            row.addProperty("id", later[0]);
            row.addProperty("user_id", later[1]);
            row.addProperty("title", later[2]);
            row.addProperty("start_time", "2026-12-02 08:00:00");
            row.addProperty("update_time", 1764662400);
            // The two rows go straight into the store's table. 502 belongs to user 1001 and 503 to
            // user 1002.
            Backend.store().rows("ts_homework").add(row);
        }
        pullDown(lv);
        // Only one row is added, 502, so another user's homework is not synced. The count rising
        // from 1 also shows that the second pull asks only for changes.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The test expects the homework set later to appear at the top of the list.
        assertEquals("Unit 2 单词", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_work_title)).getText().toString());
        // After the sync, the stored config's last update time holds the update_time of the new
        // row.
        assertEquals("1764662400", new com.brivetro.student1.utils.Menu(host).GetTsConfig().getLast_update_time());
    }

    /** A pull that finds nothing new on the server ends its refresh, and the page can be pulled again. */
    @Test
    public void homeworkPullWithNothingNewEndsTheRefresh() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        Host host = host(new com.brivetro.student1.fragment.FragmentWork());
        com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView lv = host.findViewById(R.id.lv_work);
        android.widget.ListView list = lv.getRefreshableView();
        pullDown(lv);
        // Waits until the first pull's refresh is over, so the second pull below starts a refresh
        // of its own.
        waitFor(() -> !lv.isRefreshing() && list.getAdapter() != null && list.getAdapter().getCount() == 1);
        pullDown(lv);
        // The pull must start refreshing at once, before the server answers with nothing new.
        assertTrue(lv.isRefreshing());
        // A sync that finds no new rows must still end the refresh. Otherwise the list stays stuck
        // in its refreshing state and cannot be pulled again.
        waitFor(() -> !lv.isRefreshing());
        assertEquals(1, list.getAdapter().getCount());
    }

    /** The older homework record shows the local practice records of a synced homework; with one, it can be handed in. */
    @Test
    public void homeworkRecordListsThePracticesOfAHomework() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        pullDown((android.view.ViewGroup) host(new com.brivetro.student1.fragment.FragmentWork()).findViewById(R.id.lv_work));
        // The records page needs the homework's knowledge items locally, and they arrive with the
        // pull's sync.
        waitFor(() -> new app.data.dao.HomeworkDao(org.robolectric.RuntimeEnvironment.getApplication()).getHomeworkKnowledgeItems("501").size() > 0);
        com.brivetro.student1.utils.PracticeRecordBean record = new com.brivetro.student1.utils.PracticeRecordBean();
        // Type "10" matches the isWord extra given to the records page below, and the practice id
        // is the homework id 501.
        record.setPracticeType("10");
        record.setPracticeId("501");
        record.setUserId("1001");
        record.setCompleteTime("2026-12-02 09:00:00");
        record.setSubmitTime("1970-01-01 00:00:00");
        // A score of 8 out of a full score of 10 is shown as 8 × 100 / 10 = 80 points.
        record.setScore("8");
        record.setAscore("10");
        new com.brivetro.student1.utils.ReciteWordsSql(org.robolectric.RuntimeEnvironment.getApplication()).insertPracticeRecord(record);
        com.brivetro.student1.activity.HomeworkRecordActivity page = Robolectric.buildActivity(
                com.brivetro.student1.activity.HomeworkRecordActivity.class, new Intent().putExtra("workId", "501")
                        .putExtra("isWord", "10").putExtra("homework_title", "Unit 1 单词")).setup().get();
        assertEquals("Unit 1 单词", ((TextView) page.findViewById(R.id.homework_record_title)).getText().toString());
        android.widget.ListView list = page.findViewById(R.id.homework_record_rv);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("80分", ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
        // With one practice record present, the hand-in button is enabled.
        assertTrue(page.findViewById(R.id.submit_btn).isEnabled());
    }

    /** The read-over ring chart shares out values below one by their size, in its slices and in its legend. */
    @Test
    public void readOverChartSharesOutFractionalValuesBySize() {
        // The chart is built without a parent. draw is called directly on a Canvas subclass that
        // records the sweep angle of every arc and every text drawn.
        com.brivetro.student1.view.PieChart2 chart = new com.brivetro.student1.view.PieChart2(org.robolectric.RuntimeEnvironment.getApplication());
        // Values of 0.25 and 0.75 add up to 1, so each slice's share of the whole is its value:
        // 0.25 × 360 = 90 degrees and 0.75 × 360 = 270 degrees.
        chart.setData(java.util.Arrays.<com.brivetro.student1.view.LabeledValue>asList(
                new com.brivetro.student1.view.PieChartItem(0.25f, "#f0b44d", "听力", 1),
                new com.brivetro.student1.view.PieChartItem(0.75f, "#808080", "阅读", 1)));
        java.util.List<Float> sweeps = new java.util.ArrayList<>();
        java.util.List<String> texts = new java.util.ArrayList<>();
        // The bitmap only gives the canvas a size, and the overridden methods keep nothing on it.
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1000, 500, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(android.graphics.RectF oval, float startAngle, float sweepAngle, boolean useCenter, android.graphics.Paint paint) {
                sweeps.add(sweepAngle);
            }

            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.add(text);
            }
        });
        // each slice is followed by its one-degree divider
        assertEquals(90f, sweeps.get(0), 0.01f);
        assertEquals(270f, sweeps.get(2), 0.01f);
        // The legend gives each share as a percentage with one decimal place. The full text list
        // is the failure message.
        assertTrue(texts.toString(), texts.contains("25.0%") && texts.contains("75.0%"));
    }

    /** The older work record lists the local practice records of a homework. */
    @Test
    public void workRecordListsThePracticesOfAHomework() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        com.brivetro.student1.utils.PracticeRecordBean record = new com.brivetro.student1.utils.PracticeRecordBean();
        // Type "1" is the practice type this record page lists for homework 501.
        record.setPracticeType("1");
        record.setPracticeId("501");
        record.setUserId("1001");
        record.setCompleteTime("2026-12-02 09:00:00");
        record.setSubmitTime("1970-01-01 00:00:00");
        record.setScore("8");
        record.setAscore("10");
        new com.brivetro.student1.utils.ReciteWordsSql(org.robolectric.RuntimeEnvironment.getApplication()).insertPracticeRecord(record);
        com.brivetro.student1.activity.WorkRecordActivity page = Robolectric.buildActivity(com.brivetro.student1.activity.WorkRecordActivity.class,
                new Intent().putExtra("workId", "501").putExtra("isEnd", false)).setup().get();
        android.widget.ListView list = page.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
    }

    /** A homework's records opened before its practice: back from the practice, it can be handed in. */
    @Test
    public void homeworkRecordPractisedMeanwhileCanBeHandedIn() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        pullDown((android.view.ViewGroup) host(new com.brivetro.student1.fragment.FragmentWork()).findViewById(R.id.lv_work));
        waitFor(() -> new app.data.dao.HomeworkDao(org.robolectric.RuntimeEnvironment.getApplication()).getHomeworkKnowledgeItems("501").size() > 0);
        // The controller is kept, so the same activity can later be taken through pause and
        // restart.
        org.robolectric.android.controller.ActivityController<com.brivetro.student1.activity.HomeworkRecordActivity> page = Robolectric.buildActivity(
                com.brivetro.student1.activity.HomeworkRecordActivity.class, new Intent().putExtra("workId", "501")
                        .putExtra("isWord", "10").putExtra("homework_title", "Unit 1 单词")).setup();
        // The same TextView is read again after the restart. The activity is not recreated, so the
        // page must update this view in place.
        TextView submit = page.get().findViewById(R.id.submit_btn);
        // With no practice record yet, the button shows the "no record, cannot hand in" text.
        assertEquals("没有练习记录无法提交", submit.getText().toString());
        com.brivetro.student1.utils.PracticeRecordBean record = new com.brivetro.student1.utils.PracticeRecordBean();
        record.setPracticeType("10");
        record.setPracticeId("501");
        record.setUserId("1001");
        record.setCompleteTime("2026-12-02 09:00:00");
        record.setSubmitTime("1970-01-01 00:00:00");
        record.setScore("8");
        record.setAscore("10");
        // The record is written while the page is in the background, as a practice on another
        // screen would do.
        new com.brivetro.student1.utils.ReciteWordsSql(org.robolectric.RuntimeEnvironment.getApplication()).insertPracticeRecord(record);
        // Replays coming back from another screen. The page must reload its records in one of
        // these steps to switch the button to hand-in.
        page.pause().stop().restart().start().resume();
        assertEquals("提交作业", submit.getText().toString());
        assertTrue(submit.isEnabled());
    }

    /** The older question bank opens on the wrong-question page, listing the questions saved there. */
    @Test
    public void questionBankListsTheSavedWrongQuestions() {
        // the bank's two questions come to the device with the login's sync
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        com.brivetro.student1.activity.QuestionBank bank = Robolectric.buildActivity(com.brivetro.student1.activity.QuestionBank.class).setup().get();
        androidx.viewpager.widget.ViewPager pages = bank.findViewById(R.id.viewPager);
        // The pager gets its adapter only after the bank's background work.
        waitFor(() -> pages.getAdapter() != null);
        // The bank opens on page 1, the wrong-question page.
        assertEquals(1, pages.getCurrentItem());
        // Takes the fragment for page 1 from the state pager adapter and waits until its view and
        // list adapter both exist.
        com.brivetro.student1.fragment.QuestionFragment wrong = (com.brivetro.student1.fragment.QuestionFragment)
                ((androidx.fragment.app.FragmentStatePagerAdapter) pages.getAdapter()).getItem(1);
        waitFor(() -> wrong.getView() != null && ((android.widget.ListView) wrong.getView().findViewById(R.id.list_view)).getAdapter() != null);
        android.widget.ListView list = wrong.getView().findViewById(R.id.list_view);
        assertEquals("错题大会战", ((TextView) wrong.getView().findViewById(R.id.title_text)).getText().toString());
        // Both questions that the login sync brought are listed.
        assertEquals(2, list.getAdapter().getCount());
        // a question mastered and taken out of the bank on the server: the next opening says so
        waitFor(() -> Backend.store().first("wrong_counts", "user_id", "1001") != null);
        Backend.store().rows("personal_questions").remove(0);
        // A second bank is built in the same test. Its sync finds one question fewer and must show
        // the removal notice in a popup.
        Robolectric.buildActivity(com.brivetro.student1.activity.QuestionBank.class).setup();
        waitFor(() -> {
            android.widget.PopupWindow notice = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // texts collects every text in the popup. The notice matches when any TextView holds
            // exactly that message.
            return notice != null && notice.isShowing() && texts(notice.getContentView()).contains("因为你学习认真，错题已经掌握，将会自动从错题库移除！");
        });
    }

    /** The older question bank turned while its practice sync runs: the sync's end touches the closed screen no more. */
    @Test
    public void questionBankTurnedDuringItsSyncLeavesTheClosedScreenAlone() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        // Clearing the static flag makes the bank sync when it opens, as in a fresh process.
        com.brivetro.student1.entity.UrlString.TIKU_IS_UPDATA = false;
        com.brivetro.student1.activity.QuestionBank synced = Robolectric.buildActivity(com.brivetro.student1.activity.QuestionBank.class).setup().get();
        waitFor(() -> ((androidx.viewpager.widget.ViewPager) synced.findViewById(R.id.viewPager)).getAdapter() != null);
        // a new process: the bank syncs again when it opens, and the server has nothing new
        com.brivetro.student1.entity.UrlString.TIKU_IS_UPDATA = false;
        // Uncaught exceptions from any thread, including background sync threads, are gathered
        // here instead of being lost off the test thread.
        java.util.List<Throwable> thrown = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        // The previous handler is kept, and the finally block puts it back so later tests run with
        // it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            // Stops at resume instead of using setup, so the screen is live but the sync has not
            // answered yet.
            org.robolectric.android.controller.ActivityController<com.brivetro.student1.activity.QuestionBank> shown =
                    Robolectric.buildActivity(com.brivetro.student1.activity.QuestionBank.class).create().start().resume();
            // Keeps the pager of the screen that is about to be recreated, to check afterwards
            // that the late sync left it alone.
            androidx.viewpager.widget.ViewPager closedPages = shown.get().findViewById(R.id.viewPager);
            // turned before the sync answers: the screen made again syncs again and builds its pages
            shown.recreate();
            androidx.viewpager.widget.ViewPager pages = shown.get().findViewById(R.id.viewPager);
            waitFor(() -> pages.getAdapter() != null);
            // settled, in AppTest, is polled until the pending work has ended. That includes the
            // sync started by the first, closed screen.
            waitFor(AppTest::settled);
            // The closed screen's pager never receives an adapter: the late answer must not build
            // pages on a screen that has gone.
            assertEquals(null, closedPages.getAdapter());
            // Any exception the late answer raised on a background thread would be collected here
            // and fail the test.
            assertEquals(java.util.Collections.emptyList(), thrown);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** The older question bank's time filter shows and keeps the period picked: 今日内 is its label and is checked when it opens again. */
    @Test
    public void questionBankTimeFilterKeepsThePeriodPicked() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        com.brivetro.student1.activity.QuestionBank bank = Robolectric.buildActivity(com.brivetro.student1.activity.QuestionBank.class).setup().get();
        androidx.viewpager.widget.ViewPager pages = bank.findViewById(R.id.viewPager);
        waitFor(() -> pages.getAdapter() != null);
        // The time filter opens as a popup window, found through the application shadow.
        bank.findViewById(R.id.question_bank_shijian).performClick();
        android.widget.PopupWindow time = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Radio button rb3 is the period whose label is expected in the title.
        time.getContentView().findViewById(R.id.scbf_zhou_rb3).performClick();
        assertEquals("今日内", ((TextView) bank.findViewById(R.id.question_bank_shijian_title)).getText().toString());
        // Dismissing the popup and opening it again builds the latest popup anew. The choice must
        // have been stored, or the button would not come back checked.
        time.dismiss();
        bank.findViewById(R.id.question_bank_shijian).performClick();
        android.view.View again = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.scbf_zhou_rb3)).isChecked());
    }

    /** The older question bank's unit filter, opened again after a second grade was confirmed, lists that grade's units. */
    @Test
    public void questionBankUnitFilterOpensAgainOnTheGradeConfirmed() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        com.brivetro.student1.activity.QuestionBank bank = Robolectric.buildActivity(com.brivetro.student1.activity.QuestionBank.class).setup().get();
        androidx.viewpager.widget.ViewPager pages = bank.findViewById(R.id.viewPager);
        waitFor(() -> pages.getAdapter() != null);
        bank.findViewById(R.id.question_bank_monodanyuan).performClick();
        android.view.View unit = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // rb3 in the unit filter switches to choosing by grade and unit.
        unit.findViewById(R.id.qb_xuanze_rb3).performClick();
        android.widget.GridView grades = unit.findViewById(R.id.gradeGrid);
        // Picking the second grade lists its units. That grade has exactly one.
        grades.performItemClick(null, 1, 1);
        assertEquals(1, ((android.widget.GridView) unit.findViewById(R.id.unitGrid)).getAdapter().getCount());
        // Confirms the grade and unit choice. The reopened filter must list the units of that same
        // grade, not of the first grade.
        unit.findViewById(R.id.button2_xuan).performClick();
        bank.findViewById(R.id.question_bank_monodanyuan).performClick();
        android.view.View again = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(1, ((android.widget.GridView) again.findViewById(R.id.unitGrid)).getAdapter().getCount());
    }

    /**
     * Collects texts depth first, in child order. Any TextView subclass counts, such as a Button
     * or an EditText, and its own children are not visited. Views that are neither TextView nor
     * ViewGroup add nothing.
     */
    static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> all = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            all.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    /** The older update page answers its download button. */
    @Test
    public void updatePageAnswersItsDownloadButton() {
        com.brivetro.student1.activity.UpdateActivity update = Robolectric.buildActivity(
                com.brivetro.student1.activity.UpdateActivity.class).setup().get();
        // The download button only shows a toast, and no download is checked.
        update.findViewById(R.id.btn_update_now).performClick();
        assertEquals("你点击了开始下载", ShadowToast.getTextOfLatestToast());
    }

    /** The older unit test page lists the papers of the chosen unit; a spoken paper opens its results. */
    @Test
    public void unitTestPageListsThePapersAndOpensTheResultsOfOne() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        // Inserts a paper for grade 13 and unit 00000201, the grade and unit stored by student1's
        // login, so the page finds it for the chosen unit.
        com.brivetro.student1.app.MyApplication.getInstance().getReadDatabase().execSQL(
                "insert into ts_paper_info (PaperId, PaperName, PaperKind, PaperType, TaskType, Application, VersionId, GradeId, Unit)"
                        + " values (?,?,?,?,?,?,?,?,?)", new Object[]{601, "Unit 1 口语", 2, 1, 3, 2, 2, 13, "00000201"});
        com.brivetro.student1.fragment.FragmentTest page = new com.brivetro.student1.fragment.FragmentTest();
        Host host = host(page);
        // The page loads its list only when it is told that it is visible to the user.
        page.setUserVisibleHint(true);
        android.widget.ListView list = host.findViewById(R.id.frag_test_lv);
        waitFor(() -> list.getAdapter() != null);
        android.view.View row = list.getAdapter().getView(0, null, list);
        // The row is labelled by the kind of paper and its place in the list, not by the stored
        // paper name.
        assertEquals("口语自测卷1", ((TextView) row.findViewById(R.id.lv_unit_test_tv1)).getText().toString());
        row.findViewById(R.id.lv_unit_test_tv6).performClick();
        Intent results = nextStarted(host);
        assertEquals(com.brivetro.student1.activity.Speak_practiceActivity.class.getName(), results.getComponent().getClassName());
        // The paper id is inserted as a number and arrives in the intent as the string "601".
        assertEquals("601", results.getStringExtra("PaperId"));
    }

    /** The older question page lists the question types of the chosen unit with their count and average level. */
    @Test
    public void questionPageListsTheTypesOfTheUnit() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        // Inserts two questions of the same type and subtype for the chosen unit, at levels 3 and
        // 4.
        for (int level : new int[]{3, 4}) {
            com.brivetro.student1.app.MyApplication.getInstance().getReadDatabase().execSQL(
                    "insert into ts_test_unit_level_local (TestId, TypeId, SubType, GradeId, Unit, Level) values (?,?,?,?,?,?)",
                    new Object[]{290000 + level, 1100, 1101, 13, "00000201", level});
        }
        com.brivetro.student1.fragment.FragmentQuestion page = new com.brivetro.student1.fragment.FragmentQuestion();
        Host host = host(page);
        page.setUserVisibleHint(true);
        GridView grid = host.findViewById(R.id.question_grid);
        waitFor(() -> grid.getAdapter() != null);
        android.view.View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("单项选择", ((TextView) row.findViewById(R.id.id_rank_name)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.id_rank_count)).getText().toString());
        // The count is 2. The average of 3 and 4 is 3.5, but the test expects "3%", so the shown
        // level drops the fraction.
        assertEquals("3%", ((TextView) row.findViewById(R.id.id_rank_level)).getText().toString());
    }

    /** The older placeholder page shows its view in its host. */
    @Test
    public void placeholderPageShowsItsView() {
        // No login is needed, since only the view's visibility is checked.
        com.brivetro.student1.fragment.BlankFragment page = new com.brivetro.student1.fragment.BlankFragment();
        host(page);
        assertTrue(page.getView().isShown());
    }

    /** The older left menu opens inside the main screen it is made for, with its four options. */
    @Test
    public void leftMenuOpensInTheMainScreen() {
        // MainScreenTest's device setup is run before its login helper opens the main screen.
        new MainScreenTest().device();
        MainActivity activity = MainScreenTest.loginToMain("student1");
        com.brivetro.student1.fragment.FragmentLeftMenu menu = new com.brivetro.student1.fragment.FragmentLeftMenu();
        // The menu is added on top of the main screen's content and committed at once, so its view
        // exists for the checks.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        for (int id : new int[]{R.id.rb_edit_info, R.id.rb_join_class, R.id.rb_bind, R.id.rb_check_update}) {
            // Each of the four options must be a RadioButton in the menu's view.
            assertTrue(menu.getView().findViewById(id) instanceof android.widget.RadioButton);
        }
    }

    /** The older vocabulary page lists its words; the unit chosen in its dialog is shown on commit. */
    @Test
    public void vocabularyPageShowsTheChosenTextAndUnit() {
        // Built without a login. The list's 11 entries come from the page itself.
        Host host = host(new com.brivetro.student1.fragment.FragmentWrittenPoint());
        android.widget.ListView list = host.findViewById(R.id.lv_point);
        assertEquals(11, list.getAdapter().getCount());
        host.findViewById(R.id.btn_select_unit).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        GridView texts = dialog.findViewById(R.id.gv_select_text);
        // Text 5 chosen in the dialog's first grid must list 4 units in the second.
        texts.performItemClick(null, 5, 5);
        GridView units = dialog.findViewById(R.id.gv_select_unit);
        assertEquals(4, units.getAdapter().getCount());
        // Unit 2 is picked, and committing shows the chosen text and unit in a toast.
        units.performItemClick(null, 2, 2);
        dialog.findViewById(R.id.btn_practice_cimmit).performClick();
        assertEquals("9B--U3", ShadowToast.getTextOfLatestToast());
    }

    /** The older teaching target page lists the unit's knowledge points, the ones not mastered first. */
    @Test
    public void teachTargetPageListsThePointsOfTheUnit() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        android.database.sqlite.SQLiteDatabase content = com.brivetro.student1.app.MyApplication.getInstance().getReadDatabase();
        // Links the seeded level-3 question to one knowledge point of type 3, so the unit shows
        // that single point.
        content.execSQL("insert into ts_test_unit_level_local (TestId, TypeId, SubType, GradeId, Unit, Level) values (?,?,?,?,?,?)",
                new Object[]{300001, 1100, 1101, 13, "00000201", 3});
        content.execSQL("insert into ts_link_knowldge (TestId, KnowledgeId, KnowledgeType, ItemNum) values (?,?,?,?)",
                new Object[]{300001, "130100000000", 3, 1});
        com.brivetro.student1.fragment.FragmentTeachTarget page = new com.brivetro.student1.fragment.FragmentTeachTarget();
        Host host = host(page);
        page.setUserVisibleHint(true);
        android.widget.ListView list = host.findViewById(R.id.lv_teach);
        waitFor(() -> list.getAdapter() != null);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is itself a TextView, so its text is read directly without a lookup.
            shown.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        assertEquals(java.util.List.of("人称代词"), shown);
    }

    /** The older word-part page lists the prefixes of the chosen units' words, with their word count and practice count. */
    @Test
    public void wordPartPageListsThePrefixesOfTheUnits() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        com.brivetro.student1.app.MyApplication app = com.brivetro.student1.app.MyApplication.getInstance();
        // The word's prefix id is set in the content database, while the prefix itself goes into
        // the app's writable database. The page reads both.
        app.getReadDatabase().execSQL("update ts_word_basic set Prefix = ? where WordText = ?", new Object[]{"7", "classmate"});
        app.getWriteDatabase().execSQL("insert into prefix (PrefixId, PrefixText, PrefixNote, PracticeCount) values (?,?,?,?)",
                new Object[]{7, "class-", "班级", 3});
        SharedPreferences prefs = new SharedPreferences(app);
        // The grade and unit the word pages read from preferences. The unit value is stored in the
        // same form as the word pages use.
        prefs.Write_Data("THE_GRADE_SAVE_WRITE", "13");
        prefs.Write_Data("THE_UNIT_SAVE_WRITE", "00000201#sffs#");
        Host host = host(new com.brivetro.student1.fragment.BlankFragment());
        // These pages go through the platform fragment manager, not the support one. BlankFragment
        // only gives the host an activity to build in.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new com.brivetro.student1.fragment.Frag_Recite_spe()).commit();
        // executePendingTransactions runs the plain commit at once, so the list exists for the
        // lookups below.
        host.getFragmentManager().executePendingTransactions();
        android.widget.ListView list = host.findViewById(R.id.recite_spe_lv);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("class-", ((TextView) row.findViewById(R.id.recite_spe_lv_tv1)).getText().toString());
        // One word carries prefix 7, and the prefix row's own PracticeCount of 3 is shown beside
        // it.
        assertEquals("1", ((TextView) row.findViewById(R.id.recite_spe_lv_tv2)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.recite_spe_lv_tv3)).getText().toString());
    }

    /** A prefix counts only the words that carry it, not a word whose prefix id merely contains its id. */
    @Test
    public void prefixListCountsOnlyTheWordsWithThatPrefix() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        com.brivetro.student1.app.MyApplication app = com.brivetro.student1.app.MyApplication.getInstance();
        app.getReadDatabase().execSQL("update ts_word_basic set Prefix = ? where WordText = ?", new Object[]{"7", "classmate"});
        // Prefix 17 contains the digit string of 7. Each prefix must still count only its own
        // word: 1 each, not 2 for prefix 7.
        app.getReadDatabase().execSQL("update ts_word_basic set Prefix = ? where WordText = ?", new Object[]{"17", "nice"});
        app.getWriteDatabase().execSQL("insert into prefix (PrefixId, PrefixText, PrefixNote, PracticeCount) values (?,?,?,?)",
                new Object[]{7, "class-", "班级", 3});
        app.getWriteDatabase().execSQL("insert into prefix (PrefixId, PrefixText, PrefixNote, PracticeCount) values (?,?,?,?)",
                new Object[]{17, "ni-", "好", 0});
        SharedPreferences prefs = new SharedPreferences(app);
        prefs.Write_Data("THE_GRADE_SAVE_WRITE", "13");
        prefs.Write_Data("THE_UNIT_SAVE_WRITE", "00000201#sffs#");
        Host host = host(new com.brivetro.student1.fragment.BlankFragment());
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new com.brivetro.student1.fragment.Frag_Recite_spe()).commit();
        host.getFragmentManager().executePendingTransactions();
        android.widget.ListView list = host.findViewById(R.id.recite_spe_lv);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            assertEquals("1", ((TextView) row.findViewById(R.id.recite_spe_lv_tv2)).getText().toString());
        }
    }

    /** The older word statistics page counts the words of the chosen units. */
    @Test
    public void wordStatisticsPageCountsTheWordsOfTheUnits() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        SharedPreferences prefs = new SharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.Write_Data("THE_GRADE_SAVE_WRITE", "13");
        prefs.Write_Data("THE_UNIT_SAVE_WRITE", "00000201#sffs#");
        Host host = host(new com.brivetro.student1.fragment.BlankFragment());
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new com.brivetro.student1.fragment.Frag_Recite_syn()).commit();
        host.getFragmentManager().executePendingTransactions();
        // The total of 3 is the number of words in the chosen unit of grade 13.
        assertEquals("学情统计：总数3", ((TextView) host.findViewById(R.id.recite_syn_tv1)).getText().toString());
    }

    /** The answer page downloads the answer PDF of its paper from the resource host and shows its pages. */
    @Test
    @org.robolectric.annotation.Config(shadows = ShadowPdfiumCore.class)
    public void answerPageShowsTheAnswerPdfOfItsPaper() {
        // The storage permission is granted here, and the next test checks the page without it.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.brivetro.student1.activity.AnswerActivity answer = Robolectric.buildActivity(
                com.brivetro.student1.activity.AnswerActivity.class, new Intent().putExtra("paperId", "101")).setup().get();
        com.brivetro.student1.view.MyPDFView pdf = answer.findViewById(R.id.pdfView);
        waitFor(() -> pdf.getPageCount() == 2);
        assertTrue(pdf.isShown());
        // The file lands under the app's external cache folder as Paper/pdf/101-A.pdf, and stays
        // there after it is shown.
        assertTrue(new java.io.File(answer.getExternalCacheDir(), "Paper/pdf/101-A.pdf").exists());
    }

    /** The answer PDF goes to the app's own cache folder, so it shows without the storage permission. */
    @Test
    @org.robolectric.annotation.Config(shadows = ShadowPdfiumCore.class)
    public void answerPageShowsItsPdfWithoutTheStoragePermission() {
        com.brivetro.student1.activity.AnswerActivity answer = Robolectric.buildActivity(
                com.brivetro.student1.activity.AnswerActivity.class, new Intent().putExtra("paperId", "101")).setup().get();
        com.brivetro.student1.view.MyPDFView pdf = answer.findViewById(R.id.pdfView);
        // Without any granted permission, the PDF must still load both pages.
        waitFor(() -> pdf.getPageCount() == 2);
    }
}
