/*
 * Robolectric tests that log student1 in against the in-process Backend and then drive the main
 * screen: its tab pages, the unsubmitted-homework tip and badge, forced offline, server alerts and
 * notices, view-chain deep links, the floating promo button, textbook and grade mismatch notices,
 * the message centre and pushed notifications. Most tests start from loginToMain, which builds
 * MainActivity from the intent the login screen started. Records for the server go into
 * Backend.store() before the login when the main screen reads them on entry, and after it when
 * only the offline service's poll, released by afterFirstPoll, fetches them. The static helpers
 * page, overlay, findText and findFloat read the screen's containers and windows. Other test
 * classes call these helpers as well.
 */
package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.activity.CompetitionCenterActivity;
import com.brivetro.student1.activity.LiveClassActivity;
import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.activity.MessageCenterActivity;
import com.brivetro.student1.activity.MessageDetailActivity;
import com.brivetro.student1.activity.MessageListActivity;
import com.brivetro.student1.activity.NotificationDetailActivity;
import com.brivetro.student1.activity.NotificationPopupDetailActivity;
import com.brivetro.student1.activity.PersonInfoChangeActivity;
import com.brivetro.student1.service.MyMessageIntentService;
import com.brivetro.student1.utils.MessageDao;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.UserInfoSync;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.fragment.ExamWindowFragment;
import com.brivetro.student1.fragment.FragmentStudy;
import com.brivetro.student1.fragment.HomeFragment;
import com.brivetro.student1.fragment.HomeworkFragment;
import com.brivetro.student1.fragment.HomeworkTabsFragment;
import com.brivetro.student1.fragment.KnowledgeGridFragment;
import com.brivetro.student1.fragment.MessageDialogFragment;
import com.brivetro.student1.fragment.MineFragment;
import com.brivetro.student1.service.ForceOfflineService;
import com.brivetro.student1.view.FloatView;
import com.google.gson.JsonObject;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The main screen's shell: tabs, badge and tip, forced offline, textbook mismatch, promo, deep links. */
public class MainScreenTest extends AppTest {

    /**
     * Runs before each test. The service's binder is handed to the shadow application so that a
     * bindService call naming ForceOfflineService's component connects to this running instance.
     */
    @Before
    public void device() {
        // a device has a primary external volume (Environment.isExternalStorageManager reads it)
        ShadowEnvironment.addExternalDir("emulated");
        // a fresh process: the session flags an exit would clear
        UrlString.cleanFlag();
        // the system binds MainActivity to the running offline service
        ForceOfflineService service = Robolectric.setupService(ForceOfflineService.class);
        // Registration is keyed by component name, so only a bind that names exactly this
        // application and ForceOfflineService gets service.onBind's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ForceOfflineService.class), service.onBind(null));
    }

    /** Logs in and builds the main screen from the intent login started. */
    static MainActivity loginToMain(String user) {
        // The password is the same for every caller, so only the user name varies between tests.
        LoginActivity login = LoginTest.typeAndLogin(user, "123456");
        // nextStarted reads the intent the login screen handed to startActivity; the main screen
        // is then built from that same intent, with its extras.
        Intent intent = nextStarted(login);
        // setup() takes the activity through create, start, resume and becoming visible, so the
        // returned screen is already resumed and its first requests have been sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // the login screen is covered now
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
        // Pause and stop are called on the login screen only after the main screen is up, the
        // order a device uses when one screen covers another.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(login);
        return main;
    }

    @Test
    public void loginStartsTheMainScreenOnce() throws InterruptedException {
        // A full login by typing, whose first started activity must be the main screen.
        LoginActivity login = LoginTest.typeAndLogin("student1", "123456");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // the user detail step tells the login once, when its request answers: the data steps run once
        int[] told = {0};
        // A second sync run by hand on the same login screen; its callback counts how often the
        // user-detail step reports back.
        new UserInfoSync(login).startSync(() -> told[0]++);
        // Zero right after startSync shows the callback waits for the request to answer rather
        // than running inside the call.
        assertEquals(0, told[0]);
        waitFor(() -> told[0] > 0);
        // Thirty rounds of 100 ms on the looper clock plus 20 ms real sleep give 3 s of scheduled
        // work and 0.6 s for background threads; any activity started by the login in that window
        // fails the check.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            assertEquals(null, shadowOf(login).getNextStartedActivity());
        }
        // Exactly one report, so neither the sync nor its data steps ran twice.
        assertEquals(1, told[0]);
    }

    /** A permission asked for after another was turned down is the one explained and requested. */
    @Test
    public void secondPermissionAskedIsTheOneExplainedAndRequested() {
        MainActivity main = loginToMain("student1");
        // A callback that ignores every outcome; the test looks only at the popups and the system
        // request.
        com.brivetro.student1.utils.permission.PermissionCallback none = new com.brivetro.student1.utils.permission.PermissionCallback() {
            public void onGranted() { }
            public void cancel() { }
            public void onProceed() { }
        };
        // The camera request is turned down through the explaining popup's cancel button, leaving
        // a refused permission behind.
        main.checkPermission(android.Manifest.permission.CAMERA, "0", none);
        FreeTabTest.latestPopup().getContentView().findViewById(R.id.permission_cancel).performClick();
        // A second, different permission asked after the first was refused.
        main.checkPermission(android.Manifest.permission.RECORD_AUDIO, "0", none);
        android.widget.PopupWindow ask = FreeTabTest.latestPopup();
        // The latest popup must explain the microphone permission, not repeat the camera one.
        assertTrue(((TextView) ask.getContentView().findViewById(R.id.content)).getText().toString().contains("录音(麦克风)权限"));
        ask.getContentView().findViewById(R.id.permission_confirm).performClick();
        // Confirming passes RECORD_AUDIO to the system as the first requested permission.
        assertEquals(android.Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** Lets the offline service's first poll (one minute after the main screen) run. */
    static void afterFirstPoll() {
        // 61 seconds of looper time: one second past the one-minute delay, so a poll posted for
        // exactly 60 s has surely run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    static Fragment page(MainActivity main) {
        // The page shown in the ltPage container, which the tabs replace; null until the first
        // page is committed.
        return main.getSupportFragmentManager().findFragmentById(R.id.ltPage);
    }

    @Test
    public void eachTabShowsItsPage() {
        MainActivity main = loginToMain("student1");
        // The screen opens on HomeworkFragment, the page the arrays below pair with the 推荐 tab.
        waitFor(() -> page(main) instanceof HomeworkFragment);
        // tabs and pages are paired by index: for example index 2, rb_main_homework, must show
        // HomeworkTabsFragment.
        int[] tabs = {R.id.rb_main_free, R.id.rb_main_intelligent, R.id.rb_main_homework, R.id.rb_main_teacher,
                R.id.rb_main_recommend};
        Class<?>[] pages = {FragmentStudy.class, ExamWindowFragment.class, HomeworkTabsFragment.class, HomeFragment.class,
                HomeworkFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            // Copied into a local so the lambda captures a value that does not change with i.
            Class<?> want = pages[i];
            // Each page must be both in place and resumed before the next tab is clicked.
            waitFor(() -> want.isInstance(page(main)) && page(main).isResumed());
        }
        // The last tab clicked is 推荐, whose page must have built its view.
        assertTrue(page(main).getView() != null);
    }

    /** A textbook switch from the 考场 tab's popup shows the refresh spinner, which goes away again a second later. */
    @Test
    public void examTabTextbookSwitchEndsItsRefreshSpinner() {
        MainActivity main = loginToMain("student1");
        // The 考场 tab is the one holding ll_select_book.
        main.findViewById(R.id.rb_main_intelligent).performClick();
        waitFor(() -> page(main) instanceof ExamWindowFragment && page(main).isResumed());
        main.findViewById(R.id.ll_select_book).performClick();
        View popup = FreeTabTest.latestPopup().getContentView();
        // extendPaper is chosen in the popup and verify confirms it, which starts the switch.
        popup.findViewById(R.id.extendPaper).performClick();
        popup.findViewById(R.id.verify).performClick();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        // Refreshing must begin before its end is checked.
        waitFor(refresh::isRefreshing);
        // the spinner's circle (the layout's last child) shrinks away
        View circle = refresh.getChildAt(refresh.getChildCount() - 1);
        waitFor(() -> circle.getScaleX() == 0f);
    }

    /** With no grade stored yet, a tap on the 考场 tab's textbook choice leaves the tab open. */
    @Test
    public void examTabTextbookChoiceWithNoGradeStoredKeepsTheTab() {
        MainActivity main = loginToMain("student1");
        // An empty gradeId is written after the login, so it replaces whatever grade the login
        // stored.
        new SharedPrefsHelper(RuntimeEnvironment.getApplication()).putString("gradeId", "");
        main.findViewById(R.id.rb_main_intelligent).performClick();
        waitFor(() -> page(main) instanceof ExamWindowFragment && page(main).isResumed());
        main.findViewById(R.id.ll_select_book).performClick();
        // Checked at once with no waiting: the tap must neither replace nor pause the 考场 page.
        assertTrue(page(main) instanceof ExamWindowFragment && page(main).isResumed());
    }

    /** The 推荐 page gives its tool grid, homework card and paper cards room on the screen. */
    @Test
    public void recommendTabShowsItsGridAndCards() {
        MainActivity main = loginToMain("student1");
        waitFor(() -> page(main) instanceof HomeworkFragment);
        // The page's own view is searched, so ids from other pages cannot match.
        View view = page(main).getView();
        RecyclerView papers = view.findViewById(R.id.paper_recycler);
        TextView homework = view.findViewById(R.id.exam_title_text);
        // Waits until the paper list holds rows and the homework title has text, so the sizes
        // below are those of a filled page.
        waitFor(() -> papers.getChildCount() > 0 && homework.length() > 0);
        for (View shown : new View[] {view.findViewById(R.id.tool_grid), homework, papers}) {
            // Each of the three must be shown and have non-zero height, not merely exist.
            assertTrue(shown.isShown() && shown.getHeight() > 0);
        }
    }

    /** On a phone's 推荐 page (fragment_home), tapping 作业 opens the homework tab. */
    @Test
    public void homeworkWordOnTheRecommendPageOpensTheHomeworkTab() {
        MainActivity main = loginToMain("student1");
        waitFor(() -> page(main) instanceof HomeworkFragment && page(main).getView() != null);
        // a phone-sized screen: getLayoutId picks fragment_home, not fragment_home_ts
        assertTrue(!"1".equals(MyApplication.getInstance().getDeviceType()));
        // homework_tab is looked up in the page's view, so a layout without it would make this
        // null.
        TextView homework = page(main).getView().findViewById(R.id.homework_tab);
        assertEquals("作业", homework.getText().toString());
        assertTrue(homework.isShown());
        // The tap switches the bottom bar to the homework tab.
        homework.performClick();
        // The radio check is set synchronously by the click, while the page swap may come later.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main_homework)).isChecked());
        waitFor(() -> page(main) instanceof HomeworkTabsFragment && page(main).isResumed());
    }

    @Test
    public void unsubmittedHomeworkIsCountedInTheTip() throws Exception {
        MainActivity main = loginToMain("student1");
        TextView tip = main.findViewById(R.id.tv_unsubmitted_tip);
        // student1 has two listening homeworks and one all-subject homework open
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        // The tip sums the three open homeworks named in the comment above.
        assertEquals("还有 3 份作业未做", tip.getText().toString());
        // The homework tab's badge carries the same count as the tip.
        assertEquals("3", badge(main.findViewById(R.id.rb_main_homework)));
        tip.performClick();
        // Tapping the tip hides it at once.
        assertEquals(View.GONE, tip.getVisibility());
        // the homework tab counts them again when it opens; the badge keeps the sum
        ((RadioButton) main.findViewById(R.id.rb_main_homework)).performClick();
        waitFor(() -> page(main) instanceof HomeworkTabsFragment && page(main).isResumed());
        // A second of looper time for the homework page's own recount to finish before the badge
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the recount the badge still shows 3, not only one tab's share.
        assertEquals("3", badge(main.findViewById(R.id.rb_main_homework)));
    }

    /** The number a tab's badge shows, or null when it shows none. */
    static String badge(View tab) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on the tab's exact class, not inherited
        // ones, so the tab must be an instance of the class that declares showBadge and badgeText.
        Field shown = tab.getClass().getDeclaredField("showBadge");
        Field text = tab.getClass().getDeclaredField("badgeText");
        shown.setAccessible(true);
        text.setAccessible(true);
        // A set badge text is ignored while showBadge is false, so null always means no badge is
        // showing.
        return shown.getBoolean(tab) ? (String) text.get(tab) : null;
    }

    @Test
    public void serverNoticeShowsOnEntry() {
        JsonObject notice = new JsonObject();
        // 1001 is the user id every record here uses for student1.
        notice.addProperty("user_id", 1001);
        notice.addProperty("notice_msg", "高中体验课程已开放");
        // Stored before the login so the main screen finds the notice on entry, with no poll
        // needed.
        Backend.store().insert("notices", notice);
        loginToMain("student1");
        // Holds the button found inside the lambda so it can be clicked after the wait.
        View[] ok = new View[1];
        // && short-circuits, so ok[0] is only assigned once the notice text is on screen.
        waitFor(() -> findText("高中体验课程已开放") != null && (ok[0] = findText("我知道了")) != null);
        ok[0].performClick();
        // Lets the dismissal run before the notice is looked for again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, findText("高中体验课程已开放"));
    }

    @Test
    public void loginElsewhereForcesOffline() throws Exception {
        MainActivity main = loginToMain("student1");
        // Without this the offline service's broadcast reaches MainActivity's receivers with the
        // wrong context, and the forced-offline dialog cannot be built on the activity.
        receiversGetTheirActivity(main);
        // A new token for student1, as a login on another device would give, so the session this
        // screen holds no longer matches.
        Backend.store().newToken(1001);
        // Only the offline service's poll, after its first minute, notices the changed token.
        afterFirstPoll();
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_reason) != null);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        // Not cancelable, so back or an outside touch cannot dismiss it.
        assertEquals(false, shadowOf(ShadowAlertDialog.getLatestDialog()).isCancelable());
        // its only way out is the log-out button, back to the login screen
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_reason).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logging out clears the logged-in flag.
        assertEquals(false, MyApplication.isTestEnv);
    }

    @Test
    public void serverAlertOpensTheMessage() {
        MainActivity main = loginToMain("student1");
        JsonObject m = new JsonObject();
        m.addProperty("user_id", 1001);
        m.addProperty("message_id", 77);
        m.addProperty("message_type", 1);
        m.addProperty("title", "期中考试安排");
        m.addProperty("start_time", "2099-01-01 00:00:00");
        m.addProperty("have_read", 0);
        // alert_type 1 with alert_category 1 is the combination this test expects to surface as a
        // dialog with a detail button.
        m.addProperty("alert_type", 1);
        m.addProperty("alert_category", 1);
        // event_data is itself a JSON string whose url points at the backend's agreement page; the
        // detail screen must receive exactly that address.
        m.addProperty("event_data", "{\"url\":\"" + Backend.base() + "static/agreement.html\"}");
        // Inserted after the login, so only the poll brings it to the screen.
        Backend.store().insert("messages", m);
        afterFirstPoll();
        // The dialog is found by the tag it is shown with, and its view must exist before its
        // button can be clicked.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("") instanceof MessageDialogFragment
                && main.getSupportFragmentManager().findFragmentByTag("").getView() != null);
        main.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.btn_view_detail).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The url extra is taken unchanged from the message's event_data.
        assertEquals(Backend.base() + "static/agreement.html", detail.getStringExtra("url"));
        // the message's page loads once the messages are fetched; it talks back through jsToApp
        MessageDetailActivity page = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        // The web view is a direct child of ll_container, which is all findWebView searches.
        WebView web = findWebView(page.findViewById(R.id.ll_container));
        waitFor(() -> (Backend.base() + "static/agreement.html").equals(shadowOf(web).getLastLoadedUrl()));
        // The object the page registered under the name its scripts call, jsToApp.
        Object bridge = shadowOf(web).getJavascriptInterface("jsToApp");
        ((MessageDetailActivity.JsToApp) bridge).saveToClipboard("期中考试安排");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the clip's first item.
        assertEquals("期中考试安排", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ((MessageDetailActivity.JsToApp) bridge).back();
        // The script's back call finishes the detail screen.
        assertTrue(page.isFinishing());
    }

    static WebView findWebView(ViewGroup group) {
        // Only direct children are checked; a web view nested deeper is not found, and null comes
        // back when none is there.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void alertWhileCoveredShowsOnReturn() {
        LoginActivity login = LoginTest.typeAndLogin("student1", "123456");
        // The controller is kept so the main screen's lifecycle can be driven by hand below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup();
        MainActivity main = controller.get();
        // another screen covers the main screen when the alert arrives
        ActivityController<MessageCenterActivity> cover = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        // Pause then stop, as a device does when the other screen covers the main one.
        controller.pause().stop();
        JsonObject m = new JsonObject();
        m.addProperty("user_id", 1001);
        m.addProperty("message_id", 80);
        m.addProperty("message_type", 1);
        m.addProperty("title", "期末考试安排");
        m.addProperty("start_time", "2099-01-01 00:00:00");
        m.addProperty("have_read", 0);
        m.addProperty("alert_type", 1);
        m.addProperty("alert_category", 1);
        m.addProperty("event_data", "{\"url\":\"" + Backend.base() + "static/agreement.html\"}");
        Backend.store().insert("messages", m);
        afterFirstPoll();
        // Waits until the poll has stored the message locally; loadMessages is asked for the
        // message_type used here.
        waitFor(() -> new MessageDao().loadMessages(1).size() == 1);
        // A second more, so a dialog that was going to be added would be there by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // While stopped, the screen keeps the alert and adds no dialog.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag(""));
        // back on the main screen, the kept alert shows
        cover.pause().stop().destroy();
        // restart, start and resume, the order a device uses when a stopped screen comes back to
        // the front.
        controller.restart().start().resume();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("") instanceof MessageDialogFragment);
    }

    @Test
    public void messageLinkOpensItsTab() {
        loginToMain("student1");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class);
        // Escaped twice, once for Java and once for JSON: the extra reads
        // {"view_chain":"[\"作业\"]"}, and the view_chain string in turn holds the JSON array
        // ["作业"].
        push.putExtra("extraMap", "{\"view_chain\":\"[\\\"作业\\\"]\"}");
        // create() alone suffices, since the redirect is checked without resuming the detail
        // screen.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, push).create().get();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The main screen built from this intent shows HomeworkTabsFragment, so tab value 3 opens
        // the homework tab here.
        assertEquals(3, intent.getIntExtra("changeTabTo", -1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> page(main) instanceof HomeworkTabsFragment);
    }

    /** A link to 智能补差 whose unit links no tests in the content database opens the practice. */
    @Test
    public void messageLinkToRepairOpensItsPractice() {
        loginToMain("student1");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class);
        // A two-step chain: the 名师 tab, then 智能补差 within it.
        push.putExtra("extraMap", "{\"view_chain\":\"[\\\"名师\\\",\\\"智能补差\\\"]\"}");
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, push).create().get();
        // ExamTabTest.started returns the intent the detail screen started for TestActivity.
        Intent practice = ExamTabTest.started(detail, com.brivetro.student1.activity.TestActivity.class);
        // The practice is opened with testMode 18 in its testBundle.
        assertEquals(18, practice.getBundleExtra("testBundle").getInt("testMode"));
    }

    @Test
    public void messageLinkWhileLoggedOutGoesThroughLogin() {
        MyApplication.isTestEnv = false; // nobody logged in since the app started
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class);
        push.putExtra("extraMap", "{\"view_chain\":\"[\\\"考场\\\"]\"}");
        // With nobody logged in, the link goes to the login screen instead of its target.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, push).create().get();
        Intent toLogin = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // The redirect intent reaches an already built login screen through newIntent, the way a
        // running screen receives a new start.
        controller.newIntent(toLogin);
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.cet_username)).setText("student1");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_privacy_agree)).setChecked(true);
        login.findViewById(R.id.tv_login_btn).performClick();
        Intent intent = nextStarted(login);
        // The chain survives the login unchanged and is handed on as the viewChain extra.
        assertEquals("[\"考场\"]", intent.getStringExtra("viewChain"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> page(main) instanceof ExamWindowFragment);
    }

    @Test
    public void messageInTheListOpensTheFeatureItLinks() {
        JsonObject m = new JsonObject();
        m.addProperty("user_id", 1001);
        m.addProperty("message_id", 79);
        m.addProperty("message_type", 2);
        // message_type 2 puts it in the 作业通知 list opened below, and event_data carries the
        // two-step chain plus a button title.
        m.addProperty("event_type", 2);
        m.addProperty("title", "直播课预告");
        m.addProperty("start_time", "2099-01-01 00:00:00");
        m.addProperty("have_read", 0);
        m.addProperty("alert_type", 0);
        m.addProperty("event_data", "{\"view_chain\":\"[\\\"名师\\\",\\\"直播课堂\\\"]\",\"buttontitle\":\"去看看\"}");
        Backend.store().insert("messages", m);
        // a message whose link is missing
        JsonObject broken = m.deepCopy();
        broken.addProperty("message_id", 81);
        broken.addProperty("title", "链接缺失");
        // An empty event_data object, so this message links nowhere.
        broken.addProperty("event_data", "{}");
        Backend.store().insert("messages", broken);
        MainActivity main = loginToMain("student1");
        afterFirstPoll(); // the messages arrive in the background
        // Both messages must be stored locally before the list screen reads them.
        waitFor(() -> new MessageDao().loadMessages(2).size() == 2);
        Intent open = new Intent(main, MessageListActivity.class).putExtra("type_id", 2).putExtra("type_name", "作业通知");
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        RecyclerView rows = messages.findViewById(R.id.rv_container);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // A RecyclerView creates its row views only when laid out; without measure and layout the
        // search below finds no rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        ((View) findText(rows, "链接缺失").getParent()).findViewById(R.id.card).performClick();
        assertEquals("消息类型异常，暂无法查看", ShadowToast.getTextOfLatestToast());
        // The broken link only shows a toast; the list stays open.
        assertTrue(!messages.isFinishing());
        ((View) findText(rows, "直播课预告").getParent()).findViewById(R.id.card).performClick();
        // A working link closes the list with result code 235.
        assertEquals(235, shadowOf(messages).getResultCode());
        waitFor(() -> page(main) instanceof HomeFragment);
        // The chain first switches the main screen to the 名师 page and then starts the live class
        // screen.
        assertEquals(LiveClassActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void promoButtonOpensCompetitionCentre() {
        MainActivity main = loginToMain("student1");
        // the server's jump icon is of type 1: the competition centre under the teacher tab
        waitFor(() -> findFloat(main) != null && findFloat(main).getVisibility() == View.VISIBLE);
        // A down and an up at the same point and time, with no move between them, so the button
        // takes it as a tap rather than a drag.
        findFloat(main).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        findFloat(main).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // 200 ms of looper time lets the button's tap handling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> page(main) instanceof HomeFragment);
        assertEquals(CompetitionCenterActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void promoButtonOpensListeningExam() {
        // the server hands student1 a jump icon of type 2: the listening exam under the exam tab
        JsonObject icon = new JsonObject();
        icon.addProperty("user_id", 1001);
        icon.addProperty("image", Backend.base() + "static/float_icon.png");
        // type is a string, as the server sends it.
        icon.addProperty("type", "2");
        Backend.store().insert("jumpIcons", icon);
        MainActivity main = loginToMain("student1");
        waitFor(() -> findFloat(main) != null && findFloat(main).getVisibility() == View.VISIBLE);
        findFloat(main).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        findFloat(main).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The 考场 page must also have put KnowledgeGridFragment into its own child container.
        waitFor(() -> page(main) instanceof ExamWindowFragment && page(main).getChildFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof KnowledgeGridFragment);
        Fragment grid = page(main).getChildFragmentManager().findFragmentById(R.id.fragment_container);
        // The grid is opened for the listening question set.
        assertEquals("Listen", grid.getArguments().getString("Question"));
        assertEquals("人机", ((TextView) main.findViewById(R.id.fragment_sheet_student_header_tv)).getText().toString());
        assertEquals("考纲学习", ((TextView) main.findViewById(R.id.tv_select_book_name)).getText().toString());
        // its syllabus grid lists the question types
        GridView types = grid.getView().findViewById(R.id.gridview);
        // The grid's adapter must hold at least one question type.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
    }

    @Test
    public void profileOverlayOpensOverTheTabAndBackClosesItThenLeaves() {
        MainActivity main = loginToMain("student1");
        waitFor(() -> page(main) instanceof HomeworkFragment && page(main).getView() != null);
        // without all-files access the entry asks for it first
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        // scan_layout on the 推荐 page opens the profile overlay, once storage access is allowed.
        page(main).getView().findViewById(R.id.scan_layout).performClick();
        View[] ask = new View[1];
        waitFor(() -> (ask[0] = findText("前往设置点击\"允许\"按钮，不设置点击\"禁止\"按钮！")) != null);
        assertEquals(null, overlay(main));
        ((View) ask[0].getParent()).findViewById(R.id.tv_dialog_cancel).performClick();
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        page(main).getView().findViewById(R.id.scan_layout).performClick();
        // With access allowed, the profile opens as an overlay over the tab rather than as a new
        // screen.
        waitFor(() -> overlay(main) instanceof MineFragment && overlay(main).getView() != null);
        // The name shown is student1's name from the backend.
        assertEquals("张小明", ((TextView) overlay(main).getView().findViewById(R.id.tv_mine_name)).getText().toString());
        assertTrue(main.hasOverlayFragment());
        // Back closes the overlay first and leaves the screen open.
        main.onBackPressed();
        waitFor(() -> overlay(main) == null);
        assertTrue(!main.isFinishing() && page(main) instanceof HomeworkFragment);
        // then back once warns, and a second press right after leaves the app
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Leaving by back clears the logged-in flag as forced offline does.
        assertEquals(false, MyApplication.isTestEnv);
    }

    static void allFilesAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        // The app op behind MANAGE_EXTERNAL_STORAGE is set for this app's uid and package;
        // MODE_ERRORED denies and MODE_ALLOWED grants.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                "android:manage_external_storage", Process.myUid(), app.getPackageName(), mode);
    }

    static Fragment overlay(MainActivity main) {
        // Pending commits, such as the removal a back press starts, are applied first so the
        // lookup sees the current overlay.
        main.getSupportFragmentManager().executePendingTransactions();
        // The overlay lives in frm_floating_container, apart from the tab pages in ltPage.
        return main.getSupportFragmentManager().findFragmentById(R.id.frm_floating_container);
    }

    @Test
    public void textbookOutsideThePurchaseLeadsToTheProfile() throws Exception {
        // The mismatch check needs the exam package to compare against.
        examPackage();
        LoginActivity login = LoginTest.typeAndLogin("student1", "123456");
        Intent intent = nextStarted(login);
        // the student uses another textbook
        new SharedPrefsHelper(RuntimeEnvironment.getApplication()).putString("versionId", "3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_main_free)).performClick();
        View[] fix = new View[1];
        waitFor(() -> (fix[0] = findText("立即修改")) != null);
        // The notice names the textbook, not the grade.
        assertTrue(findText("当前使用教材和购买版本不匹配") != null);
        fix[0].performClick();
        // Tapping 立即修改 opens the profile editor.
        assertEquals(PersonInfoChangeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** student1 also holds an exam package for textbook 2. */
    static void examPackage() {
        // Copies the course record with id "2" so the original stays, then marks the copy as
        // course type 5.
        JsonObject course = Backend.store().first("cData", "id", "2").deepCopy();
        course.addProperty("course_type", "5");
        Backend.store().insert("cData", course);
        JsonObject own = Backend.store().first("ucs", "id", "2").deepCopy();
        // The copied ownership record is tied to the copied course through course_id and is given
        // the same course type.
        own.addProperty("course_id", course.get("id").getAsString());
        own.addProperty("course_type", "5");
        Backend.store().insert("ucs", own);
    }

    /** Opens the grade picker from the free tab's notice that the stored grade is one the package does not cover. */
    static android.widget.PopupWindow gradePickerOfAnUncoveredGrade() {
        examPackage();
        LoginActivity login = LoginTest.typeAndLogin("student1", "123456");
        Intent intent = nextStarted(login);
        // the right textbook, but a grade the package does not cover
        new SharedPrefsHelper(RuntimeEnvironment.getApplication()).putString("gradeId", "19");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_main_free)).performClick();
        View[] fix = new View[1];
        waitFor(() -> (fix[0] = findText("立即修改")) != null);
        // This time the notice names the grade.
        assertTrue(findText("当前使用年级和购买版本的年级不匹配") != null);
        fix[0].performClick();
        // The picker is a popup window, found as the application's latest one and required to be
        // showing.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void gradeOutsideThePurchaseOpensTheGradePicker() {
        // The popup returned is the grade picker, known by its grade grid.
        assertTrue(gradePickerOfAnUncoveredGrade().getContentView().findViewById(R.id.gv_grade_j2) != null);
    }

    /** With the stored grade outside the list no grade is marked, and saving keeps the picker open. */
    @Test
    public void gradePickerWithNoGradeMarkedStaysOpenOnSave() {
        android.widget.PopupWindow picker = gradePickerOfAnUncoveredGrade();
        // Saving with no grade marked.
        picker.getContentView().findViewById(R.id.tv_save_j2).performClick();
        assertTrue(picker.isShowing());
        // The stored grade stays at 19.
        assertEquals("19", new SharedPrefsHelper(RuntimeEnvironment.getApplication()).getString("gradeId"));
    }

    @Test
    public void schoolTypeThreeIsSentToTheProfileAtStart() {
        // Changed on student1's backend record before the login, so the login receives it.
        Backend.store().user(1001).addProperty("school_type", "3");
        MainActivity main = loginToMain("student1");
        // The main screen's first start is the profile editor.
        assertEquals(PersonInfoChangeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void textbookIsNotCheckedWithoutAnExamPackage() {
        LoginActivity login = LoginTest.typeAndLogin("student1", "123456");
        Intent intent = nextStarted(login);
        // The same textbook change as the mismatch test, but without an exam package.
        new SharedPrefsHelper(RuntimeEnvironment.getApplication()).putString("versionId", "3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_main_free)).performClick();
        waitFor(() -> page(main) instanceof FragmentStudy && page(main).isResumed());
        // A second of looper time for a notice that would otherwise have been added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, findText("当前使用教材和购买版本不匹配"));
    }

    @Test
    public void messageCentreListsTypesOnceReceivingIsOn() {
        JsonObject m = new JsonObject();
        m.addProperty("user_id", 1001);
        m.addProperty("message_id", 78);
        m.addProperty("message_type", 2);
        m.addProperty("title", "新作业");
        m.addProperty("summary", "Unit 3 听说作业");
        m.addProperty("start_time", "2099-01-01 00:00:00");
        m.addProperty("have_read", 0);
        m.addProperty("alert_type", 0);
        // An empty event_data: this message links nowhere and is only listed.
        m.addProperty("event_data", "{}");
        Backend.store().insert("messages", m);
        LoginActivity login = LoginTest.typeAndLogin("student1", "123456");
        Intent intent = nextStarted(login);
        // The chain opens the message centre from the 我的 tab as soon as the main screen starts.
        intent.putExtra("viewChain", "[\"我的\",\"消息中心\"]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent centreIntent = nextStarted(main);
        // Skips queued starts of the main screen until the message-centre intent; the loop ends on
        // the centre or on any intent that is neither.
        while (!MessageCenterActivity.class.getName().equals(centreIntent.getComponent().getClassName())
                && MainActivity.class.getName().equals(centreIntent.getComponent().getClassName())) {
            centreIntent = nextStarted(main); // login's own start of the main screen
        }
        afterFirstPoll(); // the message has arrived in the background
        assertEquals(MessageCenterActivity.class.getName(), centreIntent.getComponent().getClassName());
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, centreIntent).setup().get();
        // Checked means receiving is refused.
        CompoundButton refuse = centre.findViewById(R.id.s_receive);
        // receiving is refused until the student turns it on
        assertTrue(refuse.isChecked());
        // Unchecking turns receiving on and shows the list.
        refuse.setChecked(false);
        RecyclerView list = centre.findViewById(R.id.rv_container);
        // One row, for the single message type that has a message.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Laid out by hand so the list creates its row views.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = findText(list, "作业通知");
        ((View) row.getParent()).performClick();
        Intent open = nextStarted(centre);
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        // The list is opened for type 2, the type of the stored message.
        assertEquals(2, open.getIntExtra("type_id", 0));
        // leaving the list marks its messages read, on the server too
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        RecyclerView rows = messages.findViewById(R.id.rv_container);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The back button marks the listed messages read.
        messages.findViewById(R.id.iv_back).performClick();
        waitFor(() -> "1".equals(m.get("have_read").getAsString()));
    }

    /** Leaving the message list with the back key: its result 234 is set by the time the back key finishes it. */
    @Test
    public void backKeyLeavesTheMessageListWithItsResult() {
        MainActivity main = loginToMain("student1");
        Intent open = new Intent(main, MessageListActivity.class).putExtra("type_id", 2).putExtra("type_name", "作业通知");
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        // -1 until the callback records a result.
        int[] resultAtFinish = {-1};
        // the back key's own finish, where the caller's result is taken
        messages.getOnBackPressedDispatcher().addCallback(new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                resultAtFinish[0] = shadowOf(messages).getResultCode();
                messages.finish();
            }
        });
        messages.onBackPressed();
        // The screen must have set 234 before back is handled.
        assertEquals(234, resultAtFinish[0]);
    }

    @Test
    public void receivingChoiceIsKeptAndSetsThePushChannel() throws Exception {
        loginToMain("student1");
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // The push channel starts off.
        assertEquals(false, pushChannelOn());
        ((CompoundButton) centre.findViewById(R.id.s_receive)).setChecked(false);
        // the next visit keeps receiving on and opens the push channel
        MessageCenterActivity again = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // A fresh screen reads the saved choice.
        assertEquals(false, ((CompoundButton) again.findViewById(R.id.s_receive)).isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.tv_refuse_msg).getVisibility());
        // A visit with receiving on opens the push channel.
        assertEquals(true, pushChannelOn());
        // refusing again shows the tip instead of the list, and closes the channel on the next visit
        ((CompoundButton) again.findViewById(R.id.s_receive)).setChecked(true);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_refuse_msg).getVisibility());
        // The list's refresh layout is hidden while the refusal tip shows.
        assertEquals(View.GONE, again.findViewById(R.id.srl_container).getVisibility());
        // Only a new visit applies the refusal to the channel.
        Robolectric.buildActivity(MessageCenterActivity.class).setup();
        assertEquals(false, pushChannelOn());
    }

    static boolean pushChannelOn() throws ReflectiveOperationException {
        Object push = PushServiceFactory.getCloudPushService();
        // Read from the push service object through its declared pushChannelOn field, which must
        // be declared on that object's exact class.
        Field on = push.getClass().getDeclaredField("pushChannelOn");
        on.setAccessible(true);
        return on.getBoolean(push);
    }

    @Test
    public void pushedMessageOpensFromItsNotification() {
        loginToMain("student1");
        Intent delivered = new Intent(RuntimeEnvironment.getApplication(), MyMessageIntentService.class);
        delivered.putExtra("title", "期中考试通知");
        // The content extra is JSON whose own content field holds the body text, with an empty
        // image under extra.
        delivered.putExtra("content", "{\"content\":\"周五进行听说考试\",\"extra\":{\"image\":\"\"}}");
        // The message is handled synchronously by calling handleIntent on the created service.
        Robolectric.buildIntentService(MyMessageIntentService.class, delivered).create().handleIntent();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is taken to be this one; get(0) throws if none was posted.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The activity intent saved inside the notification's PendingIntent.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationDetailActivity.class.getName(), open.getComponent().getClassName());
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get();
        assertEquals("期中考试通知", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
        // The body comes from the inner content field, not the raw JSON.
        assertEquals("周五进行听说考试", ((TextView) detail.findViewById(R.id.body_text)).getText().toString());
    }

    @Test
    public void vendorPushPopupShowsItsNotice() {
        loginToMain("student1");
        // the push service opens the popup by class name with the notice in the extras
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NotificationPopupDetailActivity.class);
        open.putExtra("title", "期中考试通知");
        open.putExtra("summary", "周五进行听说考试");
        open.putExtra("extraMap", "{\"imageUrl\":\"\"}");
        NotificationPopupDetailActivity popup = Robolectric.buildActivity(NotificationPopupDetailActivity.class, open)
                .setup().get();
        assertEquals("期中考试通知", ((TextView) popup.findViewById(R.id.front_title_text)).getText().toString());
        assertEquals("周五进行听说考试", ((TextView) popup.findViewById(R.id.front_body_text)).getText().toString());
        // a notice without a picture hides the picture's place
        assertEquals(View.GONE, popup.findViewById(R.id.front_image_container).getVisibility());
        // The close button finishes the popup screen.
        popup.findViewById(R.id.front_close_button).performClick();
        assertTrue(popup.isFinishing());
    }

    /**
     * A device hands a receiver an activity registered that activity as its context; Robolectric hands
     * it the sender's base context. The activity's receivers get it here, as on a device.
     */
    static void receiversGetTheirActivity(Activity activity) throws ReflectiveOperationException {
        // Each registered receiver is checked in turn; the wrapper's receiver field is replaced in
        // place, so later broadcasts go through the replacement.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver real = w.broadcastReceiver;
            // Inner and anonymous classes keep their enclosing instance in synthetic fields named
            // this$0 and so on; matching one to the activity finds the activity's own receivers.
            for (Field outer : real.getClass().getDeclaredFields()) {
                outer.setAccessible(true);
                if (outer.getName().startsWith("this$") && outer.get(real) == activity) {
                    // The replacement forwards every broadcast with the activity as the context;
                    // receivers of other classes are left as they were.
                    w.broadcastReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            real.onReceive(activity, intent);
                        }
                    };
                }
            }
        }
    }

    /** A shown view (in any window) whose text is the given one. */
    @SuppressWarnings("unchecked")
    static View findText(String text) {
        try {
            // WindowManagerGlobal's mViews holds the root view of every window added, including
            // activities, dialogs and popups; it is reached by reflection.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            // Copied first, so a window added or removed during the search does not disturb the
            // iteration.
            for (View root : new ArrayList<>((List<View>) views.get(global))) {
                // Roots are searched in the order the list holds them, and the first match is
                // returned.
                View found = findText(root, text);
                if (found != null) {
                    return found;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so callers need not declare checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    static View findText(View view, String text) {
        // The whole text must equal the argument; a view that only contains it does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth first: the view itself, then each child in order, returning the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View findFloat(MainActivity main) {
        // The first child of the content frame is the root of the screen's layout, and only its
        // direct children are searched for the floating button; null when it is not there.
        ViewGroup root = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof FloatView) {
                return root.getChildAt(i);
            }
        }
        return null;
    }
}
