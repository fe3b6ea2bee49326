/*
 * Robolectric tests that drive the composition correction screens end to end. Most tests log in as
 * a seeded user through LoginTest, click views to move between screens, and build each next
 * activity from the intent the previous screen started. They then check what the screens show and
 * which rows the in-process Backend store holds. The helpers do small jobs: open checks an
 * intent's target before building it, press clicks a view found by its text, text reads one
 * TextView, and typedPage renders lines into a PNG that the content resolver hands back as a
 * picked gallery image. Because data loads asynchronously, each check waits through waitFor before
 * asserting.
 */
package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivetro.student1.activity.BuyEssayZwActivity;
import com.brivetro.student1.activity.CompositionApplyBatchActivity;
import com.brivetro.student1.activity.CompositionBatchActivity;
import com.brivetro.student1.activity.CompositionBuyCourseRuleActivity;
import com.brivetro.student1.activity.CompositionCourseRuleActivity;
import com.brivetro.student1.activity.EssayContrastActivity;
import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.activity.CompositionHistoryActivity;
import com.brivetro.student1.activity.CompositionReviewActivity;
import com.brivetro.student1.activity.CompositionSelfEditActivity;
import com.brivetro.student1.activity.CompositionSelfRecordActivity;
import com.brivetro.student1.activity.GradingExamplesActivity;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import backend.Backend;

/** The composition correction service (名师作文批改). */
public class CompositionServiceTest extends AppTest {

    /**
     * Compares the intent's explicit component with the requested class, so a screen that started
     * the wrong activity fails here and not at a later lookup. It then creates, starts and resumes
     * the activity through setup(). The intent must name a component: an implicit one gives a null
     * getComponent() and a NullPointerException.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in, opens the service as MainActivity's view_chain does, then the self-check records. */
    static CompositionSelfRecordActivity selfRecords(String user) {
        // The intent started by the login screen itself is taken first, so the next
        // nextStarted(login) reads the one started by CompositionBatchActivity.launch.
        Activity login = LoginTest.typeAndLogin(user, "123456");
        nextStarted(login);
        CompositionBatchActivity.launch(login);
        CompositionBatchActivity batch = open(CompositionBatchActivity.class, nextStarted(login));
        // The self-check records are reached only through the grading examples screen, whose
        // record button starts CompositionSelfRecordActivity.
        batch.findViewById(R.id.rl_batch_examples).performClick();
        GradingExamplesActivity examples = open(GradingExamplesActivity.class, nextStarted(batch));
        examples.findViewById(R.id.tv_record_button).performClick();
        return open(CompositionSelfRecordActivity.class, nextStarted(examples));
    }

    @Test
    public void ownCompositionIsAnalysed() throws InterruptedException {
        // student1 is looked up later as user_id 1001 in the store's test_records.
        CompositionSelfRecordActivity records = selfRecords("student1");
        records.findViewById(R.id.ssi_tv_add).performClick();
        CompositionSelfEditActivity edit = open(CompositionSelfEditActivity.class, nextStarted(records));
        ((EditText) edit.findViewById(R.id.answerEdit)).setText("I like spring. It is warm and the flowers are beautiful!");
        // tv_finish saves the typed text; the edit screen finishes once the save completes, which
        // waitFor(edit::isFinishing) waits on.
        edit.findViewById(R.id.tv_finish).performClick();
        waitFor(edit::isFinishing);
        // The pull-to-refresh list carries header rows, so the first record sits at index
        // getHeaderViewsCount(). A count above the header count means at least one record has
        // loaded.
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.ssi_list)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // A null convertView makes the adapter inflate a fresh row bound to the first record; its
        // click listeners run even though the row is not attached to the window.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.composition_1_text).performClick();
        // The click shows a popup; press then clicks the option in its content view whose text
        // contains the given label.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "立即申请");
        // kept as a test record of the user's, with its correction states
        JsonObject essay = Backend.store().find("test_records", "user_id", "1001").stream().filter(r -> r.has("composition1")).findFirst().get();
        // The correction state of composition1 changes to "1" asynchronously after the popup's
        // option is pressed.
        waitFor(() -> "1".equals(essay.get("composition1").getAsString()));
        assertEquals("11", essay.get("wordCount").getAsString());
        assertEquals("2", essay.get("sentenceCount").getAsString());
        // the analysis opens from the list, computed from the text entered
        CompositionSelfRecordActivity again = Robolectric.buildActivity(CompositionSelfRecordActivity.class).setup().get();
        ListView listed = ((PullToRefreshListView) again.findViewById(R.id.ssi_list)).getRefreshableView();
        waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getCount() > listed.getHeaderViewsCount());
        Thread.sleep(1000);   // the list takes one tap a second
        listed.getAdapter().getView(listed.getHeaderViewsCount(), null, listed).findViewById(R.id.composition_1_text).performClick();
        // Tapping composition_1_text on a saved record starts CompositionReviewActivity from the
        // new list screen.
        CompositionReviewActivity review = open(CompositionReviewActivity.class, nextStarted(again));
        waitFor(() -> review.findViewById(R.id.grid_stats) != null
                && ((android.widget.GridView) review.findViewById(R.id.grid_stats)).getAdapter() != null);
        // The first stats cell holds the word count as an Integer, so it must equal the boxed 11;
        // a String "11" would fail this check.
        assertEquals(11, ((android.widget.GridView) review.findViewById(R.id.grid_stats)).getAdapter().getItem(0));
    }

    /** An own composition photographed from the gallery: the words read from it, quotes and all, are shown and saved as they stand. */
    @Test
    public void photographedOwnCompositionKeepsItsQuotes() throws Exception {
        CompositionSelfRecordActivity records = selfRecords("student1");
        records.findViewById(R.id.ssi_tv_add).performClick();
        CompositionSelfEditActivity edit = open(CompositionSelfEditActivity.class, nextStarted(records));
        // the answer switched to a photo (storage access granted), picked from the gallery
        edit.findViewById(R.id.answerImageRadio).performClick();
        press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照上传");
        // An external storage directory plus an allowed manage_external_storage app-op for this
        // uid and package give the screen the storage access the existing comment describes.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        shadowOf((android.app.AppOpsManager) edit.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
                "android:manage_external_storage", android.os.Process.myUid(), edit.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        // The add button opens a dialog; its album entry starts an activity for result, which is
        // captured below so a result can be delivered to it.
        edit.findViewById(R.id.answerAddButton).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_open_album).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        byte[] page = typedPage("My mother said \"Well done!\" to me.");
        // The URI only needs to be unique to this page; registerInputStream makes the content
        // resolver return the PNG bytes when the screen opens it.
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/" + page.length);
        shadowOf(edit.getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream(page));
        // Returning RESULT_OK with the URI as data mimics a gallery pick. The text read from the
        // image arrives later, so the test waits for the answer field to fill.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        EditText answer = edit.findViewById(R.id.answerEdit);
        waitFor(() -> answer.length() > 0);
        // The double quotes drawn on the page come back verbatim in the answer field.
        assertEquals("My mother said \"Well done!\" to me.", answer.getText().toString());
        edit.findViewById(R.id.tv_finish).performClick();
        waitFor(edit::isFinishing);
        JsonObject essay = Backend.store().find("test_records", "user_id", "1001").stream().filter(r -> r.has("composition1")).findFirst().get();
        // The stored answer keeps the quotes exactly as shown, with nothing escaped or dropped.
        assertEquals("My mother said \"Well done!\" to me.", essay.get("answer").getAsString());
    }

    /** Clicks the view showing the text inside the given view tree. */
    static void press(View root, String text) {
        // With FIND_VIEWS_WITH_TEXT, findViewsWithText matches TextViews whose text contains the
        // label, ignoring case. The first match in tree order is clicked. No match makes get(0)
        // throw IndexOutOfBoundsException.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void emptyCompositionIsNotSaved() {
        // student2 is user_id 1002, checked below for having no saved record.
        CompositionSelfRecordActivity records = selfRecords("student2");
        records.findViewById(R.id.ssi_tv_add).performClick();
        CompositionSelfEditActivity edit = open(CompositionSelfEditActivity.class, nextStarted(records));
        // Submitting with neither text nor an image must show a tip popup instead of saving.
        edit.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ArrayList<View> tip = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(tip, "请输入作文内容或上传作文图片后再提交", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the popup contains the tip, so the tip is shown once.
        assertEquals(1, tip.size());
        // The edit screen stays open, and no test record exists for user 1002.
        assertFalse(edit.isFinishing());
        assertTrue(Backend.store().find("test_records", "user_id", "1002").isEmpty());
    }
    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the row
     * has no such id.
     */
    static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void correctionHistoryListsCorrectedCompositionsAndOpensTheCorrection() {
        Activity login = LoginTest.typeAndLogin("student1", "123456");
        nextStarted(login);
        CompositionBatchActivity.launch(login);
        CompositionBatchActivity batch = open(CompositionBatchActivity.class, nextStarted(login));
        // The history entry of the batch screen opens CompositionHistoryActivity, which lists the
        // user's corrected compositions.
        batch.findViewById(R.id.rl_batch_history).performClick();
        CompositionHistoryActivity history = open(CompositionHistoryActivity.class, nextStarted(batch));
        ListView list = history.findViewById(R.id.composition_input_list);
        waitFor(() -> list.getAdapter() != null);
        // student1 has exactly one corrected composition, and its row shows title, source label,
        // score and the button label.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("My Weekend", text(row, R.id.title_text));
        assertEquals("网络作业", text(row, R.id.from_label));
        assertEquals("13.5分", text(row, R.id.score_text));
        assertEquals("查看AI批改", text(row, R.id.correction_button));
        // The correction button starts the review with mode 2, record id 8001 and type normal.
        // These intent extras are what the review screen uses to load that record.
        row.findViewById(R.id.correction_button).performClick();
        Intent review = nextStarted(history);
        assertEquals(CompositionReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(2, review.getIntExtra("correct_mode", 0));
        assertEquals("8001", review.getStringExtra("test_record_id"));
        assertEquals("normal", review.getStringExtra("composition_type"));
        // the AI correction of the record, computed from its text: 90 of 100 for 13.5 of 15 marks
        CompositionReviewActivity correction = open(CompositionReviewActivity.class, review);
        // The score is read through the decor view once score_text exists; waitFor keeps polling
        // until the computed value is shown.
        waitFor(() -> correction.findViewById(R.id.score_text) != null
                && "90.0分".equals(text(correction.getWindow().getDecorView(), R.id.score_text)));
        // compositions without an AI correction: none
        ((android.widget.RadioButton) history.findViewById(R.id.traditional_composition_btn)).setChecked(true);
        // Checking the traditional button reloads the history, so the same ListView's current
        // adapter is polled until it reports no rows.
        waitFor(() -> list.getAdapter().getCount() == 0);
    }
    @Test
    public void essayPackagesAreShownAndBoughtOnlyThroughWeChat() {
        // as the ad banner's essay module (6) opens it, before login
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyEssayZwActivity.class);
        // typesChoose "1" opens the screen on its package grid without any logged-in user.
        intent.putExtra("typesChoose", "1");
        BuyEssayZwActivity buy = Robolectric.buildActivity(BuyEssayZwActivity.class, intent).setup().get();
        android.widget.GridView grid = buy.findViewById(R.id.composition_gv);
        waitFor(() -> grid.getAdapter() != null);
        // Three packages load; the first row shows its count "10篇" and price "￥9.9元".
        assertEquals(3, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("10篇", text(first, R.id.tv_item_count));
        assertEquals("￥9.9元", text(first, R.id.tv_price));
        // Selecting the first package and submitting only shows the toast; no row is written to
        // orders.
        grid.performItemClick(first, 0, 0);
        buy.findViewById(R.id.tv_submit).performClick();
        assertEquals("请到微信端购买", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.store().rows("orders").isEmpty());
        // The contrast link opens EssayContrastActivity, which open() checks by class name.
        buy.findViewById(R.id.tv_contrast).performClick();
        open(EssayContrastActivity.class, nextStarted(buy));
        // Leaving the screen while logged out starts LoginActivity.
        buy.findViewById(R.id.composition_back).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(buy).getComponent().getClassName());
    }
    @Test
    public void courseRulesListCreditsPerSemester() {
        Activity login = LoginTest.typeAndLogin("student1", "123456");
        nextStarted(login);
        CompositionBatchActivity.launch(login);
        CompositionBatchActivity batch = open(CompositionBatchActivity.class, nextStarted(login));
        batch.findViewById(R.id.rl_batch_rule).performClick();
        CompositionCourseRuleActivity rules = open(CompositionCourseRuleActivity.class, nextStarted(batch));
        ListView list = rules.findViewById(R.id.course_listview);
        // No wait is needed here: the adapter already holds its seven rows once setup() returns.
        // The last row, at index 6, is for the eighth semester.
        assertEquals(7, list.getAdapter().getCount());
        View last = list.getAdapter().getView(6, null, list);
        assertEquals("8学期", text(last, R.id.course_item_type_tv));
        assertEquals("24（篇）", text(last, R.id.course_item_ai_tv));
        assertEquals("8（篇）", text(last, R.id.course_item_expert_tv));
    }

    @Test
    public void buyingCreditsAsksToReadTheRulesFirstAndLeavesThePurchaseToTheParent() {
        Activity login = LoginTest.typeAndLogin("student2", "123456");
        nextStarted(login);
        // as an AI correction without credits opens it (CompositionRepository: type 1, mode 2)
        CompositionBuyCourseRuleActivity.launchWithParams(login, 1, "2", true, 0);
        CompositionBuyCourseRuleActivity rules = open(CompositionBuyCourseRuleActivity.class, nextStarted(login));
        android.widget.TextView agree = rules.findViewById(R.id.agree_btn);
        // The rules table loads first; only after it shows "24篇" is the agree button checked.
        waitFor(() -> "24篇".equals(text(rules.getWindow().getDecorView(), R.id.table2_row3_value2)));
        // The agree button starts disabled and becomes enabled only after some time passes, which
        // waitFor(agree::isEnabled) waits through.
        assertFalse(agree.isEnabled());
        waitFor(agree::isEnabled);
        assertEquals("我已了解规则，通知家长自愿购买套餐", agree.getText().toString());
        agree.performClick();
        // Agreeing records a ruleReads row for user 1002 and creates no order.
        waitFor(() -> Backend.store().first("ruleReads", "user_id", "1002") != null);
        assertTrue(Backend.store().rows("orders").isEmpty());
    }

    /** A photographed page: the lines typed large in a serif font (its I is no |), black on white, as the PNG a gallery holds. */
    static byte[] typedPage(String... lines) throws java.io.IOException {
        // Height is 80 + 60 per line: no lines give a blank 1000x80 white page, and two lines give
        // 1000x200. Baselines fall at y = 70 + 60·i, so 70 and 130 for two lines, with the
        // 36-point serif text starting at x = 40.
        java.awt.image.BufferedImage page = new java.awt.image.BufferedImage(1000, 80 + 60 * lines.length,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D pen = page.createGraphics();
        pen.setColor(java.awt.Color.WHITE);
        pen.fillRect(0, 0, page.getWidth(), page.getHeight());
        pen.setColor(java.awt.Color.BLACK);
        pen.setFont(new java.awt.Font(java.awt.Font.SERIF, java.awt.Font.PLAIN, 36));
        for (int i = 0; i < lines.length; i++) {
            pen.drawString(lines[i], 40, 70 + 60 * i);
        }
        // ImageIO writes the RGB image as PNG bytes into memory; the returned array is what the
        // content resolver serves.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(page, "png", png);
        return png.toByteArray();
    }

    /** The body's OCR photo picked from the album. */
    private static void fromAlbum(CompositionApplyBatchActivity apply, byte[] page) {
        // The body's OCR button opens the same album dialog. The asserted ACTION_PICK confirms the
        // screen asked for a gallery pick before the result is delivered for that request.
        apply.findViewById(R.id.tv_body_ocr).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_open_album).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/" + page.length);
        shadowOf(apply.getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream(page));
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** Job 82: an unreadable photo gets the OCR's message, a typed page's words fill the body. */
    @Test
    public void photographedCompositionIsReadIntoTheApplication() throws java.io.IOException {
        Activity login = LoginTest.typeAndLogin("student1", "123456");
        nextStarted(login);
        CompositionBatchActivity.launch(login);
        CompositionBatchActivity batch = open(CompositionBatchActivity.class, nextStarted(login));
        batch.findViewById(R.id.rl_batch_apply).performClick();
        CompositionApplyBatchActivity apply = open(CompositionApplyBatchActivity.class, nextStarted(batch));
        // nothing entered yet
        apply.findViewById(R.id.tv_send_batch).performClick();
        ArrayList<View> tip = new ArrayList<>();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewsWithText(tip, "请输入题干后再提交批改！", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());
        // The tip popup is dismissed before the photo flow starts.
        popup.dismiss();
        // the body from a photo in the gallery (storage access granted): a blank page first, then a typed one
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        shadowOf((android.app.AppOpsManager) apply.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
                "android:manage_external_storage", android.os.Process.myUid(), apply.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        EditText body = apply.findViewById(R.id.et_body_input);
        // A blank page yields the OCR's "no text" toast, and the body stays empty.
        fromAlbum(apply, typedPage());
        waitFor(() -> "作文识别：未识别到文字，请重新拍照".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(0, body.length());
        fromAlbum(apply, typedPage("Last Saturday I went to the park with my", "family. We flew kites and had a picnic."));
        waitFor(() -> body.length() > 0);
        // The two drawn lines come back joined by '\n'. Word count: 9 words in the first line and
        // 8 in the second give the "(17词)" label.
        assertEquals("Last Saturday I went to the park with my\nfamily. We flew kites and had a picnic.", body.getText().toString());
        assertEquals("(17词)", text(apply.getWindow().getDecorView(), R.id.tv_body_word_count));
        ((EditText) apply.findViewById(R.id.et_title_input)).setText("My Weekend");
        // Even with title and body filled, sending only shows "暂未开放".
        apply.findViewById(R.id.tv_send_batch).performClick();
        assertEquals("暂未开放", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherCorrectionRecordsAreListed() {
        // The record screen is built directly after login; the intent the login screen starts is
        // never read here.
        LoginTest.typeAndLogin("student1", "123456");
        com.brivetro.student1.activity.CompositionRecordActivity records = Robolectric.buildActivity(
                com.brivetro.student1.activity.CompositionRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.compositionRecordList);
        waitFor(() -> list.getAdapter() != null);
        // student1 has one teacher-corrected record with title, state "已批阅" and score "85".
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("My Weekend", text(row, R.id.tvTitle));
        assertEquals("已批阅", text(row, R.id.tvState));
        assertEquals("85", text(row, R.id.tvScore));
    }

    @Test
    public void creditsAreOrderedButThePaymentStaysUnpaid() {
        LoginTest.typeAndLogin("student2", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.brivetro.student1.activity.CompositionBuyCourseActivity.class);
        // correct_mode is passed as the String "2" and last_num as an int 0; the title then shows
        // "AI批改" and two combos load.
        intent.putExtra("correct_mode", "2");
        intent.putExtra("last_num", 0);
        com.brivetro.student1.activity.CompositionBuyCourseActivity buy = Robolectric.buildActivity(
                com.brivetro.student1.activity.CompositionBuyCourseActivity.class, intent).setup().get();
        android.widget.GridView grid = buy.findViewById(R.id.combo_gridview);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("AI批改", text(buy.getWindow().getDecorView(), R.id.correct_mode_text));
        // With the ali_pay_check option chosen, pressing pay ends in the "支付已取消" toast.
        buy.findViewById(R.id.ali_pay_check).performClick();
        buy.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> "支付已取消".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The order for user 1002 was still written, with course_id "41" and status "1".
        JsonObject order = Backend.store().first("orders", "user_id", "1002");
        assertEquals("41", order.get("course_id").getAsString());
        assertEquals("1", order.get("status").getAsString());
    }

    /** The rules opened by the simple launch, with no mode: agreeing shares the parent's upgrade link to WeChat. */
    @Test
    public void rulesWithoutModeShareTheUpgradeLinkOnAgreeing() {
        ExamTabTest.installWeChat();
        Activity login = LoginTest.typeAndLogin("student2", "123456");
        nextStarted(login);
        // launch passes course type 3 with no mode, and that 3 comes back in the shared link
        // checked below.
        CompositionBuyCourseRuleActivity.launch(login, 3);
        CompositionBuyCourseRuleActivity rules = open(CompositionBuyCourseRuleActivity.class, nextStarted(login));
        rules.findViewById(R.id.agree_btn).performClick();
        // The share may be started from the activity or through the application context, so both
        // queues are checked.
        Intent share = shadowOf(rules).getNextStartedActivity();
        if (share == null) {
            share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        // The shared page URL ends with comCourseType=3, the value given to launch.
        assertTrue(share.getStringExtra("_wxwebpageobject_webpageUrl").endsWith("comCourseType=3"));
    }

    @Test
    public void servicePagePaysThroughTheRulesOfBuying() {
        LoginTest.typeAndLogin("student2", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.brivetro.student1.activity.CompositionServiceForAppWebViewActivity.class);
        intent.putExtra("urls", "file:///android_asset/composition.html");
        com.brivetro.student1.activity.CompositionServiceForAppWebViewActivity page = Robolectric.buildActivity(
                com.brivetro.student1.activity.CompositionServiceForAppWebViewActivity.class, intent).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.wv_pay);
        // The activity loads the URL from its "urls" extra unchanged.
        assertEquals("file:///android_asset/composition.html", shadowOf(web).getLastLoadedUrl());
        // a fullscreen video covers the page, and back returns to it
        boolean[] hidden = {false};
        // Showing a custom view hides the WebView. The callback passed here records that it was
        // told to hide the custom view.
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(page), () -> hidden[0] = true);
        assertEquals(View.GONE, web.getVisibility());
        // Back while the custom view is showing calls that callback and shows the page again,
        // instead of finishing the activity.
        page.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(hidden[0] && web.getVisibility() == View.VISIBLE && !page.isFinishing());
        ((com.brivetro.student1.activity.CompositionServiceForAppWebViewActivity.PayBridge) shadowOf(web)
                .getJavascriptInterface("jsToAndroid")).compositionPay();
        // The bridge's compositionPay starts the buying rules screen; reaching it and enabling
        // agree creates no order.
        CompositionBuyCourseRuleActivity rules = open(CompositionBuyCourseRuleActivity.class, nextStarted(page));
        waitFor(() -> rules.findViewById(R.id.agree_btn).isEnabled());
        assertTrue(Backend.store().rows("orders").isEmpty());
    }
}
